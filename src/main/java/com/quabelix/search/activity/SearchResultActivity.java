/*
 * Shows a search result page in a WebView, taking the title and URL from intent extras. onCreate
 * wires the views and enables JavaScript with a bridge object named "demo". It installs the page
 * and progress clients, then loads the URL; if the network is down, it shows the error layout
 * instead. MyWebViewClient keeps every navigation inside the WebView and controls loadingDialog:
 * it is created on page start and dismissed on finish or error. onPause and onDestroy also dismiss
 * it. Bridge calls are posted through myHandler before they touch views or start activities.
 */
package com.quabelix.search.activity;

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

import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 搜索结果页
 */
@SuppressLint("SetJavaScriptEnabled")
public class SearchResultActivity extends Activity implements View.OnClickListener {

	private WebView myWebView;
	/**
	 * Created on the main thread in onCreate, so runnables posted by bridge calls run on the UI
	 * thread.
	 */
	private Handler myHandler;
	private ProgressBar progressBar;
	/**
	 * Null means no dialog is showing. Every dismiss resets it so the next onPageStarted can
	 * create a fresh one.
	 */
	private LoadingDialog loadingDialog;
	private AppContext appContext;

	private WebSettings webSettings;

	private LinearLayout errorLayout;// 没有网络显示的layout
	private Button reload;// 重新加载

	private ImageView back;

	private TextView title;

	private String titleContent;

	private String searchResultUrl;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		// Must exist before webSetting registers the bridge, whose methods post through it.
		myHandler = new Handler();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();
		// 添加标题
		titleContent = getIntent().getStringExtra("title");
		// 搜索结果url
		searchResultUrl = getIntent().getStringExtra("serachResultUrl");
		title = (TextView) findViewById(R.id.title_text);
		title.setText(titleContent);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);// 重新加载
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		myWebView = (WebView) findViewById(R.id.my_webview);
		// 网页二次设置
		webSetting();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		loadUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SearchResultActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SearchResultActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// When the activity is finishing, the dismiss is left to onDestroy.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * webView settings
	 */
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00ffffff);
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Page scripts reach these methods as demo.bookDetail(id) and demo.alert(text). Only
		// methods marked @JavascriptInterface are exposed, and they are called off the UI thread.
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only ids that StringUtils.isNum accepts are parsed; any other id is
						// dropped without feedback.
						if (StringUtils.isNum(articleid)) {
							toBookDetail(Integer.parseInt(articleid));
						}
					}
				});
			}

			@JavascriptInterface
			public void alert(final String content) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						UIHelper.ToastMessage(mContext, content);
					}
				});
			}
		}, "demo");
	}

	/**
	 * 获取网络URL
	 */
	private void loadUrl() {
		// clearCache(true) also removes disk-cached files, and clearHistory makes the back stack
		// start from this load, including after a reload.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// 判断网络是否可用
		if (!appContext.isNetworkConnected()) {
			// 显示网络错误布局TextView
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);// 显示网络错误消息提示
		} else {
			myWebView.loadUrl(searchResultUrl);
		}
	}

	/**
	 * MyWebViewClient
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every link inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// The null check stops redirects or chained loads from stacking a second dialog over
			// one already showing.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(SearchResultActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Any finished page clears the error layout, including a successful reload after an
			// offline start.
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error a local asset page replaces the failed one, and the layout switches
			// to SINGLE_COLUMN.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and is passed straight to the bar.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	/**
	 * 跳转到书籍详情页
	 */
	private void toBookDetail(int articleId) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		// BookDetailActivity reads the id as the int extra "bookid".
		intent.putExtra("bookid", articleId);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses without checking isFinishing, which covers the case where onPause skipped the
		// dismiss because the activity was finishing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == reload) {
			// A reload clears the cache and history again and repeats the network check before
			// loading.
			loadUrl();
		} else if (v == back) {
			SearchResultActivity.this.finish();
		}
	}

}
