package com.quabelix.bookos.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionsUtil {

    /**
     * @param permission e.g. Manifest.permission.WRITE_EXTERNAL_STORAGE
     * @return whether the app holds the permission
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
