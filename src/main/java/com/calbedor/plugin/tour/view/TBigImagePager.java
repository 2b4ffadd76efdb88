/*
 * Shows a list of PictureEntity items as swipeable full-screen pages, each built from a
 * zoomable-image layout with retry on load failure. It can add one extra custom page, placed after
 * the data by default. setData installs a single lazily created adapter and must be called before
 * addItemView. Every touch passes through a GestureDetector in dispatchTouchEvent, which turns
 * single taps (delayed 100 ms), double taps and long presses into listener calls. On page 0 it
 * also sums horizontal scroll distance and reports a pull past -100 dp once per gesture. Page
 * changes are passed to OnAHPageChangeListener, and each notifyDataSetChanged replays
 * onPageSelected for the current page after 100 ms.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHScaleImageView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.tour.R;

import java.util.List;

/**
 * ViewPager 图片浏览控件，用于图片浏览控件
 */
public class TBigImagePager<T extends PictureEntity> extends ViewPager {

    private static final String TAG = "asmith[AHPictureBrowser]";

    private onSingleTapListener singleTapListener;

    /**
     * 单击事件监听接口
     */
    public interface onSingleTapListener {
        /**
         * 单击事件响应
         */
        void onSingleTap();
    }

    /**
     * 设置单击事件监听对象
     *
     * @param singleTapListener 单击事件监听对象
     */
    public void setOnSingleTapListener(onSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    private onAHDoubleClickListener doubleClickListener;

    /**
     * 双击事件监听接口
     */
    public interface onAHDoubleClickListener {
        /**
         * 双击事件响应
         */
        void onDoubleClick();
    }


    private onLongClickListener mOnLongClickListener;


    /**
     * 设置双击事件监听对象
     *
     * @param doubleClickListener 双击事件监听对象
     */
    public void setOnDoubleClickListener(final onAHDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * 长按事件监听接口
     */
    public interface onLongClickListener{
        void onLongClick();
    }

    /**
     * 设置长按事件监听对象
     *
     * @param onLongClickListener 长按事件监听对象
     */
    public void setOnLongClickListener(onLongClickListener onLongClickListener) {
        // Marks the pager long-clickable before storing the listener; the long press itself is
        // detected by the gesture detector set up in init.
        setLongClickable(true);
        this.mOnLongClickListener = onLongClickListener;
    }


    private OnAHPageChangeListener onAHPageChangeListener;

    /**
     * 页程改变接口
     *
     */
    public interface OnAHPageChangeListener {
        /**
         * 当页程发生变化时响应函数
         */
        void onPageScrolled(int arg0, float arg1, int arg2);

        /**
         * 当选定页程发生变化时响应函数
         */
        void onPageSelected(int arg0);

        /**
         * 滚动状态改变时响应函数
         */
        void onPageScrollStateChanged(int arg0);
    }

    /**
     * 设置页程改变监听器
     *
     * @param onAHPageChangeListener 页程改变监听器
     */
    public void setOnAHPageChangeListener(OnAHPageChangeListener onAHPageChangeListener) {
        this.onAHPageChangeListener = onAHPageChangeListener;

    }

    /**
     * 用于手势识别
     */
    private GestureDetector gd;

    private Context mContext;

    private boolean needHWSuperResolution;

    /**
     * 设置是否需要超分辨率
     *
     * @param needHWSuperResolution
     */
    public void setNeedHWSuperResolution(boolean needHWSuperResolution) {
        this.needHWSuperResolution = needHWSuperResolution;
    }

    /**
     * Receives the summed scroll distance, once per drag, when a pull on the first page passes the
     * MIN_DISTANCEX threshold.
     */
    public static interface OnFirstPagerRightScrollListener {
        public void onXScroll(float distanceX);
    }
    private OnFirstPagerRightScrollListener mOnFirstPagerRightScrollListener;

    public void setOnFirstPagerRightScrollListener(
            OnFirstPagerRightScrollListener onFirstPagerRightScrollListener) {
        this.mOnFirstPagerRightScrollListener = onFirstPagerRightScrollListener;
    }

    /**
     * Consulted only through isAutoPlay, which treats a missing controller as false.
     */
    public static interface MobileNetAutoPlayController {
        public boolean isAutoPlay();

        public boolean setAutoPlay(boolean autoPlay);
    }
    private MobileNetAutoPlayController mMobileNetAutoPlayController;

    public void setMobileNetAutoPlayController(
            MobileNetAutoPlayController mobileNetAutoPlayController) {
        this.mMobileNetAutoPlayController = mobileNetAutoPlayController;
    }

    public TBigImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Both constructors run init, so the detector and page listener exist before the first
        // touch arrives.
        init();
    }

    public TBigImagePager(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init(){
        gd = new GestureDetector(getContext(),
                new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent arg0) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent arg0) {
                    }

                    @Override
                    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
                        // GestureDetector reports distanceX as the previous x minus the current x,
                        // so dragging the finger rightward gives negative values that checkXScroll
                        // adds up.
                        checkXScroll(arg2);
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent arg0) {
                        if (null != mOnLongClickListener) {
                            mOnLongClickListener.onLongClick();
                        }
                    }

                    @Override
                    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent arg0) {
                        return false;
                    }
                });
        gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 使用postDelay延迟处理单击事件
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (singleTapListener != null && !isItemViewClicked) {
                            singleTapListener.onSingleTap();
                        }
                        setItemViewClicked(false);
                    }
                }, 100);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LogUtil.d("jdoe","===onDoubleTap ===");
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
                return false;
            }
        });

        this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                handleVideoView(position);

                if (onAHPageChangeListener != null) {
                    onAHPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (onAHPageChangeListener != null) {
                    onAHPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onAHPageChangeListener != null) {
                    onAHPageChangeListener.onPageScrollStateChanged(state);
                }

                // State 1 is dragging and state 0 is idle. Returning to idle clears the sum,
                // including the Float.MAX_VALUE marker, so the next drag on page 0 can report
                // again.
                if (state == 1) {
                    mIsXScroll = true;
                } else if (state == 0) {
                    mIsXScroll = false;
                    mDistanceX = 0;
                }
            }
        });
    }

    private boolean mIsXScroll;
    /**
     * Running horizontal scroll sum for the current drag; Float.MAX_VALUE marks that this drag has
     * already been reported.
     */
    float mDistanceX;
    private static final float MIN_DISTANCEX = -100;
    private void checkXScroll(float distanceX){
        // The sum only grows while page 0 is showing and no report has been made yet. If dpToPx
        // gives -300 for the threshold, scroll steps of -120, -120 and -80 reach -320, which
        // reports -320 and sets the marker. Without a listener no marker is set, and the sum keeps
        // growing.
        if (getCurrentItem() == 0 && mDistanceX != Float.MAX_VALUE) {
            addXScroll(distanceX);
            if (mIsXScroll && reachXScrollRange()) {
                if(mOnFirstPagerRightScrollListener != null){
                    mOnFirstPagerRightScrollListener.onXScroll(mDistanceX);
                    mDistanceX = Float.MAX_VALUE;
                    mIsXScroll = false;
                }
            }
        }
    }

    private void addXScroll(float distanceX) {
        mDistanceX += distanceX;
    }

    private boolean reachXScrollRange() {
        return mDistanceX < ScreenUtils.dpToPx(getContext(), MIN_DISTANCEX);
    }


    private PagerAdapter adapter;

    /**
     * One adapter instance is created on first use and reused by every later setData.
     */
    private PagerAdapter initAdapter() {
        if (adapter == null) {
            adapter = new PagerAdapter() {

                private View mCurrentView;

                @Override
                public void destroyItem(final ViewGroup container,
                                        int position, final Object object) {
                    ((ViewPager) container).removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getItemPosition(Object object) {
                    // Returning POSITION_NONE makes each notifyDataSetChanged destroy and recreate
                    // all pages, so HD switches and extra-page changes are drawn again.
                    return POSITION_NONE;
                }

                @Override
                public int getCount() {
                    // The extra page adds one to the count: 5 pictures plus an extra page gives 6,
                    // with the extra page at index 5 after setData or addItemView(-1).
                    if (mExternView == null) {
                        return mDatas.size();
                    }
                    return mDatas.size() + 1;
                }

                @Override
                public Object instantiateItem(final ViewGroup container,
                                              int position) {
                    View v;
                    // The extra page is checked first, so its position, which may equal
                    // mDatas.size(), never reaches mDatas.get.
                    if (isExternView(position)) {
                        v = getExternView(position);
                    }else {
                        T pictureEntity = mDatas.get(position);
                        v = createImageView(pictureEntity);
                    }
                    // Each page's id is set to its position, which lets getChildViewByPosition
                    // find a page with findViewById.
                    v.setId(position);
                    container.addView(v);
                    printAllChildView(position);

                    return v;
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position,
                                           Object object) {
                    super.setPrimaryItem(container, position, object);
                    // Remembers the page the ViewPager currently treats as primary.
                    mCurrentView = (View) object;
                }

                public View getCurrentView() {
                    return mCurrentView;
                }
            };
        }
        return adapter;
    }

    private List<T> mDatas;

    public List<T> getData() {
        return mDatas;
    }
    public void setData(List<T> data) {
        this.setData(data, true);
    }
    public void setData(List<T> data, boolean notifyData) {
        // The extra page, if any, is moved to just after the new last item before the adapter is
        // set.
        mDatas = data;
        if (mExternView != null && data != null) {
            mExternView.setItemPosition(data.size());
        }
        this.setAdapter(initAdapter());
        if (notifyData) {
            notifyDataSetChanged();
        }

    }

    /**
     * Switches between the HD and the big image URL for the current picture and rebuilds the
     * pages. The current item must be a data page, because the extra page's index is past the end
     * of mDatas.
     */
    public void showHDImage(boolean enableHD) {
        mDatas.get(getCurrentItem()).setEnableHD(enableHD);
        notifyDataSetChanged();
    }

    public void addItemView(View view) {
        this.addItemView(view, true);
    }

    public void addItemView(View view, boolean notifyData) {
        // The public overloads always pass -1, meaning "after the current last data item".
        this.addItemView(-1, view);
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    private void addItemView(int index, View view) {
        if (mDatas == null) {
            throw new RuntimeException("must call setData(), before addItemView()");
        }
        // -1 means after the last data item. A later setData moves the extra page to after the new
        // last data item. Adding again replaces the previous
        // extra page.
        int actualIndex = index;
        if (-1 == index) {
            actualIndex = mDatas.size();
        }
        CustomItemView customItemView = new CustomItemView(actualIndex, view);
        mExternView = customItemView;
    }

    public  void addItemView(CustomItemView view, boolean notifyData) {
        this.addItemView(-1, view);
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    private void addItemView(int index, CustomItemView view) {
        if (mDatas == null) {
            throw new RuntimeException("must call setData(), before addItemView()");
        }
        int actualIndex = index;
        if (-1 == index) {
            actualIndex = mDatas.size();
        }
        view.setItemPosition(actualIndex);
        mExternView = view;
    }

    private CustomItemView mExternView;

    public boolean isExternView(int position) {
        // Only one extra page exists at a time; a later addItemView replaces it.
        return mExternView != null && position == mExternView.getItemPosition();
    }

    private View getExternView(int position) {
        return mExternView.getView();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // After a refresh the current page is replayed to the listener 100 ms later, so it is
            // told even when no swipe occurred.
            initPageSelected();
        }
    }

    // 延迟回调当前选中页
    private void initPageSelected() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentItem = getCurrentItem();
                handleVideoView(currentItem);
                if (onAHPageChangeListener != null) {
                    onAHPageChangeListener.onPageSelected(currentItem);
                }
            }
        }, 100);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = false;
        try {
            // Exceptions from ViewPager's intercept handling are printed and treated as "not
            // intercepted".
            onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onInterceptTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch, including those a child page will
        // consume, so taps on the image still count. Its exceptions are swallowed silently.
        try {
            //使用手势识别处理单击
            gd.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = false;
        try {
            onTouchEvent = super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onTouchEvent;
    }

    /**
     * Loads the HD URL when the entity has HD enabled and the big image URL otherwise. A load
     * failure shows the error layout; its retry action reloads the same choice of URL, and a
     * success hides the layout again.
     */
    private View createImageView(final T entity) {
        View v = View.inflate(getContext(), R.layout.t_item_scale_picture, null);
        final AHScaleImageView imageView = (AHScaleImageView)v.findViewById(R.id.item_image);
        final AHErrorLayout mAHErrorLayout = (AHErrorLayout)v.findViewById(R.id.ah_error_layout);
        mAHErrorLayout.setBlackMode(true);
        mAHErrorLayout.dismiss();
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {

            }

            @Override
            public void onFailStatusAction(View view) {
                mAHErrorLayout.setErrorType(4);
                if (entity != null) {
                    if (entity.isEnableHD()) {
                        imageView.setImageUrl(entity.getHighPic());
                    } else {
                        imageView.setImageUrl(entity.getBigImageUrl());
                    }
                }
            }
        });
        imageView.setLoading(false);
        imageView.setProgress(0);
        imageView.setPorterDuffMode(false);

        if (entity != null) {
            if (entity.isEnableHD()) {
                imageView.setImageUrl(entity.getHighPic());
            } else {
                imageView.setImageUrl(entity.getBigImageUrl());
            }
        }
        imageView.setLoadListener(new BitmapLoadListener() {

            @Override
            public void onSuccess(String imageUrl, Bitmap bitmap) {
                mAHErrorLayout.dismiss();
                imageView.setVisibility(VISIBLE);
            }

            @Override
            public void onFailure(String imageUrl, Throwable cause) {
                mAHErrorLayout.setVisibility(VISIBLE);
                mAHErrorLayout.setErrorType(1);
            }
        });
        return v;
    }

    private View createTextView(final T entity) {
        TextView video = new TextView(getContext());
        video.setText(entity.getBigImageUrl());
        video.setGravity(Gravity.CENTER);
        return video;
    }

    private void handleVideoView(int currentItem) {
        printAllChildView(currentItem);
    }

    private View getChildViewByPosition(int currentItem) {
        // Finds the page whose id was set to currentItem in instantiateItem.
        View childView = findViewById(currentItem);
        return childView;
    }


    private void printAllChildView(int currentItem) {
    }

    private void testBlock() {
    }

    private boolean isItemViewClicked;
    private boolean isAutoPlay() {
        // A missing controller counts as "not auto-playing".
        return mMobileNetAutoPlayController == null ? false : mMobileNetAutoPlayController.isAutoPlay();
    }
    private void setItemViewClicked(boolean isItemViewClicked) {
        this.isItemViewClicked = isItemViewClicked;
    }


    /**
     * Holds the extra page's view and position. getView first calls the overridable getExternView
     * hook; any non-null result replaces the stored view for later calls, and the default hook
     * returns the stored view unchanged.
     */
    public static class CustomItemView {
        private int mItemPosition;
        private View mView;

        public CustomItemView() {
        }

        public CustomItemView(int position, View view) {
            mItemPosition = position;
            mView = view;
        }

        public int getItemPosition() {
            return mItemPosition;
        }

        public void setItemPosition(int position) {
            mItemPosition = position;
        }

        public View getView() {
            View externView = getExternView(mView);
            if (externView != null) {
                mView = externView;
            }
            return mView;
        }

        public void setView(View view) {
            mView = view;
        }

        public View getExternView(View convertView) {
            return convertView;
        }
    }

}
