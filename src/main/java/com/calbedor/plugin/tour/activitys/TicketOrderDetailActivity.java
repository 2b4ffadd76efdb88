/*
 * Shows one ticket order and the actions that can be taken on it. The order id comes from an
 * intent extra, or from the orderId query parameter of a data URI that has a host, and each
 * onStart reloads the order through TGetOrderDetailServant into the list behind the RecyclerView
 * adapter. When the first loaded item is a TOrderDetailInfoEntity, it supplies the regression
 * view, the price breakdown view and the customer phone number in mCustomerMobile. Adapter row
 * callbacks lead to the cancel view, a pay check request or a call dialog, and the cancel view
 * returns the chosen reason through onCancel. A successful cancel, or a pay failure with error
 * code 600, reloads the order and posts an event with code 6004 on AHEventBus.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TicketOrderDetailAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceEntity;
import com.calbedor.plugin.tour.entity.TOrderDetailInfoEntity;
import com.calbedor.plugin.tour.servant.TCancelOrderServant;
import com.calbedor.plugin.tour.servant.TGetOrderDetailServant;
import com.calbedor.plugin.tour.servant.TPayCheckServant;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCancelOrderView;
import com.calbedor.plugin.tour.view.TFlightPriceDetailView;
import com.calbedor.plugin.tour.view.TRegressionView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

public class TicketOrderDetailActivity extends BaseActivity implements View.OnClickListener, TicketOrderDetailAdapter.OnItemClickCallback, TCancelOrderView.CancelCallBack {
    private TitleLayout mTitleLayout;
    private RecyclerView mRecyclerView;
    private AHErrorLayout mAHErrorLayout;
    private TicketOrderDetailAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so loads refill this same list in place and notify the
     * adapter instead of replacing it.
     */
    private ArrayList<Object> mList;
    private TRegressionView mRegressionView;
    private TCancelOrderView mTCancelOrderView;
    private TFlightPriceDetailView mTFlightPriceDetailView;
    /**
     * Taken from the first order entity on each successful load and null until then; it is both
     * shown in the call dialogs and used as the number to dial.
     */
    private String mCustomerMobile;

    private String mOrderId;
    private TGetOrderDetailServant mTGetOrderDetailServant;
    private TPayCheckServant mTPayCheckServant;
    private TCancelOrderServant mTCancelOrderServant;
    /**
     * Both pay and onCancel store their progress dialog in this one field, so it holds whichever
     * was shown last.
     */
    private AHCustomProgressDialog mAHCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_detail);
        // The extra is read first, and getScheme may then overwrite it from the launch URI.
        mOrderId = getIntent().getStringExtra(TConstant.KEY_ORDER_ID);
        getScheme();
        initView();
        setPVParams();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the order each time the screen becomes
        // visible again, for example on return from the in-app payment browser.
        initData();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the regression view's pending work and the latest order detail request when the
        // screen is destroyed.
        if (mRegressionView != null) {
            mRegressionView.cancelServant();
        }
        if (mTGetOrderDetailServant != null) {
            mTGetOrderDetailServant.cancel();
        }
    }


    private void getScheme() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A URI without a host keeps the extra's order id; with a host, a missing orderId
        // parameter sets mOrderId to null.
        if (uri != null && uri.getHost() != null) {
            mOrderId = (uri.getQueryParameter("orderId"));
        }
    }

    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.ticket_order_title);
        mTitleLayout.setTitleText(R.string.text_order_detail);
        mTitleLayout.setLayoutBackGround(ContextCompat.getColor(this, R.color.color_transparent));
        mTitleLayout.hideRightIcon();
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.ticket_order_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.ticket_order_error);
        // Retry on the failure state runs the whole load again; the no-data action does nothing.
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        mRegressionView = (TRegressionView) findViewById(R.id.order_detail_regression);
        mTCancelOrderView = (TCancelOrderView) findViewById(R.id.order_detail_cancel);
        mTCancelOrderView.setCancelCallBack(this);
        mTFlightPriceDetailView = (TFlightPriceDetailView) findViewById(R.id.order_detail_price_detail);
        mList = new ArrayList<>();
        // The activity is passed as the item callback, so row taps come back to regressionClick,
        // amountDetailClick and operatingClick.
        mAdapter = new TicketOrderDetailAdapter(this, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Error type 4 is shown while the request runs; the layout is dismissed after a non-empty
        // result and switched to type 1 after an empty result or a failure.
        mAHErrorLayout.setErrorType(4);
        mAHErrorLayout.show();
        // A new servant replaces the field on each load, so onDestroy can cancel only the most
        // recent request.
        mTGetOrderDetailServant = new TGetOrderDetailServant(this, mOrderId);
        mTGetOrderDetailServant.requestData(new ResponseListener<ArrayList<Object>>() {
            @Override
            public void onReceiveData(ArrayList<Object> objects, EDataFrom eDataFrom, Object o) {
                if (objects != null && objects.size() > 0) {
                    // Clearing before addAll keeps reloads from duplicating rows, while an empty
                    // or null result leaves the previous rows on screen.
                    mList.clear();
                    mList.addAll(objects);
                    mAdapter.notifyDataSetChanged();
                    // Only the first item is read for order-wide data; the other items go to the
                    // adapter untouched, and the instanceof test already rules out null.
                    if (mList.get(0) != null && mList.get(0) instanceof TOrderDetailInfoEntity) {
                        TOrderDetailInfoEntity entity = (TOrderDetailInfoEntity) mList.get(0);
                        // Only the price detail id comes from the order; the other arguments are
                        // fixed at null, 0 and empty strings.
                        mRegressionView.initData(entity.getPriceDetailId(), null, 0, "", "");
                        mCustomerMobile = entity.getCustomerMobile();
                        // The price view receives a new entity built from the order's coupon
                        // amount, invoice express fee and price detail list.
                        TFlightPriceEntity tFlightPriceEntity = new TFlightPriceEntity();
                        tFlightPriceEntity.setCouponAmount(entity.getCouponAmount());
                        tFlightPriceEntity.setInvoiceExpressFee(entity.getInvoiceExpressFee());
                        tFlightPriceEntity.setDetailList(entity.getPriceDetailVos());
                        mTFlightPriceDetailView.setPriceEntity(tFlightPriceEntity);
                    }
                    mAHErrorLayout.dismiss();
                } else {
                    mAHErrorLayout.setErrorType(1);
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
        // Finishes on the back icon and ignores any other id.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void regressionClick() {
        TPVUtil.travelFlightsOrderRuleClick();
        if (mRegressionView != null) {
            mRegressionView.show();
        }

    }

    @Override
    public void amountDetailClick() {
        mTFlightPriceDetailView.showPriceView();
    }

    @Override
    public void operatingClick(String operating) {
        // The adapter reports an action by its label text, so each case compares it with the
        // localized string; a label that matches none of them does nothing.
        if (TextUtils.equals(operating, getString(R.string.text_cancel_order))) {
            mTCancelOrderView.show();
        } else if (TextUtils.equals(operating, getString(R.string.text_immediate_payment))) {
            pay();
        } else if (TextUtils.equals(operating, getString(R.string.text_contact_customer))) {
            TPVUtil.travelFlightsOrderServiceClick();
            // Contact shows the bare number as the message, while refund and change put the
            // supplier text in front of it; all three dial the same number.
            showDialog(mCustomerMobile, mCustomerMobile);
        } else if (TextUtils.equals(operating, getString(R.string.text_refund))) {
            TPVUtil.travelFlightsOrderRefundClick();
            showDialog(getString(R.string.text_supplier_customer) + mCustomerMobile, mCustomerMobile);
        } else if (TextUtils.equals(operating, getString(R.string.text_change))) {
            TPVUtil.travelFlightsOrderChangeClick();
            showDialog(getString(R.string.text_supplier_customer) + mCustomerMobile, mCustomerMobile);
        }
    }

    private void pay() {
        // The progress dialog is shown before the request and dismissed in both the success and
        // failure callbacks.
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_pay_ing));
        mTPayCheckServant = new TPayCheckServant(this, mOrderId);
        mTPayCheckServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                // A non-empty result string is opened in the in-app browser; an empty one only
                // closes the dialog.
                if (!TextUtils.isEmpty(s)) {
                    TPluginUtils.launchInnerBrowser(TicketOrderDetailActivity.this, s);
                }
                mAHCustomProgressDialog.dismiss();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // With error code 600 the order is reloaded and event 6004 is posted before the
                // error message is toasted; any other code only shows the toast.
                if (error.errorcode == 600) {
                    initData();
                    AHEventBus.getDefault().post(new TEventMessageEntity(6004));
                }
                AHToastUtil.makeText(TicketOrderDetailActivity.this, 0, error.errorMsg).show();
                mAHCustomProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onCancel(String reason) {
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_commiting));
        mTCancelOrderServant = new TCancelOrderServant(this, mOrderId, reason);
        mTCancelOrderServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                // The servant returns a result code, and only 0 counts as a successful cancel; any
                // other value, or a request failure, reports a failed cancel.
                if (integer == 0) {
                    cancelResult(true);
                } else {
                    cancelResult(false);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                cancelResult(false);
            }
        });
    }

    private void cancelResult(boolean result) {
        // The null check covers a result arriving when no progress dialog has been shown.
        if (mAHCustomProgressDialog != null) {
            mAHCustomProgressDialog.cancel();
        }
        if (result) {
            AHToastUtil.makeText(this, 1, getString(R.string.text_cancel_success)).show();
            // After a successful cancel the order is reloaded so the screen shows its new state,
            // and event 6004 is posted as on the pay failure path.
            initData();
            AHEventBus.getDefault().post(new TEventMessageEntity(6004));
        } else {
            AHToastUtil.makeText(this, 1, getString(R.string.text_cancel_fail)).show();
        }
    }

    /**
     * contentText is only the message and phnumber is what gets dialled, so callers can add a
     * prefix to the text without changing the number.
     */
    private void showDialog(String contentText, final String phnumber) {
        AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
        ahCustomDialog.setMessage(contentText);
        ahCustomDialog.applyTitleStyleToMessage();
        ahCustomDialog.setGravity(Gravity.CENTER);
        ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_call), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only after CALL_PHONE is granted through TPermissionUtils; a
                // denial does nothing.
                TPermissionUtils.permissionCheck(TicketOrderDetailActivity.this, new TPermissionUtils.OnPermissionCheckedCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why the permission check comes first.
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + phnumber));
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        ahCustomDialog.setCancelBtnOnClickListener(getString(R.string.text_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ahCustomDialog.show();
    }

    private void setPVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        // String.valueOf turns the numeric user id into the text value that put takes, and the
        // page-view label names this screen for analytics.
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        setPvLabel("travel_flights_order");
    }
}
