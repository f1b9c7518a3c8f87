/*
 * Exercises audiobook 2001 across several screens: the info page's comments, like button and play
 * button; the cover that spins on another screen while the book plays; a shelf tap that plays it;
 * and the catalog's batch purchase, with and without coins. Each test logs in a fresh account on
 * the shared server, drives the app by taps, then waits on the server's state or the shown views,
 * because replies arrive on other threads. The row, layout and catalog helpers are shared. layout
 * is called before each row check, since a RecyclerView creates rows only in a layout pass.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.activity.WelfareTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bookserver.State;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import java.time.Duration;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.ui.fragment.ShelfScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the audiobook's info page, the cover spinning elsewhere, its tap on the shelf that plays it, and the batch purchase from its catalog. */
@RunWith(RobolectricTestRunner.class)
public class ListenBookTest {

    /** The comment row that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        // Only rows already laid out are searched. Rows lacking the content view are skipped, and
        // the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.listenBookInfoItem_content_tv);
            if (content != null && text.contentEquals(content.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static void layout(View list) {
        // Measures exactly 1080 by 4000 pixels and places the view at the origin, so a list binds
        // as many rows as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void theInfoPageListsTheCommentsCountsALikeAndPlaysTheFirstChapterWithTheCoverSpinningElsewhere() throws Exception {
        // Robolectric turns a cover's endless spin into two turns and moves its clock 15 ms a frame, so each cover started
        // takes 16 s of the clock: a chapter an hour long outlasts them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        loggedIn("listener");
        State.Review review = null;
        // Keeps the last review of book 2001 in server order. The test needs at least one such
        // review, or reading its text fails.
        for (State.Review r : TestServer.get().state().reviews) if (r.articleid == 2001) review = r;
        // the audiobook's detail page opens its info page
        BookAboutActivity detail = Robolectric.buildActivity(BookAboutActivity.class, new Intent()
                .putExtra("url", TestServer.get().baseUrl() + "app/bookinfo?op=showbookinfo&articleid=2001")).setup().get();
        WebView page = detail.findViewById(R.id.webView);
        // Invokes the page's showtingbookdetail handler through the page helpers, which opens the
        // info screen.
        WebPages.call(page, "showtingbookdetail", WebPages.args(WebPages.page(page), "showtingbookdetail"));
        ListenBookInfoActivity info = Robolectric.buildActivity(ListenBookInfoActivity.class, started(ListenBookInfoActivity.class)).setup().get();
        RecyclerView list = info.findViewById(R.id.listenBookInfoActivity_rV);
        String text = review.posttext;
        // Layout is repeated each round so comments that arrive later are bound into rows.
        await(() -> {
            layout(list);
            return row(list, text) != null;
        });
        int before = review.dianzan;
        TextView like = row(list, text).findViewById(R.id.listenBookInfoItem_like_tv);
        like.performClick();
        // An effectively final copy of review, so the lambdas can capture it.
        State.Review liked = review;
        await(() -> liked.dianzan == before + 1);
        // The label then shows the new count, for example 4 after 3.
        await(() -> ("" + (before + 1)).contentEquals(like.getText()));

        int first = TestServer.get().state().books.get(2001).chapters.get(0).chapterid;
        View play = info.findViewById(R.id.listenInfoActivity_startPlay_tv);
        // The tap is repeated inside the loop until playback starts, so an early tap is simply
        // retried.
        await(() -> {
            play.performClick();
            return MusicManager.getInstance().isPlaying();
        });
        SongInfo playing = MusicManager.getInstance().getNowPlayingSongInfo();
        assertEquals("" + first, playing.getSongId());
        // The song URL points at the server's audio file for this book and chapter.
        assertTrue(playing.getSongUrl().endsWith("/files/audio/2001/" + first + ".wav"));
        // Builds the player from its start so that later started calls don't find that start
        // again.
        Robolectric.buildActivity(ListenBookActivity.class, started(ListenBookActivity.class)).setup();

        // With frames paused, the turn advances only when idleFor moves the clock.
        ShadowChoreographer.setPaused(true); // frames wait for the clock, so the cover is seen turning
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cover = other.findViewById(R.id.listenInfo_roundImg_iv);
        // The cover shows on another MainActivity while the chapter plays.
        assertTrue(cover.isShown());
        float angle = cover.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its first frame starts the turn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two seconds of the clock must turn the cover by more than one degree.
        assertNotEquals(angle, cover.getRotation(), 1f);
        cover.performClick(); // and opens the player
        started(ListenBookActivity.class);
    }

    @Test
    public void anAudiobookTappedOnTheShelfPlaysItsFirstChapter() throws Exception {
        // A chapter an hour long keeps playback running for the whole test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        State.User user = ShelfScreen.signedIn("shelflistener");
        // The book is put on the user's shelf directly in the server state, so the shelf lists it
        // when it loads.
        State.ShelfItem item = new State.ShelfItem();
        item.articleid = 2001;
        user.shelf.put(2001, item);
        State.Book book = TestServer.get().state().books.get(2001);
        ShelfScreen screen = ShelfScreen.open();
        // Waits until the shelf shows the book's name before tapping it.
        await(() -> screen.shownNames().contains(book.articlename));
        screen.item(book.articlename).performClick();

        ListenBookActivity player = Robolectric.buildActivity(ListenBookActivity.class, started(ListenBookActivity.class)).setup().get();
        State.Chapter first = book.chapters.get(0);
        TextView title = player.findViewById(R.id.listenBookActivity_chapterTitle_tv);
        // Waits until playback runs and the title label shows the first chapter.
        await(() -> MusicManager.getInstance().isPlaying() && first.chaptername.contentEquals(title.getText()));
        assertEquals("" + first.chapterid, MusicManager.getInstance().getNowPlayingSongInfo().getSongId());
    }

    /** The book's info page, then its catalog from there, once the catalog lists every chapter. */
    private static RecyclerView catalog(State.Book book) throws Exception {
        // Waits for the info page's book title as the sign that the page has loaded before tapping
        // the catalog entry. The returned list has one row for each chapter, which requires every
        // row to fit in 4000 pixels.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListenBookInfoActivity.class).putExtra("articleId", String.valueOf(book.articleid));
        ListenBookInfoActivity info = Robolectric.buildActivity(ListenBookInfoActivity.class, open).setup().get();
        RecyclerView comments = info.findViewById(R.id.listenBookInfoActivity_rV);
        await(() -> {
            layout(comments);
            return book.articlename.contentEquals(((TextView) info.findViewById(R.id.listenInfoActivity_bookTitle_tv)).getText());
        });
        info.findViewById(R.id.listenInfoActivity_catalog_rL).performClick();
        ListenBookCatalogActivity catalog = Robolectric.buildActivity(ListenBookCatalogActivity.class, started(ListenBookCatalogActivity.class)).setup().get();
        RecyclerView list = catalog.findViewById(R.id.listenBookCatalogActivity_rV);
        await(() -> {
            layout(list);
            return list.getChildCount() == book.chapters.size();
        });
        return list;
    }

