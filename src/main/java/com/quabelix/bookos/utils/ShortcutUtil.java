package com.quabelix.bookos.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quabelix.bookos.R;
import com.quabelix.bookos.net.mode.ApiHost;
import com.quabelix.bookos.ui.activity.WebViewActivity;

/**
 * Home-screen shortcuts to a book.
 */
public class ShortcutUtil {

    /** Size in pixels the cover is loaded at for the icon. */
    private static final int ICON_SIZE = 192;

    /**
     * Asks the launcher to pin a shortcut that opens the book's detail page in WebViewActivity.
     * The cover is downloaded for the icon (the launcher icon is used when that fails), so the
     * request is made once the picture has loaded. The launcher shows its own confirmation; a
     * launcher that can't pin shortcuts ignores the request.
     *
     * @param name      shortcut label, the book name
     * @param articleId the book
     * @param cover     url of the cover picture
     */
    public static void addShortcut(Context context, final String name, final String articleId, String cover) {
        final Context appContext = context.getApplicationContext();
        Glide.with(appContext)
                .asBitmap()
                .load(cover)
                .into(new CustomTarget<Bitmap>(ICON_SIZE, ICON_SIZE) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        requestPin(appContext, name, articleId, IconCompat.createWithBitmap(resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        requestPin(appContext, name, articleId,
                                IconCompat.createWithResource(appContext, R.mipmap.ic_launcher));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private static void requestPin(Context context, String name, String articleId, IconCompat icon) {
        // WebViewActivity takes a page in the intent's data (no "url" extra) as opened from a
        // shortcut; the shortcut's intent needs an action.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ApiHost.getHost() + "app/bookinfo?op=showbookinfo&articleid=" + articleId));
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "book_" + articleId)
                .setShortLabel(name)
                .setIcon(icon)
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
