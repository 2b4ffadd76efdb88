/*
 * Asks the server by GET about the payment of one order, with the order id in the URL and the user
 * token as an authorization header. It returns the raw result field as a string.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TPayCheckServant extends BaseServant<String>{

	private Context mContext;
	private String mOrderId;
	public TPayCheckServant(Context context, String orderId) {
		super();
		mContext = context;
		mOrderId = orderId;
		setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}
	
	@Override
	public  Map<String, String> getHeaders() {
		final HashMap<String, String> headers = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			headers.put("authorization", UserHelper.getUser().getUserToken());
		}
		return headers;
	}
	
	public void requestData(ResponseListener<String> responseListener){
		getData(TUrlConstants.getPayCheck(mContext, mOrderId), responseListener);
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// optInt treats a missing returncode as 0, so such a body counts as success. optString
		// then gives an empty string for a missing result, while any non-zero code returns null.
		if (jsonObject != null && jsonObject.optInt("returncode") == 0) {
			return jsonObject.optString("result");
		}
		return null;
	}
}
