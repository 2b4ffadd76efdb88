/*
 * Fetches one page of panoramic POI pictures for a code id. The constructor stores the code id and
 * the paging values. getPostParams turns them, plus user and version fields, into a sorted, signed
 * map, and requestData posts it via getData. parseData maps each entry of result.imageList to a
 * TPictureEntity with Gson.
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

/**
 * 获取POI全景图片列表
 */
public class TRealShotServant extends BaseServant<List<TPictureEntity>> {

    private Context mContext;
    private int pageIndex;
    private int pageSize;
    private String mCodeId;

    /**
     * Note the parameter order: pageSize comes before pageIndex.
     */
    public TRealShotServant(Context mContext, String codeId, int pageSize, int pageIndex) {
        this.mContext = mContext;
        this.mCodeId = codeId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        setAntiHijackEnable(false);
    }
    
    /**
     * 调用post请求
     */
    public int getMethod() {
        return 1;
    }

    /**
     * 请求接口
     */
    public void requestData(ResponseListener<List<TPictureEntity>> rl) {
        getData(TUrlConstants.getPoiPanoramicUrl(mContext), rl);
    }

    @Override
    public Map<String, String> getPostParams() {
        // TreeMap gives the signing helpers a key order that does not depend on insertion order.
        TreeMap<String,String> postParams = new TreeMap<String, String>();
        postParams.put("codeId", mCodeId);
        postParams.put("pageIndex", TDataParseUtils.parseString(pageIndex));
        postParams.put("pageSize", TDataParseUtils.parseString(pageSize));
        if (UserHelper.getUser() != null) {
            postParams.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            postParams.put("authorization", UserHelper.getUser().getUserToken());
        }
        postParams.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // 获取签名
        postParams = TAppSignUtils.getAppSign(postParams);
        // 最后生成一个sign
        String sign = TAppSignUtils.getMD5String(postParams);
        // The sign is appended after getMD5String runs, so it is not included in the hashed map.
        postParams.put("sign", sign);
        return postParams;
    }

    /**
     * 解析数据
     */
    @Override
    public List<TPictureEntity> parseData(String jsonTxt) throws Exception {
        List<TPictureEntity> pictureList = new ArrayList<TPictureEntity>();
        JSONObject rootObject = new JSONObject(jsonTxt);
        // A non-zero returncode, or a success without result, yields an empty list rather than
        // null, so callers can iterate without a null check.
        if (rootObject != null && rootObject.getInt("returncode") == 0) {
            if (rootObject.has("result")) {
                JSONObject resultObject = rootObject.getJSONObject("result");
                // getJSONArray throws when imageList is missing, which makes the whole parse fail
                // instead of returning a partial list.
                JSONArray staggeredGirdArray = resultObject.getJSONArray("imageList");
                for (int i = 0; i < staggeredGirdArray.length(); i++) {
                    // optString returns an object element as its JSON text, which Gson then reads
                    // back into a TPictureEntity; a new Gson is created for each element.
                    String jsonString = staggeredGirdArray.optString(i);
                    TPictureEntity entity = new Gson().fromJson(jsonString, TPictureEntity.class);
                    pictureList.add(entity);
                }
            }
        }
        return pictureList;
    }

}
