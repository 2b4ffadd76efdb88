package com.miravex.autohome.common.view.image.core.assist;

/**
 * Stand-in for the host image loader's decode scaling: NONE decodes at full size, the others
 * subsample the image down towards the target size.
 */
public enum ImageScaleType {
    NONE, IN_SAMPLE_INT, EXACTLY
}
