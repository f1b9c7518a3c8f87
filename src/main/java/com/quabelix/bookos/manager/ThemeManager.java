package com.quabelix.bookos.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quabelix.bookos.R;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.ScreenUtils;

/**
 * Reading backgrounds of the legacy readers, by the style id stored with
 * ReadSettingSharedPreferences.setReadStyle.
 */
public class ThemeManager {

    /**
     * Colours of the 18 theme swatches of dialog_read_theme_setting (sel_theme_00 to 17), used
     * for the styles that have no background picture.
     */
    private static final int[] THEME_COLORS = {
            0xFFF6F1E7, 0xFFCCE8CF, 0xFFF0E2C2, 0xFFE3EDF7, 0xFFF8E1E7, 0xFFE8E8E8,
            0xFFFFF8DC, 0xFFDCEDC8, 0xFFD7CCC8, 0xFFCFD8DC, 0xFF2C3E50, 0xFF1E1E1E,
            0xFF3E2723, 0xFF263238, 0xFFFCE4EC, 0xFFE0F7FA, 0xFFFFF3E0, 0xFFEDE7F6};

    /**
     * A screen-sized background for the style: the day, eye-care, paper and night styles use
     * their pictures in drawable-nodpi, every other id the colour of its theme swatch (an unknown
     * id the first one). The page factories draw it at 0,0 unscaled.
     */
    public static Bitmap getThemeDrawable(int styleId) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getRealHeight();
        int resId = 0;
        switch (styleId) {
            case ReadSettingSharedPreferences.READ_STYLE_DAY:
                resId = R.drawable.read_day_bg;
                break;
            case ReadSettingSharedPreferences.READ_STYLE_EYE:
                resId = R.drawable.read_eye_bg;
                break;
            case ReadSettingSharedPreferences.READ_STYLE_PAPER:
                resId = R.drawable.read_paper_bg;
                break;
            case ReadSettingSharedPreferences.READ_STYLE_NIGHT:
                resId = R.drawable.read_night_bg;
                break;
        }
        if (resId != 0) {
            Bitmap picture = BitmapFactory.decodeResource(ReaderApplication.getInstance().getResources(), resId);
            if (picture != null) {
                return ImageUtils.zoomBitmap(picture, width, height);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.eraseColor(THEME_COLORS[styleId >= 0 && styleId < THEME_COLORS.length ? styleId : 0]);
        return bitmap;
    }
}
