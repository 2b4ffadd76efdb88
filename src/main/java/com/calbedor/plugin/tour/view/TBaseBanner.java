/*
 * Carousel that appears endless and scrolls itself, built on a ViewPager. setSource copies the
 * data and installs an adapter with count + 2 pages, where page 0 repeats the last item and page
 * count + 1 repeats the first; getRealPosition maps pager pages back to data indexes, and when a
 * scroll settles on either copy the pager jumps without animation to the matching real page. A
 * Handler-based engine advances one page per interval. It is stopped on touch down or when the
 * window is hidden, and restarted on touch up, cancel or visibility. Subclasses supply page views,
 * the indicator and sizing values, several read inside the constructor.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calbedor.plugin.tour.util.TAppLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 轮播图封装
 */
public abstract class TBaseBanner<E> extends RelativeLayout {
    protected Context context;
    protected ScrollableViewPager vp;
    protected LinearLayout ll_indicator_container;
    /**
     * Number of real data items; the adapter exposes count + 2 pages and isValid needs it above
     * zero.
     */
    protected int count;
    protected List<E> list = new ArrayList<E>();
    protected boolean isAutoScrollEnable = true;

    private ScrollEngine<E> mScrollEngine = null;

    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Touch-down coordinates for the slope test in dispatchTouchEvent; reset to 0 on ACTION_UP.
     */
    private float mTouchDownY = 0;
    private float mTouchDownX = 0;

    /**
     * Set once per gesture by the first move that decides who owns the touch, so later moves do
     * not decide again.
     */
    private boolean mDisallow = false;

    private final float SLOPE_K = 1.0f;
    private OnItemClickL onItemClickL;

    public TBaseBanner(Context context) {
        this(context, null);
    }

    public TBaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calls getScrollDuration, getPageScale, the padding getters, getIsIndicatorShow and
     * getInterval before any subclass constructor body has run, so overrides must not depend on
     * subclass fields.
     */
    public TBaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        vp = new ScrollableViewPager(context);
        this.setScrollSpeed(context, vp, getScrollDuration());
        final int itemWidth = dm.widthPixels;
        // Integer math, e.g. a 1080 px wide screen gives 9720 / 16 = 607.
        final int itemHeight = itemWidth * 9 / 16; // 16:9 的高度
        float pageScale = getPageScale();
        // Scales outside 0..1 fall back to full width.
        if (pageScale < 0 || pageScale > 1) {
            pageScale = 1.0f;
        }
        int pagerWidth = (int) (itemWidth * pageScale);
        final RelativeLayout.LayoutParams lp_vp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        addView(vp, lp_vp);

        // 底部栏
        final RelativeLayout rl_bottom_bar_parent = new RelativeLayout(context); // 辅助layout 用来盛放子layout 子layout宽度根据vp宽度
        // Same params as the pager, so this layout overlays it exactly and the bar aligned to its
        // bottom sits on the pager's bottom edge.
        addView(rl_bottom_bar_parent, lp_vp);

        final LinearLayout ll_bottom_bar = new LinearLayout(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rl_bottom_bar_parent.addView(ll_bottom_bar, lp2);
        // Fully transparent, so the pager image shows behind the indicator.
        ll_bottom_bar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        ll_bottom_bar.setPadding(getBarPaddingLeft(), getBarPaddingTop(), getBarPaddingRight(), getBarPaddingBottom());
        ll_bottom_bar.setClipChildren(false);
        ll_bottom_bar.setClipToPadding(false);

        // 指示器
        ll_indicator_container = new LinearLayout(context);
        ll_indicator_container.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the container's space inside the bar.
        ll_indicator_container.setVisibility(getIsIndicatorShow() ? View.VISIBLE : View.INVISIBLE);
        ll_indicator_container.setClipChildren(false);
        ll_indicator_container.setClipToPadding(false);
        ll_bottom_bar.setGravity(Gravity.CENTER);
        ll_bottom_bar.addView(ll_indicator_container);

        //自动滚动
        mScrollEngine = new ScrollEngine<E>(this, getInterval());
    }

    /**
     * 获取切换滚轮动画的时间长度
     * 默认为系统默认时间
     */
    protected int getScrollDuration() {
        // 0 keeps ViewPager's own scroller, since setScrollSpeed returns early for it.
        return 0;
    }

    public int getBarPaddingLeft() {
        return 0;
    }

    public int getBarPaddingTop() {
        return 0;
    }

    public int getBarPaddingRight() {
        return 0;
    }

    public int getBarPaddingBottom() {
        return 0;
    }

    public boolean getIsIndicatorShow() {
        return true;
    }

    /**
     * 获取页面宽度占屏幕宽度的比例
     */
    public abstract float getPageScale();

    /**
     * 获取指示器布局
     *
     */
    public abstract View onCreateIndicator();

    /**
     * 设置选中显示指示器状态
     */
    public abstract void setCurrentIndicator(int pos);

    /**
     * 获取图片轮播间隔动画时间
     * 默认：5000
     */
    public long getInterval() {
        return 5000;
    }

