/*
 * Lays out one chapter of a book into numbered pages, draws the current page onto a Canvas, and
 * tracks a two-handle text selection on that page. openShopBook and openBookMark find the chapter
 * in the local database or fetch it over the network, run ParagraphUtil.loadData over the chapter
 * file, pick the page number, then post handler messages so the host view redraws. onDraw reads
 * the pages back through ParagraphUtil.getList(), draws every character in a fixed-width cell, and
 * records each line's baseline and its character x positions in the static cursorArray. setCursor,
 * revisePointY and revisePointX snap the selection handles to those recorded positions, and
 * drawSelectedTxtBg fills the highlight and rebuilds the selected text. Margins, spacing,
 * indentation and language must be set before loadData runs, because each layout pass reads their
 * current values.
 */
package com.quabelix.bookos.ui.read;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.ParagraphBean;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.service.DownLoadService;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.BookFileUtil;
import com.quabelix.bookos.utils.FileUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ParagraphUtil;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Vector;

import okhttp3.ResponseBody;

/**
 * 电子书视图工厂
 */
public class SReadPageFactory implements BaseFactory {
    private static final String TAG = "SReadPageFactory";
    public float fontWidth;
    /**
     * 1-based key into the page map; onDraw lowers it to the page count when it is larger, and
     * openShopBook raises 0 to 1.
     */
    public int page = 1;
    public String strPercent;
    private int endCursorX;
    private int endCursorY;
    private int startCursorX;
    private int startCursorY;
    /**
     * Static, so every instance shares them: character offsets of the selection within its start
     * and end lines, set by revisePointX, read by drawSelectedTxtBg and reset to 0 by clearCursor.
     */
    public static int startWordIndex;
    public static int endWordIndex;
    /**
     * Indexes into pageList of the lines holding the selection start and end, set by revisePointY.
     */
    public static int startLineIndex;
    public static int endLineIndex;
    /**
     * Rebuilt only when onDraw draws a different page from last time. The key is the y after a
     * line is drawn (the next line's baseline) and the value maps character index to x;
     * searchLoopYPoint and searchLoopXPoint search it.
     */
    public static SparseArray<SparseArray<Integer>> cursorArray = new SparseArray<>();
    /**
     * Which handle a drag is moving; setCursor sets them by distance to the touch and clearCursor
     * clears both.
     */
    private boolean startSelected;
    private boolean endSelected;
    /**
     * Emptied and refilled on every drawSelectedTxtBg call, so getSelectedWork returns the text of
     * the last highlight drawn.
     */
    private StringBuilder selectedWord;
    private ParagraphUtil paragraphUtils;
    /**
     * Page number to lines on that page; onDraw reassigns it from ParagraphUtil.getList() on every
     * draw.
     */
    private Map<Integer, Vector<ParagraphBean>> paragraphContent;
    private String pArticleId;
    /**
     * Path of the chapter file laid out last; postInvalidatePage, setFontSizes and setLineSpacing
     * lay it out again from here.
     */
    private String FILE_PATH = "";
    private Paint mPaint;
    private Paint mBasePaint;
    /**
     * Left x of the text grid. onDraw recomputes it to center the cells, and it also places the
     * header, footer and selection rectangles.
     */
    private int rCorrectMargins;
    private Bitmap m_book_bg = null;
    private boolean m_islastPage;
    private boolean m_isfirstPage;
    private int rMargins;
    private int tMargins = 0;
    private int lineSpace;
    private int paragraphSpace;
    public int fontSize;
    private String chapterName = "";
    private int textColor = Color.rgb(39, 39, 39);
    private int baseColor = Color.rgb(89, 89, 89);
    private Context mContext;
    private Bitmap batterBitmap;
    private int indentation = ReadSettingSharedPreferences.INDENTATION_2;
    private Vector<ParagraphBean> pageList;
    private String time;
    private boolean isSelectedCursor = false;
    private int screenWidth;
    private int screenHeight;
    private Handler mHandler;
    /**
     * prePage sets 1 and nextPage sets 2 before opening a neighbouring chapter; openShopBook uses
     * it to land on the last or first page, then resets it to 0.
     */
    private int filpStauts = 0;
    private Paint myFillPaint;
    private Paint myLinePaint;
    /**
     * Page drawn last time; starting at -1 makes the first draw count as a page change, so
     * cursorArray gets filled.
     */
    private int tempPage = -1;
    private boolean isFirst = false;
    /*箭头路线 点*/
    int[] baseCursorXs = {0, 10, 20, 20, 0};
    int[] baseCursorYs = {20, 0, 20, 50, 50};
    /**
     * Width of the app name in the header paint; onDraw subtracts it to right-align the name at
     * screenWidth - rMargins.
     */
    private int appNameLen;
    private static Rect textBounds = new Rect();
    private static Rect titleBounds = new Rect();
    private int language;
    private ReadSettingSharedPreferences readSettingSharedPreferences;
    private int baseFontSize;


    /**
     * fontSize is still 0 when initContentPaint runs; openShopBook, openBookMark and setFontSizes
     * set the real text size before any measuring.
     */
    public SReadPageFactory(Context mContext, Handler mHandler, int w, int h) {
        screenWidth = w;
        screenHeight = h;
        this.mContext = mContext;
        this.mHandler = mHandler;
        time = TimeFormatUtil.getCurrentTimeHHmm();
        selectedWord = new StringBuilder();
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
        /*正文画笔*/
        initContentPaint();
        /*导航栏画笔*/
        initBasePaint();
        /*光标画笔*/
        initFillPaint();
        paragraphUtils = new ParagraphUtil();
        // Must follow initBasePaint, because it measures with mBasePaint.
        appNameLen = (int) mBasePaint.measureText(mContext.getResources().getString(R.string.app_name));
    }

    private void initBasePaint() {

        // Besides the header text size, baseFontSize sets the vertical position of header and
        // footer text in onDraw.
        baseFontSize = (int) mContext.getResources().getDimension(R.dimen.read_base_chapter_name);
        mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBasePaint.setTextSize(baseFontSize);
        mBasePaint.setColor(baseColor);
    }

