/*
 * Feeds a list-style menu from TGuideMenuEntity rows and reuses row views through a ViewHolder
 * kept in each view's tag. Two flags on each entity decide how its row looks. Second-level rows
 * use smaller text, are grey or highlighted, and never show the divider. Top-level rows use larger
 * text and fall back to a numbered title when their own title is empty. They show the divider on
 * every row except the first.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGuideMenuEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.List;

public class TOGCMenuAdapter extends BaseAdapter {
    private List<TGuideMenuEntity> mList;
    private Activity activity ;

    public TOGCMenuAdapter(Activity activity, List<TGuideMenuEntity> datas) {
        this.activity = activity;
        this.mList = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the menu shows no rows and does not fail.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TGuideMenuEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a new row view is inflated and are then cached in
        // its tag, so later binds skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.text_menu_item, null);
            holder.rl_item = (LinearLayout) convertView.findViewById(R.id.rl_item);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.v_line = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TGuideMenuEntity entity = mList.get(position);
        if (entity != null) {
            // Every branch sets colour, size and divider again, because a recycled row view still
            // carries whatever the previous row set.
            if (entity.isSecond()) {
                if (entity.isCheck()) {
                    holder.item_title.setTextColor(activity.getResources().getColor(R.color.color_3c78ff));
                } else {
                    holder.item_title.setTextColor(activity.getResources().getColor(R.color.color_7e8da6));
                }
                // setTextSize with a plain number is read as sp, so 14 here and 16 below scale
                // with the user's font size setting.
                holder.item_title.setTextSize(14);
                holder.item_title.setText(entity.getTitle());
                holder.v_line.setVisibility(View.GONE);
            } else {

                if (entity.isCheck()) {
                    holder.item_title.setTextColor(activity.getResources().getColor(R.color.color_3c78ff));
                } else {
                    holder.item_title.setTextColor(activity.getResources().getColor(R.color.color_111e36));
                }
                holder.item_title.setTextSize(16);
                // The index is shifted by one before formatting, so an entity with index 0 is
                // labelled from 1 and index 2 from 3.
                int inndex = entity.getIndex() + 1;
                if (TextUtils.isEmpty(entity.getTitle())) {
                    holder.item_title.setText(TDataParseUtils.parseString(inndex));
                } else {
                    holder.item_title.setText(entity.getTitle());
                }
                // For top-level rows the divider is hidden only at position 0, so no line appears
                // above the first row of the menu.
                if (position == 0) {
                    holder.v_line.setVisibility(View.GONE);
                }else{
                    holder.v_line.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public LinearLayout rl_item;
        public TextView item_title;
        public View v_line;
    }
}
