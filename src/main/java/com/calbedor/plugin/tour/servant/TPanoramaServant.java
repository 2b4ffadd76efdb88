/*
 * Fetches one page of panoramic images for a code id by POST and returns them as a list of
 * TPictureEntity. The constructor fixes the code id and paging, and requestData passes the URL to
 * the inherited getData. getPostParams builds and signs a sorted parameter map, and parseData
 * decodes the imageList array one element at a time.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPictureEntity;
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

public class TPanoramaServant extends BaseServant<List<TPictureEntity>> {
    private String mCodeId;
    private int pageIndex, pageSize;
    private Context mContext;

    public TPanoramaServant(Context context, String codeId, int pageSize, int pageIndex) {
        this.mContext = context;
        this.mCodeId = codeId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    public void requestData(ResponseListener<List<TPictureEntity>> responseListener) {
        getData(TUrlConstants.getCityPanoramicUrl(mContext), responseListener);
    }

    @Override
    public Map<String, String> getPostParams() {
        // Sorted keys give the signing helpers a fixed order. No timestamp helper is called here,
        // so the returned map is the signed map plus sign.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("codeId", this.mCodeId);
        params.put("pageIndex", TDataParseUtils.parseString(pageIndex));
        params.put("pageSize", TDataParseUtils.parseString(pageSize));
        if (UserHelper.getUser() != null) {
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // The map returned by getAppSign replaces params, and the MD5 is taken from it before
        // "sign" is put, so sign is not part of its own input.
        params = TAppSignUtils.getAppSign(params);
        String sign = TAppSignUtils.getMD5String(params);
        params.put("sign", sign);
        return params;
    }

    @Override
    public List<TPictureEntity> parseData(String jsonTxt) throws Exception {
        List<TPictureEntity> list = new ArrayList<>();
        JSONObject jb = new JSONObject(jsonTxt);
        // getInt throws if returncode is absent. A non-zero code or a missing result yields an
        // empty list, but a result lacking imageList makes getJSONArray throw.
        if (jb != null && jb.getInt("returncode") == 0) {
            if (jb.has("result")) {
                JSONObject result = jb.getJSONObject("result");
                JSONArray array = result.getJSONArray("imageList");
                for (int i = 0; i < array.length(); i++) {
                    // optString hands each array element to Gson as JSON text, and a new Gson is
                    // built for each element.
                    TPictureEntity entity = new Gson().fromJson(array.optString(i), TPictureEntity.class);
                    list.add(entity);
                }
            }
        }
        return list;
    }
}
