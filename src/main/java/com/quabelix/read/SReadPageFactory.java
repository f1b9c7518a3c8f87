/*
 * Turns one chapter of a book into drawn pages. A chapter is chosen from the local catalog by the
 * stored reading order and laid out into numbered pages by ParagraphUtil.loadData, and onDraw
 * paints the current page character by character with a header, battery icon, time and page
 * counter. When the chapter file is missing, DownChp fetches it through ApiClient on a background
 * thread, saves it and reopens it. prePage and nextPage move within the page map from
 * ParagraphUtil.getList(); at a chapter edge they set pageState and pageFilpState and reopen, so
 * those two fields steer both which chapter is fetched and which page it opens on. Text selection
 * needs a drawn page first, since setCursor snaps cursors to the line baselines onDraw records,
 * and the next onDraw highlights the range and collects selectedWord. Progress and failures reach
 * the UI as numbered Handler messages.
 */
package com.quabelix.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.MarkVo;
import com.quabelix.bean.ParagraphBean;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.BookFileUtil;
import com.quabelix.bookos.util.ParagraphUtil;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.ReadSetting;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dbase.DBBkbaseInfo;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Vector;

/*
 * 书籍页面工厂类，负责章节的加载、分页与页面绘制
 */
public class SReadPageFactory {

	/**
	 * Drawn at the origin as the page background; while null, onDraw fills the canvas with
	 * baseColor instead.
	 */
	private Bitmap m_book_bg = null;
	/**
	 * Screen size is the layout bound passed to loadData, and it also places the footer, the
	 * battery icon and the right edge of selection bands.
	 */
	private int screenWidth;
	private int screenHeight;
	private Context mContext;
	private AppContext mAppContext;
	private Paint mPaint;
	private Handler mHandler;
	/**
	 * 起始游标X，Y
	 */
	private int startCursorX;
	/**
	 * Cursor coordinates are in content space: setCursor subtracts tMargins from the touch Y and
	 * adds 5 before storing it.
	 */
	private int startCursorY;
	/**
	 * 停止游标X，Y
	 */
	private int endCursorX;
	private int endCursorY;

	/**
	 * Line and character indices of the selection within the current page, shared by every
	 * instance because they are static; revisePointY sets the line indices, revisePointX the
	 * character indices, and clearCursor zeroes all four.
	 */
	public static int startLineIndex, startWordIndex, endLineIndex, endWordIndex;

	/**
	 * 游标背景填充色
	 */
	private Paint myFillPaint;
	/**
	 * 填充线
	 */
	private Paint myLinePaint;

	/**
	 * Book given to the last open call; DownChp and the chapter-edge page turns reuse it.
	 */
	private BkInfo bkInfo;

	/**
	 * Catalog store that resolves the current, previous and next chapter from a reading order and
	 * records downloaded chapters.
	 */
	private DBBkChpInfo dbBkChpInfo;

	/**
	 * nextPage asks this store for the newest chapter order to tell whether the reader is at the
	 * end of the book.
	 */
	private DBBkbaseInfo bkbaseInfo;

	/**
	 * Chapter now shown; it stays null until a chapter file opens, and until then nextPage only
	 * sends message 5.
	 */
	private BkChipInfo bkChipInfo;

	/**
	 * 是否创建起始游标
	 */
	private boolean startSelected;

	/**
	 * 是否创建停止游标
	 */
	private boolean endSelected;

	/**
	 * 标题画笔
	 */
	private Paint mBasePaint;
	/**
	 * 行间距
	 */
	private int lineSpace;
	/**
	 * 段落间距
	 */
	private int paragraphSpace;
	/**
	 * 字体大小
	 */
	public int fontSize;
	/**
	 * 标题字体大小
	 */
	private int baseFontSize;

	/**
	 * 上下边距
	 */
	private int tMargins;
	/**
	 * 左右边距
	 */
	private int rMargins;
	/**
	 * 左右实际（调整后）
	 */
	private int rCorrectMargins;

	/**
	 * Lines of the page last drawn; onDraw writes each line's baseline Y into them, and the
	 * selection code reads those values.
	 */
	private Vector<ParagraphBean> pageList;

	/** 分页缓存 */
	private Map<Integer, Vector<ParagraphBean>> paragraphContent;

	/**
	 * 行首空格
	 */
	private int indentation = ReadSetting.INDENTATION_2;
	/**
	 * 电量图片
	 */
	private Bitmap batterBitmap;

	/**
	 * 时间
	 */
	private String time;

	/**
	 * 文本颜色
	 */
	private int textColor = Color.rgb(39, 39, 39);

	/**
	 * 基本颜色
	 */
	private int baseColor = Color.rgb(89, 89, 89);

	/**
	 * 文件路径
	 */
	private String FILE_PATH = "";

	/**
	 * 章节名称
	 */
	private String chapterName = "";

	/**
	 * 
	 * 0:读取原始章节 ，1：读取前一章 ，2：读取下一章
	 */
	private int pageState = 0;

	/**
	 * 0:未翻页 ，1：上翻 ，2：下翻
	 */
	private int pageFilpState = 0;

	/**
	 * 当前页
	 */
	public int page = 1;

	/**
	 * 是否选择光标
	 */
	private boolean isSelectedCursor = false;

	/**
	 * 是否是章节最开始一页
	 */
	private boolean m_isfirstPage;

	/**
	 * 是否是最后一页
	 */
	private boolean m_islastPage;

	/**
	 * 是否是第一页
	 */
	private boolean isFristPage = false;

	/**
	 * 游标
	 */
	int baseCursorXs[] = { 0, 10, 20, 20, 0 };
	/**
	 * Together with baseCursorXs this forms a pentagon 20 wide and 50 tall with its point at
	 * (10,0); onDrawCursor shifts it left by 10 so the point lands on the cursor X.
	 */
	int baseCursorYs[] = { 20, 0, 20, 50, 50 };

	/**
	 * 选择文字
	 */
	private StringBuilder selectedWord;

	/**
	 * 后台服务
	 */
	private Messenger messenger;

	/**
	 * Per-book store of reading order, temp order, begin page and text size.
	 */
	private ReadSetting readSetting;

	/** 书页布局类 */
	private ParagraphUtil paragraphUtils;

	/**
	 * 语言
	 */
	private int language;

	/**
	 * Last percentage text built by getProgressPercent.
	 */
	public String strPercent;

	/**
	 * Width of one character cell, used as the fixed step between characters in both layout and
	 * drawing.
	 */
	public float fontWidth = 0;

