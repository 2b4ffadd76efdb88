package com.calbedor.mainlib.business.view.videoplayer.callback;

import android.widget.ImageView;

import com.miravex.autohome.common.view.image.core.DisplayImageOptions;
import com.miravex.autohome.common.view.image.core.ImageLoader;

/**
 * Stand-in for the host player's image hook: the player loads its cover images through it. By
 * default the host image loader loads the url into the view.
 */
public abstract class ImageCallBack_V2 {

    public void setImageUrl(String url, ImageView imageView) {
        if (imageView != null) {
            ImageLoader.getInstance().displayImage(url, imageView,
                    new DisplayImageOptions.Builder().cacheInMemory(true).build());
        }
    }
}