    @Test
    public void aLockedChapterInTheCatalogOpensTheBatchPurchaseWhichFailsWithoutCoinsAndTheChaptersStayLocked() throws Exception {
        State.User user = loggedIn("batchlistener");
        State state = TestServer.get().state();
        State.Book book = state.books.get(2001);
        RecyclerView list = catalog(book);
        // Chapter 1's row shows no lock and chapter 2's does, so the tap on row 2 is a tap on a
        // locked chapter.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.listenBookCatalogItem_lock_iv).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.listenBookCatalogItem_lock_iv).getVisibility());
        list.getChildAt(2).performClick();

        ListenBookBatchSubscribeActivity batch = Robolectric.buildActivity(ListenBookBatchSubscribeActivity.class, started(ListenBookBatchSubscribeActivity.class)).setup().get();
        RecyclerView chapters = batch.findViewById(R.id.listenBookBatchSubscribeCatalogFragment_rV);
        // Selects chapters 2 and 3 in the batch list before asking to buy them.
        chapters.getChildAt(2).performClick();
        chapters.getChildAt(3).performClick();
        batch.findViewById(R.id.listenBookBatchSubscribeFragment_volumePurchase_tv).performClick();
        // The purchase fails with the low-balance toast.
        await(() -> "余额不足，请先充值".equals(toast()));
        // subList(2, 4) covers chapters 2 and 3, the ones selected; neither has become readable.
        for (State.Chapter c : book.chapters.subList(2, 4)) assertFalse(state.canRead(user, book, c));
    }

    @Test
    public void aBatchBoughtWithEnoughCoinsUnlocksItsChaptersAndTheCatalogReloadsEachChapterOnce() throws Exception {
        State.User user = loggedIn("richlistener");
        // Coins are set directly on the server's record, enough for the chapter bought here.
        user.coins = 1000;
        State state = TestServer.get().state();
        State.Book book = state.books.get(2001);
        RecyclerView list = catalog(book);
        list.getChildAt(2).performClick();

        ListenBookBatchSubscribeActivity batch = Robolectric.buildActivity(ListenBookBatchSubscribeActivity.class, started(ListenBookBatchSubscribeActivity.class)).setup().get();
        RecyclerView chapters = batch.findViewById(R.id.listenBookBatchSubscribeCatalogFragment_rV);
        chapters.getChildAt(2).performClick();
        batch.findViewById(R.id.listenBookBatchSubscribeFragment_volumePurchase_tv).performClick();
        // The server unlocks chapter 2 once the purchase goes through.
        await(() -> state.canRead(user, book, book.chapters.get(2)));
        // the purchase's event reloads the open catalog: each chapter once, the bought one unlocked
        await(() -> {
            // An item count equal to the chapter count shows the reload added no duplicate rows.
            // The lock on row 2 must also be gone.
            layout(list);
            return list.getAdapter().getItemCount() == book.chapters.size()
                    && list.getChildAt(2).findViewById(R.id.listenBookCatalogItem_lock_iv).getVisibility() == View.GONE;
        });
    }
}
