/*
 * Renders a filter section, a bold title above a two-column grid of choices, for each list entry
 * that is a TFilterTemListEntity of type 2. A single TFilterCabinItemAdapter drives the grid. It
 * is created on the first bind and refilled on later binds, so every bound section of this type
 * shares it. A tap in the grid passes from the item adapter through filterCabinItemCallback to the
 * FilterCabinCallback given to the constructor, carrying only the tapped index. The selection
 * changes only when the owner calls updateCabinSelectState.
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

public class TFilterCabinAdapter extends AdapterDelegate<List<Object>> {

    /**
     * Used both to inflate the section view and to read the spacing resource for the grid
     * decoration.
     */
    private Context mContext;

    /**
     * Receives cabin taps; when it is null, taps are silently dropped by the bridge callback.
     */
    private FilterCabinCallback filterCabinCallback;

    /**
     * Null until the first onBindViewHolder; after that it is kept and reused, so its entries and
     * selection flags persist across binds.
     */
    private TFilterCabinItemAdapter filterCabinItemAdapter;
    private TFilterCabinItemAdapter.FilterCabinItemCallback filterCabinItemCallback;

    public TFilterCabinAdapter(Context context, FilterCabinCallback filterCabinCallback) {

        this.mContext = context;
        this.filterCabinCallback = filterCabinCallback;

        // Built in the constructor so the bridge exists before any bind hands it to the item
        // adapter.
        initCabinItemCallback();

    }


    private void initCabinItemCallback() {
        if (filterCabinItemCallback == null) {

            filterCabinItemCallback = new TFilterCabinItemAdapter.FilterCabinItemCallback() {

                @Override
                public void onFilterCabinClick(int position) {
                    if (filterCabinCallback != null) {
                        filterCabinCallback.onFilterCabinClick(position);
                    }
                }
            };
        }
    }

    /**
     * Forwards the owner's chosen index to the item adapter, which applies single selection and
     * redraws; before the first bind there is no item adapter and the call does nothing.
     */
    public void updateCabinSelectState(int position) {
        if (filterCabinItemAdapter != null) {
            filterCabinItemAdapter.updateCabinSelectState(position);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // The size check keeps an out-of-range position from throwing, and type code 2 is what
        // separates the cabin section from the plane (1) and time (0) sections.
        return items.size() > position ? (items.get(position) instanceof TFilterTemListEntity) && ((TFilterTemListEntity) items.get(position)).getType() == 2 : false;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_filter, parent, false);

        FilterCabinViewHolder filterCabinViewHolder = new FilterCabinViewHolder(view);

        return filterCabinViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        Object data = items.get(position);
        if (data instanceof TFilterTemListEntity) {
            TFilterTemListEntity filterTemListEntity = (TFilterTemListEntity) data;
            if (filterTemListEntity != null) {
                ((FilterCabinViewHolder) holder).txt_filter_title.setText(filterTemListEntity.getTitle());
                ((FilterCabinViewHolder) holder).txt_filter_title.getPaint().setFakeBoldText(true);
                // Two columns, matching the span count handed to the decoration a few lines below.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                ((FilterCabinViewHolder) holder).rv_filter_content.setLayoutManager(gridLayoutManager);
                ((FilterCabinViewHolder) holder).rv_filter_content.setItemAnimator(null);
                // A recycled holder still carries the decoration added on its previous bind, so
                // the one at index 0 is removed first; without this the spacing would be applied
                // again on every rebind.
                RecyclerView.ItemDecoration decoration = ((FilterCabinViewHolder) holder).rv_filter_content.getItemDecorationCount() > 0 ? ((FilterCabinViewHolder) holder).rv_filter_content.getItemDecorationAt(0) : null;
                if (decoration != null) {
                    ((FilterCabinViewHolder) holder).rv_filter_content.removeItemDecoration(decoration);
                }
                ((FilterCabinViewHolder) holder).rv_filter_content.addItemDecoration(new TFlightFilterDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px), 2));

                // Reusing the existing adapter keeps its callback wiring, and later binds only
                // replace its entries through upDateData instead of building a new adapter.
                if (filterCabinItemAdapter == null) {
                    filterCabinItemAdapter = new TFilterCabinItemAdapter(mContext, filterTemListEntity.getTems(), filterCabinItemCallback);
                } else {
                    filterCabinItemAdapter.upDateData(filterTemListEntity.getTems());
                }
                ((FilterCabinViewHolder) holder).rv_filter_content.setAdapter(filterCabinItemAdapter);
            }
        }
    }


    private class FilterCabinViewHolder extends RecyclerView.ViewHolder {

        TextView txt_filter_title;
        RecyclerView rv_filter_content;

        public FilterCabinViewHolder(View itemView) {
            super(itemView);
            txt_filter_title = (TextView) itemView.findViewById(R.id.txt_filter_title);
            rv_filter_content = (RecyclerView) itemView.findViewById(R.id.rv_filter_content);
        }
    }


    public interface FilterCabinCallback {
        void onFilterCabinClick(int position);
    }

}
