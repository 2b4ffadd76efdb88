/*
 * Fetches one page of the user's travel plans by POST, optionally filtered by plan state, and maps
 * each list item to a TPlanEntity. Paging and state are fixed at construction, and getOrderData
 * passes the URL to the inherited getData. parseData reads the array at result.list.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPlanEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPlanListServant extends BaseServant<ArrayList<TPlanEntity>>{

	private Context mContext;
	/**
	 * The single-argument constructor keeps these defaults and leaves pageType at 0, so its
	 * request still sends planState 0.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private int pageType; // 0--全部 1--即将出游 2--已出游
	
	public TPlanListServant(Context context) {
		super();
		mContext = context;
		setAntiHijackEnable(false);
	}    
	public TPlanListServant(Context context,int pageIndex,int pageSize,int pageType) {
		super();
		mContext = context;
		this.pageIndex = pageIndex;
		this.pageSize =pageSize;
		this.pageType = pageType;
		setAntiHijackEnable(false);
	}    
	public void getOrderData(ResponseListener<ArrayList<TPlanEntity>> responseListener){
		getData(TUrlConstants.getPlanListUrl(mContext), responseListener);
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		// planState is sent only for 0, 1 or 2; any other pageType, for example 3, leaves it out
		// of the request.
		if (pageType == 0 || pageType == 1 || pageType == 2) {
			map.put("planState",String.valueOf(pageType));
		}
		map.put("pageIndex",String.valueOf(pageIndex));
		map.put("pageSize",String.valueOf(pageSize));
		map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// This is called after all fields are put, so the timestamp helper receives the complete
		// map.
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}
	@Override
	public ArrayList<TPlanEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TPlanEntity> dataEntity = new ArrayList<TPlanEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// No returncode is checked. Without result the list is empty, and a result lacking list
		// makes getJSONArray throw.
		if(jsonObject.has("result")) {		
			JSONObject result = jsonObject.getJSONObject("result");
			Gson gson = new Gson();
			JSONArray travellist = result.getJSONArray("list");
			for (int i = 0; i < travellist.length(); i++) {
				TPlanEntity tOrderEntity = gson.fromJson(travellist.getString(i), TPlanEntity.class);
				dataEntity.add(tOrderEntity);
			}
		}
		return dataEntity;
	}
}
