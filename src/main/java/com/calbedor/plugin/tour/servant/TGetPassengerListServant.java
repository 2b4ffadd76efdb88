/*
 * Fetches the current user's saved passengers and parses them into TOrderGuestEntity items. The
 * request is a POST whose JSON body holds only the user id, with the token added by getHeaders.
 * The reply's result is a JSON array, and each element is parsed by Gson in order.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取乘客列表
 * 
 */
public class TGetPassengerListServant extends BaseServant<ArrayList<TOrderGuestEntity>> {

	public TGetPassengerListServant(Context context) {
		this.mContext = context;
		setAntiHijackEnable(false);
	}

	private Context mContext;

	/**
	 * POST请求
	 */
	public int getMethod() {
		return 1;
	}

	/**
	 * 返回POST的content的json数据
	 */
	public String getPostJson() {
		// The body carries only userId. It is read from UserHelper.getUser() with no logged-in
		// check, unlike getHeaders.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", UserHelper.getUser().getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Headers参数
	 */
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		return map;
	}

	public void requestData(ResponseListener<ArrayList<TOrderGuestEntity>> mResponseListener) {
		getData(TUrlConstants.getPassengerList(mContext), mResponseListener);
	}

	@Override
	public ArrayList<TOrderGuestEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TOrderGuestEntity> mEntitys = new ArrayList<TOrderGuestEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// result is an array at the top level here, not an object. A nonzero code or a missing
		// result gives an empty list.
		if (jsonObject.optInt("returncode") == 0 && jsonObject.has("result")) {
			JSONArray resultArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < resultArray.length(); i++) {
				// Each element is read back as text and parsed on its own. Null results from Gson
				// are still added.
				TOrderGuestEntity passengerVoEntity = new Gson().fromJson(resultArray.getString(i),
						new TypeToken<TOrderGuestEntity>() {
						}.getType());
				mEntitys.add(passengerVoEntity);
			}
		}
		return mEntitys;
	}
}
