/*
 * Requests one page of entries for a tag code from the address built by
 * TourismUrlUtil.getPopularsUrl and parses the reply into TPopularEntity objects. pageIndex,
 * pageSize and tagCode are read when requestData runs, so calling setPageIndex or setTagCode first
 * lets one instance fetch the next page or another tag. parseData returns an empty list when the
 * reply has no "result" key.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPopularsServant extends BaseServant<ArrayList<TPopularEntity>>
{
    private int pageIndex;
    private int pageSize;
    private String tagCode;

    public TPopularsServant(final int pageIndex, final int pageSize, final String tagCode)
    {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.tagCode = tagCode;
        setAntiHijackEnable(false);
    }

    public void setTagCode(String tagCode)
    {
        this.tagCode = tagCode;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public void requestData(ResponseListener<ArrayList<TPopularEntity>> response)
    {
        getData(TourismUrlUtil.getPopularsUrl(pageIndex, pageSize, tagCode), response);
    }

    @Override
    public ArrayList<TPopularEntity> parseData(String jsonTxt) throws Exception
    {
        TAppLog.i("http", "精彩游记页签精彩 请求结果：" + jsonTxt);
        ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
        JSONObject root = new JSONObject(jsonTxt);
        if (root.has("result"))
        {
            JSONArray hitlist = root.getJSONObject("result").getJSONArray("hitlist");
            // Total hit count from numFound, copied onto every entity of the page.
            int totalCount = root.getJSONObject("result").getInt("numFound");
            for (int i = 0; i < hitlist.length(); i++)
            {
                // Any missing key in an item throws JSONException out of parseData, so one bad
                // item drops the whole page.
                JSONObject itemObj = hitlist.getJSONObject(i);
                TPopularEntity popular = new TPopularEntity();
                popular.setTopicId(itemObj.getInt("topicId"));
                // The picture address goes through TCommon.getThumbnail with size "300".
                popular.setImageUrl(TCommon.getThumbnail(itemObj.getString("picUrls"), "300"));
                popular.setTitle(itemObj.getString("title"));
                // Keeps the first 10 characters only, e.g. a YYYY-MM-DD HH:MM:SS value keeps
                // YYYY-MM-DD. Anything shorter throws and fails the parse.
                popular.setDate(itemObj.getString("date").substring(0, 10));
                popular.setViewCount(itemObj.getInt("viewCount"));
                popular.setTotalCount(totalCount);
                popular.setType(itemObj.getInt("topicType"));
                populars.add(popular);
            }
        }
        return populars;
    }
}
