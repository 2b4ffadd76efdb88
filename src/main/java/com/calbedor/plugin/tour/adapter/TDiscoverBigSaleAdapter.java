/*
 * Renders one row of a multi-type RecyclerView for any item that is a TBigSaleListEntity: a title,
 * up to four tab labels, and a horizontal list showing the shop cards of the selected sale entry.
 * onBindViewHolder builds this row and hands the selected TBigSaleEntity to a new
 * TDiscoverBigSaleItemAdapter. Item and more clicks from that adapter come back through a
 * forwarding listener and go out to the DiscoverBigSaleCallback given at construction. State kept
 * in fields across binds and listeners (isInit, index, the last layout manager and the saved
 * scroll position) lets later binds skip the rebuild and restore the horizontal scroll. A tab
 * click calls reset() and reports the new tab, so the next bind rebuilds the row.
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
import com.calbedor.plugin.tour.entity.TBigSaleEntity;
import com.calbedor.plugin.tour.entity.TBigSaleListEntity;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The delegate handles only positions accepted by isForViewType. One instance keeps row state in
 * its fields, so every holder it binds shares index, linearLayoutManager and the saved scroll
 * position.
 */
public class TDiscoverBigSaleAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * Outer listener for scroll, tab, item and more events; it may be null, and each call to it is
     * guarded.
     */
    private DiscoverBigSaleCallback discoverBigSaleCallback;
    /**
     * Built once by the constructor and passed to each TDiscoverBigSaleItemAdapter, where it
     * forwards item and more clicks to discoverBigSaleCallback.
     */
    private TDiscoverBigSaleItemAdapter.DiscoverBigSaleListCallback discoverBigSaleListCallback;
    /**
     * Adapter position of the first attached child of the horizontal list. It is saved on each
     * scroll-state change and used with lastOffset to restore the scroll on a later bind.
     */
    private int lastPosition;
    /**
     * Left edge in pixels of that first attached child. It is negative when the card is partly
     * scrolled off: -40 restores the card 40px past the list start.
     */
    private int lastOffset;
    /**
     * Layout manager set on the last holder built. Comparing a holder's own layout manager with it
     * tells whether that holder still needs building.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * True once a bind has built the tabs and list. While it is true, binds to the holder that
     * was built skip the build.
     * Cleared by reset().
     */
    private boolean isInit;
    /**
     * Set by the scroll listener. While it is true, every bind of a matching item, whether built
     * or skipped, scrolls the list back to lastPosition and lastOffset. Cleared by reset().
     */
    private boolean isUserScroll;
    /**
     * Selected sale entry. A build reads it from the entity and clamps it to the list; the tab
     * listeners set it to 0 to 3.
     */
    private int index;

    public TDiscoverBigSaleAdapter(Context context, DiscoverBigSaleCallback discoverBigSaleCallback) {
        this.mContext = context;
        this.discoverBigSaleCallback = discoverBigSaleCallback;
        initBigSaleItemCallback();
    }

    /**
     * Forces a rebuild on the next bind and drops the saved scroll, so the rebuilt list starts
     * from its first card. Each tab click calls it before reporting the tab.
     */
    public void reset() {
        isInit = false;
        isUserScroll = false;
        lastPosition = 0;
        lastOffset = 0;
    }

    /**
     * The null check keeps a listener that is already set. Only the constructor calls it, so one
     * listener exists per delegate.
     */
    private void initBigSaleItemCallback() {
        if (discoverBigSaleListCallback == null) {
            discoverBigSaleListCallback = new TDiscoverBigSaleItemAdapter.DiscoverBigSaleListCallback() {
                @Override
                public void onBigSaleMoreClick(int type) {
                    if (discoverBigSaleCallback != null) {
                        discoverBigSaleCallback.onBigSaleMoreClick(type);
                    }
                }

                @Override
                public void onBigSaleItemClick(int position, TNearbyEntity entity) {
                    if (discoverBigSaleCallback != null) {
                        discoverBigSaleCallback.onBigSaleItemClick(position, entity);
                    }
                }
            };
        }
    }

    /**
     * Positions past the end of the list return false instead of throwing.
     */
    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        //判断多类型 判断position索引值
        return items.size() > position ? items.get(position) instanceof TBigSaleListEntity : false;
    }

    /**
     * Inflates the horizontal-list row only; onBindViewHolder fills in its content.
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_horizontal_list, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * Builds the row only on a bind where isInit is false or the holder is not the one last
     * built, the entity is non-null, the sale list
     * is non-empty and the selected entry is non-null. In any other case isInit stays false and
     * the next bind tries again.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (items.size() > position) {
            if (items.get(position) instanceof TBigSaleListEntity) {
                TBigSaleListEntity tBigSaleListEntity = (TBigSaleListEntity) items.get(position);
                // Builds when nothing has been built yet, or when this holder's list has a layout
                // manager other than the stored one, as with a newly created holder. A holder
                // bound again after its build only gets the scroll restore at the end.
                if ((!isInit || ((TitleViewHolder) holder).rv_content.getLayoutManager() != linearLayoutManager) && tBigSaleListEntity != null) {
                    final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    // Full-span params let the row take the whole width rather than one column
                    // when the outer list lays out as a staggered grid.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    titleViewHolder.llt_content.setLayoutParams(layoutParams);

                    titleViewHolder.txt_title.setText(mContext.getString(R.string.text_big_sale));
                    index = tBigSaleListEntity.getIndex();
                    final ArrayList<TBigSaleEntity> bigSaleEntities = tBigSaleListEntity.getSaleList();
                    if (bigSaleEntities != null && bigSaleEntities.size() > 0) {
                        // An out-of-range index falls back to the first entry. With three entries,
                        // an index of 3 or -1 becomes 0.
                        if (index < 0 || index > bigSaleEntities.size() - 1) {
                            index = 0;
                        }
                        // A null selected entry stops the build and leaves isInit false, so the
                        // next bind tries again.
                        if (bigSaleEntities.get(index) != null) {
                            final TDiscoverBigSaleItemAdapter bigSaleItemAdapter = new TDiscoverBigSaleItemAdapter(mContext, bigSaleEntities.get(index), discoverBigSaleListCallback);
                            // All four tabs are hidden first, so tabs left over from an earlier,
                            // longer list do not stay visible.
                            titleViewHolder.txt_tab1.setVisibility(View.GONE);
                            titleViewHolder.txt_tab2.setVisibility(View.GONE);
                            titleViewHolder.txt_tab3.setVisibility(View.GONE);
                            titleViewHolder.txt_tab4.setVisibility(View.GONE);
                            // Only entries 0 to 3 map to tabs. A null entry keeps its tab hidden
                            // but still gets its bold state. Entries past the fourth get no tab,
                            // and if index points at one of them, no tab is bold.
                            for (int i = 0; i < bigSaleEntities.size(); i++) {
                                if (i == 0) {
                                    if (bigSaleEntities.get(i) != null) {
                                        titleViewHolder.txt_tab1.setText(bigSaleEntities.get(i).getTagName());
                                        titleViewHolder.txt_tab1.setVisibility(View.VISIBLE);
                                    }
                                    if (i == index) {
                                        titleViewHolder.txt_tab1.getPaint().setFakeBoldText(true);
                                    } else {
                                        titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                                    }
                                } else if (i == 1) {
                                    if (bigSaleEntities.get(i) != null) {
                                        titleViewHolder.txt_tab2.setText(bigSaleEntities.get(i).getTagName());
                                        titleViewHolder.txt_tab2.setVisibility(View.VISIBLE);
                                    }
                                    if (i == index) {
                                        titleViewHolder.txt_tab2.getPaint().setFakeBoldText(true);
                                    } else {
                                        titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                                    }
                                } else if (i == 2) {
                                    if (bigSaleEntities.get(i) != null) {
                                        titleViewHolder.txt_tab3.setText(bigSaleEntities.get(i).getTagName());
                                        titleViewHolder.txt_tab3.setVisibility(View.VISIBLE);
                                    }
                                    if (i == index) {
                                        titleViewHolder.txt_tab3.getPaint().setFakeBoldText(true);
                                    } else {
                                        titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                                    }
                                } else if (i == 3) {
                                    if (bigSaleEntities.get(i) != null) {
                                        titleViewHolder.txt_tab4.setText(bigSaleEntities.get(i).getTagName());
                                        titleViewHolder.txt_tab4.setVisibility(View.VISIBLE);
                                    }
                                    if (i == index) {
                                        titleViewHolder.txt_tab4.getPaint().setFakeBoldText(true);
                                    } else {
                                        titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                                    }
                                }
                            }

                            // Each tab listener sets index and bolds only its own tab. Then, if an
                            // outer callback exists, it calls reset() so the next bind rebuilds,
                            // and reports its tab number, 0 to 3. The clicked tab's isSelected
                            // state is checked first, but the listener does not change that state.
                            titleViewHolder.txt_tab1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!titleViewHolder.txt_tab1.isSelected()) {
                                        index = 0;
                                        titleViewHolder.txt_tab1.getPaint().setFakeBoldText(true);
                                        titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                                        if (discoverBigSaleCallback != null) {
                                            reset();
                                            discoverBigSaleCallback.onBgiSaleTabClick(0);
                                        }
                                    }
                                }
                            });

                            titleViewHolder.txt_tab2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!titleViewHolder.txt_tab2.isSelected()) {
                                        index = 1;
                                        titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab2.getPaint().setFakeBoldText(true);
                                        titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                                        if (discoverBigSaleCallback != null) {
                                            reset();
                                            discoverBigSaleCallback.onBgiSaleTabClick(1);
                                        }
                                    }
                                }
                            });

                            titleViewHolder.txt_tab3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!titleViewHolder.txt_tab3.isSelected()) {
                                        index = 2;
                                        titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab3.getPaint().setFakeBoldText(true);
                                        titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                                        if (discoverBigSaleCallback != null) {
                                            reset();
                                            discoverBigSaleCallback.onBgiSaleTabClick(2);
                                        }
                                    }
                                }
                            });

                            titleViewHolder.txt_tab4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!titleViewHolder.txt_tab4.isSelected()) {
                                        index = 3;
                                        titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                                        titleViewHolder.txt_tab4.getPaint().setFakeBoldText(true);
                                        if (discoverBigSaleCallback != null) {
                                            reset();
                                            discoverBigSaleCallback.onBgiSaleTabClick(3);
                                        }
                                    }
                                }
                            });

                            // A new manager is created on each build. Storing it in the field is
                            // what the rebuild check compares against, so this holder counts as
                            // built.
                            linearLayoutManager = new LinearLayoutManager(mContext);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            titleViewHolder.rv_content.setLayoutManager(linearLayoutManager);
                            titleViewHolder.rv_content.setAdapter(bigSaleItemAdapter);

                            // Runs on every scroll-state change, not only when scrolling stops. It
                            // reports the last visible card to the outer callback. It also saves
                            // the first attached child's position and left offset, read through
                            // the stored layout manager.
                            titleViewHolder.rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);

                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    int position = layoutManager.findLastVisibleItemPosition();
                                    View firstVisView = linearLayoutManager.getChildAt(0);
                                    lastOffset = firstVisView.getLeft();
                                    lastPosition = linearLayoutManager.getPosition(firstVisView);
                                    isUserScroll = true;
                                    if (discoverBigSaleCallback != null) {
                                        discoverBigSaleCallback.onBigSaleScroll(position);
                                    }
                                }
                            });
                            // Set only after every earlier step of the build has run, so an early
                            // exit leaves the row unbuilt.
                            isInit = true;
                        }
                    }
                }
            }
            // Runs on every bind of a matching item once a scroll has been recorded, including
            // binds that skipped the build, so a rebound row reopens where the user left it.
            // linearLayoutManager is non-null here because only a listener added after it was
            // created sets the flag.
            if (isUserScroll) {
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }


    /**
     * Looks up the row's views once per holder; onBindViewHolder fills the tab and title fields.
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

    /**
     * Implemented by the host. The delegate reports the last visible card on scroll, forwards item
     * and more clicks from the inner list, and reports tab clicks with the tab number 0 to 3.
     */
    public interface DiscoverBigSaleCallback {

        public void onBigSaleScroll(int position);

        public void onBigSaleItemClick(int position, TNearbyEntity entity);

        public void onBigSaleMoreClick(int type);

        public void onBgiSaleTabClick(int index);
    }
}
