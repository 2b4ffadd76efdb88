/*
 * Shows the user's saved contacts in a pull-to-refresh list and opens an editor screen to add one
 * or change one. The lazy-load hooks drive setup: initView(inflater, ...) inflates the root,
 * initPrepare binds the views from it, and initData starts the first request. getContractData is
 * the single load path, used for the first load, pull-to-refresh, the error layout's retry actions
 * and a successful return from the editor. Each reply updates the adapter, toggles the error
 * layout and ends the refresh animation.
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
import com.calbedor.plugin.tour.adapter.TContractAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.calbedor.plugin.tour.servant.TGetContractListServant;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

public class TContractFragment extends TLazyLoadFragment implements TContractAdapter.OnItemClickCallback, AHErrorLayout.LoadActionListener {

    private View rootView;
    private AHRefreshableListView lst_content;
    private AHErrorLayout layout_loading;
    private ArrayList<TContractEntity> contractList;
    private TContractAdapter contractAdapter;
    /**
     * Request codes that tell the two editor launches apart when onActivityResult receives the
     * result.
     */
    private static final int REQ_ADD_CONTRACT = 1010;// 新增联系人
    private static final int REQ_MODIFY_CONTRACT = 1011;// 修改联系人
    private RelativeLayout rl_add_btn;
    private TextView tv_btn_name;

    // 联系人数据
    private TGetContractListServant getContractListServant;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in rootView because initPrepare binds the
        // child views from it.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_info, null, false);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        // Page-view parameters are built before the views are bound, so mPvParams and the label
        // are set from the start.
        pvParams();
        initView(rootView);
    }

    @Override
    protected void initData() {
        getContractData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void getContractData() {
        // A new servant is created on every load, and the field is replaced each time.
        getContractListServant = new TGetContractListServant(getActivity());
        getContractListServant.requestContractData(new ResponseListener<ArrayList<TContractEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TContractEntity> tContractEntities, EDataFrom dataFrom, Object reserved) {
                contractList = tContractEntities;
                // The adapter is given the reply before the null check, so a null or empty reply
                // also replaces the list shown.
                contractAdapter.updateData(contractList);
                // Null or an empty list shows error type 3; one or more entries hide the error
                // layout.
                if (tContractEntities != null && tContractEntities.size() > 0) {
                    layout_loading.dismiss();
                } else {
                    layout_loading.show();
                    // 联系人列表为空
                    layout_loading.setErrorType(3);
                }
                // Both the success and failure branches end the refresh animation, so a pull or
                // startRefreshing never stays spinning.
                lst_content.onRefreshComplete();
            }

            @Override
            public void onFailure(AHError error, Object exception) {
                super.onFailure(error, exception);
                layout_loading.show();
                // 联系人列表加载失败
                layout_loading.setErrorType(1);
                lst_content.onRefreshComplete();
            }
        });
    }

    private void initView(View view) {
        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        // The error layout starts visible and stays so until the first reply arrives.
        layout_loading.show();
        layout_loading.setActionListener(this);
        contractAdapter = new TContractAdapter(getActivity(), this);
        lst_content.setAdapter(contractAdapter);
        rl_add_btn = (RelativeLayout) view.findViewById(R.id.rl_add_btn);
        rl_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TAddContractActivity.class);
                // KEY_TYPE 0 opens the editor for a new contact with no entity attached, unlike
                // onItemClick, which sends 1 plus the contact.
                intent.putExtra(TConstant.KEY_TYPE, 0);
                startActivityForResult(intent, REQ_ADD_CONTRACT);
            }
        });
        tv_btn_name = (TextView) view.findViewById(R.id.tv_btn_name);
        tv_btn_name.setText(getActivity().getResources().getString(R.string.text_add_contract));
        // Only pull-to-refresh is enabled, since the whole list comes back in one request.
        lst_content.setLoadMoreEnabled(false);
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean switchToRefreshing) {
                // Rebuilds the page-view parameters, closes the current page-view record and
                // starts a new one before the data is reloaded.
                pvParams();
                endCurrentDataBeginPv(mPvParams);
                getContractData();
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result can arrive after the fragment is detached, when its views and getActivity() may
        // no longer be usable.
        if (!isAdded()) {
            return;
        }
        // For example, an editor closed with RESULT_OK for request 1011 restarts the list; a
        // cancelled editor leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQ_ADD_CONTRACT || requestCode == REQ_MODIFY_CONTRACT)) { // 执行了新增联系人或者编辑联系人操作需要刷新列表
            lst_content.startRefreshing();
            getContractData();
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onFailStatusAction(View view) {
        // Both retry actions switch the layout to type 4 before requesting again, and the reply
        // later sets it to dismissed, 3 or 1.
        layout_loading.setErrorType(4);
        getContractData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(4);
        getContractData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when no request was ever started.
        if (getContractListServant != null) {
            getContractListServant.cancel();
        }
    }

    private void pvParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        // Adds the current user id as a page-view parameter; the value is stored into the
        // inherited mPvParams.
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvParams;
        setPvLabel("travel_personal_coupon");
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onItemClick(TContractEntity contractEntity) {
        Intent intent = new Intent(getActivity(), TAddContractActivity.class);
        intent.putExtra(TConstant.KEY_TYPE, 1);
        intent.putExtra(TConstant.KEY_CONTRACT, contractEntity);
        startActivityForResult(intent, REQ_MODIFY_CONTRACT);
    }
}
