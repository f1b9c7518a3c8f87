/*
 * Drives the launch path screen by screen, with each step depending on what the previous one
 * started. It agrees to a privacy dialog if one is showing, skips an ad screen if one appears,
 * jumps to the last guide page and presses its button, then clicks through each bottom bar.
 * Robolectric only records started intents, so next() must fetch each one and launch() must build
 * it.
 */
package com.quabelix.bookos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a launcher would, against the book-server stand-in, and walks through the first
 * screens with a user's taps, printing what each shows and writing target/run-N-*.png. Not a test (its name
 * escapes surefire's default includes):  mvn -q test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    /**
     * Incremented before each use, so the first capture is run-1 and every file name is unique.
     */
    private int step;

    @Test
    public void run() throws Exception {
        System.out.println("book server: " + TestServer.get().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // This may be null, or an old dialog that is no longer showing, so the click happens only
        // when it is visible.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            show(privacy.getWindow().getDecorView(), "privacy");
            privacy.findViewById(R.id.privacyPolicyDialog_agreeTv).performClick();
        }
        screen = launch(next());
        // Treated as an ad screen only when it has a skip button and no guide pager; otherwise the
        // flow goes on to the guide.
        if (screen.findViewById(R.id.tv_skip) != null && screen.findViewById(R.id.splash_viewPager) == null) {
            show(screen.getWindow().getDecorView(), "splash-ad");
            screen.findViewById(R.id.tv_skip).performClick();
            screen = launch(next());
        }
        show(screen.getWindow().getDecorView(), "guide");
        ViewPager guide = screen.findViewById(R.id.splash_viewPager);
        if (guide != null) {
            // The last index is the count minus one; for example, a count of 4 gives page 3.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            show(screen.getWindow().getDecorView(), "guide-last");
            screen.findViewById(R.id.starSex_bt).performClick();
            screen = launch(next());
        }
        show(screen.getWindow().getDecorView(), "main-bookshelf");
        // Bars and names pair up by index.
        int[] bars = {R.id.bookCity_bar, R.id.newbook_bar, R.id.mine_bar, R.id.bookshelf_bar};
        String[] names = {"book-city", "boutique", "mine", "bookshelf"};
        for (int i = 0; i < bars.length; i++) {
            screen.findViewById(bars[i]).performClick();
            show(screen.getWindow().getDecorView(), "main-" + names[i]);
        }
    }

    /** The activity the current screen started (the welcome timer starts it from its own thread). */
    private static Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            // Idling runs messages posted to the main looper from other threads, so a start
            // requested there gets recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next);
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity was started");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when findViewById is called.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void show(View window, String name) throws Exception {
        // Idles, waits, then idles again, so callbacks that replies post to the main thread run
        // before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300); // let replies from the server arrive
        shadowOf(Looper.getMainLooper()).idle();
        String file = "run-" + (++step) + "-" + name;
        Screen.png(window, file);
        System.out.println("screen " + step + " (" + name + ", target/" + file + ".png): " + Screen.text(window));
    }
}
