/*
 * Pages through a list of picture entities, each shown as a zoomable image fitted to the screen,
 * with at most one extra caller-supplied page placed after the last picture. Every touch event
 * goes first to a GestureDetector, which turns taps, double taps and long presses into callbacks.
 * On the first page only, the detector also sums horizontal scroll distance and fires a one-shot
 * callback once the user drags far enough right. Page changes are forwarded to an
 * OnAHPageChangeListener, which also gets a delayed re-send of the current page after each data
 * refresh. setData must be called before addItemView, and each refresh rebuilds every page.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHScaleImageView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.util.TImageCheckUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;

import java.util.List;

public class TPhotosPreviewViewPager<T extends PictureEntity> extends ViewPager {

    private static final String TAG = "yedr[AHPictureBrowser]";
    /**
     * Threshold in dp for the first-page drag callback; it is negative because moving the finger
     * right makes GestureDetector report negative scroll distances.
     */
    private static final float MIN_DISTANCEX = -100;
    private PagerAdapter adapter;
    private List<T> mDatas;
    private onSingleTapListener singleTapListener;
    private onAHDoubleClickListener doubleClickListener;
    private onLongClickListener mOnLongClickListener;
    private OnAHPageChangeListener onAHPageChangeListener;

    private GestureDetector gd;
    /**
     * The single extra page, or null; a later addItemView replaces it rather than adding a second
     * one.
     */
    private CustomItemView mExternView;

    private MobileNetAutoPlayController mMobileNetAutoPlayController;
    private OnFirstPagerRightScrollListener mOnFirstPagerRightScrollListener;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING, so the first-page callback fires
     * only during a drag the pager itself has recognised.
     */
    private boolean mIsXScroll;
    /**
     * Running sum of scroll distances on the first page; Float.MAX_VALUE marks that the callback
     * already fired for this drag, and returning to idle resets it to 0.
     */
    float mDistanceX;

    private boolean isItemViewClicked;

    public void setOnSingleTapListener(onSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public void setOnDoubleClickListener(onAHDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * Overloads rather than overrides View.setOnLongClickListener; the listener is invoked from
     * the gesture detector's onLongPress, not from View's own long-click handling.
     */
    public void setOnLongClickListener(onLongClickListener onLongClickListener) {
        setLongClickable(true);
        mOnLongClickListener = onLongClickListener;
    }

    public void setOnAHPageChangeListener(OnAHPageChangeListener onAHPageChangeListener) {
        this.onAHPageChangeListener = onAHPageChangeListener;
    }

    public void setOnFirstPagerRightScrollListener(OnFirstPagerRightScrollListener onFirstPagerRightScrollListener) {
        mOnFirstPagerRightScrollListener = onFirstPagerRightScrollListener;
    }

    public void setMobileNetAutoPlayController(MobileNetAutoPlayController mobileNetAutoPlayController) {
        this.mMobileNetAutoPlayController = mobileNetAutoPlayController;
    }

    public TPhotosPreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TPhotosPreviewViewPager(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this, so the detector is never null when dispatchTouchEvent uses it.
     */
    private void init() {
        gd = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Every scroll step is offered to the first-page drag check; returning false
                // leaves the event to the pager.
                checkXScroll(distanceX);
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap callback runs 100 ms later and is suppressed while isItemViewClicked is
                // set; the flag is cleared after each tap, so it affects at most that one tap.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != singleTapListener && !isItemViewClicked) {
                            singleTapListener.onSingleTap();
                        }
                        setItemViewClicked(false);
                    }
                }, 100);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (null != doubleClickListener) {
                    doubleClickListener.onDoubleClick();
                }
                return false;
            }
        });
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handleVideoView(position);
                // Forwarded without a null check, so setOnAHPageChangeListener must be called
                // before the first page change or data refresh.
                onAHPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onAHPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onAHPageChangeListener.onPageScrollStateChanged(state);
                // Dragging arms the first-page check. Idle disarms it and clears the accumulated
                // distance, including the Float.MAX_VALUE marker, so the next drag can fire again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIsXScroll = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIsXScroll = false;
                    mDistanceX = 0;
                }
            }
        });
    }

    /**
     * Runs only on page 0 and fires at most once per drag. For example, if the converted threshold
     * is -300 px, scroll steps of -120, -120 and -90 sum to -330 and, while dragging, call
     * onXScroll(-330). Later steps return early until idle resets the sum.
     */
    private void checkXScroll(float distanceX) {
        if (getCurrentItem() != 0) {
            return;
        }
        if (mDistanceX == Float.MAX_VALUE) {
            return;
        }
        addXScroll(distanceX);
        if (mIsXScroll && reachXScrollRange() && mOnFirstPagerRightScrollListener != null) {
            mOnFirstPagerRightScrollListener.onXScroll(mDistanceX);
            mDistanceX = Float.MAX_VALUE;
            mIsXScroll = false;
        }
    }

    private void addXScroll(float distanceX) {
        mDistanceX += distanceX;
    }

    private boolean reachXScrollRange() {
        // MIN_DISTANCEX is converted to pixels on every call, so the threshold follows screen
        // density.
        return mDistanceX < ScreenUtils.dpToPx(getContext(), MIN_DISTANCEX);
    }

    /**
     * The adapter is created on the first call and the same instance is returned on later setData
     * calls.
     */
    private PagerAdapter initAdapter() {
        if (null == adapter) {
            adapter = new PagerAdapter() {
                private View mCurrentView;

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all
                    // pages, which is how showHDImage and setData changes reach views already on
                    // screen.
                    return POSITION_NONE;
                }

                @Override
                public int getCount() {
                    // One page per entity, plus one for the extra view; 5 pictures with an extra
                    // view give 6 pages, with the extra view at index 5.
                    return null == mExternView ? mDatas.size() : mDatas.size() + 1;
                }

                @Override
                public Object instantiateItem(final ViewGroup container, int position) {
                    View row;
                    // Any other position indexes mDatas directly, which holds while the extra view
                    // sits after the last picture, where addItemView and setData place it.
                    if (isExternView(position)) {
                        row = getExternView(position);
                    } else {
                        final PictureEntity entity = mDatas.get(position);
                        row = createImageView(entity);
                    }
                    // The view id is set to the page position so getChildViewByPosition can find
                    // the page with findViewById.
                    row.setId(position);
                    container.addView(row);
                    printAllChildView(position);
                    return row;
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    // Remembers the page that ViewPager currently treats as primary.
                    mCurrentView = (View) object;
                }

                public View getCurrentView() {
                    return mCurrentView;
                }
            };
        }
        return adapter;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> data) {
        setData(data, true);
    }

    public void setData(List<T> data, boolean notifyData) {
        // data must be non-null: its size is read here when an extra view exists, and again by the
        // adapter's getCount; the extra view moves to the new end of the list.
        mDatas = data;
        if (mExternView != null) {
            mExternView.setItemPosition(mDatas.size());
        }
        setAdapter(initAdapter());
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * Flags the current entity and rebuilds all pages, so the current page reloads from
     * getHighPic, or from getBigImageUrl when show is false.
     */
    public void showHDImage(boolean show) {
        mDatas.get(getCurrentItem()).setEnableHD(show);
        notifyDataSetChanged();
    }

    public void addItemView(View child) {
        addItemView(child, true);
    }

    public void addItemView(View child, boolean notifyData) {
        addItemView(-1, child);
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * A position of -1 means after the last picture, i.e. mDatas.size(), so with 5 pictures the
     * extra view goes to index 5; the public overloads only pass -1.
     */
    private void addItemView(int position, View child) {
        if (mDatas == null) {
            throw new RuntimeException("must call setData(), before addItemView()");
        }
        position = -1 == position ? mDatas.size() : position;
        mExternView = new CustomItemView(position, child);
    }

    public void addItemView(CustomItemView child, boolean notifyData) {
        addItemView(-1, child);
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    private void addItemView(int position, CustomItemView child) {
        if (mDatas == null) {
            throw new RuntimeException("must call setData(), before addItemView()");
        }
        child.setItemPosition(-1 == position ? mDatas.size() : position);
        mExternView = child;
    }

    public boolean isExternView(int position) {
        return mExternView != null && position == mExternView.getItemPosition();
    }

    /**
     * The position is ignored because only one extra view exists.
     */
    private View getExternView(int position) {
        return mExternView.getView();
    }

    /**
     * Does nothing before the first setData, since the adapter is only created there.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            initPageSelected();
        }
    }

    /**
     * Re-dispatches the selection of the current page after a short delay.
     */
    private void initPageSelected() {
        // Resending after a refresh lets the listener learn the current page even when the
        // selection itself did not change.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                handleVideoView(getCurrentItem());
                onAHPageChangeListener.onPageSelected(getCurrentItem());
            }
        }, 100);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An exception from ViewPager's own interception is printed and treated as not
        // intercepting instead of propagating.
        boolean intercept = false;
        try {
            intercept = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Every event reaching this pager goes to the gesture detector first, even events a
            // child page later consumes. The detector's result is ignored and its exceptions are
            // dropped, so normal dispatch always follows.
            gd.onTouchEvent(ev);
        } catch (Exception ignore) {

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A failure inside ViewPager's touch handling is printed and reported as unhandled.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inflates one picture page and starts loading the formatted URL; a null entity gets a page
     * with no URL set. The load listener rescales the decoded bitmap to fit the screen.
     */
    private View createImageView(final PictureEntity entity) {
        View row = View.inflate(getContext(), R.layout.t_item_photo_preview, null);
        final AHScaleImageView imageView = (AHScaleImageView) row.findViewById(R.id.item_image);
        imageView.setLoading(false);
        imageView.setPorterDuffMode(false);
        if (null != entity) {
            if (entity.isEnableHD()) {
                imageView.setImageUrl(TImageUrlUtils.formatImageUrl(1080, entity.getHighPic(), 0));
            } else {
                imageView.setImageUrl(TImageUrlUtils.formatImageUrl(1080, entity.getBigImageUrl(), 0));
            }
        }
        imageView.setLoadListener(new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    int bWidth = bitmap.getWidth();
                    int bHeight = bitmap.getHeight();
                    // Aspect ratios, as height over width, decide which side limits the fit. On a
                    // 1080x1920 screen (1.78), a 1000x3000 bitmap (3.0) scales by 1920/3000 = 0.64
                    // to 640x1920. A 2000x1000 bitmap (0.5) scales by 1080/2000 = 0.54 to
                    // 1080x540.
                    float bScale = (float) bHeight / bWidth;
                    float sScale = (float) ScreenUtils.getScreenHeight(getContext()) / ScreenUtils.getScreenWidth(getContext());
                    float scale;
                    if (bScale >= sScale) {
                        //高图
                        scale = (float) ScreenUtils.getScreenHeight(getContext()) / bHeight;
                    } else {
                        //宽图
                        scale = (float) ScreenUtils.getScreenWidth(getContext()) / bWidth;
                    }
                    matrix.postScale(scale, scale);
                    try {
                        if (null != entity && !TextUtils.isEmpty(entity.getBigImageUrl()) && entity.getBigImageUrl().startsWith("file://")) {
                            Bitmap result = TImageCheckUtils.imageCheck(entity.getBigImageUrl(), bitmap);
                            if (result != null) {
                                bitmap = result;
                            }
                        }
                        imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                    } catch (Exception e) {
                        // If the check or the scaling throws, the unscaled bitmap is shown
                        // instead.
                        imageView.setBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
            }
        });
        return row;
    }


    private View createTextView(PictureEntity entity) {
        final TextView video = new TextView(getContext());
        video.setText(entity.getBigImageUrl());
        video.setGravity(Gravity.CENTER);
        return video;
    }

    private void handleVideoView(int currentItem) {
        printAllChildView(currentItem);
    }

    private View getChildViewByPosition(int currentItem) {
        return this.findViewById(currentItem);
    }

    private void printAllChildView(int currentItem) {
    }

    private void testBlock() {
    }

    private boolean isAutoPlay() {
        return mMobileNetAutoPlayController != null && mMobileNetAutoPlayController.isAutoPlay();
    }

    /**
     * Holds the extra page's view and its page index. getView passes the stored view through
     * getExternView, which subclasses may override to supply a different view; a non-null result
     * replaces the stored view, and the default returns it unchanged.
     */
    public static class CustomItemView {
        private int mItemPosition;
        private View mView;

        public CustomItemView() {
        }

        public CustomItemView(int itemPosition, View view) {
            mItemPosition = itemPosition;
            mView = view;
        }

        public int getItemPosition() {
            return mItemPosition;
        }

        public void setItemPosition(int itemPosition) {
            mItemPosition = itemPosition;
        }

        public View getView() {
            View tmpView = getExternView(mView);
            if (null != tmpView) {
                mView = tmpView;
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


    public interface onSingleTapListener {
        void onSingleTap();
    }

    public interface onAHDoubleClickListener {
        void onDoubleClick();
    }

    public interface onLongClickListener {
        void onLongClick();
    }

    /**
     * Mirrors ViewPager.OnPageChangeListener; the pager forwards each callback and also sends
     * onPageSelected 100 ms after each data refresh.
     */
    public interface OnAHPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    /**
     * First <code>TPhotosPreviewViewPager</code> right scroll callback.
     */
    public interface OnFirstPagerRightScrollListener {
        void onXScroll(float distanceX);
    }

    private void setItemViewClicked(boolean itemViewClicked) {
        isItemViewClicked = itemViewClicked;
    }

    /**
     * Controls auto play on mobile networks.
     */
    public interface MobileNetAutoPlayController {
        boolean setAutoPlay(boolean autoPlay);

        boolean isAutoPlay();
    }

}
