/*
 * Binds a list of order entities to an Android ListView, drawing each row with one of four layouts
 * chosen from the order's type code. getItemViewType maps an entity's order type to a view type,
 * and getView inflates that type's layout only when no recycled view is passed in. It then gets or
 * creates a holder cached in the view's tag and fills its text fields from the entity. Every
 * layout shows the name, order id, order date, price, trip date and status text, and
 * setStatusColor styles the status badge from the numeric status code. The context and list given
 * to the constructor are stored as passed and read while binding rows.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TOrderListEntity;
import com.calbedor.plugin.tour.util.TFontUtils;

import java.util.List;

/***
 * @ClassName: TicketOrderListAdapter
 * @Description: 订单列表适配器
 */

public class TicketOrderListAdapter extends BaseAdapter {

    /**
     * Used to inflate row layouts, load the price format string, and resolve status colors.
     */
    private Context mContext;
    /**
     * May be null, in which case getCount reports zero and no row method is reached. Individual
     * entries may also be null, and getView skips binding for those.
     */
    private List<TOrderListEntity> mList;

    /**
     * These codes serve both as ListView view types and as the values compared against
     * getOrderType. They run from 1 to 4, so they stay below getViewTypeCount's 5, and view type 0
     * is never produced.
     */
    private final int TYPE_ROUTE = 1;
    private final int TYPE_HOTEL = 2;//酒店类型
    private final int TYPE_AIR_TICKET = 3;//机票类型
    private final int TYPE_TICKET = 4;//门票类型

