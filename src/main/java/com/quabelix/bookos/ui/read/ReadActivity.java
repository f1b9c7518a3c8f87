/*
 * Hosts the full-screen book reader. It reads the book id, name and path from the launching intent
 * and builds a ReadPageFactory that draws pages into two screen-sized bitmaps. Those bitmaps go to
 * a FlipPageWidget chosen by the saved flip mode. Touches on the widget drive a small state
 * machine in the action field: taps and drags turn pages, a 400 ms press starts text selection
 * with a copy/share popup, and a centre tap opens the settings dialog. The factory and the
 * settings dialog report back through the handler, which redraws, jumps to a position, rotates or
 * closes the screen, and each page turn stores the new buffer offset in ReadSetting and in the
 * static begin and word fields.
 */
package com.quabelix.bookos.ui.read;

import android.annotation.SuppressLint;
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
import com.quabelix.bookos.db.sharedp.ReadSetting;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.ui.widget.read.FlipPageWidget;
import com.quabelix.bookos.ui.widget.read.PageWidgetMove;
import com.quabelix.bookos.ui.widget.read.PageWidgetNone;
import com.quabelix.bookos.ui.widget.read.PageWidgetReal;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"WrongCall", "ClickableViewAccessibility", "HandlerLeak", "InflateParams"})
public class ReadActivity extends AppCompatActivity implements View.OnClickListener {

    // Touch-zone code for the centre of the screen. Its value 3 equals LOAD_NEXT_PAGE_OK, but the
    // two are only compared in unrelated places.
    private final static int SETTING_AREA = 3;
    public static final int SHOW_DIALOG = 1;
    public static final int LOAD_PRE_PAGE_OK = 2;
    public static final int LOAD_NEXT_PAGE_OK = 3;
    // NEED_BUY is also used as the action state for a page that could not be loaded, so it must
    // stay distinct from the touch states 0 to 3.
    public static final int NEED_BUY = 4;
    public static final int NO_DATA = 5;
    public static final int LOAD_PAGE = 6;
    public static final int WIDGET_REFRESH = 7;
    // Static so getBegin and getWord can read the last page's buffer offset and first-three text.
    // They persist across activity instances and are overwritten whenever a page is loaded.
    private static int begin;
    private static String word = "";
    private FlipPageWidget mPageWidget;
    // The factory draws the shown page into the current bitmap and the page being turned to into
    // the next one, and the widget animates between them.
    private Bitmap mCurPageBitmap, mNextPageBitmap;
    private Canvas mCurPageCanvas, mNextPageCanvas;
    private ReadPageFactory pageFactory;
    private Context mContext;
    private ReadSetting readSetting;
    private String articleId;

    private String articleName;
    private String articlePath;
    private int mScreenWidth;
    private int mScreenHeight;

    private PopupWindow selectedPop;
    private TextView txtCopy;
    private TextView txtShare;

