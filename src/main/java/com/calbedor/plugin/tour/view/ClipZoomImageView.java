/*
 * Shows a picture through an image matrix that only this view edits: initMatrix sets the starting
 * scale once a drawable and a size are known, pinches go through onScale and drags through
 * onTouchEvent, and both pass through keepFrameCovered before the matrix is applied. getFrame
 * recomputes the frame from the view size each time, so the limits, clip() and getClipParameters
 * all agree on it. mMinScale, found in initMatrix, is the floor for every pinch and four times it
 * the ceiling.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The picture under ClipImageBorderView's crop frame (a centred band as wide as the view, 16:9).
 * It can be dragged and pinched, but always covers the whole frame and zooms to at most 4 times
 * the size that first covers it. clip() returns the framed part as a bitmap.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE_FACTOR = 4f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Scale at which the picture first just covers the frame; 1 until initMatrix has run.
     */
    private float mMinScale = 1f;
    private float mLastX;
    private float mLastY;
    /**
     * Fingers seen in the last event, 0 after a gesture ends; a change resets the drag origin.
     */
    private int mLastPointerCount;
    /**
     * Cleared whenever the picture or the size changes, so that the next initMatrix call rebuilds
     * the matrix.
     */
    private boolean isInitialized;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw through setImageMatrix instead of its own fit rule.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // If the view has no size yet, initMatrix returns early and onSizeChanged builds the
        // matrix later.
        isInitialized = false;
        initMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        isInitialized = false;
        initMatrix();
    }

    /**
     * Starts with the picture scaled to just cover the frame, centred on it.
     */
    private void initMatrix() {
        Drawable d = getDrawable();
        if (isInitialized || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF frame = getFrame();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes both sides reach the frame: in a 1080 × 1920 view the frame is
        // 1080 × 607, and a 4000 × 3000 picture gets max(0.27, 0.2023) = 0.27, i.e. 1080 × 810.
        mMinScale = Math.max(frame.width() / dw, frame.height() / dh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // Centring in the whole view also centres on the frame, which spans the full width and is
        // centred vertically.
        mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2f, (getHeight() - dh * mMinScale) / 2f);
        setImageMatrix(mMatrix);
        isInitialized = true;
    }

    /**
     * The crop frame in view coordinates, as ClipImageBorderView draws it.
     */
    private RectF getFrame() {
        int frameHeight = getWidth() * 9 / 16;
        int top = (getHeight() - frameHeight) / 2;
        return new RectF(0, top, getWidth(), top + frameHeight);
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Scaling is always uniform and nothing rotates the matrix, so the X scale is the scale.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that it covers the frame.
     */
    private void keepFrameCovered() {
        RectF image = getImageRect();
        RectF frame = getFrame();
        float dx = 0;
        float dy = 0;
        // While the scale stays at or above mMinScale the picture is at least as large as the
        // frame, so at most one side per axis can fall inside it: a left edge inside pulls the
        // picture left, a right edge inside pushes it right.
        if (image.left > frame.left) {
            dx = frame.left - image.left;
        } else if (image.right < frame.right) {
            dx = frame.right - image.right;
        }
        if (image.top > frame.top) {
            dy = frame.top - image.top;
        } else if (image.bottom < frame.bottom) {
            dy = frame.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // The wanted scale is clamped, then turned back into a factor relative to the current one:
        // at mMinScale 0.27 the cap is 1.08, so scale 1.0 with a pinch factor of 1.2 becomes 1.08.
        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_FACTOR, scale * factor));
        factor = target / scale;
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        setImageMatrix(mMatrix);
        // Returning true tells the detector the change was used, so the next factor is measured
        // from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a two-finger move both scales and pans in the
        // same event.
        mScaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers, restarting when their number changes.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Without this reset, adding or lifting a finger would shift the centre and make the
        // picture jump.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    keepFrameCovered();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The part of the picture inside the frame, at screen size.
     */
    public Bitmap clip() {
        RectF frame = getFrame();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Everything the view draws, background included, goes into the bitmap; the frame's values
        // are truncated to whole pixels for the crop.
        draw(new Canvas(bitmap));
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }

    /**
     * The crop as seven strings, in view pixels: 0 the frame's top, 1 the picture's left edge
     * (zero or negative), 2 the picture's top edge, 3 and 4 the shown picture's width and height,
     * 5 and 6 the frame's width and height. The frame's offset in the picture is |0 - 2| down and
     * |1| across; dividing by 3 / the source width turns view pixels into source pixels.
     */
    public ArrayList<String> getClipParameters() {
        RectF frame = getFrame();
        RectF image = getImageRect();
        ArrayList<String> parameters = new ArrayList<String>();
        parameters.add(String.valueOf(frame.top));
        // frame.left is always 0, so this equals the picture's left edge.
        parameters.add(String.valueOf(image.left - frame.left));
        parameters.add(String.valueOf(image.top));
        parameters.add(String.valueOf(image.width()));
        parameters.add(String.valueOf(image.height()));
        parameters.add(String.valueOf(frame.width()));
        parameters.add(String.valueOf(frame.height()));
        return parameters;
    }
}
