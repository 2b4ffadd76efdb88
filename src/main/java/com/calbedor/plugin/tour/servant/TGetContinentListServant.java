/*
 * Builds the top-level destination category list: two fixed local entries followed by the
 * continents from the server. getPostParams sends code, longitude, latitude, version and system
 * fields, signed through TAppSignUtils with the sign added last. requestData posts them to the
 * recommend destination URL. The constructor does not call setAntiHijackEnable, unlike
 * TGetChinaDestinationServant and the collection servants.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetContinentListServant extends
		BaseServant<List<TSelectDestinationEntity>> {
	private Context mContext;
	private String mCode;
	private String mLongitude;
	private String mLatitude;

	public TGetContinentListServant(Context context, String code,
			String longitude, String latitude) {
		mContext = context;
		mCode = code;
		mLongitude = longitude;
		mLatitude = latitude;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		// TreeMap keeps the keys sorted for signing; lgt and lat are sent as the caller passed
		// them.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("code", mCode);
		params.put("lgt", mLongitude);
		params.put("lat", mLatitude);
		params.put("vNum", "android_"
				+ TDataParseUtils.parseString(TAppUtils
						.getVersionCode(mContext)));
		params.put("sysVersion", TDataParseUtils.parseString(TAppUtils
				.getPluginVersionCode(mContext)));
		params.put("sysType", "1");
		params = TAppSignUtils.getAppSign(params);
		params.put("sign", TAppSignUtils.getMD5String(params));
		return params;
	}

	public void requestData(ResponseListener<List<TSelectDestinationEntity>> listener) {
		String url = TUrlConstants.getMainDestinationRecommend(mContext);
		getData(url, listener);
	}

	@Override
	public List<TSelectDestinationEntity> parseData(String result) throws Exception {
		List<TSelectDestinationEntity> lists = new ArrayList<TSelectDestinationEntity>();

    // The recommend entry (type 1) and the China entry (type 2) are added before the reply is
    // read, with titles from string resources. They head the list even when returncode is nonzero;
    // only a parse failure, which throws, loses them.
    TSelectDestinationEntity entity = new TSelectDestinationEntity();
    entity.setTitle(mContext.getString(R.string.text_recommend));
    entity.setType(1);
    lists.add(entity);

    TSelectDestinationEntity entityChina = new TSelectDestinationEntity();
    entityChina.setTitle(mContext.getString(R.string.text_china));
    entityChina.setType(2);
    lists.add(entityChina);

		JSONObject jsonObject = new JSONObject(result);
		if (null != jsonObject
				&& jsonObject.getInt("returncode") == 0
				&& jsonObject.has("result")) {
			JSONObject jsonResult = jsonObject
					.getJSONObject("result");
			if (null != jsonResult) {
				// optJSONArray gives null when continent is missing, which leaves just the two
				// fixed entries. Example: three continents give a list of five, with the fixed
				// pair at indices 0 and 1. Null items from Gson are added as well.
				JSONArray continents = jsonResult.optJSONArray("continent");
				if (null != continents) {
					for (int i = 0; i < continents.length(); i++) {
						TSelectDestinationEntity item = new Gson()
								.fromJson(continents.getString(i),
										TSelectDestinationEntity.class);
			      lists.add(item);

					}

				}

			}
		}
		return lists;
	}

}
