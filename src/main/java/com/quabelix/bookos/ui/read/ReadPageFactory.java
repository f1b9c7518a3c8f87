/*
 * Pages through a plain-text book file for a reader screen. openBook memory-maps the file and
 * detects its charset; pageDown and pageUp then walk that byte buffer paragraph by paragraph and
 * wrap the decoded text into screen-width lines, and onDraw paints those lines with a title, the
 * app name, a progress percent, the time and a battery image. The visible page is the byte window
 * from m_mbBufBegin to m_mbBufEnd, which nextPage, prePage and currentPage move before m_lines is
 * rebuilt. Text selection is held as cursor coordinates plus the public static line and word
 * indices, which setCursor snaps to the laid-out lines and drawSelectedTxtBg turns into a
 * highlight and the selected string.
 */
package com.quabelix.bookos.ui.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;

import cn.xddai.chardet.CharsetDetector;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.CatalogEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.utils.CatalogUtil;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import taobe.tec.jcc.JChineseConvertor;

public class ReadPageFactory implements BaseFactory {

	/**
	 * Static, so the last constructor run sets it for every instance: 24 for screens up to 480 px
	 * wide, 26 up to 720 px, 44 otherwise; the header layout and marginTop derive from it.
	 */
	static int baseFontSize = 24;
	/**
	 * Selection bounds as line index into m_lines and character index within that line, set by
	 * revisePointY and revisePointX and reset by clearCursor; being public static they are shared
	 * across instances.
	 */
	public static int endLineIndex;
	public static int endWordIndex;
	public static int startLineIndex;
	public static int startWordIndex;

	/**
	 * Background colour passed to drawColor when no background bitmap has been set.
	 */
	private int m_backColor = 0x00000;
	private Bitmap m_book_bg = null;
	private int m_fontSize;
	private int m_lineMargin;
	/**
	 * Wrapped lines of the current page in display order; onDraw lays the page out lazily when
	 * this is empty.
	 */
	private Vector<String> m_lines;
	/**
	 * Byte offsets into the mapped file: the page covers m_mbBufBegin up to m_mbBufEnd, and
	 * m_mbBufLen is the file length used as the end bound by every scan.
	 */
	private int m_mbBufBegin;
	private int m_mbBufEnd;
	private MappedByteBuffer m_mbBuf;
	private int m_mbBufLen;
	/**
	 * Number of text rows that fit in mVisibleHeight for the current font size and line spacing.
	 */
	private int mLineCount;
	private float mVisibleWidth;
	private float mVisibleHeight;
	/**
	 * Detected charset name; the value "windows-1252" is set by openBook for a GB18030 detection
	 * and makes the decode and byte-count paths use GBK.
	 */
	private String m_strCharsetName;
	private int m_textColor;
	private int base_color;
	private Context mContext;
	private Paint mPaint;
	private Paint mBasePaint;
	private Handler mHandler;

	private int marginWidth;
	private int marginBottom;
	private int marginTop;
	private String time;
	private Bitmap batterBitmap;
	public String strPercent;
	private String mBookCh;
	private final int screenWidth;

	private String articleid;
	private ChapterEntity bkChpInfo;

	//是否显示选择光标
	private boolean isSelectedCursor;
	//光标坐标
	private int startCursorX;
	private int startCursorY;
	private int endCursorX;
	private int endCursorY;
	private JChineseConvertor chineseConvertor;
	private ReadSettingSharedPreferences readSettingSharedPreferences;
	//笔刷
	private Paint myFillPaint;
	private Paint myLinePaint;

	public ChapterEntity getBkChpInfo() {
		return bkChpInfo;
	}

	public void setBkChpInfo(ChapterEntity bkChpInfo) {
		this.bkChpInfo = bkChpInfo;
	}

	/**
	 * Five-point handle outline relative to a cursor; after the -10 shift in onDrawCursor the
	 * points are (-10,20), (0,0), (10,20), (10,50), (-10,50), an upward-pointing marker 20 px wide
	 * and 50 px tall below the cursor point.
	 */
	int[] baseCursorXs = { 0, 10, 20, 20, 0 };
	int[] baseCursorYs = { 20, 0, 20, 50, 50 };

	/**
	 * Reads line spacing from preferences and recomputes the row count, e.g. visible height 1000,
	 * font 20 and spacing 4 give 1000 / 24 = 41 rows.
	 */
	public void setLineMarginAndCount() {
		m_lineMargin = readSettingSharedPreferences.getLineSpace();
		mLineCount = (int) (mVisibleHeight / (m_fontSize + m_lineMargin));
	}

	/**
	 * Paint for header and footer text; it uses baseFontSize, so it must be built after the
	 * constructor has chosen that size.
	 */
	private void initBasePaint() {
		mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBasePaint.setTextAlign(Paint.Align.LEFT);
		mBasePaint.setTextSize(baseFontSize);
		mBasePaint.setColor(base_color);
	}

	@Override
	public void setBaseColor(int color) {
		base_color = color;
	}

