/*
 * Splits a book chapter's text into pages and draws them for a reader screen, and keeps the
 * reading position in step with local storage and the server. Chapter text comes from a reader
 * that the subclass supplies. loadPages breaks it into TxtPage lists using the measured paint
 * sizes and the visible area. drawPage then renders the current page, the status tips, the page
 * counter, the battery and the clock onto bitmaps owned by the PageView. Three page lists
 * (previous, current and next chapter) and a current page rotate as prev/next turns cross chapter
 * boundaries, and pageCancel rotates them back. Chapters not held locally are fetched through
 * BookApis, saved with BookFileUtil and paginated when the response arrives. Responses that
 * require a purchase are routed to purchase screens. Page layout depends on prepareDisplay having
 * set the display size, and openChapter only does work once the PageView reports it is prepared.
 */
package com.quabelix.bookos.ui.read.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.BookReadLogBean;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookEndActivity;
import com.quabelix.bookos.ui.activity.SubscribeChapterActivity;
import com.quabelix.bookos.ui.activity.WholeBookPurchaseActivity;
import com.quabelix.bookos.ui.dialog.BookRewardDialog;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import com.quabelix.bookos.ui.service.DownLoadService;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.BookFileUtil;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import taobe.tec.jcc.JChineseConvertor;

/**
 * Subclasses supply the chapter storage: a reader for a chapter's text, a check that a chapter is
 * stored, and a chapter-list refresh. Everything else (pagination, drawing, chapter switching,
 * network fallback and record keeping) lives here and runs on the shared fields below.
 */
public abstract class PageLoader {
    private static final String TAG = "PageLoader";

    /**
     * Cast from the Activity passed to the constructor, so the loader can only be built by a
     * ReadActivity. It supplies the loading dialog, the message handler, the speech engine and
     * finish().
     */
    private final ReadActivity mContext;
    private PageView mPageView;
    /**
     * Borrowed from the activity rather than created here. It is shown before several network
     * fetches, and every dismissal goes through dismissDialog so a finishing activity is not
     * touched.
     */
    private final Dialog loadingDialog;
    private ReadSettingSharedPreferences mSettingManager;

    protected OnPageChangeListener mPageChangeListener;
    protected String articleId;
    protected String lastReadChapterId, lastReadChapterOrder;
    protected BookEntity bookEntity;
    /**
     * Holds one of the STATUS_ constants below. drawBackground and drawContent choose their tip
     * text from it, and the turn and repagination paths only read page lists when it equals
     * STATUS_FINISH.
     */
    protected int mStatus = STATUS_LOADING;

    /**
     * isFirstOpen is cleared by the first openChapter call, even when that call returns early
     * because the view is not ready; prepareDisplay then retries openChapter. isClose is set by
     * closeBook and checked by async callbacks before they touch the current page or the view.
     */
    private boolean isFirstOpen = true, isClose;

    /**
     * Order number of the chapter whose pages are in mCurPageList. parsePrevChapter and
     * parseNextChapter step it by one, and getCurrentPageList overwrites it with the order of the
     * chapter it paginates.
     */
    protected int mCurChapterOrder = 0;

    /**
     * Set only after a successful network load in prev/next. saveRecord, updateReadRecord and
     * refreshData fall back to it.
     */
    private ChapterEntity mCurChapterEntity;

    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mMarginWidth;
    private int mMarginHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    private int mTextColor;
    private int mBgColor;
    /**
     * False until a first page has been shown. The first open restores the saved page offset, and
     * any later open starts at page 0.
     */
    private boolean isChapterOpen;

    /**
     * Chapter order and id used by the prev/next fallbacks when the neighbouring chapter is not
     * stored. Both are kept as strings because they are passed straight into the chapter request.
     */
    private String lastChapterOrder = "";
    private String lastChapterId = "";

    private int chapterType;
    /**
     * Id returned by the read-detail service. While it is empty, a chapter change starts a new
     * record through getReadDetail; otherwise updateReadDetail continues the same record.
     * saveRecord and updateReadRecord clear it.
     */
    private String readDetailId;
    /**
     * Cleared the first time a read-detail response carries a non-empty tip, so that tip is shown
     * at most once for the life of this loader.
     */
    private boolean isReadDetailTips = true;
    private TextPaint mTextPaint;
    private Paint mTipPaint;
    private Paint mBatteryPaint;
    private Paint mTitlePaint;
    private Paint mBgPaint;
    /**
     * Pages of the current chapter. It can be null when the chapter has no local data yet. The
     * neighbouring lists act as caches that parse*Chapter and the cancel methods rotate into and
     * out of this one.
     */
    private List<TxtPage> mCurPageList;
    private List<TxtPage> mPrePageList;
    private List<TxtPage> mNextPageList;
    private TxtPage mCurPage;
    /**
     * The page shown before the last turn. pageCancel restores it when the cancelled turn stayed
     * inside one chapter.
     */
    private TxtPage mCancelPage;
    /**
     * Chapter order that was current before the last chapter change. pageCancel compares it with
     * mCurChapterOrder to tell whether a cancelled turn crossed forward or backward.
     */
    private int mLastChapterPos = 0;
    /**
     * Treated as a percentage when the battery fill is drawn: it is divided by 100 to scale the
     * inner bar.
     */
    private int mBatteryLevel;
    private int mTextSize;
    private int mTitleSize;
    /**
     * Spacings in pixels, derived from the text size by setUpTextParams. loadPages subtracts them
     * from the remaining height, and drawContent adds them back while drawing, so the two must
     * stay in step or pages will overflow or leave gaps.
     */
    private int mTextInterval;
    private int mTitleInterval;
    private int mTitlePara;
    private int mTextPara;

    /**
     * Tip and title extras are in sp, and the margins are in dp. All are converted to pixels
     * through ScreenUtils before use.
     */
    private static final int DEFAULT_TIP_SIZE = 12;
    private static final int EXTRA_TITLE_SIZE = 4;
    private static final int DEFAULT_MARGIN_HEIGHT = 28;
    private static final int DEFAULT_MARGIN_WIDTH = 15;


    /**
     * Page states. Only STATUS_FINISH means mCurPageList holds laid-out pages; the others just
     * select the tip text shown instead of content.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PARING = 5;
    public static final int STATUS_PARSE_ERROR = 6;
    public static final int STATUS_CATEGORY_EMPTY = 7;

    /**
     * The order of these steps matters. initData loads the settings and text size that initPaint
     * needs. initPaint ends in setNightMode, which colours the paints and redraws through
     * mPageView, so the view must already be assigned. prepareBook parses the saved chapter order,
     * so a non-numeric order string throws NumberFormatException here.
     */
    public PageLoader(Activity activity, PageView pageView, String articleId, String ChapterId, String ChapterOrder, int chapterType) {
        mPageView = pageView;
        this.articleId = articleId;
        this.lastReadChapterId = ChapterId;
        this.lastReadChapterOrder = ChapterOrder;
        this.chapterType = chapterType;
        this.mContext = (ReadActivity) activity;
        this.loadingDialog = mContext.loadingDialog;
        Log.d(TAG, "articleId=" + articleId + ",lastReadChp=" + lastReadChapterId + ",lastReadOrd=" + lastReadChapterOrder + ",curChapter=" + chapterType);
        initData();
        initPaint();
        initPageView();
        prepareBook();
    }

    /**
     * Reads the page mode, style and text size from settings and converts the margin constants to
     * pixels. It also starts two network requests: the book info, with no chapter pending so no
     * purchase screen opens, and the read log. Their responses arrive later and fill bookEntity or
     * post to the activity handler.
     */
    private void initData() {
        mSettingManager = ReadSettingSharedPreferences.getInstance();
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
        mMarginWidth = (int) ScreenUtils.dpToPx(DEFAULT_MARGIN_WIDTH);
        mMarginHeight = (int) ScreenUtils.dpToPx(DEFAULT_MARGIN_HEIGHT);
        setUpTextParams(mSettingManager.getTextSize());
        getBookInfo(null);
        getBookReadLog();
    }

