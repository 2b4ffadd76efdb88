/*
 * Serves a fixed list of pre-built views to a ViewPager: each view is added to the container when
 * its page is instantiated and removed when it is destroyed. The page count follows the view list,
 * not the titles, so a position with no title gets a null tab label.
 */
package com.calbedor.plugin.tour.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager of ready-made views, one per title; the titles label the tabs.
 */
public class TViewPagerAdapter extends PagerAdapter {

    private ArrayList<String> mTitles;
    private ArrayList<View> mViews;

    public TViewPagerAdapter(ArrayList<String> titles, ArrayList<View> views) {
        mTitles = titles;
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view may still be attached to a container when its page is instantiated again.
        // Android's addView throws for a child that already has a parent, so the view is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
