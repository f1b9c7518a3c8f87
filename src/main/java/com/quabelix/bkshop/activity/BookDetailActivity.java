/*
 * Shows a book's detail page as a remote web page inside a pull-to-refresh WebView and turns
 * JavaScript calls from that page into native actions such as reading, buying chapters, voting,
 * reviewing, sharing and downloading. The page URL is rebuilt from the current article id, which
 * comes from the launching intent and is replaced when the page asks for another book. Download
 * requests go to a bound service through a Messenger, while a broadcast receiver records the
 * download state that the page later reads back. A background task fetches the book's base info,
 * which enables sharing and is saved locally before a download.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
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

import com.quabelix.bean.BkBaseInfo;
import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bookos.MainActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.BkInfoParse;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkbaseInfo;
import com.quabelix.keep.BuyChapterActivity;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.person.activity.PersonLoginActivity;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.quabelix.read.SReadSrevice;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * @描述：书籍详情页面
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
public class BookDetailActivity extends Activity implements View.OnClickListener {

	private WebView myWebView;
	private ProgressBar progressBar;
	private ImageView back;
	private ImageView shareBook;
	private WebSettings webSettings;
	// Rebuilt on every loadUrl call, so it always reflects the current articleId.
	private String BOOK_DETAIL;
	// Stays 0 when the intent has no "bookid" extra. toBookDetail replaces it, and the JS bridge,
	// jumpPage and the download receiver all read it.
	private int articleId = 0;
	private PullToRefreshWebView pullToRefreshWebView;
	private BroadCastBookDownLoadStatus bookDownLoadStatus;
	// Set to 1 after a matching broadcast with "isUpdate" true and to 0 otherwise. The page
	// receives this value through its wave() function.
	private int downLoadStatus;
	// Built during field initialisation, before onCreate runs. It is used only to store baseInfo
	// before a download.
	private DBBkbaseInfo dbBkbaseInfo = new DBBkbaseInfo(this);
	// Holds the first base-info entry from a successful fetch, or null. The share button is
	// enabled only while this is non-null.
	private BkBaseInfo baseInfo;
	private LinearLayout errorLayout;
	private Button reload;
	private AppContext appContext;
	private Context mContext;
	// Created on the main thread. Bridge methods are called off the main thread, so each one posts
	// its work here before touching views or starting activities.
	private Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_book_detail);
		appContext = (AppContext) getApplication();
		AppManager.getAppManager().addActivity(BookDetailActivity.this);
		PushAgent.getInstance(mContext).onAppStart();
		// The receiver registered here is unregistered in onDestroy, so it updates downLoadStatus
		// for the activity's whole lifetime.
		registerBroadCase();
		myHandler = new Handler();
		articleId = getIntent().getIntExtra("bookid", 0);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		shareBook = (ImageView) findViewById(R.id.share_book);
		// Sharing stays disabled until GetBookBaseInfoTask delivers a usable baseInfo.
		shareBook.setEnabled(false);
		shareBook.setOnClickListener(this);
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refrese_webview);
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// Pulling down reloads the page for the current articleId. Pulling up does
						// nothing.
						loadUrl();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}
				});

		myWebView = pullToRefreshWebView.getRefreshableView();
		// The settings and the "demo" bridge are installed before the first loadUrl, so the first
		// page already runs with JavaScript and the bridge available.
		webSetting();
		loadUrl();
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());
		setLastUpdateTime();
		// Fetches base info for the initial article in the background. The result arrives in
		// onPostExecute on the main thread.
		new GetBookBaseInfoTask().execute(articleId);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Bound in onStart and unbound in onDestroy. mService stays null until onServiceConnected,
		// and during that time downLoadCurBook does nothing.
		bindService(new Intent(BookDetailActivity.this.getApplicationContext(),
				SReadSrevice.class), this.mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the icon that onClick switches to its selected state before opening the share
		// screen.
		shareBook.setImageResource(R.drawable.book_share_unselect);
		MobclickAgent.onPageStart(BookDetailActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookDetailActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
		unregisterReceiver(bookDownLoadStatus);
	}

	/**
	 * @描述: webview settings
	 */
	private void webSetting() {
		webSettings = myWebView.getSettings();
		// Disabling the cache and clearing the cache and history make each load fetch the page
		// from the server.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		myWebView.clearCache(true);
		myWebView.clearHistory();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);// 是否运行JS
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 拖动滚动条
		myWebView.setFocusable(true);// 设置焦点
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00FFFFFF);

		// The page's JavaScript reaches these methods under the name "demo". Each method only
		// posts a Runnable to myHandler, so its work runs on the main thread.
		myWebView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void readBook(final String bookinfo) {
				myHandler.post(new Runnable() {
					public void run() {
						// Each right double quotation mark is replaced with an apostrophe before
						// the string is parsed as JSON.
						BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace(
								"”", "'"));
						BkInfoParse.buyRead(appContext, BookDetailActivity.this, bkInfo);
					}
				});
			}
			
			@JavascriptInterface
			public void loadData(){
				myHandler.post(new Runnable() {
					public void run() {
						// Answers the page by calling its wave() function with the current
						// download state, either 0 or 1.
						myWebView.loadUrl("javascript:wave("+downLoadStatus+")");
					}
				});
			}
			
			@JavascriptInterface
			public void freeRead(final String articleid,final String articlename,final String bookurl) {
				myHandler.post(new Runnable() {
					public void run() {
						BkInfo bkInfo = new BkInfo();
						// The book id comes from the activity's articleId field. The type and flip
						// tag are fixed at 2, and the chapter order is the one stored in
						// ReadSetting for that id.
						bkInfo.setArticleId(articleId);
						bkInfo.setArticleName(articlename);
						bkInfo.setBkbmUrl(bookurl);
						bkInfo.setBkType(2);
						bkInfo.setReadOrder(ReadSetting.getIntance(mContext).getChpOrder(articleId));
						bkInfo.setFlipTag(2);
						BkInfoParse.freeRead(appContext, BookDetailActivity.this, bkInfo);
					}
				});
			}

			@JavascriptInterface
			public void sortBook(final String name) {
				myHandler.post(new Runnable() {
					public void run() {
						Intent intent = new Intent(BookDetailActivity.this,
								BookSortActivity.class);
						intent.putExtra("classTypeName", name);
						startActivity(intent);
					}
				});
			}

			@JavascriptInterface
			public void readNewestChapter(final String articlename,
					final String bookurl, final String chapterOrder,
					final String isPay, final String chapid,
					final String chapmoney) {
				myHandler.post(new Runnable() {
					public void run() {
						BkChipInfo bkChipInfo = new BkChipInfo();
						bkChipInfo.setArticleName(articlename.trim());
						// Each numeric argument must parse as an int after trimming; otherwise
						// Integer.parseInt throws NumberFormatException inside the posted
						// Runnable.
						bkChipInfo.setChiporder(Integer.parseInt(chapterOrder
								.trim()));
						bkChipInfo.setIspay(Integer.parseInt(isPay.trim()));
						bkChipInfo.setChpId(Integer.parseInt(chapid.trim()));
						bkChipInfo.setChpmoney(Integer.parseInt(chapmoney
								.trim()));
						// DownChp fetches the chapter with flip tag 1. It then either opens the
						// purchase screen or starts free reading.
						new DownChp(mContext, articleId, 1, 3, bkChipInfo,
								bookurl).execute(0);
					}
				});
			}

			@JavascriptInterface
			public void freeChapterToRead(final String bookinfo) {
				myHandler.post(new Runnable() {
					public void run() {
						BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace(
								"”", "'"));
						BkInfoParse.chapterToRead(appContext, BookDetailActivity.this, bkInfo);
					}
				});
			}

			@JavascriptInterface
			public void ranking() {
				myHandler.post(new Runnable() {
					public void run() {
						toRanking();
					}
				});
			}

			@JavascriptInterface
			public void completeDirectory(final String newChapOrder) {
				myHandler.post(new Runnable() {
					public void run() {
						openCatalog();
					}
				});
			}

			@JavascriptInterface
			public void rechargePage() {
				myHandler.post(new Runnable() {
					public void run() {
						toBuyWayActivity();
					}
				});
			}

			@JavascriptInterface
			public void toResponseComment(final String title, final String rcUrl) {
				myHandler.post(new Runnable() {
					public void run() {
						Intent intent = new Intent(BookDetailActivity.this,
								ResponseCommentActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("rcUrl", rcUrl);
						// This second put replaces the "rcUrl" extra from the line above. For
						// rcUrl "/c?id=5", the extra becomes the app data host plus
						// "/c?id=5&versioncode=" and the version code, so rcUrl must already
						// contain a query string.
						intent.putExtra("rcUrl", "http://appdata.novelsite.example"
								+ rcUrl
								+ "&versioncode="
								+ appContext.getPackageInfo().versionCode);
						mContext.startActivity(intent);
					}
				});
			}

			@JavascriptInterface
			public void bookReview() {
				myHandler.post(new Runnable() {
					public void run() {
						// Opens the review screen only when a user is logged in; otherwise a toast
						// asks the user to log in.
						if (appContext.isLogin()) {
							toBookReview();
						} else {
							UIHelper.ToastMessage(appContext,"请先登录！");
						
						}
					}
				});
			}

			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					public void run() {
						// Non-numeric ids are ignored. A numeric id switches this page to that
						// book and fetches its base info again.
						if (StringUtils.isNum(articleid)) {
							toBookDetail(Integer.parseInt(articleid));
							new GetBookBaseInfoTask().execute(Integer
									.parseInt(articleid));
						}
					}
				});
			}
			
			@JavascriptInterface
			public void bookReward(final String bookid) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Reward, monthly ticket and recommend ticket share one pattern: check the
						// network, then the login, then open the screen with request code 4, 6 or
						// 5. onActivityResult reloads the page when that screen returns RESULT_OK.
						if (appContext.isNetworkConnected()) {
							if (appContext.isLogin()) {
								jumpPage(BookRewardActivity.class, 4);
							} else {
								login();
							}
						} else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}
				});
			}
			
			@JavascriptInterface
			public void mouthlyTicket(final String bookid){
				myHandler.post(new Runnable() {
					public void run() {
						if (appContext.isNetworkConnected()) {
							if (appContext.isLogin()) {
								jumpPage(BookMonthlyTicketActivity.class, 6);
							} else {
								login();
							}
						} else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}
				});
			}
			
			@JavascriptInterface
			public void RecommendTicket(final String bookid){
				myHandler.post(new Runnable() {
					public void run() {
						if (appContext.isNetworkConnected()) {
							if (appContext.isLogin()) {
								jumpPage(BookRecommendTicketActivity.class, 5);
							} else {
								login();
							}
						} else {
							UIHelper.toastNetErrorMsg(mContext);
						}
					}
				});
			}

			@JavascriptInterface
			public void downLoadCurBook(final String newCpOrder) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						if (appContext.isNetworkConnected()) {
							// A download needs a network connection, a bound service and a
							// logged-in user. When mService is null the call ends without any
							// message.
							if (mService != null) {
								if (appContext.isLogin()) {
									if (baseInfo != null) {
										try {
											// The base info is saved to the database first. An
											// AppException is only logged, and the download
											// request is still sent.
											dbBkbaseInfo.insertBkinfo(baseInfo);
										} catch (AppException e) {
											e.printStackTrace();
										}
									}
									BkInfo bkInfo = new BkInfo();
									// A non-numeric order leaves newChpOrder at its BkInfo
									// default.
									if (StringUtils.isNum(newCpOrder.trim())) {
										bkInfo.setNewChpOrder(Integer
												.parseInt(newCpOrder.trim()));
									}
									bkInfo.setArticleId(articleId);
									// Sends message code 1 to the service, with the BkInfo as the
									// message object.
									Message msg = Message.obtain(null,
											1, bkInfo);
									try {
										mService.send(msg);
									} catch (RemoteException e) {
										e.printStackTrace();
									}
								} else {
									login();
								}
							}
						} else {
							UIHelper.toastNetErrorMsg(appContext);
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

		}, "demo");
	}

	private void login() {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, PersonLoginActivity.class);
		mContext.startActivity(mIntent);
	}

	// The target screen receives the current articleId under the "articleId" extra.
	public void jumpPage(Class<?> activity, int requestCode) {
		Intent intent = new Intent(this, activity);
		intent.putExtra("articleId", articleId);
		startActivityForResult(intent, requestCode);
	}

	private void loadUrl() {
		// The URL carries the current articleId, the device value from getOsMac, the fixed values
		// apptype=1 and appbookid=0, and the app's version code.
		BOOK_DETAIL = "http://appdata.novelsite.example/book_server/apps/bookDetailServlet?op=bookDetailInit"
				+ "&articleid=" + articleId
				+ "&osmac=" + appContext.getOsMac()
				+ "&apptype=1"
				+ "&appbookid=0"
				+ "&versioncode=" + appContext.getPackageInfo().versionCode;
		// When offline, the activity shows the error layout, shows a toast and stops the refresh
		// spinner without loading anything. onPageFinished hides the error layout again after a
		// later successful load.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(appContext);
			pullToRefreshWebView.onPullDownRefreshComplete();
		} else {
			myWebView.loadUrl(BOOK_DETAIL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 4 (reward), 6 (monthly ticket), 5 (recommend ticket) and 8 (review) reload
		// the page on RESULT_OK. Code 3 from the catalog and all other results are ignored.
		if (requestCode == 4
				&& resultCode == Activity.RESULT_OK) {
			loadUrl();
		} else if (requestCode == 6
				&& resultCode == Activity.RESULT_OK){
			loadUrl();
		} else if (requestCode == 5
				&& resultCode == Activity.RESULT_OK){
			loadUrl();
		} else if (requestCode == 8
				&& resultCode == Activity.RESULT_OK) {
			loadUrl();
		}
	}

	/**
	 * PullToRefreshWebView 记录刷新时间
	 */
	private void setLastUpdateTime() {
		// Called in onCreate and after every finished page load, so the label shows the time of
		// the last completed load.
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by object identity against the stored fields.
		if (v == reload) {
			loadUrl();
		} else if (v == back) {
			AppManager.getAppManager().finishActivity(BookDetailActivity.this);
		} else if (v == shareBook) {
			shareBook.setImageResource(R.drawable.book_share_select);
			Intent intent = new Intent(mContext, CustomShareActivity.class);
			// The share button is enabled only when baseInfo is non-null, so a click normally
			// passes a populated book.
			intent.putExtra("bkinfo", baseInfo);
			intent.putExtra("articleId", articleId);
			mContext.startActivity(intent);
		}
	}

	/**
	 * @描述：进入充值页面
	 */
	private void toBuyWayActivity() {
		if (appContext.isNetworkConnected()) {
			Intent intent = new Intent(this, BuyWapActivity.class);
			startActivity(intent);
		} else {
			UIHelper.toastNetErrorMsg(appContext);
		}
	}

	/**
	 * @描述：进入排行页面
	 */
	private void toRanking() {
		if (appContext.isNetworkConnected()) {
			Intent intent = new Intent(this, RankingActivity.class);
			startActivity(intent);
		} else {
			UIHelper.toastNetErrorMsg(appContext);
		}
	}

	private void openCatalog() {
		Intent intent = new Intent(this, BooksCompleteDirectory.class);
		BkInfo bookInfo = new BkInfo();
		bookInfo.setBkType(2);
		bookInfo.setArticleId(articleId);
		intent.putExtra("bkinfo", bookInfo);
		// Opens the catalog with request code 3, and onActivityResult takes no action for that
		// code.
		startActivityForResult(intent, 3);
	}

	/**
	 * @描述：进入书评页面
	 * @返回值： void
	 */
	private void toBookReview() {
		Intent intent = new Intent(this, BookReviewActivity.class);
		intent.putExtra("bookid", articleId);
		startActivityForResult(intent, 8);
	}

	/**
	 * @描述：回到书城
	 * @返回值： void
	 */
	private void toBKshop() {
		// When the first tracked activity is MainActivity, the stack is only cleared. Otherwise
		// MainActivity is started unless MainActivity.flag is set, then the stack is cleared and
		// this activity finishes.
		if (AppManager.getAppManager().getFirstActivity() instanceof MainActivity) {
			AppManager.getAppManager().cleanActivity();
		} else {
			if (!MainActivity.flag) {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			}
			AppManager.getAppManager().cleanActivity();
			finish();
		}
	}

	/**
	 * @描述：跳转书籍详情页
	 */
	private void toBookDetail(int bookid) {
		// Later bridge calls, jumpPage and download broadcasts all use the new id.
		articleId = bookid;
		loadUrl();
	}

	//绑定service
	public Messenger mService = null;
	// mService is null before the service connects and again after it disconnects.
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = new Messenger(service);
		}
	};

	// 注册广播判断书籍下载状态
	private void registerBroadCase() {
		bookDownLoadStatus = new BroadCastBookDownLoadStatus();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quabelix.bookos.book.download");
		mContext.registerReceiver(bookDownLoadStatus, filter);
	}

	/*
	 * 广播判断下载按钮状态
	 */
	private class BroadCastBookDownLoadStatus extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Example with articleId 12: a broadcast for 12 with isUpdate true sets the state to
			// 1. A broadcast for 12 with isUpdate false sets 0 and calls the page's
			// changeDownloadState(). A broadcast for any other id sets 0.
			if (articleId == intent.getIntExtra("articleId", 0)) {
				if (intent.getBooleanExtra("isUpdate", false)) {
					downLoadStatus = 1;
				} else {
					downLoadStatus = 0;
					myWebView.loadUrl("javascript:changeDownloadState()");
				}
			} else {
				downLoadStatus = 0;
			}
		}

	}

	@SuppressLint("WrongCall")
	private class DownChp extends AsyncTask<Integer, Integer, BkInfo> {

		/**
		 * Each task keeps its own copy of the id taken at creation, so a later toBookDetail does
		 * not change which book this task fetches.
		 */
		private int articleId;
		private int mfliptag;
		private BkChipInfo mBkChipInfo;
		private String bkUrl;

		public DownChp(Context context, int artId, int fliptag, int what,
				BkChipInfo bkchipinfo, String url) {
			this.articleId = artId;
			this.mfliptag = fliptag;
			this.mBkChipInfo = bkchipinfo;
			this.bkUrl = url;
		}

		@Override
		protected BkInfo doInBackground(Integer... params) {
			BkInfo bookChp = null;
			try {
				// Fetches the chapter at the stored order. An AppException is logged and leaves
				// the result null.
				bookChp = ApiClient.getBookChp(appContext, articleId,
						mBkChipInfo.getChiporder(),
						mfliptag, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bookChp;
		}

		@Override
		protected void onPostExecute(BkInfo result) {
			super.onPostExecute(result);
			// Only errorCode 1 leads to an action; a null result or any other code does nothing.
			// An ispay of 1 on the first stdetail entry opens the purchase screen with status 9,
			// and any other value saves the chapter order and starts free reading.
			if (result != null && result.getErrorCode() != 0) {
				if (result != null && result.getErrorCode() == 1) {
					if (1 == result.stdetail.get(0).getIspay()) {
						Intent intent = new Intent(BookDetailActivity.this,
								BuyChapterActivity.class);
						intent.putExtra("status", 9);
						intent.putExtra("articleId", articleId);
						intent.putExtra("chapid", "" + mBkChipInfo.getChpId());
						intent.putExtra("chapmoney",
								"" + mBkChipInfo.getChpmoney());
						intent.putExtra("chapterOrder",
								"" + mBkChipInfo.getChiporder());
						intent.putExtra("articlename", mBkChipInfo.getChpName());
						intent.putExtra("isFree", "" + mBkChipInfo.getIspay());
						startActivity(intent);
					} else {
						BkInfo bkInfo = new BkInfo();
						bkInfo.setArticleId(articleId);
						bkInfo.setArticleName(mBkChipInfo.getChpName());
						bkInfo.setBkbmUrl(bkUrl);
						bkInfo.setBkType(2);
						ReadSetting.getIntance(appContext).setChpOrder(articleId, mBkChipInfo.getChiporder());
						bkInfo.setFlipTag(2);
						BkInfoParse.freeRead(appContext, BookDetailActivity.this, bkInfo);
					}
				}
			}
		}
	}

	/**
	 * 更新网页加载进度条
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and drives the bar directly.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Uri uri = Uri.parse(url);
			// Pages on the app's data host over http or https, and bundled pages under
			// /android_asset/, load inside the WebView. Any other URL is sent to an external app,
			// and if no app can handle it the exception is logged. Returning true in both cases
			// stops the WebView from loading the URL itself.
			if (isAppPage(uri)) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		private boolean isAppPage(Uri uri) {
			String scheme = uri.getScheme();
			if ("file".equalsIgnoreCase(scheme)) {
				String path = uri.getPath();
				// Asset paths that contain ".." are rejected even when they start with the asset
				// prefix.
				return path != null && path.startsWith("/android_asset/")
						&& !path.contains("..");
			}
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& "appdata.novelsite.example".equalsIgnoreCase(uri.getHost());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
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
			// On a load error, the WebView shows the bundled repair page with a single-column
			// layout instead.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

	}

	private class GetBookBaseInfoTask extends
			AsyncTask<Integer, Integer, BkBaseInfo> {

		@Override
		protected BkBaseInfo doInBackground(Integer... params) {
			BkBaseInfo bookBaseInfo = null;
			try {
				bookBaseInfo = ApiClient.getBookBaseInfo(appContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bookBaseInfo;
		}

		@Override
		protected void onPostExecute(BkBaseInfo result) {
			// Base info counts as usable only when the list is non-empty and errorcode is 1. Any
			// other outcome clears baseInfo and disables sharing.
			if (result != null
					&& result.getBkBaseInfoList() != null
					&& result.getBkBaseInfoList().size() != 0
					&& result != null
					&& result.getErrorcode() == 1) {
				baseInfo = result.getBkBaseInfoList().get(0);
				shareBook.setEnabled(true);
			} else {
				baseInfo = null;
				shareBook.setEnabled(false);
			}
		}

	}

}
