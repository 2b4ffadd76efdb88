package com.calbedor.commonlib.view.refreshableview;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Stand-in for the host UI kit's nested-scroll link between the host's home and a tab's list:
 * the child list takes part in nested scrolling, so the host's parent can pull down with it.
 */
public class AHNestedScrollTool {

    private View mChild;
    private boolean mPullDown = true;

    public void setNestedChildView(View child) {
        mChild = child;
        apply();
    }

    /** Whether the child's downward pulls are passed on to the nested-scrolling parent. */
    public void onRequestPullDownScroll(boolean enable) {
        mPullDown = enable;
        apply();
    }

    private void apply() {
        if (mChild != null) {
            ViewCompat.setNestedScrollingEnabled(mChild, mPullDown);
        }
    }
}
