/*
 * Lists sort options as single text rows and colors each one by its entity's selected flag. Taps
 * hand the entity and its position to OnSortSelectedListener. The adapter keeps no selection state
 * of its own, so the owner must update the flags and refresh the list to move the highlight.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGoodsSortFilterEntity;

import java.util.ArrayList;

public class TFilterSortAdapter extends RecyclerView.Adapter<TFilterSortAdapter.SortViewHolder> {

    private Context mContext;
    /**
     * Read on every bind; getItemCount reports zero when it is null.
     */
    private ArrayList<TGoodsSortFilterEntity> filterList;
    private OnSortSelectedListener sortSelectedListener;

    public TFilterSortAdapter(Context context, ArrayList<TGoodsSortFilterEntity> filterList, OnSortSelectedListener listener) {
        this.mContext = context;
        this.filterList = filterList;
        sortSelectedListener = listener;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_sort, viewGroup, false);
        SortViewHolder sortViewHolder = new SortViewHolder(view);

        return sortViewHolder;
    }

    @Override
    public void onBindViewHolder(SortViewHolder sortViewHolder, final int position) {
        // Guards against a null list or a position past its end; in that case the recycled row
        // gets neither new content nor a new click listener.
        if(filterList!=null&&filterList.size()>position){
            final TGoodsSortFilterEntity filterEntity = filterList.get(position);
            if(filterEntity!=null){
                String title = filterEntity.getFilterName();
                if(!TextUtils.isEmpty(title)){
                    sortViewHolder.tvSort.setText(title);
                }
                boolean isSelected = filterEntity.isSelected();
                // Both branches set a color, so a recycled row never keeps the other state's
                // color.
                if(isSelected){
                    sortViewHolder.tvSort.setTextColor(mContext.getResources().getColor(R.color.color_0055ff));
                }else{
                    sortViewHolder.tvSort.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
                }
            }
            // Registered even when filterEntity is null, in which case the listener receives null
            // together with the position.
            sortViewHolder.tvSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sortSelectedListener!=null){
                        sortSelectedListener.onSortSelected(filterEntity,position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return filterList!=null?filterList.size():0;
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSort;

        public SortViewHolder(View itemView) {
            super(itemView);
            tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
        }
    }

    public interface OnSortSelectedListener{
        void onSortSelected(TGoodsSortFilterEntity filterEntity, int position);
    }
}
