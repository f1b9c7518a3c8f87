package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.ui.activity.WelfareTest.await;
import static com.quabelix.bookos.ui.activity.WelfareTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bookserver.State;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the audiobook's info page. */
@RunWith(RobolectricTestRunner.class)
public class ListenBookTest {

    /** The comment row that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.listenBookInfoItem_content_tv);
            if (content != null && text.contentEquals(content.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theInfoPageListsTheCommentsCountsALikeAndPlaysTheFirstChapterWithTheCoverShownElsewhere() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        loggedIn("listener");
        State.Review review = null;
        for (State.Review r : TestServer.get().state().reviews) if (r.articleid == 2001) review = r;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListenBookInfoActivity.class).putExtra("articleId", "2001");
        ListenBookInfoActivity info = Robolectric.buildActivity(ListenBookInfoActivity.class, open).setup().get();
        RecyclerView list = info.findViewById(R.id.listenBookInfoActivity_rV);
        String text = review.posttext;
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return row(list, text) != null;
        });
        int before = review.dianzan;
        TextView like = row(list, text).findViewById(R.id.listenBookInfoItem_like_tv);
        like.performClick();
        State.Review liked = review;
        await(() -> liked.dianzan == before + 1);
        await(() -> ("" + (before + 1)).contentEquals(like.getText()));

        int first = TestServer.get().state().books.get(2001).chapters.get(0).chapterid;
        View play = info.findViewById(R.id.listenInfoActivity_startPlay_tv);
        await(() -> {
            play.performClick();
            return MusicManager.getInstance().isPlaying();
        });
        SongInfo playing = MusicManager.getInstance().getNowPlayingSongInfo();
        assertEquals("" + first, playing.getSongId());
        assertTrue(playing.getSongUrl().endsWith("/files/audio/2001/" + first + ".wav"));
        Robolectric.buildActivity(ListenBookActivity.class, WelfareTest.started(ListenBookActivity.class)).setup();

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cover = other.findViewById(R.id.listenInfo_roundImg_iv);
        assertTrue(cover.isShown());
    }
}
