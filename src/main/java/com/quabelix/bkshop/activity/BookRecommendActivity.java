/*
 * Shows a web page, inside a pull-to-refresh WebView, whose address and title come from the
 * launching Intent. loadUrl is the one place that starts a load: it runs on create, on pull-down
 * and from the reload button. It clears cache and history, and when offline it shows the error
 * layout and ends the refresh instead of loading. MyWebViewClient keeps link navigation inside the
 * WebView and drives a loading dialog and progress bar through page start and finish, while
 * MyWebChromeClient feeds the progress value. Pages call back through a JavaScript object named
 * "demo" to open a book's detail screen or show a toast, each posted to the main thread through
 * the shared handler.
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
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 推荐书籍list
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "HandlerLeak" })
public class BookRecommendActivity extends Activity implements View.OnClickListener {
	private AppContext appContext;
	// Created on the main thread in onCreate; JavaScript bridge methods are called off the main
	// thread, so they post their UI work through this handler.
	private Handler myHandler;
	private Context mContext;
	private Button reload;
	private ImageView back;
	private String recommendUrl;
	// Null whenever no dialog is showing; onPageStarted creates one only while this is null, so
	// back-to-back page starts share a single dialog.
	private LoadingDialog loadingDialog;
	private String title;
	private LinearLayout errorLayout;
	private TextView windowTitle;
	private WebSettings webSettings;
	private ProgressBar progressBar;
	private WebView myWebView;
	private PullToRefreshWebView pullToRefreshWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_and_title);
		appContext = (AppContext) getApplication();
		AppManager.getAppManager().addActivity(this);
		myHandler = new Handler();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();
		recommendUrl = getIntent().getStringExtra("recommendurl");
		windowTitle = (TextView) findViewById(R.id.title_text);
		title = getIntent().getStringExtra("title");
		windowTitle.setText(title);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refrese_webview);
		// 刷新监听
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// Reloads the same URL; the refresh indicator is stopped later by
						// onPageFinished, or at once by loadUrl's offline branch.
						loadUrl();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}

				});
		myWebView = pullToRefreshWebView.getRefreshableView();
		// Must run before loadUrl so JavaScript is enabled and the "demo" bridge is registered
		// before the first page is requested.
		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		// Sets the pull header's label once at start; onPageFinished updates it after every loaded
		// page.
		setLastUpdateTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookRecommendActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 百度
		StatService.onPause(this);
		MobclickAgent.onPageEnd(BookRecommendActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Nulls the field after dismissing so the next onPageStarted can create a fresh dialog;
		// onDestroy handles the finishing case.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void webSetting() {
		// 设置WebView属性，能够执行Javascript脚本
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00FFFFFF);
		// Exposed to page scripts as window.demo; only methods marked @JavascriptInterface are
		// callable from JavaScript.
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					public void run() {
						// Ids that StringUtils.isNum rejects are ignored; for example "123" opens
						// the detail screen for book 123.
						if (StringUtils.isNum(articleid)) {
							toBookDetail(Integer.parseInt(articleid));
						}
					}
				});
			}

			@JavascriptInterface
			public void alert(final String content) {
				myHandler.post(new Runnable() {
					public void run() {
						UIHelper.ToastMessage(mContext, content);
					}
				});
			}
		}, "demo");
	}

	private void loadUrl() {
		// Passing true also clears cached files on disk, and clearing history means Back cannot
		// return to earlier pages.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// No page callback will arrive when offline, so the refresh indicator is ended here
		// directly.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			pullToRefreshWebView.onPullDownRefreshComplete();
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(recommendUrl);
		}
	}

	// 跳转至书籍详情
	private void toBookDetail(int articleId) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		// Sent as an int extra under "bookid".
		intent.putExtra("bookid", articleId);
		startActivity(intent);
	}

	// 下拉刷新标题设置
	private void setLastUpdateTime() {
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading every link in this same WebView and returning true keeps navigation inside
			// this screen.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The isFinishing check avoids showing a dialog over an activity that is closing.
			if (null == loadingDialog && !isFinishing()) {
				loadingDialog = new LoadingDialog(BookRecommendActivity.this);
				loadingDialog.show();
			}
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pullToRefreshWebView.onPullDownRefreshComplete();
			pullToRefreshWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime();
			if (null != loadingDialog) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The dialog is dismissed below but the field is not cleared, so this asset page's own
			// onPageStarted creates no second dialog; its onPageFinished then clears the field.
			// The SINGLE_COLUMN layout stays set for later loads.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if (null != loadingDialog) {
				loadingDialog.dismiss();
			}
		}
	}

	private class MyWebChromeClient extends WebChromeClient {

		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and is copied straight into the bar.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == reload) {
			loadUrl();
		}

	}
}
