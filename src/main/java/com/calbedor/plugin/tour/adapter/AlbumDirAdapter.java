/*
 * Shows album folders in a RecyclerView, one row each with a cover, title, item count and a marker
 * when the album holds chosen items. setAlbumDirList supplies the list and rebinds every row.
 * Clicking a row stores its position as the selected one and passes that album to the
 * AlbumCallback. The selected position sets the highlight text color while binding, so a new
 * selection shows once rows are bound again.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.AlbumDirInfo;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;

import java.util.ArrayList;

/**
 * 选择相册
 */

public class AlbumDirAdapter extends RecyclerView.Adapter<AlbumHolder> {
    protected Context mContext;

    /**
     * 选中的位置
     */
    private int selectPosition;
    /**
     * 选中的回调
     */
    private AlbumCallback mAlbumCallback;
    /**
     * 相册list
     */
    private ArrayList<AlbumDirInfo> mAlbumDirList;

    /**
     * The list starts null, so getItemCount reports 0 until setAlbumDirList is called.
     * selectPosition starts at 0, so the first album is highlighted by default.
     */
    public AlbumDirAdapter(Context context, AlbumCallback albumCallback) {
        this.mContext = context;
        this.mAlbumCallback = albumCallback;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but is not attached,
        // because RecyclerView adds it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.tv_item_album, parent, false);
        AlbumHolder albumHolder = new AlbumHolder(itemView);
        albumHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is read back from the keyed tag that AlbumHolder puts on its item
                // view, so this one listener serves whatever row the holder shows at the moment.
                AlbumHolder albumHolder = (AlbumHolder) v.getTag(v.getId());
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is unbound or its
                // row is being removed, and the range check ignores such clicks.
                if (albumHolder.getAdapterPosition() >= 0 && albumHolder.getAdapterPosition() < mAlbumDirList.size()) {
                    AlbumDirInfo entity = mAlbumDirList.get(albumHolder.getAdapterPosition());
                    // Only the stored index changes here. Title and count colors switch when rows
                    // are next bound.
                    selectPosition = albumHolder.getAdapterPosition();
                    if(mAlbumCallback != null) {
                        mAlbumCallback.onAlbumSelected(entity);
                    }
                }
            }
        });

        return albumHolder;
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        AlbumDirInfo item = mAlbumDirList.get(position);

        holder.tip.setVisibility(item.hasSelectedItem() ? View.VISIBLE : View.GONE);
        // The holder's current adapter position is compared, not the bind argument. The matching
        // row gets the highlight color on both texts and every other row gets the default, so a
        // recycled holder never keeps an old color.
        if (selectPosition == holder.getAdapterPosition()) {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c78ff));
            holder.count.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c78ff));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_111e36));
            holder.count.setTextColor(ContextCompat.getColor(mContext, R.color.color_111e36));
        }
        holder.title.setText(item.getAlbumTitle());
        holder.count.setText(String.valueOf(item.getCount()));
        String url = "file://" + item.getAlbumCover();
        TImageDisplayUtils.displayImageLocal(mContext, holder.logo, url,
                mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_100px),
                mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_100px));

    }

    /**
     * 设置数据
     */
    public void setAlbumDirList(ArrayList<AlbumDirInfo> mAlbumList) {
        // The caller's list instance is kept as is, and getAlbumDirList returns that same
        // instance.
        mAlbumDirList = mAlbumList;
        notifyDataSetChanged();
    }

    public ArrayList<AlbumDirInfo> getAlbumDirList() {
        return mAlbumDirList;
    }

    @Override
    public int getItemCount() {
        return mAlbumDirList == null ? 0 : mAlbumDirList.size();
    }

    /**
     * 相册被选择回调
     */
    public interface AlbumCallback {
        void onAlbumSelected(AlbumDirInfo albumDirectoryEntity);
    }
}
