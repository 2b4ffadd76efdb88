/*
 * Requests one page of coupons selected by queryFlag and decodes result.list into TCouponEntity
 * items. The fields are put in a TreeMap, passed through TAppSignUtils.getAppSign, and then given
 * an MD5 sign over the resulting map. requestData takes its URL from TUrlConstants and hands off
 * to the inherited getData.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCouponEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMyCouponServant extends BaseServant<ArrayList<TCouponEntity>> {

    private Context mContext;
    private int queryFlag;
    private int pageSize;
    private int pageIndex;

    /**
     * The arguments put pageSize before pageIndex. For example, (context, 1, 20, 3) asks for page
     * 3 with 20 items and queryFlag 1.
     */
    public TMyCouponServant(Context context,int queryFlag,int pageSize,int pageIndex) {
        this.mContext = context;
        this.queryFlag = queryFlag;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<ArrayList<TCouponEntity>> listener) {
        this.getData(TUrlConstants.getMyCouponUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("queryFlag", TDataParseUtils.parseString(queryFlag));
        map.put("pageIndex", TDataParseUtils.parseString(pageIndex));
        map.put("pageSize", TDataParseUtils.parseString(pageSize));
        // Without a logged-in user, only the three paging fields go into the sign.
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        // The map returned by getAppSign is what the MD5 is computed over. sign is added last, so
        // it is kept out of its own input.
        map = TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));
        return map;
    }

    @Override
    public ArrayList<TCouponEntity> parseData(String jsonTxt) throws Exception {
        ArrayList<TCouponEntity> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonTxt);
        if (jsonObject != null && jsonObject.getInt("returncode") == 0
                && jsonObject.has("result")) {
            // result must be an object that holds a list array, otherwise getJSONArray or
            // getJSONObject throws.
            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements are decoded one at a time, each by a new Gson instance, in reply order.
                TCouponEntity tMyCenterEntity = new Gson().fromJson(jsonArray.optString(i), TCouponEntity.class);
                list.add(tMyCenterEntity);
            }
        }
        return list;
    }
}
