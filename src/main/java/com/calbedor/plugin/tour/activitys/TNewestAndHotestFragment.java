/*
 * Shows a two-column staggered feed of travel notes, fetched page by page through
 * TNewestAndHotestServant. The filters (page type, sort, theme, destination, month) come from the
 * fragment arguments or from saved state. getData starts a request, and its callback sends a
 * message code to handler, whose handleMessage updates the adapter or the AHErrorLayout state. A
 * scroll listener asks for the next page near the bottom, and event-bus message 1004 restarts from
 * page zero. The scroll listener, the request callback and the event handler share mPageIndex,
 * hasMoreData and isRequesting, and initLayout must have set rv_content before initPrepare adds
 * the listener.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMainWaterFallAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TNewestAndHotestServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TNewestAndHotestFragment extends TLazyLoadAndRestoreFragment implements AHErrorLayout.LoadActionListener,
        ScrollableHelper.ScrollableContainer, TMainWaterFallAdapter.MainCommonCallback {

    private TMainWaterFallAdapter tMainWaterFallAdapter;
    /**
     * Message codes the request callback sends to handler; each has one case in handleMessage.
     */
    private final int HANDLER_REQUEST_NO_DATA = 1000;
    private final int HANDLER_REQUEST_FAIL = 1001;
    private final int HANDLER_REQUEST_REFRESH_SUCC = 1002;
    private final int HANDLER_REQUEST_LOADMORE_SUCC = 1003;
    /**
     * Reused list handed to the adapter; it is refilled with only the most recent page before
     * every setData or loadMoreData call.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();
    /**
     * Holds the last non-empty page received; an empty response leaves it unchanged, so the
     * no-data and failure screens appear only while no page has arrived yet.
     */
    private ArrayList<TravelNoteEntity> travelingData = new ArrayList<TravelNoteEntity>();
    /**
     * Zero-based index of the next page to request; it advances only after a non-empty response
     * and goes back to 0 on restore or on event 1004.
     */
    private int mPageIndex = 0;
    /**
     * A page with fewer items than this marks the end of the feed.
     */
    private int mPageSize = 20;
    private AHErrorLayout layout_loading;
    /**
     * The next page is loaded once fewer than this many items remain past the last visible one.
     */
    private static final int LOAD_MORE_VALUE = 10;
    private RecyclerView rv_content;
    /**
     * True only if the latest onScrolled reported dy > 0, so scrolling back up never triggers a
     * load-more.
     */
    private boolean isSlidingToLast;
    private String themeCode;
    private String destinationCode;
    private int month;
    private int mPageType;
    //排序
    private int sortType;
    private String date;
    /**
     * Starts false, so no load-more happens until the first page comes back with a full page of
     * items.
     */
    private boolean hasMoreData;
    /**
     * Stops the scroll listener from starting a second request while one is pending; both
     * callbacks clear it.
     */
    private boolean isRequesting;
    /**
     * Servant of the latest request; getData calls cancel on it before creating a new one.
     */
    private TNewestAndHotestServant tNewestAndHotestServant;
    /**
     * Read only from the arguments and exposed through getScrollOffsexY.
     */
    private int scrollOffsetY;

    @Override
    protected void initPrepare() {
        // rv_content must already be set by initLayout, or this throws NullPointerException.
        initScrollListener();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // First load: mPageIndex is still 0, so the response takes the refresh path and the
        // request carries the current timestamp.
        getData();
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Only the filter values are saved, not the page index or the loaded items, so
        // onRestoreState reloads from page zero.
        if (outState != null) {
            outState.putString("key_theme", themeCode);
            outState.putInt("key_sorttype", sortType);
            outState.putString("key_destination_code", destinationCode);
            outState.putInt("key_month", month);
            outState.putInt("pagetype", mPageType);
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
            mPageType = savedInstanceState.getInt("pagetype");
            // Restarting at page zero makes the reload replace the list through the refresh path;
            // error type 4 is the one this class sets whenever it starts a reload.
            mPageIndex = 0;
            layout_loading.setErrorType(4);
            layout_loading.show();
            getData();
        }

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_new_and_last), null);
        // The check keeps registration to once per instance; the matching unregister is in
        // onDestroy.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is built once per instance; a pager re-attaching the fragment must not set
        // it up again, or the list loses the page it already shows.
        if (getActivity() != null && rv_content == null) {
            initLayout(view);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AHEventBus.getDefault().unregister(this);
        // Drops pending result messages so handleMessage does not touch the views after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 初始化布局
     */

    private void initLayout(View view) {
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        rv_content.setItemAnimator(null);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        tMainWaterFallAdapter = new TMainWaterFallAdapter(getActivity(), this);
        rv_content.setAdapter(tMainWaterFallAdapter);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // Arguments are read after the views exist; with no bundle, the filters stay null or 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            themeCode = bundle.getString("key_theme");
            sortType = bundle.getInt("key_sorttype");
            destinationCode = bundle.getString("key_destination_code");
            month = bundle.getInt("key_month");
            mPageType = bundle.getInt("pagetype");
            scrollOffsetY = bundle.getInt("scrollOffsetY");
        }
    }


    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Example: with 40 items and last visible position 32, 40 - 32 = 8 < 10, so the
                // next page is requested if the last scroll went downward and more data exists.
                int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                int lastVisiblePos = getMaxElem(lastVisiblePositions);
                int totalItemCount = layoutManager.getItemCount();
                if (totalItemCount - lastVisiblePos < LOAD_MORE_VALUE && isSlidingToLast && hasMoreData) {  //这里多进行一次加载更多的判断
                    if (!isRequesting) {//防止重复请求
                        if (mPageType == 5) {
                            // Records the province page-view params before each further page.
                            pVProvinceParams();
                        }
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    /**
                     * 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
                     */
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Returns the bottom-most of the per-span last visible positions; two spans reporting 17 and
     * 18 give 18, and an empty array gives Integer.MIN_VALUE.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }


    private void getData() {
        // Set before the request starts, so scroll events that arrive in the meantime do not start
        // another one.
        isRequesting = true;
        if (tNewestAndHotestServant != null) {
            tNewestAndHotestServant.cancel();
        }
        // Uses the current mPageIndex and filters; getDate supplies a timestamp only for page
        // zero.
        tNewestAndHotestServant = new TNewestAndHotestServant(getActivity(), mPageType, sortType, mPageSize, mPageIndex, getDate(), month, destinationCode, themeCode);
        tNewestAndHotestServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object o) {
                // A null entity, a null list and an empty list all count as no data.
                if (travelNoteListEntity != null && travelNoteListEntity.getTravelList() != null && travelNoteListEntity.getTravelList().size() > 0) {
                    travelingData = travelNoteListEntity.getTravelList();
                    // Refresh or load-more is chosen before mPageIndex is incremented, so page 0
                    // goes to setData and later pages go to loadMoreData.
                    if (mPageIndex == 0) {
                        handler.sendEmptyMessage(HANDLER_REQUEST_REFRESH_SUCC);
                    } else {
                        handler.sendEmptyMessage(HANDLER_REQUEST_LOADMORE_SUCC);
                    }
                    mPageIndex++;
                    // With mPageSize 20, a page of 20 keeps loading enabled, while a page of 7
                    // ends paging.
                    if (travelNoteListEntity.getTravelList().size() < mPageSize) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }


                } else {
                    handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
                }
                isRequesting = false;
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // A failure leaves mPageIndex and hasMoreData unchanged, so a retry requests the
                // same page.
                isRequesting = false;
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });

    }


    /**
     * Bound to the Looper of the thread that constructs the fragment; all view and adapter updates
     * happen here, not in the response listener.
     */
    Handler handler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLER_REQUEST_NO_DATA://请求无数据
                    // Without any earlier page the empty-state view is shown; otherwise the
                    // current list stays as it is.
                    layout_loading.dismiss();

                    if (travelingData.size() == 0 && travelingData.size() == 0) {
                        layout_loading.setErrorType(3);
                        if (getActivity() != null && isAdded()) {
                            layout_loading.setNoDataContent(getResources().getString(R.string.text_no_data));
                        }
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }

                    break;

                case HANDLER_REQUEST_FAIL://请求失败

                    layout_loading.dismiss();
                    if (travelingData.size() == 0) {
                        if (travelingData.size() == 0) {
                            layout_loading.setErrorType(1);
                            layout_loading.show();
                        }
                    } else if (tMainWaterFallAdapter.getItemCount() == 0) {
                        mData.clear();
                        mData.addAll(travelingData);
                        tMainWaterFallAdapter.setData(mData);
                    }

                    break;
                case HANDLER_REQUEST_REFRESH_SUCC://请求数据成功，刷新
                    layout_loading.dismiss();
                    mData.clear();
                    mData.addAll(travelingData);
                    tMainWaterFallAdapter.setData(mData);
                    break;
                case HANDLER_REQUEST_LOADMORE_SUCC://请求数据成功，loadmore
                    layout_loading.dismiss();

                    // mData holds only the new page here, so loadMoreData receives just the latest
                    // items.
                    mData.clear();
                    mData.addAll(travelingData);
                    tMainWaterFallAdapter.loadMoreData(mData);
                    break;

            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    public String getDate() {
        date = "";
        // Only the first-page request carries the current time as yyyy-MM-dd HH:mm:ss; later pages
        // send an empty string, which is also kept in date.
        if (mPageIndex == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.format(System.currentTimeMillis());
        }
        return date;
    }

    @Override
    public View getScrollableView() {
        return rv_content;
    }

    public int getScrollOffsexY() {
        return scrollOffsetY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 1004:
                // Reloads from page zero with the current filters, and the response replaces the
                // list through the refresh path.
                mPageIndex = 0;
                hasMoreData = true;
                getData();
                break;
        }
    }


    @Override
    public void onFailStatusAction(View v) {
        // Retry from the failure view; mPageIndex still points at the page that failed.
        layout_loading.setErrorType(4);
        layout_loading.show();
        getData();
    }

    @Override
    public void onNoDataStatusAction(View v) {

    }

    @Override
    public void onFeedClick(int type, String id, String jumpUrl) {
        // Click events depend on page type and sort, with 1 counted as newest and anything else as
        // hottest; page types other than 1, 2, 5 and 6 record none.
        if (mPageType == 2) {
            if (sortType == 1) {
                TPVUtil.contentMonthNewfeedClick();
            } else {
                TPVUtil.contentMonthHotfeedClick();
            }

        } else if (mPageType == 1) {
            if (sortType == 1) {
                TPVUtil.contentTopicNewfeedClick();
            } else {
                TPVUtil.contentTopicHotfeedClick();
            }
        } else if (mPageType == 4) {
            if (sortType == 1) {
            }

        } else if (mPageType == 5) {//省
            if (sortType == 1) {//最新
                TPVUtil.travelDestinationProvinceFeedClick("1");
            } else {//最热
                TPVUtil.travelDestinationProvinceFeedClick("2");
            }

        } else if (mPageType == 6) {//城市
            if (sortType == 1) {//最新
                TPVUtil.travelDestinationCityFeedClick(1);
            } else {//最热
                TPVUtil.travelDestinationCityFeedClick(2);
            }

        } else if (mPageType == 6) {
            if (sortType == 1) {
            }

        }
        // A non-empty jumpUrl takes precedence; otherwise the item type picks the screen, and
        // types other than 0, 2, 6, 9 and 10 open nothing.
        if (!TextUtils.isEmpty(jumpUrl)) {
            TPluginUtils.launchPlugin(getActivity(), jumpUrl);

        } else {
            switch (type) {
                case 0:

                    Intent travelNote = new Intent(getActivity(), TDetailActivity.class);
                    travelNote.putExtra("travelid", id);
                    startActivity(travelNote);

                    break;

                case 2:
                    TPluginUtils.launchArticlePlugin(getActivity(), id);

                    break;
                case 6:
                case 10:
                    Intent intent6 = new Intent(getActivity(), TShortContentDetailActivity.class);
                    // This screen takes the id as an int, so the string id is parsed first.
                    intent6.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                    startActivity(intent6);

                    break;
                case 9:
                    Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
                    ogc.putExtra("strategy_id", id);
                    startActivity(ogc);
                    break;
            }

        }

    }


    @Override
    public void onRecommendItemClick(String id, String url, int subType, int position, String jumpUrl) {

    }


    public void onSkinChangedFragment() {

    }

    @Override
    public void smoothScroll(int position) {

    }

    @Override
    public void recommendPositionChanged(int position) {

    }


    private void pVProvinceParams() {
        // Builds province page-view params from the user id and destinationCode and passes them to
        // the inherited page-view tracking under the province label.
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        tourismUmsParams.put("tagid", destinationCode, 2);
        mPvParams = tourismUmsParams;
        setPvLabel("travel_destination_province");
        endCurrentDataBeginPv(mPvParams);
    }
}
