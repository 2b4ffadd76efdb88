/*
 * Stacks a zoomable image view and the crop frame view, both filling this layout, and forwards
 * crop requests to the image view. setImage decodes the picture from its path, scales it so its
 * width equals the screen width, and shows it in the zoom view. clip and getClipParameters pass
 * straight through to that same view, so whatever image setImage last placed there is the one they
 * act on.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TBitmapCompressor;

import java.util.ArrayList;

public class ClipImageLayout extends RelativeLayout {
	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;
	private Context context;
	// 默认的内边距
	private int mHorizontalPadding = 20;

	private TImageEntity imageEntity;

	public ClipImageLayout(Context context) {
		super(context);
		init(context);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClipImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setHorizontalPadding(int mHorizontalPadding) {
		this.mHorizontalPadding = mHorizontalPadding;
	}

	/**
	 * 设置待裁剪的图片
	 *
	 * @param imageEntity
	 */
	public void setImage(TImageEntity imageEntity) {
		this.imageEntity = imageEntity;
		if (this.imageEntity != null) {
			try {
				String path = imageEntity.getPath().replace("file://", "");
				// The second argument is the screen's pixel count, screen width times screen
				// height.
				Bitmap mBitmap = TBitmapCompressor.getBitmap(path, ScreenUtils.getScreenWidth(context) * ScreenUtils.getScreenHeight(context));
				Matrix matrix = new Matrix();
				// 得到BitMap的宽
				int bWidth = mBitmap.getWidth();
				// 图片宽度需要与屏幕等长
				float scale = (float) ScreenUtils.getScreenWidth(context) / bWidth;
				// For example, a screen width of 1080 and a bitmap width of 720 give a scale of
				// 1.5, so a 720x960 bitmap becomes 1080x1440. A bitmap wider than the screen is
				// shrunk instead.
				matrix.postScale(scale, scale);
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
				mZoomImageView.setImageBitmap(mBitmap);
			} catch (Exception e) {
				// Any exception while loading or scaling, such as a null bitmap, is only printed,
				// and the zoom view keeps whatever it showed before.
				e.printStackTrace();
			}
		}
		// invalidate runs even when the entity is null.
		invalidate();
	}

	/**
	 * 裁切图片
	 */
	public Bitmap clip() {
		return mZoomImageView.clip();
	}

	public ArrayList<String> getClipParameters() {
		return mZoomImageView.getClipParameters();
	}

	private void init(Context context) {
		this.context = context;
		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);

		ViewGroup.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mZoomImageView, lp);
		// The order of addView sets the drawing order: the border view is added second, so it
		// draws on top of the image.
		this.addView(mClipImageView, lp);

	}

}
