/*
 * A lazily loaded fragment that pages through the user's plans of one pageType and opens each
 * plan's detail screen. initView inflates the layout and reads the type, initPrepare wires the
 * list and its refresh callbacks, and initData fetches the first page. pageIndex, hasMoreData and
 * tPlanEntities are shared by the pull-to-refresh, load-more, retry and response paths. When the
 * detail screen returns RESULT_OK, the row that was opened is changed to state 4 in place, with no
 * refetch.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMyPlanListAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TPlanEntity;
import com.calbedor.plugin.tour.servant.TPlanListServant;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;
import java.util.List;

public class TMyPlanFragment extends TLazyLoadFragment implements TMyPlanListAdapter.OnClickCallBack,AHErrorLayout.LoadActionListener{
    /**
     * Request code for the detail screen, checked again in onActivityResult.
     */
    private static final int REQ_DETAIL = 100;
    private View rootView;
    private AHErrorLayout layout_loading;
    private AHRefreshableListView lst_content;
    private TMyPlanListAdapter planListAdapter;
    private TPlanListServant orderListsServant;
    private List<TPlanEntity> tPlanEntities = new ArrayList<>();
    /**
     * The index of the next page to request. It rises only after a non-empty page arrives.
     */
    private int pageIndex = 0;//页码 当前页码
    private int pageSize = 20;//页大小
    /**
     * Stays 0 when the fragment has no arguments, and becomes 5 when there are arguments without a
     * pageType key.
     */
    private int pageType;//筛选类型
    private boolean hasMoreData = true;//是否有更多数据
    /**
     * Row whose detail screen is open, or -1 when none has been opened.
     */
    private int currentHandlePosition = -1;

    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_plan_list,container,false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("pageType",5);
        }
        setPVParams();
        return rootView;
    }

    /**
     * The views must be wired before any fetch, because the response callbacks use layout_loading
     * and lst_content.
     */
    @Override
    protected void initPrepare() {
        initView();
        initRefresh();
    }

    @Override
    protected void initData() {
        getPlanListData();
    }

    @Override
    protected void onInvisible() {

    }

    private void initView() {
        layout_loading = (AHErrorLayout) rootView.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        planListAdapter = new TMyPlanListAdapter(getActivity(), this);
        lst_content.setAdapter(planListAdapter);
    }
    private void initRefresh(){
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserManual) {
                addPV();
                // Refresh restarts from page 0, and the page 0 response then replaces the whole
                // list.
                pageIndex = 0;
                hasMoreData = true;
                getPlanListData();
                return true;
            }
        });
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                boolean loading = false;
                addPV();
                // Returns false with the footer hidden once a page came back empty, so no request
                // is made.
                if(!hasMoreData){
                    lst_content.showFooter(false);
                }else{
                    getPlanListData();
                    loading = true;
                }
                return loading;
            }
        });
    }
    /**
     * Worked example with pageSize 20: page 0 returns 20 rows, which become the list, and
     * pageIndex goes to 1. Page 1 returns 5 rows, which are appended for 25 rows, and pageIndex
     * goes to 2. Page 2 returns none, so hasMoreData turns false and the 25 rows stay on screen.
     */
    private void getPlanListData() {
        orderListsServant = new TPlanListServant(getActivity(), pageIndex, pageSize, pageType);
        orderListsServant.getOrderData(new ResponseListener<ArrayList<TPlanEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TPlanEntity> tPlanEntitys, EDataFrom eDataFrom, Object o) {
                layout_loading.dismiss();
                lst_content.onRefreshComplete();
                lst_content.onLoadMoreComplete();
                if(tPlanEntitys!=null&&tPlanEntitys.size()>0){
                    if(pageIndex==0){
                        // Page 0 takes the response list itself as the backing list, and later
                        // pages append to it.
                        tPlanEntities=tPlanEntitys;
                    }else{
                        tPlanEntities.addAll(tPlanEntitys);
                    }
                    pageIndex++;
                    planListAdapter.updateData(tPlanEntities);
                }else{
                    hasMoreData=false;
                    // An empty first page clears the rows shown before, for example after a
                    // refresh.
                    if(pageIndex==0){
                        tPlanEntities=new ArrayList<>();
                        planListAdapter.updateData(tPlanEntities);
                    }
                    // The no-data view appears only when nothing at all is loaded, not when a
                    // later page is simply empty.
                    if(tPlanEntities==null||tPlanEntities.size()==0){
                        layout_loading.setErrorType(3);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.setNoDataContent(getString(R.string.text_no_order));
                        layout_loading.show();
                    }
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                layout_loading.dismiss();
                lst_content.onRefreshComplete();
                lst_content.onLoadMoreComplete();
                // A failed request keeps the rows already shown. The error view appears only when
                // the list is empty.
                if(tPlanEntities==null||tPlanEntities.size()==0){
                    layout_loading.setErrorType(3);
                    layout_loading.show();
                }
            }
        });
    }

    @Override
    public void onSkinChangedFragment() {

    }

    private void addPV(){
        endCurrentDataBeginPv(mPvParams);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(orderListsServant!=null){
            orderListsServant.cancel();
        }
    }

    @Override
    public void onReadClick(int id,int position) {
       // The click is skipped while the fragment is detached and has no activity to launch from.
       if( getActivity()!=null){
           TPVUtil.customListDetailClick();
           currentHandlePosition = position;
           Intent intent = new Intent(getActivity(), TMyPlanDetailActivity.class);
           intent.putExtra(TConstant.KEY_ORDER_ID, id);
           startActivityForResult(intent, REQ_DETAIL);
       }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bounds check covers a list that a refresh replaced or shrank while the detail screen
        // was open.
        if(requestCode==REQ_DETAIL&&resultCode==Activity.RESULT_OK
                &&currentHandlePosition>=0&&currentHandlePosition<tPlanEntities.size()){
            tPlanEntities.get(currentHandlePosition).setPlanState(4);
            planListAdapter.notifyDataSetChanged();
        }
    }

    private void setPVParams() {
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()),1);
        this.mPvParams = mPvParams;
        setPvLabel("travel_shop_custom_list");
    }
    @Override
    public void onFailStatusAction(View view) {
        layout_loading.show();
        layout_loading.setErrorType(4);
        // Retry starts again from the first page and allows loading more pages.
        pageIndex = 0;
        hasMoreData = true;
        getPlanListData();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }
}
