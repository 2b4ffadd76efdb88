/*
 * Asks the server for the collection state of a single object, identified by objId and objType,
 * and reduces the reply to one Integer. getPostParams sends those two fields plus the user and
 * version data through SignHelper. requestCollection posts them to the product collection state
 * URL.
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
 * 游记详情收藏状态
 */
public class TGetCollectionStateServant extends BaseServant<Integer> {

    private String objId;

    private int objType;

    private Context mContext;

    public TGetCollectionStateServant(Context context, String objId, int objType) {
        mContext = context;
        this.objId = objId;
        this.objType = objType;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void requestCollection(ResponseListener<Integer> responseListener) {
        String path = TUrlConstants.getProductCollectionStateUrl(mContext);
        getData(path, responseListener);
    }

    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objId", TDataParseUtils.parseString(objId));
        params.put("objType", TDataParseUtils.parseString(objType));

        if (UserHelper.getUser() != null) {
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));

        // As in TGetCollectionListServant, the helper's return value is dropped and params is
        // returned.
        SignHelper.makePostParamsWithTimeStamp(params);
        return params;
    }

    @Override
    public Integer parseData(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.optInt("returncode") == 0 && jsonObject.has("result")){
            return jsonObject.optInt("result");
        }else{
            return -1;
        }
    }

}
