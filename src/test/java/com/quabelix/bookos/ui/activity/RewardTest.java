/*
 * Checks two reward flows against the shared TestServer State, whose objects the tests both seed
 * and read back as the server's record. The month-ticket test logs a user in through
 * LoginActivity's loginStatue via PurchaseTest.call. It then opens the detail page's reward dialog
 * three times. In the first two rounds it checks the rank and ticket texts, votes, and waits for
 * the server's vipvote count and for the dialog to close; the third round only checks the final
 * rank. The tip test turns pages past a book's last chapter until the reward prompt appears, then
 * submits the tip page's form directly and checks the coins and the book's reward stat.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.ui.activity.PurchaseTest.call;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.dialog.BookDetailRewardDialog;
import com.quabelix.bookos.ui.dialog.BookInfoRewardDialog;
import com.quabelix.bookos.ui.read.ReaderTest;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: a month ticket from the book detail page is counted on the server and the rank follows it; a tip from the end of a book. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @Test
    public void monthTicketVoteIsCountedAndTheRankFollows() throws Exception {
        State state = TestServer.get().state();
        State.User user = state.register("voter", "secret1", "Voter");
        // Ten tickets pay for exactly the two 5-ticket votes below, so the closing check expects
        // 10 - 5 - 5 = 0.
        user.monthvotes = 10;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("url", TestServer.get().baseUrl() + "app/userinfo?op=toLogin")).setup().get();
        call(login, "loginStatue", "0", user.uname, user.name, user.pass, "", "" + user.uid, user.vip);
        await(() -> UserSharedPreferences.getInstance().isLogin());

        String web = TestServer.get().baseUrl() + "app/";
        BookAboutActivity detail = Robolectric.buildActivity(BookAboutActivity.class,
                new Intent().putExtra("url", web + "bookinfo?op=showbookinfo&articleid=1004")).setup().get();
        // The vote link is built from the base URL with its ireader/ segment dropped and an
        // ishuhai/app path added, and it names the voter by uname and uid.
        String yuepiao = TestServer.get().baseUrl().replace("ireader/", "") + "ishuhai/app/bookinfo?op=yuepiao&articleid=1004"
                + "&uname=" + user.uname + "&uid=" + user.uid;
        // 1004 has 12 month tickets, 5th behind 2001's 20: two votes of 5 lift it to 4th
        String[] ranks = {"排名5", "排名5", "排名4"};
        for (int round = 0; round < 3; round++) {
            call(detail, "gotobookdetail", yuepiao);
            // A one-element array lets the polling lambda store the dialog it finds, since a
            // captured local must be effectively final.
            BookInfoRewardDialog[] dialog = new BookInfoRewardDialog[1];
            // Polls until the fragment tagged tag exists and has built its view, because its child
            // views are read next.
            await(() -> (dialog[0] = (BookInfoRewardDialog) detail.getSupportFragmentManager().findFragmentByTag("tag")) != null
                    && dialog[0].getView() != null);
            // The month-ticket tab is held in a private field and read by reflection; if the field
            // is renamed, getDeclaredField throws.
            Field f = BookInfoRewardDialog.class.getDeclaredField("monthTicketFragment");
            f.setAccessible(true);
            View monthTicket = ((Fragment) f.get(dialog[0])).getView();
            TextView rank = monthTicket.findViewById(R.id.recommendFragment_rankTv);
            String expected = ranks[round];
            // Waits for the rank text; the ticket text checked next reads 0, then 5, then 10
            // tickets over the three rounds.
            await(() -> expected.equals(rank.getText().toString()));
            // the tickets this user cast this month
            assertEquals("本月已投月票:" + 5 * round + "张", ((TextView) monthTicket.findViewById(R.id.recommendFragment_ticketTv)).getText().toString());
            // The third round only checks the rank left by the two votes.
            if (round == 2) break;
            GridView options = monthTicket.findViewById(R.id.rewardFragment_gV);
            // Selects the option at position 3, which the vote count check below treats as 5
            // tickets.
            options.performItemClick(null, 3, 3);
            dialog[0].getView().findViewById(R.id.rewardDialog_sendOutTv).performClick();
            // Round 0 expects 12 + 5 = 17 votes on the server, and round 1 expects 22.
            int votes = 12 + 5 * (round + 1);
            await(() -> state.book("1004").stats.get("vipvote") == votes);
            // Waiting for the dialog to go keeps the next round's tag lookup from finding this
            // one.
            await(() -> detail.getSupportFragmentManager().findFragmentByTag("tag") == null);
        }
        assertEquals(0, user.monthvotes);
    }

    @Test
    public void theTipPageFromTheEndOfABookListsTheGiftsAndAGiftReachesTheServer() throws Exception {
        State state = TestServer.get().state();
        State.User user = loggedIn("tipper");
        // A balance of 150 leaves 150 minus the first gift's price after the tip, as the last
        // checks expect.
        user.coins = 150;
        State.Chapter last = state.book("1004").chapters.get(state.book("1004").chapters.size() - 1);
        ReadActivity reader = ReaderTest.open(1004, last.chapterid, last.chapterorder);
        // past the last page the reader asks for a reward
        Dialog ask = null;
        // Turns at most 20 pages, pausing 200 ms whenever no fitting dialog is up, and stops at
        // the first showing dialog that has the reward button.
        for (int i = 0; i < 20 && ask == null; i++) {
            ReaderTest.turn(reader);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.book_reward_sure) != null) ask = d;
            else Thread.sleep(200);
        }
        ask.findViewById(R.id.book_reward_sure).performClick();

        // Confirming the prompt started the tip screen, and started returns that intent so the
        // screen can be built.
        BookAboutActivity tip = Robolectric.buildActivity(BookAboutActivity.class, started(BookAboutActivity.class)).setup().get();
        WebView web = tip.findViewById(R.id.webView);
        String page = WebPages.page(web);
        // Every gift must be listed as its name, a space, its price and 书海币; a failure prints the
        // whole page.
        for (State.Gift g : state.gifts) assertTrue(page, page.contains(g.name + " " + g.price + "书海币"));
        // the user picks the first gift: the page's form posts the tip, the answer shows the app's reward animation
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(form.find());
        // The stat is read before the tip, so the end check can add exactly one price.
        int reward = state.book("1004").stats.get("reward");
        // Requests the form's action URL directly, with an empty second argument, rather than
        // submitting through the WebView.
        String answer = PurchaseTest.fetch(form.group(1).replace("&amp;", "&"), "");
        // Takes the arguments of the answer's opensystemdialog call and makes that call on the
        // WebView, which must show the reward dialog.
        WebPages.call(web, "opensystemdialog", WebPages.args(answer, "opensystemdialog"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof BookDetailRewardDialog && shown.isShowing());
        int price = state.gifts.get(0).price;
        assertEquals(150 - price, user.coins);
        assertEquals(reward + price, (int) state.book("1004").stats.get("reward"));
    }
}
