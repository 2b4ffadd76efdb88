/*
 * Lays out picture thumbnails in rows of numColumns images on top of TMyShortTravelsBaseAdapter,
 * which supplies numColumns and has createItemRowView build each row. Each row builds its item
 * views through getItemView, which loads the image URL into a card view with a 0.75 ratio and
 * reports taps by image position through OnClickCallBack. upDate swaps in a new image list and
 * refreshes.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TDetailAllPicturesAdapter extends TMyShortTravelsBaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so counts are zero before the first upDate.
     */
    private List<TImageEntity> datas = new ArrayList<>();
    private static final int ITEM_LAYOUT = R.layout.item_delail_all_pictures;
    private OnClickCallBack mOnClickCallBack;

    public TDetailAllPicturesAdapter(Context context, OnClickCallBack onClickCallBack) {
        super(context);
        mContext = context;
        this.mOnClickCallBack = onClickCallBack;
    }

    /**
     * Keeps the caller's list instead of copying it, and null keeps the current one.
     */
    public void upDate(List<TImageEntity> data) {
        if (data != null) {
            this.datas = data;
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts images, not rows. createItemRowView uses it to tell real cells from placeholder
     * cells.
     */
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final TImageEntity imageEntity = datas.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ITEM_LAYOUT, null);
        }
        // The holder is cached in the view's tag, so a reused view skips the findViewById lookup.
        ViewHolder imageViewHolder = ViewHolder.getHolder(convertView);
        imageViewHolder.img_picture.setRatio(0.75f);
        if (imageEntity != null) {
            // A null entity loads no image, but the click listener is still set.
            TImageDisplayUtils.displayImage(mContext, imageViewHolder.img_picture, imageEntity.getUrl(), 360, 0);
        }
        imageViewHolder.img_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onBigImageClick(position);
                }
            }
        });
        return convertView;
    }

    @Override
    protected LinearLayout createItemRowView(int position, int width, ViewGroup parent) {
        LinearLayout r = new LinearLayout(mContext);
        r.setOrientation(LinearLayout.HORIZONTAL);

        // Each row gets ahtm_view_10px of horizontal padding on both sides.
        r.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_10px),
                0, mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_10px), 0);

        // Cell i of a row maps to image position * numColumns + i. For example, with 3 columns,
        // row 2 covers images 6, 7 and 8, and if only 7 images exist, cells 7 and 8 become
        // placeholders.
        for (int i = 0; i < numColumns; i++) {
            int real_position = position * numColumns + i;
            if (real_position < getItemCount()) {
                // Passing null as convertView inflates a new item view for every cell each time a
                // row is built.
                View item = getItemView(real_position, null, parent);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every cell, real or placeholder, gets the same weight and width, so the columns
                // line up across rows.
                l.weight = 1;
                l.width = width;

                item.setLayoutParams(l);

                r.addView(item);
            } else {
                // invisible placeholder keeps the remaining columns' widths
                View item = LayoutInflater.from(mContext).inflate(ITEM_LAYOUT, null);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                l.weight = 1;
                l.width = width;
                item.setLayoutParams(l);
                item.setVisibility(View.INVISIBLE);
                r.addView(item);
            }
        }
        return r;
    }

    static class ViewHolder {
        public TCardImageView img_picture;

        private ViewHolder(View itemView) {
            img_picture = (TCardImageView) itemView.findViewById(R.id.img_picture);
        }

        /**
         * Creates and tags a holder on a view's first use, and later calls return the tagged one.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    public interface OnClickCallBack {
        void onBigImageClick(int position);
    }
}
