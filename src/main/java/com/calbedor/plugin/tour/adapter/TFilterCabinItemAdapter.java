/*
 * Shows the choices of one filter section as text cells and marks the chosen one through the
 * view's selected state. Each cell reports taps by index. The adapter never changes selection on a
 * tap. The owner decides and calls updateCabinSelectState, which leaves exactly one entry selected
 * and redraws. upDateData replaces the entries in place and refreshes the whole list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFilterTemEntity;

import java.util.ArrayList;

public class TFilterCabinItemAdapter extends RecyclerView.Adapter<TFilterCabinItemAdapter.FilterCabinViewHolder> {
    private Context mContext;
    /**
     * Holds the list passed to the constructor, which may be null; getItemCount then reports zero,
     * and upDateData creates a fresh list before filling it.
     */
    private ArrayList<TFilterTemEntity> mData;
    private FilterCabinItemCallback filterCabinItemCallback;

    public TFilterCabinItemAdapter(Context context, ArrayList<TFilterTemEntity> filterTemEntityList, FilterCabinItemCallback filterCabinItemCallback) {
        mContext = context;
        mData = filterTemEntityList;
        this.filterCabinItemCallback = filterCabinItemCallback;
    }

    public void upDateData(ArrayList<TFilterTemEntity> dataList) {
        if (dataList != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // The copy is taken before clear() in case dataList is the very list held in mData;
            // clearing first would empty both and leave nothing to add back.
            ArrayList<TFilterTemEntity> newData = new ArrayList<>(dataList);
            mData.clear();
            mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void updateCabinSelectState(int position) {
        // An out-of-range index leaves every flag and the display untouched. For example, with
        // three entries and position 1, the flags become false, true, false, followed by one full
        // refresh.
        if (position >= 0 & position < mData.size()) {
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
    public FilterCabinViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_flight_cabin, viewGroup, false);
        FilterCabinViewHolder cabinViewHolder = new FilterCabinViewHolder(view);
        return cabinViewHolder;
    }

    @Override
    public void onBindViewHolder(FilterCabinViewHolder cabinViewHolder, int position) {
        final TFilterTemEntity filterTemEntity = mData.get(position);
        if (filterTemEntity != null) {
            cabinViewHolder.txt_cabin.setText(filterTemEntity.getText());
            // The selected state is set on both branches, so a recycled cell never keeps the
            // highlight of the entry it showed before.
            if (filterTemEntity.isSelect()) {
                cabinViewHolder.txt_cabin.setSelected(true);
            } else {
                cabinViewHolder.txt_cabin.setSelected(false);
            }
            // The listener only reports the bound position; the highlight changes later, when the
            // owner calls updateCabinSelectState.
            cabinViewHolder.txt_cabin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterCabinItemCallback != null) {
                        filterCabinItemCallback.onFilterCabinClick(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class FilterCabinViewHolder extends RecyclerView.ViewHolder {
        TextView txt_cabin;

        public FilterCabinViewHolder(View itemView) {
            super(itemView);
            txt_cabin = (TextView) itemView.findViewById(R.id.txt_cabin);
        }
    }


    public interface FilterCabinItemCallback {
        void onFilterCabinClick(int position);
    }
}
