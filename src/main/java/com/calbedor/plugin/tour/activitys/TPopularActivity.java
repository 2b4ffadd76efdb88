/*
 * Shows a paged list of travel topics that comes either from a keyword search or from the
 * recommendation feed, chosen by the "TYPES" intent extra. Each page request goes out through a
 * servant; its callback hands the result to onDataSuccess, which posts it with a one-second delay
 * to MyHandler. MyHandler merges the page into populars on the main thread, updates the empty,
 * loading and failure layouts, and advances both page counters. Pull-to-refresh resets the
 * counters and reloads from the first page. Load-more fetches the next page only when no request
 * is running and the last result said more remained. The isRefreshing and isLoadingMore flags keep
 * a second request from starting while one is in flight.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPopularAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.servant.TRecommendServant;
import com.calbedor.plugin.tour.servant.TSearchServant;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TPluginUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TListViewHeader;
import com.calbedor.plugin.tour.view.TParallaxListView;

import java.util.ArrayList;

public class TPopularActivity extends TBaseActivity implements View.OnClickListener, RefreshableView.OnRefreshListener, TParallaxListView.ArticleLoadListener, TPopularAdapter.OnClickCallBack{

    /**
     * Backing list for the adapter; MyHandler may replace this reference with a fetched page and
     * then passes the new list to the adapter through resetData.
     */
    ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
    private TParallaxListView recommendLv;
    private TPopularAdapter adapter;

    private View layoutEmpty, layoutNetwork, btRefresh, layoutLoading, layoutFail;
    private TListViewHeader vRefreshHeader;

    private TextView tipTv;
    /**
     * pageIndex is a 1-based page number used by the recommend request, while pageSearchIndex is a
     * 0-based item offset for the search request that steps by pageSize; both advance after every
     * applied success, whatever the type.
     */
    private int pageIndex = 1, pageSearchIndex = 0, pageSize = 20;
    /**
     * isLoadingMore starts true, so onLoadMore is ignored until the first page has been handled;
     * hasMore starts false and is only set by MyHandler.
     */
    private boolean isRefreshing = false, isLoadingMore = true, hasMore;
    private String tagCode;
    private String editText;
    private int types;
    private String pageTitle;
    /**
     * Compared with the "TYPES" extra; a value matching neither constant makes initData send no
     * request.
     */
    private static final int TOPIC_SEARCH_TYPE = 0;//从搜索列表进入的标识符
    private static final int TOPIC_RECOMMEND_TYPE = 1;//从推荐列表进入的标识符
    private int pageType;

    private Handler mHandler = null;
    /**
     * Message codes for MyHandler, whose switch acts on MSG_REQUEST_SUCCESS alone.
     */
    private final int MSG_REQUEST_SUCCESS = 4096 + 1;//请求成功
    private final int MSG_REQUEST_FAIL = 4096 + 2;//请求失败
    private final int MSG_START_REFRESH = 4096 + 16;//开始刷新
    private final int ARG_REFRESH = 4096 + 4;//下拉刷新
    private final int ARG_LOADMORE = 4096 + 8;//加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_recommend);
        pageTitle = "";
        tagCode = getIntent().getStringExtra("-tagCode");
        editText = getIntent().getStringExtra("editString");
        // getExtras() must be non-null here, which holds whenever the caller put at least one
        // extra.
        types = getIntent().getExtras().getInt("TYPES");
        pageType = getIntent().getExtras().getInt("position");
        mHandler = new MyHandler();
        initTitleBar();
        initView();
        initData();
        // Page-view parameters are built only after initData has sent the first request, and only
        // for the two known types.
        if (types == TOPIC_RECOMMEND_TYPE) {
            recommendPVParams();
        }
        if (types == TOPIC_SEARCH_TYPE) {
            searchResultPVParams();
        }
    }

    /**
     * Sends one request for the current page of the active type. The result always comes back
     * through onDataSuccess or onDataFailure; isLoadingMore is cleared by onDataFailure, or by the
     * handler once a successful page has been applied.
     */
    private void initData() {
        isLoadingMore = true;
        if (types == TOPIC_SEARCH_TYPE) {
            // The search request takes an item offset, the page size, the query text and the tag
            // code, while the recommend request below takes only the page number.
            new TSearchServant(pageSearchIndex, pageSize, editText, tagCode)
                    .requestData(new ResponseListener<ArrayList<TPopularEntity>>() {
                        @Override
                        public void onReceiveData(ArrayList<TPopularEntity> data, EDataFrom from, Object tag) {
                            onDataSuccess(data);
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            super.onFailure(error, tag);
                            onDataFailure();
                        }

                    });
        } else if (types == TOPIC_RECOMMEND_TYPE) {
            new TRecommendServant(pageIndex).requestData(new ResponseListener<ArrayList<TPopularEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TPopularEntity> data, EDataFrom from, Object tag) {
                    onDataSuccess(data);
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    onDataFailure();
                }
            });
        }
    }

    private void onDataSuccess(ArrayList<TPopularEntity> data) {
        if (types == TOPIC_RECOMMEND_TYPE) {
            // Load-more is turned off only when a first page comes back short: under 10 items for
            // recommend, or under pageSize (20) for search; e.g. a first search page of 15 items
            // disables it, while any later page turns it back on.
            if (pageIndex == 1 && data.size() < 10) {
                recommendLv.setLoadMoreEnabled(false);
            } else {
                recommendLv.setLoadMoreEnabled(true);
            }
        } else {
            if (pageSearchIndex == 0 && data.size() < pageSize) {
                recommendLv.setLoadMoreEnabled(false);
            } else {
                recommendLv.setLoadMoreEnabled(true);
            }
        }
        Message messge = new Message();
        messge.what = MSG_REQUEST_SUCCESS;
        messge.obj = data;
        // Chooses the arg1 marker by whether the list is empty at the moment the result arrives.
        if (populars.size() == 0) {
            messge.arg1 = ARG_REFRESH;
        } else {
            messge.arg1 = ARG_LOADMORE;
        }
        if (mHandler != null) {
            // Delivery is delayed by 1000 ms and runs on the handler's thread; once onDestroy has
            // nulled mHandler, the result is dropped here and only the loading flag is cleared.
            mHandler.sendMessageDelayed(messge, 1000);
        } else {
            isLoadingMore = false;
        }
    }

    private void onDataFailure() {
        // The failure layout replaces the loading view only when at least one counter is still at
        // its first-page value; in every case the refresh spinner stops and both flags are cleared
        // so the user can retry.
        if (pageIndex == 1 || pageSearchIndex == 0) {
            layoutLoading.setVisibility(View.GONE);
            layoutFail.setVisibility(View.VISIBLE);
        }
        recommendLv.stopRefresh();
        isRefreshing = false;
        isLoadingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        TAppLog.e("TAG", "POSITION== " + pageType);
        // pageType comes from the "position" extra; 5 and 6 pick a title, and any other value
        // keeps the title set in initTitleBar.
        switch (pageType) {
            case 5:
                ((TextView) findViewById(R.id.ahtm_titlebar_title)).setText(getResources().getString(R.string.t_home_related_title));
                break;
            case 6:
                ((TextView) findViewById(R.id.ahtm_titlebar_title)).setText(getResources().getString(R.string.t_home_recommend_title));
                break;
        }
    }

    @Override
    public void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.ahtm_titlebar_title);
        titleTv.setText(this.getResources().getString(R.string.t_home_recommend_title));
        // Tapping the title is handled in onClick and scrolls the list back to the top.
        titleTv.setOnClickListener(this);
        findViewById(R.id.ahtm_titlebar_back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.ahtm_titlebar_back_btn).setOnClickListener(this);
    }

    @Override
    public void initView() {
        layoutLoading = findViewById(R.id.layout_loading);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutNetwork = findViewById(R.id.layout_network);
        btRefresh = findViewById(R.id.network_refresh_btn);
        btRefresh.setOnClickListener(this);
        layoutFail = findViewById(R.id.layout_fail);
        findViewById(R.id.fail_refresh_btn).setOnClickListener(this);
        layoutEmpty = findViewById(R.id.layout_empty);
        tipTv = (TextView) findViewById(R.id.tip_tv1);
        recommendLv = (TParallaxListView) findViewById(R.id.recommend_Lv);
        recommendLv.setOnRefreshListener(this);
        recommendLv.setOnArticleRefreshListener(this);
        vRefreshHeader = new TListViewHeader(this);
        recommendLv.addHeaderView(vRefreshHeader);
        // Gives the list's load-more footer the page background color.
        recommendLv.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor(R.color.color08));
        // The activity is passed as the adapter's click callback, so row taps arrive in
        // onItemClick.
        adapter = new TPopularAdapter(this, TPopularActivity.this, populars);
        recommendLv.setAdapter(adapter);
    }

    @Override
    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button on the failure layout swaps back to the loading view and starts a
            // first-page reload.
            case R.id.fail_refresh_btn:
                layoutLoading.setVisibility(View.VISIBLE);
                layoutFail.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.ahtm_titlebar_title:
                if (null != recommendLv) {
                    recommendLv.setSelection(0);
                }
                break;
            case R.id.ahtm_titlebar_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        TAppLog.i("test", "onRefresh()");
        // Ignores refreshes while one is in flight; the handler clears isRefreshing once a result
        // is applied, and onDataFailure clears it when the request fails.
        if (isRefreshing == true) {
            return;
        }
        // Without a network, the list is cleared and the failure layout shown, and no request is
        // sent.
        if (!TCommon.isNetworkAvailable(this)) {
            layoutLoading.setVisibility(View.GONE);
            recommendLv.stopRefresh();
            populars.clear();
            layoutFail.setVisibility(View.VISIBLE);
        } else {
            if (types == TOPIC_RECOMMEND_TYPE) {
                endLastedBeginNext(mPvParams);
            }
            isRefreshing = true;
            // Both counters go back to the first page so that MyHandler clears populars before
            // adding the new result.
            pageIndex = 1;
            pageSearchIndex = 0;
            initData();
        }
    }

    @Override
    public void onLoadMore() {
        TAppLog.i("test", "加载更多回调");
        if (isLoadingMore == true) {
            return;
        }
        TAppLog.i("LG", "pagesearsh=" + pageSearchIndex + "====pageindex=" + pageIndex);
        // hasMore is false until a page has been applied with fewer collected items than the total
        // count reported by the server.
        if (!hasMore) {
            TAppLog.i("test", "没有更多了:infos.size()=" + populars.size() + "; numFound:" + (populars.isEmpty() ? "" : String.valueOf(populars.get(0).getTotalCount())));
            recommendLv.showFooter(false);
        } else {//进行下一页加载
            if (types == TOPIC_RECOMMEND_TYPE) {
                endLastedBeginNext(mPvParams);
            }
            initData();
        }
    }

    @Override
    public void onDataRefresh() {
        TAppLog.i("test", "下拉刷新回调");
        onRefresh();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removes any success message still waiting out its delay, so none is handled after
            // destroy; the null handler then makes onDataSuccess drop late results.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /***
     * item点击回调事件
     */
    @Override
    public void onItemClick(int position) {
        // Related-topic lists (pageType 5) also record the clicked topic id before navigating.
        if (pageType == 5) {//进入相关话题列表
            TPVUtil.recordPvParamsForSearchResultFeedClick(populars.get(position).getTopicId());
        }
        int type = populars.get(position).getType();
        // Search results open travel or article items only; the recommend branch also marks travel
        // and article items as read, and it opens web items in TWebActivity.
        if (types == TOPIC_SEARCH_TYPE) {//搜索列表进入
            if (type == TPopularEntity.TYPE_TRAVEL) {
                Intent intent = new Intent(TPopularActivity.this, TDetailActivity.class);
                intent.putExtra("travelid", String.valueOf(populars.get(position).getTopicId()));
                startActivity(intent);
            } else if (type == TPopularEntity.TYPE_ARTICLE) {
                // Builds an article deep link from the topic id and hands it to the article plugin
                // launcher.
                String schemeUrl = "autohome://article/articledetail?newsid=" + populars.get(position).getTopicId() + "&newstype=0#pvareaid=";
                TPluginUtil.launchArticlePlugin(TPopularActivity.this, schemeUrl);
            }
        } else if (types == TOPIC_RECOMMEND_TYPE) {//推荐列表进入
            if (type == TPopularEntity.TYPE_TRAVEL) {
                read(position);
                Intent intent = new Intent(TPopularActivity.this, TDetailActivity.class);
                intent.putExtra("travelid", String.valueOf(populars.get(position).getTopicId()));
                startActivity(intent);
            } else if (type == TPopularEntity.TYPE_ARTICLE) {
                read(position);
                String schemeUrl = "autohome://article/articledetail?newsid=" + populars.get(position).getTopicId() + "&newstype=0#pvareaid=";
                TPluginUtil.launchArticlePlugin(TPopularActivity.this, schemeUrl);
            } else if (type == TPopularEntity.TYPE_WEB) {
                Intent intent = new Intent(TPopularActivity.this, TWebActivity.class);
                intent.putExtra("webUrl", populars.get(position).getUrl());
                intent.putExtra("webTitle", populars.get(position).getTitle());
                startActivity(intent);
            }
        }
    }

    /***
     * 记录点击并标记为已读
     *
     * @param position 被点击条目的位置
     */
    private void read(int position) {
        TPVUtil.recordPvParamsForTravelRecommendPageFeedClick();
        TPopularEntity tPopularEntity = populars.get(position);
        // Read ids are kept as one string with ids appended back to back, and the check below is a
        // substring test on that string; the adapter is refreshed only when a new id is added.
        String readArrayId = CacheUtils.getString(this, "read_array_id");
        if (!readArrayId.contains("" + tPopularEntity.getTopicId())) {
            readArrayId += tPopularEntity.getTopicId();
            CacheUtils.putString(this, "read_array_id", readArrayId);
            adapter.notifyDataSetChanged();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_SUCCESS:
                    TAppLog.i("test", "刷新成功，即将停止刷新....");
                    // The payload is the list that onDataSuccess received from the servant.
                    ArrayList<TPopularEntity> infos = (ArrayList<TPopularEntity>) msg.obj;

                    // A first-page result replaces the list, and a later page is appended; the
                    // page test follows the counter that the active type uses.
                    if (types == TOPIC_SEARCH_TYPE) {
                        if (pageSearchIndex == 0) {//第一页加载
                            populars.clear();
                        }
                    } else if (types == TOPIC_RECOMMEND_TYPE) {
                        if (pageIndex == 1) {//第一页加载
                            populars.clear();
                        }
                    } else {
                        if (pageIndex == 1) {//第一页加载
                            populars.clear();
                        }
                    }
                    if (infos == null || infos.size() == 0) {
                        // An empty first page shows the empty-state tip, while an empty later page
                        // only ends paging by clearing hasMore.
                        if (populars.size() == 0) {//如果第一页为空,直接提示
                            layoutEmpty.setVisibility(View.VISIBLE);
                            layoutLoading.setVisibility(View.GONE);
                            layoutFail.setVisibility(View.GONE);
                            tipTv.setText(getResources().getString(R.string.t_no_more_tip));
                        } else {
                            hasMore = false;
                            layoutFail.setVisibility(View.GONE);
                        }
                    } else {
                        layoutEmpty.setVisibility(View.GONE);
                        layoutFail.setVisibility(View.GONE);
                        if (populars.size() == 0) {
                            // With an empty list the fetched list itself becomes populars, so no
                            // copy is made.
                            populars = infos;
                        } else {
                            populars.addAll(infos);
                        }
                        // The total count is read from the first item of the new page; e.g. with a
                        // total of 45 and pages of 20, 20 and 5, the collected sizes are 20, 40
                        // and 45, and paging stops after the third page.
                        if (infos.get(0).getTotalCount() == populars.size()) {//判断条件是全部都加载完了
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        // resetData is needed because populars may now be a different list object
                        // from the one the adapter was built with.
                        adapter.resetData(populars);
                        layoutLoading.setVisibility(View.GONE);
                        layoutFail.setVisibility(View.GONE);
                    }
                    recommendLv.stopRefresh();
                    recommendLv.showFooter(false);
                    // Rounds the offset up to the next multiple of pageSize: 0 becomes 20 and 20
                    // becomes 40, while an offset of 25 would become 40.
                    pageSearchIndex = (pageSearchIndex / pageSize + 1) * pageSize; // 该参数记录偏移以及单页面加载个数
                    pageIndex++;
                    // Clearing both flags here lets the next refresh or load-more through.
                    isRefreshing = false;
                    isLoadingMore = false;
                    break;
            }
        }
    }

    /***
     * 推荐列表PV参数
     */
    private void recommendPVParams() {
        // Stores the user id in the inherited mPvParams, which onRefresh and onLoadMore pass to
        // endLastedBeginNext for the recommend type, and sets the page label.
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1); // 用户id
        this.mPvParams = mPvParams;
        setPvLabel("travel_recommend_page");
    }


    /***
     * 搜索列表PV参数
     */
    private void searchResultPVParams() {
        // Same parameters as the recommend page, but under the search-result label.
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1); // 用户id
        this.mPvParams = mPvParams;
        setPvLabel("travel_search_result_page");
    }
}
