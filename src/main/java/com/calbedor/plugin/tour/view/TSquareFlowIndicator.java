package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.plugin.tour.R;

/**
 * Draws count small squares in a row, with a larger square drawn over the one at currentIndex.
 */
public class TSquareFlowIndicator extends View{
    //The states of the indicator
    private static final int STYLE_STROKE = 0;
    private static final int STYLE_FILL = 1;

    //The Paint's used to draw the view
    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mInactiveSquareSize;
    private float mActiveSquareSize;

    private int count = 6;
	private int currentIndex = 0;
    /**
	 * ************************************** Constructor Zone
	 */
    public TSquareFlowIndicator(Context context) {
        super(context);

        initColors(Color.WHITE,Color.parseColor("#7fffffff"), STYLE_FILL, STYLE_FILL);
        
		this.mInactiveSquareSize = ScreenUtils.dpToPx(getContext(), 8);
		this.mActiveSquareSize = ScreenUtils.dpToPx(getContext(), 9);

    }

    public TSquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index (0, 1, 4, 5, 6, 7), so the styleable's declared order must
        // match. The size defaults 8 and 9 are pixels, while the one-argument constructor converts
        // 8 and 9 from dp.
        TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.AHSquareFlowIndicator);
        
        int tActiveType = a.getInt(1, STYLE_FILL);
        int tInactiveType = a.getInt(5, STYLE_FILL);
        
        int tActiveDefaultColor = Color.WHITE;
        int tActiveColor = a.getColor(0, tActiveDefaultColor);
        
        int tInactiveDefaultColor = 0x44FFFFFF;
        int tInactiveColor = a.getColor(4, tInactiveDefaultColor);
        
        
        mInactiveSquareSize = a.getDimension(6, 8);
        mActiveSquareSize = a.getDimension(7, 9);
        
        a.recycle();
        initColors(tActiveColor, tInactiveColor, tActiveType, tInactiveType);
        
    }

    /**
	 * ************************************** Paint Zone
	 */
    private void initColors(int activeColor, int inactiveColor, int activeStyle, int inactiveStyle) {
    	// Unknown style values fall back to STROKE for inactive squares and FILL for the active
    	// one.
    	switch (inactiveStyle) {
		case STYLE_FILL:
			this.mPaintInactive.setStyle(Paint.Style.FILL);
			break;
		case STYLE_STROKE:
		default:
			this.mPaintInactive.setStyle(Paint.Style.STROKE);
			break;
		}
    	
        mPaintInactive.setColor(inactiveColor);
        
        switch (activeStyle) {
		case STYLE_STROKE:
			this.mPaintActive.setStyle(Paint.Style.STROKE);
			break;
		case STYLE_FILL:
		default:
			this.mPaintActive.setStyle(Paint.Style.FILL);
			break;
		}
        mPaintActive.setColor(activeColor);
    }

    /**
	 * ************************************** CALLBACK Zone
	 */
    /**
	 * 据理论图绘制 <br/>
	 * 存在一部分空白区域，和计划稍有不同
	 */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Step from one square's left edge to the next, e.g. an 8 px square gives a 22 px step and
        // a 14 px gap. measureWidth uses the same factor and must stay in sync.
        float mSquareSeparation = 2.75f * mInactiveSquareSize; //Horizontal space between one square and next

        int leftPadding = getPaddingLeft();

        LogUtils.d("TAG", "*************");
        LogUtils.d("TAG", "leftPadding = " + leftPadding);
        LogUtils.d("TAG", "squareSeparation = " + mSquareSeparation);

        for (int iLoop = 0; iLoop < count; ++iLoop) {
        	float left = (leftPadding + (iLoop * (mSquareSeparation)));
        	// The squares sit one square-size below the top padding, in the lower half of the 2 ×
        	// size height from measureHeight.
        	float top = (getPaddingTop() + mInactiveSquareSize);
        	float right = left + mInactiveSquareSize;
        	float bottom = top + mInactiveSquareSize;
        	
            canvas.drawRect(left, top, right, bottom, mPaintInactive);

            LogUtils.d("TAG", "iLoop = " + iLoop);
            LogUtils.d("TAG", "left = " + left);
            LogUtils.d("TAG", "top = " + top);
            LogUtils.d("TAG", "right = " + right);
            LogUtils.d("TAG", "bottom = " + bottom);
            LogUtils.d("TAG", "canvas width = " + canvas.getWidth());
            LogUtils.d("TAG", "--");
        }

        // currentIndex is not clamped; values outside 0..count-1 place the active square outside
        // the row.
        float separation = mSquareSeparation * currentIndex;
        // Half the size difference centers the active square over the inactive one, e.g. 9 over 8
        // extends 0.5 px on each side.
        float offValue = (mActiveSquareSize - mInactiveSquareSize) / 2;
        float left = (leftPadding + separation) - offValue;
        float top = (getPaddingTop() + mInactiveSquareSize) - offValue;
        float right = (leftPadding + separation) - offValue + mActiveSquareSize;
        float bottom = (top + mActiveSquareSize);
        // Paint the active square (the indicator)
        canvas.drawRect(left, top, right, bottom, mPaintActive);

        LogUtils.d("TAG", "=============");
        LogUtils.d("TAG", "left = " + left);
        LogUtils.d("TAG", "top = " + top);
        LogUtils.d("TAG", "right = " + right);
        LogUtils.d("TAG", "bottom = " + bottom);
        LogUtils.d("TAG", "*************");
    }

	public int getCount() {
		return count;
	}

    public void setCount(int count) {
		this.count = count;
		
    	invalidate();
	}
    
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		
		invalidate();
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //Width and height are measured the same way: EXACTLY takes the given size,
        //otherwise the desired size is computed and, for AT_MOST, capped by the given size.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        float mSquareSeparation = 2.75f * mInactiveSquareSize; //Horizontal space between one square and next
        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            result = (int)(getPaddingLeft() + getPaddingRight()
                    + (count * (mSquareSeparation)) - (mSquareSeparation - mInactiveSquareSize)+1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the height according to the square size
            result = (int)(getPaddingTop() + getPaddingBottom()
                    + (2.0f * mInactiveSquareSize) + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    //Setters and getters

    /**
     * Define the color of the active square. ARGB format
     *
     * @param color
     */
    public void setFillColor(int color) {
        mPaintActive.setColor(color);
	    invalidate();
    }
    
    /**
     * Define the color of the inactive squares. ARGB format
     *
     * @param color
     */
    public void setStrokeColor(int color) {
        mPaintInactive.setColor(color);
	    invalidate();
    }

    /**
     * Define the size of the inactive squares, in dp
     *
     * @param squaresize
     */
    public void setInactiveSquareSize(float squaresize) {
        // The value is converted from dp and takes effect on the next draw or measure.
        mInactiveSquareSize = ScreenUtils.dpToPx(getContext(), squaresize);
    }

    /**
     * Define the size of the active square, in dp
     *
     * @param squaresize
     */
    public void setActiveSquareSize(float squaresize) {
        mActiveSquareSize = ScreenUtils.dpToPx(getContext(), squaresize);
    }
}
