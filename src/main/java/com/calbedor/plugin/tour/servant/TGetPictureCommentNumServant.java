/*
 * Asks the server for the like and comment counts of a set of images and parses the reply into
 * TPictureNumEntity items. getPostParams sends the image string together with the user id and
 * token when a user is logged in. The map then goes through SignHelper's timestamp step.
 * requestData passes the URL and the listener to the inherited getData, and parseData maps each
 * element of the result array in order.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPictureNumEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取图片的点赞数，评论数等信息
 * 
 */
public class TGetPictureCommentNumServant extends BaseServant<List<TPictureNumEntity>> {
	/**
	 * Passed through unchanged as the "images" POST parameter. Any joining of several URLs is done
	 * by the caller.
	 */
	private String urls;
	private Context mContext;

	public TGetPictureCommentNumServant(Context context, String urls) {
		this.mContext = context;
		this.urls = urls;
		setAntiHijackEnable(false);
	}

	/**
	 * POST请求
	 */
	public int getMethod() {
		return 1;
	}

	public void requestData(ResponseListener<List<TPictureNumEntity>> mResponseListener) {
		getData(TUrlConstants.getPictureCommentNumUrl(mContext), mResponseListener);
	}

	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<>();
		map.put("images", urls);
		// Anonymous requests send only the images value, before signing.
		if (UserHelper.getUser() != null) {
			map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		// Called for its effect on the map, and any return value is not used. It runs after all
		// parameters are in place, so the extra parameters are included.
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}

	@Override
	public List<TPictureNumEntity> parseData(String jsonTxt) throws Exception {
		List<TPictureNumEntity> list = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if (jsonObject != null) {
			// getInt throws if returncode is missing. A nonzero code, a missing result, or a
			// result that is not an array all give an empty list.
			if (jsonObject.getInt("returncode") == 0) {
				if (jsonObject.has("result")) {
					JSONArray jsonArray = jsonObject.optJSONArray("result");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is parsed from its own text, so the list order matches
							// the server's result array.
							TPictureNumEntity entity = new Gson().fromJson(jsonArray.optString(i),
									TPictureNumEntity.class);
							list.add(entity);
						}
					}
				}
			}
		}
		return list;
	}
}
