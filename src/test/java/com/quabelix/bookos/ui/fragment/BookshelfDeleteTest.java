/*
 * Seeds a signed-in account's server shelf with books 1003 and 1001 and lets the app merge it with
 * the starter books. It then deletes 1003 through the tools dialog and its confirm, and deletes
 * the remaining two in batch mode. After each delete it checks that the grid, the database, the
 * downloaded files and the server shelf agree.
 */
package com.quabelix.bookos.ui.fragment;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import androidx.appcompat.widget.AppCompatCheckBox;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.utils.BookFileUtil;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: deleting one book, then several, from the shelf of a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfDeleteTest {

    @Test
    public void deletedBooksLeaveTheShelfTheDatabaseAndTheServersShelf() throws Exception {
        State.User user = ShelfScreen.signedIn("shelfreader");
        // 1001 is also a starter book, so the merged shelf holds three distinct books instead of
        // four.
        for (int id : new int[]{1003, 1001}) {
            State.ShelfItem item = new State.ShelfItem();
            item.articleid = id;
            user.shelf.put(id, item);
        }
        ShelfScreen screen = ShelfScreen.open();
        // the starter books (1001, 1002) and the cloud shelf (1003, 1001) come down on their own
        await(() -> screen.shownNames().size() == 3);

        // a downloaded chapter of 桃花渡 (1003)
        File chapter = new File(BookFileUtil.readBookPath("1003", 1));
        // The chapter is written at the path BookFileUtil.readBookPath gives for chapter 1 of
        // 1003, with its folders created, so the delete's file cleanup can be checked.
        chapter.getParentFile().mkdirs();
        Files.write(chapter.toPath(), "text".getBytes());

        // long press: the book's tools, then delete, with its downloads, and confirm
        screen.item("桃花渡").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_deletebook).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ((CheckBox) confirm.findViewById(R.id.do_not_remind)).setChecked(true);
        confirm.findViewById(R.id.delete_book).performClick();
        await(() -> screen.shownNames().size() == 2);
        // The whole parent folder of the chapter is gone, not only the file.
        assertFalse(chapter.getParentFile().exists());
        assertEquals(new HashSet<>(Arrays.asList("雨巷灯火", "青锋录")), new HashSet<>(screen.shownNames()));
        assertEquals(new HashSet<>(screen.shownNames()), new HashSet<>(ShelfScreen.storedNames()));
        // 1002 was never on the server shelf, so only 1001 is left there.
        assertEquals(Collections.singleton(1001), user.shelf.keySet());

        // batch delete: the tools' batch entry shows check boxes, tick both, delete
        screen.item("青锋录").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_batch_deletebook).performClick();
        View bar = screen.shelf.getView().findViewById(R.id.bookshelfFragment_batchDeleteLl);
        await(() -> bar.getVisibility() == View.VISIBLE);
        for (String name : new String[]{"雨巷灯火", "青锋录"}) {
            View item = screen.item(name);
            // In batch mode a single tap selects the item, which the check box assertion confirms.
            item.performClick();
            assertTrue(((AppCompatCheckBox) item.findViewById(R.id.book_is_check)).isChecked());
        }
        screen.shelf.getView().findViewById(R.id.bookshelfFragment_deleteTv).performClick();
        // The bar hides at once on the click, before the asynchronous removal that the next line
        // waits for.
        assertEquals(View.GONE, bar.getVisibility());
        await(() -> ShelfScreen.storedNames().isEmpty() && screen.shownNames().isEmpty());
        assertTrue(user.shelf.isEmpty());
        assertEquals(View.VISIBLE, screen.shelf.getView().findViewById(R.id.bookshelfFragment_noBookAddTv).getVisibility());
    }
}
