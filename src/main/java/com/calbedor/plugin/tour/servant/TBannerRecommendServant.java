/*
 * Requests banner data as time-stamped form parameters from the banner-recommend URL. There is an
 * optional activity flag, and user identity is added when someone is logged in. Turning the reply
 * into a banner entity is handed to TSPCacheUtils, which also gets the context.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TBannerEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * banner获取
 */

public class TBannerRecommendServant extends BaseServant<TBannerEntity> {

    private Context mContext;
    private String activityFlag;

    /**
     * With this constructor activityFlag stays null, so getPostParams leaves the activityFlag key
     * out.
     */
    public TBannerRecommendServant(Context context) {
        mContext = context;
    }

    public TBannerRecommendServant(Context context,String activityFlag){
        this.mContext = context;
        this.activityFlag = activityFlag;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // source and sysType are fixed at "1". The plugin version code is sent twice, as version
        // and as sysVersion.
        Map<String, String> params = new HashMap<>();
        params.put("source", "1");
        params.put("version", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        if(!TextUtils.isEmpty(activityFlag)){
            params.put("activityFlag",activityFlag);
        }
        // Identity is added only when UserHelper.isLogin() is true. The user id and token are then
        // sent as form fields.
        if (UserHelper.isLogin()) {
            params.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("sysVersion",TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        params.put("sysType","1");
        // The map is replaced by what SignHelper returns, so any field added after this line would
        // go out unstamped.
        params = SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    public void requestData(ResponseListener<TBannerEntity> listener) {
        getData(TUrlConstants.getBannerRecommendUrl(mContext), listener);
    }

    @Override
    public TBannerEntity parseData(String responseData) throws Exception {
        // All parsing, including how a failed returncode is handled, is left to parseBannerData.
        return TSPCacheUtils.parseBannerData(mContext, responseData);
    }
}
