/*
 * Declares the text layout operations a reader view relies on: page counts per chapter, spacing,
 * text size, language, and splitting content into paragraphs and pages.
 */
package com.quabelix.bookos.view.readview.strategy;

import android.graphics.Paint;

import java.util.Vector;

public interface ComposingStrategy {

    int getCountPage(int chapterIndex);

    boolean hasChapter(int chapterIndex, int index);

    void setLineSpace(int lineSpace);
    /**
     * 设置字号大小
     *
     * @param paint    画笔
     * @param textSize 字号大小
     */
    void setTextSize(Paint paint, int textSize);

    /**
     * 切换语言
     */
    void languageType(int type);

    boolean characterTypesetting(int textSize, String s);

    String[] autoSplitParagraph(String s);

    /**
     * Gives the lines that make up one page, chosen by page index, for the given text size and
     * content.
     */
    Vector<String> obtainPageContent(int pageIndex, int textSize, String content);
}
