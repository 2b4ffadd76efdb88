/*
 * Lists POIs for a city, optionally filtered by tag and paged. The constructor used decides
 * whether paging fields exist. getPostParams drops unset filters, adds plugin version fields and
 * signs the sorted map, then passes it to SignHelper.makePostParamsWithTimeStamp. parseData
 * converts result.list into TScenicSpotListEntity objects with Gson.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POI列表接口
 */
public class TScenicSpotListServant extends BaseServant<ArrayList<TScenicSpotListEntity>> {

    private Context mContext;
    private String tagCode;
    private String cityCode;
    private String pageIndex;
    private String pageSize;

    /**
     * This constructor leaves pageSize and pageIndex null, so neither is sent.
     */
    public TScenicSpotListServant(Context context, String tagCode, String cityCode) {
        this.mContext = context;
        this.tagCode = tagCode;
        this.cityCode = cityCode;
        setAntiHijackEnable(false);

    }

    /**
     * String paging values are sent as given; pageSize comes before pageIndex in the parameter
     * list.
     */
    public TScenicSpotListServant(Context context, String tagCode, String cityCode,
            String pageSize, String pageIndex
    ) {
        this.mContext = context;
        this.tagCode = tagCode;
        this.cityCode = cityCode;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    /**
     * 请求接口
     */
    public void requestData(ResponseListener<ArrayList<TScenicSpotListEntity>> rl) {
        getData(TUrlConstants.getAllScenicSpotListUrl(mContext), rl);
    }

    @Override
    public Map<String, String> getPostParams() {
        TreeMap<String,String> postParams = new TreeMap<String, String>();
        // The tag value "all" means no tagCode key is sent. TextUtils.equals is null-safe, so a
        // null tagCode does not equal "all" and is put as a null value.
        if (!TextUtils.equals(tagCode, "all")) {// 标签
            postParams.put("tagCode", tagCode);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            postParams.put("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(pageIndex)) {
            postParams.put("pageIndex", pageIndex);
        }
        // cityCode is sent unconditionally, even when null.
        postParams.put("cityCode", cityCode);
        postParams.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        postParams.put("sysType", "1");
        // 获取签名
        postParams = TAppSignUtils.getAppSign(postParams);
        // 最后生成一个sign
        String sign = TAppSignUtils.getMD5String(postParams);
        postParams.put("sign", sign);
        // Runs after the sign is in the map, so anything it adds is not part of the MD5 input; the
        // map passed in is what gets returned.
        SignHelper.makePostParamsWithTimeStamp(postParams);
        return postParams;
    }

    @Override
    public ArrayList<TScenicSpotListEntity> parseData(String jsonTxt) throws Exception {
        ArrayList<TScenicSpotListEntity> scenicList = new ArrayList<TScenicSpotListEntity>();
        JSONObject rootObject = new JSONObject(jsonTxt);
        // returncode is not checked here. A response with result.list is parsed whatever its code,
        // and a missing result or list yields an empty list.
        if (rootObject != null && rootObject.has("result")) {
            JSONObject resultObject = rootObject.getJSONObject("result");
            if (resultObject != null && resultObject.has("list")) {
                JSONArray staggeredGirdArray = resultObject.getJSONArray("list");
                TScenicSpotListEntity spotEntity;

                for (int i = 0; i < staggeredGirdArray.length(); i++) {
                    // Each element is read as JSON text and mapped by Gson; a new Gson and
                    // TypeToken are created for each element.
                    spotEntity = new Gson().fromJson(staggeredGirdArray.getString(i), new TypeToken<TScenicSpotListEntity>() {
                    }.getType());
                    scenicList.add(spotEntity);
                }
            }
        }
        return scenicList;
    }
}
