/*
 * Fetches the basic information of one travel guide, chosen by id, and turns the reply into a
 * TTravelGuideInfoEntity. getInfoData passes the guide-info URL and the caller's listener to the
 * inherited getData, and getMethod and getPostParams supply the POST settings. The overridden
 * parseData reads the result object for the series id, view count, share info, a flat menu list,
 * the big-image list and the author info. In the menu list each second-level entry follows its
 * parent.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGuideMenuEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TTravelGuideInfoEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取攻略基础信息
 * 
 */
public class TGetOGCInfoServant extends BaseServant<TTravelGuideInfoEntity> {

	/**
	 * Guide id, sent as the "id" POST parameter.
	 */
	private String id;
	/**
	 * Used only to build the request URL in getInfoData.
	 */
	private Context mContext;

	public TGetOGCInfoServant(Context context, String id) {
		this.mContext = context;
		this.id = id;
		setAntiHijackEnable(false);
	}

	/**
	 * POST请求
	 */
	public int getMethod() {
		return 1;
	}

	/**
	 * POST参数
	 */
	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		// The token is added only when a user is logged in, so an anonymous request carries just
		// the id.
		if (UserHelper.getUser() != null) {
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		return map;
	}

	public void getInfoData(ResponseListener<TTravelGuideInfoEntity> mResponseListener) {
		getData(TUrlConstants.getOGCBaseInfoUrl(mContext), mResponseListener);
	}

	@Override
	public TTravelGuideInfoEntity parseData(String jsonTxt) throws Exception {
		TTravelGuideInfoEntity entity = new TTravelGuideInfoEntity();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws if "returncode" is missing. Any nonzero code returns a new entity with
		// none of its fields set.
		if (jsonObject.getInt("returncode") == 0) {
			if (jsonObject.has("result")) {
				JSONObject resultObj = jsonObject.getJSONObject("result");
				if (resultObj != null) {
					String seriesId = resultObj.optString("seriesId");
					entity.setSeriesId(seriesId);
					entity.setViewCount(resultObj.optInt("viewCount"));
					TShareInfoEntity mShareEntity = new Gson().fromJson(resultObj.optString("shareInfo"),
							TShareInfoEntity.class);
					entity.setShareInfo(mShareEntity);
					// getJSONArray throws when "menuInfo" is absent, which fails the whole parse
					// even though the fields above were already set.
					JSONArray menuInfoArray = resultObj.getJSONArray("menuInfo");
					// 一级菜单后紧跟其二级菜单，二级菜单记录所属一级菜单的下标
					ArrayList<TGuideMenuEntity> menuList = new ArrayList<TGuideMenuEntity>();
					// Example: menuInfo [A with secondMenu [a1, a2], B] gives A(index 0),
					// a1(second, 0), a2(second, 0), B(index 1).
					for (int i = 0; i < menuInfoArray.length(); i++) {
						TGuideMenuEntity menuEntity = new Gson().fromJson(menuInfoArray.optString(i),
								new TypeToken<TGuideMenuEntity>() {
								}.getType());
						// The index is the position in menuInfo, not in menuList, so a
						// second-level entry can find its parent's source position.
						menuEntity.setIndex(i);
						menuList.add(menuEntity);
						JSONObject secondObj = menuInfoArray.optJSONObject(i);
						// Second-level entries are built by hand from menuId and title alone;
						// other fields they carry are ignored.
						if (secondObj.has("secondMenu")) {
							JSONArray secondArray = secondObj.getJSONArray("secondMenu");
							for (int j = 0; j < secondArray.length(); j++) {
								JSONObject jsonObject1 = secondArray.getJSONObject(j);
								if (jsonObject1 != null) {
									TGuideMenuEntity menuEntity1 = new TGuideMenuEntity();
									menuEntity1.setMenuId(jsonObject1.optInt("menuId"));
									menuEntity1.setTitle(jsonObject1.optString("title"));
									menuEntity1.setSecond(true);
									menuEntity1.setIndex(i);
									menuList.add(menuEntity1);
								}
							}
						}
					}
					entity.setMenuInfo(menuList);
					// Like menuInfo, "bigGraphModel" must be present or the parse throws. Images
					// keep the server's order.
					JSONArray imgArray = resultObj.getJSONArray("bigGraphModel");
					ArrayList<TImageEntity> picList = new ArrayList<TImageEntity>();
					for (int i = 0; i < imgArray.length(); i++) {
						TImageEntity imageEntity = new Gson().fromJson(imgArray.optString(i),
								new TypeToken<TImageEntity>() {
								}.getType());
						picList.add(imageEntity);
					}
					entity.setBigGraphModel(picList);
					// Built from the raw "userInfo" text; optString yields an empty string when
					// the key is missing.
					TUserEntity userEntity = new Gson().fromJson(resultObj.optString("userInfo"), TUserEntity.class);
					entity.setUserInfo(userEntity);
				}
			}
		}
		return entity;
	}
}
