/*
 * Lays out travel-note labels in a RecyclerView, where String elements become section titles and
 * all other elements are bound as TTravelTagEntity labels. Each label's height is derived from the
 * screen width when the adapter is constructed. Each bind shows a label as selected according to
 * its entity's isChecked flag. A tap does not change that flag; it only passes the entity and its
 * bound position to the OnLabelSelectedListener. The adapter shows no items until setDataList
 * gives it a list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TTravelTagEntity;

import java.util.ArrayList;

public class TChooseLabelAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private OnLabelSelectedListener labelSelectedListener;

    public interface OnLabelSelectedListener {
        void onLabelSelected(TTravelTagEntity labelEntity, int position);
    }

    private ArrayList<Object> objectList;

    private final int ITEM_TITLE = 1;
    private final int ITEM_LABEL = 2;

    private int itemWidth;
    private int itemHeight;

    public TChooseLabelAdapter(Context mContext, OnLabelSelectedListener labelSelectedListener) {
        this.mContext = mContext;
        this.labelSelectedListener = labelSelectedListener;

        // Four columns share the screen width minus 64dp. For example, a 1080 px screen at density
        // 3 subtracts 192 px, giving (1080 - 192) / 4 = 222 for the width and 222 * 35 / 78 = 99
        // px after integer division for the height.
        itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 64.0F)) / 4;
        itemHeight = itemWidth * 35 / 78;

    }

    /**
     * The adapter keeps the caller's list itself rather than a copy, and a full refresh follows.
     */
    public void setDataList(ArrayList<Object> list) {
        objectList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = objectList.get(position);
        // Any element that is not a String, including null, is treated as a label row.
        return (object instanceof String) ? ITEM_TITLE : ITEM_LABEL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        View view;
        if (viewType == ITEM_TITLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_travel_note_label_title, viewGroup, false);
            holder = new TitleViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_travel_note_label, viewGroup, false);
            holder = new LabelViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder getHolder, final int position) {

        if (getHolder instanceof TitleViewHolder) {
            String title = (String) objectList.get(position);
            ((TitleViewHolder) getHolder).tv_title.setText(title);
        } else if (getHolder instanceof LabelViewHolder){
            final TTravelTagEntity labelEntity = (TTravelTagEntity) objectList.get(position);

            if (labelEntity != null) {
                ((LabelViewHolder) getHolder).tv_label.setText(labelEntity.getText());

                // The layout params are rebuilt on each bind: full width, the height computed in
                // the constructor, and margins of 14dp on top and 8dp on the right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 14.0F);
                layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 8.0F);
                ((LabelViewHolder) getHolder).ll_label_root.setLayoutParams(layoutParams);

                // The selected state is set in both branches because holders are recycled;
                // otherwise a label could keep the state of the label it showed before.
                if (labelEntity.isChecked()) {
                    ((LabelViewHolder) getHolder).tv_label.setSelected(true);

                } else {
                    ((LabelViewHolder) getHolder).tv_label.setSelected(false);
                }

                ((LabelViewHolder) getHolder).tv_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed on is the one captured when the row was bound.
                        if (labelSelectedListener != null) {
                            labelSelectedListener.onLabelSelected(labelEntity, position);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return objectList != null ? objectList.size() : 0;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_label_root;
        private TextView tv_label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ll_label_root = (LinearLayout) itemView.findViewById(R.id.ll_label_root);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

}
