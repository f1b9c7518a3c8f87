/*
 * Shows one book's table of contents and its saved bookmarks on a single screen with two tabs. The
 * book arrives in the launching intent and is read again on every resume. Type 1 books, and any
 * book when there is no network, get a local chapter list split into groups of 100 for an
 * expandable list. Other books load a server page in a WebView, whose JavaScript calls back
 * through the "demo" bridge and is handed to a main-thread Handler. Picking a local chapter
 * returns its position as the activity result and closes the screen; bookmarks are opened, or
 * checked and deleted, from a database-backed list.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelix.adapter.CommonAdapter;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.Catalog;
import com.quabelix.bean.MarkVo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.task.AddStoreTask;
import com.quabelix.bookos.util.CatalogUtil;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.BkInfoParse;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.common.ViewHolder;
import com.quabelix.dbase.DBBkMaker;
import com.quabelix.dbase.DBBkbaseInfo;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.keep.BuyChapterActivity;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.quabelix.read.SReadActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the item listener for the list views; when the bookmark list fires onItemClick,
 * the position indexes markList.
 */
public class BooksCompleteDirectory extends Activity implements OnItemClickListener,OnClickListener{

	/**
	 * Tab identifiers passed to titleUpdate to choose which tab is highlighted.
	 */
	private static final int CATALOG = 0x01;
	private static final int MARK = 0x02;
	private List<Catalog> catalogList = new ArrayList<Catalog>();
	private List<MarkVo> markList = new ArrayList<MarkVo>();
	private ListView markListView;
	private TextView catalogText,markText,booknameTextView;	
	private AppContext appContext;
	private AppManager appManager;
	private ExpandableListView expandableListView;
	private ExpandableAdapter expandableAdapter;
	/**
	 * Chapter groups of at most 100 entries each, built by setListUpdate and read directly by
	 * ExpandableAdapter.
	 */
	private ArrayList<List<Catalog>> grouplist;
	private BkInfo bkinfo;
	private CommonAdapter<MarkVo> adapterMark;
	private ImageView image_back;
	private Handler myHandler;
	private int bookId;
	private String bookName = "";
	private ImageView noDataCatalog,noDataMark;
	private DBBkMaker dbBkMaker = new DBBkMaker(this);
	DBBkbaseInfo dbBkbaseInfo = new DBBkbaseInfo(appContext);
	private Context mContext;
	private LoadingDialog loadingDialog;
	private PullToRefreshWebView pullToRefreshWebView;
	private WebView webView;
	/**
	 * Replaced by showWebCatalog with a full query for the current book; pull-down refresh reloads
	 * whatever this holds at that moment.
	 */
	private String COMPLETE_DIRECTORY = "http://appdata.bookapp.example/book_server/apps/";
	/**
	 * Mirrors the edit checkbox: while true, tapping a bookmark toggles its isCheck flag instead
	 * of opening it, and rows show their delete checkboxes.
	 */
	private boolean isdelete = false;
	/**
	 * onResume adds 1 before the first web load, so the next catalog tap makes it 2 and calls
	 * sequence() instead of reloading; showMark sets it back to 0.
	 */
	private int sort = 0;	// 点击目录的次数，大于1时切换网页目录的排序
	private CheckBox markOperating;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_catalog);
		// Registering with AppManager lets later finishActivity(this) calls close this screen.
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		appManager = AppManager.getAppManager();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();
		initView();
	}
	
	private void initView(){
		grouplist = new ArrayList<List<Catalog>>();
		pullToRefreshWebView = (PullToRefreshWebView)findViewById(R.id.catalog_webview);
		// Pull-down reloads the current directory URL; onPageFinished ends the refresh animation.
		// Pull-up does nothing.
		pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				// webView is looked up only when a refresh fires, by which time it has been
				// assigned from the pull-to-refresh view.
				webView.loadUrl(COMPLETE_DIRECTORY);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
		webView = pullToRefreshWebView.getRefreshableView();
		expandableListView = (ExpandableListView) findViewById(R.id.book_complete_directory);
		markListView = (ListView)findViewById(R.id.mark_listview);
		catalogText = (TextView)findViewById(R.id.catalog_text);
		catalogText.setOnClickListener(this);
		markText = (TextView)findViewById(R.id.mark_text);
		markText.setOnClickListener(this);
		noDataCatalog = (ImageView)findViewById(R.id.no_data_catalog);
		noDataMark = (ImageView)findViewById(R.id.no_data_mark);
		booknameTextView = (TextView)findViewById(R.id.catalog_book_name);
		image_back = (ImageView)findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		markOperating = (CheckBox)findViewById(R.id.mark_operating);
		markOperating.setOnCheckedChangeListener(changeListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BooksCompleteDirectory.class.getSimpleName());
		MobclickAgent.onResume(this);
		// Runs on every resume, so returning from another screen switches back to the catalog tab
		// and reloads it. Without a "bkinfo" extra nothing is shown.
		bkinfo = (BkInfo)getIntent().getSerializableExtra("bkinfo");
		if(bkinfo != null){
			bookId = bkinfo.getArticleId();
			bookName = bkinfo.getArticleName();
			booknameTextView.setText(bookName);
			markListView.setVisibility(View.GONE);
			noDataMark.setVisibility(View.GONE);
			titleUpdate(CATALOG);
			// Type 1 always uses the local catalog; other types depend on network state at this
			// moment.
			if (bkinfo.getBkType() == 1) {
				showLocalCatalog();
			} else{
				// 有网络时显示网页目录，没网络使用本地目录
				if(appContext.isNetworkConnected()){
					sort++;
					showWebCatalog(bookId);
				}else{
					showLocalCatalog();
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BooksCompleteDirectory.class.getSimpleName());
		MobclickAgent.onPause(this);
		// Nulling the dialog lets the next onPageStarted create a fresh one.
		if (loadingDialog != null && !this.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Writes the current time into the pull-to-refresh header; called after each finished page
	 * load.
	 */
	private void setLastUpdateTime() {
		String time = TimeFromatUtile.newInstance().formatDateTime(System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(time);
	}
	
	@Override
	public void onClick(View v) {
		if (v == image_back) {
			appManager.finishActivity(this);
		} else if (v == catalogText) {
			showCatalog(bookId);
		} else if (v == markText) {
			showMark();
		}
	}
	
	/**
	 * The counter goes up before branching, so repeated taps on the catalog tab while online and
	 * not type 1 ask the page to re-sort rather than reload it. The local and offline branches
	 * ignore the counter.
	 */
	private void showCatalog(int artilceId){
		sort++;
		noDataMark.setVisibility(View.GONE);
		titleUpdate(CATALOG);
		if(bkinfo.getBkType() == 1){	// 本地小说
			showLocalCatalog();
		} else{					// 网络小说
			if (appContext.isNetworkConnected()) {	// 有网络
				if (sort > 1) {
					sequence();					
				} else {
					showWebCatalog(artilceId);
				}
			}else{									// 没网络使用本地目录
				showLocalCatalog();
			}
		}
	}
	
	// 显示本地目录列表
	private void showLocalCatalog(){
		// noDataCatalog is only made visible here, when the loaded list is null or empty.
		webView.setVisibility(View.GONE);
		loadCatalogListView(bookId);
		if(catalogList != null && catalogList.size() > 0){
			expandableListView.setVisibility(View.VISIBLE);
			markListView.setVisibility(View.GONE);
			noDataMark.setVisibility(View.GONE);
		}else{
			noDataCatalog.setVisibility(View.VISIBLE);
		}
	}
	
	// 显示阅读器内的书签功能
	private void showMark(){
		// Resetting the counter makes the next catalog tap raise it to 1, so the web catalog is
		// loaded again instead of re-sorted.
		sort = 0;
		titleUpdate(MARK);
		webView.setVisibility(View.GONE);
		loadMarkListView(bookId);
		expandableListView.setVisibility(View.GONE);
		noDataCatalog.setVisibility(View.GONE);
	}
	
	// 标题栏控制
	private void titleUpdate(int type){
		if(type == CATALOG){
			markText.setTextColor(0xFFC5DBDD);
			catalogText.setTextColor(Color.WHITE);
			catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.catalog_sequence_select), null);
			markOperating.setVisibility(View.GONE);
		}
		if(type == MARK){
			markText.setTextColor(Color.WHITE);
			catalogText.setTextColor(0xFFC5DBDD);
			catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.catalog_sequence_unselect), null);
			markOperating.setVisibility(View.VISIBLE);
		}
	}
	
	// 加载本地目录列表
	private void loadCatalogListView(int bookId){
		// grouplist is cleared before regrouping because setListUpdate only appends. A fresh
		// adapter is set each time; if getCatalog returns null, the previous adapter and groups
		// stay.
		catalogList = CatalogUtil.getCatalog(this, bookId);
		if (catalogList != null) {
			grouplist.clear();
			setListUpdate(catalogList);
			expandableAdapter = new ExpandableAdapter(this);
			expandableListView.setAdapter(expandableAdapter);
			expandableListView.setOnItemClickListener(this);
			expandableListView.setOnChildClickListener(childClickListener);
			expandableAdapter.notifyDataSetChanged();
		}
	}
	
	// 加载书签列表
	private void loadMarkListView(int bookId){
		// If the lookup throws, markList keeps its previous contents and the check below still
		// decides what is shown.
		try {
			markList = dbBkMaker.findMakerByID(bookId);
		} catch (AppException e) {
			e.printStackTrace();
			noDataMark.setVisibility(View.VISIBLE);
			markListView.setVisibility(View.GONE);
		}
		if(markList == null || markList.size() <= 0){
			noDataMark.setVisibility(View.VISIBLE);
			markListView.setVisibility(View.GONE);
		}else{
			noDataMark.setVisibility(View.GONE);
			adapterMark = new CommonAdapter<MarkVo>(mContext,markList,R.layout.item_read_mark){
				@Override
				public void convert(ViewHolder helper, MarkVo itme) {
					helper.setTextTrans(R.id.mark_name, itme.getChpname());
					helper.setTextTrans(R.id.mark_work, itme.getWord());
					helper.setTextTrans(R.id.mark_time, itme.getTime());
					// Passing isdelete into each row means a notifyDataSetChanged after the edit
					// mode flips redraws every row's checkbox.
					helper.setCheckBox(R.id.mark_is_delete, itme.isCheck, isdelete);
				}
			};
			markListView.setAdapter(adapterMark);
			markListView.setVisibility(View.VISIBLE);
			markListView.setOnItemClickListener(this);
		}
	}
	
	private void sequence(){
		// Runs the loaded page's over() function, which the tab-click counter uses to switch the
		// web catalog order.
		webView.loadUrl("javascript:over()");
	}
	
	/**
	 * URL-encodes a query value as UTF-8, for example "a b" becomes "a+b". String.valueOf turns
	 * null into "null", and that text is what gets encoded.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	
	// 显示网络目录列表
	@SuppressLint("SetJavaScriptEnabled")
	private void showWebCatalog(final int artilceId){
		// Created here on the main thread. JavaScript bridge methods are called off the main
		// thread, so each one posts its UI work to this handler.
		myHandler = new Handler();
		expandableListView.setVisibility(View.GONE);
		markListView.setVisibility(View.GONE);
		noDataMark.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		
		// The query carries the article id, the device value from appContext, the encoded book
		// name and the app's version code.
		COMPLETE_DIRECTORY = "http://appdata.bookapp.example/book_server/apps/bookDetailServlet?op=showAllDirectory&articleid=" + artilceId + "&osmac=" + appContext.getOsMac() + "&apptype=1&appbookname=" + encodeParam(bookName) + "&appbookid=0&versioncode=" + appContext.getPackageInfo().versionCode;
		
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
		webView.getSettings().setJavaScriptEnabled(true);// 启用JS脚本
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		webView.setBackgroundResource(R.drawable.webview_bg);
		webView.setBackgroundColor(0x00FFFFFF);  // 设置背景色
		// 为自己的应用程序添加JS接口
		webView.addJavascriptInterface(new Object() {

			// 与js中的demo对应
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
			public void readBook(final String bookinfo){
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Curly closing quotes in the page's text are replaced with apostrophes
						// before JSON parsing.
						BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "'"));
						BkInfoParse.buyRead(appContext,BooksCompleteDirectory.this,bkInfo);
						// The screen closes after handing the book to the buy-or-read flow.
						finish();
					}
				});
			}
			
			@JavascriptInterface
			public void batchByChapter(final String title,final String chpid,final String articleid){
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Chapter and article ids are trimmed and put into a batch-purchase URL,
						// which is opened in BatchByChapterActivity.
						batchByChapters(title,"http://appdata.bookapp.example/book_server/apps/bookDetailServlet?op=doBuyMore&osmac= " + appContext.getOsMac() + "&chpid=" + chpid.trim() + "&articleid=" + articleid.trim() + "&appbookid= 0&apptype= 1");
					}
				});
			}
			
			@JavascriptInterface
			public void buyChapterToRead(final String isPay, final String bookinfo){
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// An isPay of "0" reads the chapter directly; any other number opens the
						// purchase screen for the first chapter in stdetail. Text that is not an
						// integer makes parseInt throw NumberFormatException inside the posted
						// Runnable.
						if(Integer.parseInt(isPay.trim()) == 0){
							BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "'"));
							BkInfoParse.chapterToRead(appContext,BooksCompleteDirectory.this,bkInfo);
						}else{
							BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "'"));
							if(bkInfo != null && bkInfo.stdetail != null){
								Intent intent = new Intent(BooksCompleteDirectory.this, BuyChapterActivity.class);
								intent.putExtra("status", 3);
								intent.putExtra("bkinfo", bkInfo);
								// Reads element 0, so it requires stdetail to have at least one
								// entry.
								intent.putExtra("chapterInfo",bkInfo.stdetail.get(0));
								intent.putExtra("chapterOrder",bkInfo.stdetail.get(0).getChiporder());
								startActivity(intent);
							}
						}
					}
				});
			}
					
			@JavascriptInterface
			public void freeChapterToRead(final String bookinfo){
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "'"));
						BkInfoParse.chapterToRead(appContext,BooksCompleteDirectory.this,bkInfo);
						// Both the manager and the activity are asked to close this screen after
						// the chapter is opened.
						appManager.finishActivity(BooksCompleteDirectory.this);
						finish();
					}
				});
			}
			
			@JavascriptInterface
			public void rechargePage(){
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// 跳转到充值界面
						toBuyWayActivity();
					}
				});
			}
			
		}, "demo");
		
		// One dialog per load cycle: the null check stops several onPageStarted calls (for example
		// redirects) from stacking dialogs, and finish or error clears it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (loadingDialog == null && !BooksCompleteDirectory.this.isFinishing()) {
					loadingDialog = new LoadingDialog(BooksCompleteDirectory.this);
					loadingDialog.show();
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pullToRefreshWebView.onPullDownRefreshComplete();
				setLastUpdateTime();
				if (loadingDialog != null && !BooksCompleteDirectory.this.isFinishing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A load error replaces the page with a bundled asset page laid out in a single
				// column.
				webView.loadUrl("file:///android_asset/repair/repair.html");
				webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				if (loadingDialog != null && !BooksCompleteDirectory.this.isFinishing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
		// Cache and history are cleared before each load, so the directory is fetched fresh and
		// back navigation starts from it.
		webView.clearCache(true);
		webView.clearHistory();
		webView.loadUrl(COMPLETE_DIRECTORY);
	}
	
	/**
	 * Checking enters edit mode and labels the box "删除"; unchecking labels it "编辑" and deletes
	 * every checked bookmark before isdelete turns false.
	 */
	OnCheckedChangeListener changeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				markOperating.setText("删除");
			}else{
				markOperating.setText("编辑");
				deleteMark();
			}
			isdelete = isChecked;
			if(adapterMark != null){
				adapterMark.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(isdelete){
			markList.get(position).isCheck = !markList.get(position).isCheck;
			adapterMark.notifyDataSetChanged();
		}else{
			markCurrentRead(position);
		}
	}

	// 跳转到充值界面
	private void toBuyWayActivity(){
		Intent intent = new Intent(this, BuyWapActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Builds a BkInfo holding only the bookmark's article id and opens the reader with markType
	 * 10, datasource 1 and the bookmark itself, then closes this screen.
	 */
	private void markCurrentRead(int position){
		BkInfo bkInfos = new BkInfo();
		bkInfos.setArticleId(markList.get(position).getArticleid());
		Intent intent = new Intent();
		intent.setClass(this, SReadActivity.class);
		intent.putExtra("markType", 10);
		intent.putExtra("datasource", 1);
		intent.putExtra("book", bkInfos);
		intent.putExtra("mark", markList.get(position));
		startActivity(intent);
		appManager.finishActivity(this);
	}

	OnChildClickListener childClickListener = new OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
			// Maps back to the flat list using setListUpdate's 100-per-group layout: group 2,
			// child 5 gives index 205. Returning false leaves default click handling in place.
			int position = groupPosition * 100 + childPosition;
			catalogReload(position);
			return false;
		}
	};
	
	/**
	 * Type 1 queues AddStoreTask for a logged-in user whose book name is not yet in the local book
	 * table, then returns the chapter with free flag 0. Type 2 refuses paid chapters while offline
	 * and otherwise stores the chapter order before returning it. Other types close without
	 * setting a result.
	 */
	private void catalogReload(int position){
		Catalog catalog = catalogList.get(position);
		if (bkinfo.getBkType() == 1){
			DBBkbaseInfo bkbaseInfo = new DBBkbaseInfo(appContext);
			try {
				if(!bkbaseInfo.checkBook(bkinfo.getArticleName())){
					if(appContext.isLogin()){
						new AddStoreTask(appContext).execute(bkinfo.getArticleId());
					}
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.putExtra("catalog_begin", catalog.getBegin());
			intent.putExtra("catalog_chp_id", catalog.getCatalogId());
			intent.putExtra("catalog_chp_free",0);
			setResult(RESULT_OK, intent);
		}else if (bkinfo.getBkType() == 2){
			if (catalog.getChipInfo().getIspay() == 1) {
				if(!appContext.isNetworkConnected()){
					UIHelper.toastNetErrorMsg(appContext);
					// Returning here keeps the screen open, so the user can pick another chapter.
					return;
				}
			}
			ReadSetting.getIntance(this).setChpOrder(catalog.getChipInfo().getArticleId(),catalog.getChipInfo().getChiporder());
			Intent intent = new Intent();
			intent.putExtra("catalog_begin", catalog.getBegin());
			intent.putExtra("catalog_chp_id", catalog.getCatalogId());
			intent.putExtra("catalog_chp_free", catalog.getChipInfo().getIsFree());
			setResult(RESULT_OK, intent);
		}
		appManager.finishActivity(this);
	}
	
	/*
	 * 批量删除
	 * 
	 */
	private List<MarkVo> tempList = new ArrayList<MarkVo>();
	private void deleteMark(){
		try {
			// With no bookmarks loaded the count is 0 and only the toast runs, so adapterMark is
			// never touched in that case.
			if (getCheckChapter().size() == 0) {
				UIHelper.ToastMessage(mContext, "请选择要删除的书签");
			} else {
				tempList = getCheckChapter();
				// Each bookmark is deleted from the database and then from the in-memory list. If
				// a delete throws, earlier removals stay and the catch refreshes the list.
				for(int i=0;i<tempList.size();i++){
					dbBkMaker.deleteMaker(tempList.get(i));
					markList.remove(tempList.get(i));
				}
				if(markList == null || markList.size() == 0){
					noDataMark.setVisibility(View.VISIBLE);
					markListView.setVisibility(View.GONE);
				}
				adapterMark.notifyDataSetChanged();
			}
		} catch (AppException e) {
			e.printStackTrace();
			if (adapterMark != null) {
				adapterMark.notifyDataSetChanged();
			}
			UIHelper.ToastMessage(mContext, "删除书签失败");
		}
	}
	
	/**
	 * Collects the bookmarks whose isCheck flag is set, in list order, into the shared tempList.
	 */
	private List<MarkVo> getCheckChapter() {
		tempList.clear();
		for (int i = 0; i < markList.size(); i++) {
			if (markList.get(i).isCheck) {
				tempList.add(markList.get(i));
			}
		}
		return tempList;
	}
	
	private void batchByChapters(String title,String url){
		Intent intent = new Intent(this, BatchByChapterActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * Has no copy of its own: counts, children and labels all come from the activity's grouplist.
	 */
	private class ExpandableAdapter extends BaseExpandableListAdapter {

        private LayoutInflater layoutInflater = null;

        public ExpandableAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return grouplist.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Positions serve as ids, which matches hasStableIds returning true only while
            // grouplist is unchanged.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The holder pattern reuses row views. MyHolder is shared by group and child rows, and
            // each fills only its own fields.
            MyHolder myHolder = null;
	        if (convertView == null) {
	            myHolder = new MyHolder();
	        	convertView = (LinearLayout) layoutInflater.inflate(R.layout.item_book_shop_all_directory_child_items, null);
	            myHolder.chpName = (TextView)convertView.findViewById(R.id.book_shop_child_text);
	            myHolder.chpImage = (ImageView)convertView.findViewById(R.id.book_shop_child_image);
	            convertView.setTag(myHolder);
	        }else{
	        	myHolder = (MyHolder)convertView.getTag();
	        }
	        myHolder.chpName.setText(grouplist.get(groupPosition).get(childPosition).getText());
	        // 网络小说时
	        if (bkinfo.getBkType() == 2){
	        	if (grouplist.get(groupPosition).get(childPosition).getChipInfo().getIspay() == 1) {
	        		myHolder.chpImage.setImageResource(R.drawable.system_lock);
				} else {
					myHolder.chpImage.setImageResource(R.drawable.trans_bg);
				}
	        }
            
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return grouplist.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return grouplist.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return grouplist.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            MyHolder myHolder = null;
	        if (convertView == null) {
	            myHolder = new MyHolder();
	            convertView = layoutInflater.inflate(R.layout.item_book_shop_all_directory_group, null);
	            myHolder.groupImage = (ImageView)convertView.findViewById(R.id.book_shop_groups_image);
	            myHolder.groupName = (TextView)convertView.findViewById(R.id.book_shop_groups_text);
	            convertView.setTag(myHolder);
	        }else{
	        	myHolder = (MyHolder)convertView.getTag();
	        }
            // The label shows 1-based chapter numbers: group 0 holding 100 shows 1 to 100; group 2
            // holding 37 shows 201 to 237.
            int istart = groupPosition * 100 + 1;
            int iend = groupPosition * 100 + grouplist.get(groupPosition).size();
            myHolder.groupName.setText("第" + istart + "章  ~ " + "第" + iend + "章");
            if (!isExpanded) {
                myHolder.groupImage.setImageResource(R.drawable.group_icon_right);
            } else {
                myHolder.groupImage.setImageResource(R.drawable.group_icon_down);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
	
    private class MyHolder {
    	TextView chpName,groupName;
    	ImageView chpImage,groupImage;
    }
    
    // 将目录按每100章分为一组
    private void setListUpdate(List<Catalog> list) {
    	// Appends groups to grouplist without clearing it; loadCatalogListView clears it first.
    	if(list == null || list.size() == 0)
			return;
        int size;
        // Rounds up: 250 chapters give 3 groups, 300 give exactly 3.
        if (list.size() % 100 != 0) {
        	size = list.size() / 100 + 1;
        } else {
        	size = list.size() / 100;
        }
        basegrp[] templist = new basegrp[size];
        for (int i=0;i<size;i++) {
        	templist[i] = new basegrp();
        }
        int j = 0;
        for (int i = 0; i < list.size(); i++) {
        	templist[j].baselt.add(list.get(i));
        	// A group is closed after every 100th chapter, and the final partial group is closed
        	// at the last index, so 250 chapters yield groups of 100, 100 and 50.
        	if ((i + 1) % 100 == 0) {
        		grouplist.add(templist[j].baselt);
        		j++;
        	} else {
        		if (i == list.size() - 1) {
        			grouplist.add(templist[j].baselt);
        			j++;
        		}
        	}
        }
    }
    
    /**
     * Holds the chapter list for one group while setListUpdate fills it.
     */
    class basegrp {
        List<Catalog> baselt = new ArrayList<Catalog>();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed unconditionally here, because onPause skips the dismissal while the activity
		// is finishing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
