/*
 * Delegate that renders every String in the mixed feed as a section title. The title at feed
 * position 0 gets a larger size and a smaller top margin, and every other title gets a smaller
 * size and a larger gap. All titles share a 20dp left margin.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.view.TitleTextView;

import java.util.List;

/**
 *  title
 */
public class TGuideTitleAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;

    public TGuideTitleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Any String element is claimed by this delegate; the bounds check turns positions past
        // the end into false.
        return items.size() > position ? items.get(position) instanceof String : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        if (items.size() > position && (items.get(position) instanceof String)) {
            String titleName = (String) items.get(position);
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // New params are built on every bind, so the margins and the text size are both reset
            // for recycled holders.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The position is the index in the whole feed list, so the large style applies only to
            // a title that is the first item overall: 8dp top margin and size 30, compared with
            // 20dp and size 22 elsewhere.
            if (position == 0) {
                params.topMargin = ScreenUtils.dpToPxInt(mContext, 8);
                titleViewHolder.tv_title.setTextSize(30);
            } else {
                params.topMargin = ScreenUtils.dpToPxInt(mContext, 20);
                titleViewHolder.tv_title.setTextSize(22);
            }
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
            titleViewHolder.tv_title.setLayoutParams(params);
            titleViewHolder.tv_title.setText(titleName);
        }
    }

    /**
     * Holds the single TitleTextView from item_guide_home_title.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TitleTextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
