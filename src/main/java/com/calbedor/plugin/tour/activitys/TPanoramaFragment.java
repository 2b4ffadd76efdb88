/*
 * Shows the panorama pictures of one object in a two-column grid, loaded in pages of 40 by page
 * index. The fragment arguments give the object id and page type. onViewCreated builds the views
 * and then requests the first page. initData uses isLoading so that scroll-triggered loads and
 * retries do not overlap; each response is appended, and the page index advances only while the
 * list is non-empty. Item clicks record a statistic chosen by page type and then open the panorama
 * viewer.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPanoramaAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TPictureEntity;
import com.calbedor.plugin.tour.servant.TPanoramaServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description: 全景图列表Fragment
 */
public class TPanoramaFragment extends BaseFragment implements TPanoramaAdapter.OnItemClickCallback {

    /**
     * Join point for onCreateView, filled by the static initializer and passed to AHUIInjector on
     * each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private AHErrorLayout mAHErrorLayout;
    private RecyclerView mRecyclerView;
    private TPanoramaAdapter mAdapter;

    private String mCodeId;
    private String mPictureType;
    private TPanoramaServant mTPanoramaServant;

    /**
     * Set by initData and cleared in both listener callbacks; while it is true, further initData
     * calls do nothing.
     */
    private boolean isLoading;
    /**
     * Set to true in initView and cleared once a page returns fewer than mPageSize items; the
     * scroll listener loads only while it is true.
     */
    private boolean isLoadMore;

    /**
     * Zero-based page requested next; it is incremented only after a response leaves mList
     * non-empty.
     */
    private int mPageIndex = 0;
    private int mPageSize = 40;

    private List<TPictureEntity> mList;

    static {
        ajc$preClinit();
    }

    // 切面织入：onCreateView的执行交由AHUIInjector处理
    private static void ajc$preClinit() {
        Factory factory = new Factory("TPanoramaFragment.java", TPanoramaFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TPanoramaFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 47);
    }

    /**
     * Real body of onCreateView, run through AjcClosure1; getString leaves the fields null when a
     * key is missing.
     */
    static final View onCreateView_aroundBody0(TPanoramaFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            fragment.mCodeId = bundle.getString("product_objId");
            fragment.mPictureType = bundle.getString("pagetype");
        }
        return inflater.inflate(R.layout.fragment_panorama, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // AHUIInjector's around advice receives this join point and decides when the real body
        // runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order here must match the indices read in AjcClosure1.run.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTPanoramaServant != null) {
            mTPanoramaServant.cancel();
        }
    }

    private void initView(View view) {
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.panorama_error);
        // Retry after a failure calls initData again with the same page index; the no-data action
        // does nothing.
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.panorama_list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops at the bottom of a list that is not
                // also at its top, so a grid that fits on screen without scrolling never triggers
                // a load here.
                if (isLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && mRecyclerView.canScrollVertically(-1) && !mRecyclerView.canScrollVertically(1)) {
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mList = new ArrayList<>();
        mAdapter = new TPanoramaAdapter(getActivity(), mList,this,mPictureType);
        mRecyclerView.setAdapter(mAdapter);
        // Paging is enabled before the first request.
        isLoadMore = true;
    }

    private void initData() {
        if (!isLoading) {
            isLoading = true;
            getCityPanoramaData();
        }
    }

    private void getCityPanoramaData() {
        mTPanoramaServant = new TPanoramaServant(getActivity(), mCodeId, mPageSize, mPageIndex);
        mTPanoramaServant.requestData(new ResponseListener<List<TPictureEntity>>() {
            @Override
            public void onReceiveData(List<TPictureEntity> values, EDataFrom dataFrom, Object tag) {
                if (values != null) {
                    // With a page size of 40, a response of 40 items leaves paging on and one of
                    // 25 turns it off; a full last page costs one extra request that returns fewer
                    // items.
                    if (values.size() < mPageSize) isLoadMore = false;
                    mList.addAll(values);
                    // An empty list shows error type 3 with empty assist text and does not advance
                    // the page.
                    if (mList.size() == 0) {
                        mAHErrorLayout.setErrorType(3);
                        mAHErrorLayout.setLoadReultAssistContent("");
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mAHErrorLayout.dismiss();
                        mPageIndex++;
                    }
                } else {
                    // A null response shows error type 1 and does not advance the page.
                    mAHErrorLayout.setErrorType(1);
                }
                isLoading = false;
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Error type 1 is shown even when items are already displayed; the error layout's
                // action retries the same page.
                mAHErrorLayout.setErrorType(1);
                isLoading = false;
            }
        });
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onItemClick(int position) {
        // rightType stays "0" except for page types 3002 and 3003, which use "2"; 3004 only
        // records a statistic, and other types record none. Switching on a String requires
        // mPictureType to be non-null.
        String rightType = "0";
        switch (mPictureType){
            case "3002":
                //UV 统计 旅游-目的地-省级页-全景入口
                TPVUtil.travelDestinationProvinceQuanJingClick();
                rightType = "2";
                break;
            case "3003":
                //UV 统计 旅游-目的地-城市页-全景入口
                TPVUtil.travelDestinationCityQuanJingClick();
                rightType = "2";
                break;
            case "3004":
                //UV 统计 旅游-目的地-POI页-全景入口
                TPVUtil.travelDestinationPoiQuanJingClick();
                break;
        }
        // position indexes mList directly, which is the list the adapter was given.
        TPictureEntity entity = mList.get(position);
        if (entity != null) {
            TPluginUtils.launchInnerPanoramic(getActivity(),entity.getPanoramaUrl(),"",rightType,entity.getCodeId());
        }
    }

    /**
     * Unpacks the state array from onCreateView in its index order and calls
     * onCreateView_aroundBody0; args is not read.
     */
    @SuppressWarnings("all")
    static class AjcClosure1 extends AroundClosure
    {
        public AjcClosure1(Object[] state)
        {
            super(state);
        }
        public Object run(Object[] args)
        {
            Object[] state = super.state;
            TPanoramaFragment fragment = (TPanoramaFragment)state[0];
            LayoutInflater inflater = (LayoutInflater)state[1];
            ViewGroup container = (ViewGroup)state[2];
            Bundle savedInstanceState = (Bundle)state[3];
            return TPanoramaFragment.onCreateView_aroundBody0(fragment,inflater,container,savedInstanceState, (JoinPoint ) state[4]);
        }
    }
}
