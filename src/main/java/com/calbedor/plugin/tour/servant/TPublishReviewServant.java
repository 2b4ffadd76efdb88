/*
 * Submits a review. Gson serialises the whole TPublishReviewEntity into a single jsonData field,
 * and user credentials and the version are added beside it. The map is signed before requestData
 * posts it through getData. parseData reduces the response to 0 for success and -1 for anything
 * else.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPublishReviewEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 商品点评请求
 */
public class TPublishReviewServant extends BaseServant<Integer> {

    private Context mContext;
    private TPublishReviewEntity mEntity;

    public TPublishReviewServant(Context mContext, TPublishReviewEntity entity) {
        this.mContext = mContext;
        this.mEntity = entity;
    }
    
    /**
     * 调用post请求
     */
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        // TreeMap keeps keys in ascending order, so the signing utilities below see the fields in
        // a fixed order whatever the insertion order.
        TreeMap<String, String> postParams = new TreeMap<String, String>();
        if (UserHelper.getUser() != null) {
            postParams.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            postParams.put("authorization", UserHelper.getUser().getUserToken());
        }
        postParams.put("jsonData", new Gson().toJson(mEntity));
        postParams.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // 获取签名
        postParams = TAppSignUtils.getAppSign(postParams);
        // 最后生成一个sign
        String sign = TAppSignUtils.getMD5String(postParams);
        // The sign is computed from the map returned by getAppSign and is added only afterwards,
        // so it is not part of its own input.
        postParams.put("sign", sign);
        return postParams;
    }

    /**
     * 请求接口
     */
    public void requestData(ResponseListener<Integer> rl) {
        getData(TUrlConstants.getPublishReview(mContext), rl);
    }

    /**
     * 解析数据
     */
    @Override
    public Integer parseData(String jsonTxt) throws Exception {
        JSONObject rootObject = new JSONObject(jsonTxt);
        if (rootObject != null) {
            // getInt throws when returncode is missing or not numeric, so such a response fails
            // parsing rather than returning -1; any other code, e.g. 5, maps to -1.
            if (rootObject.getInt("returncode") == 0) {
                // 标识提交成功
                return 0;
            }
        }
        // 失败
        return -1;
    }

}
