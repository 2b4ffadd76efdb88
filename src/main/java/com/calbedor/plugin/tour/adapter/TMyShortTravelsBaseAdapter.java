/*
 * Lays a flat list of items out as grid rows. Each adapter row is a horizontal LinearLayout
 * holding up to numColumns cells, and subclasses supply the flat item count and the view for each
 * cell. getView builds a new row through createItemRowView when nothing is recycled. Otherwise it
 * rebinds the recycled row through updateItemRowView, which adds cells a short row lacks and hides
 * cells past the last item. The cell in column c of row r shows flat item r * numColumns + c.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calbedor.plugin.tour.R;

/**
 * 单行多列展示，decouple 显示item逻辑
 */
public abstract class TMyShortTravelsBaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Cells per row; it must be positive, since getView divides by it.
     */
    protected int numColumns = 1;

    protected TMyShortTravelsBaseAdapter(Context context) {
        super();
        this.context = context;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    /**
     * Rounds up so a partial last row still counts; for example 7 items in 3 columns give
     * ceil(2.33) = 3 rows.
     */
    @Override
    public int getCount() {
        // 行数
        return (int) Math.ceil(getItemCount() * 1.0f / getNumColumns());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemWidth = 0;
        if (parent != null) {
            // The 20px dimension subtracted here matches the 10px left and 10px right padding that
            // createItemRowView puts on each row, so the cells split the remaining width; with no
            // parent the width stays 0.
            itemWidth = (parent.getWidth() - context.getResources().getDimensionPixelSize(R.dimen.ahtm_view_20px)) / numColumns;
        }

        LinearLayout linearLayout;
        if (convertView == null) {
            linearLayout = createItemRowView(position, itemWidth, parent);
        } else {
            linearLayout = (LinearLayout) convertView;
            updateItemRowView(position, parent, linearLayout);
        }

        return linearLayout;
    }

    /**
     * Rebinds a recycled row in place. The view returned by getItemView is ignored on this path,
     * so a subclass must fill in the convertView it is handed rather than return a different view.
     */
    private void updateItemRowView(int rowPosition, ViewGroup parent, LinearLayout linearLayout) {
        for (int col = 0; col < numColumns; col++) {
            int realposition = rowPosition * numColumns + col;

            if (realposition < getItemCount()) {
                View itemView = linearLayout.getChildAt(col);

                if (null == itemView) {
                    // A short last row lacks this cell, so build it like the first cell and add it.
                    itemView = getItemView(realposition, null, parent);
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(linearLayout.getChildAt(0).getLayoutParams().width,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    linearLayout.addView(itemView);
                    continue;
                }
                // A reused last row may have had trailing cells hidden, so they are shown again
                // before rebinding.
                if (itemView.getVisibility() == View.INVISIBLE) {
                    itemView.setVisibility(View.VISIBLE);
                }
                getItemView(realposition, itemView, parent);
            } else {
                // Positions past the end only occur in the last row; for 3 columns and 7 items,
                // remainder 1 hides cells 1 and 2, and remainder 2 hides only cell 2. Only the 2-
                // and 3-column cases hide cells.
                if (numColumns == 2) {
                    int remainder = getItemCount() % 2;
                    if (remainder == 1) {
                        if(null!=linearLayout.getChildAt(1)){
                            linearLayout.getChildAt(1).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (numColumns == 3) {
                    int remainder = getItemCount() % 3;
                    if (remainder == 1) {
                        if(null!=linearLayout.getChildAt(1)){
                            linearLayout.getChildAt(1).setVisibility(View.INVISIBLE);
                        }

                        if(null!=linearLayout.getChildAt(2)){
                            linearLayout.getChildAt(2).setVisibility(View.INVISIBLE);
                        }
                    } else if (remainder == 2) {

                        if(null!=linearLayout.getChildAt(2)){
                            linearLayout.getChildAt(2).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Every later column is past the end too, so the loop stops here.
                break;
            }
        }

    }

    /**
     * Builds a fresh row of equal-weight cells with the fixed width itemWidth, stopping at the
     * first position past the end, so the last row may hold fewer children than numColumns.
     */
    protected LinearLayout createItemRowView(int rowPosition, int itemWidth, ViewGroup parent) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ahtm_view_10px), 0, context.getResources().getDimensionPixelSize(R.dimen.ahtm_view_10px), 0);
        for (int col = 0; col < numColumns; col++) {
            int realposition = rowPosition * numColumns + col;
            if (realposition < getItemCount()) {
                View itemView = getItemView(realposition, null, parent);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                layoutParams.width = itemWidth;
                itemView.setLayoutParams(layoutParams);
                linearLayout.addView(itemView);
            } else {
                break;
            }
        }
        return linearLayout;
    }

    /**
     * Count of flat items, not of rows; getCount derives the row count from it.
     */
    public abstract int getItemCount();

    /**
     * Builds one cell when convertView is null and otherwise rebinds the given convertView for the
     * item at this flat position.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

}
