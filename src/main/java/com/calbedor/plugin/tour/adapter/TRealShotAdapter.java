/*
 * Shows a list of pictures as fixed-ratio image cards in a RecyclerView, loads each image URL with
 * rounded corners, and reports taps to a callback by adapter position. The list and the callback
 * are passed in once through the constructor and are only read after that. Spacing between cards
 * comes from padding on each row's root view, chosen by where the item sits in the list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TPictureEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TRealShotAdapter extends RecyclerView.Adapter<TRealShotAdapter.ViewHolder> {

    private Context mContext;
    private List<TPictureEntity> mList;
    private OnItemClickCallback mOnItemClickCallback;

    public TRealShotAdapter(Context mContext, List<TPictureEntity> mList, OnItemClickCallback clickCallback) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnItemClickCallback = clickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout params declared on the inflated root are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_real_shot_item, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Binding only happens while getItemCount is above zero, so mList is non-null here.
        TPictureEntity model = mList.get(position);
        if (model != null) {
            int dividing2 =  ScreenUtils.dpToPxInt(mContext, 2.0f);
            int dividing8 =  ScreenUtils.dpToPxInt(mContext, 10.0f);
            int dividing12 =  ScreenUtils.dpToPxInt(mContext, 10.0f);
            // Positions 0 to 2 get a 10dp top inset and no bottom inset. Later items get a 3dp top
            // inset, and the last one also gets a 10dp bottom inset. With three items or fewer,
            // the last item falls in this first branch, so it gets no bottom inset.
            if (position == 0 || position == 1 || position == 2) {
                viewHolder.rootView.setPadding(dividing2, dividing8, dividing2, 0);
            } else {
                if (position == mList.size() - 1) {
                    viewHolder.rootView.setPadding(dividing2, ScreenUtils.dpToPxInt(mContext, 3.0f), dividing2, dividing12);
                } else {
                    viewHolder.rootView.setPadding(dividing2, ScreenUtils.dpToPxInt(mContext, 3.0f), dividing2, 0);
                }
            }
            // The corner radius comes from the 8px dimension resource, which getDimension converts
            // to pixels.
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, viewHolder.item_image, model.getImgUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. With a null callback, taps do
                    // nothing.
                    if (mOnItemClickCallback != null) {
                        mOnItemClickCallback.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TCardImageView item_image;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_image = (TCardImageView) itemView.findViewById(R.id.item_real_shot_image);
            // The ratio is set once per holder, so every rebind keeps the same proportions.
            item_image.setRatio(0.74f); // 宽:高
        }
    }

    public interface OnItemClickCallback {
        void onItemClick(int position);
    }
}
