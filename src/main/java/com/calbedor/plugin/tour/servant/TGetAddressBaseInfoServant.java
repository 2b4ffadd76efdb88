/*
 * Fetches the province list for one country code: request puts the code into the address info URL,
 * and parseData turns each element of the result array into a TProvinceEntity with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TProvinceEntity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetAddressBaseInfoServant  extends BaseServant<ArrayList<TProvinceEntity>>{
	
	private Context mContext;
	/**
	 * Passed to the URL builder as given, together with the constant 1.
	 */
	private String mCountryCode; 
	
	public TGetAddressBaseInfoServant(Context mContext,String mCountryCode){
		this.mContext = mContext;
		this.mCountryCode = mCountryCode;
		this.setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		return 0;
	}
	
	public void request(ResponseListener<ArrayList<TProvinceEntity>> listener){
		getData(TUrlConstants.getAddressBaseInfoUrl(mContext,mCountryCode,1),listener);
	}
	@Override
	public ArrayList<TProvinceEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TProvinceEntity> provinceList = new ArrayList<TProvinceEntity>();
		JSONObject jsonObj = new JSONObject(jsonTxt);
		if (jsonObj != null) {
			// optInt treats a missing returncode as 0, so such a reply is still read.
			int retCode = jsonObj.optInt("returncode");
			if (retCode == 0) {
				// optJSONArray returns null when result is missing or not an array; that case,
				// like a nonzero code, ends in an empty list.
				JSONArray jsonArray = jsonObj.optJSONArray("result");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						TProvinceEntity provinceEntity = new Gson().fromJson(jsonArray.optString(i), TProvinceEntity.class);
						provinceList.add(provinceEntity);
					}
				}
			}
		}
		return provinceList;
	}
}
