/*
 * Binds a list of chapter entities to rows inflated from text_menu_item and reuses them through a
 * ViewHolder kept in the view tag. Each bind colours the title by the entity's check flag and
 * shows the v_line on every row but the first. The list is stored by reference, never copied, so
 * later changes to it appear after notifyDataSetChanged. A null list yields no rows.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TMenuEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.List;

/**
 * Chapter menu of a travel note: one row per chapter, the checked (current) chapter highlighted.
 * A chapter without a title is shown by its number.
 */
public class TMenuAdapter extends BaseAdapter {
    private List<TMenuEntity> mList;
    private Activity activity;

    public TMenuAdapter(Activity activity, List<TMenuEntity> datas) {
        this.activity = activity;
        this.mList = datas;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TMenuEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the row and caches its two child views in the tag. Later binds
        // read them back, so the findViewById lookups run once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.text_menu_item, null);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.v_line = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TMenuEntity entity = mList.get(position);
        if (entity != null) {
            holder.item_title.setTextColor(activity.getResources().getColor(entity.isCheck() ? R.color.color_3c78ff : R.color.color_111e36));
            // Chapters are numbered from one: an untitled entity at position 3 is labelled with
            // TDataParseUtils.parseString(4).
            holder.item_title.setText(TextUtils.isEmpty(entity.getTitle()) ? TDataParseUtils.parseString(position + 1) : entity.getTitle());
        }
        // Hidden only on row 0. It is set on every bind because a recycled view may come from row
        // 0, or be reused for it.
        holder.v_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        public TextView item_title;
        public View v_line;
    }
}
