/*
 * Fetches the home page travel-notes tab: a TravelNoteListEntity plus an optional live position,
 * both packed into a TMainRecommendListEntity. getPostParams fills a sorted TreeMap with device,
 * user, media, type and version fields, passes it to TAppSignUtils.getAppSign and adds an MD5 sign
 * over the result. requestData posts these fields to the URL from TUrlConstants. parseData reads
 * result.recommend and result.position independently and caches a non-empty note list under
 * homepage_travels.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TGetMainTravelNotesDataServant extends BaseServant<TMainRecommendListEntity> {

    private Context mContext;
    private String mOperation;
    private final String version = "1";
    /**
     * Both constants go out as the version and outmedia parameters on every request.
     */
    private final String outmedia = "32";

    public TGetMainTravelNotesDataServant(Context context, String operation) {
        mContext = context;
        mOperation = operation;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<TMainRecommendListEntity> listener) {
        String url = TUrlConstants.getHomepageTravelsUrl(mContext);
        getData(url, listener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("deviceid", UmsAnalytics.getDeviceID());
        params.put("userip", DeviceHelper.getIpAdress());
        params.put("version", version);
        params.put("operation", mOperation);
        params.put("outmedia", outmedia);
        // type is always sent as the string form of 1 for this tab.
        params.put("type", TDataParseUtils.parseString(1));
        if (UserHelper.getUser() != null) {
            params.put("uid", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        params.put("sysType", "1");
        // Signing runs only after every field is in the map, including the optional uid and
        // authorization. The sign key is added once its MD5 has been computed.
        params = TAppSignUtils.getAppSign(params);

        String sign = TAppSignUtils.getMD5String(params);

        params.put("sign", sign);
       
        return params;
    }

    public TMainRecommendListEntity parseData(String data) throws Exception {
        TMainRecommendListEntity recommendListEntity = new TMainRecommendListEntity();
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject != null) {
            // Without result, the method returns an empty entity instead of throwing, and other
            // top-level keys are ignored.
            if (jsonObject.has("result")) {
                JSONObject result = jsonObject.getJSONObject("result");

                if (result.has("recommend")) {// 游记列表

                    // The raw recommend text is mapped by Gson and, when its travelList holds at
                    // least one note, also stored as is in the cache.
                    String recommendStr = result.getString("recommend");

                    TravelNoteListEntity recommendListEntityList = new Gson().fromJson(recommendStr, new TypeToken<TravelNoteListEntity>() {
                    }.getType());
                    recommendListEntity.setRecommend(recommendListEntityList);

                    if (recommendListEntityList != null && recommendListEntityList.getTravelList() != null && recommendListEntityList.getTravelList().size() > 0) {
                        TSPCacheUtils.setStringValue(mContext, "homepage_travels", recommendStr);
                    }
                }

                if (result.has("position")) {// 直播

                    String position = result.getString("position");

                    // The position object is mapped whole; when it is absent, position stays unset
                    // on the entity.
                    TRecommendAndLiveEntity positionEntity = new Gson().fromJson(position, new TypeToken<TRecommendAndLiveEntity>() {
                    }.getType());
                    recommendListEntity.setPosition(positionEntity);
                }
            }
        }
        return recommendListEntity;
    }

}
