/*
 * Toggles the shelf menu's eye-care entry twice and checks the preference and an extra view on the
 * main layout. Then it opens reading history from its icon and leaves with the back button.
 * eyeMode opens the menu dialog and clicks the entry in the newest dialog.
 */
package com.quabelix.bookos.ui.fragment;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.ui.activity.ReadHistoryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 28: the shelf menu's eye-care mode covers the main screen; the history icon opens reading history. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfMenuTest {

    @Test
    public void eyeCareModeCoversTheMainScreenUntilSwitchedOff() throws Exception {
        ShelfScreen screen = ShelfScreen.open();
        // The first child of the content frame is the main layout. Its child count is taken before
        // toggling, so the cover shows up as exactly one added child.
        ViewGroup main = (ViewGroup) ((ViewGroup) screen.activity.findViewById(android.R.id.content)).getChildAt(0);
        int children = main.getChildCount();

        eyeMode(screen);
        await(() -> ReadSettingSharedPreferences.getInstance().getProtectionEye());
        await(() -> main.getChildCount() == children + 1);
        // The added view sits at index children, the last slot, and isShown requires it and its
        // parents to be visible.
        assertTrue(main.getChildAt(children).isShown());

        eyeMode(screen);
        await(() -> main.getChildCount() == children);
        assertFalse(ReadSettingSharedPreferences.getInstance().getProtectionEye());
    }

    @Test
    public void theHistoryIconOpensReadingHistoryAndBackCloses() throws Exception {
        ShelfScreen screen = ShelfScreen.open();
        screen.shelf.getView().findViewById(R.id.bookshelfFragment_readHistoryIv).performClick();
        // The click only queues the intent, and the test then builds ReadHistoryActivity from that
        // same intent.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadHistoryActivity.class.getName(), history.getComponent().getClassName());
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class, history).setup().get();
        activity.findViewById(R.id.system_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void eyeMode(ShelfScreen screen) {
        screen.shelf.getView().findViewById(R.id.bookshelfFragment_menuIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookstore_menu_night_model).performClick();
    }
}
