/*
 * Shows a list of tour entries, one item_my_tour view per entry, with a cover image, title and
 * date. A tap on an entry reports its journey id to the OnClickCallBack given at construction. Row
 * views are recycled, and ViewHolder caches their child lookups in the view tag. updateData swaps
 * the whole list and refreshes.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TMyTourEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TMyTourAdapter extends BaseAdapter {
    private List<TMyTourEntity> datas = new ArrayList<TMyTourEntity>();
    private OnClickCallBack mOnClickCallBack;
    private Context mContext;

    public TMyTourAdapter(Context context, OnClickCallBack onClickCallBack) {
        this.mOnClickCallBack = onClickCallBack;
        this.mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy; a null list makes getCount return 0.
     */
    public void updateData(List<TMyTourEntity> contentEntityList) {
        this.datas = contentEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TMyTourEntity tourEntity = datas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_tour, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        if (tourEntity != null) {
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, viewHolder.img_cover,
                    tourEntity.getCoverUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            // An empty or null title hides the field, so a recycled row does not keep the previous
            // entry's title.
            if (!TextUtils.isEmpty(tourEntity.getJourneyTitle())) {
                viewHolder.txt_title.setVisibility(View.VISIBLE);
                viewHolder.txt_title.setText(tourEntity.getJourneyTitle());
            } else {
                viewHolder.txt_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tourEntity.getStartTime())) {
                viewHolder.txt_date.setVisibility(View.VISIBLE);
                // The date text is formatted from the start time and the journey day count, in
                // that order.
                viewHolder.txt_date.setText(String.format(mContext.getString(R.string.text_tour_date), tourEntity.getStartTime(),tourEntity.getJourneyDays()));
            } else {
                viewHolder.txt_date.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so a recycled row reports the current entry's
            // id, converted to a string.
            viewHolder.llt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickCallBack.onReadClick(String.valueOf(tourEntity.getJourneyId()));
                }
            });
        }
        return convertView;
    }

    public interface OnClickCallBack {
        void onReadClick(String groupID);
    }

    static class ViewHolder {
        private LinearLayout llt_content;
        private TCardImageView img_cover;
        private TextView txt_title;
        private TextView txt_date;

        private ViewHolder(View itemView) {
            llt_content = itemView.findViewById(R.id.llt_content);
            img_cover = itemView.findViewById(R.id.img_cover);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_date = itemView.findViewById(R.id.txt_date);
        }

        /**
         * The first call on a view creates the holder and stores it as the view's tag; later calls
         * return that tag, so the row's tag must not be used for anything else.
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
