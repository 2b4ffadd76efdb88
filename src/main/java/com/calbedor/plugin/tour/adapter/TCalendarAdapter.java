/*
 * Renders a calendar in a RecyclerView from a flat list of TCalendarDateEntity that mixes month
 * headers and day cells, and each entity's own item type chooses its holder. A day cell's look
 * comes from its itemState (begin, end, begin-and-end, selected range, overdue or plain), from the
 * currentDate passed to setData, and from selectState. Taps on any day that is not overdue go
 * unchanged to OnRecyclerViewItemClick. The adapter never changes item states itself, so a new
 * selection shows only after the entities are updated and setData is called again.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;

public class TCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<TCalendarDateEntity> data = new ArrayList<>();
    /**
     * Compared by date string with each day to mark today; setData must supply it before any day
     * cell is bound.
     */
    private TCalendarDateEntity currentDate;
    private Context context;
    /**
     * Only the value 1 is told apart: it shows a begin/end caption and a background for each role,
     * while any other value paints every endpoint with the combined background and no caption.
     * Setting it does not notify, so it takes effect at the next bind.
     */
    private int selectState;
    private OnRecyclerViewItemClick onRecyclerviewItemClick;

    public TCalendarAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<TCalendarDateEntity> data,TCalendarDateEntity currentDate) {
        this.data = data;
        this.currentDate = currentDate;
        notifyDataSetChanged();
    }

    public ArrayList<TCalendarDateEntity> getData() {
        return data;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick onRecyclerviewItemClick) {
        this.onRecyclerviewItemClick = onRecyclerviewItemClick;
    }

    public interface OnRecyclerViewItemClick {
        void onItemClick(TCalendarDateEntity dateBean);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // The view type is the entity's getItemType, passed through getItemViewType; day cells and
        // month headers each inflate their own layout into the parent without attaching it.
        if (i == TCalendarDateEntity.ITEM_TYPE_DAY) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day, viewGroup, false);
            holder = new DayViewHolder(layout);
        } else if (i == TCalendarDateEntity.ITEM_TYPE_MONTH) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_month, viewGroup, false);
            holder = new MonthViewHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MonthViewHolder) {
            ((MonthViewHolder) viewHolder).tv_month.setText(data.get(position).getYear() + "年" + data.get(position).getMonth() + "月");
        } else {
            final DayViewHolder vh = (DayViewHolder) viewHolder;
            //先重置一次ViewHolder的View,因为ViewHolder的View可能已经变化
            vh.tv_check.setVisibility(View.GONE);
            // Only the endpoint branch with selectState 1 makes tv_check visible again after the
            // reset above.
            final TCalendarDateEntity dateBean = data.get(position);
            if (dateBean != null) {
                // The day number is shown only when getDayStr is non-empty; otherwise the cell's
                // number is cleared.
                if (!TextUtils.isEmpty(dateBean.getDayStr())) {
                    vh.tv_day.setText(TDataParseUtils.parseString(dateBean.getDay()));
                } else {
                    vh.tv_day.setText("");
                }
                // For today the number is replaced by the today string; this comes after the day
                // text is set so that it overrides it.
                if (TextUtils.equals(dateBean.getDateStr(),currentDate.getDateStr())) {
                    vh.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                    vh.tv_day.setText(context.getResources().getString(R.string.text_today));
                } else {
                    vh.tv_day.getPaint().setFakeBoldText(true);
                    vh.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                }
                //显示法定节假日
                if (dateBean.getHolidayFlag() != 0) {
                    // A non-zero holidayFlag shows the tag, with the holiday name preferred and
                    // the day description used when the name is empty.
                    vh.tv_rest_tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dateBean.getHoliday())) {
                        vh.tv_rest_tag.setText(dateBean.getHoliday());
                    } else {
                        vh.tv_rest_tag.setText(dateBean.getDayDesc());
                    }
                } else {
                    vh.tv_rest_tag.setVisibility(View.GONE);
                }

                // Endpoints get white text and lose the holiday tag, so the caption and background
                // take their place.
                if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_DATE || dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_END_DATE || dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE) {
                    //出发 到达
                    vh.tv_day.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    vh.tv_rest_tag.setVisibility(View.GONE);
                    // With selectState 1 the caption and background follow the role; for example
                    // an entity in ITEM_STATE_BEGIN_DATE gets the departure caption and the start
                    // background.
                    if (selectState == 1) {
                        vh.tv_check.setVisibility(View.VISIBLE);
                        if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_END_DATE) {
                            vh.tv_check.setText(context.getResources().getString(R.string.text_arrive_way));
                            vh.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_end_selected));
                        } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_DATE) {
                            vh.tv_check.setText(context.getResources().getString(R.string.text_departure_way));
                            vh.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_start_selected));
                        } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE) {
                            vh.tv_check.setText(context.getResources().getString(R.string.text_dep_arr_way));
                            vh.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_all_selected));
                        }
                    } else {
                        vh.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_all_selected));
                        vh.tv_check.setVisibility(View.GONE);
                    }
                } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_SELECTED) {
                    //已选范围
                    vh.itemView.setBackgroundColor(Color.parseColor("#4c0254FF"));
                    // Days inside the chosen range use a fixed parsed color instead of a resource
                    // and hide the tag, caption and price.
                    vh.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                    vh.tv_rest_tag.setVisibility(View.GONE);
                    vh.tv_check.setVisibility(View.GONE);
                    vh.tv_price.setVisibility(View.GONE);
                } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                    //过期数据
                    vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                    // Overdue days are greyed out, and the click listener below ignores taps on
                    // them.
                    vh.tv_day.setTextColor(context.getResources().getColor(R.color.color_c5cad4));
                } else {
                    // Every state branch sets both a background and a text color, so a recycled
                    // cell never keeps the previous day's fill or color.
                    vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                    vh.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                }
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read from the entity at tap time, so a day whose state has
                        // changed to overdue since binding is also ignored.
                        if (onRecyclerviewItemClick != null && dateBean.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                            onRecyclerviewItemClick.onItemClick(dateBean);
                        }
                    }
                });
            }
        }
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_rest_tag;
        public TextView tv_check;
        public TextView tv_day;
        public TextView tv_price;

        public DayViewHolder(View itemView) {
            super(itemView);
            tv_rest_tag = itemView.findViewById(R.id.tv_rest_tag);
            tv_check = itemView.findViewById(R.id.tv_check);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_month;

        public MonthViewHolder(View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 0 when the position is past the end or the entry is null, instead of
        // reading the entity's type.
        return (data != null && data.size() > position && data.get(position) != null) ? data.get(position).getItemType() : 0;
    }
}
