/*
 * A BaseAdapter that lists nearby places, each row with a cover image rounded on two of its four
 * corners, a name, a level tag and a distance. A tap is reported to OnClickCallBack with the
 * position, poi code and jump URL. Rows are recycled through convertView, and ViewHolder.getHolder
 * keeps the looked-up views in the view's tag, so each row view is searched only once. upDate
 * swaps in a new list and refreshes the rows.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TAroundHotelAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This empty list is replaced by the constructor argument, which may be null; getCount handles
     * that case.
     */
    private List<TScenicSpotListEntity> datas = new ArrayList<>();
    private OnClickCallBack mOnClickCallBack;

    public TAroundHotelAdapter(Context context, List<TScenicSpotListEntity> data, OnClickCallBack onClickCallBack) {
        this.mContext = context;
        this.datas = data;
        mOnClickCallBack = onClickCallBack;
    }

    public void upDate(List<TScenicSpotListEntity> data) {
        this.datas = data;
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
        // The position also serves as the id, so ids follow list order and change when upDate
        // swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TScenicSpotListEntity scenicSpotListEntity = datas.get(position);
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle. A recycled view already
            // carries its cached holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_around_hotel, null);
        }

        ViewHolder holder = ViewHolder.getHolder(convertView);
        // For a null entry the recycled row is returned unchanged and still shows its earlier
        // content.
        if (scenicSpotListEntity != null) {
            holder.iv_cover.setRatio(1f);
            TImageDisplayUtils.displayImageWithCornersRadii(mContext, holder.iv_cover,
                    scenicSpotListEntity.getImgUrl(), 360, 0,
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    0, 0,
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            // Each optional text is GONE when empty and VISIBLE with its value otherwise. Both
            // branches are needed because a recycled row may have hidden the view before.
            if (TextUtils.isEmpty(scenicSpotListEntity.getPoiName())) {
                holder.tv_title.setVisibility(View.GONE);
            } else {
                holder.tv_title.setText(scenicSpotListEntity.getPoiName());
                // Bold is faked on the text paint rather than set through a bold typeface.
                holder.tv_title.getPaint().setFakeBoldText(true);
                holder.tv_title.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(scenicSpotListEntity.getLevel())) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {
                holder.tv_tag.setText(scenicSpotListEntity.getLevel());
                holder.tv_tag.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(scenicSpotListEntity.getDistance())) {
                holder.tv_distance.setVisibility(View.GONE);
            } else {
                holder.tv_distance.setText(scenicSpotListEntity.getDistance());
                holder.tv_distance.setVisibility(View.VISIBLE);
            }
            // A fresh listener on each bind captures this row's position and entity, so a tap
            // reports the place the row currently shows.
            holder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickCallBack.onItemClick(position, scenicSpotListEntity.getPoiCode(), scenicSpotListEntity.getJumpUrl4Android());
                }
            });
        }
        return convertView;
    }




    static class ViewHolder {
        RelativeLayout rl_root;
        TCardImageView iv_cover;
        TextView tv_title;
        TextView tv_tag;
        TextView tv_distance;

        private ViewHolder(View itemView) {
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_cover = (TCardImageView) itemView.findViewById(R.id.iv_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }

        /**
         * The holder is stored as the view's plain tag. The first call for a view creates and
         * stores it, and later calls return the same instance.
         */
        public static ViewHolder getHolder(View itemView) {
            ViewHolder holder = (ViewHolder) itemView.getTag();
            if (holder == null) {
                holder = new ViewHolder(itemView);
                itemView.setTag(holder);
            }
            return holder;
        }
    }

    public interface OnClickCallBack {
        void onItemClick(int position, String poiCode, String jumpUrl);
    }
}
