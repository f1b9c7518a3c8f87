/*
 * Hosts the server registration page in a WebView and completes registration when the page calls
 * back through a JavaScript bridge named "demo". loadUrl builds the page address from the stored
 * osmac and the app version code and keeps it in LOGIN, which MyWebViewClient later uses to decide
 * which links stay in the view. When the page reports a status of 0, the bridge stores the name
 * and osmac, marks the user logged in, and starts two background tasks that register push data. It
 * then sets RESULT_OK and closes both this screen and the login screen.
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

import com.quabelix.bean.ResponseResult;
import com.quabelix.bookos.R;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

@SuppressLint("SetJavaScriptEnabled")
public class PersonRegisterActivity extends Activity implements View.OnClickListener {
	/**
	 * Rebuilt on each loadUrl call. It is both the address that gets loaded and the base host for
	 * link checks, and it is set in onCreate before any navigation callback can read it.
	 */
	private String LOGIN;
	private LinearLayout errorLayout;
	private Handler myHandler;
	private ProgressBar progressBar;
	private TextView windowTitle;
	private WebSettings webSettings;
	private WebView myWebView;
	private ImageView back;
	private Context mContext;
	private Button reload;
	private AppContext appContext;
	private PushAgent mPushAgent;
	/**
	 * Same single-dialog rule as elsewhere: created only when null, and set back to null after
	 * each dismiss.
	 */
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		myHandler = new Handler();
		mContext = this;
		mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.onAppStart();
		windowTitle = (TextView) findViewById(R.id.title_text);
		windowTitle.setText("注  册");

		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);

		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);

		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);

		myWebView = (WebView) findViewById(R.id.my_webview);
		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PersonRegisterActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonRegisterActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		if(loadingDialog != null && !isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	
	private void webSetting() {
		webSettings = myWebView.getSettings();
		myWebView.setBackgroundColor(0);
		myWebView.getBackground().setAlpha(255);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setFocusable(true);
		/** 设置滚动条风格 */
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		/** 为实现与页面交互，加入js接口，供js页面调用 */
		myWebView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void certificetionRegistration(final String status, final String osmac,final String userName) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Nothing is saved unless the status parses to 0. The push tasks that
						// follow read the user name and login type from appContext after the saves
						// above.
						if (checkRegistrationStatus(status)) {
							appContext.saveName(userName);
							appContext.saveOsMac(osmac);
							//注册推送别名
							new AddAliasTask(appContext.getUserName(),appContext.getLoginType()).execute();
							//保存登录信息
							appContext.setLogin();
							//保存推送信息	
							new AddPushUserTask().execute("1",appContext.getLoginType());
							// The result is set before finishing so the activity that started this
							// one receives RESULT_OK; the login activity is finished through
							// AppManager as well.
							setResult(RESULT_OK);
							AppManager.getAppManager().finishActivity(PersonLoginActivity.class);
							AppManager.getAppManager().finishActivity(PersonRegisterActivity.this);
						}
					}

				});

			}

			@JavascriptInterface
			public void RegistrationAgreement() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toRegistrationPage();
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

		}, "demo");
	}

	private void loadUrl() {
		// The osmac and version code are read at call time, so a reload picks up any value saved
		// since the last load.
		LOGIN = "https://appdata.bookapp.example/quabelix_server/apps/appUserServlet?op=toRegister&osmac="
				+ appContext.getOsMac() + "&apptype=1&versioncode="
				+ appContext.getPackageInfo().versionCode;

		// Offline, the page is not requested; instead the error layout and a toast are shown and
		// any open loading dialog is dismissed.
		if (!appContext.isNetworkConnected()) {
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(LOGIN);
		}
	}

	private boolean isSameHost(String target, String base) {
		if (target == null || base == null) {
			return false;
		}
		Uri targetUri = Uri.parse(target);
		String scheme = targetUri.getScheme();
		if (!"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String host = targetUri.getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
	}

	private void openInBrowser(String target) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void toRegistrationPage() {
		Intent intent = new Intent(this, RegistrationAgreementActivity.class);
		startActivity(intent);
	}
	private boolean checkRegistrationStatus(String status) {
		boolean registrationStatus = false;
		// The status is trimmed before parsing, so " 0 " counts as success; any other integer
		// returns false without a message.
		int statusCode = Integer.parseInt(status.trim());
		if (statusCode == 0) {
			UIHelper.ToastMessage(appContext, "注册成功");
			registrationStatus = true;
		}

		return registrationStatus;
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

			// Always returns true, so the WebView never follows a link on its own: same-host https
			// links are loaded here, and everything else is handed to another app.
			if (isSameHost(url, LOGIN)) {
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
				loadingDialog = new LoadingDialog(PersonRegisterActivity.this);
				loadingDialog.show();
			}	
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the error layout left by an earlier offline attempt once a page loads.
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if(loadingDialog != null && !isFinishing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load is replaced by the bundled repair page in single-column layout, and
			// the loading dialog is closed.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if(loadingDialog != null && !isFinishing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}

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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed whatever the finishing state, which covers the case onPause skips.
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Registers the alias with the push agent in the background; any exception makes the result
	 * false.
	 */
	class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
		String alias;
		String aliasType;
		public AddAliasTask(String aliasString,String aliasTypeString) {
			this.alias = aliasString;
			this.aliasType = aliasTypeString;
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean result = false;
			try {
				result = mPushAgent.addAlias(alias, aliasType);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			
			return result;
		}
	}
	/**
	 * 往服务器保存推送用户信息
	 *
	 */
	private class AddPushUserTask extends AsyncTask<String, Integer, ResponseResult> {

		/**
		 * params[0] is trimmed and parsed as an int, and params[1] is passed through unchanged; a
		 * non-numeric first value or an AppException leaves the result null.
		 */
		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult res = null;
			
			try {
				res = ApiClient.pushUser(appContext, Integer.parseInt(params[0].trim()), params[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (AppException e) {
				e.printStackTrace();
			}
			
			return res;
		}
		
	}
}
