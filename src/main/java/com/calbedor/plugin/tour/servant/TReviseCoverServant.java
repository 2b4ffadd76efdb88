/*
 * Sends an edit of a travelogue's cover for the current user. The constructor stores the
 * travelogue id and the edited cover, and getPostParams turns them into a signed field map.
 * reviseCover starts the request through the inherited getData with the cover-edit URL, and
 * parseData reduces the reply to a string. The field map reads the logged-in user through
 * UserHelper when it is built, so a user must be available at that point.
 */
package com.calbedor.plugin.tour.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TCoverEntity;
import com.calbedor.plugin.tour.data.TLabelEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改游记封面
 */
public class TReviseCoverServant extends BaseServant<String> {
	/** 游记id */
	private  String travelId;
	/** 修改内容 */
	private  TCoverEntity cover;

	public TReviseCoverServant(String travelId, TCoverEntity cover) {
		this.travelId = travelId;
		this.cover = cover;
	}

	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		// 用户id,封面图,封面标题,触点信息(地点:经纬度),游记id,标签
		Map<String, String> paramap = new HashMap<String, String>();

		// Concatenating with "" turns the user id into its string form, whatever its type.
		paramap.put("userId", UserHelper.getUser().getUserId() + "");
		paramap.put("travelId", travelId);
		paramap.put("coverUrl", cover.getCoverImage().getUrl());
		paramap.put("title", cover.getTitle());
		paramap.put("destination", cover.getLocation());
		// Coordinates are added only when longitude is non-empty and not exactly "0.0". For
		// example, longitude "116.3" and latitude "39.9" give "116.3,39.9", with longitude first.
		if (!TextUtils.isEmpty(cover.getLongitude()) && !cover.getLongitude().equals("0.0")) {
			paramap.put("destinationInfo", cover.getLongitude() + "," + cover.getLatitude());
		}
		// Each label becomes an object with "code" and "text". The array string is stored only
		// after the loop, so a JSONException drops "tagdict" entirely while the other fields are
		// still returned.
		if (cover.getLabels() != null && cover.getLabels().size() > 0) {
			try {
				JSONArray coverLabelArray = new JSONArray();
				for (int i = 0; i < cover.getLabels().size(); i++) {
					JSONObject labelData = new JSONObject();
					labelData.put("code", ((TLabelEntity) cover.getLabels().get(i)).getCode());
					labelData.put("text", ((TLabelEntity) cover.getLabels().get(i)).getContent());
					coverLabelArray.put(labelData);
				}
				paramap.put("tagdict", coverLabelArray.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		paramap.put("_appid", "trip");
		paramap.put("device_info", TConstant.SOURCE_VALUE);
		// The returned map replaces paramap and is the one logged and returned, so every field
		// must be put before this call.
		paramap = SignHelper.makePostParamsWithTimeStamp(paramap);
		for (String key : paramap.keySet()) {
			TAppLog.i("LG", "修改游记封面:key= " + key + " and value= " + paramap.get(key));
		}
		return paramap;
	}

	/**
	 * 修改游记封面的具体请求
	 */
	public void reviseCover(ResponseListener<String> responseListener) {
		getData(TourismUrlUtil.getReviseCoverUrl(), responseListener);
	}

	@Override
	public String parseData(String result) throws Exception {
		TAppLog.i("http", "修改游记封面请求结果：" + result);
		JSONObject jsonObject = new JSONObject(result);
		// A returncode of 0 yields the "result" field as text and any other code gives "". A reply
		// without returncode throws out of parseData.
		if (jsonObject.getInt("returncode") == 0) {// 成功
			return String.valueOf(jsonObject.getString("result"));
		}
		return "";
	}
}
