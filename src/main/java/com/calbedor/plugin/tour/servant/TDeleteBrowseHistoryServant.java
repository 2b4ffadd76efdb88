/*
 * Deletes several browsing history records at once, passing the caller's ids string as the hIds
 * field, and reports the server's return code. Fields are collected in a sorted TreeMap and passed
 * through getAppSign, and an MD5 sign of the result is added last.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 删除浏览记录(批量)
 */
public class TDeleteBrowseHistoryServant extends BaseServant<Integer> {

	private Context mContext;
	private String ids;

	public TDeleteBrowseHistoryServant(Context context, String ids) {
		this.mContext = context;
		this.ids = ids;
	}

	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("hIds", ids);
		// User fields are included only when someone is logged in. Otherwise the request carries
		// just hIds, vNum and whatever getAppSign adds.
		if (UserHelper.getUser() != null) {
			params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
		params = TAppSignUtils.getAppSign(params);
		params.put("sign", TAppSignUtils.getMD5String(params));
		return params;
	}

	public void requestData(ResponseListener<Integer> listener) {
		getData(TUrlConstants.deleteBrowseHistoryUrl(mContext), listener);
	}

	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// A missing or non-numeric returncode becomes 0 through optInt.
		return jsonObject.optInt("returncode");
	}
}
