package com.miravex.autohome.common.view.image.core.listener;

import android.view.View;

/**
 * Stand-in for the host image loader's download progress callback (bytes read of total).
 */
public interface ImageLoadingProgressListener {

    void onProgressUpdate(String imageUri, View view, int current, int total);
}
