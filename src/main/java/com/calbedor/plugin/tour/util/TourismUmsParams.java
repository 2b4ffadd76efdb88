/*
 * Statistics parameters preset with this plugin's package name and version under pluginname and
 * pluginversion.
 */
package com.calbedor.plugin.tour.util;

import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 插件统计参数
 */
public class TourismUmsParams extends UmsParams {

    public TourismUmsParams() {
        put("pluginname", "com.calbedor.plugin.tour", 9);
        put("pluginversion", "1.1.3", 10);
    }

}
