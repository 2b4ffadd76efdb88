package com.calbedor.commonlib.view.imageview;

/**
 * Stand-in for the host UI kit's picture rounding: a circle or corner radii (px), with an optional
 * border.
 */
public class AHRoundingParams {

    final boolean mCircle;
    /** Top-left, top-right, bottom-right, bottom-left. */
    final float[] mRadii;
    int mBorderColor;
    float mBorderWidth;

    private AHRoundingParams(boolean circle, float[] radii) {
        mCircle = circle;
        mRadii = radii;
    }

    public static AHRoundingParams asCircle() {
        return new AHRoundingParams(true, null);
    }

    public static AHRoundingParams fromCornersRadius(float radius) {
        return fromCornersRadii(radius, radius, radius, radius);
    }

    public static AHRoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new AHRoundingParams(false, new float[]{topLeft, topRight, bottomRight, bottomLeft});
    }

    public AHRoundingParams setBorder(int color, float width) {
        mBorderColor = color;
        mBorderWidth = width;
        return this;
    }
}
