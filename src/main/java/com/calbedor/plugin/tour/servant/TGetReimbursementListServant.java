/*
 * Loads the list of reimbursement process entries for the current user. requestData sends the
 * request to the URL built by TUrlConstants. getHeaders and getPostJson both read the user from
 * UserHelper: one puts the token into an "authorization" header, the other puts the user id into a
 * JSON body. parseData maps each element of the "result" array with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TReimbursementEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报销流程
 */
public class TGetReimbursementListServant extends BaseServant<ArrayList<TReimbursementEntity>> {
    private Context mContext;

    public TGetReimbursementListServant(Context mContext) {
        this.mContext = mContext;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<ArrayList<TReimbursementEntity>> responseListener) {
        String url = TUrlConstants.getReimbursementList(mContext);
        getData(url, responseListener);
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // With no signed-in user the header map is returned empty.
        if (UserHelper.getUser() != null) {
                headers.put("authorization", UserHelper.getUser().getUserToken());
        }

        return headers;
    }

    public String getPostJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no signed-in user the body is "{}".
            if (UserHelper.getUser() != null) {

                jsonObject.put("userId", UserHelper.getUser().getUserId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<TReimbursementEntity> parseData(String jsonTxt) throws Exception {
        // This list is returned even when returncode is non-zero or "result" is absent, so in
        // those cases callers get an empty list, not null.
        ArrayList<TReimbursementEntity> reimbursementEntities = new ArrayList<TReimbursementEntity>();
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // getInt throws when "returncode" is missing or not numeric, and getJSONArray throws when
        // "result" is not an array. Both exceptions propagate to the caller.
        if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            JSONArray result = jsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                // Each element is turned back into text and parsed on its own, with a new Gson
                // instance for every element.
                TReimbursementEntity reimbursementEntity = new Gson().fromJson(result.optString(i), TReimbursementEntity.class);
                reimbursementEntities.add(reimbursementEntity);
            }
        }
        return reimbursementEntities;
    }
}
