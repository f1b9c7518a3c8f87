/*
 * Shows the help center web page in a WebView under a title bar with back and reload controls.
 * onCreate binds the views, configures the WebView through webSetting, installs a chrome client
 * that drives the progress bar and a view client that manages page events, then calls loadUrl. The
 * view client shows a LoadingDialog when a page starts and dismisses it when the page finishes or
 * fails. On failure it loads a bundled asset page instead. loadingDialog is shared by those
 * callbacks and the lifecycle methods, and every dismissal sets it back to null so the next page
 * start can create a fresh one.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助中心
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpCenterActivity extends Activity implements  View.OnClickListener {
	private WebView myWebView;
	private WebSettings webSettings;
	private Context mContext;
    private ImageView back;
	private TextView tilte;
	private Handler myHandler;
    private LinearLayout errorLayout;
    private Button reload;// 重新加载
    private ProgressBar progressBar;// 加载进度
	private AppContext appContext;
	/**
	 * Non-null only while a page load is showing the dialog; the null check in onPageStarted
	 * relies on every dismissal resetting it.
	 */
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		// Created on the main thread so that JavaScript bridge calls, which arrive on a WebView
		// background thread, can be posted back to the UI thread.
		myHandler = new Handler();
        myWebView = (WebView)findViewById(R.id.my_webview);
        errorLayout  = (LinearLayout) findViewById(R.id.view_load_fail);
        progressBar = (ProgressBar)findViewById(R.id.web_progressbar);
		tilte = (TextView) findViewById(R.id.title_text);
		tilte.setText("帮助中心");
        back = (ImageView) findViewById(R.id.image_back);
        back.setOnClickListener(this);
        reload = (Button) findViewById(R.id.reload);
        reload.setOnClickListener(this);
		// Settings and the JavaScript bridge must be in place before loadUrl so the first page
		// already has them.
		webSetting();
		myWebView.setWebViewClient(new MywebViewClient());
		myWebView.setWebChromeClient(new MyChormViewClient());
		loadUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(HelpCenterActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(HelpCenterActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// While finishing, the dialog is left for onDestroy to dismiss unconditionally.
		if(loadingDialog!=null&&!isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * webView的声明
	 */
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0xffffff);
		// Pages call demo.alert(text) to show a native toast; the call is posted through myHandler
		// because toasts must be shown from the UI thread.
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void alert(final String cont) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						UIHelper.ToastMessage(HelpCenterActivity.this, cont);
					}
				});

			}
		}, "demo");
	}

	/**
	 * 加载URL
	 */
	private void loadUrl() {
		// Clearing cache and history on every call makes the reload button fetch fresh content and
		// stops back navigation from reaching earlier pages.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		boolean isNetworkConnected = appContext.isNetworkConnected();
		// When offline only a toast appears and nothing loads, so the user must press reload to
		// retry.
		if(!isNetworkConnected){
			UIHelper.toastNetErrorMsg(this);
		}else{
			myWebView.loadUrl("http://appdata.example/app_server/help/Help");
		}
	}

	public class MyChormViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100, matching the bar's progress range.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	private class MywebViewClient extends WebViewClient {
		/**
		 * 在界面中打开页面
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// Redirects and later navigations fire this again; the null check prevents stacking a
			// second dialog over one still showing.
			if(loadingDialog==null&&!HelpCenterActivity.this.isFinishing()){
				loadingDialog  = new LoadingDialog(HelpCenterActivity.this);
				loadingDialog.show();
			}


		}

		public void onPageFinished(WebView view, String url) {
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if(loadingDialog!=null&&!HelpCenterActivity.this.isFinishing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The failing page is replaced by a bundled fallback page in single-column layout;
			// that load triggers onPageStarted and onPageFinished again, which show and then close
			// a dialog.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if(loadingDialog!=null&&!HelpCenterActivity.this.isFinishing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissal here has no isFinishing check, covering the case where onPause skipped it.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
    // 点击事件

	@Override
	public void onClick(View v) {
		// 后退
		if (v == back) {
			finish();
		} else if (v == reload) {// 重新加载
			loadUrl();
		}
	}
}
