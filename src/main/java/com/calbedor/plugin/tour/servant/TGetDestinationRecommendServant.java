/*
 * Requests destination recommendations for a city code and coordinates, then flattens the reply
 * into one mixed list for display. getPostParams builds a sorted parameter map and signs it, and
 * requestData sends it to the recommendation URL. parseData turns the reply into section title
 * strings, each followed by TSelectDestinationEntity items tagged with a module type number that
 * tells the sections apart. addLocation puts the current-city entry and the cached browse history
 * at the head of that list, before any server section.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetDestinationRecommendServant extends BaseServant<List<Object>> {
    private Context mContext;
    private String mCode;
    private String mLongitude;
    private String mLatitude;

    public TGetDestinationRecommendServant(Context context, String code, String longitude, String latitude) {
        this.mContext = context;
        this.mCode = code;
        this.mLongitude = longitude;
        this.mLatitude = latitude;
    }

    @Override
    public int getMethod() {
        // Returns 1, the same value as the other requests here that send a parameter map or a JSON
        // body; the filter-city request, which sends neither, returns 0.
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        // A TreeMap keeps its keys in ascending order, so any walk over the map to build the
        // signature sees the parameters in the same order every time.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("code", mCode);
        treeMap.put("lgt", mLongitude);
        treeMap.put("lat", mLatitude);
        // The client version is prefixed with "android_", while sysVersion carries the plugin
        // version code with no prefix.
        treeMap.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        treeMap.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        treeMap.put("sysType", "1");
        // getAppSign hands back a map that replaces the local one, so the later put goes into
        // whatever it returns.
        treeMap = TAppSignUtils.getAppSign(treeMap);
        String sign = TAppSignUtils.getMD5String(treeMap);
        // The sign entry is added only after the digest is taken, so it is not part of its own
        // input.
        treeMap.put("sign", sign);
        return treeMap;
    }

    public void requestData(ResponseListener<List<Object>> listener) {
        getData(TUrlConstants.getMainDestinationRecommend(mContext), listener);
    }

    /**
     * Returns an empty list, without even the location section, unless returncode is 0 and result
     * is present; getInt throws when returncode is missing, and the exception leaves the method.
     */
    @Override
    public List<Object> parseData(String response) throws Exception {
        List<Object> result = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(response);
        // Example: a result of {"hotCity":[a,b],"nearCity":[]} gives the location title, the
        // current city, the history items, the hot title, a and b, with no near-city title because
        // that array is empty.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            // Location and history go in first, so they always lead the list whenever the reply is
            // accepted.
            addLocation(result);
            JSONObject resultData = jsonObject.getJSONObject("result");
            if (resultData.has("hotCity")) {
                JSONArray jsonArray = resultData.optJSONArray("hotCity");
                // A section title is added only for a non-empty array, so an empty section shows
                // neither a title nor items.
                if (jsonArray != null && jsonArray.length() > 0) {
                    result.add(mContext.getString(R.string.text_current_hot));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read back from its JSON text by Gson, and elements that
                        // map to null are skipped.
                        TSelectDestinationEntity destinationEntity = new Gson().fromJson(jsonArray.getString(i), TSelectDestinationEntity.class);
                        if (destinationEntity != null) {
                            // Module type 1 marks hot cities, near cities get 2 and this month's
                            // picks get 3, so consumers can tell items apart without looking at
                            // the title strings.
                            destinationEntity.setModuleType(1);
                            result.add(destinationEntity);
                        }
                    }
                }
            }
            if (resultData.has("nearCity")) {
                JSONArray jsonArray = resultData.optJSONArray("nearCity");
                if (jsonArray != null && jsonArray.length() > 0) {
                    result.add(mContext.getString(R.string.text_near_city));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TSelectDestinationEntity destinationEntity = new Gson().fromJson(jsonArray.getString(i), TSelectDestinationEntity.class);
                        if (destinationEntity != null) {
                            destinationEntity.setModuleType(2);
                            result.add(destinationEntity);
                        }
                    }
                }
            }
            if (resultData.has("allMonth")) {
                JSONArray jsonArray = resultData.optJSONArray("allMonth");
                if (jsonArray != null && jsonArray.length() > 0) {
                    result.add(mContext.getString(R.string.text_current_month_recommend));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TSelectDestinationEntity destinationEntity = new Gson().fromJson(jsonArray.getString(i), TSelectDestinationEntity.class);
                        if (destinationEntity != null) {
                            destinationEntity.setModuleType(3);
                            result.add(destinationEntity);
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * The current-city entity has module type 5 and type 11. Its title falls back to the
     * text_location_no_open string when no city name is known, while its code is taken from
     * LocationHelper in every case.
     */
    private void addLocation(List<Object> result) {
        if (result != null) {
            result.add(mContext.getString(R.string.text_location_browse));
            TSelectDestinationEntity destinationEntity = new TSelectDestinationEntity();
            destinationEntity.setModuleType(5);
            destinationEntity.setType(11);
            String currentCity = LocationHelper.getInstance().getCurrentCityName(false);
            if (TextUtils.isEmpty(currentCity)) {
                currentCity = mContext.getString(R.string.text_location_no_open);
            }
            destinationEntity.setTitle(currentCity);
            destinationEntity.setCode(LocationHelper.getInstance().getCurrentCityId(false));
            result.add(destinationEntity);

            // History is stored as a JSON list under "select_destination_history". Its entries get
            // module type 6 and follow the current city without a title of their own.
            String history = TSPCacheUtils.getStringValue(mContext, "select_destination_history");
            if (!TextUtils.isEmpty(history)) {
                List<TSelectDestinationEntity> historyList = new Gson().fromJson(history,new TypeToken<List<TSelectDestinationEntity>>(){}.getType());
                if(historyList != null){
                    for(int i=0;i<historyList.size();i++){
                        if(historyList.get(i)!= null){
                            historyList.get(i).setModuleType(6);
                        }
                    }
                    // addAll copies the whole list, so null history entries are kept even though
                    // only non-null ones are tagged.
                    result.addAll(historyList);
                }
            }
        }
    }
}
