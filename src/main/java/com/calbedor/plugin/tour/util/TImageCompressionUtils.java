/*
 * Prepares a picked image for upload on a worker thread. The image is decoded within MAX_PIXELS,
 * rotated upright and written as a JPEG under a fresh UUID name. The result is stored on the
 * entity as its compressor path, which TBitmapCompressor.uploadImage then reads, and only then is
 * the listener called on the main thread. The listener has to run before the upload starts.
 */
package com.calbedor.plugin.tour.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.calbedor.plugin.tour.entity.TImageEntity;

import java.io.File;
import java.util.UUID;

/**
 * Compresses a picked image before its upload: decodes it at a bounded size, turns it upright and
 * saves it as a JPEG in TFileUtils.getImage(), under a new unique name.
 */
public class TImageCompressionUtils {

    /**
     * Largest number of pixels a compressed image keeps (about 1920 x 1080).
     */
    private static final int MAX_PIXELS = 1920 * 1080;
    /**
     * JPEG quality for the saved file, on the encoder's 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    public interface ImageCompressionListener {
        void complete();
    }

    /**
     * Compresses the image at entity.getPath() on a background thread and sets the new file as the
     * entity's compressor path. When the image cannot be decoded (or written), the original file
     * is kept as the compressor path. The listener is called on the main thread in both cases.
     */
    public void addTask(final TImageEntity entity, final ImageCompressionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null path becomes "", which getBitmap rejects, so such an entity ends up with
                // an empty compressor path.
                String source = entity.getPath() == null ? "" : entity.getPath().replace("file://", "");
                String result = source;
                // Example: a 4000 x 3000 photo decodes at subsample 4 as 1000 x 750, because size
                // 2 still has 3,000,000 pixels.
                Bitmap bitmap = TBitmapCompressor.getBitmap(source, MAX_PIXELS);
                if (bitmap != null) {
                    // Rotation happens before saving because the JPEG written here holds only
                    // pixels and no orientation tag.
                    bitmap = TImageCheckUtils.imageCheck(source, bitmap);
                    // A UUID name keeps tasks that run at the same time from writing to the same
                    // file.
                    String target = TFileUtils.getImage() + File.separator + UUID.randomUUID().toString() + ".jpg";
                    if (TBitmapCompressor.saveJpeg(bitmap, target, QUALITY)) {
                        result = target;
                    }
                }
                // The path is set on the worker thread before the post below, so the listener
                // always finds it already in place.
                entity.setCompressorPath(result);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.complete();
                        }
                    }
                });
            }
        }).start();
    }
}
