/*
 * Builds the bookstore home screen as a view object. The constructor inflates activity_container,
 * and getLayoutView hands the result to whatever hosts it. initView sets up a pull-to-refresh
 * WebView that loads the store home page, and the page drives native navigation through a
 * JavaScript object registered as demo. Each bridge method posts its work through myHandler to
 * open a book detail, recommendation, monthly, recharge, store section or external page, or to
 * show a toast. MyWebViewClient and MyChormeClient tie page loading to the progress bar, error
 * layout and last-refresh label. The reload button and pull-down both call loadUrl again.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.quabelix.bkshop.activity.BookShopContainer;
import com.quabelix.bkshop.activity.MonthlyActivity;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.AppContext;
import com.quabelix.common.UIHelper;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;

/**
 *@desc : 书城主界面
 */
@SuppressLint({ "JavascriptInterface", "Instantiatable" })
public class BkShopActivity extends Activity implements View.OnClickListener{
	// Root view inflated in the constructor. Every findViewById in this class searches this view,
	// not an activity content view.
	private View layout;
	private LayoutInflater inflater;
	// Created in initView on the constructing thread. JavaScript bridge calls arrive on a WebView
	// thread and are posted through this handler before they touch views or start activities.
	private Handler myHandler;
	private WebView mWebView;
	private WebSettings webSettings;
	private LinearLayout errorLayout;
	private Button reload;
	private PullToRefreshWebView pullToRefreshWebView;
	// Rebuilt on every loadUrl call with the current version code.
	private String BKSHOP_HOME; // 书城首页
	private ProgressBar progressBar;
	private Context mContext;
	private AppContext appContext;
	
	// All setup runs here, so the layout, WebView and bridge exist as soon as the object is
	// constructed. context is used for inflating, toasts and starting activities; appContext
	// supplies the version code, network state and MAC value.
	public BkShopActivity(Context context,AppContext appContext){
		this.mContext = context;
		this.appContext = appContext;
		inflater = LayoutInflater.from(context);
		layout = inflater.inflate(R.layout.activity_container, null);
		initView();
		
	}
	
	public View getLayoutView(){

		return layout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UIHelper.ToastMessage(mContext, "书城");
	}
	
	
	private void initView(){
		myHandler = new Handler();
		progressBar = (ProgressBar) layout.findViewById(R.id.web_progressbar);
		errorLayout = (LinearLayout)layout.findViewById(R.id.view_load_fail);
		reload = (Button)layout.findViewById(R.id.reload);
		reload.setOnClickListener(this);
		pullToRefreshWebView = (PullToRefreshWebView)layout.findViewById(R.id.pull_refrese_webview);
		pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// Pull-down clears the cache and history before reloading, so the home page is
				// fetched again rather than served from cache.
				mWebView.clearCache(true);
				mWebView.clearHistory();
				loadUrl();
			}

