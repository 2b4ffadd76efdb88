/*
 * Sends a like for an object whose kind is chosen by objType: getPostParams puts user fields,
 * version, type and the ids that type calls for into a map and passes it through SignHelper. One
 * doLike overload posts to the fixed like URL, the other to a URL the caller gives, and parseData
 * returns the reply's returncode.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TDoLikeServant  extends BaseServant<Integer>{
	private Context mContext;
	private int objType;
	private String objId;
	private String id;
	
	public TDoLikeServant(Context context, int objType, String objId, String id){
		this.mContext = context;
		this.objType = objType;
		this.objId = objId;
		this.id = id;
	}
	
	/**
	 * Leaves id null, so this form suits the types that send only trip_id.
	 */
	public TDoLikeServant(Context mContext,int objType,String objId){
		this.mContext =mContext;  
		this.objType = objType;
		this.objId = objId;
	}
	
	@Override
	public Map<String, String> getPostParams() {
		Map<String,String> params = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			params.put("user_id", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		params.put("type", TNumberFormatUtils.getStringValue(objType));
		// Types 0, 3 and 4 send objId as trip_id, and type 1 also sends id as j_id. For example,
		// objType 1 with objId "12" and id "7" gives trip_id=12 and j_id=7. Any other type sends
		// no id field at all.
		if (objType == 0 || objType == 3 || objType ==4) {
			params.put("trip_id", objId);
		} else if (objType == 1) {
			params.put("trip_id", objId);
			params.put("j_id", id);
		}
		// source is put before signing, so it goes through SignHelper with the rest.
		params.put("source", "app");
		Map<String, String> map = SignHelper.makePostParamsWithTimeStamp(params);
		return map;
	}
	
	@Override
	public int getMethod() {
		return 1;
	}
	
	public void doLike(ResponseListener listener){
		getData(TUrlConstants.getTravelNoteDoLIkeUrl(mContext),listener);
	}

	
	/**
	 * Same body and parsing as the other overload; only the target URL comes from the caller.
	 */
	public void doLike(String url,ResponseListener listener){
		getData(url,listener);
	}
	
	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// A missing or non-numeric returncode makes getInt throw.
		int retCode = jsonObject.getInt("returncode");
		return retCode;
	}

}
