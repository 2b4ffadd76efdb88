/*
 * Redeems a coupon by its random code for the current user and reports the server's return code.
 * getPostParams puts the code and user fields in a sorted map and signs it. parseData reduces the
 * JSON reply to one integer.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 优惠券兑换
 */
public class TCouponExchangeServant extends BaseServant<Integer> {
	private Context mContext;
	private String randCode;

	public TCouponExchangeServant(Context context, String cRandCode) {
		mContext = context;
		randCode = cRandCode;
		setAntiHijackEnable(false);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public void requestData(ResponseListener<Integer> listener) {
		getData(TUrlConstants.getExchangeCouponUrl(mContext), listener);
	}

	@Override
	public Map<String, String> getPostParams() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("randCode", randCode);
		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		// The sign is taken over the map getAppSign returns, before the sign key is added.
		params = TAppSignUtils.getAppSign(params);
		params.put("sign", TAppSignUtils.getMD5String(params));
		return params;
	}

	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// A value of -1 marks a reply with no returncode key. Otherwise optInt gives the code, or
		// 0 if the value is not a number.
		if (jsonObject == null || !jsonObject.has("returncode")) {
			return -1;
		}
		return jsonObject.optInt("returncode");
	}
}
