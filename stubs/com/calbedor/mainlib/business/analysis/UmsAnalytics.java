package com.calbedor.mainlib.business.analysis;

import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;

/**
 * Stand-in for the host's analytics: events are dropped; the user and device ids are the host's.
 */
public class UmsAnalytics {

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static int getUserId() {
        User user = UserHelper.getUser();
        return user == null ? 0 : user.getUserId();
    }

    public static String getDeviceID() {
        return DeviceHelper.getIMEI();
    }

    public static void postEventWithParams(String event, UmsParams params) {
    }

    public static void postEventWithShowParams(String event, UmsParams params) {
    }

    public static void postEventWithParamsStatus(String event, UmsParams params) {
    }

    public static void onResume() {
    }
}
