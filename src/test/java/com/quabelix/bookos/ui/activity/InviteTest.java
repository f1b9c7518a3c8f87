/*
 * Covers inviting friends against the book server. The invite screen's two tabs load their pages
 * from the server. The invite page's bridge calls copy the inviter's code to the clipboard and
 * start the share screen. The boutique page's code dialog sends codes entered under other
 * accounts. The server's user records show the result, so each step waits for the app's reply
 * before reading them. Accounts are switched by rewriting the stored user name and uid, not by
 * logging in again.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.activity.WelfareTest.bridge;
import static com.quabelix.bookos.ui.activity.WelfareTest.fragment;
import static com.quabelix.bookos.ui.activity.WelfareTest.shown;
import static com.quabelix.bookos.ui.activity.WelfareTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.fragment.BoutiqueFragment;
import com.quabelix.bookos.ui.fragment.InviteFriendFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the invite tabs' pages from the server, inviting friends (copy and share the code) and entering an invite code. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** Enters the code in the dialog the boutique page opens and waits for the server's answer. */
    static void enterCode(WebView boutique, String code, String answer) throws Exception {
        // Opens the code dialog through the boutique page's bridge call. shown returns the dialog
        // that holds the code field.
        bridge(boutique, "inputinvitecode");
        Dialog dialog = shown(R.id.inputInviteCode_et);
        ((EditText) dialog.findViewById(R.id.inputInviteCode_et)).setText(code);
        dialog.findViewById(R.id.sign_in_sure).performClick();
        // Waits until both hold: the toast carries the expected answer and the dialog has closed.
        await(() -> answer.equals(toast()) && !dialog.isShowing());
    }

    /**
     * Changes only the stored user name and uid. The password and login flag stay those of the
     * account logged in before, so requests that read these two fields go out as u.
     */
    static void switchTo(State.User u) {
        UserSharedPreferences.getInstance().setUserName(u.uname);
        UserSharedPreferences.getInstance().setUid("" + u.uid);
    }

    @Test
    public void theInviterSharesItsCodeAFriendEntersItOnceAndUnknownCodesAreRefused() throws Exception {
        // Friend and stranger exist only on the server; only the inviter is stored as logged in.
        State.User friend = TestServer.get().state().register("friend", "secret1", "friend");
        State.User stranger = TestServer.get().state().register("stranger", "secret1", "stranger");
        State.User inviter = loggedIn("inviter");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.mine_bar).performClick();
        main.findViewById(R.id.mineFragment_inviteFriendRL).performClick();
        // Robolectric records a start instead of launching it, so the test builds the invite
        // screen from the intent that the mine tab's row started.
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, started(InviteFriendActivity.class)).setup().get();
        // both tabs, "invite friends" and "my friends", request their pages from the book server
        List<String> tabs = new ArrayList<>();
        // The fragment manager gives the tabs in order. Each WebView's last loaded URL is the page
        // that tab asked for.
        for (Fragment tab : invite.getSupportFragmentManager().getFragments()) {
            if (tab instanceof InviteFriendFragment) tabs.add(shadowOf((WebView) tab.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        }
        String server = TestServer.get().baseUrl() + "app/userinfo?op=";
        assertEquals(2, tabs.size());
        // The first tab asks for op=addfriend and the second for op=myfriend, both with further
        // query parameters.
        assertTrue(tabs.get(0).startsWith(server + "addfriend&"));
        assertTrue(tabs.get(1).startsWith(server + "myfriend&"));
        WebView invitePage = fragment(invite, InviteFriendFragment.class).getView().findViewById(R.id.webView);
        // The copy call puts the given code on the clipboard as its first item.
        bridge(invitePage, "copyinvitecode", inviter.inviteCode);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(inviter.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share call's arguments are a title, a text, a link and an empty last one. The link
        // comes back as the vurl extra of the share screen's intent.
        bridge(invitePage, "invitefriendshare", "邀请好友", "填我的邀请码" + inviter.inviteCode, "http://m.example/invite", "");
        Intent share = started(CustomShareActivity.class);
        assertEquals("http://m.example/invite", share.getStringExtra("vurl"));

        WebView boutique = fragment(main, BoutiqueFragment.class).getView().findViewById(R.id.webView);
        switchTo(friend);
        enterCode(boutique, inviter.inviteCode, "输入邀请码成功");
        // A first code entry records the inviter's uid on the friend.
        assertEquals(Integer.valueOf(inviter.uid), friend.invitedBy);
        // Entering the same code a second time is refused.
        enterCode(boutique, inviter.inviteCode, "已经填写过邀请码");

        switchTo(stranger);
        // A code that no account holds is refused, the stranger stays uninvited, and the inviter
        // keeps exactly one friend.
        enterCode(boutique, "Q404", "邀请码不存在");
        assertNull(stranger.invitedBy);
        assertEquals(1, inviter.friends.size());
    }
}
