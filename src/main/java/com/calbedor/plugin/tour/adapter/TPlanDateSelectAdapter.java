/*
 * Shows a list of text options, binding each TCommonStringEntity's content and selected flag to
 * one text view, and passes the tapped entity to the listener given at construction. Nothing here
 * changes the flags. The highlight moves only after the flags are changed and the list is set
 * again or the adapter is notified.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCommonStringEntity;

import java.util.ArrayList;

public class TPlanDateSelectAdapter extends RecyclerView.Adapter<TPlanDateSelectAdapter.ContentViewHolder> {

    private Context mContext;
    private ArrayList<TCommonStringEntity> stringList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(TCommonStringEntity entity);
    }

    public TPlanDateSelectAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    public void setStringList(ArrayList<TCommonStringEntity> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout params of the item's root are not applied inside
        // the list.
        View view = View.inflate(mContext, R.layout.item_plan_date_select, null);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder contentViewHolder, int position) {
        // A null entry leaves the recycled row showing its previous content and click handler.
        final TCommonStringEntity entity = stringList.get(position);
        if (entity != null) {
            contentViewHolder.tv_content.setText(entity.getContent());
            // The selected state lets selector resources in the item layout show the current
            // choice.
            contentViewHolder.tv_content.setSelected(entity.isSelected());

            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that is null, for example before setStringList is called, shows no rows.
        return stringList != null ? stringList.size() : 0;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
