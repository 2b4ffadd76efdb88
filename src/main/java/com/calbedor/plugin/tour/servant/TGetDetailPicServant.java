/*
 * Posts a trip id to the detail-picture endpoint and maps the reply to a TDetailPic with Gson.
 * postDetailPicData starts the request. BaseServant reads getMethod and getPostParams to build the
 * POST and passes the reply to parseData.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TDetailPic;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取图片
 * @ClassName:TGetDetailPicServant
 */
public class TGetDetailPicServant extends BaseServant<TDetailPic> {
	
	private String id;
	
	public TGetDetailPicServant(String id){
		this.id = id;
		setAntiHijackEnable(false);
	}
	
	public void postDetailPicData(ResponseListener<TDetailPic> listener) {
		getData(TourismUrlUtil.getDetailPicUrl(), listener);
	}

	@Override
	public int getMethod() {
		return 1;// POST
	}
	
	 @Override
     public Map<String, String> getPostParams() {
		 Map<String, String> map = new HashMap<String, String>();
		 // The id given to the constructor is sent as tripId. The map then goes through
		 // SignHelper, whose return value is the posted body.
		 map.put("tripId", id);// 游记ID
		 map.put("_appid", "trip");//请求来源
		 map.put("device_info", TConstant.SOURCE_VALUE);
		 return SignHelper.makePostParamsWithTimeStamp(map);
     }
	
	@Override
	public TDetailPic parseData(String jsonTxt) throws Exception {
		TAppLog.d("http", "获取图片：" + jsonTxt);
		Gson gson = new Gson();
		// Gson errors are not caught here, so a malformed reply surfaces through the throws clause
		// of parseData instead of as a null result.
		return gson.fromJson(jsonTxt, TDetailPic.class);
	}
}
