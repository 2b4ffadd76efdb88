/*
 * Binds one-way flight results to a RecyclerView, with one card per TFlightInfoVoEntity. Each card
 * shows times, airports, stop or transfer notes, price, cabin, airline and flight time. updateData
 * swaps in the caller's list and redraws. onBindViewHolder then reads each entity and sets every
 * optional badge visible or hidden explicitly, so a recycled card never keeps another flight's
 * state. Tapping a card hands the bound entity to OneWayFlightCallback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TOneWayFlightAdapter extends RecyclerView.Adapter<TOneWayFlightAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This stays null until updateData is first called, and getItemCount treats null as zero rows.
     */
    private ArrayList<TFlightInfoVoEntity> mData;
    private OneWayFlightCallback flightCallback;

    /**
     * 构造函数
     *
     * @param context
     */
    public TOneWayFlightAdapter(Context context,OneWayFlightCallback flightCallback) {
        this.mContext = context;
        this.flightCallback = flightCallback;

    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void updateData(ArrayList<TFlightInfoVoEntity> data) {
        // The caller's list is kept as it is, not copied. If that list changes without another
        // call here, the screen falls out of step with the data.
        mData = data;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_one_way, parent, false);
        return new ViewHolder(titleView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TFlightInfoVoEntity flightInfoVoEntity = mData.get(position);

        // For a null entity nothing is touched, so the holder keeps the content of whatever it
        // last showed.
        if (flightInfoVoEntity != null){

            //最低价标识
            if (flightInfoVoEntity.isLowPrice()){
                holder.txt_best_price.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the badge's space, so cards with and without the
                // low-price mark keep the same layout.
                holder.txt_best_price.setVisibility(View.INVISIBLE);
            }

            //剩余票数,小于10则显示
            if (flightInfoVoEntity.getCount() < 10){
                // A count below ten is formatted into the text_remain_ticket string and shown. For
                // example, a count of 3 is shown, while 10 or more hides the label but keeps its
                // space.
                holder.txt_remain_ticket.setText(String.format(mContext.getString(R.string.text_remain_ticket),flightInfoVoEntity.getCount()));
                holder.txt_remain_ticket.setVisibility(View.VISIBLE);
            } else {
                holder.txt_remain_ticket.setVisibility(View.INVISIBLE);
            }

            //起飞时间
            holder.txt_start_time.setText(flightInfoVoEntity.getDepTime());
            // Fake bold is applied to the paint on each bind, which thickens the strokes without
            // needing a bold typeface.
            holder.txt_start_time.getPaint().setFakeBoldText(true);

            //起飞机场信息
            holder.txt_start_airport.setText(String.format(mContext.getString(R.string.text_terminal_info),flightInfoVoEntity.getDepAirport(),flightInfoVoEntity.getDepTerminal()));

            //是否经停 ｜transfer 是否中转 区分经停和中转
            if (flightInfoVoEntity.isStop() && flightInfoVoEntity.isTransfer()){
                // There are four cases. With both stop and transfer, the two labels are joined by
                // a space. With only one flag, that flag's label is shown. With neither, the label
                // is removed.
                holder.txt_transfer_info.setText(mContext.getString(R.string.text_flight_stop) + " " + mContext.getString(R.string.text_flight_transfer));
                holder.txt_transfer_info.setVisibility(View.VISIBLE);

            } else if (flightInfoVoEntity.isStop()){
                holder.txt_transfer_info.setText(mContext.getString(R.string.text_flight_stop));
                holder.txt_transfer_info.setVisibility(View.VISIBLE);

            } else if (flightInfoVoEntity.isTransfer()){
                holder.txt_transfer_info.setText(mContext.getString(R.string.text_flight_transfer));
                holder.txt_transfer_info.setVisibility(View.VISIBLE);

            } else {

                // GONE removes the label's space entirely for flights with neither stop nor
                // transfer.
                holder.txt_transfer_info.setVisibility(View.GONE);
            }

            //经停城市信息,经停且城市不为空
            if (flightInfoVoEntity.isStop() && !TextUtils.isEmpty(flightInfoVoEntity.getStopCity())){
                // The city is shown only when the flight stops and the city is non-empty. A flight
                // that only transfers never shows a city here.
                holder.txt_transfer_city.setText(flightInfoVoEntity.getStopCity());
                holder.txt_transfer_city.setVisibility(View.VISIBLE);
            } else {
                holder.txt_transfer_city.setVisibility(View.GONE);
            }

            //到达时间
            holder.txt_arrive_time.setText(flightInfoVoEntity.getArrTime());
            holder.txt_arrive_time.getPaint().setFakeBoldText(true);

            //到达机场信息
            holder.txt_arrive_airport.setText(String.format(mContext.getString(R.string.text_terminal_info),flightInfoVoEntity.getArrAirport(),flightInfoVoEntity.getArrTerminal()));

            //跨天标识
            if (flightInfoVoEntity.isCorss()){
                // This marks flights whose arrival falls on a later day, according to the entity's
                // flag; without the flag the mark takes no space.
                holder.txt_one_day.setVisibility(View.VISIBLE);
            } else {
                holder.txt_one_day.setVisibility(View.GONE);
            }

            //报价
            holder.txt_price.setText(flightInfoVoEntity.getPrice());
            // The number font is reapplied on every bind, right after the price text is set.
            TFontUtils.setNumberFontType(mContext,holder.txt_price);

            //仓位信息
            holder.txt_discount_info.setText(flightInfoVoEntity.getCabin() + flightInfoVoEntity.getDiscount());

            //航司
            TImageDisplayUtils.displayAirLine(mContext,holder.img_airline_icon1, flightInfoVoEntity.getIcon());
            // Carrier, flight number and plane type are joined by single spaces into one line.
            holder.txt_flight_info.setText(flightInfoVoEntity.getCarrier() + " " + flightInfoVoEntity.getFlightNum() + " " + flightInfoVoEntity.getPlaneType());

            //true-共享
            if (flightInfoVoEntity.isShare()){
                holder.txt_flight_share.setVisibility(View.VISIBLE);
            } else {
                holder.txt_flight_share.setVisibility(View.GONE);
            }

            // The flight time is placed into the text_flight_time resource format, as the airports
            // are above.
            holder.txt_flight_time.setText(String.format(mContext.getString(R.string.text_flight_time),flightInfoVoEntity.getFlightTime()));

            //航班点击
            holder.llt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind and captures this bind's entity. A
                    // tap therefore reports the flight currently shown, not one looked up by
                    // position. A null callback makes taps do nothing.
                    if (flightCallback != null){
                        flightCallback.onFlightClick(flightInfoVoEntity);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_content;  //单推数据
        private TextView txt_best_price;  //最低价标识
        private TextView txt_remain_ticket;  //剩余票数
        private LinearLayout llt_start_info;   //起飞信息
        private TextView txt_start_time;   //起飞时间
        private TextView txt_start_airport;    //起飞机场和航站楼
        private RelativeLayout rlt_transfer_info;  //中转 | 经停 布局
        private ImageView img_flight_arrow;    //来回箭头
        private TextView txt_transfer_info;    //中转 | 经停 信息
        private TextView txt_transfer_city;    //中转 | 经停 城市信息
        private FrameLayout flt_arrive_info;
        private TextView txt_arrive_time;  //到达时间
        private TextView txt_arrive_airport;   //到达机场和航站楼
        private TextView txt_one_day;  //跨一天标识
        private LinearLayout llt_price_info;
        private TextView txt_price;    //票价
        private TextView txt_discount_info;    //舱位和折扣
        private LinearLayout llt_flight_info;  //航班信息
        private TCardImageView img_airline_icon1;    //航司头像
        private TCardImageView img_airline_icon2;    //航司头像
        private TCardImageView img_airline_icon3;    //航司头像
        private TextView txt_flight_info;  //航司所属信息
        private TextView txt_flight_share; //共享
        private TextView txt_flight_time;  //飞行时间

        /**
         * Every child view is looked up once when the card is created, so binding needs no further
         * findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            txt_best_price = (TextView) itemView.findViewById(R.id.txt_best_price);
            txt_remain_ticket = (TextView) itemView.findViewById(R.id.txt_remain_ticket);
            llt_start_info = (LinearLayout) itemView.findViewById(R.id.llt_start_info);
            txt_start_time = (TextView) itemView.findViewById(R.id.txt_start_time);
            txt_start_airport = (TextView) itemView.findViewById(R.id.txt_start_airport);
            rlt_transfer_info = (RelativeLayout) itemView.findViewById(R.id.rlt_transfer_info);
            img_flight_arrow = (ImageView) itemView.findViewById(R.id.img_flight_arrow);
            txt_transfer_info = (TextView) itemView.findViewById(R.id.txt_transfer_info);
            txt_transfer_city = (TextView) itemView.findViewById(R.id.txt_transfer_city);
            flt_arrive_info = (FrameLayout) itemView.findViewById(R.id.flt_arrive_info);
            txt_arrive_time = (TextView) itemView.findViewById(R.id.txt_arrive_time);
            txt_arrive_airport = (TextView) itemView.findViewById(R.id.txt_arrive_airport);
            txt_one_day = (TextView) itemView.findViewById(R.id.txt_one_day);
            llt_price_info = (LinearLayout) itemView.findViewById(R.id.llt_price_info);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_discount_info = (TextView) itemView.findViewById(R.id.txt_discount_info);
            llt_flight_info = (LinearLayout) itemView.findViewById(R.id.llt_flight_info);
            img_airline_icon1 = (TCardImageView) itemView.findViewById(R.id.img_airline_icon1);
            img_airline_icon2 = (TCardImageView) itemView.findViewById(R.id.img_airline_icon2);
            img_airline_icon3 = (TCardImageView) itemView.findViewById(R.id.img_airline_icon3);
            txt_flight_info = (TextView) itemView.findViewById(R.id.txt_flight_info);
            txt_flight_share = (TextView) itemView.findViewById(R.id.txt_flight_share);
            txt_flight_time = (TextView) itemView.findViewById(R.id.txt_flight_time);
        }
    }

    /**
     * Receives the entity of the tapped card, not its position.
     */
    public interface OneWayFlightCallback{

        /**
         * 单推跳详情
         *
         * @param entity
         */
        public void onFlightClick(TFlightInfoVoEntity entity);

    }



}
