/*
 * Tests the online reader against the shared TestServer. open goes through OpenReadBookTask as the
 * shelf does, builds ReadActivity from the intent it started and waits until the page loader
 * reports STATUS_FINISH. Helpers turn pages by dispatching touches on the page view and advancing
 * the main looper's clock, open the reader menu with a centre tap, and compare text after clean
 * drops all whitespace. Tests read the server's State for each chapter's name and content, and
 * cover paging, paid chapters, catalog, bookmarks, font, brightness, scroll mode, reading aloud,
 * adding to the shelf, the end-of-book screen and chase reminders on a 240 by 320 dp screen.
 */
package com.quabelix.bookos.ui.read;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import bookserver.State;
import com.iflytek.cloud.SpeechSynthesizer;
import com.quabelix.bookos.R;
import com.quabelix.bookos.Screen;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.activity.BookEndActivity;
import com.quabelix.bookos.ui.activity.CatalogAndBookmarkActivity;
import com.quabelix.bookos.ui.activity.ReadSettingActivity;
import com.quabelix.bookos.ui.activity.SubscribeChapterActivity;
import com.quabelix.bookos.ui.dialog.SpeechBookDialog;
import com.quabelix.bookos.ui.fragment.ShelfScreen;
import com.quabelix.bookos.ui.read.page.PageLoader;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5, 6, 7, 8 and 26: the online reader against the book-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class ReaderTest {

    /**
     * Each test is a fresh start of the app, nobody logged in: the single instances of the task, of the reading settings
     * and of the database would still hold the last test's activity, settings and books.
     */
    @Before
    public void freshStart() throws Exception {
        UserSharedPreferences.getInstance().clearUserInfo();
        for (Field single : new Field[] {OpenReadBookTask.class.getDeclaredField("openReadBookTask"),
                ReadSettingSharedPreferences.class.getDeclaredField("instance"), DataBaseManager.class.getDeclaredField("instance")}) {
            single.setAccessible(true);
            // A null target sets a static field; if any named field is missing, getDeclaredField
            // throws and every test fails in setup.
            single.set(null, null);
        }
    }

    static State.Chapter chapter(int articleId, int order) throws Exception {
        // order counts from 1, so chapter(1001, 1) is element 0 of the book's chapters; books.get
        // takes the article id.
        return TestServer.get().state().books.get(articleId).chapters.get(order - 1);
    }

    /** The chapter's paragraphs as the reader lays them out (no whitespace). */
    static String text(State.Chapter chapter) {
        return clean(chapter.content);
    }

    /** Opens the book the way the shelf does, through OpenReadBookTask, and waits for its chapter. */
    public static ReadActivity open(int articleId, int chapterId, int chapterOrder) throws Exception {
        ReadActivity reader = start(articleId, chapterId, chapterOrder);
        // Polls until the loader reports the chapter laid out.
        await(() -> reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        return reader;
    }

    static ReadActivity start(int articleId, int chapterId, int chapterOrder) throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // A plain empty Activity is the caller OpenReadBookTask launches from; the intent it
        // starts is then taken from the application shadow.
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        // Chapter id and order 0, as the tests pass them, open the book at its first chapter.
        OpenReadBookTask.getInstance(shelf).readBook(0, "" + articleId, chapterId, chapterOrder, null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    static String page(ReadActivity reader) {
        return clean(reader.mPageLoader.getCurPageContent());
    }

    /** A finger's tap on the page, at this fraction of its width. */
    static void touch(ReadActivity reader, float across) {
        View view = reader.findViewById(R.id.readActivity_pageView);
        // x is capped 5 px inside the right edge so across = 1 still lands on the view; a width of
        // 480 gives 475, not 480.
        float x = Math.min(view.getWidth() - 5, view.getWidth() * across);
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 40 ms after the down at the same point, so the pair reads as a tap, not a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the right edge turns the page (the turn's animation is let run). */
    public static void turn(ReadActivity reader) {
        touch(reader, 1);
        // One second of looper clock lets the turn animation and anything posted after it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String clean(String s) {
        return s.replaceAll("[\\s\u3000]", "");
    }

    /** Shows the reader's menu with a tap on the middle of the page, then taps the menu item. */
    static void menu(ReadActivity reader, int item) {
        touch(reader, 0.5f);
        // The top menu bar must be showing before the item is clicked, so a tap that turned the
        // page instead fails here.
        assertTrue(reader.findViewById(R.id.readActivity_topMenu_aL).isShown());
        reader.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeChapterShowsItsTextAndPagesTurnIntoTheNextChapter() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        String title = clean(chapter(1001, 1).chaptername);
        assertTrue(page(reader), page(reader).startsWith(title));

        // The first page's title is cut off so only paragraph text is gathered.
        StringBuilder read = new StringBuilder(page(reader).substring(title.length()));
        int pages = 1;
        // Turns until the loader leaves chapter position 1, at most 30 pages; positions count from
        // 1 here, as the catalog test's check for 3 shows.
        while (reader.mPageLoader.getChapterPos() == 1 && pages < 30) {
            turn(reader);
            // The page after the last turn belongs to chapter 2 and is left out.
            if (reader.mPageLoader.getChapterPos() == 1) read.append(page(reader));
            pages++;
        }
        // pages starts at 1 and grows once per turn, so a value above 2 means chapter 1 spanned at
        // least two pages.
        assertTrue(pages > 2);
        assertEquals(text(chapter(1001, 1)), read.toString());
        String next = clean(chapter(1001, 2).chaptername);
        await(() -> page(reader).startsWith(next));
        // Only the first ten characters of chapter 2's text are checked, since the rest may lie on
        // later pages.
        assertTrue(page(reader).contains(text(chapter(1001, 2)).substring(0, 10)));
    }

    @Test
    public void paidChapterLeadsToBuyingAndDoesNotShowItsText() throws Exception {
        State.Chapter paid = chapter(1001, 4);
        // start is used instead of open because a paid chapter must never reach STATUS_FINISH, as
        // asserted below.
        ReadActivity reader = start(1001, paid.chapterid, paid.chapterorder);
        Intent buy = started();
        assertEquals(SubscribeChapterActivity.class.getName(), buy.getComponent().getClassName());
        // The first six characters of the paid text must not appear on the page.
        assertFalse(page(reader).contains(text(paid).substring(0, 6)));
        assertFalse(reader.mPageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
    }

    @Test
    public void catalogTapOpensThatChapter() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        menu(reader, R.id.readActivity_catalog_tv);
        Intent intent = started();
        assertEquals(CatalogAndBookmarkActivity.class.getName(), intent.getComponent().getClassName());
        CatalogAndBookmarkActivity catalog = Robolectric.buildActivity(CatalogAndBookmarkActivity.class, intent).setup().get();
        RecyclerView list = catalog.findViewById(R.id.catalogFragment_rV);
        // Waits for at least three rows and a laid-out view holder at position 2, the third
        // chapter, since only a bound view can be clicked.
        await(() -> list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(catalog.isFinishing());

        String third = clean(chapter(1001, 3).chaptername);
        // No result is forwarded by hand; the test only waits for the reader to show the third
        // chapter.
        await(() -> page(reader).startsWith(third));
        assertEquals(3, reader.mPageLoader.getChapterPos());
    }

    @Test
    public void bookmarkAddedShowsInTheListAndOpensItsPlace() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        // Bookmarks the second page of chapter 1 and keeps its text for comparison after the mark
        // is opened.
        turn(reader);
        String marked = page(reader);
        menu(reader, R.id.readActivity_bookMark_iv);
        // Moves into chapter 2 so opening the bookmark has to jump back.
        for (int i = 0; i < 30 && reader.mPageLoader.getChapterPos() == 1; i++) turn(reader);
        String next = clean(chapter(1001, 2).chaptername);
        await(() -> page(reader).startsWith(next));

        menu(reader, R.id.readActivity_catalog_tv);
        CatalogAndBookmarkActivity catalog = Robolectric.buildActivity(CatalogAndBookmarkActivity.class, started()).setup().get();
        // Selects the 书签 (bookmark) tab by its text; the pager must then be on item 1, the second
        // tab.
        Screen.click(catalog.getWindow().getDecorView(), "书签");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) catalog.findViewById(R.id.catalogAndBookmarkActivity_viewPager)).getCurrentItem());
        RecyclerView marks = catalog.findViewById(R.id.bookmarkFragment_rV);
        assertEquals(1, marks.getAdapter().getItemCount());
        View row = marks.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the chapter name as the server holds it, uncleaned.
        assertEquals(chapter(1001, 1).chaptername, ((TextView) row.findViewById(R.id.mark_name)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reader.mPageLoader.getChapterPos());
        assertEquals(marked, page(reader));
    }

    @Test
    public void largerFontPutsFewerCharactersOnAPage() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        int before = page(reader).length();
        menu(reader, R.id.readActivity_setting_tv);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // After three taps on font plus, the first page must hold fewer characters and still start
        // with the chapter title.
        for (int i = 0; i < 3; i++) settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before + " > " + page(reader).length(), page(reader).length() < before);
        assertTrue(page(reader).startsWith(clean(chapter(1001, 1).chaptername)));
    }

    @Test
    public void theSystemBrightnessButtonTurnedOffUsesTheSliderAndTurnedOnTheSystemValue() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        // System brightness 200 and slider 40 give two values the window can be told apart by:
        // 40/255 ≈ 0.157 and 200/255 ≈ 0.784.
        Settings.System.putInt(reader.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        menu(reader, R.id.readActivity_setting_tv);
        Dialog settings = ShadowDialog.getLatestDialog();
        ((SeekBar) settings.findViewById(R.id.light_seekBar)).setProgress(40);
        View system = settings.findViewById(R.id.system_light); // on, as on a new install
        // The first click turns system brightness off, so the slider's 40 applies; the second
        // turns it back on and the window takes the system 200.
        system.performClick();
        assertEquals(40 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        system.performClick();
        assertEquals(200 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void scrollModeChosenInTheSettingsScrollsTheOpenBookWithTheVolumeKey() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        menu(reader, R.id.readActivity_setting_tv);
        // set_more opens ReadSettingActivity; choosing scroll there and pressing back sets a
        // result, which is fed back to the reader by hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.set_more).performClick();
        Intent more = started();
        ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, more).setup().get();
        settings.findViewById(R.id.flip_page_scroll_text).performClick();
        settings.findViewById(R.id.read_style_setting_back_iv).performClick();
        shadowOf(reader).receiveResult(more, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        String first = page(reader);
        // Volume down in scroll mode starts moving to the next page; the loop below supplies the
        // frames that carry it out.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // the screen's frames move the scroll on
        View pageView = reader.findViewById(R.id.readActivity_pageView);
        // Drawing needs a canvas; a bitmap the size of the page view backs it.
        Canvas screen = new Canvas(Bitmap.createBitmap(pageView.getWidth(), pageView.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms, one second in all; each advances the clock, runs computeScroll
        // to step the scroll and draws.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pageView.computeScroll();
            pageView.draw(screen);
        }
        // Page positions start at 0, so 1 means the scroll moved exactly one page.
        assertEquals(1, reader.mPageLoader.getPagePos());
        assertFalse(page(reader).equals(first));
    }

    @Test
    public void readAloudSpeaksThePageAndMovesOn() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        String first = reader.mPageLoader.getCurPageContent();
        // SPOKEN gains one entry per text spoken; its size before the menu tap is the index of
        // this test's first entry.
        int spoken = SpeechSynthesizer.SPOKEN.size();
        menu(reader, R.id.readActivity_listenBook_tv);
        assertEquals(first, SpeechSynthesizer.SPOKEN.get(spoken));
        // the stand-in takes 200 ms a character at the default speed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200L * first.length() + 1000));
        assertEquals(1, reader.mPageLoader.getPagePos());
        String second = reader.mPageLoader.getCurPageContent();
        assertFalse(second.equals(first));
        // The next entry spoken must be the new page's text.
        assertEquals(second, SpeechSynthesizer.SPOKEN.get(spoken + 1));
    }

    @Test
    public void theSpeechDialogStopsReadingAloud() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        menu(reader, R.id.readActivity_listenBook_tv);
        // Counted after the first page was spoken, so any speaking after the stop would raise the
        // count.
        int spoken = SpeechSynthesizer.SPOKEN.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reader.isSpeech());
        // While reading aloud, a centre tap shows the speech dialog rather than the reader menu.
        touch(reader, 0.5f);
        Dialog speech = ShadowDialog.getLatestDialog();
        assertTrue(speech instanceof SpeechBookDialog && speech.isShowing());
        speech.findViewById(R.id.back_speech).performClick();
        // Two minutes of clock after stopping must add no spoken text and leave the loader on page
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(reader.isSpeech());
        assertEquals(spoken, SpeechSynthesizer.SPOKEN.size());
        assertEquals(0, reader.mPageLoader.getPagePos());
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddItAndTheOpenShelfListsItAtOnce() throws Exception {
        ShelfScreen shelf = ShelfScreen.open();
        // The open shelf starts with two books and must list the added one without being reopened.
        await(() -> shelf.shownNames().size() == 2);
        ReadActivity reader = open(1003, 0, 0);
        assertFalse(DataBaseManager.getInstance().checkBook("1003"));
        // Back on a book not on the shelf must show the dialog offering to add it.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.bookRead_add_bookstore).performClick();
        // The shelf must list the book under its name, 桃花渡, once added.
        await(() -> shelf.shownNames().contains("桃花渡"));
        assertTrue(DataBaseManager.getInstance().checkBook("1003"));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void lastChapterLeadsToTheEndOfBookScreen() throws Exception {
        State.Chapter last = chapter(1004, 3);
        ReadActivity reader = open(1004, last.chapterid, last.chapterorder);
        assertTrue(page(reader).startsWith(clean(last.chaptername)));
        Intent end = null;
        // Up to 20 turns, sleeping 200 ms after any turn that started nothing so background
        // loading can finish; the first started activity must be BookEndActivity for article 1004.
        for (int i = 0; i < 20 && end == null; i++) {
            turn(reader);
            end = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (end == null) Thread.sleep(200);
        }
        assertNotNull(end);
        assertEquals(BookEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("1004", end.getStringExtra("articleId"));
        BookEndActivity screen = Robolectric.buildActivity(BookEndActivity.class, end).setup().get();
        RecyclerView books = screen.findViewById(R.id.bookEndActivity_recommend_rV);
        // the recommended books ("top") come between the list's head and foot
        await(() -> books.getAdapter().getItemCount() > 2);
    }

    @Test
    public void chaseRemindInTheBookDetailsPopupIsRecordedByTheServer() throws Exception {
        // u.remind is read from the server state, so the checks below see what the server recorded
        // for this user.
        State.User u = loggedIn("chaser");
        ReadActivity reader = open(1001, 0, 0);
        Application app = RuntimeEnvironment.getApplication();
        menu(reader, R.id.readActivity_bookDetails_iv);
        // the popup shows once the server has answered whether a reminder is set
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // No reminder exists for 1001 before the tap, so the later contains check proves the tap
        // recorded it.
        assertFalse(u.remind.contains(1001));
        popup.getContentView().findViewById(R.id.readPopupWindow_chaseRemind_tv).performClick();
        await(() -> u.remind.contains(1001));
        // The popup must close after the tap.
        assertFalse(popup.isShowing());
    }
}
