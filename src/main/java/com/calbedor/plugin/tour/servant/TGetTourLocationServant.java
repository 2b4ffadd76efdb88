/*
 * Searches tour locations by keyword. getPostParams sends the keyword under "key" and passes the
 * map to SignHelper for a timestamp. requestData fetches the tour location URL, and parseData
 * turns result.tagList into TourLocationEntity objects in response order.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TourLocationEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetTourLocationServant extends BaseServant<ArrayList<TourLocationEntity>>{

	private Context mContext;
	private String keyWord;
	
	
	public TGetTourLocationServant(Context context, String keyword) {
		mContext = context;
		this.keyWord = keyword;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		// Returns 1, the same value as the other servants in this package that supply
		// getPostParams.
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", keyWord);
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}
	
	public void requestData(ResponseListener<ArrayList<TourLocationEntity>> listener) {
		getData(TUrlConstants.getTourLocationUrl(mContext), listener);
	}
	
	/**
	 * An empty list is returned when returncode is not 0 or result is missing. If result exists
	 * but lacks a tagList array, getJSONArray throws, so the server must always send tagList
	 * inside result.
	 */
	@Override
	public ArrayList<TourLocationEntity> parseData(String data) throws Exception {
		ArrayList<TourLocationEntity> list = new ArrayList<TourLocationEntity>();
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject.getInt("returncode") == 0){
			if(jsonObject.has("result")){
				JSONArray dataArray = jsonObject.getJSONObject("result").getJSONArray("tagList");
				for(int i=0;i<dataArray.length();i++){
					Gson gson = new Gson();
					TourLocationEntity entity = gson.fromJson(dataArray.getString(i), new TypeToken<TourLocationEntity>() {
					}.getType());
					list.add(entity);
				}
			}
		}
		return list;
	}

}
