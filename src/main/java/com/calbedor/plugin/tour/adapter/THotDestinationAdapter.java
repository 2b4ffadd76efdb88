/*
 * Feeds a RecyclerView with hot-destination entries, showing adapter position 0 as a title row and
 * every later position as a card with image, name and formatted popularity. getItemViewType picks
 * the row kind from the position alone, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder reads the entity at that same index from the shared list. Because of this, the
 * first entity supplies only the title text. Card taps report the holder's current adapter
 * position through OnItemClickCallback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.THotDestinationEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class THotDestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<THotDestinationEntity> mList;
    private OnItemClickCallback mOnItemClickCallback;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final  int ITEM_TITLE=1;//标题
    private final  int ITEM_VIEW=2;//数据


    public THotDestinationAdapter(Context context, List<THotDestinationEntity> list, OnItemClickCallback onItemClickCallback) {
        this.mContext = context;
        this.mList = list;
        this.mOnItemClickCallback = onItemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a title; a list of 4 entities gives one title row followed by 3 cards
        // at positions 1 to 3.
        return position == 0 ? ITEM_TITLE : ITEM_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType ==ITEM_TITLE ){
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied and the layout manager supplies default params.
            View titleLayout = LayoutInflater.from(mContext).inflate(R.layout.item_hot_destination_title, null);
            holder=new TitleHolder(titleLayout);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_destination, null);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entity skips all binding, so a recycled holder keeps whatever it showed before.
        final  THotDestinationEntity entity = mList.get(position);
        if (entity != null) {
            if (holder instanceof TitleHolder){
                final TitleHolder viewHolder = (TitleHolder) holder;
                viewHolder.item_name.setText(entity.getTitle());
            }

            if (holder instanceof ViewHolder){
                final ViewHolder viewHolder = (ViewHolder) holder;

                TImageDisplayUtils.displayImageWithCornersRadius(mContext,
                        viewHolder.item_image,
                        entity.getBackImg(),
                        240,
                        0,
                        mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                viewHolder.item_name.setText(entity.getTitle());
                viewHolder.item_num.setText(TNumberFormatUtils.formatData(TDataParseUtils.parseString(entity.getPopularity())));

                // Sides are 5dp and the top is 20dp; only the last card gets a 30dp bottom, and
                // every other card resets the bottom to 0 because holders are recycled between
                // positions.
                int left = ScreenUtils.dpToPxInt(mContext, 5);
                int top = ScreenUtils.dpToPxInt(mContext, 20);
                int bottom = ScreenUtils.dpToPxInt(mContext, 30);

                if (position == mList.size() - 1) {
                    viewHolder.rootView.setPadding(left, top, left, bottom);
                } else {
                    viewHolder.rootView.setPadding(left, top, left, 0);
                }
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickCallback != null) {
                            // The position is read at click time rather than captured from the
                            // bind, so it stays correct after items shift; it includes the title
                            // row, so the value matches the index into mList.
                            mOnItemClickCallback.onItemClick(viewHolder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TCardImageView item_image;
        private TextView item_name;
        private TextView item_num;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_image = itemView.findViewById(R.id.item_hot_destination_img);
            item_image.setRatio(1.0f);
            item_name = itemView.findViewById(R.id.item_hot_destination_name);
            item_num = itemView.findViewById(R.id.item_hot_destination_num);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView item_name;

        public TitleHolder(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_hot_destination_title);
        }
    }

    public interface OnItemClickCallback {
        public void onItemClick(int position);
    }
}
