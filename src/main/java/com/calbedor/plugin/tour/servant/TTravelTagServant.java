/*
 * Fetches the travel tag list and turns the response into TravelLabelListEntity objects.
 * getTravelTagList starts the request through BaseServant, and parseData then reads the reply; on
 * success it also stores the raw response text in TSPCacheUtils under "travel_tags".
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelLabelListEntity;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTravelTagServant extends BaseServant<ArrayList<TravelLabelListEntity>>{

    private Context mContext;

    public TTravelTagServant(Context context){
        mContext = context;

        // Anti-hijack handling is switched off for this request, as in ThemeDetailHeaderServant
        // and ThemeListServant.
        setAntiHijackEnable(false);
    }

    public void getTravelTagList(ResponseListener<ArrayList<TravelLabelListEntity>> myHandleResponseListener) {
        getData(TUrlConstants.getTravelTagUrl(mContext), myHandleResponseListener);
    }

    public int getMethod() {
        // Returns 0, whereas the servants here that build getPostParams return 1; this one sends
        // no parameters.
        return 0;
    }

    @Override
    public ArrayList<TravelLabelListEntity> parseData(String data)  throws Exception{
        ArrayList<TravelLabelListEntity> labels = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // A missing returnCode makes getInt throw out of parseData, and any non-zero code yields
        // the empty list and writes no cache.
        if (jsonObject != null && jsonObject.getInt("returnCode") == 0) {
            if(jsonObject.has("result")) {
                JSONArray result = jsonObject.getJSONArray("result");
                if (result != null) {
                    for (int i=0;i<result.length();i++) {
                        Gson gson = new Gson();
                        TravelLabelListEntity travelLabelListEntity = gson.fromJson(result.get(i).toString(), TravelLabelListEntity.class);
                        labels.add(travelLabelListEntity);
                    }
                }
                // The whole response string is cached, not the parsed list, and only when
                // returnCode is 0 and result exists, even if that array is empty.
                TSPCacheUtils.setStringValue(mContext, "travel_tags", data);
            }
        }
        return labels;
    }
}
