/*
 * Drives a RecyclerView of picked review photos with a trailing add tile, holding up to nine
 * images. getItemCount adds that extra slot except when exactly nine images are present.
 * onBindViewHolder shows either the add tile or a photo on each holder by toggling two layouts.
 * Every user action (add, open, long press, delete) goes to PublishCallback, which leaves list
 * changes and notify calls to whoever owns mList.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TPublishReviewAdapter extends RecyclerView.Adapter<TPublishReviewAdapter.ViewHolder> {

    private Context mContext;
    private List<TImageEntity> mList;
    private PublishCallback mPublishCallback;

    public TPublishReviewAdapter(Context context, List<TImageEntity> list, PublishCallback publishCallback) {
        this.mContext = context;
        this.mList = list;
        this.mPublishCallback = publishCallback;
    }

    @Override
    public TPublishReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_review_image, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The last position is the add tile only when the count exceeds the list size, that is,
        // when a slot was added. With 3 photos the count is 4, so position 3 takes this branch and
        // item_num shows getItemCount() - 1 = 3, the number of photos.
        if (position == getItemCount() - 1 && getItemCount() > mList.size()) {
            holder.item_add_layout.setVisibility(View.VISIBLE);
            holder.item_image_layout.setVisibility(View.GONE);
            holder.item_num.setText(TDataParseUtils.parseString(getItemCount() - 1));
            holder.item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPublishCallback != null) {
                        mPublishCallback.onAdd();
                    }
                }
            });
        } else {
            // Both layouts are set each time because a holder that showed the add tile may be
            // reused for a photo, and the reverse.
            TImageEntity entity = mList.get(position);
            if(entity != null) {
                holder.item_add_layout.setVisibility(View.GONE);
                holder.item_image_layout.setVisibility(View.VISIBLE);
                TImageDisplayUtils.displayImage(mContext, holder.item_image, entity.getUrl(), 480, 0);
                holder.item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so after items move or are
                        // removed the callback receives the row's current place rather than the
                        // position captured at bind.
                        if (mPublishCallback != null)
                            mPublishCallback.onItemClick(holder.getAdapterPosition());
                    }
                });
                holder.item_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press is reported only when there are at least two photos.
                        // Returning false leaves the event unconsumed.
                        if (mPublishCallback != null && mList.size() > 1)
                            mPublishCallback.onLongClick(holder);
                        return false;
                    }
                });
                holder.item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPublishCallback != null)
                            mPublishCallback.onDelete(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, and exactly nine photos gives 9 with no add slot. Any other size n
        // gives n + 1; for example, 0 photos gives one item, the add tile alone.
        return mList == null ? 0 : mList.size() == 9 ? 9 : mList.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_image_layout;
        private ImageView item_delete;
        private TCardImageView item_image;

        private RelativeLayout item_add_layout;
        private View item_add;
        private TextView item_num;
        private TextView item_total;

        public ViewHolder(View view) {
            super(view);
            item_image_layout = (RelativeLayout) view.findViewById(R.id.item_publish_review_image_layout);
            item_delete = (ImageView) view.findViewById(R.id.item_publish_review_image_delete);
            item_image = (TCardImageView) view.findViewById(R.id.item_publish_review_image);
            item_image.setRatio(1.0f);
            item_add_layout = (RelativeLayout) view.findViewById(R.id.item_publish_review_add_layout);
            item_add = view.findViewById(R.id.item_publish_review_add);
            item_num = (TextView) view.findViewById(R.id.item_publish_review_add_num);
            // Reads the outer adapter's mContext, which is why ViewHolder is an inner, non-static
            // class.
            TFontUtils.setNumberFontType(mContext, item_num);
            item_total = (TextView) view.findViewById(R.id.item_publish_review_add_total);
            TFontUtils.setNumberFontType(mContext, item_total);
        }
    }

    public interface PublishCallback {
        public void onAdd();
        public void onItemClick(int position);
        public void onLongClick(RecyclerView.ViewHolder holder);
        public void onDelete(int position);
    }
}
