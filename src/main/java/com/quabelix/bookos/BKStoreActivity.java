/*
 * Builds the bookshelf screen from an inflated layout and shows the books stored in DBBkbaseInfo,
 * plus a trailing add-books placeholder, in either a grid (mode 3) or a list (mode 4). Both
 * adapters share mData, so refreshData only has to rebuild that list and attach the right adapter,
 * while bkShelfModeSet switches which view is visible. A Handler ties the pieces together:
 * messages 0 and 3 reload the shelf, and message 6 runs the startup work, which copies the wifi
 * site assets, checks for updates and warns about expiring book packages. A download broadcast
 * receiver marks visible cells as downloading, and unregistreBroadCase must be called to release
 * it.
 */
package com.quabelix.bookos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quabelix.adapter.CommonAdapter;
import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.BookPackage;
import com.quabelix.bean.NewBKPush;
import com.quabelix.bean.PushMessageBean;
import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bookos.task.CatalogTask;
import com.quabelix.bookos.task.CloudSynchronizationTask;
import com.quabelix.bookos.task.GetBKStoreRecommendTask;
import com.quabelix.bookos.task.WhetherUpdateAsyncTask;
import com.quabelix.bookos.util.BKStoreUtil;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.bookos.util.TimeFromatUtile;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.common.UserInfoSetting;
import com.quabelix.common.ViewHolder;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dbase.DBBkbaseInfo;
import com.quabelix.dialog.BookSettingDialog;
import com.quabelix.dialog.GuideDailog;
import com.quabelix.wifitransmission.ResColorTag;
import com.quabelix.wifitransmission.ResStrTag;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.asfun.jangod.lib.TagLibrary;

import wifi.org.join.ws.Constants;
import wifi.org.join.ws.serv.TempCacheFilter;
import wifi.org.join.ws.util.CopyUtil;
import wifi.org.join.ws.util.UUIDTag;

/**
 * 书城界面的处理<br>
 * 可进入阅读，下载异常处理<br>
 */
@SuppressLint({ "HandlerLeak", "Instantiatable" })
public class BKStoreActivity extends AbsListViewBaseActivity {
	// Intents on this action carry an int "articleId" and a boolean "isUpdate" extra, which
	// BroadCasBookDownLoad reads.
	private static final String ACTION_BK_DOWN = "com.quabelix.bookos.book.download";
	DisplayImageOptions options;
	private AppContext mAppContext;
	private Context mContext;
	private GridView gridView;
	private ListView listView;
	private CommonAdapter<BkInfo> gridAdapter;
	private CommonAdapter<BkInfo> listAdapter;
	private TextView storeTitle;
	// 云同步
	LinearLayout cloudSynchronization;
	//推送新书
	private LinearLayout recommendLayout;
	private TextView recommendMsg;
	private ImageView recommend_close;
	private Messenger messenger;
	private DBBkChpInfo dbBkChpInfo;
	private LayoutInflater inflater;
	private View layout;
	// 设置
	private ImageView storeSet;
	// Shared by gridAdapter and listAdapter; refreshData ends it with an empty BkInfo, and any
	// entry whose article id is 0 is treated as the add-books slot.
	private List<BkInfo> mData = new ArrayList<BkInfo>();
	// 广播
	private BroadCasBookDownLoad broadCasBookDownLoad;
	private DBBkbaseInfo dbBkbaseInfo;
	private Dialog bkShelfDialog;
	// Replaced wholesale by OrderMonthTask's result and then reduced by initData to one package
	// per name.
	private List<BookPackage> bpList = new ArrayList<BookPackage>();
	private Dialog bpDialog;
	private CommonAdapter<BookPackage> bpAdapter;
	// 记录两次登录的时间
	private long fristTime;
	private long secondTime;
	private ReadSetting readSetting;
	// Blocks a second CloudSynchronizationTask while one runs; handler message 3 sets it back to
	// true.
	private boolean isCloudSynchronization = true;
	// InitView控件
	RelativeLayout rootLayout;
	LinearLayout flatModeLayout, itemModeLayout;
	private Dialog pushDialog;

