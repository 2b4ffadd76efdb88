/*
 * Searches users by keyword, one page at a time, and returns the parsed result entity.
 * getPostParams builds a TreeMap with the keyword, the page index, a fixed page size, login fields
 * when a user exists, and the app version, then signs it. requestData posts the map to the
 * search-user URL, and parseData maps the result object with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TSearchUserEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @Description 搜索列表接口
 */
public class TSearchUserServant extends BaseServant<TSearchUserEntity> {

    private Context mContext;
    private int mPageIndex;
    private String keyWord;

    public TSearchUserServant(Context context,int pageIndex, String key) {
        mContext = context;
        mPageIndex=pageIndex;
        keyWord=key;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        TreeMap<String,String> map = new TreeMap<>();
        map.put("key", keyWord);
        map.put("pageIndex", TDataParseUtils.parseString(mPageIndex));
        // The page size is fixed at 20 rows; the caller only chooses the index.
        map.put("pageSize","20");
        // userId and authorization are sent only when UserHelper has a user, so anonymous searches
        // carry neither.
        if (UserHelper.getUser()!=null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // Signing comes last, so the MD5 covers every field above, including the optional login
        // fields.
        map=TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));
        return map;
    }

    public void requestData(ResponseListener<TSearchUserEntity> listener) {
        getData(TUrlConstants.searchUser(mContext), listener);
    }

    @Override
    public TSearchUserEntity parseData(String result) throws Exception {
        TSearchUserEntity entity = null;
        JSONObject root = new JSONObject(result);

        // Returns null when returncode is not 0 or result is missing, so callers must handle a
        // null entity; a missing returncode throws.
        if (root != null && root.getInt("returncode") == 0 && root.has("result")) {
            // optString yields the result object's JSON text, which Gson then maps.
            String userDetailsString = root.optString("result");
            entity = new Gson().fromJson(userDetailsString, TSearchUserEntity.class);
        }
        return entity;
    }
}
