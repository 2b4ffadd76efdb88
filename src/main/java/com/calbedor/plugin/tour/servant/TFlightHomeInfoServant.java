/*
 * Loads the flight home data with no input beyond the context: requestData fetches the URL built
 * by TUrlConstants, and parseData decodes the result object into one TFlightHomeInfoEntity with
 * Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFlightHomeInfoEntity;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TFlightHomeInfoServant extends BaseServant<TFlightHomeInfoEntity>{
	
	private Context mContext;
	public TFlightHomeInfoServant(Context context) {
		this.mContext = context;
		this.setAntiHijackEnable(false);
	}
	@Override
	public int getMethod() {
		// Code 0, the value each servant here that overrides getMethod without supplying a body
		// returns.
		return 0;
	}
	
    public void requestData(ResponseListener<TFlightHomeInfoEntity> listener) {
        getData(TUrlConstants.getFlightHomeInfoData(mContext), listener);
    }
	@Override
	public TFlightHomeInfoEntity parseData(String jsonTxt) throws Exception {
		// Stays null unless returncode is 0 and result exists, so callers must handle a null
		// entity.
		TFlightHomeInfoEntity mFlightHomeInfoEntity = null;
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if (jsonObject != null) {
			// getInt throws on a missing returncode, failing the parse.
			int retCode = jsonObject.getInt("returncode");
			
			if (retCode == 0 && jsonObject.has("result")) {
				JSONObject result = jsonObject.getJSONObject("result");
				mFlightHomeInfoEntity = new Gson().fromJson(result.toString(), TFlightHomeInfoEntity.class);
			}
		}
		return mFlightHomeInfoEntity;
	}

}
