/*
 * Narrows the tab slots of a TabLayout by giving each tab fixed left and right margins. It reads
 * the layout's private mTabStrip field by reflection to reach the LinearLayout holding the tabs,
 * then gives every child an equal weighted width and the margins converted from dp to pixels.
 */
package com.quabelix.bookos.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * 这个类实现了调整TabLayout指示器的宽度
 */
public class IndicatorLineUtil {
    /**
     * @param m_Tab      TabLayout对象
     * @param m_PadLeft  左边距(dp)
     * @param m_PadRight 右边距(dp)
     */
    public static void setIndicator(TabLayout m_Tab, int m_PadLeft, int m_PadRight) {
        Class<?> tabLayout = m_Tab.getClass();
        Field tabStrip = null;

        try {
            // getDeclaredField only finds fields declared by the exact runtime class of the passed
            // TabLayout, not by its superclasses.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(m_Tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converted with the system display metrics rather than those of the TabLayout's own
        // context.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, m_PadLeft, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, m_PadRight, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that only the margins set the spacing around each tab.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among all tabs, and the margins are
            // then taken out of each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
