/*
 * Fills a vertical list of ticket rows from order detail entries, one inflated item per entry,
 * showing the ticket number, sub-order status and route with a one-way or return label.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TOrderDetailNumber;

import java.util.List;

public class TicketOrderDetailLayout extends LinearLayout {

    public TicketOrderDetailLayout(Context context) {
        super(context);
    }

    public TicketOrderDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketOrderDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null list leaves the current rows in place; otherwise all rows are removed and rebuilt,
     * and null entries are skipped without a row.
     */
    public void initData(List<TOrderDetailNumber> list) {
        if(list != null) {
            removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                TOrderDetailNumber orderDetailNumber = list.get(i);
                if (orderDetailNumber != null) {
                    // Inflating with a null parent drops the item root's layout attributes, so
                    // addView gives the row default LinearLayout parameters.
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_ticket_number, null);
                    TextView name = (TextView) itemView.findViewById(R.id.item_ticket_number_name);
                    name.getPaint().setFakeBoldText(true);
                    TextView status = (TextView) itemView.findViewById(R.id.item_ticket_number_status);
                    status.getPaint().setFakeBoldText(true);
                    TextView stroke = (TextView) itemView.findViewById(R.id.item_ticket_number_stroke);
                    stroke.getPaint().setFakeBoldText(true);
                    // Padding is cleared only on the row built from index 0; if that entry is
                    // null, no row loses its padding.
                    if(i == 0) {
                        itemView.setPadding(0,0,0,0);
                    }
                    // Rows with an empty or null ticket number hide the name view instead of
                    // showing blank text.
                    if(TextUtils.isEmpty(orderDetailNumber.getTicketNum())) {
                        name.setVisibility(GONE);
                    } else {
                        name.setVisibility(VISIBLE);
                        name.setText(orderDetailNumber.getTicketNum());
                    }
                    status.setText(orderDetailNumber.getSubOrderStatusDesc());
                    String type = "";
                    // flightType 0 selects the one-way label; every other value selects the return
                    // label. The label is wrapped in full-width parentheses and appended to the
                    // departure and arrival city names joined by a dash.
                    if(orderDetailNumber.getFlightType() == 0) {
                        type = "（" + getContext().getString(R.string.text_ticket_one_way) + "）";
                    } else {
                        type = "（" + getContext().getString(R.string.text_ticket_return) + "）";
                    }
                    stroke.setText(orderDetailNumber.getDeptCityName() + "-" + orderDetailNumber.getArriCityName() + type);
                    addView(itemView);
                }
            }
        }
    }
}
