/*
 * Shows the reimbursement invoice list in a pull-to-refresh list and, for a tapped entry, either
 * opens the editor or hands the entry back to the hosting activity when started in selection mode.
 * initPrepare reads the arguments that decide the mode and which invoice types are shown, then
 * initView wires the list, adapter, error layout and add button. Every load goes through
 * getReimbursementData, whose callback filters the full server list by invoiceType, feeds the
 * adapter and switches the error layout between hidden, no-data and network-error states. Pulling
 * down, either retry action of the error layout, and a RESULT_OK from the add or modify screen all
 * trigger that same load.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TReimbursementAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TReimbursementEntity;
import com.calbedor.plugin.tour.servant.TGetReimbursementListServant;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

/**
 * 报销单fragment
 *
 */
public class TReimbursementFragment extends TLazyLoadFragment implements TReimbursementAdapter.OnItemClickCallback,
        AHErrorLayout.LoadActionListener {

    //新增 和修改 请求码
    private final static int REQ_ADD_REIM = 1010, REQ_MODIFY_REIM = 1011;
    private AHRefreshableListView lst_content;
    private TReimbursementAdapter reimbursementAdapter;
    private AHErrorLayout layout_loading;
    private RelativeLayout rl_add_btn; //新增按钮
    private TextView tv_btn_name;
    private TGetReimbursementListServant getReimbursementListServant;
    private View rootView;
    private boolean isSelectType; //是否是选择发票
    /**
     * Stays 0 when no arguments are given, which lands in the show-all branch of the filter; the
     * argument values 2 and 3 select entity types 1 and 2 respectively.
     */
    private int invoiceType;  //发票类型  2照片  3电子  其他全类型


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_info, null, false);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        // initView assigns the adapter, error layout and list that the load callback writes to, so
        // it has to run before any load starts.
        pvParams();
        initReceiveData();
        initView(rootView);
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 初始化获取数据
     */
    private void initReceiveData() {
        Bundle bundle = getArguments();
        // With no arguments isSelectType stays false and invoiceType stays 0, so the fragment
        // opens in edit mode showing every invoice type.
        if (bundle != null) {
            isSelectType = bundle.getBoolean(TConstant.KEY_TYPE);
            invoiceType = bundle.getInt("invoice_type");
        }
    }

    @Override
    protected void initData() {
        getReimbursementData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 获取发票列表
     */
    private void getReimbursementData() {

        // A new servant is created on every load, so each refresh or retry issues its own request
        // and the field keeps only the latest one.
        getReimbursementListServant = new TGetReimbursementListServant(getActivity());
        getReimbursementListServant.requestData(new ResponseListener<ArrayList<TReimbursementEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TReimbursementEntity> tReimbursementEntities, EDataFrom eDataFrom, Object tag) {
                //过滤数据,服务端全部返回，客户端进行区分
                ArrayList<TReimbursementEntity> invoiceList = new ArrayList<>();
                // Example: invoiceType 2 keeps only entries whose getInvoiceType() is 1,
                // invoiceType 3 keeps only those with 2, and any other value such as 0 copies the
                // whole list unchanged.
                if (invoiceType == 2) { //需要过滤电子发票
                    for (TReimbursementEntity entity : tReimbursementEntities) {
                        if (entity.getInvoiceType() == 1) { //过滤出图片类型的发票
                            invoiceList.add(entity);
                        }
                    }
                } else if (invoiceType == 3) { //需要过滤图片发票
                    for (TReimbursementEntity entity : tReimbursementEntities) {
                        if (entity.getInvoiceType() == 2) { //过滤出电子类型的发票
                            invoiceList.add(entity);
                        }
                    }
                } else {
                    invoiceList.addAll(tReimbursementEntities);
                }

                // The adapter is updated before the empty check, so an empty filter result still
                // reaches it while the error layout switches to the no-data state.
                reimbursementAdapter.updateData(invoiceList);
                if (invoiceList != null && invoiceList.size() > 0) { //有数据的时候
                    layout_loading.dismiss();
                } else {
                    layout_loading.show();
                    layout_loading.setErrorType(3); //暂无更多数据
                }
                // Ends the refresh indicator on success; onFailure does the same, and this also
                // ends the refresh that onActivityResult starts with startRefreshing.
                lst_content.onRefreshComplete();

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                layout_loading.show();
                layout_loading.setErrorType(1); //网络错误
                lst_content.onRefreshComplete();
            }
        });

    }


    /**
     * 初始化组件
     */
    private void initView(View view) {
        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        // The error layout is shown from the start and stays up until the first response dismisses
        // it or sets an error state.
        layout_loading.show();
        layout_loading.setActionListener(this);

        tv_btn_name = (TextView) view.findViewById(R.id.tv_btn_name);
        tv_btn_name.setText(getActivity().getResources().getString(R.string.text_add_reimbursement)); //新增报销单
        rl_add_btn = (RelativeLayout) view.findViewById(R.id.rl_add_btn);
        //报销单添加按钮的点击
        rl_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TAddReimbursementActivity.class);
                // KEY_TYPE 0 goes with REQ_ADD_REIM, whereas onItemClick sends KEY_TYPE 1 plus the
                // tapped entry under REQ_MODIFY_REIM; the current invoiceType is forwarded so the
                // editor gets the same type filter.
                intent.putExtra(TConstant.KEY_TYPE, 0);
                intent.putExtra("invoice_type", invoiceType);
                startActivityForResult(intent, REQ_ADD_REIM);
            }
        });

        reimbursementAdapter = new TReimbursementAdapter(getActivity(), this);
        lst_content.setAdapter(reimbursementAdapter);
        // Load-more is off because the whole list arrives in one response; only pull-down reloads
        // it.
        lst_content.setLoadMoreEnabled(false);
        //下拉刷新
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {

            @Override
            public boolean onPullToRefresh(boolean isUp) {
                // The page-view params are rebuilt before the current page-view period is ended,
                // so the user id is read again at each refresh.
                pvParams();
                endCurrentDataBeginPv(mPvParams);
                getReimbursementData();
                return true;
            }
        });
    }


    @Override
    public void onItemClick(TReimbursementEntity reimbursementEntity) {
        //如果是选择发票，点击直接返回即可
        if (isSelectType) {
            // In selection mode the tapped entry goes back under "key_data" with RESULT_OK and the
            // hosting activity finishes, so whoever started that activity receives the entry.
            Intent intent = new Intent();
            intent.putExtra("key_data", reimbursementEntity);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        } else {
            // Otherwise the editor opens for this entry; a RESULT_OK from it reloads the list in
            // onActivityResult.
            Intent intent = new Intent(getActivity(), TAddReimbursementActivity.class);
            intent.putExtra(TConstant.KEY_TYPE, 1);
            intent.putExtra(TConstant.KEY_REIMBURSEMENT, reimbursementEntity);
            startActivityForResult(intent, REQ_MODIFY_REIM);
        }

    }

    @Override
    public void onFailStatusAction(View view) {
        // Both retry actions set state 4 and reload; the load callback then replaces that state
        // with dismiss, no-data or network error.
        layout_loading.setErrorType(4);
        getReimbursementData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(4);
        getReimbursementData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSkinChangedFragment() {

    }


    /**
     * 统计
     */
    private void pvParams() {

        TourismUmsParams params = new TourismUmsParams();
        // mPvParams and the page label are inherited state that endCurrentDataBeginPv reads on
        // each pull-to-refresh.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_personal_coupon");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result can arrive after the fragment has left its activity; returning early keeps the
        // list and error layout from being touched then.
        if (!isAdded()) {
            return;
        }

        // Cancelled edits leave the list as is; only RESULT_OK for the add or modify request codes
        // shows the refresh indicator and reloads.
        if (resultCode == Activity.RESULT_OK) {//当成功更新的时候，用户自己刷新数据
            if (requestCode == REQ_ADD_REIM || requestCode == REQ_MODIFY_REIM) { //新增和修改
                lst_content.startRefreshing();
                getReimbursementData();
            }
        }
    }
}
