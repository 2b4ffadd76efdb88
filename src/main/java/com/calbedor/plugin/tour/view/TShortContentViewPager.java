/*
 * A ViewPager that sets its own height from the media being shown. setData stores a clamped height
 * for each item in sourceHeights, builds the adapter and, in cycle mode with more than one item,
 * jumps to item mCount*100 so swiping works in both directions. While a page scrolls, the listener
 * blends the current and next page heights by the scroll offset and writes the result to the
 * layout params. setSourceHeights needs the array allocated by setData. setCycle only takes effect
 * if called before setData, because the adapter receives isCycle when it is built.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.adapter.TShortContentPagerAdapter;
import com.calbedor.plugin.tour.entity.TShortContentMediaEntity;

import java.lang.reflect.Field;
import java.util.List;

public class TShortContentViewPager extends ViewPager {

    /**
     * One height for each media item, indexed like the data list.
     */
    protected int[] sourceHeights;

    protected int fixedSpeed;

    protected TShortContentPagerAdapter mAdapter;

    private float defaultHeight;

    /**
     * Number of real items; scroll positions are reduced modulo this value.
     */
    private int mCount;

    private boolean isCycle = true;

    private TShortContentPagerListener mTShortContentPagerListener;

    public void setShortContentPagerListener(TShortContentPagerListener shortContentPagerListener) {
        mTShortContentPagerListener = shortContentPagerListener;
    }

    public TShortContentViewPager(Context context) {
        super(context);
        init();
    }

    public TShortContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (fixedSpeed > 0)
            setScrollerSpeed(fixedSpeed);

        // onPageChangeListener is set by a field initializer, which runs before the constructor
        // body, so it already exists when added here.
        addOnPageChangeListener(onPageChangeListener);
    }

    protected OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Cyclic positions such as mCount*100 + 2 reduce to 2. The last item returns early, so
            // there is no blending from it to the first.
            position = position % mCount;

            if (position == sourceHeights.length - 1)
                return;
            // Stays zero until setSourceHeights stores index 0, so nothing is blended before
            // setData.
            if (defaultHeight == 0)
                return;

            // blend the heights of the current and next page by the scroll offset
            float h1 = (sourceHeights[position] == 0 ? defaultHeight : sourceHeights[position]) * (1 - positionOffset);
            // Example: heights 600 and 800 at offset 0.25 give 450 + 200 = 650px.
            float h2 = (sourceHeights[position + 1] == 0 ? defaultHeight : sourceHeights[position + 1]) * positionOffset;

            int targetHeight = (int) (h1 + h2);
            ViewGroup.LayoutParams mParams = TShortContentViewPager.this.getLayoutParams();
            mParams.height = targetHeight;
            TShortContentViewPager.this.setLayoutParams(mParams);
        }

        @Override
        public void onPageSelected(int position) {
            if (null != mTShortContentPagerListener) {
                // Receives the unreduced adapter position, which in cycle mode is offset by
                // mCount*100.
                mTShortContentPagerListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * A null or empty list returns early, leaving earlier data and heights in place.
     */
    public void setData(List<TShortContentMediaEntity> data) {
        if (null == data || data.size() == 0)
            return;

        mCount = data.size();
        sourceHeights = new int[data.size()];

        for (int i = 0; i < data.size(); i++) {
            TShortContentMediaEntity mediaEntity = data.get(i);
            if (null != mediaEntity) {
                int height = mediaEntity.getHeight();
                // Example with a 1080px-wide screen: the max is 1440 and the min is 607 (9720 / 16
                // with integer division). A 2000px image becomes 1440 and a 300px one becomes 607.
                // Null entries get 1080 / 2.23, truncated to 484.
                int maxHeight = ScreenUtils.getScreenWidth(getContext()) * 4 / 3;
                int minHeight = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;

                if (height > maxHeight)
                    height = maxHeight;
                if (height < minHeight)
                    height = minHeight;
                if (height == 0)
                    height = ScreenUtils.getScreenWidth(getContext()) * 3 / 4;

                setSourceHeights(height, i);
            } else {
                setSourceHeights((int) (ScreenUtils.getScreenWidth(getContext()) / 2.23), i);
            }
        }

        mAdapter = new TShortContentPagerAdapter(getContext(), data, sourceHeights, isCycle);
        this.setAdapter(mAdapter);
        if (data.size() > 1 && isCycle) {
            this.setCurrentItem(mCount * 100);
        }
    }

    /**
     * Rejects negative heights and out-of-range indices with RuntimeException. The height at index
     * 0 also becomes the fallback for zero entries and is applied at once. That requires the view
     * to have layout params already, as when it is inflated from XML.
     */
    public void setSourceHeights(int targetHeight, int index) {
        if (targetHeight < 0)
            throw new RuntimeException("error:i got a wrong height:" + targetHeight);
        if (sourceHeights == null || sourceHeights.length == 0 || sourceHeights.length <= index)
            throw new RuntimeException("error:i don't have so much more index");
        sourceHeights[index] = targetHeight;

        if (index == 0) {
            defaultHeight = targetHeight;
            ViewGroup.LayoutParams mParams = this.getLayoutParams();
            mParams.height = targetHeight;
            this.setLayoutParams(mParams);
        }

    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller at the
     * given speed. On any failure the stack trace is printed and the default scroller stays.
     */
    public void setScrollerSpeed(int speed) {
        try {
            Field scroller;
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scroller1 = new FixedSpeedScroller(this
                    .getContext(), null, speed);
            scroller.set(this, scroller1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface TShortContentPagerListener {
        void onPageSelected(int id);
    }
}
