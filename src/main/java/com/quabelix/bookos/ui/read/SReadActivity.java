/*
 * Runs the full-screen book reader. It opens a chapter through SReadPageFactory, which draws pages
 * into two screen-sized bitmaps, and passes those bitmaps to a FlipPageWidget, chosen from the
 * stored flip model, which animates the turn. Touches, the volume keys and the speech-completion
 * callback all drive the same cycle: ask the factory for the previous or next page, redraw the
 * bitmaps, then let the widget animate. Results from network callbacks and from objects given the
 * handler come back as numeric message codes, which show loading and errors, open purchase or
 * reward dialogs and apply settings. Reading progress is saved to the local database on pause and
 * on exit, and is also pushed to the server when the user is logged in and online.
 */
package com.quabelix.bookos.ui.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.iflytek.cloud.ErrorCode;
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
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.SubscribeChapterActivity;
import com.quabelix.bookos.ui.activity.WholeBookPurchaseActivity;
import com.quabelix.bookos.ui.dialog.AddBookStoreDialog;
import com.quabelix.bookos.ui.dialog.BookReadLogDialog;
import com.quabelix.bookos.ui.dialog.BookRewardDialog;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.dialog.SpeechBookDialog;
import com.quabelix.bookos.ui.service.CacheChapterService;
import com.quabelix.bookos.ui.widget.read.FlipPageWidget;
import com.quabelix.bookos.ui.widget.read.PageWidgetMove;
import com.quabelix.bookos.ui.widget.read.PageWidgetNone;
import com.quabelix.bookos.ui.widget.read.PageWidgetReal;
import com.quabelix.bookos.ui.widget.read.PageWidgetScroller;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ParagraphUtil;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Only one reader instance is kept alive: onCreate asks AppManager to finish any existing
 * SReadActivity before it registers this one. Screen size, bitmaps, factory and widget are all
 * rebuilt together whenever the configuration changes.
 */
