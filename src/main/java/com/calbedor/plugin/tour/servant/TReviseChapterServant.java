/*
 * Sends an edited chapter of an existing trip and returns the server's result string.
 * getPostParams builds the JSON from the logged-in user, the trip id and the TChapterEntity, adds
 * the app id and device_info, and passes the map through SignHelper.makePostParamsWithTimeStamp.
 * reviseChapter sends it to the revise URL through the inherited getData, and parseData reads the
 * reply. The chapter is read when getPostParams runs, not when the servant is built.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TReviseChapterServant extends BaseServant<String> {
    private TChapterEntity chapter;
    private String tripId;

    public TReviseChapterServant(String tripId, TChapterEntity chapter) {
        this.tripId = tripId;
        this.chapter = chapter;

    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        JSONObject tourismData = new JSONObject();
        try {
            // Uses the logged-in user's id. A null user or any later failure is printed and
            // rethrown, so no partial body is sent.
            tourismData.put("userId", UserHelper.getUser().getUserId());
            tourismData.put("tripId", tripId);
            JSONObject paragraphData = new JSONObject();
            paragraphData.put("id", chapter.getId());
            paragraphData.put("journeyTitle", chapter.getTitle());
            // Content goes as a plain string and the costs as the entity's strings with no
            // parsing, so non-numeric costs do not throw here.
            paragraphData.put("journeyContent", chapter.getContent());
            paragraphData.put("address", chapter.getLocation());
            paragraphData.put("startCost", chapter.getStartCost());
            paragraphData.put("endCost", chapter.getEndCost());
            paragraphData.put("startTime", chapter.getCreateDate());
            JSONArray chapterLabelArray = new JSONArray();
            // Labels become code/text pairs in list order, and an empty list sends an empty array.
            for (int i = 0; i < chapter.getLabels().size(); i++) {
                JSONObject labelData = new JSONObject();
                labelData.put("code", chapter.getLabels().get(i).getCode());
                labelData.put("text", chapter.getLabels().get(i).getContent());
                chapterLabelArray.put(labelData);
            }
            paragraphData.put("journeyTagdict", chapterLabelArray);
            // Pictures carry only URL, caption and size here, with no address or creation time
            // fields.
            JSONArray picArray = new JSONArray();
            for (int i = 0; i < chapter.getImages().size(); i++) {
                JSONObject picData = new JSONObject();
                picData.put("picUrl", chapter.getImages().get(i).getUrl());
                picData.put("picContent", chapter.getImages().get(i).getContent());
                picData.put("width", chapter.getImages().get(i).getWidth());
                picData.put("height", chapter.getImages().get(i).getHeight());
                picArray.put(picData);
            }
            paragraphData.put("picInfoList", picArray);
            tourismData.put("paragraphEntity", paragraphData);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonData", tourismData.toString());
        map.put("_appid", "trip");
        map.put("device_info", TConstant.SOURCE_VALUE);
        map = SignHelper.makePostParamsWithTimeStamp(map);
        // Logs every field of the signed map, including whatever SignHelper added.
        for (String key : map.keySet()) {
            TAppLog.i("LG", "key= " + key + " and value= " + map.get(key));
        }
        TAppLog.i("http", "发布游记请求jsonData:" + tourismData.toString());
        return map;
    }

    public void reviseChapter(ResponseListener<String> response) {
        getData(TourismUrlUtil.getReviseChapterUrl(), response);
    }

    @Override
    public String parseData(String jsonTxt) throws Exception {
        TAppLog.i("http", "发布游记请求结果：" + jsonTxt);
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // The key here is the lowercase "returncode". A value of 0 returns the "result" value read
        // with getString, and any other code returns "". A missing key or missing result throws
        // JSONException.
        return jsonObject.getInt("returncode") == 0 ? String.valueOf(jsonObject.getString("result")) : "";
    }
}
