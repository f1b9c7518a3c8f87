package com.quabelix.bookos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import bookserver.State;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.utils.AppUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: draw a window into a PNG, list the text a person would see, click what a person would click, wait for
 * what the app does on other threads, take the screens it starts, and store a logged-in account.
 */
public final class Screen {
    private Screen() {
    }

    public static File png(View window, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle(); // let pending layout passes run
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static String text(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return ""; // hidden or scrolled off
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(text(group.getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks the shown view whose text is {@code label} (or its nearest clickable parent). */
    public static void click(View root, String label) {
        View view = find(root, label);
        if (view == null) throw new AssertionError("nothing shows \"" + label + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (server replies come back from other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity started (by any screen: Robolectric keeps one queue), waiting for it. */
    public static Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The started activity of this type, waiting for it; other activities started meanwhile are passed over. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** An account on the server (password "secret1") whose login the app has stored. */
    public static State.User loggedIn(String uname, String name) throws Exception {
        State.User u = TestServer.get().state().register(uname, "secret1", name);
        UserSharedPreferences prefs = UserSharedPreferences.getInstance();
        prefs.setUserName(u.uname);
        prefs.setPass(u.pass);
        prefs.setUid("" + u.uid);
        prefs.setLogin();
        return u;
    }

    /** An account named as its user name, stored as logged in; the new-user login prompt was seen. */
    public static State.User loggedIn(String uname) throws Exception {
        State.User u = loggedIn(uname, uname);
        UserSharedPreferences.getInstance().setNewUserLoginDialog(AppUtils.getAppVersionCode(), false);
        return u;
    }
}
