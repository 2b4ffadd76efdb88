/*
 * Fetches the home event push info and returns its activity time as epoch milliseconds in text
 * form. When a user is logged in, uId and the token are added before SignHelper processes the
 * params. Unlike the other constructors in this package, this one does not call
 * setAntiHijackEnable.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class THomeEventPushServant extends BaseServant<String>{

	private Context mContext;

	public THomeEventPushServant(Context context) {
		mContext = context;
	}

	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		// Login is checked with isLogin here, while the other servants test getUser for null.
		if(UserHelper.isLogin()){
			map.put("uId",  TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		return SignHelper.makePostParamsWithTimeStamp(map);
	}
	
	public void requestData(ResponseListener<String> listener) {
		getData(TUrlConstants.getHomeEventPshUrl(mContext), listener);
	}
	
	/**
	 * returncode is not checked, and result must be an object. activityTime is parsed as
	 * yyyy-MM-dd HH:mm:ss in the default time zone. A missing activityTime becomes an empty
	 * string, and parse then throws a ParseException.
	 */
	@Override
	public String parseData(String data) throws Exception {
		String timestamp = "";
		JSONObject jsonObject = new JSONObject(data);
		if(jsonObject!=null){
			JSONObject status = jsonObject.getJSONObject("result");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timestamp = TDataParseUtils.parseString(format.parse(status.optString("activityTime")).getTime());
		}
		return timestamp;
	}

}
