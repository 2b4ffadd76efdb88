/*
 * Supplies the home-page row for list items that are TProductDesEntity: a titled container with a
 * horizontal list of hot spots that TDiscoverHotSpotItemAdapter fills. The row is built on one
 * bind and skipped on later binds until reset() clears isInit and the saved scroll state. Clicks
 * in the inner list pass through discoverHotSpotListCallback to the outer DiscoverHotSpotCallback,
 * and scroll-state changes report the last visible position there too. The first visible child's
 * position and left offset are saved on each scroll-state change and reapplied on every later
 * bind, so a rebound row keeps its horizontal place.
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
import com.calbedor.plugin.tour.entity.TProductDesEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

import java.util.List;

/**
 * 首页——热门景点模块Delegate
 */
public class TDiscoverHotSpotAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * While true, binds skip the row setup and only run the scroll-restore step; only reset() sets
     * it back to false.
     */
    private boolean isInit;                                    //是否初始化
    private LinearLayoutManager linearLayoutManager;
    private TDiscoverHotSpotItemAdapter.DiscoverHotSpotListCallback discoverHotSpotListCallback;
    private DiscoverHotSpotCallback discoverHotSpotCallback;
    /**
     * Only the scroll listener sets this to true, and it gates the scrollToPositionWithOffset call
     * in onBindViewHolder.
     */
    private boolean  isUserScroll;                             //用户手指拖动
    private int lastPosition;                                  //手指拖动最后位置
    private int lastOffset;                                    //手指拖动最后偏移量

    /**
     * Outer listener for the host; every method is called only when the field holding it is
     * non-null at the time of the event.
     */
    public interface DiscoverHotSpotCallback {
        void onHotSpotScroll(int lastVisibleItemPosition);

        void onHotSpotMoreClick();

        void onHotSpotItemClick(int position, String poiCode);
    }

    public TDiscoverHotSpotAdapter(Context context, DiscoverHotSpotCallback hotSpotCallback) {
        // A layout manager is made here; each setup of the row, including setups after reset(),
        // replaces it with a new one.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(context);
        }
        if (discoverHotSpotCallback == null) {
            discoverHotSpotCallback = hotSpotCallback;
        }
        mContext = context;
        // The forwarding callback must exist before any bind, because onBindViewHolder hands it to
        // each new inner adapter.
        initItemCallBack();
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
    private void initItemCallBack() {
        // The null check makes the callback a single instance; a second call would keep the first
        // one.
        if (discoverHotSpotListCallback == null) {
            discoverHotSpotListCallback = new TDiscoverHotSpotItemAdapter.DiscoverHotSpotListCallback() {
                @Override
                public void onHotSpotMoreClick() {
                    // The outer callback is read at click time, so when it is null the click is
                    // dropped without error.
                    if (discoverHotSpotCallback != null) {
                        discoverHotSpotCallback.onHotSpotMoreClick();
                    }
                }

                @Override
                public void onHotSpotItemClick(int position, String poiCode) {
                    if (discoverHotSpotCallback != null) {
                        discoverHotSpotCallback.onHotSpotItemClick(position, poiCode);
                    }
                }
            };
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // The size check keeps an out-of-range position from throwing; such a position is not
        // claimed by this delegate.
        return items.size() > position ? items.get(position) instanceof TProductDesEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The same container layout is used by the nearby row, which is why both holders bind the
        // same set of view ids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_horizontal_list, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payload) {
        if (items.size() > position) {
            if (items.get(position) instanceof TProductDesEntity) {
                final TProductDesEntity productListEntity = (TProductDesEntity) items.get(position);
                // Setup runs once per isInit cycle, so a rebind after the first one leaves the
                // inner adapter and scroll listener in place.
                if (productListEntity != null && !isInit) {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    // Full-span params make the row cover every column when the outer list lays
                    // items out in a staggered grid.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    titleViewHolder.llt_content.setLayoutParams(layoutParams);
                    titleViewHolder.txt_title.setText(mContext.getString(R.string.text_hot_spots));
                    TDiscoverHotSpotItemAdapter discoverCityItemAdapter = new TDiscoverHotSpotItemAdapter(mContext, productListEntity.getList(), discoverHotSpotListCallback);
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    titleViewHolder.rv_content.setLayoutManager(linearLayoutManager);
                    titleViewHolder.rv_content.setAdapter(discoverCityItemAdapter);
                    // The container layout has four tab labels; this row uses none of them.
                    titleViewHolder.txt_tab1.setVisibility(View.GONE);
                    titleViewHolder.txt_tab2.setVisibility(View.GONE);
                    titleViewHolder.txt_tab3.setVisibility(View.GONE);
                    titleViewHolder.txt_tab4.setVisibility(View.GONE);
                    // On each scroll-state change, the first visible child's position and its left
                    // edge are stored. For example, if item 3 is first and starts 40 px past the
                    // left edge, lastPosition becomes 3 and lastOffset -40; the next bind scrolls
                    // to item 3 at offset -40.
                    titleViewHolder.rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // Read from the RecyclerView's own layout manager, and passed to the
                            // host so it can tell how far along the list the user has looked.
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            View mFirstVisibleItem = linearLayoutManager.getChildAt(0);
                            lastOffset = mFirstVisibleItem.getLeft();
                            lastPosition = linearLayoutManager.getPosition(mFirstVisibleItem);
                            isUserScroll = true;
                            //item可见
                            if (discoverHotSpotCallback != null) {
                                discoverHotSpotCallback.onHotSpotScroll(lastVisibleItemPosition);
                            }
                        }
                    });
                    isInit = true;
                }
            }

            // This runs on every bind, the setup bind included, so once the user has scrolled,
            // each rebind puts the list back at the saved position.
            if (isUserScroll) {
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }

    /**
     * Holds the views of the shared horizontal-list container; rv_content is the inner list that
     * receives the item adapter.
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
