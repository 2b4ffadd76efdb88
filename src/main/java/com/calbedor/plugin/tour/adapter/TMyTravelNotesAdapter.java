/*
 * Shows the user's travel notes, one item_my_travel view per entry, with title, read and comment
 * counts, creation date, a quality label, up to three pictures and edit, delete and open controls.
 * Each tap goes to the OnClickCallBack given at construction. Delete sends the note's int id, edit
 * sends the id as a string plus a flag that is true for notes not created as "pc", and open sends
 * the id with the Android jump URL. The list comes in through the constructor and is replaced
 * wholesale by updateData or upDate. Recycled row views keep their child lookups in a
 * TravelViewHolder stored in the view tag.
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
import com.calbedor.plugin.tour.entity.TMyTravelNotesEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TMyTravelNotesAdapter extends BaseAdapter {
    private List<TMyTravelNotesEntity> datas = new ArrayList<TMyTravelNotesEntity>();
    private OnClickCallBack mOnClickCallBack;
    private static final int TYPE_TRAVEL_NOTE = 0;
    private static final int TYPE_CHAPTER = 1;
    private Context mContext;

    private boolean isSelectedMode = false;

    /**
     * Stores the caller's list as given; a null list makes getCount return 0, so nothing is shown.
     */
    public TMyTravelNotesAdapter(Context context, OnClickCallBack onClickCallBack, List<TMyTravelNotesEntity> data) {
        super();
        this.mContext = context;
        this.datas = data;
        this.mOnClickCallBack = onClickCallBack;
    }

    /**
     * Replaces the list reference and refreshes the rows.
     */
    public void updateData(List<TMyTravelNotesEntity> contentEntityList) {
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
        final TMyTravelNotesEntity travellistBean = datas.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_travel, null);
        }
        TravelViewHolder travelViewHolder = TravelViewHolder.getHolder(convertView);
        travelViewHolder.img_one.setRatio(0.75F);
        travelViewHolder.img_two.setRatio(0.75F);
        travelViewHolder.img_three.setRatio(0.75F);
        if (datas != null) {
            // Each text field is shown only when its value is non-empty and hidden otherwise, so a
            // recycled row does not keep the previous note's text.
            if (!TextUtils.isEmpty(travellistBean.getCoverTitle())) {
                travelViewHolder.txt_title.setVisibility(View.VISIBLE);
                travelViewHolder.txt_title.setText(travellistBean.getCoverTitle());
            } else {
                travelViewHolder.txt_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(travellistBean.getViewCount())) {
                travelViewHolder.txt_read_count.setVisibility(View.VISIBLE);
                // The view count is inserted into the browse format string; the comment count
                // below goes into its own format string the same way.
                travelViewHolder.txt_read_count.setText(String.format(mContext.getString(R.string.t_detail_head_browse), travellistBean.getViewCount()));
            } else {
                travelViewHolder.txt_read_count.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(travellistBean.getCommentCount())) {
                travelViewHolder.txt_comment_count.setVisibility(View.VISIBLE);
                travelViewHolder.txt_comment_count.setText(String.format(mContext.getString(R.string.t_detail_head_comment), travellistBean.getCommentCount()));
            } else {
                travelViewHolder.txt_comment_count.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(travellistBean.getCreateDate())) {
                travelViewHolder.text_date.setVisibility(View.VISIBLE);
                travelViewHolder.text_date.setText(travellistBean.getCreateDate());
            } else {
                travelViewHolder.text_date.setVisibility(View.GONE);
            }
            travelViewHolder.text_data_type.setVisibility(View.VISIBLE);
            // A refine value above 6 shows the recommend label, exactly 6 shows the fine label,
            // and anything lower hides the label; for example refine 7 gives the recommend label
            // and refine 5 gives none.
            if (travellistBean.getRefine() > 6) {
                travelViewHolder.text_data_type.setVisibility(View.VISIBLE);
                travelViewHolder.text_data_type.setText(mContext.getString(R.string.t_detail_recommend));
            } else if (travellistBean.getRefine() == 6) {
                travelViewHolder.text_data_type.setVisibility(View.VISIBLE);
                travelViewHolder.text_data_type.setText(mContext.getString(R.string.t_detail_fine));
            } else {
                travelViewHolder.text_data_type.setVisibility(View.GONE);
            }

            List<TMyTravelNotesEntity.PicListBean> imageList = travellistBean.getPicList();
            // A null or empty picture list hides the whole picture strip.
            if (travellistBean.getPicList() != null) {
                // A list fills up to three slots from its first pictures, and unfilled slots of a
                // shorter list get an empty URL.
                if (imageList.size() > 0) {
                    travelViewHolder.llt_img.setVisibility(View.VISIBLE);
                    TMyTravelNotesEntity.PicListBean imageEntity1 = null;
                    TMyTravelNotesEntity.PicListBean imageEntity2 = null;
                    TMyTravelNotesEntity.PicListBean imageEntity3 = null;
                    if (imageList.size() == 1) {
                        imageEntity1 = imageList.get(0);
                    } else if (imageList.size() == 2) {
                        imageEntity1 = imageList.get(0);
                        imageEntity2 = imageList.get(1);
                    } else if (imageList.size() >= 3) {
                        imageEntity1 = imageList.get(0);
                        imageEntity2 = imageList.get(1);
                        imageEntity3 = imageList.get(2);
                    }

                    String url1 = "";
                    String url2 = "";
                    String url3 = "";
                    if (imageEntity1 != null) {
                        url1 = imageEntity1.getImgurl();
                    }
                    if (imageEntity2 != null) {
                        url2 = imageEntity2.getImgurl();
                    }
                    if (imageEntity3 != null) {
                        url3 = imageEntity3.getImgurl();
                    }
                    // The first slot gets the corner radius in its first and last corner
                    // arguments, the third slot in its middle two, and the middle slot gets none.
                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, travelViewHolder.img_one, url1,
                            360, 0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            0,
                            0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                    TImageDisplayUtils.displayImage(mContext, travelViewHolder.img_two, url2,
                            360, 0);

                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, travelViewHolder.img_three, url3,
                            360, 0,
                            0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            0);

                } else {
                    travelViewHolder.llt_img.setVisibility(View.GONE);
                }
            } else {
                travelViewHolder.llt_img.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so that a recycled row acts on the note now shown in
            // it.
            travelViewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the entity id, not the row position.
                    mOnClickCallBack.onDeleteClick(travellistBean.getId());
                }
            });
            travelViewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any create type other than "pc", null included, gives isWap true; for
                    // example "pc" sends false and "app" sends true.
                    if (TextUtils.equals(travellistBean.getCreateType(), "pc")) {
                        mOnClickCallBack.onEditTravelNoteClick(String.valueOf(travellistBean.getId()), false);
                    } else {
                        mOnClickCallBack.onEditTravelNoteClick(String.valueOf(travellistBean.getId()), true);
                    }
                }
            });

            travelViewHolder.travel_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a note sends its id as a string together with its Android jump URL.
                    mOnClickCallBack.onReadClick(String.valueOf(travellistBean.getId()), travellistBean.getJumpUrl4Android());
                }
            });
        }

        return convertView;
    }

    /**
     * Has the same effect as updateData.
     */
    public void upDate(List<TMyTravelNotesEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one item_my_travel view, looked up once in the constructor.
     */
    static class TravelViewHolder {
        private LinearLayout travel_item_layout;
        private TextView txt_title;
        private LinearLayout llt_img;
        private TCardImageView img_one;
        private TCardImageView img_two;
        private TCardImageView img_three;
        private TextView text_data_type;
        private TextView txt_read_count;
        private TextView txt_comment_count;
        private TextView text_date;

        public LinearLayout item_edit;
        public LinearLayout item_add;
        public LinearLayout item_delete;

        private TravelViewHolder(View itemView) {
            travel_item_layout = itemView.findViewById(R.id.travel_item_layout);
            txt_title = itemView.findViewById(R.id.txt_title);
            llt_img = itemView.findViewById(R.id.llt_img);
            img_one = itemView.findViewById(R.id.img_one);
            img_two = itemView.findViewById(R.id.img_two);
            img_three = itemView.findViewById(R.id.img_three);
            text_data_type = itemView.findViewById(R.id.text_data_type);
            txt_read_count = itemView.findViewById(R.id.txt_read_count);
            txt_comment_count = itemView.findViewById(R.id.txt_comment_count);
            text_date = itemView.findViewById(R.id.text_date);
            item_delete = itemView.findViewById(R.id.item_delete_chapter_delete);
            item_edit = itemView.findViewById(R.id.item_delete_chapter_edit);
        }

        /**
         * The first call creates the holder and stores it as the view's tag, so later binds of the
         * same view reuse the lookups; the tag must hold nothing else.
         */
        public static TravelViewHolder getHolder(View convertView) {
            TravelViewHolder viewHolder = (TravelViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new TravelViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

    /**
     * Receives the row actions; the id arrives as a string for open and edit but as an int for
     * delete.
     */
    public interface OnClickCallBack {
        void onReadClick(String groupID, String jumpUrl);

        /**
         * isWap is false only for notes whose create type is "pc".
         */
        void onEditTravelNoteClick(String ID, boolean isWap);

        void onDeleteClick(int travelId);
    }

}
