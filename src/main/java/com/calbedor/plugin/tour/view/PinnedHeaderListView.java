/*
 * Extends ListView so it can draw a header view pinned over its rows. The header is measured, laid
 * out and drawn by this class and is never added as a child. After each layout pass, a
 * TDetailAdapter decides whether the header is hidden, shown at the top or pushed up by the first
 * row. The type set by setType changes touch handling: TRAVEL_COMMENT swallows presses on the
 * visible header, and SHORT_COMMENT routes lifts in a fixed screen band to a HeadClickListener.
 * Both types read the header's height, so setPinnedHeader must be called before touches arrive.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TDetailAdapter;

public class PinnedHeaderListView extends ListView {

    private View mHeaderView;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private TDetailAdapter tDetailNewAdapter;
    private boolean mDrawFlag = true;
    private HeadClickListener mHeadClickListener;
    /**
     * -1 matches neither constant, so touches go straight to ListView until setType is called.
     */
    private int mType = -1;

    public static final int SHORT_COMMENT = 0;
    public static final int TRAVEL_COMMENT = 1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //解决聚焦滑动冲突的问题
        //mDrawFlag为true表示悬浮标题栏正在显示
        //mDrawFlag为false表示悬浮标题栏未显示
        boolean dispatch = true;
        if (mType == TRAVEL_COMMENT){
            // Header height is compared with ev.getY(), which is in list-local coordinates.
            final float FIRST_DISTANCE_TOP = mHeaderView.getHeight();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //当手指按下处位于显示中的标题栏内时拦截事件
                    if (ev.getY() < FIRST_DISTANCE_TOP && mDrawFlag) {
                        dispatch =  true;
                        break;
                    }
                // Reached by fall-through when a press is outside the header or the header is
                // hidden, and for every other action; a swallowed press means the list never sees
                // that gesture start.
                default:
                    dispatch = super.dispatchTouchEvent(ev);;
            }
        }else if (mType == SHORT_COMMENT){
            // Stays 0 when there is no back icon, so the left-of-icon test below (rawX < 0) cannot
            // pass.
            float leftDistance = 0;
            if (getBackIcon() != null){
                leftDistance = getBackIcon().getX();
            }
            // The band runs from 225dp to 225dp plus header height in screen coordinates; e.g. at
            // density 2 with a 48px header, rawY must lie between 450 and 498.
            float bottomDis = ScreenUtils.dpToPxInt(getContext(), 225.0f);
            float topDis = ScreenUtils.dpToPxInt(getContext(), 225.0f) + mHeaderView.getHeight();
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Presses and moves in the band, left of the back icon, return false without
                // reaching the list.
                if (bottomDis < ev.getRawY() && ev.getRawY() < topDis && ev.getRawX() < leftDistance) {
                    dispatch = false;
                    return dispatch;
                }
            }else if (ev.getAction() == MotionEvent.ACTION_UP){
                // A lift in the band at or right of the icon's x fires onBackClick and reports the
                // event handled without passing it to the list.
                if (bottomDis < ev.getRawY() && ev.getRawY() < topDis && ev.getRawX() >= leftDistance) {
                    if (mHeadClickListener != null){
                        mHeadClickListener.onBackClick();
                    }
                    return dispatch;
                }
            }
            dispatch = super.dispatchTouchEvent(ev);
        }else {
            dispatch = super.dispatchTouchEvent(ev);
        }
        return dispatch;
    }

    /**
     * requestLayout makes onMeasure and onLayout pick up the new header.
     */
    public void setPinnedHeader(View pHeader) {
        mHeaderView = pHeader;
        requestLayout();
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setHeadClickListener(HeadClickListener headClickListener) {
        this.mHeadClickListener = headClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only a TDetailAdapter drives the header; any other adapter leaves the stored reference
        // unchanged.
        if (adapter instanceof TDetailAdapter) {
            tDetailNewAdapter = (TDetailAdapter) adapter;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so it can be as wide as the list.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mMeasuredWidth = mHeaderView.getMeasuredWidth();
            mMeasuredHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mMeasuredWidth, mMeasuredHeight);
            // Recomputes header state for the first visible row after each layout.
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mDrawFlag) {
            // Drawn after the rows so the header sits on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    public void controlPinnedHeader(int position) {

        if (mHeaderView == null) {
            return;
        }

        // Without a TDetailAdapter the state stays GONE and the header is hidden.
        int headerState = PinnedHeaderListener.PINNED_HEADER_GONE;
        if (tDetailNewAdapter != null) {
            headerState = tDetailNewAdapter.getPinnedHeaderState(position);
        }

        switch (headerState) {
            case PinnedHeaderListener.PINNED_HEADER_GONE: {
                mDrawFlag = false;
                break;
            }

            case PinnedHeaderListener.PINNED_HEADER_VISIBLE: {
                if (tDetailNewAdapter != null) {
                    tDetailNewAdapter.configurePinnedHeader(mHeaderView, position, Color.TRANSPARENT);
                }
                mDrawFlag = true;
                mHeaderView.layout(0, 0, mMeasuredWidth, mMeasuredHeight);
                break;
            }

            case PinnedHeaderListener.PINNED_HEADER_PUSHED_UP: {
                if (tDetailNewAdapter != null) {
                    tDetailNewAdapter.configurePinnedHeader(mHeaderView, position, Color.TRANSPARENT);
                }
                mDrawFlag = true;
                View firstView = getChildAt(0);
                if (firstView != null) {
                    int headerTop = 0;
                    int bottom = firstView.getBottom();
                    int headerHeight = mHeaderView.getHeight();
                    // The header slides up only when the first row's bottom is above the header's
                    // height; e.g. bottom 30 and height 50 give top -20, so the header spans -20
                    // to 30.
                    if (bottom < headerHeight) {
                        headerTop = (bottom - headerHeight);
                    }

                    // Re-lays out only when the offset changes.
                    if (mHeaderView.getTop() != headerTop) {
                        mHeaderView.layout(0, headerTop, mMeasuredWidth, mMeasuredHeight + headerTop);
                    }
                }
                break;
            }
        }
    }

    public interface PinnedHeaderListener {

        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;


        int getPinnedHeaderState(int position);

        /**
         * This view always passes Color.TRANSPARENT, which is 0, as alpha.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    public interface HeadClickListener{
        void onBackClick();
    }

    /**
     * Looks up the back icon inside the header on every call.
     */
    public ImageView getBackIcon() {
        return (ImageView) mHeaderView.findViewById(R.id.t_detail_title_back);
    }
}
