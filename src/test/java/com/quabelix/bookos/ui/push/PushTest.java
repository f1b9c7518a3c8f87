/*
 * Drives push messaging under Robolectric. One test registers the device with the push agent and
 * polls the shared test server until the token its callback received shows up among the server's
 * recorded device tokens. The other starts PushActivity with an articleid extra and checks the URL
 * its web view last loaded.
 */
package com.quabelix.bookos.ui.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 27: push messages, from the device's registration to a pushed book's page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Running before the application starts, as the real server is. */
    @BeforeClass
    public static void server() throws Exception {
        // Called only for its effect; the returned server is discarded here and reached again
        // through TestServer.get() in the tests.
        TestServer.get();
    }

    @Test
    public void theAppSendsItsDeviceTokenToTheServerAtStart() throws Exception {
        // A one-element array lets the anonymous callback store the token for the test to read; it
        // stays null until onSuccess runs.
        String[] token = new String[1];
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                token[0] = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // Polls at most 100 times, 50 ms apart, about five seconds in all, and stops early once
        // the server state lists the token; the assertion below fails if it never arrived.
        for (int i = 0; i < 100 && !TestServer.get().state().deviceTokens.contains(token[0]); i++) Thread.sleep(50);
        assertTrue(TestServer.get().state().deviceTokens.contains(token[0]));
    }

    @Test
    public void aPushedBookOpensItsPageInPushActivity() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("articleid", "1001");
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, push).setup().get();
        // Runs what setup queued on the main looper before the web view's last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL doubles as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.contains("app/bookinfo?op=showbookinfo&articleid=1001"));
    }
}
