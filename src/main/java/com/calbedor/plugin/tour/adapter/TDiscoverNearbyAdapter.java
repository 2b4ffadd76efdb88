/*
 * Supplies the home-page row for list items that are TNearbyListEntity: a titled container with a
 * horizontal list that TDiscoverNearbyItemAdapter fills from the whole entity. The row is built on
 * one bind and skipped on later binds until reset() clears isInit and the saved scroll state.
 * Clicks in the inner list pass through discoverMyNearbyListCallback to the outer
 * DiscoverMyNearbyCallback, and scroll-state changes report the last visible position there. The
 * saved first visible position and left offset are reapplied on each later bind so the row keeps
 * its horizontal place.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.entity.TNearbyListEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

import java.util.List;

/**
 * 首页——我附近列表主Delegate
 */
public class TDiscoverNearbyAdapter extends AdapterDelegate<List<Object>> {

    /**
     * Replaced on each row setup, and used afterwards by the scroll-restore step in
     * onBindViewHolder.
     */
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    /**
     * While true, binds skip the setup and only run the scroll-restore step; only reset() sets it
     * back to false.
     */
    private boolean isInit;                                    //是否初始化
    private TDiscoverNearbyItemAdapter.DiscoverMyNearbyListCallback discoverMyNearbyListCallback;
    private DiscoverMyNearbyCallback discoverMyNearbyCallback;
    /**
     * Only the scroll listener sets this to true; it gates the restore call at the end of
     * onBindViewHolder.
     */
    private boolean  isUserScroll;                             //用户手指拖动
    private int lastPosition;                                  //手指拖动最后位置
    private int lastOffset;                                    //手指拖动最后偏移量

    /**
     * Outer listener for the host; each method is called only when the field is non-null at the
     * time of the event.
     */
    public interface DiscoverMyNearbyCallback {
        void onMyNearbyItemClick(int position, TNearbyEntity entity);

        void onMyNearbyMoreClick();

        void onMyNearbyScroll(int lastVisibleItemPostion);
    }

    public TDiscoverNearbyAdapter(Context context,
                                  DiscoverMyNearbyCallback nearbyCallback) {
        mContext = context;
        discoverMyNearbyCallback = nearbyCallback;
        // The forwarding callback must exist before the first bind, which passes it to the inner
        // adapter.
        initNearbyItemCallback();
    }

    //-----初始化变量以复用item对象
    public void reset() {
        // With isInit false the next bind rebuilds the inner adapter and layout manager; with
        // isUserScroll false no saved offset is reapplied until the user scrolls again.
        isInit = false;
        isUserScroll = false;
        lastPosition = 0;
        lastOffset = 0;
    }

    //----item子view点击
    private void initNearbyItemCallback() {
        // The null check keeps the callback a single instance across calls.
        if (discoverMyNearbyListCallback == null) {
            discoverMyNearbyListCallback = new TDiscoverNearbyItemAdapter.DiscoverMyNearbyListCallback() {
                @Override
                public void onMyNearbyMoreClick() {
                    // The outer callback is read at click time, so a null one just drops the
                    // event.
                    if (discoverMyNearbyCallback != null) {
                        discoverMyNearbyCallback.onMyNearbyMoreClick();
                    }
                }

                @Override
                public void onMyNearbyItemClick(int position, TNearbyEntity entity) {
                    if (discoverMyNearbyCallback != null) {
                        discoverMyNearbyCallback.onMyNearbyItemClick(position, entity);
                    }
                }
            };
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // The size check keeps an out-of-range position from throwing and makes it not match this
        // delegate.
        return items.size() > position ? items.get(position) instanceof TNearbyListEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_horizontal_list, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payload) {
        // Both the range and the type are checked here, so any other item type leaves the holder
        // untouched.
        if (items.size() > position && items.get(position) instanceof TNearbyListEntity) {
            final TNearbyListEntity nearbyListEntity = (TNearbyListEntity) items.get(position);
            // Setup runs once per isInit cycle; later binds keep the existing inner adapter and
            // scroll listener.
            if (nearbyListEntity != null && !isInit) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Full-span params make the row cover every column when the outer list uses a
                // staggered grid.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                titleViewHolder.llt_content.setLayoutParams(layoutParams);
                // The inner adapter receives the whole list entity rather than a list taken from
                // it.
                TDiscoverNearbyItemAdapter nearbyItemAdapter = new TDiscoverNearbyItemAdapter(mContext, nearbyListEntity, discoverMyNearbyListCallback);
                titleViewHolder.txt_title.setText(mContext.getString(R.string.text_nearby));
                // The container layout has four tab labels; this row uses none of them.
                titleViewHolder.txt_tab1.setVisibility(View.GONE);
                titleViewHolder.txt_tab2.setVisibility(View.GONE);
                titleViewHolder.txt_tab3.setVisibility(View.GONE);
                titleViewHolder.txt_tab4.setVisibility(View.GONE);
                // A new horizontal manager is made on each setup; the field keeps it so later
                // binds can restore the scroll position through it.
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                titleViewHolder.rv_content.setLayoutManager(linearLayoutManager);
                titleViewHolder.rv_content.setAdapter(nearbyItemAdapter);
                // On each scroll-state change, the first visible child's position and left edge
                // are stored. For example, if item 2 is first and starts 25 px past the left edge,
                // lastPosition becomes 2 and lastOffset -25, and the next bind scrolls to item 2
                // at offset -25.
                titleViewHolder.rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Handed to the host so it can tell how far along the list the user has
                        // looked.
                        int lastVisibleItemPostion = lm.findLastVisibleItemPosition();
                        View mFirstVisibleItem = lm.getChildAt(0);
                        lastOffset = mFirstVisibleItem.getLeft();
                        lastPosition = lm.getPosition(mFirstVisibleItem);
                        isUserScroll = true;
                        //item可见
                        if (discoverMyNearbyCallback != null) {
                            discoverMyNearbyCallback.onMyNearbyScroll(lastVisibleItemPostion);
                        }
                    }
                });
                isInit = true;
            }

            // This runs on every matching bind, the setup bind included, once the user has
            // scrolled at least once since the last reset().
            if (isUserScroll) {
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }


    /**
     * Holds the views of the horizontal-list container layout that the hot-spot row also uses;
     * rv_content receives the nearby item adapter.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llt_content;
        TextView txt_title;
        TextView txt_tab4;
        TextView txt_tab3;
        TextView txt_tab2;
        TextView txt_tab1;
        THorizontalRecyclerView rv_content;

        public TitleViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_tab4 = (TextView) itemView.findViewById(R.id.txt_tab4);
            txt_tab3 = (TextView) itemView.findViewById(R.id.txt_tab3);
            txt_tab2 = (TextView) itemView.findViewById(R.id.txt_tab2);
            txt_tab1 = (TextView) itemView.findViewById(R.id.txt_tab1);
            rv_content = (THorizontalRecyclerView) itemView.findViewById(R.id.rv_content);
        }
    }
}
