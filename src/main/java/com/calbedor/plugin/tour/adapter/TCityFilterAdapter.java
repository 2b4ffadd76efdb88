/*
 * Shows a RecyclerView of filter cities grouped under section titles: String elements are inflated
 * as title rows, and all other elements as TFilterCityEntity rows showing the city name. Tapping a
 * city's text hands its entity to the OnCitySelectedListener. Until setDataList supplies a list,
 * the item count is zero.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFilterCityEntity;

import java.util.ArrayList;

public class TCityFilterAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private OnCitySelectedListener citySelectedListener;

    public interface OnCitySelectedListener {
        void onCitySelected(TFilterCityEntity cityEntity);
    }

    private ArrayList<Object> objectList;

    private final int ITEM_TITLE = 1;
    private final int ITEM_CITY = 2;

    public TCityFilterAdapter(Context mContext, OnCitySelectedListener citySelectedListener) {
        this.mContext = mContext;
        this.citySelectedListener = citySelectedListener;
    }

    /**
     * The given list reference is kept as it is, and the whole view is refreshed; passing null
     * empties it.
     */
    public void setDataList(ArrayList<Object> list) {
        objectList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = objectList.get(position);
        // Any element that is not a String, including null, gets the city row type.
        return (object instanceof String) ? ITEM_TITLE : ITEM_CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        View view;
        if (viewType == ITEM_TITLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_destinaton_title, viewGroup, false);
            holder = new TitleViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_destination_content, viewGroup, false);
            holder = new CityViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder getHolder, int position) {

        if (getHolder instanceof TitleViewHolder) {
            final String title = (String) objectList.get(position);
            ((TitleViewHolder) getHolder).item_title.setText(title);
        } else if (getHolder instanceof CityViewHolder){
            // A null element still gets a city row, but it is left unbound and has no click
            // listener.
            final TFilterCityEntity cityEntity = (TFilterCityEntity) objectList.get(position);

            if (cityEntity != null) {
                ((CityViewHolder) getHolder).item_content.setText(cityEntity.getCityName());

                ((CityViewHolder) getHolder).item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (citySelectedListener != null) {
                            citySelectedListener.onCitySelected(cityEntity);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return objectList != null ? objectList.size() : 0;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView item_title;

        public TitleViewHolder(View convertView) {
            super(convertView);
            item_title = (TextView) convertView.findViewById(R.id.txt_select_title);
        }
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView item_content;

        public CityViewHolder(View itemView) {
            super(itemView);
            item_content = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }

}
