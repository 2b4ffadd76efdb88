/*
 * Shows the user's coupons for a query flag taken from the fragment arguments, as a paged list
 * with pull-to-refresh and load-more. For flag 3 it also offers a box that redeems a typed coupon
 * code. The views must exist before any data arrives: initView(inflater, ...) keeps the root view,
 * initPrepare finds views in it and wires the listeners, and only then can initData's fetch run
 * safely, since its callbacks touch the adapter and loading layout. getCouponData is the single
 * fetch path. Refresh, load-more, retry and a successful exchange all go through it, and they
 * share mPageIndex and hasMoreData. isExchanging keeps a second exchange from starting while one
 * request is still in flight.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMyCouponAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TCouponEntity;
import com.calbedor.plugin.tour.servant.TCouponExchangeServant;
import com.calbedor.plugin.tour.servant.TMyCouponServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的优惠券 fragment
 */
public class TMyCouponFragment extends TLazyLoadFragment implements TMyCouponAdapter.OnItemClickCallback, AHErrorLayout.LoadActionListener {

    private View rootView;
    private AHRefreshableListView lst_content;
    private TMyCouponAdapter myCouponAdapter;
    /**
     * Read from the arguments and passed to both the servant and the adapter; the value 3 turns on
     * the exchange area. It stays 0 when there are no arguments.
     */
    private int queryFlag;
    /**
     * 1-based page to request next. Refresh and a successful exchange reset it to 1. It advances
     * only after a non-empty page, so a failed load asks for the same page again.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent with each request; it is also the threshold for deciding whether another page
     * may exist.
     */
    private int mPageSize = 20;

    private TMyCouponServant myCouponServant;
    /**
     * Replaced when page 1 loads and appended to for later pages; the adapter is handed this same
     * list each time.
     */
    private ArrayList<TCouponEntity> couponEntityList;
    /**
     * True when the last page was full. For example, 20 items sets it to true and 13 items sets it
     * to false. It starts false, so load-more does nothing until a full page has arrived.
     */
    private boolean hasMoreData;

    private AHErrorLayout layout_loading;

    // 兑换优惠券
    private RelativeLayout rl_exchange;
    private EditText et_coupon_code;
    private ImageView iv_clear;
    private TextView tv_exchange_btn;

