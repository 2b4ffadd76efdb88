/*
 * Fetches one page of entries for a fixed page index and turns the JSON reply into TPopularEntity
 * objects. requestData builds the URL from pageIndex and hands it, with the listener, to the
 * inherited getData. parseData is the override that converts the response text. A reply without a
 * "result" key yields an empty list, while a missing field inside it throws and fails the whole
 * parse.
 */
package com.calbedor.plugin.tour.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TOriginalServant extends BaseServant<ArrayList<TPopularEntity>>
{
    /**
     * Set only in the constructor and has no setter, so each page needs a new instance.
     */
    private int pageIndex;

    public TOriginalServant(final int pageIndex)
    {
        this.pageIndex = pageIndex;
        setAntiHijackEnable(false);
    }

    public void requestData(ResponseListener<ArrayList<TPopularEntity>> response)
    {
        getData(TourismUrlUtil.getOriginalUrl(this.pageIndex), response);
    }

    @Override
    public ArrayList<TPopularEntity> parseData(String jsonTxt) throws Exception
    {
        TAppLog.i("http", "小编原创 请求结果：" + jsonTxt);
        ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
        JSONObject root = new JSONObject(jsonTxt);
        if (root.has("result"))
        {
            JSONArray hitlist = root.getJSONObject("result").getJSONArray("hitlist");
            // numFound is read once and copied onto every entity, so each item carries the overall
            // hit count rather than the page size.
            int totalCount = root.getJSONObject("result").getInt("numFound");
            for (int i = 0; i < hitlist.length(); i++)
            {
                JSONObject itemObj = hitlist.getJSONObject(i);
                TPopularEntity popular = new TPopularEntity();
                popular.setTopicId(itemObj.getInt("topicId"));
                // Only the size token changes: a picture URL holding the 620x0 token is rewritten
                // to the 300x0 one, and URLs without that token pass through unchanged.
                popular.setImageUrl(itemObj.getString("picUrls").replace("620x0_0_autohomecar", "300x0_0_autohomecar"));
                popular.setTitle(itemObj.getString("title"));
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
