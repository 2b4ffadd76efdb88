/*
 * Fetches the destinations under one code and returns them as a flat list of entities marked with
 * module type 4. getPostParams sends the code plus version and system fields in a TreeMap, signed
 * by TAppSignUtils with the sign added last. requestData posts them to the continent destination
 * URL. The list is typed List<Object>, though only TSelectDestinationEntity items are added to it.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetContinentServant extends BaseServant<List<Object>> {
    private Context mContext;
    private String mCode;

    public TGetContinentServant(Context context, String code) {
        mContext = context;
        mCode = code;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("code", mCode);
        params.put("vNum", "android_"
                + TDataParseUtils.parseString(TAppUtils
                .getVersionCode(mContext)));
        params.put("sysVersion", TDataParseUtils.parseString(TAppUtils
          .getPluginVersionCode(mContext)));
        params.put("sysType", "1");
        params = TAppSignUtils.getAppSign(params);
        params.put("sign", TAppSignUtils.getMD5String(params));
        return params;
    }

    public void requestData(ResponseListener<List<Object>> listener) {
        String url = TUrlConstants.getMainDestinationContinent(mContext);
        getData(url, listener);
    }

    @Override
    public List<Object> parseData(String result) throws Exception {
        List<Object> lists = new ArrayList<Object>();
        JSONObject jsonObject = new JSONObject(result);
        // A nonzero returncode or a missing result gives an empty list, while a missing returncode
        // makes getInt throw.
        if (null != jsonObject
                && jsonObject.getInt("returncode") == 0
                && jsonObject.has("result")) {
            JSONObject jsonResult = jsonObject
                    .getJSONObject("result");
            if (null != jsonResult) {
                // Entries come from the allCity array inside result; if it is absent, optJSONArray
                // returns null and the list stays empty.
                JSONArray continents = jsonResult.optJSONArray("allCity");
                if (null != continents) {
                    for (int i = 0; i < continents.length(); i++) {
                        TSelectDestinationEntity item = new Gson()
                                .fromJson(continents.getString(i),
                                        TSelectDestinationEntity.class);
                        // Null items are skipped here, unlike in TGetContinentListServant. Each
                        // kept item gets module type 4, so a reply with three cities and one null
                        // yields three items.
                        if(null != item){
                          item.setModuleType(4);
                          lists.add(item);
                        }

                    }

                }

            }
        }
        return lists;
    }

}
