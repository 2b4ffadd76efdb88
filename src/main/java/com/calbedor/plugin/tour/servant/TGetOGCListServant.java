/*
 * Requests one page of travel notes and parses the reply into a list of TravelNoteEntity. The
 * constructors fix the filters: sort order, date, page index, and optionally a POI code, a tag
 * code, a month and a page size. getPostParams builds a sorted, signed parameter map. requestData
 * passes the list URL and the listener to the inherited getData, and the overridden parseData maps
 * each element of result.travelList through Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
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

/**
 * 获取旅行游记列表
 * 
 */
public class TGetOGCListServant extends BaseServant<ArrayList<TravelNoteEntity>> {

	/**
	 * Optional filter, sent only when non-empty.
	 */
	private String mPoiCode;
	/**
	 * Optional filter, sent only when non-empty.
	 */
	private String mTagCode;
	private String mDate;
	private int mSort;
	/**
	 * Optional filter, sent only when greater than zero, so 0 means "any month".
	 */
	private int mMonth;
	/**
	 * Defaults to 20. Only the eight-argument constructor changes it.
	 */
	private int mPageSize = 20;
	private int mPageIndex;
	private Context mContext;

	public TGetOGCListServant(Context context, int sort, String date, int pageIndex) {
		this.mContext = context;
		this.mSort = sort;
		this.mDate = date;
		this.mPageIndex = pageIndex;
		setAntiHijackEnable(false);
	}

	public TGetOGCListServant(Context context, String poiCode, int sort, String tagCode, int month, String date,
			int pageIndex, int pageSize) {
		this.mContext = context;
		this.mPageSize = pageSize;
		this.mPageIndex = pageIndex;
		this.mPoiCode = poiCode;
		this.mSort = sort;
		this.mDate = date;
		this.mTagCode = tagCode;
		this.mMonth = month;
		setAntiHijackEnable(false);
	}

	public TGetOGCListServant(Context context, String poiCode, int sort, String tagCode, int month, String date,
			int pageIndex) {
		mContext = context;
		this.mPoiCode = poiCode;
		this.mSort = sort;
		this.mDate = date;
		this.mTagCode = tagCode;
		this.mMonth = month;
		this.mPageIndex = pageIndex;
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
		// A TreeMap keeps the keys in sorted order, so the signing helpers see the parameters
		// alphabetically whatever order they were added in.
		TreeMap<String, String> map = new TreeMap<>();
		if (!TextUtils.isEmpty(mPoiCode)) {
			map.put("poiCode", mPoiCode);
		}
		// sort, date, pageSize and pageIndex are always sent. date is put even when it is null.
		map.put("sort", TDataParseUtils.parseString(mSort));
		map.put("date", mDate);
		if (!TextUtils.isEmpty(mTagCode)) {
			map.put("tagCode", mTagCode);
		}
		if (mMonth > 0) {
			map.put("month", TDataParseUtils.parseString(mMonth));
		}
		map.put("pageSize", TDataParseUtils.parseString(mPageSize));
		map.put("pageIndex", TDataParseUtils.parseString(mPageIndex));
		// The plugin's version code and a fixed sysType of "1" go with every request.
		map.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
		map.put("sysType", "1");
		// getAppSign returns the map that is used from here on. The signature is computed over
		// that map before "sign" itself is added, so the sign value never covers its own key.
		map = TAppSignUtils.getAppSign(map);
		map.put("sign", TAppSignUtils.getMD5String(map));
		return map;
	}

	public void requestData(ResponseListener<ArrayList<TravelNoteEntity>> mResponseListener) {
		getData(TUrlConstants.getOGCListUrl(mContext), mResponseListener);
	}

	@Override
	public ArrayList<TravelNoteEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TravelNoteEntity> dataList = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if (jsonObject != null) {
			// The travel list is read whenever "result" is present; returncode is not checked
			// here. A missing "travelList" makes getJSONArray throw.
			if (jsonObject.has("result")) {
				JSONObject resultObj = jsonObject.getJSONObject("result");
				JSONArray array = resultObj.getJSONArray("travelList");
				for (int i = 0; i < array.length(); i++) {
					// Each array element is turned back into JSON text and parsed on its own,
					// keeping the server's order.
					TravelNoteEntity entity = new Gson().fromJson(array.get(i).toString(),
							new TypeToken<TravelNoteEntity>() {
							}.getType());
					dataList.add(entity);
				}
			}
		}
		return dataList;
	}
}
