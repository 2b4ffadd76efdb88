/*
 * Deletes a travel entry: the constructor fixes the travel id, getPostParams gathers the id, user
 * fields, token and app version into a map and passes it through SignHelper, deleteTravel posts to
 * the delete URL, and parseData hands the raw reply back unparsed.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

public class TDeleteTravelServant extends BaseServant<String>{

	private Context mContext;
	private int travelId;
	
	public TDeleteTravelServant(Context context,int travelId){
		this.mContext = context;
		this.travelId = travelId;
	}

	/**
	 * Convenience form for a string id: the plugin-wide context from PluginContext is used, and
	 * the id is converted by TDataParseUtils.parseInt before the main constructor runs.
	 */
	public TDeleteTravelServant(String travelId){
		this(PluginContext.getInstance().getContext(), TDataParseUtils.parseInt(travelId));
	}
	
	@Override
	public int getMethod() {
		return 1;
	}
	
	@Override
	public Map<String, String> getPostParams() {
		Map<String,String> params = new HashMap<String, String>();
		params.put("travelId", String.valueOf(travelId));
		// uId and userId carry the same value, and the token travels as a form field here, not as
		// a header.
		if (UserHelper.getUser() != null) {
			params.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		// Every field must be in params before this call, since the returned map, not params, is
		// what this method hands back.
		Map<String, String> map = SignHelper.makePostParamsWithTimeStamp(params);
		return map;
	}
	
	public void deleteTravel(ResponseListener<String> listener){
	    getData(TUrlConstants.deleteTravelUrl(mContext),listener);
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		// The reply is logged and returned as is, leaving the caller to read any return code.
		TAppLog.i("http","删除游记请求结果："+jsonTxt);
		return jsonTxt;
	}

}
