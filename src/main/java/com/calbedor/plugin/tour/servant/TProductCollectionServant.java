/*
 * Posts one collection action (action type, object id, object type, cover URL and title) for the
 * current user and returns the server's returncode. The constructor captures all request values.
 * requestCollection hands the URL to the inherited getData, which uses getPostParams for the body
 * and parseData on the response text. Login state is read from UserHelper when the params are
 * built, not when the object is created.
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
 * 收藏取消收藏servant
 */
public class TProductCollectionServant extends BaseServant<Integer> {
    private Context mContext;
    private String coverUrl;
    private String objId;
    private int actionType;
    private int objType;
    private String title;

    public TProductCollectionServant(Context context, int actionType, String objId, int objType, String coverUrl,
            String title) {
        this.mContext = context;
        this.actionType = actionType;
        this.objId = objId;
        this.objType = objType;
        this.coverUrl = coverUrl;
        this.title = title;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        // 返回一个POST 方法
        return 1;
    }

    public void requestCollection(ResponseListener<Integer> responseListener) {
        // 发出请求
        getData(TUrlConstants.getProductCollectionUrl(mContext), responseListener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType",TDataParseUtils.parseString(actionType));
        params.put("objId", TDataParseUtils.parseString(objId));
        params.put("objType", TDataParseUtils.parseString(objType));
        // coverUrl and title are stored without conversion, so a null here becomes a null value in
        // the HashMap.
        params.put("coverUrl", coverUrl);
        params.put("title", title);
        // User id and token are added only when someone is logged in; otherwise the request goes
        // out without them.
        if (UserHelper.getUser() != null){
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        // The version tag is the parsed app version code with an android_ prefix.
        params.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // Called after every field is in place, so it works on the complete map; the map itself,
        // not the helper's return value, is what gets returned.
        SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    @Override
    public Integer parseData(String jsonTxt) throws Exception {
        JSONObject object = new JSONObject(jsonTxt);
        // optInt yields 0 when returncode is absent or not numeric, so a missing code reads the
        // same as 0. Malformed JSON throws from the constructor instead.
        return object.optInt("returncode");
    }

}
