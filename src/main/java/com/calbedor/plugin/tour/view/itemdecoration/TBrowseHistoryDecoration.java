/*
 * Draws a sticky 34dp date header over the top of a browse-history list whose adapter data mixes
 * String date headers with other items. Each draw finds the first visible adapter position and
 * takes the nearest String at or above it as the header text. It then pushes the header upward
 * when a different date view (view type 0) reaches it, so the incoming date shoves the old one
 * out. The drawn rect, text and header position are kept in fields, so callers can hit-test
 * touches and read which header is shown after a draw. setEditing moves the text right and adds a
 * circle outline.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TBrowseHistoryAdapter;

public class TBrowseHistoryDecoration extends RecyclerView.ItemDecoration {

    private String text;
    private Paint paint;
    private Paint colorPaint;
    private Paint circlePaint;
    /**
     * Adapter position of the String header shown by the last draw.
     */
    private int currentStickyPosition;
    private Rect rect;
    private Context mContext;
    private boolean isEditing;

    public TBrowseHistoryDecoration(Context context) {
        this.paint = new Paint();
        this.colorPaint = new Paint();
        this.circlePaint = new Paint();
        this.mContext = context;
        // The gradient spans the screen width and the 34dp header height, and is clamped beyond
        // that, so it covers the whole header band.
        LinearGradient linearGradient = new LinearGradient(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.dpToPxInt(context, 34), context.getResources().getColor(R.color.color_f1f3f6),
                context.getResources().getColor(R.color.color_ffffff), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
        colorPaint.setColor(context.getResources().getColor(R.color.color_7e8da6));
        colorPaint.setAntiAlias(true);

        circlePaint.setColor(context.getResources().getColor(R.color.color_c5cad4));
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(ScreenUtils.dpToPx(context, 1));
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        if (count <= 0) {
            return;
        }

        final int height = ScreenUtils.dpToPxInt(mContext, 34);
        TBrowseHistoryAdapter adapter = (TBrowseHistoryAdapter) parent.getAdapter();
        View fistView = parent.getChildAt(0);
        int fistPos = parent.getChildAdapterPosition(fistView);
        // Child 0 may have no adapter position, so later children are tried until one resolves; if
        // none does, nothing is drawn.
        for (int i = 1; fistPos == RecyclerView.NO_POSITION && i < count; i++) {
            fistPos = parent.getChildAdapterPosition(parent.getChildAt(i));
        }
        if (fistPos == RecyclerView.NO_POSITION) {
            return;
        }
        Object fistItem = adapter.getDataList().get(fistPos);

        // A non-String first item belongs to the nearest String header above it, so walk back
        // through the data to find it.
        if (!(fistItem instanceof String)) {
            for (int i = fistPos - 1; i >= 0; i--) {
                Object items = adapter.getDataList().get(i);
                if (items instanceof String) {
                    text = (String) items;
                    currentStickyPosition = i;
                    break;
                }
            }

        } else {
            text = (String) fistItem;
            currentStickyPosition = fistPos;
        }

        String fistDateStr = "";
        int fistViewTop = 0;
        // Finds the first visible date view; its top shows whether it is colliding with the sticky
        // header.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            if (viewHolder.getItemViewType() == 0) { //日期view
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                fistDateStr = (String) adapter.getDataList().get(position);
                fistViewTop = view.getTop();
                break;
            }
        }
        int topOffset = 0;
        // An equal string means the incoming date is the header already shown, so nothing moves.
        // Example: height 102px, next date view top at 60px with different text gives topOffset
        // 42, so the header spans -42 to 60 and its bottom sits on the incoming date.
        if (!TextUtils.isEmpty(fistDateStr) && !TextUtils.equals(fistDateStr, text) && fistViewTop < height) {
            topOffset = height - fistViewTop;
        }

        int top =  0 - topOffset;
        rect = new Rect(parent.getLeft(), top, parent.getRight(), height + top);
        c.drawRect(rect, paint);

        colorPaint.setTextAlign(Paint.Align.CENTER);
        colorPaint.setTextSize(parent.getContext().getResources().getDisplayMetrics().density * 12);
        Paint.FontMetrics fontMetrics = colorPaint.getFontMetrics();
        // fontMetrics.top is negative and bottom positive, so subtracting half of each from
        // centerY centres the glyph box vertically in the rect.
        float baseLineY = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2;

        // Text align is CENTER, so the x values are text centres: 50dp normally, 78dp in edit
        // mode, where a 3.5dp-radius circle outline is drawn at 24dp.
        if (isEditing) {
            c.drawCircle(ScreenUtils.dpToPxInt(mContext,24), rect.centerY(), ScreenUtils.dpToPxInt(mContext,3.5f), circlePaint);
            if (!TextUtils.isEmpty(text)) {
                c.drawText(text, ScreenUtils.dpToPxInt(mContext,78), (int) baseLineY, colorPaint);
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                c.drawText(text, ScreenUtils.dpToPxInt(mContext,50), (int) baseLineY, colorPaint);
            }
        }

    }

    public String getText() {
        return text;
    }

    public int getCurrentStickyPosition() {
        return currentStickyPosition;
    }

    /**
     * Uses the rect from the last draw, in the RecyclerView's coordinates; before any draw it
     * returns false.
     */
    public boolean isTouchStickyHeader(int x, int y) {
        if (rect != null) {
            return rect.contains(x, y);
        }
        return false;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }
}
