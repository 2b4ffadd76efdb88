/*
 * Requests a page of travel notes for one of several page types by POST and maps the reply's
 * result object to a TravelNoteListEntity. Each constructor fills a different subset of the filter
 * fields. getPostParams picks which filter to send from mPageType and then signs the map.
 * parseData decodes the reply and may store the raw text in shared cache under
 * discover_short_content.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TNewestAndHotestServant extends BaseServant<TravelNoteListEntity> {

	private int mPageType;
	private int mPageSize;
	private int mPageIndex;
	private String mDate;
	private String poiCode;
	/**
	 * cityId is assigned only by the constructor that takes currentCode; the other two
	 * constructors leave it null.
	 */
	private String cityId;
	private String tagCode;
	private Context mContext;
	/**
	 * month and tagCode are set only by the first constructor, so page types 2 and 1 depend on it.
	 */
	private int month;
	private int sort;

	public TNewestAndHotestServant(Context context,int pageType,int sort,int pageSize,int pageIndex,String date,int month,String poiCode,String tagCode){
		this.mPageType = pageType;
		this.sort = sort;
		this.mPageSize = pageSize;
		this.mPageIndex = pageIndex;
		this.month = month;
		this.poiCode = poiCode;
		this.tagCode = tagCode;
		this.mDate = date;
		this.setAntiHijackEnable(false);
		this.mContext = context;
	}

	public TNewestAndHotestServant(Context context,int pageType,int sort,String code,String currentCode,int pageSize,int pageIndex,String date){
		this.mContext = context;
		this.mPageType = pageType;
		this.sort = sort;
		this.poiCode = code;
		this.cityId = currentCode;
		this.mPageSize = pageSize;
		this.mPageIndex = pageIndex;
		this.mDate = date;
		this.setAntiHijackEnable(false);
	}

	public TNewestAndHotestServant(Context context,int pageType,int sort,String code,int pageSize,int pageIndex,String date){
		this.mContext = context;
		this.mPageType = pageType;
		this.mPageSize = pageSize;
		this.mPageIndex = pageIndex;
		this.mDate = date;
		this.sort = sort;
		this.poiCode = code;
		this.setAntiHijackEnable(false);
	}
	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	public void requestData(ResponseListener<TravelNoteListEntity> responseListener){
		getData(TUrlConstants.getLatestAndHotestUrl(mContext), responseListener);
	}
	@Override
	public Map<String, String> getPostParams() {
		// A TreeMap keeps its keys sorted by name, which gives the signing helpers below a fixed
		// key order.
		TreeMap<String, String> params = new TreeMap<>();
		// At most one filter is sent: type 2 sends month, type 1 sends tagCode, and types 4, 5, 6
		// and 8 send poiCode when it is non-empty, otherwise cityId. Any other type sends none.
		// For example, type 5 built with an empty code and currentCode "310" sends cityId 310.
		if (this.mPageType == 2) {
			params.put("month", String.valueOf(month));
		}else if (this.mPageType == 1) {
			params.put("tagCode", tagCode);
		}else if (this.mPageType == 4||this.mPageType == 5||this.mPageType == 6||this.mPageType == 8) {
			if (!TextUtils.isEmpty(poiCode)) {
				params.put("poiCode", poiCode);
			}else {
				params.put("cityId", cityId);
			}
		}
		params.put("sort", String.valueOf(sort));
		params.put("pageIndex", TDataParseUtils.parseString(mPageIndex));
		params.put("pageSize", TDataParseUtils.parseString(mPageSize));
		params.put("date", mDate);
		if (UserHelper.getUser() != null) {
			params.put("uid", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
		}
		if (mContext != null) {
			params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
		}
		params.put("sysType", "1");
		// The map returned by getAppSign replaces params. The MD5 is taken from that map before
		// "sign" is put and before makePostParamsWithTimeStamp runs, so neither of those is part
		// of the MD5 input.
		params = TAppSignUtils.getAppSign(params);
		String sign = TAppSignUtils.getMD5String(params);
		params.put("sign", sign);
		SignHelper.makePostParamsWithTimeStamp(params);
		return params;
	}
	@Override
	public TravelNoteListEntity parseData(String jsonTxt) throws Exception {
		TravelNoteListEntity travelNoteListEntity=new TravelNoteListEntity();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws when returncode is missing, and a non-zero code returns the empty entity
		// created above rather than null.
		if (jsonObject != null && jsonObject.getInt("returncode") == 0) {
			if (jsonObject.has("result")) {
				ArrayList<? extends Object> dataEntity = new ArrayList<Object>();
				JSONObject resultObject = jsonObject.getJSONObject("result");
				travelNoteListEntity= new Gson().fromJson(resultObject.toString(), new TypeToken<TravelNoteListEntity>() {
				}.getType());
				// cache a full first page of the page type 8 list
				if(travelNoteListEntity!=null&&travelNoteListEntity.getTravelList()!=null&&travelNoteListEntity.getTravelList().size()>=mPageSize && this.mPageType == 8) {
					TSPCacheUtils.setStringValue(mContext,"discover_short_content", jsonTxt);
				}
			}
		}
		return travelNoteListEntity;
	}
}
