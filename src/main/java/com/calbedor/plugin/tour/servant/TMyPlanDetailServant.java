/*
 * Requests the details of one plan by id from the plan detail URL and decodes result into a
 * TPlanEntity. getOrderDetailData starts the call, and the inherited getData uses getPostParams
 * and parseData. The parsed value can be null, so listeners must allow for it.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.util.Log;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TPlanEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TMyPlanDetailServant extends BaseServant<TPlanEntity> {

    private Context mContext;

    /**
     * This stays 0 with the one-argument constructor, so "0" is sent as planId.
     */
    private int planId;

    public TMyPlanDetailServant(Context context) {
        this.mContext = context;
        setAntiHijackEnable(false);
    }

    public TMyPlanDetailServant(Context context,int planId) {
        this.mContext = context;
        this.planId = planId;
        setAntiHijackEnable(false);
    }

    public void getOrderDetailData(ResponseListener<TPlanEntity> listener) {
        this.getData(TUrlConstants.getPlanDetailUrl(mContext), listener);
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // For example, planId 57 is sent as "57", after the user and version fields.
        map.put("planId", String.valueOf(planId));
        SignHelper.makePostParamsWithTimeStamp(map);
        return map;
    }

    @Override
    public TPlanEntity parseData(String data) throws Exception {
        TPlanEntity orderEntity = null;
        JSONObject object = new JSONObject(data);
        // The whole reply body is written to the log at info level.
        Log.i("dev_b","实体信息======"+data);
        // getInt throws when returncode is missing, instead of returning null.
        if (object.getInt("returncode") == 0
                && object.has("result")) {
            // getString returns the result's JSON text, which Gson decodes directly.
            orderEntity = new Gson().fromJson(object.getString("result"), TPlanEntity.class);
        }
        // This is null when the code is nonzero or result is absent.
        return orderEntity;
    }
}
