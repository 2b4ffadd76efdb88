/*
 * Fetches a page of the user's short content and decodes result.storyInfoList into
 * TMyShortContentEntity items. Besides user and paging fields, it sends both the app version code
 * as vNum and the plugin version code as sysVersion, plus a fixed sysType. The fields are stamped
 * by SignHelper before they are returned. getMyShortContentData takes its URL from TUrlConstants.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMyShortContentEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMyShortContentServant extends BaseServant<ArrayList<TMyShortContentEntity>> {

    private Context mContext;
    /**
     * The one-argument constructor keeps these defaults: page 1 with 20 items.
     */
    private int pageIndex=1;
    private int pageSize=20;

    public TMyShortContentServant(Context context) {
        this.mContext = context;
        setAntiHijackEnable(false);
    }

    public TMyShortContentServant(Context context,int pageIndex,int pageSize) {
        this.mContext = context;
        this.pageIndex=pageIndex;
        this.pageSize=pageSize;
        setAntiHijackEnable(false);
    }

    public void getMyShortContentData(ResponseListener<ArrayList<TMyShortContentEntity>> listener) {
        this.getData(TUrlConstants.getMyShortContentUrl(mContext), listener);
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        // Without a logged-in user, the request still goes out, carrying only paging and version
        // fields.
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        // vNum and sysVersion come from two different sources: the app version code and the plugin
        // version code.
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        map.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        // This value is fixed for every request.
        map.put("sysType", "1");
        SignHelper.makePostParamsWithTimeStamp(map);
        return map;
    }

    @Override
    public ArrayList<TMyShortContentEntity> parseData(String data) throws Exception {
        ArrayList<TMyShortContentEntity> objects = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // returncode is not checked, so any reply that has result is parsed.
        if (jsonObject.has("result")) {
            JSONObject result = jsonObject.getJSONObject("result");
            // A single Gson instance is reused for every item on the page.
            Gson gson = new Gson();
            // If result has no storyInfoList array, getJSONArray throws and parsing fails.
            JSONArray storyInfoList = result.getJSONArray("storyInfoList");
            for (int i = 0; i < storyInfoList.length(); i++) {
                TMyShortContentEntity tMyShortContentEntity = gson.fromJson(storyInfoList.getString(i), TMyShortContentEntity.class);
                objects.add(tMyShortContentEntity);
            }
        }
        return objects;
    }

}
