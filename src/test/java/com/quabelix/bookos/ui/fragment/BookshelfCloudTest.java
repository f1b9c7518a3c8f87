/*
 * Signs a reader in, backs the two starter books up from the cloud dialog, deletes them locally,
 * then restores them. The user returned by ShelfScreen.signedIn is the test server's own record,
 * so the uploaded shelf is read straight from it.
 */
package com.quabelix.bookos.ui.fragment;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the shelf menu's cloud shelf backs the shelf up to the server and restores it. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfCloudTest {

    @Test
    public void backupSendsTheShelfAndARestoreOnAnEmptyShelfBringsItBack() throws Exception {
        State.User user = ShelfScreen.signedIn("cloudreader");
        ShelfScreen screen = ShelfScreen.open();
        await(() -> screen.shownNames().size() == 2);

        cloudDialogButton(screen, R.id.backup_bookshelf);
        // The upload is asynchronous, and user.shelf is keyed by article id, so two keys mean both
        // books arrived.
        await(() -> user.shelf.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList(1001, 1002)), user.shelf.keySet());
        assertEquals("青锋录", user.shelf.get(1001).articlename);
        // A backup time other than "0" shows the app recorded the finished backup.
        await(() -> !"0".equals(ReadSettingSharedPreferences.getInstance().getBackupTime()));

        // the shelf is emptied (as on a new phone), then restored from the cloud
        for (String id : new String[]{"1001", "1002"}) DataBaseManager.getInstance().deleteBookInfo(id);
        assertTrue(ShelfScreen.storedNames().isEmpty());
        cloudDialogButton(screen, R.id.reduction_bookshelf);
        await(() -> ShelfScreen.storedNames().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("青锋录", "雨巷灯火")), new HashSet<>(ShelfScreen.storedNames()));
        await(() -> screen.shownNames().size() == 2);
        // The two names differ, so the restore listed each book once instead of one book twice.
        assertNotEquals(screen.shownNames().get(0), screen.shownNames().get(1));
    }

    /** Menu, "cloud shelf", then a button of the cloud dialog. */
    private static void cloudDialogButton(ShelfScreen screen, int button) throws Exception {
        // Each click opens the next dialog, and getLatestDialog picks up that newest one, so the
        // three clicks must stay in this order.
        screen.shelf.getView().findViewById(R.id.bookshelfFragment_menuIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookstore_menu_cloud_bookshelf).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }
}
