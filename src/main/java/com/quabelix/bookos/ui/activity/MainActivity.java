/*
 * Main screen that hosts four fragments in a pager and keeps the bottom bar's selected state in
 * step with the visible page. Tab changes come from the bar's clicks, from the bookshelf's switch
 * callbacks, from swipes and from sticky shortcut events, and each path ends in selectBar.
 * EventBus messages from elsewhere refresh the mine or bookshelf fragment, toggle the batch-delete
 * menus or re-apply the eye-care cover. initData must run before configViews, because configViews
 * calls the presenter that initData creates and attaches.
 */
package com.quabelix.bookos.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.databinding.ActivityMainBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter;
import com.quabelix.bookos.ui.contract.MainContract;
import com.quabelix.bookos.ui.fragment.BookCityFragment;
import com.quabelix.bookos.ui.fragment.BookshelfFragment;
import com.quabelix.bookos.ui.fragment.BoutiqueFragment;
import com.quabelix.bookos.ui.fragment.MineFragment;
import com.quabelix.bookos.ui.listener.SwitchClickListener;
import com.quabelix.bookos.ui.presenter.MainPresenter;
import com.quabelix.bookos.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.com.quabelix.easylib.bean.EventMessage;

/**
 * The main screen: bookshelf, book city, boutique and mine tabs in a pager over a bottom bar. It
 * starts the presenter's start-up work (login, version check, coupon switch, audiobook ids, config).
 */
public class MainActivity extends BaseBindingActivity implements MainContract.View, View.OnClickListener, SwitchClickListener {

    /**
     * These indices are page positions: they must match the order of the addFragment calls in
     * configViews and the order of the bars array in selectBar.
     */
    public static final int TAB_BOOKSHELF = 0;
    public static final int TAB_BOOK_CITY = 1;
    public static final int TAB_BOUTIQUE = 2;
    public static final int TAB_MINE = 3;

    // 书城、精品页面的地址，BaseWebViewFragment 会拼上站点前缀
    private static final String BOOK_CITY_URL = "bookstore?op=tuijian";
    private static final String BOUTIQUE_URL = "bookstore?op=jingpin";
    private static final String COUPON_URL = "http://m.bookstore.example/?controller=yhq";

    ViewPager viewPager;
    AppCompatImageView listenInfoRoundImgIv;

    private ActivityMainBinding viewBinding;
    private MainPresenter mPresenter;
    private BookshelfFragment bookshelfFragment;
    private MineFragment mineFragment;
    private View eyeCover;

    /**
     * Runs on the main looper and is handed to the presenter's login call, so login results come
     * back on the UI thread. bookshelfFragment is assigned in configViews before that call, so it
     * is set by the time a message arrives.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 11: 签到状态已过期，由书架弹出签到
            if (msg.what == 11) {
                bookshelfFragment.getHandler().sendEmptyMessage(11);
            }
        }
    };

    @Override
    public ViewBinding getViewBinding() {
        // Kept in a field because configViews and the other methods read every view through this
        // binding.
        viewBinding = ActivityMainBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        AppManager.getAppManager().addActivity(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        viewPager = viewBinding.mainActivityVP;
        listenInfoRoundImgIv = viewBinding.listenInfoRoundImgIv;

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.bookshelf), getString(R.string.book_city),
                        getString(R.string.boutique), getString(R.string.mine)});
        bookshelfFragment = BookshelfFragment.newInstance();
        bookshelfFragment.setSwitchClickListener(this);
        adapter.addFragment(bookshelfFragment);
        adapter.addFragment(BookCityFragment.newInstance(BOOK_CITY_URL, getString(R.string.book_city)));
        adapter.addFragment(BoutiqueFragment.newInstance(BOUTIQUE_URL, getString(R.string.boutique)));
        mineFragment = MineFragment.newInstance();
        adapter.addFragment(mineFragment);
        // A limit of 3 keeps all four pages alive, so the held bookshelf and mine fragments stay
        // attached when other tabs are shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // A swipe only reaches selectBar through this listener; bar clicks go through switchTab
        // instead.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectBar(position);
            }
        });
        // Page 0 is selected by the adapter without a page-change callback, so the first bar is
        // marked here.
        selectBar(TAB_BOOKSHELF);

        viewBinding.bookshelfBar.setOnClickListener(this);
        viewBinding.bookCityBar.setOnClickListener(this);
        viewBinding.newbookBar.setOnClickListener(this);
        viewBinding.mineBar.setOnClickListener(this);
        viewBinding.mainActivityGoReceiveCouponTv.setOnClickListener(this);
        viewBinding.mainActivityCloseReceiveCouponTv.setOnClickListener(this);
        applyEyeCare();

        // Login only runs for a stored logged-in user; the handler lets the result post message 11
        // back here.
        if (UserSharedPreferences.getInstance().isLogin()) {
            mPresenter.userLogin(UserSharedPreferences.getInstance().getPass(), this, handler);
        }
        mPresenter.checkVersion(this);
        mPresenter.getSwitch();
        mPresenter.tingBooks();
        mPresenter.loadConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bookshelf_bar) {
            switchTab(TAB_BOOKSHELF);
        } else if (id == R.id.bookCity_bar) {
            toBkStore();
        } else if (id == R.id.newbook_bar) {
            toBkShop();
        } else if (id == R.id.mine_bar) {
            toPerson();
        } else if (id == R.id.mainActivity_goReceiveCouponTv) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", COUPON_URL));
        } else if (id == R.id.mainActivity_closeReceiveCouponTv) {
            goneReceiveCoupon();
        }
    }

    /**
     * 打开正在播放的听书
     */
    public void onViewClicked() {
        startActivity(new Intent(this, ListenBookActivity.class));
    }

