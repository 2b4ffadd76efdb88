/*
 * Shows the users matching a search keyword as a paged RecyclerView list, loading each page
 * through TSearchUserServant and then asking TUserAttentionServant for an attention value for each
 * newly added user. getUserData and getUserAttention run as a chain that shares isLoading. The
 * flag is raised when a page request starts. It is lowered when that request fails or returns no
 * list, or when the follow-up attention request answers. More pages are requested when scrolling
 * stops at the bottom while isLoadMore holds. onCreateView is routed through an AHUIInjector
 * around advice, and the real work is done in onCreateView_aroundBody0.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TSearchResultUserAdapter;
import com.calbedor.plugin.tour.entity.TSearchUserEntity;
import com.calbedor.plugin.tour.entity.TSearchUserItemEntity;
import com.calbedor.plugin.tour.entity.TUserAttentionEntity;
import com.calbedor.plugin.tour.servant.TSearchUserServant;
import com.calbedor.plugin.tour.servant.TUserAttentionServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索
 */

public class TSearchResultUserFragment extends TLazyLoadFragment {
    /**
     * Describes the onCreateView execution to the aspect runtime; every onCreateView call passes
     * it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private RecyclerView mRlList;
    private TSearchUserServant mTSearchUserServant;
    private TUserAttentionServant mTUserAttentionServant;
    private List<TSearchUserItemEntity> mList;
    private TSearchResultUserAdapter mAdapter;
    /**
     * Zero-based page index sent with each search request. 0 marks the first page, which hides the
     * error layout and may receive the marker item. It advances by one after each page that has a
     * user list.
     */
    private int mPageIndex;
    /**
     * Cleared once a page returns fewer than 20 users or the type-1 page limit is passed. After
     * that the scroll listener stops requesting pages, although error-layout retries still call
     * getUserData.
     */
    private boolean isLoadMore = true;
    private String mKeyWord; // 关键字
    /**
     * Guards getUserData against overlapping requests; it stays set across both the search request
     * and the attention request of one page.
     */
    private boolean isLoading;
    /**
     * Index in mList where the latest page's users start, used as the starting point of the
     * attention request; after a first page of 20 users it moves from 0 to 20.
     */
    private int mUpdatePosition;
    private AHErrorLayout mAHErrorLayout;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point from onCreateView's signature; the static initializer runs it
     * when the class loads.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TSearchResultUserFragment.java", TSearchResultUserFragment.class);
        onCreateViewJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TSearchResultUserFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 49);
    }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Bundles this fragment, the three arguments and the join point into a closure whose
            // run calls onCreateView_aroundBody0, and returns the view that AHUIInjector's around
            // advice gives back.
            JoinPoint makeJP = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            return AHUIInjector.aspectOf().aroundAllFragmentCreateView(new TSearchResultUserFragmentOnCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, makeJP}).linkClosureAndJoinPoint(69648));
        }

    /**
     * Body of onCreateView. It reads the keyword from the search_keyword argument, leaving
     * mKeyWord null when the fragment has no arguments, and inflates the layout without attaching
     * it to a parent.
     */
    static final View onCreateView_aroundBody0(TSearchResultUserFragment tSearchResultUserFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        if (tSearchResultUserFragment.getArguments() != null) {
            tSearchResultUserFragment.mKeyWord = tSearchResultUserFragment.getArguments().getString("search_keyword");
        }
        return inflater.inflate(R.layout.fragment_search_result_user, null);
    }

    @Override
    protected void initPrepare() {
        // Sets the page-view statistics before any data is loaded.
        pVParams();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Loads the next page; this is also the retry path from the error layout, which reuses the
        // current mPageIndex.
        getUserData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, after onCreateView has returned the inflated layout.
        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any search or attention request still in flight, so its callbacks do not update
        // this fragment after destruction.
        if (mTSearchUserServant != null) {
            mTSearchUserServant.cancel();
        }
        if (mTUserAttentionServant != null) {
            mTUserAttentionServant.cancel();
        }
    }

    private void initView(View view) {
        mRlList = (RecyclerView) view.findViewById(R.id.search_result_user_list);
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.search_result_user_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // Retries the failed page load through initData.
                TSearchResultUserFragment.this.initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        // mList is created once here and handed to the adapter; later pages are appended to it in
        // place before notifyDataSetChanged.
        mList = new ArrayList<>();
        mAdapter = new TSearchResultUserAdapter(getActivity(), mList);
        mRlList.setAdapter(mAdapter);
        initScrollListener();
    }

    private void initScrollListener() {
        mRlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isLoadMore) {
                        // Loads more only when scrolling has stopped with the list able to scroll
                        // up but not down, that is, at the bottom of a list taller than its view;
                        // a list that fits on screen never triggers this.
                        if (mRlList.canScrollVertically(-1) && !mRlList.canScrollVertically(1)) {
                            getUserData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getUserData() {
        // Skips the request while a page is still loading, so repeated bottom scrolls do not fetch
        // the same page twice.
        if (!isLoading) {
            isLoading = true;
            // A new servant is built for each page from the current page index and keyword; the
            // field keeps the latest one so onDestroy can cancel it.
            mTSearchUserServant = new TSearchUserServant(getActivity(), mPageIndex, mKeyWord);
            mTSearchUserServant.requestData(new ResponseListener<TSearchUserEntity>() {
                @Override
                public void onReceiveData(TSearchUserEntity tSearchUserEntity, EDataFrom eDataFrom, Object o) {
                    if (tSearchUserEntity != null && tSearchUserEntity.getUserList() != null) {
                        if (mPageIndex == 0) {
                            mAHErrorLayout.setVisibility(View.GONE);
                            // type 为1时在搜索结果列表第一条增加一条标记项
                            if (tSearchUserEntity.getType() == 1) {
                                TSearchUserItemEntity tSearchUserItemEntity = new TSearchUserItemEntity();
                                tSearchUserItemEntity.setType(1);
                                mList.add(tSearchUserItemEntity);
                            }
                        }
                        mList.addAll(tSearchUserEntity.getUserList());
                        mAdapter.notifyDataSetChanged();
                        // 用户搜索界面，每页20条数据，不足一页时不再继续加载
                        mPageIndex++;
                        // Example: a full page of 20 moves mPageIndex from 0 to 1 and keeps
                        // isLoadMore, while a page of 13 ends paging. With type 1, full pages stop
                        // once mPageIndex passes 4, so at most five pages load.
                        if (tSearchUserEntity.getUserList().size() < 20) {
                            isLoadMore = false;
                        } else if (tSearchUserEntity.getType() == 1 && mPageIndex > 4) {
                            // 用户搜索时没有数据后默认加载如果超过四页不继续加载
                            isLoadMore = false;
                        }
                        // Requests attention values for the users just appended, starting at the
                        // old mUpdatePosition, before the offset advances by this page's user
                        // count; isLoading is cleared in that request's callbacks, not here.
                        getUserAttention(mUpdatePosition);
                        mUpdatePosition += tSearchUserEntity.getUserList().size();
                    } else {
                        // A null entity or a missing user list shows the error layout and ends the
                        // load, leaving mPageIndex unchanged for a retry.
                        mAHErrorLayout.setErrorType(1);
                        isLoading = false;
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    // A failed request also leaves mPageIndex unchanged, so the error layout's
                    // retry asks for the same page.
                    mAHErrorLayout.setErrorType(1);
                    isLoading = false;
                }
            });
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null; this fragment's layout comes from onCreateView_aroundBody0 instead.
        return null;
    }

    private void getUserAttention(final int updatePosition) {
        // Sends a request only when items exist at or after updatePosition.
        if (mList.size() > updatePosition) {
            StringBuffer stringBuffer = new StringBuffer();
            // Joins the uIds from updatePosition to the end with commas, with no comma after the
            // last index; null entries add no id.
            for (int i = updatePosition; i < mList.size(); i++) {
                TSearchUserItemEntity tSearchUserItemEntity = mList.get(i);
                if (tSearchUserItemEntity != null) {
                    stringBuffer.append(tSearchUserItemEntity.getuId());
                    if (i < mList.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
            }
            mTUserAttentionServant = new TUserAttentionServant(getContext(), stringBuffer.toString());
            mTUserAttentionServant.requestData(new ResponseListener<TUserAttentionEntity>() {

                @Override
                public void onReceiveData(TUserAttentionEntity tUserAttentionEntity, EDataFrom eDataFrom, Object o) {
                    if (tUserAttentionEntity != null) {
                        // The response is matched by position, so attentionStr[i - updatePosition]
                        // goes to item i. Example: with updatePosition 20 and "1,0,1", items 20,
                        // 21 and 22 get 1, 0 and 1, and items beyond the array's length are not
                        // changed.
                        String[] attentionStr = tUserAttentionEntity.getAttentionStr().split(",");
                        if (attentionStr != null) {
                            for (int i = updatePosition; i < mList.size(); i++) {
                                TSearchUserItemEntity tSearchUserItemEntity = mList.get(i);
                                if (tSearchUserItemEntity != null) {
                                    if (attentionStr.length > (i - updatePosition)) {
                                        tSearchUserItemEntity.setAttention(TDataParseUtils.parseInt(attentionStr[i - updatePosition]));
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    // Clearing isLoading here ends the page load begun in getUserData and lets the
                    // next bottom scroll fetch another page.
                    isLoading = false;
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    // A failed attention request still ends the page load; the users stay listed
                    // without attention values.
                    isLoading = false;
                }
            });
        }
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Stores page-view statistics on the base class: the current user id and the label
     * travel_search_user.
     */
    private void pVParams() {
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        super.mPvParams = mPvParams;
        setPvLabel("travel_search_user");
    }
}
