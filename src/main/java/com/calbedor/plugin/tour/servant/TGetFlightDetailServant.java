/*
 * Sends a flight detail request whose JSON body is the serialized request entity. When a user is
 * present, the authorization header carries that user's token. parseData maps the result object
 * straight into TFlightDetailEntity.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFlightDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightDetailRequestEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于获取机票详情
 */

public class TGetFlightDetailServant extends BaseServant<TFlightDetailEntity> {
    private Context mContext;
    private TFlightDetailRequestEntity flightDetailRequestEntity;

    public TGetFlightDetailServant(Context context, TFlightDetailRequestEntity flightDetailRequestEntity) {
        this.mContext = context;
        this.flightDetailRequestEntity = flightDetailRequestEntity;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostJson() {
        // The body is whatever Gson produces from the request entity's fields; a default Gson
        // leaves out null fields.
        return new Gson().toJson(flightDetailRequestEntity);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // With no user, the header map stays empty and the request goes out without authorization.
        if(UserHelper.getUser() != null){
            headers.put("authorization", UserHelper.getUser().getUserToken());
        }
        return headers;
    }

    public void requestData(ResponseListener<TFlightDetailEntity> listener) {
        getData(TUrlConstants.getFlightDetail(mContext), listener);
    }

    /**
     * returncode is not checked: any reply with a result is parsed, and null is returned when
     * result is absent. getJSONObject throws if result is not an object.
     */
    @Override
    public TFlightDetailEntity parseData(String response) throws Exception {
        TFlightDetailEntity flightDetailEntity = null;
        JSONObject jsonObject = new JSONObject(response);
        if(jsonObject != null && jsonObject.has("result")){
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // The TypeToken names only the class itself, so it behaves the same as passing
            // TFlightDetailEntity.class.
            flightDetailEntity = new Gson().fromJson(resultObject.toString(),new TypeToken<TFlightDetailEntity>(){}.getType());
        }
        return flightDetailEntity;
    }
}
