/*
 * Shows a paged, two-column staggered grid of short-content items fetched through
 * TMyShortContentServant, with pull-to-refresh and scroll-triggered loading of further pages.
 * getData starts every request. Its callback updates the paging state and the latest page, then
 * posts one message code to handler, which drives the refresh header, the adapter and the
 * AHErrorLayout status view. mPageIndex, hasMoreData and isRequesting are shared by the scroll
 * listener, the refresh handler, the event-bus subscriber and the retry action, and each of these
 * restarts or continues paging through getData. An id returned by the publish screen is kept in
 * shortContentId and turned into a detail launch on the next resume.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshClassicFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshHandler;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMyShortContentAdapter;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMyShortContentEntity;
import com.calbedor.plugin.tour.servant.TMyShortContentServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.ArrayList;

/**
 * 我的短内容
 */
public class TMyShortContentFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener {
    /**
     * Message codes for handler; each getData callback posts exactly one of the four, chosen from
     * whether the result was empty or failed and whether mPageIndex was 0.
     */
    private final int HANDLER_REQUEST_NO_DATA = 1000; //请求接口暂无数据
    private final int HANDLER_REQUEST_FAIL = 1001; //请求接口失败
    private final int HANDLER_REQUEST_REFRESH_SUCC = 1002; //下拉刷新成功
    private final int HANDLER_REQUEST_LOADMORE_SUCC = 1003; //加载更多成功
    /**
     * Load-more starts when fewer than this many items remain after the last visible position:
     * with 40 items and a last visible position of 31, 40 - 31 = 9 < 10 triggers a request.
     */
    private static final int LOAD_MORE_VALUE = 10; //触发加载更多的临界点
    private AHErrorLayout layout_loading;
    private RecyclerView rec_all_my_short_concent;
    private TMyShortContentAdapter tMyShortContentAdapter;
    private TMyShortContentServant tMyShortContentServant;
    private Pull2RefreshClassicFrameLayout ptr_framelayout;
    /**
     * Holds only the page from the latest non-empty response, or an empty list after an empty
     * first page, not everything shown; the handler passes it to setData or loadMoreData.
     */
    private ArrayList<TMyShortContentEntity> shortContentEntities = new ArrayList<>();
    /**
     * Set false when a page comes back shorter than mPageSize, for example 7 of 20; set back to
     * true whenever paging restarts from page 0.
     */
    private boolean hasMoreData;//如果小于pageSize，说明无更多数据。
    /**
     * Keeps the direction of the last onScrolled delta, so it still reads true when a downward
     * scroll settles.
     */
    private boolean isSlidingToLast;//是否滑动到底部
    /**
     * Set at the start of getData and cleared by either callback; only the scroll-triggered load
     * checks it.
     */
    private boolean isRequesting;
    /**
     * Zero-based page sent with the next request; it advances only after a non-empty page, so an
     * empty or failed response leaves the same page to be requested again.
     */
    private int mPageIndex = 0;
    private int mPageSize = 20;

    private TextView txt_create; //前往创建说说

    private static final int REQ_STORY_PUBLISH = 2001;//请求代码,发布说说
    /**
     * Id of a newly published item, set by onActivityResult and consumed by onResume; 0 means
     * nothing is pending.
     */
    private int shortContentId;

    public TMyShortContentFragment() {
    }

