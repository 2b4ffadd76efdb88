package com.calbedor.mainlib.business.view.videoplayer.utils;

import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;

/**
 * Stand-in for the host player's setup helper. The stand-in player needs no common setup beyond
 * what its callers set, so this leaves the view as it is.
 */
public class AHVideoBizViewUtils {

    public static void commonInit(AHVideoBizView view) {
    }
}
