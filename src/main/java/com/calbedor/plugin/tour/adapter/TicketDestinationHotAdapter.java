/*
 * Feeds the hot-city grid that TicketDestinationAdapter nests in each hot row: setData swaps the
 * entity list and redraws, each cell shows one city name, and a tap reports only the cell's index
 * to OnItemClickCallback, leaving the caller to look the entity up in its own reference to the
 * list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TicketDestinationEntity;

import java.util.List;

/*
 * 热门城市Adapter
 * */
public class TicketDestinationHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData is called; getItemCount then reports zero cells.
     */
    private List<TicketDestinationEntity> mList;
    private OnItemClickCallback mOnItemClickCallback;

    public TicketDestinationHotAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaced on every outer bind; the click listener reads this field at click time, so the
     * latest callback wins.
     */
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.mOnItemClickCallback = onItemClickCallback;
    }

    public void setData(List<TicketDestinationEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_destination_hot_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true here, since onCreateViewHolder builds only this ViewHolder type.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            //item bind
            TicketDestinationEntity entity = mList.get(position);
            if (null != entity) {
                viewHolder.item_name.setText(entity.getCityName());
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind, and
                        // NO_POSITION, returned while the holder is being removed or its data is
                        // awaiting layout, is skipped.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        if (null != mOnItemClickCallback && adapterPosition != RecyclerView.NO_POSITION) {
                            mOnItemClickCallback.onItemClick(adapterPosition);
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

    class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_name;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            item_name = (TextView) view.findViewById(R.id.item_ticket_destination_hot_name);
        }

    }

    /**
     * index is the adapter position in the list last passed to setData.
     */
    public interface OnItemClickCallback {
        public void onItemClick(int index);
    }

}
