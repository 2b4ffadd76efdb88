/*
 * Requests adverts for three area ids, turns the JSON reply into TPopularEntity objects, and can
 * build a download link for one of them. requestData builds the query from getRequestParams and
 * joins it onto TourismUrlUtil.getAdvertUrl through URLParamFormater. It then hands that URL to
 * BaseServant.getData, and the reply text comes back through parseData, which maps each item with
 * getEntity. getEntity stamps each entity with a position from getIndex, keyed by the same three
 * ids the request sends in areaid. getDownLoadUrl works on an entity that has already been parsed
 * and reuses the same base URL.
 */
package com.calbedor.plugin.tour.servant;

import android.app.Activity;

import com.calbedor.advertlib.common.net.URLParamFormater;
import com.calbedor.advertlib.common.storage.AdvertSPHelper;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.data.TAdvertCreativeEntity;
import com.calbedor.plugin.tour.data.TAdvertTrackEntity;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告
 * @ClassName:TAdvertServant
 */
public class TAdvertServant extends BaseServant<ArrayList<TPopularEntity>> {

	/**
	 * Used only to pass to AdvertDevice.getOri when the screen_orientation parameter is built. The
	 * constructor is the only place that assigns it.
	 */
	Activity activity;

	public TAdvertServant(Activity activity){
		this.activity =activity;
		setAntiHijackEnable(false);
	}
	public void requestData(ResponseListener<ArrayList<TPopularEntity>> listener) {
	    // requestData keeps no state of its own, so the query is rebuilt from the current device
	    // and location values on every call.
	    String url = new URLParamFormater(TourismUrlUtil.getAdvertUrl(),getRequestParams()).toString() ;
	    getData(url, listener);
	}

	/**
	 * Returns an empty list when returncode is not 0 or result is absent. A missing or non-integer
	 * returncode throws out of this method. Items from list_109 are appended before those from
	 * list_999, and that is the order the caller sees.
	 */
	@Override
	public ArrayList<TPopularEntity> parseData(String jsonTxt) throws Exception {
		ArrayList<TPopularEntity> adverts = new ArrayList<TPopularEntity>();
		JSONObject object = new JSONObject(jsonTxt);
        
        if (0 == object.getInt("returncode") && object.has("result")) {
        	JSONObject resultObject = object.getJSONObject("result");
        	if(resultObject.has("list_109")){
        		JSONArray effectiveArray = resultObject.getJSONArray("list_109");
	            for (int i = 0; i < effectiveArray.length(); i++) {
	            	// getEntity always returns an entity, so each array element adds exactly one
	            	// entry, even when some of its fields failed to parse. An element that is not
	            	// a JSON object throws out of parseData.
	            	TPopularEntity entity = getEntity(effectiveArray.getJSONObject(i));
	                adverts.add(entity);
	            }
        	}
         
        	if(resultObject.has("list_999")){
        		JSONArray effectiveArray = resultObject.getJSONArray("list_999");
	            for (int i = 0; i < effectiveArray.length(); i++) {
	            	TPopularEntity entity = getEntity(effectiveArray.getJSONObject(i));
	                adverts.add(entity);
	            }
        	}
        }
        
        return adverts;
	}
	
