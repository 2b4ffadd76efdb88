/*
 * Fetches one page of the signed-in user's travel notes by POST and returns a two-slot list. The
 * page index and size are fixed at construction. getMyAppAndPcTravelNotesData passes the URL and
 * listener to the inherited getData. The overridden getPostParams and parseData supply the request
 * body and read the reply.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMyTravelNotesEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMyTravelNotesServant extends BaseServant<ArrayList<Object>>{

	private Context mContext;
	/**
	 * These defaults of page 1 and 20 items apply only with the single-argument constructor.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	public TMyTravelNotesServant(Context context) {
		super();
		mContext = context;
		setAntiHijackEnable(false);
	}    
	public TMyTravelNotesServant(Context context,int pageIndex,int pageSize) {
		super();
		mContext = context;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		setAntiHijackEnable(false);
	}    
	public void getMyAppAndPcTravelNotesData(ResponseListener<ArrayList<Object>> responseListener){
		getData(TUrlConstants.getMyAppAndPcTravelNotesDataUrl(mContext), responseListener);
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		// With no current user, the request carries only the paging and version fields, without
		// userId or authorization.
		if (UserHelper.getUser() != null) {
			map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		// vNum is the app version code prefixed with "android_", while sysVersion carries the
		// plugin version code.
		map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		map.put("sysVersion",TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
		map.put("sysType","1");
		// makePostParamsWithTimeStamp runs after every other field is put, so it receives the
		// complete map.
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}
	@Override
	public ArrayList<Object> parseData(String jsonTxt) throws Exception {
		ArrayList<Object> dataEntity = new ArrayList<Object>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if(jsonObject.has("result")){		
			JSONObject result = jsonObject.getJSONObject("result");
			// optInt yields 0 when pagecount is absent, but getJSONArray below throws if
			// travellist is missing.
			int pagecount = result.optInt("pagecount");
			Gson gson = new Gson();
			JSONArray travellist = result.getJSONArray("travellist");
			ArrayList<TMyTravelNotesEntity> tMyTravelNotesEntityList = new ArrayList<TMyTravelNotesEntity>();
			for (int i = 0; i < travellist.length(); i++) {
				TMyTravelNotesEntity tMyTravelNotesEntity = gson.fromJson(travellist.getString(i), TMyTravelNotesEntity.class);
				tMyTravelNotesEntityList.add(tMyTravelNotesEntity);
			}
			// first element: page count, second element: the note list
			dataEntity.add(pagecount);
			dataEntity.add(tMyTravelNotesEntityList);
		}
		// No returncode is checked, and a reply without result gives an empty list, so callers
		// must check its size before reading index 0 or 1.
		return dataEntity;		
	}

}
