/*
 * Renders an entrance row, a horizontally scrolling nested RecyclerView, for list entries that are
 * TGuideHomeEntranceListEntity objects. Each bind builds a new item adapter and a horizontal
 * layout manager, while all nested lists share one RecycledViewPool. A scroll listener records the
 * first visible child's position and left offset in fields. The bind ends by scrolling the nested
 * list back to that saved spot, so a rebound row keeps its horizontal scroll.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGuideHomeEntranceListEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

import java.util.List;

public class TGuideEntranceAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * One pool for every nested list this delegate binds, so their item views can be reused
     * between rows.
     */
    private RecyclerView.RecycledViewPool mSharedPool;

    /**
     * Both start at 0, so the first bind shows the row from its first item; the values are shared
     * by all rows of this delegate.
     */
    private int lastPosition;
    private int lastOffset;
    /**
     * Replaced on each bind; the scroll listener reads this field, so it uses the manager from the
     * latest bind.
     */
    private LinearLayoutManager linearLayoutManager;

    public TGuideEntranceAdapter(Context context){

        mSharedPool = new RecyclerView.RecycledViewPool();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {

        return items.size() > position ? items.get(position) instanceof  TGuideHomeEntranceListEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_guide_home_entrance, parent, false);
        return new EntranceViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        if(items.size() <= position){
            return;
        }

        if(!(items.get(position) instanceof  TGuideHomeEntranceListEntity)){
            return;
        }

        final TGuideHomeEntranceListEntity entity= (TGuideHomeEntranceListEntity) items.get(position);
        TGuideEntranceItemAdapter adapter;
        adapter = new TGuideEntranceItemAdapter(mContext,entity);

        EntranceViewHolder entranceViewHolder = (EntranceViewHolder) holder;
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // When the nested list is detached from the window its children go back to the recycled
        // pool, where other rows can take them.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        entranceViewHolder.hrv_entrance.setLayoutManager(linearLayoutManager);
        entranceViewHolder.hrv_entrance.setRecycledViewPool(mSharedPool);
        entranceViewHolder.hrv_entrance.setAdapter(adapter);
        entranceViewHolder.hrv_entrance.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the leftmost attached child; its left edge, negative when the child is
                // partly scrolled out, becomes the offset to restore.
                View firstVisibleView = linearLayoutManager.getChildAt(0);
                lastOffset = firstVisibleView.getLeft();
                lastPosition = linearLayoutManager.getPosition(firstVisibleView);
            }
        });
        // Runs after the adapter is set, bringing back the saved first item and its left offset.
        linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
    }

    class EntranceViewHolder extends RecyclerView.ViewHolder{

        THorizontalRecyclerView hrv_entrance;

        public EntranceViewHolder(View itemView) {
            super(itemView);

            hrv_entrance = (THorizontalRecyclerView) itemView.findViewById(R.id.hrv_entrance);
        }
    }
}
