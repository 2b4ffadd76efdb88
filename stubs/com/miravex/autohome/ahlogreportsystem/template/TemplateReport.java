package com.miravex.autohome.ahlogreportsystem.template;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the host's remote template log report: the report is written to the device log
 * instead of being sent.
 */
public class TemplateReport {

    private static final String TAG = "TemplateReport";

    public static void generalTempReportLog(int type, int subType, String message, Map<String, String> extra) {
        generalTempReportLog(null, type, subType, message, extra);
    }

    public static void generalTempReportLog(String url, int type, int subType, String message,
            Map<String, String> extra) {
        Log.i(TAG, type + "/" + subType + (url == null ? "" : " " + url) + ": " + message
                + (extra == null ? "" : " " + extra));
    }
}
