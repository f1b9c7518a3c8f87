/*
 * Shows a server page, named by the launching Intent's "url" and "title" extras, inside a
 * pull-to-refresh WebView, and lets that page drive the app through a JavaScript bridge registered
 * as "demo". Every load goes through loadUrl, which checks connectivity and appends the app
 * version code. MyWebViewClient keeps same-host links in the view, sends other links to an outside
 * app, and shows or hides a shared loading dialog around each page. Bridge calls are posted to
 * myHandler so they run on the main thread. The logout call ends with GetUserInfo, which fetches a
 * new identity value and closes the screen once it gets one.
 */
package com.quabelix.person.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.quabelix.bean.SystemKey;
import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.KeyBoardUtils;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

@SuppressLint("SetJavaScriptEnabled")
public class PersonRecordActivity extends Activity implements View.OnClickListener {
	private LinearLayout errorLayout;
	/**
	 * Created in onCreate on the main thread, so runnables posted by the bridge methods run on the
	 * UI thread rather than on the thread the WebView uses for bridge calls.
	 */
	private Handler myHandler;
	private ProgressBar progressBar;
	private TextView windowTitle;
	private WebSettings webSettings;
	private WebView myWebView;
	private ImageView back;
	private Context mContext;
	/**
	 * Page address taken from the Intent; loadUrl appends a parameter to it, and MyWebViewClient
	 * compares link hosts against it.
	 */
	private String url;
	private Button reload;
	private AppContext appContext;
	private String titleName;
	private PullToRefreshWebView pullToRefreshWebView;
	/**
	 * At most one dialog exists at a time: onPageStarted creates it only when this is null, and
	 * every dismiss sets it back to null so the next page can show a new one.
	 */
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_and_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		myHandler = new Handler();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();

		url = getIntent().getStringExtra("url");
		titleName = getIntent().getStringExtra("title");
		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText(titleName);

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
					
						// Pull-down reloads through the same path as the reload button, so the
						// offline check and cache clearing also apply here.
						loadUrl();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					
					}
				});
		// The inner WebView must be taken out before webSetting and loadUrl run, because both use
		// myWebView.
		myWebView = pullToRefreshWebView.getRefreshableView();

		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		setLastUpdateTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PersonRecordActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonRecordActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		
		// Dismissed here only while the activity stays alive; when it is finishing, onDestroy
		// dismisses it instead.
		if(loadingDialog != null && !isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setFocusable(true);
		/** 设置背景色 */
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0xFFFFFF);
		/** 设置滚动条风格 */
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		/** 为实现与页面交互，加入js接口，供js页面调用 */
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Ids that StringUtils.isNum rejects are ignored without a message; only
						// accepted strings are parsed and opened as a book detail.
						if (StringUtils.isNum(articleid)) {
							toBookDetail(Integer.parseInt(articleid));

						}
					}
				});
			}

			@JavascriptInterface
			public void refresh() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						loadUrl();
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

			@JavascriptInterface
			public void openkeybord() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						KeyBoardUtils.openKeybord(null, mContext);
					}
				});

			}

			@JavascriptInterface
			public void back() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						AppManager.getAppManager()
								.finishActivity(PersonRecordActivity.this);
					}
				});
			}
			
			@JavascriptInterface
			public void userCancellation() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						//登出操作
						userLogOut();
					}
				});
			}
			
			@JavascriptInterface
			public void rechargePage() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toBuyWayActivity();
					}
				});
				
			}
			
		}, "demo");
	}
	/**
	 * 登出操作
	 */
	private void userLogOut(){
		//清空登录信息
		appContext.logOut();
		//发送更新状态的广播
		Intent intent = new Intent();
		intent.putExtra("event",5);
		intent.setAction("open_navigation");
		// Receivers registered for the "open_navigation" action get the logout event in the
		// "event" extra.
		mContext.sendBroadcast(intent);
		//获取osmac值
		new GetUserInfo().execute(0);

	}
	/**
	 * 跳转去充值
	 */
	private void toBuyWayActivity(){
		Intent intent = new Intent(mContext,BuyWapActivity.class);
		mContext.startActivity(intent);
	}
	
	
	
	private void loadUrl() {
		// Cache and history are cleared on every load, so each refresh fetches the page again and
		// back history starts empty.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// With no network the WebView gets no page, so onPageFinished never fires; the pull
		// spinner is stopped here and the error layout is shown instead.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			pullToRefreshWebView.onPullDownRefreshComplete();
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			// The url extra must already carry a query string, because the version code is joined
			// with "&"; for example ".../page?id=3" becomes ".../page?id=3&versioncode=<current
			// code>".
			myWebView.loadUrl(url + "&versioncode="+ appContext.getPackageInfo().versionCode);

		}
	}
	
	private boolean isSameHost(String target, String base) {
		if (target == null || base == null) {
			return false;
		}
		Uri targetUri = Uri.parse(target);
		String scheme = targetUri.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String host = targetUri.getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
	}

	private void openInBrowser(String target) {
		try {
			// Any app that handles ACTION_VIEW for the URI may open it; if none exists, the
			// exception is logged and the tap does nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void toBookDetail(int articleId) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		intent.putExtra("bookid", articleId);
		startActivity(intent);
	}
	private void setLastUpdateTime() {
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true in every branch means the WebView never navigates on its own:
			// same-host links are loaded into this view explicitly, and all other links leave the
			// app.
			if (isSameHost(url, PersonRecordActivity.this.url)) {
				view.loadUrl(url);
			} else {
				openInBrowser(url);
			}
			return true;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			if(loadingDialog == null && !isFinishing()){
				loadingDialog = new LoadingDialog(PersonRecordActivity.this);
				loadingDialog.show();
			}
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// A load that finished normally ends the pull gesture, hides the error layout and
			// stamps the refresh label with the current time.
			pullToRefreshWebView.onPullDownRefreshComplete();
			pullToRefreshWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime();
			if(loadingDialog != null && !isFinishing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}

		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces the failed page with a bundled asset page shown in single-column layout.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if(loadingDialog != null && !isFinishing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed unconditionally here, because onPause skips the dismiss while the activity is
		// finishing.
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	@Override
	public void onClick(View v) {
		// Both buttons are compared by identity with the views bound in onCreate.
		if (v == back) {
			finish();

		} else if (v == reload) {
			loadUrl();
		} 
	}

	/**
	 * Runs after logout to fetch a new identity value; doInBackground yields null if ApiClient
	 * throws AppException.
	 */
	private class GetUserInfo extends AsyncTask<Integer, Integer, SystemKey> {

		@Override
		protected SystemKey doInBackground(Integer... params) {
			SystemKey indentyKey = null;
			try {
				indentyKey = ApiClient.getIndentyKey(appContext, 0);
			} catch (AppException e) {
				e.printStackTrace();
			}

			return indentyKey;
		}

		@Override
		protected void onPostExecute(SystemKey result) {
			super.onPostExecute(result);
			// Only a non-empty identity ID is saved and closes the screen; a null result or an
			// empty ID leaves the activity open.
			if (result != null) {
				String osmac = result.getIndentyID();
				if (!StringUtils.isEmpty(osmac)) {
					appContext.saveOsMac(osmac);
					finish();
				}
			}

		}
	}
}
