/*
 * Tests importing a local text book end to end. Each test writes a file into Robolectric's
 * external storage, opens the storage browser from the bookshelf menu and taps the file's row,
 * then opens the book from the shelf and reads the reader's laid-out lines by reflection. start
 * resets the reading task's static instance and builds a fresh MainActivity, whose bookshelf
 * fragment view the helpers click on. Page text is always compared after flat strips line breaks
 * and spaces, and tap and clickRow idle the main looper so posted work finishes before anything is
 * asserted.
 */
package com.quabelix.bookos.ui.read;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.quabelix.bookos.R;
import com.quabelix.bookos.Screen;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.bean.CatalogEntity;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.activity.LocalBookActivity;
import com.quabelix.bookos.ui.activity.MainActivity;
import com.quabelix.bookos.ui.activity.ReadCatalogActivity;
import com.quabelix.bookos.ui.fragment.BookshelfFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: import a local TXT book (also from a zip) from the shelf menu and read it. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookTest {
    /**
     * Root of the emulated external storage where each test writes its book files; set in start.
     */
    private File sd;
    private MainActivity main;
    /**
     * Root view of the bookshelf fragment found in start; it stays null if no BookshelfFragment is
     * attached, and browser and openFromShelf then throw.
     */
    private View shelf;

    @Before
    public void start() throws Exception {
        // each test is a fresh start of the app: the task's single instance would still hold the last test's activity
        Field task = OpenReadBookTask.class.getDeclaredField("openReadBookTask");
        task.setAccessible(true);
        // A null target sets the static field; the field name must match OpenReadBookTask or
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        task.set(null, null);
        TestServer.get();
        // Mounted state and the write permission are set before MainActivity is built, so they
        // already hold when the app first checks storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sd = Environment.getExternalStorageDirectory();
        sd.mkdirs();
        // setup() takes the activity through create, start and resume, so its fragments and their
        // views exist by the next line.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookshelfFragment) shelf = f.getView();
        }
    }

    /** A book of three chapters, each of paragraphs long enough to run over pages. */
    static String book(String opening) {
        // Every line ends in CRLF: the opening line, then for each of 一, 二, 三 a heading such as
        // 第一章 标题1 followed by eight paragraphs, each carrying six numbered phrases 山高水长，风清月白0 to
        // 5.
        StringBuilder text = new StringBuilder(opening + "\r\n");
        String[] numbers = {"一", "二", "三"};
        for (int c = 0; c < numbers.length; c++) {
            text.append("第").append(numbers[c]).append("章 标题").append(c + 1).append("\r\n");
            for (int p = 1; p <= 8; p++) {
                text.append("这是第").append(numbers[c]).append("章的第").append(p).append("段，");
                for (int k = 0; k < 6; k++) text.append("山高水长，风清月白").append(k).append("，");
                text.append("段落结束。\r\n");
            }
        }
        return text.toString();
    }

    /** The text as the reader lays it out: no line breaks, no spaces (the reader indents with spaces). */
    static String flat(String text) {
        // Example: "第一章 标题1\r\n这是" becomes "第一章标题1这是"; anything compared with page() must pass
        // through here so both sides lose the same characters.
        return text.replace("\r\n", "").replace(" ", "");
    }

    /** Taps the list row that shows {@code label}. */
    static void clickRow(ListView list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows currently laid out as children are searched, so a label scrolled out of view
        // is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when its text contains the label inside square brackets.
            if (Screen.text(list.getChildAt(i)).contains("[" + label + "]")) {
                // The child index counts from the first visible row; adding
                // getFirstVisiblePosition gives the adapter position that performItemClick and
                // getItemIdAtPosition expect, e.g. first visible 3 and child 2 give position 5.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + label + ": " + Screen.text(list));
    }

    /** The shelf menu's "local reading" opens the storage browser. */
    private LocalBookActivity browser() throws Exception {
        // Opens the shelf menu dialog, then taps its local-reading item in the most recently shown
        // dialog.
        shelf.findViewById(R.id.bookshelfFragment_menuIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookstore_menu_local_reading).performClick();
        // Robolectric does not start activities on its own, so the launched intent is checked to
        // name LocalBookActivity and that activity is then built from it.
        Intent local = started();
        assertEquals(LocalBookActivity.class.getName(), local.getComponent().getClassName());
        return Robolectric.buildActivity(LocalBookActivity.class, local).setup().get();
    }

    /** Taps the book on the shelf; waits for its catalog, parsed in the background, and opens the reader. */
    private LocalReadActivity openFromShelf(String name) throws Exception {
        Screen.click(shelf, name);
        Intent read = started();
        assertEquals(LocalReadActivity.class.getName(), read.getComponent().getClassName());
        String id = read.getStringExtra("articleId");
        // Catalog parsing runs in the background, so this waits until the database holds at least
        // one chapter for the intent's articleId before the reader is built.
        await(() -> DataBaseManager.getInstance().findCatalog(id).size() > 0);
        return Robolectric.buildActivity(LocalReadActivity.class, read).setup().get();
    }

    /** The lines the reader has laid out for the page it shows. */
    @SuppressWarnings("unchecked")
    static String page(LocalReadActivity reader) throws Exception {
        // Reads the private field pageFactory of the activity and m_lines of the factory by
        // reflection; renaming either breaks this helper. The lines are joined and flattened to
        // compare with flat(book text).
        Field factory = LocalReadActivity.class.getDeclaredField("pageFactory");
        factory.setAccessible(true);
        Field lines = ReadPageFactory.class.getDeclaredField("m_lines");
        lines.setAccessible(true);
        return flat(String.join("", (List<String>) lines.get(factory.get(reader))));
    }

    static void tap(LocalReadActivity reader, float xPart, float yPart) {
        // The touch goes to the first child of readlayout; coordinates are fractions of its size,
        // so 0.95, 0.95 is near the bottom right and 0.5, 0.5 the centre.
        View widget = ((ViewGroup) reader.findViewById(R.id.readlayout)).getChildAt(0);
        float x = widget.getWidth() * xPart, y = widget.getHeight() * yPart;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap; idling afterwards lets the
        // page turn or menu it triggers finish before the caller reads the page.
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reader's menu (a tap in the middle) opens the catalog; its rows are the chapters. */
    static ReadCatalogActivity catalog(LocalReadActivity reader) throws Exception {
        // A centre tap shows the menu dialog; its catalog item launches ReadCatalogActivity, which
        // is built from the started intent.
        tap(reader, 0.5f, 0.5f);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.read_catalog).performClick();
        Intent intent = started();
        assertEquals(ReadCatalogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReadCatalogActivity.class, intent).setup().get();
    }

    @Test
    public void gbkBookImportsReadsTurnsPagesJumpsByCatalogAndKeepsItsPlace() throws Exception {
        String text = book("国标编码的书");
        // Encoded as GBK; the page assertions below fail if the text is decoded wrongly.
        Files.write(new File(sd, "gbkbook.txt").toPath(), text.getBytes(Charset.forName("GBK")));
        LocalBookActivity browser = browser();
        clickRow(browser.findViewById(R.id.fileSelect_lV), "gbkbook.txt");
        // The latest toast must be the add-success string, which shows the row tap imported the
        // book.
        assertEquals(browser.getString(R.string.bkstore_add_success), ShadowToast.getTextOfLatestToast());

        // The shelf entry is looked up by the file name without its extension.
        LocalReadActivity reader = openFromShelf("gbkbook");
        String first = page(reader);
        assertTrue(first, first.startsWith(flat("国标编码的书第一章 标题1这是第一章的第1段")));
        // A tap near the bottom right turns one page; the first and second pages joined must be a
        // prefix of the flattened book, so no text is skipped or repeated at the break.
        tap(reader, 0.95f, 0.95f);
        String second = page(reader);
        assertTrue(second, flat(text).startsWith(first + second));

        // Closing the reader and reopening it from the shelf must land on the second page, the
        // place last shown.
        reader.finish();
        reader = openFromShelf("gbkbook");
        assertEquals(second, page(reader));

        // Adds a bookmark from the menu before the catalog is opened; the marks list must then
        // hold exactly that one.
        tap(reader, 0.5f, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(R.id.read_top_mark).performClick();
        ReadCatalogActivity catalog = catalog(reader);
        ListView marks = catalog.findViewById(R.id.mark_listView);
        assertEquals(1, marks.getCount());
        ListView chapters = catalog.findViewById(R.id.local_catalog);
        assertEquals(3, chapters.getCount());
        // Picking chapter two finishes the catalog; its result is passed back to the reader by
        // hand, because separately built activities get no results from Robolectric.
        clickRow(chapters, "第二章 标题2");
        assertTrue(catalog.isFinishing());
        shadowOf(reader).receiveResult(catalog.getIntent(),
                shadowOf(catalog).getResultCode(), shadowOf(catalog).getResultIntent());
        // The page is passed as the message so a failure shows where the reader landed.
        assertTrue(page(reader), page(reader).startsWith(flat("第二章 标题2这是第二章的第1段")));
    }

    @Test
    public void utf8BookListsItsChaptersAndPagesOnWithoutGaps() throws Exception {
        String text = book("UTF-8编码的书");
        Files.write(new File(sd, "utf8book.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        clickRow(browser().findViewById(R.id.fileSelect_lV), "utf8book.txt");

        LocalReadActivity reader = openFromShelf("utf8book");
        // Exactly three chapters must be stored, one for each 第…章 heading.
        assertEquals(3, DataBaseManager.getInstance().findCatalog(reader.getIntent().getStringExtra("articleId")).size());
        String read = page(reader);
        // Three more page turns; the four pages joined must still be a prefix of the book, which
        // catches text lost between pages.
        for (int i = 0; i < 3; i++) {
            tap(reader, 0.95f, 0.95f);
            read += page(reader);
        }
        assertTrue(read, flat(text).startsWith(read));
    }

    @Test
    public void aBookOfTwelveChaptersListsAllTwelveInTheCatalog() throws Exception {
        // The numerals include the two-character 十一 and 十二; all twelve headings must still be
        // listed.
        String[] numbers = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        StringBuilder text = new StringBuilder("十二章的书\r\n");
        for (String n : numbers) text.append("第").append(n).append("章 标题\r\n").append("这是第").append(n).append("章的正文。\r\n");
        Files.write(new File(sd, "twelve.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        clickRow(browser().findViewById(R.id.fileSelect_lV), "twelve.txt");

        ListView chapters = catalog(openFromShelf("twelve")).findViewById(R.id.local_catalog);
        assertEquals(12, chapters.getCount());
        // Position 11 is the last chapter; its entry text must be the heading exactly as written.
        assertEquals("第十二章 标题", ((CatalogEntity) chapters.getItemAtPosition(11)).getText());
    }

    @Test
    public void aBookWhoseNameEndsInCapitalTxtImportsAsText() throws Exception {
        // An upper-case .TXT extension; the book is then expected under the name CAPITALS, without
        // the extension.
        Files.write(new File(sd, "CAPITALS.TXT").toPath(), book("大写扩展名的书").getBytes(StandardCharsets.UTF_8));
        LocalBookActivity browser = browser();
        clickRow(browser.findViewById(R.id.fileSelect_lV), "CAPITALS.TXT");
        assertEquals(browser.getString(R.string.bkstore_add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(DataBaseManager.getInstance().checkBook("CAPITALS"));
    }

    @Test
    public void zipBookImportsAndASecondImportSaysItIsThere() throws Exception {

        // try-with-resources closes the zip stream, which writes the zip's central directory
        // before the browser reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sd, "books.zip")))) {
            zip.putNextEntry(new ZipEntry("zipbook.txt"));
            zip.write(book("压缩包里的书").getBytes(Charset.forName("GBK")));
        }
        LocalBookActivity browser = browser();
        ListView files = browser.findViewById(R.id.fileSelect_lV);
        // Tapping the zip lists its entries in the same ListView, and tapping the entry imports
        // it.
        clickRow(files, "books.zip");
        clickRow(files, "zipbook.txt");
        assertEquals(browser.getString(R.string.bkstore_add_success), ShadowToast.getTextOfLatestToast());
        // A second tap on the same entry must report that the book already exists instead of
        // adding it again.
        clickRow(files, "zipbook.txt");
        assertEquals(browser.getString(R.string.bkstore_add_isExist), ShadowToast.getTextOfLatestToast());

        LocalReadActivity reader = openFromShelf("zipbook");
        assertTrue(page(reader).startsWith(flat("压缩包里的书第一章 标题1")));
    }
}
