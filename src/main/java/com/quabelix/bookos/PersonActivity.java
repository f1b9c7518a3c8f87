/*
 * Builds a personal-center screen as an embeddable view: a WebView inside a pull-to-refresh
 * container loads a server page whose URL carries the stored osmac and the app version code. Page
 * script calls methods on a JavaScript bridge named "demo". Each bridge method posts to a Handler,
 * which then opens recharge, record, book-detail, recommend, monthly, settings, signature or login
 * screens, or runs logout. Logout chains background tasks that unregister push state, then fetches
 * a fresh osmac and reloads the page. The static URL fields are shared by every instance and are
 * rebuilt just before each use.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quabelix.bean.ResponseResult;
import com.quabelix.bean.SystemKey;
import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bkshop.activity.BookRecommendActivity;
import com.quabelix.bkshop.activity.MyMonthlyActivity;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UIHelper;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.person.activity.PersonInfoSettingActivity;
import com.quabelix.person.activity.PersonLoginActivity;
import com.quabelix.person.activity.PersonRecordActivity;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.umeng.message.PushAgent;

/**
 * Although it extends Activity, it is set up through the two-argument constructor, which inflates
 * its own layout; callers embed getLayoutView() and call refreshData() to reload.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PersonActivity extends Activity implements View.OnClickListener {
	private AppContext appContext;
	private PullToRefreshWebView pullToRefreshWebView;
	private Button reload;
	private Context mContext;
	private LinearLayout errorLayout;
	private ProgressBar progressBar;
	private WebView mWebView;
	private WebSettings webSettings;
	/**
	 * Each of these static URLs is rebuilt from the current osmac and version code right before it
	 * is loaded, so an osmac saved after logout takes effect on the next load.
	 */
	private static String PERSON_WEN;
	private static String PERSON_WEN_RECHARGE_RECODE;
	private static String PERSON_WEN_CONSUMER_RECODE;
	private static String PERSON_WEN_MY_REVIEWS;
	private static String PERSON_WEN_MY_PRIVATE_LETTER;
	private LayoutInflater inflater;
	private View layout;
	private Handler myHandler;
	private PushAgent mPushAgent;
	
	public PersonActivity(Context context, AppContext appContext) {
		mContext = context;
		this.appContext=appContext;
		inflater = LayoutInflater.from(context);
		// The layout must be inflated before initView, because initView looks up every widget
		// inside it and ends with the first loadWeb.
		layout = inflater.inflate(R.layout.activity_container, null);
		initView();
	}

	public PersonActivity() {
		
	}

	public View getLayoutView() {
		return layout;
	}

	public void refreshData() {
		loadWeb();
	}

	private void initView() {
		// This push agent instance is the one ClearAliasTask later uses to remove the alias on
		// logout.
		mPushAgent = PushAgent.getInstance(mContext);
		// The Handler is bound to the thread that constructs this object. Bridge methods are
		// invoked by the WebView off the UI thread, so they post here before touching views or
		// starting activities.
		myHandler = new Handler();
		progressBar = (ProgressBar) layout.findViewById(R.id.web_progressbar);
		errorLayout = (LinearLayout) layout.findViewById(R.id.view_load_fail);
		reload = (Button) layout.findViewById(R.id.reload);
		reload.setOnClickListener(this);
		pullToRefreshWebView = (PullToRefreshWebView) layout
				.findViewById(R.id.pull_refrese_webview);
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// Clearing the cache forces the refresh to refetch the page, and clearing
						// history stops Back from returning to pages loaded before the refresh.
						mWebView.clearCache(true);
						mWebView.clearHistory();
						loadWeb();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}
				});
		// The WebView belongs to the pull-to-refresh widget; its settings and clients are applied
		// before loadWeb so the first load already uses them.
		mWebView = pullToRefreshWebView.getRefreshableView();
		webSetting();
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyChormeClient());
		loadWeb();
	}

	private void webSetting() {

		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript must be on both for the page itself and for the "demo" bridge registered
		// below.
		webSettings.setJavaScriptEnabled(true);
		mWebView.setFocusable(true);
		mWebView.setBackgroundResource(R.drawable.webview_bg);
		// setBackgroundColor replaces the drawable set just above; with alpha 0x00 the background
		// ends up fully transparent.
		mWebView.setBackgroundColor(0x00ffffff);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Page script reaches these methods as demo.<name>(...), for example
		// demo.bookDetail("1024").
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void rechargePage() {
				// 直接可以在线充值 不用判断是否登录
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toBuyWayActivity();
					}
				});
			}

			@JavascriptInterface
			public void rarticipate() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						UIHelper.ToastMessage(appContext, "请先登录");
					}
				});
			}

			@JavascriptInterface
			public void recommendBook(final String title,
					final String recommendurl) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toRecommendBook(title, recommendurl);
					}
				});
			}

			@JavascriptInterface
			public void userCancellation() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						userLogOut();
					}
				});
			}

			@JavascriptInterface
			public void userLogin() {
				
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						login();
					}
				});
			}

			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Ids that fail StringUtils.isNum are dropped without feedback; "1024"
						// opens the detail page with bookid 1024.
						if (StringUtils.isNum(articleid)) {
							toBookDetail(Integer.parseInt(articleid));
						}
					}
				});
			}

			@JavascriptInterface
			public void accountInformation(final String text, final String url) {
				
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						presonRecode(text, "https://data.bookapp.example" + url);
					}
				});

			}

			@JavascriptInterface
			public void rechargeRecode(final String text) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Each record method builds its own URL, differing only in the op value,
						// and stores it in its own static field before opening
						// PersonRecordActivity.
						PERSON_WEN_RECHARGE_RECODE = "https://data.bookapp.example"
								+ "/book_server/apps/appUserServlet?op=toMyRecharge&osmac="
								+ appContext.getOsMac()
								+ "&versioncode="
								+ appContext.getPackageInfo().versionCode;
						presonRecode(text, PERSON_WEN_RECHARGE_RECODE);
					}
				});
			}

			@JavascriptInterface
			public void consumerRecode(final String text) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						PERSON_WEN_CONSUMER_RECODE = "https://data.bookapp.example"
								+ "/book_server/apps/appUserServlet?op=toMyRecode&osmac="
								+ appContext.getOsMac()
								+ "&versioncode="
								+ appContext.getPackageInfo().versionCode;
						presonRecode(text, PERSON_WEN_CONSUMER_RECODE);
					}
				});
			}

			@JavascriptInterface
			public void myReviews(final String text) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						PERSON_WEN_MY_REVIEWS = "https://data.bookapp.example"
								+ "/book_server/apps/appUserServlet?op=toMyComment&osmac="
								+ appContext.getOsMac()
								+ "&versioncode="
								+ appContext.getPackageInfo().versionCode;
						presonRecode(text, PERSON_WEN_MY_REVIEWS);

					}
				});
			}

			@JavascriptInterface
			public void myPrivateLetter(final String text) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						PERSON_WEN_MY_PRIVATE_LETTER = "https://data.bookapp.example"
								+ "/book_server/apps/appUserServlet?op=getMess&osmac="
								+ appContext.getOsMac()
								+ "&versioncode="
								+ appContext.getPackageInfo().versionCode;
						presonRecode(text, PERSON_WEN_MY_PRIVATE_LETTER);
					}
				});
			}

			@JavascriptInterface
			public void personSetting(final String text) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toPersonSetting();
					}
				});
			}

			@JavascriptInterface
			public void myMonthly(final String title, final String monthlyUrl) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toMonthlyActivity(title, monthlyUrl);
					}
				});
			}

			@JavascriptInterface
			public void toSignature() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(mContext,SignatureActivity.class);
						mContext.startActivity(intent);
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

	/**
	 * 加载个人信息(包含判断个人信息登录等..)
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadWeb() {
		// Only this URL adds apptype=1; osmac is read fresh on each call, so a value saved by
		// GetUserInfo is picked up here.
		PERSON_WEN = "https://data.bookapp.example"
				+ "/book_server/apps/appUserServlet?op=showInitUser&osmac="
				+ appContext.getOsMac() + "&versioncode="
				+ appContext.getPackageInfo().versionCode+"&apptype=1";
		// When offline, nothing is loaded. The error layout is shown and the pull refresh is ended
		// so the spinner does not hang, and a network toast is shown.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			pullToRefreshWebView.onPullDownRefreshComplete();
			UIHelper.toastNetErrorMsg(appContext);
		} else {
			mWebView.loadUrl(PERSON_WEN);
		}
	}

	/**
	 * 在线充值
	 */
	private void toBuyWayActivity() {
		Intent intent = new Intent(mContext, BuyWapActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 我的月票
	 */
	private void toMonthlyActivity(String tilte, String monthlyUrl) {
		Intent intent = new Intent(mContext, MyMonthlyActivity.class);
		intent.putExtra("title", tilte);
		// Version code and osmac are joined with "&", so monthlyUrl needs its own "?" query for
		// the result to be a well-formed query string.
		intent.putExtra("mdUrl", "https://data.bookapp.example" + monthlyUrl
				+ "&versioncode="
				+ appContext.getPackageInfo().versionCode + "&osmac="
				+ appContext.getOsMac());
		mContext.startActivity(intent);
	}

	/**
	 * 个人设置跳转
	 */
	private void toPersonSetting() {
		Intent intent = new Intent();
		intent.putExtra("title", "个人设置");
		intent.setClass(mContext, PersonInfoSettingActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 注销用户
	 */
	private void userLogOut() {
		// User name and login type are read for these tasks before logOut runs. The push update
		// passes "0" as its numeric argument, and both tasks run in the background without
		// waiting.
		new AddPushUserTask()
				.execute(new String[] { "0", appContext.getLoginType() });
		new ClearAliasTask(appContext.getUserName(), appContext.getLoginType())
				.execute();
		appContext.logOut();
		Intent intent = new Intent();
		// The "open_navigation" broadcast with event 5 is sent after logOut, so receivers see the
		// logged-out state.
		intent.putExtra("event", 5);
		intent.setAction("open_navigation");
		mContext.sendBroadcast(intent);
		// 注销后重新获取osmac并刷新页面
		new GetUserInfo().execute(0);
	}

	private void login( ) {

		Intent intent = new Intent();
		intent.setClass(mContext, PersonLoginActivity.class);
		mContext.startActivity(intent);
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 21 returning RESULT_OK triggers a reload; other results are ignored.
		if (requestCode == 21 && resultCode == RESULT_OK) {
			loadWeb();
		}
	}

	/**
	 * 跳转详情页面
	 */
	private void toBookDetail(int articleid) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		intent.putExtra("bookid", articleid);
		mContext.startActivity(intent);
	}

	/**
	 * 消费记录 充值记录 我的点评 个人信息
	 * */
	private void presonRecode(String title, String url) {

		Intent intent = new Intent(mContext, PersonRecordActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	/**
	 * 去推荐
	 * */
	private void toRecommendBook(String title, String recommendurl) {
		Intent intent = new Intent(mContext, BookRecommendActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("recommendurl", "https://data.bookapp.example" + recommendurl
				+ "&versioncode=" + appContext.getPackageInfo().versionCode);
		mContext.startActivity(intent);
	}

	/**
	 * 设置更新时间
	 */
	private void setLastUpdateTime() {
		// The label shows the time of the last finished page load; it is called from
		// onPageFinished.
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True means the key is consumed. Back calls UIHelper.Exit, Menu returns false so it is
		// not handled, Search is swallowed, and all other keys go to the superclass.
		boolean re = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (mContext != null) {
				UIHelper.Exit(mContext);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			re = false;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			break;
		default:
			re = super.onKeyDown(keyCode, event);
			break;
		}
		return re;
	}

	@Override
	public void onClick(View v) {
		// The reload button sits in the error layout and retries the same load path used at
		// startup.
		if (v == reload) {
			loadWeb();
		}
	}


	/**
	 * 更新 osmac
	 */
	private class GetUserInfo extends AsyncTask<Integer, Integer, SystemKey> {

		@Override
		protected SystemKey doInBackground(Integer... params) {
			SystemKey t;
			{
				try {
					// On AppException the key is null, and onPostExecute treats that as nothing to
					// save.
					t = ApiClient.getIndentyKey(appContext, 0);
				} catch (AppException e) {
					t = null;
					e.printStackTrace();
				}
			}
			return t;
		}

		@Override
		protected void onPostExecute(SystemKey result) {

			super.onPostExecute(result);
			// The osmac is saved only when a key came back with a non-empty id; otherwise the
			// stored osmac is kept.
			if (result != null) {
				String osmac = result.getIndentyID();
				if (!StringUtils.isEmpty(osmac)) {
					appContext.saveOsMac(osmac);
				}
			}
			loadWeb();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true, so the WebView never navigates on its own. App pages are loaded
			// here explicitly; any other URL goes to an external app via ACTION_VIEW, and if no
			// app handles it the exception is caught and nothing happens.
			if (isAppPage(url)) {
				view.loadUrl(url);
			} else {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		private boolean isAppPage(String url) {
			if (url == null) {
				return false;
			}
			if (url.startsWith("file:///android_asset/")) {
				return true;
			}
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			return "https".equalsIgnoreCase(scheme)
					&& "data.bookapp.example".equalsIgnoreCase(uri.getHost());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// A finished load ends the pull refresh, hides the error layout and progress bar, and
			// stamps the update time. This also applies after the repair page loads.
			pullToRefreshWebView.onPullDownRefreshComplete();
			pullToRefreshWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime();
		}
 
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On an error the bundled repair page replaces the content, and the single-column
			// layout is applied to it and to later pages.
			mWebView.loadUrl("file:///android_asset/repair/repair.html");
			mWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}

	private class MyChormeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100, matching the bar's default maximum.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {

			return super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		}

		@Override
		public void onCloseWindow(WebView window) {

			super.onCloseWindow(window);
		}
	}

	private class AddPushUserTask extends
			AsyncTask<String, Integer, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult result = null;
			try {
				// params[0] is trimmed, then parsed. A non-numeric value raises
				// NumberFormatException, which is caught, and the task returns null.
				result = ApiClient.pushUser(appContext,
						Integer.parseInt(params[0].trim()), params[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	class ClearAliasTask extends AsyncTask<Void, Void, Boolean> {
		String alias;
		String aliasType;

		public ClearAliasTask(String aliasString, String aliasTypeString) {
			this.alias = aliasString;
			this.aliasType = aliasTypeString;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			try {
				// The alias is removed off the UI thread; any exception leaves the result false.
				b = mPushAgent.removeAlias(alias, aliasType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UIHelper.ToastMessage(mContext,"个人");
	}
}
