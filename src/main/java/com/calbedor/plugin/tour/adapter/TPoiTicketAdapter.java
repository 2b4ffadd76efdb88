/*
 * Lists ticket products for a point of interest as rows with a name, a subtitle, a starting price
 * and at most one coupon tag. The list and the click listener are fixed by the constructor.
 * onBindViewHolder fills one TPoiTicketsEntity per row and builds the coupon tag view on demand
 * through createTagView. A tap on the row passes the entity to OnTicketItemClickListener.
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
import com.calbedor.plugin.tour.entity.TPoiTicketsEntity;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;

import java.util.ArrayList;

public class TPoiTicketAdapter extends RecyclerView.Adapter<TPoiTicketAdapter.PoiTicketViewHolder> {

    private Context mContext;
    private ArrayList<TPoiTicketsEntity> ticketsEntities;
    private OnTicketItemClickListener onTicketItemClickListener;

    public TPoiTicketAdapter(Context mContext, ArrayList<TPoiTicketsEntity> ticketsEntities, OnTicketItemClickListener onTicketItemClickListener) {
        this.mContext = mContext;
        this.ticketsEntities = ticketsEntities;
        this.onTicketItemClickListener = onTicketItemClickListener;
    }

    @Override
    public PoiTicketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi_ticket, viewGroup, false);
        return new PoiTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiTicketViewHolder poiTicketViewHolder, int position) {
        // Positions past the end of a null or shorter list are left unbound.
        if (ticketsEntities != null && ticketsEntities.size() > position) {
            final TPoiTicketsEntity tPoiTicketsEntity = ticketsEntities.get(position);
            poiTicketViewHolder.tv_ticket_title.setText(tPoiTicketsEntity.getPoiName());
            poiTicketViewHolder.tv_tags.setText(tPoiTicketsEntity.getAppSub());
            // A price of zero or below hides the price. Otherwise the formatted text gets the
            // alternate bold font, 18sp and the orange colour over [0, length - 1), leaving its
            // final character in the TextView's own style.
            if (tPoiTicketsEntity.getMiniPrice() > 0) {
                poiTicketViewHolder.tv_price.setVisibility(View.VISIBLE);
                String price = String.format(mContext.getResources().getString(R.string.text_goods_min_price), tPoiTicketsEntity.getMiniPrice());
                SpannableStringBuilder priceBuilder = new SpannableStringBuilder(price);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                priceBuilder.setSpan(typefaceSpan, 0, price.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                priceBuilder.setSpan(sizeSpan, 0, price.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan ColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600));
                priceBuilder.setSpan(ColorSpan, 0, price.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                poiTicketViewHolder.tv_price.setText(priceBuilder);
            } else {
                poiTicketViewHolder.tv_price.setVisibility(View.GONE);
            }
            // Clearing first matters because holders are recycled. Without it, each rebind would
            // add another tag beside the ones from earlier rows, and a ticket without a coupon
            // would still show an old one.
            poiTicketViewHolder.ll_coupons.removeAllViews();
            if (!TextUtils.isEmpty(tPoiTicketsEntity.getCoupon())) {
                poiTicketViewHolder.ll_coupons.addView(createTagView(tPoiTicketsEntity.getCoupon()));
            }
            // The entity captured here is the one bound to this row, so the callback gets the
            // ticket object rather than a position.
            poiTicketViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTicketItemClickListener != null) {
                        onTicketItemClickListener.onTicketItemClick(tPoiTicketsEntity);
                    }
                }
            });
        }
    }

    /**
     * Inflates a fresh TextView from view_poi_goods_tag with no parent, so each call yields a new
     * view that ll_coupons then adopts. The cast assumes that layout's root is a TextView.
     */
    private View createTagView(String text) {
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_poi_goods_tag, null, false);
        tagView.setText(text);
        return tagView;
    }

    @Override
    public int getItemCount() {
        return ticketsEntities != null ? ticketsEntities.size() : 0;
    }

    class PoiTicketViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        TextView tv_ticket_title;
        TextView tv_tags;
        LinearLayout ll_coupons;
        TextView tv_price;

        public PoiTicketViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tv_ticket_title = (TextView) itemView.findViewById(R.id.tv_ticket_title);
            tv_tags = (TextView) itemView.findViewById(R.id.tv_tags);
            ll_coupons = (LinearLayout) itemView.findViewById(R.id.ll_coupons);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Implemented by the owning screen. Passing null to the constructor makes row taps do nothing.
     */
    public interface OnTicketItemClickListener {
        public void onTicketItemClick(TPoiTicketsEntity poiTicketsEntity);
    }
}
