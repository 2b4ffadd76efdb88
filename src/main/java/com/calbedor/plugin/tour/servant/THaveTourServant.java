/*
 * Posts the current user's id and reduces the reply to its result text. haveTour starts the
 * request at TourismUrlUtil.getHaveTourUrl, BaseServant builds the POST from getMethod and
 * getPostParams, and parseData then checks returncode. There is no constructor, so
 * setAntiHijackEnable is never called here.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改游记封面
 * @ClassName:THaveTourServant
 */
public class THaveTourServant extends BaseServant<String> {
	
	@Override
	public int getMethod() {
		return 1;// POST
	}
	
	@Override
    public Map<String, String> getPostParams() {
		Map<String, String> map = new HashMap<String, String>();
    	// UserHelper.getUser() is read each time the body is built, so a user must be present when
    	// haveTour runs.
    	map.put("userId", UserHelper.getUser().getUserId() + "");
        map.put("_appid", "trip"); 
    	map.put("device_info", TConstant.SOURCE_VALUE);
    	return SignHelper.makePostParamsWithTimeStamp(map);
    }

	public void haveTour(ResponseListener<String> listener){
		getData(TourismUrlUtil.getHaveTourUrl(), listener);
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		TAppLog.i("http", "修改游记封面请求结果：" + jsonTxt);
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // A returncode of 0 yields the result value as text, and any other code yields an empty
        // string. A missing returncode, or a missing result when returncode is 0, throws a
        // JSONException.
        return jsonObject.getInt("returncode") == 0 ? String.valueOf(jsonObject.getString("result")) : "";
	}
}
