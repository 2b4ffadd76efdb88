package com.calbedor.commontools.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the host's foreground check: whether the process of the given package is in the
 * foreground (Android's running-process importance).
 */
public class BackgroundUtils {

    public static boolean isForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName != null && process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
