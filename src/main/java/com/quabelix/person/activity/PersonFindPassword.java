/*
 * Shows a web page in a WebView under a title, both taken from the intent extras "url" and
 * "title". It bridges page JavaScript to the activity through an interface named "demo". Bridge
 * methods run off the main thread, so each posts its work to a Handler created in onCreate. A load
 * first checks connectivity and shows an error layout when offline, and the reload button repeats
 * the same load. The progress bar follows WebChromeClient progress, while a failed load swaps in a
 * bundled asset page.
 */
package com.quabelix.person.activity;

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
import com.quabelix.bookos.util.KeyBoardUtils;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

@SuppressLint("SetJavaScriptEnabled")
public class PersonFindPassword extends Activity implements View.OnClickListener {

	private AppContext appContext;
	private WebView myWebView;
	private ProgressBar progressBar;
	private String url;
	private String titleName;
	private ImageView back;
	private Button reload;
	private TextView windowTitle;
	private LinearLayout errorLayout;
	private WebSettings webSettings;
	private Handler myHandler;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		// Created in onCreate, this Handler is bound to the main thread, so runnables posted from
		// JavaScript callbacks can touch views safely.
		myHandler = new Handler();
		mContext = this;
		// 启动友盟通知统计功能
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
		myWebView = (WebView) findViewById(R.id.my_webview);
		// Settings and clients are installed before loadUrl so that JavaScript and the bridge are
		// active for the very first page.
		webSetting();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		loadUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PersonFindPassword.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonFindPassword.class.getSimpleName());
		MobclickAgent.onPause(this);
	}
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);// 设置背景
		myWebView.setBackgroundColor(0x00FFFFFF);

		// Only methods marked @JavascriptInterface are callable from page scripts, through the
		// global name "demo".
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Ids that StringUtils.isNum rejects are ignored, so a bad value from the
						// page opens nothing.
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

			@JavascriptInterface
			public void openkeybord() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						KeyBoardUtils.openKeybord(null, PersonFindPassword.this);
					}
				});
			}
			@JavascriptInterface
			public void back() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// When online, this closes both this screen and any open
						// ChangePasswardActivity through AppManager, then toasts success. When
						// offline, it only shows the network error and stays.
						if (appContext.isNetworkConnected()) {
							AppManager.getAppManager().finishActivity(
									PersonFindPassword.this);
							AppManager.getAppManager().finishActivity(
									ChangePasswardActivity.class);
							UIHelper.ToastMessage(mContext,"密码修改成功");
						}else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}
				});
			}
		}, "demo");
	}

	private void loadUrl() {
		// Clearing cache and history makes each load, including a reload, fetch fresh content and
		// keeps Back from returning to an earlier page.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// Offline, nothing is loaded and the error layout stays visible until a later successful
		// load reaches onPageFinished, which hides it.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			// The version code is joined with "&", so the supplied URL is expected to already
			// contain a query string.
			myWebView.loadUrl(url+"&versioncode="+appContext.getPackageInfo().versionCode);
		}
	}
	private void toBookDetail(int articleId) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		intent.putExtra("bookid", articleId);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == reload) {
			loadUrl();
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100, matching the bar's default maximum.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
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
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// This also runs after the bundled error page finishes, so the native error layout and
			// the asset page are not shown together.
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// After any load error, the bundled repair page is shown and single-column layout is
			// switched on; that setting stays in place for later loads in this WebView.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}
}
