/*
 * Rotates a decoded photo upright using the EXIF rotation that TBitmapCompressor reads from the
 * same file.
 */
package com.calbedor.plugin.tour.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns decoded photos upright.
 */
public class TImageCheckUtils {

    /**
     * Returns the bitmap rotated by the EXIF rotation of the photo at path (see
     * TBitmapCompressor.getPhotoDegree), or the bitmap itself when the photo needs no rotation.
     */
    public static Bitmap imageCheck(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degree = TBitmapCompressor.getPhotoDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A rotation of 90 or 270 swaps width and height. A new bitmap is returned and the input
        // is not recycled here, so the caller holds both until it drops the old one.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
