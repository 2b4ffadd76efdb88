/*
 * Loads the city filter list without sending parameters and flattens its result object into titled
 * groups for display. parseData opens with an "all cities" title and a matching entry. It then
 * adds each result key in sorted order as a title, followed by that key's TFilterCityEntity items,
 * each tagged with the key as its letter.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFilterCityEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetFilterCityServant extends BaseServant<ArrayList<Object>> {
    private Context mContext;

    public TGetFilterCityServant(Context context) {
        mContext = context;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        // Returns 0, unlike the requests here that send a body and return 1; no post parameters
        // are supplied.
        return 0;
    }

    public void getGoodsData(ResponseListener<ArrayList<Object>> responseListener) {
        getData(TUrlConstants.getFilterCityUrl(mContext), responseListener);
    }

    @Override
    public ArrayList<Object> parseData(String response) throws Exception {
        ArrayList<Object> result = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            // The all-cities title and entry are added before result is read, so an accepted reply
            // yields at least these two elements even when result is not an object.
            result.add(mContext.getResources().getString(R.string.text_all_city));

            TFilterCityEntity allEntity = new TFilterCityEntity();
            allEntity.setCityName(mContext.getResources().getString(R.string.text_all_city));
            allEntity.setLetter(mContext.getResources().getString(R.string.text_all));
            result.add(allEntity);

            JSONObject resultObject = jsonObject.optJSONObject("result");
            if (resultObject != null) {
                Iterator<String> iterator = resultObject.keys();
                List<String> keys = sortKey(iterator);
                if (keys != null && keys.size() > 0) {
                    for (int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);
                        if (resultObject.has(key)) {
                            // The key title is added before the array check, so a key with a
                            // non-array value still appears as a title with no items under it.
                            result.add(key);
                            JSONArray jsonArray = resultObject.optJSONArray(key);
                            if (jsonArray != null) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // Elements that Gson maps to null are skipped rather than
                                    // added.
                                    TFilterCityEntity filterCity = new Gson().fromJson(jsonArray.optString(j),TFilterCityEntity.class);
                                    if(filterCity != null){
                                        filterCity.setLetter(key);
                                        result.add(filterCity);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private List<String> sortKey(Iterator<String> iterator) {
        List<String> newKey = new ArrayList<>();
        if (iterator == null)
            return newKey;
        while (iterator.hasNext()) {
            String key = iterator.next();
            newKey.add(key);
        }
        // Uses natural String order, so uppercase keys come before lowercase ones; unlike the
        // destination request, no key is moved to the front.
        Collections.sort(newKey);
        return newKey;
    }
}
