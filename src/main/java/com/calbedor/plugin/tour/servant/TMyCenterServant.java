/*
 * Requests the user-center summary and decodes the result object into a TMyCenterEntity. The
 * fields are collected in a TreeMap and passed through TAppSignUtils.getAppSign. An MD5 string
 * over the resulting map is then added as sign.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMyCenterEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TMyCenterServant extends BaseServant<TMyCenterEntity> {

    private Context mContext;

    public TMyCenterServant(Context context) {
        this.mContext = context;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<TMyCenterEntity> listener) {
        this.getData(TUrlConstants.getMyCenterUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        // A TreeMap keeps its keys in sorted order, so any walk over the map visits them
        // alphabetically.
        TreeMap<String, String> map = new TreeMap<>();
        if (UserHelper.getUser() != null) {
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("version", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        // The map returned here replaces the local one, so the MD5 covers whatever getAppSign
        // added. The sign key is put afterwards, so it is not part of its own input.
        map = TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));
        return map;
    }

    @Override
    public TMyCenterEntity parseData(String jsonTxt)
            throws Exception {
        TMyCenterEntity tMyCenterEntity = new TMyCenterEntity();
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // A nonzero code, or a reply without result, returns an empty default entity rather than
        // null.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0
                && jsonObject.has("result")) {
            JSONObject object = jsonObject.getJSONObject("result");
            tMyCenterEntity =  new Gson().fromJson(object.toString(), (Type) new TypeToken<TMyCenterEntity>() {}.getType());
        }
        return tMyCenterEntity;
    }
}