	/**
	 * Draws the start and end handles by shifting the same base outline to each cursor point.
	 */
	private void onDrawCursor(Canvas myCanvas) {
		int[] x = new int[baseCursorXs.length];
		int[] y = new int[baseCursorXs.length];
		for (int i = 0; i < x.length; i++) {
			x[i] = startCursorX - 10 + baseCursorXs[i];
			y[i] = startCursorY + baseCursorYs[i];
		}
		fillPolygon(myCanvas, x, y);

		for (int i = 0; i < x.length; i++) {
			x[i] = endCursorX - 10 + baseCursorXs[i];
			y[i] = endCursorY + baseCursorYs[i];
		}

		fillPolygon(myCanvas, x, y);
	}

	/**
	 * Moves the selection for a touch at (x, y) and returns true on every path. The first touch,
	 * when both cursors coincide (as after clearCursor), selects a span one font size wide ending
	 * at x. Later touches move whichever handle is nearer, or keep moving the handle picked
	 * before. A touch that would put the start after the end, or the end before the start, is
	 * ignored. Accepted points are then snapped to line rows and character edges.
	 */
	public boolean setCursor(float x, float y) {
		y = y - marginBottom + 5;

		isSelectedCursor = true;
		int xlen = 0;
		int ylen = 0;

		// A handle chosen by an earlier touch keeps being dragged until clearstartAndend or
		// clearCursor resets the flags.
		if (startSelected) {
			//验证合法性后，设置坐标
			if (y > endCursorY
					|| (y == endCursorY - m_fontSize / 2 && x > endCursorX))
				return true;
			startCursorX = (int) x;
			startCursorY = (int) y;
		} else if (endSelected) {
			//验证合法性后，设置坐标
			if (y < startCursorY
					|| (y == startCursorY - m_fontSize / 2 && x < startCursorX))
				return true;
			endCursorX = (int) x;
			endCursorY = (int) y;
		} else {
			if (startCursorX == endCursorX && startCursorY == endCursorY) {
				//首次点击，设置光标坐标
				startCursorX = (int) (x - m_fontSize > 0 ? x - m_fontSize : 0);
				endCursorX = (int) x;

				startCursorY = endCursorY = (int) y;
			} else {
				//第二次进行点击，需要判断点击离上次位置的距离
				xlen = (int) Math
						.sqrt((startCursorX - x) * (startCursorX - x)
								+ (startCursorY - y) * (startCursorY - y));
				ylen = (int) Math.sqrt(((endCursorX - x) * (endCursorX - x))
						+ (endCursorY - y) * (endCursorY - y));

				if (xlen >= ylen) {
					//结束标志光标
					startSelected = false;
					endSelected = true;
					//验证合法性后，设置坐标
					if (y < startCursorY
							|| (y == startCursorY - m_fontSize / 2 && x < startCursorX))
						return true;
					endCursorX = (int) (x);
					endCursorY = (int) y;

				} else {

					//开始标志光标
					startSelected = true;
					endSelected = false;
					//验证合法性后，设置坐标
					if (y > endCursorY
							|| (y >= endCursorY - m_fontSize / 2 && x > endCursorX))
						return true;
					startCursorX = (int) x;
					startCursorY = (int) y;

				}
			}
		}
		revisePointY();
		revisePointX();

		return true;
	}

	/**
	 * Tests only the vertical band of the selection with 20 px of slack above and below; x is
	 * ignored.
	 */
	public boolean positionInCopyText(float x, float y) {
		y = y - marginBottom + 5;
		if (y < startCursorY - 20 || y > endCursorY + 20) return false;
		return true;
	}

	//修正第几行的序号
	private void revisePointY() {
		//修正第几行的序号start
		startCursorY = startCursorY - marginTop;
		if (startCursorY < m_fontSize / 2 + m_lineMargin) {
			startCursorY = m_fontSize / 2 + m_lineMargin;
			startLineIndex = 0;
		}

		int lineCount = m_lines.size();
		//光标大于有效行数
		if (startCursorY > (lineCount - 0.5) * m_fontSize + m_lineMargin
				* lineCount) {
			startCursorY = (int) ((lineCount - 0.5) * m_fontSize + m_lineMargin
					* lineCount);
			startLineIndex = lineCount - 1;
		} else {
			startLineIndex = startCursorY
					/ (m_fontSize + m_lineMargin);

			startCursorY = (startLineIndex)
					* (m_fontSize + m_lineMargin)
					+ m_fontSize
					/ 2 + m_lineMargin;
		}

		startCursorY = startCursorY + marginTop;
		//修正结束光标第几行的序号
		endCursorY = endCursorY - marginTop;
		if (endCursorY < m_fontSize / 2 + m_lineMargin) {
			endCursorY = m_fontSize / 2 + m_lineMargin;
			endLineIndex = 0;
		}
		if (endCursorY > (lineCount - 0.5) * m_fontSize + m_lineMargin
				* lineCount) {
			endCursorY = (int) ((lineCount - 0.5) * m_fontSize + m_lineMargin
					* lineCount);
			endLineIndex = lineCount - 1;
		} else {
			endLineIndex = endCursorY
					/ (m_fontSize + m_lineMargin);
			endCursorY = (endLineIndex)
					* (m_fontSize + m_lineMargin)
					+ m_fontSize
					/ 2 + m_lineMargin;
		}
		endCursorY = endCursorY + marginTop;
	}

