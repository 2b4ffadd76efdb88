/*
 * Publishes a travel note by flattening a TravelNoteEditEntity into one nested JSON document. The
 * document holds the top-level note and author fields, a coverInfo object with its tags, and a
 * paragraphInfo array with a single paragraph whose journeyList carries each chapter and its
 * pictures. getPostParams builds that document and stores it as the jsonData field, next to app
 * id, device, user and version fields, then passes the map through SignHelper. publishTourismData
 * posts it via getData, and parseData turns a successful response's numeric result into a string.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TCoverEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布游记请求
 */
public class TPublishServant extends BaseServant<String> {

    private Context mContext;
    private TravelNoteEditEntity mTravelNoteEditEntity;

    // 封面
    private TCoverEntity tCoverEntity;
    // 章节信息
    private ArrayList<TChapterEntity> mChapterList;

    public TPublishServant(Context mContext, TravelNoteEditEntity travelNoteEditEntity) {
        this.mContext = mContext;
        this.mTravelNoteEditEntity = travelNoteEditEntity;
        // Cover and chapter list are captured once here, so if the entity later replaces those
        // objects, getPostParams still uses the ones taken now.
        tCoverEntity = travelNoteEditEntity.getCoverInfo();
        mChapterList = travelNoteEditEntity.getJourneyList();
    }
    
    /**
     * 调用post请求
     */
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        JSONObject tourismDataObject = new JSONObject();
        try {
            // A null or empty id is sent as the string "0"; any other id, e.g. "57", is passed
            // through unchanged.
            if (TextUtils.isEmpty(mTravelNoteEditEntity.getId())) {
                tourismDataObject.put("id", "0");
            } else {
                tourismDataObject.put("id", mTravelNoteEditEntity.getId());
            }

            tourismDataObject.put("createType", "app");
            // Author fields are written only when a user is logged in; the same user is read again
            // further down for the form fields.
            if (UserHelper.getUser() != null) {
                tourismDataObject.put("userId", UserHelper.getUser().getUserId());
                tourismDataObject.put("userName", UserHelper.getUser().getUserName());
                tourismDataObject.put("userPic", UserHelper.getUser().getUserPicUrl());
            }

            // 封面字段
            JSONObject coverInfoObject = new JSONObject();
            // 是否修改了封面
            if (!TextUtils.isEmpty(tCoverEntity.getCoverUrl())) {
                coverInfoObject.put("coverUrl", tCoverEntity.getCoverUrl());
            }
            coverInfoObject.put("title", tCoverEntity.getTitle());
            coverInfoObject.put("startTime", tCoverEntity.getStartTime());
            coverInfoObject.put("perCost", tCoverEntity.getPerCost());
            /* 标签的code */
            JSONArray tagdictArray = new JSONArray();
            // Each converted tag becomes a {code, text} object; an empty tag list still yields an
            // empty tagdict array.
            for (int i = 0; i < tCoverEntity.getConvertTagdict().size(); i++) {
                JSONObject tagdictObject = new JSONObject();
                tagdictObject.put("code", tCoverEntity.getConvertTagdict().get(i).getCode());
                tagdictObject.put("text", tCoverEntity.getConvertTagdict().get(i).getText());
                tagdictArray.put(tagdictObject);
            }
            coverInfoObject.put("tagdict", tagdictArray);
            tourismDataObject.put("coverInfo", coverInfoObject);
            JSONObject paragraphInfoObject = new JSONObject();
            // The note is sent as exactly one paragraph with id and dayNum fixed at 0, and every
            // chapter goes into that paragraph's journeyList.
            paragraphInfoObject.put("id", 0);
            paragraphInfoObject.put("dayNum", 0);
            JSONArray journeyListArray = null;// 章节（行程）
            // With a null chapter list the journeyList key is never written, whereas an empty list
            // writes an empty array.
            if (mChapterList != null) {
                journeyListArray = new JSONArray();
                for (int i = 0; i < mChapterList.size(); i++) {
                    TChapterEntity chapterEntity = mChapterList.get(i);
                    JSONObject journeyListObject = new JSONObject();
                    journeyListObject.put("journeyId", chapterEntity.getId());
                    // journeyNum, startCost and endCost are a constant 0 for every chapter; only
                    // the chapter's own fields vary.
                    journeyListObject.put("journeyNum", 0);
                    journeyListObject.put("journeyTitle", chapterEntity.getTitle());
                    journeyListObject.put("journeyContent", chapterEntity.getContent());
                    journeyListObject.put("address", chapterEntity.getLocation());
                    journeyListObject.put("addressJson", chapterEntity.getAddressJson());
                    // Coordinates are joined longitude first, e.g. longitude 116.39 and latitude
                    // 39.91 give "116.39,39.91".
                    journeyListObject.put("addressInfo", chapterEntity.getLongitude() + "," + chapterEntity.getLatitude());
                    journeyListObject.put("startTime", chapterEntity.getCreateDate());
                    journeyListObject.put("startCost", 0);
                    journeyListObject.put("endCost", 0);
                    JSONArray pictureArray = new JSONArray();// 图片对象列表
                    // Each picture of the chapter becomes one object in picInfoList, in list
                    // order.
                    for (int j = 0; j < chapterEntity.getImages().size(); j++) {
                        JSONObject pictureObject = new JSONObject();
                        pictureObject.put("picUrl", chapterEntity.getImages().get(j).getUrl());
                        pictureObject.put("createTime", chapterEntity.getImages().get(j).getDate());
                        pictureObject.put("width", chapterEntity.getImages().get(j).getWidth());
                        pictureObject.put("height", chapterEntity.getImages().get(j).getHeight());
                        pictureObject.put("picContent", chapterEntity.getImages().get(j).getContent());
                        pictureObject.put("picAddress", chapterEntity.getImages().get(j).getLocation());
                        pictureArray.put(pictureObject);
                    }
                    journeyListObject.put("picInfoList", pictureArray);
                    journeyListArray.put(journeyListObject);
                }
                paragraphInfoObject.put("journeyList", journeyListArray);
            }
            JSONArray ragparhArray = new JSONArray();
            ragparhArray.put(paragraphInfoObject);
            tourismDataObject.put("paragraphInfo", ragparhArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("jsonData", tourismDataObject.toString());
        postParams.put("_appid", "trip");
        postParams.put("device_info", TConstant.SOURCE_VALUE);
        // userId and authorization are sent again here as flat fields, separate from the author
        // fields inside jsonData.
        if (UserHelper.getUser() != null) {
            postParams.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            postParams.put("authorization", UserHelper.getUser().getUserToken());
        }
        postParams.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        // Runs after every field, including jsonData, is in the map; the helper's returned map
        // replaces postParams and is what gets sent.
        postParams = SignHelper.makePostParamsWithTimeStamp(postParams);
        TAppLog.i("http","发布游记请求jsonData:" + tourismDataObject.toString());
        return postParams;
    }

    /**
     * 请求接口
     */
    public void publishTourismData(ResponseListener<String> rl) {
        getData(TUrlConstants.getPublishUrl(mContext), rl);
    }

    /**
     * 解析数据
     */
    @Override
    public String parseData(String jsonTxt) throws Exception {
        JSONObject rootObject = new JSONObject(jsonTxt);
        // On success the result is returned as text, e.g. result 1024 gives "1024". Any non-zero
        // returncode gives "", and a success without result throws.
        if (rootObject.getInt("returncode") == 0) {
            return String.valueOf(rootObject.getInt("result"));
        }
        return "";
    }

}
