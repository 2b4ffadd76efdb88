package com.calbedor.mainlib.core;

import android.support.v4.app.FragmentActivity;

import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * Stand-in for the host's activity base: a support FragmentActivity with the page-view (PV)
 * fields and calls its subclasses use (analytics are not recorded) and the skin-change hook.
 */
public class BaseActivity extends FragmentActivity {
    /** Parameters of the current page view. */
    protected UmsParams mPvParams;
    protected boolean isPvEnabled = true;
    /** Enter/exit animation style the subclass asks for; the stand-in plays the default one. */
    protected int activityAnimationStyle;
    private String mPvLabel;

    public void setPvLabel(String label) {
        mPvLabel = label;
    }

    /** Ends the running page view and begins the next one with these parameters. */
    public void endLastedBeginNext(UmsParams params) {
        endPv();
        mPvParams = params;
    }

    public void endPv() {
    }

    /** Called when the host's skin changes; the stand-in has one skin. */
    public void onSkinChangedActivity() {
    }
}
