/*
 * While a drag runs, a snapshot bitmap of the pressed cell is drawn over the grid in dispatchDraw,
 * and the adapter hides the real cell. dispatchTouchEvent records every down point, so
 * onItemLongClick can keep the finger's offset inside the cell. From then on, mDragPosition >= 0
 * sends events to onTouchEvent, which moves the snapshot and swaps items through the adapter. Up
 * or cancel ends the drag and has the adapter show the hidden cell again.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbedor.plugin.tour.adapter.TDragImagesAdapter;

/**
 * Photo grid of the chapter editor. A long press lifts a photo; dragging it over another photo
 * moves it there (TDragImagesAdapter.swapView). The add cell never moves.
 */
public class TDragGridView extends GridView implements AdapterView.OnItemLongClickListener {

    private Bitmap mDragBitmap;
    private final Paint mDragPaint = new Paint();
    /**
     * -1 when no drag is running; otherwise the adapter position that currently holds the lifted
     * photo.
     */
    private int mDragPosition = -1;
    private float mDragLeft;
    private float mDragTop;
    /**
     * Where the finger grabbed inside the cell, so the snapshot moves with the finger without
     * jumping to it.
     */
    private float mOffsetX;
    private float mOffsetY;
    private float mDownX;
    private float mDownY;

    public TDragGridView(Context context) {
        this(context, null);
    }

    public TDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(200);
        setOnItemLongClickListener(this);
    }

    private TDragImagesAdapter getImagesAdapter() {
        return getAdapter() instanceof TDragImagesAdapter ? (TDragImagesAdapter) getAdapter() : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded before the grid handles the event, because onItemLongClick receives no
            // coordinates.
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TDragImagesAdapter adapter = getImagesAdapter();
        // Positions at or past the image count belong to the add cell, which cannot be lifted.
        if (adapter == null || position >= adapter.getImages().size()) {
            return false;
        }
        // Clears the pressed state first so the snapshot shows the cell's normal look.
        view.setPressed(false);
        mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mDragBitmap));
        mOffsetX = mDownX - view.getLeft();
        mOffsetY = mDownY - view.getTop();
        mDragLeft = view.getLeft();
        mDragTop = view.getTop();
        mDragPosition = position;
        adapter.hideView(position);
        // Keeps scrolling parents from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        TDragImagesAdapter adapter = getImagesAdapter();
        if (mDragPosition < 0 || adapter == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragLeft = ev.getX() - mOffsetX;
                mDragTop = ev.getY() - mOffsetY;
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Only real photos are targets; gaps and the add cell are skipped. Each swap moves
                // the hidden item, so mDragPosition follows it to the new position.
                if (target != INVALID_POSITION && target != mDragPosition && target < adapter.getImages().size()) {
                    adapter.swapView(mDragPosition, target);
                    mDragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = -1;
                // Dropping the bitmap stops dispatchDraw from painting the snapshot.
                mDragBitmap = null;
                adapter.showHideView();
                invalidate();
                break;
            default:
                break;
        }
        // Every event during a drag is consumed, so the grid neither scrolls nor clicks.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so it floats above them, at the alpha of 200 out of 255 set
            // in the constructor.
            canvas.drawBitmap(mDragBitmap, mDragLeft, mDragTop, mDragPaint);
        }
    }
}
