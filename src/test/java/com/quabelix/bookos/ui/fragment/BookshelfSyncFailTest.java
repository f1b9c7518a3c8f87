/*
 * Signs a reader in and lets the starter books load. It then removes the account from the test
 * server's state and runs a cloud backup, expecting the failure toast and an unchanged backup
 * time.
 */
package com.quabelix.bookos.ui.fragment;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertEquals;

import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a backup the server refuses (the account is gone) stops at the first book and says so. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfSyncFailTest {

    @Test
    public void aRefusedBackupToastsTheFailureAndKeepsNoBackupTime() throws Exception {
        ShelfScreen.signedIn("gonereader");
        ShelfScreen screen = ShelfScreen.open();
        await(() -> screen.shownNames().size() == 2);
        // The account is removed only after the books show, so just the later backup requests find
        // it gone.
        TestServer.get().state().users.remove("gonereader");

        screen.shelf.getView().findViewById(R.id.bookshelfFragment_menuIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookstore_menu_cloud_bookshelf).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.backup_bookshelf).performClick();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.service_sync_failed);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The backup time is still "0", so the refused backup recorded no time.
        assertEquals("0", ReadSettingSharedPreferences.getInstance().getBackupTime());
    }
}
