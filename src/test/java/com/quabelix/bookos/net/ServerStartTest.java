/*
 * Drives the app's start screens under Robolectric against the shared book server from TestServer.
 * Each test seeds server state (a registered user and, for the update case, a newer version
 * record) and a stored login, then builds activities. It polls with await until the app's
 * asynchronous fetches land in UserSharedPreferences and the views. One test runs WelcomeActivity
 * then MainActivity and checks everything the start stores. The other stores a wrong password and
 * expects the stored login to be cleared.
 */
package com.quabelix.bookos.net;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import bookserver.BookServer;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.MainActivity;
import com.quabelix.bookos.ui.activity.WelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1 against the book-server stand-in: what the start fetches arrives and is stored as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ServerStartTest {

    /** The title of the update dialog that the version check shows, if one shows. */
    private static String updateTitle() {
        // Only dialogs that are still showing and carry a tv_title view count; returning null
        // otherwise lets await poll on it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.tv_title);
            if (title != null && dialog.isShowing()) return title.getText().toString();
        }
        return null;
    }

    /**
     * Writes the user as a prior login would have left it, so MainActivity's start has a stored
     * uname, pass and uid to log in again with. The privacy-policy dialog flag is turned off
     * before any activity starts.
     */
    private static void storeUser(String uname, String pass, String uid) {
        LoginBean user = new LoginBean();
        user.setUname(uname);
        user.setPass(pass);
        user.setUid(uid);
        user.setVip("vip0");
        UserSharedPreferences prefs = UserSharedPreferences.getInstance();
        prefs.saveInfo(user);
        prefs.setIsShowPrivacyPolicyDialog(false);
    }

    @Test
    public void theStartStoresSplashLoginSwitchAudiobooksConfigAndOffersTheNewVersion() throws Exception {
        BookServer server = TestServer.get();
        // register hands back a user with a numeric uid; it is turned into a String because
        // LoginBean keeps uid as one.
        String uid = String.valueOf(server.state().register("reader1", "secret1", "Reader One").uid);
        server.state().version.put("versioncode", 107);
        server.state().version.put("versionname", "2.67");
        server.state().version.put("autouploadflag", 1); // a forced update asks the user
        storeUser("reader1", "secret1", uid);
        UserSharedPreferences prefs = UserSharedPreferences.getInstance();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> prefs.getSplashInfo() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View coupon = main.findViewById(R.id.mainActivity_cV);
        await(() -> coupon.getVisibility() == View.VISIBLE); // switch "yhq" is on
        await(() -> prefs.getListenBookArticleId().contains("2001")); // the audiobook ids
        await(() -> prefs.getLoadConfig() != null);
        await(() -> "Reader One".equals(prefs.getNikeName())); // logged in again with the stored pass
        await(() -> updateTitle() != null);
        assertTrue(updateTitle().contains("2.67"));
        assertTrue(prefs.isLogin());
    }

    @Test
    public void aRefusedLoginClearsTheStoredUser() throws Exception {
        BookServer server = TestServer.get();
        String uid = String.valueOf(server.state().register("reader2", "secret2", "Reader Two").uid);
        // "wrong" differs from the registered "secret2", so the server refuses the start-up login.
        storeUser("reader2", "wrong", uid);

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !UserSharedPreferences.getInstance().isLogin());
    }
}
