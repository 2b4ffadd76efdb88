/*
 * Asks the map-suggestion endpoint for places that match a query text within a region and returns
 * them as location entities. getPostParams sends the query and region, and requestData posts them
 * to the suggestion URL. parseData fills each entity field by field rather than through Gson, and
 * also keeps the raw element.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TLocationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTravelNoteDestinationSearchServant extends BaseServant<List<TLocationEntity>> {

    private String query,region;
    private Context mContext;

    public int getMethod() {
        return 1;
    }

    public TTravelNoteDestinationSearchServant(Context context, String query,String region) {
        mContext = context;
        this.query =query;
        this.region=region;
        setAntiHijackEnable(false);
    }

    public void requestData(ResponseListener<List<TLocationEntity>> listener) {
        getData(TUrlConstants.getMapSuggestionUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("query", query);
        map.put("region", region);
        // The helper's return value is ignored, and the local map is the one returned.
        SignHelper.makePostParamsWithTimeStamp(map);
        return map;
    }

    @Override
    public List<TLocationEntity> parseData(String result) throws Exception {
        List<TLocationEntity> localEntityArrayList = new ArrayList<TLocationEntity>();

        // A null or empty body gives an empty list.
        if (!TextUtils.isEmpty(result)) {
            JSONObject root = new JSONObject(result);

            // Requires returncode 0 and a result array; getInt throws when returncode is missing.
            if (root != null && root.getInt("returncode") == 0 && root.has("result")) {
                JSONArray jsonArray = root.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    TLocationEntity entity= new TLocationEntity();
                    entity.setUid(object.optString("uid"));
                    entity.setName(object.optString("name"));
                    entity.setCity(object.optString("city"));
                    entity.setAddress(object.optString("address"));
                    // optDouble yields NaN when lon or lat is absent, and optString yields an
                    // empty string for any missing text field.
                    entity.setLon(object.optDouble("lon"));
                    entity.setLat(object.optDouble("lat"));
                    // The whole element's JSON is kept, so fields not copied above stay available
                    // on the entity.
                    entity.setAddressJson(object.toString());
                    localEntityArrayList.add(entity);
                }
            }
        }

        return localEntityArrayList;
    }
}
