/*
 * Shows a web page whose address and title come from the starting Intent inside a pull-to-refresh
 * WebView, and opens a detail screen when the page's script asks for one. onCreate wires the
 * views, configures the WebView and starts the first load; loadUrl is the one path for every load,
 * reached from creation, the pull-down gesture and the reload button. MyWebViewClient and
 * MyWebChromeClient share the progress bar, the error layout and the loadingDialog field. Script
 * calls arrive off the main thread and are posted to myHandler before touching views or starting
 * activities.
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
import android.view.View.OnClickListener;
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
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 我的包月界面
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class MyMonthlyActivity extends Activity implements OnClickListener {
	private ImageView back;
	private Button reload;
	private ProgressBar progressBar;
	private TextView windowTitle;
	private WebView myWebView;
	private PullToRefreshWebView pullToRefreshWebView;
	private WebSettings webSettings;
	// Non-null only while a page load is showing it; every dismissal also nulls it, so
	// onPageStarted can create a fresh one and never stacks a second dialog.
	private LoadingDialog loadingDialog;
	private Context mContext;
	private LinearLayout errorLayout;
	private AppContext appContext;
	// Page address read once from the "mdUrl" extra; every reload loads this same value unchanged.
	private String mdUrl;

	// Created on the main thread in onCreate, so Runnables posted from script callbacks run where
	// views may be touched.
	private Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_and_title);
		appContext = (AppContext) getApplication();
		mContext = this;
		// 加入activity管理类
		AppManager.getAppManager().addActivity(this);
		myHandler = new Handler();
		// 统计回话
		PushAgent.getInstance(mContext).onAppStart();

		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText(getIntent().getStringExtra("title"));
		mdUrl = getIntent().getStringExtra("mdUrl");
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		// 下拉刷新
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refrese_webview);
		// Only pull-down does anything: it reloads through loadUrl; pull-up is left empty.
		pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				loadUrl();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		// All settings, clients and loads apply to this inner WebView, not to the pull-to-refresh
		// wrapper.
		myWebView = pullToRefreshWebView.getRefreshableView();
		webSetting();
		// When offline this shows the error layout and a toast instead of loading.
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());

		// The label shows creation time until a page finishes and refreshes it.
		setLastUpdateTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(MyMonthlyActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd(MyMonthlyActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// The isFinishing check leaves dismissal to onDestroy when the activity is closing.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading here and returning true keeps every followed link inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// A redirect fires onPageStarted again; the null check keeps that from opening a
			// second dialog.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(MyMonthlyActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after the fallback page too, so the spinner stops, the error layout hides and
			// the time label updates on both success and failure.
			pullToRefreshWebView.onPullDownRefreshComplete();
			pullToRefreshWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime();

			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the failed page for a bundled asset page, which starts its own
			// started/finished cycle through this same client.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			// Set on the shared settings object, so single-column layout stays in effect for later
			// loads as well.
			myWebView.getSettings().setLayoutAlgorithm(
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
			// Copies the 0 to 100 load progress straight onto the bar.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	private void webSetting() {
		/** webview设置 **/
		webSettings = myWebView.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setFocusable(true);// 设置支持获取手势焦点
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00FFFFFF); // 背景色
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条一点空间
		// Page script reaches this object as "demo", e.g. demo.toMonthlyDetail(title, path);
		// without @JavascriptInterface the method would not be exposed on newer platform levels.
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void toMonthlyDetail(final String title, final String mdUrl) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(MyMonthlyActivity.this,
								MonthlyDetailActivity.class);
						intent.putExtra("title", title);
						// The argument is appended to a fixed host and must already carry a query,
						// since "&versioncode=" follows directly: "/list?id=5" becomes host +
						// "/list?id=5&versioncode=<code>&osmac=<mac>".
						intent.putExtra(
								"mdUrl",
								"http://appdata.bookstore.example" + mdUrl
										+ "&versioncode="
										+ appContext.getPackageInfo().versionCode
										+ "&osmac="
										+ appContext.getOsMac());
						startActivity(intent);
					}
				});
			}
		}, "demo"); // 注册调用
	}

	private void loadUrl() {
		// Clearing cache and history each time makes a refresh fetch the page anew and start back
		// navigation empty.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// Offline: the error layout covers the view and the pull spinner is stopped by hand, since
		// no page load will finish it.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
			pullToRefreshWebView.onPullDownRefreshComplete();
		} else {
			myWebView.loadUrl(mdUrl);
		}
	}

	private void setLastUpdateTime() {
		// Stamps the current time as text for the pull-to-refresh header.
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No isFinishing check here; the activity is being torn down regardless.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Matched by view identity against the two fields set in onCreate.
		if (v == back) {
			this.finish();
		} else if (v == reload) {
			loadUrl();
		}
	}
}
