/*
 * Exercises the account screens under Robolectric against the shared book server. Some tests log
 * in through the login page's JavaScript callbacks. For these, page() calls the server's userinfo
 * endpoint directly to get the fields the web form would return, and the test feeds them back
 * through WelfareTest.bridge. Other tests start from a user seeded with Screen.loggedIn. They then
 * click through activities and fragments, checking both UserSharedPreferences and the server's
 * State.User records. Activities the app launches are rebuilt from the Intent that Screen.started
 * returns for their class. Helpers find fragments by type and order, open the mine tab, fire a
 * refresh layout's load-more listener, and count list rows.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.activity.WelfareTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import bookserver.State;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.adapter.InterestClassificationGridViewAdapter;
import com.quabelix.bookos.ui.fragment.CouponRecordFragment;
import com.quabelix.bookos.ui.fragment.GiftRecordFragment;
import com.quabelix.bookos.ui.fragment.MineFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-19: log in, register, third-party login, new-user profile and interests, profile, log out, close, records. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** UserSharedPreferences is a singleton that outlives each test's application: start logged out. */
    @Before
    public void loggedOut() {
        // Runs before every test, so a test that needs a user must seed one itself, via loggedIn
        // or the login callbacks.
        UserSharedPreferences.getInstance().clearUserInfo();
    }

    /**
     * Counts only fragments of the requested type, in FragmentManager order, so index 1 skips the
     * first match and returns the second. n++ compares before incrementing. Fewer matches than
     * index+1 raises an AssertionError rather than returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int index) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && n++ == index) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page's part: the XHR its form sends to the server. */
    static JSONObject page(String op, String form) throws Exception {
        // Posts the form to app/userinfo with op as a query parameter and parses the whole reply
        // as JSON. Callers read its "message" object. Form values go out as given, so non-ASCII
        // ones must already be percent-encoded, as the register name is.
        HttpRequest request = HttpRequest.newBuilder(URI.create(TestServer.get().baseUrl() + "app/userinfo?op=" + op))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form, StandardCharsets.UTF_8)).build();
        return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    /**
     * Clicking the bottom bar's mine tab attaches the MineFragment; if none is attached,
     * fragment() throws.
     */
    static MineFragment mineTab(MainActivity main) {
        main.findViewById(R.id.mine_bar).performClick();
        return fragment(main, MineFragment.class, 0);
    }

    @Test
    public void registerThenLogInStoresTheUserAndMineShowsTheName() throws Exception {
        // Starts the server before MainActivity so its start requests have somewhere to go.
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = mineTab(main).getView().findViewById(R.id.mineFragment_userNameTv);
        name.performClick(); // logged out: the mine tab asks for a login
        // The login page is rebuilt from the Intent that the mine tab's click fired.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        WebView web = login.findViewById(R.id.webView);

        // The registration happens over HTTP, and its reply fields go to the page's registerStatue
        // callback in the order it takes them: a leading "0", then uname, name, pass, avatar and
        // uid.
        JSONObject reg = page("register", "uname=reader1&name=%E5%B0%8F%E8%AF%BB&pass=secret1").getJSONObject("message");
        bridge(web, "registerStatue", "0", reg.getString("uname"), reg.getString("name"), reg.getString("pass"), reg.getString("avatar"), reg.getString("uid"));
        // The login callback takes the same fields plus vip. After it, the app stores the user,
        // finishes the login page and updates the mine tab's name view.
        JSONObject m = page("login", "uname=reader1&pass=secret1").getJSONObject("message");
        bridge(web, "loginStatue", "0", m.getString("uname"), m.getString("name"), m.getString("pass"), m.getString("avatar"), m.getString("uid"), m.getString("vip"));

        started(SetUserInformationActivity.class); // the server's fresh account is not completed yet
        UserSharedPreferences prefs = UserSharedPreferences.getInstance();
        assertTrue(prefs.isLogin());
        assertEquals(m.getString("uid"), prefs.getUid());
        // The percent-encoded name sent at registration comes back as this nickname.
        assertEquals("小读", prefs.getNikeName());
        assertEquals("小读", name.getText().toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStoredPassIsCheckedAtStartAndClearedOnceTheServerRefusesIt() throws Exception {
        State.User u = loggedIn("reader2", "reader2的昵称");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The start-up login with the stored pass succeeds, which the server's nickname reaching
        // the preferences shows.
        await(() -> "reader2的昵称".equals(UserSharedPreferences.getInstance().getNikeName()));

        u.pass = "changed"; // the password was changed elsewhere
        Robolectric.buildActivity(MainActivity.class).setup();
        // After the refusal the stored user is cleared, and the cleared uid reads "0".
        await(() -> !UserSharedPreferences.getInstance().isLogin());
        assertEquals("0", UserSharedPreferences.getInstance().getUid());
    }

    @Test
    public void qqLoginOfANewAccountGoesThroughProfileAndInterestsToTheTabs() throws Exception {
        // The openid and name here reach the QQ login the page triggers. The account is later
        // looked up by this openid and must carry this name.
        System.setProperty("bookos.social.openid", "qq-openid-1");
        System.setProperty("bookos.social.name", "QQ读者");
        TestServer.get();
        LoginActivity login = loginPage();
        bridge(login.findViewById(R.id.webView), "qqnativelogin"); // the page's QQ button

        // A new social account is sent to the profile page first, with uid and nickname already
        // stored.
        Intent profile = started(SetUserInformationActivity.class);
        State.User u = TestServer.get().state().ownerOf("qq", "qq-openid-1");
        assertEquals("" + u.uid, UserSharedPreferences.getInstance().getUid());
        assertEquals("QQ读者", UserSharedPreferences.getInstance().getNikeName());
        SetUserInformationActivity info = Robolectric.buildActivity(SetUserInformationActivity.class, profile).setup().get();
        assertEquals("QQ读者", ((TextView) info.findViewById(R.id.activity_qQInfo_tv)).getText().toString());
        // Picking the girl role is stored on the server user as sex "2", as asserted below.
        info.findViewById(R.id.role_girl).performClick();
        ((EditText) info.findViewById(R.id.activity_mailBoxInfo_et)).setText("reader@mail.example");
        info.findViewById(R.id.activity_nextStep_bt).performClick();

        InterestClassificationActivity interests = Robolectric.buildActivity(InterestClassificationActivity.class,
                started(InterestClassificationActivity.class)).setup().get();
        GridView grid = interests.findViewById(R.id.activity_gv);
        InterestClassificationGridViewAdapter adapter = (InterestClassificationGridViewAdapter) grid.getAdapter();
        // Each preselected cell is clicked once, which unchecks it, so the three picks below are
        // the only ones sent.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isCheck()) grid.performItemClick(null, i, i); // drop the random picks
        }
        for (int i : new int[]{0, 1, 5}) grid.performItemClick(null, i, i); // 都市, 玄幻, 现言
        // Cells 0, 1 and 5 end up on the server user as interests "2,1,102", in that order.
        interests.findViewById(R.id.activity_nextStep_bt).performClick();

        started(MainActivity.class);
        assertEquals("2", u.sex);
        assertEquals("reader@mail.example", u.email);
        assertEquals("2,1,102", u.interests);
        // Finishing profile and interests marks the server account completed.
        assertEquals(1, u.iscompletion);
    }

    /** The picture a cell of the interest grid shows is the named drawable's. */
    static boolean shows(GridView grid, int cell, String drawable) {
        ListenBookTest.layout(grid);
        Drawable shown = ((ImageView) grid.getChildAt(cell).findViewById(R.id.item_bg_iv)).getDrawable();
        int id = grid.getResources().getIdentifier(drawable, "drawable", grid.getContext().getPackageName());
        return shown instanceof BitmapDrawable && id != 0
                && ((BitmapDrawable) shown).getBitmap().sameAs(((BitmapDrawable) grid.getContext().getDrawable(id)).getBitmap());
    }

    @Test
    public void pickedInterestsShowTheirSelectedPictureAndTheOthersTheirNormalOne() throws Exception {
        // The nickname argument is left out here.
        loggedIn("picker"); // a profile not completed, whose profile page was passed before
        UserSharedPreferences.getInstance().setIsShowUserInformation(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        InterestClassificationActivity interests = Robolectric.buildActivity(InterestClassificationActivity.class,
                started(InterestClassificationActivity.class)).setup().get();
        GridView grid = interests.findViewById(R.id.activity_gv);
        InterestClassificationGridViewAdapter adapter = (InterestClassificationGridViewAdapter) grid.getAdapter();
        // Resource base names in grid order. Cell 7 must show "junshi_selected" after the click,
        // and every other cell its "_normal" picture, e.g. cell 0 "doushi_normal".
        String[] pinyin = {"doushi", "xuanhuan", "xuanyi", "lingyi", "kehuan", "xianyan", "guyan", "junshi", "jingji", "lishi", "chuanyue", "qingchun"};
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isCheck()) grid.performItemClick(null, i, i); // drop the random picks
        }
        grid.performItemClick(null, 7, 7); // 军事
        for (int i = 0; i < pinyin.length; i++) {
            assertTrue(pinyin[i], shows(grid, i, pinyin[i] + (i == 7 ? "_selected" : "_normal")));
        }
    }

    /**
     * Opens the login page directly with its url extra, without going through the mine tab.
     */
    static LoginActivity loginPage() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("url", "https://appdata.bookapp.example/ireader/app/userinfo?op=toLogin")).setup().get();
    }

    @Test
    public void weChatLoginNeedsItsAppAndWeiboLoginBindsItsUid() throws Exception {
        System.setProperty("bookos.social.openid", "social-2");
        State state = TestServer.get().state();
        LoginActivity login = loginPage();
        bridge(login.findViewById(R.id.webView), "wxlogin");
        // Without the WeChat package installed, the click only toasts and the page stays open.
        assertEquals("未安装微信程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Registering com.tencent.mm with the shadow package manager makes the app's installed
        // check pass on the second try.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        bridge(login.findViewById(R.id.webView), "wxlogin");
        await(login::isFinishing);
        assertEquals("" + state.ownerOf("wechat", "social-2").uid, UserSharedPreferences.getInstance().getUid());

        LoginActivity again = loginPage();
        bridge(again.findViewById(R.id.webView), "wblogin");
        await(again::isFinishing);
        // The same openid through Weibo yields a different server user than through WeChat, so
        // accounts are bound per provider and openid.
        State.User weibo = state.ownerOf("sina", "social-2");
        assertEquals("" + weibo.uid, UserSharedPreferences.getInstance().getUid());
        assertTrue(weibo != state.ownerOf("wechat", "social-2"));
    }

    @Test
    public void personalInformationSavesTheChangedProfile() throws Exception {
        State.User u = loggedIn("reader4", "reader4的昵称");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).getView().findViewById(R.id.mineFragment_personInformationTv).performClick();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class,
                started(PersonalInformationActivity.class)).setup().get();
        TextView sex = info.findViewById(R.id.activity_sexInfo_tv);
        // The sex label's default text appearing shows the profile has loaded before anything is
        // changed.
        await(() -> sex.getText().toString().equals("性别未知"));

        info.findViewById(R.id.activity_phoneNumber_rl).performClick();
        PersonAboutActivity bind = Robolectric.buildActivity(PersonAboutActivity.class, started(PersonAboutActivity.class)).setup().get();
        // The bind page answers with the full number, and the info page shows it masked, keeping
        // the first three and last four digits: 13812345678 becomes 138****5678.
        bridge(bind.findViewById(R.id.webView), "bindphoneresult", "13812345678"); // the bind page's answer
        assertEquals("138****5678", ((TextView) info.findViewById(R.id.activity_phoneNumber_tv)).getText().toString());
        assertTrue(bind.isFinishing());

        info.findViewById(R.id.activity_sexInfo_rl).performClick();
        // Item 0 is saved on the server user as sex "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 男
        ((EditText) info.findViewById(R.id.activity_mailBoxInfo_et)).setText("four@mail.example");
        // The title bar's right button saves; the activity finishes once the server has the new
        // sex and email.
        info.findViewById(R.id.system_right_tv).performClick();
        await(() -> "1".equals(u.sex));
        assertEquals("four@mail.example", u.email);
        assertTrue(info.isFinishing());
    }

    @Test
    public void myAccountShowsTheBalanceAndLogsOut() throws Exception {
        State.User u = loggedIn("reader5", "reader5的昵称");
        u.coins = 30;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).getView().findViewById(R.id.mineFragment_myAccountLL).performClick();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, started(MyAccountActivity.class)).setup().get();
        TextView balance = account.findViewById(R.id.accountActivity_currentBalanceTv);
        // The server's 30 coins show as "30金币".
        await(() -> balance.getText().toString().equals("30金币"));

        account.findViewById(R.id.accountActivity_exitLoginTv).performClick();
        assertFalse(UserSharedPreferences.getInstance().isLogin());
        assertTrue(account.isFinishing());
        // Running the queued main-looper work lets the mine tab refresh after logout before its
        // name view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.menu_main_please_login),
                ((TextView) fragment(main, MineFragment.class, 0).getView().findViewById(R.id.mineFragment_userNameTv)).getText().toString());
    }

    @Test
    public void closingTheAccountRemovesItOnTheServerAndClearsTheUser() throws Exception {
        loggedIn("reader6", "reader6的昵称");
        // Built directly, without the mine tab, since only the close-account row is needed.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.accountActivity_accountLogoutRl).performClick();
        AccountLogoutActivity close = Robolectric.buildActivity(AccountLogoutActivity.class, started(AccountLogoutActivity.class)).setup().get();
        close.findViewById(R.id.accountLogoutActivity_applyLogoutTv).performClick();
        await(() -> !UserSharedPreferences.getInstance().isLogin());
        // The server's users map is keyed by uname, and closing removes the entry.
        assertNull(TestServer.get().state().users.get("reader6"));
        assertTrue(close.isFinishing());
    }

    /**
     * Reads SmartRefreshLayout's private load-more listener by reflection and invokes it as a
     * pull-up would. If the layout has no listener set, the cast value is null and the call
     * throws.
     */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) f.get(layout)).onLoadMore(layout); // the user pulls up
    }

    /**
     * Counts the adapter's items, not laid-out children, so rows not yet drawn count too.
     */
    static int rows(View page, int list) {
        RecyclerView rv = page.findViewById(list);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void couponsGiftCoinsAndVotesListWhatTheServerHoldsPageByPage() throws Exception {
        State.User u = loggedIn("reader7", "reader7的昵称");
        State state = TestServer.get().state();
        // Seeds 12 usable coupons, one used coupon and 11 gifts. The lists then show 10 on the
        // first page and all after one load-more: 10 then 12 coupons, and 10 then 11 gifts.
        State.CouponTemplate template = state.couponTemplates.values().iterator().next();
        for (int i = 0; i < 12; i++) state.grantCoupon(u, template);
        state.grantCoupon(u, template).used = true;
        for (int i = 0; i < 11; i++) state.gift(u, 5, "1", "签到");

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        CouponRecordFragment usable = fragment(coupons, CouponRecordFragment.class, 0);
        await(() -> rows(usable.getView(), R.id.couponRecordFragment_rV) == 10);
        loadMore(usable.getView().findViewById(R.id.smartRefreshLayout));
        await(() -> rows(usable.getView(), R.id.couponRecordFragment_rV) == 12);
        CouponRecordFragment used = fragment(coupons, CouponRecordFragment.class, 1);
        await(() -> rows(used.getView(), R.id.couponRecordFragment_rV) == 1);
        await(() -> coupons.findViewById(R.id.couponActivity_floatWindowIv).getVisibility() == View.VISIBLE); // "show_coupon" on

        GiftRecordActivity gifts = Robolectric.buildActivity(GiftRecordActivity.class).setup().get();
        GiftRecordFragment usableGifts = fragment(gifts, GiftRecordFragment.class, 0);
        await(() -> rows(usableGifts.getView(), R.id.giftRecordFragment_rV) == 10);
        loadMore(usableGifts.getView().findViewById(R.id.smartRefreshLayout));
        await(() -> rows(usableGifts.getView(), R.id.giftRecordFragment_rV) == 11);

        // The vote goes straight into the server user's votes, with mid matching the "type" extra
        // the detail page is opened with.
        State.Vote vote = new State.Vote();
        vote.mid = "vipvote";
        vote.articleid = state.books.keySet().iterator().next();
        vote.num = 2;
        vote.addtime = 1717243200L;
        u.votes.add(vote);
        VoteDetailActivity votes = Robolectric.buildActivity(VoteDetailActivity.class,
                new Intent().putExtra("type", "vipvote")).setup().get(); // MyAccount's month-ticket row
        await(() -> rows(votes.getWindow().getDecorView(), R.id.voteDetailActivity_rV) == 1);
        // the row shows when the tickets were cast as a date and time
        String when = "时间: " + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(state.clock.getZone()).format(Instant.ofEpochSecond(vote.addtime));
        RecyclerView list = votes.findViewById(R.id.voteDetailActivity_rV);
        // Both conditions are polled together, since the row's child view and its text arrive
        // after the fetch.
        await(() -> list.getChildCount() == 1
                && when.equals(((TextView) list.getChildAt(0).findViewById(R.id.listVoteDetailItem_timeTv)).getText().toString()));
    }
}