	/**
	 * 构造方法<br>
	 * 初始化<br>
	 * 
	 * @param context
	 *            上下文
	 * @param appContext
	 *            AppContext
	 */
	public BKStoreActivity(Context context, AppContext appContext) {
		// Order matters: the layout must be inflated before initView looks up its children, and
		// initView fills the shelf before loadData and the receiver start. The handler is a field
		// initializer, so it already exists here.
		mContext = context;
		mAppContext = appContext;
		this.inflater = LayoutInflater.from(context);
		this.layout = inflater.inflate(R.layout.activity_book_store, null);
		this.dbBkbaseInfo = new DBBkbaseInfo(context);
		this.dbBkChpInfo = new DBBkChpInfo(context);
		initView();
		loadData();
		registreBroadCase();
		// Startup work runs later, when the handler's looper delivers message 6, not inside the
		// constructor.
		handler.sendEmptyMessage(6);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UIHelper.ToastMessage(mContext,"书架");
	}

	private void initAppDir() {
		CopyUtil mCopyUtil = new CopyUtil(mAppContext.getApplicationContext());
		try {
			boolean mRefresh = true;
			// Copies the "ws" asset folder into the server root with refresh on; an IOException is
			// only printed, so the copy may be partial.
			mCopyUtil.assetsCopy("ws", Constants.Config.SERV_ROOT_DIR, mRefresh);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// wifi标签
	private void initJangod() {
		// Registers the custom template tags that the jangod engine resolves when rendering the
		// wifi pages.
		TagLibrary.addTag(new ResStrTag());
		TagLibrary.addTag(new ResColorTag());
		TagLibrary.addTag(new UUIDTag());
	}

	// webSite初始化
	private void initAppFilter() {
		// Marks the three error pages as cached templates for the web server filter.
		TempCacheFilter.addCacheTemps("403.html", "404.html",
				"503.html");
	}

	/**
	 * 获取根View
	 * 
	 * @return 根view
	 */
	public View getLayoutView() {
		return layout;
	}

	public void refreshData() {
		refreshData(UserInfoSetting.getIntance(this).getShelfMode());
	}

	/**
	 * 数据加载<br>
	 */
	private void loadData() {
		// Only runs when the user setting allows recommendations; the task reports back through
		// the handler.
		if (UserInfoSetting.getIntance(this).getIsShowRecommed()) {
			new GetBKStoreRecommendTask(mAppContext, handler).execute(3);
		}
	}

	/**
	 * 获取Service<br>
	 * 
	 * @param msg
	 *            Messenger
	 */
	public void setService(Messenger msg) {
		this.messenger = msg;
	}

	/**
	 * 初始化view<br>
	 */
	private void initView() {
		readSetting=ReadSetting.getIntance(this.mContext);
		this.gridView = (GridView) layout.findViewById(R.id.bkstore_gridview);
		this.listView = (ListView) layout.findViewById(R.id.bkstore_listview);
		this.storeSet = (ImageView) layout.findViewById(R.id.bkstore_setting);
		this.storeTitle = (TextView) layout.findViewById(R.id.store_title);
		this.cloudSynchronization = (LinearLayout) layout
				.findViewById(R.id.noekey_update_layout);
		this.recommendLayout = (LinearLayout) layout
				.findViewById(R.id.recommend_book);
		this.recommendMsg = (TextView) layout.findViewById(R.id.recommend_msg);
		this.recommend_close = (ImageView) layout
				.findViewById(R.id.recommend_close);
		this.recommend_close.setOnClickListener(onClickListener);
		this.storeTitle.setOnClickListener(onClickListener);
		this.storeSet.setOnClickListener(onClickListener);
		this.cloudSynchronization.setOnClickListener(onClickListener);
		// Shared image options: default_cover while loading and other drawables for an empty URL
		// or a failure; memory and disk caching are on, and RGB_565 uses 2 bytes per pixel instead
		// of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_cover)
				.showImageForEmptyUri(R.drawable.bkstore_add_books)
				.showImageOnFail(R.drawable.frame_book_shop_cover_local)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		this.gridAdapter = new CommonAdapter<BkInfo>(this.mContext, mData,
				R.layout.item_book_store) {
			@Override
			public void convert(ViewHolder helper, BkInfo item) {
			// Placeholder cell: transparent background and no texts, so only the image slot with
			// the empty-URL drawable shows.
			if (item.getArticleId() == 0) {
					helper.setLayoutResource(R.id.book_layout,
							R.drawable.trans_bg);
					helper.setImageViewStatue(R.id.new_update, 1);
					helper.hideText(R.id.book_name);
					helper.hideText(R.id.shelf_mode_book_percent);
					helper.hideText(R.id.book_download_status);

				} else {
					// Type 1 books show ReadSetting's stored percent and a fixed cover drawable;
					// every other type gets a chapter ratio and a cover loaded from getBkbmUrl.
					if (item.getBkType() == 1) {
						helper.setImageViewStatue(R.id.new_update, 1);
					} else {
						helper.setImageViewStatue(R.id.new_update,
								item.getUpdatetype());
					}
					if (item.getBkType() == 1) {
						helper.setTextTrans(
								R.id.shelf_mode_book_percent,
								"已读："
										+ readSetting.getReadPercent(item
												.getArticleId()));
					} else {
						int current = readSetting.getChpOrder(item
								.getArticleId());
						// Read share is current chapter order over newest chapter order, e.g. 7 of
						// 30 gives 0.2333, shown as "23.33" by "#.##".
						double percent = (double) current
								/ (Integer.valueOf(dbBkbaseInfo.getNewOrder(item
										.getArticleId())));
						DecimalFormat df = new DecimalFormat("#.##");
						String point = df.format(percent * 100);
						// A newest order of 0 gives Infinity or NaN from the double division,
						// which does not format as a number, so 0 is shown instead.
						if (!StringUtils.isNum(point)) {
							point = "0";
						}
						helper.setTextTrans(R.id.shelf_mode_book_percent,
								"已读：" + point + "%");
					}
					helper.setTextBlack(R.id.book_name, item.getArticleName());
				}
				if (item.getBkType() == 1) {
					helper.setImageResource(R.id.book_image,
							R.drawable.frame_book_shop_cover_local);
				} else {
					imageLoader.displayImage(item.getBkbmUrl(),
							(ImageView) helper.getView(R.id.book_image),options);
				}
			}
		};

		// Same rules as gridAdapter, but the row also shows author and newest chapter name for
		// non-type-1 books.
		this.listAdapter = new CommonAdapter<BkInfo>(this.mContext, mData,
				R.layout.item_store_item) {

			@Override
			public void convert(ViewHolder helper, BkInfo item) {
				if (item.getArticleId() == 0) {
					helper.setLayoutResource(R.id.item_book_layout,
							R.drawable.trans_bg);
					helper.setImageViewStatueList(R.id.new_update, 1);
					helper.hideText(R.id.item_mode_book_name);
					helper.hideText(R.id.item_mode_book_author);
					helper.hideText(R.id.item_mode_book_updates);
					helper.hideText(R.id.item_mode_book_percent);

				} else {
					if (item.getBkType() == 1) {
						helper.setImageViewStatueList(R.id.new_update, 1);
						helper.setTextTrans(
								R.id.item_mode_book_percent,
								"已读："
										+ readSetting.getReadPercent(item
												.getArticleId()));
					} else {
						helper.setImageViewStatueList(R.id.new_update,
								item.getUpdatetype());
						int current = readSetting.getChpOrder(item
								.getArticleId());
						double percent = (double) current
								/ (Integer.valueOf(dbBkbaseInfo.getNewOrder(item
										.getArticleId())));
						DecimalFormat df = new DecimalFormat("#.##");
						String point = df.format(percent * 100);
						if (!StringUtils.isNum(point)) {
							point = "0";
						}
						helper.setTextTrans(R.id.item_mode_book_name,
								item.getArticleName());
						helper.setTextTrans(R.id.item_mode_book_author,
								"作者：" + item.getAuthor());
						helper.setTextTrans(R.id.item_mode_book_updates,
								"更新：" + item.getNewChpName());
						helper.setTextTrans(R.id.item_mode_book_percent,
								"已读：" + point + "%");
					}
					// Sets the name for every real book, including type 1, whose branch above does
					// not set it.
					helper.setTextTrans(R.id.item_mode_book_name,
							item.getArticleName());
				}
				if (item.getBkType() == 1) {
					helper.setImageResource(R.id.item_mode_book_pic,
							R.drawable.frame_book_shop_cover_local);
				} else {
					imageLoader.displayImage(item.getBkbmUrl(),
							(ImageView) helper.getView(R.id.item_mode_book_pic),options);
				}
			}
		};
		//添加刷新
		refreshData(UserInfoSetting.getIntance(mContext).getShelfMode());
		bkShelfModeSet(UserInfoSetting.getIntance(mContext).getShelfMode());
		// Pauses image loading while the list scrolls or flings and resumes when it stops.
		this.listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,true,true));
		this.listView.setOnItemClickListener(onItemClickListener);
		this.listView.setOnItemLongClickListener(onItemLongClickListener);
		this.gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		this.gridView.setOnItemClickListener(onItemClickListener);
		this.gridView.setOnItemLongClickListener(onItemLongClickListener);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The placeholder opens the guide dialog; a real book is read only when the SD card
			// check passes.
			if (mData.get(position).getArticleId() == 0) {
				GuideDailog.getInstance(mAppContext, mContext).showView();
			} else {
				if (SDCardUtil.checkSDCard()) {
					CatalogTask.getInstance(mContext).readBook(
							mData.get(position));
				}else{
					UIHelper.toastSDError(mContext);
				}
			}
		}
	};

	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Returns true so the long press is consumed and the normal click does not also fire.
			if (mData.get(position).getArticleId() == 0) {
				GuideDailog.getInstance(mAppContext, mContext).showView();
			} else {
				// 书架删除按钮
				BookSettingDialog
						.newInstance(mAppContext, mContext, handler, messenger)
						.showView(mData.get(position));
			}
			return true;
		}
	};

	// Shared by the shelf views and the mode dialog's views. The dialog fields stay null until
	// bookShelfMode first runs, so before then those comparisons are simply false.
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
          if(v==flatModeLayout){
        	  // The chosen mode is saved before it is applied, so later refreshData and updateView
        	  // calls read the same mode.
        	  UserInfoSetting.getIntance(mContext).setShelfMode(3);
        	  bkShelfModeSet(3);
        	  bkShelfDialog.dismiss();
          }else if(v==itemModeLayout){
        	  UserInfoSetting.getIntance(mContext).setShelfMode(4);
        	  bkShelfModeSet(4);
        	  bkShelfDialog.dismiss();
          }else if(v==rootLayout){
        	  bkShelfDialog.dismiss();
          }else if (v == storeSet) {
				Intent intent = new Intent();
				// Asks whoever listens for "open_navigation" to act on event 4; this class only
				// sends it.
				intent.putExtra("event", 4);
				intent.setAction("open_navigation");
				mContext.sendBroadcast(intent);
			} else if (v == storeTitle) {
				bookShelfMode();
			} else if (v == cloudSynchronization) {
				// Sync needs a logged-in user; the flag stops repeated taps from starting
				// overlapping tasks until message 3 arrives.
				if(mAppContext.isLogin()){
					if (isCloudSynchronization) {
						new CloudSynchronizationTask(mAppContext, mContext,
								handler).execute(0);
						 isCloudSynchronization=false;
						 UIHelper.ToastMessage(mContext, "开始同步请稍后...");
					}else{
						UIHelper.ToastMessage(mContext, "正在同步请稍后...");
					}
				}else{
					UIHelper.ToastMessage(mContext, "请先登录");
				}
			} else if (v == recommend_close) {
				recommendLayout.setVisibility(View.GONE);
			}
		}
	};
	
	// Builds a new dialog on every title tap and rebinds flatModeLayout, itemModeLayout and
	// rootLayout, which onClickListener compares against; the current mode's row is highlighted.
	private void bookShelfMode(){
		bkShelfDialog=new Dialog(mContext,R.style.MyDialogStyleTop);
		bkShelfDialog.setContentView(R.layout.popup_bkstore_shelfmode_setting);
		flatModeLayout=(LinearLayout) bkShelfDialog.findViewById(R.id.store_flat_mode_layout);
		flatModeLayout.setOnClickListener(onClickListener);
		itemModeLayout=(LinearLayout)bkShelfDialog.findViewById(R.id.store_item_mode_layout);
		itemModeLayout.setOnClickListener(onClickListener);
		rootLayout=(RelativeLayout)bkShelfDialog.findViewById(R.id.book_shelf_setting);
		rootLayout.setOnClickListener(onClickListener);
		if(UserInfoSetting.getIntance(this).getShelfMode()==3){
			TextView flatTitle=(TextView)bkShelfDialog.findViewById(R.id.flat_title);
			flatTitle.setTextColor(0xFFA3FFFF);
			flatModeLayout.setBackgroundColor(0xFF1CAABB);
		}else if(UserInfoSetting.getIntance(this).getShelfMode()==4){
			TextView itemTitle=(TextView)bkShelfDialog.findViewById(R.id.item_name);
			itemTitle.setTextColor(0xFFA3FFFF);
			itemModeLayout.setBackgroundColor(0xFF1CAABB);
		}
		
       bkShelfDialog.show();
	}

	// 书籍信息刷新
	private void refreshData(int mode) {
		// Rebuilds mData in place, so both adapters see the new content without being recreated.
		mData.clear();
		try {
			List<BkInfo> bkList = dbBkbaseInfo.findAllBook();
			for (int i = 0; i < bkList.size(); i++) {
				BkChipInfo bkChipInfo = null;
				// For type 2 books, if the newest chapter id equals the last chapter stored
				// locally, update type 1 is set.
				if (bkList.get(i).getBkType() == 2) {
					bkChipInfo = dbBkChpInfo
							.getLastChp(bkList.get(i).getArticleId());
					if (bkChipInfo != null) {
						if (bkList.get(i).getNewChpId() == bkChipInfo
								.getChpId()) {
							bkList.get(i).setUpdatetype(1);
						}
					}
				}
				mData.add(bkList.get(i));
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		
		// The placeholder always goes last, so mData is never empty and holds book count plus one
		// entries.
		mData.add(new BkInfo());
		// Only attaches the adapter; visibility is switched by bkShelfModeSet. Any mode other than
		// 4 uses the grid.
		if (mode == 4) {
			listView.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
		} else {
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
		}
	}

    // Joins all article ids with commas, e.g. ids 12, 7, 30 build "12,7,30," and the substring up
    // to the last comma gives "12,7,30"; no books or a query error yields "".
    private String getBooksId() {
		String s="";
    	try {
			List<BkInfo> list= dbBkbaseInfo.findAllBook();
			if (list!=null && list.size()!=0) {
				StringBuffer buffer=new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i).getArticleId()).append(",");
				}
			   String booksId=buffer.toString().trim();
				s= booksId.substring(0, booksId.lastIndexOf(","));
				
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		return s;
	}

	// 书架视图模式控制
	private void bkShelfModeSet(int mode) {
		// Only modes 3 and 4 change anything; the hidden view's adapter is detached so only one
		// view is bound to mData.
		if (mode == 4) {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			gridView.setAdapter(null);
			listView.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
		}
		if (mode == 3) {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			listView.setAdapter(null);
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 推荐书籍
	 * 
	 * @param bean
	 */
	public void RecommentBook(final NewBKPush bean, int error) {
		// Shows the banner only for a non-null push whose book differs from the last stored push
		// id and whose error value is nonzero; storing the id means the same book is announced
		// once.
		if (bean != null&&
				UserInfoSetting.getIntance(mContext).getNewPushBookId()!= bean.bkInfo.getArticleId()) {
			if (error!=0) {
				UserInfoSetting.getIntance(mContext).setNewPushBookId(
						bean.bkInfo.getArticleId());
				recommendLayout.setVisibility(View.VISIBLE);
				recommendMsg.setText("新书推荐：《" + bean.bkInfo.getArticleName() + "》, 作者: "
						+ bean.bkInfo.getAuthor());
				recommendLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening the detail page needs a network connection; otherwise a network
						// error toast appears.
						if (!mAppContext.isNetworkConnected()) {
							UIHelper.toastNetErrorMsg(mContext);
						} else {
							Intent intent = new Intent(mContext,
									BookDetailActivity.class);
							intent.putExtra("bookid", bean.bkInfo.getArticleId());
							mContext.startActivity(intent);
						}
					}
				});
			} else {
				recommendLayout.setVisibility(View.GONE);
			}
		} else {
			recommendLayout.setVisibility(View.GONE);
		}
	}

	// 书籍过期提醒
	private void bookPackageDialog() {
		// Warns about book packages close to expiry, listing each package with its remaining days.
		bpDialog = new Dialog(this.mContext , R.style.Dialog);
		bpDialog.setContentView(R.layout.dialog_book_package);
		ListView bpListview = (ListView) bpDialog.findViewById(R.id.bp_listview);
	    TextView warningContent=(TextView)bpDialog.findViewById(R.id.warning_content);
		String notice="　　 亲，书包即将到期，请尽快阅读，到期后需要重新购买才能阅读！";
		warningContent.setText(notice);		
		TextView determine = (TextView) bpDialog.findViewById(R.id.determine);
			// Resets the stored time when the dialog is built, so the next expiry check in message
			// 6 waits another day.
			readSetting.setFristLoginTime(System.currentTimeMillis());
		determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm deletes each book whose package has 0 days left and whose BooksID is
				// numeric; with an empty bpList the dialog stays open.
				if(bpList.size()!=0){
					for (int i = 0; i < bpList.size(); i++) {
						if(TimeFromatUtile.newInstance().calcExpirationDate(bpList.get(i).getDeadline(),System.currentTimeMillis())==0&&
								StringUtils.isNum(bpList.get(i).getBooksID())){
							BKStoreUtil.getInstance(mAppContext, mContext, handler).deleteCurBook(Integer.parseInt(bpList.get(i).getBooksID()), true);
						}
					}
					bpDialog.dismiss();
				}
			}
		});
		// 当activity呈现是, 检查Dialog是否显示
		if (!isFinishing()) {
			bpDialog.show();
		}
		// The adapter is set after show(); initData first reduces bpList to one package per name.
		bpAdapter = new CommonAdapter<BookPackage>(this.mContext,initData(bpList), R.layout.item_book_package) {
			@Override
			public void convert(ViewHolder helper, BookPackage itme) {
				helper.setTextTrans(R.id.bp_name, itme.getBookPackageName());
				helper.setTextHtml(R.id.overtime, String.valueOf(TimeFromatUtile
						.newInstance().calcExpirationDate(itme.getDeadline(),
								System.currentTimeMillis())));
			}
		};
		bpListview.setAdapter(bpAdapter);
	}
	
	    // Keeps one package per name, the last one seen winning, and the result follows HashMap
	    // order, not server order. The map is filled before bpList.clear() because the caller
	    // passes bpList itself.
	    private List<BookPackage> initData(List<BookPackage> list) {
			if (list!=null&&list.size()!=0)
			{
				Map<String,BookPackage> map=new HashMap<String,BookPackage>(); 
				
				for (int i = 0; i < list.size(); i++) {
					map.put(list.get(i).getBookPackageName(), list.get(i));
				}
				
				bpList.clear();
				
				for(Map.Entry<String, BookPackage> entry:map.entrySet()){     
					bpList.add(entry.getValue());
				}
				list=bpList;
			}
	    	return list;
		}

	// 公告
	public void showNoticeDialog(PushMessageBean notice) {
		// Shows a push notice's title and text in a dialog that closes only through its close
		// view.
		pushDialog = new Dialog(this.mContext, R.style.NoticeDialog);
		pushDialog.setContentView(R.layout.dialog_push_notice);
		TextView title = (TextView) pushDialog.findViewById(R.id.notice_title);
		title.setText(notice.getNoticetitle());
		TextView content = (TextView) pushDialog.findViewById(R.id.notice_content);
		content.setText(notice.getNoticecontent());
		TextView close = (TextView) pushDialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushDialog.dismiss();
			}
		});
		pushDialog.show();
	}

	// 注册广播<br>
	private void registreBroadCase() {
		// Registered on mContext, not on this activity, so it must be released with
		// unregistreBroadCase.
		broadCasBookDownLoad = new BroadCasBookDownLoad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BK_DOWN);
		mContext.registerReceiver(broadCasBookDownLoad, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 注销广播，由MainActivity.onDestroy调用
	public void unregistreBroadCase() {
		// Nulling the receiver makes a repeated call do nothing instead of unregistering twice.
		if (broadCasBookDownLoad != null) {
			mContext.unregisterReceiver(broadCasBookDownLoad);
			broadCasBookDownLoad = null;
		}
	}


	// 广播
	private class BroadCasBookDownLoad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int articleId = intent.getIntExtra("articleId", 0);
			boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
			// Every matching entry is updated, not just the first.
			int count = mData.size();
			for (int i = 0; i < count; i++) {
				if (mData.get(i).getArticleId() == articleId) {
					updateView(i, isUpdate);
				}
			}
		}
	}
