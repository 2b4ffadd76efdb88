/*
 * Contract for objects that fill their own fields from a JSONObject.
 */
package com.calbedor.plugin.tour.bean.iterface;

import org.json.JSONObject;

public interface TIEntity {
    void parseJSON(JSONObject jsonObject) throws Exception;
}