	//将光标吸附到文字边上
	private void revisePointX() {
		//修正开始X坐标
		if (startCursorX <= marginWidth) {
			startCursorX = marginWidth;
			startWordIndex = 0;
		} else {
			String word = m_lines.get(startLineIndex);
			//获取当前VIEW的最大有效宽度中，包含的当行多少个字数
			startWordIndex = mPaint.breakText(word, true, startCursorX
					- marginWidth, null);
			//同一行，需要判断第一个光标是否大于第二个光标
			if (startLineIndex == endLineIndex) {
				int endIndex = endCursorX <= marginWidth ? 0 : mPaint.breakText(
						m_lines.get(endLineIndex), true, endCursorX - marginWidth, null);
				if (startWordIndex >= endIndex) {
					startWordIndex = endIndex;
				}
			}
			//应用指定长度的字符串在此Paint中包含的宽度
			startCursorX = (int) Math.round(mPaint
					.measureText(word.subSequence(0, startWordIndex)
							.toString()))
					+ marginWidth;
		}

		//修正结束X坐标
		if (endCursorX <= marginWidth) {
			endCursorX = marginWidth;
			endWordIndex = 0;
		} else {
			String word = m_lines.get(endLineIndex);
			endWordIndex = mPaint.breakText(word, true, endCursorX
					- marginWidth, null);
			// Mirror of the start check: on a single line the end index is raised to the start
			// index, so the span is never negative.
			if (startLineIndex == endLineIndex) {
				if (startWordIndex >= endWordIndex) {
					endWordIndex = startWordIndex;
				}
			}
			endCursorX = (int) Math.round(mPaint
					.measureText(word.subSequence(0, endWordIndex).toString()))
					+ marginWidth;
		}
	}

	//进行背景填充
	private void drawSelectedTxtBg(Canvas c) {
		selectedWord.delete(0, selectedWord.length());
		Paint p = new Paint();
		p.setColor(Color.rgb(0x99, 0xcf, 0x96));
		p.setStyle(Paint.Style.FILL_AND_STROKE);

		int y = marginTop + (startLineIndex + 1) * (m_fontSize + m_lineMargin)
				+ m_lineMargin / 2;
		// Across several rows: the first row runs from the start cursor to the right text edge,
		// the middle rows are full width, and the last row ends at the end cursor.
		if (startLineIndex < endLineIndex) {
			c.drawRect(startCursorX, y - m_fontSize, marginWidth
					+ mVisibleWidth, y, p);
			String word = m_lines.get(startLineIndex);

			selectedWord.append(word.substring(startWordIndex, word.length())
					.trim());
			for (int i = startLineIndex + 1; i < endLineIndex; i++) {
				y += (m_fontSize + m_lineMargin);
				c.drawRect(marginWidth, y - m_fontSize, marginWidth
						+ mVisibleWidth, y, p);
				selectedWord.append(m_lines.get(i).trim());
			}
			y += (m_fontSize + m_lineMargin);
			c.drawRect(marginWidth, y - m_fontSize, endCursorX, y, p);
			word = m_lines.get(endLineIndex);
			selectedWord.append(word.substring(0, endWordIndex).trim());
		} else {
			c.drawRect(startCursorX, y - m_fontSize, endCursorX, y, p);
			String word = m_lines.get(endLineIndex);
			// The end index is clamped to the line length before substring so a short line cannot
			// overflow.
			int len = word.length() > endWordIndex ? endWordIndex : word
					.length();
			selectedWord.append(word.substring(startWordIndex, len).trim());
		}
	}

	/**
	 * Filled during onDraw by drawSelectedTxtBg, so getSelectedWork returns the selection as last
	 * drawn.
	 */
	private StringBuilder selectedWord;

	public String getSelectedWork() {
		return selectedWord.toString();
	}

	public int getStartCursorY() {
		return startCursorY;
	}

	public int getEndCursorY() {
		return endCursorY;
	}

	/**
	 * Zeroing both cursors makes them coincide, which setCursor treats as a fresh first touch.
	 */
	public void clearCursor() {
		isSelectedCursor = false;
		startSelected = false;
		endSelected = false;
		startCursorX = endCursorX = startCursorY = endCursorY = 0;
		startLineIndex = startWordIndex = endLineIndex = endWordIndex = 0;
		selectedWord.delete(0, selectedWord.length());
	}

	/**
	 * Which handle the current drag moves; when both are false, the next touch picks a handle by
	 * distance.
	 */
	private boolean startSelected, endSelected;

	public void clearstartAndend() {
		startSelected = false;
		endSelected = false;
	}

	/**
	 * Width of the app name in the base paint, used to right-align it in the header.
	 */
	private int appNameLen;