	/**
	 * The content paint is created while fontSize is still 0; the real size is applied when a book
	 * opens or setFontSizes runs.
	 */
	public SReadPageFactory(AppContext appContext, Context context, Handler handler,
			int width, int height, Messenger messenger) {

		this.screenWidth = width;
		this.screenHeight = height;
		this.mContext = context;
		this.mAppContext = appContext;
		this.mHandler = handler;
		selectedWord = new StringBuilder();
		dbBkChpInfo = new DBBkChpInfo(mContext);
		bkbaseInfo = new DBBkbaseInfo(mContext);
		readSetting = ReadSetting.getIntance(mContext);
		initContentPaint();
		initBasePaint();
		initFillPaint();
		paragraphUtils = new ParagraphUtil();
	}

	/**
	 * 
	 * @Title: setService
	 * @Description: 后台服务
	 * @param msg
	 *            void
	 */
	public void setService(Messenger msg) {
		// Target of message 2 carrying the opened BkInfo; while it is null, no message is sent.
		messenger = msg;
	}

	/**
	 * 
	 * @Title: initBasePaint
	 * @Description: 标题画笔
	 * @return void
	 */
	private void initBasePaint() {
		// Header and footer size, also used to place their baselines relative to the margins.
		baseFontSize = (int) mContext.getResources().getDimension(
				R.dimen.chapter_name);
		mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 设置去锯齿
		mBasePaint.setTextSize(baseFontSize);
		mBasePaint.setColor(baseColor);
	}

