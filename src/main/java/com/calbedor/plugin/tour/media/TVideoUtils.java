/*
 * Grabs a still frame from a local video file for use as its thumbnail, through the platform's
 * MediaMetadataRetriever, and frees the retriever whether or not a frame came back.
 */
package com.calbedor.plugin.tour.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Video file helpers.
 */
public class TVideoUtils {

    /**
     * A frame near the start of the local video as its thumbnail; null when the file cannot be
     * read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path.replace("file://", ""));
            // Time 0 with OPTION_CLOSEST_SYNC asks for the sync frame nearest the very start of
            // the video.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // This runs in finally, so the retriever is released after a frame, after a failed
                // read and after a null frame alike.
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
    }
}
