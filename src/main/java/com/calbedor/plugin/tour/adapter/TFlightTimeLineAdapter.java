/*
 * Shows a flight itinerary as a vertical timeline of mixed rows in a RecyclerView. Each
 * TFlightTimeLineEntity's data type becomes the row's view type in getItemViewType;
 * onCreateViewHolder turns codes 0 to 8 into a layout and a holder, and onBindViewHolder fills
 * that row from the entry's flight info or stop info. onBindViewHolder picks its branch by the
 * holder's class, not by the code, so the pairing of code and holder in onCreateViewHolder decides
 * how each entry is drawn. Views are recycled, so most visibility toggles and layout params are
 * written in both branches of their condition to clear state left by an earlier entry.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.entity.TFlightStopInfoEntity;
import com.calbedor.plugin.tour.entity.TFlightTimeLineEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TFlightTimeLineAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept as the reference the caller passed in. Changes the caller makes to that list reach the
     * screen only after another notify call.
     */
    private ArrayList<TFlightTimeLineEntity> timeLineDataList;

    public TFlightTimeLineAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps in the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     * Passing null leaves the adapter with zero rows through getItemCount.
     */
    public void setTimeLineDataList(ArrayList<TFlightTimeLineEntity> timeLineDataList) {
        this.timeLineDataList = timeLineDataList;
        notifyDataSetChanged();
    }

    /**
     * Maps each view type code to its own layout and holder. Code 0 is a full one-way card holding
     * everything in one row. Codes 1 to 3 and 5 to 8 split that content into separate rows: type
     * label and date, airline, tips, side info, departure, arrival and stop. Code 4 is the
     * round-trip header. Views are inflated with the parent but not attached, so RecyclerView can
     * add them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View oneWayView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_direct_detail, viewGroup, false);
                viewHolder = new OneWayViewHolder(oneWayView);
                break;
            case 1:
                View oneWayBaseInfoview = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_flight_type, viewGroup, false);
                viewHolder = new OneWayBaseInfoViewHolder(oneWayBaseInfoview);
                break;
            case 2:
                View airlineView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_airline, viewGroup, false);
                viewHolder = new OneWayAirlineViewHolder(airlineView);
                break;
            case 3:
                View oneWaySideInfoView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_airline_tips, viewGroup, false);
                viewHolder = new OneWaySideInfoViewHolder(oneWaySideInfoView);
                break;
            case 4:
                View roundBaseInfoview = LayoutInflater.from(mContext).inflate(R.layout.item_round_way_flight_base_info, viewGroup, false);
                viewHolder = new RoundBaseInfoViewHolder(roundBaseInfoview);
                break;
            case 5:
                View sideView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_flight_info, viewGroup, false);
                viewHolder = new SideInfoViewHolder(sideView);
                break;
            case 6:
                View depView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_departure, viewGroup, false);
                viewHolder = new DepInfoViewHolder(depView);
                break;
            case 7:
                View arrView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_arrive, viewGroup, false);
                viewHolder = new ArrInfoViewHolder(arrView);
                break;
            case 8:
                View stopView = LayoutInflater.from(mContext).inflate(R.layout.item_one_way_stop, viewGroup, false);
                viewHolder = new StopInfoViewHolder(stopView);

                break;
        }
        return viewHolder;
    }

    /**
     * Reads the entry at this position. A null entry returns before any view is touched, so a
     * recycled holder keeps whatever the previous entry showed. Each branch below also skips its
     * fields when the entry has no flight or stop info, with the same effect.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TFlightTimeLineEntity timeLineEntity = timeLineDataList.get(position);
        if (timeLineEntity == null) {
            return;
        }

        if (viewHolder instanceof OneWayViewHolder) {
            OneWayViewHolder oneWayViewHolder = (OneWayViewHolder) viewHolder;
            // For page type 0 the card gets a fixed 160dp height and a 5dp left margin. Other page
            // types keep the params from the layout file. These params are not restored when a
            // holder is rebound to an entry with another page type.
            if (timeLineEntity.getPageType() == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 160));
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 5f);
                oneWayViewHolder.llt_content.setLayoutParams(params);
            }

            //移除背景
            oneWayViewHolder.llt_content.setBackground(null);

            oneWayViewHolder.txt_flight_type.setText(timeLineEntity.getBaseInfoTag());
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                // The date line joins date, a space, day of week, " / " and flight time. For
                // example "05-12", "Tue" and "2h10m" give "05-12 Tue / 2h10m". Java string
                // concatenation writes a null part as "null".
                String dateInfo = infoVoEntity.getDate() + " " + infoVoEntity.getDayOfWeek() + " / " + infoVoEntity.getFlightTime();
                oneWayViewHolder.txt_date_info.setText(dateInfo);
                oneWayViewHolder.img_airline.setRatio(1f);
                TImageDisplayUtils.displayAirLine(mContext, oneWayViewHolder.img_airline, infoVoEntity.getIcon());
                // Carrier code and flight number are joined with no separator, so "MU" and "5101"
                // show as "MU5101".
                oneWayViewHolder.txt_flight_number.setText(infoVoEntity.getCarrier() + infoVoEntity.getFlightNum());

                // Both states are written so that a row recycled from a shared flight does not
                // keep its share marker.
                if (infoVoEntity.isShare()) {
                    oneWayViewHolder.txt_flight_share.setVisibility(View.VISIBLE);
                } else {
                    oneWayViewHolder.txt_flight_share.setVisibility(View.GONE);
                }

                // TextUtils.isEmpty treats null and "" alike, so a missing cabin hides the label
                // instead of showing it blank.
                if (!TextUtils.isEmpty(infoVoEntity.getCabin())) {
                    oneWayViewHolder.txt_flight_cabin.setVisibility(View.VISIBLE);
                    oneWayViewHolder.txt_flight_cabin.setText(infoVoEntity.getCabin());
                } else {
                    oneWayViewHolder.txt_flight_cabin.setVisibility(View.GONE);
                }
                // Times are drawn through TFontUtils.setTextAlternateBold. Airport and terminal
                // are concatenated directly, with no space between them.
                TFontUtils.setTextAlternateBold(oneWayViewHolder.txt_start_time, infoVoEntity.getDepTime());
                oneWayViewHolder.txt_start_airport.setText(infoVoEntity.getDepAirport() + infoVoEntity.getDepTerminal());

                TFontUtils.setTextAlternateBold(oneWayViewHolder.txt_arrive_time, infoVoEntity.getArrTime());
                oneWayViewHolder.txt_arrive_airport.setText(infoVoEntity.getArrAirport() + infoVoEntity.getArrTerminal());

                // isCorss() decides whether tv_cross_tag shows. On this card only visibility
                // changes; the ArrInfoViewHolder branch also moves the views around.
                if (infoVoEntity.isCorss()) {
                    oneWayViewHolder.tv_cross_tag.setVisibility(View.VISIBLE);
                } else {
                    oneWayViewHolder.tv_cross_tag.setVisibility(View.GONE);
                }

                oneWayViewHolder.txt_flight_tips.setText(infoVoEntity.getTips());
            }
        } else if (viewHolder instanceof OneWayBaseInfoViewHolder) {
            OneWayBaseInfoViewHolder baseInfoViewHolder = (OneWayBaseInfoViewHolder) viewHolder;
            // A new RelativeLayout.LayoutParams carries no rules, so any positioning rules the
            // layout file set on txt_flight_type are dropped here. Only the 5dp left margin and
            // wrap-content size remain.
            if (timeLineEntity.getPageType() == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 5f);
                baseInfoViewHolder.txt_flight_type.setLayoutParams(params);
            }
            baseInfoViewHolder.txt_flight_type.setText(timeLineEntity.getBaseInfoTag());
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                String dateInfo = infoVoEntity.getDate() + " " + infoVoEntity.getDayOfWeek() + " / " + infoVoEntity.getFlightTime();
                baseInfoViewHolder.txt_date_info.setText(dateInfo);
            }
        } else if (viewHolder instanceof OneWayAirlineViewHolder) {
            OneWayAirlineViewHolder airlineViewHolder = (OneWayAirlineViewHolder) viewHolder;
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                airlineViewHolder.img_airline.setRatio(1f);
                TImageDisplayUtils.displayAirLine(mContext, airlineViewHolder.img_airline, infoVoEntity.getIcon());
                airlineViewHolder.txt_flight_number.setText(infoVoEntity.getCarrier() + infoVoEntity.getFlightNum());

                if (!TextUtils.isEmpty(infoVoEntity.getCabin())) {
                    airlineViewHolder.txt_flight_cabin.setVisibility(View.VISIBLE);
                    airlineViewHolder.txt_flight_cabin.setText(infoVoEntity.getCabin());
                } else {
                    airlineViewHolder.txt_flight_cabin.setVisibility(View.GONE);
                }
            }

        } else if (viewHolder instanceof OneWaySideInfoViewHolder) {
            // Tips-only row. The text is replaced on every bind that has flight info.
            OneWaySideInfoViewHolder sideInfoViewHolder = (OneWaySideInfoViewHolder) viewHolder;
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                sideInfoViewHolder.txt_flight_tips.setText(infoVoEntity.getTips());
            }
        } else if (viewHolder instanceof RoundBaseInfoViewHolder) {
            // Round-trip header. It puts date, weekday, route text and duration in separate views
            // instead of the combined date line used by the one-way rows.
            RoundBaseInfoViewHolder baseInfoViewHolder = (RoundBaseInfoViewHolder) viewHolder;
            baseInfoViewHolder.tv_tag.setText(timeLineEntity.getBaseInfoTag());
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                baseInfoViewHolder.tv_date.setText(infoVoEntity.getDate());
                // setFakeBoldText changes the TextView's Paint object. The call is repeated on
                // each bind and is never turned off.
                baseInfoViewHolder.tv_date.getPaint().setFakeBoldText(true);
                baseInfoViewHolder.tv_week.setText(infoVoEntity.getDayOfWeek());
                baseInfoViewHolder.tv_route.setText(infoVoEntity.getCityTips());
                baseInfoViewHolder.tv_duration.setText(infoVoEntity.getFlightTime());
            }

        } else if (viewHolder instanceof SideInfoViewHolder) {
            // Side-info row. It combines the airline icon, the carrier plus number, the share
            // marker, tips and cabin in one holder.
            SideInfoViewHolder sideInfoViewHolder = (SideInfoViewHolder) viewHolder;
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                sideInfoViewHolder.iv_airline_icon.setRatio(1f);
                TImageDisplayUtils.displayAirLine(mContext, sideInfoViewHolder.iv_airline_icon, infoVoEntity.getIcon());
                if (infoVoEntity.isShare()) {
                    sideInfoViewHolder.txt_flight_share.setVisibility(View.VISIBLE);
                } else {
                    sideInfoViewHolder.txt_flight_share.setVisibility(View.GONE);
                }
                sideInfoViewHolder.tv_airline_name.setText(infoVoEntity.getCarrier() + infoVoEntity.getFlightNum());
                sideInfoViewHolder.txt_flight_tips.setText(infoVoEntity.getTips());

                if (!TextUtils.isEmpty(infoVoEntity.getCabin())) {
                    sideInfoViewHolder.txt_flight_cabin.setVisibility(View.VISIBLE);
                    sideInfoViewHolder.txt_flight_cabin.setText(infoVoEntity.getCabin());
                } else {
                    sideInfoViewHolder.txt_flight_cabin.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof DepInfoViewHolder) {
            // Departure row. It mirrors the departure part of the full card.
            DepInfoViewHolder depInfoViewHolder = (DepInfoViewHolder) viewHolder;
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                TFontUtils.setTextAlternateBold(depInfoViewHolder.txt_departure_time, infoVoEntity.getDepTime());
                depInfoViewHolder.txt_departure_airport.setText(infoVoEntity.getDepAirport() + infoVoEntity.getDepTerminal());
            }
        } else if (viewHolder instanceof ArrInfoViewHolder) {
            ArrInfoViewHolder arrInfoViewHolder = (ArrInfoViewHolder) viewHolder;
            TFlightInfoVoEntity infoVoEntity = timeLineEntity.getFlightInfoEntity();
            if (infoVoEntity != null) {
                TFontUtils.setTextAlternateBold(arrInfoViewHolder.txt_arrive_time, infoVoEntity.getArrTime());
                arrInfoViewHolder.txt_arrive_airport.setText(infoVoEntity.getArrAirport() + infoVoEntity.getArrTerminal());

                if (infoVoEntity.isCorss()) {//跨天，时间放在tag下面
                    // In the cross-day case the time sits BELOW tv_cross_tag with no top margin.
                    // The connector line grows to 2x20dp, against 2x15dp otherwise, and the
                    // airport label's top margin grows from 4dp to 9dp so it stays aligned with
                    // the taller stack. All three views get fresh params in both branches, because
                    // a recycled holder may still carry the other case's layout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 0;
                    params.addRule(RelativeLayout.BELOW,R.id.tv_cross_tag);
                    arrInfoViewHolder.txt_arrive_time.setLayoutParams(params);
                    arrInfoViewHolder.tv_cross_tag.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext,2),ScreenUtils.dpToPxInt(mContext,20));
                    viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    arrInfoViewHolder.view_line.setLayoutParams(viewParams);

                    RelativeLayout.LayoutParams airPortParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    airPortParam.leftMargin = ScreenUtils.dpToPxInt(mContext,5f);
                    airPortParam.topMargin = ScreenUtils.dpToPxInt(mContext,9);
                    // The new params object has no rules of its own, so RIGHT_OF rl_line must be
                    // added again on every bind or the airport text would lose its horizontal
                    // anchor.
                    airPortParam.addRule(RelativeLayout.RIGHT_OF,R.id.rl_line);
                    arrInfoViewHolder.txt_arrive_airport.setLayoutParams(airPortParam);
                } else {
                    // With no cross-day tag, the time drops its BELOW rule and gets a 5dp top
                    // margin. The tag is set to GONE, so the time is no longer pushed down by it.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtils.dpToPxInt(mContext,5f);
                    arrInfoViewHolder.txt_arrive_time.setLayoutParams(params);
                    arrInfoViewHolder.tv_cross_tag.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext,2),ScreenUtils.dpToPxInt(mContext,15));
                    viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    arrInfoViewHolder.view_line.setLayoutParams(viewParams);

                    RelativeLayout.LayoutParams airPortParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    airPortParam.leftMargin = ScreenUtils.dpToPxInt(mContext,5f);
                    airPortParam.topMargin = ScreenUtils.dpToPxInt(mContext,4);
                    airPortParam.addRule(RelativeLayout.RIGHT_OF,R.id.rl_line);
                    arrInfoViewHolder.txt_arrive_airport.setLayoutParams(airPortParam);
                }
            }

        } else if (viewHolder instanceof StopInfoViewHolder) {
            StopInfoViewHolder stopInfoViewHolder = (StopInfoViewHolder) viewHolder;
            // The stop city is written unconditionally from the stop info, even when it is null or
            // empty.
            TFlightStopInfoEntity stopInfoEntity = timeLineEntity.getStopInfoEntity();
            if (stopInfoEntity != null) {
                stopInfoViewHolder.txt_stop_city.setText(stopInfoEntity.getCity());
                // When the stop time is empty the separator is hidden and txt_stop_duration is
                // cleared.
                if (!TextUtils.isEmpty(stopInfoEntity.getTime())) {
                    stopInfoViewHolder.txt_backslash.setVisibility(View.VISIBLE);
                    stopInfoViewHolder.txt_stop_duration.setText(stopInfoEntity.getTime());
                } else {
                    stopInfoViewHolder.txt_backslash.setVisibility(View.GONE);
                    stopInfoViewHolder.txt_stop_duration.setText("");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView can be attached before
        // setTimeLineDataList is called.
        return timeLineDataList != null ? timeLineDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The entity's data type is returned directly as the view type, so it must be one of the
        // codes 0 to 8 handled in onCreateViewHolder. A null entry falls back to
        // RecyclerView.Adapter's default of 0 and gets the full one-way card layout, which
        // onBindViewHolder then leaves unfilled.
        TFlightTimeLineEntity timeLineEntity = timeLineDataList.get(position);
        if (timeLineEntity != null) {
            return timeLineEntity.getDataType();
        }

        return super.getItemViewType(position);
    }

    /**
     * Looks up every view of the full one-way card once when the holder is created, so binding
     * does no findViewById calls.
     */
    class OneWayViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llt_content;
        public TextView txt_flight_type, txt_date_info;
        public TCardImageView img_airline;
        public TextView txt_flight_number, txt_flight_share, txt_flight_cabin;
        public TextView txt_start_time, txt_start_airport;
        public TextView txt_arrive_time, txt_arrive_airport;
        public TextView tv_cross_tag, txt_flight_tips;

        public OneWayViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            txt_flight_type = (TextView) itemView.findViewById(R.id.txt_flight_type);
            txt_date_info = (TextView) itemView.findViewById(R.id.txt_date_info);

            img_airline = (TCardImageView) itemView.findViewById(R.id.img_airline);
            txt_flight_number = (TextView) itemView.findViewById(R.id.txt_flight_number);
            txt_flight_share = (TextView) itemView.findViewById(R.id.txt_flight_share);
            txt_flight_cabin = (TextView) itemView.findViewById(R.id.txt_flight_cabin);

            txt_start_time = (TextView) itemView.findViewById(R.id.txt_start_time);
            txt_start_airport = (TextView) itemView.findViewById(R.id.txt_start_airport);

            txt_arrive_time = (TextView) itemView.findViewById(R.id.txt_arrive_time);
            txt_arrive_airport = (TextView) itemView.findViewById(R.id.txt_arrive_airport);
            tv_cross_tag = (TextView) itemView.findViewById(R.id.tv_cross_tag);

            txt_flight_tips = (TextView) itemView.findViewById(R.id.txt_flight_tips);
        }
    }

    /**
     * Holds only the type label and date line, for the split-out header row.
     */
    class OneWayBaseInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_flight_type, txt_date_info;

        public OneWayBaseInfoViewHolder(View itemView) {
            super(itemView);
            txt_flight_type = (TextView) itemView.findViewById(R.id.txt_flight_type);
            txt_date_info = (TextView) itemView.findViewById(R.id.txt_date_info);
        }
    }

    /**
     * Holds the airline icon, flight number and cabin views for code 2.
     */
    class OneWayAirlineViewHolder extends RecyclerView.ViewHolder {

        public TCardImageView img_airline;
        public TextView txt_flight_number, txt_flight_cabin;

        public OneWayAirlineViewHolder(View itemView) {
            super(itemView);

            img_airline = (TCardImageView) itemView.findViewById(R.id.img_airline);
            txt_flight_number = (TextView) itemView.findViewById(R.id.txt_flight_number);
            txt_flight_cabin = (TextView) itemView.findViewById(R.id.txt_flight_cabin);
        }
    }

    /**
     * Holds the tips text for code 3.
     */
    class OneWaySideInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_flight_tips;

        public OneWaySideInfoViewHolder(View itemView) {
            super(itemView);
            txt_flight_tips = (TextView) itemView.findViewById(R.id.txt_flight_tips);
        }
    }

    /**
     * Holds the five text fields of the round-trip header for code 4.
     */
    class RoundBaseInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_tag, tv_date, tv_week, tv_route, tv_duration;

        public RoundBaseInfoViewHolder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            tv_route = (TextView) itemView.findViewById(R.id.tv_route);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Holds the side-info views for code 5. Its icon and name use different view ids from the
     * one-way airline row.
     */
    class SideInfoViewHolder extends RecyclerView.ViewHolder {

        public TCardImageView iv_airline_icon;
        public TextView tv_airline_name, txt_flight_share, txt_flight_tips, txt_flight_cabin;

        public SideInfoViewHolder(View itemView) {
            super(itemView);

            iv_airline_icon = (TCardImageView) itemView.findViewById(R.id.iv_airline_icon);
            tv_airline_name = (TextView) itemView.findViewById(R.id.tv_airline_name);
            txt_flight_share = (TextView) itemView.findViewById(R.id.txt_flight_share);
            txt_flight_tips = (TextView) itemView.findViewById(R.id.txt_flight_tips);
            txt_flight_cabin = (TextView) itemView.findViewById(R.id.txt_flight_cabin);
        }
    }

    /**
     * Holds the departure time and airport for code 6.
     */
    class DepInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_departure_time, txt_departure_airport;

        public DepInfoViewHolder(View itemView) {
            super(itemView);
            txt_departure_time = (TextView) itemView.findViewById(R.id.txt_departure_time);
            txt_departure_airport = (TextView) itemView.findViewById(R.id.txt_departure_airport);
        }
    }

    /**
     * Holds the arrival row's views. view_line is kept as a plain View because binding only
     * resizes it.
     */
    class ArrInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_arrive_time, txt_arrive_airport;
        public TextView tv_cross_tag;
        public View view_line;

        public ArrInfoViewHolder(View itemView) {
            super(itemView);
            txt_arrive_time = (TextView) itemView.findViewById(R.id.txt_arrive_time);
            txt_arrive_airport = (TextView) itemView.findViewById(R.id.txt_arrive_airport);
            tv_cross_tag = (TextView) itemView.findViewById(R.id.tv_cross_tag);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Holds the stop row's views. txt_backslash is the separator shown only when a stop time
     * exists.
     */
    class StopInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_stop_city;
        TextView txt_backslash;
        public TextView txt_stop_duration;

        public StopInfoViewHolder(View itemView) {
            super(itemView);
            txt_stop_city = (TextView) itemView.findViewById(R.id.txt_stop_city);
            txt_backslash = (TextView) itemView.findViewById(R.id.txt_backslash);
            txt_stop_duration = (TextView) itemView.findViewById(R.id.txt_stop_duration);
        }
    }
}
