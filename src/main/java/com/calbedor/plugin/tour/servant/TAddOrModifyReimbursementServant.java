/*
 * Adds or updates a reimbursement voucher. The entity is serialised with Gson into the JSON body
 * and sent with the user's token as the authorization header to the URL the caller gives.
 * parseData keeps only the reply's returncode.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TReimbursementEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报销凭证添加，修改
 */

public class TAddOrModifyReimbursementServant extends BaseServant<Integer> {

    private TReimbursementEntity reimbursementEntity;

    private Context mContext;

    public TAddOrModifyReimbursementServant(Context context,TReimbursementEntity entity) {
        mContext = context;
        reimbursementEntity = entity;
    }

    public int getMethod() {
        return 1;
    }

    public String getPostJson() {
        return new Gson().toJson(reimbursementEntity);
    }

    /**
     * With no user signed in, the map stays empty and no authorization header is sent.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        if (UserHelper.getUser() != null) {
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        return map;
    }

    public void requestReimbursement(String url,ResponseListener<Integer> listener){
        getData(url,listener);
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // getInt throws a JSONException when returncode is missing or not numeric, so no default
        // result reaches the listener.
        return new JSONObject(responseData).getInt("returncode");
    }
}
