/*
 * Shows a paged list of travel notes, either from a destination/theme feed or, when a search
 * keyword is supplied in the arguments, from a keyword search. The fragment arguments are read
 * when the view is created, then onViewCreated builds the list and starts the first request
 * through getData. Each response replaces or extends ogcList according to pageIndex, then posts a
 * message so the handler updates the adapter or shows an empty or error state. Pull-to-refresh,
 * load-more, retry actions and event-bus messages all reset or advance the shared pageIndex and
 * call getData again. Item clicks open the article and record a click statistic chosen by
 * pageType.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TOGCListAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TSearchResultContentEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TGetOGCListServant;
import com.calbedor.plugin.tour.servant.TGetSearchResultContentServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.uianalysis.AHUIInjector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TOgcListFragment extends BaseFragment implements TOGCListAdapter.OGCClickCallback, AHErrorLayout.LoadActionListener, ScrollableHelper.ScrollableContainer {
    /**
     * Kept so onDestroy can cancel the feed request that is in flight.
     */
    private TGetOGCListServant tGetOGCListServant;
    /**
     * Rows shown by the adapter; page 0 replaces this reference with the received list, and later
     * pages append to it.
     */
    private ArrayList<TravelNoteEntity> ogcList = new ArrayList<>();
    private AHRefreshableListView lst_content;
    private AHErrorLayout layout_loading;
    /**
     * Controls whether pull-to-refresh is enabled; taken from the arguments, defaulting to true.
     */
    private boolean refreshFlag;
    /**
     * Zero-based page of the next request, incremented only after a successful response, so after
     * the first page it is 1.
     */
    private int pageIndex;
    /**
     * Sort order sent with the feed request; an event-bus message can change it, and onOGCClick
     * uses the value 1 to pick which feed statistic to record.
     */
    private int sortType = 1;
    private TOGCListAdapter togcListAdapter;
    private String destinationCode;
    private String tagCode;

    /**
     * Message codes the response callbacks post to the handler, which then updates the list views.
     */
    private static final int HANDLER_GET_OGC_LIST_SUCC = 1;
    private static final int HANDLER_GET_OGC_LIST_FAIL = 2;
    /**
     * Static join point for onCreateView, filled by ajc$preClinit when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Timestamp shared by every page of one listing, set by getDate.
     */
    private String date = "";
    /**
     * Content type passed to the search request.
     */
    private String type = "9";
    private String keyWord;
    private int scrollOffsetY;
    private TGetSearchResultContentServant tGetSearchResultContentServant;

    /**
     * Returns false, so the Handler's own handleMessage also runs after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_GET_OGC_LIST_SUCC:
                    // Both refresh and load-more indicators are completed whichever way the
                    // request was started.
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    if (ogcList != null && ogcList.size() > 0) {
                        togcListAdapter.updateData(ogcList);
                        // A value of 1 means the first page has just loaded, since pageIndex was
                        // incremented after it; outside a search the list then jumps back to the
                        // top.
                        if (pageIndex == 1 && TextUtils.isEmpty(keyWord)) {
                            lst_content.setSelection(0);
                        }
                    } else {
                        // No rows at all: show the empty state, with the search-specific text when
                        // a keyword is set.
                        layout_loading.setErrorType(3);
                        if(!TextUtils.isEmpty(keyWord)){
                            layout_loading.setNoDataContent(getString(R.string.text_search_content_empty));
                        }
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                case HANDLER_GET_OGC_LIST_FAIL:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    // The error state is shown only when nothing is displayed; if earlier pages
                    // exist they stay visible and only the indicators stop.
                    if (ogcList == null || ogcList.size() == 0) {
                        // The error type depends on whether the network is available at the moment
                        // of failure.
                        if (TNetworkUtils.isNetworkAvailable(getActivity())) {
                            layout_loading.setErrorType(3);
                            layout_loading.setLoadReultAssistContent("");
                            layout_loading.show();
                        } else {
                            layout_loading.setErrorType(1);
                            layout_loading.show();
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Expected page size; a feed response with fewer items than this is treated as the last page.
     */
    private int mPageSize = 20;
    private int pageType;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point that describes onCreateView (its signature and parameter
     * names), which onCreateView passes to the analytics aspect.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TOgcListFragment.java", TOgcListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TOgcListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 80);
    }

    /**
     * Body of onCreateView, run by the aspect through AjcClosure1. The layout is inflated with the
     * activity's inflater and no parent, so the supplied inflater and container are not used.
     * Arguments set the feed filters, pull-to-refresh, page type, month, scroll offset and search
     * keyword. Only the feed mode, with no keyword, subscribes to the event bus, and the
     * isRegistered check prevents registering twice if the view is recreated.
     */
    static final View onCreateView_aroundBody0(TOgcListFragment ajc$this, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View view = ajc$this.getActivity().getLayoutInflater().inflate(R.layout.fragment_ogc_list, null, false);
        Bundle bundle = ajc$this.getArguments();
        if (bundle != null) {
            ajc$this.destinationCode = bundle.getString("key_destination_code");
            ajc$this.tagCode = bundle.getString("key_theme");
            ajc$this.refreshFlag = bundle.getBoolean(TConstant.REFRESH_ABLE_FLAG, true);
            ajc$this.pageType = bundle.getInt("pagetype");
            ajc$this.month = bundle.getInt("key_month");
            ajc$this.scrollOffsetY = bundle.getInt("scrollOffsetY");
            ajc$this.keyWord = bundle.getString("search_keyword");
        }
        if (TextUtils.isEmpty(ajc$this.keyWord) && !AHEventBus.getDefault().isRegistered(ajc$this)) {
            AHEventBus.getDefault().register(ajc$this);
        }
        return view;
    }

    // View creation is routed through the UI analytics aspect
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are packed in the order onCreateView_aroundBody0 expects them.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order here (fragment, inflater, container, bundle, join point) must match the
        // unpacking in AjcClosure1.run.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initLayout must run before getData, because the response handler touches lst_content,
        // layout_loading and the adapter it creates.
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        getData();
    }

    /**
     * Creates the adapter with this fragment as the click callback, shows the loading state until
     * the first response arrives, and registers the refresh and load-more callbacks.
     */
    private void initLayout(View view) {
        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        togcListAdapter = new TOGCListAdapter(getActivity(), this);
        lst_content.setAdapter(togcListAdapter);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        layout_loading.setErrorType(4);
        layout_loading.show();
        initRefresh();
        if (refreshFlag) {
            lst_content.setPullRefreshEnabled(true);
        } else {
            lst_content.setPullRefreshEnabled(false);
        }

    }

    private void initRefresh() {
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isManual) {
                // Refresh restarts at page 0 and re-enables load-more, which a short last page may
                // have switched off.
                pageIndex = 0;
                lst_content.setLoadMoreEnabled(true);
                getData();
                return true;
            }
        });
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isManual) {
                // On the province page type every load-more also records a new page view before
                // fetching.
                if (pageType == 5) {
                    pVProvinceParams();
                }
                getData();
                return true;
            }
        });
    }

    /**
     * The keyword decides the source: empty or null means the feed, anything else means search.
     */
    private void getData() {
        if (TextUtils.isEmpty(keyWord)) {
            getOGCListData();
        } else {
            getSearchResultData();
        }
    }

    private void getOGCListData() {
        // The feed request carries the current filters and the page number; getDate keeps the same
        // timestamp across pages.
        tGetOGCListServant = new TGetOGCListServant(getActivity(), destinationCode, sortType, tagCode, month, getDate(), pageIndex);
        tGetOGCListServant.requestData(new ResponseListener<ArrayList<TravelNoteEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TravelNoteEntity> travelNoteEntities, EDataFrom eDataFrom, Object o) {
                if (travelNoteEntities != null) {
                    if (pageIndex == 0) {
                        ogcList = travelNoteEntities;
                    } else {
                        ogcList.addAll(travelNoteEntities);
                    }
                    // For example, with mPageSize 20, a page of 20 items leaves load-more on and
                    // moves pageIndex from 0 to 1, while a page of 7 switches load-more off.
                    if (travelNoteEntities.size() < mPageSize) {
                        lst_content.setLoadMoreEnabled(false);
                    }
                    pageIndex++;
                    handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_SUCC);
                } else {
                    handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_FAIL);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_FAIL);
            }
        });
    }

    private void getSearchResultData() {
        // Search requests use the fixed type and the same pageIndex counter as the feed.
        tGetSearchResultContentServant = new TGetSearchResultContentServant(getActivity(), type, pageIndex, keyWord);
        tGetSearchResultContentServant.requestData(new ResponseListener<TSearchResultContentEntity>() {
            @Override
            public void onReceiveData(TSearchResultContentEntity searchResultContentEntity, EDataFrom eDataFrom, Object o) {
                if (searchResultContentEntity != null) {
                    if (pageIndex == 0) {
                        // On page 0 the travel list from the response becomes the shown list;
                        // later pages append to it.
                        ogcList = searchResultContentEntity.getTravelList();
                    } else {
                        ogcList.addAll(searchResultContentEntity.getTravelList());
                    }
                    pageIndex++;
                    handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_SUCC);
                } else {
                    handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_FAIL);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_FAIL);
            }
        });
    }

    /**
     * Only on page 0 is a new time stamped in the pattern yyyy-MM-dd HH:mm:ss; pages 1, 2 and so
     * on reuse that same string, so one listing keeps one time reference.
     */
    public String getDate() {
        if (pageIndex == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.format(System.currentTimeMillis());
        }
        return date;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tGetOGCListServant != null) {
            tGetOGCListServant.cancel();
        }
        if (tGetSearchResultContentServant != null) {
            tGetSearchResultContentServant.cancel();
        }
    }

    /**
     * Delivered on the main thread, so the list views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            // Carries a new sort type and destination in a Bundle, restarts at page 0 with
            // load-more enabled and reloads; a null Bundle is ignored.
            case 1001:
                Bundle selectBundle = (Bundle) event.getData();
                if (selectBundle != null) {
                    sortType = selectBundle.getInt("key_sorttype");
                    destinationCode = selectBundle.getString("key_destination_code");
                    pageIndex = 0;
                    lst_content.setLoadMoreEnabled(true);
                    getData();
                }
                break;
            case 1004:
                // Reloads from page 0 without changing filters or re-enabling load-more.
                pageIndex = 0;
                getData();
                break;
        }
    }

    public void onSkinChangedFragment() {
    }

    @Override
    public void onFailStatusAction(View v) {
        pageIndex = 0;
        layout_loading.setErrorType(4);
        layout_loading.show();
        getData();
    }

    @Override
    public void onNoDataStatusAction(View v) {
        pageIndex = 0;
        layout_loading.setErrorType(4);
        layout_loading.show();
        getData();
    }

    @Override
    public void onOGCClick(int pos, String articleurl) {
        TPluginUtils.launchPlugin(getActivity(), articleurl);
        if (pageType == 1) {
            TPVUtil.contentTopicOGCClick();
        } else if(pageType == 2){
            TPVUtil.contentMonthOGCClick();
        }else if(pageType == 5){
            TPVUtil.travelDestinationProvinceFeedClick("5");
        }else if(pageType == 6){
            TPVUtil.travelDestinationCityFeedClick(5);
        }else if(pageType==9){
            TPVUtil.travelSearchContentListClick(TDataParseUtils.parseString(pos));
        } else {
            if (sortType == 1) {
                TPVUtil.travelContentOGCNewFeedClick();
            } else {
                TPVUtil.travelContentOGCHotFeedClick();
            }
        }
    }

    @Override
    public View getScrollableView() {
        return this.lst_content;
    }

    @Override
    public int getScrollOffsexY() {
        // Offset read from the arguments, 0 when none was given.
        return scrollOffsetY;
    }

    /**
     * Month filter for the feed request, read from the arguments.
     */
    private int month;

    //省份目地地列表pv统计
    private void pVProvinceParams() {
        // Builds page-view params with the user id and the destination code as tag, stores them in
        // mPvParams, sets the province label, then ends the current page view and begins a new one
        // with these params.
        TourismUmsParams compatibleMapPvParams = new TourismUmsParams();
        compatibleMapPvParams.put("userid",
                String.valueOf(UmsAnalytics.getUserId()), 1);
        compatibleMapPvParams.put("tagid",
                destinationCode, 2);
        mPvParams = compatibleMapPvParams;
        setPvLabel("travel_destination_province");
        endCurrentDataBeginPv(mPvParams);
    }

    /**
     * Holds the onCreateView arguments for the aspect and, when run, casts them back in the packed
     * order to call onCreateView_aroundBody0.
     */
    static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            return TOgcListFragment.onCreateView_aroundBody0((TOgcListFragment) state[0], (LayoutInflater) state[1],
                    (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
        }
    }
}
