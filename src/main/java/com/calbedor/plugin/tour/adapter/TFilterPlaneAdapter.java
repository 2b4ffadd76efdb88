/*
 * Renders a filter section, a bold title above a two-column grid of choices, for each list entry
 * that is a TFilterTemListEntity of type 1. A single TFilterPlaneItemAdapter drives the grid. It
 * is built on the first bind and refilled on later binds, so every bound section of this type
 * shares it. A tap passes from the item adapter through filterPlaneItemCallback to the
 * FilterPlaneCallback given to the constructor, carrying the index and whether a select or a
 * deselect is requested. The owner then calls updatePlaneSelectState to settle the selection
 * flags.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFilterTemListEntity;
import com.calbedor.plugin.tour.view.itemdecoration.TFlightFilterDecoration;

import java.util.List;

public class TFilterPlaneAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;

    /**
     * Receives plane taps; when it is null, the bridge callback drops them.
     */
    private FilterPlaneCallback filterPlaneCallback;

    /**
     * Null until the first onBindViewHolder and reused afterwards, so its entries and flags live
     * across binds.
     */
    private TFilterPlaneItemAdapter filterPlaneItemAdapter;
    private TFilterPlaneItemAdapter.FilterPlaneItemCallback filterPlaneItemCallback;

    public TFilterPlaneAdapter(Context context, FilterPlaneCallback filterPlaneCallback) {

        this.mContext = context;
        this.filterPlaneCallback = filterPlaneCallback;

        // Created up front so the bridge is ready when the first bind constructs the item adapter.
        initPlaneItemCallback();

    }


    private void initPlaneItemCallback() {
        if (filterPlaneItemCallback == null) {

            // Passes the index and the requested state unchanged: true asks to select the entry,
            // false asks to deselect it.
            filterPlaneItemCallback = new TFilterPlaneItemAdapter.FilterPlaneItemCallback() {
                @Override
                public void onFilterPlaneClick(int position, boolean isSelect) {
                    if (filterPlaneCallback != null) {
                        filterPlaneCallback.onFilterPlaneClick(position, isSelect);
                    }
                }
            };
        }
    }

    /**
     * Lets the owner rebalance entry 0 against the other entries after a change; before the first
     * bind there is no item adapter and nothing happens.
     */
    public void updatePlaneSelectState(int position) {
        if (filterPlaneItemAdapter != null) {
            filterPlaneItemAdapter.updatePlaneSelectState(position);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Bounds check first, then type code 1 picks the plane section out of the shared list of
        // sections.
        return items.size() > position ? (items.get(position) instanceof TFilterTemListEntity) && ((TFilterTemListEntity) items.get(position)).getType() == 1 : false;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_filter, parent, false);

        FilterPlaneViewHolder filterPlaneViewHolder = new FilterPlaneViewHolder(view);

        return filterPlaneViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        Object data = items.get(position);
        if (data instanceof TFilterTemListEntity) {
            TFilterTemListEntity filterTemListEntity = (TFilterTemListEntity) data;
            if (filterTemListEntity != null) {
                ((FilterPlaneViewHolder) holder).txt_filter_title.setText(filterTemListEntity.getTitle());
                ((FilterPlaneViewHolder) holder).txt_filter_title.getPaint().setFakeBoldText(true);

                // Two columns, the same count given to the decoration below.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                ((FilterPlaneViewHolder) holder).rv_filter_content.setLayoutManager(gridLayoutManager);
                ((FilterPlaneViewHolder) holder).rv_filter_content.setItemAnimator(null);
                // The decoration left from an earlier bind of this recycled holder is removed
                // before a new one is added, so spacing does not pile up on each rebind.
                RecyclerView.ItemDecoration decoration = ((FilterPlaneViewHolder) holder).rv_filter_content.getItemDecorationCount() > 0 ? ((FilterPlaneViewHolder) holder).rv_filter_content.getItemDecorationAt(0) : null;
                if (decoration != null) {
                    ((FilterPlaneViewHolder) holder).rv_filter_content.removeItemDecoration(decoration);
                }
                ((FilterPlaneViewHolder) holder).rv_filter_content.addItemDecoration(new TFlightFilterDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px), 2));

                // Reusing the adapter keeps the callback wiring, and later binds only swap its
                // entries through upDateData.
                if (filterPlaneItemAdapter == null) {
                    filterPlaneItemAdapter = new TFilterPlaneItemAdapter(mContext, filterTemListEntity.getTems(), filterPlaneItemCallback);
                } else {
                    filterPlaneItemAdapter.upDateData(filterTemListEntity.getTems());
                }
                ((FilterPlaneViewHolder) holder).rv_filter_content.setAdapter(filterPlaneItemAdapter);
            }
        }

    }


    private class FilterPlaneViewHolder extends RecyclerView.ViewHolder {

        TextView txt_filter_title;
        RecyclerView rv_filter_content;

        public FilterPlaneViewHolder(View itemView) {
            super(itemView);
            txt_filter_title = (TextView) itemView.findViewById(R.id.txt_filter_title);
            rv_filter_content = (RecyclerView) itemView.findViewById(R.id.rv_filter_content);
        }
    }

    public interface FilterPlaneCallback {
        void onFilterPlaneClick(int position, boolean isSelect);
    }


}
