/*
 * Shows the user's saved passengers in a pull-to-refresh list loaded by TGetPassengerListServant.
 * The view is built in onViewCreated, and both initData and a pull gesture call getPassengerData.
 * That method makes a new servant, replaces tOrderGuestEntities with the result and fills the
 * adapter, or falls back to the no-passenger state in layout_loading. The add button opens
 * TAddPassengerActivity with pagetype 0, and tapping a row opens it with pagetype 1 and the
 * entity. A RESULT_OK return from either launch reloads the list.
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
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPassengerAdapter;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;
import com.calbedor.plugin.tour.servant.TGetPassengerListServant;

import java.util.ArrayList;

public class TPassengerFragment extends TLazyLoadFragment implements View.OnClickListener, AHErrorLayout.LoadActionListener, TPassengerAdapter.OnItemClickCallback {

    /**
     * The two request codes tell the add and modify launches apart in onActivityResult, though
     * both lead to the same reload.
     */
    private static final int REQUEST_ADD_PASSENGER = 1000;
    private static final int REQUEST_MODIFY_PASSENGER = 1001;
    private AHErrorLayout layout_loading;
    private AHRefreshableListView lst_content;
    private TGetPassengerListServant tGetPassengerListServant;
    private TPassengerAdapter passengerAdapter;
    /**
     * Holds the last list received; showNoData reads it, so after a failed refresh an earlier
     * non-empty list keeps the empty state hidden.
     */
    private ArrayList<TOrderGuestEntity> tOrderGuestEntities;
    private RelativeLayout rl_add_btn;
    private TextView tv_btn_name;

    @Override
    protected void initPrepare() {

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the inflater and container passed in are not used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_info, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list, adapter and loading layout are assigned here, and getPassengerData's callbacks
        // dereference them, so they must exist before any response arrives.
        initLayout(view);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        getPassengerData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent servant is held in the field, so this cancels the latest request.
        if (tGetPassengerListServant != null)
            tGetPassengerListServant.cancel();
    }

    private void initLayout(View view) {
        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        // The whole list comes back in one response, so paging is turned off.
        lst_content.setLoadMoreEnabled(false);
        passengerAdapter = new TPassengerAdapter(getActivity(), this);
        lst_content.setAdapter(passengerAdapter);

        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // The loading layout starts visible with error type 4 and stays up until the first
        // callback dismisses it.
        layout_loading.setErrorType(4);
        layout_loading.show();

        rl_add_btn = (RelativeLayout) view.findViewById(R.id.rl_add_btn);
        rl_add_btn.setOnClickListener(this);

        tv_btn_name = (TextView) view.findViewById(R.id.tv_btn_name);
        tv_btn_name.setText(getString(R.string.text_add_passenger));
        initRefresh();
    }

    private void initRefresh() {
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean direction) {
                // A pull reuses the same fetch as initData; onRefreshComplete in either callback
                // ends the refresh state.
                getPassengerData();
                return true;
            }
        });
    }

    private void getPassengerData() {
        tGetPassengerListServant = new TGetPassengerListServant(getActivity());
        tGetPassengerListServant.requestData(new ResponseListener<ArrayList<TOrderGuestEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TOrderGuestEntity> tOrderGuestEntities, EDataFrom eDataFrom, Object tag) {
                layout_loading.dismiss();
                lst_content.onRefreshComplete();
                // The held list is replaced even when the result is null, which is what showNoData
                // checks.
                TPassengerFragment.this.tOrderGuestEntities = tOrderGuestEntities;
                // For example, two guests go to the adapter, while a null or empty result goes to
                // showNoData.
                if (TPassengerFragment.this.tOrderGuestEntities != null && TPassengerFragment.this.tOrderGuestEntities.size() > 0) {
                    passengerAdapter.updateData(TPassengerFragment.this.tOrderGuestEntities);
                } else {
                    showNoData();
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                lst_content.onRefreshComplete();
                // On failure the held list is left as it was, so showNoData shows the empty state
                // only when no earlier list exists.
                showNoData();
            }
        });
    }

    private void showNoData() {
        layout_loading.dismiss();
        if (tOrderGuestEntities == null || tOrderGuestEntities.size() == 0) {
            layout_loading.setErrorType(3);
            layout_loading.setNoDataContent(getString(R.string.text_no_passenger));
            // The assist line is cleared so only the no-passenger text shows.
            layout_loading.setLoadReultAssistContent("");
            layout_loading.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_PASSENGER:
                case REQUEST_MODIFY_PASSENGER:
                    // Puts the list into its refreshing state first; onRefreshComplete in the
                    // callbacks ends it.
                    lst_content.startRefreshing();
                    getPassengerData();
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_btn:
                Intent intent = new Intent(mContext, TAddPassengerActivity.class);
                // pagetype 0 is sent for adding; onItemClick sends 1 plus the entity under
                // key_data.
                intent.putExtra("pagetype", 0);
                startActivityForResult(intent, REQUEST_ADD_PASSENGER);
                break;
        }
    }

    @Override
    public void onFailStatusAction(View view) {

    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    @Override
    public void onItemClick(TOrderGuestEntity tOrderGuestEntity) {
        //跳转到修改/删除页面
        Intent intent = new Intent(mContext, TAddPassengerActivity.class);
        intent.putExtra("pagetype", 1);
        intent.putExtra("key_data", tOrderGuestEntity);
        startActivityForResult(intent, REQUEST_MODIFY_PASSENGER);
    }

    @Override
    public void onSkinChangedFragment() {

    }
}
