/*
 * Loads one page of short-content travel notes, filtered by tag, place and month, and caches the
 * first page. The caller supplies the URL to requestData. getPostParams builds a sorted map, adds
 * each optional filter only when it is set, stamps the first page with the current time, then
 * signs the map. parseData maps result.travelList with Gson; on page 0, when isNeedCache is set,
 * it stores the raw response text under "short_content_sp" through TSPCacheUtils.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短内容列表
 */
public class TGetShortContentListServant extends BaseServant<TravelNoteListEntity> {

    private Context mContext;
    private int pageIndex;
    private int pageSize;
    private String tagCode;
    private int sort;
    private String poiCode;
    private int month;
    /**
     * Only checked when pageIndex is 0.
     */
    private boolean isNeedCache; //是否需要去缓存

    public TGetShortContentListServant(final Context context, int pageIndex, int pageSize, String tagCode, int sort, String poiCode, int month, boolean isNeedCache) {
        mContext = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.tagCode = tagCode;
        this.sort = sort;
        this.poiCode = poiCode;
        this.month = month;
        this.isNeedCache = isNeedCache;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Unlike the other servants, the URL comes from the caller rather than from TUrlConstants.
     */
    public void requestData(String url, ResponseListener<TravelNoteListEntity> responseListener) {
        getData(url, responseListener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("pageIndex", TDataParseUtils.parseString(pageIndex));
        paramsMap.put("pageSize", TDataParseUtils.parseString(pageSize));
        // A tagCode of "0" counts as no tag, so "0", "" and null all leave the key out.
        if (!TextUtils.isEmpty(tagCode) && !TextUtils.equals("0", tagCode)) {
            paramsMap.put("tagCode", tagCode);
        }
        paramsMap.put("sort", TDataParseUtils.parseString(sort));
        if (!TextUtils.isEmpty(poiCode)) {
            paramsMap.put("poiCode", poiCode);
        }
        // Month is sent only when it is positive; 0 or a negative value leaves the key out.
        if (month > 0) {
            paramsMap.put("month", TDataParseUtils.parseString(month));
        }

        // The user id is sent as "uid" only when a user is signed in.
        if (UserHelper.getUser() != null) {
            paramsMap.put("uid", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
        }

        // Only the first page carries "date", the device's current time formatted to the second in
        // the default time zone.
        if (pageIndex == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = formatter.format(System.currentTimeMillis());
            paramsMap.put("date", date);

        }
        paramsMap.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        paramsMap.put("sysType", "1");
        // Signed the same way as the search request: the map from getAppSign replaces the local
        // one, then "sign" is added last.
        paramsMap = TAppSignUtils.getAppSign(paramsMap);
        paramsMap.put("sign", TAppSignUtils.getMD5String(paramsMap));
        return paramsMap;
    }

    public TravelNoteListEntity parseData(String jsonTxt) throws Exception {

        JSONObject jsonObject = new JSONObject(jsonTxt);
        // Starts as a non-null entity and is replaced by null when returncode is non-zero or
        // "result" is missing.
        TravelNoteListEntity travelNoteListEntity = new TravelNoteListEntity();
        if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            ArrayList<TravelNoteEntity> travelNoteList = new ArrayList<TravelNoteEntity>();

            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
            if (jsonObjectResult != null) {
                // getJSONArray throws when "travelList" is missing, so a result object without it
                // fails the parse instead of giving an empty list.
                JSONArray array = jsonObjectResult.getJSONArray("travelList");
                for (int i = 0; i < array.length(); i++) {
                    TravelNoteEntity travelNoteEntity = new Gson().fromJson(array.getString(i), new TypeToken<TravelNoteEntity>() {
                    }.getType());
                    travelNoteList.add(travelNoteEntity);

                }

            }
            travelNoteListEntity.setTravelList(travelNoteList);
            // The cache is written only after the list has been parsed, and only for the first
            // page, so later pages never overwrite it.
            if (pageIndex == 0) {
                if (isNeedCache) {
                    TSPCacheUtils.setStringValue(mContext, "short_content_sp", jsonTxt);
                }
            }

        } else {
            travelNoteListEntity = null;
        }

        return travelNoteListEntity;
    }

}
