/*
 * Declares the page-rendering surface that the read settings dialog drives: setters for colors,
 * background, font size and line spacing, plus getters for current page and book details.
 */
package com.quabelix.bookos.ui.read;

import android.graphics.Bitmap;

import com.quabelix.bookos.bean.ChapterEntity;

public interface BaseFactory {
    void setBaseColor(int colorId);
    void setBgBitmap(Bitmap bitmap);
    void setTextColor(int colorId);
    void setFontSizes(int fontSize);
    void setLineSpacing(int spacing);
    String getFirstLineText();
    int getCurPage();
    int getBKtype();
    String getArticleId();
    ChapterEntity getChpInfo();
}
