/*
 * Lists flight vendor prices in a RecyclerView whose data mixes TFlightVendorEntity rows with a
 * String entry that stands for a load-more row. getItemViewType picks the layout from the
 * element's class. onBindViewHolder wires clicks to FlightPriceCallback: the content area goes to
 * onFlightClick, the booking button to onBookingClick, and the load-more row to onLoadMoreClick.
 * updateData replaces the whole list, while loadMoreData removes the old load-more marker and
 * appends the next page, so the caller decides whether a new marker follows by putting a String at
 * the end of each page.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightVendorEntity;
import com.calbedor.plugin.tour.util.TFontUtils;

import java.util.ArrayList;
import java.util.ListIterator;

public class TFlightPriceAdapter extends RecyclerView.Adapter {
    private static final int ITEM_TYPE_FLIGHT_PRICE = 0;
    private static final int ITEM_TYPE_LOAD_MORE = 1;
    /**
     * Holds both vendor entities and String markers; it is owned by the adapter and filled by
     * copying, so caller lists are not kept.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    private Context mContext;
    private FlightPriceCallback flightPriceCallback;

    public TFlightPriceAdapter(Context context, FlightPriceCallback callback) {
        mContext = context;
        flightPriceCallback = callback;
    }

    public void updateData(ArrayList<Object> data) {
        // A null argument leaves the current rows in place instead of clearing them.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void loadMoreData(ArrayList<Object> data) {
        // Only the first String found is removed, and its own index is reported so the
        // RecyclerView can animate the removal.
        ListIterator<Object> iterator = mData.listIterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object != null && object instanceof String) {
                int index = iterator.previousIndex();
                iterator.remove();
                notifyItemRemoved(index);
                break;
            }
        }

        // Appends after the removal and reports the new range, e.g. 5 vendors plus a marker, then
        // 3 new items: the marker at index 5 is removed, the size drops to 5 and then rises to 8,
        // and notifyItemRangeInserted(5, 3) is sent.
        int num = data == null ? 0 : data.size();
        if (num > 0) {
            mData.addAll(data);
            notifyItemRangeInserted(mData.size() - num, num);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mData.get(position);
        if (object instanceof String) {
            return ITEM_TYPE_LOAD_MORE;
        } else if (object instanceof TFlightVendorEntity) {
            return ITEM_TYPE_FLIGHT_PRICE;
        }
        // The default view type is 0, the same as ITEM_TYPE_FLIGHT_PRICE, so a null entry is given
        // a price row that onBindViewHolder then leaves unbound.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_FLIGHT_PRICE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_price, viewGroup, false);
            viewHolder = new PriceViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_more_flight_price, viewGroup, false);
            viewHolder = new MorePriceViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof PriceViewHolder) {
            final TFlightVendorEntity flightVendorEntity = (TFlightVendorEntity) mData.get(i);
            if (flightVendorEntity != null) {
                // Fewer than 10 tickets shows the formatted count; otherwise the label is
                // INVISIBLE, so the row keeps its layout space.
                if (flightVendorEntity.getCount() < 10) {
                    ((PriceViewHolder) viewHolder).txt_remain_ticket.setText(String.format(mContext.getString(R.string.text_remain_ticket), flightVendorEntity.getCount()));
                    ((PriceViewHolder) viewHolder).txt_remain_ticket.setVisibility(View.VISIBLE);
                } else {
                    ((PriceViewHolder) viewHolder).txt_remain_ticket.setVisibility(View.INVISIBLE);
                }
                ((PriceViewHolder) viewHolder).txt_price.setText(flightVendorEntity.getPrice());
                // Reapplies the number font on every bind so recycled views always show it.
                TFontUtils.setNumberFontType(mContext, ((PriceViewHolder) viewHolder).txt_price);

                // With both outbound and return tips, each tip is prefixed by its label; otherwise
                // only the outbound tip is shown, without a label.
                if (!TextUtils.isEmpty(flightVendorEntity.getGoTips()) && !TextUtils.isEmpty(flightVendorEntity.getBackTips())) {
                    ((PriceViewHolder) viewHolder).txt_flight_go_tips.setText(mContext.getString(R.string.text_departure_way) + "  " + flightVendorEntity.getGoTips());
                    ((PriceViewHolder) viewHolder).txt_flight_go_tips.setVisibility(View.VISIBLE);
                    ((PriceViewHolder) viewHolder).txt_flight_back_tips.setText(mContext.getString(R.string.text_arrive_way) + "  " + flightVendorEntity.getBackTips());
                    ((PriceViewHolder) viewHolder).txt_flight_back_tips.setVisibility(View.VISIBLE);
                } else {
                    // Without a return tip, the outbound tip is shown bare or kept as invisible
                    // space, and the return line is removed from the layout.
                    if (!TextUtils.isEmpty(flightVendorEntity.getGoTips())) {
                        ((PriceViewHolder) viewHolder).txt_flight_go_tips.setText(flightVendorEntity.getGoTips());
                        ((PriceViewHolder) viewHolder).txt_flight_go_tips.setVisibility(View.VISIBLE);
                    } else {
                        ((PriceViewHolder) viewHolder).txt_flight_go_tips.setVisibility(View.INVISIBLE);
                    }
                    ((PriceViewHolder) viewHolder).txt_flight_back_tips.setVisibility(View.GONE);
                }

                ((PriceViewHolder) viewHolder).llt_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flightPriceCallback != null) {
                            flightPriceCallback.onFlightClick(flightVendorEntity);
                        }
                    }
                });

                ((PriceViewHolder) viewHolder).btn_booking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flightPriceCallback != null) {
                            flightPriceCallback.onBookingClick(flightVendorEntity);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof MorePriceViewHolder) {
            ((MorePriceViewHolder) viewHolder).rlt_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flightPriceCallback != null) {
                        flightPriceCallback.onLoadMoreClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // mData is created at field initialisation and only cleared or appended to, so this
        // normally returns its size.
        return mData == null ? 0 : mData.size();
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llt_content;
        TextView txt_remain_ticket;
        TextView txt_price;
        Button btn_booking;
        TextView txt_flight_go_tips;
        TextView txt_flight_back_tips;

        public PriceViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            txt_remain_ticket = (TextView) itemView.findViewById(R.id.txt_remain_ticket);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            btn_booking = (Button) itemView.findViewById(R.id.btn_booking);
            txt_flight_go_tips = (TextView) itemView.findViewById(R.id.txt_flight_go_tips);
            txt_flight_back_tips = (TextView) itemView.findViewById(R.id.txt_flight_back_tips);
        }
    }

    public class MorePriceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlt_content;

        public MorePriceViewHolder(View itemView) {
            super(itemView);
            rlt_content = (RelativeLayout) itemView.findViewById(R.id.rlt_content);
        }
    }

    /**
     * Implemented by the screen that hosts the list; every call is guarded against a null
     * callback.
     */
    public interface FlightPriceCallback {
        public void onFlightClick(TFlightVendorEntity flightVendorEntity);

        public void onBookingClick(TFlightVendorEntity flightVendorEntity);

        public void onLoadMoreClick();
    }
}
