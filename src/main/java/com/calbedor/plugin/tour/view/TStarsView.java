/*
 * Shows a horizontal row of star images for a rating out of five: setStarCount stores the count
 * and rebuilds the row, filled stars first and gray ones after.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

public class TStarsView extends LinearLayout {

    /**
     * Total stars drawn when the count is between 0 and 5.
     */
    private int MAX_START_COUNT = 5;

    private int starCount;

    public TStarsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TStarsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TStarsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setStarCount(int startCount) {
        this.starCount = startCount;
        refreshView();
    }

    /**
     * Rebuilds every child on each call rather than updating images. For a count of 3 it adds
     * three orange stars, then 5 - 3 = 2 gray ones; a count above 5 gives that many orange and no
     * gray, and a negative count gives only gray stars, 5 minus the count of them.
     */
    private void refreshView() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            addView(generationStarsView(true));
        }
        for (int i = 0; i < MAX_START_COUNT-starCount; i++) {
            addView(generationStarsView(false));
        }
    }

    private ImageView generationStarsView(boolean isSelected) {
        ImageView imageView = new ImageView(getContext());
        // Each star is a fixed 12dp square with a 2dp gap on its right, including the last one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(getContext(),12),ScreenUtils.dpToPxInt(getContext(),12));
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(getContext(),2);
        imageView.setLayoutParams(layoutParams);
        if(isSelected) {
            imageView.setImageResource(R.drawable.icon_star_orange);
        } else {
            imageView.setImageResource(R.drawable.icon_star_gray);
        }
        return imageView;
    }
}
