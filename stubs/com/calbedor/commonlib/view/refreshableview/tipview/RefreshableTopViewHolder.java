package com.calbedor.commonlib.view.refreshableview.tipview;

/**
 * Stand-in for the host UI kit's holder of a tip bar (a page that shows refresh tips).
 */
public interface RefreshableTopViewHolder {

    RefreshableTopView getRefreshableTopView();
}
