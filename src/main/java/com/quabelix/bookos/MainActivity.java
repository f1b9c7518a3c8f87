/*
 * Runs the app's main screen: a four-page ViewPager (store, shop, person, search) whose pages are
 * views built by helper page objects, a left SlidingMenu with account and tool entries, and a
 * bottom button bar kept in step with the shown page. onCreate builds the menu and pages,
 * registers a receiver for "open_navigation" and starts background tasks for the version check,
 * the gift request and the share-platform keys. onResume re-reads the login state from AppContext
 * to decide which menu items show, and binds the reading service, whose Messenger is passed to the
 * store page. Logging out clears the push registration and fetches a new device key.
 */
package com.quabelix.bookos;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quabelix.adapter.ViewPagerAdapter;
import com.quabelix.bean.LoginBack;
import com.quabelix.bean.NewBKPush;
import com.quabelix.bean.PushMessageBean;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bean.ShareBean;
import com.quabelix.bean.SystemKey;
import com.quabelix.bean.VersionUpdate;
import com.quabelix.bkstore.activity.LocalBookActivity;
import com.quabelix.bookos.task.NoticeTask;
import com.quabelix.bookos.util.AppUtil;
import com.quabelix.bookos.util.DisplayUtil;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.BitmapManager;
import com.quabelix.common.UIHelper;
import com.quabelix.common.UpdateManager;
import com.quabelix.common.UserInfoSetting;
import com.quabelix.keep.BuyWapActivity;
import com.quabelix.person.activity.PersonLoginActivity;
import com.quabelix.person.activity.PersonRegisterActivity;
import com.quabelix.read.SReadSrevice;
import com.quabelix.search.activity.AboutAcitivity;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsListViewBaseActivity implements
		View.OnClickListener {

	private LinearLayout loginLayout;
	private LoginBack userInfo;
	private ImageView avatar;
	private TextView userName, login, registration, importLocalbook,
			checkUpdate, aboutBkstore, cancellation, signature,
			rechargeCenter;

	/**
	 * Page indexes; they must match the order in which initView adds page views and the order of
	 * btns.
	 */
	private static final int BK_STORE_VIEW = 0;
	private static final int BK_SHOP_VIEW = 1;
	private static final int BK_PERSON_VIEW = 2;
	private static final int BK_SEARCH_VIEW = 3;
	private List<View> listViews;
	private ViewPager viewPager;// 用来放置界面切换
	private ViewPagerAdapter adapter;// 填充adapter适配器
	private List<Button> buttonBar;
	private AppContext appContext;
	private BitmapManager bitmapManager;

	private BKStoreActivity bkStoreActivity;
	private BkShopActivity bkShopActivity;
	private PersonActivity personActivity;
	private SearchActivity searchActivity;
	private SlidingMenu menu;

	private LocalActivityManager localActivityManager;
	private ReceierBroadcase broadcase;
	private Dialog signDialog;
	private ImageView vipLevel;
	private UserInfoSetting setting;
	private LinearLayout bkStoreGuide;
	private PushMessageBean pushMessageBean;
	private PushAgent mPushAgent;

	/**
	 * Null until the reading service connects, and reset to null when it disconnects.
	 */
	public Messenger mService = null;
	/**
	 * Bar button ids in page order, so btns[position] is the button for that page.
	 */
	private int[] btns = { R.id.bkstore_bar, R.id.bkshop_bar,
			R.id.person_bar, R.id.search_bar };

	public static boolean flag = false;
	/**
	 * Share-platform keys and SDK handles stay null until GetSharePlatformParamsTasy gets a reply
	 * with error code 1.
	 */
	public static String WX_App_Id, App_Secret, WB_App_Id, QQ_App_Id;
	public static IWXAPI api;
	public static IWeiboShareAPI mIWeiboShareAPI;
	public static Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appContext = (AppContext) getApplication();
		bitmapManager = new BitmapManager(this);
		AppManager.getAppManager().addActivity(this);
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setting = UserInfoSetting.getIntance(this);
		listViews = new ArrayList<View>();
		buttonBar = new ArrayList<Button>();
		// The embedded-activity manager receives the saved state through dispatchCreate right
		// after creation.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		// buttonBar follows the order of btns, so buttonBar index i is the button for page i,
		// which setButtonStatue relies on.
		for (Integer btnid : btns) {
			buttonBar.add((Button) findViewById(btnid));
		}
		// The menu starts in full-screen touch mode because page 0, the store, is shown first;
		// onPageSelected changes the mode on other pages.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.bookshlef_tool);
		// initView uses setting, appContext and listViews, so it must run after they are set
		// above.
		initView();
		flag = true;
		registerBroadcase();
		new CheckVersionTask().execute();
		new GiftEgoldTask().execute();
		// The platforms are requested as one comma-separated string, "qq,sina,wechat".
		new GetSharePlatformParamsTasy().execute("qq,sina,wechat");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(MainActivity.class.getSimpleName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Re-reading login state here updates the menu after returning from the login or register
		// screens, because onActivityResult does nothing beyond super.
		currentnetlink();
		bkStoreActivity.refreshData();
		personActivity.refreshData();
		// The Messenger for the bound service arrives later through
		// mServiceConnection.onServiceConnected.
		bindService(new Intent(getApplicationContext(), SReadSrevice.class), mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(MainActivity.class.getSimpleName()); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this); // 统计时长

	}

	private void initView() {
		vipLevel = (ImageView) findViewById(R.id.vip_level_layout);
		// Push payload from the launching intent; only type 4 opens the notice dialog on the store
		// page below.
		pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra(
				"pushinfo");
		avatar = (ImageView) findViewById(R.id.avatar);
		avatar.setOnClickListener(this);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		cancellation = (TextView) findViewById(R.id.cancellation);
		cancellation.setOnClickListener(this);
		login = (TextView) findViewById(R.id.login_or_cancellation);
		login.setOnClickListener(this);
		userName = (TextView) findViewById(R.id.user_name);
		registration = (TextView) findViewById(R.id.person_registration);
		registration.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.home_viewpage);
		importLocalbook = (TextView) findViewById(R.id.import_localbook);
		importLocalbook.setOnClickListener(this);
		checkUpdate = (TextView) findViewById(R.id.check_update);
		checkUpdate.setOnClickListener(this);
		aboutBkstore = (TextView) findViewById(R.id.about_bkstore);
		aboutBkstore.setOnClickListener(this);
		signature = (TextView) findViewById(R.id.signature);
		signature.setOnClickListener(this);
		rechargeCenter = (TextView) findViewById(R.id.recharge_centre);
		rechargeCenter.setOnClickListener(this);
		Button bkStoreBar = (Button) findViewById(R.id.bkstore_bar);
		bkStoreBar.setSelected(true);
		bkStoreGuide = (LinearLayout) findViewById(R.id.about_bkstoret);
		bkStoreGuide.setOnClickListener(this);
		// The guide shows until the user taps it; onClick then stores false so it stays hidden on
		// later launches.
		if (setting.getBkStoreGuideShow()) {
			bkStoreGuide.setVisibility(View.VISIBLE);
		} else {
			bkStoreGuide.setVisibility(View.GONE);
		}
		// Each page object builds its own layout view; the order they are added to listViews fixes
		// their page index.
		bkStoreActivity = new BKStoreActivity(this, appContext);
		bkShopActivity = new BkShopActivity(this, appContext);
		personActivity = new PersonActivity(this, appContext);
		searchActivity = new SearchActivity(this, appContext);
		listViews.add(bkStoreActivity.getLayoutView());
		listViews.add(bkShopActivity.getLayoutView());
		listViews.add(personActivity.getLayoutView());
		listViews.add(searchActivity.getLayoutView());
		adapter = new ViewPagerAdapter(listViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		if (pushMessageBean != null
				&& 4 == pushMessageBean
						.getType()) {
			bkStoreActivity.showNoticeDialog(pushMessageBean);
		}
		new NoticeTask(appContext, this).execute(0);
		// RecommendBookTask hands its result to the store page in onPostExecute.
		new RecommendBookTask().execute(0);
	}

	/**
	 * The receiver acts on the "event" int extra of "open_navigation" broadcasts; see
	 * ReceierBroadcase.
	 */
	private void registerBroadcase() {
		broadcase = new ReceierBroadcase();
		IntentFilter filter = new IntentFilter();
		filter.addAction("open_navigation");
		registerReceiver(broadcase, filter);
	}

	/**
	 * Releases the receiver, the store page's own receivers and the service binding.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcase);
		bkStoreActivity.unregistreBroadCase();
		unbindService(mServiceConnection);
	}


	/**
	 * Marks only the button whose index equals btnStatue as selected; for example 2 selects the
	 * person button and clears the other three.
	 */
	private void setButtonStatue(int btnStatue) {
		for (int i = 0; i < buttonBar.size(); i++) {
			if (btnStatue == i) {
				buttonBar.get(i).setSelected(true);
			} else {
				buttonBar.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Bar clicks only change the page; the button highlight follows through
	 * MyOnPageChangeListener.
	 */
	public void onclickBar(View v) {
		switch (v.getId()) {
		case R.id.bkstore_bar:
			viewPager.setCurrentItem(BK_STORE_VIEW);
			break;
		case R.id.bkshop_bar:
			viewPager.setCurrentItem(BK_SHOP_VIEW);
			break;
		case R.id.person_bar:
			viewPager.setCurrentItem(BK_PERSON_VIEW);
			break;
		case R.id.search_bar:
			viewPager.setCurrentItem(BK_SEARCH_VIEW);
			break;
		default:
			break;
		}
	}

	/**
	 * Switches to the shop page; the page listener updates the bar as for a bar click.
	 */
	public void toBookShop() {
		viewPager.setCurrentItem(BK_SHOP_VIEW);
	}

	private void toTarGet(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		startActivity(intent);
	}

	/**
	 * Views are matched by identity against the stored fields; login and cancellation both call
	 * personLogin, which logs in or out depending on the current state.
	 */
	@Override
	public void onClick(View v) {
		if (importLocalbook == v) {
			if (SDCardUtil.checkSDCard()) {
				toTarGet(LocalBookActivity.class);
			} else {
				UIHelper.toastSDError(this);
			}
		} else if (checkUpdate == v) {
			if (appContext.isNetworkConnected()) {
				UpdateManager.getUpdateManager().checkAppUpdate(this, true);
			} else {
				UIHelper.toastNetErrorMsg(this);
			}
		} else if (aboutBkstore == v) {
			toTarGet(AboutAcitivity.class);
		} else if (v == login) {
			personLogin();
		} else if (v == cancellation) {
			personLogin();
		} else if (v == registration) {
			toRegistration();
		} else if (v == bkStoreGuide) {
			bkStoreGuide.setVisibility(View.GONE);
			setting.setBkStoreGuideShow(false);
		} else if (v == avatar) {
			if (appContext.isLogin()) {
				menu.showContent();
				viewPager.setCurrentItem(BK_PERSON_VIEW);
			} else {
				UIHelper.ToastMessage(this, "请先登录");
			}
		} else if (v == signature) {
			if (appContext.isLogin()) {
				toTarGet(SignatureActivity.class);
			} else {
				UIHelper.ToastMessage(this, "请先登录");
			}
		} else if (v == rechargeCenter) {
			toTarGet(BuyWapActivity.class);
		}
	}

	/**
	 * Levels of 6 or more use the last of the seven icons; for example level 9 shows vip[6], level
	 * 3 shows vip[3].
	 */
	private void initVIPLevel(int level) {
		if (level >= 6) {
			vipLevel.setBackgroundResource(vip[6]);
		} else {
			vipLevel.setBackgroundResource(vip[level]);
		}
	}

	/**
	 * Reads the login info, refreshes the person page and switches the menu between its logged-in
	 * and logged-out layouts.
	 */
	private void currentnetlink() {
		userInfo = appContext.getLoginInfo();
		personActivity.refreshData();
		if (appContext.isLogin()) {
			vipLevel.setVisibility(View.VISIBLE);
			userName.setVisibility(View.VISIBLE);
			registration.setVisibility(View.GONE);
			cancellation.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			// parseInt runs only when isNum accepts the trimmed vip string, otherwise the VIP icon
			// keeps its previous background.
			if (StringUtils.isNum(userInfo.getVip().trim())) {
				initVIPLevel(Integer.parseInt(userInfo.getVip().trim()));
			}
			if (userInfo.getUrl() != null && !userInfo.getUrl().equals("")) {
				// The avatar is loaded as an 80dp round bitmap with the default drawable as
				// placeholder; an empty or null URL shows the default directly.
				bitmapManager
						.loadRoundAvatarBitmap(
								userInfo.getUrl(),
								avatar,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.non_login_bkstore),
								DisplayUtil.dip2px(this, 80),
								DisplayUtil.dip2px(this, 80));
			} else {
				avatar.setImageResource(R.drawable.non_login_bkstore);
			}
			// Nickname is preferred; an empty nickname falls back to the user name.
			if (!userInfo.getNickName().equals("")) {
				userName.setText(userInfo.getNickName()); // 设置名为用户名
			} else {
				userName.setText(userInfo.getUserName()); // 设置名为用户名
			}

		} else {
			cancellation.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			avatar.setImageResource(R.drawable.non_login_bkstore);
			userName.setVisibility(View.GONE);
			registration.setVisibility(View.VISIBLE);
			vipLevel.setVisibility(View.GONE);
		}
	}

	/**
	 * Logged in means log out; otherwise opens the login screen with request code 21 and the extra
	 * requestActivity set to 2.
	 */
	private void personLogin() {
		if (appContext.isLogin()) {
			userLogOut();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, PersonLoginActivity.class);
			intent.putExtra("requestActivity", 2);
			startActivityForResult(intent, 21);
		}
	}

	private void toRegistration() {
		Intent intent = new Intent();
		intent.setClass(this, PersonRegisterActivity.class);
		startActivityForResult(intent, 21);
	}

	/**
	 * The two push tasks are built before appContext.logOut, so they receive the current user name
	 * and login type; the menu is then refreshed through currentnetlink.
	 */
	private void userLogOut() {
		new AddPushUserTask().execute("0", appContext.getLoginType());
		new ClearAliasTask(appContext.getUserName(), appContext.getLoginType())
				.execute();
		appContext.logOut();
		registration.setVisibility(View.VISIBLE);
		userName.setVisibility(View.GONE);
		new GetUserInfo().execute(0);// 退出后换取一个新的设备码
		currentnetlink();
	}

	private void signinDialog() {
		signDialog = new Dialog(this, R.style.Dialog);
		signDialog.setContentView(R.layout.dialog_is_signin);
		TextView determine = (TextView) signDialog.findViewById(R.id.determine);
		determine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toTarGet(SignatureActivity.class);
				signDialog.dismiss();

			}
		});
		TextView cancel = (TextView) signDialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.Exit(MainActivity.this);
				signDialog.dismiss();
			}
		});
		signDialog.show();
	}

	/**
	 * Back calls UIHelper.Exit instead of finishing directly and is always consumed; menu returns
	 * false; search is consumed and ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isFinishing()) {
				UIHelper.Exit(this);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Full-screen drag only on the store page; elsewhere only an edge drag opens the menu, so
	 * horizontal swipes move the pager.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			if (position == BK_STORE_VIEW) {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			} else {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			}
			// The store page also refreshes its data each time it is selected.
			switch (btns[position]) {
			case R.id.bkstore_bar:
				setButtonStatue(position);
				bkStoreActivity.refreshData();
				break;
			case R.id.bkshop_bar:
				setButtonStatue(position);
				break;
			case R.id.person_bar:
				setButtonStatue(position);
				break;
			case R.id.search_bar:
				setButtonStatue(position);
				break;
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * Removes the user's push alias off the main thread; any exception is printed and the result
	 * stays false.
	 */
	class ClearAliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias;
		String aliasType;

		public ClearAliasTask(String aliasString, String aliasTypeString) {
			alias = aliasString;
			aliasType = aliasTypeString;

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean b = false;
			try {
				b = mPushAgent.removeAlias(alias, aliasType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}
	}

	/**
	 * Requests a new identity key after logout and saves it as the device id only when it is
	 * non-empty; a failed request leaves the stored value as is.
	 */
	private class GetUserInfo extends AsyncTask<Integer, Integer, SystemKey> {

		@Override
		protected SystemKey doInBackground(Integer... params) {
			SystemKey obj = null;
			try {
				obj = ApiClient.getIndentyKey(appContext, 0);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return obj;
		}

		@Override
		protected void onPostExecute(SystemKey result) {
			super.onPostExecute(result);
			if (result != null) {
				String osmac = result.getIndentyID();
				if (!StringUtils.isEmpty(osmac)) {
					appContext.saveOsMac(osmac);
				}
			}
		}

	}

	/**
	 * Event 4 opens the secondary menu, 5 logs out, 7 refreshes the login display; a missing extra
	 * reads as 0 and does nothing.
	 */
	public class ReceierBroadcase extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("event", 0) == 4) {
				menu.showSecondaryMenu();
			} else if (intent.getIntExtra("event", 0) == 5) {
				userLogOut();// 退出

			} else if (intent.getIntExtra("event", 0) == 7) {
				currentnetlink();

			}
		}
	}

	/**
	 * params[0] is parsed as an int ("0" from userLogOut) and params[1] is the login type; a parse
	 * or API failure returns null.
	 */
	private class AddPushUserTask extends AsyncTask<String, Integer, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			try {

				return ApiClient.pushUser(appContext,
						Integer.parseInt(params[0].trim()), params[1]);

			} catch (NumberFormatException e) {

				e.printStackTrace();
			} catch (AppException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Asks the server for the latest version of platform "1" and compares it with the installed
	 * version code.
	 */
	private class CheckVersionTask extends AsyncTask<Integer, Integer, VersionUpdate> {

		@Override
		protected VersionUpdate doInBackground(Integer... params) {
			VersionUpdate versionUpdate = null;
			try {
				versionUpdate = ApiClient.checkVersion(
						(AppContext) getApplicationContext(), "1",
						AppUtil.getVersionCode(appContext));
			} catch (AppException e) {
				e.printStackTrace();
			}
			return versionUpdate;
		}

		@Override
		protected void onPostExecute(VersionUpdate result) {
			if (result != null) {
				// For example, a server code "12" against an installed 11 starts the update check,
				// or shows a network error toast when offline.
				if (Integer.parseInt(result.getVersionCode()) > AppUtil
						.getVersionCode(appContext)) {
					if (appContext.isNetworkConnected()) {
						UpdateManager.getUpdateManager().checkAppUpdate(
								MainActivity.this, true);
					} else {
						UIHelper.toastNetErrorMsg(MainActivity.this);
					}
				}
			}

		}
	}

	/**
	 * Requests giftEgold off the main thread; errors are printed and the result is not read here.
	 */
	public class GiftEgoldTask extends AsyncTask<Integer, Integer, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = null;
			try {
				result = ApiClient.giftEgold(appContext);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Fetches new-book recommendations for the current user name.
	 */
	public class RecommendBookTask extends AsyncTask<Integer, Integer, NewBKPush> {
		@Override
		protected NewBKPush doInBackground(Integer... params) {
			NewBKPush obj = null;
			try {
				obj = ApiClient.newBookPush(appContext,
						appContext.getUserName());
			} catch (AppException e) {
				e.printStackTrace();
			}
			return obj;
		}

		@Override
		protected void onPostExecute(NewBKPush result) {
			// Flag 1 is passed only for a non-null result with a nonzero error code; a null result
			// also goes to the store page, with flag 0.
			if (result != null
					&& result.responseResult.getErrorcode() != 0) {
				bkStoreActivity.RecommentBook(result, 1);
			} else {
				bkStoreActivity.RecommentBook(result, 0);
			}
		}
	}

	/**
	 * Wraps the service binder in a Messenger and hands it to the store page on connect.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {

			mService = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = new Messenger(service);
			bkStoreActivity.setService(mService);
		}
	};

	/**
	 * Seven VIP icons indexed by level 0 to 6; initVIPLevel clamps higher levels to index 6.
	 */
	private int[] vip = new int[] { R.drawable.ico_v_0, R.drawable.ico_v_1,
			R.drawable.ico_v_2, R.drawable.ico_v_3, R.drawable.ico_v_4,
			R.drawable.ico_v_5, R.drawable.ico_v_6 };

	/**
	 * Fetches the share keys for the requested platforms; only error code 1 fills the static
	 * fields.
	 */
	private class GetSharePlatformParamsTasy extends AsyncTask<String, Integer, ShareBean> {

		@Override
		protected ShareBean doInBackground(String... params) {
			ShareBean result = null;
			try {
				result = ApiClient.getShareParams(appContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ShareBean result) {
			if (result != null) {
				if (1 == (result.getErrorCode())) {
					WX_App_Id = result.getWx_app_id();// 微信
					App_Secret = result.getApp_secret(); // 微信secret
					// Each SDK handle is created and registered with the key just received, so it
					// is set only after a successful reply.
					api = WXAPIFactory.createWXAPI(MainActivity.this, WX_App_Id);
					api.registerApp(WX_App_Id);
					WB_App_Id = result.getWb_app_id(); // 微博
					mIWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
									MainActivity.this, WB_App_Id);
					mIWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
					QQ_App_Id = result.getQq_app_id();// QQ
					mTencent = Tencent.createInstance(QQ_App_Id, MainActivity.this);
				}
			}
		}
	}

}
