/*
 * Loads one flight order by id with a GET request that carries the user's token in the headers,
 * and flattens the reply into one mixed list for display. When the result object is present,
 * parseData adds, in order: the order info (with a reimbursement label), a flight detail holding
 * outbound and optional return legs, one entry per passenger, the contact details, and finally the
 * button labels picked by initOrderStatus from the order status. The reader has to tell the
 * element types apart by instanceof.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.entity.TFlightInfosEntity;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TOrderDetailInfoEntity;
import com.calbedor.plugin.tour.entity.TOrderDetailPassengerEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机票订单详情
 * 
 */
public class TGetOrderDetailServant extends BaseServant<ArrayList<Object>> {

	/**
	 * Becomes part of the detail URL in requestData; it is not sent as a parameter.
	 */
	private String mOrderId;

	/**
	 * Used to build the URL and to read the string resources used as labels.
	 */
	private Context mContext;

	public TGetOrderDetailServant(Context context, String orderId) {
		mContext = context;
		this.mOrderId = orderId;
		setAntiHijackEnable(false);
	}

	/**
	 * GET请求
	 */
	public int getMethod() {
		return 0;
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

	public void requestData(ResponseListener<ArrayList<Object>> mResponseListener) {
		getData(TUrlConstants.getTicketOrderDetail(mContext, mOrderId), mResponseListener);
	}

	@Override
	public ArrayList<Object> parseData(String jsonTxt) throws Exception {
		ArrayList<Object> dataList = new ArrayList<Object>();
		JSONObject jsonObject = new JSONObject(jsonTxt);
		if (jsonObject.getInt("returncode") == 0) {
			JSONObject resultObject = jsonObject.optJSONObject("result");
			if (resultObject != null) {
				// The same result object is parsed twice: once as a whole entity by Gson, and once
				// through resultObject for the extra fields below.
				TOrderDetailInfoEntity mDInfoEntity = new Gson().fromJson(jsonObject.optString("result"),
						TOrderDetailInfoEntity.class);
				if (mDInfoEntity != null) {
					// 报销
					JSONObject flightInvoiceVoObj = resultObject.optJSONObject("flightInvoiceVo");
					if (flightInvoiceVoObj != null) {
						// receiverType 2 gives the personal invoice label. Any other value,
						// including a missing key read as 0, gives the enterprise label. Without a
						// flightInvoiceVo object the order is labelled as having no reimbursement
						// certificate.
						if (flightInvoiceVoObj.optInt("receiverType") == 2) {
							mDInfoEntity.setReimburse(mContext.getString(R.string.text_invoice_personal));
						} else {
							mDInfoEntity.setReimburse(mContext.getString(R.string.text_invoice_enterprise));
						}
					} else {
						mDInfoEntity.setReimburse(mContext.getString(R.string.text_no_reimbursement_certificate));
					}
					dataList.add(mDInfoEntity);
				}

				// flightObject is null when "flightInfo" is absent or not an object. The has()
				// check below still lets a non-object value through, which is why the stop test
				// guards against null.
				JSONObject flightObject = resultObject.optJSONObject("flightInfo");
				if (resultObject.has("flightInfo")) {
					TFlightOrderFormDetailEntity detailEntity = new TFlightOrderFormDetailEntity();
					// flightType: 0表示单程, 1标识往返
					if (resultObject.optInt("flightType") == 0) {
						if (flightObject != null && flightObject.optBoolean("stop")) {// 有经停
							detailEntity.setShowType(2);
						} else {// 没有经停
							detailEntity.setShowType(1);
						}
					} else {// 往返
						detailEntity.setShowType(4);
					}
					TFlightInfosEntity flightInfosEntity = new TFlightInfosEntity();
					flightInfosEntity.setGo(getFlightItem(resultObject.optString("flightInfo")));
					// The return leg is set only when "flightInfoB" exists, so one-way orders
					// leave it unset.
					if (resultObject.has("flightInfoB")) {
						flightInfosEntity.setBack(getFlightItem(resultObject.optString("flightInfoB")));
					}
					detailEntity.setFlightInfo(flightInfosEntity);
					dataList.add(detailEntity);
				}
				JSONArray passengerVosArray = resultObject.optJSONArray("passengerVos");
				if (passengerVosArray != null) {
					for (int i = 0; i < passengerVosArray.length(); i++) {
						TOrderDetailPassengerEntity mPEntity = new Gson().fromJson(passengerVosArray.optString(i),
								TOrderDetailPassengerEntity.class);
						if (mPEntity != null) {
							// Positions are one-based: the first passenger gets 1. Entries that
							// Gson parses to null are skipped without shifting the later numbers.
							mPEntity.setPosition(i + 1);
							dataList.add(mPEntity);
						}
					}
				}

				// A contact entry is always added, even when the three fields are missing, so the
				// list is never empty when initOrderStatus runs.
				TContractEntity mContractEntity = new TContractEntity();
				mContractEntity.setContactChnName(resultObject.optString("concatName"));
				mContractEntity.setContactMobile(resultObject.optString("concatMobile"));
				mContractEntity.setContactEmail(resultObject.optString("concatEmail"));
				dataList.add(mContractEntity);

				// Must run last: it reads the first element and appends the button labels to the
				// end of the list.
				initOrderStatus(dataList);
			}
		}
		return dataList;
	}

	/**
	 * 设置按钮状态
	 */
	private void initOrderStatus(ArrayList<Object> dataList) {
		// The first element is the order info only if it parsed to non-null. Otherwise it is a
		// flight detail, passenger or contact, and no buttons are added.
		Object object = dataList.get(0);
		if (object != null && object instanceof TOrderDetailInfoEntity) {
			TOrderDetailInfoEntity infoEntity = (TOrderDetailInfoEntity) object;
			switch (infoEntity.getOrderStatus()) {
			/**
			 * 0 表示未支付 1 表示已支付 2 表示已通知出票 4 表示出票失败 10 申请退票 11 审核退票成功 20 申请改签 21 待用户支付差价
			 * 30 订单金额不一致，联系客服 40 改签成功 42 待取票 43 已取票 44 改签失败 45 订单失效 46 无航班
			 */
			case 0:
				dataList.add(mContext.getString(R.string.text_immediate_payment));
				dataList.add(mContext.getString(R.string.text_cancel_order));
				dataList.add(mContext.getString(R.string.text_contact_customer));
				break;
			case -1:
			case 21:
			case 40:
			case 30:
			case 42:
			case 43:
			case 45:
			case 44:
			case 46:
			case 11:
				// These statuses offer only the contact-support button, the same result as the
				// default branch.
				dataList.add(mContext.getString(R.string.text_contact_customer));
				break;
			case 10:
			case 20:
			case 1:
			case 2:
				// Statuses 10, 20, 1 and 2 offer refund, change and contact support.
				dataList.add(mContext.getString(R.string.text_refund));
				dataList.add(mContext.getString(R.string.text_change));
				dataList.add(mContext.getString(R.string.text_contact_customer));
				break;
			default:
				dataList.add(mContext.getString(R.string.text_contact_customer));
				break;
			}
		}
	}

	/**
	 * Parses one flight leg from its raw JSON text. Gson returns null for JSON null input.
	 */
	private TFlightInfoVoEntity getFlightItem(String object) {
		TFlightInfoVoEntity infoEntity = new Gson().fromJson(object, TFlightInfoVoEntity.class);
		return infoEntity;
	}
}
