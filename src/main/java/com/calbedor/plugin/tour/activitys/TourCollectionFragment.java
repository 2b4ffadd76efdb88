/*
 * Collection tab for travel items, loaded lazily: initView inflates a layout holding a container,
 * and initPrepare then places a new TCollectionCommonFragment in it; initData and onInvisible do
 * nothing.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.plugin.tour.R;

/**
 * 收藏-旅游
 */
public class TourCollectionFragment extends TLazyLoadFragment {
    private View rootView;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is read through getLayout and inflated with no parent, so the root's own
        // layout params from the XML are not applied.
        rootView = inflater.inflate(getActivity().getResources().getLayout(R.layout.activity_layout_collect_travels), null);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        initView();
    }

    @Override
    protected void initData() {

    }

    private void initView() {
        TCollectionCommonFragment collectionCommonFragment = new TCollectionCommonFragment();
        // Goes through this fragment's child fragment manager. commitAllowingStateLoss keeps the commit
        // from throwing after state is saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_layout_collect_travels, collectionCommonFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onInvisible() {

    }

    public void onSkinChangedFragment() {

    }
}
