/*
 * Shows a mixed list in a RecyclerView: String entries become section titles and
 * TSelectDestinationEntity entries become destination rows. getItemViewType picks the view type
 * from each entry's runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder checks both the holder class and the entry class before binding. Destination
 * rows switch on the entity's module type: types 5 and 6 show a text location row, and any other
 * type shows an image card with an optional popularity or distance label. Every clickable row
 * reports its bound position to the callback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TRecommendDestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds String and TSelectDestinationEntity entries side by side. An entry of any other type,
     * or a null entry, gets a content holder, but nothing is bound to it.
     */
    private List<Object> mList;
    private OnItemClickCallback mOnItemClickCallback;

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private final int ITEM_TITLE = 1;
    private final int ITEM_VIEW = 2;

    public TRecommendDestinationAdapter(Context mContext, List<Object> mList, OnItemClickCallback clickCallback) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnItemClickCallback = clickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a String, null included, is reported as ITEM_VIEW.
        Object model = mList.get(position);
        if (model instanceof String) { // 标题
            return ITEM_TITLE;
        }
        return ITEM_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        if (viewType == ITEM_TITLE) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_destination_title, null);
            viewHolder = new TitleHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_destination_content, null);
            viewHolder = new ViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both checks are needed: the holder's class follows from the view type, and the entry
        // must have the matching class before the cast.
        if (holder instanceof TitleHolder && mList.get(position) instanceof String) { // 标题
            String model = (String)mList.get(position);
            TitleHolder viewHolder = (TitleHolder) holder;
            // The title holder's location row stays hidden in both branches; only the choice
            // between name and divider changes. The text is set in both branches, so the holder
            // always carries the current title.
            if (position == mList.size() - 1) { // 最后一个, 只显示底部线
                viewHolder.item_location_layout.setVisibility(View.GONE);
                viewHolder.item_name.setVisibility(View.GONE);
                viewHolder.item_dividing.setVisibility(View.VISIBLE);
                viewHolder.item_name.setText(model);
            } else {
                viewHolder.item_location_layout.setVisibility(View.GONE);
                viewHolder.item_name.setVisibility(View.VISIBLE);
                viewHolder.item_dividing.setVisibility(View.GONE);
                viewHolder.item_name.setText(model);
            }
        } else if (holder instanceof ViewHolder && mList.get(position) instanceof TSelectDestinationEntity) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final TSelectDestinationEntity model = (TSelectDestinationEntity) mList.get(position);
            // Text colour and icon depend on whether the title equals the text_location_no_open
            // string resource, so the choice rests on the displayed text. A matching title gets
            // color_7e8da6 and no icon; any other title gets color_111e36 and the icon.
            if (model.getModuleType() == 5) { // 定位
                viewHolder.item_layout.setVisibility(View.GONE);
                viewHolder.item_location_layout.setVisibility(View.VISIBLE);
                viewHolder.item_location.setText(model.getTitle());
                if (TextUtils.equals(model.getTitle(), mContext.getString(R.string.text_location_no_open))){ // 未开启定位
                    viewHolder.item_location.setTextColor(ContextCompat.getColor(mContext,R.color.color_7e8da6));
                    viewHolder.item_location_icon.setVisibility(View.GONE);
                }else {
                    viewHolder.item_location.setTextColor(ContextCompat.getColor(mContext,R.color.color_111e36));
                    viewHolder.item_location_icon.setVisibility(View.VISIBLE);
                }
                // For location rows, the listener sits on the location layout rather than on the
                // whole row.
                viewHolder.item_location_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickCallback != null) {
                            mOnItemClickCallback.onItemClick(position);
                        }
                    }
                });
            } else if (model.getModuleType() == 6) { // 定位, 不显示图标
                viewHolder.item_layout.setVisibility(View.GONE);
                viewHolder.item_location_layout.setVisibility(View.VISIBLE);
                viewHolder.item_location_icon.setVisibility(View.GONE);
                viewHolder.item_location.setText(model.getTitle());
                viewHolder.item_location_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickCallback != null) {
                            mOnItemClickCallback.onItemClick(position);
                        }
                    }
                });
            } else {
                // Both location views are hidden here, so a holder recycled from a location row
                // shows only the card.
                viewHolder.item_layout.setVisibility(View.VISIBLE);
                viewHolder.item_location_layout.setVisibility(View.GONE);
                // Loads the back image into the card, with corners from the 8px dimension
                // resource.
                TImageDisplayUtils.displayImageWithCornersRadius(mContext, viewHolder.item_image, model.getBackImg(), 480, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                // Module type 1 shows the popularity formatted by formatDataForW, type 2 shows the
                // distance string unchanged, and any other type hides both labels.
                if (model.getModuleType() == 1) { // 热度
                    viewHolder.item_hot.setVisibility(View.VISIBLE);
                    viewHolder.item_distance.setVisibility(View.GONE);
                    viewHolder.item_hot.setText(TNumberFormatUtils.formatDataForW(model.getPopularity()));
                } else if (model.getModuleType() == 2) { // 距离
                    viewHolder.item_hot.setVisibility(View.GONE);
                    viewHolder.item_distance.setVisibility(View.VISIBLE);
                    viewHolder.item_distance.setText(model.getDistance());
                } else {
                    viewHolder.item_hot.setVisibility(View.GONE);
                    viewHolder.item_distance.setVisibility(View.GONE);
                }
                viewHolder.item_name.setText(model.getTitle());
                // The whole card is clickable, and the callback gets the position captured when
                // this row was bound.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickCallback != null) {
                            mOnItemClickCallback.onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps the other callbacks from reading it.
        return mList == null ? 0 : mList.size();
    }

    // 标题
    class TitleHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_location_layout; // 定位view
        private TextView item_location; // 定位
        private TextView item_name; // 标题
        private View item_dividing; // 底部线
        /**
         * Looks up the title layout's views once, so each bind only toggles visibility and sets
         * text.
         */
        public TitleHolder(View itemView) {
            super(itemView);
            item_location_layout = (LinearLayout) itemView.findViewById(R.id.item_recommend_destination_title_location_layout);
            item_location = (TextView) itemView.findViewById(R.id.item_recommend_destination_title_location_name);
            item_name = (TextView) itemView.findViewById(R.id.item_recommend_destination_title_name);
            item_dividing = itemView.findViewById(R.id.item_recommend_destination_title_dividing);
        }
    }

    /**
     * Holds both the image-card views and the location-row views of one layout. Binding shows one
     * group and hides the other, based on the module type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private FrameLayout item_layout; // view
        private TCardImageView item_image; // 图片
        private TextView item_name; // 名字
        private TextView item_hot; // 热度
        private TextView item_distance; // 距离
        private LinearLayout item_location_layout; // 定位view
        private ImageView item_location_icon;
        private TextView item_location; // 定位
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_layout = (FrameLayout)  itemView.findViewById(R.id.item_recommend_destination_content_layout);
            item_image  = (TCardImageView) itemView.findViewById(R.id.item_recommend_destination_content_img);
            // A ratio of 1.00 keeps the card image square.
            item_image.setRatio(1.00f);
            item_name   = (TextView) itemView.findViewById(R.id.item_recommend_destination_content_name);
            item_hot    = (TextView) itemView.findViewById(R.id.item_recommend_destination_content_hot);
            // The number font is applied once here, so rebinding the popularity text keeps it.
            TFontUtils.setNumberFontType(mContext, item_hot);
            item_distance    = (TextView) itemView.findViewById(R.id.item_recommend_destination_content_distance);
            item_location_layout = (LinearLayout) itemView.findViewById(R.id.item_recommend_destination_content_location_layout);
            item_location_icon   = (ImageView) itemView.findViewById(R.id.item_recommend_destination_content_location_icon);
            item_location        = (TextView) itemView.findViewById(R.id.item_recommend_destination_content_location);
        }
    }

    /**
     * Receives the adapter position of a tapped destination or location row. Title rows register
     * no listener.
     */
    public interface OnItemClickCallback {
        void onItemClick(int position);
    }
}
