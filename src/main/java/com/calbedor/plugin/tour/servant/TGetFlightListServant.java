/*
 * Sends a flight list query as a JSON body built from TFlightListRequestEntity, adding the user
 * token as authorization when a user is present. parseData maps the result object of the reply
 * into TFlightListEntity.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFlightListEntity;
import com.calbedor.plugin.tour.entity.TFlightListRequestEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于获取机票列表
 */

public class TGetFlightListServant extends BaseServant<TFlightListEntity> {
    private Context mContext;
    private TFlightListRequestEntity flightListRequestEntity;

    public TGetFlightListServant(Context context, TFlightListRequestEntity flightListRequestEntity) {
        mContext = context;
        this.flightListRequestEntity = flightListRequestEntity;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostJson() {
        // A null request entity would serialize to the text "null" rather than an empty object.
        return new Gson().toJson(flightListRequestEntity);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Without a user, no authorization header is sent.
        if(UserHelper.getUser() != null){
            headers.put("authorization", UserHelper.getUser().getUserToken());
        }
        return headers;
    }

    public void requestData(ResponseListener<TFlightListEntity> listener) {
        getData(TUrlConstants.getFlightList(mContext), listener);
    }

    /**
     * Any reply carrying a result object is parsed whatever its returncode; a reply without result
     * gives null, so callers must handle a null entity.
     */
    @Override
    public TFlightListEntity parseData(String response) throws Exception {
        TFlightListEntity flightListEntity = null;
        JSONObject jsonObject=new JSONObject(response);
        if(jsonObject!=null&& jsonObject.has("result")){
            JSONObject result=jsonObject.getJSONObject("result");
            flightListEntity =  new Gson().fromJson(result.toString(),new TypeToken<TFlightListEntity>(){}.getType());
        }
        return flightListEntity;
    }
}
