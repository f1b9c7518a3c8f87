/*
 * Shows a book's table of contents and its bookmarks as two swipeable pages, in a window sized as
 * a left-side panel. configViews reads the "articleid" and "chapterOrder" extras. If either is
 * empty it shows a toast and closes; otherwise it builds one catalog view and one bookmark view
 * and hands them to the pager adapter in that order. Pager positions and the
 * BOOK_CATALOG/BOOK_MARKER constants are used interchangeably, so tapping a header tab and swiping
 * both end in titleThemeUpdate with the same value. The back key, pause and destroy all request
 * the same left-slide animation pair.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.ui.adapter.ViewPagerAdapter;
import com.quabelix.bookos.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadCatalogActivity extends Activity implements View.OnClickListener {
    /**
     * Page indices. The catalog view is added to the pager first and the bookmarks view second, so
     * these equal the pager positions.
     */
    private final static int BOOK_CATALOG = 0;
    private final static int BOOK_MARKER = 1;
    private Context mContext;//上下文
    private ViewPager mViewPager;
    private CatalogWidgetActivity catalogWidget;
    private BookMarksWidgetActivity bookMarksWidget;
    private TextView catalogTitle;
    private TextView bookmarkTitle;
    private List<View> listViews;
    private ViewPagerAdapter pagerAdapter;
    private String articleId;
    private String chapOrder;
    /**
     * Pager position captured when a drag starts; onPageScrolled compares against it to log the
     * swipe direction.
     */
    private int mViewPagerIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_catalog);
        initData();
        configViews();
    }

    /**
     * Must run before configViews, which adds to listViews and attaches the adapter to the
     * mViewPager set here. It also registers this activity with AppManager.
     */
    public void initData() {
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mViewPager = findViewById(R.id.derictory_viewpager);
        listViews = new ArrayList<>();

    }

    public int getLayoutId() {
        return R.layout.activity_read_catalog;
    }

    public void initToolBar() {}

    public void configViews() {
        catalogTitle = findViewById(R.id.catalog_text);
        catalogTitle.setOnClickListener(this);
        bookmarkTitle = findViewById(R.id.mark_text);
        bookmarkTitle.setOnClickListener(this);
        articleId = getIntent().getStringExtra("articleid");
        chapOrder = getIntent().getStringExtra("chapterOrder");
        // Both extras are required. With either one missing the activity shows a toast and
        // finishes without creating the pager adapter or listeners.
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapOrder)) {
            ToastUtils.showToast(R.string.get_catalog_faile);
            finish();
        } else {
            pagerAdapter = new ViewPagerAdapter();
            catalogWidget = new CatalogWidgetActivity(mContext, articleId, chapOrder);
            listViews.add(catalogWidget.getLayout());
            bookMarksWidget = new BookMarksWidgetActivity(mContext,
                    getIntent().getStringExtra("articleid"));
            listViews.add(bookMarksWidget.getLayout());
            // The order of listViews defines page order: index 0 is the catalog, index 1 the
            // bookmarks.
            pagerAdapter.setViewData(listViews);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new onPageChangeListener());
            // The pager starts on page 0, so the catalog tab is highlighted up front.
            titleThemeUpdate(BOOK_CATALOG);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // During a drag arg0 is the left-most visible page. If it still equals the
                    // page recorded at drag start, the user is moving toward the next page.
                    if (mViewPagerIndex == arg0) {// 左滑
                        Log.d("onPageScrolled", "正在向左滑动");

                    } else {// 右滑
                        Log.d("onPageScrolled", "正在向右滑动");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the current item is recorded
                    // at the start of each user drag.
                    if (arg0 == 1) {
                        mViewPagerIndex = mViewPager.getCurrentItem();
                    }
                }

                @Override
                public void onPageSelected(int arg0) {
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window win = this.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Reapplied on every focus change: the window gets 80% of the screen width and the full
        // height, pinned to the left edge. For example, a 1080x2340 screen gives an 864x2340
        // window.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = dm.heightPixels;
        wl.gravity = Gravity.LEFT;
        win.setAttributes(wl);
    }

    /**
     * flag is a page index, and values other than 0 or 1 change nothing. The selected tab gets
     * text color -12829636 and its "select" drawable; the other tab gets -1 and its "unselect"
     * drawable.
     */
    private void titleThemeUpdate(int flag) {
        if (flag == BOOK_CATALOG) {
            catalogTitle.setTextColor(-12829636);
            catalogTitle.setBackgroundResource(R.drawable.read_btn_left_select);
            bookmarkTitle.setTextColor(-1);
            bookmarkTitle.setBackgroundResource(R.drawable.read_btn_right_unselect);
        }
        if (flag == BOOK_MARKER) {
            bookmarkTitle.setTextColor(-12829636);
            catalogTitle.setTextColor(-1);
            catalogTitle.setBackgroundResource(R.drawable.read_btn_left_unselect);
            bookmarkTitle.setBackgroundResource(R.drawable.read_btn_right_select);
        }

    }

    private class onPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int postion) {
            // The page position is used directly as the flag, relying on page order matching
            // BOOK_CATALOG and BOOK_MARKER.
            titleThemeUpdate(postion);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.catalog_text) {
            // The explicit title update keeps the tabs in step even when the tapped page is
            // already the one shown.
            mViewPager.setCurrentItem(BOOK_CATALOG);
            titleThemeUpdate(BOOK_CATALOG);
        } else if (id == R.id.mark_text) {
            mViewPager.setCurrentItem(BOOK_MARKER);
            titleThemeUpdate(BOOK_MARKER);
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.dialog_from_left_in, R.anim.dialog_from_left_out);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.dialog_from_left_in, R.anim.dialog_from_left_out);
        super.onDestroy();
    }

    /**
     * 重写手机点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // overridePendingTransition is called right after finish so the exit uses the slide
            // animation; super.onKeyDown still runs afterward.
            finish();
            overridePendingTransition(R.anim.dialog_from_left_in, R.anim.dialog_from_left_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final int FINISH_ACTIVITY = 3;
}
