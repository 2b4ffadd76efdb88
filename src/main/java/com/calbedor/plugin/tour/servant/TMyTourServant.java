/*
 * Fetches a page of the user's tours and decodes result.list into TMyTourEntity items. The page
 * number is sent under the key pageNum, and the page size is always 20. Fields are stamped by
 * SignHelper before they are returned, and getMyAppTourData takes its URL from TUrlConstants.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMyTourEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMyTourServant extends BaseServant<ArrayList<TMyTourEntity>> {

    private Context mContext;
    /**
     * The one-argument constructor leaves this at 1. pageSize is never set by either constructor,
     * so every request asks for 20 items.
     */
    private int mPageIndex=1;
    private int pageSize=20;

    public TMyTourServant(Context context) {
        this.mContext = context;
        setAntiHijackEnable(false);
    }

    public TMyTourServant(Context context,int pageIndex) {
        this.mContext = context;
        this.mPageIndex=pageIndex;
        setAntiHijackEnable(false);
    }



    public void getMyAppTourData(ResponseListener<ArrayList<TMyTourEntity>> listener) {
        this.getData(TUrlConstants.getMyTourUrl(mContext), listener);
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        // Here the page goes under pageNum, not pageIndex. For example, page 2 sends pageNum "2"
        // with pageSize "20".
        map.put("pageNum", String.valueOf(mPageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // Signing runs after all the fields are added, so the stamp covers every one of them.
        SignHelper.makePostParamsWithTimeStamp(map);
        return map;
    }

    @Override
    public ArrayList<TMyTourEntity> parseData(String data) throws Exception {
        ArrayList<TMyTourEntity> tMyTourEntities = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // returncode is not checked, so any reply that has result is parsed.
        if (jsonObject.has("result")) {
            JSONObject result = jsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // If result has no list array, getJSONArray throws and parsing fails.
            JSONArray travellist = result.getJSONArray("list");
            for (int i = 0; i < travellist.length(); i++) {
                // One Gson instance decodes each element's JSON text, in reply order.
                TMyTourEntity tMyTourEntity = gson.fromJson(travellist.getString(i), TMyTourEntity.class);
                tMyTourEntities.add(tMyTourEntity);
            }
        }
        return tMyTourEntities;
    }

}
