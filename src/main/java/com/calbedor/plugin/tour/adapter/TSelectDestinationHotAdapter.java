/*
 * Renders the popular-destination grid inside the hot block. setData swaps the list and redraws
 * everything. Each cell shows an entity's title and a rounded-corner image. A tap reports the
 * holder's adapter position through OnItemClickCallback, which the outer adapter maps back to its
 * own list. There is one view type, so the type argument of onCreateViewHolder is ignored.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TSelectDestinationHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context mContext;
    private List<TSelectDestinationEntity> mList;
    private OnItemClickCallback mOnItemClickCallback;

    public TSelectDestinationHotAdapter(Context context) {
        mContext = context;
    }
    
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        mOnItemClickCallback = onItemClickCallback;
    }

    /**
     * The list is kept by reference, and a null list simply makes getItemCount return 0.
     */
    public void setData(List<TSelectDestinationEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_destination_hot_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            TSelectDestinationEntity destinationEntity = mList.get(position);
            if(destinationEntity != null){
                viewHolder.item_name.setText(destinationEntity.getTitle());
                // The image is requested at a fixed width of 480, with the corner radius taken
                // from a dimension resource.
                int imageWidth = 480;
                TImageDisplayUtils.displayImageWithCornersRadius(mContext, viewHolder.item_image, destinationEntity.getBackImg(),
                       imageWidth, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickCallback != null){
                            // The position is read when the tap happens rather than captured at
                            // bind time, so it follows later moves. RecyclerView reports
                            // NO_POSITION (-1) for a holder that is no longer bound.
                            mOnItemClickCallback.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            } 
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the whole cell view as rootView so that the entire cell is the tap target.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        
        private View rootView;
        private TCardImageView item_image;
        private TextView item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_image = (TCardImageView) itemView.findViewById(R.id.item_select_destination_hot_img);
            item_image.setRatio(1);
            item_name = (TextView) itemView.findViewById(R.id.item_select_destination_hot_name);
        }
    }
    
    public interface OnItemClickCallback{
        void onItemClick(int position);
    }
}
