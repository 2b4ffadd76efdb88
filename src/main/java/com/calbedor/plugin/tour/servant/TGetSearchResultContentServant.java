/*
 * Posts a search query for one page of results and parses the reply into a
 * TSearchResultContentEntity. getPostParams sends "type" when a type is given, otherwise "sort",
 * together with paging, the key and the plugin version; the map is then signed. requestData posts
 * to the combined search-result URL. parseData maps "result" with Gson and logs the title of each
 * travel note.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSearchResultContentEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 搜索结果页内容
 */
public class TGetSearchResultContentServant extends BaseServant<TSearchResultContentEntity> {

    private Context mContext;
    private String mType;
    private int mPageIndex;
    private int mSort;
    private String mKey;
    /**
     * The page size is fixed at 20; neither constructor changes it.
     */
    private int pageSize=20;

    public TGetSearchResultContentServant(Context context, String type, int pageIndex, int sort, String key) {
        mContext = context;
        mType = type;
        mPageIndex = pageIndex;
        mSort = sort;
        mKey = key;
    }

    /**
     * This constructor leaves mSort at 0. The sort value is only sent when mType is empty.
     */
    public TGetSearchResultContentServant(Context context, String type, int pageIndex, String key) {
        mContext = context;
        mType = type;
        mPageIndex = pageIndex;
        mKey = key;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // TreeMap keeps the keys in sorted order when the map is handed to TAppSignUtils.
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // Type and sort are mutually exclusive. With type "note" only "type" is sent; with a null
        // or empty type, "sort" is sent instead.
        if (!TextUtils.isEmpty(mType)) {
            paramsMap.put("type", mType);
        } else {
            paramsMap.put("sort", TDataParseUtils.parseString(mSort));
        }
        paramsMap.put("pageIndex", TDataParseUtils.parseString(mPageIndex));
        paramsMap.put("pageSize", TDataParseUtils.parseString(pageSize));
        // mKey is put as is; TreeMap accepts a null value.
        paramsMap.put("key", mKey);
        paramsMap.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        paramsMap.put("sysType", "1");
        // The map returned by getAppSign replaces the local one. "sign" is then computed over that
        // map and added last, so it is not part of its own input.
        paramsMap = TAppSignUtils.getAppSign(paramsMap);
        paramsMap.put("sign", TAppSignUtils.getMD5String(paramsMap));
        return paramsMap;
    }

    public void requestData(ResponseListener<TSearchResultContentEntity> responseListener) {
        String url = TUrlConstants.getSearchResultContentCombinUrl(mContext);
        getData(url, responseListener);
    }

    public TSearchResultContentEntity parseData(String jsonTxt) throws Exception {

        TSearchResultContentEntity searchResultContentEntity = null;
        JSONObject jsonObject = new JSONObject(jsonTxt);

        // There is no returncode check here: any reply that has "result" is parsed. getJSONObject
        // throws when "result" is not an object.
        if (jsonObject != null && jsonObject.has("result")) {
            JSONObject result = jsonObject.getJSONObject("result");
            searchResultContentEntity = new Gson().fromJson(result.toString(), new TypeToken<TSearchResultContentEntity>() {
            }.getType());
            if (null != searchResultContentEntity) {
                ArrayList<TravelNoteEntity> data = searchResultContentEntity.getTravelList();
                // This loop only writes each note's title to the log under the tag "TourDebug";
                // the entity itself is not changed.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof TravelNoteEntity) {
                        if (null != data.get(i) && null != data.get(i).getTravelInfo()) {
                            Log.e("TourDebug", "index-----=" + i + "-------title-------=" + data.get(i).getTravelInfo().getTitle());
                        }
                    }

                }

            }

        }
        return searchResultContentEntity;
    }
}
