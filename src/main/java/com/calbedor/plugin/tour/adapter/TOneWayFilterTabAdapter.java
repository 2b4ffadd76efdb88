/*
 * Shows filter tabs in a RecyclerView, with one TextView per TFilterTemListEntity and the chosen
 * tab marked through the view's selected state. The adapter keeps its own list, filled by
 * updateData. A tap only reports the position and entity to FlightFilterCallback. The highlight
 * moves only when the caller then calls updateSelectState.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFilterTemListEntity;

import java.util.ArrayList;

public class TOneWayFilterTabAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private FlightFilterCallback filterCallback;

    /**
     * The adapter owns this list, and updateData copies entries into it. Items the caller later
     * adds to or removes from its own list do not reach the adapter until the next update.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();

    /**
     * 构造函数
     *
     * @param context
     */
    public TOneWayFilterTabAdapter(Context context,FlightFilterCallback filterCallback) {
        this.mContext = context;
        this.filterCallback = filterCallback;
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void updateData(ArrayList<Object> data) {
        // A null argument is ignored and the current tabs stay; an empty list clears all tabs.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 条件筛选
     *
     * @param position
     */
    public void updateSelectState(int position){

        // Selection is single-choice: only the given index is marked and every other tab is
        // cleared. With four tabs and position 2, only the third tab ends up selected. A position
        // outside the range clears every tab.
        for (int i = 0; i < mData.size(); i++){
            if (i == position){
                ((TFilterTemListEntity)mData.get(i)).setSelect(true);
            } else {
                ((TFilterTemListEntity)mData.get(i)).setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View filterTabView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_filter_tab, parent, false);
        return new FilterTabViewHolder(filterTabView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each entry is cast to TFilterTemListEntity, so updateData must be given only that type.
        final TFilterTemListEntity filterTemListEntity = (TFilterTemListEntity) mData.get(position);
        if (filterTemListEntity != null){
            ((FilterTabViewHolder)holder).txt_tab_name.setText(filterTemListEntity.getTitle());
            // The tab's look follows the view's selected state, which is set both ways so a
            // recycled holder does not keep an old highlight.
            if (filterTemListEntity.isSelect()){
                ((FilterTabViewHolder)holder).txt_tab_name.setSelected(true);
            } else {
                ((FilterTabViewHolder)holder).txt_tab_name.setSelected(false);
            }
        }

        //筛选条件切换
        ((FilterTabViewHolder)holder).txt_tab_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and captures this bind's position and
                // entity. Without a callback, taps do nothing.
                if (filterCallback != null){
                    filterCallback.onFilterTabClick(position,filterTemListEntity);
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class FilterTabViewHolder extends RecyclerView.ViewHolder {
        TextView txt_tab_name;

        public FilterTabViewHolder(View itemView) {
            super(itemView);
            txt_tab_name = (TextView) itemView.findViewById(R.id.txt_tab_name);
        }
    }

    public interface FlightFilterCallback{

        /**
         * 筛选条件回调
         *
         * @param position
         * @param entity
         */
        public void onFilterTabClick(int position,TFilterTemListEntity entity);
    }
}
