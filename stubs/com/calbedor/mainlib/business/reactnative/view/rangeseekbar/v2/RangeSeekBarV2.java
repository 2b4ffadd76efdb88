package com.calbedor.mainlib.business.reactnative.view.rangeseekbar.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the host's two-thumb range bar: a line between min and max with a left and a right
 * thumb, labels (the text array) spread evenly under it, and values that snap to cellsCount equal
 * steps when that is set. Dragging the nearer thumb reports the range to the listener
 * (isFromUser true); setValue reports it with isFromUser false.
 */
public class RangeSeekBarV2 extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBarV2 view, float min, float max, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBarV2 view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBarV2 view, boolean isLeft);
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private float mMin = 0;
    private float mMax = 100;
    private float mLeft = 0;
    private float mRight = 100;
    private int mCells;
    private int mLineRadius;
    private String[] mTexts;
    private OnRangeChangedListener mListener;
    private boolean mTrackingLeft;
    private boolean mTracking;

    public RangeSeekBarV2(Context context) {
        this(context, null);
    }

    public RangeSeekBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 11 * density;
        mLinePaint.setStrokeWidth(3 * density);
        mThumbPaint.setColor(0xFFFFFFFF);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setColor(0xFFBBBBBB);
        mTextPaint.setColor(0xFF888888);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setRange(float min, float max) {
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        mLeft = clamp(mLeft);
        mRight = clamp(mRight);
        invalidate();
    }

    public void setValue(float left, float right) {
        mLeft = snap(clamp(Math.min(left, right)));
        mRight = snap(clamp(Math.max(left, right)));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, false);
        }
    }

    public float[] getCurrentRange() {
        return new float[]{mLeft, mRight};
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    /** Number of equal steps between min and max; 0 or 1 means no snapping. */
    public void setCellsCount(int cells) {
        mCells = cells;
    }

    public void setTextArray(String[] texts) {
        mTexts = texts;
        requestLayout();
        invalidate();
    }

    /** Label text size in px. */
    public void setTextSize(int px) {
        mTextPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** Corner radius of the line's ends in px (round ends when positive). */
    public void setLineRadius(int radius) {
        mLineRadius = radius;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float snap(float value) {
        if (mCells <= 1 || mMax <= mMin) {
            return value;
        }
        float step = (mMax - mMin) / mCells;
        return clamp(mMin + Math.round((value - mMin) / step) * step);
    }

    private float lineLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(float value) {
        float span = mMax - mMin;
        return lineLeft() + (span <= 0 ? 0 : (value - mMin) / span) * (lineRight() - lineLeft());
    }

    private float valueOf(float x) {
        float width = lineRight() - lineLeft();
        return clamp(mMin + (width <= 0 ? 0 : (x - lineLeft()) / width) * (mMax - mMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = mTexts == null || mTexts.length == 0 ? 0 : (int) (mTextPaint.getTextSize() * 1.6f);
        int h = (int) (2 * mThumbRadius) + textHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + mThumbRadius;
        mLinePaint.setStrokeCap(mLineRadius > 0 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mLinePaint.setColor(0xFFDDDDDD);
        canvas.drawLine(lineLeft(), y, lineRight(), y, mLinePaint);
        mLinePaint.setColor(0xFF1A7CF0);
        canvas.drawLine(xOf(mLeft), y, xOf(mRight), y, mLinePaint);
        for (float value : new float[]{mLeft, mRight}) {
            canvas.drawCircle(xOf(value), y, mThumbRadius, mThumbPaint);
            canvas.drawCircle(xOf(value), y, mThumbRadius, mOutlinePaint);
        }
        if (mTexts != null && mTexts.length > 0) {
            float textY = y + mThumbRadius + mTextPaint.getTextSize() * 1.3f;
            for (int i = 0; i < mTexts.length; i++) {
                float fraction = mTexts.length == 1 ? 0 : (float) i / (mTexts.length - 1);
                canvas.drawText(mTexts[i], lineLeft() + fraction * (lineRight() - lineLeft()), textY, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTrackingLeft = Math.abs(x - xOf(mLeft)) <= Math.abs(x - xOf(mRight)) && !(mLeft == mRight && x > xOf(mRight));
                mTracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mTrackingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    float value = snap(valueOf(x));
                    if (mTrackingLeft) {
                        mLeft = Math.min(value, mRight);
                    } else {
                        mRight = Math.max(value, mLeft);
                    }
                    invalidate();
                    if (mListener != null) {
                        mListener.onRangeChanged(this, mLeft, mRight, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, mTrackingLeft);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
