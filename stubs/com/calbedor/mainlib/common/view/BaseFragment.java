package com.calbedor.mainlib.common.view;

import android.support.v4.app.Fragment;

import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * Stand-in for the host's fragment base: a support Fragment with the page-view (PV) fields and
 * calls its subclasses use (analytics are not recorded) and the skin-change hook.
 */
public class BaseFragment extends Fragment {
    /** Parameters of the current page view. */
    protected UmsParams mPvParams;
    protected boolean isPvEnabled = true;
    private String mPvLabel;
    private boolean mFirstVisible = true;

    public void setPvLabel(String label) {
        mPvLabel = label;
    }

    public void setPvEnabled(boolean enabled) {
        isPvEnabled = enabled;
    }

    public boolean isPvEnabled() {
        return isPvEnabled;
    }

    public void beginPv(UmsParams params) {
        mPvParams = params;
    }

    public void endPv() {
    }

    /** Ends the running page view and begins the next one with these parameters. */
    public void endCurrentDataBeginPv(UmsParams params) {
        endPv();
        beginPv(params);
    }

    /** True until the subclass marks its first time visible as done. */
    public boolean isFirstVisible() {
        return mFirstVisible;
    }

    public void setFirstVisible(boolean firstVisible) {
        mFirstVisible = firstVisible;
    }

    /** Called when the host's skin changes; the stand-in has one skin. */
    public void onSkinChangedFragment() {
    }
}
