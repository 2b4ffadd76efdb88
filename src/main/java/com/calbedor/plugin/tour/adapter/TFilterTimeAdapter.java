/*
 * Renders a filter section, a bold title above a three-column grid of choices, for each list entry
 * that is a TFilterTemListEntity of type 0. A single TFilterTimeItemAdapter drives the grid. It is
 * built on the first bind and refilled on later binds, so every bound section of this type shares
 * it. Taps pass from the item adapter through filterTimeItemCallback to the FilterTimeCallback
 * given to the constructor, carrying the index and a boolean flag. updateTimeSelectState passes an
 * index back down to the item adapter.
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

public class TFilterTimeAdapter extends AdapterDelegate<List<Object>> {

    /**
     * Used to inflate the section view and to read the spacing resource for the grid decoration.
     */
    private Context mContext;
    /**
     * Receives time taps; when it is null, the bridge callback drops them.
     */
    private FilterTimeCallback filterTimeCallback;

    /**
     * Null until the first onBindViewHolder and kept afterwards, so the same item adapter and its
     * entries live across binds.
     */
    private TFilterTimeItemAdapter filterTimeItemAdapter;
    private TFilterTimeItemAdapter.FilterTimeItemCallback filterTimeItemCallback;

    public TFilterTimeAdapter(Context context, FilterTimeCallback filterTimeCallback) {

        this.mContext = context;
        this.filterTimeCallback = filterTimeCallback;

        // Done in the constructor so the bridge exists before the first bind hands it to the item
        // adapter.
        initTimeItemCallback();

    }


    private void initTimeItemCallback() {
        if (filterTimeItemCallback == null) {

            // Passes the index and the flag through unchanged to the owner's callback.
            filterTimeItemCallback = new TFilterTimeItemAdapter.FilterTimeItemCallback() {
                @Override
                public void onFilterTimeClick(int position,boolean isSelect) {
                    if (filterTimeCallback != null) {
                        filterTimeCallback.onFilterTimeClick(position,isSelect);
                    }
                }
            };
        }
    }

    /**
     * Forwards the owner's chosen index to the item adapter; before the first bind there is no
     * item adapter and the call does nothing.
     */
    public void updateTimeSelectState(int position) {
        if (filterTimeItemAdapter != null) {
            filterTimeItemAdapter.updateTimeSelectState(position);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Bounds check first, then type code 0 selects the time section from the shared list of
        // sections.
        return items.size() > position ? (items.get(position) instanceof TFilterTemListEntity) && ((TFilterTemListEntity) items.get(position)).getType() == 0 : false;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_filter, parent, false);

        FilterTimeViewHolder filterTimeViewHolder = new FilterTimeViewHolder(view);

        return filterTimeViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        Object data = items.get(position);
        if (data instanceof TFilterTemListEntity) {
            TFilterTemListEntity filterTemListEntity = (TFilterTemListEntity) data;
            if (filterTemListEntity != null) {
                ((FilterTimeViewHolder) holder).txt_filter_title.setText(filterTemListEntity.getTitle());
                ((FilterTimeViewHolder) holder).txt_filter_title.getPaint().setFakeBoldText(true);

                // Three columns here, unlike the two-column cabin and plane sections; the
                // decoration below receives the same count.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                ((FilterTimeViewHolder) holder).rv_filter_content.setLayoutManager(gridLayoutManager);
                ((FilterTimeViewHolder) holder).rv_filter_content.setItemAnimator(null);
                // The decoration from this holder's previous bind is removed first, so rebinding a
                // recycled view does not add the spacing twice.
                RecyclerView.ItemDecoration decoration = ((FilterTimeViewHolder) holder).rv_filter_content.getItemDecorationCount() > 0 ? ((FilterTimeViewHolder) holder).rv_filter_content.getItemDecorationAt(0) : null;
                if (decoration != null) {
                    ((FilterTimeViewHolder) holder).rv_filter_content.removeItemDecoration(decoration);
                }
                ((FilterTimeViewHolder) holder).rv_filter_content.addItemDecoration(new TFlightFilterDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px), 3));

                // Reusing the adapter keeps its callback wiring, and later binds only replace its
                // entries through upDateData.
                if (filterTimeItemAdapter == null) {
                    filterTimeItemAdapter = new TFilterTimeItemAdapter(mContext, filterTemListEntity.getTems(), filterTimeItemCallback);
                } else {
                    filterTimeItemAdapter.upDateData(filterTemListEntity.getTems());
                }
                ((FilterTimeViewHolder) holder).rv_filter_content.setAdapter(filterTimeItemAdapter);
            }
        }

    }


    private class FilterTimeViewHolder extends RecyclerView.ViewHolder {

        TextView txt_filter_title;
        RecyclerView rv_filter_content;

        public FilterTimeViewHolder(View itemView) {
            super(itemView);
            txt_filter_title = (TextView) itemView.findViewById(R.id.txt_filter_title);
            rv_filter_content = (RecyclerView) itemView.findViewById(R.id.rv_filter_content);
        }
    }

    public interface FilterTimeCallback {
        void onFilterTimeClick(int position,boolean mIsSelect);
    }


}
