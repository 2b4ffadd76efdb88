/*
 * Fetches the default hint text for a search box, chosen by a page type number. getPostParams
 * sends the type and the app version, and parseData pulls the defaultValue string out of the
 * result object.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TSearchTipsServant extends BaseServant<String> {

    private Context mContext;
    private int pageType;
    public TSearchTipsServant(Context context,int type) {
        this.mContext=context;
        this.pageType=type;
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<String> listener) {
        getData(TUrlConstants.getSearchTipsUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(pageType));
        // The version code gets an "android_" prefix, so a version code of 120 is sent as
        // "android_120".
        map.put("vNum", "android_" +TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // The map returned by the timestamp helper is the one handed back as the request
        // parameters.
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    @Override
    public String parseData(String result) throws Exception {
        String returnString="";
        JSONObject root = new JSONObject(result);
        // A reply with no result key gives an empty string; a result object without defaultValue
        // makes getString throw.
        if (root != null &&root.has("result")) {
            returnString= root.getJSONObject("result").getString("defaultValue");
        }
        return returnString;
    }
}
