/*
 * Drives search from the book city. openSearch taps the book city tab, clicks the search box in
 * each BookCityFragment, checks that the next started intent targets SearchActivity and builds it.
 * The first test checks the server's five hot words and a keyboard search whose result page lists
 * one book but not another. It then adds a result to the shelf through the page's addStore call
 * while RxJava errors are collected, and checks the history tag that clear-all removes. The second
 * test checks that a word kept in the database is shown by a newly opened search screen, and that
 * clear-all removes it from both.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quabelix.bookos.R;
import com.quabelix.bookos.Screen;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.fragment.BookCityFragment;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: search from the book city's search box, with the server's hot words and the history kept and cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The book city's search box opens search. */
    static SearchActivity openSearch(MainActivity main) throws Exception {
        main.findViewById(R.id.bookCity_bar).performClick();
        // Clicks the search box of every BookCityFragment the manager holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookCityFragment) f.getView().findViewById(R.id.search_tv).performClick();
        }
        // started returns the intent the clicks launched, which must name SearchActivity before it
        // is built.
        Intent next = started();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    @Test
    public void aSearchFindsTheMatchingBooksWhichGoOnTheShelfAndKeepsTheWordInHistoryUntilCleared() throws Exception {
        TestServer.get();
        SearchActivity search = openSearch(Robolectric.buildActivity(MainActivity.class).setup().get());

        RecyclerView hot = search.findViewById(R.id.searchActivity_rV);
        await(() -> hot.getAdapter().getItemCount() == 5);

        EditText box = search.findViewById(R.id.searchActivity_et);
        box.setText("山海");
        // Fires the search editor action, the path the soft keyboard's search key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String html = WebPages.page(search.findViewById(R.id.webView));
        assertTrue(html.contains("搜索结果"));
        assertTrue(html.contains("山海听记"));
        assertFalse(html.contains("青锋录"));
        // Book 2001 starts off the shelf.
        assertNull(DataBaseManager.getInstance().queryBookInfo("2001"));
        // a result's "add to shelf" puts the book on the shelf without an error (an error there ends the app)
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors instead of letting them reach the default handler, so the check
        // below can print any as a list.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Takes the arguments of the page's addStore call and makes the same call on the WebView;
        // the first argument is the book id looked up next.
        String[] add = WebPages.args(html, "addStore");
        WebPages.call(search.findViewById(R.id.webView), "addStore", add);
        await(() -> DataBaseManager.getInstance().queryBookInfo(add[0]) != null);
        assertEquals("[]", errors.toString());

        ViewGroup history = search.findViewById(R.id.searchActivity_tagFlowLayout);
        // One search leaves exactly one history tag.
        await(() -> history.getChildCount() == 1);
        assertEquals("山海", DataBaseManager.getInstance().querySearchRecords().get(0).getKeyword());

        search.findViewById(R.id.searchActivity_clearAll_iv).performClick();
        // The confirm dialog's button carries the id bookRead_add_bookstore.
        ShadowDialog.getLatestDialog().findViewById(R.id.bookRead_add_bookstore).performClick();
        // Runs posted main-thread work, so the clear reaches the screen before the visibility is
        // polled.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> search.findViewById(R.id.searchActivity_record_cL).getVisibility() == View.GONE);
        assertTrue(DataBaseManager.getInstance().querySearchRecords().isEmpty());
    }

    @Test
    public void clearAllTakesAKeptHistoryOffTheScreen() throws Exception {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity first = openSearch(main);
        EditText box = first.findViewById(R.id.searchActivity_et);
        box.setText("山海");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the word to be stored before the first search screen is finished.
        await(() -> !DataBaseManager.getInstance().querySearchRecords().isEmpty());
        first.finish();

        SearchActivity search = openSearch(main); // opened again, it shows the word kept
        View screen = search.getWindow().getDecorView();
        // Screen.text gathers the screen's text, and the kept word is expected in it as [山海].
        await(() -> Screen.text(screen).contains("[山海]"));
        search.findViewById(R.id.searchActivity_clearAll_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookRead_add_bookstore).performClick();
        // Both the stored records and the shown tag must be gone.
        await(() -> DataBaseManager.getInstance().querySearchRecords().isEmpty() && !Screen.text(screen).contains("[山海]"));
    }
}
