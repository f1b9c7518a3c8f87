package com.quabelix.bookos.ui.read.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen brightness of the reading window, on the 0 to 255 scale of the system setting and of
 * the brightness seek bar.
 */
public class BrightnessUtils {

    private static final int MAX_BRIGHTNESS = 255;

    /**
     * True when the system adjusts the brightness by itself.
     */
    public static boolean isAutoBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The system brightness setting, 0 to 255; half when it cannot be read.
     */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS / 2);
    }

    /**
     * Sets the brightness of this window only, 0 to 255; 0 is raised to 1 so the screen stays
     * visible.
     */
    public static void setBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(brightness, MAX_BRIGHTNESS)) / (float) MAX_BRIGHTNESS;
        window.setAttributes(lp);
    }

    /**
     * Lets the window follow the system brightness again.
     */
    public static void setDefaultBrightness(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(lp);
    }
}
