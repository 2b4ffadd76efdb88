/*
 * Shows theme tags as a list, each row with a name and a check mark when the tag's isCheck() is
 * true. A tap on the name sends that tag's code and name to the OnClickCallBack; the adapter does
 * not change selection itself, so the caller updates the entities and calls updateData or
 * notifyDataSetChanged. updateData swaps the whole list by reference and redraws.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TagEntity;

import java.util.ArrayList;

/**
 * 主题适配器
 */

public class ThemeAdapter extends BaseAdapter {
    private Context mContext;
    private OnClickCallBack mOnClickCallBack;
    /**
     * Held by reference and replaced in full by updateData.
     */
    private ArrayList<TagEntity> mData;

    public ThemeAdapter(Context context, OnClickCallBack onClickCallBack, ArrayList<TagEntity> tagEntities) {
        mContext = context;
        mOnClickCallBack = onClickCallBack;
        mData = tagEntities;
    }

    public void updateData(ArrayList<TagEntity> contentEntityList) {
        mData = contentEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (mData == null) ? 0 : mData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_theme, null);
        }
        // The holder is cached in the view tag, so child lookups happen once per inflated row.
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        TagEntity tagEntity = mData.get(position);
        if (tagEntity != null) {
            if (!TextUtils.isEmpty(tagEntity.getName())) {
                viewHolder.text_theme_name.setText(tagEntity.getName());
            }
            // INVISIBLE instead of GONE keeps the check icon's space, so names line up whether or
            // not they are checked.
            if (tagEntity.isCheck()){
                viewHolder.text_theme_name.setSelected(true);
                viewHolder.img_check.setVisibility(View.VISIBLE);
            }else{
                viewHolder.text_theme_name.setSelected(false);
                viewHolder.img_check.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is re-set on each bind and reads mData when tapped, so after updateData the
        // same position gives the new list's tag.
        viewHolder.text_theme_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onItemClick(mData.get(position).getCode(), mData.get(position).getName());
                }
            }
        });
        return convertView;
    }

    public interface OnClickCallBack {
        void onItemClick(String code, String name);
    }

    /**
     * Holds the two child views of an item_theme row.
     */
    static class ViewHolder {
        private ImageView img_check;
        private TextView text_theme_name;

        private ViewHolder(View view) {
            text_theme_name = ((TextView) view.findViewById(R.id.text_theme_name));
            img_check = ((ImageView) view.findViewById(R.id.img_check));
        }

        /**
         * The view's tag must hold only a ViewHolder or be empty; the first call creates and
         * stores one.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }

    }
}
