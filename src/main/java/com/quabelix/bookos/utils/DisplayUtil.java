/*
 * Converts between pixels and dp or sp using the display's density and scaledDensity, rounding by
 * adding 0.5 before truncating to int.
 */
package com.quabelix.bookos.utils;

import android.app.Activity;
import android.content.Context;

public class DisplayUtil {
    //通过手机的像素密度来进行px和dip之间的转换
    public static int px2dip(Activity context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example 10 dp at density 1.5 gives 15 + 0.5, truncated to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Activity context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Activity context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
