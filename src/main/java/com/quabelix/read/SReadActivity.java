/*
 * Runs the full-screen book reader. A page factory lays chapter text into two screen-sized
 * bitmaps, one for the current page and one for the next, and a replaceable flip widget animates
 * between them. Touch, volume keys and the menu key turn pages, start long-press text selection
 * and open a popup toolbar for progress, brightness, day/night style, bookmarks, catalog and
 * search. A handler receives loading, purchase, error and speech messages. A speech synthesizer
 * reads the current page aloud and, when a page finishes, turns to the next one and keeps reading.
 * A time-tick and battery receiver keeps the clock and battery icon in the page header up to date.
 */
package com.quabelix.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.MarkVo;
import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bkshop.activity.BookReviewActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.task.AddStoreTask;
import com.quabelix.bookos.task.GetBookBaseInfoTask;
import com.quabelix.bookos.util.BKStoreUtil;
import com.quabelix.bookos.util.BkDateUtil;
import com.quabelix.bookos.util.BookFileUtil;
import com.quabelix.bookos.util.DisplayUtil;
import com.quabelix.bookos.util.ImageUtils;
import com.quabelix.bookos.util.ScreenUtils;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkMaker;
import com.quabelix.dbase.DBBkbaseInfo;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.dialog.SpeechBookDialog;
import com.quabelix.keep.BuyChapterActivity;
import com.quabelix.widget.FlipPageWidget;
import com.quabelix.widget.PageWidgetMove;
import com.quabelix.widget.PageWidgetNone;
import com.quabelix.widget.PageWidgetReal;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity holds all reader state in fields that are shared by the touch listener, the
 * handler, the speech callbacks and the popups. Every change to the pages is drawn into
 * mCurPageCanvas or mNextPageCanvas and is then handed to pageWidget.
 */
@SuppressLint("WrongCall")
public class SReadActivity extends Activity implements OnClickListener, OnSeekBarChangeListener {

	// 消息类型
	public static final int SHOW_DIALOG = 1;
	/**
	 * These are message codes for the handler's what field. They must stay distinct because
	 * dispatchMessage switches on them, and the handler is passed to the page factory,
	 * SpeechBookDialog and BKStoreUtil. Codes with no case in the switch fall through to default
	 * and do nothing.
	 */
	public static final int LOAD_PRE_PAGE_OK = 2;
	public static final int LOAD_NEXT_PAGE_OK = 3;
	public static final int NEED_BUY = 4;
	public static final int NO_DATA = 5;
	public static final int LOAD_PAGE = 6;
	public static final int WIDGET_REFRESH = 7;
	public static final int FIRST_PAGE_LOAD = 8;
	public static final int NETWORK_ERROR = 9;
	public static final int SDCADE_FLOW = 10;
	public static final int VOICE = 11;
	public static final int SPEED = 12;
	public static final int BACK_SPEECH = 13;
	public static final int CLEAR_CACHE = 14;

	private Context mContext;

	/**
	 * The window attributes are captured once in onCreate and reused for every brightness change.
	 * Each change is applied with setAttributes.
	 */
	private WindowManager.LayoutParams lp;
	
	private int mScreenWidth;

	private int mScreenHeight;
	
	private PopupWindow mPopupWindow;

	private BkInfo bookInfo;
	
	private boolean isSpeech;

	/**
	 * This is true while the toolbar popup from popShow is open. The menu key, the back key and
	 * every touch check it before doing anything else.
	 */
	private boolean show = false;

	/**
	 * This is set when the finger has moved more than distance since ACTION_DOWN. In selection
	 * mode it decides whether ACTION_UP moves the selection menu or counts as a tap.
	 */
	private boolean isMove = false;

	/**
	 * The handler clears this while the loading dialog is shown and sets it again on LOAD_PAGE.
	 * While it is false, touches are not passed to the widget's flip animation.
	 */
	private boolean isFlip = true;

	/**
	 * This holds the stored setting for volume-key paging. onKeyDown uses volume keys to turn
	 * pages only when it is true and no speech is playing.
	 */
	private boolean isSoundFlip = false;
	
	private IntentFilter filter = new IntentFilter();

	private DBBkMaker dbMaker;
	
	private DBBkbaseInfo dbBkbaseInfo;

	private AppContext appContext;

	private AppManager appManager;

	/**
	 * This is the gesture state used by FlipPageOnTouchEvent; its codes are listed in that class's
	 * comment. performLongClick sets 2 and clearLongPress resets it to 0.
	 */
	private int action = 0;

	/**
	 * This is the movement threshold, in pixels, for turning a touch into a drag. onCreate sets it
	 * to 5dp converted by DisplayUtil.
	 */
	private int distance = 0;

	// 第三方
	// 语音合成对象
	private SpeechSynthesizer mTts;
	
	// 缓冲进度
	private int mPercentForBuffering = 0;
	// 播放进度
	private int mPercentForPlaying = 0;
	/**
	 * This is kept separately so openCatalog can write it back into bookInfo. It becomes "" when
	 * no book could be built from the intent.
	 */
	private String bookName;

	// 引擎类型
	private String mEngineType = "cloud";

	/**
	 * These are speech preferences, read in setParam for pitch, volume and stream type.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * This stays null until onServiceConnected and becomes null again on disconnect. The page
	 * factory receives it through setService.
	 */
	public Messenger mService = null;
	/**
	 * This is replaced by changeFlipPage whenever the flip style changes, so other code must not
	 * keep a reference to an older widget.
	 */
	private FlipPageWidget pageWidget;
	/**
	 * There are two ARGB_8888 bitmaps the size of the screen, and they are reused for every page.
	 * The canvases draw into them, so redrawing a canvas changes what the widget shows.
	 */
	private Bitmap mCurPageBitmap, mNextPageBitmap;
	private Canvas mCurPageCanvas, mNextPageCanvas;
	private SReadPageFactory pageFactory;


	// 以下是顶部 底部视图
	private RelativeLayout navigationTop;
	private ImageView readBack;
	private ImageView speechBook; // 语音书
	private ImageView markBtn;
	private ImageView readMoreSetting;
	private LinearLayout navigationBottom;
	private TextView readCatalog;
	private TextView readProgress; // 底部：阅读进度
	private TextView readStyleTxt;
	private TextView readSizeTxt; // 更多设置
	private TextView readLightTxt; // 亮度
	private TextView readNight; // 夜间模式
	private LinearLayout readSizeLayout; // 字体大小
	private LinearLayout readProgressLayout; // 阅读进度
	private LinearLayout readMarkLayout; // 书签
	private LinearLayout readSizeAdd; // 字体大小
	private LinearLayout readSizeDecrese; // 字体大小
	
	private LinearLayout readLightLayout; // 亮度
	private SeekBar progressSeekBar;
	private SeekBar lightSeekBar;
	private PopupWindow popwin;
	/**
	 * This mirrors whether the current page matches a stored bookmark. popShow computes it, and
	 * markHander flips it after a successful delete or add.
	 */
	private boolean isMarkPage = false;
	
	private LinearLayout readLightCheckLayout; // 亮度
	private CheckBox readLightCheckbox; // 亮度
	private LinearLayout readGuide; //引导页

	/**
	 * This holds brightness as a percentage from 0 to 100, the same range as the light seek bar.
	 * It is divided by 100 to get window brightness.
	 */
	private int light;//亮度
	private int progress;//阅读进度
	
	private LoadingDialog loadingDialog;
	private Dialog addBkstoreDialog;
	private Dialog clearCacheDilog;//清除缓存提示
	private Dialog moreSetDialog;//更多页面的设置

	// 尺寸相关(全排版)
	private int size = 30;

	// 语音书
	private String voicer;
	
	/**
	 * These are parallel resource arrays. readSetting.getVoicer() is used as an index into the
	 * values array when the voice is chosen.
	 */
	private String[] cloudVoicersEntries;
	private String[] cloudVoicersValue;
	
