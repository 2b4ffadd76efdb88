/*
 * Looks up points of interest near a latitude and longitude pair and returns them as location
 * entities. The coordinates are fixed at construction, and getPostParams sends them as decimal
 * strings. requestData targets the search-POI URL, and parseData maps each element of the result
 * array with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TLocationEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSearchPoiServant extends BaseServant<List<TLocationEntity>> {
	private double lat;
	private double lon;
	private Context mContext;

	public int getMethod() {
		return 1;
	}

	public TSearchPoiServant(Context context, double lat, double lon) {

		mContext = context;
		this.lat = lat;
		this.lon = lon;
		setAntiHijackEnable(false);
	}

	public void requestData(ResponseListener<List<TLocationEntity>> listener) {
		getData(TUrlConstants.getSearchPoiUrl(mContext), listener);
	}

	public Map<String, String> getPostParams() {// http参数
		Map<String, String> map = new HashMap<String, String>();
		// String.valueOf writes the double in Java's default form, so 39.9 is sent as "39.9".
		map.put("lat", String.valueOf(lat));
		map.put("lon", String.valueOf(lon));
		SignHelper.makePostParamsWithTimeStamp(map);
		return map;
	}

	@Override
	public List<TLocationEntity> parseData(String result) throws Exception {
		List<TLocationEntity> localEntityArrayList = new ArrayList<TLocationEntity>();

		// A null or empty body returns an empty list without any parsing.
		if (!TextUtils.isEmpty(result)) {
			JSONObject root = new JSONObject(result);

			// returncode must be present, because getInt throws otherwise; any value other than 0,
			// or a missing result key, gives an empty list.
			if (root != null && root.getInt("returncode") == 0 && root.has("result")) {
				JSONArray jsonArray = root.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					TLocationEntity entity= new Gson().fromJson(object.toString(),TLocationEntity.class);
					localEntityArrayList.add(entity);
				}
			}
		}

		return localEntityArrayList;
	}
}
