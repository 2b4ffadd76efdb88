/*
 * Lists the airline filter choices in a nested grid, treating entry 0 as an all-airlines choice
 * and the rest as single airlines. A click on a row reports its position and the state it asks for
 * through FilterAirlineItemCallback, without changing any flag itself. updateAirlineSelectState,
 * called from outside, recomputes entry 0 from the other entries' flags. onBindViewHolder then
 * draws every row from those flags.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFilterTemEntity;

import java.util.ArrayList;

/**
 * 机票详情筛选内部元素adapter
 */
public class TFilterAirlineItemAdapter extends RecyclerView.Adapter<TFilterAirlineItemAdapter.FilterAirlineViewHolder> {
    private Context mContext;
    private ArrayList<TFilterTemEntity> mData = new ArrayList<>();
    private FilterAirlineItemCallback filterAirlineItemCallback;

    public interface FilterAirlineItemCallback {
        public void onFilterAirlineClick(int position, boolean isSelect);
    }

    public TFilterAirlineItemAdapter(Context context, ArrayList<TFilterTemEntity> data, FilterAirlineItemCallback callback) {
        mContext = context;
        // The passed list is held itself, so upDateData later overwrites the contents of that same
        // list object. A null list gives zero items.
        mData = data;
        filterAirlineItemCallback = callback;
    }

    /**
     * A null list is ignored; otherwise the entries are copied into the list already held (created
     * first if none is held), not replaced.
     */
    public void upDateData(ArrayList<TFilterTemEntity> data) {
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // Copying first matters when data is the very list held in mData, since clear() would
            // otherwise empty the source before addAll reads it.
            ArrayList<TFilterTemEntity> newData = new ArrayList<>(data);
            mData.clear();
            mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not change the flag at position; it reads the flags as already set. Clicking entry 0
     * clears every other flag, so selNum stays 0 and entry 0 is selected. Otherwise it counts
     * selected airlines: with [All, X, Y] and only X selected, selNum is 1 and All is cleared, and
     * with none selected All is set again. An empty list makes get(0) throw.
     */
    public void updateAirlineSelectState(final int position) {
        if (mData != null) {
            int selNum = 0;
            for (int i = 0; i < mData.size(); i++) {
                //点击了全部航空公司
                if (position == 0) {
                    if (i != 0) {
                        mData.get(i).setSelect(false);
                    }
                } else {
                    if (i != 0) {
                        if (mData.get(i).isSelect()) {
                            selNum++;
                        }
                    }
                }
            }
            //没有选中任何具体航空公司时选中全部航空公司
            if (selNum == 0) {
                mData.get(0).setSelect(true);
            } else {
                mData.get(0).setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public FilterAirlineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_flight_airline, viewGroup, false);
        return new FilterAirlineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterAirlineViewHolder viewHolder, final int position) {
        final TFilterTemEntity filterTemEntity = mData.get(position);
        if (filterTemEntity != null && filterTemEntity != null) {
            viewHolder.txt_airline.setText(filterTemEntity.getText());
            if (filterTemEntity.isSelect()) {
                viewHolder.rlt_content.setSelected(true);
                // The check icon appears only for a selected single airline, never for entry 0,
                // which is marked by the selected background alone.
                if (position == 0) {
                    viewHolder.img_check.setVisibility(View.GONE);
                } else {
                    viewHolder.img_check.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.rlt_content.setSelected(false);
                viewHolder.img_check.setVisibility(View.GONE);
            }
            viewHolder.txt_airline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterAirlineItemCallback != null) {
                        // The requested state is the opposite of the row's current selected state,
                        // read from rlt_content at click time.
                        if (viewHolder.rlt_content.isSelected()) {
                            filterAirlineItemCallback.onFilterAirlineClick(position, false);
                        } else {
                            filterAirlineItemCallback.onFilterAirlineClick(position, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class FilterAirlineViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlt_content;
        TextView txt_airline;
        ImageView img_check;

        public FilterAirlineViewHolder(View itemView) {
            super(itemView);
            rlt_content = itemView.findViewById(R.id.rlt_content);
            txt_airline = itemView.findViewById(R.id.txt_airline);
            img_check = itemView.findViewById(R.id.img_check);
        }
    }
}
