/*
 * Fetches real-time entries for the story id given at construction and maps each element of
 * result.storyrealList to a TShortContentRealTimeEntity. The request map is signed the same way as
 * the POI requests. It carries fewer fields: only vNum as a version field, and no sysVersion or
 * sysType. The constructor does not call setAntiHijackEnable, so the base class's own setting
 * applies.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TShortContentRealTimeEntity;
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

public class TGetRealTimeDataServant extends BaseServant<ArrayList<TShortContentRealTimeEntity>> {

    private Context mContext;

    /**
     * Passed unchanged as the storyIds value; nothing here splits or joins it.
     */
    private String storyId;

    public TGetRealTimeDataServant(Context context, String storyId) {
        mContext = context;
        this.storyId = storyId;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> stringTreeMap = new TreeMap<>();
        stringTreeMap.put("storyIds", storyId);
        // User id and token are added only when a user is logged in.
        if (UserHelper.getUser() != null) {
            stringTreeMap.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            stringTreeMap.put("authorization", UserHelper.getUser().getUserToken());
        }
        // vNum is the only version field here, built as "android_" plus the app's version code.
        stringTreeMap.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        stringTreeMap = TAppSignUtils.getAppSign(stringTreeMap);
        // The sign is taken from the map after getAppSign and before sign itself is put in.
        stringTreeMap.put("sign", TAppSignUtils.getMD5String(stringTreeMap));
        return stringTreeMap;
    }

    /**
     * 请求接口获取数据
     *
     * @param callBack 请求接口回调
     */
    public void requestData(ResponseListener<ArrayList<TShortContentRealTimeEntity>> callBack) {
        getData(TUrlConstants.getRealTimeData(mContext), callBack);
    }

    @Override
    public ArrayList<TShortContentRealTimeEntity> parseData(String data) throws Exception {
        ArrayList<TShortContentRealTimeEntity> shortContentEntityArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // A non-zero returncode or a missing result yields an empty list. A missing returncode, or
        // a result without storyrealList, throws out of parseData.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            JSONObject result = jsonObject.getJSONObject("result");
            JSONArray jsonArray = result.getJSONArray("storyrealList");
            TShortContentRealTimeEntity shortContentEntity;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element's JSON text from getString(i) becomes one entity, parsed by a new
                // Gson instance.
                shortContentEntity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TShortContentRealTimeEntity>() {
                }.getType());
                shortContentEntityArrayList.add(shortContentEntity);
            }
        }
        return shortContentEntityArrayList;
    }
}
