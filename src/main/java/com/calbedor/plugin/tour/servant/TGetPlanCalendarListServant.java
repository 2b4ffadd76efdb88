/*
 * Loads plan calendar entries for a date range and maps each element of the result array to a
 * TCalendarDateEntity with Gson. The dates travel only in the URL built by
 * TUrlConstants.getPlanCalendarData. The one-argument constructor leaves both dates null, and they
 * are passed along as null.
 */
package com.calbedor.plugin.tour.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGetPlanCalendarListServant extends BaseServant<ArrayList<TCalendarDateEntity>> {

    private Context mContext;

    private String startDateStr;

    private String endDateStr;

    public TGetPlanCalendarListServant(Context context) {
        mContext = context;
        // 是否反劫持
        setAntiHijackEnable(false);
    }

    public TGetPlanCalendarListServant(Context context,String startDateStr,String endDateStr) {
        mContext = context;
        this.startDateStr=startDateStr;
        this.endDateStr=endDateStr;
        // 是否反劫持
        setAntiHijackEnable(false);
    }

    public int getMethod() {
        // Returns 0 and defines no getPostParams, so the only inputs are the URL parts.
        return 0;
    }

    /**
     * 请求接口获取数据
     *
     * @param callBack 请求接口回调
     */
    public void requestData(ResponseListener<ArrayList<TCalendarDateEntity>> callBack) {
        getData(TUrlConstants.getPlanCalendarData(mContext, startDateStr,endDateStr), callBack);
    }

    @Override
    public ArrayList<TCalendarDateEntity> parseData(String data) throws Exception {
        ArrayList<TCalendarDateEntity> calendarDatas = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        // getInt throws when returncode is missing or is not a number, and that exception leaves
        // parseData. A non-zero code or a missing result yields an empty list.
        if (jsonObject != null && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                TCalendarDateEntity calendarData;
                // getString(i) gives each element's JSON text, which a new Gson instance maps to
                // one entity per element.
                calendarData = new Gson().fromJson(jsonArray.getString(i), new TypeToken<TCalendarDateEntity>() {
                }.getType());
                calendarDatas.add(calendarData);
            }
        }
        return calendarDatas;
    }
}
