/*
 * Renders a list of saved items (TCollectionEntity) as cards with a cover image, title, type label
 * and counters. The counters shown depend on the entity's topic type. A boolean edit mode,
 * switched by setEditing, shows check marks that reflect each entity's isChecked flag. In edit
 * mode a tap is sent to onItemSelected; otherwise it goes to onItemClick. getData returns the very
 * list this adapter displays, so changes made through it show up on the next refresh. Row views
 * cache their holder in their tag through CollectionViewHolder.getHolder.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCollectionEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TCollectionItemAdapter extends BaseAdapter {

    private Context mContext;

    //是否处于编辑状态
    private boolean isEditing;

    /**
     * The list starts empty so getCount is 0 before updateData is called. A later null list also
     * gives 0 through the null check in getCount.
     */
    private ArrayList<TCollectionEntity> collectionList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(TCollectionEntity collectionEntity, int position);

        void onItemSelected(TCollectionEntity collectionEntity, int position);

    }

    public TCollectionItemAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The given list is stored by reference, and a full refresh follows.
     */
    public void updateData(ArrayList<TCollectionEntity> list) {
        collectionList = list;
        notifyDataSetChanged();
    }

    //设置是否处于编辑状态
    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    /**
     * This is the same list instance the adapter renders, not a copy.
     */
    public List<TCollectionEntity> getData() {
        return collectionList;
    }

    @Override
    public int getCount() {
        return collectionList == null ? 0 : collectionList.size();
    }

    @Override
    public Object getItem(int i) {
        return collectionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection, null);
        }

        // A holder is looked up or created for every row, whether its view was freshly inflated or
        // recycled.
        CollectionViewHolder collectionViewHolder = CollectionViewHolder.getHolder(convertView);

        final TCollectionEntity collectionEntity = collectionList.get(position);

        if (collectionEntity != null) {
            //编辑状态
            if (isEditing) {
                // Outside edit mode the check mark is hidden, so its selected state matters only
                // while editing.
                collectionViewHolder.iv_check.setVisibility(View.VISIBLE);
                //是否被选中
                collectionViewHolder.iv_check.setSelected(collectionEntity.isChecked());
            } else {
                collectionViewHolder.iv_check.setVisibility(View.GONE);
            }

            collectionViewHolder.tv_title.setText(collectionEntity.getTitle());

            // The 0.83 ratio is set before the image loads; the corner radius comes from the
            // ahtm_view_8px dimension.
            collectionViewHolder.iv_cover.setRatio(0.83f);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, collectionViewHolder.iv_cover, collectionEntity.getImageUrl(), 720, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

            // Only topic types 0, 4, 10, 11, 50 and 60 are handled. Any other type leaves the
            // type, info, tag and count views as they were for the row this view last showed.
            switch (collectionEntity.getTopicType()) {
                //游记
                case 0:

                    collectionViewHolder.tv_info.setVisibility(View.GONE);
                    collectionViewHolder.tv_tag.setVisibility(View.VISIBLE);
                    collectionViewHolder.tv_type.setText(mContext.getResources().getString(R.string.text_travels));

                    // When an item is both recommended and refined, the recommend tag wins; with
                    // neither flag set, the tag is hidden.
                    if (collectionEntity.isRecommend()) {
                        //推荐
                        collectionViewHolder.tv_tag.setText(mContext.getResources().getString(R.string.t_detail_recommend));
                        collectionViewHolder.tv_tag.setVisibility(View.VISIBLE);
                    } else if (collectionEntity.isRefine()) {
                        //精选
                        collectionViewHolder.tv_tag.setText(mContext.getResources().getString(R.string.t_detail_fine));
                        collectionViewHolder.tv_tag.setVisibility(View.VISIBLE);
                    } else {
                        collectionViewHolder.tv_tag.setVisibility(View.GONE);
                    }

                    String travelViewCount = String.format(mContext.getString(R.string.text_detail_head_browse), TNumberFormatUtils.formatData(collectionEntity.getViewCount()));
                    collectionViewHolder.tv_view_count.setText(travelViewCount);
                    break;
                //ogc
                case 4:

                    collectionViewHolder.tv_info.setVisibility(View.GONE);
                    collectionViewHolder.tv_tag.setVisibility(View.GONE);
                    collectionViewHolder.tv_type.setText(mContext.getResources().getString(R.string.text_ogc));

                    String ogcViewCount = String.format(mContext.getString(R.string.text_detail_head_browse), TNumberFormatUtils.formatData(collectionEntity.getViewCount()));
                    collectionViewHolder.tv_view_count.setText(ogcViewCount);
                    break;
                //目的地
                case 10:
                case 11:
                case 50:

                    collectionViewHolder.tv_info.setVisibility(View.VISIBLE);
                    collectionViewHolder.tv_tag.setVisibility(View.GONE);

                    collectionViewHolder.tv_type.setText(mContext.getResources().getString(R.string.text_destination));

                    StringBuilder poiStingBuilder = new StringBuilder();
                    // The panorama and image counts appear only when positive and are joined by "
                    // / " only when both are. For example, 3 panoramas and 0 images give only the
                    // panorama text, and if both are 0 the info line is visible but empty.
                    if (collectionEntity.getPanoCount() > 0) {
                        String panoCount = String.format(mContext.getString(R.string.text_pano_count), TNumberFormatUtils.formatData(collectionEntity.getPanoCount()));
                        poiStingBuilder.append(panoCount);
                    }

                    if (collectionEntity.getPanoCount() > 0 && collectionEntity.getImgCount() > 0) {
                        poiStingBuilder.append(" / ");
                    }

                    if (collectionEntity.getImgCount() > 0) {
                        String imgCount = String.format(mContext.getString(R.string.text_img_count), TNumberFormatUtils.formatData(collectionEntity.getImgCount()));
                        poiStingBuilder.append(imgCount);
                    }

                    collectionViewHolder.tv_info.setText(poiStingBuilder.toString());


                    // For destinations the view count uses the text_around_people_num format
                    // instead of the browse format used for travel notes and OGC items.
                    String poiViewCount = String.format(mContext.getString(R.string.text_around_people_num), TNumberFormatUtils.formatData(collectionEntity.getViewCount()));
                    collectionViewHolder.tv_view_count.setText(poiViewCount);

                    break;
                    //主题
                case 60:

                    collectionViewHolder.tv_info.setVisibility(View.GONE);
                    collectionViewHolder.tv_tag.setVisibility(View.GONE);

                    collectionViewHolder.tv_type.setText(mContext.getResources().getString(R.string.text_theme));

                    // Theme rows put their travel-note and video counts into the view-count field,
                    // joined by " / " when both are positive; if both are 0 that field is blank.
                    StringBuilder themeStringBuilder = new StringBuilder();
                    if (collectionEntity.getTravelNum() > 0) {
                        String travelCount = String.format(mContext.getString(R.string.text_travel_count), TNumberFormatUtils.formatData(collectionEntity.getTravelNum()));
                        themeStringBuilder.append(travelCount);
                    }

                    if (collectionEntity.getTravelNum() > 0 && collectionEntity.getShortNum() > 0) {
                        themeStringBuilder.append(" / ");
                    }

                    if (collectionEntity.getShortNum() > 0) {
                        String videoCount = String.format(mContext.getString(R.string.text_video_count), TNumberFormatUtils.formatData(collectionEntity.getShortNum()));
                        themeStringBuilder.append(videoCount);
                    }

                    collectionViewHolder.tv_view_count.setText(themeStringBuilder.toString());
                    break;
            }

            // Both the entity and the position are captured when the row is bound.
            collectionViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // isEditing is read when the tap happens, not when the row was bound, so
                        // the tap is routed by the current mode.
                        if (isEditing) {
                            onItemClickListener.onItemSelected(collectionEntity, position);
                        } else {
                            onItemClickListener.onItemClick(collectionEntity, position);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public static class CollectionViewHolder {

        private RelativeLayout rl_root;
        private ImageView iv_check;
        private TCardImageView iv_cover;

        private TextView tv_type;
        private TextView tv_title;
        private TextView tv_info;
        private TextView tv_tag;
        private TextView tv_view_count;

        private CollectionViewHolder(View itemView) {
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            iv_cover = (TCardImageView) itemView.findViewById(R.id.iv_cover);

            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_view_count = (TextView) itemView.findViewById(R.id.tv_view_count);
        }

        /**
         * The first call for a view finds no tag, builds the holder and stores it in the tag.
         * Later calls for that recycled view return the cached holder, so the view lookups run
         * only once per view.
         */
        public static CollectionViewHolder getHolder(View itemView) {
            CollectionViewHolder holder = (CollectionViewHolder) itemView.getTag();
            if (holder == null) {
                holder = new CollectionViewHolder(itemView);
                itemView.setTag(holder);
            }
            return holder;
        }
    }

}
