/*
 * Shows a list of twelve month labels in a RecyclerView popup and reports the tapped month to a
 * MonthClickCallBack. init sets the highlighted index and fills the list. A tap flips that row's
 * selected state and reports either the zero-based row index or -1 when the row was deselected.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;

import java.util.ArrayList;

public class TMonthPickPopAdapter extends RecyclerView.Adapter {


    private MonthClickCallBack mMonthPickCallBack;
    private Context mContext;
    /**
     * Created once and never replaced, so setData only clears and refills it and getItemCount
     * never sees null.
     */
    private ArrayList<String> mData = new ArrayList<>();
    // 选中项下标，-1 表示未选中
    private int selectedIndex = -1;

    public TMonthPickPopAdapter(Context context, MonthClickCallBack monthPickCallBack) {
        mContext = context;
        mMonthPickCallBack = monthPickCallBack;
    }


    public interface MonthClickCallBack {
        void onMonthPicked(int month);
    }


    /**
     * Builds labels for 1 to 12, each number followed by the month suffix string, so row index 0
     * is month 1.
     */
    private ArrayList<String> initData() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(i);
            stringBuffer.append(mContext.getString(R.string.text_month_pick));
            data.add(stringBuffer.toString());
        }
        return data;
    }

    /**
     * Sets the highlight before filling the list, so the first bind already shows it; -1 or any
     * out-of-range index means no highlight.
     */
    public void init(int index) {
        selectedIndex = index;
        setData(initData());
    }

    /**
     * Copies the entries into the adapter's own list; null is ignored and the current rows kept.
     */
    public void setData(ArrayList<String> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(mContext, R.layout.item_month_pick, null);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((MonthViewHolder) viewHolder).txt_name.setText(mData.get(position));  //设置数据
        // Highlights a row only when the index is in range and matches this position.
        if (selectedIndex >= 0 && selectedIndex < mData.size() && selectedIndex == position) {
            ((MonthViewHolder) viewHolder).txt_name.setSelected(true);
        } else {
            ((MonthViewHolder) viewHolder).txt_name.setSelected(false);

        }

        ((MonthViewHolder) viewHolder).txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped view's selected flag changes and selectedIndex is left as it
                // was, so a later rebind shows the highlight from selectedIndex again.
                if (((MonthViewHolder) viewHolder).txt_name.isSelected()) {
                    ((MonthViewHolder) viewHolder).txt_name.setSelected(false);
                    if (mMonthPickCallBack != null) {
                        mMonthPickCallBack.onMonthPicked(-1);
                    }
                } else {
                    ((MonthViewHolder) viewHolder).txt_name.setSelected(true);
                    if (mMonthPickCallBack != null) {
                        // Reports the zero-based row index, so picking the first row sends 0 and
                        // picking the twelfth sends 11.
                        mMonthPickCallBack.onMonthPicked(position);
                    }
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class MonthViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_name;

        public MonthViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }

}
