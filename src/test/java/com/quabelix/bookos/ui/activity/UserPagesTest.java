/*
 * Checks the WebView pages reached from the Mine tab and the book detail page against the test
 * server's per-user state. Each test seeds a logged-in user's State.User directly and taps through
 * real screens to the host activity. It then plays the page's script: withUser calls the bridge's
 * loadData, reads uid and uname from the waves(...) script the host loads in reply, and fetches
 * the page again with them. Forms are posted through PurchaseTest.fetch with the action that form
 * extracts. Assertions check both the returned HTML and the server's State afterwards.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.activity.AccountTest.fragment;
import static com.quabelix.bookos.ui.activity.AccountTest.mineTab;
import static com.quabelix.bookos.ui.activity.PurchaseTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import bookserver.State;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.ui.fragment.BookCityFragment;
import com.quabelix.bookos.ui.fragment.InviteFriendFragment;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs 4, 12, 13, 18, 19, 23, 25: the pages the app opens with a signed address alone learn the user from the host's
 * bridge (loadData answers waves(...)) and show that user's top-up, comments, invites, auto-buy books, feedback,
 * messages, follows and fans, and bind the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserPagesTest.ScriptsWebView.class)
public class UserPagesTest {

    /** Robolectric's WebView keeps only its last load, and the detail page's host follows waves(...) with checkuse(...). */
    @Implements(WebView.class)
    public static class ScriptsWebView extends ShadowWebView {
        /**
         * Holds every javascript: URL loaded into this WebView, in order. The list is never
         * cleared, so it grows for as long as the view lives.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The script is recorded before delegating, so the shadow still updates its
            // last-loaded URL as before.
            if (url.startsWith("javascript:")) scripts.add(url);
            super.loadUrl(url);
        }
    }

    /** The page's part: it asks the host for the user (loadData) and loads itself again with waves' uid and uname. */
    private static String withUser(WebView web, String url) throws Exception {
        // This is a precondition: the page must ask the host for the user. The URL is used as the
        // failure message, so a failure names the page.
        assertTrue(url, WebPages.fetch(url).contains("window.demo.loadData()"));
        WebPages.call(web, "loadData");
        String waves = null;
        // The loop keeps the newest waves call, so if loadData ran more than once the latest user
        // wins. If none was loaded, waves stays null and the next line throws.
        for (String s : ((ScriptsWebView) Shadow.extract(web)).scripts) if (s.startsWith("javascript:waves(")) waves = s;
        // The prefix and the final character are cut off. For example,
        // "javascript:waves({\"uid\":\"7\"})" leaves {"uid":"7"}. This assumes the script ends
        // with exactly one closing parenthesis.
        JSONObject j = JSON.parseObject(waves.substring("javascript:waves(".length(), waves.length() - 1));
        // The parameters are appended with "&", so url must already carry a query. uname is
        // percent-encoded as UTF-8 because it may hold Chinese text; uid is appended as it is.
        return WebPages.fetch(url + "&uid=" + j.getString("uid") + "&uname=" + URLEncoder.encode(j.getString("uname"), StandardCharsets.UTF_8));
    }

    private static String withUser(WebView web) throws Exception {
        // The URL is read here, before loadData runs. The bridge's javascript: reply would
        // otherwise become the last-loaded URL.
        return withUser(web, shadowOf(web).getLastLoadedUrl());
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        // started(type) supplies the intent the app started for that class, so the screen opens
        // with the extras the app gave it.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The page of the Mine row, opened in its host. */
    private static String mineRow(MainActivity main, int row, Class<? extends Activity> host, int webView) throws Exception {
        // The row click only starts the host. open() then builds it, and withUser reads the page
        // its WebView loaded.
        main.findViewById(row).performClick();
        return withUser(open(host).findViewById(webView));
    }

    private static String form(String html) {
        // This takes the action of the first POST form. If there is none, the page HTML becomes
        // the failure message. The attribute is HTML-escaped, so "pay?a=1&amp;b=2" becomes
        // "pay?a=1&b=2".
        Matcher m = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    @Test
    public void topUpPagesShowTheUsersBalanceAndTheOrderItPlacesIsInTheRecords() throws Exception {
        State.User u = loggedIn("payer");
        // The balance is set on the server before any screen opens, so the pay page must show 30.
        u.coins = 30;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        main.findViewById(R.id.mineFragment_myAccountLL).performClick();
        MyAccountActivity account = open(MyAccountActivity.class);
        account.findViewById(R.id.accountActivity_rechargeTv).performClick();
        String pay = withUser(open(PayAboutActivity.class).findViewById(R.id.webView));
        assertTrue(pay, pay.contains("余额：30书海币"));
        // Posting the form with an empty body places an order. The server must record exactly one.
        fetch(form(pay), "");
        assertEquals(1, u.orders.size());

        account.findViewById(R.id.accountActivity_rechargeRecordRl).performClick();
        String records = withUser(open(PersonAboutActivity.class).findViewById(R.id.webView));
        // The records page must name the new order by its id and amount.
        assertTrue(records, records.contains("订单" + u.orders.get(0).id + "：" + u.orders.get(0).amount + "元"));

        // A second route from the daily-rewards screen must reach the same pay page with the same
        // balance.
        main.findViewById(R.id.mineFragment_dailyWealLL).performClick();
        open(DailyWealActivity.class).findViewById(R.id.dailyWealActivity_recharge_tv).performClick();
        assertTrue(withUser(open(PayAboutActivity.class).findViewById(R.id.webView)).contains("余额：30书海币"));
    }

    @Test
    public void aReviewWrittenFromTheDetailPageIsPostedUnderTheUserAndListedInMyComments() throws Exception {
        State.User u = loggedIn("critic");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bookCity_bar).performClick();
        WebView city = fragment(main, BookCityFragment.class, 0).getView().findViewById(R.id.webView);
        // The book city's link for book 1001 opens its detail screen, as a tap on the page would.
        WebPages.call(city, "gotobookdetail", WebPages.link(WebPages.page(city), "articleid=1001"));
        WebView detail = open(BookAboutActivity.class).findViewById(R.id.webView);
        // Finds the write link on the detail page by its label. The link carries op=toaddcomment.
        Matcher link = Pattern.compile("href=\"([^\"]*op=toaddcomment[^\"]*)\">写书评").matcher(WebPages.page(detail));
        assertTrue(link.find());
        String write = link.group(1).replace("&amp;", "&");
        detail.loadUrl(write); // the tap: the link opens in the same page
        // The explicit URL is passed because it is the page now shown. posttext is URL-encoded
        // because the text is Chinese.
        fetch(form(withUser(detail, write)), "posttext=" + URLEncoder.encode("师父的往事写得动人", StandardCharsets.UTF_8));
        // The newest entry in the server's list is the one just posted. Its poster must be the
        // logged-in user's uname.
        State.Review r = TestServer.get().state().reviews.get(TestServer.get().state().reviews.size() - 1);
        assertEquals(u.uname, r.poster);

        mineTab(main);
        String mine = mineRow(main, R.id.mineFragment_myCommentLL, PersonAboutActivity.class, R.id.webView);
        // The page must list only this user's text, together with the book's title.
        assertTrue(mine, mine.contains("师父的往事写得动人") && mine.contains("青锋录"));
        assertFalse(mine, mine.contains("渡口那一段")); // another reader's review of the book
    }

    @Test
    public void theInviteTabsShowTheUsersCodeAndFriends() throws Exception {
        State.User friend = TestServer.get().state().register("invited", "secret1", "被邀请的朋友");
        State.User u = loggedIn("host");
        // The friend is linked by uid on the server, so the friends page must list the friend's
        // display name.
        u.friends.add(friend.uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        main.findViewById(R.id.mineFragment_inviteFriendRL).performClick();
        InviteFriendActivity invite = open(InviteFriendActivity.class);
        // Fragment index 0 is the tab with the user's invite code, and index 1 is the friends
        // list. Each tab has its own WebView, so each goes through withUser.
        String code = withUser(fragment(invite, InviteFriendFragment.class, 0).getView().findViewById(R.id.webView));
        assertTrue(code, code.contains("我的邀请码：<b>" + u.inviteCode + "</b>"));
        String friends = withUser(fragment(invite, InviteFriendFragment.class, 1).getView().findViewById(R.id.webView));
        assertTrue(friends, friends.contains("<li>被邀请的朋友</li>"));
    }

    @Test
    public void theAutoBuyPageListsTheUsersBooksAndTurnsOneOff() throws Exception {
        State.User u = loggedIn("autobuyer");
        // Book 1002 is put on the auto-buy list directly, and the page must show its name from the
        // server's book table.
        u.autobuy.add(1002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        String page = mineRow(main, R.id.mineFragment_subscribeManageRL, PersonAboutActivity.class, R.id.webView);
        assertTrue(page, page.contains(TestServer.get().state().books.get(1002).articlename));
        // The page's form turns auto-buy off. Afterwards the server list must be empty, and the
        // reply must show both the off notice and the empty-list text.
        String off = fetch(form(page), "");
        assertTrue(u.autobuy.isEmpty());
        assertTrue(off, off.contains("已关闭自动订阅") && off.contains("没有开启自动订阅的书籍"));
    }

    @Test
    public void theFeedbackPageListsTheUsersFeedbackNewestFirst() throws Exception {
        State state = TestServer.get().state();
        State.User u = loggedIn("reporter");
        // Two entries are seeded, dated 3600 before the server clock's now: one from this user and
        // one from someone else. The new entry must sort before the user's older one, and the
        // other user's entry must not appear.
        for (String[] f : new String[][]{{"reporter", "目录加载慢"}, {"someone", "别人的反馈"}}) {
            State.Feedback earlier = new State.Feedback();
            earlier.uname = f[0];
            earlier.content = f[1];
            earlier.time = state.now() - 3600;
            state.feedback.add(earlier);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).getView().findViewById(R.id.book_shop_title_search).performClick(); // settings
        open(AppSettingActivity.class).findViewById(R.id.about_feedback).performClick();
        FeedBackActivity send = open(FeedBackActivity.class);
        ((EditText) send.findViewById(R.id.feedback_activity_content)).setText("夜间模式太暗");
        ((EditText) send.findViewById(R.id.feedback_activity_contacts)).setText("reporter@example.com");
        send.findViewById(R.id.idea_button).performClick();
        // Sending is asynchronous, so the test waits until the feedback screen finishes.
        await(send::isFinishing);

        String page = mineRow(main, R.id.mineFragment_feedbackRL, FeedBackWebViewActivity.class, R.id.web_view);
        // The indexOf >= 0 check proves the new text is present. The comparison then proves it
        // comes before the older entry.
        assertTrue(page, page.indexOf("夜间模式太暗") >= 0 && page.indexOf("夜间模式太暗") < page.indexOf("目录加载慢"));
        assertFalse(page, page.contains("别人的反馈"));
        // The newest stored entry must carry the sender's uname.
        assertEquals(u.uname, state.feedback.get(state.feedback.size() - 1).uname);
    }

    @Test
    public void theMessagesPageListsTheUsersGiftNotices() throws Exception {
        State.User u = loggedIn("messaged");
        // The gift is created on the server. The messages page must render it as the reason
        // followed by the amount.
        TestServer.get().state().gift(u, 50, "3", "填写邀请码");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        String page = mineRow(main, R.id.mineFragment_myMessageLL, PersonAboutActivity.class, R.id.webView);
        assertTrue(page, page.contains("填写邀请码：获得50赠币"));
    }

    @Test
    public void followingListsTheAuthorsOnTheShelfAndAnAuthorsFansAreTheirReaders() throws Exception {
        State state = TestServer.get().state();
        // The author account takes the same name as book 1001's author. The follow list is
        // expected to match it through the shelved book.
        State.User author = state.register("linmo", "secret1", state.books.get(1001).author);
        State.User u = loggedIn("follower", "追书人");
        State.ShelfItem item = new State.ShelfItem();
        item.articleid = 1001;
        // Book 1001 is shelved on the server only, with no taps in the app.
        u.shelf.put(1001, item);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        String following = mineRow(main, R.id.mineFragment_myFocusRL, PersonAboutActivity.class, R.id.webView);
        assertTrue(following, following.contains("<b>" + author.name + "</b>") && following.contains("青锋录"));
        String fans = mineRow(main, R.id.mineFragment_myFansRL, PersonAboutActivity.class, R.id.webView);
        // The follower has no fans, so the page shows its empty text.
        assertTrue(fans, fans.contains("还没有粉丝"));

        // After switchTo(author), the same Mine row must list the follower by name with the book
        // they shelved.
        InviteTest.switchTo(author);
        String authorsFans = mineRow(main, R.id.mineFragment_myFansRL, PersonAboutActivity.class, R.id.webView);
        assertTrue(authorsFans, authorsFans.contains("追书人（收藏了《青锋录》）"));
    }

    @Test
    public void aBoundPhoneIsStoredOnTheAccountAndShownAfterReopening() throws Exception {
        State.User u = loggedIn("phoner");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).getView().findViewById(R.id.mineFragment_personInformationTv).performClick();
        PersonalInformationActivity info = open(PersonalInformationActivity.class);
        info.findViewById(R.id.activity_phoneNumber_rl).performClick();
        PersonAboutActivity bind = open(PersonAboutActivity.class);
        WebView web = bind.findViewById(R.id.webView);
        String action = form(withUser(web));
        // A five-digit number must be rejected with the page's error text.
        assertTrue(fetch(action, "phone=12345").contains("请输入正确的手机号"));
        // A valid eleven-digit number is stored on the account.
        String done = fetch(action, "phone=13812345678");
        assertEquals("13812345678", u.mobile);
        // The reply page's bindphoneresult call is played into the bridge. The info screen then
        // shows the number masked, keeping the first three and last four digits, and the bind
        // screen must finish.
        WebPages.call(web, "bindphoneresult", WebPages.args(done, "bindphoneresult"));
        assertEquals("138****5678", ((TextView) info.findViewById(R.id.activity_phoneNumber_tv)).getText().toString());
        assertTrue(bind.isFinishing());

        // A fresh info screen loads the number on its own, so the test waits for it. After
        // reopening, the full number is shown rather than the masked one.
        info.finish();
        mineTab(main).getView().findViewById(R.id.mineFragment_personInformationTv).performClick();
        TextView phone = open(PersonalInformationActivity.class).findViewById(R.id.activity_phoneNumber_tv);
        await(() -> "13812345678".equals(phone.getText().toString()));
    }
}
