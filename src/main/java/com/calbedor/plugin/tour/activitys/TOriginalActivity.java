/*
 * Shows a paged list of original articles with pull-to-refresh and load-more, and opens an article
 * when one is tapped. A request for the page at pageIndex goes out through TOriginalServant. On
 * success the result is posted to MyHandler one second later, where it replaces or extends
 * populars, updates hasMore from the reported total and advances pageIndex by 20. onRefresh does
 * nothing while isRefreshing is set, and onLoadMore does nothing while isLoadingMore is set; both
 * flags are cleared when data is applied or the request fails. onDestroy drops pending messages so
 * a late result is not applied.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TOriginalAdapter;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.servant.TOriginalServant;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TPluginUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TListViewHeader;
import com.calbedor.plugin.tour.view.TParallaxListView;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TOriginalActivity extends TBaseActivity implements View.OnClickListener, RefreshableView.OnRefreshListener, TParallaxListView.ArticleLoadListener ,TOriginalAdapter.OnClickCallBack {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_recommend);
        // The handler must exist before initData runs, because onDataSuccess posts to it;
        // onDestroy nulls it so that later responses are dropped.
        mHandler = new MyHandler();
        initTitleBar();
        initView();
        initData();
        originalPVParams();
    }
    
    /**
     * Requests the page selected by pageIndex and marks a load as in flight; isLoadingMore stays
     * set until MyHandler applies the data or onDataFailure runs, which keeps onLoadMore from
     * requesting the same page twice.
     */
    private void initData(){
        isLoadingMore = true;
        new TOriginalServant(pageIndex).requestData(new ResponseListener<ArrayList<TPopularEntity>>() {

            @Override
            public void onReceiveData(ArrayList<TPopularEntity> data, EDataFrom eDataFrom, Object arg2) {
                onDataSuccess(data);
            }

            @Override
            public void onFailure(AHError error, Object arg1) {
                super.onFailure(error, arg1);
                onDataFailure();
            }
        });
    }
    
    /**
     * Load-more is turned off only when the first page returns fewer than 20 items, for example 12
     * items at pageIndex 0; any later page turns it back on.
     */
    private void onDataSuccess(ArrayList<TPopularEntity> data){
        if (pageIndex == 0 && data.size() < 20) { // 首页，但数据量不够一屏
            recommendLv.setLoadMoreEnabled(false);
        } else {
            recommendLv.setLoadMoreEnabled(true);
        }
        
        Message messge = new Message();
        messge.what = MSG_REQUEST_SUCCESS;
        messge.obj = data;
        if (populars.size() == 0) {
            messge.arg1 = ARG_REFRESH;
            
        } else {
            messge.arg1 = ARG_LOADMORE;
            
        }
        if (mHandler != null) {
            // The list is updated one second later. isLoadingMore is cleared once the data is
            // applied.
            mHandler.sendMessageDelayed(messge, 1000);
        }
    }
    
    /**
     * Only a failed first page replaces the loading view with the failure view; a failed later
     * page just stops the refresh and hides the footer. pageIndex is not advanced, so the next
     * load-more asks for the same page again.
     */
    private void onDataFailure(){
        // the first page is requested with pageIndex 0
        if (pageIndex == 0) {
            layoutLoading.setVisibility(View.GONE);
            layoutFail.setVisibility(View.VISIBLE);
        }
        recommendLv.stopRefresh();
        recommendLv.showFooter(false);
        isLoadingMore = false;
        isRefreshing = false;
    }
    // 数据集合
    ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
    
    /**
     * Offset of the next page to request, in steps of 20; onRefresh resets it to 0 and MyHandler
     * advances it after each applied response.
     */
    private int pageIndex = 0;
    
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static void initJoinPoints(){
        Factory factory = new Factory("TOriginalActivity.java", TOriginalActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TOriginalActivity","android.os.Bundle", "savedInstanceState", "", "void"), 58);
    }
    static{
        initJoinPoints();
    }
    
    @Override
    public void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.ahtm_titlebar_title);
        titleTv.setText(getResources().getString(R.string.t_home_original_title));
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
        
        recommendLv.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor(R.color.color08));
        
        adapter = new TOriginalAdapter(this,this, populars);
        recommendLv.setAdapter(adapter);
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Retrying from the failure view shows the loading view again and goes through onRefresh,
        // so nothing is requested while a refresh is already running.
        case R.id.fail_refresh_btn:
            layoutLoading.setVisibility(View.VISIBLE);
            layoutFail.setVisibility(View.GONE);
            onRefresh();
            break;
        case R.id.ahtm_titlebar_title:
            if (recommendLv != null) {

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
        // Without a network the held items are cleared and the failure view is shown instead of
        // making a request. Otherwise pageIndex is reset so the first page is fetched, and
        // MyHandler clears the old items when it arrives.
        if (!isRefreshing) {
            if (!TCommon.isNetworkAvailable(this)) {
                layoutLoading.setVisibility(View.GONE);
                recommendLv.stopRefresh();
                populars.clear();
                layoutFail.setVisibility(View.VISIBLE);
            } else {
                endLastedBeginNext(mPvParams);
                isRefreshing = true;
                pageIndex = 0;
                initData();
            }
        }
    }

    @Override
    public void onLoadMore() {
        TAppLog.i("test", "加载更多回调");
        // Only MyHandler sets hasMore. When it is false the footer is hidden and no request is
        // made; otherwise the page at the current pageIndex is requested.
        if (!isLoadingMore) {
            TAppLog.i("LG", "pageindex=====" + pageIndex);
            if (!hasMore) {
                TAppLog.i("test", "没有更多了:infos.size()=" + populars.size() + "; numFound:" + (populars.isEmpty() ? "" : populars.get(0).getTotalCount()));
                recommendLv.showFooter(false);
            } else {
                endLastedBeginNext(mPvParams);
                initData();
            }
        }
    }
    
    @Override
    public void onDataRefresh() {
        TAppLog.i("test", "下拉刷新回调");
        onRefresh();
    }
    
    private TListViewHeader vRefreshHeader;
    int position;

    
    private TParallaxListView recommendLv;
    
    private boolean hasMore; // 标识是否有更多数据
    
    private View btRefresh;
    private View layoutNetwork;
    private TextView tipTv;
    private View layoutEmpty;
    private View layoutLoading;
    private View layoutFail;
    private TOriginalAdapter adapter;

    private boolean isRefreshing = false;
    /**
     * Starts true so that onLoadMore does nothing until the first response or failure has been
     * handled.
     */
    private boolean isLoadingMore = true;

    private Handler mHandler = null;
    
    
    private final int MSG_REQUEST_SUCCESS = 0x1001;
    private final int MSG_REQUEST_FAIL = 0x1002;
    private final int MSG_START_REFRESH = 0x1010;
    private final int ARG_REFRESH = 0x1004; // 刷新
    private final int ARG_LOADMORE = 0x1008; // 加载更多

    @Override
    public void onDestroy() {
        // Removing pending messages keeps the delayed success message from touching views after
        // destroy, and nulling mHandler makes onDataSuccess skip posting for responses that arrive
        // later.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onItemClick(int position) {
        populars.get(position).getType();
        TPopularEntity tPopularEntity = populars.get(position);
        
        // Read article ids are kept as one string under "read_array_id", with each id appended and
        // no separator, so the check is a substring test; the adapter is notified only when a new
        // id is stored.
        String readArrayId = CacheUtils.getString(this, "read_array_id");
        if(!readArrayId.contains(""+tPopularEntity.getTopicId())){// 如果已阅读存储集合中不包含当前点击的article就存进去
            String value = readArrayId+tPopularEntity.getTopicId();
            
            CacheUtils.putString(this, "read_array_id", value);// 将已阅读存入缓存
            adapter.notifyDataSetChanged();
        }
        
        
        // The deep link carries the tapped item's topic id as newsid and is handed to TPluginUtil
        // to open the article.
        String scheme = "autohome://article/articledetail?newsid="+populars.get(position).getTopicId()+"&newstype=0#pvareaid=";
        
        TPluginUtil.launchArticlePlugin(this,scheme);
    }
    
    /**
     * Builds tracking parameters holding the current user id and stores them in mPvParams, which
     * onRefresh and onLoadMore pass to endLastedBeginNext; the page label is set at the same time.
     */
    private void originalPVParams(){
        TourismUmsParams params= new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_original_page");
    }
    
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REQUEST_SUCCESS:

                TAppLog.i("test", "刷新成功，即将停止刷新....");

                @SuppressWarnings("unchecked")
                ArrayList<TPopularEntity> data = (ArrayList<TPopularEntity>) msg.obj;
                // 如果页面是刷新的
                if (pageIndex == 0) {
                    // A first-page response replaces the list, so earlier items are dropped before
                    // merging, even when the new data is empty.
                    populars.clear();
                }
                // An empty response shows the empty view only if no items remain; otherwise it
                // turns hasMore off so load-more stops requesting.
                if (data == null || data.size() == 0) {

                    if (populars.size() == 0) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                        layoutLoading.setVisibility(View.GONE);
                        tipTv.setText(getResources().getString(R.string.t_home_original_title));
                    } else {
                        hasMore = false;
                    }

                } else {
                    layoutEmpty.setVisibility(View.GONE);
                    if (populars.size() == 0) {
                        // When the list is empty it takes the received list itself rather than a
                        // copy, so later pages are appended into that list, which is then handed
                        // to the adapter through resetData.
                        populars = data;
                    } else {
                        populars.addAll(data);
                    }
                    // Compares the total reported by the first new item with the number of items
                    // held. With a total of 45, pages of 20, 20 and 5 give 20, 40 and 45 items,
                    // and only the last clears hasMore.
                    if (data.get(0).getTotalCount() == populars.size()) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    adapter.resetData(populars);
                    layoutLoading.setVisibility(View.GONE);
                }

                recommendLv.stopRefresh();
                recommendLv.showFooter(false);

                // Rounds pageIndex down to a multiple of 20 and moves it one step on, so 0 becomes
                // 20, 20 becomes 40 and 30 would become 40; this also runs on empty responses.
                pageIndex = (pageIndex / 20 + 1) * 20;
                isRefreshing = false;
                isLoadingMore = false;
                break;
            default:
                break;
            }
        }
    }
}
