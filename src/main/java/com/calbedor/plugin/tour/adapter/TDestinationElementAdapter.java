/*
 * Shows a selectable grid of destination elements grouped under title rows, laid out with a
 * StaggeredGridLayoutManager. mData mixes two kinds of items: a String is a group title and a
 * TDestinationElementEntity is a selectable element. getItemViewType picks the row type from the
 * item's class. Taps do not change the checked state here. They report the element and its
 * position to DestinationElementCallback, and the highlighted state changes only when the caller
 * feeds it back through updateItem or updateData.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TDestinationElementEntity;

import java.util.ArrayList;

public class TDestinationElementAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private DestinationElementCallback destinationElementCallback;
    /**
     * View type for String items, which are drawn as full-width titles.
     */
    private static final int ITEM_TYPE_DESTINATION_TAG = 1;
    private static final int ITEM_TYPE_DESTINATION_ELEMENT = 2;
    /**
     * Owned by the adapter: updateData copies items into it, so later changes to the caller's list
     * do not show.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    public TDestinationElementAdapter(Context mContext, DestinationElementCallback destinationElementCallback) {
        this.mContext = mContext;
        this.destinationElementCallback = destinationElementCallback;
    }

    /**
     * A null argument keeps the current items, while an empty list clears them.
     */
    public void updateData(ArrayList<Object> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);

            notifyDataSetChanged();
        }
    }

    /**
     * Sets the checked flag only when the item at pos is an entity whose code equals data. A title
     * row or a different code leaves everything unchanged. For example, updateItem(3, true, "x")
     * changes item 3 only if its code is "x", so a position that no longer matches cannot check
     * the wrong element.
     */
    public void updateItem(int pos, boolean isChecked, String data) {
        if (pos < 0 || pos >= mData.size()) {
            return;
        }
        Object item = mData.get(pos);
        if (item instanceof TDestinationElementEntity) {
            TDestinationElementEntity elementEntity = (TDestinationElementEntity) item;
            if (elementEntity != null && TextUtils.equals(elementEntity.getCode(), data)) {
                ((TDestinationElementEntity) mData.get(pos)).setChecked(isChecked);
                // Rebinds only this row, which reapplies its selected and bold styling.
                notifyItemChanged(pos);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Both layouts are inflated without a parent, and title rows get their layout params later
        // in onBindViewHolder.
        if (viewType == ITEM_TYPE_DESTINATION_TAG) {
            View view = View.inflate(mContext, R.layout.item_select_destination_element_title, null);
            viewHolder = new TitelViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.item_select_destination_element, null);
            viewHolder = new ElementViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitelViewHolder) {
            // setFullSpan makes the title stretch across all columns of the staggered grid, so
            // each group starts on a new line.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            final TitelViewHolder titelViewHolder = (TitelViewHolder) holder;
            titelViewHolder.llt_element_title.setLayoutParams(layoutParams);
            String tagName = (String) mData.get(position);
            if (!TextUtils.isEmpty(tagName)) {
                titelViewHolder.txt_title.setText(tagName);
            }
        } else if (holder instanceof ElementViewHolder) {
            final TDestinationElementEntity elementEntity = (TDestinationElementEntity) mData.get(position);
            if (elementEntity != null) {
                ((ElementViewHolder) holder).txt_element.setText(elementEntity.getTitle());
                // Selected and bold are both set in each branch, so a recycled view never keeps
                // another element's styling.
                if (elementEntity.isChecked()) {
                    ((ElementViewHolder) holder).txt_element.setSelected(true);
                    ((ElementViewHolder) holder).txt_element.getPaint().setFakeBoldText(true);
                } else {
                    ((ElementViewHolder) holder).txt_element.setSelected(false);
                    ((ElementViewHolder) holder).txt_element.getPaint().setFakeBoldText(false);
                }
            }
            ((ElementViewHolder) holder).txt_element.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is chosen from the state at tap time: a checked element reports
                    // onElementUnCheck, and an unchecked one reports onElementChecked.
                    if (elementEntity.isChecked()) {
                        if (destinationElementCallback != null) {
                            destinationElementCallback.onElementUnCheck(position, elementEntity);

                        }
                    } else {
                        if (destinationElementCallback != null) {
                            destinationElementCallback.onElementChecked(position, elementEntity);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other item class falls back to RecyclerView.Adapter's default view type.
        Object obj = mData.get(position);
        if (obj instanceof String) {
            return ITEM_TYPE_DESTINATION_TAG;
        } else if (obj instanceof TDestinationElementEntity) {
            return ITEM_TYPE_DESTINATION_ELEMENT;
        } else {
            return super.getItemViewType(position);
        }
    }

    private class TitelViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_title;
        private LinearLayout llt_element_title;

        public TitelViewHolder(View itemView) {
            super(itemView);
            llt_element_title = itemView.findViewById(R.id.llt_element_title);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }

    private class ElementViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_element;

        public ElementViewHolder(View itemView) {
            super(itemView);
            txt_element = itemView.findViewById(R.id.txt_element);
        }
    }

    public interface DestinationElementCallback {
        void onElementChecked(int pos,TDestinationElementEntity tDestinationElementEntity);

        void onElementUnCheck(int pos,TDestinationElementEntity tDestinationElementEntity);

    }
}
