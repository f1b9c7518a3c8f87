package com.quabelix.bookos.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Storage helpers.
 */
public class FileUtils {

    /**
     * @return whether the external storage (SD card) is mounted and writable
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return the root of the external storage, or the app data folder root when it is not
     * mounted
     */
    @SuppressWarnings("deprecation")
    public static String getSDPath() {
        File dir = checkSDCard() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        return dir.getAbsolutePath();
    }

    /**
     * @return the free space in MB on the external storage, or on the data partition when it is
     * not mounted
     */
    public static long getFreeDiskSpace() {
        StatFs stat = new StatFs(getSDPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
