/*
 * Supplies a fixed set of fragments and their tab titles to a ViewPager. Title i belongs to
 * fragment i, so titles must be at least as long as the fragment list or getPageTitle throws.
 */
package com.caltavio.ark.ui.chat.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each, for a tab layout bound to the ViewPager.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list reference is held as passed, so later changes to it alter the pages without the
     * pager being notified.
     */
    private final List<Fragment> fragments;
    private final String[] titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
