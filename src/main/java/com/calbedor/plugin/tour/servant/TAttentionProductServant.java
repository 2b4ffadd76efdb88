/*
 * Sets the follow state of a product for the current user. The constructor stores the dealer id as
 * codeId, the action type as state and a type string. Together with the user id, token and app
 * version, these go out as time-stamped form parameters to the product-attention URL. The reply's
 * returncode is the result.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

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

public class TAttentionProductServant extends BaseServant<Integer> {

    private Context mContext;
    private String mCodeId; //编号
    private String mType;
    private int mState;

    /**
     * The parameters are named differently from the fields they fill: dealerId becomes mCodeId and
     * actionType becomes mState.
     */
    public TAttentionProductServant(Context context, String dealerId, int actionType, String type){
        mContext = context;
        mCodeId = dealerId;
        mState = actionType;
        mType = type;
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<Integer> listener) {
        getData(TUrlConstants.getProductAttentionUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<>();
        params.put("codeId", mCodeId);
        params.put("state", TDataParseUtils.parseString(mState));
        params.put("type",mType);
        // Identity fields are added whenever getUser returns a user, not through the isLogin check
        // used by some other servants.
        if(UserHelper.getUser() != null){
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum","android_"+ TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        params = SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // getInt throws when returncode is missing, so a reply without it reaches the listener as
        // a parse failure.
        int result = new JSONObject(responseData).getInt("returncode");
        return result;
    }
}
