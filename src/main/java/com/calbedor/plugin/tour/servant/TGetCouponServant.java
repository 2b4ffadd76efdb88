/*
 * Queries the home coupon data for this device and returns it as a single TFestivalCouponEntity,
 * or null. Unlike the other servants, it returns 0 from getMethod and sends no parameters; the
 * device id is built into the URL by getHomeCouponQueryUrl.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFestivalCouponEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TGetCouponServant extends BaseServant<TFestivalCouponEntity> {

  private Context mContext;

  public TGetCouponServant(Context context) {
    mContext = context;
    setAntiHijackEnable(false);
  }

  @Override
  public int getMethod() {
    return 0;
  }

  public void requestData(ResponseListener<TFestivalCouponEntity> responseListener) {
    String url =
        TUrlConstants.getHomeCouponQueryUrl(mContext, AHDeviceUtils.getDeviceId(mContext));
    getData(url, responseListener);
  }

  @Override public TFestivalCouponEntity parseData(String result) throws Exception {
    // Logs the raw reply before parsing.
    TAppLog.i("anzh","TGetCouponServant==="+result);
    TFestivalCouponEntity entity = null;
    JSONObject jsonObject = new JSONObject(result);
      // optInt treats a missing returncode as 0; any other code leaves entity null.
      if (null != jsonObject &&jsonObject.optInt("returncode") == 0) {
        JSONObject jsonResult = jsonObject.optJSONObject("result");
        // The entity is parsed from result as text. When result is absent, optString gives an
        // empty string, for which Gson returns null, so parseData returns null.
        entity = new Gson().fromJson(jsonObject.optString("result"), TFestivalCouponEntity.class);
        if(null!=entity){
        if(null != jsonResult){
        JSONObject jsonObject2 = jsonResult.optJSONObject("imageUrls");
        if(null != jsonObject2){
          // Missing URL fields become empty strings through optString.
          entity.setLeftEmptyImgUrl(jsonObject2.optString("leftEmptyImgUrl"));
          entity.setLoginImgUrl(jsonObject2.optString("loginImgUrl"));
          entity.setNotLoginImgUrl(jsonObject2.optString("notLoginImgUrl"));
          entity.setServerErrorImgUrl(jsonObject2.optString("serverErrorImgUrl"));
        }
        // The type is set from the login state at parse time: 0 when logged in, 1 otherwise.
        if(UserHelper.isLogin()){
          entity.setType(0);
        }else{
          entity.setType(1);
        }
      }
    }
        }


    return entity;
  }
}