    /**
     * Both listeners dereference ptr_framelayout and rec_all_my_short_concent, so this must run
     * only after initLayout has found them.
     */
    @Override
    protected void initPrepare() {
        initScrollListener();
        initRefresh();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        getData();
    }

    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_my_short_content), null);
        // The isRegistered check stops a repeated initView from registering twice; the matching
        // unregister is in onDestroy.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);//注册事件
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout builds the adapter from getActivity, so layout setup is skipped while the
        // fragment has no activity.
        if (getActivity() != null) {
            initLayout(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume when the user returns from the publish
        // screen, so a just-published id opens its detail page here; resetting it to 0 stops later
        // resumes from opening it again.
        if(shortContentId>0){//跳转短内容详情页
            TPluginUtils.launchShortContentDetail(getActivity(),shortContentId);
            shortContentId = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request and clearing queued messages keeps late callbacks from
        // touching views after destruction.
        if (tMyShortContentServant != null)
            tMyShortContentServant.cancel();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        AHEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity messageEvent) {
        switch (messageEvent.getEventId()) {
            // Restarts paging from page 0 the same way a pull-to-refresh does, but without posting
            // event 4007.
            case 1002: //收到刷新消息，重新加载第一页
                mPageIndex = 0;
                hasMoreData = true;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQ_STORY_PUBLISH is used; a missing object_id extra yields 0, which
        // onResume ignores.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_STORY_PUBLISH:
                    if(data!=null){
                        shortContentId = data.getIntExtra("object_id",0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initLayout(View view) {
        ptr_framelayout = (Pull2RefreshClassicFrameLayout) view.findViewById(R.id.ptr_framelayout);
        ptr_framelayout.setResistance(2.0F);
        ptr_framelayout.disableWhenHorizontalMove(true);//横向滑动不下拉刷新
        rec_all_my_short_concent = (RecyclerView) view.findViewById(R.id.rec_all_my_short_concent);
        // Two vertical columns; the scroll listener sizes its position array from this span count.
        StaggeredGridLayoutManager tStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rec_all_my_short_concent.setLayoutManager(tStaggeredGridLayoutManager);
        tMyShortContentAdapter = new TMyShortContentAdapter(getActivity());
        rec_all_my_short_concent.setAdapter(tMyShortContentAdapter);
        txt_create = (TextView) view.findViewById(R.id.txt_create);
        txt_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPluginUtils.launchAttentionPublishForResultFromFragment(TMyShortContentFragment.this, REQ_STORY_PUBLISH);
            }
        });
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // The status layout is visible from the start, until the first successful page dismisses
        // it or a no-data or failure state changes its content.
        layout_loading.show();
    }

    private void initRefresh() {
        ptr_framelayout.setPtrHandler(new Pull2RefreshHandler() {

            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the grid cannot scroll further up, that is, when it
                // is at its top.
                return !rec_all_my_short_concent.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout frame) {
                // Resetting to page 0 makes the response go through REFRESH_SUCC, which replaces
                // the adapter contents.
                mPageIndex = 0;
                hasMoreData = true;
                getData();
                AHEventBus.getDefault().post(new TEventMessageEntity(4007));
            }
        });
    }


    /**
     * 瀑布流滑动到底部加载更多
     */
    private void initScrollListener() {
        rec_all_my_short_concent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // One slot per column; findLastVisibleItemPositions fills each slot with that
                // column's last visible position, and getMaxElem takes the largest.
                int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                //获取最后一个可见view的位置
                staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                int maxPos = getMaxElem(into);
                int count = staggeredGridLayoutManager.getItemCount();
                if (count - maxPos < LOAD_MORE_VALUE) {
                    // All three checks are needed, downward movement, a previous full page and no
                    // request in flight, so repeated state changes near the end do not stack
                    // requests.
                    if (isSlidingToLast && hasMoreData) {
                        if (!isRequesting) {
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * 拿到最后一个item的下标
     */
    private int getMaxElem(int[] datas) {
        int size = datas.length;
        // Starting from Integer.MIN_VALUE means an empty array would return that value; the grid
        // built in initLayout always has two spans.
        int maxPos = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (datas[i] > maxPos) {
                maxPos = datas[i];
            }
        }
        return maxPos;
    }

    /**
     * 请求数据
     */
    private void getData() {
        isRequesting = true;
        // Any earlier request is cancelled before a new servant is built from the current
        // mPageIndex and mPageSize.
        if (tMyShortContentServant != null)
            tMyShortContentServant.cancel();
        tMyShortContentServant = new TMyShortContentServant(getActivity(), mPageIndex, mPageSize);
        tMyShortContentServant.getMyShortContentData(new ResponseListener<ArrayList<TMyShortContentEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TMyShortContentEntity> result, EDataFrom eDataFrom, Object rawData) {
                if (result != null && result.size() > 0) {
                    shortContentEntities = result;
                    // The message is chosen before mPageIndex advances, so page 0 means replace
                    // and any later page means append.
                    if (mPageIndex == 0) {
                        handler.sendEmptyMessage(HANDLER_REQUEST_REFRESH_SUCC);
                    } else {
                        handler.sendEmptyMessage(HANDLER_REQUEST_LOADMORE_SUCC);
                    }
                    mPageIndex = mPageIndex + 1;
                    // A full page of 20 keeps hasMoreData true; a page of 7 sets it false, so the
                    // scroll listener stops requesting.
                    if (result.size() < mPageSize) {
                        hasMoreData = false;
                    } else
                        hasMoreData = true;
                } else {
                    // An empty first page clears the list so the handler shows the no-data view;
                    // an empty later page keeps the previous page and leaves the view as it is.
                    if (mPageIndex == 0) {
                        shortContentEntities = new ArrayList<>();
                    }
                    handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
                }
                isRequesting = false;
            }

            @Override
            public void onFailure(AHError error, Object rawData) {
                super.onFailure(error, rawData);
                isRequesting = false;
                Message msg = Message.obtain();
                msg.what = HANDLER_REQUEST_FAIL;
                // The error code is carried in msg.obj; the handler compares it with -100 to
                // decide whether to show the login dialog.
                msg.obj = error.errorcode;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * fragment; every view and adapter update goes through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_NO_DATA:
                    ptr_framelayout.refreshComplete();
                    // shortContentEntities keeps the last non-empty page unless a first-page
                    // request came back empty, so the empty view appears only when the list is empty.
                    if (shortContentEntities == null || shortContentEntities.size() == 0) {
                        tMyShortContentAdapter.setData(shortContentEntities);
                        layout_loading.show();
                        layout_loading.setErrorType(3); //暂无数据
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.setNoDataContent(getString(R.string.text_no_content));
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    ptr_framelayout.refreshComplete();
                    // The no-network state appears only when nothing is listed, so items stay
                    // visible after a failed load-more.
                    if (shortContentEntities == null || shortContentEntities.size() == 0) {
                        layout_loading.show();
                        layout_loading.setErrorType(1); //无网络
                    }
                    if ((int) msg.obj == -100) {
                        TDialogUtils tDialogUtils = new TDialogUtils(getActivity());
                        tDialogUtils.showLoginDialog();
                    }
                    break;
                case HANDLER_REQUEST_REFRESH_SUCC:
                    layout_loading.dismiss();
                    ptr_framelayout.refreshComplete();
                    // setData replaces the adapter contents with the first page, while
                    // loadMoreData below receives only the newly fetched page.
                    tMyShortContentAdapter.setData(shortContentEntities);
                    break;
                case HANDLER_REQUEST_LOADMORE_SUCC:
                    layout_loading.dismiss();
                    ptr_framelayout.refreshComplete();
                    tMyShortContentAdapter.loadMoreData(shortContentEntities);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry switches to the loading state and requests the current mPageIndex again, which the
        // failure did not advance.
        layout_loading.setErrorType(4); //加载中
        layout_loading.show();
        getData();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }
}