    /**
     * Overlay shown while an exchange request is running.
     */
    private LinearLayout layout_publish;
    private TextView publishing_tv;
    private TCouponExchangeServant exchangeServant;
    /**
     * Set just before an exchange request and cleared in both callbacks; the exchange button
     * checks it.
     */
    private boolean isExchanging;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so initPrepare can look up the child views in it later.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_coupon, null, false);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        // getReceiveData must run before initView, because initView reads queryFlag to build the
        // adapter and to show or hide the exchange area.
        pvParams();
        getReceiveData();
        initView(rootView);
    }

    @Override
    protected void initData() {
        // Loads page 1 through the views and adapter that initPrepare has already created.
        getCouponData();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 获取传递数据
     */
    private void getReceiveData(){
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, which hides the exchange area.
            queryFlag = getArguments().getInt(TConstant.KEY_QUERY_FLAG);
        }
    }

    // 获取我的优惠券数据
    private void getCouponData() {
        // A new servant is built for each request and captures the current page index. The field
        // keeps only the latest one, which is the one onDestroy cancels.
        myCouponServant = new TMyCouponServant(getActivity(), queryFlag, mPageSize, mPageIndex);

        myCouponServant.requestData(new ResponseListener<ArrayList<TCouponEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCouponEntity> tCouponEntities, EDataFrom eDataFrom, Object o) {
                // A non-empty page replaces the list (page 1) or extends it, then the next page
                // index is advanced.
                if (tCouponEntities != null && tCouponEntities.size() > 0) {
                    if (mPageIndex == 1) {
                        couponEntityList = tCouponEntities;
                    } else {
                        // Reached only after a non-empty page 1 has assigned the list, so the list
                        // is not null here.
                        couponEntityList.addAll(tCouponEntities);
                    }
                    hasMoreData = tCouponEntities.size() >= mPageSize;
                    myCouponAdapter.updateData(couponEntityList);
                    // 隐藏
                    layout_loading.dismiss();
                    mPageIndex++;
                } else {
                    // An empty first page clears the adapter and switches the layout to its
                    // no-data state (type 3). An empty later page leaves the list as it is.
                    if (mPageIndex == 1) {
                        couponEntityList = new ArrayList<TCouponEntity>();
                        myCouponAdapter.updateData(couponEntityList);
                        // 无数据时提示
                        layout_loading.setErrorType(3);

                        if (getActivity() != null) {
                            layout_loading.setNoDataContent(getActivity().getResources().getString(R.string.text_no_coupon));
                        }
                    }
                }

                // Both indicators are stopped whatever triggered the request, because this
                // callback cannot tell a refresh from a load-more.
                lst_content.onRefreshComplete();
                lst_content.onLoadMoreComplete();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);

                // Only a first-page failure shows the error layout (type 1). A later page failure
                // keeps the list and the page index, so the next load-more retries it.
                if (mPageIndex == 1) {
                    layout_loading.setErrorType(1);
                    layout_loading.show();
                }

                lst_content.onRefreshComplete();
                lst_content.onLoadMoreComplete();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        // Stays visible until the first non-empty page calls dismiss.
        layout_loading.show();

        layout_loading.setActionListener(this);
        myCouponAdapter = new TMyCouponAdapter(getActivity(), queryFlag, this);
        lst_content.setAdapter(myCouponAdapter);

        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {

            @Override
            public boolean onPullToRefresh(boolean manual) {
                // PV
                pvParams();
                // A refresh counts as a new page view, so the PV params are rebuilt and reported
                // again.
                endCurrentDataBeginPv(mPvParams);

                // Going back to page 1 makes the next success replace the list instead of
                // appending to it.
                mPageIndex = 1;
                getCouponData();
                return true;
            }
        });

        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {

            @Override
            public boolean onLoadMore(boolean manual) {
                // With no more pages, only the load-more indicator is stopped and no request is
                // sent.
                if (hasMoreData) {
                    getCouponData();
                } else {
                    lst_content.onLoadMoreComplete();
                }

                return true;
            }
        });

        // 兑换优惠券 View
        rl_exchange = (RelativeLayout)view.findViewById(R.id.rl_exchange);
        et_coupon_code = (EditText) view.findViewById(R.id.et_coupon_code);
        et_coupon_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text. Clearing the field,
                // including after a successful exchange, hides it again.
                if (s.toString().length() > 0){
                    iv_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });
        tv_exchange_btn = (TextView) view.findViewById(R.id.tv_exchange_btn);
        tv_exchange_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未登录进行登录操作
                if (!UserHelper.isLogin()) {
                    if (getActivity() != null) {
                        TPluginUtils.launchLoginPlugin(getActivity());
                    }
                } else {
                    // An empty field is ignored and no message is shown.
                    if (!TextUtils.isEmpty(et_coupon_code.getText().toString())) {
                        TUIUtils.hideSoftInput(et_coupon_code, getActivity());
                        // The input-error toast appears when the code fails the format check or
                        // when an exchange is already running.
                        if (inputCheck(et_coupon_code.getText().toString()) && !isExchanging) {
                            // 兑换时需要前置条件：
                            // 登录 如未登录进行登录操作
                            // 每次兑换过程中（即请求网络时）不能重复点击
                            layout_publish.setVisibility(View.VISIBLE);
                            exchangeCoupon();
                        } else {
                            if (getActivity() != null) {
                                AHToastUtil.makeText(getActivity(), 0, getActivity().getResources().getString(R.string.text_coupon_exchange_input_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_coupon_code.setText("");
                if (getActivity() != null) {
                    TUIUtils.showSoftInput(view, getActivity());
                }
            }
        });

        // queryFlag 为 3 时显示兑换优惠券区域
        if (queryFlag == 3){
            rl_exchange.setVisibility(View.VISIBLE);
        }else{
            rl_exchange.setVisibility(View.GONE);
        }

        layout_publish = (LinearLayout) view.findViewById(R.id.layout_publish);
        publishing_tv = (TextView) view.findViewById(R.id.publishing_tv);
        publishing_tv.setText(getResources().getString(R.string.text_exchanging));
    }

    // 兑换优惠券
    private void exchangeCoupon() {
        // Set before the request so a second tap is refused until a callback clears it.
        isExchanging = true;
        // Sends the field's current text and keeps the servant so onDestroy can cancel it.
        exchangeServant = new TCouponExchangeServant(getActivity(), et_coupon_code.getText().toString());
        exchangeServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer result, EDataFrom eDataFrom, Object o) {
                // Result 0 means success: the list reloads from page 1 so the new coupon appears,
                // and the field is cleared.
                if (result == 0) {
                    mPageIndex = 1;
                    getCouponData();
                    et_coupon_code.setText("");
                    if (getActivity() != null) {
                        AHToastUtil.makeText(getActivity(), 1, getActivity().getResources().getString(R.string.text_coupon_exchange_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any non-zero result is turned into a toast through the same code table used
                    // for failures.
                    exchangeResult(result);
                }

                // Runs for success and error alike, so the overlay and the guard are always reset.
                layout_publish.setVisibility(View.GONE);
                isExchanging = false;
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);

                // A null error gives no toast, but the overlay and the guard are still reset
                // below.
                if (error != null) {
                    exchangeResult(error.errorcode);
                }

                layout_publish.setVisibility(View.GONE);
                isExchanging = false;
            }
        });
    }

    /**
     * 兑换优惠券错误码处理
     */
    private void exchangeResult(int errorCode) {
        // Maps a result or error code to a toast. 999 and any unlisted code both show the generic
        // failure message; -7 and -2 share the exchange-times tip.
        switch (errorCode) {
            // 999：兑换失败
            case 999:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 2, getActivity().getResources().getString(R.string.text_coupon_exchange_failed), Toast.LENGTH_SHORT).show();
                }
                break;

            // 2：已经兑换过此优惠券
            case 2:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 0, getActivity().getResources().getString(R.string.text_coupon_already_exchange), Toast.LENGTH_SHORT).show();
                }
                break;

            // -24：优惠券过期
            case -24:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 0, getActivity().getResources().getString(R.string.text_coupon_exchange_expired), Toast.LENGTH_SHORT).show();
                }
                break;

            // -23：优惠券未开始
            case -23:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 0, getActivity().getResources().getString(R.string.text_coupon_exchange_not_start), Toast.LENGTH_SHORT).show();
                }
                break;

            // -28：超过兑换次数
            case -28:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 0, getActivity().getResources().getString(R.string.text_coupon_exchange_max_times), Toast.LENGTH_SHORT).show();
                }
                break;

            // -7、-2：兑换次数提示
            case -7:
            case -2:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 0, getActivity().getResources().getString(R.string.text_coupon_exchange_times_tip), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                if (getActivity() != null) {
                    AHToastUtil.makeText(getActivity(), 2, getActivity().getResources().getString(R.string.text_coupon_exchange_failed), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onItemClick(TCouponEntity couponEntity) {
        // Only an item with a non-empty activity URL opens the inner browser; any other tap does
        // nothing.
        if (couponEntity != null && !TextUtils.isEmpty(couponEntity.getActivityUrl())) {
            TPluginUtils.launchInnerBrowser(getActivity(), couponEntity.getActivityUrl());
        }
    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry from the error state: the layout switches to type 4 and the current page is
        // fetched again. This state appears only on page 1, so page 1 is what gets fetched.
        layout_loading.setErrorType(4);

        getCouponData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        // Retry from the no-data state, which likewise only follows an empty page 1.
        layout_loading.setErrorType(4);

        getCouponData();
    }

    /**
     * 输入校验
     */
    private boolean inputCheck(String input) {
        // The whole string must be 5 to 10 ASCII letters or digits. For example, "AB12C" passes,
        // while "AB1" is too short and "AB-123" contains a character outside the set.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]{5,10}$");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any list request or exchange request still in flight when the fragment is
        // destroyed.
        if (myCouponServant != null) {
            myCouponServant.cancel();
        }

        if (exchangeServant != null){
            exchangeServant.cancel();
        }
    }

    /**
     * pv 参数统计
     */
    private void pvParams() {
        // Builds the page-view parameters with the user id and stores them in mPvParams, which the
        // refresh path reports through endCurrentDataBeginPv.
        TourismUmsParams tourismParams = new TourismUmsParams();
        tourismParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);

        mPvParams = tourismParams;
        // 优惠券页
        setPvLabel("travel_personal_coupon");
    }
}
