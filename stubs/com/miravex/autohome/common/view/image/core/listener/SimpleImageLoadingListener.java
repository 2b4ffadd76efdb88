package com.miravex.autohome.common.view.image.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.miravex.autohome.common.view.image.core.assist.FailReason;

/**
 * Stand-in for the host image loader's empty listener; override what you need.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
