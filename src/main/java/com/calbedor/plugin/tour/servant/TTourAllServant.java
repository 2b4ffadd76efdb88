/*
 * Loads a whole travel note by trip id for editing, including its chapters and pictures.
 * getPostParams sends the trip id, app id, device source, login fields and version, and
 * requestChaptersData posts them to the chapters URL. parseData first maps the result object with
 * Gson, then rebuilds the journey list by hand from the nested paragraphInfo array. That
 * hand-built list replaces whatever Gson put in the journey list.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTourAllServant extends BaseServant<TravelNoteEditEntity> {

    private Context mContext;
    private String tripId;


    public TTourAllServant(Context mContext, String tripId) {
        this.mContext = mContext;
        this.tripId = tripId;

    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> map = new HashMap<>();
        map.put("tripId", tripId);
        map.put("_appid", "trip");

        map.put("device_info", TConstant.SOURCE_VALUE);
        // When logged in, the user id is sent twice, under uId and under userId, with the token as
        // authorization; otherwise none of these fields are sent.
        if (UserHelper.isLogin()) {
            map.put("uId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(mContext)));
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    public void requestChaptersData(ResponseListener<TravelNoteEditEntity> listener) {
        getData(TUrlConstants.getChaptersUrl(mContext), listener);
    }

    @Override
    public TravelNoteEditEntity parseData(String result) throws Exception {

        // Stays null when the reply has no result key.
        TravelNoteEditEntity travnote = null;
        JSONObject root = new JSONObject(result);
        if (root.has("result")) {
            JSONObject jsonObject = root.getJSONObject("result");
            travnote = new Gson().fromJson(jsonObject.toString(),TravelNoteEditEntity.class);
            if (travnote != null) {
                ArrayList<TChapterEntity> editList = new ArrayList<>();
                // Only the first paragraphInfo element is read, and its journeyList becomes the
                // chapters; a missing or empty paragraphInfo leaves an empty chapter list.
                JSONArray paragraphList = jsonObject.optJSONArray("paragraphInfo");
                if (paragraphList != null && paragraphList.length() > 0) {
                    JSONObject pararobj = paragraphList.optJSONObject(0);
                    JSONArray journeyList = pararobj.optJSONArray("journeyList");
                    // Chapters keep the server's order, so journeyList [a, b] yields chapter a
                    // followed by chapter b.
                    for (int i = 0; i < journeyList.length(); i++) {
                        JSONObject jourobj = journeyList.optJSONObject(i);
                        TChapterEntity chapter = new TChapterEntity();
                        chapter.setId(jourobj.optString("id"));
                        chapter.setTitle(jourobj.optString("journeyTitle"));
                        chapter.setContent(jourobj.optString("journeyContent"));
                        chapter.setLocation(jourobj.optString("address"));
                        // addressInfo is kept as JSON text and is not parsed into fields.
                        chapter.setAddressJson(jourobj.optString("addressInfo"));
                        if (chapter != null) {
                            ArrayList<TImageEntity> imgList = new ArrayList<>();
                            // Reads the same journey object again to get its picture array; each
                            // picture becomes one image entity, in order.
                            JSONArray picInfoList = journeyList.optJSONObject(i).optJSONArray("picInfoList");
                            for (int j = 0; j < picInfoList.length(); j++) {
                                TImageEntity img = new TImageEntity();
                                JSONObject picobj = picInfoList.optJSONObject(j);
                                img.setId(picobj.optString("picId"));
                                img.setUrl(picobj.optString("picUrl"));
                                // optInt gives 0 when width or height is absent.
                                img.setWidth(picobj.optInt("width"));
                                img.setHeight(picobj.optInt("height"));
                                img.setContent(picobj.optString("picContent"));
                                img.setLocation(picobj.optString("picAddress"));
                                img.setDate(picobj.optString("createTime"));
                                imgList.add(img);
                            }
                            chapter.setImages(imgList);
                        }
                        editList.add(chapter);
                    }
                }
                // Set even when the list is empty, so the entity's journey list always holds this
                // hand-built list and not Gson's mapping.
                travnote.setJourneyList(editList);
            }

        }

        return travnote;
    }
}