	/**
	 * 
	 * @Title: initContentPaint
	 * @Description: 书籍内容画笔
	 * @return void
	 */
	private void initContentPaint() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Centre alignment makes each drawText x the middle of a glyph, which is why onDraw starts
		// half a cell past the margin.
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(fontSize);
		mPaint.setColor(textColor);
	}

	/**
	 * 
	 * @Title: initFillPaint
	 * @Description: 游标填充画笔
	 * @return void
	 */
	private void initFillPaint() {
		myFillPaint = new Paint();
		// An alpha of 200 out of 255 leaves the cursor fill partly see-through.
		int mAlpha = 200; // 控制透明度
		myFillPaint.setColor(Color.argb(mAlpha, 244, 233, 138));
		myFillPaint.setStyle(Paint.Style.FILL);
		// Black outline stroked over the cursor fill.
		myLinePaint = new Paint();
		myLinePaint.setColor(Color.rgb(0, 0, 0));
		myLinePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 
	 * @Title: openShopBook
	 * @Description: 打开图书
	 * @param @param bkinfo
	 * @return void
	 */
	public void openShopBook(BkInfo bkinfo) {
		// Message 1 is sent before any work. The chapter is then picked by pageState: 0 opens the
		// stored reading order, 1 the chapter before it, and 2 the one after.
		mHandler.sendEmptyMessage(1);
		mPaint.setTextSize(readSetting.getTextSize());
		// fontWidth is the measured width of the font_width string and serves as the advance per
		// character in layout and drawing.
		fontWidth = mPaint.measureText(mContext.getResources().getString(
				R.string.font_width));

		bkInfo = bkinfo;
		BkChipInfo chpinfo = null;
		if (pageState == 1) {
			chpinfo = dbBkChpInfo.getPreviousChp(bkInfo.getArticleId(),
					readSetting.getChpOrder(bkInfo.getArticleId()));
		} else if (pageState == 0) {
			chpinfo = dbBkChpInfo.getCurChp(bkInfo.getArticleId(),
					readSetting.getChpOrder(bkInfo.getArticleId()));
		} else if (pageState == 2) {
			chpinfo = dbBkChpInfo.getNextChp(bkInfo.getArticleId(),
					readSetting.getChpOrder(bkInfo.getArticleId()));
		}

		// Message 2 goes to the background service on every open, whether or not the chapter file
		// exists locally.
		if (bkInfo != null && messenger != null) {
			Message msg = Message.obtain(null, 2, bkInfo);
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// The chapter is read from disk only when the catalog has it and its file exists;
		// otherwise the storage, network and download branches are tried in that order.
		if (chpinfo != null
				&& BookFileUtil.checkFile(chpinfo.getArticleId(),
						chpinfo.getChpId(), chpinfo.getIsFree())) {

			FILE_PATH = BookFileUtil.readBookPath(bkInfo.getArticleId(),
					chpinfo.getChpId(), chpinfo.getIsFree());

			bkChipInfo = chpinfo;

			chapterName = bkChipInfo.getChpName();

			// Both orders now point at the opened chapter, so the temp order is the value that
			// failed opens later roll back to.
			readSetting.setChpOrder(bkInfo.getArticleId(),
					chpinfo.getChiporder());
			readSetting.setTempChpOrder(bkInfo.getArticleId(),
					chpinfo.getChiporder());

			// Lays the chapter file out into pages; onDraw and the paging methods read those pages
			// through ParagraphUtil.getList().
			paragraphContent = paragraphUtils.loadData(mContext, mPaint,
					mHandler, FILE_PATH, screenWidth, screenHeight, rMargins,
					tMargins, lineSpace, paragraphSpace, fontWidth,
					indentation, getLanguage());

			// 修正右边距
			setCorrectMargins((int) paragraphUtils.rMarginsReal);

			// pageFilpState picks the start page: the last page after turning back, page 1 after
			// turning forward, and on a first open the saved begin page. A saved page of 0 or one
			// beyond the count becomes 1; for example, saved page 12 with 10 pages gives page 1.
			if (pageFilpState == 1) {
				page = ParagraphUtil.getList().size();
			} else if (pageFilpState == 2) {
				page = 1;
			} else if (pageFilpState == 0 && ParagraphUtil.getList() != null) {
				// 首次启动
				page = (readSetting.getBegin(chpinfo.getArticleId()) > ParagraphUtil
						.getList().size()) ? 1 : readSetting.getBegin(chpinfo
						.getArticleId());
				if (page == 0) {
					page = 1;
				}
			}
			// Message 8 is sent only after a successful layout.
			mHandler.sendEmptyMessage(8);
		} else if (SDCardUtil.getAvailableSize() < 5) {
			// SD卡内存不足
			readSetting.setChpOrder(bkInfo.getArticleId(),
					readSetting.getTempChapOrder(bkInfo.getArticleId()));
			// When the available size is below 5 or there is no network, the reading order is
			// restored from the temp order, so a failed move to another chapter keeps the stored
			// position; message 10 or 9 tells which case occurred.
			mHandler.sendEmptyMessage(10);
		} else if (!mAppContext.isNetworkConnected()) {
			// 无网络
			readSetting.setChpOrder(bkInfo.getArticleId(),
					readSetting.getTempChapOrder(bkInfo.getArticleId()));
			mHandler.sendEmptyMessage(9);
		} else {
			// 正常情况下的下载
			if (pageState == 1) {
				// The last two arguments are the flip tag for ApiClient.getBookChp and the message
				// sent after a successful save: 3 when moving to another chapter and 2 when
				// reopening the current one.
				new DownChp(mContext, bkInfo.getArticleId(), 1, 3)
						.execute(new Integer[] { 0 });
			} else if (pageState == 0) {
				new DownChp(mContext, bkInfo.getArticleId(), 2, 2)
						.execute(new Integer[] { 0 });
			} else if (pageState == 2) {
				new DownChp(mContext, bkInfo.getArticleId(), 2, 3)
						.execute(new Integer[] { 0 });
			}
		}
	}

	/**
	 * 
	 * @Title: openBookMark
	 * @Description: 按书签打开图书
	 * @param @param bkinfo
	 * @param @param markVo
	 * @return void
	 */
	public void openBookMark(BkInfo bkinfo, MarkVo markVo) {
		// Opens the chapter named by a bookmark rather than the one from the stored order,
		// measuring fontWidth at the stored text size just as openShopBook does.
		mHandler.sendEmptyMessage(1);
		mPaint.setTextSize(readSetting.getTextSize());
		fontWidth = mPaint.measureText(mContext.getResources().getString(
				R.string.font_width));

		bkInfo = bkinfo;
		// Built from the mark, so chpinfo is never null here; the checks below test its article id
		// and the file instead.
		BkChipInfo chpinfo = new BkChipInfo();

		chpinfo.setArticleId(markVo.getArticleid());
		chpinfo.setChpId(markVo.getChpid());
		// The mark holds the chapter id only: its order comes from the stored catalog and is saved
		// as the reading order, which paging to the next or previous chapter starts from.
		BkChipInfo markChp = dbBkChpInfo.getBkChp(markVo.getChpid(), markVo.getIsFree());
		// When the catalog lacks the marked chapter, its order stays at the default and the stored
		// orders are not changed.
		if (markChp != null) {
			chpinfo.setChiporder(markChp.getChiporder());
			readSetting.setChpOrder(markVo.getArticleid(), markChp.getChiporder());
			readSetting.setTempChpOrder(markVo.getArticleid(), markChp.getChiporder());
		}

		if (bkInfo != null && messenger != null) {
			Message msg = Message.obtain(null, 2, bkInfo);
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		if (chpinfo.getArticleId() != 0
				&& BookFileUtil.checkFile(markVo.getArticleid(),
						markVo.getChpid(), markVo.getIsFree())) {
			FILE_PATH = BookFileUtil.readBookPath(markVo.getArticleid(),
					markVo.getChpid(), markVo.getIsFree());

			bkChipInfo = chpinfo;
			// An empty or null name from the mark is shown as an empty header.
			if (TextUtils.isEmpty(markVo.getChpname())) {
				chapterName = "";
			} else {
				chapterName = markVo.getChpname();
			}

			paragraphContent = paragraphUtils.loadData(mContext, mPaint,
					mHandler, FILE_PATH, screenWidth, screenHeight, rMargins,
					tMargins, lineSpace, paragraphSpace, fontWidth,
					indentation, getLanguage());

			// 修正右边距
			setCorrectMargins((int) paragraphUtils.rMarginsReal);

			// The page comes from the mark unchanged; onDraw only clamps it down to the page
			// count.
			page = markVo.getBegin();
			mHandler.sendEmptyMessage(8);
		} else if (SDCardUtil.getAvailableSize() < 5) {
			// SD卡内存不足
			mHandler.sendEmptyMessage(10);
		} else if (!mAppContext.isNetworkConnected()) {
			// 无网络
			mHandler.sendEmptyMessage(9);
		} else {
			// 正常情况下的下载
			if (pageState == 1) {
				// Downloads use the same argument pairs as openShopBook and are still chosen by
				// pageState, not by the mark.
				new DownChp(mContext, bkInfo.getArticleId(), 1, 3)
						.execute(new Integer[] { 0 });
			} else if (pageState == 0) {
				new DownChp(mContext, bkInfo.getArticleId(), 2, 2)
						.execute(new Integer[] { 0 });
			} else if (pageState == 2) {
				new DownChp(mContext, bkInfo.getArticleId(), 2, 3)
						.execute(new Integer[] { 0 });
			}
		}
	}

	/**
	 * 
	 * @Title: openBookMark
	 * @Description: 打开书签
	 * @param @param pg
	 * @param @param c
	 * @param @param markVo
	 * @return void
	 */
	@SuppressLint("WrongCall")
	public void openBookMark(int pg, Canvas c, MarkVo markVo) {
		// Lays the mark's chapter out with the current paint and draws it at once; onDraw then
		// takes its pages from ParagraphUtil.getList().
		fontWidth = mPaint.measureText(mContext.getResources().getString(
				R.string.font_width));

		FILE_PATH = BookFileUtil.readBookPath(markVo.getArticleid(),
				markVo.getChpid(), markVo.getIsFree());

		paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH,
				screenWidth, screenHeight, rMargins, tMargins, lineSpace,
				paragraphSpace, fontWidth, indentation, getLanguage());

		// 修正右边距
		setCorrectMargins((int) paragraphUtils.rMarginsReal);

		// When the mark's current value is 20 or more, pg is the page itself; otherwise pg / 2 is
		// treated as a character position and mapped to a page by formatPage.
		if (markVo.getCurrent() >= 20) {
			page = pg;
		} else {
			page = formatPage(pg / 2);
		}

		onDraw(c);
	}

	/**
	 * 
	 * @Title: onDraw
	 * @Description: 绘制当前页
	 * @param @param canvas
	 * @return void
	 */
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		// Nothing is drawn without a canvas or a laid-out chapter. Each draw clamps the page to
		// the page count and saves it as the book's begin page, which openShopBook restores on a
		// first open.
		if (canvas != null) {
			paragraphContent = ParagraphUtil.getList();
			// Color and size are applied on every draw, because setTextColor and setFontSize only
			// store the fields.
			mPaint.setColor(textColor);
			mPaint.setTextSize(fontSize);

			if (paragraphContent == null || paragraphContent.size() == 0) {
				return;
			}
			// 页码不超过总页数
			if (page > ParagraphUtil.getList().size()) {
				page = ParagraphUtil.getList().size();
			}
			pageList = paragraphContent.get(page);
			if (bkChipInfo != null) {
				readSetting.setBegin(bkChipInfo.getArticleId(), page);
			}
			// y is the first baseline: the top margin plus one font height, because drawText
			// places text above its baseline.
			int y = tMargins + fontSize;

			// The background is drawn for a missing page or a non-empty one; a page that exists
			// but is empty leaves the canvas as it was.
			if (pageList == null || pageList.size() > 0) {
				if (m_book_bg == null) {
					canvas.drawColor(baseColor);
				} else {
					canvas.drawBitmap(m_book_bg, 0, 0, null); // 画背景图片
				}
			}

			// The highlight is painted before the text so the characters stay on top of it.
			if (isSelectedCursor) {
				// 画选择字体
				drawSelectedTxtBg(canvas);
			}

			if (pageList == null || pageList.size() == 0) {
				canvas.drawText("", rCorrectMargins, y, mPaint);
			} else {
				for (int i = 0; i < pageList.size(); i++) {
					ParagraphBean bean = pageList.get(i);
					String str = bean.getLineContent();
					// Only a paragraph's first line is shifted, by the indentation cells added
					// once before its first character.
					if (bean.getFristLine() == 1) {
						// 空格偏移量
						int tempFontWidth = 0;
						// Each x is the middle of a character: start half a character past the
						// margin and advance fontWidth per character. Example: margin 20,
						// fontWidth 30 and indentation 2 put a paragraph's first character at 20
						// + 15 + 60 = 95 and the next at 125.
						tempFontWidth = rCorrectMargins + (int) (fontWidth / 2);
						for (int j = 0; j < str.length(); j++) {
							if (j == 0) {
								tempFontWidth += (int) (indentation * fontWidth);
							}
							canvas.drawText(String.valueOf(str.charAt(j)),
									tempFontWidth, y, mPaint);
							// Every character advances by the same fixed step, whatever its glyph
							// width.
							tempFontWidth = (int) (tempFontWidth + fontWidth);
						}
					} else {
						int tempFontWidth = 0;
						tempFontWidth = rCorrectMargins + (int) (fontWidth / 2);
						for (int j = 0; j < str.length(); j++) {
							canvas.drawText(String.valueOf(str.charAt(j)),
									tempFontWidth, y, mPaint);
							tempFontWidth = (int) (tempFontWidth + fontWidth);
						}
					}

					// The baseline is saved on the line so that revisePointY and drawSelectedTxtBg
					// can find lines by Y.
					pageList.get(i).setCursorY(y);

					// A paragraph end adds paragraphSpace to the step; for example, fontSize 40,
					// lineSpace 10 and paragraphSpace 20 give 50 between lines and 70 after a
					// paragraph.
					if (bean.getParagraphEnd() == 1) {
						y = y + fontSize + lineSpace + paragraphSpace;
					} else {
						y = y + fontSize + lineSpace;
					}
				}
			}

			// The chapter name sits at the left margin, with its baseline at half the top margin
			// plus half the header size.
			canvas.drawText(chapterName, rCorrectMargins, tMargins / 2
					+ baseFontSize / 2, mBasePaint);

			if (batterBitmap != null) {
				// The battery icon sits inside the right margin with its bottom on the footer
				// baseline, which is tMargins/2 - baseFontSize/2 above the screen bottom.
				canvas.drawBitmap(batterBitmap, screenWidth - rCorrectMargins
						- batterBitmap.getWidth(), screenHeight
						- (tMargins / 2 - baseFontSize / 2)
						- batterBitmap.getHeight(), null);
			}

			Rect bounds = new Rect();
			// setTime must be called before drawing because the length of time is read here; the
			// time appears only with a battery icon, 20 pixels to its left.
			mBasePaint.getTextBounds(time, 0, time.length(), bounds);
			if (batterBitmap != null) {
				canvas.drawText(time, screenWidth - rCorrectMargins
						- bounds.width() - batterBitmap.getWidth() - 20,
						screenHeight - (tMargins / 2 - baseFontSize / 2),
						mBasePaint);
			}

			// The page counter is drawn at the bottom left.
			canvas.drawText(getProgressPage(), rCorrectMargins,
					screenHeight - (tMargins / 2 - baseFontSize / 2),
					mBasePaint);

			// Cursors are drawn last so they sit above the text.
			if (isSelectedCursor) {
				// 绘制选择游标
				onDrawCursor(canvas);
			}
		}
	}

	/**
	 * 
	 * @Title: getProgressPercent
	 * @Description: 获取进度百分比
	 * @param @return
	 * @return String
	 */
	private String getProgressPercent() {
		// Page divided by page count, shown to one decimal; for example, page 3 of 8 gives 37.5%.
		// If the formatted text has no '.', as with a locale using another decimal separator, 0.0%
		// is used.
		float fPercent = (float) (page * 1.0 / ParagraphUtil.getList().size());
		DecimalFormat df = new DecimalFormat("#0.0");
		strPercent = df.format(fPercent * 100) + "%";

		int i = strPercent.lastIndexOf(".");
		if (-1 == i) {
			strPercent = "0.0%";
		}

		return strPercent;
	}

	/**
	 * Builds current/total, for example 3/8, reading the count from ParagraphUtil.getList(), so a
	 * chapter must already be laid out.
	 */
	private String getProgressPage() {
		String progressPage = "";
		progressPage = page + "/" + ParagraphUtil.getList().size();
		return progressPage;
	}

	/**
	 * 
	 * @Title: getChpInfo
	 * @Description: 获取当前章节信息
	 * @return BkChipInfo
	 */
	public BkChipInfo getChpInfo() {
		return bkChipInfo;
	}

	public void setChpInfo(BkChipInfo info) {
		this.bkChipInfo = info;
	}

	/**
	 * 
	 * @Description: 上一页
	 * @param @return
	 * @return boolean 成功 true 失败 false
	 * @throw
	 */
	@SuppressLint("WrongCall")
	public boolean prePage(Canvas canvas) {
		// Returns false when it starts loading the previous chapter instead of turning the page;
		// that chapter then opens on its last page because pageFilpState is 1.
		boolean result = true;

		// The first-page flag is set only when the catalog has no earlier chapter, page is 1 and a
		// download has reported code 7; nothing is redrawn in that case and true is returned.
		if (dbBkChpInfo.getPreChp(bkChipInfo) == null && page == 1
				&& isFristPage) {
			m_isfirstPage = true;
		} else {
			// 本章第一页，读取上一章
			if (page <= 1) {
				pageState = 1;
				pageFilpState = 1;
				openShopBook(bkInfo);
				result = false;
			} else {
				// Message 6 goes out before each turn within the chapter.
				mHandler.sendEmptyMessage(6);
				page--;
				onDraw(canvas);
				m_isfirstPage = false;
			}
		}

		return result;
	}

	/**
	 * 
	 * @Description: 下一页
	 * @param @return
	 * @return boolean 成功true 失败 false
	 */
	@SuppressLint("WrongCall")
	public boolean nextPage(Canvas canvas) {
		// With no chapter open only message 5 is sent. On the last page of the chapter whose order
		// equals the book's newest order, m_islastPage is set and true is returned without
		// drawing.
		boolean result = true;
		if (bkChipInfo == null) {
			mHandler.sendEmptyMessage(5);
		} else {
			if (bkChipInfo.getChiporder() == bkbaseInfo.getNewOrder(bkChipInfo
					.getArticleId()) && page == ParagraphUtil.getList().size()) {
				m_islastPage = true;
				return result;
			}

			// 最后一页
			if (page >= ParagraphUtil.getList().size()) {
				// At or past the last page, the next chapter is opened on page 1 because
				// pageFilpState is 2, and false is returned with no drawing in this call.
				pageState = 2;
				pageFilpState = 2;
				// 获取下一章
				openShopBook(bkInfo);
				result = false;
			} else {
				// 未到末页
				mHandler.sendEmptyMessage(6);
				page++;
				onDraw(canvas);
				m_islastPage = false;
			}
		}

		return result;
	}

	/**
	 * 重新获取本地章节书内容<br>
	 * 改页面大小后调用
	 */
	public void postInvalidatePage() {
		// Lays out the current file again with the present sizes and margins and sends message 8;
		// page is kept, and onDraw clamps it if the chapter now has fewer pages.
		paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH,
				screenWidth, screenHeight, rMargins, tMargins, lineSpace,
				paragraphSpace, fontWidth, indentation, getLanguage());
		
		setCorrectMargins((int) paragraphUtils.rMarginsReal);
		mHandler.sendEmptyMessage(8);
	}

	/**
	 * 
	 * @Title: openSearchResult
	 * @Description: 打开搜索结果
	 * @param @param c
	 * @param @param pg
	 * @return void
	 */
	@SuppressLint("WrongCall")
	public void openSearchResult(Canvas c, int pg) {
		// Jumps to the given page and draws it; onDraw clamps values above the page count.
		page = pg;
		onDraw(c);
	}

	/**
	 * 
	 * @Title: formatPage
	 * @Description: 页转换
	 * @param @param index
	 * @return int
	 */
	private int formatPage(int index) {
		// Maps a character position to a page, treating every page as an equal share of the file's
		// characters. For example, 1000 characters over 10 pages give 100 per page; index 250 is
		// first below i*100 at i = 3, so page 3, and positions past the text give the last page.
		String contString = "";
		int pageFontCount = 0;
		contString = paragraphUtils.readFileBySDCard(FILE_PATH);
		Map<Integer, Vector<ParagraphBean>> list = ParagraphUtil.getList();
		// An empty layout gives 0 per page, which avoids dividing by zero, and the method returns
		// 0.
		if (list.size() == 0) {
			pageFontCount = 0;
		} else {
			pageFontCount = contString.length() / list.size();
		}

		int i = 0;
		if (index <= contString.length()) {
			for (i = 0; i < list.size(); i++) {
				if (index < i * pageFontCount) {
					return i;
				}
			}
			return list.size();
		} else {
			return list.size();
		}
	}

	/**
	 * 
	 * @Title: readProgress
	 * @Description: 进度浏览
	 * @param @param progress
	 * @param @param canvas
	 * @return void
	 */
	@SuppressLint("WrongCall")
	public void readProgress(int progress, Canvas canvas) {
		// Progress from 0 to 100 scales the page count and the product is truncated; for example,
		// 50% of 20 pages is page 10, and 0% becomes page 1.
		int tempPage = (int) (ParagraphUtil.getList().size() * ((float) progress / 100));
		if (tempPage == 0) {
			tempPage = 1;
		}
		page = tempPage;
		onDraw(canvas);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param fontSizes
	 * 
	 */
	public void setFontSizes(int fontSizes) {
		// Unlike setFontSize, this also applies the size to the paint, lays out the open file
		// again and sends message 8.
		this.fontSize = fontSizes;
		mPaint.setTextSize(fontSize);
		String displayText;
		displayText = mContext.getResources().getString(R.string.font_width);
		// Re-measured before relayout, since loadData takes fontWidth.
		fontWidth = mPaint.measureText(displayText);
		paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH,
				screenWidth, screenHeight, rMargins, tMargins, lineSpace,
				paragraphSpace, fontWidth, indentation, getLanguage());
		setCorrectMargins((int) paragraphUtils.rMarginsReal);
		mHandler.sendEmptyMessage(8);
	}

	/**
	 * 设置行间距
	 * 
	 * @param space
	 */
	public void setLineSpacing(int space) {
		// Stores the spacing and lays the file out; postInvalidatePage then lays it out again and
		// sends message 8.
		this.lineSpace = space;
		paragraphUtils.loadData(mContext, mPaint, mHandler, FILE_PATH,
				screenWidth, screenHeight, rMargins, tMargins, lineSpace,
				paragraphSpace, fontWidth, indentation, getLanguage());

		postInvalidatePage();
	}

	public void setBgBitmap(Bitmap BG) {
		m_book_bg = BG;
	}

	/**
	 * 
	 * @Title: setCursor
	 * @Description: 设置复制游标
	 * @param @param x X坐标
	 * @param @param y Y坐标
	 * @param @return
	 * @return boolean
	 */
	public boolean setCursor(float x, float y) {
		// Always returns true. The cursor already grabbed is moved; otherwise the first touch
		// makes a selection one font size wide ending at x, and later touches grab the nearer
		// cursor. A move that would put the start after the end, or the end before the start, is
		// ignored.
		boolean value = true;
		// 换算到正文区域坐标
		y = y - tMargins + 5;

		// This flag makes onDraw paint the highlight and the cursors.
		isSelectedCursor = true;
		// 选择了起始点
		if (startSelected) {
			// 选择的起始点大于结束点
			if (y > endCursorY) {
				// A start dragged below the end line is ignored and the cursors stay as they were.
				return true;
				// 将起始节点放到终点
			} else if (y == endCursorY - fontSize / 2 && x > endCursorX) {
				return true;
				// 重新绘制起始点
			} else {
				startCursorX = (int) x;
				startCursorY = (int) y;
			}
			// 已选择结束点
		} else if (endSelected) {
			// 选择的结束点小于起始点
			if (y < startCursorY) {
				return true;
				// 将结束点选择到起始点
			} else if (y == startCursorY - fontSize / 2 && x < startCursorX) {
				return true;
				// 重新绘制结束点
			} else {
				endCursorX = (int) x;
				endCursorY = (int) y;
			}
		} else {
			// Equal start and end mean no selection yet, as after clearCursor. For example, a
			// touch at x 100 with fontSize 40 puts the start at 60 and the end at 100, both at the
			// touch Y.
			if (startCursorX == endCursorX && startCursorY == endCursorY) {
				// 默认给个初始范围
				// 建立起始游标的位置
				startCursorX = (int) ((x - fontSize > 0) ? (x - fontSize) : 0);
				// 设置起始xy的值
				endCursorX = (int) x;
				startCursorY = endCursorY = (int) y;
			} else {
				// 记录起点和终点距离
				int disstart = (int) Math.sqrt((startCursorX - x)
						* (startCursorX - x) + (startCursorY - y)
						* (startCursorY - y));
				int disend = (int) Math.sqrt((endCursorX - x)
						* (endCursorX - x) + (endCursorY - y)
						* (endCursorY - y));

				// 终点游标距离大于起点游标距离
				if (disend > disstart) {
					// 选择的起始点大于结束点
					if (y > endCursorY) {
						return true;
						// 将起始节点放到终点
					} else if (y >= endCursorY - fontSize / 2 && x > endCursorX) {
						return true;
						// 重新绘制起始点
					} else {
						// The grabbed cursor is remembered, so later moves skip the distance test
						// until clearstartAndend or clearCursor clears the flags.
						startSelected = true;
						endSelected = false;
						startCursorX = (int) x;
						startCursorY = (int) y;
					}
				} else {
					// The end cursor is marked as grabbed even when this move is then ignored.
					startSelected = false;
					endSelected = true;
					// 选择的结束点小于起始点
					if (y < startCursorY) {
						return true;
						// 将结束点选择到起始点
					} else if (y == startCursorY - fontSize / 2 && x < startCursorX) {
						return true;
						// 重新绘制结束点
					} else {
						endCursorX = (int) x;
						endCursorY = (int) y;
					}
				}
			}
		}

		// 调整起始Y，结束Y
		revisePointY();
		// 调整起始X，结束X
		revisePointX();

		return value;
	}

	/**
	 * 
	 * @Title: revisePointY
	 * @Description: 调整游标选择起点终点的Y坐标
	 * @param
	 * @return void
	 */
	private void revisePointY() {
		// Snaps both cursors to lines using the baselines from onDraw, so the current page must
		// have been drawn into pageList.
		if (paragraphContent == null || paragraphContent.size() == 0) {
			return;
		}
		int lineCount = paragraphContent.get(page).size();
		// 调整起始Y
		if (startCursorY <= pageList.lastElement().getCursorY()) {
			for (int i = 0; i < pageList.size(); i++) {
				if (startCursorY < pageList.get(i).getCursorY()) {
					startCursorY = (pageList.get(i).getCursorY() - fontSize + 5);
					startLineIndex = i;
					break;
				}
			}
		} else {
			// Past the last baseline, the start snaps to the last line's top without the +5 used
			// above.
			startCursorY = pageList.lastElement().getCursorY() - fontSize;
			startLineIndex = lineCount - 1;
		}

		// 调整结束Y
		if (endCursorY >= pageList.lastElement().getCursorY()) {
			// An end at or past the last baseline snaps to that baseline and to the last line.
			endCursorY = pageList.lastElement().getCursorY();
			endLineIndex = lineCount - 1;
		} else {
			// The end is snapped only while it is the grabbed cursor or no cursor is grabbed. It
			// moves to the first line whose baseline is at or below it, 5 past that baseline.
			if (endSelected || !startSelected) {
				for (int i = 0; i < pageList.size(); i++) {
					if (endCursorY <= pageList.get(i).getCursorY()) {
						endCursorY = (pageList.get(i).getCursorY() + 5);
						endLineIndex = i;
						break;
					}
				}
			}
		}

	}

	/**
	 * 
	 * @Title: revisePointX
	 * @Description: 调整游标选择起点终点的X坐标
	 * @param
	 * @return void
	 * @throws
	 */
	private void revisePointX() {
		// Turns each cursor X into a character count on its line with Paint.breakText and puts the
		// cursor back on that character boundary. Any exception is printed, and the cursors keep
		// whatever was set before it.
		try {
			if (paragraphContent == null) {
				return;
			}
			String lineStr = "";
			// 起始X左调整
			int x = startCursorX;
			// The cursor is reset to the margin first, so a touch left of the text selects from
			// the first character.
			startCursorX = rCorrectMargins;

			if (x <= rCorrectMargins) {
				startWordIndex = 0;
			} else {
				// 获取当前页的所有行list
				lineStr = paragraphContent.get(page).get(startLineIndex)
						.getLineContent();

				if (lineStr == null) {
					lineStr = "";
				}

				// 根据X坐标获取字符数
				startWordIndex = mPaint.breakText(lineStr, true, x
						- rCorrectMargins, null);

				// On a single line the start index may not pass the end index from the previous
				// run; it is lowered to it.
				if (startLineIndex == endLineIndex
						&& startWordIndex >= endWordIndex) {
					startWordIndex = endWordIndex;
				}

				// 获取字符测量所得X
				float strWidth = mPaint.measureText(lineStr.subSequence(0,
						startWordIndex).toString());
				// For example, a prefix measuring 90.4 with margin 20 puts the start X at 110.
				startCursorX = Math.round(strWidth) + rCorrectMargins;
			}

			lineStr = "";
			// 游标X右调整
			x = endCursorX;

			endCursorX = rCorrectMargins;

			// An end at or left of the margin selects nothing on its line.
			if (x <= rCorrectMargins) {

				endWordIndex = 0;
			} else {
				// 获取当前页的所有行list
				lineStr = paragraphContent.get(page).get(endLineIndex)
						.getLineContent();
				// 根据X坐标获取字符数
				endWordIndex = mPaint.breakText(lineStr, true, x
						- rCorrectMargins, null);
				// 不超过行长度
				endWordIndex = (endWordIndex >= lineStr.length()) ? lineStr
						.length() : endWordIndex;

				// On a single line the end index is raised to the start index, so the range never
				// runs backwards.
				if (startLineIndex == endLineIndex
						&& startWordIndex >= endWordIndex) {
					endWordIndex = startWordIndex;
				}

				// 获取字符测量所得X
				float strWidth = mPaint.measureText(lineStr.subSequence(0,
						endWordIndex).toString());

				endCursorX = Math.round(strWidth) + rCorrectMargins;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @Title: drawSelectedTxtBg
	 * @Description: 选择区域背景
	 * @param @param c
	 * @return void
	 */
	private void drawSelectedTxtBg(Canvas c) {
		// 清空以选择的字符
		selectedWord.delete(0, selectedWord.length());

		// 设置选择区颜色
		Paint mPaint = new Paint();
		String line = "";
		// This local paint shadows the mPaint field inside this method only, so the content
		// paint's color is untouched.
		mPaint.setColor(Color.rgb(0x99, 0xcf, 0x96));

		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		try {
			// A selection over several lines fills three kinds of band: from the start X to the
			// right text edge on the first line, the full width on middle lines, and from the
			// margin to the end X on the last line. Each band spans from fontSize - 5 above a
			// baseline to 5 below it.
			if (startLineIndex < endLineIndex) {

				// 第一行
				c.drawRect(startCursorX, pageList.get(startLineIndex)
						.getCursorY()
						- fontSize + 5, screenWidth - rCorrectMargins, pageList
						.get(startLineIndex).getCursorY() + 5, mPaint);

				line = paragraphContent.get(page).get(startLineIndex)
						.getLineContent();

				// The start index is clamped to the line length so substring stays in range.
				startWordIndex = (startWordIndex > line.length()) ? line
						.length() : startWordIndex;

				// Lines are trimmed before they are appended, so their edge spaces are dropped and
				// the joined text has no separators.
				if (paragraphContent.get(page).get(startLineIndex)
						.getFristLine() == 1) {
					selectedWord.append(line.substring(
							Math.abs(startWordIndex - indentation),
							line.length()).trim());
				} else {
					selectedWord.append(line.substring(startWordIndex,
							line.length()).trim());
				}
				// 中间行
				for (int i = startLineIndex + 1; i < endLineIndex; i++) {
					c.drawRect(rCorrectMargins, pageList.get(i).getCursorY()
							- fontSize + 5, screenWidth - rCorrectMargins,
							pageList.get(i).getCursorY() + 5, mPaint);

					selectedWord.append(paragraphContent.get(page).get(i)
							.getLineContent().trim());
				}

				// 最后一行
				c.drawRect(rCorrectMargins, pageList.get(endLineIndex)
						.getCursorY()
						- fontSize + 5, endCursorX, pageList
						.get(endLineIndex).getCursorY() + 5, mPaint);
				line = paragraphContent.get(page).get(endLineIndex)
						.getLineContent();

				endWordIndex = (endWordIndex >= line.length()) ? line.length()
						: endWordIndex;

				selectedWord.append(paragraphContent.get(page).get(endLineIndex)
						.getLineContent().substring(0, endWordIndex).trim());
			} else {
				// On a single line, one rectangle is drawn between the two cursor points set by
				// revisePointY and revisePointX.
				c.drawRect(startCursorX, startCursorY, endCursorX, endCursorY,
						mPaint);

				line = paragraphContent.get(page).get(endLineIndex)
						.getLineContent();

				// The end index is clamped to the line length for substring.
				int endWord = (line.length() > endWordIndex) ? endWordIndex
						: line.length();

				selectedWord.append(line.substring(startWordIndex, endWord)
						.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @Title: onDrawCursor
	 * @Description: 绘制游标图形
	 * @return void
	 */
	private void onDrawCursor(Canvas myCanvas) {
		// Both cursors reuse the same arrays; each is the base pentagon moved so its point sits on
		// the cursor X and its top on the cursor Y.
		int cLength = baseCursorXs.length;
		int cursorX[] = new int[cLength];
		int cursorY[] = new int[cLength];

		// 起始游标
		for (int i = 0; i < cursorX.length; i++) {
			// For example, start X 110 gives x values 100, 110, 120, 120 and 100.
			cursorX[i] = startCursorX - 10 + baseCursorXs[i];
			cursorY[i] = startCursorY - 0 + baseCursorYs[i];
		}

		fillPolygon(myCanvas, cursorX, cursorY);

		// 结束游标
		for (int i = 0; i < cursorX.length; i++) {
			cursorX[i] = endCursorX - 10 + baseCursorXs[i];
			cursorY[i] = endCursorY - 0 + baseCursorYs[i];
		}

		fillPolygon(myCanvas, cursorX, cursorY);

	}

	/**
	 * The path starts at the last point and runs through every point, so it already ends where it
	 * began; the fill is drawn before the outline so the stroke stays visible.
	 */
	public void fillPolygon(Canvas myCanvas, int[] cursorX, int[] cursorY) {
		Path myPath = new Path();
		int last = cursorX.length - 1;
		myPath.moveTo(cursorX[last], cursorY[last]);
		for (int i = 0; i <= last; i++) {
			myPath.lineTo(cursorX[i], cursorY[i]);
		}
		myPath.close();
		myCanvas.drawPath(myPath, myFillPaint);
		myCanvas.drawPath(myPath, myLinePaint);
	}

	public int getStartCursorY() {
		return startCursorY;
	}

	public int getEndCursorY() {
		return endCursorY;
	}

	/**
	 * 
	 * @Title: positionInCopyText
	 * @Description: 选中文字范围内部
	 * @param @param x
	 * @param @param y
	 * @param @return
	 * @return boolean
	 */
	public boolean positionInCopyText(float x, float y) {
		// Only the vertical band is tested: the touch Y in content space must lie within 20 of the
		// start and end cursor Y values, and X is not checked.
		boolean value = false;
		y = y - tMargins + 5;
		if (y >= startCursorY - 20 && y <= endCursorY + 20) {
			value = true;
		}

		return value;
	}

	/**
	 * Resets all selection state, including the static indices; the zeroed coordinates are equal,
	 * which setCursor treats as no selection.
	 */
	public void clearCursor() {

		isSelectedCursor = false;

		startSelected = false;

		endSelected = false;

		endCursorY = 0;
		endCursorX = 0;

		startCursorY = 0;
		startCursorX = 0;

		startLineIndex = 0;
		startWordIndex = 0;

		endLineIndex = 0;
		endWordIndex = 0;
		selectedWord.delete(0, selectedWord.length());

	}

	/**
	 * Returns the text collected by the last drawSelectedTxtBg run; it is empty until a page is
	 * drawn with a selection.
	 */
	public String getSelectedWork() {

		return selectedWord.toString();
	}

	/**
	 * Releases the grabbed cursor but keeps the selection, so the next setCursor picks the nearer
	 * cursor again.
	 */
	public void clearstartAndend() {
		startSelected = false;

		endSelected = false;
	}

	public int gettMargins() {
		return tMargins;
	}

	/**
	 * This and the other margin and spacing setters only store the value; pages change only after
	 * a layout call such as postInvalidatePage.
	 */
	public void settMargins(int tMargins) {
		this.tMargins = tMargins;
	}

	public int getLineSpace() {
		return lineSpace;
	}

	public void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
	}

	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Only stores the size: onDraw applies it to the paint, while layout keeps the old fontWidth
	 * until setFontSizes or an open measures it again.
	 */
	public void setFontSize(int fontSize) {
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
		this.indentation = indentation;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Takes effect on the next onDraw, which sets the paint color each time.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getBaseColor() {
		return baseColor;
	}

	/**
	 * Used as the page fill when no background bitmap is set; mBasePaint keeps the color it was
	 * given at construction.
	 */
	public void setBaseColor(int baseColor) {
		this.baseColor = baseColor;
	}

	public boolean isSelectedCursor() {
		return isSelectedCursor;
	}

	public void setSelectedCursor(boolean isSelectedCursor) {
		this.isSelectedCursor = isSelectedCursor;
	}

	public void setrMargins(int rMargins) {
		this.rMargins = rMargins;
	}

	/**
	 * Left edge used for drawing and hit-testing, taken from the layout's rMarginsReal after each
	 * layout; rMargins is the requested margin passed into the layout.
	 */
	public void setCorrectMargins(int rMargins) {
		rCorrectMargins = rMargins;
	}

	/**
	 * @return the paragraphSpace
	 */
	public int getParagraphSpace() {
		return paragraphSpace;
	}

	/**
	 * @param paragraphSpace
	 *            the paragraphSpace to set
	 */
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
		this.language = language;
	}

	/**
	 * Joins the current page's lines until more than 50 characters are gathered, keeping the line
	 * that crosses 50 whole; the result is empty for a missing or empty page.
	 */
	public String getFirstLineText() {
		Vector<ParagraphBean> paragraphBean = paragraphContent.get(page);
		StringBuffer sb = new StringBuffer();

		if (paragraphBean != null && paragraphBean.size() > 0) {
			for (int i = 0; i < paragraphBean.size(); i++) {
				if (sb.length() > 50) {
					break;
				}

				sb.append(paragraphBean.get(i).getLineContent());
			}

			return sb.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Joins the lines of the page last drawn, without separators.
	 */
	public String getText() {
		StringBuffer sb = new StringBuffer();
		String str = "";
		if (pageList == null || pageList.size() == 0) {
			str = "";
		} else {
			for (int i = 0; i < pageList.size(); i++) {
				sb.append(pageList.get(i).getLineContent());
			}
			str = sb.toString();
		}
		return str;
	}

	/** 下载章节 */
	@SuppressLint("WrongCall")
	private class DownChp extends AsyncTask<Integer, Integer, BkInfo> {
		private int articleId;
		/**
		 * Flip tag for ApiClient.getBookChp: 1 when fetching the previous chapter, 2 otherwise.
		 */
		private int mfliptag;
		/**
		 * Message sent after the first returned chapter is saved.
		 */
		private int mWhat;
		/**
		 * Shadows the factory's bkChipInfo, so the downloaded chapter is held here until
		 * openShopBook sets the outer field.
		 */
		private BkChipInfo bkChipInfo;

		public DownChp(Context context, int artId, int fliptag, int what) {
			// Message 1 is sent when the task is built, before it runs.
			mHandler.sendEmptyMessage(1);
			articleId = artId;
			mfliptag = fliptag;
			mWhat = what;
		}

		@Override
		protected BkInfo doInBackground(Integer... params) {
			// Reads pageState when the task runs and requests the chapter at the stored order for
			// 0, the one after it for 2 and the one before it for 1; an AppException yields null.
			BkInfo bkInfo = null;
			try {
				// 获取当前章节
				if (pageState == 0) {
					bkInfo = ApiClient.getBookChp(mAppContext, articleId,
							readSetting.getChpOrder(articleId), mfliptag, true);
				} else if (pageState == 2) {
					// 获取下一章
					bkInfo = ApiClient.getBookChp(mAppContext, articleId,
							readSetting.getChpOrder(articleId) + 1, mfliptag,
							true);
				} else if (pageState == 1) {
					// 获取前一章
					bkInfo = ApiClient.getBookChp(mAppContext, articleId,
							readSetting.getChpOrder(articleId) - 1, mfliptag,
							true);
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bkInfo;
		}

		@Override
		protected void onPostExecute(BkInfo result) {
			// Runs on the UI thread. A null result or code 0 sends message 5, code 6 message 4 and
			// code 7 message 5; each of these restores the reading order from the temp order, and
			// code 7 also sets isFristPage for prePage.
			super.onPostExecute(result);
			// 未获取到章节内容
			if (result == null || result.getErrorCode() == 0) {
				mHandler.sendEmptyMessage(5);
				readSetting.setChpOrder(bkInfo.getArticleId(),
						readSetting.getTempChapOrder(bkInfo.getArticleId()));
				return;
			}

			else if (result.getErrorCode() == 6) {
				Message msg = new Message();
				msg.what = 4;
				mHandler.sendMessage(msg);
				readSetting.setChpOrder(bkInfo.getArticleId(),
						readSetting.getTempChapOrder(bkInfo.getArticleId()));
			}

			else if (result.getErrorCode() == 7) {
				mHandler.sendEmptyMessage(5);
				readSetting.setChpOrder(bkInfo.getArticleId(),
						readSetting.getTempChapOrder(bkInfo.getArticleId()));
				isFristPage = true;
			} else {
				// 获取内容为空，则提示
				isFristPage = false;
				// Any other code saves the chapters in stdetail; a null list sends message 5 and
				// rolls the order back.
				if (result.stdetail == null) {
					mHandler.sendEmptyMessage(5);
					readSetting.setChpOrder(bkInfo.getArticleId(),
							readSetting.getTempChapOrder(bkInfo.getArticleId()));
				} else {
					for (int i = 0; i < result.stdetail.size(); i++) {
						// 第一章立即显示
						if (i == 0) {
							// Only the first returned chapter is opened: it is written to a file
							// and entered in the catalog, and pageState is reset to 0 so
							// openShopBook reads it by the order stored below.
							BookFileUtil.SaveFileResult fileResult = BookFileUtil.saveFile(
									result.stdetail.get(i).getArticleId(),
									result.stdetail.get(i).getChpId(), result
											.stdetail.get(i).getIsFree(),
									result.stdetail.get(i).getContent());
							try {
								bkChipInfo = result.stdetail.get(i);

								dbBkChpInfo
										.insertBkChp(result.stdetail.get(i));
								// 设置当前读取内容
								pageState = 0;
								// A paid chapter sends message 4 with the chapter and returns, so
								// the rest of the list is not saved.
								if (bkChipInfo.getIspay() == 1) {
									Message msg = new Message();
									msg.what = 4;
									msg.obj = bkChipInfo;
									mHandler.sendMessage(msg);
									return;
								} else if (fileResult == BookFileUtil.SaveFileResult.SAVE_SUCCESS) {
									// Both orders point at the new chapter before openShopBook,
									// which finds the current chapter from them.
									readSetting.setChpOrder(
											bkInfo.getArticleId(),
											bkChipInfo.getChiporder());
									readSetting.setTempChpOrder(
											bkInfo.getArticleId(),
											bkChipInfo.getChiporder());
									if (mfliptag == 2) {
										openShopBook(bkInfo);
									} else {
										openShopBook(bkInfo);
									}
								}
							} catch (AppException e) {
								e.printStackTrace();
							}
							// mWhat follows a successful save and message 5 a failed one; this
							// runs even when the catalog insert threw.
							if (fileResult == BookFileUtil.SaveFileResult.SAVE_SUCCESS) {
								mHandler.sendEmptyMessage(mWhat);
							} else {
								mHandler.sendEmptyMessage(5);
							}

						} else {
							// 其余章节保存
							try {
								// Later chapters are entered in the catalog and written to files
								// but not opened; an AppException skips the rest of that chapter
								// and the loop goes on.
								dbBkChpInfo.insertBkChp(result.stdetail.get(i));
								BookFileUtil.saveFile(result.stdetail.get(i)
										.getArticleId(), result.stdetail.get(i)
										.getChpId(), result.stdetail.get(i)
										.getIsFree(), result.stdetail.get(i)
										.getContent());
							} catch (AppException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
}
