/*
 * Fetches the home page's recommendation block and splits it into the parts a
 * TMainRecommendListEntity holds: shop goods, featured users, a travel-note list, play rankings, a
 * live position and pinned positions. getPostParams builds a sorted TreeMap of device, user, media
 * and version fields, runs it through TAppSignUtils and appends an MD5 sign. requestData posts
 * these fields to the URL from TUrlConstants. parseData handles each key of result on its own, so
 * a missing section just leaves that part of the entity unset. A non-empty travel-note list is
 * also cached as raw JSON under homepage_recommend.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGoodsItemEntity;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TPlayRankEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TStickyPositionEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页推荐：商品、达人、游记推荐、排行榜、直播位与置顶位
 */
public class TGetMainRecommendDataServant extends BaseServant<TMainRecommendListEntity> {
    private Context mContext;
    private String mOperation;
    /**
     * Sent as the version and outmedia parameters; both are fixed for every request this class
     * makes.
     */
    private final String version = "1";
    private final String outmedia = "32";

    public TGetMainRecommendDataServant(Context context, String operation) {
        mContext = context;
        mOperation = operation;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<TMainRecommendListEntity> listener) {
        String url = TUrlConstants.getHomepageRecommendlUrl(mContext);

        getData(url, listener);
    }

    @Override
    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("deviceid", UmsAnalytics.getDeviceID());
        params.put("userip", DeviceHelper.getIpAdress());
        params.put("version", version);
        params.put("operation", mOperation);
        params.put("outmedia", outmedia);
        // The city code is a fixed value, not read from the context or the user.
        params.put("cityCode", "110100");
        // uid and authorization are added only for a signed-in user. They go in before signing, so
        // the sign covers them when they are present.
        if (UserHelper.getUser() != null) {
            params.put("uid", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        params.put("sysType", "1");
        
        // The map returned by getAppSign replaces the local one and is what the MD5 sign is
        // computed over. sign is added afterwards, so it is left out of its own hash.
        params = TAppSignUtils.getAppSign(params);
        String sign = TAppSignUtils.getMD5String(params);

        params.put("sign", sign);
        
        return params;
    }

    public TMainRecommendListEntity parseData(String jsonTxt) throws Exception {
        TMainRecommendListEntity recommendListEntity = new TMainRecommendListEntity();
        JSONObject jsonObject = new JSONObject(jsonTxt);
        if (jsonObject != null) {
            if (jsonObject.has("result")) {
                JSONObject result = jsonObject.getJSONObject("result");
                // Inside shop, shopList must exist or getJSONArray throws, which fails the whole
                // parse even when the other sections are fine.
                if (result.has("shop")) {
                    JSONObject shopJsonObject = result.getJSONObject("shop");
                    // currentTime stays 0 when the reply omits it, which sends every item below to
                    // the else branch.
                    long currentTime = 0;
                    if(shopJsonObject.has("currentTime")){
                        currentTime = shopJsonObject.optLong("currentTime");
                    }
                    JSONArray shopJsonArray = shopJsonObject.getJSONArray("shopList");
                    ArrayList<TGoodsItemEntity> data = new ArrayList<TGoodsItemEntity>();
                    for (int i = 0; i < shopJsonArray.length(); i++) {

                        TGoodsItemEntity shopEntity = new Gson().fromJson(shopJsonArray.get(i).toString(), new TypeToken<TGoodsItemEntity>() {
                        }.getType());
                        if (shopEntity != null) {
                            // Turns the countdown into its gap from the server's currentTime:
                            // countDownTime 1700 with currentTime 1500 becomes 200. If either
                            // value is 0 or less, the countdown is set to 0.
                            if(currentTime>0&&shopEntity.getCountDownTime()>0){
                                shopEntity.setCountDownTime(shopEntity.getCountDownTime()-currentTime);
                            }else{
                                shopEntity.setCountDownTime(0);
                            }
                        }
                        data.add(shopEntity);
                    }

                    recommendListEntity.setShop(data);

                }
                if (result.has("redUsers")) {
                    ArrayList<TUserEntity> redUserslist = new ArrayList<TUserEntity>();
                    // Each userList element wraps the user object in a user field, and only that
                    // inner object is handed to Gson.
                    JSONArray userListJsonArray = result.getJSONObject("redUsers").getJSONArray("userList");
                    for (int i = 0; i < userListJsonArray.length(); i++) {
                        JSONObject userObject = userListJsonArray.getJSONObject(i);
                        TUserEntity userEntity = new Gson().fromJson(userObject.optString("user"), new TypeToken<TUserEntity>() {
                        }.getType());
                        redUserslist.add(userEntity);
                    }
                    recommendListEntity.setRedUsers(redUserslist);

                }
                if (result.has("recommend")) {// 游记推荐列表

                    // Kept as raw JSON text so the same string can be parsed here and also stored
                    // in the cache unchanged.
                    String recommendStr = result.getString("recommend");

                    TravelNoteListEntity recommendListEntityList = new Gson().fromJson(recommendStr, new TypeToken<TravelNoteListEntity>() {
                    }.getType());
                    recommendListEntity.setRecommend(recommendListEntityList);

                    // Only a list with at least one note is cached, so an empty or missing
                    // travelList never writes homepage_recommend.
                    if (recommendListEntityList != null && recommendListEntityList.getTravelList() != null && recommendListEntityList.getTravelList().size() > 0) {
                        TSPCacheUtils.setStringValue(mContext, "homepage_recommend", recommendStr);
                    }
                }

                if (result.has("playRank")) {// 排行榜
                    ArrayList<TPlayRankEntity> playRank = new ArrayList<TPlayRankEntity>();
                    JSONArray playRankJsonArray = result.getJSONArray("playRank");
                    for (int i = 0; i < playRankJsonArray.length(); i++) {

                        TPlayRankEntity TPlayRankEntity = new Gson().fromJson(playRankJsonArray.get(i).toString(), new TypeToken<TPlayRankEntity>() {
                        }.getType());
                        playRank.add(TPlayRankEntity);
                    }

                    recommendListEntity.setPlayRank(playRank);
                }

                // position is a single object mapped whole to TRecommendAndLiveEntity, while
                // playRank and topPosition are arrays mapped element by element.
                if (result.has("position")) {// 直播

                    String position = result.getString("position");

                    TRecommendAndLiveEntity positionEntity = new Gson().fromJson(position, new TypeToken<TRecommendAndLiveEntity>() {
                    }.getType());
                    recommendListEntity.setPosition(positionEntity);
                }
                if (result.has("topPosition")) {// 置顶

                    ArrayList<TStickyPositionEntity> topPosition = new ArrayList<TStickyPositionEntity>();
                    // Elements keep the server's order, since each one is appended as it is read.
                    JSONArray topPositionJsonArray = result.getJSONArray("topPosition");
                    for (int i = 0; i < topPositionJsonArray.length(); i++) {

                        TStickyPositionEntity stickyPositionEntity = new Gson().fromJson(topPositionJsonArray.get(i).toString(), new TypeToken<TStickyPositionEntity>() {
                        }.getType());
                        topPosition.add(stickyPositionEntity);
                    }

                    recommendListEntity.setTopPosition(topPosition);
                }
            }
        }
        return recommendListEntity;
    }

}
