package com.quabelix.bookos.ui.read.page;

import com.quabelix.bookos.R;

/**
 * Page colours of the reader: five day styles, picked in ReadSettingDialog, and the night style.
 * The ordinal is what ReadSettingSharedPreferences stores, so the order must stay.
 */
public enum PageStyle {
    BG_0(R.color.read_page_font_0, R.color.read_page_bg_0),
    BG_1(R.color.read_page_font_1, R.color.read_page_bg_1),
    BG_2(R.color.read_page_font_2, R.color.read_page_bg_2),
    BG_3(R.color.read_page_font_3, R.color.read_page_bg_3),
    BG_4(R.color.read_page_font_4, R.color.read_page_bg_4),
    NIGHT(R.color.read_page_font_night, R.color.read_page_bg_night);

    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    /**
     * @return colour resource id of the text
     */
    public int getFontColor() {
        return fontColor;
    }

    /**
     * @return colour resource id of the background
     */
    public int getBgColor() {
        return bgColor;
    }
}
