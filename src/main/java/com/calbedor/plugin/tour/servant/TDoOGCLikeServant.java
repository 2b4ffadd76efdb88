/*
 * Likes one object by its objId: getPostParams collects userId, token, objId and the app version
 * string, passes them through SignHelper and returns that result. doLike posts it to the like URL
 * built from the context, and parseData yields the integer returncode.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TDoOGCLikeServant  extends BaseServant<Integer>{
	private Context mContext;
	private String objId;
	
	
	public TDoOGCLikeServant(Context mContext,String objId){
		this.mContext =mContext;  
		this.objId = objId;
	}
	
	@Override
	public Map<String, String> getPostParams() {
		Map<String,String> params = new HashMap<String, String>();
		// Without a logged-in user, only objId and vNum reach the signer.
		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("objId", objId);
		// The value is "android_" followed by the version code from TAppUtils.
		params.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		Map<String, String> map = SignHelper.makePostParamsWithTimeStamp(params);
		return map;
	}
	
	@Override
	public int getMethod() {
		return 1;
	}
	
	public void doLike(ResponseListener listener){
		getData(TUrlConstants.getDoOGCLIkeUrl(mContext),listener);
	}
	
	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws when returncode is absent, failing the parse.
		int retCode = jsonObject.getInt("returncode");
		return retCode;
	}

}
