/*
 * Fetches the destination list for a type and version and turns the tagList object into a flat
 * list grouped by key. sortKey orders the keys and forces "hotCity" to the front. The hot-city
 * group becomes a single nested List element, while every other key contributes its key string as
 * a title followed by its entities, each tagged with that key as its letter. The post parameters
 * are a plain map passed through SignHelper.makePostParamsWithTimeStamp before sending.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetDestinationServant extends BaseServant<ArrayList<Object>> {
    private Context mContext;
    private String type;
    private String version;

    public TGetDestinationServant(Context context, String type, String version) {
        this.mContext = context;
        this.type = type;
        this.version = version;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        // The helper's return value is not used, so it can only affect the request through this
        // same map.
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("type", type);
        SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    public void requestData(ResponseListener<ArrayList<Object>> listener) {
        getData(TUrlConstants.getDestinationListUrl(mContext), listener);
    }

    /**
     * Returns an empty list unless returncode is 0 and result holds a tagList object.
     */
    @Override
    public ArrayList<Object> parseData(String response) throws Exception {
        ArrayList<Object> result = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            if (resultObject != null && resultObject.has("tagList")) {
                JSONObject dataJson = resultObject.getJSONObject("tagList");
                Iterator<String> keyIterator = dataJson.keys();
                // Because sortKey always inserts "hotCity", the first element is always a list,
                // which is empty when the reply has no hot cities. Example: tagList keys B and A
                // give ["hotCity","A","B"], so the result is [emptyList, "A", A items, "B", B
                // items].
                List<String> keys = sortKey(keyIterator);
                if (keys != null && keys.size() > 0) {
                    for (int j = 0; j < keys.size(); j++) {
                        String key = keys.get(j);
                        JSONArray destinationJsonArray = dataJson.optJSONArray(key);
                        // Hot cities stay together as one nested list rather than a titled run of
                        // items. Null elements from Gson are added in both branches.
                        if (TextUtils.equals(key, "hotCity")) {
                            List<TSelectDestinationEntity> hotList = new ArrayList<>();
                            if (destinationJsonArray != null) {
                                for (int i = 0; i < destinationJsonArray.length(); i++) {
                                    TSelectDestinationEntity destinationEntity = new Gson().fromJson(destinationJsonArray.getString(i), TSelectDestinationEntity.class);
                                    if (destinationEntity != null) {
                                        destinationEntity.setLetter(key);
                                    }
                                    hotList.add(destinationEntity);
                                }
                            }
                            result.add(hotList);
                        } else {
                            // A key whose value is not an array is skipped completely, including
                            // its title.
                            if (destinationJsonArray != null) {
                                result.add(key);
                                for (int i = 0; i < destinationJsonArray.length(); i++) {
                                    // The returned object is discarded, but the call throws
                                    // JSONException when the element is not a JSON object, which
                                    // ends the whole parse.
                                    destinationJsonArray.getJSONObject(i);
                                    TSelectDestinationEntity destinationEntity = new Gson().fromJson(destinationJsonArray.getString(i), TSelectDestinationEntity.class);
                                    if (destinationEntity != null) {
                                        destinationEntity.setLetter(key);
                                    }
                                    result.add(destinationEntity);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    // Sorts the keys alphabetically and always puts "hotCity" first
    private List<String> sortKey(Iterator<String> iterator) {
        List<String> newKey = new ArrayList<>();
        if (iterator == null)
            return newKey;
        while (iterator.hasNext()) {
            String key = iterator.next();
            newKey.add(key);
        }
        // Natural String order puts uppercase before lowercase, so a letter key such as "Z" would
        // otherwise come before "hotCity".
        Collections.sort(newKey);
        if (newKey.contains("hotCity")) {
            newKey.remove("hotCity");
            newKey.add(0, "hotCity");
        } else {
            // "hotCity" is added even when it is absent, so callers always find it at index 0.
            newKey.add(0, "hotCity");
        }
        return newKey;
    }
}
