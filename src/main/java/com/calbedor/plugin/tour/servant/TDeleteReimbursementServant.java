/*
 * Deletes one reimbursement record by id: the request body is a JSON object built in getPostJson,
 * the user token goes in the authorization header from getHeaders, deleteContract sends both to
 * the reimbursement delete URL, and parseData turns the reply into its integer returncode.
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

public class TDeleteReimbursementServant extends BaseServant<Integer>{
	private Context mContext;
	private String id;

	public TDeleteReimbursementServant(Context context,String dataId){
		this.mContext = context;
		this.id = dataId;
	}
	@Override
	public int getMethod() {
		// Method code 1, the value every servant here that supplies a request body returns.
		return 1;
	}
	
	public String getPostJson(){
		JSONObject json = new JSONObject();
		// If a put throws, the exception is only printed and the JSON built so far is still
		// returned, so the body may lack userId.
		try {
			json.put("dataId", TDataParseUtils.parseString(id));
			// userId is sent only when a user is logged in; otherwise the body holds dataId alone.
			if (UserHelper.getUser() != null) {
				json.put("userId", UserHelper.getUser().getUserId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> params = new HashMap<String, String>();
		if (UserHelper.getUser() != null) {
			params.put("authorization", UserHelper.getUser().getUserToken());
		}
		return params;
	}
	
	public void deleteContract(ResponseListener<Integer> listener){
	    getData(TUrlConstants.deleteReimbursement(mContext),listener);
	}

	@Override
	public Integer parseData(String jsonTxt) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonTxt);
		// getInt throws when returncode is missing or not numeric, so such a reply fails the parse
		// instead of yielding a code.
		int retCode = jsonObject.getInt("returncode");
		return retCode;
	}

}
