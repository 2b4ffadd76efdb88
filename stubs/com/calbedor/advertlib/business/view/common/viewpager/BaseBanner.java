package com.calbedor.advertlib.business.view.common.viewpager;

import android.content.Context;
import android.graphics.Outline;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's banner: a RelativeLayout with a ViewPager of one page per source
 * item (built by onCreateItemView) and, along its bottom, a bar holding the indicator container
 * (filled with onCreateIndicator). Page changes move the indicator (setCurrentIndicator). A page
 * tap calls the item click listener. With auto scroll on, startScroll turns to the next page
 * (wrapping around) every few seconds while the banner is attached, until stopScroll.
 */
public abstract class BaseBanner extends RelativeLayout {

    private static final long SCROLL_INTERVAL_MS = 5000;

    protected Context context;
    protected LinearLayout ll_indicator_container;
    private ViewPager mViewPager;
    private final List<Object> mItems = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    private boolean mAutoScrollEnable;
    private boolean mScrolling;

    public interface OnItemClickL {
        void onItemClick(Object item, int position);
    }

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mScrolling && isAttachedToWindow() && mItems.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mItems.size());
                postDelayed(this, SCROLL_INTERVAL_MS);
            }
        }
    };

    public BaseBanner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /** Builds the pager and the indicator bar; subclasses call super first. */
    protected void initView() {
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onIndicatorScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
        addView(mViewPager, getBannerLayoutParams());

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(0, 0, getBarPaddingRight(), getBarPaddingBottom());
        ll_indicator_container = new LinearLayout(context);
        bar.addView(ll_indicator_container);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_BOTTOM, mViewPager.getId());
        barParams.addRule(RelativeLayout.ALIGN_LEFT, mViewPager.getId());
        barParams.addRule(RelativeLayout.ALIGN_RIGHT, mViewPager.getId());
        addView(bar, barParams);
    }

    /** The pager's layout: full width, height = screen width x getPageScale(). */
    protected RelativeLayout.LayoutParams getBannerLayoutParams() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (width * getPageScale()));
    }

    /** Height / width of a page. */
    public float getPageScale() {
        return 0.5f;
    }

    public int getBarPaddingRight() {
        return 0;
    }

    public int getBarPaddingBottom() {
        return 0;
    }

    /** Shows the items, one page each, from the first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setSourceWithSwitch(List list, boolean isNeedInfiniteLoop, boolean isNotifyDataSetChanged) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(mItems.get(position), position);
                page.setOnClickListener(v -> {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(mItems.get(position), position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (ll_indicator_container.getChildCount() == 0) {
            View indicator = onCreateIndicator();
            if (indicator != null) {
                if (indicator.getParent() != null) {
                    ((ViewGroup) indicator.getParent()).removeView(indicator);
                }
                ll_indicator_container.addView(indicator);
            }
        }
        setCurrentIndicator(0);
    }

    public void setOnItemClickL(OnItemClickL listener) {
        mOnItemClickL = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setAutoScrollEnable(boolean enable) {
        mAutoScrollEnable = enable;
    }

    /** Rounds the pages' corners (8 dp). */
    public void setEnableRoundCorner(boolean enable) {
        final float radius = dp2px(8);
        mViewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        mViewPager.setClipToOutline(enable);
    }

    public void startScroll() {
        if (!mAutoScrollEnable) {
            return;
        }
        mScrolling = true;
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, SCROLL_INTERVAL_MS);
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, SCROLL_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    public int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public abstract View onCreateItemView(Object data, int position);

    public abstract View onCreateIndicator();

    public void onIndicatorScroll(int position, float offset) {
    }

    public abstract void setCurrentIndicator(int position);
}
