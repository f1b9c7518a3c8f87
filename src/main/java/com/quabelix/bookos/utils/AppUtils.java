package com.quabelix.bookos.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.ui.activity.CustomShareActivity;
import com.quabelix.bookos.ui.service.CacheChapterService;
import com.quabelix.bookos.ui.service.DownLoadService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * App-level helpers: package and version info, the device and signature values sent with every
 * request, sharing, the chapter services, resources looked up by name and the phone vendor.
 * Methods without a Context parameter use the application.
 */
public class AppUtils {

    private static Context getContext() {
        return ReaderApplication.getInstance();
    }

    private static PackageInfo getPackageInfo(int flags) {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the versionCode of the installed app, or 0 if it can't be read
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * @return the versionName of the installed app, or "" if it can't be read
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * Reads a value of the application's manifest meta-data, e.g. "UMENG_CHANNEL".
     *
     * @return the value as text, or "" when the key is absent
     */
    public static String getChannel(String metaKey) {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(metaKey) != null) {
                // A purely numeric value is stored by the manifest parser as a number.
                return String.valueOf(info.metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return the device IMEI, or "" without READ_PHONE_STATE or where the system no longer gives
     * it to apps (Android 10 and later)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        Context context = getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * A device id in UUID form. It is derived from ANDROID_ID, so it stays the same across calls
     * and app restarts on one device (and app signing key).
     */
    @SuppressLint("HardwareIds")
    public static String getUUID() {
        String androidId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The "sign" sent beside "packagename" with every request: the MD5 of the certificate the app
     * is signed with, as 32 lower-case hex digits, so the server can tell its own build from a
     * repackaged one.
     *
     * @return the digest, or "" when the signature can't be read
     */
    @SuppressLint("PackageManagerGetSignatures")
    @SuppressWarnings("deprecation")
    public static String getSign() {
        PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature signature = info.signatures[0];
        return md5(signature.toByteArray());
    }

    private static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the app's share panel (CustomShareActivity) for a book or a page.
     *
     * @param url   link the share opens
     * @param img   picture url for the thumbnail
     * @param intro text of the share
     * @param name  title of the share
     */
    public static void customShareBook(Context context, String url, String img, String intro, String name) {
        Intent intent = new Intent(context, CustomShareActivity.class);
        intent.putExtra("vurl", url);
        intent.putExtra("vimg", img);
        intent.putExtra("vintro", intro);
        intent.putExtra("varticlename", name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shares intro and url as plain text through the system share sheet.
     *
     * @param title title of the chooser; null gives "分享到"
     */
    public static void shareBook(Context context, String intro, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = TextUtils.isEmpty(url) ? intro : (TextUtils.isEmpty(intro) ? url : intro + " " + url);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title == null ? "分享到" : title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * @return whether a package with this name is installed
     */
    public static boolean isInstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts caching the chapters after the given one in the background (CacheChapterService).
     */
    public static void startCacheChapterService(Context context, String articleId, String chapterId, String chapterOrder) {
        Intent intent = new Intent(context, CacheChapterService.class);
        intent.putExtra("cache_articleId", articleId);
        intent.putExtra("cache_chap_name", chapterId);
        intent.putExtra("cache_chap_order", chapterOrder);
        context.startService(intent);
    }

    /**
     * Starts downloading a book (DownLoadService).
     *
     * @param downType 0: from the current chapter, 1: the whole book
     */
    public static void startDownLoadChapterService(Context context, String articleId, String articleName, int downType) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("down_articleid", articleId);
        intent.putExtra("down_articlename", articleName);
        intent.putExtra("down_type", downType);
        context.startService(intent);
    }

    public static void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }

    /**
     * Leaves the app at once, without the "press again" step of ToastUtils.Exit: stops the chapter
     * services, which outlive the activities, and finishes every activity.
     */
    public static void ExitFirst(Activity activity) {
        stopService(activity, DownLoadService.class);
        stopService(activity, CacheChapterService.class);
        AppManager.getAppManager().AppExit(activity);
        activity.finish();
    }

    /**
     * @return the text of a file in assets/ read as UTF-8, or "" if it can't be read
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The id of a picture resource of the app by its name, looked up among the mipmaps first and
     * then the drawables.
     *
     * @return the id, or 0 when there is no such resource
     */
    public static int getResourceId(String name) {
        return getResource(name, getContext());
    }

    /**
     * Same as {@link #getResourceId(String)} through the given context.
     */
    public static int getResource(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    /**
     * The density bucket a theme package is requested for, from the screen width in pixels:
     * up to 480 "hdpi", up to 720 "xhdpi", up to 1080 "xxhdpi", wider "xxxhdpi".
     */
    public static String parseDpi(int screenWidth) {
        if (screenWidth <= 480) {
            return "hdpi";
        } else if (screenWidth <= 720) {
            return "xhdpi";
        } else if (screenWidth <= 1080) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /**
     * Huawei (and Honor) phones, which run EMUI.
     */
    public static boolean isEMUI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Xiaomi phones, which run MIUI.
     */
    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOPPO() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVIVO() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
