/*
 * Runs the reading screen. It takes the book id and last-read chapter from the launching intent
 * and builds a PageLoader over the page view. It then sends page, menu, drawer, key and seek-bar
 * input to that loader. Chapters load through the presenter, and its finishChapter and
 * errorChapter callbacks come back through the main-thread handler to open or fail the chapter.
 * Around this it keeps reader state: bookmarks checked against the local database, brightness that
 * can follow the system, a wake lock held from onResume to onPause, and battery and time
 * broadcasts passed to the loader. It also reads the current page aloud and turns pages when
 * speech completes, and it adds up daily reading time, reporting a task once the total reaches
 * 3600 seconds.
 */
package com.quabelix.bookos.ui.read.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.bean.BookReadLogBean;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.databinding.ActivityReadBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.CatalogAndBookmarkActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter;
import com.quabelix.bookos.ui.callback.ForegroundCallbacks;
import com.quabelix.bookos.ui.dialog.AddBookStoreDialog;
import com.quabelix.bookos.ui.dialog.BookReadLogDialog;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.dialog.SpeechBookDialog;
import com.quabelix.bookos.ui.fragment.BookmarkFragment;
import com.quabelix.bookos.ui.fragment.CatalogWebViewFragment;
import com.quabelix.bookos.ui.listener.OnDrawerPageChangeListener;
import com.quabelix.bookos.ui.listener.ScreenListener;
import com.quabelix.bookos.ui.read.page.PageLoader;
import com.quabelix.bookos.ui.read.page.PageView;
import com.quabelix.bookos.ui.read.util.BrightnessUtils;
import com.quabelix.bookos.ui.read.util.SystemBarUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays four roles: the presenter's view, the drawer tab-change target, the app
 * foreground/background listener used for reading-time counting, and the click handler for the
 * menu buttons wired in initWidget.
 */
public class ReadActivity extends BaseMVPActivity<ReadContract.Presenter> implements ReadContract.View, OnDrawerPageChangeListener, ForegroundCallbacks.Listener, View.OnClickListener {
    private static final String TAG = "ReadActivity";
    /**
     * Filled in getViewBinding and used by every other method to reach the layout's views.
     */
    protected ActivityReadBinding viewBinding;
    //是否为返回试读页面
    protected int display;
    // 书籍Id
    private String articleId;
    // 上一次阅读Id
    private String lastReadChapterId;
    // 上一次阅读顺序id
    private String lastReadChapterOrder;

    /**
     * Message codes for mHandler. Only WHAT_CHAPTER has a case in handleMessage, and both codes
     * are cleared from the queue in onDestroy.
     */
    private static final int WHAT_CATEGORY = 1;
    private static final int WHAT_CHAPTER = 2;
    //上下文
    private Context mContext;

    /**
     * Obtained from the page view in initWidget and closed and set to null in onDestroy. Every use
     * here runs between those two points.
     */
    public PageLoader mPageLoader;
    public Dialog loadingDialog;
    //当前页面是否已加书签
    private boolean isMarkPage;

    //控制屏幕常亮
    private PowerManager.WakeLock mWakeLock;

    //菜单动画
    private Animation mTopInAnim;
    /**
     * The four menu animations stay null until initMenuAnim first loads them. Every path that
     * animates the menus calls initMenuAnim first.
     */
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    /**
     * Built in initWidget around the page loader. The brightness observer also asks it whether
     * brightness should follow the system.
     */
    private ReadSettingDialog readMoreSettingDialog;
    /**
     * Started in initData and unregistered in onDestroy. Screen-off adds to the reading total, and
     * screen-on starts a new counting interval.
     */
    private ScreenListener screenListener;
    // 系统亮度监听
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * Watched with the other two URIs. onChange handles this key only while automatic brightness
     * is on.
     */
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");

