/*
 * Binds a list of TScenicSpotListEntity into horizontal cards showing a cover image, an optional
 * panorama count, a name and a star level. Position 0 also shows a leading padding view and a
 * "more" block, and the last position shows a trailing padding view. Clicks on the "more" block
 * and on the card body go out through DiscoverHotSpotListCallback, and a card click also opens the
 * entity's Android jump URL through TPluginUtils.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TStarsView;

import java.util.ArrayList;

/**
 * 首页——热门景点列表Adapter
 */
public class TDiscoverHotSpotItemAdapter extends RecyclerView.Adapter<TDiscoverHotSpotItemAdapter.HotSpotViewHolder> {

    private Context mContext;
    /**
     * Left null when the constructor gets a null list; getItemCount then returns 0, so no bind
     * reads it.
     */
    private ArrayList<TScenicSpotListEntity> mData;
    private DiscoverHotSpotListCallback discoverHotSpotListCallback;

    public interface DiscoverHotSpotListCallback {
        void onHotSpotMoreClick();

        void onHotSpotItemClick(int position, String poiCode);
    }


    public TDiscoverHotSpotItemAdapter(Context context, ArrayList<TScenicSpotListEntity> ArrayEntity, DiscoverHotSpotListCallback callback) {
        mContext = context;
        if (ArrayEntity != null) {
            mData = ArrayEntity;
        }
        discoverHotSpotListCallback = callback;
    }

    @Override
    public HotSpotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_hot_spot, viewGroup, false);
        HotSpotViewHolder viewHolder = new HotSpotViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HotSpotViewHolder viewHolder, final int position) {
        // A null entry is skipped as a whole, so the holder keeps whatever it showed on its last
        // bind.
        final TScenicSpotListEntity scenicSpotListEntity = mData.get(position);
        if (scenicSpotListEntity != null) {
            // Both branches set visibility because holders are recycled: a holder that once showed
            // the "more" block at position 0 must hide it at any other position.
            if (position == 0) {
                viewHolder.view_left_padding.setVisibility(View.VISIBLE);
                viewHolder.llt_more.setVisibility(View.VISIBLE);
                viewHolder.rlt_more.setBackground(mContext.getResources().getDrawable(R.drawable.icon_spot));
                viewHolder.txt_title.setText(mContext.getString(R.string.text_hot_spot_more));
            } else {
                viewHolder.view_left_padding.setVisibility(View.GONE);
                viewHolder.llt_more.setVisibility(View.GONE);
            }

            // With a single item, position 0 is also the last, so both the leading and trailing
            // padding views show.
            if (position == mData.size() - 1) {
                viewHolder.view_padding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_padding.setVisibility(View.GONE);
            }
            // The cover is loaded with rounded corners whose radii come from the 8px dimension
            // resource.
            TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_cover, scenicSpotListEntity.getImgUrl(),
                    360,
                    0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px), mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0, 0);

            // A count of zero or less hides the label; otherwise the count fills the panorama
            // string's format placeholder, so a count of 5 is written into that text.
            if (scenicSpotListEntity.getQuanCount() <= 0) {
                viewHolder.txt_image_count.setVisibility(View.GONE);
            } else {
                viewHolder.txt_image_count.setText(String.format(mContext.getString(R.string.text_panorama_count), scenicSpotListEntity.getQuanCount()));
                viewHolder.txt_image_count.setVisibility(View.VISIBLE);
            }

            // An empty or null name hides the label instead of showing blank text.
            if (TextUtils.isEmpty(scenicSpotListEntity.getPoiName())) {
                viewHolder.txt_name.setVisibility(View.GONE);
            } else {
                viewHolder.txt_name.setText(scenicSpotListEntity.getPoiName());
                viewHolder.txt_name.setVisibility(View.VISIBLE);
            }

            // A level of zero or less hides the stars; otherwise the level sets how many stars the
            // view draws.
            if (scenicSpotListEntity.getRecommendLevel() <= 0) {
                viewHolder.v_stars.setVisibility(View.GONE);
            } else {
                viewHolder.v_stars.setStarCount(scenicSpotListEntity.getRecommendLevel());
                viewHolder.v_stars.setVisibility(View.VISIBLE);
            }

            // Listeners are set on every bind, replacing any left on a recycled holder; the "more"
            // listener is attached at any position, though the block is visible only at position
            // 0.
            viewHolder.llt_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (discoverHotSpotListCallback != null) {
                        discoverHotSpotListCallback.onHotSpotMoreClick();
                    }

                }
            });

            viewHolder.llt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (discoverHotSpotListCallback != null) {
                        // The position captured here is the one this bind received.
                        discoverHotSpotListCallback.onHotSpotItemClick(position, scenicSpotListEntity.getPoiCode());
                    }
                    // The plugin launch runs whether or not a callback is set.
                    TPluginUtils.launchPlugin(mContext, scenicSpotListEntity.getJumpUrl4Android());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Holds every child view of one card; the "more" block and both padding views are part of each
     * card and only shown or hidden per position.
     */
    class HotSpotViewHolder extends RecyclerView.ViewHolder {
        View view_left_padding;
        LinearLayout llt_more;
        RelativeLayout rlt_more;
        TextView txt_title;
        LinearLayout llt_content;
        TCardImageView img_cover;
        TextView txt_image_count;
        TextView txt_name;
        TStarsView v_stars;
        View view_padding;

        public HotSpotViewHolder(View itemView) {
            super(itemView);
            view_left_padding = itemView.findViewById(R.id.view_left_padding);
            llt_more = (LinearLayout) itemView.findViewById(R.id.llt_more);
            rlt_more = (RelativeLayout) itemView.findViewById(R.id.rlt_more);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            txt_image_count = (TextView) itemView.findViewById(R.id.txt_image_count);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            v_stars = (TStarsView) itemView.findViewById(R.id.v_stars);
            view_padding = itemView.findViewById(R.id.view_padding);
        }
    }

}
