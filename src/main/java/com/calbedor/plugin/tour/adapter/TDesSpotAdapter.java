/*
 * Renders scenic spots as two-across cards, each with a title, a rounded image and a star rating,
 * and reports the tapped spot's poi code. Card sizes come from the screen width: each bind
 * recomputes a card width from it and derives a 16:9 height. The list is set either through the
 * first constructor or through setDestinationList, which also refreshes the view. Only the second
 * constructor registers a click callback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TStarsView;

import java.util.ArrayList;

public class TDesSpotAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Read from ScreenUtils in the second constructor and again on every bind, so a new screen
     * width takes effect on the next bind.
     */
    private int screenWidth;
    private ArrayList<TScenicSpotListEntity> destinationList;
    private OnSpotClickCallback onSpotClickCallback;

    /**
     * This constructor sets no click callback and leaves screenWidth unset until the first bind,
     * so taps on cards do nothing.
     */
    public TDesSpotAdapter(Context mContext, ArrayList<TScenicSpotListEntity> destinationList) {
        this.mContext = mContext;
        this.destinationList = destinationList;
    }

    public TDesSpotAdapter(Context context, OnSpotClickCallback onSpotClickCallback) {
        this.mContext = context;
        this.onSpotClickCallback = onSpotClickCallback;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public void setDestinationList(ArrayList<TScenicSpotListEntity> scenicSpotListEntities) {
        this.destinationList = scenicSpotListEntities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_des_city_spot, parent, false);

        DesSpotViewHolder holder = new DesSpotViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the list is null or too short for the position.
        if (destinationList != null && destinationList.size() > position) {
            final TScenicSpotListEntity itemEntity = destinationList.get(position);
            DesSpotViewHolder itemViewHolder = (DesSpotViewHolder) holder;
            screenWidth = ScreenUtils.getScreenWidth(mContext);

            itemViewHolder.tv_title.setText(itemEntity.getPoiName());
            // Subtracts 18 + 15 + 18 dp of spacing and halves the rest. For example, on a 1080 px
            // screen where 51 dp is 153 px, the width is (1080 - 153) / 2 = 463 px and the height
            // is 463 * 9 / 16 = 260 px.
            int itemW = (screenWidth - ScreenUtils.dpToPxInt(mContext, 18 + 15 + 18)) / 2;
            int itemH = itemW * 9 / 16;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemW, itemH);
            itemViewHolder.rl_container.setLayoutParams(layoutParams);
            // 0.56 is close to 9/16, matching the container's aspect.
            itemViewHolder.iv_spot_bg.setRatio(0.56f);
            // The corner radius is read in pixels from the ahtm_view_8px dimension.
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, itemViewHolder.iv_spot_bg, itemEntity.getImgUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            itemViewHolder.v_start.setStarCount(itemEntity.getRecommendLevel());
            // Only the poi code is passed on, not the entity or the position.
            itemViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSpotClickCallback != null) {
                        onSpotClickCallback.onSpotItemClick(itemEntity.getPoiCode());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return destinationList != null ? destinationList.size() : 0;
    }

    class DesSpotViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root;
        RelativeLayout rl_container;
        TCardImageView iv_spot_bg;
        TextView tv_title;
        TStarsView v_start;

        public DesSpotViewHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            iv_spot_bg = (TCardImageView) itemView.findViewById(R.id.iv_spot_bg);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_start = (TStarsView) itemView.findViewById(R.id.v_start);
        }
    }

    public interface OnSpotClickCallback {
        void onSpotItemClick(String poiCode);
    }
}
