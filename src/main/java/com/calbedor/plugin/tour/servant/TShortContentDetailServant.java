/*
 * Loads the detail of one short content item by story id and content source number. getPostParams
 * fills a sorted map, adds login fields when a user exists, then applies getAppSign and an MD5
 * sign. requestData sends the map to the detail URL, and parseData maps the result object with
 * Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @Description 短内容详情服务
 */
public class TShortContentDetailServant extends BaseServant<TShortContentDetailEntity> {

    private String storyId;
    private int type;
    private Context mContext;

    public TShortContentDetailServant(Context context, String id,int contentType) {
        mContext = context;
        storyId = id;
        type=contentType;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        TreeMap<String,String> map = new TreeMap<>();
        map.put("storyId", storyId);
        // The int content type is sent as its string form under the name contentSource, so 2
        // becomes "2".
        map.put("contentSource",TDataParseUtils.parseString(type));
        if (UserHelper.getUser()!=null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // The map returned by getAppSign is kept and the sign is added to it, so the sign is
        // computed over every entry put before it, login fields included.
        map = TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));
        return map;
    }

    public void requestData(ResponseListener<TShortContentDetailEntity> listener) {
        getData(TUrlConstants.getShortContentDetailInfoUrl(mContext), listener);
    }

    @Override
    public TShortContentDetailEntity parseData(String result) throws Exception {
        TShortContentDetailEntity entity = null;
        JSONObject root = new JSONObject(result);

        // The result stays null unless returncode is 0 and result exists; a missing returncode
        // throws from getInt.
        if (root.getInt("returncode") == 0 && root.has("result")) {

            // getString gives the result object's JSON text, which Gson maps onto the entity.
            entity=new Gson().fromJson(root.getString("result"),TShortContentDetailEntity.class);
        }
        return entity;
    }
}