    // Position of the last ACTION_DOWN. It is the cursor point when a long press starts selection
    // and the origin for the move threshold.
    private float startX, startY;
    // Set on any qualifying ACTION_MOVE. On ACTION_UP in selection mode it decides between
    // rebuilding the popup and ending the selection.
    private boolean isMove = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the bitmaps must exist before the widget and the first draw, and the
        // factory made in initData must exist before setReadStyle and openBook use it.
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        readSetting = ReadSetting.getInstance();
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_read_book);
        PushAgent.getInstance(mContext).onAppStart();
        initGraphics();
        initData();
        setReadStyle(readSetting.getReadStyle());
        changeFlipPage();
        openBook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ReadActivity.class.getSimpleName()); //统计页面
        MobclickAgent.onResume(this); //统计时长
        // Rebuilding the widget on each resume picks up a flip mode changed elsewhere. On first
        // launch the widget is therefore built twice, once from onCreate and once here.
        changeFlipPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ReadActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void initGraphics() {
        // At ARGB_8888 each bitmap costs four bytes per pixel, so 1080 x 1920 gives about 8.3 MB
        // per bitmap.
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth,
                mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth,
                mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
    }

    @SuppressLint("SimpleDateFormat")
    private void initData() {
        Intent intent = getIntent();
        articleId = intent.getStringExtra("articleid");
        articleName = intent.getStringExtra("bookname");
        articlePath = intent.getStringExtra("bookpath");
        pageFactory = new ReadPageFactory(mContext, articleId, articleName, handler);
        // Restores the saved buffer offset for this book so openBook resumes where reading
        // stopped.
        begin = readSetting.getBegin(articleId);
        // The clock text is read once here, as hours and minutes, and handed to the factory for
        // drawing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        pageFactory.setTime(simpleDateFormat.format(new Date()));
    }

    /**
     * 根据阅读主题设置文字颜色和背景
     *
     * @param readStyle
     */
    private void setReadStyle(int readStyle) {
        // Themes 5, 8 and 10 get the lighter grey text and the color_21 base. Every other style
        // uses the bluish grey text and color_33.
        if (readStyle == 5 || readStyle == 8 || readStyle == 10) {
            pageFactory.setTextColor(Color.rgb(89, 89, 89));
            pageFactory.setBaseColor(R.color.color_21);
        } else {
            pageFactory.setTextColor(Color.rgb(71, 77, 91));
            pageFactory.setBaseColor(R.color.color_33);
        }

        // The background comes from the stored style rather than the argument, so the two should
        // agree.
        pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(ReadSetting.getInstance().getReadStyle()));
    }


    /**
     * 根据设置切换翻页模式
     */
    public void changeFlipPage() {

        // The real and no-animation modes pick their own widgets; any other value falls back to
        // PageWidgetMove.
        int flipModel = readSetting.getFlipModel();
        if (flipModel == ReadSetting.FLIP_PAGE_REAL) {
            mPageWidget = new PageWidgetReal(this, mScreenWidth, mScreenHeight);
        } else if (flipModel == ReadSetting.FLIP_PAGE_NONE) {
            mPageWidget = new PageWidgetNone(this, mScreenWidth, mScreenHeight);
        } else {
            mPageWidget = new PageWidgetMove(this, mScreenWidth, mScreenHeight);
        }

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.readlayout);
        // Removing all children drops the previous widget before the new one is added, leaving a
        // single page view in the layout.
        layout.removeAllViews();

        layout.addView(mPageWidget);

        // Both slots start with the current bitmap, so the widget shows the current page until a
        // turn supplies the next bitmap.
        mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        mPageWidget.setOnTouchListener(new FlipPageOnTouchListener());
    }

    /**
     * 打开书籍
     */
    private void openBook() {
        try {
            // This opens the book at the saved offset, applies the stored text size, then paints
            // the first page into the current bitmap. If opening throws IOException, the trace is
            // printed and the size and draw steps are skipped.
            pageFactory.openBook(articlePath, begin);
            pageFactory.setFontSizes(readSetting.getTextSize());
            pageFactory.onDraw(mCurPageCanvas);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Integer division sets the zones. On 1080 x 1920, x in (270, 810) with y in (480, 1440) is
    // the settings area. Outside that, x = 900 gives NEXT_AREA and x = 100 gives PREVIOUS_AREA.
    private int getTouchLocaltion(float x, float y) {
        if (x > mScreenWidth / 4 && x < mScreenWidth * 3 / 4 && y > mScreenHeight / 4 && y < mScreenHeight * 3 / 4) {
            return SETTING_AREA;
        } else if (x > mScreenWidth / 2) {
            return NEXT_AREA;
        } else {
            return PREVIOUS_AREA;
        }
    }

    /**
     * 点击区域
     */
    private static final int PREVIOUS_AREA = 1;
    private static final int NEXT_AREA = 2;

    /**
     * 点击事件
     */

    public class FlipPageOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only events for the current widget are handled. Any other view falls through to the
            // final return true.
            if (v == mPageWidget) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // When the widget refuses a new drag, the down event is not consumed and none
                    // of the gesture state below is reset.
                    if (!mPageWidget.nextDrag())
                        return false;

                    startX = event.getX();
                    startY = event.getY();
                    isMove = false;
                    mPageWidget.doTouchEvent(event);
                    // Schedules selection mode after 400 ms. Any qualifying move or the up event
                    // removes it first.
                    mPageWidget.postDelayed(mLongPressRunnable, 400);
                    return true;
                }
                // With distance at 0, any change in x or y from the down point counts as a move.
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        && (Math.abs(event.getX() - startX) > distance || Math.abs(event.getY() - startY) > distance)) {
                    isMove = true;
                    mPageWidget.removeCallbacks(mLongPressRunnable);

                    // Only the first move of a gesture picks the direction. Action becomes 3
                    // before loading, so an early return leaves the gesture marked as a drag that
                    // ACTION_UP simply resets.
                    if (action == 0) {
                        action = 3;
                        mPageWidget.abortAnimation();
                        pageFactory.onDraw(mCurPageCanvas);
                        // This branch loads the previous page into the factory and draws it to the
                        // next bitmap. The current bitmap keeps the old page, drawn just above.
                        if (mPageWidget.DragToRight()) {
                            try {
                                boolean hasPrePage = pageFactory.prePage();
                                // On the first page the toast shows and the gesture stays in state
                                // 3, so later moves do nothing until the finger lifts.
                                if (pageFactory.isfirstPage()) {
                                    ToastUtils.showToast("当前是第一页");
                                    return true;
                                }

                                if (!hasPrePage) {
                                    // NEED_BUY marks that the page could not be loaded, and
                                    // ACTION_UP clears it back to 0.
                                    action = NEED_BUY;
                                    return false;
                                } else {
                                    begin = pageFactory.getM_mbBufBegin();
                                    word = pageFactory.getFirstThreeTxt();
                                }
                            } catch (IOException e) {
                            }
                            // A loaded page switches the gesture into the flip state, and the new
                            // page is drawn into the next bitmap.
                            action = 1;
                            pageFactory.onDraw(mNextPageCanvas);
                        } else {
                            try {
                                boolean hasNextPage = pageFactory.nextPage();
                                // On the last page the toast shows and the move is not consumed.
                                // Action stays 3 until the finger lifts.
                                if (pageFactory.islastPage()) {
                                    ToastUtils.showToast("已经是最后一页");
                                    return false;
                                }
                                if (!hasNextPage) {
                                    action = NEED_BUY;
                                    return false;
                                } else {
                                    begin = pageFactory.getM_mbBufBegin();
                                    word = pageFactory.getFirstThreeTxt();
                                }

                            } catch (IOException e) {
                            }
                            action = 1;
                            pageFactory.onDraw(mNextPageCanvas);
                        }
                    }

                    // In the flip state every move is forwarded so the widget follows the finger,
                    // and the corner is recalculated from the current point.
                    if (action == 1) {
                        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                        boolean ret = mPageWidget.doTouchEvent(event);
                        mPageWidget.calcCornerXY(event.getX(), event.getY());
                        return ret;
                    }

                    // In the selection state, moving drags the cursor. Both bitmaps are redrawn so
                    // the highlight matches whichever one the widget shows.
                    if (action == 2) {
                        pageFactory.setCursor(event.getX(), event.getY());
                        pageFactory.onDraw(mCurPageCanvas);
                        pageFactory.onDraw(mNextPageCanvas);
                        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                        mPageWidget.postInvalidate();

                    }

                }

                // 点击
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The pending long press is cancelled on every release, so a short tap never
                    // enters selection mode.
                    mPageWidget.removeCallbacks(mLongPressRunnable);
                    if (action == NEED_BUY) {
                        action = 0;
                        return false;
                    }
                    if (action == 3) {
                        action = 0;
                        return false;
                    }
                    // Commits a drag flip: the offset picked up on the move is stored for the
                    // book, and the up event lets the widget finish its animation.
                    if (action == 1) {
                        action = 0;

                        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                        // 记录页面游标
                        readSetting.setBegin(articleId, begin);

                        return mPageWidget.doTouchEvent(event);
                    }
                    // A tap with no movement. Centre taps open the settings dialog, and other taps
                    // turn a page at once.
                    if (action == 0) {
                        if (getTouchLocaltion(event.getX(), event.getY()) == SETTING_AREA) {
                            Log.d("getTouchLocaltion", "show:");
                            // The dialog gets the handler and the factory, so its changes come
                            // back here as handler messages.
                            BookReadSettingDailog dialog = new BookReadSettingDailog(mContext, handler, pageFactory);
                            dialog.show();

                        } else {

                            mPageWidget.abortAnimation();
                            // calcCornerXY runs before DragToRight, so the direction check sees
                            // this tap's position.
                            mPageWidget.calcCornerXY(event.getX(), event.getY());
                            pageFactory.onDraw(mCurPageCanvas);
                            if (mPageWidget.DragToRight()) {
                                try {

                                    boolean hasPrePage = pageFactory.prePage();
                                    if (pageFactory.isfirstPage()) {
                                        ToastUtils.showToast("当前是第一页");
                                        return true;
                                    }
                                    if (!hasPrePage) {
                                        return false;
                                    } else {
                                        begin = pageFactory.getM_mbBufBegin();
                                        word = pageFactory.getFirstThreeTxt();
                                    }
                                } catch (IOException e) {
                                }
                                pageFactory.onDraw(mNextPageCanvas);
                            } else {
                                try {

                                    boolean hasNextPage = pageFactory.nextPage();
                                    if (pageFactory.islastPage()) {
                                        ToastUtils.showToast("已经是最后一页");
                                        // On the last page the toast appears, and nothing is saved
                                        // or animated.
                                        return false;
                                    }
                                    if (!hasNextPage) {

                                        return hasNextPage;
                                    } else {
                                        begin = pageFactory.getM_mbBufBegin();
                                        word = pageFactory.getFirstThreeTxt();
                                    }

                                } catch (IOException e) {
                                }
                                pageFactory.onDraw(mNextPageCanvas);
                            }
                            // Same commit as a drag flip, except the offset is saved before the up
                            // event starts the animation.
                            mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                            // 记录页面
                            readSetting.setBegin(articleId, begin);
                            return mPageWidget.doTouchEvent(event);
                        }
                    }

                    if (action == 2) {

                        // After dragging the cursor, the selection bounds are cleared and the
                        // popup is rebuilt at the new cursor positions. A plain tap inside the
                        // copied text keeps the selection, and a tap outside it ends selection
                        // mode.
                        if (isMove) {
                            pageFactory.clearstartAndend();
                            if (selectedPop != null && selectedPop.isShowing()) {
                                selectedPop.dismiss();
                            }
                            initSelectedPop();

                        } else {
                            boolean positionInCopyText = pageFactory.positionInCopyText(event.getX(), event.getY());
                            if (!positionInCopyText) {
                                clearLongPress();
                            }
                        }
                    }

                }
            }

            // Events not handled above are consumed, including moves in states 3 and 4.
            return true;
        }
    }


    // Posted through the widget, so it runs on the main thread once the 400 ms delay from
    // ACTION_DOWN passes.
    Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            performLongClick();
        }
    };

    // Move threshold in pixels, compared against the absolute change in x or in y.
    private int distance = 0;
    // 触摸状态：0 无动作，1 翻页，2 选词，3 拖动，4 需购买
    private int action = 0;

    @SuppressLint("WrongCall")
    private void performLongClick() {
        // Only an idle gesture can become a selection. If a flip or drag began first, the long
        // press does nothing.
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

    private void initSelectedPop() {
        View view = getLayoutInflater().inflate(R.layout.read_selected_pop, null);
        selectedPop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int startCursorY = pageFactory.getStartCursorY();
        int endCursorY = pageFactory.getEndCursorY();
        // Vertical span of the selection in pixels, from the start cursor to the end cursor.
        int height = endCursorY - startCursorY;

        int popwindownV = 0;
        // Example at density 3, where 60 dp is 180 px and 50 dp is 150 px. A selection from y 300
        // to 600 is taller than 180, so the popup centres at 450. From 300 to 400 it starts below
        // 180, so the popup goes above, at 150. From 100 to 150 it goes below, at 300.
        if (height > ScreenUtils.dip2px(this, 60)) {
            popwindownV = startCursorY + height / 2;
        } else if (startCursorY > ScreenUtils.dip2px(this, 60)) {
            popwindownV = startCursorY - ScreenUtils.dip2px(this, 50);
        } else {
            popwindownV = endCursorY + ScreenUtils.dip2px(this, 50);
        }
        // The y value is measured from the top of the window, with the popup centred horizontally
        // over the page widget.
        selectedPop.showAtLocation(mPageWidget, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, popwindownV);
        txtCopy = (TextView) view.findViewById(R.id.text_copy);
        txtCopy.setOnClickListener(this);

        txtShare = (TextView) view.findViewById(R.id.text_share);
        txtShare.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes to the system clipboard as plain text under a fixed label.
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clipData);
    }

    @SuppressLint("WrongCall")
    private void clearLongPress() {
        // Ends selection mode. From touch handling it is reached only in action 2, which
        // performLongClick sets after building the popup. onClick reaches it only from that
        // popup's buttons, so selectedPop is set on both paths.
        action = 0;
        selectedPop.dismiss();
        pageFactory.clearCursor();
        pageFactory.onDraw(mCurPageCanvas);
        mPageWidget.postInvalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 作为章节来进行跳转
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            int pos = data.getIntExtra("catalog_begin", begin);
            begin = pos;
            // The factory's start offset moves first so postInvalidateUI reloads the page from
            // there.
            pageFactory.setM_mbBufBegin(begin);
            postInvalidateUI();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_copy:
                // Copy and share both act on the factory's selected text and then leave selection
                // mode.
                copy(pageFactory.getSelectedWork(), mContext);
                ToastUtils.showToast("复制完成");
                clearLongPress();
                break;
            case R.id.text_share:
                shareBook(pageFactory.getSelectedWork());
                clearLongPress();
                break;
        }
    }


    private void shareBook(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The share chooser is titled with this activity's title.
        mContext.startActivity(Intent.createChooser(intent, ((Activity) mContext).getTitle()));
    }

    @SuppressLint("WrongCall")
    private void postInvalidateUI() {
        // Stops any running turn and reloads the page at the factory's current offset. It then
        // records the new begin and word and redraws both bitmaps, so either widget slot shows the
        // same page.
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

    // Created with the activity on the main thread, so its messages run there. The logic sits in
    // dispatchMessage itself rather than in handleMessage.
    private Handler handler = new Handler() {

        @Override
        @SuppressLint("WrongCall")
        public void dispatchMessage(Message msg) {

            // The factory has already moved to the next page. This draws it into the next bitmap,
            // saves the offset and plays the turn from a point 20 px in from the bottom-right
            // corner.
            if (msg.what == LOAD_NEXT_PAGE_OK) {

                // 重新绘制页面
                mPageWidget.abortAnimation();

                begin = pageFactory.getM_mbBufBegin();
                word = pageFactory.getFirstThreeTxt();

                pageFactory.onDraw(mNextPageCanvas);

                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);

                // 记录页面游标
                readSetting.setBegin(articleId, begin);
                mPageWidget.autoAnimtaion(mScreenWidth - 20, mScreenHeight - 20);


            } else if (msg.what == LOAD_PRE_PAGE_OK) {

                // 重新绘制页面
                mPageWidget.abortAnimation();
                begin = pageFactory.getM_mbBufBegin();
                word = pageFactory.getFirstThreeTxt();
                pageFactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                // 记录页面游标
                readSetting.setBegin(articleId, begin);
                // The previous-page turn starts 20 px in from the bottom-left corner instead.
                mPageWidget.autoAnimtaion(20, mScreenHeight - 20);
            } else if (msg.what == WIDGET_REFRESH) { //处理阅读页面内部发来的刷新通知
                postInvalidateUI();
            } else if (msg.what == 33) {
                // Code 33 refreshes exactly like WIDGET_REFRESH.
                postInvalidateUI();
            } else if (msg.what == 35) {
                // Rotation toggles against the size measured at startup: wider than tall asks for
                // portrait, otherwise landscape.
                if (mScreenWidth > mScreenHeight) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (msg.what == 32) {
                // Code 32 closes the reader through AppManager, which has tracked it since
                // onCreate.
                AppManager.getAppManager().finishActivity(ReadActivity.this);
            } else if (msg.what == 34) {
                // Code 34 jumps to the percentage in arg1, with count as one hundredth of the
                // buffer length. Length 50,000 and arg1 25 give offset 12,500, while a buffer
                // under 100 gives count 0 and always offset 0. Begin and end are set equal before
                // the page is rebuilt.
                int count = pageFactory.getM_mbBufLen() / 100;
                pageFactory.setM_mbBufBegin(msg.arg1 * count);
                pageFactory.setM_mbBufEnd(msg.arg1 * count);
                postInvalidateUI();
            }

        }
    };

    // Last saved offset, readable from other screens. It is static, so it reflects the most
    // recently read page.
    public static int getBegin() {
        return begin;
    }

    // First-three text of the last loaded page, updated alongside begin.
    public static String getWord() {
        return word;
    }

}
