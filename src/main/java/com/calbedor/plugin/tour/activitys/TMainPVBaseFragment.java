/*
 * Tracks page views with beginPv/endPv, driven by both lifecycle callbacks and setUserVisibleHint.
 * pvPreType records which call was sent last, so begin and end alternate and neither repeats. Each
 * super lifecycle call runs with isPvEnabled switched off and the previous value restored after.
 * onResume first reports a prebuilt static join point to VisitPathTracer.
 */
package com.calbedor.plugin.tour.activitys;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.common.view.BaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class TMainPVBaseFragment extends BaseFragment {
    private static JoinPoint.StaticPart resumeJoinPoint = null;
    private final int PV_TYPE_BEGIN = 1;
    private final int PV_TYPE_END = 2;

    /**
     * Starts as END so the first visible resume or hint sends a begin.
     */
    private int pvPreType = PV_TYPE_END;

    static {
        initJoinPoints();
    }

    // 为 onResume 的访问路径追踪准备切点
    private static void initJoinPoints() {
        // Built once at class load and reused for every onResume call.
        Factory factory = new Factory("TMainPVBaseFragment.java", TMainPVBaseFragment.class);
        resumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TMainPVBaseFragment", "", "",
                "", "void"), 23);
    }


    @Override
    public void onStart() {
        boolean pvEnabled = isPvEnabled();
        setPvEnabled(false);
        super .onStart();
        setPvEnabled(pvEnabled);
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(resumeJoinPoint, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        // Only fragments visible to the user begin here; hidden pager pages begin later through
        // setUserVisibleHint.
        if (getUserVisibleHint() && pvPreType != PV_TYPE_BEGIN) {
            beginPv(mPvParams);
            pvPreType = PV_TYPE_BEGIN;
        }
        boolean pvEnabled = isPvEnabled();
        setPvEnabled(false);
        super .onResume();
        setPvEnabled(pvEnabled);

    }

    @Override
    public void onPause() {
        if (getUserVisibleHint() && pvPreType != PV_TYPE_END) {
            endPv();
            pvPreType = PV_TYPE_END;
        }
        boolean pvEnabled = isPvEnabled();
        setPvEnabled(false);
        super .onPause();
        setPvEnabled(pvEnabled);

    }

    @Override
    public void onStop() {
        boolean pvEnabled = isPvEnabled();
        setPvEnabled(false);
        super .onStop();
        setPvEnabled(pvEnabled);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first time the fragment is added and visible, firstRefreshing runs once and the flag
        // is cleared.
        if (isAdded() && isVisibleToUser && isFirstVisible()) // 第一次可见时触发
        {
            firstRefreshing();
            setFirstVisible(false);
        }
        // Hint changes before the fragment is added send no page-view calls.
        if (isAdded()) {
            if (isVisibleToUser) {
                if (pvPreType != PV_TYPE_BEGIN) {
                    beginPv(mPvParams);
                    pvPreType = PV_TYPE_BEGIN;
                }
            } else {
                if (pvPreType != PV_TYPE_END) {
                    endPv();
                    pvPreType = PV_TYPE_END;
                }
            }
        }
        super .setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void firstRefreshing() {

    }
}
