/*
 * Saves a common address by posting the TCommonAddressEntity as Gson JSON, with the user token in
 * the authorization header, and returns the server's returncode. Unlike the other requests here,
 * the caller supplies the URL to requestData.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TCommonAddressEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title: TSaveAddressServant.java</p>
 * <p>Package com.calbedor.plugin.tour.servant</p>
 * <p>Description: 保存常用地址servant</p>
 */
public class TSaveAddressServant extends BaseServant<Integer> {
    private Context mContext;
    private TCommonAddressEntity mEntity;

    public TSaveAddressServant(Context context, TCommonAddressEntity entity) {
        this.mContext = context;
        this.mEntity = entity;
        setAntiHijackEnable(false);
    }

    /**
     * getMethod:(post方式请求)
     */
    public int getMethod() {
        return 1;
    }
    
    @Override
    public String getPostJson() {
        Gson gson = new Gson();
        // Gson serialises the entity field by field, so the body's keys follow that class's field
        // names unless annotated otherwise.
        return gson.toJson(mEntity);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // With no logged-in user the header map is empty and no token is sent.
        if (UserHelper.getUser() != null) {
            headers.put("authorization", UserHelper.getUser().getUserToken()); 
        }
        return headers;
    }

    /**
     * requestData:(请求保存常用地址)
     * 
     * @param url 地址
     * @param responseListener  回调
     */
    public void requestData(String url, ResponseListener<Integer> responseListener) {
        getData(url, responseListener);
    }

    @Override
    public Integer parseData(String jsonTxt) throws Exception {
        JSONObject rootObject = new JSONObject(jsonTxt);
        // optInt returns 0 for a missing or non-numeric returncode.
        int resultCode = rootObject.optInt("returncode");
        return resultCode;
    }

}
