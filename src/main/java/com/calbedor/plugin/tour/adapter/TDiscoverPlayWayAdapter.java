/*
 * Delegate for a mixed list of objects: it claims positions holding TPlayWayListEntity and renders
 * each as a titled row containing a nested horizontal RecyclerView of play-way cards. One layout
 * manager, the last scroll offset and position, and the isInit and isUserScroll flags live on the
 * delegate and are shared across binds. The first bind after construction or reset() builds the
 * nested list; later binds only restore the saved scroll. Clicks from the nested adapter pass
 * through a bridging callback to DiscoverPlayWayCallback, and scroll-state changes report the last
 * visible index.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TPlayWayListEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

import java.util.List;

public class TDiscoverPlayWayAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    private DiscoverPlayWayCallback discoverPlayWayCallback;

    private TDiscoverPlaywayItemAdapter.DiscoverPlayWayListCallback discoverPlayWayListCallback;

    /**
     * Holds the manager from the most recent setup. The scroll listener reads the first child from
     * it, and the scroll restore goes through it.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Together with lastPosition, this is the left edge in px of the first attached child and that
     * child's adapter position. Both are recorded on every scroll-state change and fed to
     * scrollToPositionWithOffset on later binds.
     */
    private int lastOffset;
    private int lastPosition;
    /**
     * Set true by the first scroll-state change and cleared only by reset(). Until then, binds do
     * not restore any scroll.
     */
    private boolean isUserScroll;
    private boolean isInit;


    public TDiscoverPlayWayAdapter(Context context, DiscoverPlayWayCallback callback) {
        this.mContext = context;
        this.discoverPlayWayCallback = callback;
        // The null check inside makes this a one-time creation, so every nested adapter gets the
        // same bridging callback.
        initPlayWayItemCallback();
    }

    /**
     * 重置初始化和滚动状态
     */
    public void reset() {
        // The manager and the saved offset and position are kept, but with both flags false the
        // next bind rebuilds the row and skips the restore until a new scroll is recorded.
        isInit = false;
        isUserScroll = false;
    }

    private void initPlayWayItemCallback() {
        if (discoverPlayWayListCallback == null) {
            discoverPlayWayListCallback = new TDiscoverPlaywayItemAdapter.DiscoverPlayWayListCallback() {
                @Override
                public void onPlayWayItemClick(int position, int code) {
                    if (discoverPlayWayCallback != null) {
                        discoverPlayWayCallback.onPlayWayItemClick(position, code);
                    }
                }
            };
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end returns false instead of throwing.
        return items.size() > position ? items.get(position) instanceof TPlayWayListEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_horizontal_list, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (items.size() > position) {
            if (items.get(position) instanceof TPlayWayListEntity) {
                final TPlayWayListEntity entity = (TPlayWayListEntity) items.get(position);
                // Setup runs on the first bind after construction or reset(), and whenever the row
                // is bound to a holder not built with the current manager. Other binds only
                // restore the scroll position.
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                if (entity != null && (!isInit || titleViewHolder.rv_content.getLayoutManager() != linearLayoutManager)) {
                    // setFullSpan only has an effect when the outer list uses
                    // StaggeredGridLayoutManager; there it makes this row span every column.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    titleViewHolder.llt_content.setLayoutParams(layoutParams);
                    // A fresh nested adapter is built on each setup from getPlayRank, so the cards
                    // reflect the entity bound at that moment.
                    TDiscoverPlaywayItemAdapter playwayItemAdapter = new TDiscoverPlaywayItemAdapter(mContext, entity.getPlayRank(), discoverPlayWayListCallback);
                    titleViewHolder.txt_title.setText(mContext.getString(R.string.text_play_way));
                    titleViewHolder.txt_tab1.setVisibility(View.GONE);
                    titleViewHolder.txt_tab2.setVisibility(View.GONE);
                    titleViewHolder.txt_tab3.setVisibility(View.GONE);
                    titleViewHolder.txt_tab4.setVisibility(View.GONE);
                    // The new manager replaces the field, so the next bind's getLayoutManager
                    // comparison matches only this holder.
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    titleViewHolder.rv_content.setLayoutManager(linearLayoutManager);
                    titleViewHolder.rv_content.setAdapter(playwayItemAdapter);
                    // onScrollStateChanged fires on each state transition (dragging, settling,
                    // idle), so the saved offset is rewritten several times per gesture and the
                    // last write wins.
                    titleViewHolder.rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int index = layoutManager.findLastVisibleItemPosition();
                            // getChildAt(0) is the first attached child, which may be partly
                            // scrolled out, so lastOffset can be negative, for example -120.
                            View view = linearLayoutManager.getChildAt(0);//得到第一个View
                            lastOffset = view.getLeft(); //获取与该view的左边的偏移量
                            lastPosition = linearLayoutManager.getPosition(view);//得到该View的数组位置
                            isUserScroll = true;
                            if (discoverPlayWayCallback != null) {
                                discoverPlayWayCallback.onPlayWayScroll(index);
                            }
                        }
                    });
                    isInit = true;
                }
            }
            // Once any scroll has been recorded, this runs on every in-range bind, even when setup
            // just ran. For example, lastPosition 2 and lastOffset -40 place item 2 with its left
            // edge 40 px before the list's start.
            if (isUserScroll) {
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }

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

    /**
     * onPlayWayScroll receives the last visible card index; onPlayWayItemClick forwards the card's
     * position and tab id.
     */
    public interface DiscoverPlayWayCallback {
        void onPlayWayScroll(int position);

        void onPlayWayItemClick(int position, int code);
    }
}
