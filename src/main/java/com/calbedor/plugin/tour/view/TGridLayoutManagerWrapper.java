/*
 * Keeps GridLayoutManager's behaviour but turns off predictive item animations.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class TGridLayoutManagerWrapper extends GridLayoutManager {
    public TGridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TGridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    public TGridLayoutManagerWrapper(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
