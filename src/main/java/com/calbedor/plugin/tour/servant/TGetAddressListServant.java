/*
 * Loads the logged-in user's saved addresses: getPostJson builds a JSON body holding only the
 * userId, and getHeaders carries the token as authorization. requestData sends both to the address
 * list URL, and parseData decodes each result element into a TCommonAddressEntity. With no user
 * logged in, the body is an empty JSON object and no header is set.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommonAddressEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TGetAddressListServant extends BaseServant<ArrayList<TCommonAddressEntity>>{

	private Context mContext;
	
	public TGetAddressListServant(Context mContext){
		this.mContext = mContext;
		this.setAntiHijackEnable(false);
	}
	
	@Override
	public int getMethod() {
		// Code 1, as returned by the servants here that supply a request body.
		return 1;
	}
	
	public String getPostJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			if (UserHelper.getUser() != null) {
				jsonObject.put("userId", UserHelper.getUser().getUserId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		return params;
	}

	public void requestData(ResponseListener<ArrayList<TCommonAddressEntity>> listener) {
		getData(TUrlConstants.getAddAddressList(mContext),listener);
	}
	@Override
	public ArrayList<TCommonAddressEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TCommonAddressEntity> commonAddressEntities = new ArrayList<TCommonAddressEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if (jsonObject != null) {
			int restCode = jsonObject.optInt("returncode");
			// A missing returncode reads as 0; any nonzero code or absent result gives an empty
			// list.
			if (restCode == 0 && jsonObject.has("result")) {
				// getJSONArray throws if result is present but not an array, failing the whole
				// parse.
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					// The TypeToken names a plain class, so it decodes the same as passing the
					// class itself.
					TCommonAddressEntity commonAddressEntity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TCommonAddressEntity>(){}.getType());
					commonAddressEntities.add(commonAddressEntity);
				}
			}
		}
		return commonAddressEntities;
	}

}
