/*
 * Renders one full-width nearby-city card inside a RecyclerView list of mixed items, and claims
 * only positions that hold a TNearCityListEntity. The card shows up to four city tabs, a cover
 * image for the selected city, and that city's ranked play entries as one main entry plus up to
 * four side tags. Clicks on entries pass a type and tab id to a DiscoverNearbyCityCallback and
 * open the entry's Android jump URL through TPluginUtils. Binding and the click listeners share
 * the index and isInit fields. A bind fills the card once and sets isInit, and later binds do
 * nothing until reset() or a tab click clears the flag.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TAroundEntity;
import com.calbedor.plugin.tour.entity.TNearCityListEntity;
import com.calbedor.plugin.tour.entity.TPlayRankEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate that inflates and binds the nearby-city card for the host adapter. It keeps the
 * selected tab and the bound flag across binds, so one instance serves one card.
 */
public class TDiscoverNearbyCityAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * Selected city position, from 0 to 3. Binding reads it from the entity, and tab clicks
     * overwrite it. It picks which city in the near-city list drives the cover image and the play
     * entries.
     */
    private int index;
    //记录 条目 是否 已经绑定 过
    private boolean isInit;

    /**
     * May be null. Every use is guarded, but a null callback also means tab clicks never clear
     * isInit, so the card cannot be redrawn that way.
     */
    private DiscoverNearbyCityCallback nearbyCityCallback;

    /**
     * Host hooks: one for switching the city tab, one for opening a play entry.
     */
    public interface DiscoverNearbyCityCallback {
        /**
         * Receives the tapped tab position, 0 to 3. isInit is already false at this point, so the
         * host can reload the data and let the card rebind.
         */
        void onNearbyCityTabClick(int index);

        /**
         * type is the entry's position in the play-rank list plus one: 1 for the main entry, 2 to
         * 5 for the side tags. titleId is that entry's tab id.
         */
        void onNearByCityItemClick(int type, int titleId);

    }

    /**
     * Lets the next onBindViewHolder fill the card again. Without this call or a tab click, every
     * bind after the first returns early.
     */
    public void reset() {
        isInit = false;
    }

    /**
     * Both references are kept for the adapter's lifetime. The context is used for inflation,
     * strings, dimensions, image loading and plugin launch.
     */
    public TDiscoverNearbyCityAdapter(Context context, DiscoverNearbyCityCallback nearbyCityCallback) {
        this.mContext = context;
        this.nearbyCityCallback = nearbyCityCallback;
    }

    /**
     * The size check turns an out-of-range position into false instead of an exception.
     */
    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.size() > position ? items.get(position) instanceof TNearCityListEntity : false;
    }

    /**
     * The returned holder looks up every child view once in its constructor. Binding then reuses
     * those references.
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_discover_nearby_city, parent, false);
        return new TitleViewHolder(v);
    }

    /**
     * Fills the card from the entity at position, but only when isInit is false. payloads is
     * ignored. Each tab click listener captures this holder, so the tabs update their own look
     * right away and then ask the host to refresh.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Returns early on a bad position, a different item type, or a card that is already bound.
        // In the last case the view keeps whatever the previous bind drew.
        if (items.size() <= position || !(items.get(position) instanceof TNearCityListEntity) || isInit) {
            return;
        }
        final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        //设置StaggeredGridLayoutManager特殊条目占满一行
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full span makes the card take the whole row of the staggered grid instead of a single
        // column.
        params.setFullSpan(true);
        titleViewHolder.llt_content.setLayoutParams(params);
        titleViewHolder.txt_title.setText(mContext.getString(R.string.text_nearby_city));
        // All four tabs start hidden. A tab becomes visible only when the list has a non-null city
        // at its position, so a two-city list shows just tabs 1 and 2.
        titleViewHolder.txt_tab1.setVisibility(View.GONE);
        titleViewHolder.txt_tab2.setVisibility(View.GONE);
        titleViewHolder.txt_tab3.setVisibility(View.GONE);
        titleViewHolder.txt_tab4.setVisibility(View.GONE);
        final TNearCityListEntity data = (TNearCityListEntity) items.get(position);
        // The selection comes from the data on each full bind, which replaces any index a tab
        // click stored earlier.
        index = data.getIndex();
        if (data != null) {
            ArrayList<TAroundEntity> list = data.getNearCity();
            if (list != null && list.size() > 0) {
                // Only positions 0 to 3 have a tab. Cities beyond the fourth are looped over but
                // never shown. The selected state is set even for a null city, whose tab stays
                // hidden.
                for (int i = 0;i<list.size();i++){
                    if (i==0){
                        if(list.get(i)!=null){
                            titleViewHolder.txt_tab1.setText(list.get(i).getName());
                            titleViewHolder.txt_tab1.setVisibility(View.VISIBLE);
                        }
                        //加载当前 选定的 位置
                        if (i==index){
                            titleViewHolder.txt_tab1.setSelected(true);
                            titleViewHolder.txt_tab1.getPaint().setFakeBoldText(true);
                        }else{
                            titleViewHolder.txt_tab1.setSelected(false);
                            titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                        }
                    }else if (i==1){
                        if(list.get(i)!=null){
                            titleViewHolder.txt_tab2.setText(list.get(i).getName());
                            titleViewHolder.txt_tab2.setVisibility(View.VISIBLE);
                        }
                        if (i==index){
                            titleViewHolder.txt_tab2.setSelected(true);
                            titleViewHolder.txt_tab2.getPaint().setFakeBoldText(true);
                        }else{
                            titleViewHolder.txt_tab2.setSelected(false);
                            titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                        }
                    }else if (i==2){
                        if(list.get(i)!=null){
                            titleViewHolder.txt_tab3.setText(list.get(i).getName());
                            titleViewHolder.txt_tab3.setVisibility(View.VISIBLE);
                        }
                        if (i==index){
                            titleViewHolder.txt_tab3.setSelected(true);
                            titleViewHolder.txt_tab3.getPaint().setFakeBoldText(true);
                        }else{
                            titleViewHolder.txt_tab3.setSelected(false);
                            titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                        }
                    }else if (i==3){
                        if(list.get(i)!=null){
                            titleViewHolder.txt_tab4.setText(list.get(i).getName());
                            titleViewHolder.txt_tab4.setVisibility(View.VISIBLE);
                        }
                        if (i==index){
                            titleViewHolder.txt_tab4.setSelected(true);
                            titleViewHolder.txt_tab4.getPaint().setFakeBoldText(true);
                        }else{
                            titleViewHolder.txt_tab4.setSelected(false);
                            titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                        }
                    }
                }
                //设置由选中城市 带来的改变
                TAroundEntity cityBean = list.get(index);
                // A null selected city leaves the cover, the play entries and their listeners
                // untouched. The tab listeners below are still attached. The corner radius comes
                // from a dimension resource.
                if (cityBean != null) {
                    TImageDisplayUtils.displayImageWithCornersRadius(mContext, titleViewHolder.img_cover, cityBean.getImgUrl(),
                            720, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                    final ArrayList<TPlayRankEntity> playRankEntities = cityBean.getPlayRank();
                    // The side tags are hidden first, so only the ones chosen by the size checks
                    // below are shown.
                    titleViewHolder.rlt_tag_1.setVisibility(View.GONE);
                    titleViewHolder.rlt_tag_2.setVisibility(View.GONE);
                    titleViewHolder.rlt_tag_3.setVisibility(View.GONE);
                    titleViewHolder.rlt_tag_4.setVisibility(View.GONE);
                    // Entry 0 always feeds the main entry. Side tags depend on the list size: with
                    // 3 or 4 entries, entries 1 and 2 fill tags 1 and 2. With 5 or more, entries 1
                    // to 4 fill tags 1 to 4. With 1 or 2 entries, no tag shows. For example, a
                    // list of 4 shows entries 1 and 2, and entry 3 is not shown.
                    if (playRankEntities != null && playRankEntities.size() > 0) {
                        /*第一个名称设置显示与隐藏*/
                        if (playRankEntities.get(0) != null) {
                            // If entry 0 is null, txt_name keeps the visibility and text it
                            // already had.
                            titleViewHolder.txt_name.setText(playRankEntities.get(0).getTabName());
                            titleViewHolder.txt_name.setVisibility(View.VISIBLE);
                        }
                        /*第一个右侧设置显示与隐藏*/
                        if (playRankEntities.size() > 2 && playRankEntities.size() < 5) {
                            if (playRankEntities.get(1) != null) {
                                titleViewHolder.rlt_tag_1.setVisibility(View.VISIBLE);
                                titleViewHolder.txt_tag1.setText(playRankEntities.get(1).getTabName());
                            }
                            /*第三个右侧设置显示与隐藏*/
                            if (playRankEntities.get(2) != null) {
                                titleViewHolder.rlt_tag_2.setVisibility(View.VISIBLE);
                                titleViewHolder.txt_tag2.setText(playRankEntities.get(2).getTabName());
                            }
                        } else if (playRankEntities.size() >= 5) {
                            if (playRankEntities.get(1) != null) {
                                titleViewHolder.rlt_tag_1.setVisibility(View.VISIBLE);
                                titleViewHolder.txt_tag1.setText(playRankEntities.get(1).getTabName());
                            }
                            /*第三个右侧设置显示与隐藏*/
                            if (playRankEntities.get(2) != null) {
                                titleViewHolder.rlt_tag_2.setVisibility(View.VISIBLE);
                                titleViewHolder.txt_tag2.setText(playRankEntities.get(2).getTabName());
                            }
                            /*第四个右侧设置显示与隐藏*/
                            if (playRankEntities.get(3) != null) {
                                titleViewHolder.rlt_tag_3.setVisibility(View.VISIBLE);
                                titleViewHolder.txt_tag3.setText(playRankEntities.get(3).getTabName());
                            }
                            /*第五个右侧设置显示与隐藏*/
                            if (playRankEntities.get(4) != null) {
                                titleViewHolder.rlt_tag_4.setVisibility(View.VISIBLE);
                                titleViewHolder.txt_tag4.setText(playRankEntities.get(4).getTabName());
                            }
                        }
                        // The listeners capture this city's play-rank list. A later bind replaces
                        // them with listeners for the new list.
                        titleViewHolder.rlt_city.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null main entry makes the tap do nothing, with no callback and
                                // no launch.
                                if (playRankEntities.get(0) == null) {
                                    return;
                                }
                                if (nearbyCityCallback != null) {
                                    nearbyCityCallback.onNearByCityItemClick(1, playRankEntities.get(0).getTabId());
                                }
                                TPluginUtils.launchPlugin(mContext,playRankEntities.get(0).getJumpUrl4Android());
                            }
                        });
                        // Every tag gets a listener whatever the list size. A tag left GONE cannot
                        // be tapped, so each listener only runs when its entry was shown above.
                        titleViewHolder.rlt_tag_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (nearbyCityCallback != null) {
                                    nearbyCityCallback.onNearByCityItemClick(2, playRankEntities.get(1).getTabId());
                                }
                                TPluginUtils.launchPlugin(mContext,playRankEntities.get(1).getJumpUrl4Android());
                            }
                        });
                        titleViewHolder.rlt_tag_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (nearbyCityCallback != null) {
                                    nearbyCityCallback.onNearByCityItemClick(3, playRankEntities.get(2).getTabId());
                                }
                                TPluginUtils.launchPlugin(mContext,playRankEntities.get(2).getJumpUrl4Android());
                            }
                        });
                        titleViewHolder.rlt_tag_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (nearbyCityCallback != null) {
                                    nearbyCityCallback.onNearByCityItemClick(4, playRankEntities.get(3).getTabId());
                                }
                                TPluginUtils.launchPlugin(mContext,playRankEntities.get(3).getJumpUrl4Android());
                            }
                        });
                        titleViewHolder.rlt_tag_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (nearbyCityCallback != null) {
                                    nearbyCityCallback.onNearByCityItemClick(5, playRankEntities.get(4).getTabId());
                                }
                                TPluginUtils.launchPlugin(mContext,playRankEntities.get(4).getJumpUrl4Android());
                            }
                        });
                    } else {
                        // With no play entries, the main name is hidden. The side tags are already
                        // hidden, and no entry listeners are attached in this bind.
                        titleViewHolder.txt_name.setVisibility(View.GONE);
                    }
                }
                // Tab listeners are attached only when the city list is non-empty. Each one
                // follows the same steps: skip if the tab is already selected, otherwise store its
                // position in index, make it the only selected and bold tab, then clear isInit and
                // notify the host.
                titleViewHolder.txt_tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!titleViewHolder.txt_tab1.isSelected()) {
                            index = 0;
                            titleViewHolder.txt_tab1.setSelected(true);
                            titleViewHolder.txt_tab1.getPaint().setFakeBoldText(true);
                            titleViewHolder.txt_tab2.setSelected(false);
                            titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab3.setSelected(false);
                            titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab4.setSelected(false);
                            titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                            if (nearbyCityCallback != null) {
                                // isInit is cleared before the callback runs, so a notify from the
                                // host leads straight into a full rebind for the new city.
                                isInit = false;
                                nearbyCityCallback.onNearbyCityTabClick(0);
                            }
                        }
                    }
                });
                // Same steps as tab 1, for position 1.
                titleViewHolder.txt_tab2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!titleViewHolder.txt_tab2.isSelected()) {
                            index = 1;
                            titleViewHolder.txt_tab1.setSelected(false);
                            titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab2.setSelected(true);
                            titleViewHolder.txt_tab2.getPaint().setFakeBoldText(true);
                            titleViewHolder.txt_tab3.setSelected(false);
                            titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab4.setSelected(false);
                            titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                            if (nearbyCityCallback != null) {
                                isInit = false;
                                nearbyCityCallback.onNearbyCityTabClick(1);
                            }
                        }
                    }
                });
                // Same steps as tab 1, for position 2.
                titleViewHolder.txt_tab3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!titleViewHolder.txt_tab3.isSelected()) {
                            index = 2;
                            titleViewHolder.txt_tab1.setSelected(false);
                            titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab2.setSelected(false);
                            titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab3.setSelected(true);
                            titleViewHolder.txt_tab3.getPaint().setFakeBoldText(true);
                            titleViewHolder.txt_tab4.setSelected(false);
                            titleViewHolder.txt_tab4.getPaint().setFakeBoldText(false);
                            if (nearbyCityCallback != null) {
                                isInit = false;
                                nearbyCityCallback.onNearbyCityTabClick(2);
                            }
                        }
                    }
                });
                // Same steps as tab 1, for position 3.
                titleViewHolder.txt_tab4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!titleViewHolder.txt_tab4.isSelected()) {
                            index = 3;
                            titleViewHolder.txt_tab1.setSelected(false);
                            titleViewHolder.txt_tab1.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab2.setSelected(false);
                            titleViewHolder.txt_tab2.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab3.setSelected(false);
                            titleViewHolder.txt_tab3.getPaint().setFakeBoldText(false);
                            titleViewHolder.txt_tab4.setSelected(true);
                            titleViewHolder.txt_tab4.getPaint().setFakeBoldText(true);
                            if (nearbyCityCallback != null) {
                                isInit = false;
                                nearbyCityCallback.onNearbyCityTabClick(3);
                            }
                        }
                    }
                });
            }
        }
        // Set on every non-early-return path, including an empty or null city list. After that,
        // rebinding waits for reset() or a tab click.
        isInit = true;
    }

    /**
     * Holds the card's child views, looked up once by id. Fields named _tabN are the city tabs.
     * rlt_city with txt_name is the main play entry. Each rlt_tag_N with its txt_tagN is a side
     * tag.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_content;
        private TextView txt_title, txt_tab4, txt_tab3, txt_tab2, txt_tab1;
        private RelativeLayout rlt_city;
        private TCardImageView img_cover;
        private TextView txt_name, txt_tag1, txt_tag2, txt_tag3, txt_tag4;
        private RelativeLayout rlt_tag_1, rlt_tag_2, rlt_tag_3, rlt_tag_4;

        public TitleViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_tab4 = (TextView) itemView.findViewById(R.id.txt_tab4);
            txt_tab3 = (TextView) itemView.findViewById(R.id.txt_tab3);
            txt_tab2 = (TextView) itemView.findViewById(R.id.txt_tab2);
            txt_tab1 = (TextView) itemView.findViewById(R.id.txt_tab1);
            rlt_city = (RelativeLayout) itemView.findViewById(R.id.rlt_city);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            rlt_tag_1 = (RelativeLayout) itemView.findViewById(R.id.rlt_tag_1);
            txt_tag1 = (TextView) itemView.findViewById(R.id.txt_tag1);
            rlt_tag_2 = (RelativeLayout) itemView.findViewById(R.id.rlt_tag_2);
            txt_tag2 = (TextView) itemView.findViewById(R.id.txt_tag2);
            rlt_tag_3 = (RelativeLayout) itemView.findViewById(R.id.rlt_tag_3);
            txt_tag3 = (TextView) itemView.findViewById(R.id.txt_tag3);
            rlt_tag_4 = (RelativeLayout) itemView.findViewById(R.id.rlt_tag_4);
            txt_tag4 = (TextView) itemView.findViewById(R.id.txt_tag4);
        }
    }
}
