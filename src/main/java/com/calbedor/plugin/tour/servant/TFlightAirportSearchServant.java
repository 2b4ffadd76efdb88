/*
 * Looks up airports matching a keyword: TUrlConstants places the keyword into the search URL,
 * requestData fetches it, and parseData maps each element of the result array to a
 * TFlightAirportSearchEntity with Gson. No getMethod or body is supplied here, so whatever
 * BaseServant does by default applies.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFlightAirportSearchEntity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TFlightAirportSearchServant extends BaseServant<ArrayList<TFlightAirportSearchEntity>>{

	private Context mContext;
	private String keyword;
	public TFlightAirportSearchServant(Context mContext, String keyword) {
		this.mContext = mContext;
		this.keyword = keyword;
		this.setAntiHijackEnable(false);
	}
	
    public void requestData(ResponseListener<ArrayList<TFlightAirportSearchEntity>> listener) {
        getData(TUrlConstants.getFlightAirportSearch(mContext,keyword), listener);
    }

	@Override
	public ArrayList<TFlightAirportSearchEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TFlightAirportSearchEntity> flightAirportSearchEntities = new ArrayList<TFlightAirportSearchEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// optInt gives 0 for a missing returncode, so a reply without one is parsed like a
		// success.
		int retCode = jsonObject.optInt("returncode");
		
		// Any other code or an absent result yields an empty list, never null.
		if (retCode == 0 && jsonObject.has("result")) {
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is re-read as a string and decoded on its own with a fresh Gson.
				TFlightAirportSearchEntity flightAirportSearchEntity = new Gson().fromJson(jsonArray.optString(i), TFlightAirportSearchEntity.class);
				flightAirportSearchEntities.add(flightAirportSearchEntity);
			}
		}
		
		return flightAirportSearchEntities;
	}

}
