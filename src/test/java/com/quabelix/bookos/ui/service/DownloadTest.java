/*
 * Tests offline download end to end against the test book server. A user is registered on the
 * server and saved as the app's logged-in user. Calling the detail page's web bridge raises the
 * download dialog, and its option and Download button make the app start DownLoadService. The test
 * then runs that service itself under Robolectric until it stops itself. Chapter ids come from the
 * server's State, and the checks look at the chapter files BookFileUtil finds and the toasts
 * shown.
 */
package com.quabelix.bookos.ui.service;

import static com.quabelix.bookos.Screen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.MainActivity;
import com.quabelix.bookos.ui.read.page.PageLoader;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import com.quabelix.bookos.ui.widget.HorizontalProgressBarWithNumber;
import com.quabelix.bookos.utils.BookFileUtil;
import bookserver.State;
import java.util.ArrayList;
import java.util.List;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: downloading a book for offline reading. The whole-book test stops the server, so it runs last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DownloadTest {

    private static final int FREE_BOOK = 1004; // 晚星, limited free: all 3 chapters free
    private static final int PAID_BOOK = 1002; // 雨巷灯火: chapters 1-2 free, 3-4 paid

    /**
     * Registers the name on the server with a fixed password and saves a matching LoginBean as the
     * app's user. Each test passes its own name, so no two tests register the same account on the
     * one server.
     */
    private static State.User login(String name) throws Exception {
        State.User u = TestServer.get().state().register(name, "secret1", name);
        LoginBean bean = new LoginBean();
        bean.setUname(u.uname);
        bean.setName(u.name);
        bean.setPass(u.pass);
        bean.setUid(String.valueOf(u.uid));
        bean.setVip("vip0");
        UserSharedPreferences.getInstance().saveInfo(bean);
        return u;
    }

    /** The detail page's download link: the bridge's bookDownLoad opens the download dialog. */
    private static Dialog downloadDialog(int book) throws Exception {
        // Points the detail activity at the server's book-info page for this book.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), BookAboutActivity.class)
                .putExtra("url", TestServer.get().baseUrl() + "app/bookinfo?op=showbookinfo&articleid=" + book);
        BookAboutActivity about = Robolectric.buildActivity(BookAboutActivity.class, detail).setup().get();
        // Takes the first WebView in the window and the object registered under the JavaScript
        // name demo, the one page script would call.
        Object demo = shadowOf(find(about.getWindow().getDecorView(), WebView.class).get(0)).getJavascriptInterface("demo");
        // The bridge is only known as Object here, so its method is found and called by
        // reflection; setAccessible lets the call through even when the bridge class is not
        // public.
        java.lang.reflect.Method link = demo.getClass().getMethod("bookDownLoad", String.class);
        link.setAccessible(true);
        link.invoke(demo, String.valueOf(book));
        // Runs posted main-thread work so the dialog the bridge asks for is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The download dialog's choice and confirm: the service's start. */
    private static Intent downloadFromDetailPage(int book, boolean wholeBook) throws Exception {
        Dialog dialog = downloadDialog(book);
        // wholeBook picks the all-chapters option, otherwise the current-chapter one.
        dialog.findViewById(wholeBook ? R.id.all_chp_down : R.id.current_chp_down).performClick();
        return download(dialog);
    }

    /** The dialog's Download button; the service start it asks for. */
    private static Intent download(Dialog dialog) throws Exception {
        dialog.findViewById(R.id.prompt_download).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The condition given to await both fetches and tests the next started service. The
        // one-element array carries the intent out of the lambda, whose captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    private static void runUntilStopped(ServiceController<DownLoadService> service) throws InterruptedException {
        // Waits for the service to stop itself, which is how these tests know its work is over.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add((T) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    @Test
    public void dialogShowsADownloadButtonWhichStartsTheDownload() throws Exception {
        login("reader0");
        Dialog dialog = downloadDialog(FREE_BOOK);
        TextView button = dialog.findViewById(R.id.prompt_download);
        assertTrue(button.isShown());
        assertEquals("Download", button.getText().toString());
        assertNotNull(button.getBackground()); // drawn as a button, not as plain text
        Intent start = download(dialog);
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        assertEquals(String.valueOf(FREE_BOOK), start.getStringExtra("down_articleid"));
    }

    @Test
    public void paidChapterIsNotWrittenAndASecondDownloadIsRefused() throws Exception {
        login("reader1");
        State.Book book = TestServer.get().state().book(String.valueOf(PAID_BOOK));
        Intent start = downloadFromDetailPage(PAID_BOOK, true);
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given start id 1.
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        // The static status flag is on as soon as the first start has been handled.
        assertTrue(DownLoadService.getDownLoadStatus());

        // A second start, with start id 2, while the first is still running must be refused with a
        // toast naming the book.
        service.withIntent(start).startCommand(0, 2);
        assertEquals("“雨巷灯火” is downloading", ShadowToast.getTextOfLatestToast());

        runUntilStopped(service);
        // Chapters 1 and 2 are free and get written. Chapter 3 is paid and must not be written:
        // the toast below reports too few coins at chapter 2, with chapters 3 and 4 the 2 left.
        assertTrue(BookFileUtil.checkFile(String.valueOf(PAID_BOOK), book.chapters.get(0).chapterid));
        assertTrue(BookFileUtil.checkFile(String.valueOf(PAID_BOOK), book.chapters.get(1).chapterid));
        assertFalse(BookFileUtil.checkFile(String.valueOf(PAID_BOOK), book.chapters.get(2).chapterid));
        assertEquals("Not enough coins: stopped at chapter 2, 2 chapters left", ShadowToast.getTextOfLatestToast());
        // Destroying the service must also clear the static status flag.
        service.destroy();
        assertFalse(DownLoadService.getDownLoadStatus());
    }

    @Test
    public void wholeBookDownloadsToTheShelfAndReadsWithTheServerStopped() throws Exception {
        login("reader2");
        State.Book book = TestServer.get().state().book(String.valueOf(FREE_BOOK));
        Intent start = downloadFromDetailPage(FREE_BOOK, true);

        // back on the shelf, which shows the book the dialog stored and the download's progress
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shelf activity is already set up before the service runs, so it is on screen while
        // the download reports progress.
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        runUntilStopped(service);
        for (State.Chapter c : book.chapters) assertTrue(BookFileUtil.checkFile(String.valueOf(FREE_BOOK), c.chapterid));
        // All 3 chapters of the limited-free book are free, so every one is written.
        assertEquals("Download finished: 3 chapters", ShadowToast.getTextOfLatestToast());
        // Lets the shelf process the progress updates posted while the service ran.
        shadowOf(Looper.getMainLooper()).idle();
        List<HorizontalProgressBarWithNumber> bars = new ArrayList<>();
        for (HorizontalProgressBarWithNumber bar : find(main.getWindow().getDecorView(), HorizontalProgressBarWithNumber.class)) {
            if (bar.getVisibility() == View.VISIBLE) bars.add(bar);
        }
        // Exactly one visible bar, the downloaded book's, and it must be full at 100.
        assertEquals(1, bars.size());
        assertEquals(100, bars.get(0).getProgress());

        // From here nothing can come from the server, so the reader must find the chapters in the
        // downloaded files.
        TestServer.get().stop();
        State.Chapter first = book.chapters.get(0);
        // Ids and orders are passed as strings.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("bookType", 0)
                .putExtra("articleId", String.valueOf(FREE_BOOK)).putExtra("lastReadChapterId", String.valueOf(first.chapterid))
                .putExtra("lastReadChapterOrder", String.valueOf(first.chapterorder));
        // visible() shows the activity's window, so its views get laid out before the page is
        // read.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        PageLoader pages = reader.mPageLoader;
        assertNotNull(pages);
        assertEquals(PageLoader.STATUS_FINISH, pages.getPageStatus());
        // Only the chapter's first 8 characters are compared, which fit on the first page; the
        // page text is the failure message.
        assertTrue(pages.getCurPageContent(), pages.getCurPageContent().contains(first.content.substring(0, 8)));
        // Turning to chapter 2 must also work with the server stopped, from its downloaded file.
        assertTrue(pages.skipNextChapter());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.getCurPageContent().contains(book.chapters.get(1).content.substring(0, 8)));
    }
}
