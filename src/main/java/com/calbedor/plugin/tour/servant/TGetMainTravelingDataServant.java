/*
 * Fetches one page of a date-filtered travel list and returns it inside a
 * TMainRecommendListEntity, together with an optional live position. getPostParams builds a sorted
 * TreeMap of paging, date, type, user and system fields, signs it through TAppSignUtils and
 * appends the MD5 sign. requestData posts these fields to the URL from TUrlConstants. parseData
 * follows the same steps as the travel-notes servant but caches a non-empty list under
 * homepage_traveling.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 旅游列表-正在出发
 */
public class TGetMainTravelingDataServant extends BaseServant<TMainRecommendListEntity> {

	/**
	 * Fixed at 20 per page; callers choose only the page index and the date.
	 */
	private int mPageSize = 20;
	private Context mContext;
	private int mPageIndex;
	/**
	 * Passed through unchanged as the date parameter; no formatting or null check happens here.
	 */
	private String mDate;

	public TGetMainTravelingDataServant(Context context, int pageIndex, String date) {
		mContext = context;
		mPageIndex = pageIndex;
		mDate = date;
		setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public void requestData(ResponseListener<TMainRecommendListEntity> listener) {
		String url = TUrlConstants.getHomepageTravelingUrl(mContext);
		getData(url, listener);
	}

	public Map<String, String> getPostParams() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("pageIndex", TDataParseUtils.parseString(mPageIndex));
		params.put("pageSize", TDataParseUtils.parseString(mPageSize));
		params.put("date", mDate);
		params.put("type", TDataParseUtils.parseString(1));
		// uid and authorization are sent only when a user is signed in.
		if (UserHelper.getUser() != null) {
			params.put("uid", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
		params.put("sysType", "1");
		params.put("deviceid", UmsAnalytics.getDeviceID());
		/**
		 * 签名
		 */
		params = TAppSignUtils.getAppSign(params);
		// The sign is computed over the map getAppSign returned and then added to it, so sign
		// itself is not hashed.
		String sign = TAppSignUtils.getMD5String(params);
		params.put("sign", sign);
		return params;
	}

	public TMainRecommendListEntity parseData(String data) throws Exception {
		TMainRecommendListEntity recommendListEntity = new TMainRecommendListEntity();
		JSONObject jsonObject = new JSONObject(data);
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject.getJSONObject("result");

				if (result.has("recommend")) {// 游记列表

					String recommendStr = result.getString("recommend");

					TravelNoteListEntity recommendListEntityList = new Gson().fromJson(recommendStr, new TypeToken<TravelNoteListEntity>() {
					}.getType());
					recommendListEntity.setRecommend(recommendListEntityList);

					// Caching happens only for a list with at least one note, and it stores the
					// raw recommend text.
					if (recommendListEntityList != null && recommendListEntityList.getTravelList() != null && recommendListEntityList.getTravelList().size() > 0) {
						TSPCacheUtils.setStringValue(mContext, "homepage_traveling", recommendStr);
					}
				}

				if (result.has("position")) {// 直播

					String position = result.getString("position");

					// position is optional; when it is missing, the entity's position is never
					// set.
					TRecommendAndLiveEntity positionEntity = new Gson().fromJson(position, new TypeToken<TRecommendAndLiveEntity>() {
					}.getType());
					recommendListEntity.setPosition(positionEntity);
				}
			}
		}
		return recommendListEntity;
	}

}