    /**
     * 子条目布局 需要在返回的布局中自行设置内容与点击事件
     */
    public abstract View onCreateItemView(int pos);

    /**
     * Null or empty input is ignored and leaves the current pages and scrolling as they are.
     * Otherwise scrolling stops, the data is copied into the internal list, a new adapter replaces
     * the old one and the pager starts on page 1, the first real item; auto-scroll is not
     * restarted here.
     */
    public void setSource(final List<E> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        stopScroll();
        this.list.clear();
        this.list.addAll(list);
        this.count = this.list.size();
        InnerBannerAdapter innerAdapter = new InnerBannerAdapter();
        vp.setAdapter(innerAdapter);
        // Limit equals the page count, fake edges included, so every page stays alive and a jump
        // between a copy and its real page finds it already built.
        vp.setOffscreenPageLimit(innerAdapter.getCount());
        vp.setCurrentItem(1);
        vp.setOnPageChangeListener(new InnerOnPageChangeListener());
        innerAdapter.notifyDataSetChanged();

        // indicator
        View indicatorViews = onCreateIndicator();
        if (indicatorViews != null) {
            // Clearing first also detaches a view object returned again from an earlier call,
            // which addView would reject while it still has a parent.
            ll_indicator_container.removeAllViews();
            ll_indicator_container.addView(indicatorViews);
        }
    }

