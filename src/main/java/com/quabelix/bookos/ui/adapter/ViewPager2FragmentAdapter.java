/*
 * Feeds a ViewPager2 from fragment instances that the caller adds through addFragment or
 * addFragmentList. The page count is the list size, and createFragment hands back the stored
 * instance at that position instead of building a new one, so page order is insertion order.
 */
package com.quabelix.bookos.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2FragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    private List<String>  mTitleList;

    public ViewPager2FragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public ViewPager2FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ViewPager2FragmentAdapter(@NonNull FragmentActivity fragmentActivity,  List<String> titleList){
        super(fragmentActivity);
        mTitleList=titleList;
    }

    public ViewPager2FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions are expected to be below the list size; a larger one throws
        // IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    /**
     * Appends without calling any notify method on the adapter.
     */
    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    public void addFragmentList(List<Fragment> fragmentList) {
        mFragmentList.addAll(fragmentList);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the pages.
     */
    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }



}
