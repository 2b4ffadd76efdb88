/*
 * Draws a 16:9 crop frame centred vertically over whatever lies beneath it. The bands above and
 * below the frame are filled with a translucent colour, and then a white outline is stroked around
 * the frame. The frame height is recomputed from the current width on every draw, so it follows
 * size changes.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

public class ClipImageBorderView extends View {
	private int imgH;
	private Paint mPaint;
	private int width;
	// 宽度
	private int broadW = 1;

	private Context context;


	public ClipImageBorderView(Context context) {
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 计算矩形区域(这里采用比例为16:9)，在中间
		width = getWidth();
		// Integer maths truncates the result. For example, a width of 1080 gives 9720 / 16 = 607,
		// and a height of 1920 then gives top = (1920 - 607) / 2 = 656.
		imgH = width * 9 / 16;
		int top = (getHeight() - imgH) / 2;

		mPaint.setColor(getResources().getColor(R.color.color_99000000));

		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, width, top, mPaint);
		canvas.drawRect(0, top + imgH, width, getHeight(), mPaint);
		mPaint.setColor(getResources().getColor(R.color.color_ffffff));
		mPaint.setStrokeWidth(ScreenUtils.dpToPxInt(context, broadW));
		mPaint.setStyle(Paint.Style.STROKE);
		// The outline is inset horizontally by one stroke width, converted from dp to px, and it
		// is drawn from top down to getHeight() - top.
		canvas.drawRect(ScreenUtils.dpToPxInt(context, broadW), top, getWidth() - ScreenUtils.dpToPxInt(context,broadW), getHeight() - top, mPaint);
	}

}
