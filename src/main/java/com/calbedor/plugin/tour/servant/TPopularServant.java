/*
 * Fetches the main list of entries page by page and keeps the raw reply for page 0 in
 * SharedPreferences, so it can be shown before the network answers. requestData builds the URL
 * from pageIndex and pageSize. parseData converts text to TPopularEntity objects and, when
 * pageIndex is 0, stores that text first. getCacheData reads the stored text, or the bundled asset
 * if none is stored, and runs it through the same parseData. The Activity supplies both the
 * preferences and the assets, so it must be non-null before getCacheData runs, and before
 * parseData runs on page 0.
 */
package com.calbedor.plugin.tour.servant;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TourismUrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPopularServant extends BaseServant<ArrayList<TPopularEntity>>
{
    private int pageIndex;
    private int pageSize;
    Activity activity;

    /**
     * This constructor leaves pageIndex and pageSize at 0, so parseData treats every text it sees
     * as page 0 and writes it to the cache, including asset text parsed by getCacheData.
     */
    public TPopularServant(Activity activity)
    {
        this.activity = activity;
    }

    public TPopularServant(Activity activity, final int pageIndex, final int pageSize)
    {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setAntiHijackEnable(false);
    }

    public void requestData(ResponseListener<ArrayList<TPopularEntity>> response)
    {
        getData(TourismUrlUtil.getPopularUrl(pageIndex, pageSize), response);
    }

    public ArrayList<TPopularEntity> getCacheData()
    {
        ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
        InputStream is = null;
        ByteArrayOutputStream out = null;
        String json;
        try
        {
            // Fall back to the bundled asset when nothing is cached yet
            json = readData();
            if (json == null || json.equals(""))
            {
                is = activity.getResources().getAssets().open("main_popular_injection_json.txt");
                out = new ByteArrayOutputStream();
                int ch = -1;
                // Reads byte by byte and decodes as UTF-8 only after the whole stream is
                // collected, so multi-byte characters are never split across reads.
                while ((ch = is.read()) != -1)
                {
                    out.write(ch);
                }
                byte[] buff = out.toByteArray();
                out.close();
                is.close();
                json = new String(buff, "UTF-8");
                populars = parseData(json);
            } else
            {
                populars = parseData(json);
            }
        } catch (Exception e)
        {
            // Any failure, such as a missing asset or malformed JSON, is swallowed and yields an
            // empty list, so callers cannot tell an empty cache from a broken one.
            populars = new ArrayList<TPopularEntity>();
        }
        return populars;
    }

    @Override
    public ArrayList<TPopularEntity> parseData(String jsonTxt) throws Exception
    {
        TAppLog.i("http", "精彩游记 请求结果：" + jsonTxt);
        ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
        JSONObject root = new JSONObject(jsonTxt);
        if (root.has("result"))
        {
            // Only the first page is cached. It is written before the items are read, so a reply
            // with a "result" key replaces the cache even if a later field lookup throws.
            if (pageIndex == 0)
            {
                cacheData(jsonTxt);
            }
            JSONArray hitlist = root.getJSONObject("result").getJSONArray("hitlist");
            int totalCount = root.getJSONObject("result").getInt("numFound");
            for (int i = 0; i < hitlist.length(); i++)
            {
                JSONObject itemObj = hitlist.getJSONObject(i);
                TPopularEntity popular = new TPopularEntity();
                popular.setTopicId(itemObj.getInt("topicId"));
                popular.setImageUrl(TCommon.getThumbnail(itemObj.getString("picUrls"), "300"));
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

    private void cacheData(final String json)
    {
        // The same string names both the preferences file and the entry inside it, and readData
        // uses the same pair. commit writes synchronously.
        SharedPreferences share = activity.getSharedPreferences("sp_popular_cache_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("sp_popular_cache_key", json);
        edit.commit();
    }

    private String readData()
    {
        SharedPreferences share = activity.getSharedPreferences("sp_popular_cache_key", Context.MODE_PRIVATE);
        // Returns "" when nothing was stored, which getCacheData treats as no cache.
        return share.getString("sp_popular_cache_key", "");
    }

}
