/*
 * Builds and sends a feedback submission as a signed POST, then reads the reply as a Boolean. The
 * constructor stores the user id, name and text. getPostParams turns them into the form fields,
 * with the app id and device info added and a timestamp signature applied last. postFeedbackData
 * starts the request against the feedback url through BaseServant's getData, and parseData maps
 * the JSON reply to success or failure.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the user's feedback text. The result is true only when the server's returncode is 0.
 */
public class TFeedbackServant extends BaseServant<Boolean> {
	private int userId;
	private String userName;
	private String content;

	public TFeedbackServant(int userId, String userName, String content) {
		this.userId = userId;
		this.userName = userName;
		this.content = content;
	}

	// 1 = POST
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The numeric id goes out as decimal text, e.g. 1024 becomes "1024".
		params.put("userId", String.valueOf(userId));
		params.put("userName", userName);
		params.put("content", content);
		params.put("_appid", "trip");
		params.put("device_info", TConstant.SOURCE_VALUE);
		// Signed after every parameter is added, so the signature covers them all.
		params = SignHelper.makePostParamsWithTimeStamp(params);
		// Only the id and name are logged; the feedback text itself is left out of the log line.
		TAppLog.d("http", "意见反馈请求：" + "?userId=" + userId + "&userName=" + userName);
		return params;
	}

	public void postFeedbackData(ResponseListener<Boolean> listener) {
		// The listener receives the Boolean that parseData produces from this request's reply.
		getData(TourismUrlUtil.getFeedbackUrl(), listener);
	}

	@Override
	public Boolean parseData(String jsonTxt) throws Exception {
		TAppLog.d("http", "意见反馈请求结果：" + jsonTxt);
		JSONObject jsonObj = new JSONObject(jsonTxt);
		// A nonzero returncode gives false. A missing or non-numeric returncode makes getInt throw
		// a JSONException, so parseData throws instead of returning false.
		return jsonObj.getInt("returncode") == 0;
	}
}
