/*
 * Loads one page of entries filtered by a tag code and parses the reply into TPopularEntity
 * objects. requestData passes pageIndex, pageSize and tagCode to TourismUrlUtil.getPopularAllUrl
 * and hands the URL, with the listener, to the inherited getData. parseData converts the response
 * text. The setters change state that only the next requestData reads, so one instance can page
 * through a tag or switch tags without being rebuilt.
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

public class TPopularAllServant extends BaseServant<ArrayList<TPopularEntity>>
{
    private int pageIndex;
    private int pageSize;
    private String tagCode;

    public TPopularAllServant(final int pageIndex, final int pageSize, final String tagCode)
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
        getData(TourismUrlUtil.getPopularAllUrl(pageIndex, pageSize, tagCode), response);
    }

    @Override
    public ArrayList<TPopularEntity> parseData(String jsonTxt) throws Exception
    {
        TAppLog.i("http", "精彩游记页签全部 请求结果：" + jsonTxt);
        ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
        JSONObject root = new JSONObject(jsonTxt);
        if (root.has("result"))
        {
            JSONArray hitlist = root.getJSONObject("result").getJSONArray("hitlist");
            // numFound comes from the result object and is stamped on each entity as its total
            // count.
            int totalCount = root.getJSONObject("result").getInt("numFound");
            for (int i = 0; i < hitlist.length(); i++)
            {
                JSONObject itemObj = hitlist.getJSONObject(i);
                TPopularEntity popular = new TPopularEntity();
                popular.setTopicId(itemObj.getInt("topicId"));
                // The image URL is taken from TCommon.getThumbnail with the "300" size argument.
                popular.setImageUrl(TCommon.getThumbnail(itemObj.getString("picUrls"), "300"));
                popular.setTitle(itemObj.getString("title"));
                // Keeps the first 10 characters, e.g. YYYY-MM-DD from a YYYY-MM-DD HH:MM:SS value.
                // A shorter string throws StringIndexOutOfBoundsException and fails the whole
                // page.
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
