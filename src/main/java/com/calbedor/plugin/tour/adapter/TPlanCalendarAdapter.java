/*
 * Renders a date picker as one vertical list that mixes month header rows with day cells, choosing
 * the layout from each entity's item type. setData supplies both the entities and today's entity.
 * Today's entity must be non-null before any day binds, because every day's date string is
 * compared with it. Day cells are styled from their item state: begin, end and begin-end dates get
 * a highlighted background, plus a go/back label when selectState is 1; dates inside the range get
 * a fixed colour; overdue dates are greyed and ignore taps. Taps on any other day go to the
 * registered OnRecyclerViewItemClick.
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

/**
 * <p>========描述========</p>
 * -日期选择日历适配器
 */

public class TPlanCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据对象
     ***/
    private ArrayList<TCalendarDateEntity> data = new ArrayList<>();

    private Context context;

    private OnRecyclerViewItemClick onRecyclerviewItemClick;

    /**
     * 当前日期实体
     **/
    private TCalendarDateEntity currentDate;

    /**
     * 选择状态，为1时显示去/返标记
     ***/
    private int selectState;

    /**
     * The context is used only to resolve colours, strings and drawables while binding.
     */
    public TPlanCalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     **/
    public void setData(ArrayList<TCalendarDateEntity> data, TCalendarDateEntity currentDate) {
        this.data = data;
        this.currentDate = currentDate;
        notifyDataSetChanged();
    }

    public ArrayList<TCalendarDateEntity> getData() {
        return data;
    }

    /**
     * No redraw is triggered here, so the new state shows only on the next bind, for example after
     * setData.
     */
    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    /**
     * 设置recyclerview点击事件监听
     **/
    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick onRecyclerviewItemClick) {
        this.onRecyclerviewItemClick = onRecyclerviewItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or null entry falls back to type 0 instead of throwing.
        if (data != null && data.size() > position && data.get(position) != null) {
            return data.get(position).getItemType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only the day and month types get a holder. Any other type leaves this null.
        RecyclerView.ViewHolder viewHolder = null;

        //创建View
        if (i == TCalendarDateEntity.ITEM_TYPE_DAY) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate
                    (R.layout.item_day, viewGroup, false);
            viewHolder = new DayViewHolder(view);
        } else if (i == TCalendarDateEntity.ITEM_TYPE_MONTH) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate
                    (R.layout.item_month, viewGroup, false);
            viewHolder = new MonthViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any holder that is not a month header is treated as a day cell.
        if (viewHolder instanceof MonthViewHolder) {
            MonthViewHolder monthViewHolder = (MonthViewHolder) viewHolder;
            // Builds the header from year Y and month M as "Y年M月".
            monthViewHolder.tv_month.setText(data.get(i).getYear()
                    + "年" + data.get(i).getMonth() + "月");
        } else {
            DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
            // Hidden on every bind because holders are recycled. Only a selected endpoint with
            // selectState 1 shows it again below.
            dayViewHolder.tv_check.setVisibility(View.GONE);
            final TCalendarDateEntity dateBean = data.get(i);
            if (dateBean != null) {
                //设置“12”这种日期数字
                if (!TextUtils.isEmpty(dateBean.getDayStr())) {
                    // Emptiness is tested on getDayStr, but the text comes from getDay. A day with
                    // no string, such as a padding cell, shows blank.
                    dayViewHolder.tv_day.setText(TDataParseUtils.parseString(dateBean.getDay()));
                } else {
                    dayViewHolder.tv_day.setText("");
                }

                // Matching is by date string. Today's cell shows the "today" text in place of its
                // number.
                if (TextUtils.equals(dateBean.getDateStr(), currentDate.getDateStr())) {
                    //设置当天日期颜色
                    dayViewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                    dayViewHolder.tv_day.setText(context.getResources().getString(R.string.text_today));
                } else {
                    dayViewHolder.tv_day.getPaint().setFakeBoldText(true);
                    dayViewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                }

                // A non-zero holiday flag shows the rest tag, using the holiday name when present
                // and the day description otherwise.
                if (dateBean.getHolidayFlag() != 0) {
                    dayViewHolder.tv_rest_tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dateBean.getHoliday())) {
                        dayViewHolder.tv_rest_tag.setText(dateBean.getHoliday());
                    } else {
                        dayViewHolder.tv_rest_tag.setText(dateBean.getDayDesc());
                    }
                } else {
                    dayViewHolder.tv_rest_tag.setVisibility(View.GONE);
                }

                //设置选中日期样式
                if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_DATE
                        || dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_END_DATE
                        || dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE) {
                    // On the white text of a selected endpoint the rest tag is hidden, even on a
                    // holiday.
                    dayViewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    dayViewHolder.tv_rest_tag.setVisibility(View.GONE);
                    // With selectState 1, each endpoint gets a matching label and background: go
                    // for begin, back for end, and both for a single-day selection. Otherwise all
                    // three share one background and no label.
                    if (selectState == 1) {
                        dayViewHolder.tv_check.setVisibility(View.VISIBLE);
                        if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_END_DATE) {
                            dayViewHolder.tv_check.setText(context.getResources().getString(R.string.text_back));
                            dayViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_end_selected));
                        } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_DATE) {
                            dayViewHolder.tv_check.setText(context.getResources().getString(R.string.text_go));
                            dayViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_start_selected));
                        } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE) {
                            dayViewHolder.tv_check.setText(context.getResources().getString(R.string.text_go_back));
                            dayViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_all_selected));
                        }
                    } else {
                        dayViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_calendar_all_selected));
                        dayViewHolder.tv_check.setVisibility(View.GONE);
                    }
                } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_SELECTED) {
                    // Days between the endpoints get a fixed background colour, with the tag,
                    // label and price hidden.
                    dayViewHolder.itemView.setBackgroundColor(Color.parseColor("#4c0254FF"));
                    dayViewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                    dayViewHolder.tv_rest_tag.setVisibility(View.GONE);
                    dayViewHolder.tv_check.setVisibility(View.GONE);
                    dayViewHolder.tv_price.setVisibility(View.GONE);
                } else if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                    // The explicit white background resets any colour left on a recycled holder.
                    dayViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                    dayViewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.color_c5cad4));
                } else {
                    dayViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                    dayViewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.color_111e36));
                }
                dayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is read at tap time, so overdue days never reach the listener.
                        if (onRecyclerviewItemClick != null && dateBean.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                            onRecyclerviewItemClick.onItemClick(dateBean);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置RecyclerView监听事件
     */
    public interface OnRecyclerViewItemClick {
        void onItemClick(TCalendarDateEntity dateEntity);
    }

    /**
     * 月viewholder
     ***/
    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_month;

        public MonthViewHolder(View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
        }
    }

    /**
     * 天viewholder
     ***/
    public class DayViewHolder extends RecyclerView.ViewHolder {
        /**
         * In this adapter tv_price is only ever hidden; nothing sets its text.
         */
        public TextView tv_rest_tag, tv_check, tv_day, tv_price;

        public DayViewHolder(View itemView) {
            super(itemView);
            tv_rest_tag = itemView.findViewById(R.id.tv_rest_tag);
            tv_check = itemView.findViewById(R.id.tv_check);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
