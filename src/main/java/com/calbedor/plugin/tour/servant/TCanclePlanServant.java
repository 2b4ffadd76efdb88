/*
 * Abandons a plan. The plan id, an optional remark, the user's id and token, and the app version
 * are sent as time-stamped form parameters to the cancel-plan URL. The reply's returncode is the
 * result. The request method is named like, but it targets getCanclePlanUrl.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 放弃计划
 */

public class TCanclePlanServant extends BaseServant<Integer> {

    private Context mContext;

    private int planId;
    private String remark;

    public TCanclePlanServant(Context context,int planid,String remark){
        mContext = context;
        this.planId = planid;
        this.remark = remark;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<>();
        params.put("planId", String.valueOf(planId));
        // Identity fields are added only when getUser returns a user, and the token travels as a
        // form field.
        if (UserHelper.getUser() != null) {
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum","android_"+ TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // A null or empty remark is left out, not sent blank.
        if(!TextUtils.isEmpty(remark)){
            params.put("remark",remark);
        }
        // Time stamping comes after every field is in the map, so all fields go out with the
        // stamp.
        params = SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    public void like(ResponseListener<Integer> listener) {
        getData(TUrlConstants.getCanclePlanUrl(mContext), listener);
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // getInt throws when returncode is absent, so the listener sees a parse failure instead of
        // a code.
        int result = new JSONObject(responseData).getInt("returncode");
        return result;
    }
}
