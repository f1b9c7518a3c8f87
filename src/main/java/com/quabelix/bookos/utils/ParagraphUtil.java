/*
 * Splits a decrypted text book into screen pages of fixed-width lines for rendering.
 * readFileBySDCard calls decryptFiles to write a decrypted temporary copy. It reads that copy back
 * with every line trimmed and ended by a carriage return, deletes the copy, and can convert
 * simplified to traditional Chinese. loadData then cuts the text into lines of at most lineDigits
 * characters and groups them into pages until their summed height fills the screen. Pages are
 * keyed from 1 and stored both in the returned map and in the static chapterData, which all
 * instances share.
 */
package com.quabelix.bookos.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;

import com.quabelix.bookos.bean.ParagraphBean;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import taobe.tec.jcc.JChineseConvertor;

@SuppressLint("UseSparseArrays")
public class ParagraphUtil {

    /**
     * Paragraph separator: every source line is joined with it, and loadData treats each
     * occurrence as a paragraph end, keeping it at the end of that line's content.
     */
    private static final String WRAP_SIGN = "\r";
    /**
     * Static, so setParagraphList and getList see the pages from the last loadData call; it holds
     * the same Vector objects as the map loadData returns.
     */
    public static Map<Integer, Vector<ParagraphBean>> chapterData = new HashMap<Integer, Vector<ParagraphBean>>();

    private JChineseConvertor chineseConvertor;

    private int screenAvaliableWidth = 0;
    private int screenAvaliableHeight = 0;
    private int lineSpace = 0;
    private int paragraphSpace = 0;
    private int lineIndentation = 0;
    private int rMargins = 0;
    private int tMargins = 0;
    private int lineDigits = 0;
    /**
     * Set true by readFileBySDCard so the first line of the text is marked as an indented
     * paragraph start; loadData clears it after that line.
     */
    private boolean firstLine = false;
    private int language;

    /**
     * Horizontal offset that centres the whole-character line width on the screen; public so
     * callers can read it after loadData.
     */
    public float rMarginsReal = 0;

    /**
     * 加载数据
     *
     * @param context
     *            上下文对象
     *
     * @param paint
     *            画笔对象
     *
     * @param handler
     *            消息处理对象
     *
     * @param path
     *            txt文件地址
     *
     * @param screenAvaliableWidth1
     *            屏幕的宽度
     *
     * @param screenAvaliableHeight1
     *            屏幕的高度
     *
     * @param rMargins1
     *            左、右边距
     *
     * @param tMargins1
     *            上边距
     *
     * @param lineSpace1
     *            行间距
     *
     * @param paragraphSpace1
     *            段落间距
     *
     * @param frontWidth
     *            文字的宽度
     *
     * @param lineIndentation1
     *            行缩进
     *
     * @param language1
     *            语言，0：简体；1：繁体
     */
    public Map<Integer, Vector<ParagraphBean>> loadData(Context context,
                                                        Paint paint, Handler handler, String path, int screenAvaliableWidth1,
                                                        int screenAvaliableHeight1, int rMargins1, int tMargins1, int lineSpace1,
                                                        int paragraphSpace1, float frontWidth, int lineIndentation1, int language1) {
        this.rMargins = rMargins1;
        this.tMargins = tMargins1;
        this.screenAvaliableWidth = screenAvaliableWidth1 - rMargins * 2;
        this.screenAvaliableHeight = screenAvaliableHeight1 - (tMargins + tMargins / 2);// 考虑到上边距和行之间的距离所占的像素，给上面的额外边距
        this.lineSpace = lineSpace1;
        this.paragraphSpace = paragraphSpace1;
        this.lineIndentation = lineIndentation1;
        // Characters per line, rounded down: with width 720, rMargins 20 and frontWidth 30 the
        // usable width is 680 and lineDigits is 22, so rMarginsReal becomes (720 - 660) / 2 = 30.
        this.lineDigits = (int) (this.screenAvaliableWidth / frontWidth);
        this.language = language1;
        this.rMarginsReal = (screenAvaliableWidth1 - (lineDigits * frontWidth)) / 2;

        String paragraphContent = "";

        // Without an SD card the handler gets message 10 and the content stays empty, so the outer
        // loop never runs and an empty map is returned.
        if (FileUtils.checkSDCard()) {
            paragraphContent = readFileBySDCard(path);
        } else {
            handler.sendEmptyMessage(10);
        }

        int paragraphLength = paragraphContent.length();
        int lineHeightCount = 0;
        int fontCount = 0;
        int pageCount = 1;
        boolean isFrist = false;
        Map<Integer, Vector<ParagraphBean>> mData = new HashMap<Integer, Vector<ParagraphBean>>();

        // Cleared before paging so pages from an earlier, longer book don't stay behind under
        // higher keys.
        chapterData.clear();

        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full glyph height, rounded up to
        // whole pixels.
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);

