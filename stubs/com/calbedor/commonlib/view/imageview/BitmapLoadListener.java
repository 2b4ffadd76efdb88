package com.calbedor.commonlib.view.imageview;

import android.graphics.Bitmap;

/**
 * Stand-in for the host UI kit's bitmap load callback; called on the main thread.
 */
public interface BitmapLoadListener {

    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url, Throwable cause);
}
