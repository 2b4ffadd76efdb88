/*
 * Lists the choices of a multi-select section in which entry 0 stands apart. Entry 0 is selected
 * exactly when no later entry is selected, and choosing it clears the others. A tap reports the
 * index and the opposite of the cell's current selected look, so the owner receives a select or
 * deselect request. The adapter itself changes flags only in updatePlaneSelectState. Selected
 * cells get the selected state on their container, and all except entry 0 also show the check
 * image.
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
import com.calbedor.plugin.tour.entity.TFilterTemEntity;

import java.util.ArrayList;

public class TFilterPlaneItemAdapter extends RecyclerView.Adapter<TFilterPlaneItemAdapter.FilterPlaneViewHolder> {
    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor's argument, so the field can still be
     * null; getItemCount treats that as empty.
     */
    private ArrayList<TFilterTemEntity> mData = new ArrayList<>();
    private FilterPlaneItemCallback filterPlaneItemCallback;

    public TFilterPlaneItemAdapter(Context context, ArrayList<TFilterTemEntity> filterTemEntityList, FilterPlaneItemCallback filterPlaneItemCallback) {
        mContext = context;
        mData = filterTemEntityList;
        this.filterPlaneItemCallback = filterPlaneItemCallback;
    }

    public void upDateData(ArrayList<TFilterTemEntity> dataList) {
        if (dataList != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // Copying before clear() keeps the data intact when dataList and mData are the same
            // list; otherwise clearing would wipe the source before it is added back.
            ArrayList<TFilterTemEntity> newData = new ArrayList<>(dataList);
            mData.clear();
            mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void updatePlaneSelectState(int position) {
        if (mData != null) {
            // Counts selected entries after index 0. Only the else branch adds to it, so it stays
            // 0 when position is 0.
            int selectCnt = 0;
            for (int i = 0; i < mData.size(); i++) {
                // Position 0 clears every later entry. For any other position, this method never
                // touches the entry's own flag and only counts, so the owner must set that flag
                // before calling.
                if (position == 0) {
                    if (i != 0) {
                        mData.get(i).setSelect(false);
                    }
                }else{
                     if(i!=0&&mData.get(i).isSelect()){
                               selectCnt++;
                     }
                }
            }
            // the first entry is selected only when no other entry is
            if(selectCnt==0){
                // Example with entries 0 to 2: if entry 2 is already set, position 2 gives
                // selectCnt 1 and entry 0 turns false. Once entry 2 is cleared again, selectCnt 0
                // turns entry 0 back on.
                mData.get(0).setSelect(true);
            }else{
                mData.get(0).setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public FilterPlaneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_flight_plane, viewGroup, false);
        FilterPlaneViewHolder planeViewHolder = new FilterPlaneViewHolder(view);
        return planeViewHolder;
    }

    @Override
    public void onBindViewHolder(FilterPlaneViewHolder planeViewHolder, int position) {
        final TFilterTemEntity filterTemEntity = mData.get(position);
        if (filterTemEntity != null) {
            planeViewHolder.txt_plane.setText(filterTemEntity.getText());
            if (filterTemEntity.isSelect()) {
                planeViewHolder.rlt_content.setSelected(true);
                // Entry 0 shows its selection only through the container's state and never through
                // the check image.
                if (position == 0) {
                    planeViewHolder.img_check.setVisibility(View.GONE);
                } else {
                    planeViewHolder.img_check.setVisibility(View.VISIBLE);
                }
            } else {
                planeViewHolder.rlt_content.setSelected(false);
                planeViewHolder.img_check.setVisibility(View.GONE);
            }
            planeViewHolder.txt_plane.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterPlaneItemCallback != null) {
                        // The request is the inverse of what is drawn: a selected cell asks to
                        // deselect (false), and an unselected cell asks to select (true).
                        if (planeViewHolder.rlt_content.isSelected()) {
                            filterPlaneItemCallback.onFilterPlaneClick(position,false);
                        } else {
                            filterPlaneItemCallback.onFilterPlaneClick(position, true);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class FilterPlaneViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlt_content;
        TextView txt_plane;
        ImageView img_check;

        public FilterPlaneViewHolder(View itemView) {
            super(itemView);
            rlt_content = (RelativeLayout) itemView.findViewById(R.id.rlt_content);
            txt_plane = (TextView) itemView.findViewById(R.id.txt_plane);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }

    public interface FilterPlaneItemCallback {
        void onFilterPlaneClick(int position, boolean isClick);
    }
}
