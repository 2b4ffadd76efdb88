package com.calbedor.commonlib.view.imageview;

import android.graphics.Bitmap;
import android.view.View;

import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for the host UI kit's bitmap downloader; loads through the host image loader.
 */
public class AHPictureHelper {

    private static final AHPictureHelper INSTANCE = new AHPictureHelper();

    public static AHPictureHelper getInstance() {
        return INSTANCE;
    }

    /** Loads the url and reports the bitmap, or the failure, on the main thread. */
    public void loadBitmap(final String url, final BitmapLoadListener listener) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onSuccess(url, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onFailure(url, failReason.cause);
                }
            }
        });
    }
}
