/*
 * Covers a paid chapter in the reader. Each test logs in a fresh account with a chosen coin
 * balance and opens chapter CHAPTER of BOOK through OpenReadBookTask. It follows the started
 * intents to SubscribeChapterActivity, then checks the server account after buying, a refused
 * batch, pause and resume, or a recharge. call plays the page by invoking the "demo" JS interface
 * on the activity's private webView. post and fetch talk HTTP to the test server. served reports
 * the chapter as this account sees it, where "0100" means still unbought.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.test.platform.app.InstrumentationRegistry;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12, 13: a paid chapter in the reader leads to buying it, and to recharging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class PurchaseTest {
    private static final String BOOK = "1002";
    /**
     * CHAPTER is the chapter id and ORDER its 1-based position (index ORDER - 1 in the book's
     * chapter list). PRICE is expected on screen as "10.0" and is subtracted from the balance.
     */
    private static final int CHAPTER = 1002003, ORDER = 3, PRICE = 10;
    private State.User user;

    @Before
    public void logIn() throws Exception {
        // each test is a fresh start of the app: the task's single instance would still hold the last test's activity
        Field task = OpenReadBookTask.class.getDeclaredField("openReadBookTask");
        task.setAccessible(true);
        task.set(null, null);
        State state = TestServer.get().state();
        // The users.size() suffix keeps each new name distinct from accounts already in the server
        // state.
        user = state.register("buyer" + state.users.size(), "secret1", "Buyer");
        user.iscompletion = 1;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("url", TestServer.get().baseUrl() + "app/userinfo?op=toLogin")).setup().get();
        call(login, "loginStatue", "0", user.uname, user.name, user.pass, "", "" + user.uid, user.vip);
        // Waits until the login is stored, so the chapter request carries this account.
        await(() -> UserSharedPreferences.getInstance().isLogin());
    }

    /** Plays the web page's part: calls the JS bridge ("demo") method the page's link calls. */
    static void call(Activity activity, String method, String... args) throws Exception {
        // webView is private to BaseBindingWebViewActivity, so reflection reads it for any
        // subclass such as LoginActivity or PayAboutActivity.
        Field f = com.quabelix.bookos.base.BaseBindingWebViewActivity.class.getDeclaredField("webView");
        f.setAccessible(true);
        Object demo = shadowOf((WebView) f.get(activity)).getJavascriptInterface("demo");
        for (Method m : demo.getClass().getMethods()) {
            // Matches by name and argument count only, taking the first such method getMethods
            // returns. All arguments are strings.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(demo, (Object[]) args);
                // Drains the main looper so work the bridge posted has run before the caller
                // checks results.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The reader opens the paid chapter; the server answers 0100 and the reader opens the subscribe screen. */
    private SubscribeChapterActivity openPaidChapter() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // readBook gets 0, the book id, chapter id and order, and two nulls. The reader's start
        // intent is then taken with started().
        OpenReadBookTask.getInstance(home).readBook(0, BOOK, CHAPTER, ORDER, null, null);
        Intent read = started();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        Intent subscribe = started();
        assertEquals(SubscribeChapterActivity.class.getName(), subscribe.getComponent().getClassName());
        // Building the reader makes it request the chapter, and the server's answer starts the
        // subscribe screen, taken by the second started().
        SubscribeChapterActivity screen = Robolectric.buildActivity(SubscribeChapterActivity.class, subscribe).setup().get();
        TextView balance = screen.findViewById(R.id.overage_eglod);
        // the layout's placeholder already reads "Balance: 0 coins": wait for the server's answer
        await(() -> balance.getText().toString().startsWith("余额："));
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The chapter as the server serves it to this account now. */
    private String served() throws Exception {
        // Sends the form "articleid=1002&chapterid=1002003&uid=<uid>" to the onechapter endpoint.
        return post("onechapter", "articleid=" + BOOK + "&chapterid=" + CHAPTER + "&uid=" + user.uid);
    }

    static String post(String endpoint, String form) throws Exception {
        return fetch(TestServer.get().baseUrl() + endpoint, form);
    }

    /**
     * A non-null form makes the request a POST with setDoOutput. An empty string still POSTs with
     * an empty body, and null sends a GET. A status of 400 or more makes getInputStream throw,
     * failing the test.
     */
    static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first argument the page passes to window.demo.method(...). */
    static String bridgeArg(String html, String method) {
        // "&amp;" is replaced last, so "&amp;quot;" becomes "&quot;" and is not decoded twice.
        String page = html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        // method is placed into the regex as is, so it must be a plain name. For
        // "window.demo.alipay('x1','y')" the result is "x1".
        Matcher m = Pattern.compile("window\\.demo\\." + method + "\\('([^']*)'").matcher(page);
        assertTrue(method + " in " + html, m.find());
        return m.group(1);
    }

    @Test
    public void paidChapterOpensSubscribeScreenWithServerPriceAndBalance() throws Exception {
        // 7 coins are fewer than the price of 10, so the confirm button shows the
        // insufficient-balance text.
        user.coins = 7;
        SubscribeChapterActivity screen = openPaidChapter();
        assertTrue(text(screen, R.id.chapter_eglod), text(screen, R.id.chapter_eglod).contains(PRICE + ".0"));
        assertTrue(text(screen, R.id.overage_eglod), text(screen, R.id.overage_eglod).contains("7.0"));
        assertEquals(screen.getString(R.string.insufficient_balance), text(screen, R.id.confirm_buy_chapter));
        // too few coins: the screen sends the user to recharge, nothing is bought
        screen.findViewById(R.id.confirm_buy_chapter).performClick();
        assertEquals(PayAboutActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(7, user.coins);
        // The chapter is still answered with "0100", so nothing was bought.
        assertTrue(served().contains("\"0100\""));
    }

    @Test
    public void theServerRefusesABatchTheBalanceNoLongerCovers() throws Exception {
        // 16 coins are enough on screen. They are cut to 3 only after the chapter count has
        // loaded, so the refusal comes from the server at purchase time.
        user.coins = 16;
        SubscribeChapterActivity screen = openPaidChapter();
        TextView chapters = screen.findViewById(R.id.chapters);
        await(() -> chapters.getText().toString().startsWith("可订阅章节："));
        // the coins the screen showed are gone (spent elsewhere) by the time of the purchase
        user.coins = 3;
        screen.findViewById(R.id.batch_buy_chapter).performClick();
        await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refused batch leaves the balance and the chapter untouched.
        assertEquals(3, user.coins);
        assertTrue(served().contains("\"0100\""));
    }

    @Test
    public void withEnoughCoinsTheChapterIsBoughtAndTheReaderShowsIt() throws Exception {
        user.coins = 30;
        SubscribeChapterActivity screen = openPaidChapter();
        assertEquals(screen.getString(R.string.confirm_purchase), text(screen, R.id.confirm_buy_chapter));
        screen.findViewById(R.id.confirm_buy_chapter).performClick();
        Intent read = started();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // 30 - 10 leaves 20 coins after the purchase.
        assertEquals(30 - PRICE, user.coins);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        // The expected text is the first line of the third chapter's content, trimmed.
        // substring(0, 8) needs that line to have at least 8 characters.
        String first = TestServer.get().state().book(BOOK).chapters.get(ORDER - 1).content.split("\n")[0].trim();
        // Waits until the reader's current page shows those characters, meaning the bought content
        // was loaded.
        await(() -> reader.mPageLoader.getCurPageContent().contains(first.substring(0, 8)));
    }

    @Test
    public void aPurchaseAfterLeavingTheScreenAndComingBackStillBuysTheChapter() throws Exception {
        user.coins = 30;
        SubscribeChapterActivity screen = openPaidChapter();
        // Pause and resume through instrumentation. The later click must still buy, with the same
        // price taken from the balance.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        screen.findViewById(R.id.confirm_buy_chapter).performClick();
        assertEquals(ReadActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(30 - PRICE, user.coins);
    }

    @Test
    public void aRechargeThroughThePaymentStandInComesBackUnpaid() throws Exception {

        user.coins = 7;
        SubscribeChapterActivity screen = openPaidChapter();
        screen.findViewById(R.id.recharge_center).performClick();
        Intent pay = started();
        PayAboutActivity page = Robolectric.buildActivity(PayAboutActivity.class, pay).setup().get();
        Field f = com.quabelix.bookos.base.BaseBindingWebViewActivity.class.getDeclaredField("webView");
        f.setAccessible(true);
        String loaded = shadowOf((WebView) f.get(page)).getLastLoadedUrl();
        // the app's pay address names its own (placeholder) host: the stand-in serves the same page and query
        assertTrue(loaded, loaded.contains("/app/pay?"));
        String url = TestServer.get().baseUrl() + "app/pay?" + loaded.substring(loaded.indexOf('?') + 1);
        // the user picks the first amount: the page's form posts the order, the answer offers Alipay
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(fetch(url, null));
        assertTrue(form.find());
        String order = fetch(form.group(1).replace("&amp;", "&"), "");
        // The current toast is kept so the await below detects a new toast by identity, not by
        // text.
        Toast before = ShadowToast.getLatestToast();
        call(page, "alipay", bridgeArg(order, "alipay"));
        await(() -> ShadowToast.getLatestToast() != before);
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, user.coins);
        // The failed payment leaves the balance at 7, records the first order as unpaid, and the
        // chapter stays unbought.
        assertEquals("unpaid", user.orders.get(0).status);
        assertTrue(served().contains("\"0100\""));
    }
}
