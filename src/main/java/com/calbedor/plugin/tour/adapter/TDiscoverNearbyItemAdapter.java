/*
 * Shows a list of nearby entries as cards, each with a cover image, a type label, an optional star
 * rating, a formatted distance, a name and a price. The entries come from the TNearbyListEntity
 * given to the constructor. The card at position 0 also shows a header block and left padding, and
 * the last card shows trailing padding. Each card has two click targets: the header area sends a
 * "more" request to the callback, and the card body reports the item and then launches the plugin
 * from the entry's jump URL.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.entity.TNearbyListEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TStarsView;

import java.util.ArrayList;

public class TDiscoverNearbyItemAdapter extends RecyclerView.Adapter<TDiscoverNearbyItemAdapter.NearByViewHolder> {

    private Context mContext;
    private ArrayList<TNearbyEntity> mData;

    private DiscoverMyNearbyListCallback discoverMyNearbyListCallback;

    public TDiscoverNearbyItemAdapter(Context mContext, TNearbyListEntity dataList,
                                      DiscoverMyNearbyListCallback callback) {
        this.mContext = mContext;
        // mData stays null when dataList is null, and getItemCount then reports 0 items, so
        // onBindViewHolder is never reached with a null list.
        if (dataList != null) {
            this.mData = dataList.getMyNearList();
        }
        this.discoverMyNearbyListCallback = callback;
    }

    @Override
    public NearByViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_nearby, viewGroup, false);
        return new NearByViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NearByViewHolder viewHolder, final int position) {
        final TNearbyEntity entity = mData.get(position);
        if (entity != null) {
            // Holders are recycled, so every position other than 0 must hide the header and left
            // padding explicitly; otherwise a holder last bound at position 0 would keep them
            // visible.
            if (position == 0) {
                viewHolder.view_left_padding.setVisibility(View.VISIBLE);
                viewHolder.llt_lbs.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llt_lbs.setVisibility(View.GONE);
                viewHolder.view_left_padding.setVisibility(View.GONE);
            }
            // In a one-item list, position 0 is also the last position, so that single card shows
            // the header, the left padding and the trailing padding.
            if (position == mData.size() - 1) {
                viewHolder.view_padding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_padding.setVisibility(View.GONE);
            }
            // The "more" click carries no position or entity. The callback is checked for null on
            // each click, not at bind time.
            viewHolder.rlt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discoverMyNearbyListCallback != null) {
                        discoverMyNearbyListCallback.onMyNearbyMoreClick();
                    }
                }
            });
            // Only the third and fourth radius arguments are non-zero (both ahtm_view_8px). The
            // values 360 and 0 are passed to the helper as given.
            TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_cover, entity.getPicUrl(),
                    360, 0,
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    0, 0);
            // The label is reset to visible and the stars to gone before branching, so a recycled
            // holder never keeps stars from a type-1 entry; only type 1 can turn the stars back
            // on.
            viewHolder.txt_type.setVisibility(View.VISIBLE);
            viewHolder.v_stars.setVisibility(View.GONE);
            // Types 1, 2 and 3 select the attractions, ticket and hotel strings, and any other
            // value hides the label. For type 1, a level of 0 or below hides the stars; a level of
            // 4 shows them with setStarCount(4).
            if (entity.getType() == 1) {
                viewHolder.txt_type.setText(mContext.getString(R.string.text_attractions));
                if (entity.getLevel() <= 0) {
                    viewHolder.v_stars.setVisibility(View.GONE);
                } else {
                    viewHolder.v_stars.setStarCount(entity.getLevel());
                    viewHolder.v_stars.setVisibility(View.VISIBLE);
                }
            } else if (entity.getType() == 2) {
                viewHolder.txt_type.setText(mContext.getString(R.string.text_ticket));
            } else if (entity.getType() == 3) {
                viewHolder.txt_type.setText(mContext.getString(R.string.text_hotel));
            } else {
                viewHolder.txt_type.setVisibility(View.GONE);
            }
            // Distance is hidden when the raw value is empty, or when formateDistance returns
            // empty. Otherwise the formatted value is placed into the text_nearby_distance format
            // string.
            if (TextUtils.isEmpty(entity.getDistance())) {
                viewHolder.txt_distance.setVisibility(View.GONE);
            } else {
                String distance = TNumberFormatUtils.formateDistance(entity.getDistance());
                if (TextUtils.isEmpty(distance)) {
                    viewHolder.txt_distance.setVisibility(View.GONE);
                } else {
                    viewHolder.txt_distance.setText(String.format(mContext.getString(R.string.text_nearby_distance), distance));
                    viewHolder.txt_distance.setVisibility(View.VISIBLE);
                }
            }
            if (TextUtils.isEmpty(entity.getTitle())) {
                viewHolder.txt_name.setVisibility(View.GONE);
            } else {
                viewHolder.txt_name.setText(entity.getTitle());
                viewHolder.txt_name.setVisibility(View.VISIBLE);
            }
            // A price of exactly 0 hides the price. Any other price is cast to int before
            // formatting, which drops the fraction, so 99.5 is shown as 99.
            if (entity.getPrice() == 0) {
                viewHolder.txt_price.setVisibility(View.GONE);
            } else {
                String res = String.format(mContext.getResources().getString(R.string.text_goods_min_price),
                        (int) entity.getPrice());

                SpannableStringBuilder builder = new SpannableStringBuilder(res);
                CustomTypefaceSpan span = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                // The spans run from 0 to res.length() - 1 with exclusive ends, so they leave out
                // the last character. For a 6-character res, characters 0 to 4 get the bold font,
                // the 14dp size and the colour, while character 5 keeps the TextView's own style.
                builder.setSpan(span, 0, res.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The second argument true makes 14 a dip value rather than pixels.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                builder.setSpan(sizeSpan, 0, res.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600));
                builder.setSpan(foregroundColorSpan, 0, res.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.txt_price.setText(builder);
                viewHolder.txt_price.setVisibility(View.VISIBLE);
            }
            // The body click notifies the callback (if any) with the position and entity captured
            // at bind time, then launches the plugin whether or not a callback is set.
            viewHolder.llt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discoverMyNearbyListCallback != null) {
                        discoverMyNearbyListCallback.onMyNearbyItemClick(position, entity);
                    }
                    TPluginUtils.launchPlugin(mContext, entity.getJumpUrl4Android());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up each child view once per inflated layout, so binds reuse the references instead of
     * searching again.
     */
    class NearByViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llt_lbs;
        RelativeLayout rlt_content;
        View view_left_padding;
        TextView txt_title;
        TextView txt_title_tips;
        TextView txt_more;

        LinearLayout llt_content;
        TCardImageView img_cover;
        TextView txt_type;
        TextView txt_distance;
        TextView txt_name;
        TStarsView v_stars;
        TextView txt_price;
        View view_padding;

        public NearByViewHolder(View itemView) {
            super(itemView);
            llt_lbs = (LinearLayout) itemView.findViewById(R.id.llt_lbs);
            rlt_content = (RelativeLayout) itemView.findViewById(R.id.rlt_content);
            view_left_padding = itemView.findViewById(R.id.view_left_padding);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_title_tips = (TextView) itemView.findViewById(R.id.txt_title_tips);
            txt_more = (TextView) itemView.findViewById(R.id.txt_more);

            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            txt_type = (TextView) itemView.findViewById(R.id.txt_type);
            txt_distance = (TextView) itemView.findViewById(R.id.txt_distance);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            v_stars = (TStarsView) itemView.findViewById(R.id.v_stars);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            view_padding = itemView.findViewById(R.id.view_padding);
        }
    }

    /**
     * Reports a card-body click with its position and entry, and a header click with no arguments.
     */
    public interface DiscoverMyNearbyListCallback {

        void onMyNearbyItemClick(int position, TNearbyEntity entity);

        void onMyNearbyMoreClick();
    }

}
