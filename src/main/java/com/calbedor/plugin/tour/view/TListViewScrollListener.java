/*
 * Fades an action bar's background in as a list scrolls. The constructor builds a colour drawable,
 * hands it to the callback and starts at alpha 0. Each scroll estimates the scrolled distance from
 * two cached list children. It maps that distance linearly onto an alpha of 0 to 255 and reports
 * it through the callback.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.tour.R;

public class TListViewScrollListener implements AbsListView.OnScrollListener{

    private Context mContext;
    private ListView mListView;
    private View mActionBar;
    private float mActionBarHeight;
    private ColorDrawable mActionBarDrawaqble;
    private onAlphaCallback callback;
    private int mScrollState;
    private View first;
    private View second;


    /**
     * The callback must be non-null, since it is called right here.
     */
    public TListViewScrollListener(ListView listView, View actionBar, float actionBarHeight, Context context, onAlphaCallback callback) {
        mListView = listView;
        mActionBar = actionBar;
        mActionBarHeight = actionBarHeight;
        mContext = context;
        this.callback = callback;
        mActionBarDrawaqble = new ColorDrawable(ContextCompat.getColor(context, R.color.color09));
        callback.onSetBackground(mActionBarDrawaqble);
        callback.onSetAlpha(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mActionBar == null || mListView == null) return;
        int currentY = getHeightY();
        // Fade distance is a 16:9 header minus the bar; e.g. width 1080 gives 1080*9/16 = 607
        // (integer division), minus a 144 bar = 463.
        int maxAlphaHeight = ScreenUtils.getScreenWidth(mContext)* 9/16 - mActionBar.getHeight();

        // Clamping keeps alpha in 0..255; e.g. currentY 231 gives 231/463 ≈ 0.499, so alpha 127.
        float productHeight = (float) Math.min(Math.max(currentY, 0), maxAlphaHeight);
        float alphaRelative = productHeight / maxAlphaHeight;
        int newAlpha = (int) (255 * alphaRelative);
        callback.onSetAlpha(newAlpha);
    }

    /**
     * Returns an estimate in pixels of how far the list has scrolled.
     */
    public int getHeightY() {
        int topViewHeight = 0;

        // The first two children are cached once; the header is taken as 16:9 of the
        // screen width and the following items as the height of the second child.
        if (first == null) {
            first = mListView.getChildAt(0);
        }
        if (second == null) {
            second = mListView.getChildAt(1);
        }

        if (first != null) {
            if (second == null) {
                // With only one child, that child's full height is used.
                topViewHeight = first.getHeight();
            } else {
                if (mListView.getFirstVisiblePosition() >= 1) {
                    // Past the header, e.g. position 3, top -20, item height 200: 20 + 607 + 2*200
                    // = 1027.
                    topViewHeight = -first.getTop()
                            + (ScreenUtils.getScreenWidth(mContext)* 9/16)
                            + (mListView.getFirstVisiblePosition() - 1)
                            * second.getHeight();
                } else {
                    topViewHeight = -first.getTop();
                }
            }
        }
        return topViewHeight;
    }

    /**
     * Receives the background drawable once, then alpha updates on every scroll.
     */
    public interface onAlphaCallback{
        void onSetBackground(ColorDrawable background);
        void onSetAlpha(int alpha);
    }
}