    /**
     * 设置banner切换速度
     * 公式 距离 = 速度 * 时间
     */
    private void setScrollSpeed(Context context, ViewPager viewPager, int duration) {
        // Replaces ViewPager's private mScroller field through reflection with a
        // FixedSpeedScroller built from the given duration and an accelerate-decelerate curve; if
        // lookup or assignment throws, the stack trace is printed and the default scroller stays.
        if (duration == 0) {
            return;
        }
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedSpeedScroller myScroller = new FixedSpeedScroller(context, sInterpolator, duration);
            mScroller.set(viewPager, myScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否支持自动滚动
     *
     * @param isAutoScrollEnable
     */
    public void setAutoScrollEnable(boolean isAutoScrollEnable) {
        this.isAutoScrollEnable = isAutoScrollEnable;
    }

    /**
     * 设置自定义可滚动viewpager可滚动
     * 默认可滚动
     */
    public void setScrollable(boolean isScrollable) {
        vp.setScrollable(isScrollable);
    }

    /**
     * 是否显示指示器
     */
    public void setIndicatorShow(boolean isShow) {
        ll_indicator_container.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void scrollToNextItem() {
        // Animated move to the next pager page; from the last real page this lands on the copy at
        // count + 1, and the idle handler then jumps to page 1.
        vp.setCurrentItem(vp.getCurrentItem() + 1, true);
    }

    /**
     * 开始自动滚动
     */
    public void startScroll() {
        // Needs data, no engine already running and auto-scroll enabled.
        if (!isValid() || mScrollEngine.isAutoScrolling || !isAutoScrollEnable) {
            return;
        }
        mScrollEngine.stop();
        mScrollEngine.start();
    }

    /**
     * 结束自动滚动
     */
    public void stopScroll() {
        mScrollEngine.stop();
    }

    protected int getRealPosition(int position) {
        // Worked example with count 3: pager pages 0 to 4 map to 2, 0, 1, 2, 0, so page 0 shows
        // the last item and page 4 the first.
        return position == 0 ? count - 1 : position == count + 1 ? 0 : position - 1;
    }

    protected int getRealCurrentItem() {
        return getRealPosition(vp.getCurrentItem());
    }

    protected int dp2px(float dp) {
        float s = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.625 gives 26.25 + 0.5, truncated to
        // 26.
        return (int) (dp * s + 0.5f);
    }

    private float sp2px(float sp) {
        float s = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * s;
    }

    protected boolean isValid() {
        return vp != null && count > 0;
    }

    private class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last selected pager page, kept so onPageScrollStateChanged knows whether the settled
         * page is a fake edge.
         */
        private int internalPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                // The outside listener gets real indexes here and from onPageSelected.
                onPageChangeListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            internalPosition = position;
            // The indicator receives the real index from getRealPosition, not the pager page.
            setCurrentIndicator(getRealPosition(position));
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(getRealPosition(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
            // Jumps only once scrolling is idle, so the swipe animation finishes on the copy
            // first; the unanimated setCurrentItem then swaps to the identical real page, e.g.
            // with count 3 page 4 becomes 1 and page 0 becomes 3.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (internalPosition == count + 1) {
                    vp.setCurrentItem(1, false);
                } else if (internalPosition == 0) {
                    vp.setCurrentItem(count, false);
                }
            }
        }
    }

    /**
     * On the first move exceeding 1 px on both axes, the drag slope decides ownership for the rest
     * of the gesture: steeper than SLOPE_K lets the parent intercept, otherwise the parent is
     * asked not to. Down stops auto-scroll and up or cancel restarts it. The pager child is
     * dispatched afterwards by super and makes its own request on each move.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 监听父控件给的触摸事件
        final float Y = ev.getY();
        final float X = ev.getX();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mTouchDownX = X;
                mTouchDownY = Y;
                mDisallow = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float yDiffer = Math.abs(Y - mTouchDownY);
                float xDiffer = Math.abs(X - mTouchDownX);
                if (yDiffer > 1 && xDiffer > 1) {
                    if (!mDisallow) {
                        mDisallow = true;
                        // E.g. a move of 30 px down and 10 px across gives 3 > 1, so the parent
                        // may take it as a vertical scroll.
                        if (yDiffer / xDiffer > SLOPE_K) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mTouchDownY = 0;
                mTouchDownX = 0;
                mDisallow = false;
                break;
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 不可见时停止自动滚动，可见时恢复
        if (visibility != View.VISIBLE) {
            stopScroll();
        } else {
            startScroll();
        }
    }

    /**
     * viewpager 支持自定义是否可滚动
     */
    private static class ScrollableViewPager extends ViewPager {

        /**
         * 是否可滚动
         */
        private boolean scrollable = true;

        public ScrollableViewPager(Context context) {
            super(context);
        }

        public ScrollableViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When not scrollable the event is reported consumed without reaching ViewPager, so
            // swipes do nothing; otherwise ViewPager's own result is returned.
            return !scrollable || super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Never intercepts when not scrollable, leaving touches to the page views and their
            // click listeners.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        /**
         * @return 是否可滚动
         */
        public boolean isScrollable() {
            return scrollable;
        }

        /**
         * 设置可滚动
         * 默认可滚动
         *
         * @param scrollable
         */
        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        float startX = 0.0f;
        float startY = 0.0f;

        /**
         * 根据手指滑动方向决定是否允许父控件拦截事件
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Down claims the gesture from the parent, each move decides again by the dominant
            // axis since down, and up or cancel releases it.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录手指按下时的坐标。
                    startX = ev.getX();
                    startY = ev.getY();
                    // 告诉父控件不要拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 根据手指移动的距离判断滑动方向
                    calculateRange(ev.getX(), ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        private void calculateRange(float endX, float endY) {
            // 首先获取到手指按下时的横纵坐标的差值,分别取绝对值
            float absX = Math.abs(endX - startX);
            float absY = Math.abs(endY - startY);
            // Ties, including no movement at all, count as vertical and release the parent.
            if (absX > absY) {
                //水平方向由viewpager自己处理
                TAppLog.i("test", "-- 横向");
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                //竖直方向交给父控件处理
                TAppLog.i("test", "|| 竖向");
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * 滚动引擎
     */
    private static class ScrollEngine<E> extends Handler {

        private static final int HANDLE_SCROLL = 100;

        private long interval = 5000;

        /**
         * Held weakly so a queued message does not keep the banner reachable; once it is
         * collected, handleMessage does nothing.
         */
        private final WeakReference<TBaseBanner<E>> autoPager;

        /**
         * True while a message chain is running; start and stop check it to keep at most one
         * chain.
         */
        private boolean isAutoScrolling;

        public ScrollEngine(TBaseBanner<E> autoPager, long interval) {
            this.interval = interval;
            this.autoPager = new WeakReference<>(autoPager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message moves one page and queues the next after interval, so a single message
            // is pending at a time while scrolling.
            if (msg.what == HANDLE_SCROLL) {
                TBaseBanner<E> pager = autoPager.get();
                if (pager != null) {
                    if (isAutoScrolling) {
                        pager.scrollToNextItem();
                        this.loop();
                    } else {
                        stop();
                    }
                }
            }
        }

        public void start() {
            // Returning early when already running keeps repeated starts from stacking extra
            // messages, which would shorten the effective interval.
            if (isAutoScrolling) {
                return;
            }
            isAutoScrolling = true;
            this.loop();
        }

        private void loop() {
            this.sendEmptyMessageDelayed(HANDLE_SCROLL, interval);
        }

        public void stop() {
            if (isAutoScrolling) {
                isAutoScrolling = false;
                // Removing the queued message ends the chain; a message already in handling sees
                // the flag false and calls stop.
                this.removeMessages(HANDLE_SCROLL);
            }
        }

    }

    public interface OnItemClickL {
        void onItemClick(Object object, int position);
    }

    private class InnerBannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The two extra pages hold the copies of the last and first items at the ends.
            return count + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fake edge and its real page map to the same data index, so they build matching
            // views and report the same item on click.
            final int realPosition = getRealPosition(position);
            View view = onCreateItemView(realPosition);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        // Clicks pass the data item at the real index together with that index,
                        // not the pager page.
                        onItemClickL.onItemClick(list.get(realPosition), realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * 设置页面切换监听
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // A single slot: a new listener replaces the previous one, and it receives real indexes
        // from the inner listener.
        this.onPageChangeListener = listener;
    }

    /**
     * 设置子条目点击事件
     */
    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }
}