    /**
     * Bound to the main looper, so UI and loader calls made from messages run on the UI thread.
     * Dialogs created with this handler, such as the add-to-shelf and speech dialogs, send their
     * results here by message code.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 34://退出
                    // Code 34 finishes the reader. The add-to-shelf dialog receives this handler
                    // and can send it.
                    ReadActivity.this.finish();
                    break;
                case WHAT_CHAPTER://完成章节
                    // Sent only by finishChapter, and only while the loader is still in loading
                    // state, so the chapter opens on the main thread after the presenter's load.
                    mPageLoader.openChapter();
                    break;
                case 21://取消语音朗读
                    // Stops the synthesizer and clears the flag so that center taps and the menu
                    // key show the normal menu again instead of the speech dialog.
                    mTts.stopSpeaking();
                    isSpeech = false;
                    hideSystemBar();
                    break;
                case 31:
                case 32:
                case 33:
                    // Codes 31, 32 and 33 all toggle the menu. That opens it if it is hidden and
                    // closes it if it is shown.
                    toggleMenu(true);
                    break;
                case 19://确定语言朗读
                    // The voice name arrives in msg.obj, and speed is read from stored settings.
                    // setParam then restarts speech from the current page.
                    voicer = (String) msg.obj;
                    speed = ReadSettingSharedPreferences.getInstance().getVoiceSpeed();
                    setParam(voicer, speed);

                    break;
                case 20://调整语速朗读
                    // The speed arrives in arg1. The voice is looked up by the stored index into
                    // the cloud voice array, so that index must be within the array's bounds.
                    voicer = cloudVoicersValue[ReadSettingSharedPreferences.getInstance().getVoicer()];
                    speed = msg.arg1;
                    setParam(voicer, speed);

                    break;
                case 28://显示阅读书籍阅读记录
                    // msg.obj must be a BookReadLogBean. It is cast without a check.
                    BookReadLogBean bookReadLogBean = (BookReadLogBean) msg.obj;
                    BookReadLogDialog.getInstance(mContext, bookReadLogBean, null).showView();
                    hideSystemBar();
                    break;
                case 22:
                    // Starts speech with the stored voice index and speed. The listen-book button
                    // sends this code after its checks pass.
                    setParam(cloudVoicersValue[ReadSettingSharedPreferences.getInstance().getVoicer()], ReadSettingSharedPreferences.getInstance().getVoiceSpeed());
                    break;
            }
        }
    };
    private BookmarkFragment bookmarkFragment;
    // 注册广播：电池和时间信息
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The battery-changed broadcast is sticky, so registering for it delivers the current
            // level at once, before any real change.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing "level" extra is passed to the loader as 0.
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };
    // 系统亮度监听
    private final ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form delegates with a null URI, which matches none of the three
            // URIs and ends in the log-only branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes caused by this observer itself are ignored.
            if (selfChange) return;

            // Nothing is applied unless the settings dialog reports that brightness follows the
            // system.
            if (readMoreSettingDialog.isBrightFollowSystem()) {
                if (BRIGHTNESS_MODE_URI.equals(uri)) {
                    Log.d(TAG, "亮度模式改变");
                } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d(TAG, "亮度模式为手动模式 值改变");
                    // In manual mode the window brightness is set to the system's current value,
                    // so the reader follows the user's changes in system settings.
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
                } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d(TAG, "亮度模式为自动模式 值改变");
                    // In automatic mode the window brightness is reset to the default, which hands
                    // control back to the system's automatic level.
                    BrightnessUtils.setDefaultBrightness(ReadActivity.this);
                } else {
                    Log.d(TAG, "亮度调整 其他");
                }
            }
        }

    };

    /**
     * Read from settings in initData and flipped by the day/night button, which also passes it to
     * the loader.
     */
    private boolean isNightMode = false;
    /**
     * Controls whether showSystemBar and hideSystemBar also show and hide the navigation bar. It
     * starts false.
     */
    private boolean isFullScreen = false;
    /**
     * Prevents registering the brightness observer twice between onStart and onStop.
     */
    private boolean isRegistered = false;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept in a field, because every later method reaches views through it
        // rather than through the returned value.
        viewBinding = ActivityReadBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    protected ReadContract.Presenter bindPresenter() {
        // The view is attached before the presenter is returned, so presenter callbacks such as
        // finishChapter reach this activity.
        ReadPresenter presenter = new ReadPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mContext = this;
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        // The reading task counts as active when the user is logged in, the task was clicked today
        // and it was not yet finished today. Only then is the activity added as a foreground
        // listener.
        if (UserSharedPreferences.getInstance().isLogin()
                && TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingClickTime())
                && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingFinishTime())
        ) {
            ForegroundCallbacks.get(this).addListener(this);
        }
        screenListener = new ScreenListener(ReadActivity.this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if (UserSharedPreferences.getInstance().isLogin()
                        && TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingClickTime())
                        && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingFinishTime())
                ) {
                    // Screen-on starts a new counting interval. The saved total is restored only
                    // when it was recorded today, so an earlier day's total is not carried over.
                    currentTime = TimeFormatUtil.getCurrentDateTimeSeconds();
                    if (TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingRecordTime())) {
                        readTotalTime = UserSharedPreferences.getInstance().getReadKingTotalTime();
                    }
                    Log.d("ReadKing", "屏幕打开了" + "-getReadKingClickTime:"
                            + UserSharedPreferences.getInstance().getReadKingClickTime() + "----" + TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingClickTime())
                            + "---currentTime: " + currentTime
                            + "---totalTime:" + readTotalTime
                            + "---getReadKingRecordTime:" + TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingRecordTime()));
                }
            }

            @Override
            public void onScreenOff() {
                // Screen-off closes the current interval and adds it to the total. Unlike
                // screen-on, this runs whether or not the task is active.
                currentTime = TimeFormatUtil.getCurrentDateTimeSeconds();
                upDataTotalReadTime();
                if (!(readTotalTime == 0)) {
                    Log.d("ReadKing", "屏幕关闭了:"
                            + "---currentTime: " + currentTime
                            + "---totalTime:" + readTotalTime
                            + "---getReadKingRecordTime:" + TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingRecordTime()));
                }
            }

            @Override
            public void onUserPresent() {
                Log.d("ReadKing", "屏幕解锁了");
            }
        });
        Intent intent = getIntent();
        // Defaults to 1. The comment button rejects -1 as a local book, and the bookmark button
        // works only for 0.
        bookType = intent.getIntExtra("bookType", 1);
        articleId = intent.getStringExtra("articleId");
        lastReadChapterId = intent.getStringExtra("lastReadChapterId");
        lastReadChapterOrder = intent.getStringExtra("lastReadChapterOrder");
        // Read from the "vTxtPath" extra with a default of -1. A value of 3 makes toggleMenu hide
        // the download, details and bookmark icons and the bottom menu.
        display = intent.getIntExtra("vTxtPath", -1);
        isNightMode = ReadSettingSharedPreferences.getInstance().isNightMode();
        initSpeech();
    }

    /**
     * Every call resets the synthesizer, applies engine, voice and speed settings, and then starts
     * speaking the current page's content. A voice or speed change therefore restarts reading from
     * the start of the current page.
     */
    private void setParam(String voicer, int speed) {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            //设置合成语速
            mTts.setParameter("speed", String.valueOf(speed));
            //设置合成音调
            mTts.setParameter("pitch", "50");
            // Pitch and volume are fixed at 50. Only voice and speed come from the caller.
            mTts.setParameter("volume", "50");
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
            mTts.setParameter("voice_name", "");
        }

        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存路径
        mTts.setParameter("audio_format", "pcm");

        // The synthesized audio is also saved as PCM under the app's root path. Each call writes
        // to the same file.
        mTts.setParameter("tts_audio_path", Constants.ROOT_PATH + "/msc/tts.pcm");

        // The text is the page loader's current page only. onCompleted in mTtsListener goes on to
        // later pages.
        int code = mTts.startSpeaking(mPageLoader.getCurPageContent(), mTtsListener);
        // 21001: 语音组件未安装，不提示
        if (code != 0 && code != 21001) {
            ToastUtils.showToast("语音合成失败,错误码: " + code);
        }
    }

    private SpeechSynthesizer mTts;
    /**
     * Always "cloud" as written, so setParam takes the online-voice branch.
     */
    private String mEngineType = "cloud";
    private String voicer;
    private String[] cloudVoicersValue;
    /**
     * Default speed. The handler messages overwrite it before each setParam call.
     */
    private int speed = 50;

    private void initSpeech() {
        // Initialization is asynchronous, and failures are reported through mTtsInitListener. The
        // voice array is loaded here so handler messages can index it by the stored voice number.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        cloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);
    }


    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Makes the status bar transparent so page content can draw beneath it. initTopMenu then
        // pads the top menu by the status-bar height to keep its contents below the bar.
        SystemBarUtils.transparentStatusBar(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 如果 API < 18 取消硬件加速
        if (Build.VERSION.SDK_INT < 18) {
            // Below API 18 the page view draws with a software layer instead of hardware
            // acceleration.
            viewBinding.readActivityPageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        loadingDialog = LoadingDialog.make(mContext, new LoadingCallback())
                .create();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        // The loader receives the book id and the last-read chapter id and order, so it can start
        // at the saved position.
        mPageLoader = viewBinding.readActivityPageView.getPageLoader(this, articleId, lastReadChapterId, lastReadChapterOrder, 0);
        // The drawer starts locked closed. The drawer listener and onPageSelected later switch it
        // between unlocked and locked open.
        viewBinding.readActivityDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewBinding.readActivityDrawerLayout.setFocusableInTouchMode(false);
        readMoreSettingDialog = new ReadSettingDialog(this, mPageLoader);
        setUpAdapter();
        //夜间模式按钮的状态
        toggleNightMode();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);
        //初始化屏幕亮度
        if (ReadSettingSharedPreferences.getInstance().getSystemLight()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingSharedPreferences.getInstance().getLight());
        }
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            //屏幕常亮
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        }
        //隐藏虚拟按键
        viewBinding.readActivityPageView.post(new Runnable() {
            @Override
            public void run() {
                hideSystemBar();
            }
        });
        initTopMenu();
        initBottomMenu();
        // Each listed view sends clicks to onClick. Most branches there end by toggling the menu.
        int[] listener = new int[]{R.id.readActivity_bookDetails_iv, R.id.readActivity_bookDownload_iv,
                R.id.readActivity_bookMark_iv, R.id.readActivity_dayOrNight_iv, R.id.readActivity_catalog_tv,
                R.id.readActivity_setting_tv, R.id.readActivity_listenBook_tv, R.id.readActivity_comment_tv};
        for (int i = 0; i < listener.length; i++) {
            findViewById(listener[i]).setOnClickListener(this);
        }
    }

    /**
     * 初始化TopMenu
     */
    private void initTopMenu() {
        // Pads the top menu by the status-bar height on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewBinding.readActivityTopMenuAL.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * 初始化BottomMenu
     */
    private void initBottomMenu() {
        // Forces the bottom menu's bottom margin to 0, whatever the layout file sets.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewBinding.readActivityBottomMenuLL.getLayoutParams();
        params.bottomMargin = 0;
        viewBinding.readActivityBottomMenuLL.setLayoutParams(params);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only logs the top menu's measured height.
        Log.d(TAG, "onWindowFocusChanged: " + viewBinding.readActivityTopMenuAL.getMeasuredHeight());
    }

    /**
     * show Night Mode Icon change
     */
    private void toggleNightMode() {
        // The icon is selected in day mode and unselected in night mode.
        if (isNightMode) {
            viewBinding.readActivityDayOrNightIv.setSelected(false);
        } else {
            viewBinding.readActivityDayOrNightIv.setSelected(true);
        }
    }

    /**
     * app drawer
     */
    private void setUpAdapter() {

        // The catalog page receives the book id and last-read chapter order, and the bookmark page
        // receives the book id. The adapter's titles follow the order the fragments are added:
        // catalog first, bookmarks second.
        CatalogWebViewFragment catalogWebViewFragment = new CatalogWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        bundle.putString("chapterOrder", lastReadChapterOrder);
        catalogWebViewFragment.setArguments(bundle);
        bookmarkFragment = new BookmarkFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("articleId", articleId);
        bookmarkFragment.setArguments(bundle1);
        final ViewPagerFragmentAdapter pagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                new String[]{"目录", "书签"});
        pagerAdapter.addFragment(catalogWebViewFragment);
        pagerAdapter.addFragment(bookmarkFragment);
        viewBinding.readActivityViewPager.setAdapter(pagerAdapter);
        final ReadActivity drawerPageChangeListener = this;
        viewBinding.readActivityViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                ((OnDrawerPageChangeListener) drawerPageChangeListener).onPageSelected(position == pagerAdapter.getFragmentList().size() - 1);
            }
        });
        viewBinding.readActivitySlidingTabLayout.setViewPager(viewBinding.readActivityViewPager);
        viewBinding.readActivityDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Once open, the drawer is locked open so a swipe cannot close it. Closing then
                // happens through closeDrawers, back press or the touch listener below.
                viewBinding.readActivityDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // After closing, the drawer is unlocked again.
                viewBinding.readActivityDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        viewBinding.readActivityDrawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the drawer layout closes the drawers. Returning false lets the
                // same event continue to child views.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewBinding.readActivityDrawerLayout.closeDrawers();
                }
                return false;
            }
        });
    }

    /**
     * 页面滑动切换
     *
     * @param position
     */
    @Override
    public void onPageSelected(boolean position) {
        if (position) {
            viewBinding.readActivityDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            if (viewBinding.readActivityDrawerLayout.getDrawerLockMode(GravityCompat.START) ==
                    DrawerLayout.LOCK_MODE_UNLOCKED)
                viewBinding.readActivityDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }

    // 注册亮度观察者
    private void registerBrightObserver() {
        try {

            if (mBrightObserver != null) {
                if (!isRegistered) {
                    final ContentResolver cr = this.getContentResolver();
                    cr.unregisterContentObserver(mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_URI, false, mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightObserver);
                    isRegistered = true;
                }
            }
        } catch (Throwable t) {
            Log.d(TAG, "register mBrightObserver error! " + t);
        }
    }

    // 解除亮度观察者
    private void unregisterBrightObserver() {
        // Does nothing unless registration succeeded, so an onStop without a matching registration
        // is harmless.
        try {
            if (mBrightObserver != null && isRegistered) {
                final ContentResolver cr = this.getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                isRegistered = false;
            }
        } catch (Throwable t) {
            Log.d(TAG, "unregister BrightnessObserver error! " + t);
        }
    }

    /**
     * click listener
     */
    protected void initClick() {
        super.initClick();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A book missing from the local shelf gets the add-to-shelf dialog instead of
                // closing. That dialog reports back through mHandler, for example with code 34.
                if (!DataBaseManager.getInstance().checkBook(articleId)) {
                    toggleMenu(true);
                    AddBookStoreDialog.getInstance(mContext, mHandler, articleId).showView();
                } else {
                    // Saves the current chapter order, and syncs it to the server when possible,
                    // before finishing.
                    upDateLastReadTime();
                    ReadActivity.this.finish();
                }
            }
        });
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {

            @Override
            public void requestChapters(String chapterId, String chapterOrder, int pageType) {
                Log.d(TAG, "articleId: " + ReadActivity.this.articleId
                        + "--------lastReadChapterId:" + ReadActivity.this.lastReadChapterId
                        + "-----lastReadChapterOrder: " + ReadActivity.this.articleId);
                // The presenter loads the requested chapter. It answers through finishChapter or
                // errorChapter, and pageType is passed through unchanged.
                mPresenter.loadChapter(ReadActivity.this.articleId, chapterId, chapterOrder, pageType);
                mHandler.sendEmptyMessage(WHAT_CATEGORY);
            }

            @Override
            public void onCategoryFinish(List<ChapterEntity> chapters) {

            }

            @Override
            public void onPageCountChange(int count) {
                Log.d(TAG, "onPageCountChange: count" + count);
            }

            @Override
            public void onPageChange(int pos) {

            }

            @Override
            public void onChapterChange(int pos) {

            }
        });
        viewBinding.readActivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates for programmatic changes too, such as toggleMenu setting
                // progress, but only user drags move the page.
                viewBinding.readActivityProgressTv.setText(progress + "%");
                if (!fromUser) return;
                // Converts percent to a zero-based page index. With 200 pages, 50% gives
                // round(100) = 100, then 99. With 30 pages, 1% rounds to 0, which stays 0 instead
                // of becoming -1.
                float n = (float) progress / 100;
                int pagePos = Math.round(mPageLoader.getCountPageSize() * n);
                if (pagePos != 0) {
                    pagePos = pagePos - 1;
                }
                mPageLoader.skipToPage(pagePos);
                Log.d(TAG, "onProgressChanged: Listener:" + mPageLoader.getCountPageSize() * n + "===pagePos:" + pagePos);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        viewBinding.readActivityPageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returns true, letting the touch turn the page, only when hideReadMenu had no
                // open menu or settings dialog to close.
                return !hideReadMenu();
            }

            @Override
            public void center() {
                // While speaking, a center tap opens the speech dialog instead of the reading
                // menu.
                if (isSpeech) {
                    hideSystemBar();
                    new SpeechBookDialog(mContext, mHandler).show();
                } else {
                    toggleMenu(true);
                }
            }

            @Override
            public void prePage() {

            }

            @Override
            public void nextPage() {

            }

            @Override
            public void cancel() {

            }
        });

        readMoreSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the system bars again after the settings dialog closes.
                hideSystemBar();
            }
        });

    }

    /**
     * 关闭阅读页面上方菜单
     *
     * @return
     */
    private boolean hideReadMenu() {
        // Always hides the system bars. It then closes the top and bottom menus, or else the
        // settings dialog, and returns whether it closed either one.
        hideSystemBar();
        if (viewBinding.readActivityTopMenuAL.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (readMoreSettingDialog.isShowing()) {
            readMoreSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示系统栏
     */

    private void showSystemBar() {
        // Shows the status bar, and the navigation bar too only in full-screen mode. hideSystemBar
        // mirrors this.
        SystemBarUtils.showUnStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    /**
     * 状态栏全屏显示
     */
    public void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    /**
     * 切换阅读菜单的显示状态，并刷新进度和书签状态
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();
        if (viewBinding.readActivityTopMenuAL.getVisibility() == View.VISIBLE) {
            // 关闭
            viewBinding.readActivityTopMenuAL.startAnimation(mTopOutAnim);
            viewBinding.readActivityBottomMenuLL.startAnimation(mBottomOutAnim);
            viewBinding.readActivityTopMenuAL.setVisibility(View.GONE);
            viewBinding.readActivityBottomMenuLL.setVisibility(View.GONE);
            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            viewBinding.readActivityTopMenuAL.setVisibility(View.VISIBLE);
            viewBinding.readActivityBottomMenuLL.setVisibility(View.VISIBLE);
            viewBinding.readActivityTopMenuAL.startAnimation(mTopInAnim);
            viewBinding.readActivityBottomMenuLL.startAnimation(mBottomInAnim);
            showSystemBar();
        }

        Log.d(TAG, "onProgressChanged: Count:" + mPageLoader.getCountPageSize() + "==position:" + mPageLoader.getPagePos());
        // Progress is (page index + 1) / page count * 100. For example, page index 9 of 20 gives
        // 50, matching the seek bar's mapping, which turns 50% back into index 9.
        viewBinding.readActivitySeekBar.setProgress((int) (((1.0f + mPageLoader.getPagePos()) / mPageLoader.getCountPageSize()) * 100));
        Log.d(TAG, "onProgressChanged: Progress:" + ((mPageLoader.getPagePos() * 1.0f) / mPageLoader.getCountPageSize()) * 100);
        // In display mode 3 the shelf-related icons and the whole bottom menu stay hidden, even
        // right after the menu was opened.
        if (display == 3) {
            viewBinding.readActivityBookDownloadIv.setVisibility(View.GONE);
            viewBinding.readActivityBookDetailsIv.setVisibility(View.GONE);
            viewBinding.readActivityBookMarkIv.setVisibility(View.GONE);
            viewBinding.readActivityBottomMenuLL.setVisibility(View.GONE);
        }
        String content = mPageLoader.getCurrentChapterContent();
        if (!TextUtils.isEmpty(content) && content.length() > 40) {
            Log.d(TAG, "center: " + content.substring(0, 40));
        } else {
            Log.d(TAG, "center: " + content);
        }
        // Saves the page index so onActivityResult can return to it after request code 5 reloads
        // the chapters.
        currentPageSize = mPageLoader.getPagePos();
        Log.d(TAG, "center: " + currentPageSize);

        Log.d(TAG, "center: " + mPageLoader.getChapterPos() + "==============" + DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mPageLoader.getChapterPos())));
        if (mPageLoader.getCurChapterEntity() != null) {
            Log.d(TAG, "mPageLoader.getCurChapterEntity(): " + mPageLoader.getCurChapterEntity().getChapterName());
        }
        // The chapter is looked up in the database with the loader's chapter position used as the
        // order. If no row exists, it falls back to the loader's own chapter entity.
        curChapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mPageLoader.getChapterPos()));
        if (curChapterEntity == null) {
            curChapterEntity = mPageLoader.getCurChapterEntity();
        }
        if (curChapterEntity != null) {
            viewBinding.readActivityChapterNameTv.setText(curChapterEntity.getChapterName());
            // Builds the bookmark with the same fields shopMark uses, so this existence check
            // matches bookmarks added there. The excerpt is at most the first 40 characters of the
            // chapter text.
            BookMarkEntity mark = new BookMarkEntity(0);
            mark.setArticleId(Integer.parseInt(articleId));
            mark.setChapterId(curChapterEntity.getChapterId());
            mark.setBegin(mPageLoader.getPagePos());
            if (!TextUtils.isEmpty(content) && content.length() > 40) {
                mark.setWord(content.substring(0, 40));
            } else {
                mark.setWord(content);
            }
            mark.setChapterOrder(curChapterEntity.getChapterOrder());
            mark.setIsFree(curChapterEntity.getJsFree());
            mark.setChapterName(curChapterEntity.getChapterName());
            isMarkPage = DataBaseManager.getInstance().checkMaker(mark);
        }
        if (isMarkPage) {
            viewBinding.readActivityBookMarkIv.setSelected(true);
        } else {
            viewBinding.readActivityBookMarkIv.setSelected(false);
        }
    }

    /**
     * 初始化菜单动画
     */
    private void initMenuAnim() {
        // Loads the animations once. The two hide animations are shortened to 200 ms, and the show
        // animations keep their resource durations.
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * logic process
     */
    protected void processLogic() {
        super.processLogic();
        // Starts loading the chapter list. Chapter requests then reach the presenter through
        // requestChapters.
        mPageLoader.refreshChapterList();
    }

    @Override
    public void complete() {

    }

    /**
     * the instruction news after completing of loading chapter
     */
    public void finishChapter() {
        // The handler opens the chapter only while the loader is still loading, so a late result
        // after another jump does not reopen a chapter.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mHandler.sendEmptyMessage(WHAT_CHAPTER);
        }
    }

    @Override
    public void errorChapter() {

        // Marks the chapter as failed only while the loader is still loading.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mPageLoader.chapterError();
        }
    }

    @Override
    public void showError(String errMessage) {

    }


    @Override
    public void onBackPressed() {
        // Back closes things one layer at a time: menus first, then the settings dialog, then the
        // drawer, and only then the activity.
        if (viewBinding.readActivityTopMenuAL.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (readMoreSettingDialog.isShowing()) {
            readMoreSettingDialog.dismiss();
        } else if (viewBinding.readActivityDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.readActivityDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Brightness changes are watched only while the activity is started. onStop stops
        // watching.
        registerBrightObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while in front. The counting interval restarts, and today's saved
        // total is restored so counting goes on from it.
        mWakeLock.acquire();
        currentTime = TimeFormatUtil.getCurrentDateTimeSeconds();
        if (TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingRecordTime())) {
            readTotalTime = UserSharedPreferences.getInstance().getReadKingTotalTime();
        }
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume.
        mWakeLock.release();
        // Shelved books save a full record, and others only update the reading record. Both paths
        // then store the last-read chapter.
        if (DataBaseManager.getInstance().checkBook(articleId)) {
            mPageLoader.saveRecord();
        } else {
            mPageLoader.updateReadRecord();
        }
        upDateLastReadTime();
        if (TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingClickTime())
                && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingFinishTime())) {
            // While the task is active, the paused-time gap is closed into the total and the
            // foreground listener is removed.
            upDataTotalReadTime();
            ForegroundCallbacks.get(this).removeListener(this);
            Log.d("ReadKing", "onPause:" +
                    (TimeFormatUtil.getCurrentDateTimeSeconds() - currentTime)
                    + "---totalTime:" + readTotalTime);
        }
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the receiver, event bus subscription, pending chapter messages, loader and
        // synthesizer. The loader is closed before its field is cleared.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(ReadActivity.class);
        if (TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingClickTime())
                && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingFinishTime())) {
            ForegroundCallbacks.get(this).removeListener(this);
        }
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);
        mPageLoader.closeBook();
        mPageLoader = null;
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        screenListener.unregisterListener();
        Log.d(TAG, "onDestroy: ");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the volume-key setting is on and speech is not running, volume keys turn pages. The
        // loader's result is returned as whether the key was handled.
        boolean isVolumePage = ReadSettingSharedPreferences.getInstance().getSoundSwtich();
        // The menu key acts like a center tap, but it does not return, so the later checks still
        // run.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isSpeech) {
                new SpeechBookDialog(mContext, mHandler).show();
            } else {
                toggleMenu(true);
            }
        }
        if (!isSpeech && isVolumePage) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return mPageLoader.skipToPrePage();
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return mPageLoader.skipToNextPage();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the menus directly, without toggleMenu's progress and bookmark refresh, and
            // consumes the key.
            if (viewBinding.readActivityTopMenuAL.getVisibility() == View.VISIBLE) {
                initMenuAnim();
                viewBinding.readActivityTopMenuAL.startAnimation(mTopOutAnim);
                viewBinding.readActivityBottomMenuLL.startAnimation(mBottomOutAnim);
                viewBinding.readActivityTopMenuAL.setVisibility(View.GONE);
                viewBinding.readActivityBottomMenuLL.setVisibility(View.GONE);
                hideSystemBar();
                return true;
            } else if (!DataBaseManager.getInstance().checkBook(articleId)) {
                AddBookStoreDialog.getInstance(mContext, mHandler, articleId).showView();
                return true;
            } else {
                // After saving the last-read chapter and finishing, the key still goes to the
                // superclass.
                upDateLastReadTime();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the status bar again, since a returning activity may have left it visible.
        SystemBarUtils.hideStableStatusBar(this);
        if (data != null) {

            if (6 == requestCode && Activity.RESULT_OK == resultCode) {
                // For request 6, the "stutas" extra defaults to 18. Both 18, which also shows the
                // failure toast, and 34 finish the reader, and other values keep it open.
                if (data.getIntExtra("stutas", 18) == 18) {
                    ToastUtils.showLongToast(this.getResources().getString(R.string.buy_fail));
                    ReadActivity.this.finish();
                } else if (data.getIntExtra("stutas", 18) == 34) {
                    ReadActivity.this.finish();
                }

            } else if (5 == requestCode && Activity.RESULT_OK == resultCode) {

                // For request 5, the stored page mode is applied and chapters reload. The reader
                // then returns to the page index saved by the last toggleMenu.
                mPageLoader.setPageMode(ReadSettingSharedPreferences.getInstance().getPageMode());
                mPageLoader.refreshChapterList();
                mPageLoader.skipToPage(currentPageSize);
            }
        }
    }

    // 书籍类型
    private int bookType;
    private int currentPageSize;
    private boolean isSpeech = false;
    // 当前页面的所属章节
    private ChapterEntity curChapterEntity;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        // Code 18 carries a bookmark to jump to. Code 19 carries a chapter id in result and its
        // order in subResult. Code 20 only hides the bars. Runs on the main thread.
        switch (event.getCode()) {
            case 18:
                BookMarkEntity bookMarkEntity = (BookMarkEntity) event.getResult();
                if (bookMarkEntity != null) {
                    // Jumps to the bookmark's chapter, then to its saved page index.
                    mPageLoader.skipToChapter(Integer.toString(bookMarkEntity.getArticleId()), Integer.toString(bookMarkEntity.getChapterId()), bookMarkEntity.getChapterOrder());
                    mPageLoader.skipToPage(bookMarkEntity.getBegin());
                    viewBinding.readActivityDrawerLayout.closeDrawers();
                    hideSystemBar();
                }
                break;
            case 19:
                // subResult must parse as an integer, or parseInt throws.
                mPageLoader.skipToChapter(articleId, String.valueOf(event.getResult()), Integer.parseInt(String.valueOf(event.getSubResult())));
                viewBinding.readActivityDrawerLayout.closeDrawers();
                hideSystemBar();
                break;
            case 20:
                hideSystemBar();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Branches that return skip the trailing toggleMenu. Branches that break close or reopen
        // the menu after their action.
        switch (v.getId()) {
            case R.id.readActivity_bookDetails_iv:
                // Needs both a network connection and the loader's book entity. Otherwise a
                // network-error toast is shown.
                if (NetworkUtils.isConnected(mContext) && mPageLoader.getBookEntity() != null) {
                    mPresenter.updateRemind(3, mPageLoader.getBookEntity(), v, true);
                } else {
                    ToastUtils.toastNetErrorMsg();
                }
                return;
            case R.id.readActivity_bookDownload_iv:
                // Downloading requires login. Otherwise the login page opens with the stored user
                // name and password.
                if (UserSharedPreferences.getInstance().isLogin()) {
                    DownLoadBookDialog.getInstance(mContext, articleId).showView();
                } else {
                    ToastUtils.toastLogin();
                    startActivity(new Intent(mContext, LoginActivity.class).putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/iapp/app/" +
                            "userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                }
                break;
            case R.id.readActivity_bookMark_iv:
                // Bookmarks can be toggled only when bookType is 0.
                if (bookType == 0) {
                    shopMark();
                }
                break;
            case R.id.readActivity_dayOrNight_iv:
                // Flips the mode and passes it to the loader, then updates the icon.
                isNightMode = !isNightMode;

                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();

                break;
            case R.id.readActivity_catalog_tv:
                // The catalog screen needs a book id. An empty one shows the network-error toast.
                if (TextUtils.isEmpty(articleId)) {
                    ToastUtils.toastNetErrorMsg();
                } else {
                    startActivity(new Intent(mContext, CatalogAndBookmarkActivity.class).putExtra("articleId", articleId));

                }
                break;
            case R.id.readActivity_listenBook_tv:
                // Listening is refused when the stored listen-book value's string form contains
                // this book id. The toast names the book when the loader has its entity.
                if (UserSharedPreferences.getInstance().getListenBookArticleId() != null
                        && UserSharedPreferences.getInstance().getListenBookArticleId().toString().contains(articleId)) {
                    if (mPageLoader.getBookEntity() != null) {
                        ToastUtils.showToast(String.format(mContext.getString(R.string.not_listen_book), mPageLoader.getBookEntity().getArticleName()));
                    } else {
                        ToastUtils.showToast(String.format(mContext.getString(R.string.not_listen_book), ""));
                    }
                    return;
                }

                if (NetworkUtils.isConnected(mContext)) {
                    // Sends code 22 so the handler starts speech with the stored voice and speed.
                    mHandler.sendEmptyMessage(22);
                } else {
                    ToastUtils.toastNetErrorMsg();
                }

                break;
            case R.id.readActivity_comment_tv:
                // Local books, bookType -1, cannot be commented on. Others need login and a
                // numeric VIP level above 0.
                if (bookType == -1) {
                    ToastUtils.showToast("本地书籍不提供评论功能！");
                    return;
                }
                if (UserSharedPreferences.getInstance().isLogin()) {
                    if (StringTools.isNum(UserSharedPreferences.getInstance().getVipLevel()) && Integer.parseInt(UserSharedPreferences.getInstance().getVipLevel()) > 0) {
                        startActivity(new Intent(mContext, BookAboutActivity.class).putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/iapp/app/" + "bookinfo?op=toaddcomment&articleid=" + articleId)));
                    } else {
                        ToastUtils.showToast("升级为VIP会员即可发表评论");
                    }

                } else {
                    ToastUtils.toastLogin();
                }

                break;
            case R.id.readActivity_setting_tv:
                readMoreSettingDialog.show();
                break;
            default:

        }
        toggleMenu(true);
    }

    /**
     * Resolves the current chapter as toggleMenu does and stores its order locally. When online,
     * logged in and the book exists in the database, it also sends the chapter id, order and
     * current time to the server.
     */
    private void upDateLastReadTime() {
        curChapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mPageLoader.getChapterPos()));
        if (curChapterEntity == null) {
            curChapterEntity = mPageLoader.getCurChapterEntity();
        }
        if (curChapterEntity != null) {
            Log.d(TAG, "upDateLastReadTime: " + curChapterEntity.getChapterName());
            DataBaseManager.getInstance().updateLastReadChpOrder(articleId, curChapterEntity.getChapterOrder());
            if (NetworkUtils.isConnected(mContext) && UserSharedPreferences.getInstance().isLogin()) {
                final BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(articleId);
                if (bookEntity == null) return;
                BookApis.getInstance().syncBookToService(articleId, null, bookEntity.getArticleName(), Integer.toString(curChapterEntity.getChapterId()),
                        Integer.toString(curChapterEntity.getChapterOrder()), Long.toString(TimeFormatUtil.getCurrentDateTimeSeconds()), new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    MessageBean bookList = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                    // A "0000" response code records the backup time. Any other
                                    // code, or an unparseable body, shows the sync-failed toast.
                                    // Network errors are ignored.
                                    if (bookList != null && bookList.getCode().equals("0000")) {
                                        ReadSettingSharedPreferences.getInstance().setBackupTime("" + TimeFormatUtil.getCurrentDateTimeSeconds());
                                    } else {
                                        ToastUtils.showToast(R.string.client_sync_failed);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        }
    }

    /**
     * 当前页面加入或删除书签
     */
    private void shopMark() {
        if (curChapterEntity == null) {
            return;
        }
        String content = mPageLoader.getCurrentChapterContent();
        if (isMarkPage) {
            // The deletion bookmark carries the same fields toggleMenu's check uses, so the
            // database can match the stored one.
            BookMarkEntity mark = new BookMarkEntity(0);
            mark.setArticleId(Integer.parseInt(articleId));
            mark.setChapterId(curChapterEntity.getChapterId());
            mark.setBegin(mPageLoader.getPagePos());
            if (!TextUtils.isEmpty(content) && content.length() > 40) {
                mark.setWord(content.substring(0, 40));
            } else {
                mark.setWord(content);
            }
            mark.setChapterOrder(curChapterEntity.getChapterOrder());
            mark.setIsFree(curChapterEntity.getJsFree());
            mark.setChapterName(curChapterEntity.getChapterName());
            DataBaseManager.getInstance().deleteMaker(mark);
            viewBinding.readActivityBookMarkIv.setSelected(false);
            isMarkPage = false;
            ToastUtils.showToast(R.string.delete_bookstore_success);
        } else {
            BookMarkEntity mark = new BookMarkEntity(0);
            mark.setArticleId(Integer.parseInt(articleId));
            mark.setChapterId(curChapterEntity.getChapterId());
            mark.setBegin(mPageLoader.getPagePos());
            if (!TextUtils.isEmpty(content) && content.length() > 40) {
                mark.setWord(content.substring(0, 40));
            } else {
                mark.setWord(content);
            }
            mark.setChapterOrder(curChapterEntity.getChapterOrder());
            mark.setIsFree(curChapterEntity.getJsFree());
            mark.setChapterName(curChapterEntity.getChapterName());
            // Only added bookmarks get a creation time and owner user name.
            mark.setTime(System.currentTimeMillis());
            mark.setOwner(UserSharedPreferences.getInstance().getUserName());
            DataBaseManager.getInstance().addMaker(mark);
            viewBinding.readActivityBookMarkIv.setSelected(false);
            isMarkPage = true;
            ToastUtils.showToast(R.string.add_bkstore_success);
            // Bookmarking a book not yet on the shelf also adds the book. The loader's entity is
            // used when available, and otherwise book info is fetched.
            if (!DataBaseManager.getInstance().checkBook(articleId)) {
                if (mPageLoader.getBookEntity() != null) {
                    // 添加到数据库
                    if (DataBaseManager.getInstance().insertBookInfo(mPageLoader.getBookEntity()) != -1)
                        EventBus.getDefault().post(new EventMessage(2, null));
                } else {
                    BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                BookEntity bookEntity = BookEntity.parse(new String(responseBody.bytes()));
                                if (bookEntity == null) {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        ToastUtils.toastServiceError();
                                    } else {
                                        ToastUtils.toastNetErrorMsg();
                                    }
                                    return;
                                }
                                if ("0000".equals(bookEntity.getCode())) {
                                    // Only the first entry of a successful response is inserted.
                                    if (bookEntity.dataList.size() > 0) {
                                        if (DataBaseManager.getInstance().insertBookInfo(bookEntity.dataList.get(0)) != -1)
                                            EventBus.getDefault().post(new EventMessage(2, null));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (NetworkUtils.isConnected(mContext)) {
                                ToastUtils.toastServiceError();
                            } else {
                                ToastUtils.toastNetErrorMsg();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }
        // Reloads the bookmark page so the drawer list shows the change.
        if (bookmarkFragment != null) {
            bookmarkFragment.initData();
        }
    }

    public int getBookType() {
        return bookType;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * Exposed so other classes can send this activity's handler the message codes handled above.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Lets other classes set the speech flag, which decides whether center taps and the menu key
     * open the speech dialog.
     */
    public void setIsSpeech(boolean speech) {
        isSpeech = speech;
    }

    public boolean isSpeech() {
        return isSpeech;
    }

    public SpeechSynthesizer getTts() {
        return mTts;
    }

    /**
     * Both are in seconds. currentTime marks the start of the interval being counted, and
     * readTotalTime is today's accumulated reading time.
     */
    private long currentTime = 0l;
    private long readTotalTime = 0l;

    @Override
    public void onBecameForeground() {
        // Returning to the foreground starts a new counting interval.
        currentTime = TimeFormatUtil.getCurrentDateTimeSeconds();
        Log.d("ReadKing", "onBecameForeground: -----------------------前台:" + currentTime);

    }

    @Override
    public void onBecameBackground() {
        // Going to the background adds the interval that just ended to the total.
        upDataTotalReadTime();
        Log.d("ReadKing", "onBecameBackground: -----------------------后台:"
                + (TimeFormatUtil.getCurrentDateTimeSeconds() - currentTime) + "---totalTime:"
                + readTotalTime);
    }

    /**
     * 累计阅读时长，满一小时后上报阅读任务完成
     */
    private void upDataTotalReadTime() {
        Log.d("ReadKing", "upDataTotalReadTime: -----------------------方法调用");
        readTotalTime = readTotalTime + TimeFormatUtil.getCurrentDateTimeSeconds() - currentTime;
        UserSharedPreferences.getInstance().setReadKingTotalTime(readTotalTime);
        if (readTotalTime >= 3600 && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getReadKingFinishTime())) {
            Log.d("ReadKing", "upDataTotalReadTime: -----------------------任务完成:"
                    + TimeFormatUtil.getCurrentDateTimeSeconds());
            BookApis.getInstance().finishTask(6, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    // The finish time is stored only once the server responds, so later calls
                    // today skip the report.
                    UserSharedPreferences.getInstance().setReadKingFinishTime(TimeFormatUtil.getCurrentDateTimeSeconds());
                    try {
                        Log.d("ReadKing", new String(responseBody.bytes()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any nonzero initialization code is shown to the user.
            if (code != 0) {
                ToastUtils.showToast("初始化失败,错误码" + code);
            }

        }
    };
    // 合成监听器
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            // Set when speech actually begins, not when startSpeaking is called.
            isSpeech = true;
        }

        // 暂停回调
        @Override
        public void onSpeakPaused() {
        }

        // 恢复回调
        @Override
        public void onSpeakResumed() {
        }

        // 进度回调
        // percent为朗读到的百分比,beginPos为开始朗读字符在文本中的位置,endPos为结束朗读字符在文本中的位置，info为额外信息。
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            // After a page finishes without error, the loader moves to the next page and reads it.
            // When there is no next page, speech stops with the flag cleared.
            if (error == null) {
                isSpeech = false;
                if (mPageLoader.skipToNextPage()) {//朗读之后自动翻页
                    mTts.startSpeaking(mPageLoader.getCurPageContent(), mTtsListener);
                }
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };
}
