package com.quabelix.bookos.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.dialog.SignInDialog;
import com.quabelix.bookos.utils.AppUtils;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the daily sign-in from the shelf, counted by the server, and the daily welfare page. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    /** Runs the main looper until the condition holds (server replies come back from Rx threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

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

    /** An account on the server whose login the app has stored; the new-user login prompt was seen. */
    public static State.User loggedIn(String uname) throws Exception {
        State.User u = TestServer.get().state().register(uname, "secret1", uname);
        UserSharedPreferences prefs = UserSharedPreferences.getInstance();
        prefs.setUserName(u.uname);
        prefs.setPass(u.pass);
        prefs.setUid("" + u.uid);
        prefs.setLogin();
        prefs.setNewUserLoginDialog(AppUtils.getAppVersionCode(), false);
        return u;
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
}
