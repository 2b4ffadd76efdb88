/*
 * Adds or removes a collection entry. The object id, object type and action type are sent with the
 * user's ids and token, and with the app version, as time-stamped form parameters to the
 * collection URL. setCollection starts the request. parseData logs the raw reply and returns its
 * returncode.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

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

public class TCollectionServant extends BaseServant<Integer>{

    private Context mContext;
    /**
     * 当前收藏对象的id
     */
    private String objId;
    /**
     * 当前收藏的类型
     */
    private int objType;
    /**
     * 当前动作的类型
     */
    private int actionType;

    /**
     * The id parameter is named storyId but fills objId, which is the key sent for any object
     * type.
     */
    public TCollectionServant(Context context, String storyId, int type, int action){
        mContext = context;
        objId = storyId;
        objType = type;
        actionType = action;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<>();
        params.put("objId", objId);
        params.put("objType", String.valueOf(objType));
        params.put("actionType", String.valueOf(actionType));
        // When a user exists, uId and userId both carry the same user id, and the token is sent as
        // a form field.
        if (UserHelper.getUser() != null) {
            params.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum","android_"+ TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // The map is replaced by SignHelper's result, so fields added after this would miss the
        // time stamp.
        params = SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    public void setCollection(ResponseListener<Integer> listener) {
        getData(TUrlConstants.getCollectionUrl(mContext), listener);
    }

    @Override
    public Integer parseData(String responseData) throws Exception {
        // The raw reply is logged before parsing, so it is recorded even when the next line throws
        // on a missing returncode.
        TAppLog.i("collection","收藏："+responseData);
        int return_code = new JSONObject(responseData).getInt("returncode");
        return return_code;
    }
}
