package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miravex.autohome.common.view.image.core.DisplayImageOptions;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.ImageSize;

/**
 * Stand-in for the host UI kit's picture view: an ImageView that loads its URL or URI through the
 * host image loader, shows the placeholder while loading and the failure image on failure, and
 * clips itself to the rounding of its display options. A gif shows as a still image.
 */
public class AHPictureView extends ImageView {

    private AHDisplayOptions mOptions;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AHPictureView(Context context) {
        super(context);
    }

    public AHPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDisplayOptions(AHDisplayOptions options) {
        mOptions = options;
        if (options != null && options.mScaleType != null) {
            setScaleType(options.mScaleType);
        }
        invalidate();
    }

    public void setPictureURI(Uri uri) {
        load(uri == null ? null : uri.toString(), null);
    }

    /** Loads the url decoded for a width x height target (ignored when not positive). */
    public void setPictureUrl(String url, int width, int height) {
        load(url, width > 0 && height > 0 ? new ImageSize(width, height) : null);
    }

    /** A gif is shown as its first frame; autoPlay has no effect. */
    public void setPictureGifUrl(String url, boolean autoPlay) {
        load(url, null);
    }

    private void load(String url, ImageSize size) {
        Drawable placeholder = mOptions == null ? null : mOptions.drawable(mOptions.mPlaceholderRes);
        Drawable failure = mOptions == null ? null : mOptions.drawable(mOptions.mFailureRes);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(failure != null ? failure : placeholder)
                .cacheInMemory(true)
                .imageSize(size)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AHRoundingParams rounding = mOptions == null ? null : mOptions.mRounding;
        if (rounding == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        if (rounding.mCircle) {
            mClip.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2f, Path.Direction.CW);
        } else {
            float[] r = rounding.mRadii;
            mClip.addRoundRect(mRect, new float[]{r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]}, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (rounding.mBorderWidth > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(rounding.mBorderColor);
            mBorderPaint.setStrokeWidth(rounding.mBorderWidth);
            canvas.drawPath(mClip, mBorderPaint);
        }
    }
}
