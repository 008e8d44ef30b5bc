/*
 * Serves a fixed list of prebuilt views as pager pages, with each view itself used as the page
 * key.
 */
package com.caltavio.ark.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a picture viewer: each page is one of the given, already built views.
 */
public class ViewPagerPicAdapter extends PagerAdapter {
    private List<View> viewList;

    public ViewPagerPicAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // The view must have no parent when it is added here; destroyItem removes it, so the same
        // view can be added again when the page comes back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
