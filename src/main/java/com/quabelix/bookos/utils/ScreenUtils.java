package com.quabelix.bookos.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.quabelix.bookos.common.ReaderApplication;

import java.lang.reflect.Method;

/**
 * Screen sizes, unit conversion and notch (display cutout) detection. Methods without a Context
 * parameter use the application's display metrics.
 */
public class ScreenUtils {

    /** vivo's FtFeature flag for a notch. */
    private static final int VIVO_NOTCH = 0x00000020;

    private static DisplayMetrics getDisplayMetrics() {
        return ReaderApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * @return the width of the app's display area in pixels
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * @return the height of the app's display area in pixels, without the navigation bar
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * @return the full height of the display in pixels, system bars included
     */
    public static int getRealHeight() {
        WindowManager wm = (WindowManager) ReaderApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * dp to px, rounded to the nearest pixel (same as DisplayUtil.dip2px).
     */
    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }

    /**
     * @return the status bar height in pixels, or 0 if the system doesn't define it
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Hides the status bar and, on Android 9 and later, lets the window use the cutout area.
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * @return whether the screen has a notch: from the window insets on Android 9 and later (the
     * window must be attached), otherwise from the vendor checks below
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                return cutout != null;
            }
        }
        return (AppUtils.isEMUI() && hasNotchInScreen(activity))
                || (AppUtils.isMIUI() && getInt("ro.miui.notch", activity) == 1)
                || (AppUtils.isOPPO() && hasNotchAtOPPO(activity))
                || (AppUtils.isVIVO() && hasNotchAtVIVO(activity));
    }

    /**
     * Huawei: HwNotchSizeUtil.hasNotchInScreen().
     */
    public static boolean hasNotchInScreen(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            return (boolean) method.invoke(util);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * OPPO: the system feature "com.oppo.feature.screen.heteromorphism".
     */
    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo: FtFeature.isFeatureSupport(0x20).
     */
    public static boolean hasNotchAtVIVO(Context context) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = feature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(feature, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Huawei: the notch size from HwNotchSizeUtil.getNotchSize().
     *
     * @return {width, height} in pixels, {0, 0} elsewhere
     */
    public static int[] getNotchSize(Context context) {
        int[] size = new int[]{0, 0};
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("getNotchSize");
            size = (int[]) method.invoke(util);
        } catch (Exception e) {
            // not a Huawei device
        }
        return size;
    }

    /**
     * Reads an int system property, e.g. MIUI's "ro.miui.notch" (1 = notch).
     *
     * @return the value, or 0 when it is not set or can't be read
     */
    public static int getInt(String key, Activity activity) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> properties = activity.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(properties, key, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
