/*
 * Fetches a list of contract entities for the current user. Instead of form parameters, it puts
 * the user token in an authorization header through getHeaders and builds a JSON body in
 * getPostJson. requestContractData posts to the contract list URL.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *达人列表
 */
public class TGetContractListServant extends BaseServant<ArrayList<TContractEntity>> {

  private Context mContext;

  public TGetContractListServant(Context context) {
    mContext = context;
    setAntiHijackEnable(false);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<>();
    // With no user, the header map is empty.
    if (UserHelper.getUser() != null) {
      headers.put("authorization", UserHelper.getUser().getUserToken());
    }
    return headers;
  }

  /**
   * Returns {"userId":...} when a user exists and {} otherwise. A JSONException from put is
   * printed, and the object built so far is still returned.
   */
  public String getPostJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      if (UserHelper.getUser() != null) {
        jsonObject.put("userId", UserHelper.getUser().getUserId());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  public void requestContractData(ResponseListener<ArrayList<TContractEntity>> responseListener) {
    String url = TUrlConstants.getContractList(mContext);
    getData(url, responseListener);
  }

  @Override public ArrayList<TContractEntity> parseData(String result) throws Exception {
    ArrayList<TContractEntity> contractEntities = new ArrayList<>();
    JSONObject jsonObject = new JSONObject(result);
    if (jsonObject.getInt("returncode") == 0
        && jsonObject.has("result")) {
      // Here result itself is the array, not a list field inside an object as in
      // TGetCollectionListServant; a null from Gson is still added.
      JSONArray jsonArray = jsonObject.getJSONArray("result");
      for (int i = 0; i < jsonArray.length(); i++) {
        TContractEntity entity =
            new Gson().fromJson(jsonArray.optString(i), TContractEntity.class);
        contractEntities.add(entity);
      }
    }
    return contractEntities;
  }
}
