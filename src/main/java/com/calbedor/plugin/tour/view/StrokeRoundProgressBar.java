/*
 * Draws a circular, segmented recording ring: each finished segment's duration in milliseconds is
 * kept in timeList and drawn as a clockwise arc from the top, followed by a 1-degree break mark.
 * While the state is START, a live arc after the finished segments grows by the time elapsed
 * between frames. onDraw ends by calling invalidate, so the view redraws every frame for as long
 * as it is attached. setTotalTime sets the degrees per millisecond; until it is called that value
 * is 0 and every arc has zero sweep.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 圆形分段进度条
 */
public class StrokeRoundProgressBar extends View {

    private int roundColor;
    private int progressColor;
    private int breakPointColor;
    private int roundWidth;
    private int max;
    private int progress;
    private static final float BREAK_POINT_WIDTH = 1.0f;//进度条断点线宽
    private float perPixel;//1毫秒对应的角度
    private float maxRecorderTime = 15 * 1000;//录制时间
    private LinkedList<Integer> timeList = new LinkedList<>();//时间集合
    private float startAngle = 270;//扇形开始角度，默认为270
    private float currentAngle;//当前扇形角度
    private long initTime;//上次绘制时间
    private float perProgress;
    private Paint mPaint;
    private Paint progressPaint;//进度条画笔
    private Paint breakPointPaint;//进度条断点画笔
    private Context mContext;
    private int radius;
    private RectF oval;
    private int center;
    private volatile State currentState = State.PAUSE;//当前状态

    public StrokeRoundProgressBar(Context context) {
        this(context, null);
    }

    public StrokeRoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeRoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Attributes are read by position in the styleable array, so its order must be round
        // color, progress color, break-point color, ring width, max.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeRoundProgressBar);
        this.roundColor = typedArray.getColor(0, context.getResources().getColor(R.color.color_ffffff_65));
        this.progressColor = typedArray.getColor(1,context.getResources().getColor(R.color.color_3c78ff));
        this.breakPointColor = typedArray.getColor(2,context.getResources().getColor(R.color.color_ffffff));
        this.roundWidth = typedArray.getDimensionPixelSize(3, ScreenUtils.dpToPxInt(mContext,5.0f));
        this.max = typedArray.getInteger(4, 100);
        typedArray.recycle();

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(roundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        breakPointPaint = new Paint();
        breakPointPaint.setColor(breakPointColor);
        breakPointPaint.setStrokeWidth(roundWidth);
        breakPointPaint.setStyle(Paint.Style.STROKE);
        breakPointPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is rebuilt every frame from the width alone; e.g. width 200 and roundWidth 10
        // give center 100 and radius 95, so the stroke stays inside the view.
        center = getWidth() / 2;
        radius = center - roundWidth / 2;

        oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        long curTime = System.currentTimeMillis();
        currentAngle = 0;
        for (Iterator<Integer> iterator = timeList.iterator(); iterator.hasNext(); ) {
            int time = iterator.next();
            //若扇形无角度则从270度角开始绘制扇形，有角度则继续绘制扇形
            if (currentAngle == 0){
                currentAngle = 270;
            }
            //扇形区域
            float start = currentAngle;
            // E.g. with a 15000 ms total, perPixel is 0.024, so a 5000 ms segment sweeps 120
            // degrees.
            float end = time * perPixel;
            //绘制扇形区域
            canvas.drawArc(oval, start, end, false, progressPaint);
            //改变当前角度
            currentAngle = currentAngle + end;

            //绘制断点
            canvas.drawArc(oval, currentAngle, BREAK_POINT_WIDTH, false, breakPointPaint);
            // Each segment moves the next start past its own sweep plus the 1-degree break.
            currentAngle = currentAngle + BREAK_POINT_WIDTH;
        }
        //绘制实时录制
        if (currentState == State.START){
            float riseTime;
            // After a reset initTime is 0, so the first frame adds almost no time.
            if (initTime == 0){
                riseTime = System.currentTimeMillis() - curTime;
            }else{
                riseTime = curTime - initTime;
            }
            if (currentAngle == 0) {
                currentAngle = 270;
            }
            float start = currentAngle;
            // perProgress builds up across frames; e.g. a 16 ms frame at 0.024 adds 0.384 degrees.
            perProgress = perProgress + perPixel * riseTime;
            canvas.drawArc(oval, start, perProgress, false, progressPaint);
        }
        // Stamped on every frame, paused or not, so each live increment covers only the time since
        // the previous frame.
        initTime = System.currentTimeMillis();

        invalidate();
    }

    public void setTotalTime(float time){
        maxRecorderTime = time;
        // E.g. 15000 ms gives 0.024 degrees per millisecond.
        perPixel = 360f / maxRecorderTime;
        invalidate();
    }

    /**
     * Does not invalidate; the continuous redraw shows the new segment on the next frame.
     */
    public void putProgressList(int time){
        timeList.add(time);
    }

    public void setCurrentState(State state){
        this.currentState = state;
        if (state == State.PAUSE){
            // Pausing clears the live arc, so the just-finished segment stays visible only if it
            // is also added with putProgressList.
            perProgress = 0;
        }
        invalidate();
    }

    public void deleteProgress(){
        if (!timeList.isEmpty()){
            timeList.remove(timeList.getLast());
            // Once no segments remain, both live-arc values reset so the next recording starts
            // cleanly from the top.
            if (timeList.isEmpty()){
                perProgress = 0;
                initTime = 0;
            }
            invalidate();
        }
    }

    public void deleteAllProgress(){
        if(!timeList.isEmpty()){
            timeList.clear();
        }
        if (timeList.isEmpty()){
            perProgress = 0;
            initTime = 0;
        }
        invalidate();
    }

    public enum State {
        START(1), PAUSE(2);

        private int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }

        /**
         * Any unmatched integer maps to PAUSE.
         */
        static State mapIntToValue(final int stateInt) {
            for (State value : State.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return PAUSE;
        }

        int getIntValue() {
            return mIntValue;
        }
    }
}
