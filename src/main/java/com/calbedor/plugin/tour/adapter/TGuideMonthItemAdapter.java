/*
 * Binds the month list held by a TMonthDetailEntity as a row of month cards, one card per element.
 * The constructor keeps that list and the index of the month to mark as current. onBindViewHolder
 * fills each card's cover, names and two formatted counts, shows the current tag only on the card
 * whose position equals that index, sets per-position margins, and wires a click that logs an
 * event and launches the card's Android jump url. getItemCount reports zero while the list is
 * null, so no position is ever bound from a missing list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TMonthDetailEntity;
import com.calbedor.plugin.tour.entity.TMonthDetailSingleEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TGuideMonthItemAdapter extends RecyclerView.Adapter<TGuideMonthItemAdapter.MonthItemViewHolder> {

    private Context mContext;
    /**
     * Stays null when the constructor receives a null entity; getItemCount treats that as an empty
     * list.
     */
    private List<TMonthDetailSingleEntity> monthItemList;
    /**
     * Adapter position of the card that shows the current tag; a value outside 0..size-1 marks no
     * card.
     */
    private int monthPosition;

    public TGuideMonthItemAdapter(Context mContext, TMonthDetailEntity monthEntity, int monthPosition) {
        this.mContext = mContext;
        if (monthEntity != null) {
            monthItemList = monthEntity.getMonthList();
        }
        this.monthPosition = monthPosition;
    }

    @Override
    public MonthItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_month, parent, false);
        return new MonthItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthItemViewHolder monthItemViewHolder, int position) {
        // A null element skips all binding for that position, including margins and the click
        // listener.
        final TMonthDetailSingleEntity itemEntity = monthItemList.get(position);
        if (itemEntity != null) {
            // The cover gets a fixed ratio of 1.29 before the image request is issued, with
            // corners rounded by the 8px dimension resource and a requested width of 720.
            monthItemViewHolder.iv_cover.setRatio(1.29f);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, monthItemViewHolder.iv_cover,
                    itemEntity.getIndexImg(), 720, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            if (!TextUtils.isEmpty(itemEntity.getCname())) {
                // The Chinese name gets a fixed one-character suffix, and the English name below
                // is shown after a slash; an empty name leaves that view untouched.
                String monthText = itemEntity.getCname() + "\u6708";
                monthItemViewHolder.tv_cname.setText(monthText);
            }
            if (!TextUtils.isEmpty(itemEntity.getEname())) {
                monthItemViewHolder.tv_ename.setText("/" + itemEntity.getEname());
            }
            // The travel count is converted to a string, shortened by
            // TNumberFormatUtils.formatData and inserted into the text_travel_count template. The
            // end index passed to setTextBoldByIndex stops three characters before the end, or
            // four when the text contains 万. For a 10-character string that gives 7, or 6 with 万.
            String travelCount = String.format(mContext.getString(R.string.text_travel_count),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(itemEntity.getTravelNum())));
            if (!TextUtils.isEmpty(travelCount)) {
                if (travelCount.contains("万")) {
                    TFontUtils.setTextBoldByIndex(monthItemViewHolder.tv_note_count, travelCount, 0, travelCount.length() - 4);
                } else {
                    TFontUtils.setTextBoldByIndex(monthItemViewHolder.tv_note_count, travelCount, 0, travelCount.length() - 3);
                }
            }
            // The video count goes through the same parse, format and template steps with
            // text_video_count, and uses the same three-or-four character cut for the end index.
            String videoCount = String.format(mContext.getString(R.string.text_video_count),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(itemEntity.getShortNum())));
            if (!TextUtils.isEmpty(videoCount)) {
                if (videoCount.contains("万")) {
                    TFontUtils.setTextBoldByIndex(monthItemViewHolder.tv_video_count, videoCount, 0, videoCount.length() - 4);
                } else {
                    TFontUtils.setTextBoldByIndex(monthItemViewHolder.tv_video_count, videoCount, 0, videoCount.length() - 3);
                }
            }
            // Visibility is set in both branches, so a recycled holder never keeps a current tag
            // from another position.
            if(monthPosition==position){
                monthItemViewHolder.tv_current_tag.getPaint().setFakeBoldText(true);
                monthItemViewHolder.tv_current_tag.setVisibility(View.VISIBLE);
            }else {
                monthItemViewHolder.tv_current_tag.setVisibility(View.GONE);
            }
            // Card height is fixed at 180dp, converted to pixels; width wraps its content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.dpToPxInt(mContext, 180));
            // The first card gets 20dp on the left and 10dp on the right, the last card 20dp on
            // the right, and all others only a 10dp right gap. In a one-element list position 0 is
            // also the last, but the first branch wins, so its right margin is 10dp.
            if (position == 0) {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 10);
            } else if (position == monthItemList.size() - 1) {
                params.leftMargin = 0;
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 20);
            } else {
                params.leftMargin = 0;
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 10);
            }
            monthItemViewHolder.rl_root.setLayoutParams(params);
            // The listener captures this bind's itemEntity and is replaced on every bind, so a
            // click opens the url of the element currently shown.
            monthItemViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPVUtil.contentMonthClick();
                    TPluginUtils.launchPlugin(mContext, itemEntity.getJumpUrl4Android());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return monthItemList != null ? monthItemList.size() : 0;
    }

    /**
     * Looks up the card's child views once from item_guide_home_month when the holder is created;
     * binding reuses these references.
     */
    class MonthItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;
        TCardImageView iv_cover;
        TextView tv_cname;
        TextView tv_ename;
        TextView tv_current_tag;
        TextView tv_note_count;
        TextView tv_video_count;

        public MonthItemViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_cover = (TCardImageView) itemView.findViewById(R.id.iv_cover);
            tv_cname = (TextView) itemView.findViewById(R.id.tv_cname);
            tv_ename = (TextView) itemView.findViewById(R.id.tv_ename);
            tv_current_tag = (TextView) itemView.findViewById(R.id.tv_current_tag);
            tv_note_count = (TextView) itemView.findViewById(R.id.tv_note_count);
            tv_video_count = (TextView) itemView.findViewById(R.id.tv_video_count);
        }
    }

}
