/*
 * Looks up a single POI by its code and maps the reply's result object to a TPoiDataEntity.
 * getPostParams puts the code, the user's id and token when a user is present, version fields and
 * sysType into a TreeMap. It then passes the map through TAppSignUtils.getAppSign and adds a sign
 * computed from the returned map. requestData posts these parameters to the POI URL, and parseData
 * converts result with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPoiDataEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TGetPoiDataServant extends BaseServant<TPoiDataEntity> {

    private Context mContext;

    private String codeId;

    public TGetPoiDataServant(Context context, String codeId) {
        mContext = context;
        this.codeId = codeId;

        // 是否反劫持
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // A TreeMap keeps the keys in sorted order, so the signing helpers receive them sorted by
        // key.
        TreeMap<String, String> stringTreeMap = new TreeMap<>();
        stringTreeMap.put("code", codeId);
        if (UserHelper.getUser() != null) {
            stringTreeMap.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            stringTreeMap.put("authorization", UserHelper.getUser().getUserToken());
        }
        // vNum is "android_" plus the app's version code, so a version code of 120 gives
        // "android_120". sysVersion carries the plugin's version code instead.
        stringTreeMap.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        stringTreeMap.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        stringTreeMap.put("sysType", "1");
        stringTreeMap = TAppSignUtils.getAppSign(stringTreeMap);
        // getMD5String reads the map before sign is put into it, so the sign value is not part of
        // its own input.
        stringTreeMap.put("sign", TAppSignUtils.getMD5String(stringTreeMap));
        return stringTreeMap;
    }

    /**
     * 请求接口获取数据
     *
     * @param callBack 请求接口回调
     */
    public void requestData(ResponseListener<TPoiDataEntity> callBack) {
        getData(TUrlConstants.getPoiDataUrl(mContext), callBack);
    }

    @Override
    public TPoiDataEntity parseData(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        TPoiDataEntity poiData = null;
        // Returns null when returncode is non-zero or result is missing, so callers must handle
        // null. A missing returncode, or a result that is not an object, throws out of parseData.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            JSONObject object = jsonObject.getJSONObject("result");
            if (object != null) {
                poiData = new Gson().fromJson(object.toString(), new TypeToken<TPoiDataEntity>() {
                }.getType());
            }
        }
        return poiData;
    }
}
