/*
 * Static helpers for an activity's window: its display height, the full height a ListView's rows
 * need, and hiding or showing the soft keyboard through the input method service. None keeps
 * state. The list and keyboard helpers work on views, so they belong on the main thread.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Window and soft keyboard helpers. The pop-up dialogs and animations are in TUIUtil.
 */
public class TUIUtils {

    /**
     * Height of the activity's display in pixels.
     */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Height the list needs to show all its rows: every row measured at the list's width, plus
     * the dividers between them.
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Before the list is laid out its width is 0, so the screen width stands in; AT_MOST lets
        // each row be narrower than that.
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        // UNSPECIFIED lets each row take its full natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing no recycled view makes the adapter build a fresh row for every position, so
            // the cost grows with the row count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            height += item.getMeasuredHeight();
        }
        // n rows have n - 1 dividers: 3 rows of 100 px with 2 px dividers and no padding give 304.
        if (count > 1) {
            height += listView.getDividerHeight() * (count - 1);
        }
        return height + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /**
     * Hides the soft keyboard of whatever view has the focus in the activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused the decor view still supplies the window's token, so the keyboard
        // can be hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view, activity);
    }

    /**
     * Hides the soft keyboard shown for the window that holds the view.
     */
    public static void hideSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // Focus comes first because the input method only shows the keyboard for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
