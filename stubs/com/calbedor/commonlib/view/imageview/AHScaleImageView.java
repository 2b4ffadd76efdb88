/*
 * A zoomable image view that loads a url at full size through the shared image loader and reports
 * the bitmap or failure cause to its load listener; when loading and dimming are both on, it
 * darkens the part below the progress line.
 */
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.miravex.autohome.common.view.image.core.DisplayImageOptions;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.assist.ImageScaleType;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingProgressListener;
import com.miravex.autohome.common.view.image.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * Stand-in for the host UI kit's zoomable big-picture view (a PhotoView). setImageUrl loads the
 * full-size image through the host image loader and reports it to the load listener. While
 * loading is on, the part of the image not yet downloaded is dimmed by the progress (0-100).
 */
public class AHScaleImageView extends PhotoView {

    private static final int DIM_COLOR = 0x99000000;

    private BitmapLoadListener mLoadListener;
    private boolean mLoading;
    private boolean mPorterDuffMode;
    private int mProgress;
    private final Paint mDimPaint = new Paint();

    public AHScaleImageView(Context context) {
        super(context);
    }

    public AHScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadListener(BitmapLoadListener listener) {
        mLoadListener = listener;
    }

    public void setImageUrl(final String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setProgress(100);
                if (mLoadListener != null) {
                    mLoadListener.onSuccess(url, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (mLoadListener != null) {
                    mLoadListener.onFailure(url, failReason.cause);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                setProgress(total > 0 ? current * 100 / total : 0);
            }
        });
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    /** On: while loading, the part not yet downloaded is dimmed (see setProgress). */
    public void setPorterDuffMode(boolean porterDuffMode) {
        mPorterDuffMode = porterDuffMode;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading && mPorterDuffMode && mProgress < 100) {
            mDimPaint.setColor(DIM_COLOR);
            // With progress 40 on a 500 px tall view, the band from y 200 to the bottom is dimmed.
            canvas.drawRect(0, getHeight() * mProgress / 100f, getWidth(), getHeight(), mDimPaint);
        }
    }
}
