/*
 * Shows a paged list of travel notes with a loading/error layout, pull-down refresh and load-more.
 * initView inflates the layout and registers on the event bus, initLayout wires the views, and
 * initData sends the first request. Each response is merged into ogcList according to the
 * operation type captured when its request started. A message is then posted to a Handler, which
 * updates the adapter or shows the empty state. Scroll direction is broadcast as events 2020/2021,
 * and event 2014 or a tap on the error layout reloads as a pull-down; the handler uses views set
 * in initLayout, so no response may be handled before it runs.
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
import android.widget.AbsListView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TOGCListAdapter;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TGetMainOGCListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.ArrayList;

public class TMainOgcListFragment extends TLazyLoadFragment implements TOGCListAdapter.OGCClickCallback, AHErrorLayout.LoadActionListener
        , ScrollableHelper.ScrollableContainer, RefreshableTopViewHolder {

    private View rootView;
    private RefreshableTopView  rf_tips;
    private AHRefreshableListView lst_content;
    private AHErrorLayout layout_loading;
    private TOGCListAdapter togcListAdapter;
    private ArrayList<TravelNoteEntity> ogcList;
    private TGetMainOGCListServant tGetMainOGCListServant;
    private Handler handler ;

    /**
     * Display time of the no-network tip in milliseconds (2000).
     */
    private final long TIPS_SHOW_TIME = 2 * 1000;
    /**
     * Read from the "pagetype" argument; value 2 disables pull-to-refresh and switches the posted
     * refresh/load events from 2025/2026 to 2027/2028.
     */
    private int pageType;
    /**
     * Together with isShowDown this latches the last reported direction, so each direction event
     * is posted once per change of direction, not on every scroll callback.
     */
    private boolean isShowUp;
    private boolean isShowDown;
    /**
     * Index of the first visible row and the top offset of its view at the last sync, compared
     * against the next onScroll call.
     */
    private int mPreviousFirstVisibleItem;
    private int mLastScrollY;
    /**
     * 5dp in pixels; within the same first row, the top offset must move more than this before a
     * direction is reported.
     */
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    private AbsListView.OnScrollListener scrollListener;

    private final static int HANDLER_GET_OGC_LIST_SUCC = 1;
    private final static int HANDLER_GET_OGC_LIST_FAIL = 2;
    /**
     * Operation codes passed to the servant; they also decide whether a result replaces, prepends
     * to or appends to ogcList.
     */
    private final String OPERATION_INIT = "0";
    private final String OPERATION_PULL_DOWN = "1";
    private final String OPERATION_PULL_UP = "2";

    private String operationType = OPERATION_INIT;
    /**
     * Incremented on every non-null response whatever the operation type, including pull-downs.
     */
    private int pageIndex;
    /**
     * Stays false until the first getOGCListData call, which forces that call to OPERATION_INIT
     * whatever operationType held.
     */
    private boolean isOperationInit;


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the activity's inflater and no parent; the container passed in is ignored.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_ogc_list, null, false);
        if(getArguments() != null){
            pageType = getArguments().getInt("pagetype",0);
        }
        // The guard avoids a second registration if initView runs again; unregistering happens
        // only in onDestroy.
        if(!AHEventBus.getDefault().isRegistered(this)){
            AHEventBus.getDefault().register(this);
        }
        return rootView;
    }


    @Override
    protected void initPrepare() {
        initLayout();
    }

    @Override
    protected void onInvisible() {

    }

    public TMainOgcListFragment(){
        // The one-argument Handler constructor binds to the Looper of the thread that constructs
        // the fragment; all view updates after a request go through here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case HANDLER_GET_OGC_LIST_SUCC:
                        // Both outcomes stop the refresh and load-more indicators and post event
                        // 2008 before choosing what to show.
                        layout_loading.dismiss();
                        lst_content.onRefreshComplete();
                        lst_content.onLoadMoreComplete();
                        AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                        // On success with an empty list, the empty state is shown (error type 3
                        // with blank assist text).
                        if(ogcList != null && ogcList.size() > 0){
                            togcListAdapter.updateData(ogcList);
                        }else{
                            layout_loading.setErrorType(3);
                            layout_loading.setLoadReultAssistContent("");//空提示语
                            layout_loading.show();
                        }
                        break;
                    case HANDLER_GET_OGC_LIST_FAIL:
                        layout_loading.dismiss();
                        lst_content.onRefreshComplete();
                        lst_content.onLoadMoreComplete();
                        AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                        // On failure, already loaded items stay visible; the empty state appears
                        // only when nothing has ever loaded.
                        if(ogcList == null || ogcList.size() == 0){
                            layout_loading.setErrorType(3);
                            layout_loading.setLoadReultAssistContent("");//空提示语
                            layout_loading.show();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    @Override
    protected void initData() {
        getOGCListData();
    }

    private void initLayout(){
        rf_tips = (RefreshableTopView) rootView.findViewById(R.id.rf_tips);
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);
        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        // The fragment is passed as the click callback, so item taps arrive in onOGCClick.
        togcListAdapter = new TOGCListAdapter(getActivity(),this,false);
        lst_content.setAdapter(togcListAdapter);

        layout_loading = (AHErrorLayout) rootView.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // Type 4 is shown while the first request is pending; the handler dismisses it when the
        // request finishes.
        layout_loading.setErrorType(4);
        layout_loading.show();

        // Only pull-to-refresh is disabled for page type 2; load-more stays active.
        if(pageType == 2){
            lst_content.setPullRefreshEnabled(false);
        }

        // 滚动监听
        initScrollListener();
        lst_content.setOnScrollListener(scrollListener);

        // 下拉刷新
        initRefresh();
    }

    private void initScrollListener(){
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list gives no row positions, so direction tracking is skipped.
                if (totalItemCount == 0) {
                    return;
                }
                // Same first row: direction comes from the top child's offset. Example: last -20,
                // new -40 means the content moved up by 20px; 20 > threshold, so 2020 is posted.
                // mLastScrollY moves only once the threshold is passed, so small moves add up.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY(view);
                    int scrollY = Math.abs(mLastScrollY - newScrollY);
                    if(mLastScrollY > newScrollY){ //向下
                        if (scrollY > downScrollThreshold) {
                            if(!isShowDown) {
                                isShowDown = true;
                                isShowUp = false;
                                AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                            }
                            mLastScrollY = newScrollY;
                        }
                    } else { //向上
                        if (scrollY > upScrollThreshold) {
                            if(!isShowUp) {
                                isShowUp = true;
                                isShowDown = false;
                                AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                            }
                            mLastScrollY = newScrollY;
                        }
                    }
                } else {
                    // The first row changed: a larger index posts 2020, a smaller one 2021. The
                    // baseline offset and row are then resynced without a threshold.
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {
                        if(!isShowDown) {
                            isShowDown = true;
                            isShowUp = false;
                            AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                        }
                    } else {
                        if(!isShowUp) {
                            isShowUp = true;
                            isShowDown = false;
                            AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                        }
                    }
                    mLastScrollY = getTopItemScrollY(view);
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
            }
        };
    }

    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the top of the first visible child in pixels, which is negative once it is partly
     * scrolled off, or 0 when there is no child.
     */
    private int getTopItemScrollY(AbsListView view) {
        int scrollY = 0;
        if (view != null && view.getChildAt(0) != null) {
            View topChild = view.getChildAt(0);
            scrollY = topChild.getTop();
        }
        return scrollY;
    }


    private void initRefresh(){
        // 下拉刷新
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserPull) {
                // When offline, a tip is shown and the refresh ends at once, with no request sent.
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    TipViewController.showTip(TMainOgcListFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    lst_content.onRefreshComplete();
                    return true;
                }
                if(pageType == 2){
                    AHEventBus.getDefault().post(new TEventMessageEntity(2027));
                }else{
                    AHEventBus.getDefault().post(new TEventMessageEntity(2025));
                }
                operationType = OPERATION_PULL_DOWN ;
                // Re-enables load-more, which a refresh may follow after the list widget has
                // turned it off.
                lst_content.setLoadMoreEnabled(true);
                getOGCListData();
                return true;
            }
        });

        // 上拉加载更多
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserLoad) {
                if(pageType == 2){
                    AHEventBus.getDefault().post(new TEventMessageEntity(2028));
                }else{
                    AHEventBus.getDefault().post(new TEventMessageEntity(2026));
                }
                operationType = OPERATION_PULL_UP ;
                getOGCListData();
                return true;
            }
        });
    }

    /**
     * Sends one request for page pageIndex with the current operation type; results are handled
     * asynchronously in the listener below.
     */
    private void getOGCListData() {
        if(!isOperationInit){
            isOperationInit = true;
            operationType = OPERATION_INIT;
        }
        // Captured so this response merges by its own type even if operationType changes before it
        // arrives.
        final String requestType = operationType;
        // A new servant is created per call and the field keeps only the latest, so onDestroy
        // cancels only that one.
        tGetMainOGCListServant = new TGetMainOGCListServant(getActivity(), operationType, pageIndex);
        tGetMainOGCListServant.requestData(new ResponseListener<ArrayList<TravelNoteEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TravelNoteEntity> travelNoteEntities, EDataFrom eDataFrom, Object o) {
                // A null result counts as failure; an empty non-null list counts as success and
                // still advances pageIndex.
                if(travelNoteEntities != null){
                    pageIndex = pageIndex + 1;
                    // When ogcList is still null, the result is assigned whatever its type; after
                    // that pull-down prepends and pull-up appends.
                    if(TextUtils.equals(requestType,OPERATION_INIT) || ogcList == null){
                        ogcList = travelNoteEntities;
                    }else if(TextUtils.equals(requestType,OPERATION_PULL_DOWN)){
                        ogcList.addAll(0,travelNoteEntities);
                    }else if(TextUtils.equals(requestType,OPERATION_PULL_UP)){
                        ogcList.addAll(travelNoteEntities);
                    }
                    // Queued before the tip is shown, so the list update runs after this callback
                    // returns.
                    handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_SUCC) ;
                    if(TextUtils.equals(requestType,OPERATION_PULL_DOWN)){
                        if(travelNoteEntities.size() == 0){
                            // isAdded guards getString and showing the tip on a detached fragment.
                            if(isAdded()) {
                                TipViewController.showTip(TMainOgcListFragment.this, getString(R.string.text_recommend_no_data), 800L);
                            }
                        }else if(travelNoteEntities.size() > 0){
                            if(isAdded()) {
                                // The number of new items is formatted into the notice, e.g. 5 new
                                // notes.
                                TipViewController.showTip(TMainOgcListFragment.this, String.format(getString(R.string.text_recommend_notice), travelNoteEntities.size()), 800L);
                            }
                        }
                    }
                }else{
                    handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_FAIL) ;
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Network errors take the same path as a null result.
                handler.sendEmptyMessage(HANDLER_GET_OGC_LIST_FAIL) ;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, cancels the pending request, then drops queued messages so the handler does
        // not touch views after destroy.
        AHEventBus.getDefault().unregister(this);
        if(tGetMainOGCListServant != null){
            tGetMainOGCListServant.cancel();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 接收eventbus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            // Event 2014 reloads as a pull-down, prepending new items to the current list.
            case 2014:
                operationType = OPERATION_PULL_DOWN ;
                getOGCListData();
                break;
            default:
                break;
        }
    }


    @Override
    public void onFailStatusAction(View view){
        // Retry shows the loading state and reloads as a pull-down; the no-data action below does
        // the same.
        layout_loading.setErrorType(4);
        layout_loading.show();
        operationType = OPERATION_PULL_DOWN ;
        getOGCListData();
    }
    @Override
    public void onNoDataStatusAction(View view){
        layout_loading.setErrorType(4);
        layout_loading.show();
        operationType = OPERATION_PULL_DOWN ;
        getOGCListData();
    }

    @Override
    public void onOGCClick(int travelId, String url) {
        // A non-empty url opens through the plugin launcher; otherwise the guide screen opens with
        // the id as a string "strategy_id" extra.
        if(!TextUtils.isEmpty(url)){
            TPluginUtils.launchPlugin(getActivity(),url);
        }else{
            Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
            ogc.putExtra("strategy_id", TDataParseUtils.parseString(Integer.valueOf(travelId)));
            startActivity(ogc);
        }
    }

    @Override
    public View getScrollableView() {
        return lst_content;
    }

    @Override
    public int getScrollOffsexY() {
        // Always reports zero vertical offset to the scroll container.
        return 0;
    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        return rf_tips;
    }

    @Override
    public void onSkinChangedFragment() {

    }
}
