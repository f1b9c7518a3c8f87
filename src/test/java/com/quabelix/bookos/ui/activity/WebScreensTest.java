/*
 * Tests the screens built on WebViews: the book city and boutique tabs, categories, rankings, the
 * detail page, the PDF reader and the links back to the main tabs. Each test builds MainActivity
 * against the test server and fetches what a WebView loaded through WebPages.page. It calls the
 * page's "demo" bridge methods as the page's links would, then opens each started screen with
 * open(). The results are checked in the local book database, toasts, started intents, the main
 * pager's current tab and the server's State. freshStart resets shared singletons so screens and
 * subscribers from earlier tests do not leak in.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.fragment.BookCityFragment;
import com.quabelix.bookos.ui.fragment.BookTypeFragment;
import com.quabelix.bookos.ui.fragment.BoutiqueFragment;
import com.quabelix.bookos.ui.fragment.BoyListRankTypeFragment;
import com.quabelix.bookos.ui.fragment.ShelfScreen;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 11, 15, 25, 29: book city, categories, rankings, the detail page, PDF books and the way back to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /** Each test starts as a fresh start of the app would: no open screens, nobody logged in, no one listening for events. */
    @Before
    public void freshStart() throws Exception {
        // Screens are finished and the user cleared first, so nothing left over from earlier tests
        // still holds them when the singletons are dropped.
        AppManager.getAppManager().finishAllActivity();
        UserSharedPreferences.getInstance().clearUserInfo();
        // the reader opener keeps the first screen it is given, which belongs to an earlier test's application, and the
        // event bus keeps the earlier tests' screens as subscribers
        for (Field single : new Field[] {OpenReadBookTask.class.getDeclaredField("openReadBookTask"), EventBus.class.getDeclaredField("defaultInstance")}) {
            // Both fields are static, so the target object is null. EventBus.getDefault builds a
            // new instance once defaultInstance is null.
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    /**
     * Returns the first fragment of that type the manager holds, or fails naming the type.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static MainActivity main() throws Exception {
        // Called only for its side effect, so the server is in place before the activity's setup
        // runs.
        TestServer.get();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebView bookCity(MainActivity main) {
        // The tab is clicked first, and then its fragment's WebView is looked up.
        main.findViewById(R.id.bookCity_bar).performClick();
        return fragment(main, BookCityFragment.class).getView().findViewById(R.id.webView);
    }

    /** Opens the screen the app started, as the system would. */
    private static <T extends android.app.Activity> T open(Class<T> type) throws Exception {
        // started(type) must find an intent for that class, so open() also asserts that the app
        // started that screen.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    @Test
    public void bookCityShowsTipsAndItsPageAddsABookToTheShelfAndReadsIt() throws Exception {
        MainActivity main = main();
        WebView web = bookCity(main);
        View city = fragment(main, BookCityFragment.class).getView();
        // The WebView renders nothing here, so the HTML is fetched from the server at the URL the
        // WebView was given.
        String html = WebPages.page(web);
        assertTrue(html.contains("编辑推荐"));
        // The tips bar appears only after its data arrives, so the test waits for it before
        // reading the marquee text.
        await(() -> city.findViewById(R.id.bookCityFragment_rL).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) city.findViewById(R.id.marqueeView)).getText().toString().contains("前三章免费阅读"));

        // the audiobook in the recommendations, which a new user's shelf does not hold yet
        assertTrue(html.contains("window.demo.addStore('2001')"));
        // The book must be absent beforehand, so the later wait proves that addStore saved it. The
        // save is asynchronous, hence await.
        assertNull(DataBaseManager.getInstance().queryBookInfo("2001"));
        WebPages.call(web, "addStore", "2001");
        await(() -> DataBaseManager.getInstance().queryBookInfo("2001") != null);

        // The arguments come from the page's own readBook call. The first one must reach the
        // reader as the articleId extra.
        String[] read = WebPages.args(html, "readBook");
        WebPages.call(web, "readBook", read);
        Intent reader = started(ReadActivity.class);
        assertEquals(read[0], reader.getStringExtra("articleId"));
    }

    @Test
    public void theBookCityAndBoutiqueTabsRequestTheirPagesFromTheBookServer() throws Exception {
        // Each tab must request the server's bookstore path with its own op value. The "&" after
        // it shows that more parameters follow.
        String server = TestServer.get().baseUrl() + "app/bookstore?op=";
        MainActivity main = main();
        assertTrue(shadowOf(bookCity(main)).getLastLoadedUrl().startsWith(server + "tuijian&"));
        main.findViewById(R.id.newbook_bar).performClick();
        WebView boutique = fragment(main, BoutiqueFragment.class).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(boutique).getLastLoadedUrl().startsWith(server + "jingpin&"));
    }

    /** The book city's channel link opens the categories of that channel ("boy" or "girl"); the tab is tapped. */
    private static View categoryTab(WebView city, String channel, int tab) throws Exception {
        // The link is chosen by "hotkey=boy" or "hotkey=girl". Several BookTypeFragments can be
        // held at once, so the fragment is matched on its hotkey argument.
        WebPages.call(city, "gotobookdetail", WebPages.link(WebPages.page(city), "hotkey=" + channel));
        BookTypeActivity types = open(BookTypeActivity.class);
        for (Fragment f : types.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookTypeFragment && channel.equals(f.requireArguments().getString("hotkey"))) {
                f.getView().findViewById(tab).performClick();
                return f.getView();
            }
        }
        throw new AssertionError("no " + channel + " categories");
    }

    @Test
    public void aCategoryTabLoadsItsListPage() throws Exception {
        MainActivity main = main();
        WebView web = bookCity(main);
        // The third category tab of the boy channel is tapped. Its list must include 青锋录 and leave
        // out 雨巷灯火.
        View boy = categoryTab(web, "boy", R.id.bookTypeFragment_3Tv);
        String html = WebPages.page(boy.findViewById(R.id.webView));
        assertTrue(html.contains("青锋录"));
        assertFalse(html.contains("雨巷灯火"));
    }

    @Test
    public void theBoutiqueAndACategoryListPutABookOnTheShelfOnceAndSaySo() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.newbook_bar).performClick();
        WebView boutique = fragment(main, BoutiqueFragment.class).getView().findViewById(R.id.webView);
        assertTrue(WebPages.page(boutique).contains("window.demo.addStore('3001')"));
        WebPages.call(boutique, "addStore", "3001");
        await(() -> DataBaseManager.getInstance().queryBookInfo("3001") != null);
        // The first add must show the success toast. The second add of the same book must show the
        // already-on-shelf toast without saving it again. call() idles the main looper, so the
        // toast is already there.
        assertEquals(main.getString(R.string.bkstore_add_success), ShadowToast.getTextOfLatestToast());
        WebPages.call(boutique, "addStore", "3001");
        assertEquals(main.getString(R.string.added_bookshelf), ShadowToast.getTextOfLatestToast());

        WebView city = bookCity(main);
        View girl = categoryTab(city, "girl", R.id.bookTypeFragment_2Tv); // 现代言情
        WebView list = girl.findViewById(R.id.webView);
        assertTrue(WebPages.page(list).contains("window.demo.addStore('1004')"));
        WebPages.call(list, "addStore", "1004");
        await(() -> DataBaseManager.getInstance().queryBookInfo("1004") != null);
    }

    /** Taps the page's link back to a main tab. */
    private static void tapTab(WebView web, String method) throws Exception {
        // The page must carry the link before the bridge is called, so the test only plays links
        // the page really has.
        assertTrue(WebPages.page(web).contains("window.demo." + method + "()"));
        WebPages.call(web, method);
    }

    @Test
    public void theFeedbackPdfAndSearchPagesCloseAndShowTheTabTheyName() throws Exception {
        // The user owns book 3001, so the detail screen opens the PDF directly instead of the
        // purchase screen.
        loggedIn("tabsreader", "读者").boughtBooks.add(3001);
        MainActivity main = main();
        ViewPager tabs = main.findViewById(R.id.mainActivity_vP);
        main.findViewById(R.id.mine_bar).performClick();
        main.findViewById(R.id.mineFragment_feedbackRL).performClick();
        FeedBackWebViewActivity feedback = open(FeedBackWebViewActivity.class);
        tapTab(feedback.findViewById(R.id.web_view), "gotoIndexShop");
        assertTrue(feedback.isFinishing());
        // gotoIndexShop must close the feedback page and select the boutique page of the tabs.
        assertEquals(MainActivity.TAB_BOUTIQUE, tabs.getCurrentItem());

        WebView boutique = fragment(main, BoutiqueFragment.class).getView().findViewById(R.id.webView);
        WebPages.call(boutique, "gotobookdetail", WebPages.link(WebPages.page(boutique), "articleid=3001"));
        BookAboutActivity detail = open(BookAboutActivity.class);
        detail.findViewById(R.id.startRead_tv).performClick();
        PdfWebViewActivity pdf = open(PdfWebViewActivity.class);
        WebPages.call(pdf.findViewById(R.id.web_view), "gotoIndexStore"); // a PDF file has no links: the test plays its viewer
        // Going back from the PDF closes both the reader and the detail screen beneath it, then
        // selects the book city tab.
        assertTrue(pdf.isFinishing() && detail.isFinishing());
        assertEquals(MainActivity.TAB_BOOK_CITY, tabs.getCurrentItem());

        SearchActivity search = SearchTest.openSearch(main);
        EditText box = search.findViewById(R.id.searchActivity_et);
        box.setText("山海");
        // The search runs on the keyboard's search action, not on text change.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapTab(search.findViewById(R.id.webView), "gotoIndexPerson");
        assertTrue(search.isFinishing());
        assertEquals(MainActivity.TAB_MINE, tabs.getCurrentItem());
    }

    /** The page's camera request from origin; the resources the screen granted, or null when it denied them. */
    private static String[] camera(WebView web, String origin) {
        // A one-element array lets the anonymous request hand back what grant received. deny
        // leaves it null. The result is read right after the call, so a grant made later would
        // come back as null.
        String[][] granted = {null};
        web.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted[0] = resources; }
            @Override public void deny() { }
        });
        return granted[0];
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOnlyTheServersPagesKeepTheWebViewAndTheCamera() throws Exception {
        loggedIn("linker", "读者").boughtBooks.add(3001);
        UserSharedPreferences.getInstance().setRecommendStatue(true); // no starter books, which would stay on the shelf for later tests
        String other = "https://other.example/page";
        MainActivity main = main();
        main.findViewById(R.id.mine_bar).performClick();
        main.findViewById(R.id.mineFragment_feedbackRL).performClick();
        WebView feedback = open(FeedBackWebViewActivity.class).findViewById(R.id.web_view);
        main.findViewById(R.id.newbook_bar).performClick();
        WebView boutique = fragment(main, BoutiqueFragment.class).getView().findViewById(R.id.webView);
        String server = shadowOf(boutique).getLastLoadedUrl();
        WebPages.call(boutique, "gotobookdetail", WebPages.link(WebPages.page(boutique), "articleid=3001"));
        BookAboutActivity detail = open(BookAboutActivity.class);
        detail.findViewById(R.id.startRead_tv).performClick();
        WebView pdf = open(PdfWebViewActivity.class).findViewById(R.id.web_view);
        // In each of the four WebViews, the server's own URL must stay in the WebView (false). The
        // other site must be handed off (true) and start an ACTION_VIEW intent for that exact
        // address.
        for (WebView web : new WebView[] {boutique, feedback, detail.findViewById(R.id.webView), pdf}) {
            assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, server));
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, other));
            Intent browser = started();
            assertEquals(Intent.ACTION_VIEW + " " + other, browser.getAction() + " " + browser.getDataString());
        }
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, camera(feedback, Uri.parse(server).buildUpon().path("").clearQuery().toString())[0]);
        assertNull(camera(feedback, "https://other.example"));
    }

    @Test
    public void aRankingListsTheServersBooksByPagesOfTenAndATapOpensTheDetailPage() throws Exception {
        State state = TestServer.get().state();
        // Nine books, ids 5001 to 5009, are added to block1. The assertions below expect 10 items
        // on the first page and 12 after one load-more, so the list ends with 12 entries and the
        // second page holds 2.
        for (int i = 0; i < 9; i++) {
            State.Book b = new State.Book();
            b.articleid = 5001 + i;
            b.articlename = "榜单" + i;
            b.author = "作者";
            b.intro = "";
            b.sortid = 6;
            state.books.put(b.articleid, b);
            state.lists.get("block1").add(b.articleid);
        }
        MainActivity main = main();
        WebView web = bookCity(main);
        WebPages.call(web, "gotobookdetail", WebPages.link(WebPages.page(web), "op=paihang"));
        ListRankTypeActivity ranks = open(ListRankTypeActivity.class);
        View boy = fragment(ranks, BoyListRankTypeFragment.class).getView();
        RecyclerView list = boy.findViewById(R.id.listRankTypeFragment_book_rV);
        await(() -> list.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = boy.findViewById(R.id.smartRefreshLayout);
        // The load-more listener is kept in a private field, so it is read reflectively and
        // invoked the way a pull-up gesture would.
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(refresh)).onLoadMore(refresh);
        await(() -> list.getAdapter().getItemCount() == 12);

        // Without a measure and layout, the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(BookAboutActivity.class);
        // Position 0 must be book 1001. The trailing "&" keeps ids such as 10010 from matching.
        assertTrue(detail.getStringExtra("url").contains("articleid=1001&"));
    }

    @Test
    public void theDetailPageBarAddsTheBookToTheShelfAndReadsIt() throws Exception {
        MainActivity main = main();
        WebView web = bookCity(main);
        WebPages.call(web, "gotobookdetail", WebPages.link(WebPages.page(web), "articleid=1003"));
        BookAboutActivity detail = open(BookAboutActivity.class);
        assertTrue(WebPages.page(detail.findViewById(R.id.webView)).contains("桃花渡"));
        assertTrue(detail.findViewById(R.id.below_layout).isShown());
        // the Weibo app answers a share asked for before the app's process was restarted; this process asked for none
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail, new Intent().putExtra("bookos.weibo.share.result", 0));

        // The bar's label must change from "add" to "already on shelf" once the book is saved.
        assertEquals(detail.getString(R.string.add_book_store), detail.addBookStoreTv.getText().toString());
        detail.findViewById(R.id.addBookStore_rl).performClick();
        await(() -> DataBaseManager.getInstance().queryBookInfo("1003") != null);
        assertEquals(detail.getString(R.string.already_book_store), detail.addBookStoreTv.getText().toString());

        detail.findViewById(R.id.startRead_tv).performClick();
        Intent reader = started(ReadActivity.class);
        assertEquals("1003", reader.getStringExtra("articleId"));
    }

    @Test
    public void aPdfBookNotBoughtLeadsToTheWholeBookPurchaseAndOnceBoughtOpensThePdf() throws Exception {
        loggedIn("pdfreader", "读者");
        MainActivity main = main();
        main.findViewById(R.id.newbook_bar).performClick();
        WebView web = fragment(main, BoutiqueFragment.class).getView().findViewById(R.id.webView);
        WebPages.call(web, "gotobookdetail", WebPages.link(WebPages.page(web), "articleid=3001"));
        BookAboutActivity detail = open(BookAboutActivity.class);

        detail.findViewById(R.id.startRead_tv).performClick();
        // An unbought PDF book leads to the whole-book purchase screen, and nothing may be
        // recorded as bought.
        Intent buy = started(WholeBookPurchaseActivity.class);
        assertEquals("3001", buy.getStringExtra("articleId"));
        assertTrue(TestServer.get().state().users.get("pdfreader").boughtBooks.isEmpty());

        // once bought, the same button opens the PDF reader on the server's file
        TestServer.get().state().users.get("pdfreader").boughtBooks.add(3001);
        detail.findViewById(R.id.startRead_tv).performClick();
        PdfWebViewActivity pdf = open(PdfWebViewActivity.class);
        // "%PDF" is the header that starts every PDF file, so the fetched address must be the file
        // itself and not an HTML page.
        assertTrue(WebPages.page(pdf.findViewById(R.id.web_view)).startsWith("%PDF"));
    }

    @Test
    public void gotoIndexPersonFromAWebPageReturnsToTheMineTab() throws Exception {
        MainActivity main = main();
        WebView web = bookCity(main);
        WebPages.call(web, "gotobookdetail", WebPages.link(WebPages.page(web), "articleid=1001"));
        BookAboutActivity detail = open(BookAboutActivity.class);

        WebPages.call(detail.findViewById(R.id.webView), "gotoIndexPerson");
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.TAB_MINE, ((ViewPager) main.findViewById(R.id.mainActivity_vP)).getCurrentItem());
        // The bottom bar must follow the pager, so the Mine bar shows as selected.
        assertTrue(main.findViewById(R.id.mine_bar).isSelected());
    }

    @Test
    public void aShortcutsBookPageOpenedAfterLeavingTheAppLeadsBackToTheMainTabs() throws Exception {
        UserSharedPreferences.getInstance().setRecommendStatue(false); // as on a new install, the shelf gets its starter books
        ShelfScreen shelf = ShelfScreen.open();
        await(() -> shelf.shownNames().contains("青锋录"));
        // A long press opens the book's tool dialog, and its shortcut item asks the system to pin
        // a shortcut.
        shelf.item("青锋录").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_shortcut).performClick();
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // The shortcut is pinned asynchronously, so the test waits until it appears in the list.
        await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);

        // the app is left (its main screen closed); later the home screen's shortcut opens the book's page, whose shop
        // link leads to the tabs
        AppManager.getAppManager().finishAllActivity();
        // The shelf screen is destroyed explicitly, so no main screen is left when the shortcut's
        // page opens.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(shelf.activity);
        // The page is built from the pinned shortcut's own intent, as the home screen would launch
        // it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pinned.getIntent()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertTrue(WebPages.page(web).contains("青锋录"));
        WebPages.call(web, "gotoIndexShop");
        assertTrue(page.isFinishing());
        // No main screen exists any more, so the page has to start MainActivity itself. That
        // screen must open on the boutique tab.
        MainActivity main = open(MainActivity.class);
        assertEquals(MainActivity.TAB_BOUTIQUE, ((ViewPager) main.findViewById(R.id.mainActivity_vP)).getCurrentItem());
    }
}
