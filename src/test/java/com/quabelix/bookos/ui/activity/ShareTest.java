/*
 * Tests the share panel's channels by driving the WeChat SDK and QQ paths through Robolectric
 * shadows. installWeChat registers a package carrying WeChat's certificate, so the SDK accepts it.
 * sentToWeChat drains started activities until one targets WeChat's package, and weChatAnswers
 * sends a SendMessageToWX response back through the SDK channel and returns the WXEntryActivity
 * intent it starts. The tests cover a successful WeChat share recorded as today's task with one
 * gift, a missing WeChat app and a cancelled share that earn nothing, and the system share sheet.
 * They also cover a Qzone share answered through the panel's activity result and a shelf book's
 * share carrying its cover.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quabelix.bookos.ui.activity.WelfareTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.fragment.ShelfScreen;
import com.quabelix.bookos.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.lang.reflect.Field;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: sharing through the app's share panel to WeChat and Qzone, and the share tasks' rewards. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** WeChat's public signing certificate, which the WeChat SDK checks before it talks to the app. */
    static final String WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** WeChat installed on the device, as the SDK recognises it. */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        // The signature is built from the certificate hex above; installPackage on the shadow
        // package manager makes the package visible to later lookups in the same test.
        wx.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The request the app sent to WeChat. */
    static Intent sentToWeChat() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the polling lambda keep the intent it finds.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll drains the queue of started activities and keeps the last intent aimed at
            // WeChat's package; intents without a component, or for other packages, are consumed
            // and dropped.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** WeChat's part: it answers the share by opening the app's wxapi.WXEntryActivity through its SDK channel. */
    static Intent weChatAnswers(int errCode) throws InterruptedException {
        // The caller's errCode decides the outcome: ERR_OK in the first test, ERR_USER_CANCEL in
        // the cancel test.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=WECHAT_APP_ID";
        args.bundle = new Bundle();
        // toBundle writes the response's fields into the bundle that travels with the message.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts an activity of targetPkgName, so the app's WXEntryActivity intent is the
        // next one started.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return started(WXEntryActivity.class);
    }

    @Test
    public void aShareToWeChatCarriesTheTitleAndLinkAndTheAnswerRewardsTheShareTask() throws Exception {
        State.User u = loggedIn("sharer");
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_bar).performClick();
        main.findViewById(R.id.mineFragment_shareRL).performClick();
        // The share row started the panel, which is built from that intent.
        CustomShareActivity panel = Robolectric.buildActivity(CustomShareActivity.class, started(CustomShareActivity.class)).setup().get();
        panel.findViewById(R.id.weixin_friends).performClick();

        Intent req = sentToWeChat();
        // The request's extras carry the message title, which is the app name, and the page link.
        assertEquals(main.getString(R.string.app_name), req.getStringExtra("_wxobject_title"));
        assertEquals("http://m.qingchuan.example/?method=appdown", req.getStringExtra("_wxwebpageobject_webpageUrl"));

        // Building WXEntryActivity with the answer intent hands the response to the app, which
        // reports the share task.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_OK)).setup();
        // Tasks map to the ISO date they were done, so a share made now must store today's
        // LocalDate string.
        await(() -> LocalDate.now().toString().equals(u.taskDone.get(CustomShareActivity.WECHAT_FRIEND)));
        // One successful share gives exactly one gift.
        assertEquals(1, u.gifts.size());

        // the daily welfare's sign-in page lists the tasks: the WeChat-friends share is done
        main.findViewById(R.id.mineFragment_dailyWealLL).performClick();
        DailyWealActivity weal = Robolectric.buildActivity(DailyWealActivity.class, started(DailyWealActivity.class)).setup().get();
        weal.findViewById(R.id.dailyWealActivity_signIn_tv).performClick();
        PersonAboutActivity tasks = Robolectric.buildActivity(PersonAboutActivity.class, started(PersonAboutActivity.class)).setup().get();
        String page = WebPages.page(tasks.findViewById(R.id.webView));
        // The (?s) flag lets the dots span lines; the list item must contain 微信好友, a full-width
        // colon, a number of 赠币 and the done mark.
        assertTrue(page, page.matches("(?s).*<li>[^<]*微信好友[^<]*：\\d+赠币 · 已完成</li>.*"));
    }

    /**
     * Opens the share panel from the mine tab's share row and returns it already built.
     */
    static CustomShareActivity sharePanel() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_bar).performClick();
        main.findViewById(R.id.mineFragment_shareRL).performClick();
        return Robolectric.buildActivity(CustomShareActivity.class, started(CustomShareActivity.class)).setup().get();
    }

    @Test
    public void withoutWeChatTheUserIsToldAndACancelledShareEarnsNothing() throws Exception {
        State.User u = loggedIn("canceller");
        CustomShareActivity panel = sharePanel();
        panel.findViewById(R.id.weixin_friends).performClick();
        // Without the WeChat package, the panel only shows a toast.
        assertEquals("未安装微信", toast());
        // Idling first means any start the panel had posted would be seen by the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        installWeChat();
        // With WeChat now installed, the moments button is used instead.
        panel.findViewById(R.id.weixin_friends_cricle).performClick();
        sentToWeChat();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals(panel.getString(R.string.share_cancel), toast());
        // An absence cannot be awaited, so the test waits a fixed 500 ms and idles before checking
        // that nothing was recorded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(u.taskDone.isEmpty());
        assertTrue(u.gifts.isEmpty());
    }

    @Test
    public void otherAppsGetTheTextAndLinkThroughTheSystemShareSheet() throws Exception {
        loggedIn("sheet");
        sharePanel().findViewById(R.id.other_share).performClick();
        // The other-apps button starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("青川阅读实在太好看了,快来过过瘾吧!-----来自青川客户端! http://m.qingchuan.example/?method=appdown",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aQzoneShareAnsweredByTheQqAppThroughTheScreensResultSendsItsTask() throws Exception {
        State.User u = loggedIn("qzoner");
        // A bare package info with only the QQ package name is installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        CustomShareActivity panel = sharePanel();
        panel.findViewById(R.id.qq_qzone).performClick();
        ShadowActivity.IntentForResult[] toQq = new ShadowActivity.IntentForResult[1];
        await(() -> {
            // The Qzone path starts an activity for result from the panel, so the panel's
            // for-result queue is drained and the one aimed at the QQ package is kept.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(panel).getNextStartedActivityForResult()) != null; ) {
                if ("com.tencent.mobileqq".equals(next.intent.getPackage())) toQq[0] = next;
            }
            return toQq[0] != null;
        });
        // This request code is the one receiveResult hands back below.
        assertEquals(10104, toQq[0].requestCode);

        // the QQ app's answer comes back to the panel with the share's request code
        shadowOf(panel).receiveResult(toQq[0].intent, Activity.RESULT_OK, new Intent());
        assertEquals(panel.getString(R.string.share_success), toast());
        // On success the panel finishes itself.
        assertTrue(panel.isFinishing());
        // The Qzone share is stored under task key 2 with today's date.
        await(() -> LocalDate.now().toString().equals(u.taskDone.get(2)));
    }

    @Test
    public void aWeChatShareOfAShelfBookCarriesItsDownloadedCover() throws Exception {
        installWeChat();
        UserSharedPreferences.getInstance().setRecommendStatue(false); // as on a new install, the shelf gets its starter books
        ShelfScreen shelf = ShelfScreen.open();
        await(() -> shelf.shownNames().contains("青锋录"));
        // A long click opens the book's tool dialog, whose share entry starts the panel.
        shelf.item("青锋录").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.book_tool_sharebook).performClick();
        CustomShareActivity panel = Robolectric.buildActivity(CustomShareActivity.class, started(CustomShareActivity.class)).setup().get();
        // mImagePath is private, and the panel fills it once the cover is downloaded, which the
        // next line polls for.
        Field cover = CustomShareActivity.class.getDeclaredField("mImagePath");
        cover.setAccessible(true);
        await(() -> get(cover, panel) != null);

        panel.findViewById(R.id.weixin_friends).performClick();
        Intent req = sentToWeChat();
        // A book share is titled with the book's name, not the app name.
        assertEquals("青锋录", req.getStringExtra("_wxobject_title"));
        // The thumbnail extra must hold at least one byte of image data.
        assertTrue(req.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        assertTrue(panel.isFinishing());
    }

    /**
     * Wraps the checked IllegalAccessException in an AssertionError, so the helper can run inside
     * a polling lambda and fails the test if access is refused.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
