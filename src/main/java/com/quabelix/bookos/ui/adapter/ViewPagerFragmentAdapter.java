/*
 * Backs a classic ViewPager with fragments added by the caller and titles given at construction.
 * The fragment list sets the page count and order, and getPageTitle reads the title list at the
 * same index, so title i labels fragment i and titles must follow fragment order.
 */
package com.quabelix.bookos.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    private List<String>  mTitleList;
    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, List<String> titles) {
        super(fm);
        mTitleList = titles;
    }

    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, String[] titles) {
        super(fm);
        // The array is copied into a new ArrayList, so later changes to the array do not reach the
        // titles.
        mTitleList =new ArrayList<>(Arrays.asList(titles));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The instance at this index is returned as stored; it is not created here.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    public void addFragmentList(List<Fragment> fragmentList) {
        mFragmentList.addAll(fragmentList);
    }

    public List<Fragment> getFragmentList() {
        // The live list is returned, not a copy.
        return mFragmentList;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
