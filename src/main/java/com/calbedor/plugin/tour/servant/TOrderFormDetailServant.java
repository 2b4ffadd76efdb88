/*
 * Loads the detail of one flight order by GET, sending the user's token as an authorization
 * header. parseData maps the reply's result object into a TFlightOrderFormDetailEntity with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TOrderFormDetailServant extends BaseServant<TFlightOrderFormDetailEntity>{

	private String priceDetailId;
	private Context mContext;
	public TOrderFormDetailServant(Context context, String priceDetailId) {
		this.mContext = context;
		this.priceDetailId = priceDetailId;
		this.setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}
	
	@Override
	public  Map<String, String> getHeaders() {
		// With no current user this map is empty, and the request goes out without authorization.
		final HashMap<String, String> headers = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			headers.put("authorization", UserHelper.getUser().getUserToken());
		}
		return headers;
	}
	
	public void requestData(ResponseListener<TFlightOrderFormDetailEntity> responseListener){
		
		// priceDetailId travels only through the URL builder; this class overrides no post
		// parameters.
		getData(TUrlConstants.getOrderFormDetail(mContext, this.priceDetailId), responseListener);
	}

	@Override
	public TFlightOrderFormDetailEntity parseData(String jsonTxt) throws Exception {
		TFlightOrderFormDetailEntity flightOrderFormDetailEntity = new TFlightOrderFormDetailEntity();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws when returncode is missing. A non-zero code, or a reply without result,
		// returns the fresh empty entity created above, never null.
		if (jsonObject != null && jsonObject.getInt("returncode") == 0) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject.getJSONObject("result");
				Gson gson = new Gson();
				flightOrderFormDetailEntity = gson.fromJson(result.toString(), new TypeToken<TFlightOrderFormDetailEntity>() {
				}.getType());
			}
		}
		return flightOrderFormDetailEntity;
	}
}
