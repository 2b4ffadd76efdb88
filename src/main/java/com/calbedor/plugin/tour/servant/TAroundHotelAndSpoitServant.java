/*
 * Fetches one page of scenic spots or hotels for a code id. The constructor strings become sorted,
 * signed and time-stamped form parameters. requestData sends them to the scenic-spot-and-hotel
 * list URL. parseData returns a map that holds the page's entities and, on success, the total
 * count.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TAroundHotelAndSpoitServant extends BaseServant<Map<String, Object>> {

    private Context mContext;
    private String poiType,codeId,pageIndex,pageSize;

    /**
     * The constructor takes size before index, while the fields it fills are named pageIndex and
     * pageSize. Keep the caller's argument order in mind when adding parameters.
     */
    public TAroundHotelAndSpoitServant(Context context,String type,String code,String size,String index) {
        mContext = context;
        codeId = code;
        poiType = type;
        pageSize = size;
        pageIndex = index;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<Map<String, Object>> listener) {
        String url = TUrlConstants.getScenicSpotAndHotelListUrl(mContext);
        getData(url, listener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<>();
        // TextUtils.isEmpty is true for both null and "", so an unset type, size or index is left
        // out of the request instead of being sent blank.
        if(!TextUtils.isEmpty(poiType)){
            params.put("poiType",poiType);
        }
        if(!TextUtils.isEmpty(pageSize)){
            params.put("pageSize",pageSize);
        }
        if(!TextUtils.isEmpty(pageIndex)){
            params.put("pageIndex",pageIndex);
        }
        // codeId is always put, unlike the three optional fields above.
        params.put("codeId",codeId);
        // The version sent here is the plugin's version code, not the app version code that other
        // servants send as vNum.
        params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        params.put("sysType", "1");
        // As in the other signed servants, the MD5 is computed over the sorted map that getAppSign
        // returns, and only then is sign added.
        params = TAppSignUtils.getAppSign(params);
        params.put("sign", TAppSignUtils.getMD5String(params));
        SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    @Override
    public Map<String, Object> parseData(String responseData) throws Exception {
        // The map always holds "list", empty if the call failed. "pageCount" appears only on
        // success, so callers must allow for it being absent.
        Map<String, Object> result = new HashMap<>();
        ArrayList<TScenicSpotListEntity> array = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(responseData);
        if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {

            // optInt gives 0 when total is missing. For example, total 42 with ten items gives
            // pageCount 42 and a ten-entity list.
            int total = jsonObject.getJSONObject("result").optInt("total");
            result.put("pageCount",total);
            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                TScenicSpotListEntity entity = new Gson().fromJson(jsonArray.getString(i), TScenicSpotListEntity.class);
                array.add(entity);
            }
        }
        result.put("list",array);
        return result;
    }
}
