/*
 * Shows an order's passengers as fixed-size tiles sized so four fit across the screen, with an add
 * tile for entries whose type is 1. Each passenger tile shows the name from getChnName, a check
 * mark when selected, and a tip when the birthday, the sex or a credential matching cardType is
 * missing. Whether the tip is shown decides which listener method a click reaches: add tiles call
 * onAddBtnClick, incomplete passengers call onIncompleteInfoPassengerClick, and complete ones call
 * onPassengerClick. Call setCardType before setPassengerList, because setCardType does not refresh
 * rows.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;

import java.util.ArrayList;

public class TFlightPassengerInfoAdapter extends RecyclerView.Adapter<TFlightPassengerInfoAdapter.PassengerViewHolder> {
    private Context mContext;
    private OnPassengerClickListener onPassengerClickListener;
    private ArrayList<TOrderGuestEntity> passengerList;
    /**
     * Tile size in pixels, computed once in the constructor and applied to every bound row, so a
     * later screen-width change is not picked up.
     */
    private int itemWidth;
    private int itemHeight;
    private String cardType;

    public TFlightPassengerInfoAdapter(Context context, OnPassengerClickListener listener){
        mContext = context;
        onPassengerClickListener = listener;
        // Removes 64dp from the screen width and splits the rest into four, e.g. 1080px at density
        // 3 gives (1080 - 192) / 4 = 222px.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context,64)) / 4;
        // Fixes the tile at a 39:20 width-to-height ratio with integer division, e.g. 222 * 20 /
        // 39 = 113px.
        itemHeight = itemWidth * 20 / 39;
    }

    public interface OnPassengerClickListener {
        void onPassengerClick(TOrderGuestEntity data, int position);
        void onAddBtnClick();
        void onIncompleteInfoPassengerClick(TOrderGuestEntity data, int position);
    }

    /**
     * Keeps the caller's list reference rather than copying it and rebinds everything, so the
     * caller's later edits to the list need another notify call.
     */
    public void setPassengerList(ArrayList<TOrderGuestEntity> passengers) {
        passengerList = passengers;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; rows already bound keep their tip state until they are bound again.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public PassengerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_passenger_item, viewGroup, false);
        PassengerViewHolder vh = new PassengerViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PassengerViewHolder holder, final int position) {
        // A null entry is skipped, so its holder keeps whatever it showed before.
        final TOrderGuestEntity data = passengerList.get(position);
        if (data != null){
            RelativeLayout.LayoutParams itemlp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // Positions 0, 4, 8 and so on get no right margin and every other position gets 8dp;
            // all tiles get an 8dp top margin.
            if(position % 4 == 0) {
                itemlp.rightMargin = 0;
            }else {
                itemlp.rightMargin = ScreenUtils.dpToPxInt(mContext, 8);
            }
            itemlp.topMargin = ScreenUtils.dpToPxInt(mContext, 8);
            holder.rl_root.setLayoutParams(itemlp);

            // Type 1 marks the add tile, which hides the passenger info and check mark and never
            // shows as selected.
            if (data.getType() == 1){
                holder.tv_add.setVisibility(View.VISIBLE);
                holder.ll_info.setVisibility(View.GONE);
                holder.iv_check.setVisibility(View.GONE);

                // Clears the selected state a recycled holder may carry from a passenger row.
                holder.rl_root.setSelected(false);

                holder.rl_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPassengerClickListener != null){
                            onPassengerClickListener.onAddBtnClick();
                        }
                    }
                });
            } else {
                holder.tv_add.setVisibility(View.GONE);
                holder.ll_info.setVisibility(View.VISIBLE);
                holder.tv_name.setText(data.getChnName());

                // Both the root and the name follow the entity's selected flag so their
                // state-based drawables switch together.
                holder.rl_root.setSelected(data.isSelected());
                holder.tv_name.setSelected(data.isSelected());

                if (data.isSelected()){
                    holder.iv_check.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_check.setVisibility(View.GONE);
                }

                // Tip visibility is decided here and then read back just below to choose the click
                // listener.
                if (checkPassengerInfo(data)){
                    holder.tv_info_tips.setVisibility(View.GONE);
                } else {
                    holder.tv_info_tips.setVisibility(View.VISIBLE);
                }

                // The listener captures this entity and its bound position, so each rebind
                // replaces the previous one.
                if (holder.tv_info_tips.getVisibility() == View.VISIBLE){
                    holder.rl_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPassengerClickListener != null){
                                onPassengerClickListener.onIncompleteInfoPassengerClick(data, position);
                            }
                        }
                    });
                } else {
                    holder.rl_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPassengerClickListener != null){
                                onPassengerClickListener.onPassengerClick(data, position);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return passengerList != null ? passengerList.size() : 0;
    }

    class PassengerViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_root;
        private LinearLayout ll_info;
        private TextView tv_name;
        private ImageView iv_check;
        private TextView tv_info_tips;
        private TextView tv_add;

        public PassengerViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_info_tips = (TextView) itemView.findViewById(R.id.tv_info_tips);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * All three checks must pass; evaluation stops at the first failure.
     */
    private boolean checkPassengerInfo(TOrderGuestEntity data){
        return checkInfoBirth(data) && checkInfoSex(data) && checkInfoComplete(data);
    }

    /**
     * A null or empty birthday string counts as missing.
     */
    private boolean checkInfoBirth(TOrderGuestEntity data) {
        if (TextUtils.isEmpty(data.getBirthday())){
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null or empty sex string counts as missing.
     */
    private boolean checkInfoSex(TOrderGuestEntity data){
        if (TextUtils.isEmpty(data.getSex())){
            return false;
        } else {
            return true;
        }
    }

    //判断乘机人身份证件信息完善（令证件类型与订单对应，并有证件号）
    private boolean checkInfoComplete(TOrderGuestEntity data){
        // A null or empty credential list, or a cardType other than "NI", "PP" or "ALL" (including
        // null), makes the passenger incomplete.
        ArrayList<TCredentialEntity> cardList = data.getUserGuestCredentialResponseList();
        if (cardList != null && cardList.size() > 0){
            // "NI" needs a credential of type 1 with a non-empty number; the first match returns
            // true.
            if (TextUtils.equals("NI", cardType)){
                for(TCredentialEntity card: cardList){
                    if (card.getCredentialType() == 1 && !TextUtils.isEmpty(card.getCredentialNumber())){
                        return true;
                    }
                }
                return false;
            }else if (TextUtils.equals("PP", cardType)){
                for(TCredentialEntity card: cardList){
                    if (card.getCredentialType() == 2 && !TextUtils.isEmpty(card.getCredentialNumber())){
                        return true;
                    }
                }
                return false;
            }else if (TextUtils.equals("ALL", cardType)){
                for(TCredentialEntity card: cardList){
                    if (!TextUtils.isEmpty(card.getCredentialNumber())){
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
