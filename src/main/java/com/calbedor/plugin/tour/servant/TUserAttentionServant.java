/*
 * Requests attention data for the given target user ids and parses the reply's result object into
 * a TUserAttentionEntity. getPostParams builds a sorted, signed parameter map, and requestData
 * starts the request to the attention URL through BaseServant; parseData then reads the reply.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TUserAttentionEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TUserAttentionServant extends BaseServant<TUserAttentionEntity> {
    private Context mContext;
    private String userIds;

    public TUserAttentionServant(Context context, String userIds) {
        this.mContext = context;
        this.userIds = userIds;
    }

    public int getMethod() {
        return 1;
    }

    /**
     * Order matters here: the request fields go into the TreeMap first, getAppSign then adds its
     * fields, and sign is computed last and put in afterwards, so it is never part of its own
     * input.
     */
    public Map<String, String> getPostParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("targetuserids", userIds);
        // userId and authorization are sent only when a user is logged in; otherwise the request
        // carries just the target ids, the version and the signing fields.
        if(UserHelper.getUser()!=null) {
            String userId = TDataParseUtils.parseString(UserHelper.getUser().getUserId());
            params.put("userId", userId);
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        // For version code 123 this puts "android_123".
        params.put("vNum","android_"+TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        params = TAppSignUtils.getAppSign(params);
        String sign = TAppSignUtils.getMD5String(params);
        params.put("sign", sign);
        return params;
    }

    public void requestData(ResponseListener<TUserAttentionEntity> responseListener) {
        getData(TUrlConstants.getUserAttention(mContext), responseListener);
    }

    @Override
    public TUserAttentionEntity parseData(String data) throws Exception {
        TUserAttentionEntity attentionEntity = null;
        JSONObject jsonObject = new JSONObject(data);
        // This endpoint's code is read from lowercase "returncode"; a missing key makes getInt
        // throw, and a non-zero code or a missing result returns null.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0) {
                if (jsonObject.has("result")) {
                    Gson gson = new Gson();
                    attentionEntity = gson.fromJson(jsonObject.optString("result"), TUserAttentionEntity.class);
                }
            }
        return attentionEntity;
    }

}
