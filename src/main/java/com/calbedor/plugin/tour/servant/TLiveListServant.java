/*
 * Fetches a page of live-stream entries and decodes each one with Gson. The page type picks both
 * the endpoint and whether sortType is sent: types 1 and 2 use the live list URL and include
 * sortType, and every other type uses the other list URL without it. Page size is 20 on every
 * request, because no constructor changes it.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TLiveListEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TLiveListServant extends BaseServant<ArrayList<TLiveListEntity>> {
	private Context mContext;
	private int mPageIndex;
	private int mPageSize = 20;
	private int mPageType;
	private int mSortType;

	public TLiveListServant(Context context,int pageIndex, int pageType,int sortType) {
		mContext =context;
		mPageIndex = pageIndex;
		mPageType = pageType;
		mSortType=sortType;
		setAntiHijackEnable(false);
	}

	public void getAppLiveListData(ResponseListener<ArrayList<TLiveListEntity>> listener) {
		// This check matches the one in getPostParams. Keep the two in step so that sortType is
		// sent only to the live list URL.
		if ( mPageType == 1|| mPageType == 2){
			this.getData(TUrlConstants.getLiveListUrl(mContext), listener);
		}else {
			this.getData(TUrlConstants.getJiajiaLiveListUrl(mContext), listener);
		}
	}

	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<>();
		if ( mPageType == 1|| mPageType == 2){
			map.put("sortType",String.valueOf(mSortType));
		}

		if (UserHelper.getUser() != null) {
			map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// For example, page index 3 is sent as "3", alongside pageSize "20".
		map.put("pageIndex", String.valueOf(mPageIndex));
		map.put("pageSize", String.valueOf(mPageSize));
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}

	@Override
	public ArrayList<TLiveListEntity> parseData(String data) throws Exception {
		ArrayList<TLiveListEntity> tLiveListEntities = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(data);
		// returncode is not checked, so any reply that has result is parsed. If result has no
		// liveList array, getJSONArray throws.
		if (jsonObject.has("result")) {
			JSONArray livelist = jsonObject.getJSONObject("result").getJSONArray("liveList");
			for (int i = 0; i < livelist.length(); i++) {
				// Each element is read back as JSON text and decoded by a new Gson instance.
				TLiveListEntity liveListEntity = new Gson().fromJson(livelist.getString(i), TLiveListEntity.class);
				tLiveListEntities.add(liveListEntity);
			}
		}
		return tLiveListEntities;
	}

}
