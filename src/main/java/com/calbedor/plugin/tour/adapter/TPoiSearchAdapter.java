/*
 * Backs an AdapterView of location search results, showing each TLocationEntity's name plus either
 * its city or its address. The isTravelNote flag picks which of the two is shown; it is fixed at
 * construction and is false with the two-argument constructor. Rows are recycled through
 * convertView. ViewHolder.getHolder caches the view lookups in that view's tag.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TLocationEntity;

import java.util.List;

public class TPoiSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<TLocationEntity> mList;
    private boolean isTravelNote;

    public TPoiSearchAdapter(Context context, List<TLocationEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public TPoiSearchAdapter(Context context, List<TLocationEntity> list, boolean isTravelNote) {
        this.mContext = context;
        this.mList = list;
        this.isTravelNote = isTravelNote;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TLocationEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.poi_search_item, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);

        TLocationEntity tPoiSearch = mList.get(position);
        if (tPoiSearch != null) {
            viewHolder.item_name.setText(tPoiSearch.getName());
            if (isTravelNote) {
                viewHolder.item_address.setText(tPoiSearch.getCity());
            } else {
                viewHolder.item_address.setText(tPoiSearch.getAddress());
            }
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView item_name;
        public TextView item_address;

        private ViewHolder(View itemView) {
            item_name = (TextView) itemView.findViewById(R.id.poi_search_item_name);
            item_address = (TextView) itemView.findViewById(R.id.poi_search_item_address);
        }

        /**
         * Binds lazily. The first time a view passes through, its two TextViews are looked up and
         * stored in its tag, and later calls reuse that holder. As a result, findViewById runs
         * once per inflated row.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
