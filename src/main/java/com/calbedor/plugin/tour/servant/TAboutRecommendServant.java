/*
 * Fetches one page of recommended content related to a story. The page size, page number and story
 * id given to the constructor become signed form parameters. requestData sends them to the
 * related-recommend URL, and parseData turns the reply's result.list into content entities.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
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

/**
 * 相关推荐 接口
 */

public class TAboutRecommendServant extends BaseServant<ArrayList<TShortContentDetailEntity>> {

    private Context mContext;
    private int pageSize;
    private int pageNum;
    private String storyId;

    public TAboutRecommendServant(Context context,int pagesize,int pagenum,String storyid){
        mContext = context;
        this.pageSize = pagesize;
        this.pageNum = pagenum;
        this.storyId = storyid;
    }

    /**
     * Returns 1, the same request-method code that every servant here returns.
     */
    public int getMethod() {
        //post or get
        return 1;
    }

    public Map<String, String> getPostParams() {
        // A TreeMap keeps the keys sorted, so the signing helpers see pageNum, pageSize, storyId
        // and vNum in that order.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("storyId",storyId);
        params.put("vNum","android_"+ TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // The sign step comes last: the MD5 is computed over the map that getAppSign returns, and
        // only then is the sign key added, so sign is never part of its own input.
        params = TAppSignUtils.getAppSign(params);
        params.put("sign", TAppSignUtils.getMD5String(params));
        return params;
    }

    public void requestData(ResponseListener<ArrayList<TShortContentDetailEntity>> listener){
        String url = TUrlConstants.getAboutRecommendUrl(mContext);
        getData(url,listener);
    }

    @Override
    public ArrayList<TShortContentDetailEntity> parseData(String responseData) throws Exception {
        ArrayList<TShortContentDetailEntity> shortContentDetailEntityArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(responseData);
        if (jsonObject != null) {
            if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
                JSONArray array = jsonObject.getJSONObject("result").getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into a JSON string and parsed by Gson on
                    // its own. A list of three objects gives three entities in the same order.
                    TShortContentDetailEntity shortContentDetailEntity = new Gson().fromJson(array.getString(i), new TypeToken<TShortContentDetailEntity>() {
                    }.getType());
                    shortContentDetailEntityArrayList.add(shortContentDetailEntity);
                }
            }
        }
        return shortContentDetailEntityArrayList;
    }
}
