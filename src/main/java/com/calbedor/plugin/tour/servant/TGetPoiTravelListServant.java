/*
 * Loads one page of travel notes for a POI and maps each element of result.travelList to a
 * TravelNoteEntity with Gson. The request uses the same signed TreeMap scheme as the POI lookup:
 * poiCode, page size and page index, the user's id and token when a user is present, version
 * fields and sysType. getAppSign transforms the map, then a sign computed over the result is
 * added. requestData posts this map to the POI travel-list URL.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetPoiTravelListServant extends BaseServant<ArrayList<TravelNoteEntity>> {

    private Context mContext;

    private String poiCode;

    /**
     * Supplied by the caller and sent as a string, unlike the fixed page size of 20 in the
     * picture-comment request.
     */
    private int pageSize;

    /**
     * Sent as pageIndex, and the code does not check its range.
     */
    private int pageIndex;

    public TGetPoiTravelListServant(Context context, String poiCode, int pageSize, int pageIndex) {
        mContext = context;
        this.poiCode = poiCode;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;

        // 是否反劫持
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> stringTreeMap = new TreeMap<>();
        stringTreeMap.put("poiCode", poiCode);
        // TDataParseUtils.parseString turns both ints into strings, because the map holds only
        // String values.
        stringTreeMap.put("pageSize", TDataParseUtils.parseString(pageSize));
        stringTreeMap.put("pageIndex", TDataParseUtils.parseString(pageIndex));
        if (UserHelper.getUser() != null) {
            stringTreeMap.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            stringTreeMap.put("authorization", UserHelper.getUser().getUserToken());
        }
        stringTreeMap.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        stringTreeMap.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        stringTreeMap.put("sysType", "1");
        stringTreeMap = TAppSignUtils.getAppSign(stringTreeMap);
        // The sign is computed from the map returned by getAppSign and is added last, so it does
        // not cover itself.
        stringTreeMap.put("sign", TAppSignUtils.getMD5String(stringTreeMap));
        return stringTreeMap;
    }

    /**
     * 请求接口获取数据
     *
     * @param callBack 请求接口回调
     */
    public void requestData(ResponseListener<ArrayList<TravelNoteEntity>> callBack) {
        getData(TUrlConstants.getPoiTravelListUrl(mContext), callBack);
    }

    @Override
    public ArrayList<TravelNoteEntity> parseData(String data) throws Exception {
        ArrayList<TravelNoteEntity> noteEntityArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // No returncode is checked here: any reply that has a result is parsed, and a reply
        // without one yields an empty list.
        if (jsonObject.has("result")) {
            JSONObject result = jsonObject.getJSONObject("result");
            // getJSONArray throws if travelList is missing or is not an array, and that exception
            // leaves parseData.
            JSONArray jsonArray = result.getJSONArray("travelList");
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelNoteEntity noteEntity;
                // get(i).toString() produces the element's JSON text for Gson, and a new Gson
                // instance is made for each element.
                noteEntity = new Gson().fromJson(jsonArray.get(i).toString(), new TypeToken<TravelNoteEntity>() {
                }.getType());
                noteEntityArrayList.add(noteEntity);
            }
        }
        return noteEntityArrayList;
    }
}
