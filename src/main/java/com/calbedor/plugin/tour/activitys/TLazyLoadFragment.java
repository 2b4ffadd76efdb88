/*
 * Base fragment that defers its first data load until it is both prepared and visible, and
 * brackets each visible period with a page-view (PV) start and end. Lifecycle callbacks report to
 * VisitPathTracer before calling super. onCreateView hands its arguments to AHUIInjector inside an
 * OnCreateViewClosure, which calls back into onCreateViewBody. isPrepared, set in
 * onActivityCreated, gates both lazyLoad and the PV methods, so visibility hints that arrive
 * earlier have no effect until onResume replays them. Subclasses supply initView, initPrepare,
 * initData and onInvisible.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fragment 数据懒加载
 */
public abstract class TLazyLoadFragment extends BaseFragment {
    // fragment是否第一次可见
    private boolean isFirst = true;
    // 初始状态-1,
    private static final int PV_STATE_INIT = -1;
    // 开始状态0，
    private static final int PV_STATE_BEGIN = 0;
    // 结束状态1
    private static final int PV_STATE_END = 1;
    /**
     * Moves from INIT to BEGIN, then between BEGIN and END. The guards in beginCurrentPV and
     * endCurrentPV read it, so repeated visibility or resume calls never start or end a PV twice
     * in a row.
     */
    private int pvState = PV_STATE_INIT;

    /**
     * Static join point descriptors, built once in the static block and reused each time the
     * matching callback builds a JoinPoint for the tracer or the injector.
     */
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onCreateViewPart;
    private static JoinPoint.StaticPart onResumePart;

    protected Context mContext;

    protected View mRootView;
    // 当前是否可见
    protected boolean isVisible;
    // onActivityCreated 之后为 true
    private boolean isPrepared;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TLazyLoadFragment.java", TLazyLoadFragment.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.tour.activitys.TLazyLoadFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 32);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TLazyLoadFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 41);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TLazyLoadFragment", "", "",
                "", "void"), 69);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate, so it sees the fragment before the base
        // class runs.
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // mContext stays null when no activity is attached at this point.
        if (getActivity() != null) {
            mContext = getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, lazyLoad and the PV methods stop returning early. This callback loads
        // nothing itself, so the first load waits for the next visible hint or for onResume.
        isPrepared = true;
        isPvEnabled = false;
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
            beginCurrentPV();
        } else {
            isVisible = false;
            onInvisible();
            endCurrentPV();
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumePart, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // Replays the visible hint so a fragment that became visible before onActivityCreated
        // still gets its load and PV start. For example: hint true at attach does nothing,
        // onActivityCreated sets isPrepared, then this call runs initData once. isFirst and the
        // BEGIN state keep later resumes from reloading or restarting the PV.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending the PV sets END, which lets the next onResume replay start a new one.
        endCurrentPV();
    }

    /**
     * 初始化准备
     */
    protected abstract void initPrepare();

    /**
     * Runs inside AHUIInjector's around handling. initView is called only while mRootView is null,
     * so every later onCreateView on the same instance returns the cached view without inflating
     * again.
     */
    static final View onCreateViewBody(TLazyLoadFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        if (fragment.mRootView == null) {
            fragment.mRootView = fragment.initView(inflater, container, savedInstanceState);
        }
        return fragment.mRootView;
    }

    /**
     * 初始化控件
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order must match the indexes OnCreateViewClosure.run casts: fragment, inflater,
        // container, bundle, join point.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // 由 AHUIInjector 环绕执行 onCreateViewBody
        return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected void lazyLoad() {
        // Loads at most once per instance, because prepared, visible and first must all hold.
        // isFirst is cleared only after initData returns, and setIsFirst(true) re-arms the load.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();
        isFirst = false;
    }

    /**
     * 具体操作
     */
    protected abstract void initData();

    protected void beginCurrentPV() {
        if (!isPrepared) {
            return;
        }
        if (!isVisible) {
            return;
        }
        // Skips while a PV is already begun. From INIT or END it starts a new PV with mPvParams,
        // which subclasses set in initView before isPrepared can be true.
        if (pvState == PV_STATE_BEGIN) {
            return;
        }

        endCurrentDataBeginPv(mPvParams);
        pvState = PV_STATE_BEGIN;
    }

    protected void endCurrentPV() {
        if (!isPrepared) {
            return;
        }
        // Unlike beginCurrentPV, this does not check visibility. It ends a PV from either the INIT
        // or the BEGIN state.
        if (pvState == PV_STATE_END) {
            return;
        }
        endPv();
        pvState = PV_STATE_END;
    }

    /**
     * 变为不可见时回调
     */
    protected abstract void onInvisible();

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isFirst() {
        return isFirst;
    }
}
