package com.calbedor.business.devicetools;

import android.content.Context;

import com.calbedor.mainlib.common.util.DeviceHelper;

/**
 * Stand-in for the host's device tools: the plain device id.
 */
public class AHDeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceHelper.getIMEI();
    }
}
