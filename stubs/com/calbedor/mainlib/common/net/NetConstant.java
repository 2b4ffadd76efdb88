package com.calbedor.mainlib.common.net;

import android.os.Build;

/**
 * Stand-in for the host's network constants.
 */
public class NetConstant {
    /** The client's user agent: system, release and device model. */
    public static final String USER_AGENT = "Android\t" + Build.VERSION.RELEASE + "\t" + Build.MODEL;
}
