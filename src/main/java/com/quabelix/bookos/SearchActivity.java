/*
 * Builds a search screen around a pull-to-refresh WebView that loads a server search page and lets
 * that page drive native navigation. The constructor inflates the layout and wires everything, and
 * callers take the finished view from getLayoutView rather than through a normal activity start.
 * Page loads, pull-down refreshes and the reload button all go through loadUrl, and the web client
 * then toggles the progress bar, the error layout and the last-updated label. A JavaScript bridge
 * named "demo" lets page scripts open search results, book details or recommendations and show
 * toasts, most of them hopping to the handler's thread first.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bkshop.activity.BookRecommendActivity;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.AppContext;
import com.quabelix.common.UIHelper;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.quabelix.search.activity.SearchResultActivity;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "Instantiatable" })
public class SearchActivity extends Activity implements android.view.View.OnClickListener {
	// Context used for inflation, toasts and starting every screen this class opens.
	private Context mContext;
	private AppContext appContext;
	private View layout;
	private LayoutInflater inflater;
	private PullToRefreshWebView mPullWebView;
	private WebView mWebView;
	private WebSettings webSettings;
	private LinearLayout errorLayout;
	private Button reload;
	// Created in initView on the constructing thread; bridge callbacks post here because WebView
	// calls JavaScript interface methods on a background thread, not the UI thread.
	private Handler myHandler;
	// Rebuilt by every loadUrl call so the latest osmac and version code go into the query.
	private String SEARCH;
	private ProgressBar progressBar;

	// The layout must be inflated before initView, which looks up every view inside it.
	public SearchActivity(Context context, AppContext appContext) {
		this.mContext = context;
		this.appContext=appContext;
		inflater = LayoutInflater.from(context);
		layout = inflater.inflate(R.layout.activity_container, null);
		initView();

	}

	public View getLayoutView() {
		return layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UIHelper.ToastMessage(mContext, "搜索");
	}

	// The refresh listener reads mWebView only when a pull happens, so assigning it after
	// registering the listener works; settings and clients are set before the first loadUrl so
	// they govern the initial load.
	private void initView() {
		myHandler = new Handler();
		progressBar = (ProgressBar) layout.findViewById(R.id.web_progressbar);
		errorLayout = (LinearLayout) layout.findViewById(R.id.view_load_fail);
		reload = (Button) layout.findViewById(R.id.reload);
		reload.setOnClickListener(this);

		mPullWebView = (PullToRefreshWebView) layout.findViewById(R.id.pull_refrese_webview);
		mPullWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// A pull-down drops cache and history so the page is fetched fresh and back
				// navigation starts over.
				mWebView.clearCache(true);
				mWebView.clearHistory();
				loadUrl();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		mWebView = mPullWebView.getRefreshableView();
		webSetting();
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyChormeClient());
		loadUrl();

		// Seeds the refresh header's label before any page has finished.
		setLastUpdateTime();
	}

	private void webSetting() {
		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);//打开JavaScript支持
		mWebView.setFocusable(true);
		mWebView.setBackgroundResource(R.drawable.webview_bg);
		// 0xffffff has a zero alpha byte, so this color is fully transparent.
		mWebView.setBackgroundColor(0xffffff);
		mWebView.setScrollBarStyle(0);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上

		mWebView.addJavascriptInterface(new Object() {
			// Each bridge method runs on a WebView background thread; posting to myHandler moves
			// the UI work onto the handler's thread.
			@JavascriptInterface
			public void toSearchResult(final String serachResultUrl, final String title) {//跳转到搜索结果页面
				myHandler.post(new Runnable() {
					public void run() {
						searchResult(serachResultUrl, title);
					}
				});
			}
			
			@JavascriptInterface
            public void bookDetail(final String articleid) {//跳转到书籍详情界面
                myHandler.post(new Runnable() {
                    public void run() {
                    	// Ids that StringUtils.isNum rejects are dropped silently and no detail
                    	// screen opens.
                    	if (StringUtils.isNum(articleid)) {
                    		toBookDetail(Integer.parseInt(articleid));
						}
                    }
                });
            }
			
			@JavascriptInterface
			public void search(final String status) {//提示搜索状态
				myHandler.post(new Runnable() {
					public void run() {
						UIHelper.ToastMessage(mContext, status);
					}
				});
			}
			// This method starts the activity straight from the bridge thread without posting; the
			// page passes a server-relative path that gets the host prefix.
			@JavascriptInterface
			public void toRecommendBook(String title,String recommendurl) {
				Intent intent=new Intent(mContext,BookRecommendActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("recommendurl", "http://appdata.bookstore.example" + recommendurl);
				mContext.startActivity(intent);
			}
			
			@JavascriptInterface
			public void alert(final String content) {
				myHandler.post(new Runnable() {
					public void run() {
						UIHelper.ToastMessage(mContext,content);
					}
				});
			}
		}, "demo");

	}

	private void loadUrl() {
		SEARCH = "http://appdata.bookstore.example/book_server/apps/appSearchServlet?op=indexSearch&osmac="+appContext.getOsMac()+"&versioncode="+appContext.getPackageInfo().versionCode;
		// Offline, the error layout is shown and the pull header is told the refresh is complete
		// so its spinner stops; no page load is attempted.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			mPullWebView.onPullDownRefreshComplete();
			UIHelper.toastNetErrorMsg(appContext);
		} else {
			mWebView.loadUrl(SEARCH);
		}
	}

	// Keeps navigation on the search host inside the WebView and sends every other link to an
	// external app.
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// A URL with no host gives null here, which fails the comparison and takes the
			// external branch.
			if ("appdata.bookstore.example".equals(uri.getHost())) {
				view.loadUrl(url);
			} else {
				// If no installed app handles the URL, the link is ignored.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
				}
			}
			// Returning true on both paths means the WebView never navigates on its own; the
			// branches above decide everything.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Finishing any page, including the local repair page, ends the pull animation, hides
			// the error layout an offline loadUrl may have shown, and refreshes the last-updated
			// label.
			mPullWebView.onPullDownRefreshComplete();
			mPullWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setLastUpdateTime();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the failed page for a bundled asset page, with single-column layout applied
			// for it.
			mWebView.loadUrl("file:///android_asset/repair/repair.html");
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}

	private class MyChormeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and feeds the bar made visible in onPageStarted.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg) {
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}
	}

	private void setLastUpdateTime() {
		String text = TimeFromatUtile.newInstance().formatDateTime(System.currentTimeMillis());
		mPullWebView.setLastUpdatedLabel(text);
	}
	/**
	 * 跳转到搜索结果界面
	 * @param serachResultUrl
	 * @param title
	 */
	private void searchResult(final String serachResultUrl,final String title) {
		Intent intent = new Intent(mContext, SearchResultActivity.class);
		intent.putExtra("title", title);
		// The version code is appended with "&", so the path from the page must already carry a
		// query string; e.g. "/r?k=a" with version code 12 becomes the host prefix plus
		// "/r?k=a&versioncode=12".
		intent.putExtra("serachResultUrl", "http://appdata.bookstore.example" + serachResultUrl+"&versioncode="+appContext.getPackageInfo().versionCode);
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到书籍详情界面
	 * @param articleid
	 */
	private void toBookDetail(int articleid) {
		Intent intent = new Intent(mContext,BookDetailActivity.class);
		// Passed as an int extra; the bridge parsed it from the page's string.
		intent.putExtra("bookid", articleid);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the reload button is registered with this listener, in initView.
		if (v == reload) {
			loadUrl();
		}
	}
	//按键处理
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)  {
			// Back calls UIHelper.Exit and consumes the key, menu returns false so the key is not
			// consumed, and every other key gets the default handling.
			boolean isTrue = true;
			switch(keyCode) {  
			     case KeyEvent.KEYCODE_BACK:	//返回键
			    	 if (mContext!=null) {
			    		 UIHelper.Exit(mContext);
					}
			        break;
			     case KeyEvent.KEYCODE_MENU:	//menu键
			    	 isTrue = false;
			    	 break;
				default:
					isTrue=super.onKeyDown(keyCode, event);
			}  
			return isTrue;
		}
}