	/**
	 * Copies each known key into a new entity only when it is present, so absent keys leave the
	 * entity's own defaults. A JSONException part way through, such as a type or isauto value that
	 * can't be read as an int, stops the copying at that point. The fields set so far are kept and
	 * the partly filled entity is still returned.
	 */
	private TPopularEntity getEntity(JSONObject object){
		TPopularEntity entity = new TPopularEntity();
		if(null != object){
        	try{
            	if(object.has("version"))
            	entity.setVersion(object.getString("version"));
            	if(object.has("ah_json_module_id"))
            	entity.setAh_json_module_id(object.getString("ah_json_module_id"));
            	if(object.has("dspname"))
            	entity.setDspname(object.getString("dspname"));
            	if(object.has("imgpath"))
            	entity.setImgpath((object.getString("imgpath")));
            	if(object.has("imgpath2"))
            	entity.setImgpath2((object.getString("imgpath2")));
            	if(object.has("ishavead"))
            	entity.setIshavead(object.getString("ishavead"));
            	if(object.has("pubtime"))
            	entity.setPubtime(object.getString("pubtime"));
            	if(object.has("pvid"))
            	entity.setPvid(object.getString("pvid"));
            	if(object.has("rdposturl"))
            	entity.setRdposturl(object.getString("rdposturl"));
            	if(object.has("thirdadurl"))
            	entity.setThirdadurl(object.getString("thirdadurl"));
            	if(object.has("title"))
            	entity.setTitle(object.getString("title"));
            	if(object.has("type"))
            	entity.setType(object.getInt("type"));
            	if(object.has("url"))
            	entity.setUrl(object.getString("url"));
            	
            	// Derived after type has been read, so it follows the type field. For example,
            	// type 3028 gives index 13.
            	entity.setIndex(getIndex(entity.getType()));
            	
            	// creative_meta and its nested ad_tracking are optional. When creative_meta is
            	// absent, setCreative_meta is never called, and getDownLoadUrl returns null for an
            	// entity whose creative_meta is null.
            	if(object.has("creative_meta")){
            		TAdvertCreativeEntity creativeEntity = new TAdvertCreativeEntity();
            		JSONObject creativeObject = object.getJSONObject("creative_meta");
            		if(creativeObject.has("advertype"))
            			creativeEntity.setAdverttype(creativeObject.getInt("advertype"));
            		if(creativeObject.has("app_id"))
            			creativeEntity.setAdd_id(creativeObject.getString("app_id"));
            		if(creativeObject.has("app_pkgname"))
            			creativeEntity.setApp_pkgname(creativeObject.getString("app_pkgname"));
            		if(creativeObject.has("isauto"))
            			creativeEntity.setIsauto(creativeObject.getInt("isauto"));
            		if(creativeObject.has("subtitle"))
            			creativeEntity.setSubtitle(creativeObject.getString("subtitle"));
            		if(creativeObject.has("title"))
            			creativeEntity.setTitle(creativeObject.getString("title"));
            		if(creativeObject.has("url"))
            			creativeEntity.setUrl(creativeObject.getString("url"));
            		if(creativeObject.has("ad_tracking")){
            			TAdvertTrackEntity advertTrackEntity = new TAdvertTrackEntity();
            			JSONObject advertObject = creativeObject.getJSONObject("ad_tracking");
            			if(advertObject.has("begin_download"))
            				advertTrackEntity.setBegin_download(advertObject.getString("begin_download"));
            			if(advertObject.has("failed"))
            				advertTrackEntity.setFailed(advertObject.getString("failed"));
            			if(advertObject.has("finish_download"))
            				advertTrackEntity.setFinish_download(advertObject.getString("finish_download"));
            			if(advertObject.has("install"))
            				advertTrackEntity.setInstall(advertObject.getString("install"));
            			
            			creativeEntity.setAd_tracking(advertTrackEntity);
            		}
            		
            		entity.setCreative_meta(creativeEntity);
            	}
            	
            }catch (JSONException e)
    		{
    			e.printStackTrace();
    		}
        }
		return entity;
	}
	
	/**
	 * Maps the three ids sent in areaid to fixed index values: 3027 gives 6, 3028 gives 13, 3029
	 * gives 20, and any other type gives 0.
	 */
	private int getIndex(int type){
		int index = 0;
		switch(type){
    	case 3027:
    		index = 6;
    		break;
    	case 3028:
    		index = 13;
    		break;
    	case 3029:
    		index = 20;
    		break;
    	}
		return index;
	}
	
