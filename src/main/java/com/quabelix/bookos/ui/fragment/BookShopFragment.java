/*
 * Shows a bookshop made of four web-view pages in a view pager, driven by a four-button tab bar.
 * configView wires each tab button, selects tab 0, asks BookShopPresenter for the pages, hooks
 * each page's back view and hands the list to pagerAdapter. Tabs and pager stay in step both ways:
 * a tab click moves the pager in onClick, and a page change re-selects the tab through
 * onPageSelectedPage. refreshRecommend and refreshPerson reach into pages 0 and 3 from outside,
 * and onStop closes any loading dialog the pages still show.
 */
package com.quabelix.bookos.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseVPFragment;
import com.quabelix.bookos.databinding.FragmentBookShopBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.adapter.ViewPagerAdapter;
import com.quabelix.bookos.ui.listener.SwitchClickListener;
import com.quabelix.bookos.ui.presenter.BookShopPresenter;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.view.webview.BaseWbView;

import java.util.ArrayList;
import java.util.List;

public class BookShopFragment extends BaseVPFragment implements View.OnClickListener {

    private final BookShopPresenter presenter = new BookShopPresenter();
    private final List<LinearLayoutCompat> buttonBar = new ArrayList<>();
    /**
     * Order matters: the index of each id here is both its position in buttonBar and the pager
     * page onClick moves to, so recommend_bar is page 0 and person_bar is page 3.
     */
    private final int[] btns = new int[]{R.id.recommend_bar, R.id.newbook_bar, R.id.fans_bar, R.id.person_bar};

    /**
     * Optional; when it is unset, taps on a page's back view do nothing.
     */
    private SwitchClickListener switchClickListener;
    private View bookshopGuide;

    public void setSwitchClickListener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBookShopBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        initAdapter(ViewPagerAdapter.class);
    }

    @Override
    public void configView() {
        for (Integer btn : btns) {
            buttonBar.add(parentView.findViewById(btn));
            parentView.findViewById(btn).setOnClickListener(this);
        }
        // Marks the first tab as selected right away, so the bar matches the pager's starting page
        // before any page-change callback arrives.
        setButtonStatue(0);
        // With no adapter the tab bar is still wired, but no pages are loaded.
        if (pagerAdapter != null) {
            List<BaseWbView> vList = presenter.obtainView(mContext);
            for (int i = 0; i < vList.size(); i++) {
                // Each page's layout carries its own back view, and all of them route to the
                // book_shop_title_back case in onClick.
                vList.get(i).layout.findViewById(R.id.book_shop_title_back).setOnClickListener(this);
            }
            pagerAdapter.setData(vList);
        }
    }

    public void refreshRecommend() {
        if (pagerAdapter != null) {
            List<BaseWbView> vList = pagerAdapter.getData();
            // Needs at least four pages because the tabs address pages 0 to 3; with fewer pages
            // the refresh is skipped without notice.
            if (vList != null && vList.size() >= 4) {
                vList.get(0).refreshRecommend();
            }
        }
    }

    public void refreshPerson() {
        if (pagerAdapter != null) {
            List<BaseWbView> vList = pagerAdapter.getData();
            // Same four-page guard as refreshRecommend, since the person page sits at index 3.
            if (vList != null && vList.size() >= 4) {
                vList.get(3).refreshPerson();
            }
        }
    }

    @Override
    public void onPageSelectedPage(int position) {
        setButtonStatue(position);
    }

    /**
     * Selects only the button whose index equals btnStatue; an index outside 0 to 3, such as 5,
     * leaves every button deselected.
     */
    private void setButtonStatue(int btnStatue) {
        for (int i = 0; i < buttonBar.size(); i++) {
            buttonBar.get(i).setSelected(btnStatue == i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_bar:
                viewPager.setCurrentItem(0);
                break;
            case R.id.newbook_bar:
                viewPager.setCurrentItem(1);
                break;
            case R.id.fans_bar:
                viewPager.setCurrentItem(2);
                break;
            case R.id.person_bar:
                viewPager.setCurrentItem(3);
                break;
            case R.id.book_shop_title_back:
                if (switchClickListener != null) {
                    switchClickListener.switchBkStore();
                }
                break;
        }
    }

    private void showBookShopGuide() {
        if (bookshopGuide != null) {
            bookshopGuide.setVisibility(View.VISIBLE);
        }
        ViewStub viewStub = parentView.findViewById(R.id.bookshop_viewstub);
        // The inflated guide is kept in bookshopGuide so the click handler below can hide it
        // again.
        bookshopGuide = viewStub.inflate();
        LinearLayout view = bookshopGuide.findViewById(R.id.bookshop_guide_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the guide stores a guide flag for key 2 together with the current app
                // version code, then hides the overlay.
                UserSharedPreferences.getInstance().setGuide(2, AppUtils.getAppVersionCode(), false);
                bookshopGuide.setVisibility(View.GONE);
            }
        });
        bookshopGuide.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the fragment with a "url" entry already placed in its argument bundle.
     */
    public static BookShopFragment newInfo() {
        BookShopFragment fragment = new BookShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            for (BaseWbView baseWbView : pagerAdapter.getData()) {
               if (baseWbView.loadingDialog != null){
                   // mContext is cast to Activity here, so the fragment must be hosted by one; a
                   // dialog is dismissed only while that activity is not finishing and the dialog
                   // is showing.
                   if (!((Activity) mContext).isFinishing() && baseWbView.loadingDialog.isShowing()) {
                       baseWbView.loadingDialog.dismiss();
                   }
               }
            }
        }
    }
}
