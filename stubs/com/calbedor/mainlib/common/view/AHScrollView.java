package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the host's ScrollView.
 */
public class AHScrollView extends ScrollView {

    public AHScrollView(Context context) {
        super(context);
    }

    public AHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
