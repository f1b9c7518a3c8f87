/*
 * Shows a comment page whose address and title come from the starting Intent in a plain WebView,
 * and answers the page's script calls from the native side. onCreate wires the views, configures
 * the WebView, attaches both clients and loads rcUrl through loadUrl, which the reload button and
 * the page's refresh call also use. The script's loadData call passes the signed-in user's display
 * name back into the page, but only after isTrustedPage finds that the page currently shown has
 * the same host and scheme as rcUrl. The clients share the progress bar, the error layout and the
 * loadingDialog field, creating the dialog on page start and dismissing it on finish, error, pause
 * or destroy.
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

import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 已回复式评论界面
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ResponseCommentActivity extends Activity implements
		OnClickListener {
	private ImageView back;
	private Button reload;
	private ProgressBar progressBar;
	private TextView windowTitle;
	private WebView myWebView;
	private WebSettings webSettings;
	// Non-null only while a load shows it; dismissal always nulls it so one can be recreated.
	private LoadingDialog loadingDialog;
	private Context mContext;
	private LinearLayout errorLayout;
	private AppContext appContext;
	// Address from the "rcUrl" extra; it is both the page to load and the reference for
	// isTrustedPage.
	private String rcUrl;
	// Main-thread handler; script callbacks post through it to act on the UI thread.
	private Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		myHandler = new Handler();
		mContext = this;
		// 统计回话
		PushAgent.getInstance(mContext).onAppStart();
		rcUrl = getIntent().getStringExtra("rcUrl");
		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText(getIntent().getStringExtra("title"));
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		// Plain WebView here, so there is no pull spinner or last-updated label to manage.
		myWebView = (WebView) findViewById(R.id.my_webview);
		webSetting();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		loadUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ResponseCommentActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ResponseCommentActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Left to onDestroy when the activity is finishing.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading in place keeps followed links in this WebView, which is
			// why isTrustedPage has to check the page shown at call time.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// The null check stops redirects from opening extra dialogs.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(ResponseCommentActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Also runs after the fallback page loads, hiding the error layout again.
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);

			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Loads the bundled asset page in place of the failed one.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			// Set on the shared settings, so the single-column layout remains for later loads.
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
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);// 设置支持获取手势焦点
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00FFFFFF); // 背景色
		// Page script calls demo.loadData(), demo.alert(text) or demo.refresh().
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void loadData() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Gives the page no answer when its host or scheme differs from rcUrl's.
						if (!isTrustedPage()) {
							return;
						}
						// Nickname when non-empty, otherwise the user name.
						String data = StringUtils.isEmpty(appContext
								.getNickName()) ? appContext.getUserName()
								: appContext.getNickName();
						// 转义后放入JS单引号字符串
						if (data != null) {
							// Backslashes are doubled before quotes are escaped; reversed, the
							// backslash added for each quote would be doubled too. O'Neil becomes
							// O\'Neil inside wave('...').
							data = data.replace("\\", "\\\\").replace("'", "\\'");
						}
						myWebView.loadUrl("javascript:wave('" + data + "')");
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
			public void refresh() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// A script-side refresh goes through loadUrl, clearing cache and history
						// first.
						loadUrl();
					}
				});
			}
		}, "demo"); // 注册调用
	}

	private boolean isTrustedPage() {
		String current = myWebView.getUrl();
		if (current == null || rcUrl == null) {
			return false;
		}
		Uri page = Uri.parse(current);
		Uri origin = Uri.parse(rcUrl);
		return page.getHost() != null
				&& page.getHost().equalsIgnoreCase(origin.getHost())
				&& String.valueOf(page.getScheme()).equalsIgnoreCase(
						String.valueOf(origin.getScheme()));
	}

	// "0" toasts success and returns true; another number such as "3" returns false with no toast;
	// non-numeric text toasts failure and returns false.
	public boolean checkLoginStatusCode(String s) {
		if (StringUtils.isNum(s)) {
			int codeStatus = Integer.parseInt(s.trim());
			if (codeStatus == 0) {
				UIHelper.ToastMessage(appContext, "登录成功");
				return true;
			}
		} else {
			UIHelper.ToastMessage(appContext, "登录失败");
		}
		return false;
	}

	private void loadUrl() {
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// Offline shows the error layout and toast; with no pull-to-refresh there is no spinner to
		// stop.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(rcUrl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed regardless of isFinishing, since the activity is being destroyed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by comparing the view with the stored back and reload fields.
		if (v == back) {
			this.finish();
		} else if (v == reload) {
			loadUrl();
		}
	}
}
