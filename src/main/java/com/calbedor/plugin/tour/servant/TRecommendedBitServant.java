/*
 * Fetches the single recommended slot. requestData defines no body or params of its own. parseData
 * copies fields from result into one TPopularEntity, or returns null when returncode is non-zero.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TAppLog;

import org.json.JSONObject;

/**
 * 主推位接口
 */
public class TRecommendedBitServant extends BaseServant<TPopularEntity> {
    private Context mContext;


    public TRecommendedBitServant(Context context) {
        this.mContext = context;
        setAntiHijackEnable(false);
    }

    public void requestData(ResponseListener<TPopularEntity> responseListener) {
        getData(TUrlConstants.getRecommendedBitUrl(mContext), responseListener);
    }

    @Override
    public TPopularEntity parseData(String jsonTxt) throws Exception {
        TAppLog.i("http", "编辑工具推荐位请求结果：" + jsonTxt);
        TPopularEntity popularEntity = null;
        JSONObject object = new JSONObject(jsonTxt);
        // getInt throws on a missing returncode, so parsing fails instead of returning null.
        if (object.getInt("returncode") == 0) {
            JSONObject result = object.getJSONObject("result");
            if (object.has("result")) {
                popularEntity = new TPopularEntity();
                // Server keys map onto setters by these exact pairings, e.g. recommendposition
                // goes to setTopicId and recommendtype to setTotalCount. Each getter here throws
                // if its key is absent.
                popularEntity.setType(result.getInt("topicsrc"));
                popularEntity.setTid(result.getString("topicid"));
                popularEntity.setTopicId(result.getInt("recommendposition"));
                popularEntity.setTopicUrl(result.getString("topicurl"));
                popularEntity.setTitle(result.getString("topictitlelong"));
                popularEntity.setTotalCount(result.getInt("recommendtype"));
                popularEntity.setDate(result.getString("recommendtime"));
            }
        }

        return popularEntity;
    }

}
