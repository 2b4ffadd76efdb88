/*
 * Requests the tag list for a city's scenic spots and turns the JSON reply into entities. The
 * constructor stores the city code, getPostParams builds the signed parameter map, requestData
 * sends it to the tag-list URL through getData, and parseData converts the reply body.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TScenicSpotTagEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TScenicSpotTagServant extends BaseServant<ArrayList<TScenicSpotTagEntity>>{

    private Context mContext;
    private String code;
    public TScenicSpotTagServant(Context context, String code) {
        mContext=context;
        this.code=code;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<ArrayList<TScenicSpotTagEntity>> listener) {
        getData(TUrlConstants.getAllScenicSpotTagListUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cityCode", code);
        // The map returned by getAppSign replaces the local one, and the sign is computed from it
        // afterwards, so the MD5 covers cityCode plus whatever getAppSign returned; the TreeMap
        // keeps the keys sorted.
        map=TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));
        // Runs after the sign is taken, so nothing it adds is part of the MD5 input; its return
        // value is not used.
        SignHelper.makePostParamsWithTimeStamp(map);
        return map;
    }

    @Override
    public ArrayList<TScenicSpotTagEntity> parseData(String result) throws Exception {
        ArrayList<TScenicSpotTagEntity>  tScenicSpotTagEntities  = new ArrayList<>();
        JSONObject root = new JSONObject(result);
        // A reply without a result key yields an empty list, not null; a body that is not a JSON
        // object makes the constructor throw, and parseData passes that exception on.
        if(root != null && root.has("result")){
            JSONArray jsonArray = root.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString gives each element's JSON text, which Gson maps onto one entity; the
                // entities keep the server's order.
                TScenicSpotTagEntity entity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TScenicSpotTagEntity>() {}.getType());
                tScenicSpotTagEntities.add(entity);
            }
        }
        return tScenicSpotTagEntities;
    }
}
