/*
 * Runs the account login screen: a WebView shows the server's login page, and page scripts call
 * back into Java through the bridge named demo to log in with a password, register, reset a
 * password, or start a WeChat, QQ or Weibo sign-in. Every bridge call is reposted to the main
 * thread through myHandler. The password path saves what the page reports and then reloads the
 * profile. Each third-party path fills openId, accessToken, nickname, coverUrl and bindType, then
 * ends in BindQuabelixUserTask, which binds the account and closes the screen with RESULT_OK.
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
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import com.quabelix.bean.LoginBack;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bean.ShareBean;
import com.quabelix.bookos.MainActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.HttpUtil;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.AccessTokenKeeper;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Third-party login needs the platform parameters, meaning the WeChat, QQ and Weibo app ids plus
 * App_Secret, before any SDK object is built. isShare records that they are ready, and the three
 * bridge login methods refuse to start while it is false.
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class PersonLoginActivity extends Activity implements View.OnClickListener {

	// These statics are shared beyond one activity instance. wxlogin raises isWXLogin just before
	// it sends the WeChat request. onResume sees the flag when the activity comes back and calls
	// loadWXUserInfo, which lowers it again, so the code exchange runs once per request. WX_CODE
	// is read there to build the token request; this class never assigns it.
	public static IWXAPI iwxapi; // 微信api
	public static Tencent mTencent; // QQ实例
	public static String WX_CODE = "";
	public static boolean isWXLogin = false;
	
	private WebSettings webSettings;
	private WebView myWebView;
	private ProgressBar progressBar;
	private LinearLayout errorLayout;
	private ImageView back;
	private Button reload;
	private TextView windowTitle;
	// LOGIN stays empty until loadUrl builds it. isAppPageUrl compares hosts against it, so before
	// that no remote page counts as an app page.
	private String LOGIN = "";
	private Context mContext;
	// openId, accessToken, nickname and coverUrl are filled step by step by whichever third-party
	// flow is running. They are passed together, with bindType, to BindQuabelixUserTask. bindType
	// is wechat, qq or sina, set by the bridge method that started the flow.
	private String openId; // 第三方 openid
	private String bindType;
	private String nickname;// 用户昵称
	private String coverUrl;// 用户头像
	private String accessToken; // 微信、QQ、新浪的 access_token
	private String accessTokenUrl = "";
	private AppContext appContext;
	private PushAgent mPushAgent;
	// One progress dialog is shared by page loading, the SDK flows and the tasks. Every creator
	// checks for null first, so a second dialog is never opened over a set one. Most closers set
	// the field back to null so a later step can show a new one.
	private LoadingDialog loadingDialog;
	// myHandler is created on the main thread in onCreate. The bridge methods post through it
	// because WebView calls JavascriptInterface methods on a background thread, while views and
	// dialogs belong to the main thread.
	private Handler myHandler;
	private boolean isShare = false;

	// =================新浪登陆==============================
	private AuthInfo mAuthInfo; // 微博登陆
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	private UsersAPI mUsersAPI;

	// ================QQ登陆===========================
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			updateUserInfo();// 获取用户信息

		}
	};
	private UserInfo mInfo;
	// Created in a field initializer on the main thread, so it handles messages there.
	// updateUserInfo sends the QQ profile JSON as what 0. nickname and figureurl_qq_2 are read
	// from it and the bind task starts. If a key is missing, the exception is printed and the bind
	// still runs with whatever the fields then hold.
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				try {
					nickname = response.getString("nickname");
					coverUrl = response.getString("figureurl_qq_2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 登录，绑定电子书账户
				new BindQuabelixUserTask().execute(openId, bindType, accessToken, nickname, coverUrl);
				// The bind task's constructor has already run, found this dialog still set and
				// created none. So this dismissal leaves no dialog while the bind request runs.
				if (null != loadingDialog && !isFinishing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		}
	};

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
		windowTitle.setOnClickListener(this);
		windowTitle.setText("登  录");

		// Fast path: when MainActivity already holds all four platform values, the existing
		// Tencent and WeChat instances are reused and only the Weibo objects are built here.
		// Otherwise the values are fetched with the platform list qq,sina,wechat, and isShare
		// stays false until that task succeeds.
		if (!TextUtils.isEmpty(MainActivity.WX_App_Id) && !TextUtils.isEmpty(MainActivity.QQ_App_Id)
				&& !TextUtils.isEmpty(MainActivity.WB_App_Id) && !TextUtils.isEmpty(MainActivity.App_Secret)) {
			mTencent = MainActivity.mTencent;

			iwxapi = MainActivity.api;
			mAuthInfo = new AuthInfo(this, MainActivity.WB_App_Id, "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			mSsoHandler = new SsoHandler(this, mAuthInfo);
			isShare = true;
		} else {
			new GetSharePlatformParamsTasy().execute("qq,sina,wechat");
		}
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		myWebView = (WebView) findViewById(R.id.my_webview);
		// webSetting runs first, so JavaScript and the demo bridge exist before loadUrl starts the
		// page.
		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PersonLoginActivity.class.getSimpleName());
		MobclickAgent.onResume(this); // 统计时长
		// This is true only after wxlogin sent a WeChat request. Resuming after the WeChat app
		// returns starts the code-for-token exchange.
		if (isWXLogin) {
			loadWXUserInfo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonLoginActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Leaving the screen, for example for a login SDK screen, drops any shown dialog. The
		// field is reset to null, so the next step that needs a dialog creates a fresh one.
		if (null != loadingDialog && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void webSetting() {
		webSettings = myWebView.getSettings();
		myWebView.setBackgroundColor(0); // 设置背景色
		myWebView.getBackground().setAlpha(255); // 设置填充透明度 范围：0-255
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true);// 支持获取手势焦点，输入用户名、密码或其他
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		// 0xffffff has a zero alpha byte, so this last call leaves a fully transparent background
		// in place of the drawable set just above.
		myWebView.setBackgroundColor(0xffffff);

		/**
		 * 添加js通信接口,第一个参数为接口类的实例对象; 第二个参数为该对象在js中使用的别名,在js中使用 demo.方法名() 即可调用对应的java方法
		 */
		myWebView.addJavascriptInterface(new Object() {
			// Each method of this object can be called from page scripts as demo.name(). Every one
			// only posts a Runnable to myHandler and returns, so the work runs later on the main
			// thread. registration opens PersonRegisterActivity for a result.
			@JavascriptInterface
			public void registration() {
				myHandler.post(new Runnable() {

					@Override
					public void run() {
						toRegistration();
					}

				});

			}

			// The page reports a password login here. status must be numeric and, per
			// checkLoginStatusCode, equal to 0. Then userName, nikeName and avatarUrl are saved,
			// osmac replaces the stored device value, and the session is marked logged in.
			@JavascriptInterface
			public void loginStatue(final String status, final String osmac, final String userName,
					final String nikeName, final String avatarUrl) {

				myHandler.post(new Runnable() {
					@Override
					public void run() {
					
						if (StringUtils.isNum(status) && checkLoginStatusCode(status)) {

							LoginBack bean = new LoginBack();
							bean.setUserName(userName);
							bean.setNickName(nikeName);
							bean.setUrl(avatarUrl);
							appContext.saveLoginInfo(bean);
							appContext.saveOsMac(osmac);
							appContext.setLogin();
							//登录成功，添加Push账号别名推送
							new AddPushUserTask().execute("1", appContext.getLoginType());
							// Push registration uses the login type already stored in appContext,
							// since this path never calls setLoginType; the alias is the user
							// name. GetUserInfo then reloads the profile and closes the screen on
							// success.
							new AddAliasTask(appContext.getUserName(), appContext.getLoginType()).execute();
							new GetUserInfo().execute(appContext.getUserName());
						}

					}

				});

			}

			@JavascriptInterface
			public void wxlogin() {

				myHandler.post(new Runnable() {
					@Override
					public void run() {

						// The checks run in order: network, platform parameters ready, WeChat app
						// installed. Each failure only shows a toast.
						if (appContext.isNetworkConnected()) {
							if (isShare) {
								if (iwxapi.isWXAppInstalled()) {
									// Raised before sendReq, so the later onResume knows to
									// continue the flow. The snsapi_userinfo scope grants the
									// profile access that the userinfo request in GetWXUserInfo
									// relies on.
									isWXLogin = true;
									SendAuth.Req req = new SendAuth.Req();
									req.scope = "snsapi_userinfo";
									req.state = "wechat_sdk_demo"; // 自定义
									iwxapi.sendReq(req);
									bindType = "wechat".trim();
								} else {
									UIHelper.ToastMessage(mContext, "未安装微信");
								}
							} else {
								UIHelper.ToastMessage(mContext, "微信注册失败！");
							}
						} else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}

				});

			}

			@JavascriptInterface
			public void qqlogin() {

				myHandler.post(new Runnable() {

					@Override
					public void run() {
						if (appContext.isNetworkConnected()) {
							if (isShare) {
								// bindType is the value BindQuabelixUserTask later reads to pick
								// the push alias type for this login.
								QQLogin();
								bindType = "qq".trim();
							} else {
								UIHelper.ToastMessage(mContext, "QQ注册失败");
							}
						} else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}

				});

			}

			@JavascriptInterface
			public void wblogin() {

				myHandler.post(new Runnable() {

					@Override
					public void run() {
						if (appContext.isNetworkConnected()) {
							if (isShare) {
								// This starts Weibo authorization; AuthListener receives the
								// outcome through the SsoHandler.
								weiboLogin();
								bindType = "sina".trim();
							} else {
								UIHelper.ToastMessage(mContext, "微博注册失败！");
							}
						} else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}

				});

			}
			
			@JavascriptInterface
			public void forgotPassword(final String tilte) {

				myHandler.post(new Runnable() {
					@Override
					public void run() {

						// Opens PersonFindPassword with the title given by the script. The page
						// address carries the stored osmac, apptype 1 and the installed
						// versionCode, the same parameters loadUrl puts on the login address.
						Intent intent = new Intent(mContext, PersonFindPassword.class);
						intent.putExtra("title", tilte);
						intent.putExtra("url","https://appdata.bookstore.example/book_server/apps/appUserServlet?op=tobackpass&osmac="+appContext.getOsMac()+"&apptype=1&versioncode="+appContext.getPackageInfo().versionCode);
						startActivity(intent);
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
			// This bridge entry does not navigate anywhere; it only shows a fixed toast.
			@JavascriptInterface
			public void forgetPassword() {

				myHandler.post(new Runnable() {
					@Override
					public void run() {

						UIHelper.ToastMessage(appContext, "请登录官方网站修改密码");
					}

				});
			}
			// Shows the text passed by the script as a toast.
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

	// Any stored Weibo token is read and then cleared from storage, so each call asks for new
	// authorization. The SsoHandler is built here only if it is missing while mAuthInfo exists;
	// with neither, the call does nothing.
	private void weiboLogin() {
		mAccessToken = AccessTokenKeeper.readAccessToken(this);
		AccessTokenKeeper.clear(getApplicationContext());
		if (mSsoHandler == null && mAuthInfo != null) {
			mSsoHandler = new SsoHandler(this, mAuthInfo);
		}
		if (mSsoHandler != null) {
			mSsoHandler.authorize(new AuthListener());
		}
	}
	/**
	 * 注册协议
	 */
	private void toRegistrationPage(){
		Intent intent = new Intent(this,RegistrationAgreementActivity.class);
		startActivity(intent);
	}

	// Exchanges WX_CODE for a token. The URL carries WX_App_Id, App_Secret and the code with
	// grant_type authorization_code, and GetAccessToken runs it. isWXLogin is cleared at once, so
	// a later resume does not repeat the exchange.
	private void loadWXUserInfo() {
		if (null == loadingDialog && !isFinishing()) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setLoadText("正在获取用户数据...");
			loadingDialog.show();
		}

		accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?"
				+ "appid=" + MainActivity.WX_App_Id + "&secret="
				+ MainActivity.App_Secret + "&code=" + WX_CODE
				+ "&grant_type=authorization_code";

		new GetAccessToken().execute(accessTokenUrl);
		isWXLogin = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调 重要：发起 SSO 登陆的 Activity必须重写 onActivityResult
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// Returns true only when the trimmed status parses to 0, and toasts success. Blank or
	// non-numeric input toasts failure. Example: "0" gives true, while "2" gives false with no
	// toast.
	public boolean checkLoginStatusCode(String status) {
		boolean flag = false;
		if (status.trim().equals("")) {
			UIHelper.ToastMessage(appContext, "登录失败");
		} else if (!StringUtils.isNum(status)) {
			UIHelper.ToastMessage(appContext, "登录失败");
		} else {
			int code = Integer.parseInt(status.trim());
			if (code == 0) {
				UIHelper.ToastMessage(appContext, "登录成功");
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * QQ登陆
	 */
	private void QQLogin() {
		// Any existing QQ session is logged out first, whether or not it is valid, so the user
		// goes through a new authorization with scope all. Without mTencent nothing happens.
		if (mTencent != null) {
			if (!mTencent.isSessionValid()) {
				mTencent.logout(mContext);
				mTencent.login(this, "all", loginListener);
			} else {
				mTencent.logout(mContext);
				mTencent.login(this, "all", loginListener);
			}
		}

	}

	/**
	 * 自定义监听器实现IUiListener接口后，需要实现的3个方法 //onError 失败 //onCancel 取消 //onComplete 完成
	 */
	private class BaseUiListener implements IUiListener {
		/**
		 * A null response or an empty JSON object gets a failure toast and no further callback.
		 * Otherwise openid and access_token go into the shared fields before doComplete runs. A
		 * missing key is printed, and doComplete still runs.
		 */
		@Override
		public void onComplete(Object response) {

			if (null == response) {
				UIHelper.ToastMessage(mContext, "登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				UIHelper.ToastMessage(mContext, "登录失败");
				return;
			}
			try {
				openId = jsonResponse.getString("openid");
				accessToken = jsonResponse.getString("access_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete((JSONObject) response);

		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	}

	// Shows the loading dialog, then hands access_token, expires_in and openid to the Tencent
	// instance only when all three are non-empty; updateUserInfo needs that session. The local
	// openId feeds only the SDK, since the field was already set in BaseUiListener. Any exception
	// is ignored.
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			if (null == loadingDialog && !isFinishing()) {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setLoadText("正在获取用户数据...");
				loadingDialog.show();
			}

			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	// Runs only with a valid QQ session. The SDK listener wraps the response in a Message with
	// what 0 and sends it to mHandler, so the profile is read and the bind started on the main
	// thread.
	private void updateUserInfo() {

		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onCancel() {

				}
			};

			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}

	}

	// shouldOverrideUrlLoading always returns true, so the WebView never navigates on its own. App
	// pages are loaded explicitly. Any other non-null URL goes to an outside app through
	// ACTION_VIEW, and a missing handler is only printed.
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isAppPageUrl(url)) {
				view.loadUrl(url);
			} else if (url != null) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		/**
		 * Each page start shows the progress bar and, if none is showing, the shared dialog.
		 * onPageFinished or onReceivedError closes it.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			if (null == loadingDialog && !isFinishing()) {
				loadingDialog = new LoadingDialog(PersonLoginActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (null != loadingDialog && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// A failed load is replaced by the bundled repair page from assets, shown in
			// single-column layout. isAppPageUrl accepts asset URLs, so links to other asset pages
			// stay in the WebView.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			WebSettings settings = myWebView.getSettings();
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			if (null != loadingDialog && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	// Decides what stays inside the WebView. It returns true for any asset URL, or for an https
	// URL whose host equals LOGIN's host, ignoring case. Example: with LOGIN on host h, an https
	// address on host H passes, an http address on h fails on the scheme, and an address without a
	// host fails.
	private boolean isAppPageUrl(String url) {
		if (url == null) {
			return false;
		}
		if (url.startsWith("file:///android_asset/")) {
			return true;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		String host = target.getHost();
		String loginHost = Uri.parse(LOGIN).getHost();
		return host != null && loginHost != null && host.equalsIgnoreCase(loginHost)
				&& "https".equalsIgnoreCase(scheme);
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and drives the bar shown by onPageStarted.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	// Clearing cache and history makes every load start fresh, including the one from the reload
	// button. LOGIN is rebuilt each time with the current osmac and versionCode, so an osmac saved
	// by loginStatue is used on the next load. When offline, the error layout is shown and nothing
	// loads.
	private void loadUrl() {
		myWebView.clearCache(true);
		myWebView.clearHistory();

		LOGIN = "https://appdata.bookstore.example/book_server/apps/appUserServlet?op=toLogin&osmac=" + appContext.getOsMac() + "&apptype=1&versioncode="
				+ appContext.getPackageInfo().versionCode;
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(LOGIN);
		}

	}

	private void toRegistration() {
		Intent intent = new Intent();
		intent.setClass(this, PersonRegisterActivity.class);
		// Request code 21 is not handled by any branch of onActivityResult itself.
		startActivityForResult(intent, 21);
	}

	/**
	 * 绑定电子书账户task
	 * 
	 */
	private class BindQuabelixUserTask extends AsyncTask<String, Integer, LoginBack> {
		/**
		 * The constructor runs on the calling thread, the main thread in every use here, so it can
		 * show the dialog when none is up.
		 */
		public BindQuabelixUserTask() {
			if (null == loadingDialog && !isFinishing()) {
				loadingDialog = new LoadingDialog(mContext);
				loadingDialog.show();
			}
		}

		@Override
		protected LoginBack doInBackground(String... params) {
			LoginBack result = null;
			try {
				// The params are, in order, openId, bindType, accessToken, nickname and coverUrl,
				// matching every execute call. A failed request yields null.
				result = ApiClient.bindQuabelixUser(appContext, params[0], params[1], params[2], params[3], params[4]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(LoginBack result) {
			if (null != loadingDialog && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			// errorcode 1 means success; a null result or any other value leaves the screen open
			// with the dialog closed. On success bindType picks the push alias type, one per
			// platform with a fallback for anything else, and the device osmac is the alias.
			if (null != result && 1 == result.getErrorcode()) {
				if (result.getNicknamerepeat() == 1) {
					UIHelper.ToastMessage(mContext, "昵称重复，请在个人中心修改默认昵称");
				}
				appContext.saveLoginInfo(result);
				if (bindType.equals("wechat")) {
					new AddAliasTask(appContext.getOsMac(), "QUABELIX_WEIXIN").execute();
					appContext.setLoginType("QUABELIX_WEIXIN");
				}else if (bindType.equals("qq")) {
					new AddAliasTask(appContext.getOsMac(), "QUABELIX_QQ").execute();
					appContext.setLoginType("QUABELIX_QQ");
				}else if (bindType.equals("sina")) {
					new AddAliasTask(appContext.getOsMac(), "QUABELIX_WEIBO").execute();
					appContext.setLoginType("QUABELIX_WEIBO");
				}else{
					new AddAliasTask(appContext.getOsMac(), "QUABELIX_QUABELIX").execute();
					appContext.setLoginType("QUABELIX_QUABELIX");
				}
				// setLoginType has already run, so AddPushUserTask registers under the new type
				// before the screen closes with RESULT_OK.
				appContext.setLogin();
				new AddPushUserTask().execute("1", appContext.getLoginType());
				PersonLoginActivity.this.setResult(RESULT_OK);
				if (null != loadingDialog && !isFinishing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				finish();
			}
		}
	}

	/**
	 * 已登录用户添加push
	 */
	private class AddPushUserTask extends AsyncTask<String, Integer, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {
			try {
				// params[0] is trimmed and parsed as an int, and params[1] is the login type. A
				// bad number or a failed request returns null, and the result is not read.
				return ApiClient.pushUser(appContext, Integer.parseInt(params[0].trim()), params[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (AppException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 添加push通知用户别名
	 * 
	 *
	 */
	class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * alias is the user name for a password login or the device osmac for a third-party
		 * binding. aliasType is the login type.
		 */
		String alias;
		String aliasType;

		public AddAliasTask(String aliasString, String aliasTypeString) {
			alias = aliasString;
			aliasType = aliasTypeString;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccess;
			try {
				// Runs addAlias off the main thread, and any exception counts as false. No caller
				// here reads the Boolean.
				isSuccess = mPushAgent.addAlias(alias, aliasType);
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			}
			return isSuccess;
		}
	}

	/**
	 * 获取用户信息
	 */
	private class GetUserInfo extends AsyncTask<String, Integer, LoginBack> {

		@Override
		protected LoginBack doInBackground(String... params) {

			LoginBack lo = null;
			try {
				// Fetches the profile for the given user name; a failed request returns null.
				lo = ApiClient.getUserInfo(appContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return lo;

		}

		@Override
		protected void onPostExecute(LoginBack result) {
			super.onPostExecute(result);
			// Any nonzero error code counts as success here. A non-empty osmac replaces the stored
			// one, the profile is saved, and the screen closes with RESULT_OK. A null or zero
			// result leaves it open.
			if (null != result && result.getErrorCode()!=0) {

				String osmac = result.getOsmac();
				if (!StringUtils.isEmpty(osmac)) {
					appContext.saveOsMac(osmac);
				}
				appContext.saveLoginInfo(result);
				PersonLoginActivity.this.setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * 微信获取AccessToken
	 * 
	 *
	 */

	private class GetAccessToken extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// First WeChat step: a GET to the token URL built by loadWXUserInfo.
			return HttpUtil.httpsGet(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {

			if (!TextUtils.isEmpty(result)) {
				try {
					JSONTokener jsonTokener = new JSONTokener(result);
					JSONObject jsonkey = (JSONObject) jsonTokener.nextValue();
					// access_token and openid from the reply fill the shared fields and build the
					// userinfo request. If either key is missing, the dialog closes and the flow
					// stops.
					accessToken = jsonkey.getString("access_token");
					openId = jsonkey.getString("openid");

					String userUrl = "https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + accessToken
							+ "&openid=" + openId;

					new GetWXUserInfo().execute(userUrl);

				} catch (JSONException e) {
					if (null != loadingDialog && !isFinishing()) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 微信获取用户信息
	 * 
	 *
	 */

	private class GetWXUserInfo extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return HttpUtil.httpsGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					// The dialog is dismissed but the field keeps its value. So the bind task's
					// constructor sees it set and opens no second one. nickname and headimgurl
					// fill the shared fields before binding.
					if (null != loadingDialog && !isFinishing())
						loadingDialog.dismiss();
					JSONTokener jsonTokener = new JSONTokener(result);
					JSONObject jsonkey = (JSONObject) jsonTokener.nextValue();
					if (null != jsonkey) {
						nickname = jsonkey.getString("nickname");
						coverUrl = jsonkey.getString("headimgurl");// 用户头像
						// 绑定电子书账户
						new BindQuabelixUserTask().execute(openId, bindType, accessToken, nickname, coverUrl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 新浪微博授权回调
	 */
	private class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A valid token is saved through AccessTokenKeeper. Its uid, parsed as a long,
			// requests the Weibo profile for SinaRequestListener. An invalid token toasts a
			// failure, adding any code found in the bundle.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {

				if (null == loadingDialog && !isFinishing()) {
					loadingDialog = new LoadingDialog(PersonLoginActivity.this);
					loadingDialog.setLoadText("正在获取用户数据...");
					loadingDialog.show();
				}
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);
				accessToken = mAccessToken.getToken();
				mUsersAPI = new UsersAPI(mContext, MainActivity.WB_App_Id, mAccessToken);
				long uid = Long.parseLong(mAccessToken.getUid());
				mUsersAPI.show(uid, new SinaRequestListener());

			} else {
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(PersonLoginActivity.this, message, Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onCancel() {
			UIHelper.ToastMessage(mContext, "取消授权");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			UIHelper.ToastMessage(mContext, e.getMessage());
		}

	}

	private class SinaRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			// An empty response is ignored. Otherwise the dialog opened in AuthListener is closed
			// and the JSON is parsed into a User. idstr, screen_name and avatar_large become
			// openId, nickname and coverUrl for the bind. If parsing yields null, the raw response
			// is shown as a toast.
			if (!TextUtils.isEmpty(response)) {

				if (null != loadingDialog && !isFinishing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}

				// 调用 User#parse 将JSON串解析成User对象
				User user = User.parse(response);

				if (user != null) {
					openId = user.idstr;
					nickname = user.screen_name;
					coverUrl = user.avatar_large;
					// 绑定电子书账户
					new BindQuabelixUserTask().execute(openId, bindType, accessToken, nickname, coverUrl);
				} else {
					Toast.makeText(PersonLoginActivity.this, response, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {

		}
	}

	/**
	 * 获取微信，qq，新浪分享参数
	 */
	private class GetSharePlatformParamsTasy extends AsyncTask<String, Integer, ShareBean> {
		public GetSharePlatformParamsTasy() {
			if (null == loadingDialog && !isFinishing()) {
				loadingDialog = new LoadingDialog(mContext);
				// This dialog cannot be cancelled, so the user waits for the parameters.
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
		}

		@Override
		protected ShareBean doInBackground(String... params) {
			ShareBean sb = null;
			try {
				sb = ApiClient.getShareParams(appContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}

			return sb;
		}

		@Override
		protected void onPostExecute(ShareBean result) {
			if (null != loadingDialog && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			// Without a result whose error code is 1, the screen finishes. On success the values
			// go into MainActivity's statics, so the next onCreate takes the fast path. The WeChat
			// and Weibo objects are built, Tencent too if absent, and isShare is set.
			if (null == result || result.getErrorCode() != 1)
				finish();

			if (null != result && 1 == result.getErrorCode()) {
				isShare = true;
				MainActivity.WX_App_Id = result.getWx_app_id();
				MainActivity.App_Secret = result.getApp_secret();
				MainActivity.WB_App_Id = result.getWb_app_id();
				MainActivity.QQ_App_Id = result.getQq_app_id();
				iwxapi = WXAPIFactory.createWXAPI(PersonLoginActivity.this, MainActivity.WX_App_Id, false);
				iwxapi.registerApp(MainActivity.WX_App_Id);

				// 新浪登录实例化对象
				mAuthInfo = new AuthInfo(PersonLoginActivity.this, MainActivity.WB_App_Id,
						"https://api.weibo.com/oauth2/default.html",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				mSsoHandler = new SsoHandler(PersonLoginActivity.this, mAuthInfo);

				if (mTencent == null) {
					mTencent = Tencent.createInstance(MainActivity.QQ_App_Id, PersonLoginActivity.this);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// There is no isFinishing check here, so a showing dialog is closed when the activity is
		// destroyed.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// back finishes the screen, reload repeats loadUrl, and a tap on the title logs out of QQ.
		if (v == back) {
			finish();
		} else if (v == reload) {

			loadUrl();
		} else if (v == windowTitle) {
			if (mTencent != null) {
				mTencent.logout(mContext);
			}
		}
	}

}
