/*
 * Creates a flight order by posting the request entity as JSON, with the user token as a header,
 * and returns the parsed order result. The body comes from getPostJson serialising the
 * constructor's entity with Gson. requestContractData starts the call at the flight order URL.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCreateFlightOrderReqEntity;
import com.calbedor.plugin.tour.entity.TCreateFlightOrderResultEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建机票订单
 *
 */
public class TCreateFlightOrderServant extends BaseServant<TCreateFlightOrderResultEntity> {
	private Context mContext;
	private TCreateFlightOrderReqEntity reqEntity;

	public TCreateFlightOrderServant(Context context, TCreateFlightOrderReqEntity entity) {
		mContext = context;
		reqEntity = entity;

		setAntiHijackEnable(false);
	}

	public int getMethod() {
		return 1;
	}

	/**
	 * 获取请求头
	 */
	public Map<String, String> getHeaders() {
		// With no logged-in user the header map is empty rather than null.
		Map<String, String> tmpHeader = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			tmpHeader.put("authorization", UserHelper.getUser().getUserToken());
		}
		return tmpHeader;
	}

	public String getPostJson() {
		return new Gson().toJson(reqEntity);
	}

	public void requestContractData(ResponseListener<TCreateFlightOrderResultEntity> listener) {
		getData(TUrlConstants.createFlightOrder(mContext), listener);
	}

	@Override
	public TCreateFlightOrderResultEntity parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		TCreateFlightOrderResultEntity entity = null;
		// Returns null unless returncode is 0 and result exists. optInt reads a missing returncode
		// as 0, so a reply with result but no returncode also yields an entity.
		if (jsonObject.optInt("returncode") == 0 && jsonObject.has("result")) {
			JSONObject jo = jsonObject.getJSONObject("result");
			entity = new Gson().fromJson(jo.toString(), TCreateFlightOrderResultEntity.class);
		}

		return entity;
	}
}
