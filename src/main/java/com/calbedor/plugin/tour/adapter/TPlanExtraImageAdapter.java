/*
 * Shows a strip of attached or cover images, each loaded from its remote URL or, when that is
 * empty, from its local file path. An entity of type 2 becomes an add cell. The host owns the list
 * and hears about taps through PublishCallback: an image tap or a delete tap reports the holder's
 * current adapter position, and the add cell calls onAdd. The list is never edited here, so
 * additions and deletions appear only after setData is called again.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TShortMultimediaEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

/**
 * <p>========描述========</p>
 * -展示额外关联的图片或者封面图
 */
public class TPlanExtraImageAdapter extends RecyclerView.Adapter<TPlanExtraImageAdapter.ViewHolder> {
    private Context mContext;
    private List<TShortMultimediaEntity> mList;
    private PublishCallback mPublishCallback;

    public interface PublishCallback {
        void onItemClick(int position);

        void onDelete(int position);

        void onAdd();
    }

    public TPlanExtraImageAdapter(Context context, PublishCallback publishCallback) {
        mContext = context;
        mPublishCallback = publishCallback;
    }

    /**
     * The list is held by reference, and a null list shows nothing.
     */
    public void setData(List<TShortMultimediaEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item's root layout params are not applied inside the
        // list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_image, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TShortMultimediaEntity entity = mList.get(position);
        if (entity != null) {
            // The add cell's counter shows getItemCount() - 1. For example, with four rows
            // including the add cell it shows 3.
            if (entity.getType() == 2) {//添加按钮
                holder.rl_add.setVisibility(View.VISIBLE);
                holder.rl_root.setVisibility(View.GONE);

                holder.tv_num.setText(TDataParseUtils.parseString(getItemCount() - 1));


                holder.v_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPublishCallback != null) {
                            mPublishCallback.onAdd();
                        }
                    }
                });
            } else {
                holder.rl_add.setVisibility(View.GONE);
                holder.rl_root.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(entity.getUrl())) {
                    String imageUrl = "file://" + entity.getLocalUrl();
                    TImageDisplayUtils.displayImageLocal(mContext, holder.iv_image, imageUrl, 480, 0);
                } else {
                    TImageDisplayUtils.displayImage(mContext, holder.iv_image, entity.getUrl(), 480, 0);
                }

                holder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPublishCallback != null) {
                            // The position is read at click time, so it reflects any moves since
                            // binding.
                            mPublishCallback.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });

                holder.iv_delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPublishCallback != null) {
                            mPublishCallback.onDelete(holder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // When the first entry's type is 1, at most 9 rows are shown; for example, 12 entries show
        // 9. In every other case all entries are shown. A null first entry counts as type 0.
        int count = 0;
        if (mList != null) {
            int type = 0;
            if (mList.size() > 0) {
                if (mList.get(0) != null) {
                    type = mList.get(0).getType();
                }
            }
            //首项类型为1时最多显示9个
            count = type == 1 && mList.size() > 9 ? 9 : mList.size();
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_root, rl_add;
        private TCardImageView iv_image;
        private ImageView iv_delete_btn;
        private View v_add;
        private TextView tv_num, tv_count;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_root = itemView.findViewById(R.id.rl_root);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_delete_btn = itemView.findViewById(R.id.iv_delete_btn);
            rl_add = itemView.findViewById(R.id.rl_add);
            v_add = itemView.findViewById(R.id.v_add);
            tv_num = itemView.findViewById(R.id.tv_num);
            // The number font is set once when the holder is created, not on each bind.
            TFontUtils.setNumberFontType(mContext, tv_num);
            tv_count = itemView.findViewById(R.id.tv_count);
            TFontUtils.setNumberFontType(mContext, tv_count);
        }
    }
}
