/*
 * Callback that receives an image path when a video thumbnail is ready.
 */
package com.calbedor.plugin.tour.interfaces;

public interface TGetVideoThumbnailCallBack {
    public void onGetThumbnailDone(String imgPath);
}
