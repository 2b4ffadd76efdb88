/*
 * Lists contacts, showing each contact's name plus phone and email rows that appear only when that
 * value is present. A tap reports the contact's entity to a listener. The list is supplied after
 * construction through setContractList and held by reference, and the adapter reports no items
 * until then.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TContractEntity;

import java.util.ArrayList;

public class TFlightContractAdapter extends RecyclerView.Adapter<TFlightContractAdapter.ContractViewHolder> {

    private Context mContext;
    /**
     * Null until setContractList is called; getItemCount returns 0 in that state, so
     * onBindViewHolder is not reached with a null list.
     */
    private ArrayList<TContractEntity> contractList;
    private OnContractItemClickListener onContractItemClickListener;

    public TFlightContractAdapter(Context context,OnContractItemClickListener listener){
        mContext = context;
        onContractItemClickListener = listener;
    }

    public void setContractList(ArrayList<TContractEntity> list){
        contractList = list;
        notifyDataSetChanged();
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contract_selector, parent, false);
        return new ContractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {
        final TContractEntity entity = contractList.get(position);
        if(entity != null){
            holder.tv_name.setText(entity.getContactChnName());
            // TextUtils.isEmpty treats both null and "" as empty, so the whole phone row is hidden
            // rather than showing a blank number.
            if(!TextUtils.isEmpty(entity.getContactMobile())){
                holder.ll_phone.setVisibility(View.VISIBLE);
                holder.tv_phone_num.setText(entity.getContactMobile());
            }else{
                // Visibility is set in both branches because a recycled holder keeps the previous
                // contact's visibility.
                holder.ll_phone.setVisibility(View.GONE);
            }

            // The email row follows the same rule: it is shown with the address when one is
            // present and hidden otherwise.
            if(!TextUtils.isEmpty(entity.getContactEmail())){
                holder.ll_email.setVisibility(View.VISIBLE);
                holder.tv_email.setText(entity.getContactEmail());
            }else{
                holder.ll_email.setVisibility(View.GONE);
            }

            // A new listener on each bind captures this row's entity, so a recycled view reports
            // the contact it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onContractItemClickListener != null){
                        onContractItemClickListener.onContractClick(entity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contractList != null ? contractList.size() : 0;
    }

    /**
     * These fields are private but still read by the outer adapter, which Java allows for members
     * of a nested class.
     */
    class ContractViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name ;       //姓名
        private LinearLayout ll_phone;   //电话区域
        private TextView tv_phone_num;   //电话号码
        private LinearLayout ll_email;   //邮箱区域
        private TextView tv_email;       //邮箱

        public ContractViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_phone = (LinearLayout) itemView.findViewById(R.id.ll_phone);
            tv_phone_num = (TextView) itemView.findViewById(R.id.tv_phone_num);
            ll_email = (LinearLayout) itemView.findViewById(R.id.ll_email);
            tv_email = (TextView) itemView.findViewById(R.id.tv_email);
        }
    }

    /**
     * The receiver gets the entity itself rather than a position, so it does not need to look the
     * contact up in the list.
     */
    public interface OnContractItemClickListener{
        void onContractClick(TContractEntity entity);
    }
}