	/**
	 * Raw HashMap of query parameters that URLParamFormater turns into the query string. The
	 * values go in as read, without the URLEncoder step that getDownLoadUrl applies.
	 */
	private HashMap getRequestParams(){
		HashMap params = new HashMap();
		params.put("devicebrand", AdvertSPHelper.getDeviceBrand());
        params.put("devicemodel", AdvertSPHelper.getDeviceModel());
        // The same three ids that getIndex recognises, so a returned type matching one of them
        // gets a non-zero index.
        params.put("areaid", "3027,3028,3029");
        // Random for each call, so each request URL carries its own pageid.
        params.put("pageid", UUID.randomUUID().toString());
        params.put("platform", "2");
        params.put("city", LocationHelper.getInstance().getCurrentCityName());
        params.put("province", LocationHelper.getInstance().getCurrentProvinceName());
        params.put("pm", "2");
        params.put("a", "2");
        params.put("islistmodel", "1");
        params.put("v", AHClientConfig.getInstance().getAhClientVersion());//版本号
        params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(true));//城市ID
        params.put("conn", AdvertDevice.getNetWorkMode());
        params.put("networkid", AdvertDevice.getNetProvider());//运营商
        // getScreenSize is expected to hold width and height joined by an underscore. For example,
        // "1080_1920" gives screen_width "1080" here and screen_hight "1920" on the next line.
        // Without an underscore, indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        params.put("screen_width", AdvertSPHelper.getScreenSize().substring(0, AdvertSPHelper.getScreenSize().indexOf("_")));
        params.put("screen_hight", AdvertSPHelper.getScreenSize().substring(AdvertSPHelper.getScreenSize().indexOf("_") + 1));
        params.put("screen_orientation", AdvertDevice.getOri(activity));// 0:竖屏 1:横屏
        params.put("lat", LocationHelper.getInstance().getCurrentLatitude());//经纬度
        params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        params.put("os_version", AdvertSPHelper.getOS_VER());
        params.put("screen_density", AdvertSPHelper.getDensity());
        params.put("deviceid", DeviceHelper.getIMEI());
        params.put("idfa", "0");
        params.put("mac", AdvertSPHelper.getMAC());
        params.put("aaid", AdvertSPHelper.getAAID());
        
        return params;
	}
	
	/**
	 * Returns null when the advert has no creative_meta. Every present value is URL-encoded as UTF-8,
	 * and absent values are sent empty, before URLParamFormater joins them onto the base URL.
	 */
	public String getDownLoadUrl(TPopularEntity entity) {
		
		// Only creative_meta is checked, so the entity itself must be non-null or this line throws
		// NullPointerException.
		if(entity.getCreative_meta() == null)
			return null;
		
		String url = null;
		HashMap params = new HashMap();
		/** 是否自动转化， 0否，1是 */
		try {
			// If encoding throws here or below, the remaining params are skipped, but the URL is
			// still built after the catch from whatever was put so far.
			params.put("isauto", URLEncoder.encode(String.valueOf(entity.getCreative_meta().getIsauto()),"UTF-8"));
		
			/**下载地址 */
			params.put("dnldurl", encodeParam(entity.getCreative_meta().getUrl()));
			/** 包名 */
			params.put("pkname", encodeParam(entity.getCreative_meta().getApp_pkgname()));
			/** 标题 */
			params.put("title", encodeParam(entity.getCreative_meta().getTitle()));
			/** 副标题 */
			params.put("subtitle", encodeParam(entity.getCreative_meta().getSubtitle()));
			
			/** title右侧单击标识图片，点击跳转URL的地址 第三方点击监控地址 */
			params.put("clickurl", encodeParam(entity.getUrl()));
			params.put("thurl", encodeParam(entity.getThirdadurl()));
			
			// ad_tracking may be absent even when creative_meta is present. Each tracking field
			// then falls back to null, which encodeParam sends as an empty value.
			TAdvertTrackEntity tracking = entity.getCreative_meta().getAd_tracking();
			/** 开始下载通知, */
			params.put("beginurl", encodeParam(tracking == null ? null : tracking.getBegin_download()));
			/** 下载完成，开始安装 */
			params.put("finishurl", encodeParam(tracking == null ? null : tracking.getFinish_download()));
			/** 安装完成 */
			params.put("install", encodeParam(tracking == null ? null : tracking.getInstall()));
			/** 安装失败 */
			params.put("failed", encodeParam(tracking == null ? null : tracking.getFailed()));
			/** 广告主ID */
			params.put("appid", encodeParam(entity.getCreative_meta().getAdd_id()));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Uses the same base URL as requestData, but only the download parameters are sent. None
		// of the device parameters from getRequestParams are included.
		url = new URLParamFormater(TourismUrlUtil.getAdvertUrl(),params).toString() ;
		return url;
	}

	/**
	 * Null becomes an empty string rather than the text "null". Other values are UTF-8 encoded for
	 * a URL; for example, "a b" becomes "a+b".
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
