/*
 * Lazily loads one tab of content search results, page by page, for the keyword, type and sort
 * order in its arguments. initData reads the arguments, sets up the list and the loading layout,
 * and fires the first request; later pages come from the list's load-more callback. Each response
 * updates mData and pageIndex, then posts a message to mHandler. The handler hides the loader,
 * ends the list's loading state, and either passes mData to the adapter or shows an empty state.
 * Adapter callbacks report clicks through TPVUtil and open each item's jump URL through
 * TPluginUtils.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TSearchResultContentAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSearchResultContentEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TGetSearchResultContentServant;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.ArrayList;

public class TSearchResultContentCombinFragment extends TLazyLoadFragment implements TSearchResultContentAdapter.SearchResultContentCallback, AHErrorLayout.LoadActionListener {

    private AHRefreshableListView lst_content;
    private TSearchResultContentAdapter searchResultContentAdapter;

    /**
     * Zero-based page for the next request. It advances after each non-null response, and the
     * retry actions of the error layout reset it to 0, which also makes the next response replace
     * mData.
     */
    private int pageIndex = 0;
    private String keyWord;
    /**
     * Read from "search_type" and passed to the servant unchanged; it stays null when that
     * argument is absent.
     */
    private String type;
    private int sort;

    private TGetSearchResultContentServant tGetSearchResultContentServant;

    private AHErrorLayout layout_loading;

    /**
     * travelNoteEntities holds only the latest page. mData gathers every page, with an optional
     * POI object at index 0, which is why its element type is Object.
     */
    private ArrayList<TravelNoteEntity> travelNoteEntities = new ArrayList<TravelNoteEntity>();
    private ArrayList<Object> mData = new ArrayList<Object>();

    private static final int HANDLER_REQUEST_SUCC = 1000;
    private static final int HANDLER_REQUEST_FAIL = 1001;

    private View rootView;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_content_combin, container, false);
        return rootView;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // getInt returns 0 when "search_sort" is missing, so the default order is the one that
        // allows the POI header.
        if(getArguments() != null) {
            keyWord = getArguments().getString("search_keyword");
            type = getArguments().getString("search_type");
            sort = getArguments().getInt("search_sort");
        }

        // initLayout must come first because the handler touches layout_loading, lst_content and
        // the adapter as soon as a response arrives.
        initLayout();
        getSearchResult();
    }

    private void initLayout() {
        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        // Pull-to-refresh is off, so new rows come only from load-more. The onRefreshComplete
        // calls in the handler just reset the list state.
        lst_content.setPullRefreshEnabled(false);

        searchResultContentAdapter = new TSearchResultContentAdapter(getActivity(), this);
        lst_content.setAdapter(searchResultContentAdapter);

        layout_loading = (AHErrorLayout)rootView.findViewById(R.id.layout_loading);
        // The layout is shown with type 4 before the first request and dismissed by the handler on
        // every outcome; type 3 is set later when there is nothing to list.
        layout_loading.setErrorType(4);
        layout_loading.setActionListener(this);
        layout_loading.show();
        initRefresh();
    }

    private void initRefresh() {
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isAutoLoad) {
                // Each load-more call asks for the page at the current pageIndex, which the
                // previous success has already advanced.
                getSearchResult();
                return true;
            }
        });
    }

    private void getSearchResult() {
        // A new servant is built on every call, so it takes the pageIndex, sort and keyword
        // current at that moment.
        tGetSearchResultContentServant = new TGetSearchResultContentServant(getActivity(), type, pageIndex, sort, keyWord);
        tGetSearchResultContentServant.requestData(new ResponseListener<TSearchResultContentEntity>() {
            @Override
            public void onReceiveData(TSearchResultContentEntity searchResultContentEntity, EDataFrom eDataFrom, Object o) {
                // A null entity counts as a failure. pageIndex is not advanced, so the next
                // load-more asks for the same page again.
                if(searchResultContentEntity != null) {
                    // Only the first page replaces earlier rows, for example after a retry has
                    // reset pageIndex to 0.
                    if (pageIndex == 0) {
                        mData.clear();
                    }

                    travelNoteEntities = searchResultContentEntity.getTravelList();

                    // The POI header is inserted only when sort is 0 and this is page 0. A
                    // response with sort 1, or any page after the first, adds travel notes only.
                    if (searchResultContentEntity.getPoiInfo() != null && sort == 0 && pageIndex == 0) {
                        mData.add(0,searchResultContentEntity.getPoiInfo());
                    }
                    mData.addAll(travelNoteEntities);
                    // After the first success pageIndex becomes 1, so the next load-more requests
                    // page 1.
                    pageIndex = pageIndex + 1;
                    mHandler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
                }
            }

            @Override
            public void onFailure(AHError e, Object o) {
                super.onFailure(e, o);
                mHandler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, and the UI
     * work below runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_REQUEST_SUCC:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    // The whole accumulated list is passed to the adapter on every success, not
                    // just the new page.
                    if(mData != null && mData.size() > 0) {
                        searchResultContentAdapter.setData(mData);
                    } else {
                        layout_loading.setErrorType(3);
                        // getString needs the fragment to be attached, so the empty-state text is
                        // set only when isAdded() is true.
                        if(isAdded()) {
                            layout_loading.setNoDataContent(getString(R.string.text_search_content_empty));
                        }
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    // A failure with rows already shown only ends the loading state. With no rows
                    // it shows the same empty state as a successful response that brought no data.
                    if (mData == null || mData.size() == 0) {
                        layout_loading.setErrorType(3);
                        if(isAdded()) {
                            layout_loading.setNoDataContent(getString(R.string.text_search_content_empty));
                        }
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

    @Override
    public void onDestinationClick(int type, String code, String name, String jumpUrl) {
        TPVUtil.travelSearchContentPoiClick(code);
        TPluginUtils.launchPlugin(mContext, jumpUrl);
    }

    @Override
    public void onTravelNoteClick(String id, String jumpUrl) {
        TPVUtil.travelSearchContentListClick(id);
        TPluginUtils.launchPlugin(getActivity(), jumpUrl);
    }

    @Override
    public void onShortContentClick(String id, String jumpUrl) {
        TPVUtil.travelSearchContentListClick(id);
        TPluginUtils.launchPlugin(getActivity(), jumpUrl);
    }

    @Override
    public void onOGCClick(String id, String jumpUrl) {
        TPVUtil.travelSearchContentListClick(id);
        TPluginUtils.launchPlugin(getActivity(), jumpUrl);
    }

    /**
     * Video clicks open the jump URL without any TPVUtil report, unlike the other item types.
     */
    @Override
    public void onVideoClick(TravelNoteEntity travelNoteEntity, String jumpUrl) {
        TPluginUtils.launchPlugin(getActivity(), jumpUrl);
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onFailStatusAction(View view) {
        // Resetting pageIndex makes the next response clear mData and re-add the POI header when
        // sort is 0.
        pageIndex = 0;
        getSearchResult();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        pageIndex = 0;
        getSearchResult();
    }
}
