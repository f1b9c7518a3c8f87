/*
 * Shows the registration terms page from a server inside a pull-to-refresh WebView. loadUrl does
 * every load: onCreate calls it, as do a pull-down and the reload button. It clears the cache and
 * history, builds the address, then either shows the error layout when offline or loads the page.
 * MyWebViewClient shows the progress bar and a loading dialog when a page starts, hides them and
 * updates the refresh time when it finishes, and loads a bundled page on error. The loadingDialog
 * field is shared by these callbacks and by onPause and onDestroy. It is set to null after each
 * dismiss so a later page start can create a new dialog.
 */
package com.quabelix.person.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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
 * @ClassName RegistrationAgreementActivity
 */
@SuppressLint("SetJavaScriptEnabled")
public class RegistrationAgreementActivity extends Activity implements View.OnClickListener {

	/**
	 * Rebuilt on each loadUrl with the installed versionCode appended, so version 12 gives an
	 * address ending in "&versioncode=12".
	 */
	private String REGISTRATION;
	
	private AppContext appContext;
	
	/** 上下文*/
	private Context mContext;
	/**显示app当前页的标题*/
	private TextView windowTitle;
	/** 返回*/
	private ImageView back;
	
	private LinearLayout errorLayout;
	/** 重载*/
	private Button reload;
	/**WebView的配置*/
	private WebSettings webSettings;
	
	private PullToRefreshWebView pullToRefreshWebView;
	
	/**
	 * Inner view taken from pullToRefreshWebView; every load and setting goes through it.
	 */
	private WebView myWebView;
	/**进度条*/
	private ProgressBar progressBar;
	/**自定义加载过程对话框*/
	private LoadingDialog loadingDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.activity_container_and_title);
		AppManager.getAppManager().addActivity(RegistrationAgreementActivity.this);
		appContext = (AppContext) getApplication();
		mContext = RegistrationAgreementActivity.this;
		PushAgent.getInstance(mContext).onAppStart();
		windowTitle =(TextView) findViewById(R.id.title_text);
		windowTitle.setText("注册协议");
		back =(ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refrese_webview);
		// Only pulling down reloads; the pull-up handler does nothing.
		pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				loadUrl();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		// Settings and both clients are attached before the first loadUrl, so the first page
		// already fires the progress and dialog callbacks.
		myWebView = pullToRefreshWebView.getRefreshableView();
		webSetting();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		loadUrl();
		// 设置更新时间
		setLastUpdateTime();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(RegistrationAgreementActivity.class.getSimpleName()); // 统计页面
		MobclickAgent.onResume(this); //统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(RegistrationAgreementActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Dismissed on a plain pause and set to null, so the next onPageStarted creates a new
		// dialog.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}	
	
	@SuppressLint("NewApi")
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);//设置webview支持JavaScript
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00ffffff);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}
	
	/**加载页面*/
	private void loadUrl() {
		// Clearing the cache on every load makes a refresh fetch the page again instead of showing
		// a cached copy.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		REGISTRATION = "http://appdata.example/app_server/apps/appUserServlet?op=toTermsOfService" + "&versioncode=" + appContext.getPackageInfo().versionCode;
		// Offline, nothing is loaded, so onPageFinished never runs; the pull is completed here or
		// the refresh header would keep spinning.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			pullToRefreshWebView.onPullDownRefreshComplete();
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(REGISTRATION);
		}
	}
	/**设置上次更新时间*/
	private void setLastUpdateTime() {
		String time = TimeFromatUtile.newInstance().formatDateTime(System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(time);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Unlike onPause, this dismisses without checking isFinishing.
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
			// Returning true after loading the link here keeps every followed link inside this
			// WebView.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// A second page start, such as the error page or a followed link, reuses an open
			// dialog instead of stacking another.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(RegistrationAgreementActivity.this);
				loadingDialog.show();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for the error page as well, so loading the bundled page also hides the error
			// layout and progress bar.
			if (pullToRefreshWebView != null) {
				pullToRefreshWebView.onPullDownRefreshComplete();
				pullToRefreshWebView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}
			setLastUpdateTime();
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Loading this bundled page starts a new load, which fires onPageStarted and
			// onPageFinished again.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应整个screen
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
			// WebChromeClient reports progress as 0 to 100; postInvalidate asks the bar to redraw.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}
	
}