/*===================================获取书包======================================*/
	public class OrderMonthTask extends AsyncTask<String, Integer, BookPackage> {

		@Override
		protected BookPackage doInBackground(String... param) {
			BookPackage bp = null;
			try {
				bp = ApiClient.getMonthlyInfo(mAppContext,param[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bp;
		}

		@Override
		protected void onPostExecute(BookPackage result) {
			if (result != null) {
				int errorCode = result.getErrorCode();
				// Error code 1 is the success case; the first package with 3 or fewer days left
				// opens the dialog once and stops the scan.
				if (errorCode == 1) {
					//一个包可以多本书.现在按名字做的
					bpList=result.bpList;
					for (int i = 0; i < bpList.size(); i++) {
						int days=TimeFromatUtile.newInstance().calcExpirationDate(bpList.get(i).getDeadline(),System.currentTimeMillis());
						if (days<=3) {
							bookPackageDialog();
							return;
						}
					}
				}
			}
		}
	}
	
	
	public class CopyWifiFileAsync extends
			AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... p1) {
			initAppDir();
			initJangod();
			initAppFilter();
			return null;
		}
	}
	// update View
	/**
	 * @param index
	 *            更新view位置
	 * @param isUpdate
	 *            是否正在下载
	 */
	private void updateView(int index, boolean isUpdate) {
		// Maps a data index to an on-screen child by subtracting the first visible position, e.g.
		// index 8 with position 5 first gives child 3. Cells before the first visible one or with
		// no child are skipped and get normal binding when shown again.
		int mode=UserInfoSetting.getIntance(this).getShelfMode();
		int visiblePos;
		if(mode==4){
			visiblePos = listView.getFirstVisiblePosition();
		}else{
			visiblePos = gridView.getFirstVisiblePosition();
		}
		int offset = index - visiblePos;
		if (offset >= 0) {
			View view;
				if(mode==4){
					view= listView.getChildAt(offset);
				}else{
					view= gridView.getChildAt(offset);
				}
			if (view != null) {
				// The child's tag is expected to be the ViewHolder the adapter bound to it.
				ViewHolder holder=(ViewHolder) view.getTag();
				if (!isUpdate) {
					holder.hideText(R.id.book_download_status);
				} else {
					holder.setTextBackground(R.id.book_download_status, "下载中...",0xFF000000);
				}
			}
		}
	}




	// 刷新书架并启动初始化任务
	private Handler handler = new Handler() {
		// Overrides dispatchMessage, so messages are handled here directly. Messages 0 and 3 can
		// come from the tasks and dialogs given this handler, and 3 also ends the sync guard.
		@Override
		public void dispatchMessage(Message msg) {
		if(msg.what == 0){
	          refreshData(UserInfoSetting.getIntance(mContext).getShelfMode());	
	     }else if(msg.what == 3){
	    	 isCloudSynchronization = true;
	          refreshData(UserInfoSetting.getIntance(mContext).getShelfMode());
	     }
			if (msg.what == 6) {
				new CopyWifiFileAsync().execute(0);
				new WhetherUpdateAsyncTask(mAppContext).execute();
				fristTime = readSetting.getFristLoginTime();
				secondTime = System.currentTimeMillis();
				//两次时间差的大于一天,显示到期书包
				if (TimeFromatUtile.newInstance().calcTime(fristTime,secondTime) >= 1) {
					boolean s=getBooksId().equals("");
					if (!s) {
						new OrderMonthTask().execute(getBooksId());
					}
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through UIHelper.Exit and is consumed, menu is reported as not handled, and
		// search is consumed with no action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mContext!= null) {
				UIHelper.Exit(mContext);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
