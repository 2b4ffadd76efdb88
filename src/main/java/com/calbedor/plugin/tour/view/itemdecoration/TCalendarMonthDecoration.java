/*
 * Draws a sticky 40dp band titled with the year and month of the first visible calendar entry. If
 * the first view of type 2 carries a different month and sits within the band's height of the top,
 * the band moves up by the overlap so that view pushes it out. The paints are set up once in the
 * constructor and reused on every draw.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbedor.plugin.tour.adapter.TCalendarAdapter;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;

public class TCalendarMonthDecoration  extends RecyclerView.ItemDecoration {
    Paint paint;
    Paint colorPaint;
    Paint linePaint;
    public TCalendarMonthDecoration() {
        this.paint = new Paint();
        this.colorPaint = new Paint();
        this.linePaint = new Paint();
        paint.setColor(Color.parseColor("#fafafa"));
        paint.setStyle(Paint.Style.FILL);
        colorPaint.setColor(Color.parseColor("#666666"));
        colorPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        if (count <= 0) {
            return;
        }

        // 40dp rounded to the nearest pixel, e.g. density 3 gives 120.5, truncated to 120.
        final int height = (int) (40 * density + 0.5f);
        Log.e("TMonthDecoration", "height:" + height);
        TCalendarAdapter a = (TCalendarAdapter) parent.getAdapter();
        View fistView = parent.getChildAt(0);
        // A null entity leaves the text empty, so the band is still painted but no title is drawn.
        TCalendarDateEntity item = a.getData().get(parent.getChildAdapterPosition(fistView));
        String text = "";
        if(item != null){
            text=  item.getYear()+ "年" + item.getMonth() + "月";
        }

        String fistMonthStr = "";
        int fistViewTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            // The first visible view of type 2 supplies the month that will replace the current
            // one, and its top.
            if(2 == viewHolder.getItemViewType()){
                TCalendarDateEntity entity = a.getData().get(parent.getChildAdapterPosition(view));
                if(entity != null){
                    fistMonthStr = entity.getYear() + "年" + entity.getMonth() + "月";
                }
                fistViewTop = view.getTop();
                break;
            }
        }
        int topOffset = 0;
        // Example: height 120, a type-2 view at top 30 with a different month gives topOffset 90,
        // so the band spans -90 to 30.
        if(!fistMonthStr.equals(text) && fistViewTop < height){
            topOffset = height - fistViewTop;
        }

        int top = 0 - topOffset;
        Log.e("TMonthDecoration","topOffset:"+topOffset+", t:"+top);
        Rect rect = new Rect(parent.getLeft(), top, parent.getRight(), height + top);
        c.drawRect(rect, paint);

        colorPaint.setTextAlign(Paint.Align.CENTER);
        colorPaint.setTextSize(parent.getContext().getResources().getDisplayMetrics().density * 12 + 0.5f);
        Paint.FontMetrics fontMetrics = colorPaint.getFontMetrics();
        float baseLineY = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2;

        if (!TextUtils.isEmpty(text)) {
            // Align is CENTER, so the title is centred horizontally in the band.
            c.drawText(text, rect.centerX(), (int) baseLineY, colorPaint);
        }


    }
}