	// 第三方
	// 初始化回调
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Any nonzero init code is reported with a toast, and construction of the reader
			// continues.
			if (code != 0) {
				UIHelper.ToastMessage(mContext, "初始化失败,错误码");
			}
		}
	};
	// 合成回调监听
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			mPercentForBuffering = percent;
		}

		@SuppressLint("ShowToast")
		@Override
		public void onCompleted(SpeechError error) {
			// After an error-free finish, the page advances into the current canvas. If that page
			// is not the last, the widget animates a forward flip and speaks the new page. This
			// makes the continuous reading loop, which stops on an error, on the last page or on
			// stopSpeaking.
			if (null == error) {
				isSpeech = false;
				pageFactory.nextPage(mCurPageCanvas);
				if (pageFactory.islastPage()) {
					Toast.makeText(mContext, "已经是最后一页", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The corner at (width-20, height-20) gives the same forward flip from the
					// bottom right that the volume-down key uses.
					pageWidget.calcCornerXY(mScreenWidth - 20, mScreenHeight - 20);
					pageFactory.onDraw(mNextPageCanvas);
					pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
					pageWidget.autoAnimtaion(mScreenWidth - 20, mScreenHeight - 20);
					mTts.startSpeaking(pageFactory.getText(), mTtsListener);
				}

			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onSpeakBegin() {
			// While isSpeech is true, taps and drags do not turn pages and volume keys do not
			// page. A centre tap or the menu key opens the speech dialog instead of the toolbar.
			isSpeech = true;
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos,
				int endPos) {
			mPercentForPlaying = percent;
		}

		@Override
		public void onSpeakResumed() {
		}
	};

	// 处理阅读页加载、购买、语音等消息
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Overriding dispatchMessage sends every message through this switch. The no-argument
			// Handler uses the looper of the thread that builds the activity, which is the main
			// thread, so these cases can safely touch views.
			switch (msg.what) {
			case SHOW_DIALOG:
				// Flipping is blocked until LOAD_PAGE arrives. The null check below stops repeated
				// SHOW_DIALOG messages from stacking dialogs, because loadingDialogDissmiss resets
				// the field to null.
				isFlip = false;
				if (loadingDialog == null && !isFinishing()) {
					loadingDialog = new LoadingDialog(SReadActivity.this);
					loadingDialog.setCancelable(false);
					loadingDialog.show();
				}
				break;
			case NEED_BUY:
				loadingDialogDissmiss();
				if (appContext.isNetworkConnected()) {
					BkChipInfo chipInfo = (BkChipInfo) msg.obj;
					// The purchase screen opens only when the app manager tracks no
					// BuyChapterActivity and a chapter is attached. It is started with request
					// code 6, and onActivityResult reopens the book from its result.
					if (appManager.getActivity(BuyChapterActivity.class) == null && chipInfo != null) {
						Intent intent = new Intent(SReadActivity.this, BuyChapterActivity.class);
						intent.putExtra("status", 1);
						intent.putExtra("bkinfo", bookInfo);
						intent.putExtra("chapterInfo", chipInfo);
						intent.putExtra("chapterOrder", chipInfo.getChiporder());
						startActivityForResult(intent, 6);
					}
				} else {
					UIHelper.toastNetErrorMsg(mContext);
				}
				break;
			case NO_DATA:
				loadingDialogDissmiss();
				if (appContext.isNetworkConnected()) {
					UIHelper.ToastMessage(SReadActivity.this, "此章节暂无缓存");
				} else {
					UIHelper.toastNetErrorMsg(mContext);
				}
				// The reader finishes whether or not the network is up. Only the toast text
				// depends on the network state.
				finish();
				break;
			case LOAD_PAGE:
				isFlip = true;
				break;
			case FIRST_PAGE_LOAD:
				loadingDialogDissmiss();
				// The first loaded page is drawn into both bitmaps once the loading dialog is
				// gone.
				postInvalidateUI();
				break;
			case NETWORK_ERROR:
				loadingDialogDissmiss();
				UIHelper.toastNetErrorMsg(mContext);
				break;
			case SDCADE_FLOW:
				UIHelper.toastSDError(mContext);
				break;
			case VOICE:
				// The new voice or speed is stored, and speechBook is called again. speechBook
				// reapplies all parameters before it restarts the current page.
				voicer = (String) msg.obj;
				speechBook();
				break;
			case SPEED:
				speed = msg.arg1;
				speechBook();
				break;
			case BACK_SPEECH:
				// Clearing isSpeech here lets taps and volume keys turn pages again.
				mTts.stopSpeaking();
				isSpeech = false;
				break;
			case CLEAR_CACHE:
				UIHelper.ToastMessage(SReadActivity.this, "清理成功");
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("WrongCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// requestWindowFeature must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		mContext = getBaseContext();

		mScreenWidth = ScreenUtils.getScreenWidth(this);
		mScreenHeight = ScreenUtils.getScreenHeight(this);

		// Each bitmap takes 4 bytes per pixel, so a 1080x1920 screen costs about 8.3 MB per
		// bitmap. Both bitmaps live for the life of the activity.
		mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
				Bitmap.Config.ARGB_8888);
		mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
				Bitmap.Config.ARGB_8888);
		mCurPageCanvas = new Canvas(mCurPageBitmap);
		mNextPageCanvas = new Canvas(mNextPageBitmap);
		
		// Settings are loaded first because almost every later step reads them.
		readSetting = ReadSetting.getIntance(this);
		
		appManager = AppManager.getAppManager();
		
		// The class-wide finish runs before addActivity, so this new instance is not yet
		// registered when it runs.
		appManager.finishActivity(SReadActivity.class);
		
		appManager.addActivity(this);
		setContentView(R.layout.activity_book_read);
		
		// Time ticks arrive once a minute. ACTION_BATTERY_CHANGED is a sticky broadcast, so the
		// receiver gets the current level right after registration. onDestroy unregisters the
		// receiver.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(receiver, filter);
		appContext = (AppContext) getApplication();
		
		readGuide = (LinearLayout) findViewById(R.id.read_guide);
		readGuide.setOnClickListener(this);
		if (readSetting.getReadGuide()) {
			readGuide.setVisibility(View.VISIBLE);
		} else {
			readGuide.setVisibility(View.GONE);
		}
		
		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

		// 云端发音人名称列表
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
		// These arrays must be loaded before setVoice, which indexes into cloudVoicersValue.
		cloudVoicersEntries = getResources().getStringArray(R.array.voicer_cloud_entries);
		cloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);

		// 获取bookinfo对象
		Intent intent = getIntent();
		// With datasource 0 the book comes from the intent URI, whose articleid query parameter
		// must be present and numeric, or parsing throws. Any other value reads a serialized
		// BkInfo from the "book" extra.
		if (intent.getIntExtra("datasource", 0) == 0) {
			Uri data = intent.getData();
			if (data != null) {
				bookInfo = new BkInfo();
				bookInfo.setArticleId(Integer.parseInt(data.getQueryParameter("articleid").trim()));
			}
		} else {
			bookInfo = (BkInfo) intent.getSerializableExtra("book");
		}
		if(bookInfo == null){
			bookName = "";
		} else {
			bookName = bookInfo.getArticleName();
		}

		// At this point mService is still null, because binding happens in onStart. The connection
		// callback hands the Messenger to the factory later.
		pageFactory = new SReadPageFactory(appContext, this, handler, mScreenWidth, mScreenHeight, mService);
		// Battery image 5 is shown until the first battery broadcast supplies a real level.
		pageFactory.setBatterBitmap(BitmapFactory.decodeResource(getResources(), batteryImage[5]));

		dbMaker = new DBBkMaker(mContext);
		dbBkbaseInfo = new DBBkbaseInfo(mContext);

		distance = DisplayUtil.dip2px(this, 5);

		pageFactory.setTime(new SimpleDateFormat("HH:mm").format(new Date()));

		// The attributes must be captured before setLight or setScreenMode, which write to lp.
		lp = getWindow().getAttributes();
		
		// The widget has to exist before a book opens, because FIRST_PAGE_LOAD leads to
		// postInvalidateUI, which uses pageWidget.
		changeFlipPage();
		
		setTypesetting();
		setReadStyle(readSetting.getReadStyle());

		// A stored system-brightness choice resets the override. Otherwise the stored percentage
		// is applied.
		if (readSetting.getSystemLight()) {
			setScreenMode();
		} else {
			setLight();
		}
		
		setVoice();
		
		// markType 10 opens at the bookmark passed in the intent. Otherwise the book is opened
		// from its start data. If bookInfo is null and markType is not 10, nothing is opened.
		if (getIntent().getIntExtra("markType", 0) == 10) {
			openMark(bookInfo);
		} else if (bookInfo != null) {
			pageFactory.openShopBook(bookInfo);
		}
	}

	private void openMark(BkInfo bkInfo) {
		MarkVo mark = (MarkVo) getIntent().getSerializableExtra("mark");
		// If there is no "mark" extra, no page is opened.
		if (mark != null) {
			pageFactory.openBookMark(bkInfo, mark);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The service is bound on every start and is unbound in onDestroy.
		bindService(new Intent(getApplicationContext(), SReadSrevice.class),
				mServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}

		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
			pageFactory.setService(mService);
		}
	};

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals("cloud")) {
			// mEngineType is never reassigned in this class, so this cloud branch is the one that
			// runs. If the preferences are unset, pitch and volume default to "50" and stream type
			// to "3".
			mTts.setParameter("engine_type", "cloud");
			// 设置发音人
			mTts.setParameter("voice_name", voicer);
			// 设置语速
			mTts.setParameter("speed", String.valueOf(speed));
			// 设置音调
			mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
			// 设置音量
			mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
			// 设置播放器音频流类型
			mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
		} else {
			// The local engine gets an empty voice name.
			mTts.setParameter("engine_type", "local");
			// 设置发音人
			mTts.setParameter("voice_name", "");
		}
	}

	// 取消长按选择状态
	@SuppressLint("WrongCall")
	private void clearLongPress() {
		// This drops selection mode, hides the menu built by initSelectedPop, clears the cursor
		// and redraws only the current page.
		action = 0;
		selectedPop.dismiss();
		pageFactory.clearCursor();
		pageFactory.onDraw(mCurPageCanvas);
		pageWidget.postInvalidate();
	}

	private View selectedView; //长按弹出菜单
	private LinearLayout closePop;
	private TextView txtCopy;		//复制
	private TextView txtShare;	//分享
	private PopupWindow selectedPop;
	private float startX, startY;

	// 判断触摸点所在区域：3 中间，2 右侧，1 左侧
	private int getTouchLocaltion(float x1, float y1) {
		// The screen is split into a middle box, which returns 3, and the areas outside it by half
		// width. For example, on a 1080x1920 screen the middle box is x from 270 to 810 and y from
		// 480 to 1440. So (500, 900) gives 3, (900, 100) gives 2 and (200, 100) gives 1.
		int result = 0;
		if (x1 > mScreenWidth / 4 && x1 < 3 * mScreenWidth / 4
				&& y1 > mScreenHeight / 4 && y1 < 3 * mScreenHeight / 4) {
			result = 3;
		} else if (x1 > mScreenWidth / 2) {
			result = 2;
		} else {
			result = 1;
		}
		return result;
	}

	/**
	 * This is posted 400 ms after ACTION_DOWN. Movement past the threshold or ACTION_UP removes it
	 * before it runs.
	 */
	Runnable mLongPressRunnable = new Runnable() {
		public void run() {
			performLongClick();
		}
	};

	// 执行长按动作
	@SuppressLint("WrongCall")
	private void performLongClick() {
		// Selection starts only from the idle state, so a long press during a drag or a loading
		// flip is ignored. The cursor is placed at the ACTION_DOWN point and both pages are
		// redrawn.
		if (action == 0) {
			action = 2;
			pageFactory.setCursor(startX, startY);
			pageFactory.onDraw(mCurPageCanvas);
			pageFactory.onDraw(mNextPageCanvas);
			pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
			pageWidget.postInvalidate();
			pageFactory.clearstartAndend();
			if (selectedPop != null && selectedPop.isShowing()) {
				selectedPop.dismiss();
			}
			initSelectedPop();
		}

	}

	// 初始化选择框
	private void initSelectedPop() {
		selectedView = getLayoutInflater().inflate(R.layout.read_selected_pop, null);
		selectedPop = new PopupWindow(selectedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 显示再屏幕上
		int y = 0;
		// The menu is placed relative to the selection's cursor rows. For example, if 60dp is 180
		// px and 50dp is 150 px, a selection from 300 to 600 gives y = 450 (the middle). A short
		// selection starting at 400 gives 250 (above it). One starting at 100 and ending at 130
		// gives 280 (below it).
		int startCursor = pageFactory.getStartCursorY();
		int endCursor = pageFactory.getEndCursorY();
		if (endCursor - startCursor > DisplayUtil.dip2px(this, 60)) {
			y = startCursor + (endCursor - startCursor) / 2;
		} else if (startCursor > DisplayUtil.dip2px(this, 60)) {
			y = startCursor - DisplayUtil.dip2px(this, 50);
		} else {
			y = endCursor + DisplayUtil.dip2px(this, 50);
		}
		// With TOP gravity, y is counted from the top of the window, and the menu is centred
		// horizontally.
		selectedPop.showAtLocation(pageWidget, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
		txtCopy = (TextView) selectedView.findViewById(R.id.text_copy);
		txtCopy.setOnClickListener(this);
		txtShare = (TextView) selectedView.findViewById(R.id.text_share);
		txtShare.setOnClickListener(this);
	}
	
	private void popDismiss() {
		// This dismisses the toolbar built by popShow and clears the flag that the touch and key
		// handlers check.
		show = false;
		mPopupWindow.dismiss();
	}
	
	private void loadingDialogDissmiss() {
		// Resetting the field to null lets a later SHOW_DIALOG create a new dialog.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void setTypesetting() {
		// This copies the layout settings into the factory. It runs at start and again after the
		// settings screen returns with request 5.
		isSoundFlip = readSetting.getSoundSwtich();
		size = readSetting.getTextSize();
		pageFactory.setrMargins(readSetting.getrMargins());
		pageFactory.settMargins(readSetting.gettMargins());
		pageFactory.setLineSpace(readSetting.getLineSpace());
		pageFactory.setParagraphSpace(readSetting.getParagraphSpaceBkshop());
		pageFactory.setFontSize(readSetting.getTextSize());
		pageFactory.setLanguage(readSetting.getLanguage());
		pageFactory.setIndentation(readSetting.getfristLineIndentation());
	}
	
	private void setLight() {
		light = readSetting.getLight();
		// The lower bound is 0.01. For example, light 0 gives 0.01 instead of 0, and light 60
		// gives 0.6.
		lp.screenBrightness = light / 100f < 0.01f ? 0.01f : light / 100f;
		getWindow().setAttributes(lp);
	}
	private void setVoice(){
		// The stored voice index selects a voice value. The stored speed replaces the default
		// speed of 50.
		voicer = cloudVoicersValue[readSetting.getVoicer()];
		speed = readSetting.getVoiceSpeed();
	}
	private ReadSetting readSetting;
	private int readStyle;

	public void popShow() {
		// A new toolbar view and popup are built on every call, so all view fields below point to
		// the latest popup.
		show = true;
		View popView = getLayoutInflater().inflate(R.layout.popup_read_book, null);
		mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.showAtLocation(pageWidget, Gravity.BOTTOM, 0, 0);
		
		navigationTop = (RelativeLayout) popView.findViewById(R.id.read_top_opration);
		navigationBottom = (LinearLayout) popView.findViewById(R.id.read_bottom_opration);

		readSizeLayout = (LinearLayout) popView.findViewById(R.id.read_size_layout); //选择大小页面
		readProgressLayout = (LinearLayout) popView.findViewById(R.id.read_progress_layout);//进度页面
		readLightLayout = (LinearLayout) popView.findViewById(R.id.read_light_layout); //亮度布局页面
		
		readSizeAdd = (LinearLayout) popView.findViewById(R.id.read_size_add);
		readSizeAdd.setOnClickListener(this);
		readSizeDecrese = (LinearLayout) popView.findViewById(R.id.read_size_decrease);
		readSizeDecrese.setOnClickListener(this);
		
		readBack = (ImageView) popView.findViewById(R.id.read_back);
		readBack.setOnClickListener(this);
		closePop = (LinearLayout) popView.findViewById(R.id.read_close_pop);
		closePop.setOnClickListener(this);
		// 阅读进度
		progressSeekBar = (SeekBar) popView.findViewById(R.id.read_progress_seekbar);
		readProgress = (TextView) popView.findViewById(R.id.read_progress_text);
		// Only the part before the last dot is used. For example, "12.5" gives 12, and a value
		// with no dot, an empty value or null gives 0.
		if (pageFactory.strPercent == null || pageFactory.strPercent.equals("")) {
			progress = 0;
		} else {
			int index = pageFactory.strPercent.lastIndexOf(".");
			if (-1 == index) {
				progress = 0;
			} else {
				progress = Integer.parseInt(pageFactory.strPercent.substring(0, index));
			}
		}
		readProgress.setText(progress + "%");
		progressSeekBar.setProgress(progress);
		progressSeekBar.setOnSeekBarChangeListener(this);
		//亮度布局
		readLightCheckLayout = (LinearLayout) popView.findViewById(R.id.read_light_check_layout);
		readLightCheckLayout.setOnClickListener(this);
		readLightCheckbox = (CheckBox) popView.findViewById(R.id.read_light_check);
		// Checking the box resets brightness to the system level. Either state is saved, but
		// unchecking does not reapply the stored percentage here.
		readLightCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					setScreenMode();
				}
				readSetting.setSystemLight(isChecked);
			}
		});
		// The listener is already attached, so a stored true changes the box from unchecked and
		// runs setScreenMode once more.
		readLightCheckbox.setChecked(readSetting.getSystemLight());
		
		lightSeekBar = (SeekBar) popView.findViewById(R.id.read_light_seekbar);
		lightSeekBar.setProgress(light);
		lightSeekBar.setOnSeekBarChangeListener(this);
		
		//书签布局
		readMarkLayout = (LinearLayout) popView.findViewById(R.id.read_mark_layout);
		readNight = (TextView) popView.findViewById(R.id.read_night); // 夜间模式
		readNight.setOnClickListener(this);
		readNight.setTextColor(0xffb2b2b2);
		readStyleTxt = (TextView) popView.findViewById(R.id.read_progress);
		readStyleTxt.setOnClickListener(this);
		readSizeTxt = (TextView) popView.findViewById(R.id.read_txt_size);
		readSizeTxt.setOnClickListener(this);
		readLightTxt = (TextView) popView.findViewById(R.id.read_light);
		readLightTxt.setOnClickListener(this);
		
		markBtn = (ImageView) popView.findViewById(R.id.read_top_mark);
		markBtn.setOnClickListener(this);
		try {
			BkChipInfo chpInfo = pageFactory.getChpInfo();
			if (chpInfo != null) {
				// The mark is built from the same fields that markHander uses, so checkMaker can
				// match a mark created there. A failed lookup counts as not bookmarked.
				MarkVo mark = new MarkVo(bookInfo.getArticleId(), chpInfo.getChpId(), pageFactory.page, pageFactory.getFirstLineText(), "", appContext.getPackageInfo().versionCode, chpInfo.getIsFree(), "", chpInfo.getChpName());
				
				isMarkPage = dbMaker.checkMaker(mark);
			}
		} catch (AppException e) {
			e.printStackTrace();
			isMarkPage = false;
		}
		if (isMarkPage) {
			markBtn.setImageResource(R.drawable.read_remove_mark);
		} else {
			markBtn.setImageResource(R.drawable.read_add_mark);
		}

		readMoreSetting = (ImageView) popView.findViewById(R.id.read_more_setting);
		readMoreSetting.setOnClickListener(this);

		speechBook = (ImageView) popView.findViewById(R.id.speech_book);
		speechBook.setOnClickListener(this);

		readCatalog = (TextView) popView.findViewById(R.id.read_catalog);
		readCatalog.setOnClickListener(this);
		
		// The night button's label and icon follow the current style when the toolbar opens.
		if (readSetting.getReadStyle() == ReadSetting.READ_STYLE_NIGHT) {//设置字体颜色
			readNight.setText(getResources().getString(R.string.read_night));
			readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_nigth_unselect), null, null);
		} else {
			readNight.setText(getResources().getString(R.string.read_style_day));
			readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_day_unselect), null, null);
		}
		
	}
	
	private void popwin(View v) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwin, null);
		// A new popup is created on each call. Its background drawable, outside-touch and focus
		// settings let a touch outside close it.
		popwin = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		
		popwin.setBackgroundDrawable(new BitmapDrawable());
		popwin.setOutsideTouchable(true);
		popwin.setFocusable(true);
		// Each item closes the toolbar and this menu before it starts its screen. Reviews use
		// request 8, which has no branch in onActivityResult.
		contentView.findViewById(R.id.book_detail).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popDismiss();
				if (popwin.isShowing()) {
					popwin.dismiss();
				}
				Intent intent = new Intent(SReadActivity.this, BookDetailActivity.class);
				intent.putExtra("bookid", bookInfo.getArticleId());
				startActivity(intent);
			}
		});
		contentView.findViewById(R.id.read_search).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popDismiss();
				if (popwin.isShowing()) {
					popwin.dismiss();
				}
				openSearch();
			}
		});
		contentView.findViewById(R.id.book_review).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popDismiss();
				if (popwin.isShowing()) {
					popwin.dismiss();
				}
				Intent reviewIntent = new Intent(SReadActivity.this, BookReviewActivity.class);
				reviewIntent.putExtra("bookid", bookInfo.getArticleId());
				startActivityForResult(reviewIntent, 8);
			}
			
		});
		
		// popwin was just created, so isShowing is false here. The menu therefore always shows,
		// near the top right at offsets 30 and 80.
		if (popwin.isShowing()) {
			popwin.dismiss();
		} else {
			// 显示再屏幕上
			popwin.showAtLocation(pageWidget, Gravity.RIGHT | Gravity.TOP, 30, 80);
		}
		
	}

	@SuppressWarnings("unqualified-field-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A catalog result that carries markType 1 jumps to the chosen bookmark. This test must
		// come before the plain request-3 branch below, which matches any OK catalog result and
		// reopens the book.
		if (requestCode == 3 && resultCode == RESULT_OK && data.getIntExtra("markType", 0) == 1) {
			MarkVo mark = (MarkVo) data.getSerializableExtra("mark");
			if (mark != null) {
				pageFactory.postInvalidatePage();
				pageFactory.openBookMark(mark.getBegin(), mNextPageCanvas, mark);
				postInvalidateUI();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// The search screen returns the start position of the hit, and 1 is used if the extra
			// is missing.
			pageFactory.openSearchResult(mNextPageCanvas, data.getIntExtra("search_begin", 1));
			postInvalidateUI();
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			if (bookInfo != null) {
				pageFactory.openShopBook(bookInfo);
			}
		} else if (requestCode == 4 && resultCode == RESULT_OK) {//回调取消选中状态
			// Request 4 clears any long-press selection.
			clearLongPress();
		} else if (5 == requestCode && resultCode == RESULT_OK) {
			// After the settings screen, the style, the flip widget and the layout are all
			// reapplied before the page is redrawn, because any of them may have changed.
			setReadStyle(readSetting.getReadStyle());
			changeFlipPage();
			setTypesetting();
			pageFactory.postInvalidatePage();
			postInvalidateUI();
		} else if (6 == requestCode && resultCode == RESULT_OK) {
			// The purchase screen returns an updated book, which replaces bookInfo. The book is
			// reopened only if that value is not null.
			bookInfo = (BkInfo) data.getSerializableExtra("bookinfo");
			if(bookInfo != null){
				pageFactory.openShopBook(bookInfo);
			}
		}
	}

	public void changeFlipPage() {
		// Each call builds a new widget for the stored flip style, and any value other than real
		// or none gives the move style. The old widget is removed from the layout.
		int flipPageStype = readSetting.getFlipPage();
		if (flipPageStype == ReadSetting.FLIP_PAGE_REAL) {
			pageWidget = new PageWidgetReal(this, mScreenWidth, mScreenHeight);
		} else if (flipPageStype == ReadSetting.FLIP_PAGE_NONE) {
			pageWidget = new PageWidgetNone(this, mScreenWidth, mScreenHeight);
		} else {
			pageWidget = new PageWidgetMove(this, mScreenWidth, mScreenHeight);
		}
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.readlayout);
		rlayout.removeAllViews();
		rlayout.addView(pageWidget);
		// Both slots start with the current page, so the widget shows it until a flip prepares the
		// next page.
		pageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
		pageWidget.setOnTouchListener(new FlipPageOnTouchEvent());
	}

	@Override
	public void onClick(View v) {
		// Taps on the guide, the toolbar, the pop menu and the selection menu all come here and
		// are told apart by view id.
		switch (v.getId()) {
		case R.id.read_guide:
			readGuide.setVisibility(View.GONE);
			readSetting.setReadGuide(false);
			break;
		case R.id.read_back:
			// The toolbar back button uses the same exit rule as the back key. If the book is not
			// in the local table, the shelf dialog is offered; otherwise speech stops and the
			// activity finishes.
			try {
				if (!dbBkbaseInfo.checkBook(bookInfo.getArticleId())) {
					AddBkStore();
				} else {
					mTts.stopSpeaking();
					appManager.finishActivity(this);
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			break;
		case R.id.speech_book:
			speechBook();
			popDismiss();
			break;
		case R.id.read_top_mark:
			markHander();
			break;
		case R.id.read_more_setting:
			popwin(v);
			break;
		case R.id.read_catalog:
			openCatalog();
			break;
		case R.id.read_progress:
			popStyleShow();
			break;
		case R.id.read_txt_size:
			moreSetDailog();
			popDismiss();
			break;
		case R.id.read_light:
			popLightShow();
			break;
		case R.id.read_night:
			popNightOrDay();
			break;
		case R.id.read_light_check_layout:
			setSystemLight();
			break;
		case R.id.read_close_pop:
			popDismiss();
			break;
			
		case R.id.text_copy:
			// The selected text is trimmed before it goes to the clipboard, and selection mode
			// then ends.
			copy(pageFactory.getSelectedWork(), this);
			UIHelper.ToastMessage(this,"复制完成");
			clearLongPress();
			break;
		case R.id.text_share:
			clearLongPress();
			break;
		default:
			break;
		}
	}
	
	private void setSystemLight() {
		// This toggles the checkbox and applies the matching brightness. The saved flag is read
		// back from the box after it has been changed.
		if (readLightCheckbox.isChecked()) {
			setLight();
			readLightCheckbox.setChecked(false);
			readSetting.setSystemLight(readLightCheckbox.isChecked());
		} else {
			setScreenMode();
			readLightCheckbox.setChecked(true);
			readSetting.setSystemLight(readLightCheckbox.isChecked());
		}
	}

	@SuppressLint("NewApi")
	private void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	private void popNightOrDay() {
		// All panels are hidden and the other tabs are greyed out. Only day and night are switched
		// here: any style other than READ_STYLE_DAY, including the eye and paper styles, turns
		// into day.
		readStyleTxt.setTextColor(0xffb2b2b2);
		readProgress.setTextColor(0xffb2b2b2);
		readLightTxt.setTextColor(0xffb2b2b2);
		readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_size_image_unselected), null, null);
		readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_progress_image_unselected), null, null);
		readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_light_image_unselected), null, null);
		readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_nigth_select), null, null);
		readSizeLayout.setVisibility(View.GONE);
		readProgressLayout.setVisibility(View.GONE);
		readLightLayout.setVisibility(View.GONE);
		readMarkLayout.setVisibility(View.GONE);
		if (readSetting.getReadStyle() == ReadSetting.READ_STYLE_DAY) {
			readSetting.setReadStyle(ReadSetting.READ_STYLE_NIGHT);
			readNight.setText(getResources().getString(R.string.read_night));
			readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_nigth_select), null, null);
			readNight.setTextColor(0xff00cfe9);
		} else {
			readSetting.setReadStyle(ReadSetting.READ_STYLE_DAY);
			readNight.setText(getResources().getString(R.string.read_style_day));
			readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_day_select), null, null);
			readNight.setTextColor(0xff00cfe9);
		}
		readStyle = readSetting.getReadStyle();
		setReadStyle(readStyle);
		postInvalidateUI();
	}
	
	private void setReadStyle(int readStyle) {
		// The style is an index from 0 to 3, matching readStyleSelect. Each case scales a
		// background to the screen size and sets the text and base colours. Any other value leaves
		// the factory unchanged.
		switch (readStyle) {
		case 0:
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.read_day_bg);

			if (bmp != null) {
				bmp = ImageUtils.zoomBitmap(bmp, mScreenWidth, mScreenHeight);
				
				pageFactory.setBgBitmap(bmp);
			}
			pageFactory.setTextColor(Color.rgb(52, 52, 54));
			pageFactory.setBaseColor(Color.rgb(52, 52, 54));
			break;
		case 1:
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.read_night_bg);

			if (bmp != null) {
				bmp = ImageUtils.zoomBitmap(bmp, mScreenWidth, mScreenHeight);
				pageFactory.setBgBitmap(bmp);
			}
			pageFactory.setTextColor(Color.rgb(63, 72, 84));
			pageFactory.setBaseColor(Color.rgb(71, 77, 91));
			break;
		case 2:
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.read_eye_bg);

			if (bmp != null) {
				bmp = ImageUtils.zoomBitmap(bmp, mScreenWidth, mScreenHeight);
				pageFactory.setBgBitmap(bmp);
			}
			pageFactory.setTextColor(Color.rgb(70, 95, 55));
			pageFactory.setBaseColor(Color.rgb(70, 95, 55));
			break;
		case 3:
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.read_paper_bg);

			if (bmp != null) {
				bmp = ImageUtils.zoomBitmap(bmp, mScreenWidth, mScreenHeight);
				pageFactory.setBgBitmap(bmp);
			}
			pageFactory.setTextColor(Color.rgb(64, 51, 34));
			pageFactory.setBaseColor(Color.rgb(64, 51, 34));
			break;
		}
	}

	private void popStyleShow() {
		// This highlights the progress tab and shows only the progress panel.
		readLightTxt.setTextColor(0xffb2b2b2);
		readStyleTxt.setTextColor(0xff00cfe9);
		readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_size_image_unselected), null, null);
		readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_progress_image_selected), null, null);
		readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_light_image_unselected), null, null);
		readSizeLayout.setVisibility(View.GONE);
		readProgressLayout.setVisibility(View.VISIBLE);
		readLightLayout.setVisibility(View.GONE);
		readMarkLayout.setVisibility(View.GONE);
	}

	private void popLightShow() {
		// This highlights the brightness tab and shows only the brightness panel.
		readLightTxt.setTextColor(0xffea4146);
		readStyleTxt.setTextColor(0xffb2b2b2);
		readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_size_image_unselected), null, null);
		readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_progress_image_unselected), null, null);
		readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_light_image_selected), null, null);
		readSizeLayout.setVisibility(View.GONE);
		readProgressLayout.setVisibility(View.GONE);
		readLightLayout.setVisibility(View.VISIBLE);
		readMarkLayout.setVisibility(View.GONE);
	}

	private void openCatalog() {
		// The kept name is written back into bookInfo before it is sent, because a URI-opened book
		// may not carry one. The result comes back as request 3.
		popDismiss();
		Intent intent = new Intent(this, ReadCatalogActivity.class);
		bookInfo.setArticleName(bookName); 
		intent.putExtra("bkinfo", bookInfo);
		startActivityForResult(intent, 3);
		overridePendingTransition(R.anim.push_botton_in, R.anim.push_button_out);
	}

	private void openSearch() {
		popDismiss();
		Intent intent = new Intent(this, ReadSearchActivity.class);
		intent.putExtra("bkType",bookInfo.getBkType());
		if (bookInfo.getBkType() == 1) { //类型为1时传递书籍地址，否则传递本地章节路径
			intent.putExtra("bookPath", bookInfo.getBkbmUrl());
		} else {
			// The chapter path needs the factory's current chapter info, so a chapter must already
			// be loaded.
			intent.putExtra("bookPath", BookFileUtil.readBookPath(bookInfo.getArticleId(), pageFactory.getChpInfo().getChpId(), pageFactory.getChpInfo().getIsFree()));
		}
		
		
		startActivityForResult(intent, 2);
	}

	@SuppressLint("WrongCall")
	private void postInvalidateUI() {
		// Both pages are redrawn from the factory's current state and handed to the widget. This
		// is the shared repaint step after any setting or position change.
		pageFactory.onDraw(mCurPageCanvas);
		pageFactory.onDraw(mNextPageCanvas);
		pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
		pageWidget.postInvalidate();
	}
	
	@Override
	protected void onDestroy() {
		// This releases what onCreate and onStart acquired: the loading dialog, the synthesizer,
		// the receiver registration and the service binding.
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (mTts != null) {
			mTts.stopSpeaking();
			mTts.destroy();
		}
		unregisterReceiver(receiver);

		unbindService(mServiceConnection);
		loadingDialogDissmiss();
	}

	private void markHander() {
		// The mark is built from the current chapter, page and first line, so it matches the one
		// made in popShow. A delete changes the icon and flag. An add also stamps the current time
		// and changes them only if the insert does not throw.
		if (isMarkPage) {
			try {
				BkChipInfo chpInfo = pageFactory.getChpInfo();
				if (chpInfo != null) {
					MarkVo mark= new MarkVo(bookInfo.getArticleId(), chpInfo.getChpId(), pageFactory.page, pageFactory.getFirstLineText(), "", appContext.getPackageInfo().versionCode, chpInfo.getIsFree(), "", chpInfo.getChpName());
					
					dbMaker.deleteMaker(mark);
					markBtn.setImageResource(R.drawable.read_add_mark);
					isMarkPage = false;
					UIHelper.ToastMessage(this,"移除书签成功");
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			BkChipInfo chpInfo = pageFactory.getChpInfo();
			if (chpInfo != null) {
				MarkVo mark= new MarkVo(bookInfo.getArticleId(), chpInfo.getChpId(), pageFactory.page, pageFactory.getFirstLineText(), "", appContext.getPackageInfo().versionCode, chpInfo.getIsFree(), "", chpInfo.getChpName());
				mark.setTime(BkDateUtil.dateToString(new Date()));
				try {
					dbMaker.addMaker(mark);
					markBtn.setImageResource(R.drawable.read_remove_mark);
					isMarkPage = true;
					UIHelper.ToastMessage(this,"添加书签成功");
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void speechBook() {
		// The parameters are reapplied on every call so that voice and speed changes take effect.
		// A nonzero return code from startSpeaking is shown in a toast.
		setParam();
		int code = mTts.startSpeaking(pageFactory.getText(), mTtsListener);
		if (code != 0) {
			UIHelper.ToastMessage(mContext, "语音合成失败,错误码: " + code);
		}
	}

	/**
	 * 添加阅读书籍到书架
	 */
	private void AddBkStore() {
		// This offers to shelve an unsaved book on exit. Confirming always fetches the base info,
		// adds the book to the account store only when logged in, stops speech and finishes.
		// Cancelling also stops speech and finishes.
		addBkstoreDialog = new Dialog(this, R.style.Dialog);
		addBkstoreDialog.setContentView(R.layout.dialog_add_bkstore);
		TextView determine = (TextView) addBkstoreDialog.findViewById(R.id.determine);
		TextView cancle = (TextView) addBkstoreDialog.findViewById(R.id.cancel);
		determine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addBkstoreDialog.dismiss();
				new GetBookBaseInfoTask(SReadActivity.this, true).execute(bookInfo.getArticleId());
				if (appContext.isLogin()) {
					new AddStoreTask(SReadActivity.this).execute(bookInfo.getArticleId());
				}
				mTts.stopSpeaking();
				appManager.finishActivity(SReadActivity.this);
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTts.stopSpeaking();
				appManager.finishActivity(SReadActivity.this);
				addBkstoreDialog.dismiss();
			}
		});
		if (!isFinishing()) {
			addBkstoreDialog.show();
		}
	}

	/**
	 * The default speed is replaced by setVoice and by SPEED messages, and setParam sends it as a
	 * string.
	 */
	private int speed = 50;
	
	/**
	 * 读完书，清楚tip提示
	 */
	private void clearCacheDialog() {
		// This is shown when a tap turns past the last page. The cache helper is given this
		// handler, whose CLEAR_CACHE case shows the success toast.
		clearCacheDilog = new Dialog(this, R.style.Dialog);
		clearCacheDilog.setContentView(R.layout.dialog_clear_special_book_cache);
		TextView title = (TextView)clearCacheDilog.findViewById(R.id.dialog_title);
		title.setText("书名："+ bookInfo.getArticleName());
		TextView determine = (TextView) clearCacheDilog.findViewById(R.id.determine);
		determine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BKStoreUtil.getInstance(appContext,mContext,handler).clearCacheCurBook(bookInfo.getArticleId());
				clearCacheDilog.dismiss();
			}
		});
		TextView cancel = (TextView) clearCacheDilog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearCacheDilog.dismiss();
			}
		});
		if (!isFinishing()) {
			clearCacheDilog.show();
		}
	}

	private void sytleUpdate(ImageView lineSpacingBig,ImageView lineSpacingAmong,ImageView lineSpacingSmall,int style) {
		// Stored spacings of 45, 25 and 10 select the big, middle and small icons. Any other value
		// leaves the icons as they are.
		if (readSetting.getLineSpace() == 45) {
			lineSpacingBig.setImageResource(R.drawable.line_space_big_select);
			lineSpacingBig.setBackgroundResource(R.drawable.font_backgrand_selected);
			lineSpacingAmong.setImageResource(R.drawable.line_space_among_unselect);
			lineSpacingAmong.setBackgroundResource(R.drawable.font_backgrand_unselected);
			lineSpacingSmall.setImageResource(R.drawable.line_space_small_unselect);
			lineSpacingSmall.setBackgroundResource(R.drawable.font_backgrand_unselected);
		} else if (readSetting.getLineSpace() == 25) {
			lineSpacingBig.setImageResource(R.drawable.line_space_big_unselect);
			lineSpacingBig.setBackgroundResource(R.drawable.font_backgrand_unselected);
			lineSpacingAmong.setImageResource(R.drawable.line_space_among_select);
			lineSpacingAmong.setBackgroundResource(R.drawable.font_backgrand_selected);
			lineSpacingSmall.setImageResource(R.drawable.line_space_small_unselect);
			lineSpacingSmall.setBackgroundResource(R.drawable.font_backgrand_unselected);
		} else 	if (readSetting.getLineSpace() == 10) {
			lineSpacingBig.setImageResource(R.drawable.line_space_big_unselect);
			lineSpacingBig.setBackgroundResource(R.drawable.font_backgrand_unselected);
			lineSpacingAmong.setImageResource(R.drawable.line_space_among_unselect);
			lineSpacingAmong.setBackgroundResource(R.drawable.font_backgrand_unselected);
			lineSpacingSmall.setImageResource(R.drawable.line_space_small_select);
			lineSpacingSmall.setBackgroundResource(R.drawable.font_backgrand_selected);
		} 
	}
	
	/**
	 * Index i in readStyleId, readStyleView, readStyleSelect and readStyleUnselect refers to the
	 * same style, and i is the value passed to setReadStyle.
	 */
	private int[] readStyleId;
	private ImageView[] readStyleView;
	private int[] readStyleSelect = { R.drawable.read_style_day_select,  R.drawable.read_style_night_select, R.drawable.read_style_eye_select,R.drawable.read_style_paper_select };
	private int[] readStyleUnselect = { R.drawable.read_style_day_unselect,  R.drawable.read_style_night_unselect, R.drawable.read_style_eye_unselect,R.drawable.read_style_paper_unselect };

	/**
	 * 更多设置
	 */
	private void moreSetDailog() {
		// This builds the font, spacing and style dialog each time. Its size buttons change the
		// field size, which starts from the stored size copied in setTypesetting.
		moreSetDialog = new Dialog(this, R.style.dialog);
		moreSetDialog.setContentView(R.layout.dialog_read_more_setting);
		TextView readSizeAdd = (TextView) moreSetDialog.findViewById(R.id.read_size_add);
		TextView readSizeDecrese = (TextView) moreSetDialog.findViewById(R.id.read_size_decrease);
		final TextView textSize = (TextView) moreSetDialog.findViewById(R.id.text_size);
		final ImageView lineSpacingBig = (ImageView) moreSetDialog.findViewById(R.id.line_spacing_big);
		final ImageView lineSpacingAmong = (ImageView) moreSetDialog.findViewById(R.id.line_spacing_among);
		final ImageView lineSpacingSmall= (ImageView) moreSetDialog.findViewById(R.id.line_spacing_small);
		sytleUpdate(lineSpacingBig,lineSpacingAmong,lineSpacingSmall,readSetting.getLineSpace());
		textSize.setText(""+ readSetting.getTextSize());
		readStyleId = new int[]{R.id.read_style_day_text,R.id.read_style_night_text,R.id.read_style_eye_text, R.id.read_style_parchment_text};
		readStyleView = new ImageView[readStyleId.length];
		for (int i = 0; i < readStyleId.length; i++) {
			readStyleView[i] = (ImageView) moreSetDialog.findViewById(readStyleId[i]);
			readStyleView[i].setOnClickListener(ReadStyleClickListener);
			// The stored style gets the selected icon, and every other style gets its unselected
			// icon.
			if(i == readSetting.getReadStyle()){
				readStyleView[i].setImageResource(readStyleSelect[i]);
				readSetting.setReadStyle(i);
			} else {
				readStyleView[i].setImageResource(readStyleUnselect[i]);
			}
		}
		moreSetDialog.findViewById(R.id.read_set_dialog).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(moreSetDialog != null){
					moreSetDialog.dismiss();
				}
			}});
		// "More" opens the full settings screen with request code 5 and passes the book type under
		// the key "bookInfo".
		moreSetDialog.findViewById(R.id.set_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReadSettingActivity.class);
				intent.putExtra("bookInfo", bookInfo.getBkType());
				startActivityForResult(intent, 5);
				if(moreSetDialog != null){
					moreSetDialog.dismiss();
				}
			}
		});
		lineSpacingBig.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each spacing button writes to both the setting and the factory, then refreshes
				// the icons.
				readSetting.setLineSpace(45);
				pageFactory.setLineSpacing(45);
				sytleUpdate(lineSpacingBig,lineSpacingAmong,lineSpacingSmall,readSetting.getLineSpace());
			}
		});
		lineSpacingAmong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				readSetting.setLineSpace(25);
				pageFactory.setLineSpacing(25);
				sytleUpdate(lineSpacingBig,lineSpacingAmong,lineSpacingSmall,readSetting.getLineSpace());
			}
		});
		lineSpacingSmall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				readSetting.setLineSpace(10);
				pageFactory.setLineSpacing(10);
				sytleUpdate(lineSpacingBig,lineSpacingAmong,lineSpacingSmall,readSetting.getLineSpace());
			}
		});
		readSizeAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readSizeDecrese.setEnabled(true);
				// The limit is checked before adding. For example, with a limit of 40, a size of
				// 40 still grows to 42, and the next tap is refused and disables the button. Each
				// step is 2.
				if (size > mContext.getResources().getDimension(R.dimen.chapter_font_max_size)) {
					readSizeAdd.setEnabled(false);
					UIHelper.ToastMessage(mContext, "已经是最大了");
				} else {
					size += 2;
					readSetting.setTextSize(size);
					pageFactory.setFontSizes(size);
					textSize.setText(""+ readSetting.getTextSize());
				}
			}
		});
		readSizeDecrese.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readSizeAdd.setEnabled(true);
				// The lower limit works the same way: the size is compared before subtracting 2,
				// and the button is disabled once the size is below the limit.
				if (size < mContext.getResources().getDimension(R.dimen.chapter_font_mix_size)) {
					readSizeDecrese.setEnabled(false);
					UIHelper.ToastMessage(mContext, "已经是最小了");
				} else {
					size -= 2;
					readSetting.setTextSize(size);
					pageFactory.setFontSizes(size);
					textSize.setText(""+ readSetting.getTextSize());
				}
			}
		});
		moreSetDialog.show();
	}	
	
	OnClickListener ReadStyleClickListener = new OnClickListener() {
		@SuppressLint("WrongCall")
		public void onClick(View v) {
			// The tapped view is selected and stored, and the others are unselected. The style is
			// reapplied and the page redrawn on every loop pass, so four times per tap.
			for (int i = 0; i < readStyleView.length; i++) {
				if (v == readStyleView[i]) {
					readStyleView[i].setImageResource(readStyleSelect[i]);
					readSetting.setReadStyle(i);
				} else {
					readStyleView[i].setImageResource(readStyleUnselect[i]);
				}
				setReadStyle(readSetting.getReadStyle());
				postInvalidateUI();
			}
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any movement on either seek bar, including the progress bar, turns system brightness off
		// in the settings.
		readSetting.setSystemLight(false);
		if (seekBar == lightSeekBar) {//亮度seekbar
			light = seekBar.getProgress();
			readSetting.setLight(light);
			// The brightness bar value is saved and applied with the same 0.01 lower bound as
			// setLight.
			lp.screenBrightness = (light / 100f) < 0.01f ? 0.01f : (light / 100f);
			getWindow().setAttributes(lp);
		}
		if (seekBar == progressSeekBar) {//进度seekbar
			int progres = seekBar.getProgress();
			readProgress.setText(progres + "%");
			// Dragging the progress bar jumps the factory to that percentage and repaints both
			// pages.
			pageFactory.readProgress(progres, mNextPageCanvas);
			postInvalidateUI();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the toolbar. During speech it opens the speech dialog instead.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!show) {
				if(isSpeech){
					SpeechBookDialog.getInstance(appContext, this, handler).showView();
				} else {
					popShow();
				}
				
			} else {
				popDismiss();
			}
		}
		
		if(!isSpeech && isSoundFlip){
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				// prePage draws into the current canvas. On the first page the key is consumed
				// with a toast and no animation. Otherwise a successful turn animates from near
				// the bottom-left corner, which is a backward flip.
				boolean ret = pageFactory.prePage(mCurPageCanvas);
				if (pageFactory.isfirstPage()) {
					Toast.makeText(mContext, "当前是第一页", Toast.LENGTH_SHORT).show();
					return true;
				}
				if (ret) {
					pageWidget.calcCornerXY(20, mScreenHeight - 20);
					pageFactory.onDraw(mNextPageCanvas);
					pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
					pageWidget.autoAnimtaion(20, mScreenHeight - 20);
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// This mirrors volume-up: the next page is drawn into the current canvas, the last
				// page is reported with a toast, and a successful turn flips from the bottom
				// right.
				boolean ret = pageFactory.nextPage(mCurPageCanvas);
				if (pageFactory.islastPage()) {
					Toast.makeText(mContext, "已经是最后一页", Toast.LENGTH_SHORT).show();
					return true;
				}
				if (ret) {
					pageWidget.calcCornerXY(mScreenWidth - 20, mScreenHeight - 20);
					pageFactory.onDraw(mNextPageCanvas);
					pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
					pageWidget.autoAnimtaion(mScreenWidth - 20, mScreenHeight - 20);
				}
				return true;
			}
		}
		// Back works in priority order: it first cancels a selection, then closes the toolbar,
		// then exits through the same shelf check as the toolbar back button. The key is always
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (action == 2) {
				clearLongPress();
			} else if (show) {
				popDismiss();
			} else {
				try {
					if (!dbBkbaseInfo.checkBook(bookInfo.getArticleId())) {
						AddBkStore();
					} else {
						mTts.stopSpeaking();
						appManager.finishActivity(this);
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setScreenMode() {
		try {
			// A value of -1 is WindowManager's BRIGHTNESS_OVERRIDE_NONE, so the window goes back
			// to the system brightness.
			lp.screenBrightness = -1f;
			getWindow().setAttributes(lp);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * 翻页手势处理
	 * action：0 无动作，1 拖动翻页，2 长按选择，3 开始拖动，4 加载中
	 */
	@SuppressLint("ClickableViewAccessibility")
	public class FlipPageOnTouchEvent implements OnTouchListener {
		/**
		 * The action codes move like this: DOWN arms the long press; moving past the threshold
		 * sets 3, then 1 for a flip or 4 if the page is still loading; a long press sets 2; UP
		 * resets 1, 3 and 4 to 0.
		 */
		public boolean onTouch(View v, MotionEvent e) {
			boolean ret = false;
			if (v == pageWidget) {
				// 只要有触摸就隐藏上下显示框
				if (show) {
					// Returning false after closing the toolbar means that the touch which closes
					// it does not also start a gesture.
					popDismiss();
					return false;
				} 
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// If the widget refuses a new drag, this touch stream is ignored.
					if (pageWidget.nextDrag() == false) {
						return false;
					}
					// 触屏按下事件
					startX = e.getX();
					startY = e.getY();
					isMove = false;
					pageWidget.postDelayed(mLongPressRunnable, 400);
					return true;
				}
				if (e.getAction() == MotionEvent.ACTION_MOVE) {
					if (!isSpeech) {
						// 移动距离超过阈值才视为拖动，并取消长按
						if (Math.abs(e.getX() - startX) > distance || Math.abs(e.getY() - startY) > distance) {
							// Crossing the threshold turns the touch into a drag and cancels the
							// pending long press.
							isMove = true;
							pageWidget.removeCallbacks(mLongPressRunnable);
							//开始拖动时确定翻页方向
							if (action == 0) {
								// On the first move of a drag, the widget picks its corner from
								// the finger position and DragToRight chooses the direction. The
								// neighbouring page is then rendered into the next canvas.
								action = 3;
								pageWidget.abortAnimation();
								pageWidget.calcCornerXY(e.getX(), e.getY());
								pageFactory.onDraw(mCurPageCanvas);
								// 设置是从下一页向后翻，还是从上一页向前翻
								if (pageWidget.DragToRight()) {
									// On the first page the move is consumed with a toast. If
									// prePage fails, the state becomes 4, the loading state, until
									// UP.
									boolean b = pageFactory.prePage(mNextPageCanvas);
									if (pageFactory.isfirstPage()) {
										Toast.makeText(mContext, "当前是第一页", Toast.LENGTH_SHORT).show();
										return true;
									}
									if (!b) {
										action = 4;
										return false;
									}
									action = 1;//上一页
									pageFactory.onDraw(mNextPageCanvas);
								} else {
									boolean b = pageFactory.nextPage(mNextPageCanvas);
									// If nextPage fails, the state becomes 4, the loading state,
									// until UP.
									if (pageFactory.islastPage()) {
										Toast.makeText(mContext, "已经是最后一页", Toast.LENGTH_SHORT).show();
										return false;
									}
									if (!b) {
										action = 4;
										return false;
									}
									action = 1;//下一页
									pageFactory.onDraw(mNextPageCanvas);
								}
								pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
								pageWidget.postInvalidate();
							}
							//左右滑动翻页
							if (action == 1) {
								// Move events reach the flip animation only when no load is in
								// progress.
								if (isFlip) {
									return pageWidget.doTouchEvent(e);
								}
								return false;
							} else if (action == 2) {
								// In selection mode, dragging moves the cursor and both pages are
								// redrawn to show the new selection.
								pageFactory.setCursor(e.getX(), e.getY());
								pageFactory.onDraw(mCurPageCanvas);
								pageFactory.onDraw(mNextPageCanvas);
								pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
								pageWidget.postInvalidate();
							}
						}
					}
				}
				if (e.getAction() == MotionEvent.ACTION_UP) {
					// UP always cancels the pending long press, so a short tap never starts a
					// selection.
					pageWidget.removeCallbacks(mLongPressRunnable);
					if (action == 4) {//加载中
						// A drag that never turned a page, or that hit a loading page, ends
						// without animating.
						action = 0;
						return false;
					} else if (action == 3) {//拖动未翻页
						action = 0;
						return false;
					} else if (action == 1) {//左右滑翻页
						// The final UP is passed to the widget so it can finish or cancel the
						// page-turn animation.
						action = 0;
						pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
						return pageWidget.doTouchEvent(e);
					} else if (action == 0) {//单击
						// A tap in the centre opens the toolbar or the speech dialog. A tap on
						// either side turns the page in the direction DragToRight picks for that
						// point.
						int x = getTouchLocaltion(e.getX(), e.getY());
						if (x == 3) {
							if (!show) {
								if(isSpeech){
									SpeechBookDialog.getInstance(appContext, SReadActivity.this, handler).showView();
								} else {
									popShow();
								}
							}
							return false;
						} else {
							if (!isSpeech) {//朗读时不翻页
								pageWidget.calcCornerXY(e.getX(), e.getY());
								pageFactory.onDraw(mCurPageCanvas);
								if (pageWidget.DragToRight()) {
									boolean b = pageFactory.prePage(mNextPageCanvas);
									if (pageFactory.isfirstPage()) {
										Toast.makeText(mContext, "当前是第一页", Toast.LENGTH_SHORT).show();
										return true;
									}
									if (isFlip) {
										 ret = pageWidget.doTouchEvent(e);
									}
									if (!b) {
										return false;
									}
									pageFactory.onDraw(mNextPageCanvas);
									pageWidget.setBitmaps(mCurPageBitmap,
											mNextPageBitmap);
								} else {
									boolean b = pageFactory.nextPage(mNextPageCanvas);
									
									// A forward tap on the last page also offers to clear the
									// cached book.
									if (pageFactory.islastPage()) {
										Toast.makeText(mContext, "已经是最后一页", Toast.LENGTH_SHORT).show();
										clearCacheDialog();
										return false;
									}
									if (isFlip) {
										ret = pageWidget.doTouchEvent(e);
									}
									if (!b) {
										return b;
									}
									pageFactory.onDraw(mNextPageCanvas);
									pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
								}
								return ret;
							}
						}
					} else if (action == 2) {//长按选择
						// If the finger moved in selection mode, the selection menu is rebuilt at
						// the new position. A still tap outside the selected text ends selection
						// mode.
						if (isMove) {
							pageFactory.clearstartAndend();
							if (selectedPop != null && selectedPop.isShowing()) {
								selectedPop.dismiss();
							}
							initSelectedPop();
						} else {
							boolean inCopyText = pageFactory.positionInCopyText(e.getX(), e.getY());
							if (!inCopyText) {
								clearLongPress();
							}
						}
						return true;
					}
				}
				return true;
			}
			return true;
		}
	}
	
	
	/**
	 * There are 11 battery images, indexed 0 to 10 by level / 10. For example, 45 percent uses
	 * index 4 and 100 percent uses index 10.
	 */
	private int[] batteryImage = { R.drawable.read_dc0, R.drawable.read_dc1,
			R.drawable.read_dc2, R.drawable.read_dc3, R.drawable.read_dc4,
			R.drawable.read_dc5, R.drawable.read_dc6, R.drawable.read_dc7,
			R.drawable.read_dc8, R.drawable.read_dc9, R.drawable.read_dc10 };

	/**
	 * The receiver repaints both pages for each clock tick and each battery change.
	 */
	@SuppressLint({ "WrongCall", "SimpleDateFormat" })
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() == Intent.ACTION_TIME_TICK) {
				pageFactory.setTime(new SimpleDateFormat("HH:mm").format(new Date()));
				postInvalidateUI();
			} else if (intent.getAction() == Intent.ACTION_BATTERY_CHANGED) {
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				int level = -1;
				// The level is scaled to a percentage, for example raw 45 with scale 50 gives 90.
				// Missing extras keep it at -1, and since Java integer division truncates toward
				// zero, -1 / 10 gives index 0.
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel * 100) / scale;
				}
				pageFactory.setBatterBitmap(BitmapFactory.decodeResource(
						getResources(), batteryImage[level / 10]));
				postInvalidateUI();
			}
		}
	};
}
