/*
 * Delegate for the guide page's month row: it claims positions holding a TMonthDetailEntity and
 * shows that entity's months in a horizontal RecyclerView. On the first bind of a holder it
 * installs a horizontal layout manager and a scroll listener. Every bind then sets a fresh item
 * adapter and scrolls, either to the position the user last left or, before any scroll, to the
 * entity's current month. The listener writes the saved position into delegate fields, so every
 * month row reads the same saved position.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TMonthDetailEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

import java.util.List;

/**
 * 功能描述：导购页月份adapter
 *
 */
public class TGuideMonthAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * Reassigned on each bind to the bound holder's own manager, so it always refers to the most
     * recently bound row.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * The scroll state lives on the delegate, not the holder, so every bound month row shares one
     * saved position.
     */
    private boolean isUserScroll;
    private int lastOffset;
    private int lastPosition;
    private boolean isInit;

    public TGuideMonthAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.size() > position ? items.get(position) instanceof TMonthDetailEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_guide_home_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (items.size() > position && items.get(position) instanceof TMonthDetailEntity) {
            TMonthDetailEntity entity = (TMonthDetailEntity)items.get(position);
            // Converts the entity's month to a zero-based index: a current month of 3 gives
            // position 2.
            int monthPosition = entity.getCurrentMonth() - 1;
            // Layout setup runs once per holder. The item adapter is set on every bind, so a
            // different entity bound later reaches the month items.
            MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
            if (!monthViewHolder.isInit) {
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                monthViewHolder.hrv_month.setLayoutManager(linearLayoutManager);
                monthViewHolder.hrv_month.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // In a horizontal layout the first child is the leftmost visible month;
                        // its left edge is negative when partly scrolled off. With no children
                        // nothing is saved.
                        View topView = layoutManager.getChildAt(0);
                        if (topView == null) {
                            return;
                        }
                        lastOffset = topView.getLeft();
                        lastPosition = layoutManager.getPosition(topView);
                        // Set on any scroll-state change and never reset, so later binds restore
                        // this spot instead of jumping back to the current month.
                        isUserScroll = true;
                    }
                });
                monthViewHolder.isInit = true;
                isInit = true;
            }
            // Read back from the holder, so a recycled row scrolls its own manager and not one
            // created for another holder.
            linearLayoutManager = (LinearLayoutManager) monthViewHolder.hrv_month.getLayoutManager();
            TGuideMonthItemAdapter adapter = new TGuideMonthItemAdapter(mContext, entity, monthPosition);
            monthViewHolder.hrv_month.setAdapter(adapter);

            if (isUserScroll) {

                // If the user left position 4 with its left edge at -30px, rebinding scrolls to
                // position 4 at offset -30, and the row looks as it did.
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            } else {
                // Before any user scroll, the current month is placed 20dp from the row's start.
                linearLayoutManager.scrollToPositionWithOffset(monthPosition, ScreenUtils.dpToPxInt(mContext, 20));
            }
        }

    }

    class MonthViewHolder extends RecyclerView.ViewHolder {

        THorizontalRecyclerView hrv_month;
        boolean isInit;

        public MonthViewHolder(View itemView) {
            super(itemView);
            hrv_month = (THorizontalRecyclerView)itemView.findViewById(R.id.hrv_month);
        }
    }
}
