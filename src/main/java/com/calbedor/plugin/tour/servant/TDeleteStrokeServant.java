/*
 * Posts a delete request for one paragraph id on behalf of the current user and returns the raw
 * reply. deleteStroke sends to TourismUrlUtil.deleteStrokeUrl, BaseServant shapes the request from
 * getMethod and getPostParams, and parseData only logs the text. It does not call
 * setAntiHijackEnable(false), so that setting stays as BaseServant leaves it.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除行程
 * @ClassName:TDeleteStrokeServant
 */
public class TDeleteStrokeServant extends BaseServant<String> {
	private String strokeId;
	public TDeleteStrokeServant(String strokeId){
		this.strokeId = strokeId;
	}

	@Override
	public int getMethod() {
		return 1;// POST
	}
	
	@Override
    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("paragraphId", strokeId);
        // The user is read when the body is built, so UserHelper must have a user when
        // deleteStroke runs.
        map.put("userId", String.valueOf(UserHelper.getUser().getUserId()));// 用户ID
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

	public void deleteStroke(ResponseListener<String> listener){
		getData(TourismUrlUtil.deleteStrokeUrl(), listener);
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		TAppLog.i("http", "删除行程请求结果：" + jsonTxt);
		// No returncode check is made here. The caller receives the reply text unchanged and must
		// judge success itself.
		return jsonTxt;
	}
}