        try {
            // Each pass builds one page; fontCount counts consumed characters including
            // separators, so it reaches paragraphLength when the text is used up.
            while (fontCount < paragraphLength) {
                Vector<ParagraphBean> lineData = new Vector<ParagraphBean>();// 行的集合

                // Lines are added while the summed height is below the available height, so the
                // last line on a page may start just under the limit.
                while (this.screenAvaliableHeight > lineHeightCount) {
                    ParagraphBean bean = new ParagraphBean();// 行信息的实体
                    int firstOccurrence = paragraphContent.indexOf(ParagraphUtil.WRAP_SIGN);// 第一次出现换行符的位置

                    // The separator lies within the next lineDigits characters, so the rest of the
                    // paragraph fits here; the line keeps the separator, so its content can be
                    // lineDigits + 1 characters long.
                    if (-1 != firstOccurrence && lineDigits >= firstOccurrence) {// 当换行符出现，且换行符的位置小于一行的字节数
                        bean.setParagraphEnd(1);// 设置该行为该段的最后一行

                        if (this.firstLine) {
                            bean.setFristLine(1);// 段落字位
                            bean.setLineContent(paragraphContent.substring(0, firstOccurrence + ParagraphUtil.WRAP_SIGN.length()));// 该行的内容
                            this.firstLine = false;// 设置该行的首行缩进
                        } else {
                            bean.setLineContent(paragraphContent.substring(0, firstOccurrence + ParagraphUtil.WRAP_SIGN.length()));// 该行的内容
                        }

                        lineData.add(bean);// 加入到行的集合中
                        // Paragraph-ending lines also add paragraphSpace, leaving an extra gap
                        // before the next paragraph.
                        lineHeightCount += (fontHeight + lineSpace + paragraphSpace);// 计算行的高度的累加
                        fontCount += (firstOccurrence + ParagraphUtil.WRAP_SIGN.length());// 计算字数的累加
                        paragraphContent = paragraphContent.substring(firstOccurrence + ParagraphUtil.WRAP_SIGN.length());// 计算剩余部分的段落内容
                        // Tells the next line that it starts a new paragraph and must be indented.
                        isFrist = true;// 设置是否为新的段落

                    } else {

                        // Paragraph start: the line holds lineIndentation fewer characters to
                        // leave room for the indent; with lineDigits 22 and lineIndentation 2 it
                        // takes 20.
                        if (isFrist || firstLine) { // 当换行符没有出现或者换行符的位置大于一行的字节数

                            bean.setFristLine(1);// 段落字位
                            bean.setLineContent(paragraphContent.substring(0, lineDigits - lineIndentation));// 该行的内容
                            lineData.add(bean);// 加入到行的集合中

                            lineHeightCount += (fontHeight + lineSpace);// 计算行的高度的累加
                            fontCount = fontCount + lineDigits - lineIndentation;// 计算字数的累加
                            paragraphContent = paragraphContent.substring(lineDigits - lineIndentation); // 计算剩余部分的段落内容

                            isFrist = false;
                            firstLine = false;

                        } else {
                            // Continuation line: a full lineDigits characters and no indent flag.
                            lineHeightCount += (fontHeight + lineSpace);// 计算行的高度的累加
                            bean.setFristLine(0);// 段落字位

                            bean.setLineContent(paragraphContent.substring(0, lineDigits));
                            lineData.add(bean);

                            fontCount += lineDigits;
                            paragraphContent = paragraphContent.substring(lineDigits);
                            isFrist = false;
                        }
                    }

                    // Ends the page early once all text is used, so the last page may be shorter.
                    if (fontCount >= paragraphLength) {
                        break;
                    }

                }

                chapterData.put(pageCount, lineData);
                mData.put(pageCount, lineData);
                // Message 8 goes out once, when the first page is ready, before the rest is paged.
                if (1 == pageCount) {
                    handler.sendEmptyMessage(8);
                }

                // Resets the height so the next page starts empty.
                lineHeightCount = 0; // 初始化行的高度
                pageCount++; // 页数加一

            }
        } catch (Exception e1) {
            // A failure while paging leaves the pages built so far in both maps.
            e1.printStackTrace();
        }

