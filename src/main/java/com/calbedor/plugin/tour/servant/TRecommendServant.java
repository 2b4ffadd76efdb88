/*
 * Fetches one page of recommended entries and maps the reply's own field names onto TPopularEntity
 * objects. requestData builds the URL from pageIndex via TourismUrlUtil.getRecommendUrl and passes
 * it to the inherited getData, and parseData converts the text. Unlike the hit-list replies,
 * "result" here is the array itself, with no numFound count.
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

public class TRecommendServant extends BaseServant<ArrayList<TPopularEntity>>
{
    private int pageIndex;

    public TRecommendServant(final int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public void requestData(ResponseListener<ArrayList<TPopularEntity>> response)
    {
        getData(TourismUrlUtil.getRecommendUrl(this.pageIndex), response);
    }

    @Override
    public ArrayList<TPopularEntity> parseData(String jsonTxt) throws Exception
    {
        TAppLog.i("http", "小编推荐 请求结果：" + jsonTxt);
        ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
        JSONObject root = new JSONObject(jsonTxt);
        if (root.has("result"))
        {
            JSONArray jsonArray = root.getJSONArray("result");
            if (jsonArray.length() != 0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject itemObj = jsonArray.getJSONObject(i);
                    TPopularEntity popular = new TPopularEntity();
                    popular.setTopicId(itemObj.getInt("topicid"));
                    popular.setImageUrl(TCommon.getThumbnail(itemObj.getString("imgsrc"), "300"));
                    popular.setTitle(itemObj.getString("topictitlelong"));
                    // The first 10 characters of the recommendation time are passed to
                    // TCommon.FormateDateString, and a shorter string throws and fails the parse.
                    popular.setDate(TCommon.FormateDateString(itemObj.getString("recommendtimeStr").substring(0, 10)));
                    popular.setViewCount(itemObj.getInt("tViewCount"));
                    String topictitle = itemObj.getString("topictitleshort");
                    // An entry whose short title contains the given phrase, or whose topicsrc is
                    // 3, is typed TYPE_WEB. Otherwise topicsrc is used directly as the type, e.g.
                    // 1 stays 1.
                    if (topictitle.contains("精彩活动") || itemObj.getInt("topicsrc") == 3)
                    {
                        popular.setType(TPopularEntity.TYPE_WEB);
                    } else
                    {
                        popular.setType(itemObj.getInt("topicsrc"));
                    }

                    popular.setUrl(itemObj.getString("topicurl"));
                    // The reply carries no hit count, so each entity gets a total count of 1.
                    popular.setTotalCount(1);
                    populars.add(popular);
                }
            }
        }
        return populars;
    }
}
