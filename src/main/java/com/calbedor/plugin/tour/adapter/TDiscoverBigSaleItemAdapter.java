/*
 * Fills the horizontal list of one sale entry with cards built from that entry's shop list. The
 * first card also shows a more tile whose icon, title and list type depend on the entry's tag id,
 * and the last card shows trailing padding. Card clicks go to the DiscoverBigSaleListCallback and
 * then open the card's Android jump target through TPluginUtils. More-tile clicks report the list
 * type set when the first card was bound.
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
import com.calbedor.plugin.tour.entity.TBigSaleEntity;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TDiscoverBigSaleItemAdapter extends RecyclerView.Adapter<TDiscoverBigSaleItemAdapter.BigSaleViewHolder> {

    private Context mContext;

    /**
     * Sale entry whose tag id picks the more tile. If it is null, mData stays empty and no card is
     * bound.
     */
    private TBigSaleEntity tBigSaleEntity;
    /**
     * Filled once by the constructor with the entry's shop cards; the adapter does not change it
     * afterwards.
     */
    private ArrayList<TNearbyEntity> mData = new ArrayList<TNearbyEntity>();
    /**
     * Set to 1 to 4 when position 0 is bound with tag id 0 to 3, and sent with each more click.
     * For any other tag id it keeps its previous value, which starts at 0.
     */
    private int listType;
    private DiscoverBigSaleListCallback discoverBigSaleListCallback;

    public TDiscoverBigSaleItemAdapter(Context context, TBigSaleEntity tBigSaleEntity, DiscoverBigSaleListCallback discoverBigSaleListCallback) {
        this.mContext = context;
        this.tBigSaleEntity = tBigSaleEntity;
        if (this.tBigSaleEntity != null) {
            // The entry's shop list must be non-null whenever the entry is, because
            // ArrayList.addAll throws on a null collection.
            mData.addAll(this.tBigSaleEntity.getShopList());
        }
        this.discoverBigSaleListCallback = discoverBigSaleListCallback;
    }

    @Override
    public BigSaleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_big_sale, viewGroup, false);
        return new BigSaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BigSaleViewHolder viewHolder, final int position) {
        // A null card leaves the recycled holder showing whatever it was last bound with.
        final TNearbyEntity tNearbyEntity = mData.get(position);
        if (tNearbyEntity != null) {
            // Only the first card carries the left padding and the more tile. Tag ids 0, 1, 2 and
            // 3 give list types 1, 2, 3 and 4, each with a matching icon and title; tag id 2, for
            // example, yields list type 3.
            if (position == 0) {
                viewHolder.view_left_padding.setVisibility(View.VISIBLE);
                viewHolder.llt_more.setVisibility(View.VISIBLE);
                if (tBigSaleEntity.getTagId() == 0) {
                    viewHolder.rlt_more.setBackground(mContext.getResources().getDrawable(R.drawable.icon_hotel));
                    viewHolder.txt_title.setText(mContext.getString(R.string.text_sale_hotel));
                    listType = 1;
                } else if (tBigSaleEntity.getTagId() == 1) {
                    viewHolder.rlt_more.setBackground(mContext.getResources().getDrawable(R.drawable.icon_ticket));
                    viewHolder.txt_title.setText(mContext.getString(R.string.text_sale_ticket));
                    listType = 2;
                } else if (tBigSaleEntity.getTagId() == 2) {
                    viewHolder.rlt_more.setBackground(mContext.getResources().getDrawable(R.drawable.icon_travel_route));
                    viewHolder.txt_title.setText(mContext.getString(R.string.text_sale_global));
                    listType = 3;
                } else if (tBigSaleEntity.getTagId() == 3) {
                    viewHolder.rlt_more.setBackground(mContext.getResources().getDrawable(R.drawable.icon_nearby_travel));
                    viewHolder.txt_title.setText(mContext.getString(R.string.text_sale_nearby));
                    listType = 4;
                }
            } else {
                viewHolder.view_left_padding.setVisibility(View.GONE);
                viewHolder.llt_more.setVisibility(View.GONE);
            }
            // The last card gets the trailing padding. With a single card, position 0 gets both
            // the more tile and the trailing padding.
            if (position == mData.size() - 1) {
                viewHolder.view_padding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_padding.setVisibility(View.GONE);
            }
            // Reads listType at click time, not bind time. The tile is visible only on the first
            // card, and binding that card sets listType.
            viewHolder.llt_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discoverBigSaleListCallback != null) {
                        discoverBigSaleListCallback.onBigSaleMoreClick(listType);
                    }
                }
            });

            TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_cover, tNearbyEntity.getPicUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px), mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0, 0);
            // A rate of zero or below hides the score instead of showing it.
            if (tNearbyEntity.getRate() <= 0.0) {
                viewHolder.txt_score.setVisibility(View.GONE);
            } else {
                viewHolder.txt_score.setText(String.format(mContext.getString(R.string.text_hotel_score), tNearbyEntity.getRate()));
                viewHolder.txt_score.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(tNearbyEntity.getTitle())) {
                viewHolder.txt_name.setVisibility(View.GONE);
            } else {
                viewHolder.txt_name.setText(tNearbyEntity.getTitle());
                viewHolder.txt_name.setVisibility(View.VISIBLE);
            }
            // A zero price hides the label. Otherwise the price is cut to an int before
            // formatting, so 99.9 shows as 99.
            if (tNearbyEntity.getPrice() == 0) {
                viewHolder.txt_price.setVisibility(View.GONE);
            } else {
                final String price = String.format(mContext.getResources().getString(R.string.text_goods_min_price), (int) tNearbyEntity.getPrice());
                SpannableStringBuilder priceBuilder = new SpannableStringBuilder(price);
                //设置字体样式
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                // Each span ends at length - 1, so the last character of the formatted price keeps
                // the TextView's own font, size and color. The rest gets the alternate bold font,
                // 14dp and the color_ff6600 resource.
                priceBuilder.setSpan(typefaceSpan, 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体大小
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                priceBuilder.setSpan(sizeSpan, 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体颜色
                ForegroundColorSpan ColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600));
                priceBuilder.setSpan(ColorSpan, 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.txt_price.setText(priceBuilder);
                viewHolder.txt_price.setVisibility(View.VISIBLE);
            }
            // position is captured at bind time, so the callback receives the position the card
            // had when it was bound. The callback runs before the plugin launch.
            viewHolder.llt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discoverBigSaleListCallback != null) {
                        discoverBigSaleListCallback.onBigSaleItemClick(position, tNearbyEntity);
                    }
                    TPluginUtils.launchPlugin(mContext, tNearbyEntity.getJumpUrl4Android());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Zero when mData is null, otherwise the number of shop cards.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up each card's views once per holder.
     */
    class BigSaleViewHolder extends RecyclerView.ViewHolder {
        View view_left_padding;
        LinearLayout llt_more;
        RelativeLayout rlt_more;
        RelativeLayout rlt_content;
        TextView txt_title;
        TextView txt_more;
        LinearLayout llt_content;
        TCardImageView img_cover;
        TextView txt_score;
        TextView txt_name;
        TextView txt_price;
        View view_padding;

        public BigSaleViewHolder(View itemView) {
            super(itemView);
            view_left_padding = itemView.findViewById(R.id.view_left_padding);
            llt_more = (LinearLayout) itemView.findViewById(R.id.llt_more);
            rlt_more = (RelativeLayout) itemView.findViewById(R.id.rlt_more);
            rlt_content = (RelativeLayout) itemView.findViewById(R.id.rlt_content);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_more = (TextView) itemView.findViewById(R.id.txt_more);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            txt_score = (TextView) itemView.findViewById(R.id.txt_score);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            view_padding = itemView.findViewById(R.id.view_padding);
        }
    }

    /**
     * TDiscoverBigSaleAdapter passes an implementation that forwards both events to its outer
     * callback. The type argument is the list type 1 to 4, or 0 if no tag id from 0 to 3 was
     * bound.
     */
    public interface DiscoverBigSaleListCallback {

        public void onBigSaleItemClick(int positon, TNearbyEntity entity);

        public void onBigSaleMoreClick(int type);
    }

}
