/*
 * Turns either a flight detail or an order detail into a flat, ordered list of
 * TFlightTimeLineEntity rows for a RecyclerView. Each row carries a dataType code that tells
 * TFlightTimeLineAdapter what to draw, plus a pageType: 1 for flight-detail data and 0 for order
 * data. Both public setters clear and refill one shared list, then hand that same list to the
 * adapter, so the last call decides what is shown. The builder methods put together round-trip
 * legs, one-way direct flights and one-way stopover flights from createTimeLineInfo and
 * createStopInfo rows.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightTimeLineAdapter;
import com.calbedor.plugin.tour.entity.TFlightDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.entity.TFlightInfosEntity;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightStopInfoEntity;
import com.calbedor.plugin.tour.entity.TFlightTimeLineEntity;

import java.util.ArrayList;

public class TFlightTimeLineView extends FrameLayout {

    private Context mContext;
    private View rootView;
    private RecyclerView rv_timeline;
    private TFlightTimeLineAdapter timeLineAdapter;

    /**
     * One list reused for every call; the handlers clear it before refilling it, and the adapter
     * receives this same instance each time.
     */
    private ArrayList<TFlightTimeLineEntity> timeLineDataList;


    public TFlightTimeLineView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TFlightTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFlightTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_time_line, null, false);
        addView(rootView);
        timeLineDataList = new ArrayList<>();
        rv_timeline = (RecyclerView) rootView.findViewById(R.id.rv_timeline);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_timeline.setLayoutManager(manager);
        timeLineAdapter = new TFlightTimeLineAdapter(mContext);
        rv_timeline.setAdapter(timeLineAdapter);

    }

    /**
     * Flight-detail path; its rows carry pageType 1.
     */
    public void setFlightDetailData(TFlightDetailEntity detailData) {
        handleFlightDetailTimeLinData(detailData);
        timeLineAdapter.setTimeLineDataList(timeLineDataList);
    }

    /**
     * Order path; its rows carry pageType 0. If the entity is null the list is not cleared, so the
     * adapter is given the previous rows again.
     */
    public void setTimeLineData(TFlightOrderFormDetailEntity formDetailEntity) {
        handleTimeLineData(formDetailEntity);
        timeLineAdapter.setTimeLineDataList(timeLineDataList);
    }

    /**
     * 处理航班详细数据
     *
     * @param flightDetailEntity
     */
    private void handleFlightDetailTimeLinData(TFlightDetailEntity flightDetailEntity) {
        // A null entity leaves the list untouched.
        if (flightDetailEntity != null) {
            timeLineDataList.clear();
            //联程航班
            if (flightDetailEntity.getFlightInfo() != null && flightDetailEntity.getFlightInfoB() != null) {
                TFlightInfoVoEntity goInfo = flightDetailEntity.getFlightInfo();
                if (goInfo != null) {
                    timeLineDataList.addAll(createRoundFlightTimeLine(goInfo, mContext.getString(R.string.text_departure_way), 1));
                }
                TFlightInfoVoEntity backInfo = flightDetailEntity.getFlightInfoB();
                if (backInfo != null) {
                    timeLineDataList.addAll(createRoundFlightTimeLine(backInfo, mContext.getString(R.string.text_arrive_way), 1));
                }
            } else {
                //单程航班
                TFlightInfoVoEntity goInfo = flightDetailEntity.getFlightInfo();
                if (goInfo != null) {
                    // A leg flagged as a stop gets the stopover layout, and a leg with neither
                    // flag gets the single direct row.
                    if (goInfo.isStop() || goInfo.isTransfer()) {
                        if (goInfo.isStop()) {
                            timeLineDataList.addAll(createOneWayStopTimeLine(goInfo, 1));
                        }
                        if (goInfo.isTransfer()) {
                        }
                    } else {
                        timeLineDataList.addAll(createOneWayTimeLine(goInfo, 1));
                    }
                }
            }
        }
    }

    /**
     * 处理订单详细数据
     *
     * @param orderData
     */
    private void handleTimeLineData(TFlightOrderFormDetailEntity orderData) {
        if (orderData != null) {
            timeLineDataList.clear();
            // showType 4 is treated as a round trip built from the go and back legs.
            if(orderData.getShowType() == 4){
                //往返
                TFlightInfosEntity infoEntity = orderData.getFlightInfo();
                if(infoEntity!=null){
                    TFlightInfoVoEntity goInfo = infoEntity.getGo();
                    if(goInfo!=null){
                        timeLineDataList.addAll(createRoundFlightTimeLine(goInfo,mContext.getString(R.string.text_departure_way),0));
                    }
                    TFlightInfoVoEntity backInfo = infoEntity.getBack();
                    if(backInfo!=null){
                        timeLineDataList.addAll(createRoundFlightTimeLine(backInfo,mContext.getString(R.string.text_arrive_way),0));
                    }
                }
            }else{
                //单程/中转/经停
                TFlightInfosEntity infosEntity = orderData.getFlightInfo();
                if(infosEntity!=null){
                    TFlightInfoVoEntity flightInfo = infosEntity.getGo();
                    if(flightInfo!=null){
                        // showType 1 builds a direct timeline and 2 a stopover timeline; any other
                        // value adds no rows.
                        switch (orderData.getShowType()){
                            case 1:{
                                //单程
                                timeLineDataList.addAll(createOneWayTimeLine(flightInfo,0));
                                break;
                            }
                            case 2:{
                                //经停
                                timeLineDataList.addAll(createOneWayStopTimeLine(flightInfo,0));
                                break;
                            }
                            case 3:{
                                //中转
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 创建单程直航类型方案
     *
     * @param infoVoEntity
     * @return
     */
    private ArrayList<TFlightTimeLineEntity> createOneWayTimeLine(TFlightInfoVoEntity infoVoEntity, int pageType) {
        ArrayList<TFlightTimeLineEntity> timeLine = new ArrayList<>();
        //基础信息
        timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_direct_flight), 0, pageType));
        return timeLine;
    }


    /**
     * 创建单程经停类型方案
     *
     * @param infoVoEntity
     * @return
     */
    private ArrayList<TFlightTimeLineEntity> createOneWayStopTimeLine(TFlightInfoVoEntity infoVoEntity, int pageType) {
        ArrayList<TFlightTimeLineEntity> timeLine = new ArrayList<>();
        //基础信息
        timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_stopover_flight), 1, pageType));
        //出发信息
        timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_departure_way), 2, pageType));
        //起飞
        timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_departure_way), 6, pageType));
        //经停
        if (infoVoEntity.getStopInfo() != null && infoVoEntity.getStopInfo().size() > 0) {
            for (TFlightStopInfoEntity stopInfoEntity : infoVoEntity.getStopInfo()) {
                timeLine.add(createStopInfo(stopInfoEntity, pageType));
            }
        }
        //降落
        timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_arrive_way), 7, pageType));
        timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_arrive_way), 3, pageType));
        return timeLine;
    }


    /**
     * 创建往返航班信息
     *
     * @param infoVoEntity
     * @param infoTag
     * @return
     */
    private ArrayList<TFlightTimeLineEntity> createRoundFlightTimeLine(TFlightInfoVoEntity infoVoEntity, String infoTag, int pageType) {
        ArrayList<TFlightTimeLineEntity> timeLine = new ArrayList<>();
        // A null leg yields an empty list. Otherwise the order is 4 with the caller's tag, then 6,
        // the 8s, 7 and 5. A leg with no stops is four rows, so a round trip with no stops on
        // either leg gives eight.
        if (infoVoEntity != null) {
            //基础信息
            timeLine.add(createTimeLineInfo(infoVoEntity, infoTag, 4, pageType));
            //起飞
            timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_departure_way), 6, pageType));
            //经停
            if (infoVoEntity.getStopInfo() != null && infoVoEntity.getStopInfo().size() > 0) {
                for (TFlightStopInfoEntity stopInfoEntity : infoVoEntity.getStopInfo()) {
                    timeLine.add(createStopInfo(stopInfoEntity, pageType));
                }
            }
            //降落
            timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_arrive_way), 7, pageType));
            timeLine.add(createTimeLineInfo(infoVoEntity, mContext.getString(R.string.text_arrive_way), 5, pageType));
        }
        return timeLine;
    }


    /**
     * 创建基础信息
     *
     * @return
     */
    private TFlightTimeLineEntity createTimeLineInfo(TFlightInfoVoEntity infoVoEntity, String infoTag, int type, int pageType) {
        TFlightTimeLineEntity baseInfoEntity = new TFlightTimeLineEntity();
        // pageType is set in every case, but the tag, type and flight info only when the info is
        // non-null. A null info therefore yields a row with only its page type.
        baseInfoEntity.setPageType(pageType);
        if (infoVoEntity != null) {
            // An empty tag is skipped, so the row's base tag stays unset instead of becoming an
            // empty string.
            if (!TextUtils.isEmpty(infoTag)) {
                baseInfoEntity.setBaseInfoTag(infoTag);
            }
            baseInfoEntity.setDataType(type);
            baseInfoEntity.setFlightInfoEntity(infoVoEntity);
        }
        return baseInfoEntity;
    }


    /**
     * 设置经停信息
     *
     * @param stopInfo
     * @return
     */
    private TFlightTimeLineEntity createStopInfo(TFlightStopInfoEntity stopInfo, int pageType) {
        TFlightTimeLineEntity baseInfoEntity = new TFlightTimeLineEntity();
        baseInfoEntity.setPageType(pageType);
        if (stopInfo != null) {
            // Stop rows always use dataType 8 and carry the stop entity instead of the flight
            // info; a null stop yields a row with only its page type.
            baseInfoEntity.setDataType(8);
            baseInfoEntity.setStopInfoEntity(stopInfo);
        }
        return baseInfoEntity;
    }

}
