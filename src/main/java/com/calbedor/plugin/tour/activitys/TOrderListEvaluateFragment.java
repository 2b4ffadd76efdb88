/*
 * Shows a tab whose content is two nested order lists, with evaluate types 1 and 2, under their
 * own tab bar. onCreateView routes view creation through a UI injector. It packs the fragment, the
 * call arguments and an AspectJ join point into a closure, and the closure's body reads the type
 * and status from the arguments and inflates the layout. onViewCreated then builds the nested
 * pager from those values, and refreshData pushes a new order type down to both children.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TOrderListEvaluateFragment extends BaseFragment {

    // Join point descriptor used to route onCreateView through the UI injector
    private static JoinPoint.StaticPart sOnCreateViewStaticPart = null;

    private AHViewPagerTabBar mTabBar;

    private AHViewPager mViewPager;
    private ArrayList<TOrderListFragment> fragmentList;

    private int mOrderType = -1;
    /**
     * Both fields are read from the arguments in onCreateViewBody. Bundle.getInt returns 0 for a
     * missing key, which would also replace the -1 default of mOrderType.
     */
    private int mOrderStatus;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TOrderListEvaluateFragment.java", TOrderListEvaluateFragment.class);
        sOnCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.tour.activitys.TOrderListEvaluateFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 30);
    }

    /**
     * Holds the view-creation logic as a static method that takes the fragment explicitly, so the
     * closure can call it. The layout is inflated with no parent, so no container layout params
     * are applied.
     */
    static final View onCreateViewBody(TOrderListEvaluateFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        Bundle bundle = fragment.getArguments();
        if (bundle!=null) {
            fragment.mOrderType = bundle.getInt(TConstant.KEY_TYPE);
            fragment.mOrderStatus = bundle.getInt(TConstant.KEY_STATUS);
        }
        View view = inflater.inflate(R.layout.fragment_order_evaluate, null);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The join point carries the three call arguments. The state array repeats them with the
        // fragment first and the join point last, in the order the closure unpacks them.
        JoinPoint point = Factory.makeJP(sOnCreateViewStaticPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // The view returned is whatever the injector returns; the body runs when the closure is
        // run.
        return injector.aroundAllFragmentCreateView(new TOrderListEvaluateFragmentOnCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView comes first because initData attaches the adapter to mViewPager and to the tab
        // bar.
        initView(view);
        initData();
    }

    private void initView(View view) {
        mTabBar = (AHViewPagerTabBar) view.findViewById(R.id.order_list_evaluate_tab_bar);
        mTabBar.setStyle(2);
        mTabBar.setHeadAndTailTabGapZero();
        mTabBar.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
        mTabBar.setLastTabMarginRight(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));

        mViewPager = (AHViewPager) view.findViewById(R.id.order_list_evaluate_view_pager);
    }

    /**
     * Children inherit this fragment's type and status and get evaluate type i+1, so tab 0 gets 1
     * and tab 1 gets 2. They are managed by getChildFragmentManager because they live inside
     * another fragment.
     */
    private void initData(){
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.text_comment));
        titleList.add(getString(R.string.text_review));

        fragmentList = new ArrayList<>();
        TOrderListFragment fragment;
        for (int i = 0; i < titleList.size(); i++) {
            fragment = new TOrderListFragment();

            Bundle bundle = new Bundle();
            bundle.putInt(TConstant.KEY_TYPE, mOrderType);
            bundle.putInt(TConstant.KEY_STATUS, mOrderStatus);
            bundle.putInt(TConstant.KEY_EVALUATE_TYPE, i+1);

            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter<>(getChildFragmentManager(),fragmentList, titleList);
        mViewPager.setAdapter(adapter);
        mTabBar.setViewPager(mViewPager);
    }

    public void onSkinChangedFragment() {

    }

    /**
     * The type is always kept in this fragment and its arguments. Before the view is created,
     * fragmentList is null and no child is touched. Otherwise it
     * updates each child's argument and then reloads it.
     */
    public void refreshData(int orderType){
        mOrderType = orderType;
        if (getArguments() != null) {
            getArguments().putInt(TConstant.KEY_TYPE, orderType);
        }

        if (fragmentList!=null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                TOrderListFragment fragment = fragmentList.get(i);
                if (fragment != null) {
                    if (fragment.getArguments() != null) {
                        fragment.getArguments().putInt(TConstant.KEY_TYPE, orderType);
                    }
                    fragment.refreshData(orderType);
                }
            }
        }
    }
}
