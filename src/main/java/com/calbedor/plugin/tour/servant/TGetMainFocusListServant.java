/*
 * Builds the signed POST request for the home page's followed travel-note list and turns its JSON
 * reply into a TMainRecommendListEntity. The constructor fixes the page size and index, and
 * getPostParams combines them with the signed-in user and app version fields. requestData sends
 * the request to the URL from TUrlConstants, and parseData maps result.travelList into
 * TravelNoteEntity objects. When that list holds at least one note, parseData also writes it to
 * TSPCacheUtils under the key homepage_foucus.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页关注
 */
public class TGetMainFocusListServant extends BaseServant<TMainRecommendListEntity> {

    private Context mContext;
    /**
     * Page size and index are kept as strings and put into the request unchanged, so callers must
     * pass them already formatted.
     */
    private String mPageSize;
    private String mPageIndex;

    public TGetMainFocusListServant(Context context, String pageSize, String pageIndex) {
        mContext = context;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<TMainRecommendListEntity> listener) {
        String url = TUrlConstants.getHomepageAttentionUrl(mContext);
        getData(url, listener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", mPageSize);
        params.put("pageIndex", mPageIndex);
        // userId and authorization are sent only when UserHelper reports a signed-in user. Without
        // one, the request carries just the paging, version and system fields.
        if (UserHelper.getUser() != null) {
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }

        params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        params.put("sysType", "1");

        // Called last, once every other key is in the map. Here it works on a HashMap, unlike the
        // sorted TreeMap the other servants sign.
        SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    public TMainRecommendListEntity parseData(String data) throws Exception {

        TMainRecommendListEntity recommendListEntity = new TMainRecommendListEntity();
        TravelNoteListEntity recommendListEntityList = new TravelNoteListEntity();

        JSONObject jsonObject = new JSONObject(data);

        if (jsonObject != null) {
            // getInt throws if returncode is missing. Any value other than 0, or a reply without
            // result, returns an entity whose recommend part was never set.
            int returncode = jsonObject.getInt("returncode");

            if (returncode == 0 && jsonObject.has("result")) {
                ArrayList<TravelNoteEntity> travelList = new ArrayList<TravelNoteEntity>();
                // Each element is read back as JSON text and mapped by Gson, so an array of three
                // notes yields a list of three entities in the same order.
                JSONArray travelListJsonArray = jsonObject.getJSONObject("result").getJSONArray("travelList");
                for (int i = 0; i < travelListJsonArray.length(); i++) {
                    TravelNoteEntity travelNoteEntity = new Gson().fromJson(travelListJsonArray.getString(i),
                            new TypeToken<TravelNoteEntity>() {
                            }.getType());
                    travelList.add(travelNoteEntity);
                }
                recommendListEntityList.setTravelList(travelList);

                if (recommendListEntityList != null && recommendListEntityList.getTravelList() != null && recommendListEntityList.getTravelList().size() > 0) {
                    // Caches the Gson form of the whole TravelNoteListEntity, not the raw reply
                    // text. An empty travelList skips the write.
                    TSPCacheUtils.setStringValue(mContext, "homepage_foucus", new Gson().toJson(recommendListEntityList));
                }

                recommendListEntity.setRecommend(recommendListEntityList);
            }
        }
        return recommendListEntity;
    }
}
