package com.calbedor.advertsdk.common.service;

import java.util.List;

/**
 * Stand-in for the ad SDK's report sender. No ads are served here and no request leaves the
 * machine, so report links are not called.
 */
public class AdvertReporter {

    public static void sendReportOnce(List<String> links) {
    }
}
