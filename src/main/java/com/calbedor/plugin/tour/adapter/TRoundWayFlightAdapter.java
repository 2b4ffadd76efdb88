/*
 * Binds a list of flight entries into RecyclerView rows for a round-way flight choice, one row per
 * TFlightInfoVoEntity inflated from item_flight_round_way. updateData swaps in the caller's list,
 * and updateSelectState marks one entry as selected. Both calls trigger a full rebind, and
 * onBindViewHolder reads each entry's select flag to set the row's selected state. Tapping a row
 * only hands its position and entry to the OneWayFlightCallback given at construction, so moving
 * the highlight needs a separate updateSelectState call.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.util.TFontUtils;

import java.util.ArrayList;

public class TRoundWayFlightAdapter extends RecyclerView.Adapter<TRoundWayFlightAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first updateData. Afterwards it holds the
     * caller's list by reference, so the select flags written here land on the caller's own
     * entities.
     */
    private ArrayList<TFlightInfoVoEntity> mData = new ArrayList<>();
    /**
     * May be null; the row click handler checks it before calling.
     */
    private OneWayFlightCallback flightCallback;
    private int pageType;

    public TRoundWayFlightAdapter(Context context, OneWayFlightCallback callback) {
        mContext = context;
        flightCallback = callback;
    }

    /**
     * A null argument is ignored and the previous list stays bound; any other list replaces it and
     * rebinds every row.
     */
    public void updateData(ArrayList<TFlightInfoVoEntity> data) {
        if (data != null) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions (negative or not below size) change nothing and skip the rebind. For
     * example, with 3 entries and position 1, entry 1 becomes selected and entries 0 and 2 are
     * cleared, so at most one entry is selected afterwards.
     */
    public void updateSelectState(int position) {
        if (mData != null && position >= 0 && mData.size() > position) {
            for (int i = 0; i < mData.size(); i++) {
                if (i == position) {
                    mData.get(i).setSelect(true);
                } else {
                    mData.get(i).setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row's layout params are resolved, but attachToRoot is false
        // because RecyclerView adds the view itself.
        View iewItemRoot = LayoutInflater.from(mContext).inflate(R.layout.item_flight_round_way, viewGroup, false);
        return new ViewHolder(iewItemRoot);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        final TFlightInfoVoEntity flightInfoVoEntity = mData.get(position);
        if (flightInfoVoEntity != null) {
            // The selected state is set in both branches because holders are recycled and would
            // otherwise keep an earlier row's state.
            if (flightInfoVoEntity.isSelect()) {
                viewHolder.llt_content.setSelected(true);
            } else {
                viewHolder.llt_content.setSelected(false);
            }
            // The remaining-ticket label appears only when fewer than 10 seats are left: a count
            // of 3 shows the formatted text, and 10 hides it. INVISIBLE keeps its space, so the
            // row layout does not shift.
            if (flightInfoVoEntity.getCount() < 10) {
                viewHolder.txt_remain_ticket.setText(String.format(mContext.getString(R.string.text_remain_ticket), flightInfoVoEntity.getCount()));
                viewHolder.txt_remain_ticket.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txt_remain_ticket.setVisibility(View.INVISIBLE);
            }
            viewHolder.txt_start_time.setText(flightInfoVoEntity.getDepTime());
            viewHolder.txt_start_time.getPaint().setFakeBoldText(true);
            // Fills the text_terminal_info template with the departure airport followed by its
            // terminal.
            viewHolder.txt_start_airport.setText(String.format(mContext.getString(R.string.text_terminal_info), flightInfoVoEntity.getDepAirport(), flightInfoVoEntity.getDepTerminal()));
            // When a flight both stops and transfers, the two labels are joined with a space.
            // Otherwise the text is set from whichever flag is true, and the label is hidden when
            // neither is true; every case sets visibility so recycled rows stay correct.
            if (flightInfoVoEntity.isStop() && flightInfoVoEntity.isTransfer()) {
                viewHolder.txt_transfer_info.setText(mContext.getString(R.string.text_flight_stop) + " " + mContext.getString(R.string.text_flight_transfer));
                viewHolder.txt_transfer_info.setVisibility(View.VISIBLE);
            } else {
                if (flightInfoVoEntity.isStop()) {
                    String stopStr = mContext.getString(R.string.text_flight_stop);
                    viewHolder.txt_transfer_info.setText(stopStr);
                    viewHolder.txt_transfer_info.setVisibility(View.VISIBLE);
                }
                if (flightInfoVoEntity.isTransfer()) {
                    String transferStr = mContext.getString(R.string.text_flight_transfer);
                    viewHolder.txt_transfer_info.setText(transferStr);
                    viewHolder.txt_transfer_info.setVisibility(View.VISIBLE);
                }
                if (!flightInfoVoEntity.isStop() && !flightInfoVoEntity.isTransfer()) {
                    viewHolder.txt_transfer_info.setVisibility(View.GONE);
                }
            }
            // The stop city is shown only for a stopping flight with a non-empty city. A transfer
            // alone never shows a city.
            if (flightInfoVoEntity.isStop() && !TextUtils.isEmpty(flightInfoVoEntity.getStopCity())) {
                viewHolder.txt_transfer_city.setText(flightInfoVoEntity.getStopCity());
                viewHolder.txt_transfer_city.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txt_transfer_city.setVisibility(View.GONE);
            }
            viewHolder.txt_arrive_time.setText(flightInfoVoEntity.getArrTime());
            viewHolder.txt_arrive_time.getPaint().setFakeBoldText(true);
            viewHolder.txt_arrive_airport.setText(String.format(mContext.getString(R.string.text_terminal_info), flightInfoVoEntity.getArrAirport(), flightInfoVoEntity.getArrTerminal()));
            // isCorss decides whether the txt_one_day label is shown next to the arrival time.
            if (flightInfoVoEntity.isCorss()) {
                viewHolder.txt_one_day.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txt_one_day.setVisibility(View.GONE);
            }
            viewHolder.txt_flight_price.setText(flightInfoVoEntity.getPrice());
            // The number font is applied on every bind, after the price text is set.
            TFontUtils.setNumberFontType(mContext, viewHolder.txt_flight_price);
            viewHolder.txt_flight_info.setText(flightInfoVoEntity.getCarrier() + " " + flightInfoVoEntity.getFlightNum());
            // The listener captures the position and entity at bind time. Each rebind installs a
            // fresh listener with current values.
            viewHolder.llt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flightCallback != null) {
                        flightCallback.onFlightClick(position, flightInfoVoEntity);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Receives a row tap. The adapter does not change selection itself.
     */
    public interface OneWayFlightCallback {
        void onFlightClick(int position, TFlightInfoVoEntity flightInfoVoEntity);
    }

    /**
     * Looks up every row view once per inflated item, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_content;
        private TextView txt_best_price;

        private TextView txt_remain_ticket;

        private LinearLayout llt_start_info;
        private TextView txt_start_time;
        private TextView txt_start_airport;

        private RelativeLayout rlt_transfer_info;
        private ImageView img_flight_arrow;
        private TextView txt_transfer_info;
        private TextView txt_transfer_city;

        private RelativeLayout rlt_arrive_info;
        private TextView txt_arrive_time;
        private TextView txt_arrive_airport;

        private TextView txt_one_day;

        private TextView txt_flight_info;
        private TextView txt_flight_time;
        private TextView txt_flight_price;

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

            rlt_arrive_info = (RelativeLayout) itemView.findViewById(R.id.rlt_arrive_info);
            txt_arrive_time = (TextView) itemView.findViewById(R.id.txt_arrive_time);
            txt_arrive_airport = (TextView) itemView.findViewById(R.id.txt_arrive_airport);
            txt_one_day = (TextView) itemView.findViewById(R.id.txt_one_day);

            txt_flight_info = (TextView) itemView.findViewById(R.id.txt_flight_info);
            txt_flight_time = (TextView) itemView.findViewById(R.id.txt_flight_time);
            txt_flight_price = (TextView) itemView.findViewById(R.id.txt_flight_price);
        }
    }
}
