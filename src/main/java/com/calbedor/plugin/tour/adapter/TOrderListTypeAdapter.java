/*
 * Lists order type choices in a RecyclerView, each a name plus an icon. The icon is shown, and the
 * name tinted, only for entities flagged as selected. Taps report only the position to
 * OnItemClickCallback, and the adapter itself changes no selection. To move the highlight, the
 * caller must update the entities' flags and notify the adapter.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TOrderListTypeEntity;

import java.util.List;

public class TOrderListTypeAdapter extends RecyclerView.Adapter<TOrderListTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<TOrderListTypeEntity> mList;

    private OnItemClickCallback mOnItemClickCallback;


    public TOrderListTypeAdapter(Context mContext,List<TOrderListTypeEntity> mList, OnItemClickCallback mOnItemClickCallback){
        this.mContext = mContext;
        // The caller's list is kept by reference, so changes to it must be followed by a notify
        // call to be shown.
        this.mList = mList;
        this.mOnItemClickCallback = mOnItemClickCallback;

    }



    @Override
    public TOrderListTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_type,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TOrderListTypeAdapter.ViewHolder holder, final int position) {

        TOrderListTypeEntity entity = mList.get(position);

        if (entity != null){
            holder.item_name.setText(entity.getName());
            // Both branches set colour and icon visibility, because a recycled holder keeps the
            // previous row's look otherwise.
            if (entity.isSelect()){
                holder.item_name.setTextColor(ContextCompat.getColor(mContext,R.color.color_0055ff));
                holder.item_icon.setVisibility(View.VISIBLE);
            } else {
                holder.item_name.setTextColor(ContextCompat.getColor(mContext,R.color.color_111e36));
                holder.item_icon.setVisibility(View.GONE);
            }

            // The whole row is clickable. The listener is replaced on every bind and captures this
            // bind's position.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, taps on rows are ignored.
                    if (mOnItemClickCallback != null){
                        mOnItemClickCallback.onItemClick(position);
                    }
                }
            });
        }
        
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private View rootView;
        private TextView item_name;
        private ImageView item_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item view itself is kept so the bind step can attach the row-wide click
            // listener.
            rootView = itemView;

            item_name = (TextView) itemView.findViewById(R.id.item_order_list_type_name);
            item_icon = (ImageView) itemView.findViewById(R.id.item_order_list_type_icon);
        }
    }

    public interface OnItemClickCallback{
        public void onItemClick(int position);
    }
}
