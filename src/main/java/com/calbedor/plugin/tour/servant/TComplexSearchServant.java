/*
 * Asks the server for search suggestions matching a keyword and turns the reply into a list of
 * suggestion entities. getPostParams sends the word with user and version fields in a sorted map,
 * then signs it. parseData converts each server item with Gson, then appends one extra entry for
 * each nonzero content count, showing the highlighted keyword.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TComplexSearchSuggestEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 综合搜索
 */
public class TComplexSearchServant extends BaseServant<ArrayList<TComplexSearchSuggestEntity>> {
	private Context mContext;
	private String keyWord;

	public TComplexSearchServant(Context cxt, String word) {
		mContext = cxt;
		keyWord = word;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public Map<String, String> getPostParams() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		// String.valueOf turns a null keyword into the text "null" rather than omitting the field.
		params.put("word", String.valueOf(keyWord));
		if (UserHelper.getUser() != null) {
			params.put("userId", String.valueOf(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// getAppSign returns the map used from here on. The MD5 sign is computed from that map
		// before the sign key itself is added, so any field put after this line would not be
		// covered.
		params = TAppSignUtils.getAppSign(params);
		params.put("sign", TAppSignUtils.getMD5String(params));
		return params;
	}

	public void requestData(ResponseListener<ArrayList<TComplexSearchSuggestEntity>> listener) {
		getData(TUrlConstants.getComplexSearch(mContext), listener);
	}

	@Override
	public ArrayList<TComplexSearchSuggestEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TComplexSearchSuggestEntity> list = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// An empty list comes back when returncode is not 0 or result is missing. getInt throws if
		// returncode itself is absent, and getJSONArray throws if result has no list.
		if (jsonObject == null || !(jsonObject.getInt("returncode") == 0 && jsonObject.has("result"))) {
			return list;
		}
		JSONObject resultJObject = jsonObject.getJSONObject("result");
		JSONArray jsonArray = resultJObject.getJSONArray("list");
		for (int i = 0; i < jsonArray.length(); i++) {
			// A new Gson instance parses each element's JSON text, and the server items keep their
			// order ahead of the added count entries.
			TComplexSearchSuggestEntity suggestEntity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TComplexSearchSuggestEntity>() {
			}.getType());
			list.add(suggestEntity);
		}
		// Each count is checked separately, so the list ends with zero to three extra entries,
		// always in the order travel, ogc, short. For example, travelCount 12, ogcCount 0 and
		// shortCount 3 add two entries, travel first.
		if (resultJObject.optInt("travelCount") > 0) {
			TComplexSearchSuggestEntity entity = new TComplexSearchSuggestEntity();
			StringBuffer buffer = new StringBuffer();
			// The keyword is wrapped in a font tag and substituted into the string resource, so
			// name and nameLight hold markup rather than plain text.
			buffer.append("<font color=\"#0055ff\">");
			buffer.append(keyWord);
			buffer.append("</font>");
			entity.setName(String.format(mContext.getString(R.string.text_search_travel_about), buffer.toString()));
			entity.setNameLight(String.format(mContext.getString(R.string.text_search_travel_about), buffer.toString()));
			// 游记
			entity.setType(104);
			// Here code holds display text: the formatted count placed in a resource string.
			entity.setCode(String.format(mContext.getString(R.string.text_travel_count), TNumberFormatUtils.formatInt(resultJObject.optInt("travelCount"))));
			list.add(entity);
		}
		if (resultJObject.optInt("ogcCount") > 0) {
			TComplexSearchSuggestEntity entity = new TComplexSearchSuggestEntity();
			StringBuffer buffer = new StringBuffer();
			buffer.append("<font color=\"#0055ff\">");
			buffer.append(keyWord);
			buffer.append("</font>");
			entity.setName(String.format(mContext.getString(R.string.text_search_ogc_about), buffer.toString()));
			entity.setNameLight(String.format(mContext.getString(R.string.text_search_ogc_about), buffer.toString()));
			entity.setType(105);
			entity.setCode(String.format(mContext.getString(R.string.text_ogc_count), TNumberFormatUtils.formatInt(resultJObject.optInt("ogcCount"))));
			list.add(entity);
		}
		if (resultJObject.optInt("shortCount") > 0) {
			TComplexSearchSuggestEntity entity = new TComplexSearchSuggestEntity();
			StringBuffer buffer = new StringBuffer();
			buffer.append("<font color=\"#0055ff\">");
			buffer.append(keyWord);
			buffer.append("</font>");
			entity.setName(String.format(mContext.getString(R.string.text_search_short_about), buffer.toString()));
			entity.setNameLight(String.format(mContext.getString(R.string.text_search_short_about), buffer.toString()));
			// 短视频
			entity.setType(106);
			entity.setCode(String.format(mContext.getString(R.string.text_video_count), TNumberFormatUtils.formatInt(resultJObject.optInt("shortCount"))));
			list.add(entity);
		}
		return list;
	}
}
