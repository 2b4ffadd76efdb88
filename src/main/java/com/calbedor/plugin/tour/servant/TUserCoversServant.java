/*
 * Requests one page of a user's travel-note covers over POST and turns the JSON reply into a
 * TUserCoversDataResult. The user id, page size and page index are fixed per instance and are sent
 * by getPostParams together with fixed app and device fields. requestUserCoversData sends the
 * request to the covers URL, and parseData fills the page summary and the cover list.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.bean.TUserCoversDataResult;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.data.TCoverEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取我的游记封面列表<br>
 */
public class TUserCoversServant extends BaseServant<TUserCoversDataResult> {
    private int userId;
    private int pageSize;
    private int pageIndex;

    public TUserCoversServant(int userId, int pageSize, int pageIndex) {
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    // 1 = POST
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", String.valueOf(userId));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("_appid", "trip");
        param.put("device_info", TConstant.SOURCE_VALUE);
        // The map returned here replaces the one built above, so any new parameter must be put
        // before this call to pass through SignHelper.
        param = SignHelper.makePostParamsWithTimeStamp(param);
        TAppLog.i("http", "我的游记封面列表请求" + "userId=" + userId + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex);
        return param;
    }

    public void requestUserCoversData(ResponseListener<TUserCoversDataResult> responseListener) {
        getData(TourismUrlUtil.getUserCoversUrl(), responseListener);
    }

    public TUserCoversDataResult parseData(String str) throws Exception {
        TAppLog.i("http", "我的游记封面列表请求结果：" + str);
        TUserCoversDataResult returnResult = new TUserCoversDataResult();
        JSONObject jsonObject = new JSONObject(str);
        // getInt and getString throw when returncode or message is missing, so such a reply fails
        // the whole parse.
        returnResult.setReturnCode(jsonObject.getInt("returncode"));
        returnResult.setMessage(jsonObject.getString("message"));
        // Without a result object, the code and message are still returned and coverlist is left
        // as it was.
        if(jsonObject.has("result")){
            JSONObject result = jsonObject.getJSONObject("result");
            returnResult.coverlist.rowcount = result.getInt("rowcount");
            returnResult.coverlist.pageindex = result.getInt("pageindex");
            returnResult.coverlist.pagecount = result.getInt("pagecount");
            // Once result is present, travellist is required; if it is missing, getJSONArray
            // throws.
            JSONArray coverArray = result.getJSONArray("travellist");
            for (int i = 0; i < coverArray.length(); i++) {
                JSONObject object = coverArray.getJSONObject(i);
                TCoverEntity coverItem = new TCoverEntity();
                // Each cover field is optional; a missing key just leaves that setter uncalled.
                if(object.has("id")) coverItem.setId(object.getInt("id"));
                if(object.has("title")) coverItem.setTitle(object.getString("title"));
                if(object.has("coverUrl")) {
                    // The cover URL is wrapped in a new image entity that holds only that URL.
                    TImageEntity imageEntity = new TImageEntity();
                    imageEntity.setUrl(object.getString("coverUrl"));
                    coverItem.setCoverImage(imageEntity);
                }
                if(object.has("createType")) coverItem.setCreateType(object.getString("createType"));
                // Keeps the first 10 characters, so a 19-character value shaped like yyyy-MM-dd
                // HH:mm:ss becomes yyyy-MM-dd; a value shorter than 10 characters throws and
                // aborts the parse.
                if(object.has("createDate")) coverItem.setCreateData(object.getString("createDate").substring(0, 10));
                // Covers are appended in the reply's array order.
                returnResult.coverlist.resourceList.add(coverItem);
            }
        }
        return returnResult;
    }
}
