/*
 * Loads one page of the user's orders, optionally filtered by status and type, and parses it into
 * TOrderListEntity items. The request is a POST whose body is the JSON built by getPostJson, with
 * the user's token added by getHeaders. parseData copies the page-level hasNext and offset onto
 * every item, so the caller can read paging state from any element.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.util.Log;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TOrderListEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 * 
 */
public class TGetOrderListServant extends BaseServant<List<TOrderListEntity>> {

	/**
	 * pageCount is stored as the offset sent to the server, not as a page number.
	 */
	public TGetOrderListServant(Context context, int pageCount, int orderStatus, int orderType) {
		this.mContext = context;
		this.mOffset = pageCount;
		this.mOrderStatus = orderStatus;
		this.mOrderType = orderType;
		setAntiHijackEnable(false);
	}

	private Context mContext;
	private int mOffset;
	/**
	 * -1 means "no status filter" and omits the field from the body.
	 */
	private int mOrderStatus;
	/**
	 * -1 means "no type filter" and omits the field from the body.
	 */
	private int mOrderType;

	/**
	 * POST请求
	 */
	public int getMethod() {
		return 1;
	}

	/**
	 * Headers参数
	 */
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			map.put("authorization", UserHelper.getUser().getUserToken());
		}
		return map;
	}

	/**
	 * 返回POST的content的json数据
	 */
	public String getPostJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The filters are put only when set. userId is sent only for a logged-in user.
			if (mOrderStatus != -1) {
				jsonObject.put("orderStatus", mOrderStatus);
			}
			if (mOrderType != -1) {
				jsonObject.put("orderType", mOrderType);
			}
			if (UserHelper.getUser() != null) {
				jsonObject.put("userId", UserHelper.getUser().getUserId());
			}
			jsonObject.put("offset", mOffset);
			// Page size is fixed at 20 here and does not come from the constructor.
			jsonObject.put("limit", 20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("anzh", "request code======" + jsonObject.toString());
		return jsonObject.toString();
	}

	public void requestData(ResponseListener<List<TOrderListEntity>> mResponseListener) {
		getData(TUrlConstants.getOrderList(mContext), mResponseListener);
	}

	@Override
	public List<TOrderListEntity> parseData(String jsonTxt) throws Exception {
		List<TOrderListEntity> dataList = new ArrayList<TOrderListEntity>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// A missing returncode reads as 0 through optInt and is treated as success. A present
		// result without "orderList" makes getJSONArray throw.
		if (jsonObject != null && jsonObject.optInt("returncode") == 0) {
			JSONObject resultObject = jsonObject.optJSONObject("result");
			if (resultObject != null) {
				JSONArray orderListArray = resultObject.getJSONArray("orderList");
				for (int i = 0; i < orderListArray.length(); i++) {
					TOrderListEntity orderListEntity = new Gson().fromJson(orderListArray.getString(i),
							new TypeToken<TOrderListEntity>() {
							}.getType());
					if (orderListEntity != null) {
						// hasNext and offset describe the whole page. They are repeated on each
						// item, and the setters run only for non-null items.
						orderListEntity.setHasNext(resultObject.optBoolean("hasNext"));
						orderListEntity.setOffset(resultObject.optInt("offset"));
					}
					dataList.add(orderListEntity);
				}
			}
		}
		return dataList;
	}
}
