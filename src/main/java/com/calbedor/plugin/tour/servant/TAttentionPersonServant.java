/*
 * Follows or unfollows an author. The editor id and action type given to the constructor are sent
 * as time-stamped form parameters, along with the user's ids and token when someone is logged in.
 * requestData posts them to the attention-person URL, and parseData reads back the reply's return
 * code.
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

/**
 * 关注或取消关注作者
 */

public class TAttentionPersonServant extends BaseServant<Integer> {

    private Context mContext;
    private int targetUserId;
    private int actionType;

    public TAttentionPersonServant(Context context,int editorId,int type){
        mContext = context;
        targetUserId = editorId;
        actionType = type;
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<Integer> listener) {
        getData(TUrlConstants.getAttentionPersonUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        // A plain HashMap is used here with no MD5 sign step. Only SignHelper's time stamp is
        // applied to these parameters.
        Map<String, String> params = new HashMap<>();
        params.put("editorId", String.valueOf(targetUserId));
        params.put("actionType", String.valueOf(actionType));
        params.put("autohomeua", "Android");
        // Only a logged-in user adds identity fields. uId and userId both carry the same user id,
        // and the token travels as a form field, not a header.
        if (UserHelper.isLogin()) {
            params.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        // The app version code is sent with the prefix android_.
        params.put("vNum","android_"+ TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        params = SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // This reply is read under the key returnCode, with a capital C, not returncode as
        // elsewhere. If the key is missing, getInt throws.
        int result = new JSONObject(responseData).getInt("returnCode");
        return result;
    }
}
