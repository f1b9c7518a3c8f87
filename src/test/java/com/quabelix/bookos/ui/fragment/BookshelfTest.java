package com.quabelix.bookos.ui.fragment;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.ui.activity.MainActivity;
import com.quabelix.bookos.ui.activity.SearchActivity;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the bookshelf tab shows the starter books on a new install, a tap opens the reader,
 * the "add books" tile leads to the store and the search box opens search. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

    @Test
    public void starterBooksLandOnTheEmptyShelfAndATapOpensTheReaderAtTheBook() throws Exception {
        ShelfScreen screen = ShelfScreen.open();
        // the stand-in's two booktype-0 books of the default (boy) channel are stored and shown, newest first
        await(() -> ShelfScreen.storedNames().size() == 2 && screen.shownNames().size() == 2);
        assertEquals(Arrays.asList("雨巷灯火", "青锋录"), screen.shownNames());
        assertEquals(View.GONE, screen.shelf.getView().findViewById(R.id.bookshelfFragment_noBookAddTv).getVisibility());

        screen.item("青锋录").performClick();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("articleId"));
        assertEquals(0, read.getIntExtra("bookType", -9));
        assertEquals("-1", read.getStringExtra("lastReadChapterId")); // never read: the reader starts at the first chapter

        // a book opened later from another screen shows its loading dialog on that screen
        ShelfScreen again = ShelfScreen.open();
        await(() -> again.shownNames().size() == 2);
        int shown = ShadowDialog.getShownDialogs().size();
        again.item("雨巷灯火").performClick();
        Dialog loading = ShadowDialog.getShownDialogs().get(shown);
        assertSame(again.activity, ((ContextWrapper) loading.getContext()).getBaseContext());

        // the "add books" tile after the books leads to the store tab
        RecyclerView grid = screen.shelf.getView().findViewById(R.id.bookshelfFragment_rV);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MainActivity.TAB_BOUTIQUE, ((ViewPager) screen.activity.findViewById(R.id.mainActivity_vP)).getCurrentItem());
    }

    @Test
    public void theReadProgressShowsWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ReadSettingSharedPreferences.getInstance().setLastReadChapterOrder("1001", 1);
            ShelfScreen screen = ShelfScreen.open();
            await(() -> screen.shownNames().size() == 2);
            // one of the stand-in book's six chapters read
            assertEquals("已读: 16.7%", ((TextView) screen.item("青锋录").findViewById(R.id.read_progress)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theSearchBoxOpensSearch() throws Exception {
        ShelfScreen screen = ShelfScreen.open();
        screen.shelf.getView().findViewById(R.id.bookshelfFragment_searchTv).performClick();
        started(SearchActivity.class); // waits for it, and fails if it never starts
    }
}
