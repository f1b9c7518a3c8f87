/*
 * Opens the settings screen the way a user would: main activity, then the mine tab, then its
 * settings icon. Each entry is driven against the shared book server: feedback, the version check
 * and its download, clearing cached chapter files, and the theme store, help and agreement pages.
 * Web pages are read with WebPages, and their JavaScript interface methods are invoked
 * reflectively through call(). Server state such as the version record, themes, tasks and
 * documents is read or changed through TestServer.get().state(). Results are checked on toasts,
 * dialogs, preferences and files.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.fragment.MineFragment;
import com.quabelix.bookos.utils.BookFileUtil;
import bookserver.State;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import java.io.File;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 25: the app settings (feedback, version check, clearing the cache, the theme store). */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

    /** The mine tab's settings icon. */
    private static AppSettingActivity openSettings() throws Exception {
        // The server must be up before MainActivity starts its fetches.
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_bar).performClick();
        // Runs the tab switch's queued work so the MineFragment has a view before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // In the mine fragment the settings icon has the id book_shop_title_search.
            if (fragment instanceof MineFragment) fragment.getView().findViewById(R.id.book_shop_title_search).performClick();
        }
        return Robolectric.buildActivity(AppSettingActivity.class, started(AppSettingActivity.class)).setup().get();
    }

    /**
     * Searches the view tree depth first and returns the first "demo" interface found on a
     * WebView. A WebView without one yields null and the search moves on to the next sibling; null
     * at the end means none was found.
     */
    private static Object bridge(View view) {
        if (view instanceof WebView) return shadowOf((WebView) view).getJavascriptInterface("demo");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object found = bridge(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The lookup uses one String parameter per argument, so only public methods taking only
     * Strings are reachable; with no args a no-arg method is looked up. Idling the main looper
     * afterwards runs the UI work the method posted before the caller asserts.
     */
    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method link = bridge.getClass().getMethod(name, types);
        link.setAccessible(true);
        link.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackWithTextReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        AppSettingActivity settings = openSettings();
        settings.findViewById(R.id.about_feedback).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started(FeedBackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_activity_contacts)).setText("reader@example.com");
        // With only a contact filled in, the send is refused and the page stays open.
        feedback.findViewById(R.id.idea_button).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_activity_content)).setText("翻页有时会卡顿");
        feedback.findViewById(R.id.idea_button).performClick();
        await(feedback::isFinishing);
        State.Feedback sent = TestServer.get().state().feedback.get(0);
        assertEquals(1, TestServer.get().state().feedback.size());
        assertEquals("翻页有时会卡顿", sent.content);
        assertEquals("reader@example.com", sent.contact);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameVersionIsTheLatestAndANewerOneShowsTheUpdateDialogAndDownloadsThePackage() throws Exception {
        AppSettingActivity settings = openSettings();
        // Keeping the dialog shown before the click lets the await tell a newly shown one apart.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.about_activity_checkversion).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        // The server's unchanged version record reports no newer build.
        assertEquals("You have the latest version", ((TextView) latest.findViewById(R.id.notice_content)).getText().toString());
        latest.dismiss();

        // Raising the server's version code makes the next check find a newer build. This record
        // is shared across tests in the JVM.
        JSONObject version = TestServer.get().state().version;
        version.put("versioncode", 107);
        version.put("versionname", "2.67");
        version.put("autouploadflag", 1);
        settings.findViewById(R.id.about_activity_checkversion).performClick();
        await(() -> ShadowDialog.getLatestDialog() != latest && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_title)).getText().toString().contains("2.67"));
        assertEquals("修复已知问题，提升阅读体验", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());

        // "Update now": the package the reply names downloads (a failed one shows "下载失败" and is not recorded)
        update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // Waits for the download to be recorded; its first entry must have a nonzero length.
        await(() -> !DownloadBuilder.DOWNLOADED.isEmpty());
        assertTrue(DownloadBuilder.DOWNLOADED.get(0).length() > 0);
    }

    @Test
    public void clearingTheReaderCacheRemovesTheCachedChapterFiles() throws Exception {
        // Seeds a cached chapter 1 of book 1001 and confirms it is on disk, so the clear has
        // something to remove.
        ChapterEntity chapter = new ChapterEntity(1001);
        chapter.setChapterId(1);
        chapter.setChapterOrder(1);
        chapter.setContent("第一章的正文");
        BookFileUtil.saveFile("1001", chapter);
        assertTrue(BookFileUtil.checkFile("1001", 1));

        AppSettingActivity settings = openSettings();
        settings.findViewById(R.id.clear_reader_cache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The clear only happens after the confirm button in the dialog.
        ask.findViewById(R.id.clear_cache_sure).performClick();
        await(() -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!BookFileUtil.checkFile("1001", 1));
    }

    @Test
    public void aThemeDownloadsAndAppliesAndTheDefaultComesBack() throws Exception {
        AppSettingActivity settings = openSettings();
        settings.findViewById(R.id.theme_setting).performClick();
        BookAboutActivity store = Robolectric.buildActivity(BookAboutActivity.class, started(BookAboutActivity.class)).setup().get();
        Object demo = bridge(store.getWindow().getDecorView());
        // the store page lists the server's themes; the first one's button asks the app for it
        String page = WebPages.page(store.findViewById(R.id.webView));
        for (String name : TestServer.get().state().themes.values()) assertTrue(page, page.contains(name));
        String[] theme = WebPages.args(page, "downloadtheme");
        assertEquals("青竹", theme[0]);
        call(demo, "downloadtheme", theme);
        // The first theme is stored with id "1", and its downloaded file must exist.
        await(() -> "1".equals(UserSharedPreferences.getInstance().getThemeId()));
        assertEquals("Theme changed", ShadowToast.getTextOfLatestToast());
        assertEquals("青竹", UserSharedPreferences.getInstance().getThemeName());
        assertTrue(new File(UserSharedPreferences.getInstance().getThemeFile()).isFile());

        WebPages.args(page, "usedefaulttheme");
        call(demo, "usedefaulttheme");
        // The default theme resets the id to "0" and the file path to empty.
        assertEquals("0", UserSharedPreferences.getInstance().getThemeId());
        assertEquals("", UserSharedPreferences.getInstance().getThemeFile());
    }

    @Test
    public void helpUserAgreementAndPrivacyPolicyOpenAsText() throws Exception {
        State state = TestServer.get().state();
        AppSettingActivity settings = openSettings();
        settings.findViewById(R.id.about_activity_helpcenter).performClick();
        BookAboutActivity help = Robolectric.buildActivity(BookAboutActivity.class, started(BookAboutActivity.class)).setup().get();
        String text = WebPages.page(help.findViewById(R.id.webView));
        // The help text is built from the server's sign-in gift and each task's name and reward.
        assertTrue(text, text.contains("每日签到得" + state.config.getIntValue("signinGift") + "赠币"));
        for (State.Task t : state.tasks) assertTrue(text, text.contains(t.name + "：" + t.reward + "赠币"));

        // Rows and document keys are paired by index: the agreement row opens state.documents'
        // "agreement", and the privacy row opens "privacy".
        int[] rows = {R.id.appSettingActivity_userAgreementRl, R.id.appSettingActivity_privacyPolicyRl};
        String[] documents = {"agreement", "privacy"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            PersonAboutActivity page = Robolectric.buildActivity(PersonAboutActivity.class, started(PersonAboutActivity.class)).setup().get();
            text = WebPages.page(page.findViewById(R.id.webView));
            JSONObject document = state.documents.getJSONObject(documents[i]);
            assertTrue(text, text.contains("<title>" + document.getString("title") + "</title>"));
            for (Object paragraph : document.getJSONArray("paragraphs")) assertTrue(text, text.contains("<p>" + paragraph + "</p>"));
        }
    }
}
