/*
 * Hosts one web page, whose address and title arrive as the intent extras "url" and "title",
 * inside a pull-to-refresh WebView with a title bar, a back button and a reload button. Pulling
 * down and tapping reload both go through loadUrl, which either shows the error layout when
 * offline or loads the page. MyWebViewClient keeps every navigation inside this WebView, shows a
 * loading dialog while a page loads, and swaps in a bundled repair page on errors. Page script
 * reaches native code through the object named "demo", whose methods post onto myHandler to open
 * book screens, open an external browser or show a toast. loadingDialog is shared by the lifecycle
 * callbacks and the client, and each path that dismisses it also nulls it so the next page start
 * can create a new one.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
 * 带标题的网页容器页面，支持下拉刷新
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class BookShopContainer extends Activity implements View.OnClickListener {

	private TextView windowTitle; // window头标题

	// Created in onPageStarted only while null, and nulled after each dismiss, so this field holds
	// at most one dialog at a time.
	private LoadingDialog loadingDialog;
	private WebView mWebView; // 内嵌浏览器
	private ImageView back; // 返回按钮
	private Button reload; // 重新加载数据的操作
	private LinearLayout errorLayout; // 加载失败的布局
	private String title; // 传过来的title
	private String url; // 传递过来的url
	private Context mContext;

	private PullToRefreshWebView pullToRefreshWebView; // 下拉刷新控件
	private ProgressBar progressBar; // 加载进度条
	private AppContext appContext;
	private WebSettings webSettings;
	// Created on the main thread in onCreate; bridge methods run on a WebView thread, so they post
	// their work here before touching views or starting activities.
	private Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_and_title);

		AppManager.getAppManager().addActivity(this);
		myHandler = new Handler();
		appContext = (AppContext) getApplication();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart(); // 集成友盟推送
		windowTitle = (TextView) findViewById(R.id.title_text);
		title = getIntent().getStringExtra("title");
		windowTitle.setText(title);
		// Read once here; loadUrl loads this value, and quabelixUrl compares the current page's
		// host with this value's host.
		url = getIntent().getStringExtra("url");
		
		
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);

		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refrese_webview);
		// Only pull-down is handled; the pull-up callback is left empty.
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						loadUrl(); // 下拉刷新数据
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}
				});

		// mWebView must be taken from the refresh widget before webSetting and loadUrl use it.
		mWebView = pullToRefreshWebView.getRefreshableView(); // 获取webView引用

		webSetting(); // 对WebView 设置支持Javascript做参数配置

		loadUrl(); // 加载Url

		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookShopContainer.class.getSimpleName());// 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookShopContainer.class.getSimpleName());
		MobclickAgent.onPause(this);
		// While finishing, the dialog is left for onDestroy, which dismisses it without this
		// check.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * WebView 设置
	 */
	private void webSetting() {
		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setFocusable(true); // 设置获取焦点
		mWebView.setBackgroundResource(R.drawable.webview_bg);
		mWebView.setBackgroundColor(0x00FFFFFF); // 透明背景
		// Each method below only queues a Runnable on myHandler, so the actual work runs on the
		// main thread in call order.
		mWebView.addJavascriptInterface(new Object() {
			// 跳入书籍详情
			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					public void run() {
						// The id is trimmed before both the check and the parse, so " 42 " opens
						// book 42; text that StringUtils.isNum rejects is dropped silently.
						if (StringUtils.isNum(articleid.trim())) {
							toBookDetail(Integer.parseInt(articleid.trim()));
						}
					}
				});
			}
			// 跳入推荐书籍页面
			@JavascriptInterface
			public void recommendBook(final String title ,final String recommendurl) {
				myHandler.post(new Runnable() {
					public void run() {
						toRecommendBook(title,recommendurl);
					}
				});
			}
			// 用外部浏览器打开链接
			@JavascriptInterface
			public void quabelixUrl(final String urls) {
				myHandler.post(new Runnable() {
					public void run() {
						Uri uri = Uri.parse(urls);
						String scheme = uri.getScheme();
						// Links with any scheme other than http or https, compared
						// case-insensitively, are ignored.
						if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
							return;
						}
						// The host check is made on the page currently shown, not on the link: a
						// link to any http(s) host passes when the WebView is on the starting
						// url's host. A null page url returns early.
						String pageUrl = mWebView.getUrl();
						String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
						String baseHost = url == null ? null : Uri.parse(url).getHost();
						if (pageHost == null || !pageHost.equalsIgnoreCase(baseHost)) {
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
			}
			// 弹出提示信息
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

	private void toBookDetail(int articleId) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		intent.putExtra("bookid", articleId);
		mContext.startActivity(intent);
	}

	private void toRecommendBook(String title,String recommendurl) {
		Intent intent = new Intent(mContext, BookRecommendActivity.class);
		intent.putExtra("title", title);
		// recommendurl is appended to a fixed base and followed by "&versioncode=", so it must
		// already carry a query; for example "/list?id=3" with versionCode 12 gives base +
		// "/list?id=3&versioncode=12".
		intent.putExtra("recommendurl", "http://appdata.novel-portal.example"
				+ recommendurl + "&versioncode="
				+ appContext.getPackageInfo().versionCode);
		mContext.startActivity(intent);
	}

	/**
	 * 加载url
	 */
	private void loadUrl() {
		// Clearing the cache, including disk files, and the history makes every refresh or reload
		// fetch the page again.
		mWebView.clearCache(true);
		mWebView.clearHistory();
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
			// No page load starts on this path, so onPageFinished will not stop the refresh
			// indicator; it is stopped here instead.
			pullToRefreshWebView.onPullDownRefreshComplete();// 停止刷新
		} else {
			// errorLayout is hidden again only when onPageFinished runs.
			mWebView.loadUrl(url);
		}

	}

	// Called only from onPageFinished, so the label shows when the last page finished loading, the
	// repair page included.
	private void setLastUpdateTime() {
		String time = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(time);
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

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(BookShopContainer.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			pullToRefreshWebView.onPullDownRefreshComplete();// 停止刷新
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime(); // 更新刷新时间
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Loading the repair page fires onPageStarted and onPageFinished again, so a new
			// dialog appears briefly and the error layout and refresh indicator are then cleared.
			mWebView.loadUrl("file:///android_asset/repair/repair.html");
			// This layout setting is not reset anywhere in this class, so later loads keep it.
			mWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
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
			// newProgress runs from 0 to 100 and is shown as it arrives.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}
}
