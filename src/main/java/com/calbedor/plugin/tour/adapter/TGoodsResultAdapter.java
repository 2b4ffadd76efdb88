/*
 * Shows a list of goods as cards in a RecyclerView, one inflated view_good_result card per entity.
 * The caller hands over the list through setGoodsList, which redraws every row. onBindViewHolder
 * then fills each recycled holder from its entity, hiding each optional text whose value is empty
 * or not positive, and rebuilding the tag row from scratch. A tap anywhere on the card's root
 * layout is passed, with the bound entity, to the listener given at construction.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGoodsResultEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TGoodsResultAdapter extends RecyclerView.Adapter<TGoodsResultAdapter.GoodsViewHolder> {

    private Context mContext;
    private ArrayList<TGoodsResultEntity> goodsList;
    /**
     * May be null, in which case taps on cards are ignored.
     */
    private OnGoodsItemClickListener onGoodsItemClickListener;

    public TGoodsResultAdapter(Context context, OnGoodsItemClickListener onGoodsItemClickListener){

        this.mContext = context;
        this.onGoodsItemClickListener = onGoodsItemClickListener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show only after another notify call; a null list gives an empty view.
     */
    public void setGoodsList(ArrayList<TGoodsResultEntity> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }
    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the card root's layout_ attributes are not resolved against
        // the RecyclerView.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_good_result, null, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder goodsViewHolder, int position) {

        // Skips binding when there is no list or the position is past its end, leaving whatever
        // the holder showed before.
        if(goodsList == null || goodsList.size() <= position){
            return;
        }

        final TGoodsResultEntity goodsResultEntity =  goodsList.get(position);
        if(goodsResultEntity == null){
            return;
        }

        // Square cover, with height equal to width.
        goodsViewHolder.iv_goods_cover.setRatio(1f / 1f);
        TImageDisplayUtils.displayImageWithCornersRadius(mContext,goodsViewHolder.iv_goods_cover, goodsResultEntity.getImageUrl(),720,0,
                mContext.getResources().getDimension(
                        R.dimen.ahtm_view_8px));

        // Holders are reused, so every optional field sets its visibility in both branches;
        // otherwise a view hidden for one entity would stay hidden, or show stale text, for the
        // next.
        if(!TextUtils.isEmpty(goodsResultEntity.getAppMain())){
            goodsViewHolder.tv_title.setVisibility(View.VISIBLE);
            goodsViewHolder.tv_title.setText(goodsResultEntity.getAppMain());
        }else{
            goodsViewHolder.tv_title.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(goodsResultEntity.getAppSub())){
            goodsViewHolder.tv_content.setVisibility(View.VISIBLE);
            goodsViewHolder.tv_content.setText(goodsResultEntity.getAppSub());
        }else{
            goodsViewHolder.tv_content.setVisibility(View.GONE);
        }

        double score = goodsResultEntity.getRate();
        if(score > 0){
            goodsViewHolder.tv_score.setVisibility(View.VISIBLE);
            String scoreStr = String.format(mContext.getResources().getString(R.string.text_goods_score), TDataParseUtils.parseString(score));
            SpannableStringBuilder goodScoreStyle=new SpannableStringBuilder(scoreStr);
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
            // Both spans run from index 0 to length minus one, so every character except the last
            // gets the bold font and the 18dp size; for a 4-character string, indices 0 to 2 are
            // styled and index 3 keeps the view's own style.
            goodScoreStyle.setSpan(typefaceSpan,0,scoreStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(18,true);
            goodScoreStyle.setSpan(sizeSpan,0,scoreStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsViewHolder.tv_score.setText(goodScoreStyle);
        }else{
            goodsViewHolder.tv_score.setVisibility(View.GONE);
        }

        ArrayList<String> tagList = goodsResultEntity.getTags();
        // Cleared on each bind because the holder may still hold tag views from a previously bound
        // entity; a null or empty tag list leaves the row empty.
        goodsViewHolder.ll_tags.removeAllViews();
        if(tagList != null && tagList.size() > 0){
            for(String tag :tagList){
                goodsViewHolder.ll_tags.addView(createInfoTag(tag));
            }
        }

        int salesVolume = goodsResultEntity.getSalesVolume();
        // Zero or negative sales hide the line.
        if(salesVolume > 0){
            goodsViewHolder.tv_sales_volume.setVisibility(View.VISIBLE);
            String salesStr = String.format(mContext.getResources().getString(R.string.text_goods_sales_volume),salesVolume);
            goodsViewHolder.tv_sales_volume.setText(salesStr);
        }else{
            goodsViewHolder.tv_sales_volume.setVisibility(View.GONE);
        }

        double minPrice = goodsResultEntity.getMiniPrice();
        if(minPrice > 0){
            goodsViewHolder.tv_price.setVisibility(View.VISIBLE);
            // The cast drops the fraction, so a price of 99.9 is shown as 99; the spans below
            // follow the same all-but-last-character rule as the score.
            String priceStr = String.format(mContext.getResources().getString(R.string.text_goods_min_price),(int)minPrice);
            SpannableStringBuilder goodPriceStyle=new SpannableStringBuilder(priceStr);
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
            goodPriceStyle.setSpan(typefaceSpan,0,priceStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(18,true);
            goodPriceStyle.setSpan(sizeSpan,0,priceStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsViewHolder.tv_price.setText(goodPriceStyle);
        }else{
            goodsViewHolder.tv_price.setVisibility(View.GONE);
        }

        // The listener captures this bind's entity and is replaced on each bind, so a tap reports
        // the entity last bound to this holder.
        goodsViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onGoodsItemClickListener != null){
                    onGoodsItemClickListener.onGoodsItemClick(goodsResultEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return goodsList != null ? goodsList.size() : 0;
    }

    private View createSalesTag(String tagContent){

        View salesTagView = LayoutInflater.from(mContext).inflate(R.layout.view_sales_tag,null,false);
        TextView tvSalesTag = (TextView) salesTagView.findViewById(R.id.tv_sales_tag);
        tvSalesTag.setText(tagContent);
        return salesTagView;
    }

    private View createInfoTag(String tagContent){

        // Each tag gets its own freshly inflated view, so binding a card with n tags inflates n
        // views.
        View infoTagView = LayoutInflater.from(mContext).inflate(R.layout.view_info_tag,null,false);
        TextView tvInfoTag = (TextView) infoTagView.findViewById(R.id.tv_info_tag);
        tvInfoTag.setText(tagContent);
        return infoTagView;
    }

    /**
     * Looks up each child view once at creation, so binds need no further findViewById calls.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_root;
        private TCardImageView iv_goods_cover;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_score;
        private LinearLayout ll_tags;
        private TextView tv_sales_volume;
        private TextView tv_price;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_goods_cover = (TCardImageView) itemView.findViewById(R.id.iv_goods_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            tv_sales_volume = (TextView) itemView.findViewById(R.id.tv_sales_volume);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    public interface OnGoodsItemClickListener{
        void onGoodsItemClick(TGoodsResultEntity goodsEntity);
    }
}
