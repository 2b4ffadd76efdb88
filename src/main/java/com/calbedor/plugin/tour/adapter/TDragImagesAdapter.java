/*
 * Drives a grid of photos for a chapter being written. It holds up to nine TImageEntity items plus
 * a trailing add-photo cell while fewer than nine are held. getView sizes every cell from the
 * screen width, then shows either the add cell with the current count or a photo with its note and
 * an upload overlay chosen by the entity's upload state. Clicks on the add cell, the delete icon
 * and the retry icon go to the OnClickCallBack with the cell position. swapView, removeView and
 * the hide methods change the held list or the hidden position, then call notifyDataSetChanged so
 * the grid redraws.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.RoundProgressView;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

/**
 * 图片拖动的adapter
 */
public class TDragImagesAdapter extends BaseAdapter {
    private Activity activity;
    /* 正在被拖动的view的位置 */
    private int hidePosition = -1;
    /**
     * The list is held by reference and never copied, so changes made by swapView and removeView
     * show up in the list the caller passed in and in getImages. The constructor and setImages
     * replace a null list with an empty one, so later calls never see null.
     */
    private ArrayList<TImageEntity> images;
    private OnClickCallBack onClickCallBack;

    public TDragImagesAdapter(Activity activity, ArrayList<TImageEntity> images, OnClickCallBack onClickCallBack) {
        this.activity = activity;
        this.onClickCallBack = onClickCallBack;
        this.images = images;
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
    }

    public ArrayList<TImageEntity> getImages() {
        return images;
    }

    public void setImages(ArrayList<TImageEntity> images) {
        this.images = images;
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 4 images give 5 cells, the last being the add cell; 9 images give 9 cells and
        // no add cell.
        return this.images.size() != 9 ? this.images.size() + 1 : 9;// 不满9张时最后多一个添加照片的位置
    }

