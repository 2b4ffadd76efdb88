/*
 * Requests per-cabin price details for a flight. The request entity goes out as a JSON body, with
 * the user token header when a user is present, and requestContractData sends it to the
 * price-detail URL. parseData accepts the reply only when returncode is 0 and result exists.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFlightPriceEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceReqEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于获取机票各舱等价格详情
 */

public class TGetFlightPriceDetailServant extends BaseServant<TFlightPriceEntity> {
    private Context mContext;
    private TFlightPriceReqEntity reqEntity;

    public TGetFlightPriceDetailServant(Context context, TFlightPriceReqEntity priceReqEntity) {
        this.mContext = context;
        this.reqEntity = priceReqEntity;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Without a user, the header map is empty.
        if(UserHelper.getUser() != null){
            headers.put("authorization", UserHelper.getUser().getUserToken());
        }
        return headers;
    }

    @Override
    public String getPostJson() {
        return new Gson().toJson(reqEntity);
    }

    public void requestContractData(ResponseListener<TFlightPriceEntity> listener) {
        getData(TUrlConstants.getFlightPriceDetail(mContext), listener);
    }

    @Override
    public TFlightPriceEntity parseData(String response) throws Exception {
        TFlightPriceEntity priceEntity = null;
        JSONObject jsonObject = new JSONObject(response);
        // getInt throws when returncode is missing, and any nonzero code yields null rather than
        // an entity, unlike the flight list and detail requests, which ignore returncode.
        if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")){
            JSONObject result = jsonObject.optJSONObject("result");
            // The result object is turned back into text so that Gson can map it onto
            // TFlightPriceEntity.
            priceEntity = new Gson().fromJson(result.toString(), TFlightPriceEntity.class);
        }
        return priceEntity;
    }

}
