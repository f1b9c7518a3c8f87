/*
 * Pager adapter whose pages are the views in viewList. setData derives that list from each web
 * page's layout and also keeps the pages themselves for getData. getItemPosition returns
 * POSITION_NONE for views no longer in the list, so after either setter the pager drops stale
 * pages and rebuilds them.
 */
package com.quabelix.bookos.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quabelix.bookos.view.webview.BaseWbView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of plain views: either given directly ({@link #setViewData(List)}) or taken from web
 * pages ({@link #setData(List)}, each page showing its layout).
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> viewList = new ArrayList<>();
    private List<BaseWbView> dataList;

    public ViewPagerAdapter() {
    }

    public void setViewData(List<View> views) {
        // null becomes an empty list, so getCount never sees null.
        viewList = views != null ? views : new ArrayList<View>();
        notifyDataSetChanged();
    }

    public void setData(List<BaseWbView> data) {
        dataList = data;
        List<View> views = new ArrayList<>();
        if (data != null) {
            for (BaseWbView page : data) {
                views.add(page.layout);
            }
        }
        viewList = views;
        notifyDataSetChanged();
    }

    public List<BaseWbView> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A view removed by a setter answers POSITION_NONE, which makes the pager destroy it on
        // the next notifyDataSetChanged.
        int index = viewList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // A View can only have one parent, and addView throws if it already has one, so any
        // earlier container must release it first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
