/*
 * Loads the basic information of one travel note identified by tid. getPostParams sends tid and
 * source, adds the user id and token when a user is logged in, and returns the map as processed by
 * SignHelper. parseData maps the result object to a single TravelNoteBaseInfoEntity.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelNoteBaseInfoEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TGetTravelNoteBaseInfoSeravnt extends BaseServant<TravelNoteBaseInfoEntity>{

	private Context mContext;
	//获取旅游详情基本信息，区别于{@link TGetTravelNoteImageServant}
	private String travelId;
	
	public TGetTravelNoteBaseInfoSeravnt(Context context, String tid) {
		mContext = context;
		travelId = tid;
		setAntiHijackEnable(false);
	}
	
	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tid", travelId);
		map.put("source", "android");
		// Without a user, only tid and source are sent. With one, the same token goes out under
		// both authorization and sessionid.
		if(UserHelper.getUser() != null){
			map.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			map.put("authorization", UserHelper.getUser().getUserToken());
			map.put("sessionid", UserHelper.getUser().getUserToken());
		}
		return SignHelper.makePostParamsWithTimeStamp(map);
	}

	public int getMethod() {
		return 1;
	}
	
	public void requestData(ResponseListener<TravelNoteBaseInfoEntity> listener) {
		getData(TUrlConstants.getTravelNoteBaseInfoUrl(mContext), listener);
	}

	/**
	 * The status key here is "returnCode" with a capital C, unlike the lowercase key the other
	 * parsers read; getInt throws if it is absent. Returns null when the code is nonzero or result
	 * is missing.
	 */
	@Override
	public TravelNoteBaseInfoEntity parseData(String data) throws Exception {
		TravelNoteBaseInfoEntity entity = null;
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject.getInt("returnCode") == 0){
			if(jsonObject.has("result")){
				Gson gson = new Gson();
				entity = gson.fromJson(jsonObject.optString("result"), TravelNoteBaseInfoEntity.class);
			}
		}
		return entity;
	}

}
