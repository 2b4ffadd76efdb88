/*
 * Cancels an order. The order id and cancel reason given to the constructor, plus the user id when
 * someone is signed in, form a JSON body. The user's token is sent as the authorization header to
 * the cancel-order URL. The reply is reduced to its returncode.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TCancelOrderServant extends BaseServant<Integer> {

    private Context mContext;
    private String mCancelReason;
    private String mOrderId;

    public TCancelOrderServant(Context context, String orderId, String cancelReason) {
        mContext = context;
        mOrderId = orderId;
        mCancelReason = cancelReason;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    /**
     * With no user signed in, the map stays empty and no authorization header is sent.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        if (UserHelper.getUser() != null) {
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        return map;
    }

    public String getPostJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes a key when the value is null, so a null order id or reason is
            // left out of the body instead of being sent as null.
            jsonObject.put("orderId", mOrderId);
            jsonObject.put("cancelReason", mCancelReason);
            if (UserHelper.getUser() != null) {
                jsonObject.put("userId", UserHelper.getUser().getUserId());
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the body holds whatever keys were
            // added before the failure.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void requestData(ResponseListener<Integer> listener) {
        getData(TUrlConstants.cancelOrder(mContext), listener);
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // optInt gives 0 when returncode is missing or not numeric.
        int result = new JSONObject(responseData).optInt("returncode");
        return result;
    }
}
