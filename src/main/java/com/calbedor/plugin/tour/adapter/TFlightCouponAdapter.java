/*
 * Shows a list of coupons, each with its amount, name, description, validity range and a selection
 * mark taken from its entity, and passes the tapped coupon to a listener. Selection is only
 * displayed here. The adapter never changes isSelected, so the owner must update the entity and
 * call setCouponList or another notify method for the mark to move.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCouponEntity;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;

public class TFlightCouponAdapter extends RecyclerView.Adapter<TFlightCouponAdapter.CouponViewHolder> {

    private Context mContext;
    /**
     * Held by reference and null until setCouponList is called; getItemCount reports 0 in that
     * state.
     */
    private ArrayList<TCouponEntity> couponList;
    private OnCouponItemClickListener onCouponItemClickListener;

    public TFlightCouponAdapter(Context context,OnCouponItemClickListener onCouponItemClickListener){
        mContext = context;
        this.onCouponItemClickListener = onCouponItemClickListener;
    }

    public void setCouponList(ArrayList<TCouponEntity> couponList){
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        final TCouponEntity entity = couponList.get(position);
        if(entity != null){
            // Double.valueOf turns the discount into a Double, the form passed to
            // TDataParseUtils.parseString, which produces the displayed text.
            holder.tv_price.setText(TDataParseUtils.parseString(Double.valueOf(entity.getDiscount_money())));
            holder.tv_full_price.setText(entity.getName());
            holder.tv_type.setText(entity.getExplanation());

            // Both timestamps are formatted by TCalendarUtils and joined with a hyphen, giving a
            // single "start-end" text.
            String validity = TCalendarUtils.parseTimeStampToDateStr(entity.getValid_start_time()) +"-"+ TCalendarUtils.parseTimeStampToDateStr(entity.getValid_end_time());
            holder.tv_validity.setText(validity);
            // The icon's selected state follows the entity and is set on every bind, so a recycled
            // row never keeps another coupon's mark.
            holder.iv_select.setSelected(entity.isSelected());

            // Because entity is final and captured per bind, the listener reports the coupon this
            // row currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onCouponItemClickListener != null){
                        onCouponItemClickListener.onCouponClick(entity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return couponList != null ? couponList.size() : 0;
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_price;   //金额
        private TextView tv_full_price;   //满多少金额可以使用
        private TextView tv_type;        //券类型
        private TextView tv_validity;    //有效期
        private ImageView iv_select;     //选择图标

        public CouponViewHolder(View itemView) {
            super(itemView);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_full_price = (TextView) itemView.findViewById(R.id.tv_full_price);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_validity = (TextView) itemView.findViewById(R.id.tv_validity);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnCouponItemClickListener{
        void onCouponClick(TCouponEntity entity);
    }
}
