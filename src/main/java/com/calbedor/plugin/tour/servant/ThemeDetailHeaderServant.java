/*
 * Fetches the header of the theme identified by code and parses the reply's result object into a
 * ThemeDetailHeaderEntity. getPostParams sends only code plus the fields added by TAppSignUtils,
 * signed the same way as the other servants here.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.ThemeDetailHeaderEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ThemeDetailHeaderServant extends BaseServant<ThemeDetailHeaderEntity> {
    private Context mContext;
    private String code;

    public ThemeDetailHeaderServant(Context context, String code) {
        this.mContext = context;
        this.code = code;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<ThemeDetailHeaderEntity> responseListener) {
        getData(TUrlConstants.getThemeHeadUrl(mContext), responseListener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("code", code);
        // getAppSign must run before getMD5String so that _rd, _appid, _source and _ts are covered
        // by the sign; sign itself is added after.
        params = TAppSignUtils.getAppSign(params);
        String sign = TAppSignUtils.getMD5String(params);
        params.put("sign", sign);
        return params;
    }

    @Override
    public ThemeDetailHeaderEntity parseData(String data) throws Exception {
        ThemeDetailHeaderEntity themeEntity = null;
        JSONObject jsonObject=new JSONObject(data);
        // No return code is checked here; without result the method returns null, and a result
        // that is not a JSON object makes getJSONObject throw.
        if(jsonObject.has("result")){
            JSONObject jsonOb=jsonObject.getJSONObject("result");
            Gson gson=new Gson();
            themeEntity = gson.fromJson(String.valueOf(jsonOb),ThemeDetailHeaderEntity.class);
        }
        return themeEntity;
    }
}
