/*
 * Shows the guide page's entrance entries as a horizontal row of rounded images, one per entity in
 * the list taken from the constructor's list entity. Each bind sizes the image to 100dp wide and
 * picks margins by position so the row has 19dp at both ends and 8dp between items. Tapping an
 * image switches on the entity's name, reports a click event for that entrance, then starts the
 * matching list activity. A null list entity leaves the list null, which getItemCount and
 * onBindViewHolder both treat as empty.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TLiveListActivity;
import com.calbedor.plugin.tour.activitys.TOGCListActivity;
import com.calbedor.plugin.tour.activitys.TShortContentHomeActivity;
import com.calbedor.plugin.tour.activitys.TravelNotesListActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TGuideHomeEntranceEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeEntranceListEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

/**
 * 功能描述：导购页入口列表adapter
 *
 */
public class TGuideEntranceItemAdapter extends RecyclerView.Adapter {

    /**
     * Taken as returned by the list entity and only read here; null when the constructor received
     * a null entity.
     */
    private ArrayList<TGuideHomeEntranceEntity> entranceList;
    private Context mContext;

    public TGuideEntranceItemAdapter(Context mContext, TGuideHomeEntranceListEntity entrancesEntity) {
        this.mContext = mContext;
        if (entrancesEntity != null) {
            entranceList = entrancesEntity.getEntranceList();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_entrance, parent, false);
        return new EntranceItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding for a position past the end of the list, so a list that shrank between
        // count and bind does not throw.
        if (entranceList != null && entranceList.size() > position) {
            final TGuideHomeEntranceEntity entranceEntity = entranceList.get(position);
            EntranceItemViewHolder viewHolder = (EntranceItemViewHolder) holder;
            // Corner radius comes from the ahtm_view_8px dimension, converted to pixels by
            // getDimension.
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, viewHolder.iv_entrance, entranceEntity.getUrl(), 720, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins by position: with three entries, position 0 gets 19dp left and 0 right,
            // position 1 gets 8dp left and 0 right, position 2 gets 8dp left and 19dp right. A
            // single entry matches the first branch only, so it gets no 19dp right margin.
            if (position == 0) {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 19);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 0);
            } else if (position == entranceList.size() -1) {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 8);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 19);
            } else {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 8);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 0);
            }

            // New params are built on every bind, so a recycled holder never keeps margins meant
            // for another position.
            viewHolder.iv_entrance.setLayoutParams(params);
            viewHolder.iv_entrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch is by the entity's display name; any name other than these four
                    // does nothing on tap.
                    switch (entranceEntity.getName()) {
                        case "直播":
                            TPVUtil.contentZhiboClick();
                            Intent liveIntent = new Intent(mContext, TLiveListActivity.class);
                            mContext.startActivity(liveIntent);
                            break;
                        case "评测":
                            TPVUtil.contentOGCClick();
                            Intent ogcIntent = new Intent(mContext, TOGCListActivity.class);
                            mContext.startActivity(ogcIntent);
                            break;
                        case "旅摄":
                            TPVUtil.contentLvsheClick();
                            Intent videoIntent = new Intent(mContext, TShortContentHomeActivity.class);
                            mContext.startActivity(videoIntent);
                            break;
                        case "游记":
                            TPVUtil.contentYoujiClick();
                            Intent travelIntent = new Intent(mContext, TravelNotesListActivity.class);
                            mContext.startActivity(travelIntent);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entranceList != null ? entranceList.size() : 0;
    }

    /**
     * Looks up the image once per holder and fixes its ratio there instead of on each bind.
     */
    class EntranceItemViewHolder extends RecyclerView.ViewHolder {
        TCardImageView iv_entrance;
        public EntranceItemViewHolder(View itemView) {
            super(itemView);
            iv_entrance = (TCardImageView) itemView.findViewById(R.id.iv_entrance);
            iv_entrance.setRatio(0.86f);
        }
    }
}
