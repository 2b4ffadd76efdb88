/*
 * Pages through the user's browse history: the constructor fixes page size and index, and
 * getPostParams puts them with user fields and version into a sorted map. TAppSignUtils reworks
 * that map, then a sign computed from the result is added. requestData posts to the history URL,
 * and parseData fills a list from result.list while storing result.total for getTotal.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TBrowseHistoryListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetBrowseHistoryServant extends BaseServant<ArrayList<TBrowseHistoryListEntity>>{
	private Context mContext;
	private int pageSize;
	private int pageIndex;
	/**
	 * Written by parseData as a side effect; it is 0 until a reply reaches the result branch.
	 */
	private int total;
	
	public TGetBrowseHistoryServant(Context mContext, int pageSize, int pageIndex) {
		this.mContext = mContext;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public int getMethod() {
		return 1;
	}
	
	@Override
	public Map<String, String> getPostParams() {
		// TreeMap keeps keys sorted, so iteration over the params follows key order, not insertion
		// order.
		TreeMap<String,String> params = new TreeMap<String, String>();
		params.put("pageSize", TDataParseUtils.parseString(pageSize));
		params.put("pageIndex", TDataParseUtils.parseString(pageIndex));
		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// The map returned here replaces params, and the sign below is computed from it.
		params = TAppSignUtils.getAppSign(params);
		// sign is added last; a key put after this line would not be covered by it.
		params.put("sign", TAppSignUtils.getMD5String(params));
		return params;
	}

	public void requestData(ResponseListener<ArrayList<TBrowseHistoryListEntity>> listener) {
		getData(TUrlConstants.getBrowseHistoryUrl(mContext),listener);
	}
	
	
	@Override
	public ArrayList<TBrowseHistoryListEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TBrowseHistoryListEntity> footprintListEntities = new ArrayList<TBrowseHistoryListEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws when returncode is missing.
		int retCode = jsonObject.getInt("returncode");
		if (retCode == 0) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject.getJSONObject("result");
				if (result != null) {
					// optInt gives 0 when total is missing. For a reply with total 57 and three
					// list items, the method returns three entities while getTotal reports 57.
					total = result.optInt("total");
					// getJSONArray throws if list is missing, even when result is present.
					JSONArray jsonArray = result.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						TBrowseHistoryListEntity gsonFootPrintListEntity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TBrowseHistoryListEntity>(){}.getType());
						footprintListEntities.add(gsonFootPrintListEntity);
					}	
				}
			}
		}
		return footprintListEntities;
	}
	
	/**
	 * Returns the total from the last reply that reached the result branch; a later reply with a
	 * nonzero code leaves the earlier value in place.
	 */
	public int getTotal() {
		return total;
	}

}
