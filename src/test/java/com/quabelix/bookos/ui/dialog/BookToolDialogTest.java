/*
 * Drives a shelf book's long-press tools dialog with no account saved, covering share, home-screen
 * shortcut and delete. Each step long-presses the book again, so ShadowDialog.getLatestDialog
 * returns a new tools dialog. It then checks the intent, pinned shortcut or prompt that the
 * clicked entry produced.
 */
package com.quabelix.bookos.ui.dialog;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;
import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.activity.CustomShareActivity;
import com.quabelix.bookos.ui.activity.WebViewActivity;
import com.quabelix.bookos.ui.fragment.ShelfScreen;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: a shelf book's tools share it and put it on the home screen; deleting needs a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
public class BookToolDialogTest {

    @Test
    public void shareOpensTheShareScreenTheShortcutOpensTheBooksPageAndDeleteNeedsASignIn() throws Exception {
        ShelfScreen screen = ShelfScreen.open();
        // The two starter books arrive asynchronously, so nothing is touched until the grid shows
        // both.
        await(() -> screen.shownNames().size() == 2);

        screen.item("青锋录").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_sharebook).performClick();
        // Sharing starts an activity, not a dialog, so its intent is taken from the application's
        // queue of started activities.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("青锋录", share.getStringExtra("varticlename"));
        assertTrue(share.getStringExtra("vurl").contains("/book/1001.htm"));

        screen.item("青锋录").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_shortcut).performClick();
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // Pinning goes through the platform ShortcutManager, so the test polls until a pinned
        // shortcut exists.
        await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals("青锋录", pinned.get(0).getShortLabel().toString());
        Intent open = pinned.get(0).getIntent();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getDataString().endsWith("app/bookinfo?op=showbookinfo&articleid=1001"));

        // signed out, delete asks to sign in and the book stays
        screen.item("青锋录").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_deletebook).performClick();
        // The prompt is read from the newest dialog, which is the one the delete click opened.
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.bookstore_menu_local_reading);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_login_prompt), prompt.getText().toString());
        // storedNames reads the database, so both books are confirmed kept there and not just
        // still drawn.
        assertEquals(2, ShelfScreen.storedNames().size());
    }
}
