/*
 * Sends a like for one object id and reports the server's return code as the result. like() looks
 * up the URL in TUrlConstants and calls the inherited getData, which takes its fields from
 * getPostParams and its result from parseData.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TLikeServant extends BaseServant<Integer> {
    private Context mContext;
    private int objId;
    /**
     * This is optional and stays null with the two-argument constructor. It is sent only when it
     * is non-empty.
     */
    private String appId;

    public TLikeServant(Context context, int objId) {
        this.mContext = context;
        this.objId = objId;
    }

    public TLikeServant(Context context, int objId, String appId) {
        this.mContext = context;
        this.objId = objId;
        this.appId = appId;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        map.put("objId", String.valueOf(objId));
        // Without a logged-in user, the request carries no userId or authorization.
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        if (!TextUtils.isEmpty(appId)) {
            map.put("appId", appId);
        }
        // The map returned by the signing helper is the one that gets sent.
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    public void like(ResponseListener<Integer> listener) {
        this.getData(TUrlConstants.getLikeUrl(mContext), listener);
    }

    @Override
    public Integer parseData(String jsonTxt) throws Exception {
        TAppLog.i("dev_a", "点赞：" + jsonTxt);
        JSONObject JSON = new JSONObject(jsonTxt);
        // Only returncode is read, and a reply without it throws. The rest of the body is used
        // only in the log line.
        int tStatus= JSON.getInt("returncode");
        return tStatus;
    }
}
