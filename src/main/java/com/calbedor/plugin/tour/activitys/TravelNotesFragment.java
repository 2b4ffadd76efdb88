/*
 * Shows a paged list of travel notes, filtered by theme, sort, destination and month, or shows
 * keyword search results when a search keyword argument is present. initView reads the arguments
 * that pick the mode, and initPrepare wires the list and its pull-to-refresh and load-more
 * callbacks. Initial load, refresh, load-more, retry actions, state restore and event-bus messages
 * all go through getData, which cancels the previous request of the same kind before starting a
 * new one. Each response updates pageIndex and mTravelNoteEntities, then posts a success or
 * failure message so the handler can switch between the error layout and the adapter.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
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
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TravelsAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TSearchResultContentEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetSearchResultContentServant;
import com.calbedor.plugin.tour.servant.TStrategyTravelNoteListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TravelNotesFragment extends TLazyLoadAndRestoreFragment implements TravelsAdapter.TravelNotesCallback, AHErrorLayout.LoadActionListener, ScrollableHelper.ScrollableContainer {
    private AHRefreshableListView lst_content;

    private AHErrorLayout layout_loading;

    private String themeCode;

    private int sortType;

    private String destinationCode;

    private int month;

    /**
     * Zero-based page to request next. At 0 the next response replaces the list instead of
     * appending to it, and getDate takes a fresh timestamp.
     */
    private int pageIndex = 0;

    /**
     * Not sent to either servant; it is only compared with a theme-list response's size to decide
     * whether more pages may exist.
     */
    private int pageSize = 20;

    private TravelsAdapter travelsAdapter;

    /**
     * Rebuilt by refreshData from mTravelNoteEntities after each successful non-empty load and
     * handed to the adapter.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    /**
     * Timestamp sent with every page of one theme-list load, so later pages are requested against
     * the same moment as the first page.
     */
    private String date = "";

    private ArrayList<TravelNoteEntity> mTravelNoteEntities = new ArrayList<>();

    private TStrategyTravelNoteListServant tStrategyTravelNoteListServant;

    private TGetSearchResultContentServant tGetSearchResultContentServant;

    /**
     * Passed unchanged to the search servant on every search request.
     */
    private String type = "4";

    /**
     * Defaults to true when the argument bundle lacks the flag, so pull-to-refresh stays on unless
     * it is turned off explicitly.
     */
    private boolean refreshFlag;

    private static final int HANDLER_REQUEST_TRAVELNOTE_SUCC = 0;

    private static final int HANDLER_REQUEST_TRAVELNOTE_FAIL = 1;

    private View rootView;

    /**
     * Selects which analytics event a note click logs; value 5 also rebuilds province page-view
     * parameters before each load-more.
     */
    private int pageType;

    /**
     * Only read from the arguments and returned by getScrollOffsexY; nothing here changes it.
     */
    private int scrollOffsetY;

    private String keyWord;

    /**
     * 初始化准备工作
     */
    @Override
    protected void initPrepare() {
        // initLayout must run first because initRefresh uses lst_content, which initLayout looks
        // up.
        initLayout();
        initRefresh();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_travelnote_list), null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            themeCode = bundle.getString("key_theme");
            sortType = bundle.getInt("key_sorttype");
            destinationCode = bundle.getString("key_destination_code");
            month = bundle.getInt("key_month");
            refreshFlag = bundle.getBoolean(TConstant.REFRESH_ABLE_FLAG, true);
            pageType = bundle.getInt("pagetype");
            scrollOffsetY = bundle.getInt("scrollOffsetY");
            keyWord = bundle.getString("search_keyword");

        }
        // Only non-search lists subscribe, so search results ignore filter-change and reload
        // events. The isRegistered check prevents a second registration if initView runs again.
        if (TextUtils.isEmpty(keyWord) && (!AHEventBus.getDefault().isRegistered(this))) {
            AHEventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void initLayout() {
        travelsAdapter = new TravelsAdapter(getActivity(), this);
        layout_loading = (AHErrorLayout) rootView.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        lst_content.setAdapter(travelsAdapter);
        // The loading layout stays visible until the first response reaches the handler and
        // dismisses it.
        layout_loading.show();
        if (refreshFlag) {
            lst_content.setPullRefreshEnabled(true);
        } else {
            lst_content.setPullRefreshEnabled(false);
        }
    }

    /**
     * Ends the current page view; it is called at the start of every pull-to-refresh.
     */
    private void addPV() {
        endPv();
    }

    private void initRefresh() {
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            public boolean onPullToRefresh(boolean first) {
                addPV();
                // Restart from the first page and re-enable load-more, since a short last page may
                // have turned it off.
                pageIndex = 0;
                lst_content.setLoadMoreEnabled(true);
                getData();
                return true;
            }
        });

        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            public boolean onLoadMore(boolean first) {
                // For province pages, each further page restarts page-view tracking with the
                // province parameters before the request goes out.
                if (pageType == 5) {
                    pVProvinceParams();
                }
                getData();
                return true;
            }
        });
    }

    /**
     * An empty or null keyword selects the theme-filtered list; any other keyword selects search
     * results.
     */
    private void getData() {
        if (TextUtils.isEmpty(keyWord)) {
            getTravelNoteData();
        } else {
            getSearchResultData();
        }
    }

    /**
     * Only the four filter values are written. pageIndex is not saved, and onRestoreState reloads
     * from page 0.
     */
    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            outState.putString("key_theme", themeCode);
            outState.putInt("key_sorttype", sortType);
            outState.putString("key_destination_code", destinationCode);
            outState.putInt("key_month", month);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState != null) {
            themeCode = savedInstanceState.getString("key_theme");
            sortType = savedInstanceState.getInt("key_sorttype");
            destinationCode = savedInstanceState.getString("key_destination_code");
            month = savedInstanceState.getInt("key_month");
            pageIndex = 0;
            // The same error type 4 plus show sequence comes before every full reload: restore,
            // event 1004 and both retry actions.
            layout_loading.setErrorType(4);
            layout_loading.show();
            getData();
        }
    }

    /**
     * 当前页面接收事件 主线程运行
     *
     * @param eventMessageEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity eventMessageEntity) {
        // Event 1000 carries a Bundle of new filters and applies only when its theme equals this
        // fragment's themeCode, so fragments for other themes ignore it. Unlike 1004, it reloads
        // without showing the loading layout.
        switch (eventMessageEntity.getEventId()) {
            case 1000:
                Bundle bundle = (Bundle) eventMessageEntity.getData();
                if (bundle != null) {
                    String theme = bundle.getString("key_theme");
                    if (TextUtils.equals(theme, themeCode)) {
                        sortType = bundle.getInt("key_sorttype");
                        destinationCode = bundle.getString("key_destination_code");
                        month = bundle.getInt("key_month");
                        pageIndex = 0;
                        getData();
                    }
                }
                break;
            case 1004:
                pageIndex = 0;
                layout_loading.setErrorType(4);
                layout_loading.show();
                getData();
                break;

            default:
                break;
        }
    }

    private void getTravelNoteData() {
        if (tStrategyTravelNoteListServant != null) {
            tStrategyTravelNoteListServant.cancel();
        }
        // pageIndex is sent as a string. getDate is evaluated here, so at page 0 it stamps a new
        // date that later pages reuse.
        tStrategyTravelNoteListServant = new TStrategyTravelNoteListServant(getActivity(), destinationCode, themeCode, sortType, month, getDate(), TDataParseUtils.parseString(pageIndex));
        tStrategyTravelNoteListServant.requestData(new ResponseListener<TravelNoteListEntity>() {

            @Override
            public void onReceiveData(TravelNoteListEntity data, EDataFrom from, Object cookie) {
                // A null response or null list leaves the current list unchanged, yet still posts
                // success; the handler then shows the empty state if nothing is loaded.
                if (null != data && null != data.getTravelList()) {
                    if (pageIndex == 0) {
                        // Page 0 keeps a reference to the response's own list, and later pages
                        // append into that same list.
                        mTravelNoteEntities = data.getTravelList();
                    } else {
                        mTravelNoteEntities.addAll(data.getTravelList());
                    }
                    // Example with pageSize 20: a 20-item page increments pageIndex and keeps
                    // load-more on, and a 7-item page increments it but disables load-more. An
                    // empty page leaves both unchanged.
                    if (data.getTravelList().size() > 0) {
                        pageIndex++;
                        if (data.getTravelList().size() < pageSize) {
                            lst_content.setLoadMoreEnabled(false);

                        } else {
                            lst_content.setLoadMoreEnabled(true);
                        }
                    }
                }
                // UI work is deferred to the handler, so it runs on the thread whose Looper the
                // handler was built with.
                handler.sendEmptyMessage(HANDLER_REQUEST_TRAVELNOTE_SUCC);
            }

            @Override
            public void onFailure(AHError error, Object cookie) {
                super.onFailure(error, cookie);
                handler.sendEmptyMessage(HANDLER_REQUEST_TRAVELNOTE_FAIL);
            }
        });
    }

    private void getSearchResultData() {
        if (tGetSearchResultContentServant != null) {
            tGetSearchResultContentServant.cancel();
        }
        // The search request uses the same pageIndex cursor as the theme list but never toggles
        // load-more.
        tGetSearchResultContentServant = new TGetSearchResultContentServant(getActivity(), type, pageIndex, keyWord);
        tGetSearchResultContentServant.requestData(new ResponseListener<TSearchResultContentEntity>() {

            @Override
            public void onReceiveData(TSearchResultContentEntity data, EDataFrom from, Object cookie) {
                if (null != data) {
                    if (pageIndex == 0) {
                        // A null list on the first page becomes an empty list, so the handler
                        // shows the search-specific empty message instead of failing on null.
                        mTravelNoteEntities = data.getTravelList() != null ? data.getTravelList() : new ArrayList<TravelNoteEntity>();
                    } else if (data.getTravelList() != null) {
                        mTravelNoteEntities.addAll(data.getTravelList());
                    }
                    // The index advances after every non-null response, including one with an
                    // empty list.
                    pageIndex++;
                    handler.sendEmptyMessage(HANDLER_REQUEST_TRAVELNOTE_SUCC);
                } else {
                    // A null search response counts as a failure, whereas a null theme-list
                    // response counts as a success.
                    handler.sendEmptyMessage(HANDLER_REQUEST_TRAVELNOTE_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object cookie) {
                super.onFailure(error, cookie);
                handler.sendEmptyMessage(HANDLER_REQUEST_TRAVELNOTE_FAIL);
            }
        });

    }

    public String getDate() {
        if (pageIndex == 0) {
            // Formatted with the default locale and time zone. Example: page 0 stores the current
            // time, and pages 1 and 2 send that same string again.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.format(System.currentTimeMillis());
        }
        return date;
    }

    /**
     * Both message types first hide the loading layout and stop the refresh and load-more
     * animations, so the list never stays stuck spinning.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_TRAVELNOTE_FAIL:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    // On failure, items already loaded stay on screen; the error layout appears
                    // only when nothing has been loaded.
                    if (mTravelNoteEntities == null || mTravelNoteEntities.size() == 0) {
                        if (TNetworkUtils.isNetworkAvailable(getActivity())) {

                            // With network available, a failure shows type 3, the same type the
                            // success branch uses for an empty result. Without network it shows
                            // type 1.
                            layout_loading.setErrorType(3);
                            if (!TextUtils.isEmpty(keyWord)) {
                                layout_loading.setNoDataContent(getString(R.string.text_search_content_empty));
                            }
                            layout_loading.setLoadReultAssistContent("");
                            layout_loading.show();

                        } else {
                            layout_loading.setErrorType(1);
                            layout_loading.show();
                        }
                    }
                    break;
                case HANDLER_REQUEST_TRAVELNOTE_SUCC:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    if (mTravelNoteEntities == null || mTravelNoteEntities.size() <= 0) {
                        layout_loading.setErrorType(3);
                        if (!TextUtils.isEmpty(keyWord)) {
                            layout_loading.setNoDataContent(getString(R.string.text_search_content_empty));
                        }
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    } else {
                        refreshData();
                        // After the first non-empty theme-list page, pageIndex is 1, so only a
                        // fresh theme list jumps back to the top.
                        if (pageIndex == 1 && TextUtils.isEmpty(keyWord)) {
                            lst_content.setSelection(0);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false also passes the message to Handler.handleMessage, which this plain
            // Handler does not override.
            return false;
        }

    });

    private void refreshData() {
        // A new list is built each time, so the adapter never holds mTravelNoteEntities itself.
        mData = new ArrayList<>();
        if (mTravelNoteEntities.size() > 0) {
            mData.addAll(mTravelNoteEntities);
        }
        travelsAdapter.updateData(mData);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering, dropping queued messages and cancelling both requests stop callbacks from
        // touching views after the fragment is destroyed.
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tStrategyTravelNoteListServant != null) {
            tStrategyTravelNoteListServant.cancel();
        }
        if (tGetSearchResultContentServant != null) {
            tGetSearchResultContentServant.cancel();
        }
    }

    @Override
    public void onTravelNoteClick(String tagteid) {
        // Page types 1, 2, 5, 6 and 9 each log their own event. Any other page type logs the
        // new-feed event when sortType is 1 and the hot-feed event otherwise.
        if (pageType == 1) {
            TPVUtil.contentTopicYoujiClick();
        } else if (pageType == 2) {
            TPVUtil.contentMonthYoujiClick();
        } else if (pageType == 5) {
            TPVUtil.travelDestinationProvinceFeedClick("3");
        } else if (pageType == 6) {
            TPVUtil.travelDestinationCityFeedClick(3);
        } else if (pageType == 9) {
            TPVUtil.travelSearchContentListClick(tagteid);
        } else {
            if (sortType == 1) {
                TPVUtil.travelContentYoujiNewFeedClick();
            } else {
                TPVUtil.travelContentYoujiHotFeedClick();
            }
        }
    }

    @Override
    public void onTravelNoteTagClick(String id, String title, int type) {
        if (type == 10) {//省
            Intent intent = new Intent(getActivity(), TProductProvinceActivity.class);
            intent.putExtra("itemDestinationId", id);
            intent.putExtra("itemDestinationTitle", title);
            startActivity(intent);
        } else if (type == 11) {//市
            Intent intent = new Intent(getActivity(), TProductCityActivity.class);
            intent.putExtra("itemDestinationId", id);
            intent.putExtra("itemDestinationTitle", title);
            startActivity(intent);
        } else if (type == 50) {//景点
            Intent intent = new Intent(getActivity(), TProductPoiActivity.class);
            intent.putExtra("itemDestinationId", id);
            startActivity(intent);
        } else if (type == 60) {//主题
            // Theme ids starting with TConstant.TYPE_MONTH open the month detail with no extras;
            // other ids are passed as theme_code. Tag types other than 10, 11, 50 and 60 do
            // nothing.
            if (id.startsWith(TConstant.TYPE_MONTH)) {
                Intent intent = new Intent(getActivity(), TMonthDetailActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TProductHobbyDetailActivity.class);
                intent.putExtra("theme_code", id);
                startActivity(intent);
            }
        }
    }

    /**
     * Retry after a failure does a full reload from page 0, exactly like onNoDataStatusAction.
     */
    public void onFailStatusAction(View arg0) {
        pageIndex = 0;
        layout_loading.setErrorType(4);
        layout_loading.show();
        getData();
    }

    /**
     * Retry from the empty state uses the same full-reload sequence as onFailStatusAction.
     */
    public void onNoDataStatusAction(View arg0) {
        pageIndex = 0;
        layout_loading.setErrorType(4);
        layout_loading.show();
        getData();
    }

    public View getScrollableView() {
        // Exposes the list to the enclosing scrollable container so it can coordinate scrolling
        // with this list.
        return lst_content;
    }

    public int getScrollOffsexY() {
        return scrollOffsetY;
    }

    public void onSkinChangedFragment() {

    }

    private void pVProvinceParams() {
        TourismUmsParams params = new TourismUmsParams();
        // The user id and the destination code, used here as the province tag, are stored in
        // mPvParams before the label is set, and then page-view tracking is restarted with these
        // parameters.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("tagid", destinationCode, 2);
        mPvParams = params;
        setPvLabel("travel_destination_province");
        endCurrentDataBeginPv(mPvParams);
    }
}
