/*
 * Draws a white filled wedge inside a white ring, and the wedge grows clockwise from the top of
 * the view as progress rises. setProgress turns a fraction into a sweep angle and redraws. The
 * ring width insets the wedge's bounds on every side and shrinks the ring's radius.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

public class RoundProgressView extends View {
    private int radius = 20;
    private int ringWidth = 5;
    private Context mContext;
    /**
     * Android measures angles clockwise from 3 o'clock, so 270 is the top.
     */
    private float startAngle = 270;
    private float sweepAngle = 180;
    private Paint mOuterPaint;
    private Paint mInsidePaint;

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initPaint() {
        mOuterPaint = new Paint();
        mOuterPaint.setAntiAlias(true);
        mOuterPaint.setStrokeWidth(ringWidth);
        mOuterPaint.setColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        mOuterPaint.setStyle(Paint.Style.STROKE);

        mInsidePaint = new Paint();
        mInsidePaint.setAntiAlias(true);
        mInsidePaint.setStyle(Paint.Style.FILL);
        mInsidePaint.setColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(ringWidth, ringWidth, getWidth() - ringWidth, getHeight() - ringWidth);
        // useCenter true closes the arc through the centre, which gives a pie wedge rather than a
        // curved stroke.
        canvas.drawArc(rectF, startAngle, sweepAngle, true, mInsidePaint);
        // The ring's radius comes from the width only, so a non-square view keeps a circle sized
        // to its width.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - ringWidth, mOuterPaint);
    }

    /**
     * 设置画圆的半径
     *
     * @param radius 单位是dp
     */
    public void setRadius(int radius) {
        // Stores half the dp value converted to pixels.
        this.radius = ScreenUtils.dpToPxInt(mContext, radius) / 2;
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
    }

    /**
     * 设置内圆的百分比
     * @param percentage 占整圆的比例，1为整圆
     */
    public void setProgress(double percentage){
        // E.g. 0.25 gives 90 degrees, a quarter wedge from top to right.
        sweepAngle = (float) (360 * percentage);
        invalidate();
    }
}
