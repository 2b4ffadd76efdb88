/*
 * Posts a coupon-receive request for the logged-in user and reduces the response to its
 * returncode. The token travels as an authorization header and the user id as a JSON body.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.util.Log;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领美元
 */
public class TReceiveCouponServant extends BaseServant<Integer> {

    private Context mContext;

    public TReceiveCouponServant(Context mContext) {
        this.mContext = mContext;
    }
    
    /**
     * 调用post请求
     */
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> heads = new HashMap<String, String>();

        // Without a logged-in user the header map is empty and the request carries no token.
        if (UserHelper.getUser() != null) {
            heads.put("authorization", UserHelper.getUser().getUserToken());
        }
        return heads;
    }

    @Override
    public String getPostJson() {
        JSONObject postParams = new JSONObject();
        try {
            // When nobody is logged in, the body is the empty object {}.
            if (UserHelper.getUser() != null) {
                postParams.put("userId", UserHelper.getUser().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postParams.toString();
    }

    /**
     * 请求接口
     */
    public void requestData(ResponseListener<Integer> rl) {
        getData(TUrlConstants.getHomeCouponReceiveUrl(mContext), rl);
    }

    /**
     * 解析数据
     */
    @Override
    public Integer parseData(String jsonTxt) throws Exception {
        Log.i("anzh", "TReceiveCouponServant===" + jsonTxt);
        JSONObject rootObject = new JSONObject(jsonTxt);
        if (rootObject != null) {
            // optInt gives 0 when returncode is missing, so a response lacking it reads as 0;
            // unparseable text throws from the JSONObject constructor.
            return rootObject.optInt("returncode");
        }
        return -1;
    }

}
