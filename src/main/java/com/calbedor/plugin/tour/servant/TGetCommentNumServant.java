/*
 * Posts one object id to the comment-count endpoint and parses the reply with Gson into a
 * TCommentNum. When postCommentNumData calls getData, BaseServant takes the method from getMethod
 * and the post body from getPostParams.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TCommentNum;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TGetCommentNumServant extends BaseServant<TCommentNum>{
	
	private String next = "0";
	private String id;
	/**
	 * 评论数
	 * TGetCommentNumServant.java
	 *
	 */
	public TGetCommentNumServant(String id){
		this.id = id;
		setAntiHijackEnable(false);
	}
	
	@Override
	public int getMethod() {
		return 1;// POST
	}

	@Override
	public Map<String, String> getPostParams() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("_appid", "youji"); 
		map.put("appid", "22"); 
		// The id given to the constructor is sent unchanged as objids.
		map.put("objids", id); 
		map.put("dataType", "json");
		map.put("_appid", "trip");//请求来源
		map.put("device_info", TConstant.SOURCE_VALUE);
		// The map is passed through SignHelper.makePostParamsWithTimeStamp, and its return value
		// is what gets posted.
		return SignHelper.makePostParamsWithTimeStamp(map);
	}
	
	public void postCommentNumData(ResponseListener<TCommentNum> listener) {
		getData(TourismUrlUtil.getCommentNum(), listener);
	}
	
	@Override
	public TCommentNum parseData(String jsonTxt) {
		TAppLog.d("LG", "评论数请求结果：" + jsonTxt);
		Gson gson = new Gson();
		TCommentNum commentNum = null;
		// Any parse failure is logged and swallowed, so the result is null rather than an error,
		// and callers must check for null.
		try
		{
			commentNum = gson.fromJson(jsonTxt,TCommentNum.class);
		}
		catch (Exception e){TAppLog.i("LG", "评论数请求结果" + e.getMessage());}
		finally{}
		return commentNum;
	}
}
