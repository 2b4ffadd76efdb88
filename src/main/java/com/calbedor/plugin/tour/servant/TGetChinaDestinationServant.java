/*
 * Fetches the domestic destination data and flattens it into one mixed list for display.
 * getPostParams builds a sorted map of user, version and system fields, passes it through
 * TAppSignUtils and then adds a sign entry. requestData sends the request to the China destination
 * URL through getData. parseData turns the reply into the list: possibly a List of province
 * entities first, then each city letter key as a String followed by that key's entities, with keys
 * in sorted order. Readers of the list must check each element's type.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetChinaDestinationServant extends BaseServant<ArrayList<Object>> {
  private Context mContext;

  public TGetChinaDestinationServant(Context context) {
    mContext = context;
    // setAntiHijackEnable(false) is called here as in the collection, comment, contract and coupon
    // servants, but not in TGetContinentListServant, TGetContinentServant or
    // TGetDestinationListServant.
    setAntiHijackEnable(false);
  }

  /**
   * Returns 1, as every servant here does except TGetCouponServant, which returns 0.
   */
  @Override public int getMethod() {
    return 1;
  }

  public Map<String, String> getPostParams() {

    // TreeMap keeps the keys in ascending order, so anything that iterates the map, such as the
    // signing helpers, sees them sorted.
    TreeMap<String, String> params = new TreeMap<String, String>();
    // The user id and token are sent only when a user is present; without one the request carries
    // only the version and system fields.
    if (UserHelper.getUser()!=null) {
      params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
      params.put("authorization", UserHelper.getUser().getUserToken());
    }
    params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
    params.put("sysVersion",
                        TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
    params.put("sysType", "1");
    // params is replaced by the map getAppSign returns, and the MD5 sign is computed over that map
    // before the sign key is put into it.
    params = TAppSignUtils.getAppSign(params);
    params.put("sign", TAppSignUtils.getMD5String(params));
    return params;
  }

  public void requestData(ResponseListener<ArrayList<Object>> listener) {
    String url = TUrlConstants.getMainDestinationChina(mContext);
    getData(url, listener);
  }

  @Override public ArrayList<Object> parseData(String result) throws Exception {
    ArrayList<Object> lists = new ArrayList<Object>();
    JSONObject jsonObject = new JSONObject(result);
    // A nonzero returncode or a missing result gives an empty list, while a missing returncode
    // makes getInt throw.
    if (null != jsonObject
        && jsonObject.getInt("returncode") == 0
        && jsonObject.has("result")) {
      JSONObject jsonResult = jsonObject.getJSONObject("result");
      if (null != jsonResult) {
        // When allProvince is a non-empty array, all its entities go in together as a single List
        // element at index 0; a null from Gson is still kept in that inner list.
        if (jsonResult.has("allProvince")) {
          JSONArray allProvinces = jsonResult.optJSONArray("allProvince");
          if (null != allProvinces && allProvinces.length() > 0) {
            List<TSelectDestinationEntity> tempList =
                new ArrayList<TSelectDestinationEntity>();

            for (int i = 0; i < allProvinces.length(); i++) {
              TSelectDestinationEntity entity =
                  new Gson().fromJson(allProvinces.optString(i),
                                              TSelectDestinationEntity.class);
              tempList.add(entity);
            }
            lists.add(tempList);
          }
        }
        
        // Each city key is added as a String header followed by its entities, each tagged with
        // that key through setLetter. Example: allCity {"B":[x],"A":[y,z]} gives sorted keys [A,B]
        // and appends "A", y, z, "B", x. A null entity is appended without a letter.
        if (jsonResult.has("allCity")) {
          JSONObject jsonObject2 = jsonResult.getJSONObject("allCity");
          Iterator<String> iterator = jsonObject2.keys();
          List<String> keyList = sortKey(iterator);
          if (null != keyList && keyList.size() > 0) {
            for (int j = 0; j < keyList.size(); j++) {
              String key = keyList.get(j);
              if (jsonObject2.has(key)) {
                JSONArray jsonArray = jsonObject2.getJSONArray(key);
                lists.add(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                  TSelectDestinationEntity entity =
                      new Gson().fromJson(jsonArray.getString(i),
                                                  TSelectDestinationEntity.class);
                  if(null != entity){
                    entity.setLetter(key);
                  }
                  lists.add(entity);
                }
              }
            }
          }
        }
      }
    }
    return lists;
  }

  /**
   * Drains the iterator into a list and sorts it in natural String order, which is case-sensitive,
   * so uppercase keys come before lowercase ones; a null iterator gives an empty list.
   */
  private List<String> sortKey(Iterator<String> iterator) {
    List<String> list = new ArrayList<String>();
    if (null != iterator) {
      while (iterator.hasNext()) {
        list.add(iterator.next());
      }
      Collections.sort(list);
    }
    return list;
  }
}
