/*
 * Deletes a saved passenger by guest id. The JSON body names the logged-in user and the guest, the
 * user token goes in a header, and parseData returns the reply's return code.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除常用旅客
 */
public class TDeletePassengerServant extends BaseServant<Integer> {
	private Context mContext;
	private int guestId;

	public TDeletePassengerServant(Context context, int guestId) {
		mContext = context;
		this.guestId = guestId;
		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		return map;
	}

	@Override
	public String getPostJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// With no logged-in user the body holds only dataId, and the header map stays empty.
			if (UserHelper.getUser() != null){
				jsonObject.put("userId",UserHelper.getUser().getUserId());
			}
			jsonObject.put("dataId",TDataParseUtils.parseString(guestId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public void requestData(ResponseListener<Integer> listener) {
		getData(TUrlConstants.getDeletePassenger(mContext), listener);
	}
	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// Unlike getInt, optInt returns 0 for a missing or non-numeric returncode, so that case
		// cannot be told apart from a code of 0.
		return jsonObject.optInt("returncode");
	}
}
