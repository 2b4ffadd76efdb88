/*
 * Renders one search-result list in which city rows and airport rows are interleaved, choosing
 * each row's layout from the element's runtime class. getItemViewType and onBindViewHolder run the
 * same instanceof tests, so the view type chosen for a position matches the holder cast during
 * binding. A tap on a row hands its typed entity to the listener, through a city callback or an
 * airport callback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightAirportEntity;
import com.calbedor.plugin.tour.entity.TFlightAirportSearchEntity;

import java.util.ArrayList;

public class TFlightAirportSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_CITY = 0;       //城市
    private static final int TYPE_AIRPORT = 1;    //机场

    private Context mContext;
    /**
     * Expected to hold TFlightAirportSearchEntity and TFlightAirportEntity elements. It is held by
     * reference and stays null until setDataList is called.
     */
    private ArrayList<Object> dataList;  //数据源
    private OnSearchItemOnClickListener searchItemOnClickListener;

    public TFlightAirportSearchAdapter(Context context, OnSearchItemOnClickListener listener){
        mContext = context;
        searchItemOnClickListener = listener;
    }

    public void setDataList(ArrayList<Object> dataList){
        // Keeps the caller's list rather than copying it, so later changes to that list appear
        // only after another notify call.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This is only called for positions below getItemCount, which reports 0 while dataList is
        // null, so the list is not read before it is set.
        Object obj = dataList.get(position);
        if(obj instanceof TFlightAirportSearchEntity){
            return TYPE_CITY;
        }else if(obj instanceof TFlightAirportEntity){
            return TYPE_AIRPORT;
        }
        // The base implementation returns 0, the same value as TYPE_CITY, so an element of any
        // other class gets a city layout and onBindViewHolder binds nothing to it.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_CITY){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_airport_search_city,null,false);
            holder = new CityViewHolder(view);
        }else if(viewType == TYPE_AIRPORT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_airport_search_airport,null,false);
            holder = new AirportViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = dataList.get(position);
        // Dispatches on the element's class rather than on the holder type. Because
        // getItemViewType used the same tests, the cast to the matching holder holds for both
        // classes.
        if(obj instanceof TFlightAirportSearchEntity){
            CityViewHolder cityViewHolder = (CityViewHolder)holder;
            final TFlightAirportSearchEntity searchEntity = (TFlightAirportSearchEntity)obj;
            cityViewHolder.tv_city_name.setText(searchEntity.getCity());
            cityViewHolder.tv_city_code.setText(searchEntity.getCityCode());
            cityViewHolder.tv_country.setText(searchEntity.getCountry());

            // A new listener is set on every bind and captures the final local entity, so a
            // recycled row reports the city it currently shows.
            cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(searchItemOnClickListener != null){
                        searchItemOnClickListener.onCityClick(searchEntity);
                    }
                }
            });
        }else if(obj instanceof TFlightAirportEntity){
            AirportViewHolder airportViewHolder = (AirportViewHolder)holder;
            final TFlightAirportEntity airportEntity = (TFlightAirportEntity)obj;
            airportViewHolder.tv_airport_name.setText(airportEntity.getName());
            airportViewHolder.tv_airport_code.setText(airportEntity.getCode());

            // Same as for cities: the captured airport entity keeps a recycled row's click tied to
            // its current content.
            airportViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(searchItemOnClickListener != null){
                        searchItemOnClickListener.onAirportClick(airportEntity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class CityViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_city_name;            //城市名称
        public TextView tv_city_hint;            //点击到城市机场查看机票hint
        public TextView tv_country;              //国家
        public TextView tv_city_code;            //城市代码

        public CityViewHolder(View itemView) {
            super(itemView);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_city_hint = (TextView) itemView.findViewById(R.id.tv_city_hint);
            tv_country = (TextView) itemView.findViewById(R.id.tv_country);
            tv_city_code = (TextView) itemView.findViewById(R.id.tv_city_code);
        }
    }

    class AirportViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_airport_name;         //机场名称
        public TextView tv_airport_code;         //机场代码

        public AirportViewHolder(View itemView) {
            super(itemView);
            tv_airport_name = (TextView) itemView.findViewById(R.id.tv_airport_name);
            tv_airport_code = (TextView) itemView.findViewById(R.id.tv_airport_code);
        }
    }

    /**
     * Each row kind has its own method, so the receiver gets a typed entity without casting.
     */
    public interface OnSearchItemOnClickListener{
        void onCityClick(TFlightAirportSearchEntity entity);
        void onAirportClick(TFlightAirportEntity entity);
    }
}
