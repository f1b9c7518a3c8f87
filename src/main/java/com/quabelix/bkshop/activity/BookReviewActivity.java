/*
 * Shows a review-writing web page in a WebView and connects its script to native code. onCreate
 * binds the views and installs the page and progress clients. It then calls loadUrl, which builds
 * the review URL from the device id, the "bookid" extra and the app version, and loads it unless
 * the network is down. Page callbacks show the dialog and progress bar when a page starts, hide
 * them when it finishes, and swap in a bundled repair page on a load error. Page script calls the
 * "demo" bridge, whose methods post their work through myHandler to the UI thread.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 书籍评论
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class BookReviewActivity extends Activity implements View.OnClickListener {

	private TextView windowTitle;// 标题

	private WebView myWebView;// 网页浏览

	private WebSettings webSettings;

	private LinearLayout errorLayout; // 错误页面

	private AppContext appContext;

	private LoadingDialog loadingDialog;

	private Handler myHandler;

	private ImageView back;

	/**
	 * Rebuilt on every loadUrl call, and null until the first one. isReviewPage checks the current
	 * page's host against the host of this URL.
	 */
	private String BOOK_REVIEWS;

	private Button reload;

	private Context mContext;

	private ProgressBar progressBar; // 加载进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		// Created on the main thread in onCreate, so Runnables posted from the bridge run on the
		// UI thread, where the WebView and toasts may be touched.
		myHandler = new Handler();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();
		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText("书籍评论");
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button)findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar)findViewById(R.id.web_progressbar);
		myWebView = (WebView) findViewById(R.id.my_webview);
		// webSetting must run before loadUrl, so JavaScript and the bridge already exist when the
		// first page runs its script.
		webSetting();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient()); 
		loadUrl();
	}

	/**
	 * 进度条监听
	 * 
	 */
	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// postInvalidate asks for a redraw and may be called from any thread.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}
	
	/**
	 * 页面加载监听
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
		/** 
		 * 页面加载监听.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A new dialog is made only when none is open, so redirects that fire onPageStarted
			// several times show just one. The isFinishing check stops a dialog from being shown
			// on a closing activity.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(BookReviewActivity.this);
				loadingDialog.show();
			}
			progressBar.setVisibility(View.VISIBLE);
		}

		/** 
		 * 页面加载完毕监听.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Any finished page hides the error layout, including the repair page loaded after an
			// error. Clearing the field lets the next page start create a fresh dialog.
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The bundled repair page replaces the failed one. When it finishes loading,
			// onPageFinished clears the dialog field.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} 
		
	}
	
	/**
	 * 网页设置
	 * 
	 */
	private void webSetting() {
		// Turns on JavaScript and lets script open windows. It then exposes OJavascriptInterface
		// to page script under the name "demo", so the page reaches it as demo.methodName(...).
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00FFFFFF);
		// 接口名 demo
		myWebView.addJavascriptInterface(
				// OJavascriptInterface类 存放需要的接口方法
				new OJavascriptInterface(), "demo");
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookReviewActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookReviewActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// The dialog is dropped on pause only while the activity stays alive; when it is
		// finishing, onDestroy dismisses it instead.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	// 供js调用的本地接口
	public final class OJavascriptInterface {
		/** 
		 * 评论成功后关闭当前页面
		 */
		@JavascriptInterface
		public void closeCurrentPage(final String statue) {
			// Bridge methods are called off the UI thread, so the work is posted. Login is checked
			// first, and only the exact string "true" counts as success. RESULT_OK is set before
			// finishing, so the calling screen receives it.
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					if (appContext.isLogin()) {
						if (statue.equals("true")) {
							UIHelper.ToastMessage(appContext, "评论成功！");
							setResult(RESULT_OK);
							AppManager.getAppManager().finishActivity(BookReviewActivity.this);
						} else {
							UIHelper.ToastMessage(appContext, "评论失败！");
						}
					} else {
						UIHelper.ToastMessage(appContext, "请先登录！");
					}
				}
			});
		}
		
		/** 
		 * 评论为空
		 */
		@JavascriptInterface
		public void contentNull() {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					UIHelper.ToastMessage(appContext, "评论内容不能为空");
				}
			});
		}
		
		/** 
		 * 加载用户数据
		 */
		@JavascriptInterface
		public void loadData() {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					// Returns without doing anything unless the current page is https on the same
					// host as BOOK_REVIEWS. This keeps the user name out of any other page loaded
					// in this view.
					if (!isReviewPage(myWebView.getUrl())) {
						return;
					}
					String name = "";
					// The nickname is preferred; the user name is used when the nickname is empty.
					if (StringUtils.isEmpty(appContext.getNickName())) {
						name = appContext.getUserName();
					} else {
						name = appContext.getNickName();
					}
					// 转义后放入js字符串
					if (name != null) {
						// Backslashes are escaped before quotes, so the backslash added in front
						// of a quote is not doubled again. For example, a'b becomes a\'b and stays
						// inside one single-quoted JS literal.
						name = name.replace("\\", "\\\\").replace("'", "\\'");
					}
					// If both names are null, name stays null and the text null is passed to wave.
					myWebView.loadUrl("javascript:wave('"+name+"')");
				}
			});
		}
		
		/** 
		 * 刷新页面
		 */
		@JavascriptInterface
		public void refresh(String content) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					// The content argument is ignored. The URL is rebuilt and loaded again after
					// the cache is cleared.
					loadUrl();
				}
			});
		}
		
		/** 
		 * 显示提示信息
		 */
		@JavascriptInterface
		public void alert(final String content) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					UIHelper.ToastMessage(mContext, content);
				}
			});
		}
	}
	
	/**
	 * Only https pages of the same host count, ignoring case. Path and query do not matter.
	 */
	private boolean isReviewPage(String url) {
		// Returns false when either URL is null, which includes any time before loadUrl first sets
		// BOOK_REVIEWS.
		if (url == null || BOOK_REVIEWS == null) {
			return false;
		}
		// If the page URL has no host, equalsIgnoreCase(null) returns false, so such pages never
		// match.
		String host = Uri.parse(BOOK_REVIEWS).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())
				&& "https".equalsIgnoreCase(Uri.parse(url).getScheme());
	}

	private void loadUrl() {
		// Clears the cache and history on every load, so back navigation and cached copies from an
		// earlier load do not carry over.
		myWebView.clearCache(true); 
		myWebView.clearHistory();
		// A missing "bookid" extra gives articleid 0.
		BOOK_REVIEWS = "https://appdata.example/server/apps/bookDetailServlet?op=toAddComment&osmac=" +appContext.getOsMac() +  "&articleid=" + getIntent().getIntExtra("bookid", 0) + "&apptype=1&versioncode=" + appContext.getPackageInfo().versionCode;
		// When offline, the error layout is shown and nothing is loaded; the reload button runs
		// this method again.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(BOOK_REVIEWS);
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
		// Back calls finish directly, while a successful review closes the page through
		// AppManager.
		if (v == back) {
			finish();
		} else if (v == reload) {
			loadUrl();
		}
	}
	
}
