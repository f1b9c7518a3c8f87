/*
 * Shows a monthly-package page in a pull-to-refresh WebView, loading the URL and title passed in
 * the launching Intent. Page scripts reach a bridge named demo that can open a detail screen,
 * start a purchase dialog or show a toast. Each bridge call is posted to a main-thread Handler and
 * ignored unless the WebView's current page shares a host with the start URL. A WebViewClient runs
 * a loading dialog, a progress bar and an error page around each load, and a second Handler turns
 * purchase results into toasts. Pull-down and the reload button both rerun the same load path.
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
import android.os.Message;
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
import com.quabelix.bean.ResponseResult;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.dialog.MonthlyDialog;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 包月首页
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "HandlerLeak"})
public class MonthlyActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	/**
	 * 应用程序全局信息
	 */
	private AppContext appContext;
	/**
	 * 标题
	 */
	private TextView windowTitle;
	/**
	 * 返回键
	 */
	private ImageView back;
	/**
	 * 刷新按钮
	 */
	private Button reload;
	/**
	 * 错误提示布局
	 */
	private LinearLayout errorLayout;
	/**
	 * 刷新列表
	 */
	private PullToRefreshWebView pullToRefreshWebView;
	/**
	 * 加载列表进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 页面链接
	 */
	private String monthlyUrl;
	/**
	 * 加载页面
	 */
	private WebView myWebView;
	/**
	 * 加载进度对话框
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 网页配置
	 */
	private WebSettings webSettings;

	// Created in onCreate on the main thread. Bridge methods run on a WebView background thread,
	// so they post here before touching the WebView or starting activities.
	private Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_container_and_title);
		appContext = (AppContext) getApplication();
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		myHandler = new Handler();

		/* 友盟推送后处理统计信息 */
		PushAgent.getInstance(mContext).onAppStart();

		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText(getIntent().getStringExtra("title"));
		// The start URL is both what loadUrl opens and the host that isPageFromStartHost compares
		// against; if the extra is absent, every bridge call is ignored.
		monthlyUrl = getIntent().getStringExtra("monthlyUrl");

		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);

		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);

		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);

		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refrese_webview);

		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						loadUrl();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}
				});

		myWebView = pullToRefreshWebView.getRefreshableView();
		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		// Labels the pull header with the creation time; onPageFinished refreshes the label after
		// each load.
		setLastUpdateTime();

	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 友盟统计打开界面 */
		MobclickAgent.onPageStart(MonthlyActivity.class.getSimpleName());
		/* 友盟的页面统计方法 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/* 百度统计，onPause方法调用，退出界面 */
		StatService.onPause(this);
		/* 友盟的页面统计方法 */
		MobclickAgent.onPageEnd(MonthlyActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Dismissed here only when not finishing; a finishing activity has its dialog dismissed in
		// onDestroy instead.
		if (loadingDialog != null && !this.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 设置网页
	 */
	private void webSetting() {
		webSettings = myWebView.getSettings();
		/* 允许js自动打开窗口 */
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		/* 支持js */
		webSettings.setJavaScriptEnabled(true);
		myWebView.setFocusable(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0xffffff);
		// Exposed to page scripts as the global object demo, so a page call such as
		// window.demo.alert("hi") reaches the alert method below.
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void toMonthlyDetail(final String title,
					final String mdUrl) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// The host check runs here, on the main thread where WebView.getUrl is
						// called, so a page on another host, or the local repair page, has no
						// effect through the bridge.
						if (!isPageFromStartHost()) {
							return;
						}
						Intent intent = new Intent(MonthlyActivity.this,
								MonthlyDetailActivity.class);
						intent.putExtra("title", title);
						// The page supplies the path and query, which go right after the fixed
						// base and before two added parameters. For example "/md?id=3" yields base
						// + "/md?id=3&versioncode=N&osmac=M", so the page's value is expected to
						// already contain a '?'.
						intent.putExtra("mdUrl",
								"http://appdata.example"
										+ mdUrl
										+ "&versioncode="
										+ appContext.getPackageInfo().versionCode
										+ "&osmac=" + appContext.getOsMac());
						startActivity(intent);
					}
				});
			}

			@JavascriptInterface
			public void confrimMonthly(final String eglod,
					final String bookPackageId, final String pkName) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isPageFromStartHost()) {
							return;
						}
						// The price string is parsed as a float and truncated, so "12.8" becomes
						// 12; the package id must be a plain integer string. The handler passed
						// here is the one below that turns a ResponseResult into a toast.
						MonthlyDialog.getInstance(appContext,
								MonthlyActivity.this, handler, (int) Float.parseFloat(eglod),
								Integer.parseInt(bookPackageId), pkName).showView();
					}
				});
			}

			@JavascriptInterface
			public void alert(final String content) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isPageFromStartHost()) {
							return;
						}
						UIHelper.ToastMessage(mContext, content);
					}
				});
			}

		}, "demo");
	}

	/**
	 * 当前页面是否与包月首页同一主机
	 */
	private boolean isPageFromStartHost() {
		// Compares hosts only, case-insensitively, so scheme, port and path may differ. Returns
		// false when either URL is null or the start URL has no host.
		String current = myWebView.getUrl();
		if (current == null || monthlyUrl == null) {
			return false;
		}
		String host = Uri.parse(monthlyUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
	}

	/**
	 * 加载页面
	 */
	private void loadUrl() {
		// Clearing the cache (disk files included) and the history before every load makes a
		// refresh fetch fresh content and leaves no back entries from earlier loads.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			// Ends the pull-down indicator here because no page load follows, so onPageFinished
			// will not end it.
			pullToRefreshWebView.onPullDownRefreshComplete();
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(monthlyUrl);
		}
	}

	/**
	 * 设置最后一次刷新时间
	 */
	private void setLastUpdateTime() {
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);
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

	/**
	 * 网页处理
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Keeps every link inside this WebView: it loads the URL itself and returns true so the
		 * navigation is not handed elsewhere.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// At most one dialog at a time: when a redirect fires onPageStarted again, the dialog
			// already showing is kept.
			if (loadingDialog == null && !MonthlyActivity.this.isFinishing()) {
				loadingDialog = new LoadingDialog(MonthlyActivity.this);
				loadingDialog.show();
			}
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Also runs when the repair page finishes loading, so the refresh indicator is ended
			// and the error layout hidden in both cases.
			pullToRefreshWebView.onPullDownRefreshComplete();
			pullToRefreshWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime();
			if (loadingDialog != null && !MonthlyActivity.this.isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the failed page for a bundled asset page in single-column layout.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if (loadingDialog != null && !MonthlyActivity.this.isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

	}

	/**
	 * 进度条处理
	 * 
	 */
	private class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100; postInvalidate requests a redraw of the bar.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}
	/*
	 * 购买操作回调，提示结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Every message sent here lands in this body. A null obj shows a fixed purchase-failed
		// text, and any non-null ResponseResult shows its error message whatever msg.what is.
		public void dispatchMessage(Message msg) {
			ResponseResult responseResult = (ResponseResult) msg.obj;
			if (responseResult == null) {
				UIHelper.ToastMessage(mContext,"购买失败");
				return;
			}else if (msg.what == 9) {
				UIHelper.ToastMessage(mContext, responseResult.getErrormessage());
			}else {
				UIHelper.ToastMessage(mContext, responseResult.getErrormessage());
				return;
			}
		};
	};

}
