/*
 * Static helper that reads the analytics user id as text and creates a TourismUmsParams object per
 * call.
 */
package com.calbedor.plugin.tour.util;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class TourismPVUtil {
    public static void recordPvParamsForCreateChapterClick(int position, String objectId) {
        String userid = String.valueOf(UmsAnalytics.getUserId());
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
    }
}
