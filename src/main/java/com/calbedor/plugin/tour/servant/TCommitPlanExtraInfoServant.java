/*
 * Sends a travel plan's extra details (services, head counts, contact fields, dates, images) to
 * the server and returns the raw response text. getPostParams flattens the TPlanExtraInfoEntity
 * given at construction into form fields, encoding the service and image lists as JSON array
 * strings. It then adds user and version fields and signs the map. parseData does no parsing, so
 * callers read the server's reply themselves.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TPlanExtraInfoEntity;
import com.calbedor.plugin.tour.entity.TPlanServiceEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规划行--走读
 *
 */
public class TCommitPlanExtraInfoServant extends BaseServant<String> {

	private Context mContext;
	/**
	 * May be null, in which case getPostParams sends only the user, version and signing fields.
	 */
	private TPlanExtraInfoEntity extraInfoEntity;

	public TCommitPlanExtraInfoServant(Context context, TPlanExtraInfoEntity entity) {
		this.extraInfoEntity = entity;
		this.mContext = context;

		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}

	public void requestData(ResponseListener<String> listener) {
		getData(TUrlConstants.commitPlanExtraInfoUrl(mContext), listener);
	}

	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Both JSON holders are reused: first for the service list, then reset for the image list.
		JSONArray jsonArray = null;
		JSONObject item = null;
		if (null != extraInfoEntity) {
			// Numeric fields equal to zero are treated as unset and left out of the request, so a
			// real value of 0 cannot be sent.
			if (extraInfoEntity.getPlanId() != 0) {
				params.put("planId", TDataParseUtils.parseString(extraInfoEntity.getPlanId()));
			}
			// The array is built only for a non-empty list. If any entry fails inside the try, the
			// whole service parameter is dropped, because the put after the loop is never reached.
			if (extraInfoEntity.getPlanService() != null && extraInfoEntity.getPlanService().size() > 0) {
				try {
					ArrayList < TPlanServiceEntity > list = extraInfoEntity.getPlanService();
					jsonArray = new JSONArray();
					for (TPlanServiceEntity entity : list) {
						item = new JSONObject();
						item.put("name", entity.getServiceName());
						item.put("code", entity.getCode());
						jsonArray.put(item);
					}
					params.put("planService ", jsonArray.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (extraInfoEntity.getPeopleNum() != 0) {
				params.put("peopleNum", TDataParseUtils.parseString(extraInfoEntity.getPeopleNum()));
			}
			if (extraInfoEntity.getChildrenNum() != 0) {
				params.put("childrenNum", TDataParseUtils.parseString(extraInfoEntity.getChildrenNum()));
			}
			if (extraInfoEntity.getPerCapita() != 0) {
				params.put("perCapita", TDataParseUtils.parseString(extraInfoEntity.getPerCapita()));
			}
			// TextUtils.isEmpty is true for both null and the empty string, so either one leaves
			// the field out.
			if (!TextUtils.isEmpty(extraInfoEntity.getName())) {
				params.put("name", extraInfoEntity.getName());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getWechat())) {
				params.put("wechat", extraInfoEntity.getWechat());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getEmail())) {
				params.put("email", extraInfoEntity.getEmail());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getRemarks())) {
				params.put("remarks", extraInfoEntity.getRemarks());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getPlanText())) {
				params.put("planText", extraInfoEntity.getPlanText());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getBeginTime())) {
				params.put("beginTime", extraInfoEntity.getBeginTime());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getEndTime())) {
				params.put("endTime", extraInfoEntity.getEndTime());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getDays())) {
				params.put("days", extraInfoEntity.getDays());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getStartDate())) {
				params.put("startDate", extraInfoEntity.getStartDate());
			}
			if (!TextUtils.isEmpty(extraInfoEntity.getDeparture())) {
				params.put("departure", extraInfoEntity.getDeparture());
			}
			// Unlike the service list, the image array is sent whenever the entity is present, as
			// an empty JSON array when there are no images.
			jsonArray = new JSONArray();
			if (extraInfoEntity.getPlanImgs() != null && extraInfoEntity.getPlanImgs().size() > 0) {
				for (TImageEntity imageEntity : extraInfoEntity.getPlanImgs()) {
					item = new JSONObject();
					// The catch is per image, so an image whose put fails is skipped while the
					// rest stay in the array.
					try {
						item.put("imageUrl", imageEntity.getUrl());
						item.put("width", imageEntity.getWidth());
						item.put("height", imageEntity.getHeight());
						jsonArray.put(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			params.put("planImgs", jsonArray.toString());
		}
		// These fields are added whether or not the entity was null. Signing runs last so it
		// covers every field above.
		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		SignHelper.makePostParamsWithTimeStamp(params);
		return params;
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		return jsonTxt;
	}

}