    /**
     * 书城
     */
    public void toBkStore() {
        switchTab(TAB_BOOK_CITY);
    }

    /**
     * 精品（商城）
     */
    public void toBkShop() {
        switchTab(TAB_BOUTIQUE);
    }

    /**
     * 个人中心
     */
    public void toPerson() {
        switchTab(TAB_MINE);
    }

    @Override
    public void switchBkStore() {
        toBkStore();
    }

    @Override
    public void switchBKShop() {
        toBkShop();
    }

    @Override
    public void switchPerson() {
        toPerson();
    }

    private void switchTab(int index) {
        // false jumps straight to the page without the scroll animation. selectBar is still called
        // next, because no page-change callback is reported when the index is already the current
        // page.
        viewPager.setCurrentItem(index, false);
        selectBar(index);
    }

    private void selectBar(int index) {
        // Array order equals the TAB_ indices, so for example index 2 marks only newbookBar
        // (boutique) as selected and clears the other three.
        View[] bars = {viewBinding.bookshelfBar, viewBinding.bookCityBar, viewBinding.newbookBar, viewBinding.mineBar};
        for (int i = 0; i < bars.length; i++) {
            bars[i].setSelected(i == index);
        }
    }

    public void visibleReceiveCoupon() {
        visible(viewBinding.mainActivityCV);
    }

    public void goneReceiveCoupon() {
        gone(viewBinding.mainActivityCV);
    }

    /**
     * Exposes the loading dialog field inherited from the base activity.
     */
    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 护眼模式下在主界面上覆盖一层半透明遮罩
     */
    private void applyEyeCare() {
        ViewGroup root = viewBinding.getRoot();
        // Drops any earlier cover first, so repeated calls (event 3) never stack covers, and
        // turning the setting off leaves none.
        root.removeView(eyeCover);
        if (ReadSettingSharedPreferences.getInstance().getProtectionEye()) {
            eyeCover = new View(this);
            eyeCover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Alpha 0x55 is 85 of 255, about one third, so the content shows through darkened.
            eyeCover.setBackgroundColor(Color.parseColor("#55222222"));
            // Not clickable, so touches pass through to the views underneath.
            eyeCover.setClickable(false);
            // Added as the last child, so it is drawn above the rest of the screen.
            root.addView(eyeCover);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        switch (event.getCode()) {
            case 1: // 登录状态改变，刷新"我的"
                // The fragment's view may not be created yet; refreshing before then is skipped.
                if (mineFragment.getView() != null) {
                    mineFragment.refreshLoginInfo();
                }
                break;
            case 2: // 书架有新书，刷新书架
            // Both codes fall through to the same bookshelf refresh, message 0 on its handler.
            case 22: // 阅读器里加入书架的书
                bookshelfFragment.getHandler().sendEmptyMessage(0);
                break;
            case 3: // 护眼模式或主题改变，刷新主界面
                applyEyeCare();
                break;
            case 32: // 批量删除时隐藏底部菜单
                gone(viewBinding.bookShopMenus);
                break;
            // Counterpart of 32: shows the bottom menus again.
            case 33:
                visible(viewBinding.bookShopMenus);
                break;
            default:
                break;
        }
    }

    /**
     * 从桌面快捷方式进入时跳到指定的页面
     * (MAIN_ORDERED: the sticky event, posted before this screen starts, waits until onCreate has built the tabs)
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onStickyEventMessage(EventMessage event) {
        if (event.getCode() == 24) {
            // Removed before switching so the sticky event is not delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(event);
            toBkShop();
        } else if (event.getCode() == 25) {
            EventBus.getDefault().removeStickyEvent(event);
            toPerson();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handed to ToastUtils.Exit instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.Exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view given to the presenter in initData.
        mPresenter.detachView();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }
}
