package com.calbedor.commonlib.view.refreshableview.tipview;

/**
 * Stand-in for the host UI kit's tip presenter: shows a text in the holder's tip bar for a while.
 */
public class TipViewController {

    /** Does nothing when the holder has no tip bar yet. */
    public static void showTip(RefreshableTopViewHolder holder, String text, long durationMs) {
        RefreshableTopView view = holder == null ? null : holder.getRefreshableTopView();
        if (view != null) {
            view.showTip(text, durationMs);
        }
    }
}