    @Override
    public TImageEntity getItem(int position) {
        // Throws for the add-cell position, which equals images.size(); getView checks for that
        // cell before calling here.
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.t_item_write_chapter_photos, null);
        }
        final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        // Worked example: on a 1080px-wide screen where 36dp and 60dp come to 108px and 180px,
        // each cell is (1080-108)/4 = 243px tall. The photo square is (1080-180)/4 = 225px and
        // bottom-aligned, leaving 18px above it.
        int headerPhotoHeight = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPxInt(activity, 36)) / 4;
        int headerPhotoWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPxInt(activity, 60)) / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerPhotoHeight);
        viewHolder.layout_photo.setLayoutParams(layoutParams);
        viewHolder.addBtn.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(headerPhotoWidth, headerPhotoWidth);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewHolder.photoImg.setLayoutParams(imageParams);
        viewHolder.add.setLayoutParams(imageParams);
        viewHolder.item_upload_layout.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams imageCommentParams = new RelativeLayout.LayoutParams(headerPhotoWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageCommentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewHolder.noteTv.setLayoutParams(imageCommentParams);
        // The second test keeps the ninth cell a photo when nine images are held, since getCount
        // then equals images.size().
        if (position == getCount() - 1 && getCount() > images.size()) {
            viewHolder.addBtn.setVisibility(View.VISIBLE);
            viewHolder.photoNum.setText(String.format(activity.getString(R.string.ahtm_chapter_photo_btn_num), String.valueOf(images.size())));
            viewHolder.layout_photo.setVisibility(View.GONE);
        } else {
            TImageEntity entity = getItem(position);
            if (entity != null) {
                TImageDisplayUtils.displayImage(activity, viewHolder.photoImg, entity.getUrl(), 480, 0);
                if (TextUtils.isEmpty(entity.getContent())) {
                    viewHolder.noteTv.setText(activity.getResources().getString(R.string.text_edit_photo_content_title));
                } else {
                    viewHolder.noteTv.setText("" + entity.getContent());
                }
                viewHolder.addBtn.setVisibility(View.GONE);
                viewHolder.layout_photo.setVisibility(View.VISIBLE);
                // State 0 shows the progress ring with the entity's progress, 1 hides the overlay
                // and shows the note, and 2 shows the failure icon. The note is hidden whenever
                // the overlay is up.
                if (entity.getUploadState() == 0) {
                    viewHolder.item_upload_layout.setVisibility(View.VISIBLE);
                    viewHolder.item_upload_fail.setVisibility(View.GONE);
                    viewHolder.item_roundProgressView.setVisibility(View.VISIBLE);
                    viewHolder.item_upload_result.setText(activity.getString(R.string.text_upload_ing));
                    viewHolder.item_roundProgressView.setProgress(entity.getProgress());
                    viewHolder.noteTv.setVisibility(View.GONE);
                } else if (entity.getUploadState() == 1) {
                    viewHolder.item_upload_layout.setVisibility(View.GONE);
                    viewHolder.noteTv.setVisibility(View.VISIBLE);
                } else if (entity.getUploadState() == 2) {
                    viewHolder.item_upload_layout.setVisibility(View.VISIBLE);
                    viewHolder.item_upload_fail.setVisibility(View.VISIBLE);
                    viewHolder.item_roundProgressView.setVisibility(View.GONE);
                    viewHolder.item_upload_result.setText(activity.getString(R.string.text_error_log_image_upload_fail));
                    viewHolder.noteTv.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are set again on every call and capture this call's position, so a recycled
        // view reports the cell it now shows.
        viewHolder.item_upload_fail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onUpload(position);
                }
            }
        });
        viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onAddPhotosClick();
                }
            }
        });
        viewHolder.photoDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onDelete(position);
                }
            }
        });
        return convertView;
    }

    public void hideView(int pos) {
        // Only records the position and triggers a redraw; showHideView resets it to -1.
        hidePosition = pos;
        notifyDataSetChanged();
    }

    public void showHideView() {
        hidePosition = -1;
        notifyDataSetChanged();
    }

    public void removeView(int pos) {
        // Removes by index; an index outside the list throws from ArrayList.
        images.remove(pos);
        notifyDataSetChanged();
    }

    public void swapView(int draggedPos, int destPos) {
        // 只有两个位置都是图片时才移动
        if (draggedPos < images.size() && destPos < images.size()) {
            // Inserting a copy before removing the original shifts indexes. With [A,B,C,D],
            // dragging 1 to 3 adds B at 4 to give [A,B,C,D,B], then removing index 1 gives
            // [A,C,D,B]. Dragging 3 to 1 adds D at 1 to give [A,D,B,C,D], then removing index 4
            // gives [A,D,B,C].
            if (draggedPos < destPos) {
                images.add(destPos + 1, getItem(draggedPos));
                images.remove(draggedPos);
            } else if (draggedPos > destPos) {
                images.add(destPos, getItem(draggedPos));
                images.remove(draggedPos + 1);
            }
            // Runs even when both positions are equal and the list is unchanged, so the
            // destination is still recorded.
            hideView(destPos);
        }
    }

    static class ViewHolder {
        public RelativeLayout layout_photo;
        public TCardImageView photoImg;
        public RelativeLayout addBtn;
        public View add;
        public TextView photoNum;
        public TextView noteTv;
        public ImageView photoDelete;

        public LinearLayout item_upload_layout;//上传布局
        public RoundProgressView item_roundProgressView;//上传图片进度
        public ImageView item_upload_fail;//上传失败
        public TextView item_upload_result;//上传结果


        private ViewHolder(View convertView) {
            layout_photo = convertView.findViewById(R.id.layout_photo);
            photoImg = convertView.findViewById(R.id.img_photo);
            addBtn = convertView.findViewById(R.id.add_photo_layout);
            add = convertView.findViewById(R.id.add_photo);
            photoNum = convertView.findViewById(R.id.photo_num);
            noteTv = convertView.findViewById(R.id.tv_note);
            photoDelete = convertView.findViewById(R.id.img_photo_delete);
            item_upload_layout = convertView.findViewById(R.id.item_write_chapter_upload_layout);
            item_roundProgressView = convertView.findViewById(R.id.item_write_chapter_upload_ing);
            item_upload_fail = convertView.findViewById(R.id.item_write_chapter_upload_fail);
            item_upload_result = convertView.findViewById(R.id.item_write_chapter_upload_result);
        }

        /**
         * Caches the holder in the view's tag, so findViewById runs once per inflated view rather
         * than on every getView.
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

    /**
     * The positions passed to onDelete and onUpload are grid positions. They match indexes in the
     * image list because the add cell only ever comes last.
     */
    public interface OnClickCallBack {
        void onAddPhotosClick();

        void onDelete(final int position);

        void onUpload(final int position);
    }
}
