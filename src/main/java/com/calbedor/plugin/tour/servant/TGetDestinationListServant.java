/*
 * Fetches the destination state list for a given type and version. getPostParams sends only
 * version and type, sorted in a TreeMap and signed through TAppSignUtils, without the user, vNum
 * or system fields that other servants add. requestData posts them to the destination list URL,
 * and parseData maps the result array to entities.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TDestinationStateEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetDestinationListServant extends
    BaseServant<ArrayList<TDestinationStateEntity>> {
  private Context mContext;
  private String mVersion;
  private int mType;
  public TGetDestinationListServant(Context context, int type, String version) {
    mContext = context;
    mType = type;
    mVersion = version;
  }

  public int getMethod() {

    return 1;
  }

  public Map<String, String> getPostParams() {

    TreeMap<String, String> params = new TreeMap<String, String>();
    params.put("version", mVersion);
    params.put("type",
        TDataParseUtils.parseString(mType));
    // The sign is computed over the map returned by getAppSign before the sign key itself is
    // added.
    params = TAppSignUtils.getAppSign(params);
    params.put("sign", TAppSignUtils.getMD5String(params));
    return params;
  }

  public void requestData(ResponseListener<ArrayList<TDestinationStateEntity>> listener) {

    String url = TUrlConstants.getDestinationListUrl(mContext);
    getData(url, listener);
  }

  @Override
  public ArrayList<TDestinationStateEntity> parseData(String result) throws Exception {
    ArrayList<TDestinationStateEntity> destinationStateEntities =
        new ArrayList<TDestinationStateEntity>();
    JSONObject jsonObject = new JSONObject(result);
    // A nonzero returncode or a missing result gives an empty list; a result that is not an array
    // makes getJSONArray throw.
    if (null != jsonObject
        && jsonObject.getInt("returncode") == 0
        && jsonObject.has("result")) {

      JSONArray jsonArray = jsonObject.getJSONArray("result");

      for (int i = 0; i < jsonArray.length(); i++) {
        // The TypeToken resolves to TDestinationStateEntity itself, so this matches passing the
        // class as the other servants do; a null from Gson is still added.
        TDestinationStateEntity destinationStateEntity =
            new Gson().fromJson(jsonArray.getString(i),
                new TypeToken<TDestinationStateEntity>() {
                }.getType());
        destinationStateEntities.add(destinationStateEntity);
      }
    }
    return destinationStateEntities;
  }
}
