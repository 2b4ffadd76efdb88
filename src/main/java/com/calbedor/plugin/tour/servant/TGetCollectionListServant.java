/*
 * Loads one page of collected items and remembers the server's total count. The constructor fixes
 * type, page size and page index. getPostParams sends these with the user and version fields
 * through SignHelper, and requestTravelsData posts them to the collection list URL. parseData
 * fills the list and updates total as a side effect, so getTotal reflects only the last reply
 * parsed and should be read after the listener gets its result.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCollectionEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *收藏游记
 */
public class TGetCollectionListServant extends BaseServant<ArrayList<TCollectionEntity>> {

  private int type;
  private Context mContext;
  private int pageSize;
  private int pageIndex;
  /**
   * Set only by parseData. It stays 0 until a successful reply is parsed and keeps its old value
   * when a later reply has a nonzero returncode.
   */
  private int total;
  public TGetCollectionListServant(Context context, int type, int pageSize, int pageIndex) {
    this.type = type;
    mContext = context;
    this.pageSize = pageSize;
    this.pageIndex = pageIndex;
    setAntiHijackEnable(false);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  public void requestTravelsData(ResponseListener<ArrayList<TCollectionEntity>> responseListener) {
    String url = TUrlConstants.getCollectionList(mContext);
    getData(url, responseListener);
  }

  public Map<String, String> getPostParams() {
    Map<String, String> params = new HashMap<String, String>();
    if (UserHelper.getUser()!=null) {
      params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
      params.put("authorization", UserHelper.getUser().getUserToken());
    }

    params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
    params.put("type", TDataParseUtils.parseString(type));
    params.put("pageIndex", TDataParseUtils.parseString(pageIndex));
    params.put("pageSize", TDataParseUtils.parseString(pageSize));
    params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
    params.put("sysType", "1");
    // The return value of makePostParamsWithTimeStamp is not used here; params itself is returned.
    SignHelper.makePostParamsWithTimeStamp(params);
    return params;
  }

  @Override public ArrayList<TCollectionEntity> parseData(String result) throws Exception {
    ArrayList<TCollectionEntity> tripsEntities = new ArrayList<TCollectionEntity>();
    JSONObject jsonObject = new JSONObject(result);

    if (jsonObject.getInt("returncode") == 0 && jsonObject.has(
        "result")) {
      JSONObject jsonResult = jsonObject.getJSONObject("result");

      // optInt yields 0 when total is missing or not a number.
      total = jsonResult.optInt("total");

      // Unlike total, list is required: if it is missing, getJSONArray throws and parseData fails
      // instead of returning an empty page.
      JSONArray jsonArray = jsonResult.getJSONArray("list");
      for (int i = 0; i < jsonArray.length(); i++) {
        TCollectionEntity entity = new Gson().fromJson(jsonArray.getString(i), TCollectionEntity.class);
        tripsEntities.add(entity);
      }
    }
    return tripsEntities;
  }

  public int getTotal(){
    return total;
  }

}
