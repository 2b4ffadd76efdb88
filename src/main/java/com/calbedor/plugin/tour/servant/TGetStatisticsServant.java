/*
 * Fetches statistics for one id. getPostParams sends the id and, when a user is signed in, the
 * user token as an "authorization" form parameter. getStatisticsData posts to the statistics URL,
 * and parseData maps "result" with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TStatisticsEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计接口
 */
public class TGetStatisticsServant extends BaseServant<TStatisticsEntity> {

    private Context mContext;
    private String id;

    public TGetStatisticsServant(Context context, String id) {
        this.mContext = context;
        this.id = id;
        setAntiHijackEnable(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);

        if (UserHelper.getUser() != null) {
                // Here the token goes into the post parameters, not into a header.
                params.put("authorization", UserHelper.getUser().getUserToken());
        }
        return params;
    }

    public void getStatisticsData(ResponseListener<TStatisticsEntity> responseListener) {
        String url = TUrlConstants.getStatisticsUrl(mContext);
        getData(url, responseListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public TStatisticsEntity parseData(String jsonTxt) throws Exception {
        TStatisticsEntity statisticsEntity = null;
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // getInt throws when "returncode" is missing. A non-zero code, or a reply with no
        // "result", returns null.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0) {
            if (jsonObject.has("result")) {
                // optString turns the result value back into text so that Gson can map it.
                statisticsEntity = new Gson().fromJson(jsonObject.optString("result"), TStatisticsEntity.class);
            }
        }
        return statisticsEntity;
    }
}
