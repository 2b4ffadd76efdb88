/*
 * Shows the airline filter section of the flight filter list as one delegate over mixed items,
 * claiming TFilterTemListEntity items whose type is 3. Binding sets the bold section title and
 * fills a nested three-column RecyclerView with a TFilterAirlineItemAdapter. One inner adapter
 * serves every bind: the first bind creates it, and later binds pass it the new entries through
 * upDateData. Item clicks flow from the inner adapter through a wrapper callback to
 * FilterAirlineCallback, and updateAirlineSelectState forwards selection changes back down to the
 * inner adapter.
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

/**
 * 机票详情筛选adapter
 */
public class TFilterAirlineAdapter extends AdapterDelegate<List<Object>> {
    private Context mContext;
    private TFilterAirlineItemAdapter.FilterAirlineItemCallback filterAirlineItemCallback;
    /**
     * Null until the first bind, so updateAirlineSelectState does nothing before then.
     */
    private TFilterAirlineItemAdapter filterAirlineItemAdapter;
    private FilterAirlineCallback filterAirlineCallback;

    public interface FilterAirlineCallback {
        public void onFilterAirlineClick(int position, boolean isSelect);
    }

    public TFilterAirlineAdapter(Context context, FilterAirlineCallback callback) {
        mContext = context;
        filterAirlineCallback = callback;
        initAirlineItemCallback();
    }

    /**
     * The wrapper is built once and reads filterAirlineCallback at click time, so clicks go to
     * whatever callback the field holds then.
     */
    private void initAirlineItemCallback() {
        if (filterAirlineItemCallback == null) {
            filterAirlineItemCallback = new TFilterAirlineItemAdapter.FilterAirlineItemCallback() {
                @Override
                public void onFilterAirlineClick(int position, boolean isSelect) {
                    if (filterAirlineCallback != null) {
                        filterAirlineCallback.onFilterAirlineClick(position, isSelect);
                    }
                }
            };
        }
    }

    public void updateAirlineSelectState(int position) {
        if (filterAirlineItemAdapter != null) {
            filterAirlineItemAdapter.updateAirlineSelectState(position);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Type 3 marks the airline section; other TFilterTemListEntity types are left to other
        // delegates.
        return items.size() > position ? items.get(position) instanceof TFilterTemListEntity &&
                ((TFilterTemListEntity) items.get(position)).getType() == 3 : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_filter, parent, false);
        return new FilterAirlineViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position,
                                    @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        Object object = items.get(position);
        if (object instanceof TFilterTemListEntity) {
            TFilterTemListEntity temListEntity = (TFilterTemListEntity) object;
            if (temListEntity != null) {
                ((FilterAirlineViewHolder) viewHolder).txt_filter_title.setText(temListEntity.getTitle());
                //字体加粗
                ((FilterAirlineViewHolder) viewHolder).txt_filter_title.getPaint().setFakeBoldText(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                ((FilterAirlineViewHolder) viewHolder).rv_filter_content.setLayoutManager(gridLayoutManager);
                // A view may be bound again, so any first decoration is removed before a fresh one
                // is added. Without this, each bind would add another spacing decoration.
                RecyclerView.ItemDecoration itemDecoration = ((FilterAirlineViewHolder) viewHolder).rv_filter_content.getItemDecorationCount() > 0 ? ((FilterAirlineViewHolder) viewHolder).rv_filter_content.getItemDecorationAt(0) : null;
                //判断是否已经增加了ItemDecoration
                if (itemDecoration != null) {
                    ((FilterAirlineViewHolder) viewHolder).rv_filter_content.removeItemDecoration(itemDecoration);
                }
                ((FilterAirlineViewHolder) viewHolder).rv_filter_content.addItemDecoration(new TFlightFilterDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px), 3));
                ((FilterAirlineViewHolder) viewHolder).rv_filter_content.setItemAnimator(null);
                // Reusing the adapter keeps its callback across binds. upDateData copies the new
                // entries into the list it already holds rather than swapping in the entity's
                // list.
                if (filterAirlineItemAdapter == null) {
                    filterAirlineItemAdapter = new TFilterAirlineItemAdapter(mContext, temListEntity.getTems(), filterAirlineItemCallback);
                } else {
                    filterAirlineItemAdapter.upDateData(temListEntity.getTems());
                }
                ((FilterAirlineViewHolder) viewHolder).rv_filter_content.setAdapter(filterAirlineItemAdapter);
            }
        }
    }

    /**
     * Holds the section title and the nested grid, which gets a fresh layout manager and
     * decoration on each bind.
     */
    private class FilterAirlineViewHolder extends RecyclerView.ViewHolder {
        TextView txt_filter_title;
        RecyclerView rv_filter_content;

        public FilterAirlineViewHolder(View itemView) {
            super(itemView);
            txt_filter_title = itemView.findViewById(R.id.txt_filter_title);
            rv_filter_content = itemView.findViewById(R.id.rv_filter_content);
        }
    }
}
