/*
 * Shows two paged lists of travel items, one per title tab, plus a filter panel whose choice
 * drives both lists. Each tab has its own request object, page offset, busy flag and Handler;
 * postUrl issues a request, and the reply is posted as a delayed Message to that Handler, which
 * merges the data and sets the shared loading, empty and fail overlays. Only the tab chosen by
 * whichShow touches those overlays. The panel keeps an unconfirmed choice (notsureData) apart from
 * the confirmed one (dataNow) until a confirm click. Each tab remembers the filter it last loaded
 * with, so switching tabs reloads only when that differs from dataNow.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TAllFilterAdapter;
import com.calbedor.plugin.tour.adapter.TOriginalAdapter;
import com.calbedor.plugin.tour.bean.TFilterLabelHelper;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TFilterLabelEntity;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.servant.TPopularAllServant;
import com.calbedor.plugin.tour.servant.TPopularsServant;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TPluginUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TAllTourActivity extends TBaseActivity implements View.OnClickListener, TAllFilterAdapter.OnCallBack {

    /**
     * Values for Message.what shared by both Handlers: success, a failure during refresh, a
     * failure during load-more, and a request failure whose kind the Handler works out from the
     * page offset.
     */
    private final int MSG_REQUEST_SUCCESS = 0x1001;

    private final int MSG_REQUEST_FAIL_TOP = 0x1002;

    private final int MSG_REQUEST_FAIL_BOTTOM = 0x1003;

    private final int MSG_REQUEST_FAIL = 0x1004;

    /**
     * Values postUrl stores in Message.arg1 on success, depending on whether the tab's list was
     * still empty when the reply came.
     */
    private final int ARG_REFRESH = MSG_REQUEST_FAIL;

    private final int ARG_LOADMORE = 0x1008;

    private TextView allTv, orgTv;

    private ImageView backImg;

    private TAllFilterAdapter adapter;

    private View selectBt;

    private TextView showChooseTv;

    private View chooseRootView;

    // 选中的内容
    private TFilterLabelEntity dataNow;

    // 非最终筛选项
    private TFilterLabelEntity notsureData;

    // 最终筛选项
    private TFilterLabelEntity rmOrgChoose, rmAllChoose;

    private View resultV, resultImg;

    private TextView btNumTv;

    private View loadingPb;

    /**
     * True while the filter panel is open; the back icon, the system back key and onCreate branch
     * on it.
     */
    private boolean isChoose;

    private View resetV, titileFilter, titleTab;

    private View netTop, netBottom;

    private View layoutLoading, layoutFail, layoutEmpty;

    private TextView tipTv;

    private AHRefreshableListView allLv, orgLv;

    private ListView chooseLv;

    private TOriginalAdapter allAdapter, orgAdapter;

    private View bottomView;

    /**
     * Cleared after the first confirm, so later back presses close the panel instead of finishing.
     */
    private boolean isFromHome; // 从首页进入的

    private RefreshableView.OnRefreshListener allListener, orgListener;

    /**
     * Items of the first tab; on the first page the Handler may replace this reference with the
     * reply list and then hand it to the adapter.
     */
    ArrayList<TPopularEntity> allData = new ArrayList<TPopularEntity>();

    ArrayList<TPopularEntity> orgData = new ArrayList<TPopularEntity>();

    /**
     * Busy flag for the first tab: postUrl sets it and any message handled by allHandler clears
     * it, so refresh, load-more and tab clicks never start a second request while one is running.
     */
    private boolean isAllLoadingMore;

    private boolean isOrgLoadingMore;

    /**
     * Set from the server total after each non-empty page; load-more does nothing but hide the
     * footer while this is false.
     */
    private boolean hasAllMore;

    private boolean hasOrgMore;

    private TPopularAllServant allServant; // 精选 全部

    private TPopularsServant orgServant; // 原创 全部

    /**
     * Request objects used only to count matches for the panel's pending filter (page size 1);
     * kept so onDestroy can cancel them.
     */
    private TPopularAllServant allChoose;

    private TPopularsServant orgChoose;

    /**
     * Item offset of the next page, not a page number: 0, then 20, 40 and so on; reset to 0 by
     * refresh and by a changed filter.
     */
    private int allPageIndex = 0;

    private int orgPageIndex = 0;

    /**
     * True when the first tab is shown, false for the second; decides which list postUrl,
     * onItemBack and the confirm button use.
     */
    private boolean whichShow = true;

    private AHCustomSnackbar snackbar;

    /**
     * Applies replies for the second tab on the main thread; mirrors allHandler but only changes
     * the overlays when whichShow is false.
     */
    private Handler orgHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Any message ends the current request, success or failure, so the busy flag is
            // cleared before the switch.
            isOrgLoadingMore = false;
            switch (msg.what) {
            case MSG_REQUEST_SUCCESS:
                ArrayList<TPopularEntity> orgList = (ArrayList<TPopularEntity>) msg.obj;
                // A page at offset 0 is a fresh load, so old rows are dropped before the reply is
                // merged.
                if (orgPageIndex == 0) {
                    orgData.clear();
                }
                // Empty reply: with no rows at all the empty overlay is shown; with rows already
                // loaded it means the end was reached.
                if (orgList == null || orgList.size() == 0) {
                    if (orgData.size() == 0) {
                        if (!whichShow) { // 如果是显示精选，则不改变原创的状态
                            layoutEmpty.setVisibility(View.VISIBLE);
                            layoutLoading.setVisibility(View.GONE);

                        }
                        orgAdapter.resetData(orgData);
                    } else {
                        // 没啦
                        hasOrgMore = false;
                    }
                } else {

                    if (orgData.size() == 0) {
                        // On an empty list the reply list itself becomes orgData, so orgData and
                        // the list carried in msg.obj are then the same object.
                        orgData = orgList;
                    } else {
                        orgData.addAll(orgList);
                    }
                    // Each item carries the server total; e.g. total 45 with 40 rows loaded leaves
                    // more to fetch, and at 45 none.
                    if (orgList.get(0).getTotalCount() == orgData.size()) {
                        hasOrgMore = false;
                    } else {
                        hasOrgMore = true;
                    }
                    orgAdapter.resetData(orgData);
                    if (!whichShow) {
                        layoutEmpty.setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                    }

                }
                orgLv.onRefreshComplete();
                orgLv.showFooter(false);
                // Rounds the offset up to the next multiple of 20: 0 becomes 20, 20 becomes 40.
                // This runs even for an empty reply.
                orgPageIndex = (orgPageIndex / 20 + 1) * 20;
                break;
            // Sent by the refresh listener when there is no network; with no rows the fail overlay
            // replaces the list, otherwise a short tip appears at the top.
            case MSG_REQUEST_FAIL_TOP:
                orgLv.onRefreshComplete();
                if (orgData == null || orgData.size() <= 0) {
                    if (!whichShow) {
                        layoutLoading.setVisibility(View.GONE);
                        layoutFail.setVisibility(View.VISIBLE);
                    }
                    orgAdapter.resetData(orgData);
                } else {
                    if (!whichShow) {
                        showTip(netTop);
                    }
                }

                break;
            // Sent by the load-more listener when there is no network; only the footer is hidden
            // and a tip appears at the bottom.
            case MSG_REQUEST_FAIL_BOTTOM:
                orgLv.showFooter(false);
                if (!whichShow) {
                    showTip(netBottom);
                }
                break;
            case MSG_REQUEST_FAIL:
                // A failed request at offset 0 was a first load or refresh; at a higher offset it
                // was a load-more, so the bottom tip is used.
                if (orgPageIndex == 0) {
                    if (orgData == null || orgData.size() <= 0) {
                        if (!whichShow) {
                            layoutLoading.setVisibility(View.GONE);
                            layoutFail.setVisibility(View.VISIBLE);
                        }
                        orgAdapter.resetData(orgData);
                    } else {
                        orgLv.onRefreshComplete();
                        if (!whichShow) {
                            showTip(netTop);
                        }
                    }
                } else {
                    orgLv.showFooter(false);
                    if (!whichShow) {
                        showTip(netBottom);
                    }
                }
                break;

            default:
                break;
            }
        };
    };

    /**
     * Same flow as orgHandler for the first tab; it changes the shared overlays only when
     * whichShow is true.
     */
    private Handler allHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            isAllLoadingMore = false;
            switch (msg.what) {
            case MSG_REQUEST_SUCCESS:
                ArrayList<TPopularEntity> allList = (ArrayList<TPopularEntity>) msg.obj;

                if (allPageIndex == 0) {
                    allData.clear();
                }
                if (allList == null || allList.size() == 0) {
                    if (allData.size() == 0) {
                        if (whichShow) {
                            layoutEmpty.setVisibility(View.VISIBLE);
                            layoutLoading.setVisibility(View.GONE);
                        }
                        allAdapter.resetData(allData);
                    } else {
                        // 没啦
                        hasAllMore = false;
                    }
                } else {

                    if (allData.size() == 0) {
                        allData = allList;
                    } else {
                        allData.addAll(allList);
                    }
                    if (allList.get(0).getTotalCount() == allData.size()) {
                        hasAllMore = false;
                    } else {
                        hasAllMore = true;
                    }
                    allAdapter.resetData(allData);
                    if (whichShow) {
                        layoutEmpty.setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                    }

                }
                allLv.onRefreshComplete();
                allLv.showFooter(false);
                // Same rounding as in orgHandler: the next request asks for the 20 items after
                // those loaded so far.
                allPageIndex = (allPageIndex / 20 + 1) * 20;
                break;
            case MSG_REQUEST_FAIL_TOP:
                allLv.onRefreshComplete();
                if (allData == null || allData.size() <= 0) {
                    if (whichShow) {
                        layoutLoading.setVisibility(View.GONE);
                        layoutFail.setVisibility(View.VISIBLE);
                    }
                    allAdapter.resetData(allData);
                } else {
                    if (whichShow) {
                        showTip(netTop);
                    }
                }

                break;
            case MSG_REQUEST_FAIL_BOTTOM:
                allLv.showFooter(false);
                if (whichShow) {
                    showTip(netBottom);

                }
                break;
            case MSG_REQUEST_FAIL:
                if (allPageIndex == 0) {
                    if (allData == null || allData.size() <= 0) {
                        if (whichShow) {
                            layoutLoading.setVisibility(View.GONE);
                            layoutFail.setVisibility(View.VISIBLE);
                        }
                        allAdapter.resetData(allData);
                    } else {
                        allLv.onRefreshComplete();
                        if (whichShow) {
                            showTip(netTop);
                        }
                    }
                } else {
                    allLv.showFooter(false);
                    if (whichShow) {
                        showTip(netBottom);
                    }
                }
                break;

            default:
                break;
            }
        };
    };

    /**
     * Reads the intent, builds the views, sets the starting filter, then opens or closes the panel
     * and loads the first tab, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 记录页面访问路径
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // Reports the page visit to the path tracer before any setup, using the join point built
        // from onCreateStaticPart.
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        // The "showChoose" extra decides whether the page opens with the filter panel shown.
        isFromHome = getIntent().getBooleanExtra("showChoose", false);

        if (isFromHome) {
            // Assigned before super.onCreate, so it is already set while the base class runs its
            // own onCreate.
            activityAnimationStyle = 1;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_alltour);

        initTitleBar();
        initData();
        initView();

        boolean isDefaultSelect = false;
        // A filter passed in the intent becomes the current, pending and both per-tab filters at
        // once, and the panel adapter starts with it marked.
        dataNow = getIntent().getParcelableExtra(TFilterLabelEntity.KEY);
        if (dataNow != null) {
            notsureData = dataNow;
            rmOrgChoose = dataNow;
            rmAllChoose = dataNow;
            adapter.setStartStatus(dataNow);
        } else {
            // Without an intent filter, the "all conditions" label with an empty code is used, and
            // onItemBack gets true so the count is fetched for no filter.
            notsureData = new TFilterLabelEntity("全部条件", "");
            dataNow = notsureData;
            rmOrgChoose = dataNow;
            rmAllChoose = dataNow;
            isDefaultSelect = true;
        }
        showChooseTv.setText(dataNow.getContent());
        onItemBack(dataNow, isDefaultSelect);

        // Opening without the panel: isChoose is set true first, so the back-icon branch runs
        // hideChoose instead of finish. From home: isChoose is false, so the filter-row branch
        // opens the panel.
        if (!isFromHome) {
            isChoose = true;
            this.onClick(backImg);
        } else {
            isChoose = false;
            this.onClick(resultV);
        }

        // Selecting the first tab here starts its first load, since allData is still empty.
        this.onClick(allTv);
    }

    @Override
    public void initTitleBar() {
        // Both tabs and the back icon share this activity's onClick.
        allTv = (TextView) findViewById(R.id.tv_all);
        allTv.setOnClickListener(this);

        orgTv = (TextView) findViewById(R.id.tv_org);
        orgTv.setOnClickListener(this);

        backImg = (ImageView) findViewById(R.id.iv_alltour_back);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
        // The page-view parameters are rebuilt on every resume.
        excelentPagePVParams();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both confirm buttons close the panel and promote the pending filter to the current one.
        case R.id.t_page_bottom_btn: // 导航栏的 确定按钮
        case R.id.t_bottom_btn_layout: // 底部的 确定按钮
            hideChoose();
            dataNow = notsureData;
            showChooseTv.setText(dataNow.getContent());
            // 通知更新数据
            if (whichShow == true) {
                this.onClick(allTv);
            } else {
                this.onClick(orgTv);
            }
            isFromHome = false;
            break;
        case R.id.iv_alltour_back:
            // With the panel open from home, back leaves the page; with the panel opened here, it
            // only closes the panel; with no panel, it leaves.
            if (isChoose) {
                if (isFromHome) {
                    finish();
                } else {
                    hideChoose();
                }
            } else {
                finish();
            }

            break;
        case R.id.tv_all:
            TPVUtil.recordPvParamsForExcelentAllClick();
            whichShow = true;
            allTv.setTextColor(getResources().getColor(R.color.color02));
            orgTv.setTextColor(getResources().getColor(R.color.color05));
            allTv.setBackgroundResource(R.drawable.t_title_tv_bg);
            orgTv.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            allLv.setVisibility(View.VISIBLE);
            orgLv.setVisibility(View.GONE);
            layoutFail.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);

            // Nothing loaded yet: the tab shows the loading overlay and requests page one with the
            // current filter, unless a request is already running.
            if (allData == null || allData.size() == 0) {

                // 没有筛选过或筛选过但是与上次的条件不同
                if (!isChooseChange(rmAllChoose)) {
                    rmAllChoose = dataNow;
                    allPageIndex = 0;
                }
                layoutLoading.setVisibility(View.VISIBLE);
                // The remembered filter is set to dataNow on both paths, so the request below
                // always uses the current filter.
                rmAllChoose = dataNow;
                if (!isAllLoadingMore) {
                    postUrl(true);
                }
            } else {
                layoutLoading.setVisibility(View.GONE);
                // 筛选条件有变化，回到顶部重新刷新
                if (!isChooseChange(rmAllChoose)) {
                    rmAllChoose = dataNow;
                    allLv.setSelection(0);
                    allLv.startRefreshing(false);
                }
            }

            break;
        case R.id.tv_org:
            TPVUtil.recordPvParamsForExcelentExcelentClick();
            whichShow = false;
            allTv.setTextColor(getResources().getColor(R.color.color05));
            orgTv.setTextColor(getResources().getColor(R.color.color02));
            orgTv.setBackgroundResource(R.drawable.t_title_tv_bg);
            allTv.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            orgLv.setVisibility(View.VISIBLE);
            allLv.setVisibility(View.GONE);
            layoutFail.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);

            // Same steps as the first tab, using the second tab's list, offset, filter and busy
            // flag.
            if (orgData == null || orgData.size() == 0) {
                if (!isChooseChange(rmOrgChoose)) {
                    rmOrgChoose = dataNow;
                    orgPageIndex = 0;
                }
                layoutLoading.setVisibility(View.VISIBLE);
                rmOrgChoose = dataNow;
                if (!isOrgLoadingMore) {
                    postUrl(false);
                }
            } else {
                layoutLoading.setVisibility(View.GONE);
                // 筛选条件有变化，回到顶部重新刷新
                if (!isChooseChange(rmOrgChoose)) {
                    rmOrgChoose = dataNow;
                    orgLv.setSelection(0);
                    orgLv.startRefreshing(false);
                }
            }
            break;
        case R.id.tv_reset:
            // Clears the panel's marks and sets the pending filter back to the default, refreshing
            // the count; dataNow changes only on confirm.
            adapter.reSetChoose();
            onItemBack(new TFilterLabelEntity("全部条件", ""), true);
            break;
        case R.id.rl_choose:
            TPVUtil.recordPvParamsForExcelentFilterClick();
            // Opens the panel only if it is closed, then fetches the count for the current filter
            // so the bottom button shows it.
            if (!isChoose) {
                isChoose = true;
                titleTab.setVisibility(View.GONE);
                titileFilter.setVisibility(View.VISIBLE);
                resetV.setVisibility(View.VISIBLE);
                backImg.setImageResource(R.drawable.t_web_back_btn);
                resultImg.setVisibility(View.GONE);
                chooseRootView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                chooseLv.setSelection(0);
                onItemBack(dataNow, false);
            }
            break;
        case R.id.fail_refresh_btn:
            layoutLoading.setVisibility(View.VISIBLE);
            layoutFail.setVisibility(View.GONE);
            // Retry checks the network first; without it the fail overlay stays. Otherwise it
            // repeats the request for the visible tab at its current offset.
            if (!TCommon.isNetworkAvailable(this)) {
                layoutLoading.setVisibility(View.GONE);
                layoutFail.setVisibility(View.VISIBLE);

            } else {
                postUrl(whichShow);

            }

            break;

        default:
            break;
        }
    }

    /**
     * Returns true when the given filter has the same label and code as dataNow, i.e. when nothing
     * has changed.
     */
    private boolean isChooseChange(TFilterLabelEntity t) {
        return (TextUtils.equals(t.getContent(), dataNow.getContent()) && TextUtils.equals(t.getCode(),
                dataNow.getCode()));
    }

    @Override
    public void initView() {
        showChooseTv = (TextView) findViewById(R.id.tv_choose);
        btNumTv = (TextView) findViewById(R.id.tv_lg_loading);

        loadingPb = findViewById(R.id.pb_loading);

        bottomView = findViewById(R.id.t_bottom_btn_layout);
        bottomView.setOnClickListener(this);
        // The panel list is filled from TFilterLabelHelper.getAllCategorys() and reports picks
        // back through onItemBack.
        adapter = new TAllFilterAdapter(this, this, TFilterLabelHelper.getAllCategorys());
        chooseLv = (ListView) findViewById(R.id.lv_choose);
        chooseLv.setAdapter(adapter);
        selectBt = findViewById(R.id.t_page_bottom_btn);
        selectBt.setOnClickListener(this);
        chooseRootView = findViewById(R.id.sv_root_choose);
        resultV = findViewById(R.id.rl_choose);
        resultV.setOnClickListener(this);
        resultImg = findViewById(R.id.iv_arrow_next);

        titileFilter = findViewById(R.id.tv_title_choose);
        titleTab = findViewById(R.id.rl_title_two);

        resetV = findViewById(R.id.tv_reset);
        resetV.setOnClickListener(this);

        netTop = findViewById(R.id.rl_net_top);
        netBottom = findViewById(R.id.rl_net_bottom);

        // One snackbar helper serves every network tip shown by showTip.
        snackbar = new AHCustomSnackbar();

        // loading
        layoutLoading = findViewById(R.id.layout_loading);
        // The loading overlay is visible from the start; the Handlers hide it once the first reply
        // arrives.
        layoutLoading.setVisibility(View.VISIBLE);

        // fail
        layoutFail = findViewById(R.id.layout_fail);
        findViewById(R.id.fail_refresh_btn).setOnClickListener(this);

        // empty
        layoutEmpty = findViewById(R.id.layout_empty);
        tipTv = (TextView) findViewById(R.id.tip_tv1);
        tipTv.setText(getResources().getString(R.string.t_tour_empty));

        allLv = (AHRefreshableListView) findViewById(R.id.recommend_Lv);
        orgLv = (AHRefreshableListView) findViewById(R.id.original_Lv);
        // Pull and load-more gestures on each list are forwarded to that tab's OnRefreshListener
        // from initData; returning true reports them as handled.
        allLv.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {

            @Override
            public boolean onPullToRefresh(boolean isHeader) {
                allListener.onRefresh();
                return true;
            }
        });
        allLv.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {

            @Override
            public boolean onLoadMore(boolean isFooter) {
                allListener.onLoadMore();
                return true;
            }
        });
        orgLv.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {

            @Override
            public boolean onPullToRefresh(boolean isHeader) {
                orgListener.onRefresh();
                return true;
            }
        });
        orgLv.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {

            @Override
            public boolean onLoadMore(boolean isFooter) {
                orgListener.onLoadMore();
                return true;
            }
        });
        allLv.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor(R.color.color08));
        orgLv.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor(R.color.color08));
        TOriginalAdapter.OnClickCallBack listener1 = new TOriginalAdapter.OnClickCallBack() {

            @Override
            public void onItemClick(int position) {
                int type = allData.get(position).getType();
                TPopularEntity tour = allData.get(position);
                // Read ids are kept as one string: the id is appended with no separator, and the
                // check is a substring search on that string.
                String accessedUrls = CacheUtils.getString(TAllTourActivity.this, "read_array_id");
                if (!accessedUrls.contains(tour.getTopicId() + "")) {
                    String accessedNewUrls = accessedUrls + tour.getTopicId();
                    CacheUtils.putString(TAllTourActivity.this, "read_array_id", accessedNewUrls);
                    // The list is redrawn after the stored string changes.
                    allAdapter.notifyDataSetChanged();
                }
                // travel
                if (type == TPopularEntity.TYPE_TRAVEL) {
                    Intent intent = new Intent(TAllTourActivity.this, TDetailActivity.class);
                    intent.putExtra("travelid", allData.get(position).getTopicId() + "");// 游记详情接口参数
                    startActivity(intent);
                } else {

                    // article
                    if (type == TPopularEntity.TYPE_ARTICLE) {
                        String url = "autohome://article/articledetail?newsid=" + allData.get(position).getTopicId()
                                + "&newstype=0#pvareaid=";
                        TPluginUtil.launchArticlePlugin(TAllTourActivity.this, url);
                    } else {
                        // web
                        if (type == TPopularEntity.TYPE_WEB) {
                            Intent intent = new Intent(TAllTourActivity.this, TWebActivity.class);
                            intent.putExtra("webUrl", allData.get(position).getTopicUrl());
                            intent.putExtra("webTitle", allData.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                }
            }
        };
        // The adapter is given the allData list that exists now; after the Handler swaps the
        // reference, resetData hands it the new one.
        allAdapter = new TOriginalAdapter(this, listener1, allData);
        allLv.setAdapter(allAdapter);

        TOriginalAdapter.OnClickCallBack listener2 = new TOriginalAdapter.OnClickCallBack() {

            @Override
            public void onItemClick(int position) {
                int type = orgData.get(position).getType();
                TPopularEntity tour = orgData.get(position);
                String accessedUrls = CacheUtils.getString(TAllTourActivity.this, "read_array_id");
                if (!accessedUrls.contains(tour.getTopicId() + "")) {
                    String accessedNewUrls = accessedUrls + tour.getTopicId();
                    CacheUtils.putString(TAllTourActivity.this, "read_array_id", accessedNewUrls);
                    orgAdapter.notifyDataSetChanged();
                }
                // travel
                if (type == TPopularEntity.TYPE_TRAVEL) {
                    Intent intent = new Intent(TAllTourActivity.this, TDetailActivity.class);
                    intent.putExtra("travelid", orgData.get(position).getTopicId() + "");// 游记详情接口参数
                    startActivity(intent);
                } else {

                    // article
                    if (type == TPopularEntity.TYPE_ARTICLE) {
                        String url = "autohome://article/articledetail?newsid=" + orgData.get(position).getTopicId()
                                + "&newstype=0#pvareaid=";
                        TPluginUtil.launchArticlePlugin(TAllTourActivity.this, url);
                    }
                }
            }
        };
        orgAdapter = new TOriginalAdapter(this, listener2, orgData);
        orgLv.setAdapter(orgAdapter);
    }

    private void initData() {
        // Builds both tab listeners; they run a request only when the tab is idle, and turn a
        // missing network into a failure message delivered after one second.
        allListener = new RefreshableView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!isAllLoadingMore) {
                    if (!TCommon.isNetworkAvailable(TAllTourActivity.this)) {
                        Message messge = new Message();
                        messge.what = MSG_REQUEST_FAIL_TOP;
                        allHandler.sendMessageDelayed(messge, 1000);
                    } else {
                        // Refresh always restarts from offset 0, which also makes the Handler
                        // clear the old rows.
                        allPageIndex = 0;
                        postUrl(true);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                if (!isAllLoadingMore) {
                    // With no more items the footer is hidden and no request is sent.
                    if (!hasAllMore) {
                        allLv.showFooter(false);
                    } else {
                        if (!TCommon.isNetworkAvailable(TAllTourActivity.this)) {
                            Message messge = new Message();
                            messge.what = MSG_REQUEST_FAIL_BOTTOM;
                            allHandler.sendMessageDelayed(messge, 1000);
                        } else {
                            // Load-more leaves the offset as the last success set it, e.g. 40
                            // after two pages.
                            postUrl(true);
                        }
                    }
                }
            }
        };
        orgListener = new RefreshableView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!isOrgLoadingMore) {
                    if (!TCommon.isNetworkAvailable(TAllTourActivity.this)) {
                        Message messge = new Message();
                        messge.what = MSG_REQUEST_FAIL_TOP;
                        orgHandler.sendMessageDelayed(messge, 1000);
                    } else {
                        orgPageIndex = 0;
                        postUrl(false);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                if (!isOrgLoadingMore) {
                    if (!hasOrgMore) {
                        orgLv.showFooter(false);
                    } else {
                        if (!TCommon.isNetworkAvailable(TAllTourActivity.this)) {
                            Message messge = new Message();
                            messge.what = MSG_REQUEST_FAIL_BOTTOM;
                            orgHandler.sendMessageDelayed(messge, 1000);
                        } else {
                            postUrl(false);
                        }
                    }
                }
            }
        };
    }

    /**
     * Sends a page request for the first tab when isWhich is true, otherwise for the second; the
     * reply goes to that tab's Handler after a one-second delay.
     */
    private void postUrl(boolean isWhich) {

        if (isWhich == true) {
            // Marks the tab busy until its Handler receives any message.
            isAllLoadingMore = true;
            // The request object is created once and reused; offset and filter code are written
            // into it before every request.
            if (allServant == null) {
                allServant = new TPopularAllServant(allPageIndex, 20, rmAllChoose.getCode());
            }
            allServant.setPageIndex(allPageIndex);
            // The "@##@" marker is removed from the code in place, so any other field that holds
            // the same entity, such as dataNow, sees the change too.
            if (!TextUtils.isEmpty(rmAllChoose.getCode())
                    && rmAllChoose.getCode().contains("@##@")) {
                rmAllChoose.setCode(rmAllChoose.getCode().replace("@##@", ""));
            }
            allServant.setTagCode(rmAllChoose.getCode());
            allServant.requestData(new ResponseListener<ArrayList<TPopularEntity>>() {

                @Override
                public void onReceiveData(ArrayList<TPopularEntity> list, EDataFrom eDataFrom, Object obj) {
                    // A first page with fewer than 20 items means nothing follows, so load-more is
                    // turned off; any other reply turns it back on.
                    if (allPageIndex == 0 && list.size() < 20) {
                        allLv.setLoadMoreEnabled(false);
                    } else {
                        allLv.setLoadMoreEnabled(true);
                    }
                    Message messge = new Message();
                    messge.what = MSG_REQUEST_SUCCESS;
                    messge.obj = list;
                    if (allData.size() == 0) {
                        messge.arg1 = ARG_REFRESH;
                    } else {
                        messge.arg1 = ARG_LOADMORE;
                    }
                    // allHandler is null after onDestroy, so a reply that arrives later is
                    // dropped.
                    if (allHandler != null)
                        allHandler.sendMessageDelayed(messge, 1000);
                }

                // Any request failure is sent as MSG_REQUEST_FAIL; the Handler decides from the
                // offset whether it was a refresh or a load-more.
                public void onFailure(com.calbedor.net.error.AHError error, Object tag) {
                    super.onFailure(error, tag);
                    Message messge = new Message();
                    messge.what = MSG_REQUEST_FAIL;
                    if (allHandler != null)
                        allHandler.sendMessageDelayed(messge, 1000);

                }
            });
        } else {
            isOrgLoadingMore = true;
            if (orgServant == null) {
                orgServant = new TPopularsServant(orgPageIndex, 20, rmOrgChoose.getCode());
            }
            orgServant.setPageIndex(orgPageIndex);
            if (!TextUtils.isEmpty(rmOrgChoose.getCode())
                    && rmOrgChoose.getCode().contains("@##@")) {
                rmOrgChoose.setCode(rmOrgChoose.getCode().replace("@##@", ""));
            }
            orgServant.setTagCode(rmOrgChoose.getCode());
            orgServant.requestData(new ResponseListener<ArrayList<TPopularEntity>>() {

                @Override
                public void onReceiveData(ArrayList<TPopularEntity> list, EDataFrom eDataFrom, Object obj) {
                    if (orgPageIndex == 0 && list.size() < 20) {
                        orgLv.setLoadMoreEnabled(false);
                    } else {
                        orgLv.setLoadMoreEnabled(true);
                    }
                    Message messge = new Message();
                    messge.what = MSG_REQUEST_SUCCESS;
                    messge.obj = list;
                    if (orgData.size() == 0) {
                        messge.arg1 = ARG_REFRESH;
                    } else {
                        messge.arg1 = ARG_LOADMORE;
                    }
                    if (orgHandler != null)
                        orgHandler.sendMessageDelayed(messge, 1000);
                }

                public void onFailure(com.calbedor.net.error.AHError error, Object tag) {
                    super.onFailure(error, tag);
                    Message messge = new Message();
                    messge.what = MSG_REQUEST_FAIL;
                    // Unlike the first tab, this branch posts without a null check.
                    orgHandler.sendMessageDelayed(messge, 1000);

                }
            });
        }

    }

    /**
     * Shows the fixed no-network text anchored to the given view (netTop or netBottom); the click
     * action is empty.
     */
    private void showTip(View v) {
        snackbar.createTextTip(TAllTourActivity.this, "当前网络不可用,请检查网络设置", v, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, 1000);
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped and the Handler is nulled, so late replies for the first
        // tab are skipped; the four request objects are then cancelled.
        if (allHandler != null) {
            allHandler.removeCallbacksAndMessages(null);
            allHandler = null;
        }
        if (allServant != null) {
            allServant.cancel();
        }
        if (orgServant != null) {
            orgServant.cancel();
        }
        if (orgChoose != null) {
            orgChoose.cancel();
        }
        if (allChoose != null) {
            allChoose.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called by the panel adapter and by this class when the pending filter changes; it sets
     * notsureData and shows how many items match, without changing the lists.
     */
    @Override
    public void onItemBack(TFilterLabelEntity data, boolean isChooseOne) {

        // isChooseOne true means the default "all conditions" filter with an empty code, whatever
        // data holds.
        if (isChooseOne == true) {
            notsureData = new TFilterLabelEntity("全部条件", "");
        } else {
            notsureData = data;
        }


        if (!TextUtils.isEmpty(notsureData.getCode())
                && notsureData.getCode().contains("@##@")) {
            notsureData.setCode(notsureData.getCode().replace("@##@", ""));
        }

        // checkAll replaces the nine listed region codes with entities carrying fixed labels, so
        // the label shown matches the code.
        notsureData = checkAll(notsureData);
        showChooseTv.setText(notsureData.getContent());
        loadingPb.setVisibility(View.VISIBLE);
        btNumTv.setText(getString(R.string.t_filter_loading));

        // The count uses the request type of the visible tab, with page size 1; only getTotalCount
        // of the first item is read.
        if (whichShow == true) {
            if (allChoose == null) {
                allChoose = new TPopularAllServant(0, 1, notsureData.getCode());
            }
            allChoose.setTagCode(notsureData.getCode());
            allChoose.requestData(new ResponseListener<ArrayList<TPopularEntity>>() {

                @Override
                public void onReceiveData(ArrayList<TPopularEntity> mList, EDataFrom eDataFrom, Object arg2) {
                    loadingPb.setVisibility(View.GONE);
                    if (mList != null && mList.size() > 0) {
                        // E.g. a total of 45 makes the button read "共45篇游记"; an empty reply or a
                        // failure shows the no-match text.
                        btNumTv.setText("共" + mList.get(0).getTotalCount() + "篇游记");
                    } else {
                        btNumTv.setText("未找到符合条件的游记");
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    loadingPb.setVisibility(View.GONE);
                    btNumTv.setText("未找到符合条件的游记");
                }

            });
        } else {

            if (orgChoose == null) {
                orgChoose = new TPopularsServant(0, 1, notsureData.getCode());
            }
            orgChoose.setTagCode(notsureData.getCode());
            orgChoose.requestData(new ResponseListener<ArrayList<TPopularEntity>>() {

                @Override
                public void onReceiveData(ArrayList<TPopularEntity> mList, EDataFrom eDataFrom, Object arg2) {
                    loadingPb.setVisibility(View.GONE);
                    if (mList != null && mList.size() > 0) {
                        btNumTv.setText("共" + mList.get(0).getTotalCount() + "篇游记");
                    } else {
                        btNumTv.setText("未找到符合条件的游记");
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    loadingPb.setVisibility(View.GONE);
                    btNumTv.setText("未找到符合条件的游记");
                }

            });
        }

    }

    /**
     * Maps each of the nine codes "012.006" to "012.014" to a new entity with a fixed label and
     * the same code; any other code returns the input as is. The code must not be null.
     */
    private TFilterLabelEntity checkAll(TFilterLabelEntity data) {
        TFilterLabelEntity value = null;
        if (data.getCode().equals("012.006")) {
            value = new TFilterLabelEntity("华北", "012.006");
        } else if (data.getCode().equals("012.007")) {
            value = new TFilterLabelEntity("华中", "012.007");
        } else if (data.getCode().equals("012.008")) {
            value = new TFilterLabelEntity("东北", "012.008");
        } else if (data.getCode().equals("012.009")) {
            value = new TFilterLabelEntity("西北", "012.009");
        } else if (data.getCode().equals("012.010")) {
            value = new TFilterLabelEntity("西南", "012.010");
        } else if (data.getCode().equals("012.011")) {
            value = new TFilterLabelEntity("华南", "012.011");
        } else if (data.getCode().equals("012.012")) {
            value = new TFilterLabelEntity("华东", "012.012");
        } else if (data.getCode().equals("012.013")) {
            value = new TFilterLabelEntity("港澳台", "012.013");
        } else if (data.getCode().equals("012.014")) {
            value = new TFilterLabelEntity("海外", "012.014");
        } else {
            value = data;
        }
        return value;
    }

    /**
     * Closes the panel and restores the tab title and back icon; the header label goes back to
     * dataNow, dropping any unconfirmed pick.
     */
    private void hideChoose() {

        isChoose = false;
        titleTab.setVisibility(View.VISIBLE);
        titileFilter.setVisibility(View.GONE);
        resetV.setVisibility(View.GONE);
        resultImg.setVisibility(View.VISIBLE);
        chooseRootView.setVisibility(View.GONE);
        backImg.setImageResource(R.drawable.t_back_b_btn);
        bottomView.setVisibility(View.GONE);
        showChooseTv.setText(dataNow.getContent());
    }

    @Override
    public void onBackPressed() {

        // Same rule as the back icon: from home, back leaves the page even with the panel open.
        if (isChoose) {
            if (isFromHome) {
                super.onBackPressed();
            } else {
                hideChoose();
            }
        } else {
            super.onBackPressed();
        }
    }
    static {
        initStaticParts();
    }
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static void initStaticParts(){
        Factory factory = new Factory("TAllTourActivity.java", TAllTourActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TAllTourActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 95);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TAllTourActivity", "", "", "", "void"), 143);
    }

    private static JoinPoint.StaticPart onResumeStaticPart;

    /**
     * Puts the user id into a new parameter set and stores it in mPvParams, then sets the
     * page-view label.
     */
    private void excelentPagePVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_excelent_page");
    }
}
