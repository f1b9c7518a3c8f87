/*
 * Shows a local text book full-screen as pages drawn into two screen-sized bitmaps, which a
 * page-flip widget animates between. ReadPageFactory loads the file, holds the current offset and
 * paints a page onto a canvas. The activity moves that offset forward or back in response to
 * touches and to messages posted to a main-looper handler, then redraws the canvases and hands
 * both bitmaps to the widget. The action field is a small state machine shared by the touch
 * listener, the long-press runnable and the selection popup. The reading offset is saved to
 * preferences after page flips and mirrored in static fields that getBegin and getWord expose.
 */
package com.quabelix.bookos.ui.read;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.ui.widget.read.FlipPageWidget;
import com.quabelix.bookos.ui.widget.read.PageWidgetMove;
import com.quabelix.bookos.ui.widget.read.PageWidgetNone;
import com.quabelix.bookos.ui.widget.read.PageWidgetReal;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class LocalReadActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Message codes for the handler below. dispatchMessage acts on LOAD_PRE_PAGE_OK,
     * LOAD_NEXT_PAGE_OK and WIDGET_REFRESH from this set, and NEED_BUY is also reused as a value
     * of the action field.
     */
    public static final int SHOW_DIALOG = 1;
    public static final int LOAD_NEXT_PAGE_OK = 3;//加载下一页完成，播放翻页动画
    public static final int LOAD_PRE_PAGE_OK = 2;//加载上一页完成，播放翻页动画
    public static final int NEED_BUY = 4;//翻页时没有取到页面内容
    public static final int LOAD_PAGE = 6;
    public static final int WIDGET_REFRESH = 7;//刷新当前页面显示
    public static final int NO_DATA = 5;
    private Context mContext;

    /**
     * page view widget
     */
    private FlipPageWidget mPageWidget;

    /**
     * 当前页 bitmap, 用于生成页面的 canvas 画布
     */
    private Bitmap mCurPageBitmap;
    /**
     * 下一页 bitmap, 用于生成页面的 canvas 画布
     */
    private Bitmap mNextPageBitmap;

    /**
     * 当前页  canvas 画布
     */
    private Canvas mCurPageCanvas;
    /**
     * 下一页 canvas 画布
     */
    private Canvas mNextPageCanvas;

    /**
     * 书籍 内容工厂 - 加载文件，摆放文字等内容
     */
    private ReadPageFactory pageFactory;

    private String articleId;
    private String articleName;
    private String articlePath;
    /**
     * Static, so the latest reading offset and the first words of the page can be read through
     * getBegin and getWord without an instance; every instance of this activity writes the same
     * two fields.
     */
    private static String word = "";
    private static int begin;
    private ReadSettingSharedPreferences readSettingSharedPreferences;

    /**
     * Bound to the main looper, so drawing requested by messages from the factory or the settings
     * dialog runs on the UI thread, which the widget and canvases are used from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            // In both load-complete cases the factory has already moved its offset. The handler
            // stops any running animation, records the offset and first words, paints the new page
            // into the next bitmap, saves the offset and starts an automatic flip. Only the start
            // point differs: 20 px in from the bottom-left corner for the previous page, and from
            // the bottom-right corner for the next page (1060,1900 on a 1080x1920 screen).
            if (msg.what == LOAD_PRE_PAGE_OK) {
                mPageWidget.abortAnimation();
                begin = pageFactory.getM_mbBufBegin();
                word = pageFactory.getFirstThreeTxt();
                pageFactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                readSettingSharedPreferences.setBegin(articleId, begin);
                mPageWidget.autoAnimtaion(20, mScreenHeight - 20);
            } else if (msg.what == LOAD_NEXT_PAGE_OK) {
                mPageWidget.abortAnimation();
                begin = pageFactory.getM_mbBufBegin();
                word = pageFactory.getFirstThreeTxt();
                pageFactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                readSettingSharedPreferences.setBegin(articleId, begin);
                mPageWidget.autoAnimtaion(mScreenWidth - 20, mScreenHeight - 20);
            } else if (msg.what == WIDGET_REFRESH) {
                postInvalidateUI();
            } else if (msg.what == 35) {
                postInvalidateUI();
            } else if (msg.what == 37) {
                // Code 37 toggles orientation based on the size captured in initGraphics: a width
                // greater than the height counts as landscape, so portrait is requested, and
                // otherwise landscape.
                if (mScreenWidth > mScreenHeight) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (msg.what == 34) {
                // Code 34 closes the reader through AppManager, which also tracks this activity
                // from onCreate.
                AppManager.getAppManager().finishActivity(LocalReadActivity.this);
            } else if (msg.what == 36) {
                // arg1 为进度百分比
                int p = pageFactory.getM_mbBufLen() / 100;
                // Jumps to a percentage. p is the buffer length divided by 100 with integer
                // division, so a 10,050-byte buffer gives p = 100 and arg1 = 50 sets both begin
                // and end to 5000. postInvalidateUI then lays out the page from there. Because of
                // the rounding, arg1 = 100 lands on 10,000, not on the last byte.
                pageFactory.setM_mbBufBegin(msg.arg1 * p);
                pageFactory.setM_mbBufEnd(msg.arg1 * p);
                postInvalidateUI();
            }

        }
    };

    /**
     * Tap area codes returned by getTouchLocaltion; the listener compares only against
     * SETTING_AREA, and other taps choose their direction through the widget's DragToRight.
     */
    private static final int PREVIOUS_AREA = 1;
    private static final int NEXT_AREA = 2;
    private static final int SETTING_AREA = 3;
    private PopupWindow selectedPop;
    private TextView txtCopy;
    private TextView txtShare;

    /**
     * Set once a gesture passes the distance threshold. On release in selection mode it decides
     * between rebuilding the popup for a dragged cursor and possibly leaving selection mode.
     */
    private boolean isMove = false;

    /**
     * Routes each gesture according to action. A down starts the long-press timer. The first move
     * beyond distance either prepares a drag flip or, in selection mode, moves the cursor. The up
     * finishes a drag flip, handles a tap as a flip or a settings tap, or ends a selection
     * gesture.
     */
    public class FlipPageOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent e) {

            if (v == mPageWidget) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // If the widget's nextDrag reports false, the down is not consumed here and no
                    // gesture state is recorded.
                    if (!mPageWidget.nextDrag()) {
                        return false;
                    }

                    startX = e.getX();
                    startY = e.getY();
                    isMove = false;

                    mPageWidget.doTouchEvent(e);

                    // Enters selection mode after 400 ms unless a move or the release removes the
                    // callback first; performLongClick still checks that action is 0.
                    mPageWidget.postDelayed(mLongPressRunnable, 400);

                    return true;
                }

                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    // distance is 0, so any change in coordinates counts as a move; for example, a
                    // drift of 0.5 px already cancels the long press.
                    if (Math.abs(e.getX() - startX) > distance || Math.abs(e.getY() - startY) > distance) {
                        isMove = true;
                        mPageWidget.removeCallbacks(mLongPressRunnable);
                        // The value 3 is set before the page is loaded so that the early returns
                        // below, at the first or last page, leave it in place; the release then
                        // resets it to 0 and ignores the gesture. A successful load changes it to
                        // 1.
                        if (action == 0) {
                            action = 3;
                            mPageWidget.abortAnimation();
                            // The current page is painted before the factory offset moves, so the
                            // current bitmap keeps the page being left and the next bitmap
                            // receives the new one.
                            pageFactory.onDraw(mCurPageCanvas);
                            if (mPageWidget.DragToRight()) {
                                try {
                                    boolean isPre = pageFactory.prePage();
                                    if (pageFactory.isfirstPage()) {
                                        ToastUtils.showToast("当前是第一页");
                                        return true;
                                    }
                                    if (!isPre) {
                                        action = NEED_BUY;
                                        return false;
                                    }
                                    begin = pageFactory.getM_mbBufBegin();
                                    word = pageFactory.getFirstThreeTxt();

                                } catch (IOException e1) {
                                }
                                action = 1;
                                pageFactory.onDraw(mNextPageCanvas);
                            } else {
                                try {
                                    boolean isNext = pageFactory.nextPage();
                                    if (pageFactory.islastPage()) {
                                        ToastUtils.showToast("已经是最后一页");
                                        return false;
                                    }
                                    if (!isNext) {
                                        // A false result that is not at a book edge marks the
                                        // gesture as NEED_BUY. Later moves do nothing until the
                                        // release resets action.
                                        action = NEED_BUY;
                                        return false;
                                    }
                                    begin = pageFactory.getM_mbBufBegin();
                                    word = pageFactory.getFirstThreeTxt();
                                } catch (IOException e1) {
                                }
                                action = 1;
                                pageFactory.onDraw(mNextPageCanvas);
                            }
                        }

                        // While flipping, every move is forwarded to the widget with both bitmaps
                        // and the corner is recalculated from the finger. In selection mode the
                        // cursor follows the finger and both bitmaps are repainted so the
                        // highlight moves.
                        if (action == 1) {
                            mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                            boolean b = mPageWidget.doTouchEvent(e); // 允许翻页
                            mPageWidget.calcCornerXY(e.getX(), e.getY());
                            return b;
                        } else if (action == 2) {
                            pageFactory.setCursor(e.getX(), e.getY());
                            pageFactory.onDraw(mCurPageCanvas);
                            pageFactory.onDraw(mNextPageCanvas);
                            mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                            mPageWidget.postInvalidate();
                        }
                    }
                }

                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Removed on every release, so a short tap cannot turn into a long press after
                    // the finger has lifted.
                    mPageWidget.removeCallbacks(mLongPressRunnable);

                    if (action == 3) {
                        action = 0;
                        return false;
                    }
                    if (action == NEED_BUY) {
                        action = 0;
                        return false;
                    }

                    // Ends a drag flip: the offset reached during the first move is saved, and the
                    // widget receives the up so it can complete the turn.
                    if (action == 1) {
                        action = 0;
                        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                        readSettingSharedPreferences.setBegin(articleId, begin);
                        return mPageWidget.doTouchEvent(e);
                    } else if (action == 0) {
                        //点击：中间区域打开设置，两侧翻页

                        int areaType = getTouchLocaltion(e.getX(), e.getY());

                        if (areaType == SETTING_AREA) {
                            Log.d("getTouchLocaltion", "show:");
                            new BookReadSettingDialog(mContext, handler, pageFactory).show();
                            return true;
                        }

                        // A tap flips the page at once. The tap point sets the corner that
                        // DragToRight reads, and the same load steps as in a drag run, then the up
                        // is passed to the widget to animate. A refused or edge move returns
                        // without saving.
                        mPageWidget.abortAnimation();
                        mPageWidget.calcCornerXY(e.getX(), e.getY());
                        pageFactory.onDraw(mCurPageCanvas);
                        //是否从左边翻到右边
                        if (mPageWidget.DragToRight()) {
                            try {
                                boolean isPre = pageFactory.prePage();
                                if (pageFactory.isfirstPage()) {
                                    ToastUtils.showToast("当前是第一页");
                                    return true;
                                }
                                if (!isPre) return false;
                                begin = pageFactory.getM_mbBufBegin();
                                word = pageFactory.getFirstThreeTxt();
                            } catch (IOException e1) {
                            }
                            pageFactory.onDraw(mNextPageCanvas);
                        } else {
                            try {
                                boolean isNext = pageFactory.nextPage();
                                if (pageFactory.islastPage()) {
                                    ToastUtils.showToast("已经是最后一页");
                                    return false;
                                }
                                if (!isNext) {
                                    return isNext;
                                }
                                begin = pageFactory.getM_mbBufBegin();
                                word = pageFactory.getFirstThreeTxt();
                            } catch (IOException e1) {
                            }
                            pageFactory.onDraw(mNextPageCanvas);
                        }
                        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                        readSettingSharedPreferences.setBegin(articleId, begin);
                        return mPageWidget.doTouchEvent(e);
                    } else if (action == 2) {
                        // A drag in selection mode rebuilds the popup at the new selection. A tap
                        // outside the copied text leaves selection mode, while a tap inside it
                        // keeps the selection.
                        if (isMove) {
                            pageFactory.clearstartAndend();
                            if (selectedPop != null && selectedPop.isShowing()) {
                                selectedPop.dismiss();
                            }
                            initSelectedPop();
                        } else if (!pageFactory.positionInCopyText(e.getX(), e.getY())) {
                            clearLongPress();
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * 屏幕的 width
     */
    private int mScreenWidth;
    /**
     * 屏幕的 height
     */
    private int mScreenHeight;


    /**
     * The order matters: the bitmaps must exist before changeFlipPage hands them to the widget,
     * and initData must build the factory and read the saved offset before openBook uses both. The
     * style is set before the first page is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_read_book);
        initGraphics();
        initData();
        setReadStyle(readSettingSharedPreferences.getReadStyle());
        changeFlipPage();
        openBook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LocalReadActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
        // The widget is rebuilt on each resume, so a flip mode changed elsewhere takes effect; on
        // first start this runs right after onCreate, so the widget is built twice.
        changeFlipPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LocalReadActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * initialize graphics
     */
    private void initGraphics() {

        // Both bitmaps cover the whole screen at 4 bytes per pixel; on 1080x1920 that is 8,294,400
        // bytes each.
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        // 生成对应当前屏幕的 页面 bitmap， 用于构建页面的 canvas。
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);

        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

    }

    /**
     * 初始化 数据
     */
    private void initData() {
        articleId = getIntent().getStringExtra("articleId");
        articleName = getIntent().getStringExtra("bookName");
        articlePath = getIntent().getStringExtra("bookPath");
        pageFactory = new ReadPageFactory(mContext, articleId, articleName, handler);
        begin = readSettingSharedPreferences.getBegin(articleId);
        // Without a stored position getBegin gives 1, but the text starts at byte offset 0.
        if (begin == 1) {
            begin = 0;
        }
        pageFactory.setTime(TimeFormatUtil.getCurrentTimeHHmm());
    }

    private void setReadStyle(int readStyle) {
        // Styles 5, 8 and 10 get text colour rgb(89,89,89) with color_21, and all others get
        // rgb(71,77,91) with color_33. The background comes from ThemeManager for the style read
        // again from preferences, not from the argument.
        if (readStyle == 5 || readStyle == 8 || readStyle == 10) {
            pageFactory.setTextColor(Color.rgb(89, 89, 89));
            pageFactory.setBaseColor(R.color.color_21);
        } else {
            pageFactory.setTextColor(Color.rgb(71, 77, 91));
            pageFactory.setBaseColor(R.color.color_33);
        }
        pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(ReadSettingSharedPreferences.getInstance().getReadStyle()));
    }

    public void changeFlipPage() {
        int readFlipMode = readSettingSharedPreferences.getFlipModel();
        // The simulation mode selects PageWidgetReal and no animation PageWidgetNone. Any other
        // value falls back to PageWidgetMove.
        if (readFlipMode == ReadSettingSharedPreferences.FLIP_PAGE_SIMULATION) {
            mPageWidget = new PageWidgetReal(this, mScreenWidth, mScreenHeight);
        } else if (readFlipMode == ReadSettingSharedPreferences.FLIP_PAGE_NONE) {
            mPageWidget = new PageWidgetNone(this, mScreenWidth, mScreenHeight);
        } else {
            mPageWidget = new PageWidgetMove(this, mScreenWidth, mScreenHeight);
        }
        // Clearing readlayout first leaves exactly one widget in it. Passing the current bitmap
        // twice makes it show the current page with nothing pending, and the new widget needs its
        // own touch listener.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.readlayout);
        relativeLayout.removeAllViews();
        relativeLayout.addView(mPageWidget);
        mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        mPageWidget.setOnTouchListener(new FlipPageOnTouchListener());
    }

    /**
     * 打开书籍
     */
    private void openBook() {
        try {
            // Opens at the saved offset read in initData. On IOException a message is shown and
            // the reader closes.
            pageFactory.openBook(articlePath, begin);
            pageFactory.setFontSizes(readSettingSharedPreferences.getTextSize());
            pageFactory.onDraw(mCurPageCanvas);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("打开书籍失败");
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * 获取点击位置
     *
     * @param x 点击X
     * @param y 点击Y
     * @return 点击在屏幕的位置
     */
    private int getTouchLocaltion(final float x, final float y) {
        // Uses integer division. On 1080x1920 the settings box is x 270 to 810 and y 480 to 1440,
        // both exclusive. Outside the box, x above 540 is NEXT_AREA, so a tap at (900,300) returns
        // NEXT_AREA and a tap at (540,300) returns PREVIOUS_AREA.
        if (x > mScreenWidth / 4 && x < mScreenWidth * 3 / 4
                && y > mScreenHeight / 4 && y < mScreenHeight * 3 / 4) {
            return SETTING_AREA;
        } else if (x > mScreenWidth / 2) {
            return NEXT_AREA;
        } else {
            return PREVIOUS_AREA;
        }
    }

    Runnable mLongPressRunnable = new Runnable() {
        public void run() {
            performLongClick();
        }
    };

    /**
     * Acts only from idle. It places the cursor at the down point, repaints both pages, calls
     * clearstartAndend and replaces any showing popup with a new one.
     */
    private void performLongClick() {
        if (action == 0) {
            action = 2;
            pageFactory.setCursor(startX, startY);
            pageFactory.onDraw(mCurPageCanvas);
            pageFactory.onDraw(mNextPageCanvas);
            mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
            mPageWidget.postInvalidate();
            pageFactory.clearstartAndend();
            if (selectedPop != null && selectedPop.isShowing()) {
                selectedPop.dismiss();
            }

            initSelectedPop();
        }
    }

    private float startX, startY;

    /**
     * Movement threshold in pixels used by the move check; 0 means no tolerance.
     */
    private int distance = 0;

    private void initSelectedPop() {
        // Placement uses the selection's cursor rows (the local startY shadows the touch field). A
        // selection taller than 60 dp puts the popup at its middle. Otherwise, if the selection
        // starts lower than 60 dp, the popup goes 50 dp above it, and if not, 50 dp below its end.
        // For example, with 60 dp = 180 px and 50 dp = 150 px, rows 100 to 160 give popTop 310.
        View selectedView = getLayoutInflater().inflate(R.layout.read_selected_pop, null);

        selectedPop = new PopupWindow(selectedView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int startY = pageFactory.getStartCursorY();
        int endY = pageFactory.getEndCursorY();

        int wordCenter = (endY - startY);
        int popTop;
        if (wordCenter > ScreenUtils.dip2px(this, 60)) {
            popTop = startY + wordCenter / 2;
        } else if (startY > ScreenUtils.dip2px(this, 60)) {
            popTop = startY - ScreenUtils.dip2px(this, 50);
        } else {
            popTop = endY + ScreenUtils.dip2px(this, 50);
        }

        selectedPop.showAtLocation(mPageWidget, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, popTop);

        txtCopy = (TextView) selectedView.findViewById(R.id.text_copy);
        txtCopy.setOnClickListener(this);
        txtShare = (TextView) selectedView.findViewById(R.id.text_share);
        txtShare.setOnClickListener(this);
    }


    private void copy(String content, Context context) {
        // Replaces the system clipboard's primary clip with the text as plain text under the label
        // "Label".
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 0: 无, 1: 翻页中, 2: 长按选字, 3: 滑动, 4: NEED_BUY
     */
    private int action = 0;

    private void clearLongPress() {
        // selectedPop is not null here, because action 2 is entered only through performLongClick,
        // which builds the popup. Only the current canvas is repainted without the cursor.
        action = 0;
        selectedPop.dismiss();
        pageFactory.clearCursor();
        pageFactory.onDraw(mCurPageCanvas);
        mPageWidget.postInvalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 3 carries a catalog offset; if the extra is missing, the
        // current begin is kept. The offset is not written to preferences here, so the next flip
        // saves it.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                begin = data.getIntExtra("catalog_begin", begin);
                pageFactory.setM_mbBufBegin(begin);
                postInvalidateUI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons read the selected text and then leave selection mode, which dismisses the
        // popup.
        switch (v.getId()) {
            case R.id.text_copy:
                copy(pageFactory.getSelectedWork(), this);
                ToastUtils.showToast("复制完成");
                clearLongPress();
                break;
            case R.id.text_share:
                shareBook(pageFactory.getSelectedWork());
                clearLongPress();
                break;
        }
    }

    private void shareBook(String shareContext) {
        // Sends the text through a chooser titled with this activity's title; NEW_TASK lets it
        // start from the stored context.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.putExtra(Intent.EXTRA_TEXT, shareContext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent, ((Activity) mContext).getTitle()));
    }

    //更新当前页面显示
    private void postInvalidateUI() {
        // Re-lays the page at the factory's current offset and paints it into both canvases, so an
        // interrupted flip shows no old page. An IOException leaves begin and word at their
        // previous values.
        mPageWidget.abortAnimation();
        try {
            pageFactory.currentPage();
            begin = pageFactory.getM_mbBufBegin();
            word = pageFactory.getFirstThreeTxt();
        } catch (IOException e) {
        }
        pageFactory.onDraw(mCurPageCanvas);
        pageFactory.onDraw(mNextPageCanvas);
        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        mPageWidget.postInvalidate();
    }

    /**
     * Static reads of the last offset and first words recorded by any instance; begin and word
     * start at 0 and "" until they are set.
     */
    public static int getBegin() {
        return begin;
    }

    public static String getWord() {
        return word;
    }
}
