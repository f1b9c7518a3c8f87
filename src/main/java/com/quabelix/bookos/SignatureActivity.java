/*
 * Shows the server's toSignin page in a WebView under a fixed title bar, with back and reload
 * buttons and a loading dialog while pages load. onCreate stores a sign-in status of "signStatus"
 * in the app context, and each loadUrl call puts the current status and osmac into the request.
 * Page script can call the "demo" bridge to show a toast, or to set the status to "1" and reload
 * so the next request carries the new status. The dialog field is shared between the web client
 * callbacks and the lifecycle methods, which create, dismiss and clear it.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class SignatureActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private WebView myWebView;
	private WebSettings webSettings;
	private Handler myHandler;
	private ProgressBar progressBar;
	private Button reload;
	private LinearLayout errorLayout;
	private LoadingDialog loadingDialog;
	private TextView tilte;
	private ImageView back;
	// Base path; loadUrl appends the servlet name and query.
	private static final String SIGNATURE="http://appdata.bookstore.example/book_server/apps/";
	private AppContext appContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext=(AppContext) getApplication();
		myHandler = new Handler();
		myWebView = (WebView) findViewById(R.id.my_webview);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		tilte = (TextView) findViewById(R.id.title_text);
		tilte.setText("签到");
		// Stored before the first loadUrl, so the first request sends isSignin=signStatus.
		appContext.setSigninStatus("signStatus");
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MywebViewClient());
		myWebView.setWebChromeClient(new MyChormViewClient());

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SignatureActivity.class.getSimpleName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SignatureActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Leaving the screen dismisses the dialog and clears the field, so the next page start
		// builds a fresh one.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);//允许JavaScript执行
		myWebView.setScrollBarStyle(0);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		myWebView.setFocusable(true);
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0xffffff);
		myWebView.addJavascriptInterface(new Object() {
			// Bridge methods run on a WebView background thread, so both post their work to
			// myHandler, created on the UI thread in onCreate.
			@JavascriptInterface
			public void alert(final String cont) {
				myHandler.post(new Runnable() {
					public void run() {
						UIHelper.ToastMessage(SignatureActivity.this,cont);
					}
				});
			}
			@JavascriptInterface
			public void refresh() {
				myHandler.post(new Runnable() {
					public void run() {
						// The new status must be stored before loadUrl reads it into the URL.
						appContext.setSigninStatus("1");//重新刷新页面
						loadUrl();
					}
				});
			}
		}, "demo");
	}
	private void loadUrl() {
		// Cache and history are wiped on every load, reloads included, so the page is always
		// fetched fresh.
		myWebView.clearCache(true); // 清除缓存
		myWebView.clearHistory();
		// Offline, only a toast is shown and the current page stays as it is.
		if (!appContext.isNetworkConnected()) {
			UIHelper.toastNetErrorMsg(this);
		} else {
			myWebView.loadUrl(SIGNATURE+"appUserServlet?op=toSignin&osmac="+appContext.getOsMac()+"&isSignin="+appContext.getSigninStatus()+"&apptype=1");
		}
	}

	private class MywebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, whatever its host, loads in this same WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// The null check keeps to one dialog at a time; isFinishing avoids showing a dialog on
			// a window that is going away.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(SignatureActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Replaces the failed page with a bundled repair page and clears the dialog field so a
			// later page start can show a new one.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog=null;
			}	
		}
	}

	public class MyChormViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog still open so it does not outlive the activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	@Override
	public void onClick(View view) {
		// back and reload are the only views registered with this listener.
		if (view==back) {
			finish();
		}else if (view==reload) {
			loadUrl();
		}
	}
}
