package com.calbedor.advertlib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calbedor.framework.core.PluginContext;

/**
 * Stand-in for the ad library's device state: network type, operator and screen orientation,
 * read from the system.
 */
public class AdvertDevice {

    /** "wifi", "mobile", the type name of another network, or "" when offline. */
    @SuppressWarnings("deprecation")
    public static String getNetWorkMode() {
        Context context = PluginContext.getInstance().getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName().toLowerCase();
    }

    /** The mobile network operator's code, or "" when unknown. */
    public static String getNetProvider() {
        Context context = PluginContext.getInstance().getContext();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /** "0" portrait, "1" landscape. */
    public static String getOri(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "1" : "0";
    }
}
