package com.miravex.autohome.common.view.image.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.miravex.autohome.common.view.image.core.assist.ImageScaleType;
import com.miravex.autohome.common.view.image.core.assist.ImageSize;

/**
 * Stand-in for the host image loader's display options: the drawables shown while loading, for
 * an empty uri and on failure, memory caching, EXIF rotation and the decode size and config.
 * Disk caching is accepted but not done (every load reads the source again).
 */
public class DisplayImageOptions {

    final Drawable mImageOnLoading;
    final Drawable mImageForEmptyUri;
    final Drawable mImageOnFail;
    final boolean mCacheInMemory;
    final boolean mConsiderExif;
    final Bitmap.Config mBitmapConfig;
    final ImageScaleType mScaleType;
    final ImageSize mImageSize;

    private DisplayImageOptions(Builder b) {
        mImageOnLoading = b.mImageOnLoading;
        mImageForEmptyUri = b.mImageForEmptyUri;
        mImageOnFail = b.mImageOnFail;
        mCacheInMemory = b.mCacheInMemory;
        mConsiderExif = b.mConsiderExif;
        mBitmapConfig = b.mBitmapConfig;
        mScaleType = b.mScaleType;
        mImageSize = b.mImageSize;
    }

    /** Fluent builder; every setter returns the builder. */
    public static class Builder {
        private Drawable mImageOnLoading;
        private Drawable mImageForEmptyUri;
        private Drawable mImageOnFail;
        private boolean mCacheInMemory;
        private boolean mConsiderExif;
        private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
        private ImageScaleType mScaleType = ImageScaleType.IN_SAMPLE_INT;
        private ImageSize mImageSize;

        public Builder showImageOnLoading(Drawable drawable) {
            mImageOnLoading = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            mImageForEmptyUri = drawable;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            mImageOnFail = drawable;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            mCacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            mConsiderExif = consider;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            if (config != null) {
                mBitmapConfig = config;
            }
            return this;
        }

        public Builder imageScaleType(ImageScaleType scaleType) {
            if (scaleType != null) {
                mScaleType = scaleType;
            }
            return this;
        }

        public Builder imageSize(ImageSize size) {
            mImageSize = size;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
