/*
 * Shows a list of service tabs as fixed-width text chips whose selected state lives on each
 * TPlanServiceEntity. setTabList supplies the list and refreshes the view, and onBindViewHolder
 * styles each chip from its entity's flag. A click flips that flag and rebinds just that row.
 * Because selection is written straight into the entities, the caller reads the choices back
 * through getTabList. Each tab toggles on its own, so any number can be selected at once.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TPlanServiceEntity;
import com.calbedor.plugin.tour.util.TUIUtils;

import java.util.ArrayList;

public class TPlanServiceAdapter extends RecyclerView.Adapter {

    private ArrayList<TPlanServiceEntity> tabList;
    private Context mContext;
    private int itemWidth;

    public TPlanServiceAdapter(Context context){
        this.mContext = context;
        // Three chips share the width left after 104dp is taken off the screen width. For example,
        // on a 1080px screen where 104dp comes to 312px, each chip is (1080 - 312) / 3 = 256px,
        // and integer division drops any remainder.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 104f)) / 3;
    }

    public void setTabList(ArrayList<TPlanServiceEntity> tabList){
        this.tabList = tabList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_service_tab,viewGroup,false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The adapter is not generic, so the holder is cast to TabViewHolder below. This guard
        // keeps a null list or an out-of-range position from reaching get.
        if(tabList != null && tabList.size() > position){
            final TPlanServiceEntity serviceEntity = tabList.get(position);
            TabViewHolder itemViewHolder = (TabViewHolder)viewHolder;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, ScreenUtils.dpToPxInt(mContext, 34f));
            itemViewHolder.tv_tab.setLayoutParams(params);
            itemViewHolder.tv_tab.setText(serviceEntity.getServiceName());
            // Both branches set the selected state, bold text and colour, because a recycled
            // holder keeps whatever the previous row left on it.
            if(serviceEntity.isSelected()){
                itemViewHolder.tv_tab.setSelected(true);
                itemViewHolder.tv_tab.getPaint().setFakeBoldText(true);
                itemViewHolder.tv_tab.setTextColor(mContext.getResources().getColor(R.color.color_0055ff));
            }else{
                itemViewHolder.tv_tab.setSelected(false);
                itemViewHolder.tv_tab.getPaint().setFakeBoldText(false);
                itemViewHolder.tv_tab.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
            }
            itemViewHolder.tv_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag and calling notifyItemChanged reruns onBindViewHolder for
                    // this row, which restyles it. hideSoftInput is then called with the clicked
                    // view.
                    serviceEntity.setSelected(!serviceEntity.isSelected());
                    notifyItemChanged(position);
                    TUIUtils.hideSoftInput(v, mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tabList != null ? tabList.size() : 0;
    }

    class TabViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_root;
        TextView tv_tab;
        public TabViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout)itemView.findViewById(R.id.rl_root);
            tv_tab = (TextView)itemView.findViewById(R.id.tv_tab);
        }
    }

    public ArrayList<TPlanServiceEntity> getTabList(){
        return tabList;
    }

}
