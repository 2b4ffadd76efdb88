/*
 * Renders the discover page's feed title row as one delegate of a list adapter over mixed objects.
 * isForViewType claims a position only when its item is a String equal to the localized
 * text_discover_feed text, so other strings are left to other delegates. onCreateViewHolder
 * inflates the title layout, and onBindViewHolder fills it with the fixed title and hides the four
 * tab labels.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;

import java.util.List;

/**
 * 类用途：发现页feed标题adapter
 */
public class TDiscoverTitleAdapter extends AdapterDelegate<List<Object>> {
    private Context mContext;

    public TDiscoverTitleAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // An out-of-range position returns false instead of throwing. The && tests instanceof
        // String first, so the CharSequence cast runs only on strings.
        return items.size() > position ? items.get(position) instanceof String &&
                TextUtils.equals(mContext.getString(R.string.text_discover_feed), (CharSequence) items.get(position)) : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (items.size() > position && items.get(position) instanceof String) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // setFullSpan(true) asks a StaggeredGridLayoutManager to give the row the width of all
            // its spans instead of a single column.
            StaggeredGridLayoutManager.LayoutParams layoutParam = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.setFullSpan(true);
            titleViewHolder.llt_content.setLayoutParams(layoutParam);

            // The text comes from the resource, not from the item; isForViewType has already
            // matched the item to this same string.
            titleViewHolder.txt_title.setText(mContext.getString(R.string.text_discover_feed));
            titleViewHolder.txt_tab1.setVisibility(View.GONE);
            titleViewHolder.txt_tab2.setVisibility(View.GONE);
            titleViewHolder.txt_tab3.setVisibility(View.GONE);
            titleViewHolder.txt_tab4.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the title, the row container whose layout params are replaced on each bind, and four
     * tab labels that this delegate only ever hides.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_tab1, txt_tab2, txt_tab3, txt_tab4;
        LinearLayout llt_content;

        public TitleViewHolder(final View itemView) {
            super(itemView);
            llt_content = itemView.findViewById(R.id.llt_content);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_tab4 = itemView.findViewById(R.id.txt_tab4);
            txt_tab3 = itemView.findViewById(R.id.txt_tab3);
            txt_tab2 = itemView.findViewById(R.id.txt_tab2);
            txt_tab1 = itemView.findViewById(R.id.txt_tab1);
        }
    }
}