    private void initContentPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CENTER alignment, the x given to drawText is the middle of the glyph, which is why
        // onDraw starts each line at rCorrectMargins plus half a cell.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(fontSize);
        mPaint.setColor(textColor);
    }

    private void initFillPaint() {
        myFillPaint = new Paint();
        // Handle fill with alpha 200; fillPolygon draws it first, then outlines the same path in
        // black with myLinePaint.
        myFillPaint.setColor(Color.argb(200, 244, 233, 138));
        myFillPaint.setStyle(Paint.Style.FILL);
        myLinePaint = new Paint();
        myLinePaint.setColor(Color.rgb(0, 0, 0));
        myLinePaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Set from vchpord on each openShopBook call; prePage and nextPage step it by one before
     * opening a neighbouring chapter.
     */
    private int currentChapterOrder;
    /**
     * Chapter shown now. Its article ID keys the saved begin page in onDraw and the progress in
     * getProgressPage; getReadChp also writes it during lookup.
     */
    private ChapterEntity bkChpInfo;

    /**
     * 打开已下载的电子书（离线(在线))
     *
     * @param vchpid   章节ID
     * @param vchpord  章节序号
     * @param flipType //0-获取参数章节ID与序号 1-按序号逆向翻找 2-按序号正向翻找
     */
    public void openShopBook(String articleid, String vchpid, String vchpord, final int flipType) {
        // The order string is parsed before the empty-ID check, so an order that is not numeric
        // throws NumberFormatException here rather than reaching the message below.
        currentChapterOrder = Integer.parseInt(vchpord);
        Log.d(TAG, "openShopBook: " + vchpid + ":" + vchpord + ":" + flipType);
        pArticleId = articleid;
        mHandler.sendEmptyMessage(1);
        // The size comes from saved settings rather than the fontSize field, so fontWidth here
        // follows the stored setting.
        mPaint.setTextSize(readSettingSharedPreferences.getTextSize());
        // fontWidth is the measured width of the font_width string and serves as a fixed cell
        // width per character, not a height.
        fontWidth = mPaint.measureText(mContext.getResources().getString(R.string.font_width));
        if (TextUtils.isEmpty(vchpid)) {
            mHandler.sendEmptyMessage(5);
            return;
        }
        // Caching in the background starts only while connected and with no download running; the
        // open continues without waiting for it.
        if(NetworkUtils.isConnected(mContext) && !DownLoadService.getDownLoadStatus()) {
            AppUtils.startCacheChapterService(mContext, articleid, vchpid, vchpord);
        }
        // Online, getReadChp resolves the target order through the database with the flip offset
        // applied; offline, dependChpId is given the order and flip type. Either may yield null,
        // which skips the local-file branch.
        ChapterEntity chFile = NetworkUtils.isConnected(mContext) ? getReadChp(flipType, articleid, Integer.parseInt(vchpid.trim()), Integer.parseInt(vchpord.trim())) :
                DataBaseManager.getInstance().dependChpId(articleid, Integer.parseInt(vchpord.trim()), flipType);
        // Runs after the lookup: a backward flip from order 1 stops here. Example: vchpord "1"
        // with flipType 1 gives 0 < 1, so message 17 is posted.
        if (flipType == 1 && Integer.parseInt(vchpord.trim()) - 1 < 1) {
            mHandler.sendEmptyMessage(17);
            return;
        }
        if (null != chFile) {//如果数据库数据存在
            if (1 == flipType) {
                // Offline backward flip: if the nearest stored chapter is below the one wanted, a
                // gap exists. Example: from order 10, found order 7, 9 > 7, so it stops.
                if (Integer.parseInt(vchpord) - 1 > chFile.getChapterOrder() && !NetworkUtils.isConnected(mContext)) {
                    mHandler.sendEmptyMessage(9);//数据不连续，且无网络 ，提示请联网下载。
                    return;
                }
            } else if (2 == flipType) {
                // Offline forward flip needs the found chapter to be exactly the next order.
                // Example: from 10, found 12, 12 - 1 = 11 != 10, so it stops.
                if (chFile.getChapterOrder() - 1 != Integer.parseInt(vchpord) && !NetworkUtils.isConnected(mContext)) {
                    mHandler.sendEmptyMessage(9);//数据不连续，且无网络 ，提示请联网下载。
                    return;
                }
            }
            // Only a chapter whose file is already on disk is laid out here; otherwise control
            // drops to the disk-space check and the network fetch.
            if (BookFileUtil.checkFile(Integer.toString(chFile.getArticleId()), chFile.getChapterId())) {//本地文件存在,显示之
                FILE_PATH = BookFileUtil.readBookPath(articleid, chFile.getChapterId());
                bkChpInfo = chFile;
                chapterName = chFile.getChapterName();
                // loadData takes every current layout value. The page choice below and onDraw read
                // pages through ParagraphUtil.getList(), not through this return value.
                paragraphContent = paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH, screenWidth, screenHeight, rMargins, tMargins, lineSpace, paragraphSpace, fontWidth, indentation, getLanguage());
                setCorrectMargins((int) paragraphUtils.rMarginsReal);
                // prePage and nextPage read these saved IDs back as the starting point of the next
                // flip, so they are written on each local open.
                readSettingSharedPreferences.setLastReadChapterId(articleid, chFile.getChapterId());
                readSettingSharedPreferences.setLastReadChapterOrder(articleid, chFile.getChapterOrder());
                readSettingSharedPreferences.setLastReadArticleId(articleid);
                // Backward flip lands on the last page, forward flip on page 1, and otherwise on
                // the saved begin page. Example: saved 12 with 10 pages gives 1; saved 0 also
                // gives 1.
                if (filpStauts == 1) {
                    page = ParagraphUtil.getList().size();
                } else if (filpStauts == 2) {
                    page = 1;
                } else if (filpStauts == 0 && ParagraphUtil.getList() != null) {
                    page = readSettingSharedPreferences.getBegin(Integer.toString(chFile.getArticleId())) > ParagraphUtil.getList().size() ? 1 : readSettingSharedPreferences.getBegin(Integer.toString(chFile.getArticleId()));
                    if (page == 0) {
                        page = 1;
                    }
                }
                // Cleared so the next open that is not a flip goes back to the saved page.
                filpStauts = 0;
                mHandler.sendEmptyMessage(8);
                return;
            }
        }
        // The network fetch is refused when FileUtils reports less than 5 free; no request is
        // sent.
        if (FileUtils.getFreeDiskSpace() < 5) {
            mHandler.sendEmptyMessage(10);
            return;
        }
        if (!NetworkUtils.isConnected(mContext)) { //若无网络 弹出无网络提示
            mHandler.sendEmptyMessage(9);
            return;
        }
        //若请求网络（1.目录 2.前一章 3.后一章）
        getChpContent(articleid, vchpid, vchpord, flipType);

    }

    /**
     * 获取章节内容
     */
    private void getChpContent(final String articleid, final String vchpid, final String vchpord, final int flipType) {
        // The flip type goes to the server so it can pick the chapter relative to the given one;
        // each outcome is turned into a handler message.
        BookApis.getInstance().getChapterContent(articleid, vchpid, vchpord, flipType, 0, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseData) {

                ChapterEntity chapterEntity = null;
                byte[] data = null;
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset by new String(byte[]); an IOException leaves chapterEntity null,
                    // caught by the check below.
                    data = responseData.bytes();
                    chapterEntity = ChapterEntity.parse(Integer.parseInt(articleid), new String(data));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (null == chapterEntity) {
                    mHandler.sendEmptyMessage(5);
                    return;
                }
                // For code "0100" the parsed entity itself rides in message 4, and nothing is
                // saved.
                if (chapterEntity.getCode().equals("0100")) {
                    Message m = new Message();
                    m.what = 4;
                    m.obj = chapterEntity;
                    mHandler.sendMessage(m);
                    return;
                }
                if (chapterEntity.getCode().equals("0000")) {
                    // On Android Q (API 29) and above this branch runs even when saving fails;
                    // below Q a failed save posts message 5.
                    if (BookFileUtil.saveFile(articleid, chapterEntity) == BookFileUtil.SaveFileResult.SAVE_SUCCESS ||//文件保存成功
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android Q
                        readSettingSharedPreferences.setLastReadChapterId(articleid, chapterEntity.getChapterId());
                        readSettingSharedPreferences.setLastReadChapterOrder(articleid, chapterEntity.getChapterOrder());
                        readSettingSharedPreferences.setLastReadArticleId(articleid);
                        mHandler.sendEmptyMessage(15);
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                } else {
                    // Any other code sends the entity with the current filpStauts in arg1, so the
                    // receiver has the flip direction.
                    Message m = new Message();
                    m.what = 16;
                    m.arg1 = filpStauts;
                    m.obj = chapterEntity;
                    mHandler.sendMessage(m);
                }


            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.toString());
                // A failed request is only logged and posted; filpStauts and page keep their
                // values.
                mHandler.sendEmptyMessage(29);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 打开书签
     */
    public void openBookMark(String articleid, BookMarkEntity markVo) {
        // Same preparation as openShopBook: set the article, post the first message, size the
        // paint from settings, and measure the cell width.
        pArticleId = articleid;
        mHandler.sendEmptyMessage(1);
        mPaint.setTextSize(readSettingSharedPreferences.getTextSize());
        fontWidth = mPaint.measureText(mContext.getResources().getString(R.string.font_width));
        // A minimal entity holding only the bookmark's article and chapter IDs; it becomes
        // bkChpInfo, so the begin page and progress saved later are keyed by those IDs.
        ChapterEntity chFile = new ChapterEntity(0);
        chFile.setArticleId(markVo.getArticleId());
        chFile.setChapterId(markVo.getChapterId());
        // Article ID 0 or a missing chapter file skips the local load and goes to the disk and
        // network checks below.
        if (chFile.getArticleId() != 0 && BookFileUtil.checkFile(Integer.toString(markVo.getArticleId()), markVo.getChapterId())) {//本地章节文件存在
            FILE_PATH = BookFileUtil.readBookPath(Integer.toString(markVo.getArticleId()), markVo.getChapterId());
            bkChpInfo = chFile;
            chapterName = TextUtils.isEmpty(markVo.getChapterName()) ? "" : markVo.getChapterName();
            paragraphContent = paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH, screenWidth, screenHeight, rMargins, tMargins, lineSpace, paragraphSpace, fontWidth, indentation, getLanguage());
            setCorrectMargins((int) paragraphUtils.rMarginsReal);
            // The bookmark's saved page is used as is; onDraw lowers it if it is past the new page
            // count.
            page = markVo.getBegin();
            mHandler.sendEmptyMessage(8);
            return;
        }
        if (FileUtils.getFreeDiskSpace() < 5) {
            mHandler.sendEmptyMessage(10);
            return;
        }
        if (!NetworkUtils.isConnected(mContext)) { //若无网络 弹出无网络提示
            mHandler.sendEmptyMessage(9);
            return;
        }
        // The fetch uses the bookmark's chapter ID and order with flip type 0, so the server
        // returns that same chapter.
        getChpContent(articleid, Integer.toString(markVo.getChapterId()), Integer.toString(markVo.getChapterOrder()), 0);
    }

    public void openBookMark(int pg, Canvas canvas, BookMarkEntity markVo) {
        // Unlike the other open methods, this one lays out and draws straight away without posting
        // a message, and keeps the paint's current text size.
        fontWidth = mPaint.measureText(mContext.getResources().getString(R.string.font_width));
        FILE_PATH = BookFileUtil.readBookPath(Integer.toString(markVo.getArticleId()), markVo.getChapterId());
        paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH, screenWidth, screenHeight, rMargins, tMargins, lineSpace, paragraphSpace, fontWidth, indentation, getLanguage());
        chapterName = markVo.getChapterName();
        setCorrectMargins((int) paragraphUtils.rMarginsReal);
        page = pg;
        // Example: pg 30 with 25 pages after layout draws page 25.
        if (ParagraphUtil.getList().size() < pg) {
            page = ParagraphUtil.getList().size();
        }
        onDraw(canvas);
    }

    /**
     * Order <= 0 means the target is found from the chapter ID; otherwise from the given order.
     * Either way flipType adds -1, 0 or +1, and dependChpOdr looks the chapter up by that order.
     */
    private ChapterEntity getReadChp(int flipType, String vArticleId, int vChpid, int vChpord) {
        if (vChpord <= 0) {//获取点击章节信息
            // Each branch below repeats queryChapterInfo. Example: the ID maps to order 8 and
            // flipType 2 gives 9.
            if (DataBaseManager.getInstance().queryChapterInfo(Integer.parseInt(vArticleId), vChpid) == null) {//数据库没数据
                return null;
            }
            if (flipType == 1) {//上一章
                vChpord = DataBaseManager.getInstance().queryChapterInfo(Integer.parseInt(vArticleId), vChpid).getChapterOrder() - 1;
            } else if (flipType == 2) {//下一章
                vChpord = DataBaseManager.getInstance().queryChapterInfo(Integer.parseInt(vArticleId), vChpid).getChapterOrder() + 1;
            } else if (flipType == 0) {//普通章节
                vChpord = DataBaseManager.getInstance().queryChapterInfo(Integer.parseInt(vArticleId), vChpid).getChapterOrder();
            }
            // Whatever the lookup returns goes into bkChpInfo before openShopBook decides whether
            // to use it.
            bkChpInfo = DataBaseManager.getInstance().dependChpOdr(vArticleId, String.valueOf(vChpord));
        } else {
            if (flipType == 1) {//上一章
                vChpord -= 1;
            } else if (flipType == 2) {//下一章
                vChpord += 1;
            }
            bkChpInfo = DataBaseManager.getInstance().dependChpOdr(vArticleId, String.valueOf(vChpord));
        }
        return bkChpInfo;
    }

    /**
     * 绘制当前页
     */
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Taken fresh from the static list on every draw, so a new layout from loadData shows
        // without further calls.
        paragraphContent = ParagraphUtil.getList();
        mPaint.setColor(textColor);
        // The text size is reset from fontSize on every draw; setFontSizes keeps fontSize, the
        // paint and fontWidth in step.
        mPaint.setTextSize(fontSize);
        if (null == paragraphContent || paragraphContent.size() == 0) {  //如果整个章节内容为空
            return;
        }
        // Example: page 14 after a new layout yields 12 pages draws page 12.
        if (this.page > ParagraphUtil.getList().size()) {
            page = ParagraphUtil.getList().size();
        }
        // isFirst is true only when the page differs from the one drawn last, and only then are
        // cursor positions recorded again.
        isFirst = tempPage != page;//判断是否翻页
        pageList = paragraphContent.get(page);
        int mY;
        if (bkChpInfo != null) {
            // The begin page is saved on every draw, keyed by article ID; openShopBook reads it
            // back for a normal open.
            readSettingSharedPreferences.setBegin(Integer.toString(bkChpInfo.getArticleId()), page);
        }
        // First baseline is fontSize + tMargins plus a notch or status-bar offset on certain
        // devices, else 15. Example: fontSize 48, tMargins 100, no notch gives 163.
        if (AppUtils.isEMUI() && ScreenUtils.hasNotchInScreen(mContext)) {
            mY = fontSize + tMargins + 15 + ScreenUtils.getNotchSize(mContext)[1];
        } else if (AppUtils.isMIUI() && ScreenUtils.getInt("ro.miui.notch", (Activity) mContext) == 1) {
            mY = fontSize + tMargins + 0 + ScreenUtils.getStatusBarHeight(mContext);
        } else if (AppUtils.isOPPO() && ScreenUtils.hasNotchAtOPPO(mContext)) {
            mY = fontSize + tMargins + 0 + ScreenUtils.getStatusBarHeight(mContext);
        } else if (AppUtils.isVIVO() && ScreenUtils.hasNotchAtVIVO(mContext)) {
            mY = fontSize + tMargins + 0 + ScreenUtils.getStatusBarHeight(mContext);
        } else {
            mY = fontSize + tMargins + 15;
        }
        // Background is drawn first, over the whole canvas, unless the page exists but has no
        // lines.
        if (null == pageList || pageList.size() > 0) {
            if (null == m_book_bg) {
                canvas.drawColor(baseColor);
            } else {
                canvas.drawBitmap(m_book_bg, 0, 0, null);
            }
        }
        // The highlight goes down before the text so the characters stay readable on top of it.
        if (isSelectedCursor) {//初始状态为false
            drawSelectedTxtBg(canvas);
        }
        if (null != pageList && pageList.size() != 0) {
            // This value is replaced inside the loop by the centered grid offset, so character x
            // positions come from that formula.
            setCorrectMargins((int) paragraphUtils.rMarginsReal);
            // Old positions are dropped only on a page change; redrawing the same page keeps them
            // for handle snapping.
            if (isFirst && cursorArray != null) {
                cursorArray.clear();
            }
            for (int i = 0; i < pageList.size(); i++) {
                // The number of whole fontWidth cells that fit between the margins.
                // rCorrectMargins then centers that grid. Example: width 1080, rMargins 40, cell
                // 48 gives 1000/48 = 20 cells and (1080 - 960) / 2 = 60.
                int size = (int) ((screenWidth - rMargins * 2) / fontWidth);
                rCorrectMargins = (int) ((screenWidth - size * fontWidth) / 2);
                SparseArray<Integer> cursor = null;
                if (isFirst) {
                    cursor = new SparseArray<>();
                }
                ParagraphBean paragraph = pageList.get(i);
                String lineContent = paragraph.getLineContent();
                int mX = 0;
                //判断是否首行缩进
                if (paragraph.getFristLine() == 1) {//首行缩进
                    // x starts at the first cell's center, and an indented first line moves right
                    // by indentation cells once. Example: margin 60, cell 48, indentation 2 puts
                    // the first character at 60 + 24 + 96 = 180.
                    mX = rCorrectMargins + (int) (fontWidth / 2);
                    for (int k = 0; k < lineContent.length(); k++) {
                        if (k == 0) {
                            mX += (int) (indentation * fontWidth);
                        }
                        canvas.drawText(String.valueOf(lineContent.charAt(k)), mX, mY, mPaint);
                        if (isFirst && cursor != null) {
                            // This branch records each character's center before advancing; the
                            // branch below records the x after advancing, one cell to the right.
                            cursor.put(k, mX);
                        }
                        mX += (int) fontWidth;
                    }
                } else {
                    mX = rCorrectMargins + (int) (fontWidth / 2);
                    for (int k = 0; k < lineContent.length(); k++) {
                        canvas.drawText(String.valueOf(lineContent.charAt(k)), mX, mY, mPaint);
                        mX += (int) fontWidth;
                        if (isFirst && cursor != null) {
                            cursor.put(k, mX);
                        }
                    }
                }
                // The baseline saved on the line is what revisePointY and drawSelectedTxtBg snap
                // to.
                pageList.get(i).setCursorY(mY);
                // Example: fontSize 48, lineSpace 20, paragraphSpace 30 moves the baseline down 98
                // after a paragraph's last line, otherwise 68.
                mY = paragraph.getParagraphEnd() == 1 ? mY + fontSize + lineSpace + paragraphSpace : mY + fontSize + lineSpace;
                if (isFirst && cursor != null && cursorArray != null) {
                    // Stored under the advanced y, which is the next line's baseline, not this
                    // line's.
                    cursorArray.put(mY, cursor);
                }
            }
        } else {
            canvas.drawText("", rCorrectMargins, mY, mPaint);
        }
        // Header: chapter name at the left, app name right-aligned, and a rule at tMargins; each
        // is moved down by the same notch or status-bar offset as the body.
        if (AppUtils.isEMUI() && ScreenUtils.hasNotchInScreen(mContext)) {
            canvas.drawText(chapterName, rCorrectMargins, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getNotchSize(mContext)[1], mBasePaint);
            canvas.drawText(mContext.getResources().getString(R.string.app_name), screenWidth - rMargins - appNameLen, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getNotchSize(mContext)[1], mBasePaint);
            canvas.drawLine(rCorrectMargins, tMargins + ScreenUtils.getNotchSize(mContext)[1], screenWidth - rCorrectMargins, tMargins + ScreenUtils.getNotchSize(mContext)[1], mBasePaint);
        } else if (AppUtils.isMIUI() && ScreenUtils.getInt("ro.miui.notch", (Activity) mContext) == 1) {
            canvas.drawText(chapterName, rCorrectMargins, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
            canvas.drawText(mContext.getResources().getString(R.string.app_name), screenWidth - rMargins - appNameLen, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
            canvas.drawLine(rCorrectMargins, tMargins + ScreenUtils.getStatusBarHeight(mContext), screenWidth - rCorrectMargins, tMargins + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
        } else if (AppUtils.isOPPO() && ScreenUtils.hasNotchAtOPPO(mContext)) {
            canvas.drawText(chapterName, rCorrectMargins, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
            canvas.drawText(mContext.getResources().getString(R.string.app_name), screenWidth - rMargins - appNameLen, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
            canvas.drawLine(rCorrectMargins, tMargins + ScreenUtils.getStatusBarHeight(mContext), screenWidth - rCorrectMargins, tMargins + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
        } else if (AppUtils.isVIVO() && ScreenUtils.hasNotchAtVIVO(mContext)) {
            canvas.drawText(chapterName, rCorrectMargins, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
            canvas.drawText(mContext.getResources().getString(R.string.app_name), screenWidth - rMargins - appNameLen, tMargins / 2 + baseFontSize / 2 + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
            canvas.drawLine(rCorrectMargins, tMargins + ScreenUtils.getStatusBarHeight(mContext), screenWidth - rCorrectMargins, tMargins + ScreenUtils.getStatusBarHeight(mContext), mBasePaint);
        } else {
            canvas.drawText(chapterName, rCorrectMargins, tMargins / 2 + baseFontSize / 2, mBasePaint);
            canvas.drawText(mContext.getResources().getString(R.string.app_name), screenWidth - rMargins - appNameLen, tMargins / 2 + baseFontSize / 2, mBasePaint);
            canvas.drawLine(rCorrectMargins, tMargins, screenWidth - rCorrectMargins, tMargins, mBasePaint);
        }

        // Battery icon at the bottom right; the time is drawn 20 px to its left, and only when a
        // battery bitmap has been set.
        if (null != batterBitmap) {
            canvas.drawBitmap(batterBitmap, screenWidth - rCorrectMargins - batterBitmap.getWidth(), screenHeight - (tMargins / 2 - baseFontSize / 2) - batterBitmap.getHeight(), null);
        }
        Rect img = new Rect();
        mBasePaint.getTextBounds(time, 0, time.length(), img);
        if (null != batterBitmap) {//底部时间
            canvas.drawText(time, screenWidth - rCorrectMargins - img.width() - batterBitmap.getWidth() - 20, screenHeight - (tMargins / 2 - baseFontSize / 2), mBasePaint);
        }
        // Footer shows page/total at the left; getProgressPage also stores the percentage on each
        // call.
        canvas.drawText(getProgressPage(), rCorrectMargins, screenHeight - (tMargins / 2 - baseFontSize / 2), mBasePaint);
        if (isSelectedCursor) {
            onDrawCursor(canvas);
        }
        // Remembered so the next draw can tell whether the page changed.
        tempPage = page;
    }

    /**
     * Draws the background and a fixed loading notice centered at x = screenWidth / 2 (the paint
     * is center-aligned) and a quarter of the way down.
     */
    public void onDrawLoading(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        mPaint.setColor(textColor);
        mPaint.setTextSize(fontSize);
        // Same background rule as onDraw, judged on the pageList left by the last onDraw.
        if (null == pageList || pageList.size() > 0) {
            if (null == m_book_bg) {
                canvas.drawColor(baseColor);
            } else {
                canvas.drawBitmap(m_book_bg, 0, 0, null);
            }
        }
        canvas.drawText("正在加载内容请稍后...", screenWidth / 2, screenHeight / 4, mPaint);
    }

    /**
     * Percentage is page / total * 100 formatted with "#0", DecimalFormat's default HALF_EVEN
     * rounding. Example: 3 of 8 gives 37.5, which becomes "38" and is stored as 38.
     */
    private String getProgressPage() {
        if (ParagraphUtil.getList() == null) {
            return "";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0");//取整百分比
        if (bkChpInfo != null) {
            try {
                readSettingSharedPreferences.setShopBookReadPro(pArticleId, bkChpInfo.getChapterId(), Integer.parseInt(decimalFormat.format((page / (float) ParagraphUtil.getList().size() * 100))));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A format that will not parse stores 0 progress instead.
                readSettingSharedPreferences.setShopBookReadPro(pArticleId, bkChpInfo.getChapterId(), 0);
            }
        }
        return page + "/" + ParagraphUtil.getList().size();
    }

    /**
     * On page 1 it opens the previous chapter from the saved last-read ID and order with
     * filpStauts 1, so it lands on that chapter's last page, and returns false; otherwise it steps
     * back and redraws.
     */
    public boolean prePage(Canvas canvas, String articleid) {
        if (page <= 1) {//如果是第一页
            currentChapterOrder -= 1;
            filpStauts = 1;
            openShopBook(articleid, Long.toString(readSettingSharedPreferences.getLastReadChapterId(articleid)),
                    Long.toString(readSettingSharedPreferences.getLastReadChapterOrder(articleid)), 1);
            //函数结束
            return false;
        } else {//不是第一页。
            mHandler.sendEmptyMessage(6);
            page--;
            //绘制上一页
            onDraw(canvas);
            m_isfirstPage = false;
            return true;
        }


    }

    /**
     * On the last page it opens the next chapter with filpStauts 2 so it lands on page 1, and
     * returns false; otherwise it steps forward and redraws.
     */
    public boolean nextPage(Canvas canvas, String articleid) {
        if (page >= ParagraphUtil.getList().size()) {//如果是最后一页
            currentChapterOrder += 1;
            filpStauts = 2;
            openShopBook(articleid, Integer.toString(readSettingSharedPreferences.getLastReadChapterId(articleid)),
                    Integer.toString(readSettingSharedPreferences.getLastReadChapterOrder(articleid)), 2);
            return false;
        } else {
            mHandler.sendEmptyMessage(6);
            page++;
            onDraw(canvas);
            m_islastPage = false;
            return true;
        }
    }

    /**
     * Lays the saved file out again with current settings and asks for a redraw; page is not
     * changed here, and onDraw lowers it if needed.
     */
    public void postInvalidatePage() {
        paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH, screenWidth, screenHeight, rMargins, tMargins, lineSpace, paragraphSpace, fontWidth, indentation, getLanguage());
        setCorrectMargins((int) paragraphUtils.rMarginsReal);
        mHandler.sendEmptyMessage(8);
    }

    /**
     * No bounds check here; onDraw caps a page past the end at the last page.
     */
    public void openSearchResult(Canvas canvas, int pg) {
        page = pg;
        onDraw(canvas);
    }

    public void readProgress(int progress, Canvas canvas) {
        // Example: 40 pages at 37% gives 14.8, truncated to 14; 0% gives 0, raised to page 1.
        page = (int) (ParagraphUtil.getList().size() * (progress / 100f));
        page = page == 0 ? 1 : page;
        onDraw(canvas);
    }

    @Override
    public void setFontSizes(int fontsize) {
        fontSize = fontsize;
        // The text size must be set before measuring the cell width, and both before re-layout,
        // because loadData lays out lines with the new fontWidth.
        mPaint.setTextSize(fontSize);
        fontWidth = mPaint.measureText(mContext.getResources().getString(R.string.font_width));
        paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH, screenWidth, screenHeight, rMargins, tMargins, lineSpace, paragraphSpace, fontWidth, indentation, getLanguage());
        setCorrectMargins((int) paragraphUtils.rMarginsReal);
        mHandler.sendEmptyMessage(8);
    }

    @Override
    public void setLineSpacing(int lineSpacing) {
        // lineSpace is updated first so that postInvalidatePage, which lays out again and posts
        // the redraw, reads the new value.
        lineSpace = lineSpacing;
        paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH, screenWidth, screenHeight, rMargins, tMargins, lineSpacing, paragraphSpace, fontWidth, indentation, getLanguage());
        postInvalidatePage();
    }

    @Override
    public void setBgBitmap(Bitmap mbgBitmap) {
        m_book_bg = mbgBitmap;
    }

    /**
     * 设置选中光标
     */
    public boolean setCursor(float x, float y) {

        // Touch y moves into the handle coordinate space by subtracting tMargins and adding 5.
        // Example: y 500, tMargins 100 gives 405.
        float actualY = (y - tMargins) + 5;
        this.isSelectedCursor = true;
        /*已选中起始光标时，移动起始光标；已选中结束光标时，移动结束光标*/
        if (startSelected) {
            // While the start handle is dragged, a touch past the end handle is ignored and
            // reported as handled.
            if (actualY > endCursorY || (actualY == (endCursorY - fontSize / 2) && x > endCursorX)) {
                return true;
            }
            startCursorX = (int) x;
            startCursorY = (int) actualY;
        } else if (endSelected) {
            // While the end handle is dragged, a touch before the start handle is ignored.
            if (actualY < startCursorY || (actualY == (startCursorY - fontSize / 2) && x < startCursorX)) {
                return true;
            }
            endCursorX = (int) x;
            endCursorY = (int) actualY;
        } else if ((startCursorX) == (endCursorX) && (startCursorY) == (endCursorY)) {
            endCursorY = searchLoopYPoint(cursorArray, (int) actualY);
            startCursorY = endCursorY - fontSize;
            int tempX = searchLoopXPoint(cursorArray, (int) x);
            endCursorX = tempX;
            startCursorX = 0;
            if (endCursorX - fontSize > 0) {
                startCursorX = endCursorX - fontSize * 2;
            }
        } else {
            // Otherwise the handle nearer the touch by straight-line distance moves; on a tie the
            // end handle wins, because start needs a strictly smaller distance.
            int startDistance = (int) Math.sqrt(((startCursorX) - x) * ((startCursorX) - x) + ((startCursorY) - actualY) * ((startCursorY) - actualY));
            int endDistance = (int) Math.sqrt(((endCursorX) - x) * ((endCursorX) - x) + ((endCursorY) - actualY) * ((endCursorY) - actualY));
            if (endDistance > startDistance) {
                if (actualY > endCursorY || (actualY >= (endCursorY - fontSize / 2) && x > endCursorX)) {
                    return true;
                }
                startSelected = true;
                endSelected = false;
                startCursorX = (int) x;
                startCursorY = (int) actualY;
            } else {
                startSelected = false;
                endSelected = true;
                if (actualY < startCursorY || (actualY == (startCursorY - fontSize / 2) && x < startCursorX)) {
                    return true;
                }
                endCursorX = (int) x;
                endCursorY = (int) actualY;
            }
        }
        // Y goes first because revisePointX reads the line indexes that revisePointY sets.
        revisePointY();
        revisePointX();
        return true;
    }

    /**
     * 将光标Y坐标修正到所在行
     */
    private void revisePointY() {
        // cursorY holds the line count of the current page; pageList is the one left by the last
        // onDraw.
        if (paragraphContent == null || paragraphContent.size() == 0) {
            return;
        }
        int cursorY = paragraphContent.get(page).size();
        if (startCursorY <= pageList.lastElement().getCursorY()) {
            for (int i = 0; i < pageList.size(); i++) {
                if (startCursorY < pageList.get(i).getCursorY()) {
                    startLineIndex = i;
                    startCursorY = pageList.get(i).getCursorY() - fontSize + 5;
                    break;
                }
            }
        } else {
            startLineIndex = cursorY - 1;
            startCursorY = pageList.lastElement().getCursorY() - fontSize;
        }
        // An end below the last line snaps to the last line's baseline. Otherwise the end is
        // re-snapped unless only the start handle is being dragged.
        if (endCursorY >= pageList.lastElement().getCursorY()) {
            endLineIndex = cursorY - 1;
            endCursorY = pageList.lastElement().getCursorY();
        } else if (endSelected || !startSelected) {
            for (int i = 0; i < pageList.size(); i++) {
                // The end snaps to the first line whose baseline is at or below it, placed 5 px
                // under that baseline.
                if (endCursorY <= pageList.get(i).getCursorY()) {
                    endLineIndex = i;
                    endCursorY = pageList.get(i).getCursorY() + 5;
                    return;
                }
            }
        }
    }

    /**
     * 修正位置X
     */
    private void revisePointX() {
        try {
            if (paragraphContent == null) {
                return;
            }
            if (startSelected) {
                int touchX = startCursorX;
                // The assignment inside the test first moves the handle to the left margin; a
                // touch at or left of it selects from character 0, and otherwise the handle is
                // placed again below.
                if (touchX <= (startCursorX = rCorrectMargins)) {
                    startWordIndex = 0;
                } else {
                    String s = paragraphContent.get(page).get(startLineIndex).getLineContent();
                    if (s == null) {
                        s = "";
                    }
                    // breakText counts how many leading characters fit in the width from margin to
                    // touch. Example: 150 px with 48-px glyphs gives 3.
                    startWordIndex = mPaint.breakText(s, true, touchX - rCorrectMargins, null);
                    //起始行和终止行在同一行时，起点不超过终点
                    if ((startLineIndex == endLineIndex) && (startWordIndex >= endWordIndex)) {
                        startWordIndex = endWordIndex;
                    }

                    String ru = s.subSequence(0, startWordIndex).toString();
                    // The handle x comes from the measured width of the chosen prefix, so it sits
                    // on a character boundary.
                    startCursorX = Math.round(mPaint.measureText(ru)) + rCorrectMargins;
                }
            } else if (endSelected) {
                int touchX = endCursorX;
                if (touchX <= (endCursorX = rCorrectMargins)) {
                    endWordIndex = 0;
                } else {
                    String s = paragraphContent.get(page).get(endLineIndex).getLineContent();
                    endWordIndex = mPaint.breakText(s, true, touchX - rCorrectMargins, null);
                    // Caps the end offset at the line length so the substring calls below stay in
                    // range.
                    endWordIndex = endWordIndex >= s.length() ? s.length() : endWordIndex;
                    if ((startLineIndex == endLineIndex) && (startWordIndex >= endWordIndex)) {
                        endWordIndex = startWordIndex;
                    }
                    String ru = s.subSequence(0, endWordIndex).toString();
                    endCursorX = Math.round(mPaint.measureText(ru)) + rCorrectMargins;
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; the offsets keep the values they had reached.
            e.printStackTrace();
        }
    }

    private void drawSelectedTxtBg(Canvas ca) {
        selectedWord.delete(0, selectedWord.length());
        Paint paint = new Paint();
        int color = Color.rgb(153, 207, 150);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        try {
            /*在同一行的情况*/
            if (startLineIndex >= endLineIndex) {
                ca.drawRect(startCursorX, startCursorY, endCursorX, endCursorY, paint);
                String lineContent = paragraphContent.get(page).get(endLineIndex).getLineContent();
                int end = (endWordIndex > lineContent.length()) ? lineContent.length() : endWordIndex;
                selectedWord.append(lineContent.substring(startWordIndex, end).trim());
                return;
            }
            //判断是否需要首行缩进
            ca.drawRect(startCursorX, pageList.get(startLineIndex).getCursorY() - fontSize + 5, screenWidth - rCorrectMargins, pageList.get(startLineIndex).getCursorY() + 5, paint);
            String lineContent = paragraphContent.get(page).get(startLineIndex).getLineContent();
            startWordIndex = (startWordIndex > lineContent.length()) ? lineContent.length() : startWordIndex;
            if (paragraphContent.get(page).get(startLineIndex).getFristLine() == 1) {
                // On an indented first line the offset is shifted by the indentation. Example:
                // offset 5 with indentation 2 starts the text at 3.
                selectedWord.append(lineContent.substring(Math.abs(startWordIndex - indentation), lineContent.length()).trim());
            } else {
                selectedWord.append(lineContent.substring(startWordIndex, lineContent.length()).trim());
            }
            // Lines between start and end are filled across the full text width and added whole.
            for (int i = startLineIndex + 1; i < endLineIndex; i++) {
                ca.drawRect(rCorrectMargins, pageList.get(i).getCursorY() - fontSize + 5, screenWidth - rCorrectMargins, pageList.get(i).getCursorY() + 5, paint);
                String tempStr = paragraphContent.get(page).get(i).getLineContent();
                selectedWord.append(tempStr.trim());
            }
            // The last line is filled from the left margin to the end handle; every piece is
            // trimmed and joined with no separator.
            ca.drawRect(rCorrectMargins, pageList.get(endLineIndex).getCursorY() - fontSize + 5, endCursorX, pageList.get(endLineIndex).getCursorY() + 5, paint);
            String lineContent2 = paragraphContent.get(page).get(endLineIndex).getLineContent();
            endWordIndex = (endWordIndex >= lineContent2.length()) ? lineContent2.length() : endWordIndex;
            selectedWord.append(paragraphContent.get(page).get(endLineIndex).getLineContent().substring(0, endWordIndex).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base shape is moved to each handle point, so the start handle hangs from near the top of
     * its line and the end handle from just below its baseline.
     */
    private void onDrawCursor(Canvas myCanvas) {
        int[] xAry = new int[baseCursorXs.length];
        int[] yAry = new int[baseCursorXs.length];
        for (int i = 0; i < xAry.length; i++) {
            xAry[i] = startCursorX + baseCursorXs[i];
            yAry[i] = startCursorY + baseCursorYs[i];
        }
        fillPolygon(myCanvas, xAry, yAry);
        for (int i = 0; i < xAry.length; i++) {
            xAry[i] = endCursorX + baseCursorXs[i];
            yAry[i] = endCursorY + baseCursorYs[i];
        }
        fillPolygon(myCanvas, xAry, yAry);
    }

    public void fillPolygon(Canvas myCanvas, int[] xAry, int[] yAry) {
        Path path = new Path();
        int length = xAry.length - 1;
        // The path starts at the last vertex and visits all five, so close() has no gap to add; it
        // is filled first, then outlined.
        path.moveTo(xAry[length], yAry[length]);
        for (int i = 0; i <= length; i++) {
            path.lineTo(xAry[i], yAry[i]);
        }
        path.close();
        myCanvas.drawPath(path, myFillPaint);
        myCanvas.drawPath(path, myLinePaint);
    }

    public int getStartCursorY() {
        return startCursorY;
    }

    public int getEndCursorY() {
        return endCursorY;
    }

    public boolean positionInCopyText(float x, float y) {
        // Same y transform as setCursor. Only y is checked: true within 20 px above the start
        // handle to 20 px below the end. Example: start 188, end 236 accepts 168 to 256.
        float actualY = (y - tMargins) + 5;

        int i = 20;
        if ((actualY >= (startCursorY - i)) && (actualY <= (endCursorY + i))) {
            return true;
        }
        return false;
    }

    public void clearCursor() {
        isSelectedCursor = false;
        startSelected = endSelected = false;
        // Zeroing every coordinate makes both handles coincide, so the next setCursor takes the
        // first-placement branch.
        endCursorX = endCursorY = startCursorY = startCursorX = 0;
        startLineIndex = startWordIndex = endLineIndex = endWordIndex = 0;
        selectedWord.delete(0, selectedWord.length());
    }

    /**
     * 查询最匹配的x坐标
     */
    private int searchLoopXPoint(SparseArray<SparseArray<Integer>> array, int target) {
        // Binary search over the x positions recorded for the line keyed by endCursorY, which
        // setCursor sets just before. The values rise with character index.
        if (array == null || array.size() == 0) {
            return 0;
        }
        SparseArray<Integer> temp = array.get(endCursorY);
        int i = 0, j = temp.size() - 1, mid = -1;
        while (i <= j) {
            mid = (i + j) >> 1;
            if (target == temp.valueAt(mid)) {
                return target;
            } else if (target < temp.valueAt(mid)) {
                j = mid - 1;
            } else {
                i = mid + 1;
            }
        }
        // After a miss, j is i - 1, so the result is the largest recorded x below the target, or
        // the first x when every one is larger. Example: 84, 132, 180 with target 170 gives 132.
        int temp1 = i > (j < 0 ? 0 : j) ? j : i;
        int ab = Math.abs(target - temp.valueAt(temp1));

        int ab1 = Math.abs(target - temp.valueAt(j < 0 ? 0 : j));
        if (ab >= ab1) {
            return temp.valueAt(j >= 0 ? j : 0);
        }
        return temp.valueAt(temp1);
    }

    /**
     * 查询最匹配的y坐标
     */
    private int searchLoopYPoint(SparseArray<SparseArray<Integer>> array, int target) {
        // cursorArray keys come back from keyAt in ascending order and are copied into a list for
        // the same search as searchLoopXPoint.
        if (array == null || array.size() == 0) {
            return 0;
        }
        SparseArray<Integer> temp = new SparseArray<>();
        for (int t = 0; t < array.size(); t++) {
            temp.put(t, array.keyAt(t));
        }
        int i = 0, j = temp.size() - 1, mid = -1;
        while (i <= j) {
            mid = (i + j) >> 1;
            if (target == temp.valueAt(mid)) {
                return target;
            } else if (target < temp.valueAt(mid)) {
                j = mid - 1;
            } else {
                i = mid + 1;
            }
        }
        int temp1 = i > (j < 0 ? 0 : j) ? j : i;
        int ab = Math.abs(target - temp.valueAt(temp1));

        int ab1 = Math.abs(target - temp.valueAt(j < 0 ? 0 : j));
        // Returns the largest key not above the target, or the smallest key. Example: keys 231,
        // 299, 367 with target 320 gives 299.
        if (ab >= ab1) {
            return temp.valueAt(j >= 0 ? j : 0);
        }
        return temp.valueAt(temp1);
    }


    public String getSelectedWork() {
        return selectedWord.toString();
    }

    public void clearstartAndend() {
        startSelected = endSelected = false;
    }

    public int gettMargins() {
        return tMargins;
    }

    public void settMargins(int tMargins) {
        this.tMargins = tMargins;
    }


    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpacing) {
        // Only stores the value; unlike setLineSpacing it does not lay the chapter out again.
        this.lineSpace = lineSpacing;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        // Only stores the value; onDraw applies it to the paint, but fontWidth and the layout stay
        // as they were until setFontSizes or a new open.
        this.fontSize = fontSize;
    }

    public Bitmap getBatterBitmap() {
        return batterBitmap;
    }

    public void setBatterBitmap(Bitmap batterBitmap) {
        this.batterBitmap = batterBitmap;
    }

    public int getIndentation() {
        return indentation;
    }

    public void setIndentation(int indentation) {
        // Counted in cells; loadData, onDraw's first-line offset and the selected-text offset all
        // read it.
        this.indentation = indentation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        // Drawn in the footer next to the battery icon; the constructor sets it once in HH:mm
        // form.
        this.time = time;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        // Applied to the content paint at the start of the next onDraw.
        this.textColor = textColor;
    }

    public int getBaseColor() {
        return baseColor;
    }

    @Override
    public void setBaseColor(int baseColor) {
        // Fills the background when no bitmap is set; the header paint keeps the color it was
        // given in initBasePaint.
        this.baseColor = baseColor;
    }

    public boolean isSelectedCursor() {
        return isSelectedCursor;
    }

    public void setSelectedCursor(boolean isSelectedCursor) {
        // When true, onDraw draws the highlight and both handles.
        this.isSelectedCursor = isSelectedCursor;
    }

    public void setrMargins(int rMargins) {
        // Read by the next layout pass and by onDraw's grid width; setting it does not lay the
        // page out again.
        this.rMargins = rMargins;
    }

    public void setCorrectMargins(int i) {
        rCorrectMargins = i;
    }

    public int getParagraphSpace() {
        return paragraphSpace;
    }

    public void setParagraphSpace(int paragraphSpace) {
        this.paragraphSpace = paragraphSpace;
    }

    public boolean isfirstPage() {
        return m_isfirstPage;
    }

    public boolean islastPage() {
        return m_islastPage;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        // Passed to every loadData call, so it must be set before a chapter is opened or laid out
        // again.
        this.language = language;
    }

    /**
     * 获取当前页开头的文字
     */
    @Override
    public String getFirstLineText() {

        Vector<ParagraphBean> paragraph = paragraphContent.get(page);
        StringBuilder sb = new StringBuilder();
        if (paragraph != null && paragraph.size() > 0) {
            for (int i = 0; i < paragraph.size(); i++) {
                // The length is checked before each append, so the result passes 50 characters by
                // at most one whole line.
                if (sb.length() > 50) {
                    return sb.toString();
                }
                sb.append(paragraph.get(i).getLineContent());
            }
        } else {
            return "";
        }
        return sb.toString();
    }

    public String getText() {
        StringBuffer result = new StringBuffer();
        // Joins the lines of the page drawn last, with no separator between lines.
        if (null != pageList && pageList.size() != 0) {
            for (int i = 0; i < pageList.size(); i++) {
                ParagraphBean paragraph = pageList.get(i);
                result.append(paragraph.getLineContent());
            }
        } else {
            return "";
        }
        return result.toString();
    }

    @Override
    public ChapterEntity getChpInfo() {
        return bkChpInfo;
    }

    @Override
    public int getCurPage() {
        return page;
    }

    @Override
    public String getArticleId() {
        return pArticleId;
    }

    @Override
    public int getBKtype() {
        return 0;
    }

}
