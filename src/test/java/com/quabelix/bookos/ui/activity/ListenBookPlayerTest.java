/*
 * Plays an audiobook's first chapter from its info page, then works the player screen: the
 * next-track button, the auto-buy item in its more popup, and a tap in its catalog. playing links
 * the app's music manager to the server's chapters by comparing the song id with the chapter id.
 * Each screen the app starts is built by hand from the intent that started returns. Each change
 * made on the server or in the player is awaited, since replies arrive on other threads.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.activity.ListenBookTest.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bookserver.State;
import com.lzx.starrysky.manager.MusicManager;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 9: the audiobook player's next chapter, auto-buy switch and catalog. */
@RunWith(RobolectricTestRunner.class)
public class ListenBookPlayerTest {

    /**
     * True only while the manager is playing and its current song id is the chapter id as text.
     * For example, chapterid 5 matches song id "5".
     */
    static boolean playing(State.Chapter chapter) {
        MusicManager player = MusicManager.getInstance();
        return player.isPlaying() && ("" + chapter.chapterid).equals(player.getNowPlayingSongInfo().getSongId());
    }

    @Test
    public void nextTheAutoBuySwitchAndACatalogTapChangeWhatThePlayerPlays() throws Exception {
        // Robolectric turns a cover's endless spin into two turns and moves its clock 15 ms a frame, so each cover started
        // takes 16 s of the clock: a chapter an hour long outlasts them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        State.User user = loggedIn("nextlistener");
        // Book 2001's chapters as the server holds them, in catalog order.
        List<State.Chapter> chapters = TestServer.get().state().books.get(2001).chapters;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListenBookInfoActivity.class).putExtra("articleId", "2001");
        ListenBookInfoActivity info = Robolectric.buildActivity(ListenBookInfoActivity.class, open).setup().get();
        // The tap sits inside the loop, so it repeats every round until the first chapter plays. A
        // tap made before the page is ready is simply retried.
        await(() -> {
            info.findViewById(R.id.listenInfoActivity_startPlay_tv).performClick();
            return playing(chapters.get(0));
        });
        ListenBookActivity player = Robolectric.buildActivity(ListenBookActivity.class, started(ListenBookActivity.class)).setup().get();

        player.findViewById(R.id.listenBookActivity_nextTrack_iv).performClick();
        TextView title = player.findViewById(R.id.listenBookActivity_chapterTitle_tv);
        // Waits for both the player and the title label to reach the second chapter.
        await(() -> playing(chapters.get(1)) && chapters.get(1).chaptername.contentEquals(title.getText()));

        player.findViewById(R.id.listenActivity_more_iv).performClick();
        // The popup's presence is awaited before its content view is read.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView autoBuy = popup.getContentView().findViewById(R.id.listenBookPopupWindow_purchase_tv);
        // Before the tap, the item shows the auto_buy_next_chapter string.
        assertEquals(player.getString(R.string.auto_buy_next_chapter), autoBuy.getText().toString());
        autoBuy.performClick();
        // The tap sends the switch to the server, which adds the book to the user's auto-buy set.
        await(() -> user.autobuy.contains(2001));

        player.findViewById(R.id.listenBookActivity_catalog_tv).performClick();
        ListenBookCatalogActivity catalog = Robolectric.buildActivity(ListenBookCatalogActivity.class, started(ListenBookCatalogActivity.class)).setup().get();
        RecyclerView list = catalog.findViewById(R.id.listenBookCatalogActivity_rV);
        // Layout runs each round so the list binds rows as the data arrives. The wait ends when
        // each chapter has a row.
        await(() -> {
            layout(list);
            return list.getChildCount() == chapters.size();
        });
        list.getChildAt(0).performClick();
        await(() -> playing(chapters.get(0)));
        // Confirms that the catalog tap starts the player screen again.
        started(ListenBookActivity.class);
    }
}