        return mData;
    }

    /**
     * Adds or replaces the page under key in the shared map only; the map returned by loadData is
     * not touched.
     */
    public static void setParagraphList(int key, Vector<ParagraphBean> data) {
        chapterData.put(key, data);
    }

    public static Map<Integer, Vector<ParagraphBean>> getList() {
        return chapterData;
    }

    /**
     * Returns the whole book as one string with a separator after every trimmed line, or an empty
     * string when reading fails.
     */
    public String readFileBySDCard(String path) {
        try {
            chineseConvertor = JChineseConvertor.getInstance();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();
        File book_file = null;
        BufferedReader reader = null;
        try {
            // decryptFiles writes a decrypted copy next to the source and returns its path; this
            // reads that copy, not the original.
            book_file = new File(decryptFiles(path));
            reader = new BufferedReader(new FileReader(book_file));

            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming drops leading and trailing spaces, including any indentation in the
                // source text, since loadData adds its own indent.
                buffer.append(line.trim() + ParagraphUtil.WRAP_SIGN);
            }
            reader.close();
            // The decrypted copy is deleted once read; the finally block deletes it again when an
            // exception cut the read short.
            book_file.delete();
            // A blank line leaves two separators in a row; one pass collapses each pair, so
            // "a\r\rb\r" becomes "a\rb\r", while four in a row become two.
            String paragraphContent = buffer.toString().replaceAll(ParagraphUtil.WRAP_SIGN + ParagraphUtil.WRAP_SIGN, ParagraphUtil.WRAP_SIGN);
            this.firstLine = true;

            // 0 returns the text unchanged and 1 converts simplified to traditional characters;
            // any other value falls through to the empty string.
            if (0 == language) {
                return paragraphContent;
            } else if (1 == language) {
                paragraphContent = chineseConvertor.s2t(paragraphContent);
                return paragraphContent;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
            if (book_file != null) {
                book_file.delete();
            }
        }
        return "";
    }

    /**
     * Reads the whole file in 8192-character chunks, decrypts it with DES.decryptDES and writes
     * the result to the same path plus ".db". That path is returned whether or not decryption
     * succeeded.
     */
    public String decryptFiles(String file) {

        BufferedReader in = null;
        FileWriter out = null;
        try {
            in = new BufferedReader(new FileReader(file));
            File localBookFile = new File(file + ".db");
            out = new FileWriter(localBookFile);
            char[] ch = new char[8192];
            StringBuilder sb = new StringBuilder();

            while (true) {
                int length = in.read(ch);

                if (-1 == length) {
                    break;
                }

                sb.append(String.valueOf(ch, 0, length));
            }

            String decrypted = DES.decryptDES(sb.toString(), "sdlfjfek");
            out.write(decrypted);
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On success these close streams already closed above; they matter when an exception
            // skipped the explicit closes.
            closeQuietly(in);
            closeQuietly(out);
        }

        return file + ".db";
    }

    /**
     * Closes c when not null and only prints an IOException, so cleanup never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
