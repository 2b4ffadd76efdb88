/*
 * Requests a whole trip, its cover and its chapters, in one signed POST and maps the reply onto a
 * TTourAllEntity. The constructor keeps the trip id. getPostParams sends that id with the app id
 * and device info, signed with a timestamp. requestChaptersData starts the request against the
 * chapters url, and parseData turns the response text into the entity with Gson.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TTourAllEntity;
import com.calbedor.plugin.tour.util.TourismUrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a trip's cover and chapters as one TTourAllEntity, for the legacy chapter list.
 */
public class TTourAllDataServant extends BaseServant<TTourAllEntity> {

    private String tripId;

    public TTourAllDataServant(String tripId) {
        this.tripId = tripId;
    }

    // 1 = POST
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent exactly as given; HashMap also accepts a null value here.
        params.put("tripId", tripId);
        params.put("_appid", "trip");
        params.put("device_info", TConstant.SOURCE_VALUE);
        // Signing comes last, so the signature covers tripId, _appid and device_info together.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    public void requestChaptersData(ResponseListener<TTourAllEntity> listener) {
        getData(TourismUrlUtil.getChaptersUrl(), listener);
    }

    @Override
    public TTourAllEntity parseData(String jsonTxt) throws Exception {
        // A new Gson is built for each parse. Fields absent from the JSON keep their default
        // values. Malformed JSON makes fromJson throw, and that exception leaves parseData.
        return new Gson().fromJson(jsonTxt, TTourAllEntity.class);
    }
}
