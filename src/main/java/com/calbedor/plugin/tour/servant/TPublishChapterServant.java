/*
 * Sends a new chapter of a trip to the server and reads back the id the server assigns.
 * getPostParams turns the TChapterEntity and user data into one JSON string, adds an app id and
 * passes the map through SignHelper.makePostParamsWithTimeStamp. publishChapterData then calls the
 * inherited getData with the publish URL and the listener, and parseData extracts the id from the
 * reply. The constructor only stores its arguments, so the JSON reflects the chapter's state at
 * the moment getPostParams is called.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPublishChapterServant extends BaseServant<String>
{
    private int userId;
    private int coverId;
    private TChapterEntity chapter;

    public TPublishChapterServant(final int userId, final int coverId, TChapterEntity chapter)
    {
        this.userId = userId;
        this.coverId = coverId;
        this.chapter = chapter;
    }

    public int getMethod()
    {
        return 1;
    }

    public Map<String, String> getPostParams()
    {
        JSONObject chapterData = new JSONObject();
        try
        {
            chapterData.put("userId", userId);
            // A null user or any later failure is caught below, printed and rethrown, so no request
            // goes out with only the fields put before the failure.
            chapterData.put("userPic", UserHelper.getUser().getUserPicUrl());
            // The coverId argument is sent under the key tripId, and pageIndex is always 0.
            chapterData.put("tripId", coverId);
            chapterData.put("pageIndex", 0);

            JSONObject journeyData = new JSONObject();
            journeyData.put("journeyTitle", chapter.getTitle());
            journeyData.put("address", chapter.getLocation());
            // Coordinates are joined longitude first, e.g. 116.4 and 39.9 give "116.4,39.9".
            journeyData.put("addressInfo", chapter.getLongitude() + "," + chapter.getLatitude());
            journeyData.put("startTime", chapter.getCreateDate());
            // Costs are held as strings and parsed here. An empty or non-numeric value throws
            // NumberFormatException, which the catch turns into IllegalStateException.
            journeyData.put("startCost", Integer.parseInt(chapter.getStartCost()));
            journeyData.put("endCost", Integer.parseInt(chapter.getEndCost()));
            JSONArray contentArray = new JSONArray();
            // journeyContent is an array with the whole content as its single element.
            contentArray.put(chapter.getContent());
            journeyData.put("journeyContent", contentArray);

            // Each label becomes a code/text pair in list order, and an empty label list sends an
            // empty array.
            JSONArray chapterLabelArray = new JSONArray();
            for (int i = 0; i < chapter.getLabels().size(); i++)
            {
                JSONObject labelData = new JSONObject();
                labelData.put("code", chapter.getLabels().get(i).getCode());
                labelData.put("text", chapter.getLabels().get(i).getContent());
                chapterLabelArray.put(labelData);
            }
            journeyData.put("journeyTagdict", chapterLabelArray);

            JSONArray picArray = new JSONArray();
            for (int i = 0; i < chapter.getImages().size(); i++)
            {
                JSONObject picData = new JSONObject();
                picData.put("picUrl", chapter.getImages().get(i).getUrl());
                picData.put("picContent", chapter.getImages().get(i).getContent());
                // Picture address fields are always sent as empty strings.
                picData.put("picAdress", "");
                picData.put("picAddressInfo", "");
                picData.put("createTime", chapter.getImages().get(i).getDate());
                picData.put("width", chapter.getImages().get(i).getWidth());
                picData.put("height", chapter.getImages().get(i).getHeight());
                picArray.put(picData);
            }
            journeyData.put("picInfoList", picArray);
            chapterData.put("paragraphEntity", journeyData);

        } catch (Exception e)
        {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonData", chapterData.toString());
        map.put("_appid", "trip");
        // The map returned by SignHelper replaces the local one, so whatever it adds alongside
        // jsonData and _appid is what gets sent.
        map = SignHelper.makePostParamsWithTimeStamp(map);
        TAppLog.i("http", "续写游记请求jsonData:" + chapterData.toString());
        return map;
    }

    public void publishChapterData(ResponseListener<String> response)
    {
        getData(TourismUrlUtil.getPublishChapterUrl(), response);
    }

    @Override
    public String parseData(String jsonTxt) throws Exception
    {
        TAppLog.i("http", "续写游记请求结果：" + jsonTxt);
        JSONObject object = new JSONObject(jsonTxt);
        String s = null;
        // Only returnCode 0 yields an id: dayId when the result holds one, else journeyId. Any
        // other code returns null, and a missing returnCode throws.
        if (object.getInt("returnCode") == 0)
        {
            JSONObject resultObject = object.getJSONObject("result");
            if (resultObject.has("dayId"))
            {
                s = resultObject.getString("dayId");
            } else
            {
                s = resultObject.getString("journeyId");
            }
        }
        return s;
    }
}
