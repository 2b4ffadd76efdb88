/*
 * Shows tour-location search results. Each row displays an entity's title with its parent title
 * beneath, and a tap on the row passes the entity's code, zcode, title and type to
 * TourLoactionCallback. updateData ignores null and otherwise keeps the caller's list itself.
 * getCount handles a list that was never set, and the other methods assume one has been set.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TourLocationEntity;

import java.util.ArrayList;

public class TSelectTourLocationAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TourLocationEntity> mData;
    private TourLoactionCallback tourLoactionCallback;

    public TSelectTourLocationAdapter(Context context, TourLoactionCallback tourLoactionCallback) {
        mContext = context;
        this.tourLoactionCallback = tourLoactionCallback;
    }

    public void updateData(ArrayList<TourLocationEntity> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when ListView has no recycled view to hand back.
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_search_tour_location, null);
        final TourLocationHolder tourLocationHolder = TourLocationHolder.getHolder(convertView);
        // The entity is captured as final so the click listener reports this row's entity, not the
        // one bound later to a recycled view.
        final TourLocationEntity tourLocationEntity = mData.get(position);
        if (tourLocationEntity != null) {
            tourLocationHolder.rlt_tour_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tourLoactionCallback != null) {
                        // The arguments go in the order code, zcode, title, type, which differs
                        // from the order used by the destination adapter's itemClick.
                        tourLoactionCallback.onLoactionClick(tourLocationEntity.getCode(), tourLocationEntity.getZcode(), tourLocationEntity.getTitle(), tourLocationEntity.getType());
                    }
                }
            });
            tourLocationHolder.txt_title.setText(tourLocationEntity.getTitle());
            tourLocationHolder.txt_content.setText(tourLocationEntity.getParenttitle());
        }
        return convertView;
    }

    public static class TourLocationHolder {

        private RelativeLayout rlt_tour_location;
        private TextView txt_title;
        private TextView txt_content;

        private TourLocationHolder(View view) {
            rlt_tour_location = (RelativeLayout) view.findViewById(R.id.rlt_tour_location);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_content = (TextView) view.findViewById(R.id.txt_content);
        }

        /**
         * The holder is created on first use and stored in the view tag, so later binds of a
         * recycled row reuse its looked-up views.
         */
        public static TourLocationHolder getHolder(View view) {
            TourLocationHolder holder = (TourLocationHolder) view.getTag();
            if (holder == null) {
                holder = new TourLocationHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * A single callback for row taps; the adapter calls it only when it is non-null.
     */
    public interface TourLoactionCallback {
        void onLoactionClick(String code, String zcode, String title, int type);
    }
}
