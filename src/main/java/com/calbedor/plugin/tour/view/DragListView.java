/*
 * Reorders chapters by dragging a snapshot of a row: onItemLongClick starts the drag and gives the
 * adapter 1-based positions, onTouchEvent moves the snapshot and calls moveTo when the finger is
 * over another row, and stopDrag ends the drag on release. mDragIndex of 0 or more marks a drag in
 * progress, and a drag can only start with an adapter set. dispatchDraw paints the snapshot over
 * the rows.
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
import android.widget.ListView;

import com.calbedor.plugin.tour.activitys.TEditTravelAdapter;

/**
 * Chapter list of the travel editor. A long press on a chapter switches the adapter to sort mode
 * and lifts the row; dragging it over other rows reorders the chapters, and releasing it ends
 * sort mode, which reports the move through the adapter's OnClickCallBack.onFinish.
 */
public class DragListView extends ListView implements AdapterView.OnItemLongClickListener {

    private TEditTravelAdapter mEditAdapter;
    /**
     * Picture of the lifted row, drawn at mDragTop above the list; null outside a drag.
     */
    private Bitmap mDragBitmap;
    private final Paint mDragPaint = new Paint();
    /**
     * Chapter index the lifted row currently stands for, -1 when nothing is dragged.
     */
    private int mDragIndex = -1;
    private float mDragTop;
    /**
     * Distance from the row's top to the finger at press time, so the snapshot keeps its place
     * under the finger.
     */
    private float mTouchOffset;
    private float mDownY;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(200);
        setOnItemLongClickListener(this);
    }

    /**
     * The adapter whose chapters are sorted by dragging; it must also be set with setAdapter.
     */
    public void addAdapter(TEditTravelAdapter adapter) {
        mEditAdapter = adapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The long-click callback gets no touch position, so the press point is kept here for
            // it.
            mDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come before the chapters in the list's positions.
        int index = position - getHeaderViewsCount();
        if (mEditAdapter == null || index < 0 || index >= mEditAdapter.getCount()) {
            return false;
        }
        // Clearing the pressed state first keeps the highlight out of the snapshot.
        view.setPressed(false);
        mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mDragBitmap));
        mDragTop = view.getTop();
        mTouchOffset = mDownY - view.getTop();
        mDragIndex = index;
        // The adapter counts chapters from 1 in its drag methods.
        mEditAdapter.copyList();
        mEditAdapter.setHeight(view.getHeight());
        mEditAdapter.setInvisiblePosition(index + 1);
        mEditAdapter.setCurrentDragPosition(index + 1);
        mEditAdapter.showDropItem(false);
        mEditAdapter.setSort(true);
        // Keeps a scrolling parent from taking over the drag's move events.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragIndex < 0) {
            // During a drag super is skipped, so the list neither scrolls by touch nor fires
            // clicks.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragTop = ev.getY() - mTouchOffset;
                // pointToPosition gives -1 over no row; after the header offset that is negative
                // and moveTo ignores it.
                moveTo(pointToPosition(getWidth() / 2, (int) ev.getY()) - getHeaderViewsCount());
                // Near the edges the list scrolls on so rows off screen can be reached.
                int edge = getHeight() / 8;
                // E.g. a list 800 px high has 100 px edge zones and scrolls 50 px per move event
                // inside them.
                if (ev.getY() < edge) {
                    smoothScrollBy(-edge / 2, 0);
                } else if (ev.getY() > getHeight() - edge) {
                    smoothScrollBy(edge / 2, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the lifted chapter to index, writing the new order into the adapter's list.
     */
    private void moveTo(int index) {
        // Staying over the same row does nothing, so the adapter is only changed when the target
        // row changes.
        if (index < 0 || index >= mEditAdapter.getCount() || index == mDragIndex) {
            return;
        }
        mEditAdapter.exchangeCopy(mDragIndex + 1, index + 1);
        mEditAdapter.pastList();
        mEditAdapter.setInvisiblePosition(index + 1);
        mEditAdapter.setCurrentDragPosition(index + 1);
        // Later moves are counted from this new place.
        mDragIndex = index;
        mEditAdapter.notifyDataSetChanged();
    }

    private void stopDrag() {
        // Clearing the index first sends later touches back to the normal list handling.
        mDragIndex = -1;
        mDragBitmap = null;
        mEditAdapter.showDropItem(true);
        mEditAdapter.setCurrentDragPosition(-1);
        mEditAdapter.notifyDataSetChanged();
        mEditAdapter.setSort(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so the snapshot stays on top; x is 0 since the row only
            // moves vertically.
            canvas.drawBitmap(mDragBitmap, 0, mDragTop, mDragPaint);
        }
    }
}
