/*
 * Lists TFlightSpaceEntity options by name, with a check mark on the selected ones, and forwards a
 * tap on any row to OnSpaceItemClick. Selection lives in the entities and the adapter never
 * changes it, so the caller must update the entities' selected state and call setData to redraw
 * the check marks. The list given to the constructor or to setData is kept by reference, not
 * copied.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightSpaceEntity;

import java.util.ArrayList;

public class TFlightSpaceAdapter extends RecyclerView.Adapter<TFlightSpaceAdapter.SpaceViewHolder> {
    private ArrayList<TFlightSpaceEntity> spaceList = new ArrayList<>();
    private OnSpaceItemClick onSpaceItemClick;
    private Context context;

    public interface OnSpaceItemClick{
        void onItemClick(TFlightSpaceEntity data);
    }

    /**
     * Stores the list without notifying, since nothing is bound yet when the adapter is created.
     */
    public TFlightSpaceAdapter(Context context ,ArrayList<TFlightSpaceEntity> spaceList){
        this.spaceList = spaceList;
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds every row, which is how selection changes become
     * visible.
     */
    public void setData(ArrayList<TFlightSpaceEntity> spaceList){
        this.spaceList = spaceList;
        notifyDataSetChanged();
    }

    /**
     * Can be set after construction; taps before that are ignored because the listener is checked
     * for null.
     */
    public void setOnSpaceItemClick(OnSpaceItemClick onSpaceItemClick){
        this.onSpaceItemClick = onSpaceItemClick;
    }

    @Override
    public int getItemCount() {
        return spaceList.size();
    }

    @Override
    public SpaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_flight_space, viewGroup,false);
        return new SpaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpaceViewHolder spaceViewHolder, int i) {
        final TFlightSpaceEntity spaceEntity = spaceList.get(i);
        if (spaceEntity != null) {
            // GONE removes the check mark's space, so unselected rows lay out without it.
            if (spaceEntity.isSelected()) {
                spaceViewHolder.img_check.setVisibility(View.VISIBLE);
            } else {
                spaceViewHolder.img_check.setVisibility(View.GONE);
            }

            spaceViewHolder.tv_space_name.setText(spaceEntity.getName());
            // The whole row is clickable, and the listener captures the entity, not the position.
            spaceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSpaceItemClick != null) {
                        onSpaceItemClick.onItemClick(spaceEntity);
                    }
                }
            });
        }
    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder{
        public ImageView img_check;
        public TextView tv_space_name;

        public SpaceViewHolder(View itemView) {
            super(itemView);

            img_check = (ImageView)itemView.findViewById(R.id.img_check);
            tv_space_name = (TextView)itemView.findViewById(R.id.tv_space_name);
        }
    }
}
