package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.AlbumItemInfo;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>========描述========</p>
 * -图片选择器列表适配器
 */
public class TPhotosAdapter extends RecyclerView.Adapter<TPhotosAdapter.ViewHolder> {
    /**
     * Kept so that check buttons can be found by tag and repainted directly after a tap, without
     * rebinding the row.
     */
    private RecyclerView recyclerView;
    /**
     * Selection limit. Above 1, picks accumulate up to this count; at 1 or less, a new pick
     * replaces the previous one.
     */
    private int maxSize;
    private List<AlbumItemInfo> albumItemInfos;
    /**
     * The chosen images, held by reference and returned as-is by getImages and onChanged, so
     * callers and this adapter share one list.
     */
    private ArrayList<TImageEntity> tImageEntities;

    private Context mContext;
    protected LayoutInflater mInflater;
    private OnCheckCallBack mOnCheckCallBack;
    /**
     * Built once and reused, so every tap beyond the limit shows the same toast.
     */
    private Toast toast;

    public TPhotosAdapter(RecyclerView recyclerView, List<AlbumItemInfo> picturesList
            , ArrayList<TImageEntity> images, Context context, int maxSize, OnCheckCallBack onCheckCallBack) {
        this.recyclerView = recyclerView;
        this.maxSize = maxSize;
        this.albumItemInfos = picturesList;
        this.tImageEntities = images;
        this.mContext = context;
        this.mOnCheckCallBack = onCheckCallBack;
        mInflater = LayoutInflater.from(context);
        // A null list becomes empty so that the add, remove and size calls in doChecked and
        // doUnChecked need no null checks.
        if (tImageEntities == null) {
            tImageEntities = new ArrayList<>();
        }
        notifyDataSetChanged();

        toast = Toast.makeText(mContext, context.getResources().getString(R.string.text_toast_choose_photo_max_tip), Toast.LENGTH_SHORT);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_choose_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String path = "file://" + getItem(position);
        // The tag is the unprefixed path. doChecked and doUnChecked look this button up with the
        // same value, and single-pick mode finds the old pick's button by its entity path.
        holder.btn_check.setTag(getItem(position));

        if (isContains(path)) {
            holder.btn_check.setImageResource(R.drawable.icon_checked);
        } else {
            holder.btn_check.setImageResource(R.drawable.icon_uncheck);
        }

        // 选择/取消选择
        holder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is checked again at tap time, because the chosen list may have changed
                // since this row was bound.
                if (isContains(path)) {
                    doUnChecked(position);
                } else {
                    doChecked(position);
                }
            }
        });

        // 预览显示
        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCheckCallBack.onPreview(position);
            }
        });

        // 设置item大小
        int itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 5.0F) * 5) / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.img_photo.setLayoutParams(params);

        // The decode size comes from a dimension resource and does not depend on the on-screen
        // itemWidth.
        TImageDisplayUtils.displayImageLocal(mContext, holder.img_photo, path,
                mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_200px),
                mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_200px));
    }

    @Override
    public int getItemCount() {
        // A null album list shows an empty grid.
        if (albumItemInfos == null) {
            return 0;
        }
        return albumItemInfos.size();
    }

    /**
     * 设置数据
     */
    public void resetData(List<AlbumItemInfo> picturesList) {
        this.albumItemInfos = picturesList;
        notifyDataSetChanged();
    }

    /**
     * 设置已经选择的图片列表
     */
    public void resetImages(ArrayList<TImageEntity> image) {
        // Null becomes an empty list, as in the constructor, keeping the chosen list non-null.
        if (image == null) {
            this.tImageEntities = new ArrayList<>();
        } else {
            this.tImageEntities = image;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取已选择图片列表
     */
    public ArrayList<TImageEntity> getImages() {
        return tImageEntities;
    }

    /**
     * 根据索引获取图片本地地址
     */
    private String getItem(int index) {
        // An index outside the list throws. A null item or a null media entity yields null instead
        // of a path.
        AlbumItemInfo albumItemInfo = albumItemInfos.get(index);
        if (albumItemInfo == null || albumItemInfo.mediaEntity == null) {
            return null;
        }

        return albumItemInfo.mediaEntity.getPath();
    }

    /**
     * 判断是否被选择
     */
    private boolean isContains(String path) {
        if (tImageEntities != null && tImageEntities.size() > 0) {
            for (TImageEntity image : tImageEntities) {
                if (!TextUtils.isEmpty(image.getPath())) {
                    String imagePath = image.getPath().replace("file://", "");
                    String uri = path.replace("file://", "");

                    if (TextUtils.equals(uri, imagePath)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据选择的图片获取索引，未找到时返回0
     */
    private int getPositionByPath(String path) {
        // A path found in no entry yields 0, the index of the first entry.
        int position = 0;
        for (int i = 0; i < tImageEntities.size(); i++) {
            if (!TextUtils.isEmpty(tImageEntities.get(i).getPath())) {
                if (TextUtils.equals(tImageEntities.get(i).getPath().replace("file://", ""), path.replace("file://", ""))) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * 执行取消选择
     */
    private void doUnChecked(int position) {
        ((ImageButton) recyclerView.findViewWithTag(getItem(position))).setImageResource(R.drawable.icon_uncheck);

        // Multi-pick removes the entry whose path matches this row. In single-pick mode doChecked
        // leaves at most one entry, so index 0 is taken.
        if (maxSize > 1) {
            AlbumItemInfo albumItemInfo = albumItemInfos.get(position);
            if (albumItemInfo != null && albumItemInfo.mediaEntity != null) {
                tImageEntities.remove(getPositionByPath(albumItemInfo.mediaEntity.getPath()));
            }
        } else {
            tImageEntities.remove(0);
        }
        // The listener gets the same list object this adapter keeps editing.
        mOnCheckCallBack.onChanged(tImageEntities);
    }

    /**
     * 执行选择
     */
    private void doChecked(int position) {
        if (maxSize > 1) {
            // Equality is tested because doChecked stops adding at maxSize. At the limit, only the
            // toast shows and onChanged is not called.
            if (tImageEntities.size() == maxSize) {
                toast.show();
                return;
            }

            AlbumItemInfo albumItemInfo = albumItemInfos.get(position);
            if (albumItemInfo != null && albumItemInfo.mediaEntity != null) {
                TImageEntity entity = new TImageEntity();
                entity.setId(String.valueOf(albumItemInfo.mediaEntity.getMediaId()));
                entity.setPath(albumItemInfo.mediaEntity.getPath());
                entity.setLongitude(albumItemInfo.mediaEntity.getLongitude());
                entity.setLatitude(albumItemInfo.mediaEntity.getLatitude());
                entity.setDate(albumItemInfo.mediaEntity.getTimeStamp());
                // After adding, only this row's button is repainted through its tag. No notify
                // call is made.
                tImageEntities.add(entity);

                ((ImageButton) recyclerView.findViewWithTag(getItem(position))).setImageResource(R.drawable.icon_checked);
            }
        } else {
            if (tImageEntities.size() > 0) {
                // The old pick's button is repainted only if it is on screen, since
                // findViewWithTag finds only attached views. Rows off screen pick up the new state
                // when they are bound.
                if (recyclerView.findViewWithTag(tImageEntities.get(0).getPath()) != null) {
                    ((ImageButton) recyclerView.findViewWithTag(tImageEntities.get(0).getPath()))
                            .setImageResource(R.drawable.icon_uncheck);
                }
                // Clearing before adding keeps the single-pick list at one entry.
                tImageEntities.clear();
            }

            AlbumItemInfo albumItemInfo = albumItemInfos.get(position);
            if (albumItemInfo != null && albumItemInfo.mediaEntity != null) {
                TImageEntity entity = new TImageEntity();
                entity.setId(String.valueOf(albumItemInfo.mediaEntity.getMediaId()));
                entity.setPath(albumItemInfo.mediaEntity.getPath());
                entity.setLongitude(albumItemInfo.mediaEntity.getLongitude());
                entity.setLatitude(albumItemInfo.mediaEntity.getLatitude());
                entity.setDate(albumItemInfo.mediaEntity.getTimeStamp());
                tImageEntities.add(entity);

                ((ImageButton) recyclerView.findViewWithTag(getItem(position))).setImageResource(R.drawable.icon_checked);
            }
        }

        mOnCheckCallBack.onChanged(tImageEntities);
    }

    /**
     * onChanged fires after each completed check or uncheck. onPreview gets the position captured
     * when the row was bound.
     */
    public interface OnCheckCallBack {
        void onChanged(ArrayList<TImageEntity> tImageEntities);

        void onPreview(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TCardImageView img_photo;
        public ImageButton btn_check;

        public ViewHolder(View itemView) {
            super(itemView);
            img_photo = (TCardImageView) itemView.findViewById(R.id.img_photo);
            btn_check = (ImageButton) itemView.findViewById(R.id.btn_check);
            // Stores the holder on its item view under the view's own id as the key.
            itemView.setTag(itemView.getId(), this);
        }
    }
}
