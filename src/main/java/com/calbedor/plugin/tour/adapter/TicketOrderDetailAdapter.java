/*
 * Renders an air-ticket order detail screen from one mixed list. getItemViewType picks a row kind
 * from each element's class, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it after checking the holder class and the element class again. Order
 * info, flight, passenger and contact rows come from their entity classes; every other element
 * falls to an operating button row, where only String elements get a label. User actions are not
 * handled here but are forwarded through OnItemClickCallback: the amount-detail link, each
 * operating button by its label, and the rule links in the info row and on the last operating row.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TOrderDetailInfoEntity;
import com.calbedor.plugin.tour.entity.TOrderDetailPassengerEntity;
import com.calbedor.plugin.tour.view.TFlightTimeLineView;
import com.calbedor.plugin.tour.view.TicketOrderDetailLayout;

import java.util.List;

/*
 * 机票订单详情页Adapter
 * */
public class TicketOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held as given and no method here replaces it, so a caller that edits it must notify the
     * adapter itself.
     */
    private List<Object> mList;
    /**
     * May be null; each click checks it before calling.
     */
    private OnItemClickCallback mOnItemClickCallback;

    /**
     * Ids run from 1 to 5; RecyclerView accepts any int view type, so they need not start at 0.
     */
    private final int TYPE_INFO = 1;
    private final int TYPE_FLIGHT = 2;
    private final int TYPE_PASSENGER = 3;
    private final int TYPE_CONTACT = 4;
    private final int TYPE_OPERATING = 5;

    public TicketOrderDetailAdapter(Context context, List<Object> list, OnItemClickCallback onItemClickCallback) {
        this.mContext = context;
        this.mList = list;
        this.mOnItemClickCallback = onItemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order; the element's class alone decides the type.
        Object object = mList.get(position);
        if (object instanceof TOrderDetailInfoEntity) {
            return TYPE_INFO;
        } else if (object instanceof TFlightOrderFormDetailEntity) {
            return TYPE_FLIGHT;
        } else if (object instanceof TOrderDetailPassengerEntity) {
            return TYPE_PASSENGER;
        } else if (object instanceof TContractEntity) {
            return TYPE_CONTACT;
        }
        // Fallback: null and any unmatched class, including the String button labels, become an
        // operating row.
        return TYPE_OPERATING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each type maps to its own layout and holder class; onBindViewHolder then dispatches on
        // the holder class, not on the type id.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_INFO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_detail_info, parent, false);
            holder = new InfoHolder(view);
        } else if (viewType == TYPE_FLIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_detail_flight, parent, false);
            holder = new FlightHolder(view);
        } else if (viewType == TYPE_PASSENGER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_detail_passenger, parent, false);
            holder = new PassengerHolder(view);
        } else if (viewType == TYPE_CONTACT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_detail_contact, parent, false);
            holder = new ContactHolder(view);
        } else {
            // Any unknown type gets the operating layout, matching the fallback in
            // getItemViewType.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order_detail_operating, parent, false);
            holder = new OperatingHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object object = mList.get(position);
        if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            // The element is checked again before the cast; a null element leaves the row as
            // inflated.
            if (null != object && object instanceof TOrderDetailInfoEntity) {
                final TOrderDetailInfoEntity entity = (TOrderDetailInfoEntity) object;
                //number
                infoHolder.item_num.setText(entity.getOrderId());
                //status
                infoHolder.item_status.setText(entity.getOrderStatusDesc());
                //amount
                infoHolder.item_amount.setText(String.format(mContext.getString(R.string.text_price_original), entity.getOrderAmount()));
                //voucher
                infoHolder.item_voucher.setText(entity.getReimburse());
                //order time
                infoHolder.item_order_time.setText(entity.getCreatedStimeStr());
                //pay time
                if (entity.getOrderStatus() == -1) {
                    // Status -1 turns the time row into a cancel-time row, and any other status
                    // shows the payment time. In both cases an empty time string hides the whole
                    // row, and the key label is set every time because holders are reused across
                    // bindings.
                    if (TextUtils.isEmpty(entity.getCancelTimeStr())) {
                        infoHolder.item_pay_time_layout.setVisibility(View.GONE);
                    } else {
                        infoHolder.item_pay_time_layout.setVisibility(View.VISIBLE);
                        infoHolder.item_pay_time_key.setText(mContext.getString(R.string.text_cancel_time));
                        infoHolder.item_pay_time.setText(entity.getCancelTimeStr());
                    }
                } else {
                    if (TextUtils.isEmpty(entity.getPayTimeStr())) {
                        infoHolder.item_pay_time_layout.setVisibility(View.GONE);
                    } else {
                        infoHolder.item_pay_time_layout.setVisibility(View.VISIBLE);
                        infoHolder.item_pay_time_key.setText(mContext.getString(R.string.text_payment_time));
                        infoHolder.item_pay_time.setText(entity.getPayTimeStr());
                    }
                }
                // The listener is set on each bind and carries no row data, so the callback gets
                // no argument.
                infoHolder.item_amount_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mOnItemClickCallback){
                            mOnItemClickCallback.amountDetailClick();
                        }
                    }
                });
                // This rule link and the one on the last operating row both call regressionClick.
                infoHolder.item_rule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickCallback) {
                            mOnItemClickCallback.regressionClick();
                        }
                    }
                });
            }
        } else if (holder instanceof FlightHolder) {
            FlightHolder flightHolder = (FlightHolder) holder;
            if (null != object && object instanceof TFlightOrderFormDetailEntity) {
                TFlightOrderFormDetailEntity entity = (TFlightOrderFormDetailEntity) object;
                // The whole flight section is drawn by the custom timeline view from the entity.
                flightHolder.item_root.setTimeLineData(entity);
            }
        } else if (holder instanceof PassengerHolder) {
            PassengerHolder passengerHolder = (PassengerHolder) holder;
            if (null != object && object instanceof TOrderDetailPassengerEntity) {
                TOrderDetailPassengerEntity entity = (TOrderDetailPassengerEntity) object;
                // The passenger label formats the entity's own position into text_passenger_hint,
                // not the adapter position.
                passengerHolder.item_key.setText(String.format(mContext.getString(R.string.text_passenger_hint), entity.getPosition()));
                passengerHolder.item_name.setText(entity.getName());
                passengerHolder.item_phone.setText(entity.getMobile());
                passengerHolder.item_type.setText(entity.getCardType());
                passengerHolder.item_license.setText(entity.getCardNo());
                // The ticket layout is filled only when sub-orders exist; otherwise it is hidden,
                // so a reused holder does not show the previous passenger's tickets.
                if (null != entity.getSubOrderVos() && entity.getSubOrderVos().size() > 0) {
                    passengerHolder.item_ticket.initData(entity.getSubOrderVos());
                    passengerHolder.item_ticket.setVisibility(View.VISIBLE);
                } else {
                    passengerHolder.item_ticket.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof ContactHolder) {
            ContactHolder contactHolder = (ContactHolder) holder;
            if (null != object && object instanceof TContractEntity) {
                TContractEntity entity = (TContractEntity) object;
                contactHolder.item_name.setText(entity.getContactChnName());
                contactHolder.item_phone.setText(entity.getContactMobile());
                contactHolder.item_email.setText(entity.getContactEmail());
            }
        } else if (holder instanceof OperatingHolder) {
            OperatingHolder operatingHolder = (OperatingHolder) holder;
            // Only String elements get a label and a listener; the label itself is what
            // operatingClick receives, so callers tell buttons apart by their text.
            if (null != object && object instanceof String) {
                final String name = (String) object;
                operatingHolder.item_name.setText(name);
                operatingHolder.item_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickCallback) {
                            mOnItemClickCallback.operatingClick(name);
                        }
                    }
                });
            }
            // Only the final list element shows the rule link. Example: with 6 elements, position
            // 5 shows it and positions 0 to 4 hide it; if the last element is not an operating
            // row, no operating row shows it.
            if (position == getItemCount() - 1) {
                operatingHolder.item_rule.setVisibility(View.VISIBLE);
            } else {
                operatingHolder.item_rule.setVisibility(View.GONE);
            }
            operatingHolder.item_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickCallback) {
                        mOnItemClickCallback.regressionClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class InfoHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_num;
        private TextView item_status;
        private TextView item_amount;
        private TextView item_amount_detail;
        private TextView item_voucher;
        private TextView item_order_time;
        private TextView item_pay_time_key;
        private TextView item_pay_time;
        private LinearLayout item_pay_time_layout;
        private TextView item_rule;

        /**
         * Bold is set once on each TextView's Paint when the holder is created, and because
         * holders are reused, binding never needs to repeat it.
         */
        public InfoHolder(View view) {
            super(view);
            rootView = view;
            //number
            item_num = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_num);
            // setFakeBoldText makes the paint draw a synthetic bold instead of switching to a bold
            // typeface.
            item_num.getPaint().setFakeBoldText(true);
            //status
            item_status = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_status);
            item_status.getPaint().setFakeBoldText(true);
            //amount
            item_amount = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_amount);
            item_amount.getPaint().setFakeBoldText(true);
            // The amount-detail link keeps the layout's own text style.
            item_amount_detail = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_amount_detail);
            //voucher
            item_voucher = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_voucher);
            item_voucher.getPaint().setFakeBoldText(true);
            //order time
            item_order_time = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_order_time);
            item_order_time.getPaint().setFakeBoldText(true);
            //pay time
            item_pay_time_key = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_pay_time_key);
            item_pay_time = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_pay_time);
            item_pay_time.getPaint().setFakeBoldText(true);
            item_pay_time_layout = (LinearLayout) view.findViewById(R.id.item_ticket_order_detail_info_pay_time_layout);
            //rule
            item_rule = (TextView) view.findViewById(R.id.item_ticket_order_detail_info_rule);
        }

    }

    class FlightHolder extends RecyclerView.ViewHolder {

        /**
         * A single custom view renders the whole flight, so the holder keeps no other views.
         */
        private TFlightTimeLineView item_root;

        public FlightHolder(View view) {
            super(view);
            item_root = (TFlightTimeLineView) view.findViewById(R.id.item_ticket_order_detail_flight_view);
        }

    }

    class PassengerHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_key;
        private TextView item_name;
        private TextView item_phone;
        private TextView item_type;
        private TextView item_license;
        /**
         * Custom layout filled through initData with the passenger's sub-orders.
         */
        private TicketOrderDetailLayout item_ticket;

        public PassengerHolder(View view) {
            super(view);
            rootView = view;
            //key
            item_key = (TextView) view.findViewById(R.id.item_ticket_order_detail_passenger_key);
            //name
            item_name = (TextView) view.findViewById(R.id.item_ticket_order_detail_passenger_name);
            item_name.getPaint().setFakeBoldText(true);
            //phone
            item_phone = (TextView) view.findViewById(R.id.item_ticket_order_detail_passenger_phone);
            item_phone.getPaint().setFakeBoldText(true);
            //type
            item_type = (TextView) view.findViewById(R.id.item_ticket_order_detail_passenger_type);
            item_type.getPaint().setFakeBoldText(true);
            //license
            item_license = (TextView) view.findViewById(R.id.item_ticket_order_detail_passenger_license);
            item_license.getPaint().setFakeBoldText(true);
            //ticket
            item_ticket = (TicketOrderDetailLayout) view.findViewById(R.id.item_ticket_order_detail_passenger_ticket);
        }

    }

    class ContactHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_name;
        private TextView item_phone;
        private TextView item_email;

        public ContactHolder(View view) {
            super(view);
            rootView = view;
            //name
            item_name = (TextView) view.findViewById(R.id.item_ticket_order_detail_contact_name);
            item_name.getPaint().setFakeBoldText(true);
            //phone
            item_phone = (TextView) view.findViewById(R.id.item_ticket_order_detail_contact_phone);
            item_phone.getPaint().setFakeBoldText(true);
            //email
            item_email = (TextView) view.findViewById(R.id.item_ticket_order_detail_contact_email);
            item_email.getPaint().setFakeBoldText(true);
        }

    }

    class OperatingHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_name;
        private LinearLayout item_rule;

        public OperatingHolder(View view) {
            super(view);
            rootView = view;
            //name
            item_name = (TextView) view.findViewById(R.id.item_ticket_order_detail_operating_btn);
            item_name.getPaint().setFakeBoldText(true);
            //rule
            item_rule = (LinearLayout) view.findViewById(R.id.item_ticket_order_detail_operating_rule);
        }

    }

    /**
     * Bridges every tap to the screen that owns the adapter; no method receives a row position.
     */
    public interface OnItemClickCallback {
        /**
         * Fired by the info row's amount-detail link.
         */
        public void amountDetailClick();

        /**
         * Receives the tapped button's label text.
         */
        public void operatingClick(String name);

        /**
         * Fired by both rule links: the one in the info row and the one under the last operating
         * row.
         */
        public void regressionClick();
    }

}
