/*
 * Fetches profile info for the given userId. The request also carries loginUserId, which is the
 * current user's id or "0" when getUser returns null. parseData reads result as an array of
 * TUserEntity objects, keeping the array's order.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetUserInfoServant extends BaseServant<ArrayList<TUserEntity>>{

	private Context mContext;
	private String userId;
	public TGetUserInfoServant(Context context, String userId) {
		mContext = context;
		this.userId = userId;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}
	
	public void requestData(ResponseListener<ArrayList<TUserEntity>> listener) {
		getData(TUrlConstants.getUserInfoUrl(mContext), listener);
	}
	
	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		if(UserHelper.getUser() != null){
			map.put("loginUserId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
		}else{
			// "0" is sent whenever getUser returns null, so the key is present in every request.
			map.put("loginUserId", "0");
		}
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}
	
	/**
	 * A successful JSONObject constructor never yields null, so the check reduces to returncode
	 * being 0. result must be an array; if it is an object, getJSONArray throws. Otherwise an
	 * empty list is returned.
	 */
	@Override
	public ArrayList<TUserEntity> parseData(String data) throws Exception {
		ArrayList<TUserEntity> list = new ArrayList<TUserEntity>();
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject!=null && jsonObject.getInt("returncode") == 0){
			if(jsonObject.has("result")){
				JSONArray dataArray = jsonObject.getJSONArray("result");
				for(int i=0;i<dataArray.length();i++){
					Gson gson = new Gson();
					TUserEntity entity = gson.fromJson(dataArray.getString(i), new TypeToken<TUserEntity>() {
					}.getType());
					list.add(entity);
				}
			}
		}
		return list;
	}

}
