/*
 * Renders hotels as a horizontal strip of cards, each sized from the screen width. A card has an
 * image, an optional coupon badge, a score, a distance, a name, up to two tags and a starting
 * price. The list and the click listener come in through the constructor and are not replaced
 * later. onBindViewHolder reads one TWinesShopsEntity per row and shows or hides each optional
 * field from its value. A tap on the card hands the whole entity to OnHotelItemClickListener.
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

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TWinesShopsEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TPoiHotelAdapter extends RecyclerView.Adapter<TPoiHotelAdapter.PoiHotelViewHolder> {

    private Context mContext;
    private ArrayList<TWinesShopsEntity> hotelList;
    private OnHotelItemClickListener onHotelItemClickListener;
    private int itemWidth;
    private int itemHeight;

    public TPoiHotelAdapter(Context mContext, ArrayList<TWinesShopsEntity> hotelList, OnHotelItemClickListener onHotelItemClickListener) {
        this.mContext = mContext;
        this.hotelList = hotelList;
        this.onHotelItemClickListener = onHotelItemClickListener;
        // Cards take two fifths of the screen width, and the picture area takes a 16:9 shape. On a
        // 1080px screen that is 1080 * 2 / 5 = 432px wide and 432 * 9 / 16 = 243px tall, both
        // rounded down by integer division.
        itemWidth = ScreenUtils.getScreenWidth(mContext) * 2/5;
        itemHeight = itemWidth * 9/16;
    }

    @Override
    public PoiHotelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi_hotel,viewGroup,false);
        return new PoiHotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiHotelViewHolder poiHotelViewHolder, int position) {
        if(hotelList != null && hotelList.size() > position){
            final TWinesShopsEntity hotelEntity = hotelList.get(position);
            LinearLayout.LayoutParams  rootParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first card gets a 20dp leading margin, the last card gets a 20dp trailing
            // margin, and every gap between cards is 10dp. With a single hotel, position 0 matches
            // the first branch, so that card ends up with 20dp on the left and 10dp on the right.
            if (position == 0){
                rootParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20F);
                rootParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 10F);
            }else if (position == hotelList.size() - 1){
                rootParams.leftMargin = 0;
                rootParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 20F);
            }else {
                rootParams.leftMargin = 0;
                rootParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 10F);
            }
            poiHotelViewHolder.ll_root.setLayoutParams(rootParams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            poiHotelViewHolder.rl_container.setLayoutParams(params);
            // 0.56 is roughly the 9:16 height-to-width shape given to the container just above.
            poiHotelViewHolder.iv_hotel_bg.setRatio(0.56F);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, poiHotelViewHolder.iv_hotel_bg, hotelEntity.getImgUrl(), 360, 0,mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            // Each optional field is both filled and explicitly shown or hidden, because a
            // recycled holder would otherwise keep the previous hotel's badge, score or price.
            if (!TextUtils.isEmpty(hotelEntity.getCoupon())){
                poiHotelViewHolder.tv_coupon_tag.setVisibility(View.VISIBLE);
                poiHotelViewHolder.tv_coupon_tag.setText(hotelEntity.getCoupon());
            }else {
                poiHotelViewHolder.tv_coupon_tag.setVisibility(View.GONE);
            }
            if (hotelEntity.getRate() > 0){
                String rate = String.format(mContext.getResources().getString(R.string.text_hotel_score), hotelEntity.getRate());
                // The score string is formatted from a resource pattern and handed to TFontUtils
                // with the range 0 to length - 1, which leaves the final character outside that
                // range.
                TFontUtils.setTextAlternateByIndex(poiHotelViewHolder.tv_rate, rate, 0, rate.length() - 1);
                poiHotelViewHolder.tv_rate.setVisibility(View.VISIBLE);
            }else {
                poiHotelViewHolder.tv_rate.setVisibility(View.GONE);
            }
            poiHotelViewHolder.tv_distance.setText(TNumberFormatUtils.formateDistance(hotelEntity.getDistance()));
            poiHotelViewHolder.tv_title.setText(hotelEntity.getPoiName());
            // Only the first two tags are joined with " / ", so ["A", "B", "C"] shows "A / B".
            // With no tags the view goes INVISIBLE rather than GONE, so it keeps its space in the
            // card.
            if (hotelEntity.getTags() != null && hotelEntity.getTags().size() > 0){
                poiHotelViewHolder.tv_tag.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                int size;
                if (hotelEntity.getTags().size() > 2){
                    size = 2;
                }else {
                    size = hotelEntity.getTags().size();
                }
                for (int i = 0; i < size; i++) {
                    if (i != 0){
                        stringBuilder.append(" / ");
                    }
                    stringBuilder.append(hotelEntity.getTags().get(i));
                }
                poiHotelViewHolder.tv_tag.setText(stringBuilder.toString());
            }else {
                poiHotelViewHolder.tv_tag.setVisibility(View.INVISIBLE);
            }
            // The formatted price gets three spans (the alternate bold font, 14sp and the orange
            // colour) over [0, length - 1). The last character therefore keeps the TextView's own
            // style.
            if (hotelEntity.getMiniPrice() > 0){
                poiHotelViewHolder.tv_price.setVisibility(View.VISIBLE);
                String price = String.format(mContext.getResources().getString(R.string.text_goods_min_price), hotelEntity.getMiniPrice());
                SpannableStringBuilder priceBuilder = new SpannableStringBuilder(price);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                priceBuilder.setSpan(typefaceSpan, 0, price.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                priceBuilder.setSpan(sizeSpan, 0, price.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan ColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600));
                priceBuilder.setSpan(ColorSpan, 0, price.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                poiHotelViewHolder.tv_price.setText(priceBuilder);
            }else {
                poiHotelViewHolder.tv_price.setVisibility(View.GONE);
            }
            // The listener captures this row's entity, so the callback receives the hotel object
            // itself rather than a position.
            poiHotelViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHotelItemClickListener != null){
                        onHotelItemClickListener.onHotelItemClick(hotelEntity);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, and the guard in onBindViewHolder covers the same case.
        return hotelList != null ? hotelList.size() : 0;
    }

    class PoiHotelViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_root;
        RelativeLayout rl_container;
        TCardImageView iv_hotel_bg;
        TextView tv_title;
        TextView tv_rate;
        TextView tv_distance;
        TextView tv_coupon_tag;
        TextView tv_tag;
        TextView tv_price;

        public PoiHotelViewHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            iv_hotel_bg = (TCardImageView) itemView.findViewById(R.id.iv_hotel_bg);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_coupon_tag = (TextView) itemView.findViewById(R.id.tv_coupon_tag);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Implemented by the screen that owns the strip. It may be null, in which case taps do
     * nothing.
     */
    public interface OnHotelItemClickListener{
        public void onHotelItemClick(TWinesShopsEntity winesShopsEntity);
    }
}
