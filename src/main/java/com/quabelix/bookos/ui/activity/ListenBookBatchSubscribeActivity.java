/*
 * Splits an audiobook's episode catalog, passed in through the intent, into tabs of up to fifty
 * episodes and shows each tab as a ListenBookBatchSubscribeFragment in a view pager. initData
 * reads the catalog, clears every episode's check flag, and builds matching tab titles and
 * fragments. configViews wires up the back and sort buttons. The ascending or descending order is
 * held here and pushed to whichever fragment is current, both when the sort button toggles it and
 * when a page is selected.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.BookCatalogBean;
import com.quabelix.bookos.databinding.ActivityListenBookBatchSubscribeBinding;
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter;
import com.quabelix.bookos.ui.fragment.ListenBookBatchSubscribeFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 有声书批量订阅
 */
public class ListenBookBatchSubscribeActivity extends BaseBindingActivity implements View.OnClickListener {
    private static final String TAG = "ListenBookBatchSubscrib";
    public long articleId;
    /**
     * Episodes per tab; initData divides the catalog size by this value to get the number of full
     * tabs and the remainder.
     */
    public int groupValue = 50; // 每组50集
    private boolean isReverseLayout = false; // 目录显示顺序：false正序|true倒序
    private ActivityListenBookBatchSubscribeBinding viewBinding;
    private ListenBookBatchSubscribeFragment currentFragment;
    public HashMap<String, BookCatalogBean.MessageBean.ChapterListBean> checkBoxMaps = new HashMap<>();//记录选中的点

    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityListenBookBatchSubscribeBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Read as an int extra and widened to long; it is -1 when the extra is absent.
        articleId = intent.getIntExtra("articleId", -1);
        ArrayList<BookCatalogBean.MessageBean.ChapterListBean> listenBookCatalogList = intent.getParcelableArrayListExtra("listenBookCatalogList");
        Log.d(TAG, "initData: " + listenBookCatalogList);
        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<Fragment> groupFragmentList = new ArrayList<>();
        int totalEpisodes = listenBookCatalogList.size(); // 一共多少集
        viewBinding.listenBookBatchSubscribeActivityTotalTv.setText(String.format(getString(R.string.total_episodes), totalEpisodes));
        // Example: 120 episodes give groupNum 2 and listNum 20, producing tabs 0-50, 50-100 and
        // 100-120.
        int groupNum = totalEpisodes / groupValue; // 一共多少组
        int listNum = totalEpisodes % groupValue; // 余下多少集
        Log.d(TAG, "initData: " + groupNum + "--" + listNum);
        if (groupNum > 0) { // 至少一组
            for (int i = 0; i < groupNum; i++) {
                Log.d(TAG, "initData: " + groupValue * i + "-" + groupValue * (i + 1));
                titleList.add(groupValue * i + "-" + groupValue * (i + 1)); // tab名称
                ArrayList<BookCatalogBean.MessageBean.ChapterListBean> list = new ArrayList<>();
                // Takes positions i*50 up to but not including (i+1)*50 and resets each episode's
                // check flag, so no episode starts selected.
                for (int j = i * groupValue; j < groupValue * (i + 1); j++) { //按50集取数据
                    BookCatalogBean.MessageBean.ChapterListBean chapterListBean = listenBookCatalogList.get(j);
                    chapterListBean.setCheck(false);
                    Log.d(TAG, "initData: " + chapterListBean + "--" + System.identityHashCode(chapterListBean));
                    list.add(chapterListBean);
                }
                Bundle bundle = new Bundle();
                // Every fragment receives the same residual value, which is the remainder size of
                // the last tab, whether or not the fragment is that tab.
                bundle.putInt("residual", listNum);
                bundle.putParcelableArrayList("list", list);
                ListenBookBatchSubscribeFragment fragment = new ListenBookBatchSubscribeFragment();
                fragment.setArguments(bundle);
                groupFragmentList.add(fragment);
            }
            // A remainder adds one last, shorter tab after the full ones; an exact multiple of
            // fifty adds none.
            if (listNum != 0) {
                Log.d(TAG, "initData: " + groupValue * groupNum + "-" + (groupValue * groupNum + listNum));
                titleList.add(groupValue * groupNum + "-" + (groupValue * groupNum + listNum)); // tab名称
                ArrayList<BookCatalogBean.MessageBean.ChapterListBean> list = new ArrayList<>();
                for (int j = groupValue * groupNum; j < groupValue * groupNum + listNum; j++) { //取余数的数据
                    BookCatalogBean.MessageBean.ChapterListBean chapterListBean = listenBookCatalogList.get(j);
                    chapterListBean.setCheck(false);
                    list.add(chapterListBean);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("residual", listNum);
                bundle.putParcelableArrayList("list", list);
                ListenBookBatchSubscribeFragment fragment = new ListenBookBatchSubscribeFragment();
                fragment.setArguments(bundle);
                groupFragmentList.add(fragment);
            }
        } else { // 小于一组
            Log.d(TAG, "initData: 1-" + listNum);
            titleList.add("1-" + listNum); // tab名称
            ArrayList<BookCatalogBean.MessageBean.ChapterListBean> list = new ArrayList<>();
            for (int i = 0; i < listNum; i++) { //取余数的数据
                BookCatalogBean.MessageBean.ChapterListBean chapterListBean = listenBookCatalogList.get(i);
                chapterListBean.setCheck(false);
                list.add(chapterListBean);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("residual", listNum);
            bundle.putParcelableArrayList("list", list);
            ListenBookBatchSubscribeFragment fragment = new ListenBookBatchSubscribeFragment();
            fragment.setArguments(bundle);
            groupFragmentList.add(fragment);
        }

        // Titles and fragments are added in the same order, so each tab label lines up with its
        // page.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), titleList);
        adapter.addFragmentList(groupFragmentList);
        viewBinding.listenBookBatchSubscribeActivityVP.setAdapter(adapter);
        // Keeps groupNum pages alive on each side; since there are at most groupNum+1 tabs, every
        // fragment stays created. ViewPager raises values below 1 to 1.
        viewBinding.listenBookBatchSubscribeActivityVP.setOffscreenPageLimit(groupNum);
        viewBinding.listenBookBatchSubscribeActivitySlidingTabLayout.setViewPager(viewBinding.listenBookBatchSubscribeActivityVP);
        viewBinding.listenBookBatchSubscribeActivityVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page and applies the current order to it, because a toggle
                // refreshes only the page shown at that moment.
                currentFragment = (ListenBookBatchSubscribeFragment) groupFragmentList.get(position);
                currentFragment.upDateView(isReverseLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab counts as current before any page change, so the sort button works before
        // the user swipes.
        currentFragment = (ListenBookBatchSubscribeFragment) groupFragmentList.get(0);
    }

    @Override
    public void configViews() {
        viewBinding.systemBack.setOnClickListener(this);
        viewBinding.listenBookBatchSubscribeActivitySortIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.system_back) { // 返回
            finish();
        } else if (id == R.id.listenBookBatchSubscribeActivity_sort_iv) {
            // Flips the order, swaps the icon to match, and refreshes only the current fragment;
            // other tabs pick up the order when they are selected.
            isReverseLayout = !isReverseLayout;
            if (isReverseLayout) { // 倒序
                viewBinding.listenBookBatchSubscribeActivitySortIv.setImageResource(R.mipmap.listen_book_catalog_reverse_order_ic);
            } else { // 正序
                viewBinding.listenBookBatchSubscribeActivitySortIv.setImageResource(R.mipmap.listen_book_catalog_positive_order_ic);
            }
            if (currentFragment != null) {
                currentFragment.upDateView(isReverseLayout);
            }
        }
    }
}
