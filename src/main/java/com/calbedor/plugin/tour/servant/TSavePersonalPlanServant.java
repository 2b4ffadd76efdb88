/*
 * Posts a personal plan: a destination, three contact channels and the preferred-contact choice
 * are sent as a sorted, signed map. parseData returns the response's result integer.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TSavePersonalPlanServant extends BaseServant<Integer> {

    private Context mContext;

    private String mDestination;
    private String mPhone;
    private String mWechat;
    private String mEmail;
    /**
     * Sent to the server under the key isFirst, not preferredContact.
     */
    private int preferredContact;

    public TSavePersonalPlanServant(Context context, String destination, String mPhone, String mWechat, String mEmail,
            int preferredContact) {
        this.mContext = context;
        this.mDestination = destination;
        this.mPhone = mPhone;
        this.mWechat = mWechat;
        this.mEmail = mEmail;
        this.preferredContact = preferredContact;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // TreeMap fixes the key order for signing, and it accepts null contact values as map
        // values.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("destination", mDestination);
        params.put("phone", mPhone);
        params.put("wechat", mWechat);
        params.put("email", mEmail);
        params.put("isFirst", TDataParseUtils.parseString(preferredContact));
        // Token and user id are added only when someone is logged in. They are added before
        // signing, so they are already in the map that getAppSign and getMD5String receive.
        if (UserHelper.getUser() != null) {
            params.put("authorization", UserHelper.getUser().getUserToken());
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
        }
        params = TAppSignUtils.getAppSign(params);
        String sign = TAppSignUtils.getMD5String(params);
        // The sign is added after getMD5String, so it is not part of its own input.
        params.put("sign", sign);
        return params;
    }

    public void requestData(ResponseListener<Integer> responseListener) {
        getData(TUrlConstants.getPersonalPlanSave(mContext), responseListener);
    }

    /**
     * 解析数据
     */
    @Override
    public Integer parseData(String jsonTxt) throws Exception {
        JSONObject rootObject = new JSONObject(jsonTxt);
        // Reads result rather than returncode; getInt throws when result is missing or not an
        // integer.
        return rootObject.getInt("result");
    }
}
