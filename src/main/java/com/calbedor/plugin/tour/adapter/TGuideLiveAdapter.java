/*
 * Delegate that renders live-stream entries in the guide page's mixed list. It claims positions
 * holding a TLiveEntity and binds the title, a rounded cover, a state label chosen from four
 * status values, a formatted view count and an optional publish date. Tapping the card reports a
 * click event and launches the live plugin with the entry's id. Layout parameters and the click
 * listener are rebuilt on every bind, so a recycled holder carries nothing from its previous item.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

/**
 * 功能描述：导购页直播列表adapter
 *
 */
public class TGuideLiveAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;

    public TGuideLiveAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end of the list is answered with false instead of an index error.
        return items.size() > position ? items.get(position) instanceof TLiveEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_feed, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Re-checks bounds and type, so a holder reached for another item type is left unbound
        // rather than cast wrongly.
        if (items.size() > position && items.get(position) instanceof TLiveEntity) {
            LiveViewHolder viewHolder = (LiveViewHolder) holder;
            final TLiveEntity liveEntity = (TLiveEntity)items.get(position);
            if (liveEntity != null) {
                viewHolder.txt_title.setText(liveEntity.getTitle());
                // The cover ratio is set on every bind, not once per holder.
                viewHolder.img_live_cover.setRatio(0.56f);
                TImageDisplayUtils.displayImageWithCornersRadius(mContext, viewHolder.img_live_cover, liveEntity.getCoverUrl(), 720, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                viewHolder.txt_live_state.getPaint().setFakeBoldText(true);
                // Each of the four statuses sets visibility, background, text and colour. Only the
                // living state adds a leading drawable, so the other branches clear it. A status
                // matching none of the four leaves the label as the holder's previous bind left
                // it.
                if (liveEntity.getStatus() == TConstant.TYPE_LIVING) {
                    viewHolder.txt_live_state.setVisibility(View.VISIBLE);
                    viewHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_living));
                    viewHolder.txt_live_state.setText(R.string.text_living);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_title_white_divide);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without bounds nothing would be drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.txt_live_state.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.txt_live_state.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
                    viewHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                } else if (liveEntity.getStatus() == TConstant.TYPE_LIVE_PREVIEW){
                    viewHolder.txt_live_state.setVisibility(View.VISIBLE);
                    viewHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_replay));
                    viewHolder.txt_live_state.setText(R.string.text_live_preview);
                    // Clears any living-state icon a recycled holder may still show.
                    viewHolder.txt_live_state.setCompoundDrawables(null, null, null, null);
                    viewHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                } else if (liveEntity.getStatus() == TConstant.TYPE_LIVING_PAUSE){
                    viewHolder.txt_live_state.setVisibility(View.VISIBLE);
                    viewHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_replay));
                    viewHolder.txt_live_state.setText(R.string.text_live_pause);
                    viewHolder.txt_live_state.setCompoundDrawables(null, null, null, null);
                    viewHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                } else if (liveEntity.getStatus() == TConstant.TYPE_LIVING_REPLAY){
                    viewHolder.txt_live_state.setVisibility(View.VISIBLE);
                    viewHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_replay));
                    viewHolder.txt_live_state.setText(R.string.text_live_replay);
                    viewHolder.txt_live_state.setCompoundDrawables(null, null, null, null);
                    viewHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                }

                // The raw view count is parsed to a string, formatted by TNumberFormatUtils, then
                // inserted into the text_live_count format string.
                String count = String.format(mContext.getString(R.string.text_live_count), TNumberFormatUtils.formatData(TDataParseUtils.parseString(liveEntity.getViewCount())));
                viewHolder.txt_view_count.setText(count);

                // An empty date hides the field with GONE, so a recycled holder does not show
                // another item's date.
                if (!TextUtils.isEmpty(liveEntity.getPublishDate())) {
                    viewHolder.txt_date.setVisibility(View.VISIBLE);
                    viewHolder.txt_date.setText(TNumberFormatUtils.formatAppDatePoint(liveEntity.getPublishDate()));
                } else {
                    viewHolder.txt_date.setVisibility(View.GONE);
                }

            }

            // Full-width card with 20dp margins on both sides, reapplied on every bind.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
            params.rightMargin = ScreenUtils.dpToPxInt(mContext, 20);
            viewHolder.rlt_live_content.setLayoutParams(params);

            // A new listener is attached on every bind, capturing this position's entity; the live
            // id is passed to the plugin as a string.
            viewHolder.rlt_live_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveEntity != null) {
                        TPVUtil.contentZhiboAClick();
                        TPluginUtils.lauchLivePlugin(mContext, TDataParseUtils.parseString(liveEntity.getLiveId()));
                    }
                }
            });
        }

    }

    /**
     * Caches the card's views once per inflated row.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlt_live_content;

        private TCardImageView img_live_cover;

        private TextView txt_title;

        private TextView txt_live_state;

        private TextView txt_view_count;

        private TextView txt_date;

        public LiveViewHolder(View itemView) {
            super(itemView);
            rlt_live_content = (RelativeLayout)itemView.findViewById(R.id.rlt_live_content);
            txt_title = (TextView)itemView.findViewById(R.id.txt_title);
            img_live_cover = (TCardImageView)itemView.findViewById(R.id.img_live_cover);
            txt_live_state = (TextView)itemView.findViewById(R.id.txt_live_state);
            txt_view_count = (TextView)itemView.findViewById(R.id.txt_view_count);
            txt_date = (TextView)itemView.findViewById(R.id.txt_date);
        }
    }
}
