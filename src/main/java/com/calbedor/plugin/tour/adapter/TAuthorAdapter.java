/*
 * Lists popular topics, each row showing an image, a title, a formatted view count and a formatted
 * date, with the title gray when the topic id appears in a cached read list and black otherwise.
 * Tapping a row passes its position to the callback; the list is kept by reference and replaced
 * through resetData.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;

public class TAuthorAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<TPopularEntity> populars = new ArrayList<>();
    private ViewHolder holder;
    private OnClickCallBack onClickCallBack;

    public TAuthorAdapter(Activity activity, OnClickCallBack onClickCallBack, ArrayList<TPopularEntity> populars) {
        this.onClickCallBack = onClickCallBack;
        this.activity = activity;
        this.populars = populars;
    }


    /**
     * Takes the new list as given and redraws; positions reported by clicks then refer to this
     * list.
     */
    public void resetData(ArrayList<TPopularEntity> populars) {
        this.populars = populars;
        notifyDataSetChanged();
    }

    public int getCount() {
        return populars.size();
    }

    public TPopularEntity getItem(int position) {
        return populars.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_original, null);
            holder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title, count and date go through TCommon formatting helpers; the count gets a fixed text
        // suffix.
        holder.title_tv.setText(TCommon.getRightString(getItem(position).getTitle()));
        holder.browse_tv.setText(TCommon.formatInt(getItem(position).getViewCount()) + "浏览");
        holder.date_tv.setText(TCommon.FormateDateString(getItem(position).getDate()));
        // The image URL goes through TCommon.replaceHttp before loading into the row's ImageView.
        ImageLoader.getInstance().displayImage(TCommon.replaceHttp(getItem(position).getImageUrl()), holder.image_iv, TUIUtil.getPhotoOptions(activity));
        // A new listener is set on every bind and captures this row's position, so a recycled view
        // reports the row it now shows.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onItemClick(position);
                }
            }
        });

        // Already-read topics are shown in gray
        String readArrayId = CacheUtils.getString(activity, "read_array_id");
        // The cache is read again on each bind, so a topic recorded as read shows gray once the
        // list redraws. The test is a substring match on the stored string, so an id whose digits
        // appear anywhere inside it, even within a longer id, counts as read. Both colors are set
        // so a recycled row never keeps the previous row's gray.
        if (readArrayId.contains(populars.get(position).getTopicId() + "")) {
            holder.title_tv.setTextColor(Color.GRAY);
        } else
            holder.title_tv.setTextColor(Color.BLACK);
        return convertView;
    }

    public interface OnClickCallBack {
        void onItemClick(int position);
    }

    /**
     * Views of one row, cached in the row's tag.
     */
    private static class ViewHolder {
        public ImageView image_iv;
        public View item_layout;
        public TextView title_tv;
        public TextView browse_tv;
        public TextView date_tv;
    }
}
