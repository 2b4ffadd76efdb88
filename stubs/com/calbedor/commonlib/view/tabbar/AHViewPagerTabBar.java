package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host UI kit's tab bar bound to a ViewPager: one tab per page title of the
 * pager's adapter (rebuilt when the adapter or its data change), the selected tab following the
 * current page, and a tab click switching to its page. Page events are passed on to the listener
 * of setOnPageChangeListener.
 */
public class AHViewPagerTabBar extends AHBaseSlidingTabBar {

    private ViewPager mPager;
    private PagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mPageListener;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildFromAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener mInternalListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPageListener != null) {
                mPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setSelection(position);
            if (mPageListener != null) {
                mPageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageListener != null) {
                mPageListener.onPageScrollStateChanged(state);
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener =
            (viewPager, oldAdapter, newAdapter) -> bindAdapter(newAdapter);

    public AHViewPagerTabBar(Context context) {
        super(context);
    }

    public AHViewPagerTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mInternalListener);
            mPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mPager = pager;
        if (pager == null) {
            bindAdapter(null);
            return;
        }
        pager.addOnPageChangeListener(mInternalListener);
        pager.addOnAdapterChangeListener(mAdapterChangeListener);
        bindAdapter(pager.getAdapter());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
    }

    @Override
    protected void onTabClicked(int position) {
        if (mPager != null && mPager.getCurrentItem() != position) {
            mPager.setCurrentItem(position);
        }
    }

    private void bindAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        rebuildFromAdapter();
    }

    private void rebuildFromAdapter() {
        List<String> titles = new ArrayList<>();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                CharSequence title = mAdapter.getPageTitle(i);
                titles.add(title == null ? "" : title.toString());
            }
        }
        setTitles(titles, mPager == null ? 0 : mPager.getCurrentItem());
    }
}
