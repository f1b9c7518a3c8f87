/*
 * Walks a first run of the app from the launcher intent to the main tabs. Robolectric only records
 * the intents an activity starts, so each hop takes the newest intent from Screen.started and
 * builds that activity by hand. The hops run in order: the welcome screen and its privacy dialog,
 * an optional splash-ad screen, then the guide pager, then MainActivity. The test then checks that
 * the shelf tab opens first and that each bottom bar switches to its own page.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.started;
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
import androidx.viewpager.widget.ViewPager;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.fragment.BookshelfFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the app's start from its launcher to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAgreesToPrivacyPassesTheGuideAndLandsOnTheTabs() throws Exception {
        // The returned server is discarded. The call exists only for its side effect, and it comes
        // before any screen is built.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest's launcher entry. If the manifest changes its
        // entry point, the next assertion fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();

        // setup() has just created and resumed the welcome screen, so the newest dialog is
        // expected to be the privacy dialog. Any dialog shown after it would be picked up here
        // instead.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.privacyPolicyDialog_agreeTv).performClick();
        assertFalse(privacy.isShowing());
        // Agreeing must both close the dialog and store the flag, so a later start does not show
        // the dialog again.
        assertFalse(UserSharedPreferences.getInstance().getIsShowPrivacyPolicyDialog());

        // while the server's splash ad runs it shows first (when its reply came within the welcome's second),
        // and skipping it leads on to the guide
        Intent guide = started();
        // Both paths are accepted, because timing decides whether the ad screen comes first.
        // Skipping the ad starts a second intent, which must then be the guide.
        if (guide.getComponent().getClassName().equals(DynamicWelcomeActivity.class.getName())) {
            Robolectric.buildActivity(DynamicWelcomeActivity.class, guide).setup().get().findViewById(R.id.tv_skip).performClick();
            guide = started();
        }
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
        ViewPager pages = splash.findViewById(R.id.splash_viewPager);
        // The test jumps straight to the third page (index 2). Idling the main looper then runs
        // the pager's posted work before the button on that page is clicked.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.starSex_bt).performClick();

        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager tabs = activity.findViewById(R.id.mainActivity_vP);
        // Index 0 is the shelf page, and a fresh MainActivity must open on it.
        assertEquals(0, tabs.getCurrentItem());
        BookshelfFragment shelf = null;
        // The loop keeps the last BookshelfFragment it finds. If there is none, shelf stays null
        // and the next line fails with a NullPointerException instead of an assertion message.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookshelfFragment) shelf = (BookshelfFragment) fragment;
        }
        assertTrue(shelf.isVisible());
        assertTrue(shelf.getView().findViewById(R.id.bookshelfFragment_menuIv).isShown());

        // The two arrays are read in parallel: clicking bars[i] must move the pager to
        // pagesShown[i]. For example, mine_bar must show page 3. Each click starts from the
        // previous tab, so the final bookshelf_bar click checks the way back to page 0.
        int[] bars = {R.id.bookCity_bar, R.id.newbook_bar, R.id.mine_bar, R.id.bookshelf_bar};
        int[] pagesShown = {1, 2, 3, 0};
        for (int i = 0; i < bars.length; i++) {
            View bar = activity.findViewById(bars[i]);
            bar.performClick();
            assertEquals(pagesShown[i], tabs.getCurrentItem());
            assertTrue(bar.isSelected());
        }
    }
}
