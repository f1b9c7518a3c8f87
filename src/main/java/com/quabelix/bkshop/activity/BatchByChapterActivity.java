/*
 * Shows a chapter purchase page in a WebView, using the URL and title from the starting Intent and
 * the serialized book and chapter records passed with it. The page drives the flow through a
 * JavaScript bridge registered as "demo". Through it, the page can open the recharge screen, hand
 * book JSON to the reading helper, forward a chapter batch to the batch-purchase screen, or show a
 * toast. Each bridge call is posted to the main thread through the shared Handler. MyWebViewClient
 * and MyWebChromeClient keep the loading dialog, progress bar and error layout in step with page
 * loads, and onPause and onDestroy dismiss any dialog still showing.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bookos.R;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.BkInfoParse;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.keep.BuyBatchChapterActivity;
import com.quabelix.keep.BuyWapActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 购买Activity使用webview实现购买
 */
@SuppressLint("SetJavaScriptEnabled")
public class BatchByChapterActivity extends Activity implements View.OnClickListener{

	private ImageView back;
	private Button reload;
	private TextView windowTitle;
	private LinearLayout errorLayout;
	private WebView myWebView;
	private WebSettings webSettings;
	private String url;
	private String titleName;
	private ProgressBar progressBar;
	/**
	 * Created on the main thread in onCreate, so the bridge methods, which the WebView invokes off
	 * the main thread, post their UI work through it.
	 */
	private Handler myHandler;
	private AppContext appContext;
	private BkInfo bkInfo;
	private BkChipInfo chipInfo;
	private Context mContext;
	/**
	 * Non-null only while a load is in progress: created in onPageStarted and set back to null
	 * wherever it is dismissed, so a later load can show a fresh one.
	 */
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		myHandler = new Handler();
		mContext = this;
		
		PushAgent.getInstance(mContext).onAppStart();
		url = getIntent().getStringExtra("url");
		titleName = getIntent().getStringExtra("title");
		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText(titleName);
		bkInfo = (BkInfo) getIntent().getSerializableExtra("bkinfo");//取出书籍的信息
		chipInfo = (BkChipInfo) getIntent().getSerializableExtra("chapterInfo");//取出章节的信息
		// Copies the book's article id onto the chapter record before buyBatch may forward it;
		// both the "bkinfo" and "chapterInfo" extras must be present for this call.
		chipInfo.setArticleId(bkInfo.getArticleId());
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);

		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		myWebView = (WebView) findViewById(R.id.my_webview);

		// Settings and the JavaScript bridge are applied before the first load so the page can
		// call the bridge as soon as it runs.
		webSetting();// webview控件参数设置

		loadUrl();

		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BatchByChapterActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd(BatchByChapterActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// While the activity is finishing, the dialog is left for onDestroy to dismiss; otherwise
		// it is dismissed here so it does not outlive the visible screen.
		if(loadingDialog != null && !isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);// 支持js

		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0xffffff);

		// Page scripts reach these methods as window.demo.<method>(...); each one only posts a
		// Runnable, so the actual work happens on the main thread.
		myWebView.addJavascriptInterface(new Object() { // 设置action接口给H5调用
					@SuppressWarnings("unused")
					@JavascriptInterface
					public void rechargePage() {
						myHandler.post(new Runnable() {
							public void run() {
								toBuyWayActivity();
							}
						});
					}
					
					@SuppressWarnings("unused")
					@JavascriptInterface
					public void readBook(final String bookinfo) {

						myHandler.post(new Runnable() {
							public void run() {
								// Curly closing quotes in the page's string are replaced with
								// apostrophes before BkInfoParse.jsonParse reads it.
								String str = bookinfo.replace("”", "'");
								BkInfo bkInfo = BkInfoParse.jsonParse(str);
								BkInfoParse.buyRead(appContext, BatchByChapterActivity.this, bkInfo);
							}
						});
						finish();

					}


					@SuppressWarnings("unused")
					@JavascriptInterface
					public void buyBatch(final String chpids, final String chporders, final String articleid, final String articlename) {
						myHandler.post(new Runnable() {
							public void run() {
								Intent intent = new Intent(BatchByChapterActivity.this, BuyBatchChapterActivity.class);
								intent.putExtra("status", 7);
								intent.putExtra("chipids", chpids);
								intent.putExtra("articleid", articleid);
								intent.putExtra("articlename", articlename);
								intent.putExtra("chporders", chporders);
								intent.putExtra("bkinfo",bkInfo);//传入书籍信息
								intent.putExtra("chapterInfo",chipInfo);//传入章节信息
								startActivity(intent);
								AppManager.getAppManager().finishActivity(BatchByChapterActivity.this);
							}
						});
						
					}

					@JavascriptInterface
					public void alert(String content) {
						final String showStr = content;
						myHandler.post(new Runnable() {
									public void run() {
										UIHelper.ToastMessage(mContext, showStr);
									}
								});
					}
				}, "demo");

	}

	private void loadUrl() {
		// Cache and history are cleared on every call, including from the reload button, so each
		// load fetches the page again and back navigation cannot reach an earlier page.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		if(appContext.isNetworkConnected()){//有网络加载页面
			myWebView.loadUrl(url);
		}else{//无网络提示
			// When offline, the error layout is shown; onPageFinished is the only place that hides
			// it again.
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		}
		
	}

	// 跳转到充值中心
	private void toBuyWayActivity() {
		Intent intent = new Intent(this, BuyWapActivity.class);
		startActivity(intent);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if(v == back){
			finish();
		}else if(v == reload){
			loadUrl();
		}
		
	}
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The null check lets repeated page starts, such as redirects, reuse one dialog
			// instead of stacking several.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(BatchByChapterActivity.this);
				loadingDialog.show();
			}
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			myWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			
			// On a load error the WebView switches to a bundled asset page; that load then ends in
			// onPageFinished, which hides the error layout and the progress bar.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100, which matches the ProgressBar's default maximum of
			// 100.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}
}