    public TicketOrderListAdapter(Context mContext, List<TOrderListEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView uses view types as indexes into its recycle bins, so this must be larger than
        // the biggest type returned. The value 5 covers codes 1 to 4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Route is the fallback for null entries and for any order type outside 1 to 4. For
        // example, order type 7 matches no branch, so the row is drawn and bound as a route row.
        int type = TYPE_ROUTE;
        TOrderListEntity entity = mList.get(position);
        if (entity != null){
            if (entity.getOrderType() == TYPE_ROUTE){
                type = TYPE_ROUTE;
            }else if (entity.getOrderType() == TYPE_HOTEL){
                type = TYPE_HOTEL;
            }else if (entity.getOrderType() == TYPE_AIR_TICKET){
                type = TYPE_AIR_TICKET;
            }else if (entity.getOrderType() == TYPE_TICKET){
                type = TYPE_TICKET;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed again here from the same position, so it matches what ListView used
        // when choosing which recycled view to pass in.
        int type = getItemViewType(position);
        // ListView only passes back a view that was returned earlier for the same view type, so a
        // layout is inflated only when nothing is recycled. The switch covers every value
        // getItemViewType can return.
        if (convertView == null){
            switch (type){
                case TYPE_ROUTE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_list_route,null);
                    break;
                case TYPE_HOTEL:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_list_hotel,null);
                    break;
                case TYPE_AIR_TICKET:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_list_air_ticket,null);
                    break;
                case TYPE_TICKET:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_list_ticket,null);
                    break;
            }
        }
        // For a null entry the layout is still inflated and returned, but none of its fields are
        // set.
        TOrderListEntity entity = mList.get(position);
        if (entity != null){
            switch (type){
                case TYPE_ROUTE:
                    // The first call on a fresh view builds the holder and stores it in the tag,
                    // and later binds of the same view reuse it.
                    RouteHolder routeHolder = RouteHolder.getHolder(convertView);
                    // Applied to the price field on every bind, before its text is set.
                    TFontUtils.setTextAlternate(mContext, routeHolder.item_price);
                    routeHolder.item_name.setText(entity.getMerchName());
                    routeHolder.item_num.setText(entity.getOrderId());
                    routeHolder.item_date.setText(entity.getOrderDate());
                    // The price text is the text_price format string with the pay amount as its
                    // one argument. The same call is repeated in each branch below.
                    routeHolder.item_price.setText(String.format(mContext.getString(R.string.text_price),entity.getPayAmount()));
                    routeHolder.item_detail.setText(entity.getSecondMerchName());
                    routeHolder.item_stay_date.setText(entity.getTripDate());
                    routeHolder.item_status.setText(entity.getStatusDesc());
                    // Called after the status text is set, so the badge style follows the current
                    // entity's code.
                    setStatusColor(routeHolder.item_status,entity.getOrderStatus());
                    break;
                case TYPE_HOTEL:
                    HotelHolder hotelHolder = HotelHolder.getHolder(convertView);
                    TFontUtils.setTextAlternate(mContext, hotelHolder.item_price);
                    hotelHolder.item_name.setText(entity.getMerchName());
                    hotelHolder.item_num.setText(entity.getOrderId());
                    hotelHolder.item_date.setText(entity.getOrderDate());
                    hotelHolder.item_price.setText(String.format(mContext.getString(R.string.text_price),entity.getPayAmount()));
                    hotelHolder.item_detail.setText(entity.getSecondMerchName());
                    hotelHolder.item_stay_date.setText(entity.getTripDate());
                    // Both branches set visibility because a recycled hotel row may still show or
                    // hide this line from a previous order. The notes line appears only when they
                    // are non-empty.
                    if (TextUtils.isEmpty(entity.getNotes())){
                        hotelHolder.item_stay_time.setVisibility(View.GONE);
                    }else {
                        hotelHolder.item_stay_time.setVisibility(View.VISIBLE);
                        hotelHolder.item_stay_time.setText(entity.getNotes());
                    }
                    hotelHolder.item_status.setText(entity.getStatusDesc());
                    setStatusColor(hotelHolder.item_status,entity.getOrderStatus());
                    break;
                case TYPE_AIR_TICKET:
                    AirTicketHolder airTicketHolder = AirTicketHolder.getHolder(convertView);
                    TFontUtils.setTextAlternate(mContext, airTicketHolder.item_price);
                    airTicketHolder.item_name.setText(entity.getMerchName());
                    airTicketHolder.item_num.setText(entity.getOrderId());
                    airTicketHolder.item_date.setText(entity.getOrderDate());
                    airTicketHolder.item_price.setText(String.format(mContext.getString(R.string.text_price),entity.getPayAmount()));
                    // The air ticket layout has no detail field. The trip date goes to the
                    // travel-date field, and the second merchant name goes to the flight field.
                    airTicketHolder.item_travel_date.setText(entity.getTripDate());
                    airTicketHolder.item_flight.setText(entity.getSecondMerchName());
                    airTicketHolder.item_status.setText(entity.getStatusDesc());
                    setStatusColor(airTicketHolder.item_status,entity.getOrderStatus());
                    break;
                case TYPE_TICKET:
                    TicketHolder ticketHolder = TicketHolder.getHolder(convertView);
                    TFontUtils.setTextAlternate(mContext, ticketHolder.item_price);
                    ticketHolder.item_name.setText(entity.getMerchName());
                    ticketHolder.item_num.setText(entity.getOrderId());
                    ticketHolder.item_date.setText(entity.getOrderDate());
                    ticketHolder.item_price.setText(String.format(mContext.getString(R.string.text_price),entity.getPayAmount()));
                    ticketHolder.item_detail.setText(entity.getSecondMerchName());
                    ticketHolder.item_stay_date.setText(entity.getTripDate());
                    ticketHolder.item_status.setText(entity.getStatusDesc());
                    setStatusColor(ticketHolder.item_status,entity.getOrderStatus());
                    break;
            }
        }
        return convertView;
    }

    /**
     * Order status codes fall into three groups: pay style (0, 1, 2, 11, 12, 42), confirm style
     * (10, 20), and grey (-1, 21, 30, 40, 43–46). Any unlisted code also gets grey, so the grey
     * group's explicit cases change nothing today.
     */
    private void setStatusColor(TextView status,int orderStatus){
        // Each branch sets both the background and the text color, so a recycled badge never keeps
        // the style of an earlier order. For example, status 42 gets the pay drawable with
        // color_ff6600, status 20 gets the confirm style with color_0055ff, and status 99 reaches
        // default and turns grey.
        switch (orderStatus){
            case 0:
            case 1:
            case 2:
            case 11:
            case 12:
            case 42:
                //"待支付"样式
                status.setBackgroundResource(R.drawable.bg_order_status_pay);
                status.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff6600));
                break;
            case 10:
            case 20:
                //"待确认"样式
                status.setBackgroundResource(R.drawable.bg_order_status_confirm);
                status.setTextColor(ContextCompat.getColor(mContext,R.color.color_0055ff));
                break;
            case -1 :
            case 21 :
            case 30 :
            case 40 :
            case 43 :
            case 44 :
            case 45 :
            case 46:
                //灰色状态
                status.setBackgroundResource(R.drawable.bg_order_status_complete);
                status.setTextColor(ContextCompat.getColor(mContext,R.color.color_666d7f));
                break;
            default:
                //其它状态，直接显示灰色状态
                status.setBackgroundResource(R.drawable.bg_order_status_complete);
                status.setTextColor(ContextCompat.getColor(mContext,R.color.color_666d7f));
                break;
        }
    }

    /**
     * Caches the hotel layout's views so findViewById runs once per inflated row instead of on
     * every bind. Only this holder has the extra stay-time line that shows order notes.
     */
    static class HotelHolder{
        TextView item_num;
        TextView item_date;
        TextView item_name;
        TextView item_price;
        TextView item_detail;
        TextView item_status;
        TextView item_stay_date;
        TextView item_stay_time;
        TextView item_operating;

        /**
         * Looks up views by hotel-specific ids, so it expects a view inflated from the hotel row
         * layout.
         */
        public HotelHolder(View convertView) {
            item_num = (TextView) convertView.findViewById(R.id.item_hotel_num);
            item_date = (TextView) convertView.findViewById(R.id.item_hotel_date);
            item_name = (TextView) convertView.findViewById(R.id.item_hotel_name);
            item_price = (TextView) convertView.findViewById(R.id.item_hotel_price);
            item_detail = (TextView) convertView.findViewById(R.id.item_hotel_detail);
            item_status = (TextView) convertView.findViewById(R.id.item_hotel_status);
            item_stay_date = (TextView) convertView.findViewById(R.id.item_hotel_stay_date);
            item_stay_time = (TextView) convertView.findViewById(R.id.item_hotel_stay_time);
            item_operating = (TextView) convertView.findViewById(R.id.item_hotel_operating);
        }

        public static HotelHolder getHolder(View convertView){
            // The cast relies on the tag having been set by this same holder type. That holds
            // because each view is inflated and recycled under a single view type.
            HotelHolder holder = (HotelHolder) convertView.getTag();
            if (holder == null){
                holder = new HotelHolder(convertView);
                convertView.setTag(holder);
            }
            return  holder;
        }
    }

    /**
     * Holder for the air ticket layout, with a travel-date field and a flight field in place of
     * the detail and stay-date fields.
     */
    static class AirTicketHolder{
        TextView item_num;
        TextView item_date;
        TextView item_name;
        TextView item_price;
        TextView item_travel_date;
        TextView item_status;
        TextView item_flight;
        TextView item_operating;

        public AirTicketHolder(View convertView) {
            item_num = (TextView) convertView.findViewById(R.id.item_air_ticket_num);
            item_date = (TextView) convertView.findViewById(R.id.item_air_ticket_date);
            item_name = (TextView) convertView.findViewById(R.id.item_air_ticket_name);
            item_price = (TextView) convertView.findViewById(R.id.item_air_ticket_price);
            item_travel_date = (TextView) convertView.findViewById(R.id.item_air_ticket_travel_date);
            item_status = (TextView) convertView.findViewById(R.id.item_air_ticket_status);
            item_flight = (TextView) convertView.findViewById(R.id.item_air_ticket_flight);
            item_operating = (TextView) convertView.findViewById(R.id.item_air_ticket_operating);
        }

        /**
         * Same tag-caching pattern as the hotel holder, building the holder only on the first bind
         * of a view.
         */
        public static AirTicketHolder getHolder(View convertView){
            AirTicketHolder holder = (AirTicketHolder) convertView.getTag();
            if (holder == null){
                holder = new AirTicketHolder(convertView);
                convertView.setTag(holder);
            }
            return  holder;
        }
    }

    /**
     * Holder for the ticket layout. Its stay-date field is looked up by the ticket travel-date id.
     */
    static class TicketHolder{
        TextView item_num;
        TextView item_date;
        TextView item_name;
        TextView item_price;
        TextView item_detail;
        TextView item_status;
        TextView item_stay_date;
        TextView item_operating;

        public TicketHolder(View convertView) {
            item_num = (TextView) convertView.findViewById(R.id.item_ticket_num);
            item_date = (TextView) convertView.findViewById(R.id.item_ticket_date);
            item_name = (TextView) convertView.findViewById(R.id.item_ticket_name);
            item_price = (TextView) convertView.findViewById(R.id.item_ticket_price);
            item_detail = (TextView) convertView.findViewById(R.id.item_ticket_detail);
            item_status = (TextView) convertView.findViewById(R.id.item_ticket_status);
            item_stay_date = (TextView) convertView.findViewById(R.id.item_ticket_travel_date);
            item_operating = (TextView) convertView.findViewById(R.id.item_ticket_operating);
        }

        /**
         * Reuses the holder stored in the tag, or creates and stores one the first time.
         */
        public static TicketHolder getHolder(View convertView){
            TicketHolder holder = (TicketHolder) convertView.getTag();
            if (holder == null){
                holder = new TicketHolder(convertView);
                convertView.setTag(holder);
            }
            return  holder;
        }
    }

    /**
     * Holder for the route layout, also used for null entries and unknown order types because of
     * the route fallback in getItemViewType.
     */
    static class RouteHolder{
        TextView item_num;
        TextView item_date;
        TextView item_name;
        TextView item_price;
        TextView item_detail;
        TextView item_status;
        TextView item_stay_date;
        TextView item_operating;

        public RouteHolder(View convertView) {
            item_num = (TextView) convertView.findViewById(R.id.item_route_num);
            item_date = (TextView) convertView.findViewById(R.id.item_route_date);
            item_name = (TextView) convertView.findViewById(R.id.item_route_name);
            item_price = (TextView) convertView.findViewById(R.id.item_route_price);
            item_detail = (TextView) convertView.findViewById(R.id.item_route_detail);
            item_status = (TextView) convertView.findViewById(R.id.item_route_status);
            item_stay_date = (TextView) convertView.findViewById(R.id.item_route_travel_date);
            item_operating = (TextView) convertView.findViewById(R.id.item_route_operating);
        }

        /**
         * Same tag-caching lookup as the other holders, keyed to views inflated from the route
         * layout.
         */
        public static RouteHolder getHolder(View convertView){
            RouteHolder holder = (RouteHolder) convertView.getTag();
            if (holder == null){
                holder = new RouteHolder(convertView);
                convertView.setTag(holder);
            }
            return  holder;
        }
    }
}
