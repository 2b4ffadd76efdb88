/*
 * Shows selectable POI filter types as fixed-size cells, four to a row, in a RecyclerView. The
 * caller supplies the list, and each entity's isSelected flag chooses its background and text
 * color. Taps go to the listener with the entity and its position; the adapter never changes the
 * selection itself.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGoodsPoiSearchEntity;

import java.util.ArrayList;

public class TMoreFilterTypeAdapter extends RecyclerView.Adapter<TMoreFilterTypeAdapter.FilterTypeViewHolder> {

    private Context mContext;
    private ArrayList<TGoodsPoiSearchEntity> poiSearchEntityList; // 更多筛选对象列表
    private OnPoiFilterTypeSelectedListener onPoiFilterTypeSelectedListener;
    private int itemWidth;
    private int itemHeight;

    public TMoreFilterTypeAdapter(Context mContext, OnPoiFilterTypeSelectedListener onPoiFilterTypeSelectedListener) {
        this.mContext = mContext;
        this.onPoiFilterTypeSelectedListener = onPoiFilterTypeSelectedListener;
        // The cell width is what is left after 64dp, split four ways, and the height is
        // width*20/39. With a 1080px screen at density 3 (64dp = 192px) that gives (1080-192)/4 =
        // 222 wide and 4440/39 = 113 high.
        itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext,64)) / 4;   //  每行 4 列
        itemHeight = itemWidth * 20 / 39;
    }

    public void setPoiSearchEntityList(ArrayList<TGoodsPoiSearchEntity> poiSearchEntityList) {
        this.poiSearchEntityList = poiSearchEntityList;
        notifyDataSetChanged();
    }

    @Override
    public FilterTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_filter_more_type, viewGroup, false);
        FilterTypeViewHolder filterTypeViewHolder = new FilterTypeViewHolder(view);
        return filterTypeViewHolder;
    }

    @Override
    public void onBindViewHolder(FilterTypeViewHolder filterTypeViewHolder, final int position) {
        // A null entry is bound with nothing set, so its recycled cell keeps the previous size,
        // text and listener.
        final TGoodsPoiSearchEntity searchEntity = poiSearchEntityList.get(position);
        if (null != searchEntity) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Positions 0, 4, 8 and so on have no right margin, and the other columns get 8dp;
            // every cell gets an 8dp top margin.
            if (position % 4 == 0) {  // 每行第一列不设右margin
                params.rightMargin = 0;
            } else {
                params.rightMargin = ScreenUtils.dpToPxInt(mContext,8);
            }
            params.topMargin = ScreenUtils.dpToPxInt(mContext,8);
            filterTypeViewHolder.rl_more_type.setLayoutParams(params);
            filterTypeViewHolder.tv_type.setText(searchEntity.getPoiName());

            // Chooses the look only from the entity's flag, so after a selection changes the
            // caller must update the flag and refresh the adapter.
            if (searchEntity.isSelected()) {
                filterTypeViewHolder.rl_more_type.setBackgroundResource(R.drawable.bg_destination_element_selected);
                filterTypeViewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.color_0055ff));
            } else {
                filterTypeViewHolder.rl_more_type.setBackgroundResource(R.drawable.shape_order_tips);
                filterTypeViewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
            }
            filterTypeViewHolder.rl_more_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPoiFilterTypeSelectedListener != null) {
                        // The entity and position are passed as captured at bind time; the adapter
                        // does not change isSelected here.
                        onPoiFilterTypeSelectedListener.onPoiTypeSelected(searchEntity, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is stored by reference in setPoiSearchEntityList, and a null list gives zero
        // items.
        return poiSearchEntityList != null ? poiSearchEntityList.size() : 0;
    }

    class FilterTypeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_more_type;
        private TextView tv_type;

        public FilterTypeViewHolder(View itemView) {
            super(itemView);
            rl_more_type = (RelativeLayout) itemView.findViewById(R.id.rl_more_type);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Implemented by the screen that owns the filter; it decides how a tap changes selection.
     */
    public interface OnPoiFilterTypeSelectedListener {
        void onPoiTypeSelected(TGoodsPoiSearchEntity type, int position);
    }
}