public class SReadActivity extends AppCompatActivity implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 书籍目录
     */
    private static final int BOOK_CATALOG = 0;
    /**
     * 书签
     */
    private static final int BOOK_MARKER = 1;
    private AppManager appManager;
    /**
     * Lays out chapter text and draws it onto the canvases. It is recreated with the new screen
     * size in onConfigurationChanged, so every setting applied to it (typesetting, colours,
     * battery, time) must be applied again there, as that method does.
     */
    public SReadPageFactory pageFactory;
    /**
     * Its concrete class follows the stored flip model. It is only built in changeFlipPage, which
     * first runs from onResume, so it does not exist yet while onCreate is running.
     */
    private FlipPageWidget pageWidget;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Both page bitmaps are full-screen ARGB_8888, which is four bytes per pixel. On a 1080 by
     * 2340 screen that is 1080 × 2340 × 4 = 10,108,800 bytes, about 9.6 MiB each. The paired
     * canvases are how the factory paints into them.
     */
    private Bitmap mCurPageBitmap;
    private Canvas mCurPageCanvas;
    private Bitmap mNextPageBitmap;
    private Canvas mNextPageCanvas;
    /**
     * While true, the next touch on the page and the back key only reset it through popDismiss
     * instead of turning the page or leaving.
     */
    private boolean show = false;
    private static final String TAG = "SReadActivity------";
    private WindowManager.LayoutParams lp;
    private PopupWindow mPopupWindow;


    /**
     * Set when a move passes the distance slop. On release in selection mode it decides between
     * re-placing the copy/share popup and testing whether the tap was outside the selection.
     */
    private boolean isMove = false;
    /**
     * Copied from settings in setTypesetting. Volume-key flipping in onKeyDown only happens when
     * this is true and speech is not playing.
     */
    private boolean isSoundFlip = false;

    private IntentFilter filter = new IntentFilter();

    private float startX;
    private float startY;

    /**
     * Gesture state. 0 is idle, 1 means a move is being forwarded to the page widget, and 2 means
     * text selection after a long press. States 3 and 4 are only tested on release, where they
     * reset to 0 and the event is dropped.
     */
    private int action = 0;

    /**
     * Return values of getTouchLocaltion: a left-side tap, a right-side tap, or the central
     * quarter-to-three-quarters box that opens settings.
     */
    private static final int PREVIOUS_AREA = 0x01;
    private static final int NEXT_AREA = 0x02;
    private static final int SETTING_AREA = 0x03;

    private Context mContext;
    /**
     * Movement slop of 5 dp, converted to pixels in onCreate. At density 3 it is 15 px, so a
     * finger must move more than 15 px on either axis before a gesture counts as a move and the
     * long press is cancelled.
     */
    private int distance = 0;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * Static, so the one-second guard in isFastClick is shared across reader instances and
     * survives a rotation.
     */
    private static long lastClickTime;

    private String voicer;// 合成发音人
    /**
     * Online voice names loaded from resources. The index stored in settings picks one, so that
     * index must stay within this array's length.
     */
    private String[] cloudVoicersValue;
    /**
     * Default speech rate until message 20 or 19 replaces it.
     */
    private int speed = 50;    // 语速
    /**
     * Becomes true in onSpeakBegin and false on completion or stop. While true, drags are ignored,
     * a centre tap opens the speech dialog, and back stops speech before finishing.
     */
    private boolean isSpeech = false;
    /**
     * Recomputed on every release from the movement along the flip axis. A true value stops a
     * release in the centre box from counting as a settings tap.
     */
    private boolean isSpeed = false;
    /**
     * Chapter id and order strings from the launching intent. They are used to open the book in
     * onCreate and again after a configuration change.
     */
    private String lastReadChapterId;
    private String lastReadChapterOrder;
    public String articleid;
    private BookEntity bookEntity;
    /**
     * Read from the "vTxtPath" extra, default -1. The value 3 blocks flipping before the first
     * page or past the end of ParagraphUtil's list, and finishes the reader instead.
     */
    protected int display;
    private PopupWindow selectedPop;
    private ReadSettingSharedPreferences readSettingSharedPreferences;

    /**
     * Built during activity construction, so it dispatches on the main thread. Work posted here
     * may therefore touch views and dialogs. The same handler is passed to the page factory and to
     * several dialogs, so codes can arrive from them as well as from this class.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Shows a non-cancelable loading dialog, but only if none exists and the activity
                // is not finishing. It then paints the factory's loading screen into the current
                // bitmap so the widget has something to show.
                case 1:
                    if (loadingDialog == null) {
                        if (loadingDialog == null && !isFinishing()) {
                            loadingDialog = LoadingDialog.make(mContext, new LoadingCallback()).create();
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                        }
                    }
                    pageFactory.onDrawLoading(mCurPageCanvas);
                    pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                    pageWidget.postInvalidate();
                    break;
                case 17:
                    loadingDialogDissmiss();
                    ToastUtils.showToast("已经是第一页了");
                    break;
                // arg1 equal to 2 keeps the reader open and moves on to the reward dialog flow
                // (message 23). Any other value closes the reader after the error toast.
                case 16://显示错误
                    loadingDialogDissmiss();
                    ChapterEntity err = (ChapterEntity) msg.obj;
                    ToastUtils.showToast(err.getMessage());
                    if (msg.arg1 == 2) {
                        handler.sendEmptyMessage(23);
                    } else {
                        appManager.finishActivity(SReadActivity.this);
                    }
                    break;
                // Chapter purchase prompt. It needs a network connection. If the book details
                // fetched in onCreate have not arrived yet, they are requested again and buyInfo
                // runs only after parsing succeeds; a read failure is only logged.
                case 4://显示章节购买信息
                    loadingDialogDissmiss();
                    if (NetworkUtils.isConnected(mContext)) {
                        ChapterEntity chipInfo = (ChapterEntity) msg.obj;
                        if (bookEntity != null) {
                            buyInfo(chipInfo);
                        } else {
                            BookApis.getInstance().getBookInfo(articleid, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@io.reactivex.rxjava3.annotations.NonNull ResponseBody responseBody) {
                                    try {
                                        bookEntity = BookEntity.parse(new String(responseBody.bytes()));
                                        buyInfo(chipInfo);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                    ToastUtils.toastNetErrorMsg();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                        }

                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                    break;
                case 8:
                    //显示内容
                    loadingDialogDissmiss();
                    // Redraws both bitmaps from the factory's current page and repaints the
                    // widget.
                    postInvalidateUI();
                    break;
                case 9:
                    //网络错误
                    loadingDialogDissmiss();
                    ToastUtils.toastNetErrorMsg();
                    break;
                case 10:
                    ToastUtils.toastSDError();
                    break;
                // Empty chapter. The toast tells a missing chapter apart from being offline, and
                // the reader closes in both cases.
                case 5:
                    //本书暂无内容
                    loadingDialogDissmiss();
                    if (NetworkUtils.isConnected(mContext)) {
                        ToastUtils.showToast("此章节暂无内容！");
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                    finish();
                    break;
                // Toggles orientation by comparing the stored width and height. When width exceeds
                // height the screen is treated as landscape and portrait is requested, otherwise
                // landscape is requested.
                case 37:
                    if (mScreenWidth > mScreenHeight) {// 是否是横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case 34:
                    //保存阅读进度并退出
                    upDateLastReadTime();
                    appManager.finishActivity(SReadActivity.this);
                    break;
                // Reopens the book at the last chapter id and order kept in read settings for this
                // article, rather than the ones the intent supplied.
                case 15:
                    pageFactory.openShopBook(articleid, Long.toString(readSettingSharedPreferences.getLastReadChapterId(articleid)),
                            Long.toString(readSettingSharedPreferences.getLastReadChapterOrder(articleid)), 0);

                    break;
                case 29:
                    loadingDialogDissmiss();
                    ToastUtils.toastNetErrorMsg();
                    finish();
                    break;
                // Shows the reward dialog, but only while online. A locally stored book record is
                // preferred if it has a nonzero article id and a non-blank name. Otherwise the
                // first entry of the book details fetched in onCreate is used, and only when the
                // response code is "0000".
                case 23:
                    if (NetworkUtils.isConnected(mContext)) {
                        BookEntity model = DataBaseManager.getInstance().queryBookInfo(articleid);
                        if (model != null && model.getArticleId() != 0 && !TextUtils.isEmpty(model.getArticleName().trim())) {
                            BookRewardDialog.getInstance(mContext, handler, model).showView();
                        } else {
                            // The book-details request may not have returned yet. In that case an
                            // error toast is shown and no dialog opens.
                            if (bookEntity == null) {
                                if (NetworkUtils.isConnected(mContext)) {
                                    ToastUtils.toastServiceError();
                                } else {
                                    ToastUtils.toastNetErrorMsg();
                                }
                                return;
                            }
                            if (bookEntity != null && bookEntity.getCode().equals("0000")) {
                                if (bookEntity.dataList != null && bookEntity.dataList.size() > 0) {
                                    BookRewardDialog.getInstance(mContext, handler, bookEntity.dataList.get(0)).showView();
                                }
                            }

                        }
                    }
                    break;

                case 14:
                    ToastUtils.showToast("清理成功");
                    break;
                case 20:
                    // Speed arrives in arg1, while the voice is re-read from settings. setParam
                    // then restarts speaking the current page with both values.
                    speed = msg.arg1;
                    voicer = cloudVoicersValue[readSettingSharedPreferences.getVoicer()];
                    setParam(voicer, speed);
                    break;
                case 21:
                    // Stopping the engine does not reach onCompleted's page-advance path, so
                    // isSpeech is cleared here by hand.
                    mTts.stopSpeaking();
                    isSpeech = false;
                    break;
                case 22:
                    // Restarts speech with the stored voice and speed, not the values last held in
                    // the voicer and speed fields.
                    setParam(cloudVoicersValue[readSettingSharedPreferences.getVoicer()],
                            readSettingSharedPreferences.getVoiceSpeed());
                    break;
                case 19:
                    //朗读更换音发人
                    voicer = (String) msg.obj;
                    speed = readSettingSharedPreferences.getVoiceSpeed();
                    setParam(voicer, speed);
                    break;
                case 24:
                    // Brightness level arrives in arg1 on the 0 to 255 scale that setLight
                    // expects.
                    light = msg.arg1;
                    setLight(light);
                    break;
                case 25:
                    // arg1 selects the brightness source: 26 hands control back to the system, and
                    // 27 reapplies the stored manual level.
                    if (msg.arg1 == 26) {
                        setScreenMode();
                    } else if (msg.arg1 == 27) {
                        setLight(readSettingSharedPreferences.getLight());
                    }
                    break;
                case 28:
                    // Posted from the read-log request in onCreate when the server copy is newer
                    // than the local one.
                    BookReadLogBean log = (BookReadLogBean) msg.obj;
                    BookReadLogDialog.getInstance(mContext, log, pageFactory).showView();
                    break;
                case 35:
                    postInvalidateUI();
                    break;
                case 36:
                    // Jumps to the progress in arg1, drawing into the next-page canvas, then
                    // redraws both bitmaps.
                    pageFactory.readProgress(msg.arg1, mNextPageCanvas);
                    postInvalidateUI();
                    break;
                default:
                    break;
            }
        }
    };


    private SpeechSynthesizer mTts;
    // 引擎类型
    private String mEngineType = "cloud";

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS && code != 21001) {
                ToastUtils.showToast("初始化失败,错误码" + code);
            }
        }
    };
    private long et = 0;
    private boolean cancel = false;
    /**
     * Created only by message 1 and dropped by loadingDialogDissmiss or onPause. Setting it back
     * to null is what lets the next message 1 show a new dialog.
     */
    private Dialog loadingDialog;
    private boolean center = false;

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            isSpeech = true;
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                isSpeech = false;
                // isSpeech is cleared first so it is false while the page changes. onSpeakBegin
                // sets it again once the next page starts.
                pageFactory.nextPage(mNextPageCanvas, articleid);
                // At the end of the book the chain stops here and the reward flow starts, so no
                // further text is spoken.
                if (pageFactory.islastPage()) {
                    ToastUtils.showToast("已经是最后一页");
                    handler.sendEmptyMessage(23);
                    return;
                }
                // The flip is animated from 20 px inside the bottom-right corner, the same point
                // the volume-down key uses for a forward turn.
                pageWidget.calcCornerXY(mScreenWidth - 20, mScreenHeight - 20);
                pageFactory.onDraw(mNextPageCanvas);
                pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                pageWidget.autoAnimtaion(mScreenWidth - 20, mScreenHeight - 20);
                mTts.startSpeaking(pageFactory.getText(), mTtsListener);
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private int light;


    /**
     * Eleven icons for battery tenths 0 to 10. The receiver indexes them with level divided by 10,
     * so a full battery at 100 maps to the last entry.
     */
    private int[] batteryImage = new int[]{R.mipmap.read_dc0, R.mipmap.read_dc1, R.mipmap.read_dc2, R.mipmap.read_dc3, R.mipmap.read_dc4, R.mipmap.read_dc5,
            R.mipmap.read_dc6, R.mipmap.read_dc7, R.mipmap.read_dc8, R.mipmap.read_dc9, R.mipmap.read_dc10};

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Height of the window area left visible by the system bars and any soft keyboard. For
     * example, a frame from top 0 to bottom 2200 gives 2200.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        View contentView = findViewById(android.R.id.content);
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Bitmaps must exist before the factory, and typesetting must be applied before a book opens.
     * The page widget is not built here; it first appears in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getRealHeight();
        // Notched screens use the helper's full-screen mode. Other screens just hide the status
        // bar with FLAG_FULLSCREEN.
        if (ScreenUtils.hasNotchScreen(this)) {
            ScreenUtils.fullScreen(this);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Log.d(TAG, "onCreate: " + mScreenHeight);
        Log.d(TAG, "onCreate: " + ScreenUtils.getScreenHeight());
        // Sized to the real screen height, not the usable height, so the page covers any
        // system-bar area as well.
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);

        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
        appManager = AppManager.getAppManager();
        // Finishes any earlier reader before this one is added, keeping a single SReadActivity in
        // AppManager's list.
        appManager.finishActivity(SReadActivity.class);
        appManager.addActivity(this);
        setContentView(R.layout.activity_read_book);

        // Minute ticks refresh the clock and battery broadcasts refresh the icon. The battery
        // broadcast is sticky, so registering also delivers the current level straight away.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, filter);
        Intent intent = getIntent();
        articleid = intent.getStringExtra("articleId");
        lastReadChapterId = intent.getStringExtra("lastReadChapterId");
        lastReadChapterOrder = intent.getStringExtra("lastReadChapterOrder");
        display = intent.getIntExtra("vTxtPath", -1);
        pageFactory = new SReadPageFactory(this, handler, mScreenWidth, mScreenHeight);
        // Mid-level icon shown until the first battery broadcast replaces it.
        pageFactory.setBatterBitmap(BitmapFactory.decodeResource(getResources(), batteryImage[5]));
        distance = ScreenUtils.dip2px(this, 5);
        pageFactory.setTime(TimeFormatUtil.getCurrentTimeHHmm());
        lp = this.getWindow().getAttributes();
        setTypesetting();
        setReadStyle(readSettingSharedPreferences.getReadStyle());
        if (readSettingSharedPreferences.getSystemLight()) {
            setScreenMode();
        } else {
            //设置屏幕亮度
            setLight(readSettingSharedPreferences.getLight());
        }
        // Only creates the synthesizer and loads voice names. Speaking starts later, when a
        // settings message calls setParam.
        initSpeech();

        // markType 10 opens the bookmark carried in the intent instead of the last-read chapter.
        if (this.getIntent().getIntExtra("markType", 0) == 10) {
            //书签
            openMark();
        } else if (!TextUtils.isEmpty(articleid)) {
            pageFactory.openShopBook(articleid, lastReadChapterId, lastReadChapterOrder, 0);
        }

        // For logged-in users with a local record, the server's reading log is fetched. A dialog
        // is offered only when the server's read time is later than the local last-read time.
        if (UserSharedPreferences.getInstance().isLogin()) {
            BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(articleid);
            if (bookEntity != null) {
                BookApis.getInstance().getBookReadLog(Integer.toString(bookEntity.getArticleId()), new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull ResponseBody responseBody) {
                        try {
                            String bookLog = new String(responseBody.bytes());
                            if (TextUtils.isEmpty(bookLog)) {
                                ToastUtils.showToast("获取书籍阅读记录失败！");
                                return;
                            }
                            BookReadLogBean log = BookReadLogBean.parse(bookLog);
                            if (log != null) {
                                if ("0000".equals(log.getCode())) {
                                    // Both times are compared as longs. For example, a server time
                                    // of 1700000100 against a local 1700000000 posts message 28.
                                    long synctime = Long.parseLong(log.getReadtime());
                                    if (synctime > bookEntity.getLastReadTime()) {
                                        // Sent through the handler so the dialog opens on the main
                                        // thread rather than inside the network callback.
                                        Message msg = new Message();
                                        msg.what = 28;
                                        msg.obj = log;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

        // Prefetches book details so purchase prompts (message 4) and the reward dialog (message
        // 23) can run without another request. A failed request leaves bookEntity null.
        BookApis.getInstance().getBookInfo(articleid, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull ResponseBody responseBody) {
                try {
                    bookEntity = BookEntity.parse(new String(responseBody.bytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Runs when the activity handles the change itself. It repeats onCreate's drawing setup for
     * the new width and height, builds a new factory and widget, and reopens the book from the
     * intent's chapter or bookmark.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getRealHeight();
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        pageFactory = new SReadPageFactory(this, handler, mScreenWidth, mScreenHeight);
        pageFactory.setBatterBitmap(BitmapFactory.decodeResource(getResources(), batteryImage[5]));
        pageFactory.setTime(TimeFormatUtil.getCurrentTimeHHmm());
        changeFlipPage();
        setTypesetting();
        setReadStyle(readSettingSharedPreferences.getReadStyle());
        if (readSettingSharedPreferences.getSystemLight()) {
            setScreenMode();
        } else {
            //设置屏幕亮度
            setLight(readSettingSharedPreferences.getLight());
        }
        // The reopen uses the intent's chapter ids, so any page turned since launch is not carried
        // over by this call.
        if (this.getIntent().getIntExtra("markType", 0) == 10) {
            //书签
            openMark();
        } else if (!TextUtils.isEmpty(articleid)) {
            pageFactory.openShopBook(articleid, lastReadChapterId, lastReadChapterOrder, 0);
        }
    }

    /**
     * The init listener reports failure codes asynchronously. The voice list is loaded here so
     * message handlers can index it.
     */
    private void initSpeech() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        cloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);// 在线合成发音人
    }

    /**
     * 参数设置
     */
    private void setParam(String voice, int sp) {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            // The synthesizer's parameters are cleared first, then cloud voice, speed, pitch and
            // volume are set. Speed comes in as the int stored in settings and is sent as text,
            // for example 50 becomes "50".
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voice);

            //设置合成语速
            mTts.setParameter("speed", String.valueOf(sp));
            //设置合成音调
            mTts.setParameter("pitch", "50");
            mTts.setParameter("volume", "50");
        } else {
            mTts.setParameter("engine_type", "local");

            mTts.setParameter("voice_name", "");
        }

        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存路径
        mTts.setParameter("audio_format", "pcm");
        // Synthesized audio is also written as PCM to a fixed file under the app's root path,
        // which is overwritten on each run.
        mTts.setParameter("tts_audio_path", Constants.ROOT_PATH + "/msc/tts.pcm");
        // Setting parameters ends by starting to speak the page the factory is showing, with
        // mTtsListener chaining the following pages.
        int code = mTts.startSpeaking(pageFactory.getText(), mTtsListener);

        if (code != ErrorCode.SUCCESS && code != 21001) {
            ToastUtils.showToast("语音合成失败,错误码: " + code);
        }

    }

    /**
     * 打开书签
     */
    private void openMark() {
        // Does nothing if the intent carries no bookmark or no article id.
        BookMarkEntity bookMarkEntity = getIntent().getParcelableExtra("mark");
        if (bookMarkEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(articleid)) {
            pageFactory.openBookMark(articleid, bookMarkEntity);
        }
    }

    /**
     * Reports whether this call came less than MIN_DELAY_TIME after the previous one. The time is
     * recorded even for fast clicks, so taps at 0, 600 and 1200 ms all count as fast, because each
     * gap is 600 ms.
     */
    private boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Posted 400 ms after a touch-down and removed on movement or release, so it only runs when
     * the finger stays still.
     */
    Runnable mLongPressRunnable = new Runnable() {
        public void run() {
            performLongClick();
        }
    };

    /**
     * Leaves selection mode and redraws the page without the cursor. It expects selectedPop to
     * have been created by initSelectedPop.
     */
    private void clearLongPress() {
        action = 0;
        selectedPop.dismiss();
        pageFactory.clearCursor();
        pageFactory.onDraw(mCurPageCanvas);
        pageWidget.postInvalidate();
    }

    /**
     * 获取触摸的区域
     *
     * @param x
     * @param y
     * @return 1上一页，2下一页，3设置区域
     */
    private int getTouchLocaltion(float x, float y) {
        // Integer division sets the box edges. On 1080 × 2340 the settings box is x between 270
        // and 810 and y between 585 and 1755. Outside it, x = 900 gives NEXT_AREA and x = 100
        // gives PREVIOUS_AREA.
        if (x > mScreenWidth / 4 && x < mScreenWidth * 3 / 4
                && y > mScreenHeight / 4 && y < mScreenHeight * 3 / 4) {
            //设置区域
            return SETTING_AREA;
        } else {
            //非设置区域
            if (x > mScreenWidth / 2) {//下一页区域
                return NEXT_AREA;
            } else {
                //上一页区域
                return PREVIOUS_AREA;
            }
        }
    }

    private void performLongClick() {
        // Only starts from idle, so a long press during a page drag is ignored. It places the
        // selection cursor at the touch-down point and redraws both bitmaps.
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
            // Any popup already showing is dismissed before a new one is built, so only one popup
            // is on screen.
            initSelectedPop();
        }

    }

    private void initSelectedPop() {
        View contentView = getLayoutInflater().inflate(R.layout.read_selected_pop, null);
        selectedPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical placement uses dp thresholds. At density 3 (60 dp is 180 px and 50 dp is 150
        // px), a selection from y 300 to 700 is taller than 180, so top = 300 + 200 = 500. A short
        // selection starting at 400 gives 400 − 150 = 250. One starting at 100 goes below it, at
        // 150 + endY.
        int startY = pageFactory.getStartCursorY();
        int endY = pageFactory.getEndCursorY();
        int top = 0;
        if (endY - startY > ScreenUtils.dip2px(this, 60)) {
            top = startY + (endY - startY) / 2;
        } else if (startY > ScreenUtils.dip2px(this, 60)) {
            top = startY - ScreenUtils.dip2px(this, 50);
        } else {
            top = ScreenUtils.dip2px(this, 50) + endY;
        }
        // The popup is only shown while the activity is alive, because showing a window for a
        // finishing activity fails.
        if (mContext != null && !isFinishing()) {
            selectedPop.showAtLocation(pageWidget, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top);
        }


        txtCopy = contentView.findViewById(R.id.text_copy);
        txtCopy.setOnClickListener(this);
        txtShare = contentView.findViewById(R.id.text_share);
        txtShare.setOnClickListener(this);

    }

    private void popDismiss() {
        show = false;
    }

    /**
     * Converts raw touches on the page widget into page flips, settings taps and text selection,
     * using the action state kept in the activity.
     */
    public class FlipPageOnTouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            Log.d(TAG, "getX: " + e.getX() + "getY: " + e.getY());
            // Events from any other view are consumed without effect.
            if (v == pageWidget) {

                // While a popup flag is set, the first touch only clears it and returns false.
                if (show) {
                    popDismiss();
                    return false;
                } else {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        // The widget can refuse a new gesture, for example while a previous flip
                        // is still running; the down event is then not consumed.
                        if (!pageWidget.nextDrag()) {
                            return false;
                        }
                        startX = e.getX();
                        startY = e.getY();

                        isMove = false;
                        isSpeed = false;
                        pageWidget.doTouchEvent(e);
                        //长按
                        pageWidget.postDelayed(mLongPressRunnable, 400);
                        // The fold corner is only computed for touches outside the centre box,
                        // which is left for settings taps.
                        if (getTouchLocaltion(e.getX(), e.getY()) != SETTING_AREA) {
                            pageWidget.calcCornerXY(e.getX(), e.getY());
                        }

                        return true;

                    } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        //一旦移动就取消长按事件。
                        if (!isSpeech) {
                            // Moves are ignored while speech is playing. A move counts only after
                            // passing the slop on either axis, and that also cancels the pending
                            // long press.
                            if (Math.abs(e.getX() - startX) > distance || Math.abs(e.getY() - startY) > distance) {
                                isMove = true;
                                pageWidget.removeCallbacks(mLongPressRunnable);
                                if (action == 0) {
                                    action = 1;
                                }
                                // After forwarding a move, action drops back to 0. Every later
                                // move therefore enters this branch again, and the release takes
                                // the action 0 path.
                                if (action == 1) {
                                    boolean move = pageWidget.doTouchEvent(e);
                                    action = 0;
                                    return move;
                                } else if (action == 2) {
                                    // In selection mode, dragging moves the selection cursor and
                                    // redraws both bitmaps instead of turning the page.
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
                        // Removing the timer here stops a quick tap from also triggering a long
                        // press.
                        pageWidget.removeCallbacks(mLongPressRunnable);
                        if (action == 3) {
                            action = 0;
                            return false;
                        }

                        if (action == 4) {
                            action = 0;
                            return false;
                        }

                        // Swaps in the current and next bitmaps before handing the release to the
                        // widget so the flip animates between them.
                        if (action == 1) {
                            action = 0;
                            pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                            return pageWidget.doTouchEvent(e);
                        } else if (action == 0) {
                            // Tells a tap from a swipe by comparing movement along the flip axis
                            // with the platform edge slop. The scroll flip model scrolls vertically, so it
                            // measures Y. All the others measure X.
                            if (readSettingSharedPreferences.getFlipModel() == ReadSettingSharedPreferences.FLIP_PAGE_SCROLL) {
                                isSpeed = Math.abs(e.getY() - startY) >= ViewConfiguration.get(mContext).getScaledEdgeSlop();
                            } else {
                                isSpeed = Math.abs(e.getX() - startX) >= ViewConfiguration.get(mContext).getScaledEdgeSlop();
                            }

                            //===================单击=============================

                            if ((getTouchLocaltion(e.getX(), e.getY()) == SETTING_AREA) && !pageWidget.isMove()
                                    && !isSpeed) {
                                // A still tap in the centre box opens the speech dialog while
                                // speaking and the settings dialog otherwise. isFastClick blocks a
                                // second dialog from a double tap.
                                if (!show) {
                                    if (isSpeech) {
                                        if (!isFastClick()) {
                                            new SpeechBookDialog(mContext, handler).show();
                                        }
                                    } else {
                                        if (!isFastClick()) {
                                            bookReadSettingDialog = new BookReadSettingDialog(mContext, handler, pageFactory);
                                            bookReadSettingDialog.show();
                                        }
                                    }
                                }
                                return true;
                            }
                            // ===================非单击==============================

                            if (!isSpeech) {//非语音模式下
                                // The corner is set from the release point, and the current page
                                // is redrawn before the factory moves to another page.
                                pageWidget.calcCornerXY(e.getX(), e.getY());
                                pageFactory.onDraw(mCurPageCanvas);
                                if (pageWidget.DragToRight()) {
                                    // In restricted mode, turning back from page 1 or earlier
                                    // finishes the reader instead of loading an earlier chapter.
                                    if (display == 3 && pageFactory.getCurPage() <= 1) {
                                        ToastUtils.showToast("该本书已经下架/屏蔽，只能阅读购买章节");
                                        finish();
                                        return true;
                                    } else {
                                        Log.d(TAG, pageFactory.getCurPage() + "左翻----------" + ParagraphUtil.getList().size());
                                        // The previous page is drawn into the next-page canvas.
                                        // isfirstPage is checked after the call, so a request that
                                        // lands on the first page ends the reader.
                                        boolean pageUpdate = pageFactory.prePage(mNextPageCanvas, articleid);
                                        if (pageFactory.isfirstPage()) {
                                            ToastUtils.showToast("当前是第一页");
                                            finish();
                                            return true;
                                        }
                                        // The release is passed to the widget before the update
                                        // result is checked, so the widget sees the end of the
                                        // gesture even when no new page came back.
                                        boolean move = pageWidget.doTouchEvent(e);
                                        if (!pageUpdate) {
                                            return false;
                                        }
                                        pageFactory.onDraw(mNextPageCanvas);
                                        pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                                        return move;
                                    }

                                } else {
                                    Log.d(TAG, pageFactory.getCurPage() + "右翻----------" + ParagraphUtil.getList().size());
                                    // In restricted mode, going forward past the last entry of
                                    // ParagraphUtil's list finishes the reader.
                                    if (display == 3 && pageFactory.getCurPage() >= ParagraphUtil.getList().size()) {
                                        ToastUtils.showToast("该本书已经下架/屏蔽，只能阅读购买章节");
                                        finish();
                                        return true;
                                    } else {
                                        boolean nextPage = pageFactory.nextPage(mNextPageCanvas, articleid);
                                        // Reaching the last page stops the flip and starts the
                                        // reward dialog flow through message 23.
                                        if (pageFactory.islastPage()) {
                                            ToastUtils.showToast("已经是最后一页");
                                            handler.sendEmptyMessage(23);
                                            return false;
                                        }
                                        boolean move = pageWidget.doTouchEvent(e);
                                        if (!nextPage) {
                                            return nextPage;
                                        }
                                        pageFactory.onDraw(mNextPageCanvas);
                                        pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                                        return move;
                                    }

                                }


                            }

                        }
                        // At the end of a selection drag the popup is rebuilt at the new
                        // selection. A still tap outside the selected text cancels the selection,
                        // while a tap inside keeps it.
                        if (action == 2) {
                            if (isMove) {
                                pageFactory.clearstartAndend();
                                if (selectedPop != null && selectedPop.isShowing()) {
                                    selectedPop.dismiss();
                                }
                                initSelectedPop();
                            } else {
                                //没有点击选中文字则取消选择
                                if (!pageFactory.positionInCopyText(e.getX(), e.getY())) {
                                    clearLongPress();
                                }

                            }
                        }
                    }

                    // Every other release is consumed, whether or not a branch acted on it.
                    return true;
                }


            }
            return true;
        }

    }

    private BookReadSettingDialog bookReadSettingDialog;
    private TextView txtCopy;
    private TextView txtShare;

    @Override
    public void onClick(View view) {
        // Both popup actions end by clearing the selection so the page returns to normal reading.
        switch (view.getId()) {
            case R.id.text_copy:
                copy(pageFactory.getSelectedWork(), this);
                ToastUtils.showToast("复制完成");
                clearLongPress();
                break;
            case R.id.text_share:
                BookEntity model = DataBaseManager.getInstance().queryBookInfo(articleid);
                if (model != null) {
                    shareBook(model);
                }
                clearLongPress();
                break;
        }
    }

    private void copy(String content, Context context) {
        // The selection is trimmed before it is placed on the clipboard, so leading and trailing
        // whitespace is not copied.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content.trim());
        clipboardManager.setPrimaryClip(clip);
    }


    private void postInvalidateUI() {
        // Draws the factory's current state into both bitmaps, so the widget shows the same page
        // on both sides until the next flip replaces one.
        pageFactory.onDraw(mCurPageCanvas);
        pageFactory.onDraw(mNextPageCanvas);
        pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        pageWidget.postInvalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loading dialog, the broadcast receiver, the chapter caching service and the
        // speech engine. Speaking is stopped before destroy so no audio outlives the activity.
        loadingDialogDissmiss();
        unregisterReceiver(receiver);
        loadingDialogDissmiss();
        AppUtils.stopService(mContext,CacheChapterService.class);
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    private void buyInfo(ChapterEntity chipInfo) {
        // A first book entry whose wholesale value is "0", or a book with no entries, leads to the
        // per-chapter subscription screen. Any other wholesale value opens the whole-book purchase
        // screen.
        if (bookEntity.dataList != null && bookEntity.dataList.size() > 0) {
            if ("0".equals(bookEntity.dataList.get(0).getWholesale())) {
                // The subscription screen is skipped if AppManager already holds one, so repeated
                // prompts do not stack copies.
                if (appManager.getActivity(SubscribeChapterActivity.class) == null) {
                    if (chipInfo != null) {
                        Intent intent = new Intent(this, SubscribeChapterActivity.class);
                        intent.putExtra("status", 0);
                        intent.putExtra("chapterInfo", chipInfo);
                        // Request code 6 comes back in onActivityResult, where a "stutas" of 18,
                        // also the default, closes the reader.
                        startActivityForResult(intent, 6);
                    }
                }
            } else if (chipInfo != null) {
                // Passes the chapter's id and order, along with the book's wholesale and type
                // values, so the purchase screen can price the right book.
                startActivity(new Intent(mContext, WholeBookPurchaseActivity.class)
                        .putExtra("articleId", articleid)
                        .putExtra("chapterId", chipInfo.getChapterId())
                        .putExtra("chapterOrder", chipInfo.getChapterOrder())
                        .putExtra("wholesale", bookEntity.dataList.get(0).getWholesale())
                        .putExtra("bookType", bookEntity.dataList.get(0).getBookType())
                );
            }
        } else {
            if (appManager.getActivity(SubscribeChapterActivity.class) == null) {
                if (chipInfo != null) {
                    Intent intent = new Intent(this, SubscribeChapterActivity.class);
                    intent.putExtra("status", 0);
                    intent.putExtra("chapterInfo", chipInfo);
                    startActivityForResult(intent, 6);
                }
            }
        }
    }

    private void upDateLastReadTime() {
        // Without a loaded chapter nothing is saved. Otherwise the chapter order is always written
        // locally, even offline.
        if (pageFactory.getChpInfo() != null) {
            DataBaseManager.getInstance().updateLastReadChpOrder(articleid, pageFactory.getChpInfo().getChapterOrder());
            // The server sync needs both a connection and a login, and also a local book record,
            // since the book name is taken from there.
            if (NetworkUtils.isConnected(mContext) && UserSharedPreferences.getInstance().isLogin()) {
                BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(articleid);
                if (bookEntity != null) {
                    BookApis.getInstance().syncBookToService(articleid, null, bookEntity.getArticleName(), String.valueOf(pageFactory.getChpInfo().getChapterId()), String.valueOf(pageFactory.getChpInfo().getChapterOrder())
                            , String.valueOf(TimeFormatUtil.getCurrentDateTimeSeconds()), new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@io.reactivex.rxjava3.annotations.NonNull ResponseBody responseBody) {
                                    try {
                                        MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                        // A null result or any code other than "0000" counts as a
                                        // failed sync and leaves the stored backup time unchanged.
                                        if (messageBean == null || !messageBean.getCode().equals("0000")) {
                                            ToastUtils.showToast(R.string.client_sync_failed);
                                            return;
                                        }

                                        ReadSettingSharedPreferences.getInstance().setBackupTime(TimeFormatUtil.getCurrentDateTimeSeconds() + "");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

            }
        }
    }

    /**
     * The dialog is dismissed and cleared here, also while the activity is finishing.
     */
    private void loadingDialogDissmiss() {
        // Safe to call repeatedly: the null check and reset make a second call a no-op. onDestroy
        // relies on this.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void setTypesetting() {
        // Copies every layout setting from preferences into the factory. Pages must be redrawn
        // afterwards for the changes to show.
        isSoundFlip = this.readSettingSharedPreferences.getSoundSwtich();
        pageFactory.setrMargins(this.readSettingSharedPreferences.getRMargins());
        pageFactory.settMargins(this.readSettingSharedPreferences.getTMargins());
        pageFactory.setLineSpace(this.readSettingSharedPreferences.getLineSpace());
        pageFactory.setParagraphSpace(this.readSettingSharedPreferences.getParagraphSpaceBkshop());
        pageFactory.setFontSize(this.readSettingSharedPreferences.getTextSize());
        pageFactory.setLanguage(this.readSettingSharedPreferences.getLanguage());
        pageFactory.setIndentation(readSettingSharedPreferences.getfristLineIndentation());
    }

    private void setLight(int paramInt) {
        // Maps the 0 to 255 setting onto the window's 0 to 1 brightness. For example, 128 becomes
        // about 0.502 and 255 becomes 1.0.
        lp.screenBrightness = (float) paramInt / 255.0F;
        SReadActivity.this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so a screen that returns only RESULT_OK with no intent
        // has no effect here.
        if (data == null) {
            return;
        }
        // Request code 3 is handled twice. Results carrying markType 1 open the returned bookmark;
        // any other OK result for code 3 falls through to the later branch, which reopens the
        // last-read chapter.
        if ((requestCode == 3) && (resultCode == Activity.RESULT_OK) && data != null && data.getIntExtra("markType", 0) == 1) {
            BookMarkEntity bookMarkEntity = data.getParcelableExtra("mark");
            if (bookMarkEntity == null) {
                return;
            }
            // Pending page state is reset before the bookmark's start offset is opened into the
            // next-page canvas.
            pageFactory.postInvalidatePage();
            pageFactory.openBookMark(bookMarkEntity.getBegin(), mNextPageCanvas, bookMarkEntity);
            postInvalidateUI();
        } else if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            // Opens the search hit at the returned offset, or at 1 if none is given.
            pageFactory.openSearchResult(mNextPageCanvas, data.getIntExtra("search_begin", 1));
            postInvalidateUI();
        } else if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            if (!TextUtils.isEmpty(articleid)) {
                pageFactory.openShopBook(articleid, Long.toString(readSettingSharedPreferences.getLastReadChapterId(articleid)),
                        Long.toString(readSettingSharedPreferences.getLastReadChapterOrder(articleid)), 0);
            }
        } else if ((requestCode == 4) && (resultCode == Activity.RESULT_OK)) {
            clearLongPress();
        } else if (5 == requestCode && resultCode == Activity.RESULT_OK) {
            setReadStyle(readSettingSharedPreferences.getReadStyle());
            changeFlipPage();
            setTypesetting();
            pageFactory.postInvalidatePage();
            postInvalidateUI();
        } else if (6 == requestCode && resultCode == Activity.RESULT_OK) {
            int stutas = data.getIntExtra("stutas", 18);
            if (stutas == 18) {
                appManager.finishActivity(this);
            }
        }
    }

    /**
     * Builds a new widget for the stored flip model and swaps it into the read layout, giving it a
     * fresh touch listener. Both bitmap slots start as the current page, so nothing stale shows
     * before the first draw.
     */
    public void changeFlipPage() {

        int mFlipPageModel = readSettingSharedPreferences.getFlipModel();

        if (mFlipPageModel == ReadSettingSharedPreferences.FLIP_PAGE_SIMULATION) {
            pageWidget = new PageWidgetReal(this, mScreenWidth, mScreenHeight);
        } else if (mFlipPageModel == ReadSettingSharedPreferences.FLIP_PAGE_NONE) {
            pageWidget = new PageWidgetNone(this, mScreenWidth, mScreenHeight);
        } else if (mFlipPageModel == ReadSettingSharedPreferences.FLIP_PAGE_SLIDE) {
            pageWidget = new PageWidgetMove(this, mScreenWidth, mScreenHeight);
        } else if (mFlipPageModel == ReadSettingSharedPreferences.FLIP_PAGE_SCROLL) {
            pageWidget = new PageWidgetScroller(this, mScreenWidth, mScreenHeight);
        }
        RelativeLayout readlayout = (RelativeLayout) findViewById(R.id.readlayout);
        // Clearing the layout first ensures only one page widget is attached after every resume.
        readlayout.removeAllViews();
        readlayout.addView(pageWidget);
        pageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageWidget.setOnTouchListener(new FlipPageOnTouchEvent());
    }


    private Boolean pageRun() {
        // Chooses the direction from where the last touch went down: the left half goes back and
        // the right half goes forward. It returns false at the first or last page or when no page
        // update happened. On success it swaps the bitmaps and returns null.
        if (pageWidget.actiondownX < mScreenWidth / 2) {
            boolean pageUpdate = pageFactory.prePage(mNextPageCanvas, articleid);
            if (pageFactory.isfirstPage()) {
                ToastUtils.showToast("当前是第一页");
                return false;
            }
            if (!pageUpdate) return false;
            pageWidget.abortAnimation();
            pageFactory.onDraw(mNextPageCanvas);
        } else if (pageWidget.actiondownX >= mScreenWidth / 2) {
            boolean pageUpdate = pageFactory.nextPage(mNextPageCanvas, articleid);
            if (pageFactory.islastPage()) {
                ToastUtils.showToast("已经是最后一页");
                handler.sendEmptyMessage(23);
                return false;
            }
            if (!pageUpdate) return pageUpdate;
            pageWidget.abortAnimation();
            pageFactory.onDraw(mNextPageCanvas);
        }
        pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the speech dialog while speaking and the settings dialog otherwise,
        // unless a popup flag is set.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (!show)) {
            if (isSpeech) {
                new SpeechBookDialog(mContext, handler).show();
            } else {
                new BookReadSettingDialog(mContext, handler, pageFactory).show();
            }
        }
        if (!isSpeech && isSoundFlip) {
            if (keyCode == 24) {//volume_up
                // Volume flips draw the new page into the current-page canvas before drawing the
                // next canvas. The animation starts 20 px inside the bottom-left corner, mirroring
                // the bottom-right start used for forward turns.
                boolean b = pageFactory.prePage(mCurPageCanvas, articleid);
                if (pageFactory.isfirstPage()) {
                    ToastUtils.showToast("当前是第一页");
                    return true;
                }
                if (!b) {
                    return true;
                }
                // Returning true at every exit keeps the system volume from changing while volume
                // flipping is on.
                pageWidget.calcCornerXY(20, mScreenHeight - 20);
                pageFactory.onDraw(mNextPageCanvas);
                pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                pageWidget.autoAnimtaion(20, mScreenHeight - 20);
                return true;

            } else if (keyCode == 25) { // volume_down
                boolean b = pageFactory.nextPage(mCurPageCanvas, articleid);
                if (pageFactory.islastPage()) {
                    ToastUtils.showToast("已经是最后一页");
                    handler.sendEmptyMessage(23);
                    return true;
                }
                if (!b) {
                    return true;
                }
                pageWidget.calcCornerXY(mScreenWidth - 20, mScreenHeight - 20);
                pageFactory.onDraw(mNextPageCanvas);
                pageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                pageWidget.autoAnimtaion(mScreenWidth - 20, mScreenHeight - 20);
                return true;
            }

        }


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled in order: cancel a selection, clear a popup, stop speech and leave,
            // or save progress before the default back behaviour.
            if (action == 2) {
                clearLongPress();
                return true;
            } else if (show) {
                popDismiss();
                return true;
            } else if (isSpeech) {
                // While speaking, speech is stopped and progress saved before the reader finishes.
                // The key is then also passed to the default handler below.
                mTts.stopSpeaking();
                upDateLastReadTime();
                appManager.finishActivity(SReadActivity.this);
            } else {
                // If the book is not saved in the local database, the add-book dialog is shown and
                // back is consumed, so the reader stays open behind the dialog.
                if (!DataBaseManager.getInstance().checkBook(articleid)) {
                    AddBookStoreDialog.getInstance(mContext, handler, articleid).showView();
                    upDateLastReadTime();
                    return true;
                }
                upDateLastReadTime();

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setReadStyle(int style) {
        // Styles 5, 8 and 10 use one text and base colour pair, and every other style uses the
        // other.
        if (style == 5 || style == 8 || style == 10) {
            pageFactory.setTextColor(Color.rgb(89, 89, 89));
            pageFactory.setBaseColor(R.color.color_21);
        } else {
            pageFactory.setTextColor(Color.rgb(71, 77, 91));
            pageFactory.setBaseColor(R.color.color_33);
        }

        // The background is looked up from the style held in preferences rather than from the
        // style argument.
        pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(ReadSettingSharedPreferences.getInstance().getReadStyle()));
    }

    private void setScreenMode() {
        try {
            // A brightness of -1 tells the window to follow the system brightness instead of a
            // manual level.
            lp.screenBrightness = -1;
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Minute ticks rewrite the clock drawn on the page and repaint.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageFactory.setTime(TimeFormatUtil.getCurrentTimeHHmm());
                postInvalidateUI();
            } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);

                int batteyLevel = -1;
                // If the broadcast has no usable level or scale, the value stays -1. For example,
                // level 57 with scale 100 gives 57.
                if (level >= 0 && scale > 0) {
                    batteyLevel = level * 100 / scale;
                }
                // The icon index is the level divided by 10: 57 gives icon 5, 100 gives icon 10,
                // and -1 gives 0 because integer division rounds toward zero.
                pageFactory.setBatterBitmap(BitmapFactory.decodeResource(getResources(), batteryImage[batteyLevel / 10]));
                postInvalidateUI();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started and stopped in pairs across onResume and onPause.
        MobclickAgent.onPageStart(SReadActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
        // The page widget is rebuilt on every resume, which is also where it is first created.
        changeFlipPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SReadActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
        // While finishing, the dialog is left for onDestroy, which dismisses it through
        // loadingDialogDissmiss.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The settings dialog is dropped on pause, so a centre tap after resuming builds a new
        // one.
        if (bookReadSettingDialog != null) {
            bookReadSettingDialog.dismiss();
            bookReadSettingDialog = null;
        }
        // Progress is saved on every pause, so leaving the app records the current chapter even
        // without the back key.
        upDateLastReadTime();
    }

    private View readGuide;

    private void showReadGuide() {
        if (readGuide != null) {
            readGuide.setVisibility(View.VISIBLE);
        }
        // Inflates the guide from its ViewStub and shows it. Tapping the guide hides it and
        // records in user preferences that the guide was seen for this app version.
        readGuide = ((ViewStub) findViewById(R.id.bookread_viewstub)).inflate();
        LinearLayout readGuideLayout = readGuide.findViewById(R.id.bookread_guide_layout);
        readGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSharedPreferences.getInstance().setGuide(3, AppUtils.getAppVersionCode(), false);
                readGuide.setVisibility(View.GONE);
            }
        });
        readGuide.setVisibility(View.VISIBLE);

    }

    private void shareBook(BookEntity unused) {
    }

}
