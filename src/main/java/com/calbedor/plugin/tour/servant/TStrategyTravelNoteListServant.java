/*
 * Fetches one page of travel notes for a strategy listing, filtered by POI, tag, month and date
 * and ordered by a sort code. Both constructors store the filters. getPostParams leaves out the
 * filters that are unset, adds the plugin version and system type, and signs the map. requestData
 * posts it, and parseData collects the travelList array into a TravelNoteListEntity.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TStrategyTravelNoteListServant extends BaseServant<TravelNoteListEntity> {

    private Context mContext;
    private String mPoiCode;
    private String mTagCode;
    private int mSort;
    private int mMonth;
    private String mDate;
    private String mPageIndex;
    /**
     * Stays 20 when the seven-argument constructor is used.
     */
    private String mPageSize="20";

    public TStrategyTravelNoteListServant(Context context,String poiCode,String tagCode,int sort,int month,String date, String pageIndex) {
        mContext = context;
        mPoiCode=poiCode;
        mTagCode=tagCode;
        mSort=sort;
        mMonth=month;
        mDate=date;
        mPageIndex=pageIndex;
        setAntiHijackEnable(false);
    }

    /**
     * Same as the constructor above, but lets the caller override the page size.
     */
    public TStrategyTravelNoteListServant(Context context,String poiCode,String tagCode,int sort,int month,String date, String pageIndex, String pageSize) {
        mContext = context;
        mPoiCode=poiCode;
        mTagCode=tagCode;
        mSort=sort;
        mMonth=month;
        mDate=date;
        mPageSize=pageSize;
        mPageIndex=pageIndex;
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        return 1;
    }

    public void requestData(ResponseListener<TravelNoteListEntity> listener) {
        getData(TUrlConstants.getStrategyTravelNotesUrl(mContext), listener);
    }

    public Map<String, String> getPostParams() {
        TreeMap<String,String> map = new TreeMap<>();
        // A null or empty POI code is left out of the request entirely.
        if(!TextUtils.isEmpty(mPoiCode))
            map.put("poiCode", mPoiCode);
        // Only the exact string "0" is skipped; a null tagCode is not equal to "0" under
        // TextUtils.equals, so it is still put.
        if(!TextUtils.equals(mTagCode,"0"))  // mTagCode为0时不要传tagCode
            map.put("tagCode", mTagCode);
        map.put("sort", TDataParseUtils.parseString(mSort));
        // The month is sent only when it is positive; 0 or a negative month means no month filter.
        if(mMonth>0)
            map.put("month", TDataParseUtils.parseString(mMonth));
        // date, pageSize and pageIndex are always sent, whatever their values.
        map.put("date",mDate);
        map.put("pageSize",mPageSize);
        map.put("pageIndex", mPageIndex);
        map.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(mContext)));
        map.put("sysType", "1");
        // The sign is computed after every field is in place, so it covers whichever optional
        // filters were added.
        map=TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));
        return map;
    }

    @Override
    public TravelNoteListEntity parseData(String result) throws Exception {
        TravelNoteListEntity travelNoteEntity = new TravelNoteListEntity();
        JSONObject root = new JSONObject(result);

        // Without a result key, the returned entity is empty and its travel list is never set.
        if (root != null && root.has("result")) {
            ArrayList<TravelNoteEntity> travelNoteListEntityList = new ArrayList<>();
            // result must be an object that contains travelList; otherwise getJSONObject or
            // getJSONArray throws.
            JSONArray jsonArray = root.getJSONObject("result").getJSONArray("travelList");
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelNoteEntity entity = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TravelNoteEntity>() {}.getType());
                travelNoteListEntityList.add(entity);
            }
            travelNoteEntity.setTravelList(travelNoteListEntityList);
        }
        return travelNoteEntity;
    }
}
