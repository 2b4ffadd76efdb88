/*
 * Shows a list of order guests in a list adapter. updateData swaps in the list and refreshes.
 * getView inflates a row or reuses one along with its ViewHolder, then fills in the Chinese name,
 * an optional English "first/last" line, one line per credential number chosen by credential type,
 * and an optional phone line. Row taps go to the callback given at construction. The list
 * reference is kept as passed, and the adapter reports zero rows until updateData supplies a
 * non-null list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;

import java.util.ArrayList;

/**
 * 已有的乘客信息
 */

public class TPassengerAdapter extends BaseAdapter {

    /**
     * Null until updateData runs. getCount treats null as empty, while getItem and getView index
     * it directly, relying on the list view asking only for positions below getCount.
     */
    private ArrayList<TOrderGuestEntity> tOrderGuestEntities;
    private Context mContext;
    /**
     * May be null; the row click handler checks for null before calling it.
     */
    private OnItemClickCallback onItemClickCallback;

    public TPassengerAdapter(Context context, final OnItemClickCallback onItemClickCallback){
        mContext = context;
        this.onItemClickCallback = onItemClickCallback;
    }

    /**
     * Keeps the caller's list instance rather than a copy and asks attached views to rebind.
     * Passing null empties the list view, because getCount then returns 0.
     */
    public void updateData(ArrayList<TOrderGuestEntity> tOrderGuestEntities){
        this.tOrderGuestEntities = tOrderGuestEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tOrderGuestEntities == null ? 0:tOrderGuestEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return tOrderGuestEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the row slot and not the guest shown in it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row carries its ViewHolder in the view tag, so findViewById runs only once
        // per inflated row.
        ViewHolder viewHolder = null;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.view_passenger,null,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        final TOrderGuestEntity orderGuestEntity = tOrderGuestEntities.get(i);
        // A null entry skips all binding, so a reused row keeps whatever text, visibility and
        // click listener it had from its previous guest.
        if(orderGuestEntity != null){
            viewHolder.txt_name.setText(orderGuestEntity.getChnName());
            viewHolder.txt_name.getPaint().setFakeBoldText(true);
            // The English line needs both parts. For example, first "A" and last "B" give "A/B",
            // while an empty last name hides the line entirely.
            if(!TextUtils.isEmpty(orderGuestEntity.getEngFirstName()) && !TextUtils.isEmpty(orderGuestEntity.getEngLastName())){
                viewHolder.txt_enname.setVisibility(View.VISIBLE);
                viewHolder.txt_enname.getPaint().setFakeBoldText(true);
                viewHolder.txt_enname.setText(orderGuestEntity.getEngFirstName()+"/"+orderGuestEntity.getEngLastName());
            }else{
                viewHolder.txt_enname.setVisibility(View.GONE);
            }

            // All seven credential lines are hidden first because rows are recycled. Only
            // credentials found below turn their line back on, so a line from a previously shown
            // guest does not linger.
            viewHolder.txt_id_number.setVisibility(View.GONE);
            viewHolder.txt_passport_number.setVisibility(View.GONE);
            viewHolder.txt_taiwan_number.setVisibility(View.GONE);
            viewHolder.txt_hometown_number.setVisibility(View.GONE);
            viewHolder.txt_military_number.setVisibility(View.GONE);
            viewHolder.txt_hk_macao_number.setVisibility(View.GONE);
            viewHolder.txt_other_number.setVisibility(View.GONE);
            ArrayList<TCredentialEntity> tCredentialEntities = orderGuestEntity.getUserGuestCredentialResponseList();
            if(tCredentialEntities != null){
                // Credentials are visited in list order. Null entries and ones with an empty
                // number are skipped. If two credentials share a type, the later one's text
                // overwrites the earlier.
                for(int j = 0 ; j < tCredentialEntities.size() ; j++){
                    TCredentialEntity credentialEntity = tCredentialEntities.get(j);
                    if(credentialEntity != null){
                        if(!TextUtils.isEmpty(credentialEntity.getCredentialNumber())){
                            // Types 1 to 7 each map to their own line; any other type value leaves
                            // every line as it is. Each string resource is used as a format
                            // pattern with the number as its one argument.
                            switch (credentialEntity.getCredentialType()){
                                case 1:
                                    viewHolder.txt_id_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_id_number.setText(String.format(mContext.getString(R.string.text_identity_card_number),credentialEntity.getCredentialNumber()));
                                    break;
                                case 2:
                                    viewHolder.txt_passport_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_passport_number.setText(String.format(mContext.getString(R.string.text_passport_number),credentialEntity.getCredentialNumber()));
                                    break;
                                case 3:
                                    viewHolder.txt_taiwan_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_taiwan_number.setText(String.format(mContext.getString(R.string.text_taiwan_number),credentialEntity.getCredentialNumber()));
                                    break;
                                case 4:
                                    viewHolder.txt_hometown_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_hometown_number.setText(String.format(mContext.getString(R.string.text_hometown_number),credentialEntity.getCredentialNumber()));
                                    break;
                                case 5:
                                    viewHolder.txt_military_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_military_number.setText(String.format(mContext.getString(R.string.text_military_number),credentialEntity.getCredentialNumber()));
                                    break;
                                case 6:
                                    viewHolder.txt_hk_macao_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_hk_macao_number.setText(String.format(mContext.getString(R.string.text_hk_macao_number),credentialEntity.getCredentialNumber()));
                                    break;
                                case 7:
                                    viewHolder.txt_other_number.setVisibility(View.VISIBLE);
                                    viewHolder.txt_other_number.setText(String.format(mContext.getString(R.string.text_other_number),credentialEntity.getCredentialNumber()));
                                    break;
                            }
                        }
                    }
                }
            }
            // The phone line is shown only for a non-empty mobile number and is hidden otherwise,
            // which also clears it on a recycled row.
            if(!TextUtils.isEmpty(orderGuestEntity.getMobile())){
                viewHolder.txt_phone.setText(String.format(mContext.getString(R.string.text_phone_number), orderGuestEntity.getMobile()));
                viewHolder.txt_phone.setVisibility(View.VISIBLE);
            }else{
                viewHolder.txt_phone.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind and captures this row's guest. A tap
            // therefore reports the entity currently shown, not the one the view was first
            // inflated for.
            viewHolder.llt_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickCallback != null){
                        onItemClickCallback.onItemClick(orderGuestEntity);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views. It is stored as the row's tag and read back in getView when
     * the row is recycled.
     */
    public class ViewHolder{

        private LinearLayout llt_root;
        private TextView txt_name;
        private TextView txt_enname;
        private TextView txt_phone;
        private TextView txt_id_number;
        private TextView txt_passport_number;
        private TextView txt_taiwan_number;
        private TextView txt_hometown_number;
        private TextView txt_military_number;
        private TextView txt_hk_macao_number;
        private TextView txt_other_number;

        public ViewHolder(View view){
            llt_root = (LinearLayout)view.findViewById(R.id.llt_root);
            txt_name = (TextView)view.findViewById(R.id.txt_name);
            txt_enname = (TextView)view.findViewById(R.id.txt_enname);
            txt_id_number = (TextView)view.findViewById(R.id.txt_id_number);
            txt_passport_number = (TextView)view.findViewById(R.id.txt_passport_number);
            txt_taiwan_number = (TextView)view.findViewById(R.id.txt_taiwan_number);
            txt_hometown_number = (TextView)view.findViewById(R.id.txt_hometown_number);
            txt_military_number = (TextView)view.findViewById(R.id.txt_military_number);
            txt_hk_macao_number = (TextView)view.findViewById(R.id.txt_hk_macao_number);
            txt_other_number = (TextView)view.findViewById(R.id.txt_other_number);
            txt_phone = (TextView)view.findViewById(R.id.txt_phone);
        }
    }

    /**
     * Implemented by the host to receive the guest entity of a tapped row.
     */
    public interface OnItemClickCallback{
        void onItemClick(TOrderGuestEntity entity);
    }
}
