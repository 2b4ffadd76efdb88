/*
 * Adds or updates a contact. The whole entity is serialised with Gson as the JSON request body,
 * with the user's token as the authorization header, and it is sent to whatever URL the caller
 * passes. The reply is reduced to its returncode.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联系人添加，修改
 */

public class TAddOrModifyContractServant extends BaseServant<Integer> {

    private TContractEntity contractEntity;

    private Context mContext;

    public TAddOrModifyContractServant(Context context,TContractEntity entity) {
        mContext = context;
        contractEntity = entity;
    }

    public int getMethod() {
        return 1;
    }

    public String getPostJson() {
        return new Gson().toJson(contractEntity);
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

    public void requestContract(String url,ResponseListener<Integer> listener){
        getData(url,listener);
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // getInt throws a JSONException when returncode is missing or not numeric, so the listener
        // never gets a default code.
        return new JSONObject(responseData).getInt("returncode");
    }
}
