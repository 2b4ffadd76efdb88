/*
 * Loads the guide home page data. getPostParams builds a sorted map of version fields and the
 * system type, lets TAppSignUtils add its signing fields, then adds an MD5 "sign" computed over
 * that map. parseData maps result to a TGuideHomeEntity and caches the whole raw response in
 * shared preferences under "guide_home_sp".
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGuideHomeEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TGuideHomeServant extends BaseServant<TGuideHomeEntity>{

	private Context mContext;
	public TGuideHomeServant(Context context) {
		mContext = context;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}
	
	public Map<String, String> getPostParams() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		map.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
		map.put("sysType", "1");
		map = TAppSignUtils.getAppSign(map);
		// The digest is taken after getAppSign has returned its map, so the added fields are
		// covered. "sign" is put in last, so it is not part of the digest's input.
		map.put("sign", TAppSignUtils.getMD5String(map));
		return map;
	}
	
	public void requestData(ResponseListener<TGuideHomeEntity> listener) {
		getData(TUrlConstants.getGuideHomeUrl(mContext), listener);
	}
	
	/**
	 * Returns null without caching when returncode is not 0 or result is absent. The full response
	 * string is cached, not just result, so a reader of that cache must parse the outer envelope
	 * again.
	 */
	@Override
	public TGuideHomeEntity parseData(String data) throws Exception {
		TGuideHomeEntity entity = null;
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject.getInt("returncode") == 0){
			if(jsonObject.has("result")){
				JSONObject result = jsonObject.getJSONObject("result");
				Gson gson = new Gson();
				entity = gson.fromJson(result.toString(), new TypeToken<TGuideHomeEntity>() {
				}.getType());
				
				//缓存接口数据到SP
				TSPCacheUtils.setStringValue(mContext, "guide_home_sp", data);
				
			}
		}
		return entity;
	}

}
