/*
 * Fetches calendar dates for a range: the dates given to the constructor go into the calendar URL
 * built by TUrlConstants, requestData fetches it, and parseData decodes each element of the result
 * array into a TCalendarDateEntity with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetCalendarListServant extends BaseServant<ArrayList<TCalendarDateEntity>>{

	
	private Context mContext;
	private String startDateStr;
	private String endDateStr;
	
	/**
	 * Leaves both dates null, and they are passed to the URL builder that way.
	 */
	public TGetCalendarListServant(Context context) {
		this.mContext = context;
		this.setAntiHijackEnable(false);
	}
	
	public TGetCalendarListServant(Context mContext, String startDateStr, String endDateStr) {
		this.mContext = mContext;
		this.startDateStr = startDateStr;
		this.endDateStr = endDateStr;
		this.setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		// Code 0, as in the other servants here whose input is carried in the URL.
		return 0;
	}
	
    public void requestData(ResponseListener<ArrayList<TCalendarDateEntity>> listener) {
        getData(TUrlConstants.getCalendarData(mContext, startDateStr, endDateStr), listener);
    }
	@Override
	public ArrayList<TCalendarDateEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TCalendarDateEntity> calendarDateEntities = new ArrayList<TCalendarDateEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if (jsonObject != null) {
			// getInt throws if returncode is missing, unlike the optInt reads used by several
			// other servants here.
			int retCode = jsonObject.getInt("returncode");
			// A nonzero code or a missing result yields an empty list.
			if (retCode == 0) {
				if (jsonObject.has("result")) {
					// getJSONArray throws when result is not an array, failing the parse.
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						TCalendarDateEntity calendarDateEntity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TCalendarDateEntity>(){}.getType());
						calendarDateEntities.add(calendarDateEntity);
					}
				}
			}
		}
		return calendarDateEntities;
	}

}
