/*
 * Turns local images into bitmaps no larger than a pixel budget, reads their EXIF rotation, writes
 * bitmaps as JPEG files and uploads one compressed image. getBitmap does a two-pass decode (size
 * first, then pixels at a power-of-two subsample); decodeImage wraps it with the screen area as
 * the budget and turns failures into exceptions. saveCacheAsync does scaleDown and saveJpeg on a
 * new thread and reports back through MAIN_HANDLER on the main thread. saveCacheForRaw writes
 * synchronously. saveJpeg is package-visible so TImageCompressionUtils writes its files the same
 * way.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.data.TServerImageEntity;
import com.calbedor.plugin.tour.servant.TUploadImageServant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes local images at a bounded size, reads their rotation, saves bitmaps as JPEG files and
 * uploads a single image.
 */
public class TBitmapCompressor {

    /**
     * JPEG quality of a compressed save; a plain save keeps full quality.
     */
    private static final int COMPRESS_QUALITY = 80;
    /**
     * Longest side of a compressed save in pixels; larger bitmaps are scaled down.
     */
    private static final int COMPRESS_MAX_SIDE = 1920;

    /**
     * Created once at class load and bound to the main looper, so callbacks posted from worker
     * threads always run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface CompressCallback {
        /**
         * Receives the same path that was passed to saveCacheAsync, after the file was written.
         */
        void onCompressSuccess(String path);
    }

    public interface OnSingleUploadCallBack {
        /**
         * Gets the uploaded image with its url set, or null when the upload failed.
         */
        void onUploadFinished(TImageEntity imageEntity);
    }

    /**
     * Decodes the image, subsampled by powers of two until it has at most maxPixels pixels.
     * Null when the file is missing or is not an image.
     */
    public static Bitmap getBitmap(String path, int maxPixels) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String filePath = path.replace("file://", "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A missing file or one that is not an image leaves the size at 0 or below, so it is
        // rejected before any pixel decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // A maxPixels of 0 or below means no limit, and the image is decoded at full size.
        if (maxPixels > 0) {
            // Example with a 4000 x 3000 image and a budget of 2,073,600: size 1 gives 12,000,000
            // pixels, size 2 gives 2000 x 1500 = 3,000,000 and size 4 gives 1000 x 750 = 750,000,
            // so decoding uses 4. The long cast keeps the product from overflowing an int.
            while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
                sampleSize *= 2;
            }
        }
        // The same options object is reused, so the flag must be cleared or the second pass would
        // again decode no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The pixel decode can still return null, for example on a damaged file.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Decodes the image at most as large as the activity's screen.
     *
     * @throws FileNotFoundException when the file is missing or cannot be decoded as an image
     */
    public static Bitmap decodeImage(String path, Activity activity) throws FileNotFoundException {
        // A missing path is reported with the path itself as the message, separately from a file
        // that exists but is not an image.
        if (TextUtils.isEmpty(path) || !new File(path.replace("file://", "")).isFile()) {
            throw new FileNotFoundException(path);
        }
        // The activity is dereferenced here, so it must not be null.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The budget is the screen area, e.g. a 1080 x 2340 screen allows 2,527,200 pixels.
        Bitmap bitmap = getBitmap(path, metrics.widthPixels * metrics.heightPixels);
        if (bitmap == null) {
            throw new FileNotFoundException("not an image: " + path);
        }
        return bitmap;
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the photo's EXIF data asks for; 0 when it has none.
     */
    public static int getPhotoDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        String filePath = path.replace("file://", "");
        if (!new File(filePath).isFile()) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A photo without the tag reads as ORIENTATION_NORMAL and so maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also give 0, since only pure rotations are
                // returned.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block counts as no rotation.
            return 0;
        }
    }

    /**
     * Saves the bitmap as a JPEG at path on a background thread, then calls back on the main
     * thread with the path. With compress the image is scaled down to COMPRESS_MAX_SIDE and saved
     * at COMPRESS_QUALITY, else at full size and quality. Nothing is called back when the bitmap is
     * null or the file cannot be written.
     */
    public static void saveCacheAsync(final Bitmap bitmap, final String path, final CompressCallback callback,
                                      final boolean compress) {
        // One new thread per call. The bitmap is used from that thread after this method returns,
        // so it must not be recycled in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // scaleDown hands back the same bitmap when it is already small enough, so no copy
                // is made then.
                Bitmap source = compress ? scaleDown(bitmap) : bitmap;
                final boolean saved = saveJpeg(source, path, compress ? COMPRESS_QUALITY : 100);
                // On a failed write the callback is never called, so a caller waiting on it gets
                // no signal.
                if (saved && callback != null) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompressSuccess(path);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves the bitmap at full quality as a new file in TFileUtils.getImage() and returns its path,
     * or "" when it could not be saved.
     */
    public static String saveCacheForRaw(Bitmap bitmap) {
        // getImage creates the folder first; the file name comes from the current time in
        // milliseconds.
        String path = TFileUtils.getImage() + File.separator + "raw_" + System.currentTimeMillis() + ".jpg";
        // The empty string, not null, signals that the save failed.
        return saveJpeg(bitmap, path, 100) ? path : "";
    }

    /**
     * Uploads the image's compressed file (getCompressorPath) through TUploadImageServant. On
     * success the returned url is set on the entity and the entity is handed back; on any failure
     * null is.
     */
    public static void uploadImage(final TImageEntity imageEntity, final OnSingleUploadCallBack callBack) {
        // Without an entity or a compressed file, the failure is reported at once on the calling
        // thread and no request is sent.
        if (imageEntity == null || TextUtils.isEmpty(imageEntity.getCompressorPath())) {
            if (callBack != null) {
                callBack.onUploadFinished(null);
            }
            return;
        }
        // The upload reads the file at the compressed path, so addTask in TImageCompressionUtils
        // must have set that path beforehand.
        new TUploadImageServant(imageEntity.getCompressorPath()).uploadImageData(new ResponseListener<TServerImageEntity>() {
            @Override
            public void onReceiveData(TServerImageEntity serverImage, EDataFrom dataFrom, Object tag) {
                // With no callback the upload still runs and its result is dropped.
                if (callBack == null) {
                    return;
                }
                // A reply without a url counts as a failure. On success the entity passed in is
                // changed in place and that same instance is handed back.
                if (serverImage != null && !TextUtils.isEmpty(serverImage.getUrl())) {
                    imageEntity.setUrl(serverImage.getUrl());
                    callBack.onUploadFinished(imageEntity);
                } else {
                    callBack.onUploadFinished(null);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (callBack != null) {
                    callBack.onUploadFinished(null);
                }
            }
        });
    }

    /**
     * Shrinks the bitmap so its longer side is COMPRESS_MAX_SIDE, keeping the aspect ratio.
     * Example: 4032 x 3024 scales by 1920 / 4032 to 1920 x 1440. Math.max keeps a very thin image
     * at least 1 pixel wide, and the final true turns on filtering.
     */
    private static Bitmap scaleDown(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= COMPRESS_MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) COMPRESS_MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Returns true only when the whole JPEG was written to path.
     */
    static boolean saveJpeg(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created. If that fails, the FileOutputStream below fails with
        // an IOException and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports whether encoding succeeded, and that result is what is returned.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return written;
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on every path, including after an exception.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the data is already flushed or the write failed above
                }
            }
        }
    }
}