			// Pull-up has no action.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				
			}
		});
		// The WebView is owned by the pull-to-refresh wrapper; this is the inner view it
		// refreshes.
		mWebView = pullToRefreshWebView.getRefreshableView();
		webSetting();
		loadUrl();
		// These clients replace the one webSetting set, with a new instance of the same class, and
		// add the chrome client for progress.
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyChormeClient());
		setLastUpdateTime();
	}
	
	/**
	 * 网页基本设置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void webSetting(){
		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		mWebView.setBackgroundResource(R.drawable.webview_bg);
		// A transparent colour set after the background resource replaces it, so whatever lies
		// behind the WebView shows through.
		mWebView.setBackgroundColor(0x00FFFFFF);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView中不占用空间
		
		 //设置js与android的交互接口
		mWebView.addJavascriptInterface(new Object() { 
             // Page scripts reach these methods through the global object named demo. bookDetail
             // opens the detail page only when StringUtils.isNum accepts the text; otherwise it
             // does nothing.
             @JavascriptInterface     
             public void bookDetail(final String articleid) { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() {   
                        	if(StringUtils.isNum(articleid)){
                   			 toBookDetail(Integer.parseInt(articleid));
                   			return;
                   		} 
                         }     
                     });     
             }
             
             @JavascriptInterface     
             public void recommendBook(final String title,final String recommendurl) { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() { 
                        	 toRecommendBook(title,recommendurl);
                         }     
                     });     
             }
             
            
             @JavascriptInterface     
             public void monthlyPage(final String title,final String monthlyurl) { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() { 
                        	 Intent i =new Intent(mContext,MonthlyActivity.class);
                        	 i.putExtra("title", title);
                        	 // The relative path is appended to the fixed app-data host. The page
                        	 // opens only if the parsed host is still that host, so any value that
                        	 // changes the parsed authority makes the call return without starting
                        	 // anything.
                        	 String monthly = "http://appdata.reader.example"+monthlyurl;
                        	 if(!"appdata.reader.example".equals(Uri.parse(monthly).getHost())){
                        		 return;
                        	 }
                        	 // The version code and MAC value are added to the URL as extra query
                        	 // parameters joined with '&'.
                        	 i.putExtra("monthlyUrl", monthly+"&versioncode="+appContext.getPackageInfo().versionCode+"&osmac="+appContext.getOsMac());
                             mContext.startActivity(i);
                         }     
                     });     
             }
             
            
             @JavascriptInterface     
             public void rechargePage() { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() { 
                        	 Intent i =new Intent(mContext,BuyWapActivity.class);
                             mContext.startActivity(i);
                         }     
                     });     
             }
             
             @JavascriptInterface     
             public void toBkshopPage(final String title,final String url) { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() { 
                        	 toBKshopPage(title,url);
                         }     
                     });     
             }
             
             @JavascriptInterface     
             public void quabelixUrl(final String urls) { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() {
                        	 Uri uri = Uri.parse(urls); 
                     		Intent it = new Intent(Intent.ACTION_VIEW, uri);
                     		it.addCategory(Intent.CATEGORY_BROWSABLE);
                     		mContext.startActivity(it);
                         }     
                     });     
             }
             
             
             @JavascriptInterface     
             public void alert(final String content) { 	    	  
            		 myHandler.post(new Runnable() {     
                         public void run() {
                        	 UIHelper.ToastMessage(mContext, content);
                         }     
                     });     
             }
             
        }, "demo");  
		
		 mWebView.setWebViewClient(new MyWebViewClient());
		 mWebView.loadUrl(BKSHOP_HOME);
	}
	
	/**
	 * 加载url
	 */
	private void loadUrl(){
		 // The home URL carries the installed version code as a query parameter.
		 BKSHOP_HOME = "http://appdata.reader.example/reader_server/apps/appShopIndex?&versioncode="+appContext.getPackageInfo().versionCode;
		 // When offline, the error layout and a network toast appear. The pull-down spinner is
		 // ended here because no page load will finish to end it.
		 if (!appContext.isNetworkConnected()) {
		     errorLayout.setVisibility(View.VISIBLE);
		     UIHelper.toastNetErrorMsg(appContext);
		     pullToRefreshWebView.onPullDownRefreshComplete();
		 } else {
		     mWebView.loadUrl(BKSHOP_HOME);
		 }
	}
	
	/**
	 * 跳转到书籍详细页面
	 */
	private void toBookDetail(int articleid){
		Intent i =new Intent(mContext,BookDetailActivity.class);
		i.putExtra("bookid", articleid);
        mContext.startActivity(i);
	}
	
	/**
	 * 跳转到书籍推荐页面
	 */
	private void toRecommendBook(String title,String recommendurl){
		// Pages opened from here get the same fixed host prefixed to the relative URL, as
		// toBKshopPage does.
		Intent i = new Intent(mContext,BookRecommendActivity.class);
		i.putExtra("title", title);
		i.putExtra("recommendurl", "http://appdata.reader.example"+recommendurl);
        mContext.startActivity(i);
	}
	
	/**
	 * 跳转到书城分页页面
	 */
	private void toBKshopPage(String title,String url){
  		Intent i = new Intent(mContext,BookShopContainer.class);
  		i.putExtra("title", title);
  		i.putExtra("url", "http://appdata.reader.example"+url);
  		mContext.startActivity(i);
	}
	
	/**
	 * 设置上次刷新时间
	 */
	private void setLastUpdateTime() {
		String timeFormat = TimeFromatUtile.newInstance().formatDateTime(System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(timeFormat);
	}
	
	  //返回键退出应用，菜单键和搜索键不交给系统处理
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back exits the app through UIHelper.Exit and is consumed. Menu returns false, so the
			// system handles it. Search is consumed with no action. All other keys get the default
			// handling.
			boolean ret = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(mContext != null){
					UIHelper.Exit(mContext);
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				ret = false;
				break;
			case KeyEvent.KEYCODE_SEARCH:
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
			}
			return ret;
		}
	
	//响应DOM加载的过程    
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
			// When a page finishes, the pull spinner ends, the error layout and progress bar hide,
			// and the last-refresh label is stamped with the current time.
			pullToRefreshWebView.onPullDownRefreshComplete();
			pullToRefreshWebView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE); 
			setLastUpdateTime();
		}  

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error, the bundled repair page from the app assets is shown in
			// single-column layout instead.
			mWebView.loadUrl("file:///android_asset/repair/repair.html");
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}
	
	private class MyChormeClient extends WebChromeClient {
		/**
		 * 更新加载进度
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and drives the bar shown in onPageStarted.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}
		
		 
	}
	
	@Override
	public void onClick(View v) {
		// The reload button retries through loadUrl, which checks the network again first.
		if(v==reload){
			loadUrl();
		}	
	}

}
