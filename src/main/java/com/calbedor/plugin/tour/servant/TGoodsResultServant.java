/*
 * Searches products with filters and paging. getPostParams builds a TreeMap, so keys stay in
 * sorted order. It leaves out filters set to -1 or empty, adds check-in and check-out only for
 * poiType 1, and always adds paging and an "android_"-prefixed version before passing the map to
 * SignHelper. parseData reads result.list into entities and stores result.total, which getTotal
 * reports afterwards.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGoodsResultEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品搜索结果接口
 */
public class TGoodsResultServant extends BaseServant<ArrayList<TGoodsResultEntity>>{

	private Context mContext;
	private int pageSize;
	private int pageIndex;
	private int cityCode;
	private int sort;
	private int poiType;
	private String price;
	private String keyWord;
	private String checkIn,checkOut;
	/**
	 * Set only by parseData. It stays 0 until a parse runs, and each later parse overwrites it.
	 */
	private int total;
	
	public TGoodsResultServant(Context context, int pageSize, int pageIndex, int cityCode,
			int sort, int poiType, String price, String keyWord, String checkIn, String checkOut) {
		this.mContext = context;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.cityCode = cityCode;
		this.sort = sort;
		this.poiType = poiType;
		this.price = price;
		this.keyWord = keyWord;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}
	
	public void getGoodsData(ResponseListener<ArrayList<TGoodsResultEntity>> listener) {
		getData(TUrlConstants.searchGoodsUrl(mContext), listener);
	}
	
	public Map<String, String> getPostParams() {
		
		Map<String, String> treeMap = new TreeMap<String, String>();
		// -1 marks an int filter as omitted; 0 and other values are still sent.
		if(cityCode != -1){
			treeMap.put("ccId", TDataParseUtils.parseString(cityCode));
		}
		if(sort != -1){
			treeMap.put("ot", TDataParseUtils.parseString(sort));
		}
		if(poiType != -1){
			treeMap.put("poiType", TDataParseUtils.parseString(poiType));
		}
		if(!TextUtils.isEmpty(price)){
			treeMap.put("price", price);
		}
		if(!TextUtils.isEmpty(keyWord)){
			treeMap.put("q", TDataParseUtils.parseString(keyWord));
		}
		if(poiType == 1){//ota才有入住时间和离店时间
			// Both dates are required; if either is empty, neither is sent.
			if(!TextUtils.isEmpty(checkIn) && !TextUtils.isEmpty(checkOut)){
				treeMap.put("checkIn", checkIn);
				treeMap.put("checkOut", checkOut);
			}
		}
		// Paging and vNum are added whatever the filters are, so every request carries them.
		treeMap.put("pageSize", TDataParseUtils.parseString(pageSize));
		treeMap.put("pageIndex", TDataParseUtils.parseString(pageIndex));
		treeMap.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		return SignHelper.makePostParamsWithTimeStamp(treeMap);
	}
	
	/**
	 * Unlike the other parsers here, returncode is not checked; any response with a result key is
	 * parsed. total becomes 0 when result has no total field.
	 */
	@Override
	public ArrayList<TGoodsResultEntity> parseData(String data) throws Exception {
		ArrayList<TGoodsResultEntity> list = new ArrayList<TGoodsResultEntity>();
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject.has("result")){
			JSONObject ritem = jsonObject.optJSONObject("result");
			total = ritem.optInt("total");
			JSONArray dataArray = ritem.optJSONArray("list");
			
			for(int i=0;i<dataArray.length();i++){
				Gson gson = new Gson();
				TGoodsResultEntity entity = gson.fromJson(dataArray.getString(i), TGoodsResultEntity.class);
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * Reflects the last parsed response, so call it only after parseData has run for the page of
	 * interest.
	 */
	public int getTotal() {
		return total;
	}

}
