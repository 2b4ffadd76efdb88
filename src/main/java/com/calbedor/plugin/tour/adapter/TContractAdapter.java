/*
 * Lists contacts through a BaseAdapter, showing a name per row and, when present, a formatted
 * phone line and email line. Data arrives through updateData, which replaces the list and
 * refreshes. Until then the adapter reports no rows. Row views are reused via a ViewHolder stored
 * in the view's tag, and a tap hands the whole TContractEntity to OnItemClickCallback.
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
import com.calbedor.plugin.tour.entity.TContractEntity;

import java.util.ArrayList;

public class TContractAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until updateData is called. getCount guards against this, but getItem does not.
     */
    private ArrayList<TContractEntity> contractList;
    private OnItemClickCallback onItemClickCallback;

    public TContractAdapter(Context mContext, OnItemClickCallback onItemClickCallback) {
        this.mContext = mContext;
        this.onItemClickCallback = onItemClickCallback;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void updateData(ArrayList<TContractEntity> data) {
        contractList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On first use a row is inflated and its holder cached in the tag. Recycled rows take the
        // holder back from the tag and skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_contract, null, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TContractEntity contractEntity = contractList.get(position);
        if (contractEntity != null) {
            holder.tv_name.setText(contractEntity.getContactChnName());
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the contact it showed before.
            if (!TextUtils.isEmpty(contractEntity.getContactMobile())) {
                holder.tv_phone.setVisibility(View.VISIBLE);
                // The mobile number is inserted into the text_phone_number format string, and the
                // email below goes into text_email_info the same way.
                holder.tv_phone.setText(String.format(mContext.getResources().getString(R.string.text_phone_number), contractEntity.getContactMobile()));
            } else {
                holder.tv_phone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contractEntity.getContactEmail())) {
                holder.tv_email.setVisibility(View.VISIBLE);
                holder.tv_email.setText(String.format(mContext.getResources().getString(R.string.text_email_info), contractEntity.getContactEmail()));
            } else {
                holder.tv_email.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so the captured entity always matches the
            // contact the row now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickCallback != null) {
                        onItemClickCallback.onItemClick(contractEntity);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return contractList == null ? 0 : contractList.size();
    }

    @Override
    public Object getItem(int position) {
        return contractList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a particular contact once the
        // data changes.
        return position;
    }

    public interface OnItemClickCallback {
        void onItemClick(TContractEntity contractEntity);
    }

    public class ViewHolder {
        private RelativeLayout rl_root;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_email;

        public ViewHolder(View convertView) {
            rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_email = (TextView) convertView.findViewById(R.id.tv_email);

        }
    }
}
