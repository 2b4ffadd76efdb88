/*
 * Shows a paged three-column grid of pictures for one item and opens a picture viewer when one is
 * tapped. onCreateView reads the item id and page type from the arguments through AHUIInjector's
 * around advice, onViewCreated builds the grid and asks for the first page, and later pages load
 * when scrolling stops at the bottom. The loading flags, the page index and the shared picture
 * list tie the scroll listener, the error layout's retry and the response callback together.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TRealShotAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TPictureEntity;
import com.calbedor.plugin.tour.servant.TRealShotServant;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TRealShotFragment extends BaseFragment implements TRealShotAdapter.OnItemClickCallback {
    /**
     * Static join point for onCreateView's execution, set once by ajc$preClinit when the class
     * initializes and read by every onCreateView call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TRealShotFragment.java", TRealShotFragment.class);
        // Describes onCreateView by its modifiers, declaring type, parameter types and names, and
        // return type, so the advice receives the full method signature.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TRealShotFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 52);
    }

    // Body of onCreateView, run through AHUIInjector's around advice
    static final View onCreateView_aroundBody0(TRealShotFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // Without arguments, mCodeId and mPictureType stay null: requests are built with a null
        // id, and onItemClick makes no tracking call.
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            fragment.mCodeId = bundle.getString("product_objId");
            fragment.mPictureType = bundle.getString("pagetype");
        }
        return inflater.inflate(R.layout.fragment_real_shot, null);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment is both the join point's this and its target; the advice decides when
        // onCreateView_aroundBody0 runs, and the View it returns becomes the fragment's view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order fragment, inflater, container, savedInstanceState, joinPoint must match the
        // indexes AjcClosure1.run reads back.
        Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData because the response callback writes into mList,
        // mAdapter and mAHErrorLayout, which initView creates.
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the servant of the latest request is held, since each initData call replaces the
        // field; it is still null if onViewCreated never ran.
        if (mTRealShotServant != null) {
            mTRealShotServant.cancel();
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * isLoading blocks a second request while one is in flight; isLoadMore turns false once a
     * short page arrives, which stops loads triggered by scrolling.
     */
    private boolean isLoading;
    private boolean isLoadMore;
    /**
     * Zero-based page number sent with the next request; it advances only when a response leaves
     * the list non-empty.
     */
    private int mPageIndex = 0;
    /**
     * A response with fewer than 60 items is treated as the last page.
     */
    private int mPageSize = 60;

    private AHErrorLayout mAHErrorLayout;
    private RecyclerView mRecyclerView;
    private List<TPictureEntity> mList;
    private TRealShotAdapter mAdapter;
    private String mCodeId;
    private String mPictureType;
    private TRealShotServant mTRealShotServant;

    private void initView(View view) {
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.real_shot_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // Retry sends the unchanged mPageIndex, so a failed page is requested again rather
                // than skipped.
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.real_shot_list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped, the list can still scroll up and it
                // cannot scroll down, so the user is resting at the bottom of a scrolled list; a
                // list shorter than the screen cannot scroll up and never triggers this.
                if (isLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        mRecyclerView.canScrollVertically(-1) && !mRecyclerView.canScrollVertically(1)) {
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mList = new ArrayList<>();
        mAdapter = new TRealShotAdapter(getActivity(), mList, this);
        mRecyclerView.setAdapter(mAdapter);
        isLoadMore = true;
    }

    private void initData() {

        // Calls made while a request is pending are dropped, not queued, so a scroll that settles
        // during the first load does nothing.
        if (!isLoading) {
            isLoading = true;
            mTRealShotServant = new TRealShotServant(getActivity(), mCodeId, mPageSize, mPageIndex);
            mTRealShotServant.requestData(new ResponseListener<List<TPictureEntity>>() {
                @Override
                public void onReceiveData(List<TPictureEntity> tPictureEntities, EDataFrom eDataFrom, Object o) {
                    // Example: a first page of 60 keeps isLoadMore true and moves mPageIndex to 1;
                    // a second page of 20 sets it false, grows the list to 80 and moves the index
                    // to 2. A null list shows error type 1 and leaves the list and index alone.
                    if (tPictureEntities != null) {
                        if (tPictureEntities.size() < mPageSize) {
                            isLoadMore = false;
                        }
                        mList.addAll(tPictureEntities);
                        // The list is empty only when no page has ever brought items; an empty
                        // later page still takes the else branch, refreshing the grid and
                        // advancing the index.
                        if (mList.size() == 0) {
                            mAHErrorLayout.setErrorType(3);
                            mAHErrorLayout.setLoadReultAssistContent("");
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mAHErrorLayout.dismiss();
                            mPageIndex++;
                        }
                    } else {
                        mAHErrorLayout.setErrorType(1);
                    }
                    // Reset on every outcome, in both callbacks, so later scrolls and retries can
                    // send a request.
                    isLoading = false;
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    mAHErrorLayout.setErrorType(1);
                    isLoading = false;
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // A null page type becomes empty so the string switch does not throw; any value other than
        // the three cases skips tracking but still opens the viewer.
        switch (mPictureType == null ? "" : mPictureType) {
            case "3002":
                TPVUtil.travelDestinationProvinceShiPaiClick();
                break;
            case "3003":
                TPVUtil.travelDestinationCityShiPaiClick();
                break;
            case "3004":
                TPVUtil.travelDestinationPoiShiPaiClick();
                break;
        }
        ArrayList<TImageEntity> list = new ArrayList<>();
        TImageEntity imgEntity;
        TPictureEntity pictureEntity;
        // One TImageEntity per list entry keeps indexes aligned with the position passed on below;
        // null entries or empty URLs get the fixed default picture, so the count never shrinks.
        for (int i = 0; i < mList.size(); i++) {
            imgEntity = new TImageEntity();
            pictureEntity = mList.get(i);
            if (pictureEntity == null || TextUtils.isEmpty(pictureEntity.getImgUrl())) {
                imgEntity.setUrl("http://img.example/travelplat/default_picture.jpg");
            } else {
                imgEntity.setUrl(pictureEntity.getImgUrl());
            }
            list.add(imgEntity);
        }
        Gson gson = new Gson();
        // The whole list goes through TSPCacheUtils as JSON under "large_picture_data" rather than
        // through the Intent, and it is written before startActivity; only the position travels as
        // an extra.
        String buyImgString = gson.toJson(list);
        TSPCacheUtils.setStringValue(getActivity(), "large_picture_data", buyImgString);
        Intent intent = new Intent(getActivity(), TDetailPicturesActivity.class);
        intent.putExtra(TConstant.POSITION, position);
        startActivity(intent);
    }

    /**
     * Closure that AHUIInjector's advice runs to continue into the onCreateView body.
     */
    static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(java.lang.Object[] args) {
            super(args);
        }

        /**
         * The args parameter is ignored; the values captured in state at construction are unpacked
         * by fixed index and passed on.
         */
        public java.lang.Object run(java.lang.Object[] args) {
            java.lang.Object[] state = this.state;
            TRealShotFragment fragment = (TRealShotFragment) state[0];
            LayoutInflater inflater = (LayoutInflater) state[1];
            ViewGroup container = (ViewGroup) state[2];
            Bundle savedInstanceState = (Bundle) state[3];
            JoinPoint joinPoint = (JoinPoint) state[4];
            return TRealShotFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, joinPoint);
        }
    }
}
