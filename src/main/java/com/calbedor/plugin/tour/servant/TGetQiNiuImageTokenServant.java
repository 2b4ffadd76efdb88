/*
 * Requests an upload token with a plain request that has no body parameters, and returns the
 * uptoken string found under result.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;

import org.json.JSONObject;

public class TGetQiNiuImageTokenServant extends BaseServant<String> {

    private Context mContext;

    public TGetQiNiuImageTokenServant(Context context) {
        mContext = context;

        // 是否反劫持
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 0;
    }

    /**
     * 请求接口获取数据
     *
     * @param callBack 请求接口回调
     */
    public void requestData(ResponseListener<String> callBack) {
        getData(TUrlConstants.getQiNiuImageTokenUrl(mContext), callBack);
    }

    @Override
    public String parseData(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        // Returns null when result is absent. If result exists but has no uptoken, optString
        // returns "". No returncode is checked.
        String stringToken = null;
        if (jsonObject != null && jsonObject.has("result")) {
            stringToken = jsonObject.optJSONObject("result").optString("uptoken");
        }
        return stringToken;
    }
}
