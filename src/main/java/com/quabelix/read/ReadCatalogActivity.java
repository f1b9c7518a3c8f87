/*
 * Shows a book's table of contents and its bookmarks on one screen, with a tab for each. Type 1
 * books, and any book while offline, get their chapters from CatalogUtil, split into groups of 100
 * for an ExpandableListView. Other books load a server page in a pull-to-refresh WebView, and that
 * page calls back through a JavaScript bridge named "demo" to read, buy or recharge. Choosing a
 * local chapter or a bookmark hands the choice back to the caller with setResult and closes the
 * screen. Bookmarks come from DBBkMaker and can be checked and deleted in an edit mode that a
 * CheckBox toggles.
 */
package com.quabelix.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelix.adapter.CommonAdapter;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.Catalog;
import com.quabelix.bean.MarkVo;
import com.quabelix.bkshop.activity.BatchByChapterActivity;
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
import com.quabelix.keep.BuyChapterActivity;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.pulltorefresh.PullToRefreshBase;
import com.quabelix.pulltorefresh.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ReadCatalogActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Flat chapter list from the last local load. Child clicks index into it with groupPosition *
	 * 100 + childPosition, so it must stay in the same order as grouplist.
	 */
	private List<Catalog> catalogList = new ArrayList<Catalog>();
	/**
	 * Bookmarks for the current book. Each load replaces the list and deleteMark shrinks it in
	 * place; list view positions index straight into it.
	 */
	private List<MarkVo> markList = new ArrayList<MarkVo>();

	private ExpandableListView expandableListView;
	private ListView markListView;
	private ExpandableAdapter expandableAdapter;
	private TextView catalogText, markText, booknameTextView;
	private ImageView image_back;
	private CheckBox markOperating;
	private Context mContext;
	private CommonAdapter<MarkVo> adapterMark;
	private AppContext appContext;
	private int bookId;
	private String bookName = "";
	private BkInfo bkinfo;
	private DBBkMaker dbBkMaker = new DBBkMaker(this);
	DBBkbaseInfo dbBkbaseInfo = new DBBkbaseInfo(appContext);

	/**
	 * Chunks of catalogList, each holding at most 100 chapters. setListUpdate fills it and
	 * ExpandableAdapter reads it.
	 */
	private ArrayList<List<Catalog>> grouplist;
	private PullToRefreshWebView pullToRefreshWebView;
	private WebView webView;

	private static final int MARK = 2;
	private static final int CATALOG = 1;
	private ImageView noDataCatalog;
	private ImageView noDataMark;
	/**
	 * showWebCatalog reassigns this to the full catalog query. Pull-down refresh reloads whatever
	 * value it holds at that moment.
	 */
	private String COMPLETE_DIRECTORY = "http://appdata.example/app_server/apps/";
	/**
	 * Created on the main thread in showWebCatalog. Bridge methods are called off the UI thread,
	 * so they post their work here before touching views or starting activities.
	 */
	private Handler myHandler;
	/**
	 * Toggled by changeListener. onItemClick uses it to decide between flipping a check mark and
	 * opening the bookmark.
	 */
	private boolean isdelete = false;// 书签是否为编辑状态
	private AppManager appManager = null;
	/**
	 * showMark resets this to 0. The first catalog display after that loads the web page, and
	 * later displays only call sequence().
	 */
	private int sort = 0;// 标记点击进入章节目录（全文）页面次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_catalog);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		appManager = AppManager.getAppManager();
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		grouplist = new ArrayList<List<Catalog>>();
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.catalog_webview);
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// Reloads the current catalog URL; onPageFinished then ends the refresh
						// indicator.
						webView.loadUrl(COMPLETE_DIRECTORY);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {

					}
				});
		// The WebView inside the pull-to-refresh wrapper. All page loads and the JavaScript bridge
		// use this inner view.
		webView = pullToRefreshWebView.getRefreshableView();
		expandableListView = (ExpandableListView) findViewById(R.id.book_complete_directory);
		markListView = (ListView) findViewById(R.id.mark_listview);
		catalogText = (TextView) findViewById(R.id.catalog_text);
		catalogText.setOnClickListener(this);
		markText = (TextView) findViewById(R.id.mark_text);
		markText.setOnClickListener(this);

		noDataCatalog = (ImageView) findViewById(R.id.no_data_catalog);
		noDataMark = (ImageView) findViewById(R.id.no_data_mark);

		booknameTextView = (TextView) findViewById(R.id.catalog_book_name);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		markOperating = (CheckBox) findViewById(R.id.mark_operating);
		markOperating.setOnCheckedChangeListener(changeListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ReadCatalogActivity.class.getSimpleName());
		MobclickAgent.onResume(this);

		// Read in onResume, so the title and catalog are rebuilt each time the screen returns. The
		// intent must carry a BkInfo under "bkinfo".
		bkinfo = (BkInfo) getIntent().getSerializableExtra("bkinfo");
		bookId = bkinfo.getArticleId();
		bookName = bkinfo.getArticleName();
		booknameTextView.setText(bookName);

		markListView.setVisibility(View.GONE);// 隐藏书签列表
		noDataMark.setVisibility(View.GONE);

		titleUpdate(CATALOG);// 更新书签title

		// 获取章节目录
		if (bkinfo.getBkType() == 1) { // TXT
			showLocalCatalog();
		} else {
			// 判断网络是否畅通
			if (appContext.isNetworkConnected()) {
				// Counts this load, so the next tap on the catalog tab only reorders the page
				// instead of reloading it.
				sort += 1;
				showWebCatalog(bookId);
			} else {
				showLocalCatalog();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ReadCatalogActivity.class.getSimpleName());
		MobclickAgent.onPause(this);

	}

	@Override
	public void onClick(View v) {
		if (v == image_back) {
			appManager.finishActivity(this);
		} else if (v == catalogText) {
			showCatalog(bookId);
		} else if (v == markText) {
			// 显示书签
			showMark();
		}
	}

	/**
	 * Runs when the catalog tab is tapped. Example: after onResume loaded the page, sort is 1; the
	 * tap makes it 2, so sequence() only runs the page script. After visiting bookmarks, sort is
	 * 0; the tap makes it 1 and the page is reloaded.
	 */
	private void showCatalog(int artilceId) {
		sort += 1;
		noDataMark.setVisibility(View.GONE);
		titleUpdate(CATALOG);// 更新书签title
		// 获取章节目录
		if (bkinfo.getBkType() == 1) { // TXT
			showLocalCatalog();
		} else {
			// 判断网络是否畅通
			if (appContext.isNetworkConnected()) {
				if (sort > 1) {
					sequence();
				} else {
					showWebCatalog(artilceId);
				}
			} else {
				showLocalCatalog();
			}
		}
	}

	/**
	 * Hides the WebView, then shows the expandable list if local chapters exist, or the
	 * empty-catalog image if not.
	 */
	private void showLocalCatalog() {
		webView.setVisibility(View.GONE);
		loadCatalogListView(bookId);// 加载本地章节目录列表
		if (catalogList != null && catalogList.size() > 0) {
			expandableListView.setVisibility(View.VISIBLE);
			markListView.setVisibility(View.GONE);// 隐藏书签列表
			noDataMark.setVisibility(View.GONE);
		} else {
			noDataCatalog.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Setting sort to 0 makes the next catalog tab tap reload the web catalog.
	 */
	private void showMark() {
		sort = 0;
		titleUpdate(MARK);// 更新书签标签
		webView.setVisibility(View.GONE);
		loadMarkListView(bookId);// 加载书签列表
		expandableListView.setVisibility(View.GONE);// 隐藏章节目录列表
		noDataCatalog.setVisibility(View.GONE);
	}

	/**
	 * 更新标签状态
	 * 
	 * @param type
	 */
	private void titleUpdate(int type) {
		// CATALOG highlights the catalog tab with the select icon and hides the edit checkbox.
		// MARK does the reverse and shows the checkbox.
		if (type == CATALOG) {
			markText.setTextColor(0xffc5dbdd);
			catalogText.setTextColor(0xffffffff);
			catalogText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.catalog_sequence_select), null);
			markOperating.setVisibility(View.GONE);
		}
		if (type == MARK) {
			markText.setTextColor(0xffffffff);
			catalogText.setTextColor(0xffc5dbdd);
			catalogText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.catalog_sequence_unselect), null);
			markOperating.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载章节列表
	 */
	private void loadCatalogListView(int bookId) {
		// A null result leaves the old adapter in place. An empty list still rebuilds the adapter,
		// with no groups.
		catalogList = CatalogUtil.getCatalog(ReadCatalogActivity.this, bookId);
		if (catalogList != null) {
			// Clearing first stops groups from being appended a second time on repeated loads.
			grouplist.clear();
			setListUpdate(catalogList);
			expandableAdapter = new ExpandableAdapter(ReadCatalogActivity.this);

			expandableListView.setAdapter(expandableAdapter);
			expandableListView.setOnItemClickListener(this);
			expandableListView.setOnChildClickListener(childClickListener);
			expandableAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 加载书签列表
	 */
	private void loadMarkListView(int bookId) {
		// On a database error the empty image is shown, and the size check below then runs on
		// whatever markList held before.
		try {
			markList = dbBkMaker.findMakerByID(bookId);
		} catch (AppException e) {
			e.printStackTrace();
			noDataMark.setVisibility(View.VISIBLE);
			markListView.setVisibility(View.GONE);
		}
		if (markList != null && markList.size() > 0) {
			noDataMark.setVisibility(View.GONE);
			// Each row shows the chapter name, word and time, and passes isCheck and isdelete to
			// the checkbox, so notifyDataSetChanged redraws rows in the current mode.
			adapterMark = new CommonAdapter<MarkVo>(mContext, markList,
					R.layout.item_read_mark) {
				@Override
				public void convert(ViewHolder helper, MarkVo itme) {
					helper.setTextTrans(R.id.mark_name, itme.getChpname());
					helper.setTextTrans(R.id.mark_work, itme.getWord());
					helper.setTextTrans(R.id.mark_time, itme.getTime());
					helper.setCheckBox(R.id.mark_is_delete, itme.isCheck,
							isdelete);
				}
			};
			markListView.setAdapter(adapterMark);
			markListView.setVisibility(View.VISIBLE);
			// This activity is also the item listener of the expandable list, and onItemClick
			// treats every position as a bookmark position.
			markListView.setOnItemClickListener(this);
		} else {
			noDataMark.setVisibility(View.VISIBLE);
			markListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 调用网页脚本对章节目录排序
	 */
	private void sequence() {
		// Runs the page's own over() function to reorder the displayed catalog without reloading
		// it.
		webView.loadUrl("javascript:over()");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void showWebCatalog(final int artilceId) {
		myHandler = new Handler();
		expandableListView.setVisibility(View.GONE); // 隐藏TXT
		markListView.setVisibility(View.GONE);
		noDataMark.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		// The query carries the article id, getOsMac, the URL-encoded book name and the app's
		// version code.
		COMPLETE_DIRECTORY = "http://appdata.example/app_server/apps/bookDetailServlet?op=showAllDirectory&articleid="
				+ artilceId + "&osmac=" + appContext.getOsMac()
				+ "&apptype=1&appbookname=" + Uri.encode(bookName) + "&appbookid=0"
				+ "&versioncode=" + appContext.getPackageInfo().versionCode;
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true); // 默认不支持JAVASCRIPT 因此在此设置
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 设置scr不占用web控件
		webView.requestFocus();
		// Exposed to page script under the name "demo". Each method hands its string arguments to
		// the main thread through myHandler.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void readBook(final String bookinfo) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Each ” in the page's JSON is replaced with a single quote before
						// parsing; every parse below does the same.
						BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "\'"));
						BkInfoParse.buyRead(appContext, ReadCatalogActivity.this, bkInfo);
						finish();
					}
				});
			}// 跳转阅读页面
			
			@JavascriptInterface
			public void batchByChapter(final String title, final String chpid,
					final String articleid) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// Opens the batch purchase screen with the title and a purchase URL built
						// from the trimmed chapter and article ids.
						batchByChapters(
								title,
								"http://appdata.example/app_server/apps/bookDetailServlet"
										+ "?op=doBuyMore&osmac= "
										+ appContext.getOsMac() + "&chpid="
										+ chpid.trim() + "&articleid="
										+ articleid.trim()
										+ "&appbookid= 0&apptype= 1");
					}
				});
			}// 批量购买
			
			@JavascriptInterface
			public void buyChapterToRead(final String isPay, final String bookinfo) {// 单章购买
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// isPay must be an integer string. 0 opens the chapter directly; any other
						// value opens BuyChapterActivity in status 3 for the first entry of
						// stdetail.
						if (Integer.parseInt(isPay.trim()) == 0) {
							BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "\'"));
							BkInfoParse.chapterToRead(appContext, ReadCatalogActivity.this, bkInfo);
							
						} else {
							BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "\'"));
							// Does nothing if parsing yields no book or no chapter list.
							if ( null != bkInfo && null != bkInfo.stdetail) {
								Intent intent = new Intent(ReadCatalogActivity.this,
										BuyChapterActivity.class);
								intent.putExtra("status",3);// 单章购买
								intent.putExtra("bkinfo", bkInfo);
								intent.putExtra("chapterInfo", bkInfo.stdetail.get(0));// 章节信息
								intent.putExtra("chapterOrder", bkInfo.stdetail.get(0).getChiporder());// 章节顺序
								startActivity(intent);
							}	
						}
					}
				});
			}
			
			@JavascriptInterface
			public void freeChapterToRead(final String bookinfo) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						BkInfo bkInfo = BkInfoParse.jsonParse(bookinfo.replace("”", "\'"));
						BkInfoParse.chapterToRead(appContext,ReadCatalogActivity.this, bkInfo);
						appManager.finishActivity(ReadCatalogActivity.this);
						finish();
					}
				});
			}// 免费章节阅读
			
			//跳转到充值页面
			@JavascriptInterface
			public void rechargePage() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						toBuyWayActivity();
					}
				});
			}
			
		}, "demo");
		// On page finish the pull indicator stops and the timestamp updates. On a load error, a
		// bundled repair page is shown in single-column layout.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pullToRefreshWebView.onPullDownRefreshComplete();
				setLastUpdateTime();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.loadUrl("file:///android_asset/repair/repair.html");
				webView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
		});
		// Clearing cache and history makes each load fetch the catalog fresh.
		webView.clearCache(true);
		webView.clearHistory();
		webView.loadUrl(COMPLETE_DIRECTORY);
	}

	/**
	 * 编辑状态下切换书签选中，否则跳转到书签
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// In edit mode a tap flips the bookmark's check mark; otherwise the bookmark is returned
		// to the reader.
		if (isdelete) {
			markList.get(position).isCheck = !markList.get(position).isCheck;
			adapterMark.notifyDataSetChanged();
		} else {
			markCurrentRead(position);
		}

	}

	/**
	 * 跳转到充值页面
	 */
	private void toBuyWayActivity() {
		Intent intent = new Intent(this, BuyWapActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到才看指定的书签
	 */
	private void markCurrentRead(int position) {
		// 返回到阅读Activity
		Intent intent = new Intent();
		// markType 1 plus the MarkVo under "mark" tell the caller this result is a bookmark, not a
		// chapter.
		intent.putExtra("markType", 1);
		intent.putExtra("mark", markList.get(position));
		setResult(RESULT_OK, intent);
		appManager.finishActivity(this);
	}

	/**
	 * 章节点击监听
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		// Turns the group/child pair back into a flat index; for example, group 2 child 5 becomes
		// catalogList index 205. Returning false leaves the list's default click handling in
		// place.
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// 章节重载
			catalogReload(groupPosition * 100 + childPosition);
			return false;
		}
	};


	/**
	 * Serves grouplist to the ExpandableListView. Group and child ids are their positions, and
	 * hasStableIds reports them as stable.
	 */
	private class ExpandableAdapter extends BaseExpandableListAdapter {
		private LayoutInflater layoutInflater;

		public ExpandableAdapter(Context context) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return grouplist.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			MyHolder myHolder;
			// When the list recycles a row, its holder is taken back from the view's tag.
			if (convertView == null) {
				myHolder = new MyHolder();
				convertView = (LinearLayout) layoutInflater.inflate(
						R.layout.item_book_shop_all_directory_child_items, null);
				myHolder.chpName = (TextView) convertView
						.findViewById(R.id.book_shop_child_text);
				myHolder.chpImage = (ImageView) convertView
						.findViewById(R.id.book_shop_child_image);
				convertView.setTag(myHolder);
			} else {
				myHolder = (MyHolder) convertView.getTag();
			}
			myHolder.chpName.setText(grouplist.get(groupPosition)
					.get(childPosition).getText());

			// 设置锁头
			if (bkinfo.getBkType() == 2) {
				if (grouplist.get(groupPosition).get(childPosition)
						.getChipInfo().getIspay() == 1) {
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			MyHolder myHolder;
			if (convertView == null) {
				myHolder = new MyHolder();
				convertView = layoutInflater.inflate(
						R.layout.item_book_shop_all_directory_group, null);
				myHolder.groupImage = (ImageView) convertView
						.findViewById(R.id.book_shop_groups_image);
				myHolder.groupName = (TextView) convertView
						.findViewById(R.id.book_shop_groups_text);
				convertView.setTag(myHolder);
			} else {
				myHolder = (MyHolder) convertView.getTag();
			}
			// Group labels use 1-based chapter numbers. Group 0 with 100 chapters reads 1 to 100;
			// group 3 with 42 chapters reads 301 to 342.
			int istart = groupPosition * 100 + 1;
			int iend = groupPosition * 100 + grouplist.get(groupPosition).size();
			myHolder.groupName.setText("第" + istart + "章  ~ 第" + iend + "章");
			if (isExpanded == false) {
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

	/**
	 * One holder type serves both row kinds. Group rows fill only the group fields and child rows
	 * only the chapter fields.
	 */
	private class MyHolder {
		TextView chpName, groupName;
		ImageView chpImage, groupImage;
	}

	/**
	 * 删除书签
	 */
	private void deleteMark() {
		try {
			// With nothing checked, a toast is shown and nothing is deleted.
			if (getCheckChapter().size() == 0) {
				UIHelper.ToastMessage(mContext, "请选择要删除的书签");
			} else {
				/***********************删除数据库中待删除的章节************************/
				tempList = getCheckChapter();
				// Each checked bookmark is deleted from the database first, then from markList. If
				// a database call throws, the loop stops and earlier removals stay.
				for (int i = 0; i < tempList.size(); i++) {
					dbBkMaker.deleteMaker(tempList.get(i));
					markList.remove(tempList.get(i));
				}
				if (markList == null || markList.size() == 0) {
					noDataMark.setVisibility(View.VISIBLE);
					markListView.setVisibility(View.GONE);
				}
				adapterMark.notifyDataSetChanged();
			}
		} catch (AppException e) {
			e.printStackTrace();
			UIHelper.ToastMessage(mContext, "删除书签失败");
			adapterMark.notifyDataSetChanged();
		}
	}

	/**
	 * Checking enters edit mode and relabels the box for deleting. Unchecking restores the edit
	 * label and deletes every checked bookmark, so the second tap commits the deletion.
	 */
	CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				markOperating.setText("删除");
			} else {
				markOperating.setText("编辑");
				deleteMark();
			}
			// Updated after deleteMark has run, so the rows redraw in the new mode.
			isdelete = isChecked;
			if (adapterMark != null) {
				adapterMark.notifyDataSetChanged();
			}
		}
	};
	/**
	 * 章节重载
	 */
	private void catalogReload(int position) {
		// position is the flat index from the child click and must fall inside catalogList.
		Catalog catalog = catalogList.get(position);
		//TXT 本地阅读
		if (bkinfo.getBkType() == 1) {
			DBBkbaseInfo bkbaseInfo = new DBBkbaseInfo(appContext);
			try {
				// When checkBook does not recognise the book name and the user is logged in,
				// AddStoreTask is started with the article id. A lookup error is only logged.
				if (!bkbaseInfo.checkBook(bkinfo.getArticleName())) {
					if (appContext.isLogin()) {
						AddStoreTask addStoreTask = new AddStoreTask(appContext);
						addStoreTask.execute(bkinfo.getArticleId());
					}
				}
			} catch (AppException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();
			intent.putExtra("catalog_begin", catalog.getBegin());
			intent.putExtra("catalog_chp_id", catalog.getCatalogId());
			// Local chapters are always reported as free (0).
			intent.putExtra("catalog_chp_free", 0);
			setResult(RESULT_OK, intent);
		} 
		
		//HTML 跳转WEBVIEW
		else if (bkinfo.getBkType() == 2) {
				//判断有无网络
				if (catalog.getChipInfo().getIspay() == 1
						&& !appContext.isNetworkConnected()) {
					// A paid chapter needs the network. Offline, an error toast is shown and the
					// screen stays open.
					UIHelper.toastNetErrorMsg(appContext);
					return;
				}
			// Saves the chapter order for this article before returning the result.
			ReadSetting.getIntance(this).setChpOrder(catalog.getChipInfo().getArticleId(), catalog.getChipInfo().getChiporder()); //记录chporder
			Intent intent = new Intent();
			intent.putExtra("catalog_begin", catalog.getBegin());
			intent.putExtra("catalog_chp_id", catalog.getCatalogId());
			intent.putExtra("catalog_chp_free", catalog.getChipInfo().getIsFree());
			setResult(RESULT_OK, intent);
		}
		// Closes the screen after either branch. A book type other than 1 or 2 closes without
		// setting a result.
		appManager.finishActivity(this);
	}

	/**
	 * 获取书签内的待删除章节
	 */
	private List<MarkVo> tempList = new ArrayList<MarkVo>();

	/**
	 * Refills the shared tempList with the checked bookmarks in list order. Every caller gets the
	 * same list object, so a later call replaces its contents.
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

	/**
	 * 跳转到批量页面
	 */
	private void batchByChapters(String title, String url) {
		Intent intent = new Intent(this, BatchByChapterActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Holds one chapter group while setListUpdate fills it.
	 */
	class basegrp {
		List<Catalog> baselt = new ArrayList<Catalog>();
	}

	/**
	 * Splits the list into chunks of 100 and appends them to grouplist; a null or empty list
	 * leaves grouplist unchanged. Example: 250 chapters gives totalgrp 3, and groups close after
	 * indexes 99, 199 and 249, giving sizes 100, 100 and 50. With exactly 200 chapters the modulo
	 * check fires first at 99 and 199, so no empty third group is added.
	 */
	private void setListUpdate(List<Catalog> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		int totalgrp;
		if (list.size() % 100 != 0) {
			totalgrp = list.size() / 100 + 1;
		} else {
			totalgrp = list.size() / 100;
		}
		basegrp[] templist = new basegrp[totalgrp];
		for (int j = 0; j < totalgrp; j++) {
			templist[j] = new basegrp();
		}
		for (int i = 0, grpindex = 0; i < list.size(); i++) {
			templist[grpindex].baselt.add(list.get(i));
			if ((i + 1) % 100 == 0) {
				grouplist.add(templist[grpindex].baselt);
				grpindex++;
			} else if (i == list.size() - 1) {
				grouplist.add(templist[grpindex].baselt);
				grpindex++;
			}
		}
	}

	/**
	 * 设置刷新时间
	 */
	private void setLastUpdateTime() {
		// Formats the current time for the pull-to-refresh header label.
		String text = TimeFromatUtile.newInstance().formatDateTime(
				System.currentTimeMillis());
		pullToRefreshWebView.setLastUpdatedLabel(text);
	}

}
