/*
 * Requests the home discover data for a code, a code id and coordinates, signing the parameters
 * the same way as the destination recommendation request. parseData maps the result object into
 * TDiscoverDetailEntity. It also stores the raw reply text through TSPCacheUtils under
 * "homepage_discover".
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TDiscoverDetailEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TGetMainDiscoverListServant extends BaseServant<TDiscoverDetailEntity> {

    private Context mContext;
    private String code;
    private String codeId;
    private String latitude;
    private String longitude;
    /**
     * mapType is fixed at "2", is never changed by this class and is sent with every request.
     */
    private String mapType = "2";

    public TGetMainDiscoverListServant(Context context, String code, String codeId, String longitude, String latitude) {
        this.mContext = context;
        this.code = code;
        this.codeId = codeId;
        this.longitude = longitude;
        this.latitude = latitude;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<TDiscoverDetailEntity> listener) {
        getData(TUrlConstants.getMainDiscoverUrl(mContext), listener);
    }

    @Override
    public Map<String, String> getPostParams() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("code", code);
        treeMap.put("codeId", codeId);
        treeMap.put("lat", latitude);
        // Longitude is sent under "lng" here, whereas the recommendation request uses "lgt".
        treeMap.put("lng", longitude);
        // version and sysVersion both come from the plugin version code, so they always carry the
        // same value.
        treeMap.put("version", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        treeMap.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        treeMap.put("sysType", "1");
        treeMap.put("mapType", mapType);
        // The sign is computed from the map that getAppSign returns and is put in afterwards, so
        // it is not part of its own input.
        treeMap = TAppSignUtils.getAppSign(treeMap);
        String sign = TAppSignUtils.getMD5String(treeMap);
        treeMap.put("sign", sign);
        return treeMap;
    }

    @Override
    public TDiscoverDetailEntity parseData(String response) throws Exception {
        // An empty entity is the fallback, so a reply without result gives the caller a blank
        // object rather than null; returncode is not checked.
        TDiscoverDetailEntity discoverDetailEntity = new TDiscoverDetailEntity();
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject != null && jsonObject.has("result")) {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            discoverDetailEntity = new Gson().fromJson(resultObject.toString(), new TypeToken<TDiscoverDetailEntity>() {
            }.getType());

            // The cache is written only after Gson has parsed the result, so a reply that throws
            // while parsing is never cached. The whole response is stored, not just result.
            TSPCacheUtils.setStringValue(mContext, "homepage_discover", response);
        }
        return discoverDetailEntity;
    }
}
