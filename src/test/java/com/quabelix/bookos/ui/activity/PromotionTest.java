/*
 * Drives the new-user gift from MainActivity. The test waits for the dialog offering login, logs
 * in through LoginActivity's bridge, then waits for the dialog offering the gift and accepts it.
 * It checks the server account (newpeople cleared, one gift) and the stored flag. It then clears
 * the stored user, logs in again and expects no gift dialog and still one gift. Both dialogs are
 * told apart only by the text of their sign_in_sure view.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.activity.WelfareTest.bridge;
import static com.quabelix.bookos.ui.activity.WelfareTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: the new-user gift, offered on the shelf after the first login and received once. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /** The showing new-user dialog whose button reads the text, or null. */
    static Dialog newUserDialog(String button) {
        // getShownDialogs also returns dismissed dialogs, so isShowing filters them. The first
        // match wins, and null lets await keep polling.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView sure = d.findViewById(R.id.sign_in_sure);
            if (d.isShowing() && sure != null && button.equals(sure.getText().toString())) return d;
        }
        return null;
    }

    /** The login page's part: it reports a successful login through the bridge. */
    static void logInThroughThePage(State.User u) throws Exception {
        // Each call builds a fresh login page from the intent Screen.started returns for
        // LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        WebView page = login.findViewById(R.id.webView);
        // The bridge method is picked by name and argument count only, so the order "0", uname,
        // name, pass, "", uid, vip must match its parameters.
        bridge(page, "loginStatue", "0", u.uname, u.name, u.pass, "", "" + u.uid, u.vip);
    }

    @Test
    public void theShelfOffersTheGiftAfterTheFirstLoginAndItIsReceivedOnce() throws Exception {
        State.User u = TestServer.get().state().register("newbie", "secret1", "newbie");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String login = main.getString(R.string.new_user_login), receive = main.getString(R.string.new_user_receive);

        await(() -> newUserDialog(login) != null);
        // The dialog is looked up again rather than kept from await, since await only returns a
        // condition.
        newUserDialog(login).findViewById(R.id.sign_in_sure).performClick();
        logInThroughThePage(u);
        await(() -> newUserDialog(receive) != null);
        newUserDialog(receive).findViewById(R.id.sign_in_sure).performClick();
        await(() -> "三天阅读权限领取成功".equals(toast()));
        assertEquals("", u.newpeople);
        assertEquals(1, u.gifts.size());
        // The flag is keyed by the app's version code and reads false once the gift has been
        // received.
        assertFalse(UserSharedPreferences.getInstance().getNewUserFreeReceiveDialog(AppUtils.getAppVersionCode()));

        // a later login: the server no longer counts the user as new, and no gift is offered again
        UserSharedPreferences.getInstance().clearUserInfo();
        // Tapping the sign-in prompt inside the store title starts a new login, played by a second
        // LoginActivity.
        main.findViewById(R.id.bookstore_title).findViewById(R.id.sign_in_prompt).performClick();
        logInThroughThePage(u);
        // Waits until the app is logged in and its stored new-people value is empty. Only then is
        // the absence of the gift dialog meaningful.
        await(() -> UserSharedPreferences.getInstance().isLogin() && UserSharedPreferences.getInstance().getNewPeople().isEmpty());
        assertNull(newUserDialog(receive));
        assertEquals(1, u.gifts.size());
    }
}
