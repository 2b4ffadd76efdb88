/*
 * Lists the user's saved addresses in a RecyclerView loaded through TGetAddressListServant, with
 * an error layout for failures and empty results. Tapping a row does one of two things, depending
 * on the boolean KEY_TYPE argument. In select mode it returns the address to the hosting activity;
 * otherwise it opens TAddAddressActivity to edit that address, and the add button opens the same
 * activity for a new one. mPosition remembers which row was opened, and onActivityResult uses it
 * to remove, replace or append the returned entity in the list the adapter shares.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TAddressAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TCommonAddressEntity;
import com.calbedor.plugin.tour.servant.TGetAddressListServant;

import java.util.ArrayList;

public class TAddressFragment extends TLazyLoadFragment implements View.OnClickListener, TAddressAdapter.ItemClick {
    private RelativeLayout mRlAdd;
    private TextView       mTvAdd;
    private RecyclerView   mRlList;

    /**
     * Request code used for both the add and the edit launches.
     */
    private final int MODIFY_REQUEST = 1;
    private boolean                             isSelectType;
    private TAddressAdapter                     mAdapter;
    /**
     * This is the same list instance given to the adapter, so changes only need
     * notifyDataSetChanged.
     */
    private ArrayList<TCommonAddressEntity>     mList;
    /**
     * Set to -1 when the add button is used, or to the tapped row index; onActivityResult reads it
     * back.
     */
    private int                                 mPosition;
    private TGetAddressListServant              mTGetAddressListServant;
    private AHErrorLayout                       mAHErrorLayout;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_address, null, false);
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are built before the arguments are read. initData is not called here.
        initView(view);
        initReceiveData();
    }

    private void initReceiveData() {
        Bundle data = getArguments();
        if (data != null) {
            isSelectType = data.getBoolean(TConstant.KEY_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last list request, if one was started.
        if (mTGetAddressListServant != null) {
            mTGetAddressListServant.cancel();
        }
    }

    private void initView(View view) {
        mRlAdd = (RelativeLayout) view.findViewById(R.id.rl_add_btn);
        mRlAdd.setOnClickListener(this);
        mTvAdd = (TextView) view.findViewById(R.id.tv_btn_name);
        mTvAdd.setText(getString(R.string.text_add_address));
        mRlList = (RecyclerView) view.findViewById(R.id.address_list);
        mRlList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.address_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // On retry the layout is switched to another state and the list is requested
                // again.
                mAHErrorLayout.setErrorType(4);
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
                //无数据
            }
        });
        mList = new ArrayList<>();
        mAdapter = new TAddressAdapter(getContext(), mList, this);
        mRlList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mTGetAddressListServant = new TGetAddressListServant(getActivity());
        mTGetAddressListServant.requestData(new ResponseListener<ArrayList<TCommonAddressEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCommonAddressEntity> tCommonAddressEntities, EDataFrom eDataFrom, Object o) {
                // An empty result shows the no-address message. Otherwise the rows are appended to
                // mList and the error layout is dismissed.
                if (tCommonAddressEntities.size() == 0) {
                    mAHErrorLayout.setErrorType(3);
                    mAHErrorLayout.setNoDataContent(getString(R.string.text_add_no_address));
                    mAHErrorLayout.setLoadReultAssistContent("");
                } else {
                    mList.addAll(tCommonAddressEntities);
                    mAdapter.notifyDataSetChanged();
                    mAHErrorLayout.dismiss();
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                mAHErrorLayout.setErrorType(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_btn:
                // -1 marks this as an add, so a returned entity is appended rather than replacing
                // a row.
                mPosition = -1;
                Intent intent = new Intent(getActivity(), TAddAddressActivity.class);
                intent.putExtra(TConstant.KEY_TYPE, 1);
                startActivityForResult(intent, MODIFY_REQUEST);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        mPosition = position;
        // In select mode the tapped address is returned to the host as the result and the host
        // finishes. Otherwise the edit screen opens with KEY_TYPE 2 and the entity.
        if (isSelectType) {
            Intent intent = new Intent();
            intent.putExtra("key_data", mList.get(position));
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        } else {
            Intent intent = new Intent(getActivity(), TAddAddressActivity.class);
            intent.putExtra(TConstant.KEY_TYPE, 2);
            intent.putExtra("key_entity", mList.get(position));
            startActivityForResult(intent, MODIFY_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MODIFY_REQUEST:
                    // A KEY_TYPE of 1 means the address was deleted, so the row at mPosition is
                    // removed. Other types carry an entity under key_entity, which is appended
                    // when mPosition is -1 or replaces the row at mPosition. A null entity leaves
                    // the list unchanged.
                    TCommonAddressEntity entity = data.getParcelableExtra("key_entity");
                    int type = data.getIntExtra(TConstant.KEY_TYPE, 0);
                    if (type == 1) {//删除地址返回
                        mList.remove(mPosition);
                        // Deleting the last address shows the same no-address state as an empty
                        // load.
                        if (mList.size() == 0) {
                            mAHErrorLayout.setErrorType(3);
                            mAHErrorLayout.setNoDataContent(getString(R.string.text_add_no_address));
                            mAHErrorLayout.setLoadReultAssistContent("");
                            mAHErrorLayout.show();
                        }
                    } else {//添加或修改地址返回
                        if (entity != null) {
                            if (mPosition == -1) {
                                mList.add(entity);
                            } else {
                                mList.remove(mPosition);
                                mList.add(mPosition, entity);
                            }
                        }
                        mAHErrorLayout.dismiss();
                    }
                    // A single notify covers the delete, the add and the replace cases.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    public void onSkinChangedFragment() {

    }
}