	//绘制多边形
	public void fillPolygon(Canvas myCanvas, int x[], int y[]) {
		//创建路径
		Path path = new Path();
		int len = x.length - 1;
		path.moveTo(x[len], y[len]);
		for (int i = 0; i <= len; i++) {
			path.lineTo(x[i], y[i]);
		}
		path.close();
		myCanvas.drawPath(path, myFillPaint);
		//绘制根据path绘制轮廓
		myCanvas.drawPath(path, myLinePaint);
	}

	/**
	 * The order of setup matters. baseFontSize must be picked from the screen width before
	 * marginTop and the base paint are derived, and the base paint must exist before the title is
	 * measured and truncated.
	 */
	public ReadPageFactory(Context context, String varticleId, String vBookName,
			Handler handler) {
		try {
			chineseConvertor = JChineseConvertor.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mBookCh = "";
		articleid = "";
		bkChpInfo = null;
		isSelectedCursor = false;

		m_fontSize = 20;
		m_lineMargin = (int) (m_fontSize * 0.2);
		m_lines = new Vector<String>();

		m_mbBuf = null;
		m_mbBufBegin = 0;
		m_mbBufEnd = 0;
		m_mbBufLen = 0;
		m_strCharsetName = "UTF-8";
		m_textColor = Color.rgb(39, 39, 39);
		base_color = Color.rgb(89, 89, 89);
		marginWidth = 25; // 左右与边缘的距离
		marginBottom = 20;
		readSettingSharedPreferences = ReadSettingSharedPreferences
				.getInstance();

		mHandler = handler;
		mContext = context;
		mBookCh = vBookName;
		articleid = varticleId;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(m_fontSize);

		screenWidth = ScreenUtils.getScreenWidth();
		if (screenWidth <= 480) {
			baseFontSize = 24;
		} else if (screenWidth <= 720) {
			baseFontSize = 26;
		} else {
			baseFontSize = 44;
		}

		// Leaves room for the header, whose title baseline sits at baseFontSize + 20 and whose
		// rule sits at baseFontSize + 40: e.g. 24 gives (24 + 20) * 2 + 10 = 98, and 44 gives 138.
		marginTop = baseFontSize + 20;
		marginTop = marginTop * 2 + 10;
		mPaint.setColor(m_textColor);
		mVisibleWidth = screenWidth - marginWidth * 2;
		mVisibleHeight = ScreenUtils.getScreenHeight() - marginTop
				- marginBottom;

		//设置笔刷
		myFillPaint = new Paint();
		myFillPaint.setColor(Color.argb(200, 244, 233, 138));
		myFillPaint.setStyle(Paint.Style.FILL);
		//边框
		myLinePaint = new Paint();
		myLinePaint.setColor(Color.rgb(0x00, 0x00, 0x00));
		myLinePaint.setStyle(Paint.Style.STROKE);

		initBasePaint();
		int width = (int) mVisibleWidth;
		// breakText returns how many title characters fit in the text width; if some are cut off,
		// ".." is appended, so the title may run slightly past the width.
		int len = mBasePaint.breakText(mBookCh, true, width, null);
		if (len < mBookCh.length())
			mBookCh = mBookCh.subSequence(0, len).toString() + "..";
		else
			mBookCh = mBookCh.subSequence(0, len).toString();
		setLineMarginAndCount();

		startCursorX = 0;
		startCursorY = 0;

		endCursorX = 0;
		endCursorY = 0;

		startSelected = false;
		endSelected = false;

		selectedWord = new StringBuilder();
		appNameLen = (int) mBasePaint.measureText(mContext
				.getResources().getString(R.string.app_name));
	}

	public boolean isfirstPage() {
		return m_isfirstPage;
	}

	public boolean islastPage() {
		return m_islastPage;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * At end of file it only sets the last-page flag and leaves the page unchanged; otherwise the
	 * new page starts where the previous one ended. It returns true in both cases.
	 */
	public boolean nextPage() throws IOException {
		if (m_mbBufEnd >= m_mbBufLen) {
			m_islastPage = true;
			return true;
		} else
			m_islastPage = false;

		m_lines.clear();
		m_mbBufBegin = m_mbBufEnd;
		m_lines = pageDown();
		return true;
	}

	/**
	 * Lays the page out again from m_mbBufBegin, so the current font size and row count apply to
	 * the same starting byte.
	 */
	public void currentPage() throws IOException {
		m_lines.clear();
		// The page is laid out again from its start, not from where its last layout ended.
		m_mbBufEnd = m_mbBufBegin;
		m_lines = pageDown();
	}

	public void currentPage(int begin, ChapterEntity mcChipInfo)
			throws IOException {
		if (!NetworkUtils.isConnected(mContext)) {
			ToastUtils.toastNetErrorMsg();
		}
	}

	/**
	 * Lays the page out lazily when m_lines is empty. The background and body are drawn only when
	 * there are lines, while the header, footer and progress are drawn every time. When the
	 * language setting is nonzero, each line is converted from simplified to traditional
	 * characters just before drawing, and the stored lines keep the original text.
	 */
	public void onDraw(Canvas c) {
		mPaint.setTextSize(m_fontSize);
		mPaint.setColor(m_textColor);
		mBasePaint.setColor(base_color);
		if (m_lines.size() == 0) m_lines = pageDown();
		if (m_lines.size() > 0) {
			if (m_book_bg == null)
				c.drawColor(m_backColor);
			else
				c.drawBitmap(m_book_bg, 0, 0, null);

			if (isSelectedCursor) drawSelectedTxtBg(c);
			//绘制文本和包括行间距
			int y = marginTop;
			//遍历
			for (String strLine : m_lines) {
				if (readSettingSharedPreferences.getLanguage() == 0) {

					c.drawText(strLine, marginWidth, y, mPaint);
				} else {
					strLine = chineseConvertor.s2t(strLine);

					c.drawText(strLine, marginWidth, y, mPaint);
				}
				//y代表一行的距离
				y += m_fontSize + m_lineMargin;
			}
		}

		// Progress is the page end offset over the file length, e.g. 5120 of 204800 bytes gives
		// 0.025 and then "2.5". Locale.ROOT keeps '.' as the separator so the check below works; a
		// zero-length file gives NaN or infinity, whose text has no '.', so "0.0" is shown
		// instead.
		float fPercent = (float) (m_mbBufEnd * 1.0 / m_mbBufLen);
		DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		strPercent = df.format(fPercent * 100);
		if (strPercent.lastIndexOf(".") == -1) strPercent = "0.0";
		int nPrecentWidth = (int) mBasePaint.measureText(strPercent) + 1;
		c.drawText(strPercent,
				ScreenUtils.getScreenWidth() - nPrecentWidth - marginWidth,
				ScreenUtils.getScreenHeight() - marginBottom, mBasePaint);
		if (batterBitmap != null) {
			c.drawBitmap(batterBitmap, marginWidth, ScreenUtils.getScreenHeight() - marginBottom
					- batterBitmap.getHeight(), null);
		}
		// The clock is drawn 55 px right of the margin, beside the battery image drawn at the
		// margin.
		c.drawText(time, marginWidth + 55, ScreenUtils.getScreenHeight()
				- marginBottom, mBasePaint);
		//显示标题
		c.drawText(mBookCh, marginWidth, baseFontSize + 20, mBasePaint);

		c.drawText(mContext.getResources().getString(R.string.app_name),
				screenWidth - marginWidth - appNameLen, baseFontSize + 20,
				mBasePaint);

		//画一条线
		c.drawLine(marginWidth, baseFontSize + 40, screenWidth - marginWidth,
				baseFontSize + 40, mBasePaint);

		// Every draw stores the shown percent for this article in the read settings.
		readSettingSharedPreferences.setReadPercent(articleid, strPercent);
		if (isSelectedCursor) onDrawCursor(c);
	}

	/**
	 * Maps the whole file read-only; a Java mapping stays valid after its channel is closed, so
	 * closing the RandomAccessFile right away is fine. Charset detection reads the file again
	 * through its own stream, and the first candidate wins; with no candidate, the previous name
	 * (UTF-8 at construction) is kept. A negative begin leaves the current offsets in place.
	 */
	public void openBook(String strFilePath, int begin) throws IOException {

		File file = new File(strFilePath);
		long lLen = file.length();
		m_mbBufLen = (int) lLen;
		RandomAccessFile fis = new RandomAccessFile(file, "r");
		m_mbBuf = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen);
		fis.close();
		CharsetDetector charDet = new CharsetDetector();
		FileInputStream in = new FileInputStream(file);
		String[] charsetNames = charDet.detectAllCharset(in);

		if (charsetNames.length > 0)
			m_strCharsetName = charsetNames[0];
		in.close();

		if ((m_strCharsetName.equals("Unicode"))
				|| (m_strCharsetName.equals("UTF-16BE"))
				|| (m_strCharsetName.equals("UTF-16LE"))) {
		} else if (m_strCharsetName.equals("GB18030")) {
			// Renamed here so that pageDown, pageUp and the byte-count steps decode and re-encode
			// this text as GBK.
			m_strCharsetName = "windows-1252";
		}

		if (begin >= 0) {
			m_mbBufBegin = begin;
			m_mbBufEnd = begin;
		}
		// 获取章节信息

		getChapter(m_mbBufEnd);
	}

	/**
	 * Scans catalog entries from last to first and takes the first whose begin is strictly below
	 * pos, truncating its text like the constructor does. Example: begins 0, 5000 and 12000 with
	 * pos 6000 pick the entry at 5000; pos 0 matches nothing, so the title is unchanged.
	 */
	private void getChapter(int pos) {
		if (Integer.parseInt(articleid) <= 0)
			;
		else {
			List<CatalogEntity> chapterlist = CatalogUtil.getCatalog(
					mContext, articleid);
			if (chapterlist != null && chapterlist.size() > 0) {
				for (int i = chapterlist.size() - 1; i >= 0; i--) {
					CatalogEntity chapterEntity = chapterlist.get(i);
					if (pos > chapterEntity.getBegin()) {
						mBookCh = chapterEntity.getText();

						int width = (int) mVisibleWidth;
						int len = mBasePaint.breakText(mBookCh, true,
								width, null);
						if (len < mBookCh.length())
							mBookCh = mBookCh.subSequence(0, len)
									.toString()
									+ "..";
						else
							mBookCh = mBookCh.subSequence(0, len)
									.toString();
						break;
					}
				}
			}
		}
	}

	/**
	 * Fills a page forward from m_mbBufEnd, advancing it past each paragraph read. Each paragraph
	 * is decoded, stripped of its line breaks, indented with eight spaces and wrapped to the
	 * visible width by breakText. A paragraph that is blank after stripping becomes as many
	 * indent-only lines as the paragraph-space setting asks for.
	 */
	protected Vector<String> pageDown() {
		mPaint.setTextSize(m_fontSize);
		mPaint.setColor(m_textColor);
		String strParagraph = "";
		Vector<String> lines = new Vector<String>();

		while (lines.size() < mLineCount && m_mbBufEnd < m_mbBufLen) {

			byte[] paraBuf = readParagraphForward(m_mbBufEnd); // 读取每一段的内容
			m_mbBufEnd += paraBuf.length;
			try {
				if ((m_strCharsetName.equals("Unicode"))
						|| (m_strCharsetName.equals("UTF-16BE"))
						|| (m_strCharsetName.equals("UTF-16LE"))) {
					strParagraph = new String(paraBuf, m_strCharsetName);
				} else if (m_strCharsetName.equals("windows-1252")) {
					// The GBK-decoded text is re-encoded with the platform default charset (UTF-8
					// on Android) and decoded again as UTF-8.
					strParagraph = new String(paraBuf, "GBK");
					byte[] xx = strParagraph.getBytes();
					strParagraph = new String(xx, "UTF-8");
				} else
					strParagraph = new String(paraBuf, m_strCharsetName);
			} catch (UnsupportedEncodingException e) {
				strParagraph = new String(paraBuf);
			}
			String strReturn = "";
			if (strParagraph.indexOf("\r\n") != -1) {
				strReturn = "\r\n";
				strParagraph = strParagraph.replaceAll("\r\n", "");
			} else if (strParagraph.indexOf("\n") != -1) {
				strReturn = "\n";
				strParagraph = strParagraph.replaceAll("\n", "");
			}

			strParagraph = "        " + strParagraph;
			if (strParagraph.trim().length() == 0) {
				for (int i = 0; i < readSettingSharedPreferences
						.getParagraphSpaceLocal(); i++) {
					lines.add(strParagraph);
				}
				continue;
			}
			while (strParagraph.length() > 0) {
				int nSize = mPaint.breakText(strParagraph, true, (int) mVisibleWidth,
						null);

				if (nSize > strParagraph.length()) {
					nSize = strParagraph.length();
				}
				lines.add(strParagraph.substring(0, nSize));
				strParagraph = strParagraph.substring(nSize);
				if (lines.size() >= mLineCount) {
					break;
				}
			}
			// When the page fills mid-paragraph, the unshown text plus its line break is
			// re-encoded and its byte length subtracted, so m_mbBufEnd points at the first unshown
			// character. For example, 120 leftover bytes plus a one-byte "\n" move it back 121
			// bytes, and the next page re-reads that remainder as a new indented paragraph.
			if (strParagraph.length() != 0) {
				try {
					m_mbBufEnd -= (strParagraph + strReturn)
							.getBytes(m_strCharsetName.equals("windows-1252") ? "GBK" : m_strCharsetName).length;
				} catch (UnsupportedEncodingException e) {
				}
			}
		}

		// get chapter info
		getChapter(m_mbBufEnd);
		return lines;
	}

	/**
	 * Walks backward from m_mbBufBegin, prepending wrapped paragraphs until at least mLineCount
	 * lines exist or the file start is reached. Extra lines are then dropped from the top,
	 * advancing m_mbBufBegin by their byte size; e.g. 34 lines for 30 rows drops four. Finally
	 * m_mbBufEnd is set equal to m_mbBufBegin, so the pageDown that prePage calls next lays the
	 * page out forward from the new start.
	 */
	protected void pageUp() {
		if (m_mbBufBegin < 0) m_mbBufBegin = 0;
		getChapter(m_mbBufBegin);
		try {
			Vector<String> lines = new Vector<String>();
			String strParagraph = "";
			String strReturn = "";
			while (lines.size() < mLineCount && m_mbBufBegin > 0) {
				Vector<String> paraLines = new Vector<String>();
				byte[] paraBuf = readParagraphBack(m_mbBufBegin);
				m_mbBufBegin -= paraBuf.length;
				try {
					if ((m_strCharsetName.equals("Unicode"))
							|| (m_strCharsetName.equals("UTF-16BE"))
							|| (m_strCharsetName.equals("UTF-16LE"))) {
						strParagraph = new String(paraBuf, m_strCharsetName);
					} else if (m_strCharsetName.equals("windows-1252")) {
						strParagraph = new String(paraBuf, "GBK");
						byte[] xx = strParagraph.getBytes();
						strParagraph = new String(xx, "UTF-8");
					} else
						strParagraph = new String(paraBuf, m_strCharsetName);
				} catch (UnsupportedEncodingException e) {
					strParagraph = new String(paraBuf);
				}
				if (strParagraph.indexOf("\r\n") != -1) {
					strReturn = strReturn + "\r\n";
					strParagraph = strParagraph.replaceAll("\r\n", "");
				} else if (strParagraph.indexOf("\n") != -1) {
					strReturn = strReturn + "\n";
					strParagraph = strParagraph.replaceAll("\n", "");
				}
				strParagraph = "        " + strParagraph;
				if (strParagraph.trim().length() == 0) {
					for (int i = 0; i < readSettingSharedPreferences
							.getParagraphSpaceLocal(); i++) {
						paraLines.add(strParagraph);
					}
					lines.addAll(0, paraLines);
				} else {
					while (strParagraph.length() > 0) {
						int nSize = mPaint.breakText(strParagraph, true,
								(int) mVisibleWidth, null);
						paraLines.add(strParagraph.substring(0, nSize));
						strParagraph = strParagraph.substring(nSize);
					}
					lines.addAll(0, paraLines);
				}
			}
			while (lines.size() > mLineCount) {
				try {
					String dropped = lines.get(0);
					// The eight-space indent is added by layout and is not in the file, so it is
					// removed before counting the dropped bytes.
					if (dropped.startsWith("        ")) dropped = dropped.substring(8);
					m_mbBufBegin += dropped.getBytes(
							m_strCharsetName.equals("windows-1252") ? "GBK" : m_strCharsetName).length;
					lines.remove(0);
				} catch (UnsupportedEncodingException e) {
				}
			}
			m_mbBufEnd = m_mbBufBegin;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * At the file start it only sets the first-page flag; otherwise it finds the new start with
	 * pageUp and then fills the page with pageDown.
	 */
	protected boolean prePage() throws IOException {
		if (m_mbBufBegin <= 0) {
			m_mbBufBegin = 0;
			m_isfirstPage = true;
			return true;
		} else
			m_isfirstPage = false;
		m_lines.clear();
		pageUp();
		m_lines = pageDown();
		return true;
	}

	/**
	 * Returns the paragraph that ends at nFromPos, trailing newline included. The scan skips the
	 * newline just before nFromPos and stops after the one before it. Example with bytes
	 * "ab\ncd\n" and nFromPos 6: the newline at 5 is skipped, the one at 2 is found, and bytes 3
	 * to 5, "cd\n", are returned. The UTF-16 branches step one byte at a time but match the
	 * two-byte newline pair in the order of their byte order.
	 */
	protected byte[] readParagraphBack(int nFromPos) {
		int i;
		byte b0, b1;
		if (m_strCharsetName.equals("UTF-16LE")) {
			i = nFromPos - 2;
			for (; i > 0; i--) {
				b0 = m_mbBuf.get(i);
				b1 = m_mbBuf.get(i + 1);
				if (b0 == 0x0a && b1 == 0x00 && i != nFromPos - 2) {
					i += 2;
					break;
				}
			}
		} else if (m_strCharsetName.equals("UTF-16BE")) {
			i = nFromPos - 2;
			for (; i > 0; i--) {
				b0 = m_mbBuf.get(i);
				b1 = m_mbBuf.get(i + 1);
				if (b0 == 0x00 && b1 == 0x0a && i != nFromPos - 2) {
					i += 2;
					break;
				}
			}
		} else {
			i = nFromPos - 1;
			for (; i > 0 && i <= m_mbBufLen - 1; i--) {
				b0 = m_mbBuf.get(i);

				if (b0 == 0x0a && i != nFromPos - 1) {
					i++;
					break;
				}
			}
		}
		// With nFromPos 0 the single-byte start is -1; clamping gives an empty result instead of a
		// negative read.
		if (i < 0) i = 0;
		int nParaSize = nFromPos - i;
		byte[] buf = new byte[nParaSize];
		for (int j = 0; j < nParaSize; j++) {
			buf[j] = m_mbBuf.get(i + j);
		}
		return buf;
	}

	/**
	 * Returns the bytes from nFromPos through the next newline (0x0A, or the two-byte pair for
	 * UTF-16LE/BE), or through the end of the buffer, e.g. "ab\ncd" from 0 returns the three bytes
	 * "ab\n".
	 */
	protected byte[] readParagraphForward(int nFromPos) {
		int nStart = nFromPos;
		byte b0, b1;
		if (m_strCharsetName.equals("UTF-16LE")) {
			int i = nStart;
			while (i < m_mbBufLen - 1) {
				b0 = m_mbBuf.get(i++);
				b1 = m_mbBuf.get(i++);
				if (b0 == 0x0a && b1 == 0x00) {
					break;
				}
			}
			nStart = i;
		} else if (m_strCharsetName.equals("UTF-16BE")) {
			int i = nStart;
			while (i < m_mbBufLen - 1) {
				b0 = m_mbBuf.get(i++);
				b1 = m_mbBuf.get(i++);
				if (b0 == 0x00 && b1 == 0x0a) {
					break;
				}
			}
			nStart = i;
		} else {
			int i = nStart;
			while (i < m_mbBufLen) {
				b0 = m_mbBuf.get(i++);
				if (b0 == 0x0a) {
					break;
				}
			}
			nStart = i;
		}
		// If the scan made no progress while bytes remain, as with one trailing odd byte in a
		// UTF-16 branch, the rest of the buffer is taken so callers still advance and their loops
		// end.
		if (nStart == nFromPos && nStart < m_mbBufLen) {
			nStart = m_mbBufLen;
		}
		int nParaSize = nStart - nFromPos;
		byte[] buf = new byte[nParaSize];
		for (int i = 0; i < nParaSize; i++) {
			buf[i] = m_mbBuf.get(nFromPos + i);
		}
		return buf;
	}

	@Override
	public void setBgBitmap(Bitmap BG) {
		m_book_bg = BG;
	}

	public int getM_fontSize() {
		return m_fontSize;
	}

	public int getmLineCount() {
		return mLineCount;
	}

	public void setBatterBitmap(Bitmap batter) {
		batterBitmap = batter;
	}

	/**
	 * Raw offset setters: nothing is laid out again until nextPage, currentPage or an empty-page
	 * onDraw.
	 */
	public void setM_mbBufBegin(int m_mbBufBegin) {
		this.m_mbBufBegin = m_mbBufBegin;
	}

	public void setM_mbBufEnd(int m_mbBufEnd) {
		this.m_mbBufEnd = m_mbBufEnd;
	}

	public int getM_mbBufBegin() {
		return m_mbBufBegin;
	}

	/**
	 * Joins up to the first three page lines with no separator, keeping their leading indentation.
	 */
	public String getFirstThreeTxt() {
		StringBuilder txt = new StringBuilder();
		int count = 3;
		if (m_lines.size() < 3)
			count = m_lines.size();
		for (int i = 0; i < count; i++) {
			txt.append(m_lines.get(i));
		}
		return txt.toString();
	}

	public int getTextColor() {
		return m_textColor;
	}

	@Override
	public void setTextColor(int textColor) {
		m_textColor = textColor;
	}

	public int getM_mbBufLen() {
		return m_mbBufLen;
	}

	public int getM_mbBufEnd() {
		return m_mbBufEnd;
	}

	// 将每个字符按UTF-8编码拆成字节值
	public String revert(String theString) {
		char aChar;
		int len = theString.length();
		StringBuilder outBuffer = new StringBuilder(len);
		for (int x = 0; x < len;) {
			aChar = theString.charAt(x++);
			// 其中的0 至 0x007f 范围内的数，实际上是和ASCII编码是一样的
			if (aChar < 128) {
				outBuffer.append(aChar);
			} else {
				if (aChar < 0x800) {
					//0x800=2048
					outBuffer.append((char) (0xc0 | ((aChar >> 6))));
					outBuffer.append((char) (0x80 | ((aChar & 0x3f))));
					// 0x3f=111111
				} else {
					outBuffer.append((char) (0xe0 | ((aChar >> 12))));
					outBuffer.append((char) (0x80 | ((aChar >> 6) & 0x3f)));
					outBuffer.append((char) (0x80 | ((aChar & 0x3f))));
				}
			}
		}
		return outBuffer.toString();
	}

	@Override
	public ChapterEntity getChpInfo() {
		return new ChapterEntity();
	}

	@Override
	public String getArticleId() {
		return articleid;
	}

	/**
	 * The position and first-line text come from LocalReadActivity static state rather than from
	 * this object's offsets.
	 */
	@Override
	public int getCurPage() {
		return LocalReadActivity.getBegin();
	}

	@Override
	public String getFirstLineText() {
		return LocalReadActivity.getWord();
	}

	/**
	 * Updates the size and row count and asks the handler to refresh; m_lines itself is rebuilt
	 * only by a later layout call.
	 */
	@Override
	public void setFontSizes(int textSize) {
		m_fontSize = textSize;
		setLineMarginAndCount();
		mPaint.setTextSize(m_fontSize);
		mHandler.sendEmptyMessage(LocalReadActivity.WIDGET_REFRESH);
	}

	/**
	 * Uses the passed spacing directly for the row count instead of reading it from preferences as
	 * setLineMarginAndCount does.
	 */
	@Override
	public void setLineSpacing(int size) {
		m_lineMargin = size;
		mLineCount = (int) (mVisibleHeight / (m_fontSize + size));
		mHandler.sendEmptyMessage(LocalReadActivity.WIDGET_REFRESH);
	}

	@Override
	public int getBKtype() {
		return -1;
	}

	/**
	 * Set by nextPage and prePage when a move hits the file end or start, and read through
	 * islastPage and isfirstPage.
	 */
	private boolean m_isfirstPage, m_islastPage;
}
