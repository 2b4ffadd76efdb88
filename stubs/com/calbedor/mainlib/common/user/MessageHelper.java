package com.calbedor.mainlib.common.user;

/**
 * Stand-in for the host's message center: counts the draft notices the plug-in reports.
 */
public class MessageHelper {
    private static int sDraftMessages;

    public static synchronized void insertDraftMessage(int count) {
        sDraftMessages += count;
    }
}
