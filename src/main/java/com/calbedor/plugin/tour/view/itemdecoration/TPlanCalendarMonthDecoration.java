/*
 * Everything is drawn in onDrawOver, after all children, so the band covers the top of the list.
 * On each draw the decoration reads the month of the first visible child and finds the first
 * visible month-header row. If that row belongs to another month and overlaps the band, the band
 * shifts up by the overlap. monthText returns an empty string for any position outside the adapter
 * data, and then only the band is painted.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.plugin.tour.adapter.TPlanCalendarAdapter;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;

import java.util.ArrayList;

/**
 * Sticky year-month header over the plan calendar (TPlanCalendarAdapter), the counterpart of
 * TCalendarMonthDecoration: it shows the month of the first visible cell and is pushed up by the
 * next month's header row.
 */
public class TPlanCalendarMonthDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private Paint colorPaint;

    public TPlanCalendarMonthDecoration() {
        this.paint = new Paint();
        this.colorPaint = new Paint();
        paint.setColor(Color.parseColor("#fafafa"));
        paint.setStyle(Paint.Style.FILL);
        colorPaint.setColor(Color.parseColor("#666666"));
        colorPaint.setAntiAlias(true);
        colorPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The calendar adapter's data list is needed; with any other adapter nothing is drawn.
        if (parent.getChildCount() <= 0 || !(parent.getAdapter() instanceof TPlanCalendarAdapter)) {
            return;
        }
        ArrayList<TCalendarDateEntity> data = ((TPlanCalendarAdapter) parent.getAdapter()).getData();
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        // Band height of 40dp, rounded to pixels.
        final int height = (int) (40 * density + 0.5f);

        String text = monthText(data, parent.getChildAdapterPosition(parent.getChildAt(0)));
        String firstMonthStr = "";
        // Stays at MAX_VALUE when no month row is visible, so no push happens.
        int firstMonthTop = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (parent.getChildViewHolder(view).getItemViewType() == TCalendarDateEntity.ITEM_TYPE_MONTH) {
                firstMonthStr = monthText(data, parent.getChildAdapterPosition(view));
                firstMonthTop = view.getTop();
                break;
            }
        }
        // The next month's header row pushes this one up once it enters the header band.
        int topOffset = 0;
        if (!firstMonthStr.equals(text) && firstMonthTop < height) {
            // Example: with a 120px band and the next header's top at 80, the offset is 40, so the
            // band is drawn from -40 to 80 and rests on that row.
            topOffset = height - firstMonthTop;
        }
        Rect rect = new Rect(parent.getLeft(), -topOffset, parent.getRight(), height - topOffset);
        c.drawRect(rect, paint);

        // Text size of 12dp in pixels, set again on every draw.
        colorPaint.setTextSize(density * 12 + 0.5f);
        Paint.FontMetrics fontMetrics = colorPaint.getFontMetrics();
        // Centres the text's top-to-bottom box on the band's middle line. The top metric is
        // negative, so the baseline falls below centerY.
        float baseLineY = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2;
        if (!TextUtils.isEmpty(text)) {
            c.drawText(text, rect.centerX(), (int) baseLineY, colorPaint);
        }
    }

    private String monthText(ArrayList<TCalendarDateEntity> data, int position) {
        if (data == null || position < 0 || position >= data.size() || data.get(position) == null) {
            return "";
        }
        return data.get(position).getYear() + "年" + data.get(position).getMonth() + "月";
    }
}
