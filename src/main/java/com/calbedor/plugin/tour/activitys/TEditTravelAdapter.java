/*
 * Backs a list of travel chapters that has two modes. Display mode shows a title, up to three
 * thumbnails and edit and delete buttons. Sort mode lets rows be dragged into a new order. The
 * drag methods work together: copyList copies mList into mCopyList, exchangeCopy moves rows within
 * the copy, pastList writes the copy back into mList, and setSort(false) reports the start and end
 * indexes through onFinish. Positions given to the drag methods are one above the list index.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TEditTravelAdapter extends BaseAdapter {
    private Context mContext;
    private List<TChapterEntity> mList;
    private boolean isSort = false;
    private String mTravelId;
    private OnClickCallBack mOnClickCallBack;
    /**
     * 0-based index the drag started from. It is set only when setInvisiblePosition is called
     * outside sort mode, and is -1 until then.
     */
    private int mFormPosition = -1;//被移位的flag

    /**
     * 0-based target index from the last exchangeCopy; passed to onFinish together with
     * mFormPosition.
     */
    private int mToPosition = -1;//要移到的flag

    /**
     * Position one above the list index. Row invisilePosition-1 has its sort layout hidden, and
     * rows slide relative to it.
     */
    private int invisilePosition = -1;//消失的flag

    /**
     * getView checks this before hiding or sliding rows.
     */
    private boolean isChanged = true;//是否改变布局

    private boolean ShowItem = false;//是否显示下方条目

    private ArrayList<TChapterEntity> mCopyList = new ArrayList<TChapterEntity>();

    private boolean isSameDragDirection = true;//开始拖动是否为同一方向

    /**
     * Picks which side of the hidden row slides in getView.
     */
    private int lastFlag = -1;//前一个动画 0上 1下

    /**
     * Position one above the list index; row dragPosition-1 gets the selected sort background.
     */
    private int dragPosition = -1;

    /**
     * Distance in pixels that a shifted row slides.
     */
    private int height;

    public void updateData(List<TChapterEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * When true, the next getView of the hidden row shows it again and resets invisilePosition to
     * -1.
     */
    public void showDropItem(boolean showItem) {

        ShowItem = showItem;
    }

    /**
     * Positions given to the drag methods are one above the list index, so position p means mList
     * item p-1. The call made before sort mode starts stores that 0-based index in mFormPosition,
     * so later calls while dragging keep the row the drag started from.
     */
    public void setInvisiblePosition(int position) {
        invisilePosition = position;
        if (!isSort) {
            mFormPosition = position - 1;
        }
    }

    /**
     * Turning sort mode on redraws every row in the sort layout. Turning it off makes no redraw
     * here and only reports mFormPosition and mToPosition to onFinish, when a callback is set.
     */
    public void setSort(boolean isSort) {
        this.isSort = isSort;
        if (!isSort) {
            if (mOnClickCallBack != null) {
                mOnClickCallBack.onFinish(mFormPosition, mToPosition);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public interface OnClickCallBack {
        void onEditClick(int position);

        void onDeleteClick(int position);

        void onFinish(int formPosition, int toPosition);
    }

    public TEditTravelAdapter(Context context, String travelId, List<TChapterEntity> list, OnClickCallBack onClickListener) {
        mContext = context;
        mTravelId = travelId;
        mList = list;
        mOnClickCallBack = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TChapterEntity getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row view and its holder, picks the display or sort layout from isSort, and fills
     * in the title and thumbnails. During a drag it then hides or slides the row. Click listeners
     * are bound again on every call, so each one carries this row's current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TChapterEntity entity = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.t_item_revise_cover, null);
        }
        final DisPlayViewHolder disViewHolder = DisPlayViewHolder.getHolder(convertView);
        if (isSort) {
            disViewHolder.dis_layout.setVisibility(View.GONE);
            disViewHolder.sort_layout.setVisibility(View.VISIBLE);
        } else {
            disViewHolder.dis_layout.setVisibility(View.VISIBLE);
            disViewHolder.sort_layout.setVisibility(View.INVISIBLE);
        }
        if (entity != null) {
            disViewHolder.item_title.setText(entity.getTitle());
            if (entity.getImages() != null && entity.getImages().size() > 0) {
                disViewHolder.item_image_layout.setVisibility(View.VISIBLE);
                // The first images fill up to three slots and any empty slot gets an empty url.
                // For example, 2 images fill slots one and two and clear slot three; with more
                // than 3 images only the first three show.
                if (entity.getImages().size() >= 3) {
                    setImage(disViewHolder.item_image_one, ((TImageEntity) entity.getImages().get(0)).getUrl(), 1);
                    setImage(disViewHolder.item_image_two, ((TImageEntity) entity.getImages().get(1)).getUrl(), 2);
                    setImage(disViewHolder.item_image_three, ((TImageEntity) entity.getImages().get(2)).getUrl(), 3);
                } else if (entity.getImages().size() == 2) {
                    setImage(disViewHolder.item_image_one, ((TImageEntity) entity.getImages().get(0)).getUrl(), 1);
                    setImage(disViewHolder.item_image_two, ((TImageEntity) entity.getImages().get(1)).getUrl(), 2);
                    setImage(disViewHolder.item_image_three, "", 3);

                } else if (entity.getImages().size() == 1) {
                    setImage(disViewHolder.item_image_one, ((TImageEntity) entity.getImages().get(0)).getUrl(), 1);
                    setImage(disViewHolder.item_image_two, "", 2);
                    setImage(disViewHolder.item_image_three, "", 3);
                }
            } else {
                disViewHolder.item_image_layout.setVisibility(View.GONE);
            }
            disViewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.onEditClick(position);
                    }
                }
            });
            disViewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.onDeleteClick(position);
                    }
                }
            });
            if (position == dragPosition - 1) {
                disViewHolder.sort_content_layout.setBackgroundResource(R.drawable.revise_sort_bg_select);
            } else {
                disViewHolder.sort_content_layout.setBackgroundResource(R.drawable.revise_sort_bg);
            }
            // Sort rows show the title if there is one, otherwise the content passed through
            // TNumberFormatUtils.getRightString.
            if (!TextUtils.isEmpty(entity.getTitle())) {

                disViewHolder.sort_item_title.setText(entity.getTitle());

                disViewHolder.sort_item_title.setVisibility(View.VISIBLE);
                disViewHolder.sort_item_content.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(entity.getContent())) {

                disViewHolder.sort_item_content.setText(TNumberFormatUtils.getRightString(entity.getContent()));

                disViewHolder.sort_item_title.setVisibility(View.GONE);
                disViewHolder.sort_item_content.setVisibility(View.VISIBLE);
            }
        }
        if (isChanged) {
            // The dragged row stays hidden until ShowItem is set. It is then shown and the hidden
            // position is reset to -1.
            if (position == invisilePosition - 1) {
                if (!ShowItem) {
                    disViewHolder.sort_layout.setVisibility(View.INVISIBLE);
                } else {
                    disViewHolder.sort_layout.setVisibility(View.VISIBLE);
                    setInvisiblePosition(-1);
                }
            }
            // After a downward step (lastFlag 1), rows below the hidden one slide up by height.
            // After an upward step (lastFlag 0), rows above it slide down. For example, with
            // invisilePosition 3 row 2 is hidden, and with lastFlag 1 rows 3 and beyond slide from
            // 0 to -height.
            if (lastFlag != -1) {

                if (lastFlag == 1) {
                    if (position > invisilePosition - 1) {
                        Animation animation = getFromSelfAnimation(0, -height);
                        convertView.startAnimation(animation);
                    }
                } else if (lastFlag == 0) {
                    if (position < invisilePosition - 1) {
                        Animation animation = getFromSelfAnimation(0, height);
                        convertView.startAnimation(animation);
                    }

                }

            }

        }


        return convertView;
    }

    /**
     * Loads url into a thumbnail, passing 720 as the url dpi, with rounding only on the outer
     * corners. Slot 1 rounds its left corners, slot 3 its right corners and slot 2 none, so the
     * three thumbnails form one strip with rounded ends.
     */
    private void setImage(TCardImageView cardImageView, String url, int position) {
        final int DEFAULT_URL_DPI = 720;
        float defaultValue = 0;
        float leftUp = defaultValue, rightUp = defaultValue, rightDown = defaultValue, leftDown = defaultValue;

        switch (position) {
            case 1:

                leftUp = mContext.getResources().getDimension(R.dimen.ahtm_view_8px);
                leftDown = mContext.getResources().getDimension(R.dimen.ahtm_view_8px);
                break;
            case 3:

                rightUp = mContext.getResources().getDimension(R.dimen.ahtm_view_8px);
                rightDown = mContext.getResources().getDimension(R.dimen.ahtm_view_8px);
                break;

            default:
                break;
        }
        TImageDisplayUtils.displayImageWithCornersRadii(mContext, cardImageView, url, DEFAULT_URL_DPI, 0, leftUp, rightUp, rightDown, leftDown);
    }

    /**
     * Moves the item at start to end, both one above the list index, within mCopyList, and records
     * end as mToPosition. Because the insert comes before the removal, the removal index shifts.
     * Moving 1 to 3 (indexes 0 to 2) on [A,B,C,D] inserts A at 3, then removes index 0, giving
     * [B,C,A,D]. Moving 3 to 1 inserts C at 0, then removes index 3, giving [C,A,B,D]. When start
     * equals end, nothing changes.
     */
    public void exchangeCopy(int start, int end) {
        start = start - 1;
        end = end - 1;
        mToPosition = end;
        TChapterEntity startObject = getCopyItem(start);

        if (start < end) {
            mCopyList.add(end + 1, startObject);
            mCopyList.remove(start);
        } else {
            mCopyList.add(end, startObject);
            mCopyList.remove(start + 1);
        }
        isChanged = true;

    }


    /**
     * Takes an index into the copy, so copyList must have run first, or the copy may be empty or
     * out of date.
     */
    public TChapterEntity getCopyItem(int position) {
        return mCopyList.get(position);
    }

    /**
     * 复制一份数据的操作，用来在拖动ListItem的时候显示在Drop所处的正常位置
     */
    public void copyList() {//复制一份list

        // Copies references only, so mList and mCopyList share the same chapter objects.
        mCopyList.clear();

        for (TChapterEntity entity : mList) {

            mCopyList.add(entity);
        }

    }

    /**
     * 交换数据到原始数据mList
     */
    public void pastList() {//还原一份数据

        // Clears and refills mList in place, so anything holding the same list object sees the new
        // order. No notifyDataSetChanged is made here.
        mList.clear();

        for (TChapterEntity entity : mCopyList) {

            mList.add(entity);
        }

    }


    public void setIsSameDragDirection(boolean isSameDragDirection) {
        this.isSameDragDirection = isSameDragDirection;
    }

    public void setLastFlag(int lastFlag) {
        this.lastFlag = lastFlag;
    }


    public void setHeight(int height) {
        this.height = height;

    }


    public void setCurrentDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;

    }

    /**
     * Builds a 100 ms slide from the view's own position to the absolute offset (x, y), and
     * fill-after keeps the view there when it ends. The second setInterpolator replaces the first,
     * so the motion only accelerates.
     */
    public Animation getFromSelfAnimation(int x, int y) {

        TranslateAnimation go = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                x, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);

        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());

        return go;
    }


    /**
     * Stores a row's child views on the row through its tag; getHolder creates one the first time,
     * so a recycled row reuses its lookups. All three thumbnails get ratio 0.74.
     */
    static class DisPlayViewHolder {
        public TextView item_title;
        public TCardImageView item_image_one;
        public TCardImageView item_image_two;
        public TCardImageView item_image_three;
        public LinearLayout item_delete;
        public LinearLayout item_edit;
        public LinearLayout item_image_layout;
        public TextView sort_item_title;
        public TextView sort_item_content;
        public View sort_layout;
        public View dis_layout;
        public View sort_content_layout;

        private DisPlayViewHolder(View convertView) {
            dis_layout = convertView.findViewById(R.id.dis_layout);
            sort_layout = convertView.findViewById(R.id.sort_layout);
            sort_content_layout = convertView.findViewById(R.id.item_revise_sort_layout);
            item_title = (TextView) convertView.findViewById(R.id.item_edit_travel_title);

            item_image_layout = (LinearLayout) convertView.findViewById(R.id.item_edit_travel_image_layout);

            item_image_one = (TCardImageView) convertView.findViewById(R.id.item_edit_travel_image_one);
            item_image_one.setRatio(0.74f);

            item_image_two = (TCardImageView) convertView.findViewById(R.id.item_edit_travel_image_two);
            item_image_two.setRatio(0.74f);

            item_image_three = (TCardImageView) convertView.findViewById(R.id.item_edit_travel_image_three);
            item_image_three.setRatio(0.74f);

            item_delete = (LinearLayout) convertView.findViewById(R.id.item_edit_travel_delete);

            item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit_travel_edit);


            sort_item_title = (TextView) convertView.findViewById(R.id.item_revise_sort_title);
            sort_item_content = (TextView) convertView.findViewById(R.id.item_revise_sort_content);

        }

        public static DisPlayViewHolder getHolder(View convertView) {
            DisPlayViewHolder holder = (DisPlayViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new DisPlayViewHolder(convertView);
                convertView.setTag(holder);
            }

            return holder;
        }
    }
}
