/*
 * Turns a list of strings into fixed-height, centred TextView rows built in code, with no
 * inflation and no click handling of its own. Every row looks the same apart from its text, and a
 * null list gives zero rows.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

import java.util.List;

/**
 * Rows of the navigation popup: one centred line per map app name, the cancel entry included.
 */
public class TNavigationAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public TNavigationAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Convert views are always TextViews made here. Layout, gravity, text size and background
        // are set only at creation because no row changes them.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(mContext, 50)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        }
        // Only the text differs between rows. The colour is still applied on each bind.
        textView.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
        textView.setText(mList.get(position));
        return textView;
    }
}
