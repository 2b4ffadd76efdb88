/*
 * Posts a trip id and maps the reply to a TShareEntity with Gson. getMenuData starts the request,
 * and BaseServant builds the POST body from getMethod and getPostParams before handing the reply
 * to parseData.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TShareEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取目录
 * @ClassName:TGetMenuServant
 */
public class TGetMenuServant extends BaseServant<TShareEntity> {
	
	private String id;
	
	public TGetMenuServant(String id){
		this.id = id;
		setAntiHijackEnable(false);
	}
	
	public void getMenuData(ResponseListener<TShareEntity> listener) {
		getData(TourismUrlUtil.getMenuUrl(), listener);
	}
	
	@Override
	public int getMethod() {
		return 1;// POST
	}
	
    @Override
    public Map<String, String> getPostParams() {
    	Map<String, String> map = new HashMap<String, String>();
    	// Same three keys that TGetDetailPicServant posts. Only the endpoint and the result type
    	// differ.
    	map.put("tripId", id);// 游记ID
    	map.put("_appid", "trip"); 
    	map.put("device_info", TConstant.SOURCE_VALUE);
    	return SignHelper.makePostParamsWithTimeStamp(map);
    }
	
	@Override
	public TShareEntity parseData(String jsonTxt) throws Exception {
		TAppLog.d("http", "获取目录：" + jsonTxt);
		Gson gson = new Gson();
		// Exceptions from Gson propagate out of parseData rather than yielding null.
		return gson.fromJson(jsonTxt, TShareEntity.class);
	}
}
