/*
 * Lists the destination elements the user has picked, one text row each, and reports taps by
 * position and entity through DestinationSelectedCallback. The adapter owns its list. One
 * updateData overload appends a single element and the other replaces all of them. removeData
 * deletes one row with an item-level update.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TDestinationElementEntity;

import java.util.ArrayList;

public class TDestinationSelectedAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private DestinationSelectedCallback destinationSelectedCallback;
    private ArrayList<TDestinationElementEntity> mData = new ArrayList<>();

    public TDestinationSelectedAdapter(Context mContext, DestinationSelectedCallback destinationSelectedCallback) {
        this.mContext = mContext;
        this.destinationSelectedCallback = destinationSelectedCallback;
    }

    /**
     * Appends the element to the end, and a null element is ignored. Adding the same element twice
     * shows it twice.
     */
    public void updateData(TDestinationElementEntity data) {
        if (data != null) {
            mData.add(data);
            notifyDataSetChanged();
        }

    }

    /**
     * Copies the given elements into the owned list, and null leaves the list unchanged.
     */
    public void updateData(ArrayList<TDestinationElementEntity> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void removeData(int pos) {
        if (pos < 0 || pos >= mData.size()) {
            return;
        }
        mData.remove(pos);
        // The range update after the removal rebinds the rows that moved up, so their click
        // listeners capture the new positions. For example, removing index 1 of 5 items leaves 4
        // and rebinds positions 1 to 3.
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, mData.size()-pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_destination_selected, null);
        ElementViewHolder viewHolder = new ElementViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TDestinationElementEntity elementEntity = mData.get(position);
        if (elementEntity != null) {
            ((ElementViewHolder) holder).txt_element.setText(elementEntity.getTitle());
        }
        ((ElementViewHolder) holder).txt_element.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destinationSelectedCallback != null) {
                    destinationSelectedCallback.onElementClick(position,elementEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class ElementViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_element;

        public ElementViewHolder(View itemView) {
            super(itemView);
            txt_element = itemView.findViewById(R.id.txt_element);
        }
    }

    public interface DestinationSelectedCallback {
        void onElementClick(int position, TDestinationElementEntity elementEntity);

    }
}
