package com.calbedor.commonlib.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the host UI kit's picture display options: scale type, placeholder and failure
 * images (resource ids) and rounding.
 */
public class AHDisplayOptions {

    final Resources mResources;
    final ImageView.ScaleType mScaleType;
    int mPlaceholderRes;
    int mFailureRes;
    AHRoundingParams mRounding;

    private AHDisplayOptions(Resources resources, ImageView.ScaleType scaleType) {
        mResources = resources;
        mScaleType = scaleType;
    }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType scaleType) {
        return new AHDisplayOptions(resources, scaleType);
    }

    public AHDisplayOptions setPlaceholderImage(int resId) {
        mPlaceholderRes = resId;
        return this;
    }

    public AHDisplayOptions setFailureImage(int resId) {
        mFailureRes = resId;
        return this;
    }

    public AHDisplayOptions setRoundingParams(AHRoundingParams rounding) {
        mRounding = rounding;
        return this;
    }

    /** The drawable of a resource id, or null for 0 or a missing resource. */
    Drawable drawable(int resId) {
        if (resId == 0 || mResources == null) {
            return null;
        }
        try {
            return mResources.getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