    /**
     * Starts a new read-detail record for chapter cid. It does nothing when the user is logged out
     * or cid is empty. An empty detail id is sent, and only a response whose code field is "0000"
     * and whose message carries readdetailid updates the stored id.
     */
    private void getReadDetail(String cid) {
        if (UserSharedPreferences.getInstance().isLogin() && !TextUtils.isEmpty(cid)) {
            BookApis.getInstance().readDetail(articleId, cid, "", new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResponseBody response) {
                    try {
                        // The response body is decoded with the platform default charset before
                        // fastjson parses it. An IOException while reading the body is only
                        // printed.
                        JSONObject json = JSON.parseObject(new String(response.bytes()));
                        Log.d(TAG, "getReadDetail: " + json);
                        if (json != null && json.getString("code") != null && "0000".equals(json.getString("code"))) {
                            if (json.getJSONObject("message") != null && json.getJSONObject("message").getString("readdetailid") != null) {
                                readDetailId = json.getJSONObject("message").getString("readdetailid");
                                if (isReadDetailTips) {
                                    if (!TextUtils.isEmpty(json.getJSONObject("message").getString("tip"))) {
                                        isReadDetailTips = false;
                                        ToastUtils.showToast(json.getJSONObject("message").getString("tip"));
                                    }
                                }
                            }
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

    /**
     * Continues the record held in readDetailId and does nothing while that id is empty. The
     * response only replaces the id and shows a tip when aid is non-empty; saveRecord and
     * updateReadRecord pass empty strings, so their final update response is only logged.
     */
    private void updateReadDetail(String aid, String cid) {
        if (UserSharedPreferences.getInstance().isLogin() && !TextUtils.isEmpty(readDetailId)) {
            BookApis.getInstance().readDetail(aid, cid, readDetailId, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResponseBody response) {
                    try {
                        JSONObject json = JSON.parseObject(new String(response.bytes()));
                        Log.d(TAG, "upReadDetail: " + json);
                        if (!TextUtils.isEmpty(aid)) {
                            if (json != null && json.getString("code") != null && "0000".equals(json.getString("code"))) {
                                if (json.getJSONObject("message") != null && json.getJSONObject("message").getString("readdetailid") != null) {
                                    readDetailId = json.getJSONObject("message").getString("readdetailid");
                                    if (isReadDetailTips) {
                                        if (!TextUtils.isEmpty(json.getJSONObject("message").getString("tip"))) {
                                            isReadDetailTips = false;
                                            ToastUtils.showToast(json.getJSONObject("message").getString("tip"));
                                        }
                                    }
                                }
                            }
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

    /**
     * Derives every spacing from one text size. Example: with 48px text and 4sp equal to 12px, the
     * title is 60px, the line interval is 48*2/3 = 32, the title interval is 30, the paragraph gap
     * is 48 and the title paragraph gap is 60. Integer division truncates each value.
     */
    private void setUpTextParams(int textSize) {
        mTextSize = textSize;

        int titleSize = (int) (mTextSize + ScreenUtils.spToPx(EXTRA_TITLE_SIZE));
        mTitleSize = titleSize;

        mTextInterval = mTextSize * 2 / 3;

        mTitleInterval = titleSize / 2;

        mTextPara = mTextSize;

        mTitlePara = titleSize;

    }

    /**
     * mTextColor and mBgColor are still 0 while the paints are built. The final setNightMode call
     * assigns the real colours through setPageStyle, so it must stay after every paint is created.
     */
    private void initPaint() {
        mTipPaint = new Paint();
        mTipPaint.setColor(mTextColor);
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        // The tip paint has a fixed 12sp size, independent of the reading text size.
        // setTipTextSize is the only thing that changes it later.
        mTipPaint.setTextSize(ScreenUtils.spToPx(DEFAULT_TIP_SIZE));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setSubpixelText(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);
        Log.d(TAG, "initPaint: " + mTextSize);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);

        mTitlePaint = new TextPaint();
        mTitlePaint.setColor(mTextColor);
        mTitlePaint.setTextSize(mTitleSize);
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitlePaint.setAntiAlias(true);

        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);

        mBatteryPaint = new Paint();
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true);

        setNightMode(mSettingManager.isNightMode());
    }

    /**
     * Pushes the stored page mode and the background colour chosen by setNightMode into the view.
     */
    private void initPageView() {
        mPageView.setPageMode(mPageMode);
        mPageView.setBgColor(mBgColor);
    }

    /**
     * Jumps to the first page of the previous chapter, not its last page. hasPrevChapter succeeds
     * only when that chapter is stored locally, and it also writes that chapter into the saved
     * last-read settings. When parsing fails, a blank TxtPage is shown.
     */
    public boolean skipPreChapter() {
        if (!hasPrevChapter()) {
            return false;
        }

        if (parsePrevChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new TxtPage();
        }

        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * Returns false without changing state when the next chapter is not stored locally. Otherwise
     * it moves forward and shows page 0, or a blank page if the new list is null.
     */
    public boolean skipNextChapter() {
        if (!hasNextChapter()) {
            return false;
        }

        if (parseNextChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new TxtPage();
        }

        mPageView.drawCurPage(false);
        return true;

    }

    /**
     * The cached neighbour lists belong to the old chapter, so they are dropped before openChapter
     * looks up chapterId. lastReadChapterOrder is not updated here; openChapter refreshes it from
     * the stored chapter or the network result.
     */
    public void skipToChapter(String articleId, String chapterId, int chapterOrder) {
        this.articleId = articleId;
        this.lastReadChapterId = chapterId;
        this.mCurChapterOrder = chapterOrder;
        mPrePageList = null;
        mNextPageList = null;
        openChapter();
    }

    /**
     * Always returns true. getCurPage yields a blank page when pos falls outside the current list.
     */
    public boolean skipToPage(int pos) {
        mCurPage = getCurPage(pos);
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * Page turns triggered from outside go through the view's animation, which calls back into
     * prev or next.
     */
    public boolean skipToPrePage() {
        return mPageView.autoPrevPage();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    /**
     * Redraws only the clock and battery strip (isUpdateTime true) and skips the redraw while a
     * page animation is running, so the animation frames are not overwritten.
     */
    public void updateTime() {
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    public void setTipTextSize(int textSize) {
        mTipPaint.setTextSize(textSize);
        mPageView.drawCurPage(false);
    }

    /**
     * Layout depends on text size, so the neighbour caches are discarded and the current chapter
     * is repaginated. The old page position is clamped. Example: on page index 9 of 10, a larger
     * size giving 7 pages moves the reader to index 6.
     */
    public void setTextSize(int textSize) {
        setUpTextParams(textSize);

        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
        mSettingManager.setTextSize(mTextSize);
        mPrePageList = null;
        mNextPageList = null;

        if (mStatus == STATUS_FINISH) {
            dealLoadPageList(0, mCurChapterOrder);
            if (mCurPage.position >= mCurPageList.size()) {
                mCurPage.position = mCurPageList.size() - 1;
            }
            mCurPage = mCurPageList.get(mCurPage.position);
        }
        mPageView.drawCurPage(false);
    }

    /**
     * Night mode forces the NIGHT style without overwriting mPageStyle, so turning night mode off
     * reapplies the day style chosen before.
     */
    public void setNightMode(boolean nightMode) {
        mSettingManager.setNightMode(nightMode);
        isNightMode = nightMode;
        if (isNightMode) {
            mBatteryPaint.setColor(Color.WHITE);
            setPageStyle(PageStyle.NIGHT);
        } else {
            mBatteryPaint.setColor(Color.BLACK);
            setPageStyle(mPageStyle);
        }
    }

    /**
     * A day style is always remembered and saved. While night mode is on, selecting a day style
     * returns before recolouring, so it only takes effect when night mode ends.
     */
    public void setPageStyle(PageStyle pageStyle) {
        if (pageStyle != PageStyle.NIGHT) {
            mPageStyle = pageStyle;
            mSettingManager.setPageStyle(pageStyle);
        }
        if (isNightMode && pageStyle != PageStyle.NIGHT) {
            return;
        }
        mTextColor = ContextCompat.getColor(mContext, pageStyle.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, pageStyle.getBgColor());

        mTipPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTextPaint.setColor(mTextColor);
        mBgPaint.setColor(mBgColor);

        mPageView.drawCurPage(false);
    }

    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        mPageView.setPageMode(mPageMode);
        mSettingManager.setPageMode(mPageMode);
        mPageView.drawCurPage(false);
    }

    /**
     * Only stores the margins and redraws. The visible width and height used for pagination are
     * derived from them in prepareDisplay.
     */
    public void setMargin(int left, int bottom) {
        mMarginWidth = left;
        mMarginHeight = bottom;
        if (mPageMode == PageMode.SCROLL) {
            mPageView.setPageMode(PageMode.SCROLL);
        }
        mPageView.drawCurPage(false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public int getPageStatus() {
        return mStatus;
    }

    /**
     * Returns 0 when there is no current page; the exception from reading a null page is
     * swallowed.
     */
    public int getPagePos() {
        int n = 0;
        try {
            n = mCurPage.position;
        } catch (Exception e) {

        }
        return n;
    }

    public int getCountPageSize() {
        if (mCurPageList != null && mCurPageList.size() > 0) {
            return mCurPageList.size();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前第几章
     */
    public int getChapterPos() {
        return mCurChapterOrder;
    }

    /**
     * 获取当前章节实体
     */
    public ChapterEntity getCurChapterEntity() {
        return mCurChapterEntity;
    }

    /**
     * 拼接当前页面的所有行
     */
    public String getCurrentChapterContent() {
        StringBuilder content = new StringBuilder();
        if (mCurPage.lines != null && mCurPage.lines.size() > 0) {
            for (int i = 0; i < mCurPage.lines.size(); i++) {
                content.append(mCurPage.lines.get(i));
            }
            return content.toString();
        } else {
            return "";
        }
    }

    /**
     * 获取本页内容
     */
    public String getCurPageContent() {
        StringBuilder content = new StringBuilder();
        if (mCurPageList == null || mCurPageList.size() <= 0) {
            return "";
        }
        if (mCurPageList.get(mCurPage.position).lines != null && mCurPageList.get(mCurPage.position).lines.size() > 0) {
            for (int i = 0; i < mCurPageList.get(mCurPage.position).lines.size(); i++) {
                content.append(mCurPageList.get(mCurPage.position).lines.get(i));
            }
        } else {
            return "";
        }
        return content.toString();
    }

    /**
     * 获取书籍信息
     */
    public BookEntity getBookEntity() {
        if (bookEntity != null && bookEntity.dataList != null && bookEntity.dataList.size() > 0) {
            return bookEntity.dataList.get(0);
        }
        return null;
    }

    /**
     * 获取阅读界面上下文对象
     */
    public ReadActivity getContext() {
        return mContext;
    }

    public int getMarginHeight() {
        return mMarginHeight;
    }

    /**
     * Resolves the chapter to save in three steps: the stored chapter with the current order, then
     * mCurChapterEntity, then the stored chapter one order earlier. It then persists the chapter
     * id, order and page offset, and closes the read-detail record. Clearing readDetailId makes
     * the next chapter change start a new record.
     */
    public void saveRecord() {
        ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder));
        if (chapterEntity != null) {
            lastReadChapterId = Integer.toString(chapterEntity.getChapterId());
            lastReadChapterOrder = Integer.toString(chapterEntity.getChapterOrder());
        } else if (mCurChapterEntity != null) {
            Log.d(TAG, "saveRecord: " + mCurChapterEntity.getChapterName());
            lastReadChapterId = Integer.toString(mCurChapterEntity.getChapterId());
            lastReadChapterOrder = Integer.toString(mCurChapterEntity.getChapterOrder());
        } else {
            ChapterEntity chapterEntity1 = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder - 1));
            if (chapterEntity1 != null) {
                lastReadChapterId = Integer.toString(chapterEntity1.getChapterId());
                lastReadChapterOrder = Integer.toString(chapterEntity1.getChapterOrder());
            }
        }
        if (mCurPage == null) {
            return;
        }
        Log.d(TAG, "saveRecord: articleId:" + articleId + "----ChapterId：" + lastReadChapterId + "----ChapterOrder：" + lastReadChapterOrder + "-----begin：" + mCurPage.position + "----mCurChapterOrder：" + mCurChapterOrder);
        // Integer.parseInt runs on whatever id and order strings remain. When none of the three
        // lookups matched, these are the values held from earlier.
        mSettingManager.setLastReadChapterId(articleId, Integer.parseInt(lastReadChapterId));
        mSettingManager.setLastReadChapterOrder(articleId, Integer.parseInt(lastReadChapterOrder));
        mSettingManager.setBegin(articleId, mCurPage.position);
        mSettingManager.setLastReadArticleId(articleId);
        updateReadDetail("", "");
        readDetailId = "";
    }

    /**
     * Same chapter resolution as saveRecord and the same read-detail close, but nothing is written
     * to settings.
     */
    public void updateReadRecord() {
        ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder));
        if (chapterEntity != null) {
            lastReadChapterId = Integer.toString(chapterEntity.getChapterId());
            lastReadChapterOrder = Integer.toString(chapterEntity.getChapterOrder());
        } else if (mCurChapterEntity != null) {
            Log.d(TAG, "updateReadRecord: " + mCurChapterEntity.getChapterName());
            lastReadChapterId = Integer.toString(mCurChapterEntity.getChapterId());
            lastReadChapterOrder = Integer.toString(mCurChapterEntity.getChapterOrder());
        } else {
            ChapterEntity chapterEntity1 = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder - 1));
            if (chapterEntity1 != null) {
                lastReadChapterId = Integer.toString(chapterEntity1.getChapterId());
                lastReadChapterOrder = Integer.toString(chapterEntity1.getChapterOrder());
            }
        }
        if (mCurPage == null) {
            return;
        }
        Log.d(TAG, "updateReadRecord: articleId:" + articleId + "----ChapterId：" + lastReadChapterId + "----ChapterOrder：" + lastReadChapterOrder + "-----begin：" + mCurPage.position + "----mCurChapterOrder：" + mCurChapterOrder);
        updateReadDetail("", "");
        readDetailId = "";
    }

    /**
     * 初始化当前章节序号
     */
    private void prepareBook() {
        mLastChapterPos = mCurChapterOrder = Integer.parseInt(lastReadChapterOrder);
    }

    /**
     * Shows the chapter named by lastReadChapterId. If it is in the database and has local data it
     * is paginated immediately; otherwise it is requested over the network and paginated in the
     * callback. Either path then opens a read-detail record for the chapter.
     */
    public void openChapter() {
        isFirstOpen = false;
        if (!mPageView.isPrepare()) {
            return;
        }
        ChapterEntity chapterEntity = DataBaseManager.getInstance().queryChapterInfo(Integer.parseInt(articleId), Integer.parseInt(lastReadChapterId));
        Log.d(TAG, "openChapter: " + "lastReadChapterId:" + lastReadChapterId + "======mCurChapterOrder:" + mCurChapterOrder);
        if (chapterEntity != null && hasChapterData(Integer.toString(chapterEntity.getChapterId()))) {
            Log.d(TAG, "openChapter-------chapterEntity");
            lastReadChapterId = Integer.toString(chapterEntity.getChapterId());
            lastReadChapterOrder = Integer.toString(chapterEntity.getChapterOrder());
            if (parseCurChapter()) {
                if (!isChapterOpen) {
                    // The saved page offset is restored only on the first open. A stored value of
                    // 1 is read as 0, and offsets past the end are clamped. Example: an offset of
                    // 12 on a 10-page chapter shows index 9.
                    int n = mSettingManager.getBegin(articleId);
                    if (n == 1) {
                        n = 0;
                    }
                    mCurPage = getCurPage(n >= mCurPageList.size() ? mCurPageList.size() - 1 : n);

                    // Remembers the restored page so that cancelling the first turn returns to it.
                    mCancelPage = mCurPage;
                    isChapterOpen = true;
                } else {
                    mCurPage = getCurPage(0);
                }
            } else {
                mCurPage = new TxtPage();
            }
            mPageView.drawCurPage(false);
            getReadDetail(lastReadChapterId);
        } else {
            Log.d(TAG, "openChapter-------chapterEntity: null");
            loadingDialog.show();
            // The network path sends pageType 0. The neighbour-chapter paths elsewhere send 1 for
            // the previous chapter and 2 for the next.
            BookApis.getInstance().getChapterContent(articleId, lastReadChapterId, Integer.toString(mCurChapterOrder), 0, 0, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResponseBody response) {
                    dismissDialog(loadingDialog);
                    ChapterEntity result = null;
                    try {
                        result = ChapterEntity.parse(Integer.parseInt(articleId), new String(response.bytes()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (result == null) return;
                    // This code starts the purchase flow. With book info already loaded it goes
                    // straight to buyInfo; otherwise the book info is fetched first and buyInfo
                    // runs in that callback. Offline, only the network error toast appears.
                    if (result.getCode().equals("0100")) {
                        if (NetworkUtils.isConnected(mContext)) {
                            if (bookEntity != null) {
                                buyInfo(result);
                            } else {
                                getBookInfo(result);
                            }
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                        return;
                    }
                    // The fetched chapter is saved to local storage before anything else. Settings
                    // are updated and the page is drawn only when the save succeeds, because
                    // pagination reads the saved file back through getChapterReader.
                    if (result.getCode().equals("0000")) {
                        lastReadChapterId = Integer.toString(result.getChapterId());
                        lastReadChapterOrder = Integer.toString(result.getChapterOrder());
                        if ((BookFileUtil.saveFile(articleId, result) == BookFileUtil.SaveFileResult.SAVE_SUCCESS)) {
                            mSettingManager.setLastReadChapterId(articleId, result.getChapterId());
                            mSettingManager.setLastReadChapterOrder(articleId, result.getChapterOrder());
                            mSettingManager.setLastReadArticleId(articleId);
                            getCurrentPageList(result);
                            Log.d(TAG, "openChapter:" + result.toString());
                            // closeBook may have run while the request was in flight. Returning
                            // here keeps the callback from drawing into a view that was set to
                            // null.
                            if (isClose) return;
                            if (!isChapterOpen && mCurPageList != null) {
                                // For any non-empty list n evaluates to 0, so a chapter opened
                                // from the network starts at its first page rather than the saved
                                // offset.
                                int n = mCurPageList.size() <= 0 ? mCurPageList.size() - 1 : 0;
                                mCurPage = getCurPage(n);
                                mCancelPage = mCurPage;
                                isChapterOpen = true;
                            } else {
                                mCurPage = getCurPage(0);
                            }
                            mPageView.drawCurPage(false);
                        }
                        getReadDetail(lastReadChapterId);
                    } else if (result.getCode().equals("0017") && "本章无内容".equals(result.getMessage())) {
                        ToastUtils.showToast(result.getMessage());
                        mSettingManager.setLastReadChapterId(articleId, -1);
                        mSettingManager.setLastReadChapterOrder(articleId, 0);
                        mSettingManager.setBegin(articleId, 0);
                        mSettingManager.setLastReadArticleId(articleId);
                        mContext.finish();
                    } else if (result.getCode().equals("0013")) {
                        ToastUtils.showToast(result.getMessage());
                        mSettingManager.setLastReadChapterId(articleId, -1);
                        mSettingManager.setLastReadChapterOrder(articleId, 0);
                        mSettingManager.setBegin(articleId, 0);
                        mSettingManager.setLastReadArticleId(articleId);
                        mContext.finish();
                    } else if (result.getCode().equals("0007")) {
                        ToastUtils.showToast(result.getMessage());
                        mContext.finish();
                        dismissDialog(loadingDialog);
                    }
                    // After handling the response, a background caching service is started from
                    // the last read chapter. This happens only when the device is online and no
                    // download is already running.
                    if (NetworkUtils.isConnected(mContext) && !DownLoadService.getDownLoadStatus()) {
                        AppUtils.startCacheChapterService(mContext, articleId, lastReadChapterId, lastReadChapterOrder);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request only hides the dialog. The status and the current page keep
                    // their previous values.
                    Log.d(TAG, "onError: " + e.toString());
                    dismissDialog(loadingDialog);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Makes the next draw show the load-failure tip. canTurnPage later turns this status back into
     * loading so that a tap retries.
     */
    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    /**
     * The lists are cleared in place, so any field still pointing at the same list object sees it
     * emptied as well. After this the view and current page are null, and the isClose flag is what
     * async callbacks check before using them.
     */
    public void closeBook() {
        isClose = true;
        clearList(mCurPageList);
        clearList(mNextPageList);
        mCurPageList = null;
        mNextPageList = null;
        mPageView = null;
        mCurPage = null;
    }

    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isChapterOpen() {
        return isChapterOpen;
    }

    /**
     * Repaginates mCurChapterEntity, for example after its file changed. Any exception, including
     * one from a null entity, is printed and leaves the current list untouched.
     */
    public void refreshData() {
        try {
            mCurPageList = loadPageList(mCurChapterEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when the chapter is not stored locally. Callers treat
     * null as "still loading". The reader from getChapterReader is closed by loadPages.
     */
    private List<TxtPage> loadPageList(ChapterEntity chapterEntity) throws Exception {
        Log.d(TAG, "hasChapterData:" + "ChapterId: " + hasChapterData(Integer.toString(chapterEntity.getChapterId())));
        if (hasChapterData(Integer.toString(chapterEntity.getChapterId()))) {
            BufferedReader reader = getChapterReader(articleId, Integer.toString(chapterEntity.getChapterId()));
            return loadPages(reader, chapterEntity.getChapterName());
        }
        return null;
    }

    /**
     * Must return a reader over the saved text of the chapter; loadPages reads it line by line and
     * closes it.
     */
    protected abstract BufferedReader getChapterReader(String articleId, String ChapterId) throws Exception;

    /**
     * Reports whether the chapter's text is stored locally. Every local-versus-network decision in
     * this class depends on it.
     */
    protected abstract boolean hasChapterData(String ChapterId);

    public abstract void refreshChapterList();


    /**
     * 绘制页面
     *
     * @param bitmap       页面
     * @param isUpdateTime 是否更新时间、电池的提示
     */
    void drawPage(Bitmap bitmap, boolean isUpdateTime) {
        drawBackground(mPageView.getBgBitmap(), isUpdateTime);
        if (!isUpdateTime) {
            drawContent(bitmap);
        }
        //更新绘制
        mPageView.invalidate();
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Bitmap bitmap, boolean isUpdateTime) {
        Canvas canvas = new Canvas(bitmap);
        int tipMarginHeight = (int) ScreenUtils.dpToPx(8);
        if (!isUpdateTime) {
            canvas.drawColor(mBgColor);
            //绘制阅读页顶部标题
            if (mStatus == STATUS_FINISH) {
                if (!TextUtils.isEmpty(mCurPage.title)) {
                    // FontMetrics.top is negative, so subtracting it puts the baseline one ascent
                    // below the 8dp margin. Example: top = -30 gives a baseline at 8dp + 30px.
                    canvas.drawText(mCurPage.title, mMarginWidth, tipMarginHeight - mTipPaint.getFontMetrics().top, mTipPaint);
                } else {
                    String str = "正在拼命加载中...";
                    canvas.drawText(str, mMarginWidth, tipMarginHeight - mTipPaint.getFontMetrics().top, mTipPaint);
                }
            } else {
                String str;
                switch (mStatus) {
                    case STATUS_LOADING:
                        str = "正在拼命加载中...";
                        break;
                    case STATUS_ERROR:
                        str = "加载失败(点击边缘重试)";
                        break;
                    case STATUS_CATEGORY_EMPTY:
                        str = "目录列表为空";
                        break;
                    case STATUS_PARING:
                        str = "正在排版请等待...";
                        break;
                    case STATUS_PARSE_ERROR:
                        str = "文件解析错误";
                        break;
                    case STATUS_EMPTY:
                        str = "文章内容为空";
                        break;
                    default:
                        str = "正在拼命加载中...";
                        break;
                }
                canvas.drawText(str, mMarginWidth, tipMarginHeight - mTipPaint.getFontMetrics().top, mTipPaint);
            }

            //绘制底部页码
            float tipBottom = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
            Log.d(TAG, "drawBackground: " + mStatus);
            if (mStatus == STATUS_FINISH) {
                // Shows the one-based page number over the page count. Example: position 2 in a
                // 10-page chapter reads "3/10".
                String percentShow = (mCurPage.position + 1) + "/" + mCurPageList.size();
                canvas.drawText(percentShow, mMarginWidth, tipBottom, mTipPaint);
            }
        } else {
            //擦除区域
            mBgPaint.setColor(mBgColor);
            //擦除电池旁的时间区域
            canvas.drawRect(mDisplayWidth / 2, mDisplayHeight - mMarginHeight + ScreenUtils.dpToPx(2), mDisplayWidth, mDisplayHeight, mBgPaint);
        }

        //底部显示
        int visibleRight = mDisplayWidth - mMarginWidth;
        int visibleBottom = mDisplayHeight - tipMarginHeight;

        int batteryWidth = (int) mTipPaint.measureText("xxx");
        int textHeight = (int) mTipPaint.getTextSize();
        int batteryHeight = (int) (ScreenUtils.dpToPx(6));
        int batteryHeadWidth = (int) (ScreenUtils.dpToPx(2));

        //绘制电池头
        Rect mBatterRect = new Rect(visibleRight - batteryHeadWidth, visibleBottom - (textHeight + batteryHeight) / 2, visibleRight, (int) (visibleBottom - (textHeight + batteryHeight) / 2 + batteryHeight - ScreenUtils.dpToPx(2)));
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mBatterRect, mBatteryPaint);

        //绘制电池外框
        Rect battery = new Rect(visibleRight - batteryHeadWidth - batteryWidth, visibleBottom - textHeight, visibleRight - batteryHeadWidth, (int) (visibleBottom - ScreenUtils.dpToPx(2)));
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(battery, mBatteryPaint);

        //按电量绘制电池内框
        float level = (battery.width() - 2 * 1 - 1) * (mBatteryLevel / 100.0f);
        RectF mBatterRect1 = new RectF(visibleRight - batteryHeadWidth - batteryWidth + 1 + 1, visibleBottom - textHeight + 1 + 1, visibleRight - batteryHeadWidth - batteryWidth + 1 + 1 + level, (int) (visibleBottom - ScreenUtils.dpToPx(2)) - 1 - 1);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mBatterRect1, mBatteryPaint);

        //绘制当前时间
        float y = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
        String time = TimeFormatUtil.getCurrentTimeHHmm();
        // The clock's right edge ends 4dp to the left of the battery body, and it shares the
        // page-number baseline.
        float x = visibleRight - batteryHeadWidth - batteryWidth - mTipPaint.measureText(time) - ScreenUtils.dpToPx(4);
        canvas.drawText(time, x, y, mTipPaint);
    }

    /**
     * 绘制内容
     *
     * @param bitmap 页面
     */
    private void drawContent(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        if (mPageMode == PageMode.SCROLL) {
            canvas.drawColor(mBgColor);
        }

        if (mStatus != STATUS_FINISH) {
            String tip = "";
            switch (mStatus) {
                case STATUS_LOADING:
                    tip = "正在拼命加载中...";
                    break;
                case STATUS_ERROR:
                    tip = "加载失败(点击边缘重试)";
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip = "目录列表为空";
                    break;
                case STATUS_PARING:
                    tip = "正在排版请等待...";
                    break;
                case STATUS_PARSE_ERROR:
                    tip = "文件解析错误";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
            }

            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            // textHeight is top minus bottom, which is negative, so pivotY lands below the centre
            // by half the text height. Example: a height of 1000 with top - bottom = -60 gives a
            // baseline at 530.
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = mTextPaint.measureText(tip);
            float pivotY = (mDisplayHeight - textHeight) / 2;
            float pivotX = (mDisplayWidth - textWidth) / 2;
            canvas.drawText(tip, pivotX, pivotY, mTextPaint);
        } else {
            // In scroll mode the first baseline is one ascent below the bitmap's top. In page mode
            // the top margin is added as well.
            float top;
            if (mPageMode == PageMode.SCROLL) {
                top = -mTextPaint.getFontMetrics().top;
            } else {
                top = mMarginHeight - mTextPaint.getFontMetrics().top;
            }

            // Step from one baseline to the next: spacing plus font size. Example: 48px text with
            // a 32px interval moves 80px inside a paragraph and 96px after a line ending a
            // paragraph.
            int textInterval = mTextInterval + (int) mTextPaint.getTextSize();
            int textPara = mTextPara + (int) mTextPaint.getTextSize();
            int titleInterval = mTitleInterval + (int) mTitlePaint.getTextSize();
            // The gap after the last title line adds the body text size, not the title size.
            // Example: 60 + 48 = 108px before the first body line.
            int titlePara = mTitlePara + (int) mTextPaint.getTextSize();

            String str;
            //对标题进行绘制
            for (int i = 0; i < mCurPage.titleLines; ++i) {
                str = mCurPage.lines.get(i);

                //设置顶部间距
                if (i == 0) {
                    // Mirrors the title gap that loadPages subtracts before the first title line,
                    // so the drawn height matches the height budgeted for the page.
                    top += mTitlePara;
                }

                //计算文字显示的起始点
                int start = (int) (mDisplayWidth - mTitlePaint.measureText(str)) / 2;
                //进行绘制
                canvas.drawText(str, start, top, mTitlePaint);

                //设置尾部间距
                if (i == mCurPage.titleLines - 1) {
                    //标题段落间距
                    top += titlePara;
                } else {
                    //标题行间距
                    top += titleInterval;
                }
            }

            //对内容进行绘制
            for (int i = mCurPage.titleLines; i < mCurPage.lines.size(); ++i) {
                str = mCurPage.lines.get(i);

                canvas.drawText(str, mMarginWidth, top, mTextPaint);
                // loadPages keeps the trailing newline only on the last line of a body paragraph,
                // so the newline is what selects the wider paragraph step.
                if (str.endsWith("\n")) {
                    top += textPara;
                } else {
                    top += textInterval;
                }
            }
        }
    }

    /**
     * Visible size is the display minus the margins on both sides. Example: 1080x1920 with 45px
     * and 84px margins gives a 990x1752 layout area. Before a chapter is open, only the loading
     * tip is drawn, and openChapter is retried if it ran earlier. Once open and finished, the
     * chapter is repaginated for the new size and the page index is kept, or replaced by a blank
     * page if it no longer exists.
     */
    void prepareDisplay(int w, int h) {
        //获取PageView的宽高
        mDisplayWidth = w;
        mDisplayHeight = h;

        //获取内容显示位置的大小
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2;

        // 重置 PageMode
        mPageView.setPageMode(mPageMode);

        //初始化参数
        if (!isChapterOpen) {
            //展示加载界面
            mPageView.drawCurPage(false);
            if (!isFirstOpen) {
                openChapter();
            }

        } else {
            if (mStatus == STATUS_FINISH) {
                dealLoadPageList(0, mCurChapterOrder);
                mCurPage = getCurPage(mCurPage.position);
            }

            mPageView.drawCurPage(false);
        }
    }


    /**
     * 翻阅上一页
     */
    boolean prev() {
        Log.d(TAG, "prev---canTurnPage: " + canTurnPage() + "-----mStatus:" + mStatus);
        if (!canTurnPage()) {
            return false;
        }
        if (mStatus == STATUS_FINISH) {
            TxtPage prevPagePos = getPrevPage();
            if (prevPagePos != null) {
                Log.d(TAG, "TxtPage: " + prevPagePos);
                mCancelPage = mCurPage;
                mCurPage = prevPagePos;
                mPageView.drawNextPage();
                return true;
            }
        }
        // Saved before parsePrevChapter changes the lists, so pageCancel can return to the page
        // the turn started from.
        mCancelPage = mCurPage;
        if (parsePrevChapter()) {
            mCurPage = getPrevLastPage();
            mPageView.drawNextPage();
        } else {
            Log.d(TAG, "prev---ChapterId:" + mSettingManager.getLastReadChapterId(articleId) + "======LastReadOrd:" + mSettingManager.getLastReadChapterOrder(articleId));
            Log.d(TAG, "lastChapterId:" + lastChapterId + "-------lastChapterOrder:" + lastChapterOrder + "---mCurChapterOrder:" + mCurChapterOrder);
            // Reads the saved chapter instead of the field values, because hasPrevChapter and
            // earlier loads write their chapter into settings.
            lastChapterId = Integer.toString(mSettingManager.getLastReadChapterId(articleId));
            lastChapterOrder = Integer.toString(mSettingManager.getLastReadChapterOrder(articleId));
            if (!TextUtils.isEmpty(lastChapterId) && !TextUtils.isEmpty(lastChapterOrder)) {
                mCurChapterOrder = Integer.parseInt(lastChapterOrder);
                Log.d(TAG, "hasPrevChapter: " + "lastChapterId:" + lastChapterId + "-------lastChapterOrder:" + lastChapterOrder + "---mCurChapterOrder:" + mCurChapterOrder);
                // Looks up the chapter one order before the saved one. If found,
                // getCurrentPageList paginates it and also resets mCurChapterOrder to that
                // chapter's order, and its last page is shown.
                ChapterEntity chapterEntity = DataBaseManager.getInstance().queryChapterOrderChapterInfo(articleId, mCurChapterOrder - 1);
                if (chapterEntity != null) {
                    Log.d(TAG, "prev---" + chapterEntity.getChapterName());
                    getCurrentPageList(chapterEntity);
                    mCurChapterEntity = chapterEntity;
                    mCurPage = getPrevLastPage();
                    mPageView.drawNextPage();
                } else {
                    loadingDialog.show();
                    // Requests with the saved chapter id and order and pageType 1. The success
                    // branch mirrors openChapter, but it shows the last page of the fetched
                    // chapter and keeps the read-detail record going.
                    BookApis.getInstance().getChapterContent(articleId, lastChapterId, lastChapterOrder, 1, 0, new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody response) {
                            dismissDialog(loadingDialog);
                            ChapterEntity result = null;
                            try {
                                result = ChapterEntity.parse(Integer.parseInt(articleId), new String(response.bytes()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (result == null) return;
                            if (result.getCode().equals("0100")) {
                                if (NetworkUtils.isConnected(mContext)) {
                                    if (bookEntity != null) {
                                        buyInfo(result);
                                    } else {
                                        getBookInfo(result);
                                    }
                                } else {
                                    ToastUtils.toastNetErrorMsg();
                                }
                                return;
                            }
                            if (result.getCode().equals("0000")) {
                                lastChapterId = Integer.toString(result.getChapterId());
                                lastChapterOrder = Integer.toString(result.getChapterOrder());
                                if ((BookFileUtil.saveFile(articleId, result) == BookFileUtil.SaveFileResult.SAVE_SUCCESS)) {
                                    mSettingManager.setLastReadChapterId(articleId, result.getChapterId());
                                    mSettingManager.setLastReadChapterOrder(articleId, result.getChapterOrder());
                                    mSettingManager.setLastReadArticleId(articleId);
                                    Log.d(TAG, "canTurnPage: " + 15);
                                    getCurrentPageList(result);
                                    mCurChapterEntity = result;
                                    if (isClose) return;
                                    mCurPage = getPrevLastPage();
                                    mPageView.drawNextPage();
                                }
                                Log.d(TAG, "upReadDetail---prev---getChapterContent---" + "ChapterId:" + result.getChapterId() + "--" + result.getChapterName());
                                if (TextUtils.isEmpty(readDetailId)) {
                                    getReadDetail(String.valueOf(result.getChapterId()));
                                } else {
                                    updateReadDetail(articleId, String.valueOf(result.getChapterId()));
                                }
                            }
                            // This response closes the reader after its message is shown.
                            if (result.getCode().equals("0017")) {
                                ToastUtils.showToast(result.getMessage());
                                mContext.finish();
                            }
                            if (result.getCode().equals("0007")) {
                                ToastUtils.showToast(result.getMessage());
                                mContext.finish();
                                dismissDialog(loadingDialog);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError: " + e.toString());
                            // A failed fetch leaves a blank page current, so the next draw shows
                            // nothing from the old chapter.
                            mCurPage = new TxtPage();
                            dismissDialog(loadingDialog);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        }
        return true;
    }

    /**
     * 加载上一章
     */
    boolean parsePrevChapter() {
        int prevChapter = mCurChapterOrder - 1;
        mLastChapterPos = mCurChapterOrder;
        mCurChapterOrder = prevChapter;
        mNextPageList = mCurPageList;
        Log.d(TAG, "parsePrevChapter: " + mCurChapterOrder);
        ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder));
        if (chapterEntity != null) {
            if (mPrePageList != null) {
                Log.d(TAG, "parsePrevChapter: " + mPrePageList);
                try {
                    mCurPageList = loadPageList(chapterEntity);
                    mPrePageList = null;
                    chapterChangeCallback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no cache, dealLoadPageList either paginates the stored chapter or requests
                // it with pageType 1; in that case the result arrives asynchronously.
                dealLoadPageList(1, prevChapter);
            }
            Log.d(TAG, "upReadDetail--parsePrevChapter--" + "ChapterId:" + chapterEntity.getChapterId() + "--" + chapterEntity.getChapterName());
            if (TextUtils.isEmpty(readDetailId)) {
                getReadDetail(String.valueOf(chapterEntity.getChapterId()));
            } else {
                updateReadDetail(articleId, String.valueOf(chapterEntity.getChapterId()));
            }
            // True only when a page list was produced synchronously. A pending network load
            // returns false and leaves the caller on its fallback path.
            return mCurPageList != null;
        }
        return false;
    }

    /**
     * True only when the chapter one order before the current one is in the database and stored
     * locally. As a side effect it saves that chapter as last read. The loadPageList calls only
     * feed the log, and each one paginates the chapter again.
     */
    private boolean hasPrevChapter() {
        Log.d(TAG, "hasPrevChapter: " + "ChapterId:" + mSettingManager.getLastReadChapterId(articleId) + ",LastReadOrd:" + mSettingManager.getLastReadChapterOrder(articleId));
        Log.d(TAG, "hasPrevChapter: " + "ChapterId:" + lastReadChapterId + ",LastReadOrd:" + lastReadChapterOrder + ",mCurChapterOrder:" + mCurChapterOrder);
        ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder - 1));
        if (chapterEntity != null) {
            if (hasChapterData(Integer.toString(chapterEntity.getChapterId()))) {
                try {
                    if (loadPageList(chapterEntity) != null) {
                        if (loadPageList(chapterEntity).size() > 0 && loadPageList(chapterEntity).get(0).lines != null && loadPageList(chapterEntity).get(0).lines.size() > 0) {
                            Log.d(TAG, "hasPrevChapter: " + loadPageList(chapterEntity).get(0).lines.get(0));
                        }
                    }
                    mSettingManager.setLastReadChapterId(articleId, chapterEntity.getChapterId());
                    mSettingManager.setLastReadChapterOrder(articleId, chapterEntity.getChapterOrder());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 翻阅下一页
     */
    boolean next() {
        Log.d(TAG, "next---canTurnPage: " + canTurnPage() + "-----mStatus:" + mStatus);
        if (!canTurnPage()) {
            return false;
        }
        if (mStatus == STATUS_FINISH) {
            TxtPage nextPagePos = getNextPage();
            if (nextPagePos != null) {
                mCancelPage = mCurPage;
                mCurPage = nextPagePos;
                mPageView.drawNextPage();
                return true;
            }
        }
        // Saved before parseNextChapter rotates the lists, so a cancelled turn can return to it.
        mCancelPage = mCurPage;
        //解析下一章数据
        if (parseNextChapter()) {
            Log.d(TAG, "canTurnPage: " + mCurPageList.get(0).title);
            mCurPage = mCurPageList.get(0);
            mPageView.drawNextPage();
        } else {
            ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder - 1));
            Log.d(TAG, "canTurnPage: null");
            if (chapterEntity != null) {
                Log.d(TAG, "canTurnPage: " + chapterEntity.getChapterOrder());
                BookApis.getInstance().getChapterContent(articleId, Integer.toString(chapterEntity.getChapterId()), Integer.toString(chapterEntity.getChapterOrder()), 2, 0, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        ChapterEntity result = null;
                        try {
                            result = ChapterEntity.parse(Integer.parseInt(articleId), new String(response.bytes()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (result == null) return;
                        if (result.getCode().equals("0100")) {
                            if (NetworkUtils.isConnected(mContext)) {
                                if (bookEntity != null) {
                                    buyInfo(result);
                                } else {
                                    getBookInfo(result);
                                }
                            } else {
                                ToastUtils.toastNetErrorMsg();
                            }
                            return;
                        }
                        if (result.getCode().equals("0000")) {
                            if ((BookFileUtil.saveFile(articleId, result) == BookFileUtil.SaveFileResult.SAVE_SUCCESS)) {
                                mSettingManager.setLastReadChapterId(articleId, result.getChapterId());
                                mSettingManager.setLastReadChapterOrder(articleId, result.getChapterOrder());
                                mSettingManager.setLastReadArticleId(articleId);
                                Log.d(TAG, "canTurnPage: " + 15);
                                getCurrentPageList(result);
                                mCurChapterEntity = result;
                                if (isClose) return;
                                mCurPage = mCurPageList.get(0);
                                mPageView.drawNextPage();
                            }
                            Log.d(TAG, "upReadDetail---next---getChapterContent---" + "ChapterId:" + result.getChapterId() + "--" + result.getChapterName());
                            if (TextUtils.isEmpty(readDetailId)) {
                                getReadDetail(String.valueOf(result.getChapterId()));
                            } else {
                                updateReadDetail(articleId, String.valueOf(result.getChapterId()));
                            }
                        }
                        if (result.getCode().equals("0017")) {
                            lastChapterOrder = Integer.toString(result.getChapterId());
                            lastChapterId = Integer.toString(result.getChapterId());
                            ToastUtils.showToast(result.getMessage());
                            // When this code arrives, speech reading is stopped and, if the book
                            // info loaded with code "0000", a reward dialog and the book-end
                            // screen are opened with the book's details.
                            mContext.getTts().stopSpeaking();
                            mContext.setIsSpeech(false);
                            if (NetworkUtils.isConnected(mContext)) {
                                if (bookEntity != null) {
                                    if (bookEntity.getCode().equals("0000")) {
                                        if (bookEntity.dataList != null && bookEntity.dataList.size() > 0) {
                                            BookRewardDialog.getInstance(mContext, mContext.getHandler(), bookEntity.dataList.get(0)).showView();
                                            mContext.startActivity(new Intent(mContext, BookEndActivity.class).putExtra("sortid", bookEntity.dataList.get(0).getSortid()).putExtra("fullFlag", bookEntity.dataList.get(0).getFullFlag()).putExtra("articleId", articleId).putExtra("cover", bookEntity.dataList.get(0).getCover()).putExtra("articleName", bookEntity.dataList.get(0).getArticleName()));
                                        }
                                    }
                                } else {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        ToastUtils.toastServiceError();
                                    } else {
                                        ToastUtils.toastNetErrorMsg();
                                    }
                                }
                            }
                        }
                        if (result.getCode().equals("0007")) {
                            ToastUtils.showToast(result.getMessage());
                            mContext.finish();
                            dismissDialog(loadingDialog);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                        mCurPage = new TxtPage();
                        dismissDialog(loadingDialog);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else {
                // Used when the chapter being left is not in the database: the id and order come
                // from settings. An offline device gets an error toast and the reader closes.
                ChapterEntity chapterEntity1 = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder - 1));
                if (chapterEntity1 != null) {
                    lastChapterId = Integer.toString(chapterEntity1.getChapterId());
                    lastChapterOrder = Integer.toString(chapterEntity1.getChapterOrder());
                } else {
                    lastChapterId = Integer.toString(mSettingManager.getLastReadChapterId(articleId));
                    lastChapterOrder = Integer.toString(mSettingManager.getLastReadChapterOrder(articleId));
                }
                if (TextUtils.isEmpty(lastChapterId) || TextUtils.isEmpty(lastChapterOrder)) {
                    return false;
                }
                mCurChapterOrder = Integer.parseInt(lastChapterOrder);
                if (!NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    mContext.finish();
                    return false;
                }
                BookApis.getInstance().getChapterContent(articleId, lastChapterId, lastChapterOrder, 2, 0, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        ChapterEntity result = null;
                        try {
                            result = ChapterEntity.parse(Integer.parseInt(articleId), new String(response.bytes()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (result == null) return;
                        if (result.getCode().equals("0100")) {
                            if (NetworkUtils.isConnected(mContext)) {
                                if (bookEntity != null) {
                                    buyInfo(result);
                                } else {
                                    getBookInfo(result);
                                }
                            } else {
                                ToastUtils.toastNetErrorMsg();
                            }
                            return;
                        }
                        if (result.getCode().equals("0000")) {
                            if ((BookFileUtil.saveFile(articleId, result) == BookFileUtil.SaveFileResult.SAVE_SUCCESS)) {
                                mSettingManager.setLastReadChapterId(articleId, result.getChapterId());
                                mSettingManager.setLastReadChapterOrder(articleId, result.getChapterOrder());
                                mSettingManager.setLastReadArticleId(articleId);
                                Log.d(TAG, "canTurnPage: " + 15);
                                getCurrentPageList(result);
                                mCurChapterEntity = result;
                                if (isClose) return;
                                mCurPage = mCurPageList.get(0);
                                mPageView.drawNextPage();
                            }
                        }
                        if (result.getCode().equals("0017")) {
                            ToastUtils.showToast(result.getMessage());
                            if (NetworkUtils.isConnected(mContext)) {
                                if (bookEntity != null) {
                                    if (bookEntity.getCode().equals("0000")) {
                                        if (bookEntity.dataList != null && bookEntity.dataList.size() > 0) {
                                            BookRewardDialog.getInstance(mContext, mContext.getHandler(), bookEntity.dataList.get(0)).showView();
                                        }
                                    }
                                } else {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        ToastUtils.toastServiceError();
                                    } else {
                                        ToastUtils.toastNetErrorMsg();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                        mCurPage = new TxtPage();
                        dismissDialog(loadingDialog);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
        // Returns true even when the result depends on a pending request; callers cannot tell
        // whether the page changed.
        return true;
    }

    /**
     * True only when the chapter one order after the current one is in the database and its text
     * is stored locally. The loadPageList call only feeds the log.
     */
    private boolean hasNextChapter() {
        Log.d(TAG, "hasNextChapter: " + "ChapterId:" + lastReadChapterId + "LastReadOrd:" + lastReadChapterOrder + "mCurChapterOrder:" + mCurChapterOrder);
        ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(mCurChapterOrder + 1));
        if (chapterEntity != null) {
            if (hasChapterData(Integer.toString(chapterEntity.getChapterId()))) {
                try {
                    Log.d(TAG, "hasPrevChapter: " + loadPageList(chapterEntity));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 解析当前存在的章节
     */
    boolean parseCurChapter() {
        dealLoadPageList(0, mCurChapterOrder);
        preLoadNextChapter();
        return mCurPageList != null;
    }

    /**
     * 加载下一章
     */
    boolean parseNextChapter() {
        int nextChapter = mCurChapterOrder + 1;
        mLastChapterPos = mCurChapterOrder;
        mCurChapterOrder = nextChapter;
        mPrePageList = mCurPageList;
        Log.d(TAG, "parseNextChapter: " + "====mCurChapterOrder:" + mCurChapterOrder);
        ChapterEntity chapterEntity = DataBaseManager.getInstance().queryChapterOrderChapterInfo(articleId, mCurChapterOrder);
        if (chapterEntity != null) {
            if (mNextPageList != null) {
                Log.d(TAG, "parseNextChapter: " + mNextPageList.get(0).title);
                mCurPageList = mNextPageList;
                mNextPageList = null;
                chapterChangeCallback();
            } else {
                dealLoadPageList(2, nextChapter);
            }
            Log.d(TAG, "upReadDetail--parseNextChapter--" + "ChapterId:" + chapterEntity.getChapterId() + "--" + chapterEntity.getChapterName());
            if (TextUtils.isEmpty(readDetailId)) {
                getReadDetail(String.valueOf(chapterEntity.getChapterId()));
            } else {
                updateReadDetail(articleId, String.valueOf(chapterEntity.getChapterId()));
            }
            // A pending network load (pageType 2 in dealLoadPageList) returns false here; the
            // pages only appear once the callback paginates them.
            return mCurPageList != null;
        }
        return false;
    }


    /**
     * Loads the chapter at chapterOrder into mCurPageList. A stored chapter is paginated at once.
     * Otherwise the neighbour on the side being left (order + 1 for type 1, order - 1 for type 2)
     * supplies the chapter id for a request that asks for chapterOrder. Example: parseNextChapter
     * from 7 calls this with (2, 8); if 8 is missing, chapter 7's id is sent with order "8".
     */
    private void dealLoadPageList(int pageType, int chapterOrder) {
        Log.d(TAG, "dealLoadPageList:" + "chapterId: " + lastReadChapterId + "===" + "chapterorder: " + chapterOrder + "===" + "pageType: " + pageType);
        try {
            // This local variable hides the field of the same name, so nothing in this method
            // updates the field mCurChapterEntity.
            ChapterEntity mCurChapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, String.valueOf(chapterOrder));
            if (mCurChapterEntity != null) {
                Log.d(TAG, "dealLoadPageList:mCurChapterEntity: " + mCurChapterEntity);
                getCurrentPageList(mCurChapterEntity);
            } else {
                if (!NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    // The offline return skips the chapterChangeCallback at the end, so listeners
                    // are not told about the order change in that case.
                    return;
                } else {
                    if (pageType == 1) {
                        mCurChapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, String.valueOf(chapterOrder + 1));
                    } else if (pageType == 2) {
                        mCurChapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, String.valueOf(chapterOrder - 1));
                    }
                    if (mCurChapterEntity != null) {
                        Log.d(TAG, "dealLoadPageList:mCurChapterEntity: null" + mCurChapterEntity);
                        BookApis.getInstance().getChapterContent(articleId, Integer.toString(mCurChapterEntity.getChapterId()), Integer.toString(chapterOrder), pageType, 0, new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(ResponseBody response) {
                                ChapterEntity result = null;
                                try {
                                    result = ChapterEntity.parse(Integer.parseInt(articleId), new String(response.bytes()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (result == null) return;
                                if (result.getCode().equals("0100")) {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        if (bookEntity != null) {
                                            buyInfo(result);
                                        } else {
                                            getBookInfo(result);
                                        }
                                    } else {
                                        ToastUtils.toastNetErrorMsg();
                                    }
                                    return;
                                }
                                if (result.getCode().equals("0000")) {
                                    if ((BookFileUtil.saveFile(articleId, result) == BookFileUtil.SaveFileResult.SAVE_SUCCESS)) {
                                        mSettingManager.setLastReadChapterId(articleId, result.getChapterId());
                                        mSettingManager.setLastReadChapterOrder(articleId, result.getChapterOrder());
                                        mSettingManager.setLastReadArticleId(articleId);
                                        Log.d(TAG, "dispatchMessage: " + 15);
                                        // The fetched chapter becomes the current list once it is
                                        // saved. No page is drawn here; the caller's next draw or
                                        // turn picks it up.
                                        getCurrentPageList(result);
                                    }
                                }
                                if (result.getCode().equals("0007")) {
                                    ToastUtils.showToast(result.getMessage());
                                    mContext.finish();
                                    dismissDialog(loadingDialog);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, "onError: " + e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }
        chapterChangeCallback();
    }

    /**
     * Makes the given chapter current: the last-read id and order and mCurChapterOrder are taken
     * from it before pagination. A null list, meaning no local text, sets the loading status. A
     * non-empty list sets finished. Exceptions are printed and leave the status unchanged.
     */
    private void getCurrentPageList(ChapterEntity chapterEntity) {
        try {
            lastReadChapterId = Integer.toString(chapterEntity.getChapterId());
            lastReadChapterOrder = Integer.toString(chapterEntity.getChapterOrder());
            mCurChapterOrder = chapterEntity.getChapterOrder();
            mCurPageList = loadPageList(chapterEntity);
            if (mCurPageList != null) {
                Log.d(TAG, "loadPageList: " + mCurPageList.get(0).title);
                if (mCurPageList.isEmpty()) {
                    mStatus = STATUS_EMPTY;

                    // 添加数据
                    TxtPage txtPage = new TxtPage();
                    txtPage.lines = new ArrayList<>(1);
                    mCurPageList.add(txtPage);
                } else {
                    Log.d(TAG, "loadPageList: STATUS_FINISH");
                    mStatus = STATUS_FINISH;
                }
            } else {
                mStatus = STATUS_LOADING;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "loadPageList: Exception");
        }
    }

    /**
     * Sends the listener the chapter order and the page count, with 0 reported when no list is
     * loaded.
     */
    private void chapterChangeCallback() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterOrder);
            mPageChangeListener.onPageCountChange(mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    /**
     * Fills mNextPageList. If the next chapter is stored locally, it is paginated now. Otherwise
     * the current chapter's id and order are sent with pageType 2 and the response is paginated
     * into the cache after it is saved. The current list is never touched.
     */
    private void preLoadNextChapter() {
        int nextOrder = mCurChapterOrder + 1;
        Log.d(TAG, "preLoadNextChapter：" + "lastReadChapterId：" + lastReadChapterId + "-----lastReadChapterOrder：" + lastReadChapterOrder + "-----mCurChapterOrder：" + mCurChapterOrder);
        ChapterEntity chapterEntity = DataBaseManager.getInstance().dependChpOdr(articleId, Integer.toString(nextOrder));
        if (chapterEntity != null && hasNextChapter() && hasChapterData(Integer.toString(chapterEntity.getChapterId()))) {
            try {
                mNextPageList = loadPageList(chapterEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        ChapterEntity chapterEntity1 = DataBaseManager.getInstance().dependChpOdr(articleId, String.valueOf(mCurChapterOrder));
        Log.d(TAG, "preLoadNextChapter: " + mCurChapterOrder);
        if (chapterEntity1 != null) {
            Log.d(TAG, "preLoadNextChapter: " + chapterEntity1);
            loadingDialog.show();
            BookApis.getInstance().getChapterContent(articleId, Integer.toString(chapterEntity1.getChapterId()), Integer.toString(chapterEntity1.getChapterOrder()), 2, 0, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResponseBody response) {
                    dismissDialog(loadingDialog);
                    ChapterEntity result = null;
                    try {
                        result = ChapterEntity.parse(Integer.parseInt(articleId), new String(response.bytes()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (result == null) return;
                    if (result.getCode().equals("0100")) {
                        if (NetworkUtils.isConnected(mContext)) {
                            if (bookEntity != null) {
                                buyInfo(result);
                            } else {
                                getBookInfo(result);
                            }
                        } else {
                            ToastUtils.toastNetErrorMsg();
                        }
                        return;
                    }
                    if (result.getCode().equals("0000")) {
                        if ((BookFileUtil.saveFile(articleId, result) == BookFileUtil.SaveFileResult.SAVE_SUCCESS)) {
                            try {
                                mNextPageList = loadPageList(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "onError: " + e.toString());
                    dismissDialog(loadingDialog);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 翻页取消时，恢复到取消前的页面
     */
    void pageCancel() {
        if (mCurPage != null && mCurPage.position == 0 && mCurChapterOrder > mLastChapterPos) {
            if (mPrePageList != null) {
                cancelNextChapter();
            } else {
                if (parsePrevChapter()) {
                    mCurPage = getPrevLastPage();
                } else {
                    mCurPage = new TxtPage();
                }
            }
        } else if (mCurPageList == null || (mCurPage.position == mCurPageList.size() - 1 && mCurChapterOrder < mLastChapterPos)) {
            if (mNextPageList != null) {
                cancelPreChapter();
            } else {
                if (parseNextChapter()) {
                    mCurPage = mCurPageList.get(0);
                } else {
                    mCurPage = new TxtPage();
                }
            }
        } else {
            mCurPage = mCancelPage;
        }
    }

    /**
     * 取消下一章
     */
    private void cancelNextChapter() {
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterOrder;
        mCurChapterOrder = temp;

        mNextPageList = mCurPageList;
        mCurPageList = mPrePageList;
        mPrePageList = null;

        chapterChangeCallback();

        mCurPage = getPrevLastPage();
        mCancelPage = null;
    }

    /**
     * 取消上一章
     */
    private void cancelPreChapter() {
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterOrder;
        mCurChapterOrder = temp;

        mPrePageList = mCurPageList;
        mCurPageList = mNextPageList;
        mNextPageList = null;

        chapterChangeCallback();

        mCurPage = getCurPage(0);
        mCancelPage = null;
    }

    /**
     * 将章节数据，解析成页面列表
     *
     * @param br    章节内容读取器
     * @param title 章节标题
     * @return TxtPage
     */
    private List<TxtPage> loadPages(BufferedReader br, String title) {
        int language = mSettingManager.getLanguage();
        List<TxtPage> pages = new ArrayList<>();
        //每行加载的内容
        List<String> lines = new ArrayList<>();
        //当前页剩余可用高度
        int rHeight = mVisibleHeight;
        int titleLinesCount = 0;
        boolean isTitle = true;
        try {
            if (TextUtils.isEmpty(title)) title = "暂无标题";
            //首段为标题，之后逐行读取正文
            String paragraph = title;

            // isTitle short-circuits the read, so the first pass uses the title as its paragraph
            // and the first body line is read on the second pass.
            while (isTitle || (paragraph = br.readLine()) != null) {
                paragraph = chineseConvert(paragraph, language);
                if (!isTitle) {
                    //重置段落
                    paragraph = paragraph.replaceAll("\\s", "");
                    if (paragraph.equals("")) continue;
                    paragraph = halfToFull("  " + paragraph + "\n");
                } else {
                    //设置 title 的顶部间距
                    rHeight -= mTitlePara;
                }

                int wordCount ;
                String subStr = null;
                while (!TextUtils.isEmpty(paragraph) && paragraph.length() > 0) {
                    wordCount = 0;
                    //扣除一行的高度
                    rHeight -= isTitle ? mTitlePaint.getTextSize() : mTextPaint.getTextSize();
                    //当前空间，无法容纳该绘制内容
                    if (rHeight <= 0) {
                        //创建Lines
                        TxtPage page = new TxtPage();
                        page.position = pages.size();
                        page.title = chineseConvert(title, language);
                        page.lines = new ArrayList<>(lines);
                        page.titleLines = titleLinesCount;
                        pages.add(page);
                        //重置Lines
                        lines.clear();
                        rHeight = mVisibleHeight;
                        titleLinesCount = 0;

                        continue;
                    }
                    //测量一行能容纳的字符数
                    if (isTitle) {
                        // breakText counts how many characters fit in the visible width. The title
                        // and the body use different paints, so they wrap at different points.
                        wordCount = mTitlePaint.breakText(paragraph, true, mVisibleWidth, null);
                    } else {
                        wordCount = mTextPaint.breakText(paragraph, true, mVisibleWidth, null);
                    }

                    subStr = paragraph.substring(0, wordCount);
                    // A remainder made only of the paragraph's newline is not stored as a line, so
                    // a page never holds an empty line.
                    if (!subStr.equals("\n")) {
                        //将一行字节，存储到lines中
                        lines.add(subStr);

                        //设置段落间距
                        if (isTitle) {
                            titleLinesCount += 1;
                            rHeight -= mTitleInterval;
                        } else {
                            rHeight -= mTextInterval;
                        }
                    }
                    //裁剪
                    paragraph = paragraph.substring(wordCount);
                }

                //增加段落的间距
                if (!isTitle && lines.size() != 0) {
                    // The height already spent on the last interval is given back and the
                    // paragraph gap is taken instead. Example: with a 32px interval and a 48px
                    // gap, a paragraph end costs 16px more.
                    rHeight = rHeight - mTextPara + mTextInterval;
                }
                if (isTitle) {
                    rHeight = rHeight - mTitlePara + mTitleInterval;
                    isTitle = false;
                }
            }

            // Flushes the partly filled last page. Lines pending when an IOException is thrown are
            // not flushed, and only the pages completed so far are returned.
            if (lines.size() != 0) {
                //创建Page
                TxtPage page = new TxtPage();
                page.position = pages.size();
                page.title = chineseConvert(title, language);
                page.lines = new ArrayList<>(lines);
                page.titleLines = titleLinesCount;
                pages.add(page);
                //重置Lines
                lines.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on every path, including after a read failure.
            close(br);
        }
        return pages;
    }


    private void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps ASCII to its full-width forms so that characters line up with CJK text: a space becomes
     * U+3000 and codes 33 to 126 move up by 65248. Example: 'A' (65) becomes 65313 (U+FF21).
     * Control characters such as the newline are left unchanged.
     */
    private String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Inverse of halfToFull: U+3000 becomes a space, and codes 65281 to 65374 move down by 65248
     * to ASCII.
     */
    private String fullToHalf(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Language 0 returns the text unchanged, and language 1 converts it with the convertor's s2t.
     * Any other value returns an empty string, as does empty input. An IOException from getting
     * the convertor also yields the empty string.
     */
    private String chineseConvert(String str, int language) {
        String content = "";
        if (TextUtils.isEmpty(str)) {
            return content;
        }
        try {
            JChineseConvertor instance = JChineseConvertor.getInstance();
            switch (language) {
                case 0:
                    return str;
                case 1:
                    content = instance.s2t(str);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 根据当前状态，决定当前页面的展示
     */
    private TxtPage getCurPage(int pos) {

        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        if (mCurPageList != null && mCurPageList.size() > pos) {
            Log.d(TAG, "getCurPage: " + mCurPageList);
            return mCurPageList.get(pos);
        } else {
            return new TxtPage();
        }
    }

    /**
     * 获取上一页的页面
     */
    private TxtPage getPrevPage() {
        int pos = mCurPage.position - 1;
        if (pos < 0) {
            return null;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    /**
     * 获取下一页的页面
     */
    private TxtPage getNextPage() {
        int pos = mCurPage.position + 1;
        if (pos >= mCurPageList.size()) {
            return null;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    /**
     * 获取上一个章节的最后一页
     */
    private TxtPage getPrevLastPage() {
        int pos = mCurPageList.size() - 1;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }


    /**
     * Turns are blocked while a chapter is being laid out or has failed to parse. An error status
     * is reset to loading so the turn retries the load.
     */
    private boolean canTurnPage() {
        if (mStatus == STATUS_PARSE_ERROR || mStatus == STATUS_PARING) {
            return false;
        } else if (mStatus == STATUS_ERROR) {
            mStatus = STATUS_LOADING;
        }
        return true;
    }

    /**
     * Stores the parsed book info for buyInfo and the book-end flow. When a chapter is passed, the
     * purchase flow continues once the info arrives. A network failure shows a toast and closes
     * the reader, and this includes the call made during construction.
     */
    private void getBookInfo(final ChapterEntity chapterEntity) {
        BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    bookEntity = BookEntity.parse(new String(response.bytes()));
                    if (chapterEntity != null) {
                        buyInfo(chapterEntity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toastNetErrorMsg();
                mContext.finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs only for a logged-in user whose book is in the local database. When the server's read
     * time is later than the locally stored last read time, the parsed log is posted to the
     * activity handler with what set to 28.
     */
    private void getBookReadLog() {
        if (UserSharedPreferences.getInstance().isLogin()) {
            BookEntity bookEntity = DataBaseManager.getInstance().queryBookInfo(articleId);
            if (bookEntity != null) {
                BookApis.getInstance().getBookReadLog(Integer.toString(bookEntity.getArticleId()), new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String str = new String(response.bytes());
                            if (TextUtils.isEmpty(str)) {
                                ToastUtils.showToast("获取书籍阅读记录失败！");
                                return;
                            }
                            BookReadLogBean result = BookReadLogBean.parse(str);
                            if (result == null) {
                                return;
                            }
                            if ("0000".equals(result.getCode())) {
                                // Long.parseLong throws on a non-numeric read time. That exception
                                // is not an IOException, so the catch below does not handle it.
                                if (Long.parseLong(result.getReadtime()) > bookEntity.getLastReadTime()) {
                                    Message msg = new Message();
                                    msg.what = 28;
                                    msg.obj = result;
                                    mContext.getHandler().sendMessage(msg);
                                }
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
     * A null chapter opens nothing. With no book entries, or a wholesale value of "0", the
     * single-chapter subscribe screen opens for a result (request code 6). Any other wholesale
     * value opens the whole-book purchase screen with the book and chapter details.
     */
    private void buyInfo(ChapterEntity result) {
        if (bookEntity.dataList == null || bookEntity.dataList.size() <= 0 || "0".equals(bookEntity.dataList.get(0).getWholesale()) || result == null) {
            if (result != null) {
                Intent intent = new Intent(mContext, SubscribeChapterActivity.class);
                intent.putExtra("status", 0);
                intent.putExtra("chapterInfo", result);
                mContext.startActivityForResult(intent, 6);
            }
        } else {
            mContext.startActivity(new Intent(mContext, WholeBookPurchaseActivity.class).putExtra("articleId", articleId).putExtra("chapterId", result.getChapterId()).putExtra("chapterOrder", result.getChapterOrder()).putExtra("wholesale", bookEntity.dataList.get(0).getWholesale()).putExtra("bookType", bookEntity.dataList.get(0).getBookType()));
        }
    }

    /**
     * The dialog's context is unwrapped to find its activity. The dialog is dismissed only while
     * that activity is neither finishing nor destroyed, since window operations on a finishing
     * activity can fail. A non-activity context is dismissed directly.
     */
    private void dismissDialog(Dialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Context context = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                ReadActivity activity = (ReadActivity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    loadingDialog.dismiss();
                }
            } else {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * onChapterChange gets the chapter order and onPageCountChange the page count of the current
     * list, both through chapterChangeCallback. onPageChange gets the zero-based page index from
     * every page lookup.
     */
    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        /**
         * 请求加载章节
         */
        void requestChapters(String aid, String cid, int mCurChapterOrder);

        /**
         * 分类信息获取成功
         *
         * @param chapters
         */
        void onCategoryFinish(List<ChapterEntity> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }
}
