/*
 * Lists saved addresses in a RecyclerView, one row each with receiver, phone, address and zip
 * code. A tap on a row is reported by index to the ItemClick callback. The list passed to the
 * constructor is used directly, and no method replaces it later.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCommonAddressEntity;

import java.util.List;

public class TAddressAdapter extends RecyclerView.Adapter<TAddressAdapter.ViewHolder>{
    private Context mContext;
    private List<TCommonAddressEntity> mList;
    private ItemClick mItemClick;
    /**
     * list may be null, and getItemCount then reports 0.
     */
    public TAddressAdapter(Context context, List<TCommonAddressEntity> list, ItemClick itemClick){
        this.mContext = context;
        this.mList = list;
        this.mItemClick = itemClick;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TCommonAddressEntity entity = mList.get(position);
        // A null entry leaves the recycled row's texts and click listener as they were from its
        // previous binding.
        if(entity != null){
            viewHolder.item_name.setText(entity.getReceiver());
            viewHolder.item_phone.setText(entity.getMobile());
            viewHolder.item_address.setText(entity.getAddress());
            viewHolder.item_zip.setText(entity.getZipCode());
            // A new listener is attached on each bind and replaces the previous one. It passes the
            // position this row was bound at, and it skips the callback when none was given.
            viewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if(mItemClick != null) mItemClick.onItemClick(position);
                }
            });
        }
    }

    @Override public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views. item_root is the whole row view, which is the view that receives
     * clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private View item_root;
        private TextView item_name;
        private TextView item_phone;
        private TextView item_address;
        private TextView item_zip;
        public ViewHolder(View view) {
            super(view);
            item_root = view;
            item_name = (TextView)view.findViewById(R.id.item_address_name);
            item_phone = (TextView)view.findViewById(R.id.item_address_phone);
            item_address = (TextView)view.findViewById(R.id.item_address_address);
            item_zip = (TextView)view.findViewById(R.id.item_address_zip);
        }
    }

    public interface ItemClick{
        public void onItemClick(int position);
    }
}
