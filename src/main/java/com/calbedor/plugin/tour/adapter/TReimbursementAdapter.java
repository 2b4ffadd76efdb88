/*
 * Feeds a ListView with reimbursement entries, each shown as an invoice title plus an optional
 * taxpayer number line. The adapter starts empty and shows data only after updateData hands it a
 * list, which also triggers a redraw. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag, and a tap passes the bound entity to the callback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TReimbursementEntity;

import java.util.ArrayList;

public class TReimbursementAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Stays null until updateData is called, and getCount reports zero until then.
     */
    private ArrayList<TReimbursementEntity> reimbursementList;

    private OnItemClickCallback onItemClickCallback;

    public TReimbursementAdapter(Context context,OnItemClickCallback onItemClickCallback) {
        this.mContext = context;
        this.onItemClickCallback = onItemClickCallback;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear after the next
     * notifyDataSetChanged.
     */
    public void updateData(ArrayList<TReimbursementEntity> reimbursementList){
        this.reimbursementList = reimbursementList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reimbursementList == null ? 0 : reimbursementList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check, so this is only valid for positions below getCount once
        // a list is set.
        return reimbursementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row gets its holder stored as the tag. A recycled row must carry that tag, since
        // it is cast straight back to ViewHolder.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_reimbursement,null,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TReimbursementEntity entity = reimbursementList.get(position);

        if(entity != null){
            holder.tv_name.setText(entity.getInvoiceTitle());
            //判断单位名称如果有税务号，则显示；否则不显示
            if(!TextUtils.isEmpty(entity.getTaxpayerIdentityNumber())){
                holder.tv_number.setVisibility(View.VISIBLE);
                // Inserts the taxpayer number into the text_duty_paragraph format string. An empty
                // or null number hides the line instead.
                holder.tv_number.setText(String.format(mContext.getResources().getString(R.string.text_duty_paragraph),entity.getTaxpayerIdentityNumber()));
            }else {
                holder.tv_number.setVisibility(View.GONE);
            }
            // Each bind replaces the row's listener, so a recycled row reports only the entity it
            // now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickCallback != null){
                        onItemClickCallback.onItemClick(entity);
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder{
        private RelativeLayout rl_root;
        private TextView tv_name;
        private TextView tv_number;

        public ViewHolder(View view){
            rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    public interface OnItemClickCallback{
        void onItemClick(TReimbursementEntity entity);
    }
}
