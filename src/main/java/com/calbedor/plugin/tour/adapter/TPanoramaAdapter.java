/*
 * Binds TPictureEntity items to cards showing an image, an optional sound icon and a bold title.
 * Unless the picture type is "3004", each card also shows a count with a unit label. Vertical
 * padding is chosen by position, treating items in pairs: the first two get space above and the
 * final pair gets space below. A tap reports the card's position to OnItemClickCallback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TPictureEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TPanoramaAdapter extends RecyclerView.Adapter<TPanoramaAdapter.ViewHolder> {
    private Context mContext;
    private List<TPictureEntity> mList;

    private OnItemClickCallback mOnItemClickCallback;
    /**
     * This is set once in the constructor and compared with "3004" on every bind to decide whether
     * the count and its label are shown.
     */
    private String mPictureType;

    public TPanoramaAdapter(Context mContext, List<TPictureEntity> mList, OnItemClickCallback mOnItemClickCallback,String pictureType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnItemClickCallback = mOnItemClickCallback;
        this.mPictureType = pictureType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_panorama_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TPictureEntity entity = mList.get(position);

        if (entity != null) {

            // The 5dp value is converted to pixels for the current screen density.
            int top = ScreenUtils.dpToPxInt(mContext, 5);
            int bottom = ScreenUtils.dpToPxInt(mContext, 5);
            // The checks run in order, so with one or two items they get only top padding and
            // never bottom padding.
            if (position == 0 || position == 1) {
                holder.rootView.setPadding(0, top, 0, 0);
            } else if ((position == mList.size() - 1) || ((position % 2 == 0) && position == mList.size() - 2)) {
                holder.rootView.setPadding(0, 0, 0, bottom);
            } else {
                // Padding is reset to zero because a recycled holder would otherwise keep the
                // padding of an earlier first or last card.
                holder.rootView.setPadding(0, 0, 0, 0);
            }

            TImageDisplayUtils.displayImageWithCornersRadii(mContext,holder.item_image,
                    entity.getImgUrl(), 480, 0,
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    0, 0);

            // Only a voice flag of exactly 1 shows the sound icon; any other value hides it.
            if (entity.getVoiceFlag() == 1){
                holder.item_sound.setVisibility(View.VISIBLE);
            } else {
                holder.item_sound.setVisibility(View.GONE);
            }

            holder.item_name.setText(entity.getTitle());

            // TextUtils.equals accepts null, so a null picture type simply takes the branch that
            // shows the count.
            if (TextUtils.equals(mPictureType, "3004")){
                holder.item_num.setVisibility(View.GONE);
                holder.item_zhang.setVisibility(View.GONE);
            } else {
                holder.item_num.setVisibility(View.VISIBLE);
                // The count goes through TNumberFormatUtils.formatInt before display, and its
                // visibility is restored because a recycled holder may have had it hidden.
                holder.item_num.setText(TNumberFormatUtils.formatInt(entity.getPanoCount()));
                holder.item_zhang.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind and captures this bind's position. Without a
            // callback, taps do nothing.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickCallback != null){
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
        private ImageView item_sound;
        private TextView item_name;
        private TextView item_num;
        private TextView item_zhang;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_image = (TCardImageView) itemView.findViewById(R.id.item_panorama_image);
            // The ratio is set once per holder, since it stays with the image view across binds.
            item_image.setRatio(0.75f);
            item_sound = (ImageView) itemView.findViewById(R.id.item_panorama_sound);
            item_name = (TextView) itemView.findViewById(R.id.item_panorama_name);
            // Fake bold on the paint is set here once, not on every bind, because the paint
            // setting stays with the view when the holder is recycled.
            item_name.getPaint().setFakeBoldText(true);
            item_num = (TextView) itemView.findViewById(R.id.item_panorama_num);
            item_num.getPaint().setFakeBoldText(true);
            item_zhang = (TextView) itemView.findViewById(R.id.item_panorama_zhang);

        }
    }

    public interface OnItemClickCallback {
        void onItemClick(int position);
    }
}
