/*
 * Deletes a saved contact by id and reduces the reply to its return code. The JSON body carries
 * the id and the logged-in user's id, and the token goes in a header. deleteContract starts the
 * request.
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
 * 删除常用联系人
 *
 */
public class TDeleteContractServant extends BaseServant<Integer> {
	private Context mContext;
	private int id;

	public TDeleteContractServant(Context context,int id) {
		this.mContext = context;
		this.id = id;
	}

	public int getMethod() {
		return 1;
	}
	@Override
	public String getPostJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The int id is sent as a string, and userId is added only when a user is logged in.
			jsonObject.put("dataId",TDataParseUtils.parseString(id));
			if (UserHelper.getUser() != null) {
				jsonObject.put("userId", UserHelper.getUser().getUserId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		return map;
	}

	public void deleteContract(ResponseListener<Integer> listener) {
		getData(TUrlConstants.deleteContractUrl(mContext), listener);
	}

	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws a JSONException when returncode is missing or not numeric, so such a reply
		// fails parsing instead of yielding a number.
		return jsonObject.getInt("returncode");
	}
}
