package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.dialog.SignInDialog;
import com.quabelix.bookos.ui.fragment.ShelfScreen;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import java.lang.reflect.Method;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the daily sign-in from the shelf, counted by the server, the daily welfare page and its reading task. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    /** The showing dialog that holds the view id. */
    static Dialog shown(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Calls the "demo" bridge method the page's link calls. */
    static void bridge(WebView webView, String name, Object... args) throws Exception {
        Object demo = shadowOf(webView).getJavascriptInterface("demo");
        for (Method m : demo.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(demo, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theShelfAsksToSignInTheServerCountsTheDayOnceAndTheWelfarePageShowsItDone() throws Exception {
        State.User u = loggedIn("signer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the start-up login finds the day not signed: the shelf opens the sign-in dialog
        Dialog ask = shown(R.id.sign_in_days);
        ask.findViewById(R.id.sign_in_sure).performClick();
        await(() -> u.signins.contains(LocalDate.now().toString()));
        shown(R.id.sign_success);
        assertEquals("1", UserSharedPreferences.getInstance().getSignInStatus());

        // a second sign-in that day: the server refuses and nothing more is counted
        SignInDialog.getInstance(main, new Handler(Looper.getMainLooper())).showView();
        Dialog again = shown(R.id.sign_in_days);
        again.findViewById(R.id.sign_in_sure).performClick();
        await(() -> "今天已经签到过了".equals(toast()));
        assertEquals(1, u.signins.size());
        assertEquals("0", UserSharedPreferences.getInstance().getSignInStatus());

        main.findViewById(R.id.mine_bar).performClick();
        main.findViewById(R.id.mineFragment_dailyWealLL).performClick();
        DailyWealActivity weal = Robolectric.buildActivity(DailyWealActivity.class, started(DailyWealActivity.class)).setup().get();
        TextView signIn = weal.findViewById(R.id.dailyWealActivity_signIn_tv);
        await(() -> "已完成".equals(signIn.getText().toString()));
        signIn.performClick();
        assertTrue(toast().contains("已完成"));
    }

    /** Opens the shelf's first book in the reader and returns the reader's controller, to leave it later. */
    static ActivityController<ReadActivity> openReader(ShelfScreen shelf) throws InterruptedException {
        shelf.item("青锋录").performClick();
        return Robolectric.buildActivity(ReadActivity.class, started(ReadActivity.class)).setup();
    }

    @Test
    public void theReadingTaskTakenOnTheWelfarePageCompletesOnlyAfterAnHourOfReading() throws Exception {
        State.User u = ShelfScreen.signedIn("bookworm");
        UserSharedPreferences.getInstance().setRecommendStatue(false); // as on a new install, the shelf gets its starter books
        ShelfScreen shelf = ShelfScreen.open();
        await(() -> shelf.shownNames().contains("青锋录"));
        shelf.activity.findViewById(R.id.mine_bar).performClick();
        shelf.activity.findViewById(R.id.mineFragment_dailyWealLL).performClick();
        DailyWealActivity weal = Robolectric.buildActivity(DailyWealActivity.class, started(DailyWealActivity.class)).setup().get();
        TextView read = weal.findViewById(R.id.dailyWealActivity_read_tv);
        await(() -> "去阅读".equals(read.getText().toString()));
        read.performClick();
        await(weal::isFinishing);

        // a short read, the screen on all along: today's reading time grows by seconds and the task stays open
        openReader(shelf).pause();
        assertTrue(UserSharedPreferences.getInstance().getReadKingTotalTime() < 60);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(u.taskDone.get(6));

        // with 59 min 59 s read earlier today, one more second of reading completes the task on the server
        UserSharedPreferences.getInstance().setReadKingTotalTime(3599);
        ActivityController<ReadActivity> reader = openReader(shelf);
        Thread.sleep(1100);
        reader.pause();
        await(() -> LocalDate.now().toString().equals(u.taskDone.get(6)));
    }
}
