/*
 * Requests one page of the featured travel-note list and returns it as a plain list of
 * TravelNoteEntity. getPostParams gathers device, user and paging fields into a sorted TreeMap and
 * passes it through TAppSignUtils. It then adds an MD5 sign computed over the result, and
 * requestData posts these fields to the URL from TUrlConstants. parseData walks
 * result.recommend.travelList and returns an empty list at the first missing level.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选主页接口
 */
public class TGetMainOGCListServant extends BaseServant<ArrayList<TravelNoteEntity>> {

    private Context mContext;
    /**
     * Fixed at 20; only the page index and operation vary between instances.
     */
    private int mPageSize = 20;
    private int mPageIndex;
    private String mOperation;
    private String version = "1";

    public TGetMainOGCListServant(Context context,String operation, int pageIndex) {
        mContext = context;
        mOperation = operation;
        mPageIndex = pageIndex;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // A TreeMap keeps its keys sorted, so the signing helpers see the same key order whatever
        // order the puts below run in.
        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("deviceid", UmsAnalytics.getDeviceID());
        params.put("userip", DeviceHelper.getIpAdress());
        params.put("version", version);
        params.put("operation", mOperation);
        params.put("pageSize", TDataParseUtils.parseString(mPageSize));
        params.put("pageIndex", TDataParseUtils.parseString(mPageIndex));

        if (UserHelper.getUser() != null) {
            params.put("uid", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        
        // The map that getAppSign returns replaces the local one, so the sign is computed over
        // that returned map. sign is put only after hashing, so it is not part of its own input.
        params = TAppSignUtils.getAppSign(params);
        
        String sign = TAppSignUtils.getMD5String(params);
        params.put("sign", sign);
        
        return params;
    }

    public void requestData(ResponseListener<ArrayList<TravelNoteEntity>> listener) {
        String url = TUrlConstants.getMainOGCListUrl(mContext);
        getData(url, listener);
    }

    @Override
    public ArrayList<TravelNoteEntity> parseData(String data) throws Exception {
        // Created up front so every path returns a non-null list.
        ArrayList<TravelNoteEntity> recommendListEntityList = new ArrayList<TravelNoteEntity>();
        JSONObject jsonObject = new JSONObject(data);

        if (jsonObject != null) {
            // No returncode is checked. If result, recommend or travelList is absent, the method
            // returns an empty list instead of throwing.
            if (jsonObject.has("result")) {
                JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                if (jsonObjectResult != null && jsonObjectResult.has("recommend")) {
                    JSONObject jsonObjectRecommend = jsonObjectResult.getJSONObject("recommend");

                    if (jsonObjectRecommend != null && jsonObjectRecommend.has("travelList")) {

                        JSONArray travelListJsonArray = jsonObjectRecommend.getJSONArray("travelList");

                        for (int i = 0; i < travelListJsonArray.length(); i++) {
                            TravelNoteEntity travelNoteEntity = new Gson().fromJson(travelListJsonArray.get(i).toString(), new TypeToken<TravelNoteEntity>() {
                            }.getType());
                            recommendListEntityList.add(travelNoteEntity);
                        }
                    }

                }
            }
        }
        return recommendListEntityList;
    }
}
