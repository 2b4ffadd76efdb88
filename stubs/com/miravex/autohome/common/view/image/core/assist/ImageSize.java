package com.miravex.autohome.common.view.image.core.assist;

/**
 * Stand-in for the host image loader's target decode size in pixels.
 */
public class ImageSize {

    private final int mWidth;
    private final int mHeight;

    public ImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
