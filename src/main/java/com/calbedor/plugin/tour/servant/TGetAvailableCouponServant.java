/*
 * Asks for the coupons usable with a request described by TCouponReqEntity: getPostJson serializes
 * that entity whole with Gson as the body, and getHeaders adds the token. requestContractData
 * posts to the available coupon URL, and parseData collects result.items into TCouponEntity
 * objects.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCouponEntity;
import com.calbedor.plugin.tour.entity.TCouponReqEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetAvailableCouponServant extends BaseServant<ArrayList<TCouponEntity>>{
	
	private Context mContext;
	/**
	 * The reference is kept and serialized on each getPostJson call, so changes made to the entity
	 * before sending show up in the body.
	 */
	private TCouponReqEntity reqEntity;
	
	public TGetAvailableCouponServant(Context mContext,TCouponReqEntity reqEntity){
		this.mContext = mContext;
		this.reqEntity = reqEntity;
		this.setAntiHijackEnable(false);
	}
	
	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public Map<String, String> getHeaders() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		return params;
	}
	
	public String getPostJson(){
		return new Gson().toJson(reqEntity);
	}
	
    public void requestContractData(ResponseListener<ArrayList<TCouponEntity>> listener) {
        getData(TUrlConstants.getAvailableCoupon(mContext), listener);
    }

	@Override
	public ArrayList<TCouponEntity> parseData(String jsonTxt)
			throws Exception {
		ArrayList<TCouponEntity> couponList = new ArrayList<TCouponEntity>();
		JSONObject json = new JSONObject(jsonTxt);
		if (json != null) {
		   // optInt maps a missing returncode to 0, which is treated as success.
		   int retCode = json.optInt("returncode");
		   if(retCode == 0
				   && json.has("result")){
			   // getJSONObject throws when result is not an object, so such a reply fails the
			   // parse.
			   JSONObject result=json.getJSONObject("result");
			   if(result!=null){
				   // The list stays empty when items is absent, the code is nonzero or result is
				   // missing.
				   if(result.has("items")){
					   JSONArray array=result.optJSONArray("items");					   
					   for (int i = 0; i < array.length(); i++) {
						   // Each element is turned back into JSON text and decoded separately.
						   TCouponEntity coupon=new Gson().fromJson(array.get(i).toString(), TCouponEntity.class);
						   couponList.add(coupon);
					   }
				   }
				  
			   }
		   }
		}
		return couponList;
	}
}
