/*
 * Shows a list of calendar dates, each with month/day text, a weekday label and a highlight taken
 * from the entity's item state. A tap reports the position and the date string to
 * FlightCalendarCallback. The adapter never changes the selection itself: the caller keeps the
 * previous position and passes it with the new one to updateState, which flips both entities'
 * states and refreshes only those two items.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;

import java.util.ArrayList;

public class TFlightPriceCalendarAdapter extends RecyclerView.Adapter {
    private ArrayList<TCalendarDateEntity> mData = new ArrayList<>();
    private Context mContext;
    private FlightCalendarCallback calendarCallback;

    public TFlightPriceCalendarAdapter(Context context, FlightCalendarCallback callback) {
        mContext = context;
        calendarCallback = callback;
    }

    public void updateData(ArrayList<TCalendarDateEntity> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // Copies the given elements into the adapter's own list, so later changes to the caller's
        // list have no effect here.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Each index is ignored if it is out of range or holds null, so -1 can be passed as the old
     * position when nothing was selected yet.
     */
    public void updateState(int oldSelectedPosition, int position) {
        if (oldSelectedPosition >= 0 && oldSelectedPosition < mData.size()) {
            if (mData.get(oldSelectedPosition) != null) {
                // The old state is cleared before the new one is set, so passing the same index
                // for both leaves it selected.
                mData.get(oldSelectedPosition).setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                notifyItemChanged(oldSelectedPosition);
            }
        }

        if (position >= 0 && position < mData.size()) {
            if (mData.get(position) != null) {
                mData.get(position).setItemState(TCalendarDateEntity.ITEM_STATE_SELECTED);
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_list_price, viewGroup, false);
        PriceCalendarViewHolder viewHolder = new PriceCalendarViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final TCalendarDateEntity dateEntity = mData.get(i);
        if (dateEntity != null) {
            ((PriceCalendarViewHolder) viewHolder).txt_date.setText(String.format(mContext.getString(R.string.text_flight_calender_date), dateEntity.getMonthStr(), dateEntity.getDayStr()));
            if (!TextUtils.isEmpty(dateEntity.getDayOfWeek())) {
                // A one-character weekday is wrapped by the text_day_of_week format, while longer
                // values are shown as given; an empty value leaves txt_week as it was.
                if (dateEntity.getDayOfWeek().length() == 1) {
                    ((PriceCalendarViewHolder) viewHolder).txt_week.setText(String.format(mContext.getString(R.string.text_day_of_week), dateEntity.getDayOfWeek()));
                } else {
                    ((PriceCalendarViewHolder) viewHolder).txt_week.setText(dateEntity.getDayOfWeek());
                }
            }

            // The root's selected state drives the highlight, so updateState plus
            // notifyItemChanged is enough to move it.
            if (dateEntity.getItemState() == TCalendarDateEntity.ITEM_STATE_SELECTED) {
                ((PriceCalendarViewHolder) viewHolder).rlt_content.setSelected(true);
            } else {
                ((PriceCalendarViewHolder) viewHolder).rlt_content.setSelected(false);
            }

            ((PriceCalendarViewHolder) viewHolder).rlt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (calendarCallback != null) {
                        // Reports the position bound at this time together with the entity's date
                        // string.
                        calendarCallback.onCalendarClick(i, dateEntity.getDateStr());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class PriceCalendarViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlt_content;
        TextView txt_date;
        TextView txt_week;
        TextView txt_price;

        public PriceCalendarViewHolder(View itemView) {
            super(itemView);
            rlt_content = (RelativeLayout) itemView.findViewById(R.id.rlt_content);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_week = (TextView) itemView.findViewById(R.id.txt_week);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);

        }
    }

    public interface FlightCalendarCallback {
        public void onCalendarClick(int position, String date);
    }
}
