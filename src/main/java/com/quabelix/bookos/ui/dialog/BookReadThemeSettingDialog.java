/*
 * Bottom-anchored theme picker for the reader, with eighteen ImageViews that stand for read style
 * indexes 0 to 17. onCreate sets the layout and stretches the window to full screen width at the
 * bottom. It then binds the views, marks the saved style as selected and applies that style to the
 * page factory. A click stores the chosen index as both reader theme and read style in
 * ReadSettingSharedPreferences and updates the selection states. It then reapplies text color,
 * base color and background through the factory and sends message 35 to the handler passed in.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.ui.read.BaseFactory;

public class BookReadThemeSettingDialog extends Dialog{

    private Context mContext;
    private ImageView[] themeStyleViews;
    private int[] themeStyleIds;
    private Handler mHandler;
    private BaseFactory pageFactory;

    /**
     * Only sets the dialog style; the public constructor chains here with dialog_from_bottom.
     */
    private BookReadThemeSettingDialog(Context mContext, int style) {
        super(mContext, style);
        this.mContext = mContext;
    }

    /**
     * pageFactory may be null, in which case initView skips applying the style. mHandler is used
     * on every theme click.
     */
    public BookReadThemeSettingDialog(Context context,BaseFactory pageFactory,Handler mHandler) {
        this(context, R.style.dialog_from_bottom);
        this.mHandler = mHandler;
        this.pageFactory = pageFactory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_theme_setting);
        // Window attributes are set after setContentView and before the views are bound.
        initValues();
        initView();
    }

    private void initView() {
        // Array order defines the style numbers: the view at index a stands for read style a.
        themeStyleIds = new int[]{
                R.id.read_style_theme_00,
                R.id.read_style_theme_01,
                R.id.read_style_theme_02,
                R.id.read_style_theme_03,
                R.id.read_style_theme_04,
                R.id.read_style_theme_05,
                R.id.read_style_theme_06,
                R.id.read_style_theme_07,
                R.id.read_style_theme_08,
                R.id.read_style_theme_09,
                R.id.read_style_theme_10,
                R.id.read_style_theme_11,
                R.id.read_style_theme_12,
                R.id.read_style_theme_13,
                R.id.read_style_theme_14,
                R.id.read_style_theme_15,
                R.id.read_style_theme_16,
                R.id.read_style_theme_17,
        };
        themeStyleViews = new ImageView[themeStyleIds.length];
        for (int i = 0; i < themeStyleIds.length; i++) {
            themeStyleViews[i] = ((ImageView) findViewById(themeStyleIds[i]));
            // Each view gets its own listener, and the listener finds the clicked index by
            // comparing view identity.
            themeStyleViews[i].setOnClickListener(new ReadThemeStyleOnClickListener());
        }
        //刷新主题选择
        for (int a = 0; a < themeStyleIds.length; a++) {
            // Only the view whose index equals the saved style is marked selected. A saved value
            // outside 0 to 17 selects none.
            if (ReadSettingSharedPreferences.getInstance().getReadStyle() == a) {
                themeStyleViews[a].setSelected(true);
            }
        }
        if (pageFactory != null) {
            setReadStyle(ReadSettingSharedPreferences.getInstance().getReadStyle());
        }
    }

    private void initValues() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is the full screen width in pixels, and height wraps the content.
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private class ReadThemeStyleOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Selects the clicked view and clears the rest. For example, clicking the fourth view
            // stores 3 as both theme and style.
            for (int a = 0; a < themeStyleIds.length; a++) {
                if (v == themeStyleViews[a]) {
                    themeStyleViews[a].setSelected(true);
                    ReadSettingSharedPreferences.getInstance().setReaderTheme(a);
                    ReadSettingSharedPreferences.getInstance().setReadStyle(a);
                } else {
                    themeStyleViews[a].setSelected(false);
                }
            }
            // The value just stored is read back and applied to the page factory.
            setReadStyle(ReadSettingSharedPreferences.getInstance().getReadStyle());
            mHandler.sendEmptyMessage(35);
        }
    }

    private void setReadStyle(int styleId) {
        // Styles 5, 8 and 10 get text color rgb(89,89,89) with base color_21; every other style
        // gets rgb(71,77,91) with color_33.
        if (styleId == 5 || styleId == 8 || styleId == 10) {
            pageFactory.setTextColor(Color.rgb(89, 89, 89));
            pageFactory.setBaseColor(R.color.color_21);
        } else {
            pageFactory.setTextColor(Color.rgb(71, 77, 91));
            pageFactory.setBaseColor(R.color.color_33);
        }
        // The background bitmap comes from ThemeManager for the same style index.
        pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(styleId));
    }
}
