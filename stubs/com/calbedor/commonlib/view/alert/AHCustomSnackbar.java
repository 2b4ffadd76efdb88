package com.calbedor.commonlib.view.alert;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the host UI kit's snackbar: a text tip laid over the anchor view for a while.
 */
public class AHCustomSnackbar {

    private PopupWindow mPopup;

    /**
     * Shows text over the anchor (moved down by yOffset px) for duration ms; a click on it calls
     * the listener. Nothing shows when the activity is finishing or the anchor is not attached.
     */
    public void createTextTip(Activity activity, String text, View anchor, int yOffset,
            final View.OnClickListener listener, int duration) {
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(0xFFFFFFFF);
        tip.setBackgroundColor(0xE6333333);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(pad, pad, pad, pad);
        final PopupWindow popup = new PopupWindow(tip, anchor.getWidth() > 0 ? anchor.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        popup.showAsDropDown(anchor, 0, yOffset - anchor.getHeight());
        tip.postDelayed(() -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }, Math.max(0, duration));
        mPopup = popup;
    }
}
