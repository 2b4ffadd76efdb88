/*
 * Deletes one paragraph of a trip through a signed POST request that identifies the user, the trip
 * and the paragraph. The reply maps to true only when "returncode" is 0, and to false for any
 * other code.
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

public class TDeleteChapterServant extends BaseServant<Boolean> {
	private int userId;
	private int tripId;
	private String paragraphId;

	public TDeleteChapterServant(int userId, int tripId, String paragraphId) {
		this.userId = userId;
		this.tripId = tripId;
		this.paragraphId = paragraphId;
	}

	// 1 = POST
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("tripId", String.valueOf(tripId));
		params.put("paragraphId", paragraphId);
		params.put("_appid", "trip");
		params.put("device_info", TConstant.SOURCE_VALUE);
		// The signed map replaces the local one; the log line below prints only the three ids.
		params = SignHelper.makePostParamsWithTimeStamp(params);
		TAppLog.d("http", "删除段落请求："+"?userId="+userId+"&tripId="+tripId+"&paragraphId="+paragraphId);
		return params;
	}

	public void postDeleteChapterData(ResponseListener<Boolean> listener) {
		getData(TourismUrlUtil.getDeleteChapterUrl(), listener);
	}

	@Override
	public Boolean parseData(String jsonTxt) throws Exception {
		TAppLog.d("http", "删除段落请求结果："+jsonTxt);
		JSONObject jsonObj = new JSONObject(jsonTxt);
		// A reply without "returncode" throws here instead of returning false.
		int resultCode = jsonObj.getInt("returncode");

		if (resultCode == 0 ) {
			return true;
		} else {
			return false;
		}
	}
}
