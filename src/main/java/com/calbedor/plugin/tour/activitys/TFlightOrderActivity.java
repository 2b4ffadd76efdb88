/*
 * Runs the flight booking form: it reads an order-form detail from the launching intent, fills the
 * flight header and the limits on passengers, then lets the user pick passengers, a contact, a
 * coupon and an invoice before sending a create-order request and a pay check. Any change to the
 * selection, coupon or invoice calls getPriceDetail, which rebuilds a price request from
 * mSelectedList, mCouponEntity and mInvoiceEntity and stores the result in mPriceEntity. The
 * coupon list depends on that price, so coupons are fetched again only after a successful reprice,
 * unless isNotNeedSelectCoupon asks to keep the current coupon. onCreate must call initView before
 * initData, because initData writes straight into the views. Results from the passenger edit and
 * invoice screens come back through onActivityResult.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightPassengerInfoAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TContractEntity;
import com.calbedor.plugin.tour.entity.TCouponEntity;
import com.calbedor.plugin.tour.entity.TCouponGoodsInfoEntity;
import com.calbedor.plugin.tour.entity.TCouponReqEntity;
import com.calbedor.plugin.tour.entity.TCreateFlightOrderReqEntity;
import com.calbedor.plugin.tour.entity.TCreateFlightOrderResultEntity;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.entity.TFlightInfosEntity;
import com.calbedor.plugin.tour.entity.TFlightInventoryInfo;
import com.calbedor.plugin.tour.entity.TFlightInvoiceEntity;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceInfoEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceReqEntity;
import com.calbedor.plugin.tour.entity.TFlightSpecialProductRule;
import com.calbedor.plugin.tour.entity.TItemRegressionEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;
import com.calbedor.plugin.tour.servant.TCreateFlightOrderServant;
import com.calbedor.plugin.tour.servant.TGetAvailableCouponServant;
import com.calbedor.plugin.tour.servant.TGetContractListServant;
import com.calbedor.plugin.tour.servant.TGetFlightPriceDetailServant;
import com.calbedor.plugin.tour.servant.TGetPassengerListServant;
import com.calbedor.plugin.tour.servant.TPayCheckServant;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.TFlightContractView;
import com.calbedor.plugin.tour.view.TFlightCouponView;
import com.calbedor.plugin.tour.view.TFlightOrderTimeLineView;
import com.calbedor.plugin.tour.view.TFlightPriceDetailView;
import com.calbedor.plugin.tour.view.TGridLayoutManagerWrapper;
import com.calbedor.plugin.tour.view.TPassengerSelectView;
import com.calbedor.plugin.tour.view.TRegressionView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <P>机票填写订单页</P>
 */
public class TFlightOrderActivity extends BaseActivity implements View.OnClickListener, TFlightPassengerInfoAdapter.OnPassengerClickListener,
        TPassengerSelectView.OnPassengerSelectViewClickListener, TFlightContractView.OnContractClickListener, TFlightCouponView.OnCouponClickListener,
        TFlightPriceDetailView.OnPriceViewDismissListener {

    /**
     * Clickable header row; a tap hides the keyboard and opens the flight time line view.
     */
    private RelativeLayout rl_flight_info;

    private TextView tv_show_tag;

    private LinearLayout ll_flight_base_info;

    private LinearLayout ll_go_info,ll_back_info;

    /**
     * Outbound and return rows of the header. setFlightInfo hides the return row and the outbound
     * tag unless showType is 4.
     */
    private TextView tv_go_tag,tv_go_date,tv_go_week,tv_go_time,tv_go_cabin,tv_back_tag,tv_back_date,tv_back_week,tv_back_time,tv_back_cabin,tv_go_over_day,tv_back_over_day;

    /**
     * Three rule links, each opening regressionView on a different tab index.
     */
    private TextView tv_tgq_rule,tv_child_rule,tv_baggage_rule;

    /**
     * Taken from the form detail. Values 1, 2 and 3 pick the header tag text, and 4 hides the tag
     * but keeps the return row visible.
     */
    private int showType;

    private TitleLayout mTitleLayout;

    private RecyclerView rv_passenger;

    /**
     * Adapter for the passenger grid; it reports taps back to this activity through
     * onPassengerClick and onIncompleteInfoPassengerClick.
     */
    private TFlightPassengerInfoAdapter tPlanePassengerInfoAdapter;

    /**
     * Passengers loaded from the server, with a type-1 entry appended last by handlePassengerData
     * or handleAddPassenger. This same list object is handed to the adapter, and
     * mPassengerList[index] is replaced in place when an edit result comes back.
     */
    private ArrayList<TOrderGuestEntity> mPassengerList;

    /**
     * Passengers currently chosen for the order. Entries are matched by getId, never by reference.
     * This list drives the summary rows, the price request and the order request.
     */
    private ArrayList<TOrderGuestEntity> mSelectedList = new ArrayList<>();

    private LinearLayout ll_passenger_selected;

    private TFlightOrderTimeLineView timeLineView;

    private TRegressionView regressionView;

    private TextView tv_price_detail,tv_commit,tv_passenger_tips;

    private EditText et_contract_name,et_contract_mobile,et_contract_email;

    private TPassengerSelectView passengerSelectView;

    private ImageView iv_contract;

    private TFlightContractView flightContractView;

    /**
     * Lifetime of the loaded fare data: 15 * 60 * 1000 = 900000 ms. A commit later than this after
     * dataStamp shows the timeout dialog instead of ordering.
     */
    private static final int MAX_DURATION = 15 * 60 * 1000 ;

    /**
     * Time in ms at which initData read the intent; tv_commit measures MAX_DURATION from here.
     */
    private long dataStamp;

    /**
     * Booking data passed in as the "key_data" parcelable; it supplies the booking number, flight
     * info, product rules, price info and inventory.
     */
    private TFlightOrderFormDetailEntity formDetailEntity;

    private TextView tv_coupon;

    private RelativeLayout rl_coupon,rl_invoice_area;

    private TextView tv_invoice,tv_people_num,tv_total_price;

    private TFlightCouponView flightCouponView;

    private TFlightPriceDetailView priceDetailView;

    private AHCustomProgressDialog mAHCustomProgressDialog;

    /**
     * Id returned by order creation; every payCheck retry reuses it, so a retry never creates a
     * second order.
     */
    private String mOrderId;

    /**
     * maxPassengerCount stays 0 (no limit checked) unless the product rule gives two values.
     * maxChildCount and maxAdultCount stay -1 (no limit) when inventory is empty or "A".
     */
    private int maxPassengerCount,maxChildCount = -1,maxAdultCount = -1;

    /**
     * Age bounds used by checkPassengerAge. The minimum is raised from 2 to 12 when the fare does
     * not support children, and a maximum of -1 means no upper limit.
     */
    private int minPassengerAge = 2,maxPassengerAge = -1;

    /**
     * Card type from the product rule. "NI", "PP" and "ALL" choose which credential counts as
     * complete and which one is sent; any other value sends none and fails checkInfoComplete.
     */
    private String mCardType;

    /**
     * isSupportChild comes from the price info. isNotNeedSelectCoupon is set to true just before a
     * reprice that must keep mCouponEntity and must not refetch coupons, and getPriceDetail resets
     * it to false once the response or failure arrives.
     */
    private boolean isSupportChild,isNotNeedSelectCoupon;

    /**
     * Invoice returned by the invoice screen; when it is non-null, both the price and order
     * requests carry the invoice flag.
     */
    private TFlightInvoiceEntity mInvoiceEntity;

    /**
     * Coupons available for the last successful price; null after a failed fetch.
     */
    private ArrayList<TCouponEntity> mCouponList;

    /**
     * Coupon applied to price and order requests; set when the coupon view is dismissed and
     * cleared by any reprice that does not set isNotNeedSelectCoupon.
     */
    private TCouponEntity mCouponEntity;

    /**
     * Last successful price, or null after a failed or non-positive calculation; the price detail
     * toggle and coupon fetch depend on it being non-null.
     */
    private TFlightPriceEntity mPriceEntity;

    /**
     * Request objects are kept in fields only so onDestroy can cancel whichever ones were started.
     */
    private TGetFlightPriceDetailServant priceDetailServant;

    private TGetAvailableCouponServant couponServant;

    private TCreateFlightOrderServant createFlightOrderServant;

    private TGetPassengerListServant tGetPassengerListServant;

    private TGetContractListServant getContractListServant;

    private TPayCheckServant mTPayCheckServant;

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them.
     */
    public static final int REQ_ADD_PASSENGER = 100,REQ_EDIT_PASSENGER = 101,REQ_ADD_INVOICE = 102;

    /**
     * Looks up every view and wires click listeners. It must run before initData, which sets texts
     * and passes data into these views.
     */
    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.layout_title);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        initHeaderView();
        initContractView();
        tv_passenger_tips = (TextView) findViewById(R.id.tv_passenger_tips);
        rv_passenger = (RecyclerView) findViewById(R.id.rv_passenger);
        // Passenger grid with four columns, laid out vertically.
        TGridLayoutManagerWrapper manager = new TGridLayoutManagerWrapper(this,4, GridLayoutManager.VERTICAL,false);
        rv_passenger.setLayoutManager(manager);
        // The activity serves as both the context and the click listener of the adapter.
        tPlanePassengerInfoAdapter = new TFlightPassengerInfoAdapter(this, this);
        rv_passenger.setAdapter(tPlanePassengerInfoAdapter);
        ll_passenger_selected = (LinearLayout) findViewById(R.id.ll_passenger_selected);
        passengerSelectView = (TPassengerSelectView) findViewById(R.id.tsv_select_passenger);
        passengerSelectView.setOnPassengerSelectViewClickListener(this);
        timeLineView = (TFlightOrderTimeLineView) findViewById(R.id.tl_info_timeline);
        regressionView = (TRegressionView) findViewById(R.id.trv_regression);
        flightContractView = (TFlightContractView) findViewById(R.id.cv_contract);
        flightContractView.setOnContractClickListener(this);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        rl_invoice_area = (RelativeLayout) findViewById(R.id.rl_invoice_area);
        rl_invoice_area.setOnClickListener(this);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        tv_price_detail = (TextView) findViewById(R.id.tv_price_detail);
        tv_price_detail.setOnClickListener(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        flightCouponView = (TFlightCouponView) findViewById(R.id.tcv_coupon);
        flightCouponView.setOnCouponClickListener(this);
        priceDetailView = (TFlightPriceDetailView) findViewById(R.id.pdv_price_detail);
        priceDetailView.setOnPriceViewDismissListener(this);
    }

    /**
     * Contact inputs. The contact icon stays in its layout state until getContractData decides
     * whether saved contacts exist.
     */
    private void initContractView() {
        et_contract_name = (EditText) findViewById(R.id.et_name);
        iv_contract = (ImageView) findViewById(R.id.iv_contract);
        iv_contract.setOnClickListener(this);
        et_contract_mobile = (EditText) findViewById(R.id.et_phone_num);
        et_contract_email = (EditText) findViewById(R.id.et_email);
    }

    /**
     * Header lookups. Date, week, time and cabin texts are drawn with fake bold, and the three
     * rule links get click listeners.
     */
    private void initHeaderView() {
        rl_flight_info = (RelativeLayout) findViewById(R.id.rl_flight_info);
        rl_flight_info.setOnClickListener(this);
        tv_show_tag = (TextView) findViewById(R.id.tv_show_tag);
        ll_flight_base_info = (LinearLayout) findViewById(R.id.ll_flight_base_info);
        ll_go_info = (LinearLayout) findViewById(R.id.ll_go_info);
        tv_go_tag = (TextView) findViewById(R.id.tv_go_tag);
        tv_go_date = (TextView) findViewById(R.id.tv_go_date);
        tv_go_date.getPaint().setFakeBoldText(true);
        tv_go_week = (TextView) findViewById(R.id.tv_go_week);
        tv_go_week.getPaint().setFakeBoldText(true);
        tv_go_time = (TextView) findViewById(R.id.tv_go_time);
        tv_go_time.getPaint().setFakeBoldText(true);
        tv_go_over_day = (TextView) findViewById(R.id.tv_go_over_day);
        tv_go_cabin = (TextView) findViewById(R.id.tv_go_cabin);
        tv_go_cabin.getPaint().setFakeBoldText(true);
        ll_back_info = (LinearLayout) findViewById(R.id.ll_back_info);
        tv_back_tag = (TextView) findViewById(R.id.tv_back_tag);
        tv_back_date = (TextView) findViewById(R.id.tv_back_date);
        tv_back_date.getPaint().setFakeBoldText(true);
        tv_back_week = (TextView) findViewById(R.id.tv_back_week);
        tv_back_week.getPaint().setFakeBoldText(true);
        tv_back_time = (TextView) findViewById(R.id.tv_back_time);
        tv_back_time.getPaint().setFakeBoldText(true);
        tv_back_over_day = (TextView) findViewById(R.id.tv_back_over_day);
        tv_back_cabin = (TextView) findViewById(R.id.tv_back_cabin);
        tv_back_cabin.getPaint().setFakeBoldText(true);
        tv_tgq_rule = (TextView) findViewById(R.id.tv_tgq_rule);
        tv_tgq_rule.setOnClickListener(this);
        tv_child_rule = (TextView) findViewById(R.id.tv_child_rule);
        tv_child_rule.setOnClickListener(this);
        tv_baggage_rule = (TextView) findViewById(R.id.tv_baggage_rule);
        tv_baggage_rule.setOnClickListener(this);
    }

    /**
     * Reads the form detail from the intent and derives the limits on passengers, the tip text,
     * the product description and the inventory caps, then starts header filling and the passenger
     * and contact loads. The last three steps run even when there is no intent or form detail.
     */
    private void initData() {
        if(getIntent() != null){
            // Starts the 15-minute window that tv_commit checks.
            dataStamp = System.currentTimeMillis();
            formDetailEntity = getIntent().getParcelableExtra("key_data");

            if(formDetailEntity != null){
                TFlightInfosEntity infosEntity = formDetailEntity.getFlightInfo();
                if (infosEntity != null && infosEntity.getGo() != null) {
                    mTitleLayout.setTitleText(infosEntity.getGo().getCityTips());
                }
                TFlightSpecialProductRule productRule = formDetailEntity.getSpecialProductRule();
                if(productRule != null){
                    String passengerNum = productRule.getPassengerNum();
                    if(!TextUtils.isEmpty(passengerNum)){
                        // passengerNum is expected as "min,max". For "1,9", maxPassengerCount
                        // becomes 9 and the tip shows both numbers; a string that does not split
                        // into exactly two parts is ignored.
                        String[] nums = passengerNum.split(",");
                        if(nums.length == 2){
                            maxPassengerCount = TDataParseUtils.parseInt(nums[1]);
                            tv_passenger_tips.setText(String.format(getString(R.string.text_passenger_num_scope),nums[0],nums[1]));
                        }
                    }
                    String ageScope = productRule.getAgeScope();
                    if(!TextUtils.isEmpty(ageScope)){
                        // Only the upper bound of "min,max" is used. For "0,65", maxPassengerAge
                        // becomes 65, and the lower bound is decided by child support instead.
                        String[] ages = ageScope.split(",");
                        if(ages.length == 2){
                            maxPassengerAge = TDataParseUtils.parseInt(ages[1]);
                        }
                    }
                    mCardType = productRule.getCardType();
                    // The adapter gets the same card type so it can judge each passenger's
                    // credentials the same way.
                    tPlanePassengerInfoAdapter.setCardType(mCardType);
                }

                timeLineView.setOrderData(formDetailEntity);

                TFlightPriceInfoEntity priceInfoEntity = formDetailEntity.getPriceInfo();
                TItemRegressionEntity itemRegressionEntity = null;
                if(priceInfoEntity != null){
                    itemRegressionEntity = new TItemRegressionEntity();
                    itemRegressionEntity.setTitle(getString(R.string.text_product_description));
                    // When children are not supported, minPassengerAge becomes 12, so
                    // checkPassengerAge rejects anyone younger with the child-ticket message.
                    isSupportChild = priceInfoEntity.isSupportChild();
                    if(isSupportChild){
                        itemRegressionEntity.setDescription(String.format(getString(R.string.text_child_price),TDataParseUtils.parseString(Integer.valueOf(priceInfoEntity.getChildBarePrice()))));
                    }else{
                        minPassengerAge = 12;
                        itemRegressionEntity.setDescription(getString(R.string.text_not_support_child));
                    }
                }
                // Called even when price info is missing, in which case the item passed is null.
                regressionView.initData(formDetailEntity.getPriceDetailId(),itemRegressionEntity,1, "", "");

                TFlightInventoryInfo inventoryInfo = formDetailEntity.getInventoryInfo();
                if(inventoryInfo != null){
                    // An empty inventory value or "A" leaves the cap at -1, meaning unlimited; any
                    // other value is parsed as a count.
                    if(!TextUtils.isEmpty(inventoryInfo.getAdult()) && !TextUtils.equals("A",inventoryInfo.getAdult())){
                        maxAdultCount = TDataParseUtils.parseInt(inventoryInfo.getAdult());
                    }
                    if(!TextUtils.isEmpty(inventoryInfo.getChild()) && !TextUtils.equals("A",inventoryInfo.getChild())){
                        maxChildCount = TDataParseUtils.parseInt(inventoryInfo.getChild());
                    }
                    // Builds the remaining-ticket tip. With adult "3", child "2" and child support
                    // it shows both parts joined by " / ". With child "A" only the adult part
                    // appears, and the child part never appears when children are unsupported.
                    StringBuilder stringBuilder = new StringBuilder();
                    if(maxAdultCount != -1){
                        stringBuilder.append("剩余成人票"+maxAdultCount+"张");
                    }
                    if(maxAdultCount != -1 && maxChildCount != -1 && isSupportChild){
                        stringBuilder.append(" / ");
                    }
                    if(maxChildCount != -1 && isSupportChild){
                        stringBuilder.append("剩余儿童票"+maxChildCount+"张");
                    }
                    // When non-empty, this inventory tip replaces the passenger-range tip set
                    // earlier.
                    if(!TextUtils.isEmpty(stringBuilder.toString())){
                        tv_passenger_tips.setText(stringBuilder.toString());
                    }
                }
                // The selection sheet receives the same form detail for its own use.
                passengerSelectView.setFormDetailEntity(formDetailEntity);
            }
        }
        // Runs after the form detail is read, because the header depends on showType.
        handleHeadData();
        getPassengerData();
        getContractData();
    }

    /**
     * Sets showType and fills the header. Types 1 to 3 show a tag text; 4 hides the tag; any other
     * value leaves the tag visible with its layout text.
     */
    private void handleHeadData() {
        if(formDetailEntity != null) {
            showType = formDetailEntity.getShowType();
            setFlightInfo(formDetailEntity.getFlightInfo(), showType);
            if (showType == 4) {
                tv_show_tag.setVisibility(View.GONE);
            } else {
                tv_show_tag.setVisibility(View.VISIBLE);
                switch (showType) {
                    case 1:
                        tv_show_tag.setText(getString(R.string.text_direct_flight));
                        break;
                    case 2:
                        tv_show_tag.setText(getString(R.string.text_stopover_flight));
                        break;
                    case 3:
                        tv_show_tag.setText(getString(R.string.text_transfer_flight));
                        break;
                }
            }
        }
    }

    /**
     * Fills the outbound and return rows. For every showType except 4 it collapses the header to
     * one row and replaces the base-info layout params with a 24 dp top margin.
     */
    private void setFlightInfo(TFlightInfosEntity infosEntity,int showType) {
        if (infosEntity != null) {
            TFlightInfoVoEntity goInfo = infosEntity.getGo();
            if(showType != 4){
                ll_back_info.setVisibility(View.GONE);
                tv_go_tag.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtils.dpToPxInt(this,24.0F);
                ll_flight_base_info.setLayoutParams(params);
            }
            if (goInfo != null) {
                String date = goInfo.getDate();
                // The whole date string gets the alternate bold font, from index 0 to its length.
                TFontUtils.setTextAlternateBoldByIndex(tv_go_date, date, 0, date.length());
                tv_go_week.setText(goInfo.getDayOfWeek());
                // Shown as "/ " followed by the departure and arrival times joined by "-", for
                // example "/ 08:00-10:30".
                String time = "/ "+goInfo.getDepTime() + "-" + goInfo.getArrTime();
                TFontUtils.setTextAlternateBoldByIndex(tv_go_time, time ,0, time.length());
                tv_go_cabin.setText("/ "+goInfo.getCabin());

                // The over-day marker appears only when the leg's isCorss flag is set.
                if(goInfo.isCorss()){
                    tv_go_over_day.setVisibility(View.VISIBLE);
                }else{
                    tv_go_over_day.setVisibility(View.GONE);
                }
            }
            // The return leg is filled whenever the server sends it, even if the row was hidden
            // above.
            TFlightInfoVoEntity backInfo = infosEntity.getBack();
            if (backInfo != null) {
                String date = backInfo.getDate();
                TFontUtils.setTextAlternateBoldByIndex(tv_back_date, date, 0, date.length());
                tv_back_week.setText(backInfo.getDayOfWeek());
                String time = "/ "+backInfo.getDepTime() + "-" + backInfo.getArrTime();
                TFontUtils.setTextAlternateBoldByIndex(tv_back_time, time , 0 , time.length());
                tv_back_cabin.setText("/ "+backInfo.getCabin());

                if(backInfo.isCorss()){
                    tv_back_over_day.setVisibility(View.VISIBLE);
                }else{
                    tv_back_over_day.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Loads saved passengers. Success and failure both go through handlePassengerData, so the grid
     * always gets at least the trailing type-1 entry.
     */
    private void getPassengerData() {
        tGetPassengerListServant = new TGetPassengerListServant(this);
        tGetPassengerListServant.requestData(new ResponseListener<ArrayList<TOrderGuestEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TOrderGuestEntity> orderGuestEntities, EDataFrom eDataFrom,
                                      Object tag) {
                handlePassengerData(orderGuestEntities);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handlePassengerData(null);
            }
        });
    }

    /**
     * Takes ownership of the received list, or of a new empty one, then appends the type-1 entry
     * and passes the list to the adapter.
     */
    private void handlePassengerData(ArrayList<TOrderGuestEntity> dataList) {
        if(dataList != null){
            mPassengerList = dataList;
        }else{
            mPassengerList = new ArrayList<>();
        }
        // A bare entity with type 1 goes at the end. Code that rebuilds the list adds a fresh one
        // so it stays last.
        TOrderGuestEntity guestEntity = new TOrderGuestEntity();
        guestEntity.setType(1);
        mPassengerList.add(guestEntity);
        tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
    }

    /**
     * Loads saved contacts. The contact picker icon is visible only when at least one contact came
     * back; an empty list or a failure hides it.
     */
    private void getContractData() {
        getContractListServant = new TGetContractListServant(this);
        getContractListServant.requestContractData(new ResponseListener<ArrayList<TContractEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TContractEntity> tContractEntities, EDataFrom eDataFrom,
                                      Object tag) {
                if(tContractEntities != null && tContractEntities.size() > 0){
                    iv_contract.setVisibility(View.VISIBLE);
                    flightContractView.setContractList(tContractEntities);
                }else{
                    iv_contract.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                iv_contract.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the summary rows from mSelectedList. Numbering counts only non-null entries, yet a
     * row is inflated for every entry.
     */
    private void generatePassengerInfoView() {
        int index = 0;
        ll_passenger_selected.removeAllViews();
        for (TOrderGuestEntity guestEntity : mSelectedList) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_passenger_selected_item, null, false);
            TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_id_card = (TextView) view.findViewById(R.id.tv_id_card);
            TextView tv_id_card_num = (TextView) view.findViewById(R.id.tv_id_card_num);
            if (guestEntity != null) {
                index++;
                tv_index.setText(index + "");
                tv_name.setText(guestEntity.getChnName());
                ArrayList<TCredentialEntity> cardList = guestEntity.getUserGuestCredentialResponseList();
                if(cardList != null){
                    // Credentials are scanned in order. Type 1 sets the number and label and
                    // stops; any other type overwrites them and keeps scanning. For cards [2, 1]
                    // the row ends with type 1, and for [3, 2] it ends with type 2.
                    for(TCredentialEntity cardEntity : cardList){
                        if(cardEntity.getCredentialType() == 1){
                            tv_id_card_num.setText(cardEntity.getCredentialNumber());
                            tv_id_card.setText(getString(R.string.text_id_card_no));
                            break;
                        }else {
                            tv_id_card_num.setText(cardEntity.getCredentialNumber());
                            switch (cardEntity.getCredentialType()){
                                case 2:
                                    tv_id_card.setText(getString(R.string.text_passport_no));
                                    // For type 2, when both English names exist, the name reads
                                    // "chinese first/last", the Chinese name then the English
                                    // names.
                                    if(!TextUtils.isEmpty(guestEntity.getEngFirstName())
                                            && !TextUtils.isEmpty(guestEntity.getEngLastName())){
                                        tv_name.setText(guestEntity.getChnName()+" "+guestEntity.getEngFirstName()+"/"+guestEntity.getEngLastName());
                                    }
                                    break;
                                case 3:
                                    tv_id_card.setText(getString(R.string.text_taiwan_compatriots));
                                    break;
                                case 4:
                                    tv_id_card.setText(getString(R.string.text_hometown_card));
                                    break;
                                case 5:
                                    tv_id_card.setText(getString(R.string.text_military_card));
                                    break;
                                case 6:
                                    tv_id_card.setText(getString(R.string.text_hk_macao_card));
                                    break;
                                case 7:
                                    tv_id_card.setText(getString(R.string.text_other_card));
                                    break;
                            }
                        }
                    }
                }

            }
            ll_passenger_selected.addView(view);
        }
    }


    /**
     * Reprices the current selection. Unless isNotNeedSelectCoupon is set, it first drops the
     * chosen coupon, so any passenger change removes an applied coupon.
     */
    private void getPriceDetail() {
        if(!isNotNeedSelectCoupon){
            mCouponEntity = null;
        }
        TFlightPriceReqEntity reqEntity = createReqEntity();
        priceDetailServant = new TGetFlightPriceDetailServant(this,reqEntity);
        priceDetailServant.requestContractData(new ResponseListener<TFlightPriceEntity>() {
            @Override
            public void onReceiveData(TFlightPriceEntity tFlightPriceEntity, EDataFrom eDataFrom,
                                      Object tag) {
                if(tFlightPriceEntity != null){
                    // A calcResult other than "SUCCESS" clears the price, shows "--" and toasts
                    // the server's calcMessage.
                    if(!TextUtils.equals("SUCCESS",tFlightPriceEntity.getCalcResult())){
                        mPriceEntity = null;
                        tv_total_price.setText("--");
                        tv_people_num.setText("");
                        AHToastUtil.makeText(TFlightOrderActivity.this,0,tFlightPriceEntity.getCalcMessage(),0).show();
                    }else{
                        mPriceEntity = tFlightPriceEntity;
                        // A positive total price shows the cash amount (not the total) and the
                        // count of selected passengers with the cabin. A zero or negative total is
                        // treated like a failed calculation.
                        if(mPriceEntity.getTotalPrice() > 0){
                            tv_total_price.setText(String.format(getString(R.string.text_price),TDataParseUtils.parseString(Double.valueOf(tFlightPriceEntity.getCashAmount()))));
                            tv_people_num.setText(String.format(getString(R.string.text_flight_passenger_num),mSelectedList.size(),tFlightPriceEntity.getCabin()));
                        }else{
                            mPriceEntity = null;
                            tv_total_price.setText("--");
                            tv_people_num.setText("");
                        }

                    }
                }

                // The detail view also receives null, so it never shows a stale price.
                priceDetailView.setPriceEntity(mPriceEntity);
                // The coupon query is sent with the total price, so coupons are refetched only
                // after a usable price and only when the coupon is not being kept.
                if(!isNotNeedSelectCoupon && mPriceEntity != null){
                    getAvailableCoupon();
                }
                // Resets the flag so the next reprice clears the coupon again unless a caller sets
                // the flag.
                isNotNeedSelectCoupon = false;
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                mPriceEntity = null;
                tv_total_price.setText("--");
                tv_people_num.setText("");
                AHToastUtil.makeText(TFlightOrderActivity.this,0,getString(R.string.text_get_price_fail),0).show();
                // The flag is reset on failure too, so the next passenger change behaves normally.
                isNotNeedSelectCoupon = false;
            }
        });
    }

    /**
     * Builds the pricing request: booking number, coupon code if one is chosen, the invoice flag
     * when an invoice exists, and one entry per selected passenger.
     */
    private TFlightPriceReqEntity createReqEntity() {
        TFlightPriceReqEntity reqEntity = new TFlightPriceReqEntity();
        if(formDetailEntity != null){
            reqEntity.setBookingNo(formDetailEntity.getBookingNo());
            if(mCouponEntity != null){
                reqEntity.setCouponCode(mCouponEntity.getCode_no());
            }
            if(mInvoiceEntity != null){
                reqEntity.setInvoiceFlag(true);
            }
            ArrayList<TCredentialEntity> passengers = new ArrayList<>();
            for (TOrderGuestEntity guestEntity : mSelectedList) {
                TCredentialEntity entity = new TCredentialEntity();
                entity.setBirthday(guestEntity.getBirthday());
                entity.setChnName(guestEntity.getChnName());
                entity.setSex(guestEntity.getSex());
                entity.setMobile(guestEntity.getMobile());
                ArrayList<TCredentialEntity> cards = guestEntity.getUserGuestCredentialResponseList();
                if(cards != null && cards.size() > 0){
                    // Only type-1 credentials are sent for pricing, and with no break the last
                    // type-1 card wins. A passenger without one is sent with no credential.
                    for (TCredentialEntity card : cards){
                        if(card.getCredentialType() == 1){
                            entity.setCredentialType(1);
                            entity.setCredentialNumber(card.getCredentialNumber());
                        }
                    }
                }

                passengers.add(entity);
            }
            reqEntity.setPassengers(passengers);
        }
        return reqEntity;
    }


    /**
     * Fetches the coupons usable at the current price; the count appears in tv_coupon and the list
     * goes to the coupon view.
     */
    private void getAvailableCoupon() {
        TCouponReqEntity reqEntity = createCouponReq();
        couponServant = new TGetAvailableCouponServant(this,reqEntity);
        couponServant.requestContractData(new ResponseListener<ArrayList<TCouponEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCouponEntity> couponEntityList, EDataFrom eDataFrom,
                                      Object tag) {
                mCouponList = couponEntityList;
                if(mCouponList != null && mCouponList.size() > 0){
                    tv_coupon.setText(String.format(getString(R.string.text_flight_coupon_num),mCouponList.size()));
                }else{
                    tv_coupon.setText("");
                }
                flightCouponView.setmCouponList(mCouponList);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // On failure the list and text are cleared, but the coupon view keeps whatever
                // list it last received.
                mCouponList = null;
                tv_coupon.setText("");
            }
        });
    }

    /**
     * Business type 3, goods money taken from mPriceEntity's total price, and the user id only
     * when someone is logged in.
     */
    private TCouponReqEntity createCouponReq() {
        TCouponReqEntity reqEntity = new TCouponReqEntity();
        reqEntity.setBusinessType(3);
        TCouponGoodsInfoEntity infoEntity = new TCouponGoodsInfoEntity();
        if(mPriceEntity != null){
            infoEntity.setChepinPskuMoney(TDataParseUtils.parseString(mPriceEntity.getTotalPrice()));
        }
        reqEntity.setGoods_info(infoEntity);
        if (UserHelper.getUser() != null) {
            reqEntity.setUserId(UserHelper.getUser().getUserId());
        }
        return reqEntity;
    }

    /**
     * Validates and sends the create-order request. When validation fails no request or dialog
     * starts. On success the order id goes straight into payCheck.
     */
    private void createFlightOrder() {
        TCreateFlightOrderReqEntity reqEntity = createOrderReq();
        if(reqEntity != null){
            mAHCustomProgressDialog = AHCustomProgressDialog.show(this,getString(R.string.text_create_order_ing));
            createFlightOrderServant = new TCreateFlightOrderServant(this,reqEntity);
            createFlightOrderServant.requestContractData(new ResponseListener<TCreateFlightOrderResultEntity>() {
                @Override
                public void onReceiveData(TCreateFlightOrderResultEntity resultEntity, EDataFrom eDataFrom, Object tag) {
                    if(resultEntity != null){
                        mAHCustomProgressDialog.dismiss();
                        mOrderId = resultEntity.getOrderId();
                        payCheck(mOrderId);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    mAHCustomProgressDialog.dismiss();
                    // Toast type 2 carries the server's error message as is.
                    AHToastUtil.makeText(TFlightOrderActivity.this, 2, error.errorMsg, 0).show();
                }
            });
        }
    }

    /**
     * Returns null when orderInfoCheck fails, which has already shown a toast. Otherwise it copies
     * the contact fields and maps each selected passenger with one credential chosen by mCardType.
     */
    private TCreateFlightOrderReqEntity createOrderReq() {
        TCreateFlightOrderReqEntity reqEntity = null;
        if(orderInfoCheck()){
            reqEntity = new TCreateFlightOrderReqEntity();
            if(formDetailEntity != null){
                reqEntity.setBookingNo(formDetailEntity.getBookingNo());
            }
            reqEntity.setContactName(et_contract_name.getText().toString());
            reqEntity.setContactMobile(et_contract_mobile.getText().toString());
            reqEntity.setContactEmail(et_contract_email.getText().toString());
            if(mCouponEntity != null){
                reqEntity.setCouponCode(mCouponEntity.getCode_no());
            }
            if(mInvoiceEntity != null){
                reqEntity.setInvoiceFlag(true);
                reqEntity.setInvoiceInfo(mInvoiceEntity);
            }else{
                // The invoice flag is always set explicitly here, false when no invoice is chosen.
                reqEntity.setInvoiceFlag(false);
            }
            ArrayList<TCredentialEntity> passengers = new ArrayList<>();
            for (TOrderGuestEntity guestEntity : mSelectedList) {
                TCredentialEntity entity = new TCredentialEntity();
                entity.setBirthday(guestEntity.getBirthday());
                entity.setChnName(guestEntity.getChnName());
                entity.setEnFirstName(guestEntity.getEngFirstName());
                entity.setEnLastName(guestEntity.getEngLastName());
                entity.setSex(guestEntity.getSex());
                entity.setMobile(guestEntity.getMobile());
                ArrayList<TCredentialEntity> cards = guestEntity.getUserGuestCredentialResponseList();
                // "NI" takes the first type-1 card with a number and "PP" the first type-2 card
                // with a number. "ALL" takes the first card of any type that has a number, and
                // other card types send no credential.
                if(TextUtils.equals("NI",mCardType)){
                    for (TCredentialEntity card : cards){
                        if(card.getCredentialType() == 1){
                            if(!TextUtils.isEmpty(card.getCredentialNumber())) {
                                entity.setCredentialType(1);
                                entity.setCredentialNumber(card.getCredentialNumber());
                                break;
                            }
                        }
                    }
                }else if(TextUtils.equals("PP",mCardType)){
                    for (TCredentialEntity card : cards){
                        if(card.getCredentialType() == 2){
                            if(!TextUtils.isEmpty(card.getCredentialNumber())) {
                                entity.setCredentialType(2);
                                entity.setCredentialNumber(card.getCredentialNumber());
                                break;
                            }
                        }
                    }
                }else if(TextUtils.equals("ALL",mCardType)){
                    for (TCredentialEntity card : cards){
                        if(!TextUtils.isEmpty(card.getCredentialNumber())){
                            entity.setCredentialType(card.getCredentialType());
                            entity.setCredentialNumber(card.getCredentialNumber());
                            break;
                        }
                    }
                }
                passengers.add(entity);
            }
            reqEntity.setPassengers(passengers);
            // Fixed source marker sent with each order.
            reqEntity.setSource("android");
        }
        return reqEntity;
    }

    /**
     * Checks in order: at least one passenger, a contact name, a non-empty mobile, then a mobile
     * of exactly 11 characters. Only the first failure toasts, and the email is never checked.
     */
    private boolean orderInfoCheck() {
        boolean result = false;
        if(mSelectedList == null || mSelectedList.size() <= 0){
            AHToastUtil.makeText(this,0,getString(R.string.text_please_complete_order)).show();
        }else if(TextUtils.isEmpty(et_contract_name.getText().toString())){
            AHToastUtil.makeText(this,0,getString(R.string.text_please_complete_order)).show();
        }else if(TextUtils.isEmpty(et_contract_mobile.getText().toString())){
            AHToastUtil.makeText(this,0,getString(R.string.text_please_complete_order)).show();
        }else if(et_contract_mobile.getText().toString().length() != 11){
            AHToastUtil.makeText(this,0,getString(R.string.text_mobile_confirm_tips)).show();
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Central click handler; most branches hide the keyboard first so overlays are not covered.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.rl_flight_info:
                TPVUtil.travelFlightsBookInformationClick();
                TUIUtils.hideKeyboard(this);
                timeLineView.showTimeLine();
                break;
            case R.id.tv_tgq_rule:
                TUIUtils.hideKeyboard(this);
                // Tab indices: 2 for the refund and change rule link, 0 for the child rule link
                // and 1 for the baggage rule link.
                regressionView.show(2);
                break;
            case R.id.tv_child_rule:
                TUIUtils.hideKeyboard(this);
                regressionView.show(0);
                break;
            case R.id.tv_baggage_rule:
                TUIUtils.hideKeyboard(this);
                regressionView.show(1);
                break;
            case R.id.tv_price_detail:
                TPVUtil.travelFlightsBookDetailsClick();
                TUIUtils.hideKeyboard(this);
                // The detail panel toggles only when a price exists. Opening swaps the arrow to
                // point down; onPriceViewDismiss restores the up arrow.
                if(mPriceEntity != null){
                    if(priceDetailView.getVisibility() == View.VISIBLE){
                        priceDetailView.hidePriceView();
                    }else{
                        Drawable drawable= getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_price_detail.setCompoundDrawables(null, null, drawable, null);
                        priceDetailView.showPriceView();
                    }
                }
                break;
            case R.id.tv_commit:
                TPVUtil.travelFlightsBookBookClick();
                TUIUtils.hideKeyboard(this);
                // Loaded at time t and committed at t + 16 min gives 960000 > 900000, so the
                // timeout dialog appears. Confirming it finishes with RESULT_OK instead of
                // ordering.
                long timeStamp = System.currentTimeMillis();
                if(timeStamp - dataStamp > MAX_DURATION){
                    AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
                    ahCustomDialog.setMessage(getString(R.string.text_flight_timeout));
                    ahCustomDialog.applyTitleStyleToMessage();
                    ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    ahCustomDialog.show();
                }else{
                    createFlightOrder();
                }
                break;
            case R.id.iv_contract:
                TUIUtils.hideKeyboard(this);
                flightContractView.showContractView();
                break;
            case R.id.rl_coupon:
                TPVUtil.travelFlightsBookCouponClick();
                TUIUtils.hideKeyboard(this);
                // The coupon sheet opens only when coupons are available; otherwise the tap does
                // nothing beyond tracking.
                if(mCouponList != null && mCouponList.size() > 0){
                    flightCouponView.showCouponView();
                }
                break;
            case R.id.rl_invoice_area:
                TPVUtil.travelFlightsBookInvoiceClick();
                TUIUtils.hideKeyboard(this);
                Intent intent = new Intent(this,TFlightInvoiceActivity.class);
                // Sends the current invoice so the invoice screen can start from it; the result
                // returns under REQ_ADD_INVOICE.
                intent.putExtra("key_invoice",mInvoiceEntity);
                startActivityForResult(intent,REQ_ADD_INVOICE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the order can be paid. A non-empty URL opens the inner browser and
     * closes this screen, and an empty URL just dismisses the progress dialog.
     */
    private void payCheck(String orderId) {
        mAHCustomProgressDialog = AHCustomProgressDialog.show(this,getString(R.string.text_check_pay_ing));
        mTPayCheckServant = new TPayCheckServant(this,orderId);
        mTPayCheckServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String url, EDataFrom eDataFrom, Object tag) {
                if(!TextUtils.isEmpty(url)){
                    TPluginUtils.launchInnerBrowser(TFlightOrderActivity.this,url);
                    finish();
                }
                mAHCustomProgressDialog.dismiss();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Codes 600 and 999 show the server message with a retry button. 5001006 shows the
                // message and closes with RESULT_OK, and every other code shows a fixed prompt
                // that also retries.
                switch (error.errorcode){
                    case 600:
                    case 999:{
                        AHCustomDialog errorDialog = new AHCustomDialog(TFlightOrderActivity.this);
                        errorDialog.setMessage(error.errorMsg);
                        errorDialog.applyTitleStyleToMessage();
                        errorDialog.setOkBtnOnClickListener(getString(R.string.text_check_price_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry calls payCheck again with the stored order id, which opens
                                // a new progress dialog.
                                payCheck(mOrderId);
                            }
                        });
                        errorDialog.show();
                    }
                        break;
                    case 5001006:{
                        AHCustomDialog failDialog = new AHCustomDialog(TFlightOrderActivity.this);
                        failDialog.setMessage(error.errorMsg);
                        failDialog.applyTitleStyleToMessage();
                        failDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        failDialog.show();
                    }
                    break;
                    default:{
                        AHCustomDialog defaultDialog = new AHCustomDialog(TFlightOrderActivity.this);
                        defaultDialog.setMessage(getString(R.string.text_check_price_confirm));
                        defaultDialog.applyTitleStyleToMessage();
                        defaultDialog.setOkBtnOnClickListener(getString(R.string.text_check_price_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payCheck(mOrderId);
                            }
                        });
                        defaultDialog.show();
                    }
                    break;
                }
                mAHCustomProgressDialog.dismiss();
            }
        });
    }

    /**
     * Both the hardware back key and the title back icon go through this confirmation instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        showBackPressDialog();
    }

    /**
     * Cancel only closes the dialog; confirm finishes without setting a result.
     */
    private void showBackPressDialog() {
        AHCustomDialog dialog = new AHCustomDialog(this);
        dialog.setMessage(getString(R.string.text_back_press_confirm));
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.applyTitleStyleToMessage();
        dialog.setCancelBtnOnClickListener(getString(R.string.text_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Only RESULT_OK results are handled; cancelled child screens leave the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQ_ADD_PASSENGER:
                    handleAddPassenger();
                    break;
                case REQ_EDIT_PASSENGER:
                    handleModifyAndDeletePassenger(data);
                    break;
                case REQ_ADD_INVOICE:
                    if(data != null){
                        mInvoiceEntity = data.getParcelableExtra("key_invoice");
                        if(mInvoiceEntity != null) {
                            // Invoice type 2 and type 3 each set their own label. Other types keep
                            // the previous text, and a null invoice clears it.
                            if (mInvoiceEntity.getInvoiceType() == 2) {
                                tv_invoice.setText(getString(R.string.text_personal_invoice));
                            } else if (mInvoiceEntity.getInvoiceType() == 3) {
                                tv_invoice.setText(getString(R.string.text_company_invoice));
                            }
                        }else{
                            tv_invoice.setText("");
                        }
                        // Keeps the chosen coupon while repricing so the invoice flag is reflected
                        // in the price.
                        isNotNeedSelectCoupon = true;
                        getPriceDetail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads every passenger after one was added. Entries whose id matches an old entry keep its
     * selected flag, and the list is rebuilt with a fresh trailing type-1 entry.
     */
    private void handleAddPassenger() {
        tGetPassengerListServant = new TGetPassengerListServant(this);
        tGetPassengerListServant.requestData(new ResponseListener<ArrayList<TOrderGuestEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TOrderGuestEntity> orderGuestEntities, EDataFrom eDataFrom,
                                      Object tag) {
                if(orderGuestEntities != null && orderGuestEntities.size() > 0){
                    ArrayList<TOrderGuestEntity> passengers = new ArrayList<>();
                    if(mPassengerList != null && mPassengerList.size() > 0){
                        for (TOrderGuestEntity entity : orderGuestEntities){
                            for (TOrderGuestEntity origin : mPassengerList){
                                if(origin.getId() == entity.getId()){
                                    entity.setSelected(origin.isSelected());
                                    break;
                                }
                            }
                            passengers.add(entity);
                        }
                        mPassengerList = passengers;
                        TOrderGuestEntity guestEntity = new TOrderGuestEntity();
                        guestEntity.setType(1);
                        mPassengerList.add(guestEntity);
                        tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
                        // The selection sheet gets clones, so changes made there do not affect
                        // these lists until onSureClick.
                        passengerSelectView.setPassengerData(clonePassengerList(mPassengerList),clonePassengerList(mSelectedList));
                    }else{
                        // With no previous list, the plain load path is used and the sheet gets no
                        // selection.
                        handlePassengerData(orderGuestEntities);
                        passengerSelectView.setPassengerData(clonePassengerList(mPassengerList),null);
                    }
                }else{
                    // An empty or failed reload leaves only the type-1 entry in the grid;
                    // mSelectedList is left unchanged.
                    handlePassengerData(null);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handlePassengerData(null);
            }
        });
    }

    /**
     * Applies the result of the edit screen. A "handle_type" of 1 means the passenger was
     * modified, and any other value means deleted; "key_index" is the grid position that was sent.
     */
    private void handleModifyAndDeletePassenger(Intent data) {
        if (data != null) {
            TOrderGuestEntity passenger = data.getParcelableExtra("key_passenger");
            int index = data.getIntExtra("key_index", 0);
            if(data.getIntExtra("handle_type",0) == 1){
                passengerSelectView.modifyPassenger(index,passenger.clone());
                if(mPassengerList != null && mPassengerList.size() > index){
                    if(passenger.isSelected()){
                        // A selected passenger stays selected only if birthday, sex, a credential
                        // matching mCardType and age all pass; otherwise it is removed from the
                        // selection and unmarked.
                        if(checkPassengerInfo(passenger) && checkPassengerAge(passenger)){
                            for(int i = 0;i < mSelectedList.size();i++){
                                TOrderGuestEntity entity = mSelectedList.get(i);
                                if(entity != null && entity.getId() == passenger.getId()){
                                    // The selection is updated by id, so every summary entry for
                                    // this passenger gets the edited object.
                                    mSelectedList.set(i,passenger);
                                }
                            }
                            generatePassengerInfoView();
                            // Replacement happens only when index is within mPassengerList.
                            mPassengerList.set(index,passenger);
                            tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
                        }else{
                            for (Iterator<TOrderGuestEntity> iterator = mSelectedList.iterator(); iterator.hasNext(); ) {
                                TOrderGuestEntity guestEntity = iterator.next();
                                if (guestEntity.getId() == passenger.getId()) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            passenger.setSelected(false);
                            mPassengerList.set(index,passenger);
                            tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
                        }
                    }else{
                        mPassengerList.set(index,passenger);
                        tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
                    }
                }
            }else{
                // Delete removes the first id match from the selection, when the passenger was
                // selected, and from the grid list.
                passengerSelectView.deletePassenger(index,passenger.clone());
                if(passenger.isSelected() && mSelectedList != null){
                    for (Iterator<TOrderGuestEntity> iterator = mSelectedList.iterator(); iterator.hasNext(); ) {
                        TOrderGuestEntity entity = iterator.next();
                        if (entity.getId() == passenger.getId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                generatePassengerInfoView();
                if(mPassengerList != null){
                    for (Iterator<TOrderGuestEntity> iterator = mPassengerList.iterator(); iterator.hasNext(); ) {
                        TOrderGuestEntity entity = iterator.next();
                        if (entity.getId() == passenger.getId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
            }
        }
    }

    /**
     * Grid tap. A selected passenger is unselected and removed by id. An unselected one is added
     * only after the age, count and adult/child cap checks pass in that order, each showing its
     * own toast.
     */
    @Override
    public void onPassengerClick(TOrderGuestEntity orderGuestEntity, int position) {
        if (orderGuestEntity != null) {
            if (orderGuestEntity.isSelected()) {
                orderGuestEntity.setSelected(orderGuestEntity.isSelected() ? false : true);
                if(mSelectedList != null){
                    for (Iterator<TOrderGuestEntity> iterator = mSelectedList.iterator(); iterator.hasNext(); ) {
                        TOrderGuestEntity entity = iterator.next();
                        if (entity.getId() == orderGuestEntity.getId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }

            } else {
                // The && chain stops at the first failing check, so at most one toast appears per
                // tap.
                if(checkPassengerAge(orderGuestEntity) && checkPassengerNum() && addAdultAndChildNumCheck(orderGuestEntity)){
                    orderGuestEntity.setSelected(orderGuestEntity.isSelected() ? false : true);
                    mSelectedList.add(orderGuestEntity);
                }
            }
            // These three steps run whether or not the selection changed, so each tap reprices and
            // drops a coupon that is not being kept.
            tPlanePassengerInfoAdapter.notifyItemChanged(position);
            generatePassengerInfoView();
            getPriceDetail();
        }
    }

    /**
     * Counts the selected passengers by age: 12 or older are adults and 3 to 11 are children; age
     * 2 or under counts as neither. For example, with maxAdultCount 2 and two adults already
     * selected, adding a 30-year-old gives 2 >= 2, shows the adult-limit toast and returns false.
     */
    private boolean addAdultAndChildNumCheck(TOrderGuestEntity orderGuestEntity) {
        boolean result = false;
        int currentChildNum = 0,currentAdultNum = 0;
        for (TOrderGuestEntity entity :mSelectedList){
            int age = TCalendarUtils.getAgeByBirthDayStr(entity.getBirthday());
            if(age >= 12){
                currentAdultNum ++;
            }
            if(age > 2 && age < 12){
                currentChildNum ++;
            }
        }

        int age = TCalendarUtils.getAgeByBirthDayStr(orderGuestEntity.getBirthday());
        if(age >= 12 && maxAdultCount != -1 && currentAdultNum >= maxAdultCount){
            AHToastUtil.makeText(this,0,getString(R.string.text_max_adult_count_tips),0).show();
        }else if(age > 2 && age < 12 && maxChildCount != -1 && currentChildNum >= maxChildCount){
            AHToastUtil.makeText(this,0,getString(R.string.text_max_child_count_tips),0).show();
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Opens the passenger edit screen with "pagetype" 1, the passenger and its grid position; the
     * result arrives as REQ_EDIT_PASSENGER.
     */
    @Override
    public void onIncompleteInfoPassengerClick(TOrderGuestEntity orderGuestEntity, int position) {
        Intent intent = new Intent(this,TAddPassengerActivity.class);
        intent.putExtra("pagetype",1);
        intent.putExtra("key_data",orderGuestEntity);
        intent.putExtra("key_index",position);
        startActivityForResult(intent,REQ_EDIT_PASSENGER);
    }

    /**
     * Gives the sheet cloned lists so a cancelled sheet leaves the activity's lists untouched.
     */
    @Override
    public void onAddBtnClick() {
        TUIUtils.hideKeyboard(this);
        passengerSelectView.setPassengerData(clonePassengerList(mPassengerList),clonePassengerList(mSelectedList));
        passengerSelectView.show();
    }

    /**
     * Takes the sheet's lists as the new state, then refreshes the grid and summary and reprices.
     */
    @Override
    public void onSureClick(ArrayList<TOrderGuestEntity> passengerList,ArrayList<TOrderGuestEntity> selectedList) {
        mPassengerList = passengerList;
        tPlanePassengerInfoAdapter.setPassengerList(mPassengerList);
        mSelectedList = selectedList;
        generatePassengerInfoView();
        getPriceDetail();
    }

    /**
     * Returns a new list holding each element's clone() in the same order.
     */
    private ArrayList<TOrderGuestEntity> clonePassengerList(ArrayList<TOrderGuestEntity> passengers) {
        ArrayList<TOrderGuestEntity> clonePassengers = new ArrayList<>();
        for (TOrderGuestEntity guestEntity : passengers) {
            clonePassengers.add(guestEntity.clone());
        }
        return clonePassengers;
    }

    /**
     * Copies the picked contact's name, mobile and email into the inputs; the picker closes even
     * when the contact is null.
     */
    @Override
    public void onContractClick(TContractEntity contractEntity) {
        if(contractEntity != null){
            et_contract_name.setText(contractEntity.getContactChnName());
            et_contract_mobile.setText(contractEntity.getContactMobile());
            et_contract_email.setText(contractEntity.getContactEmail());
        }
        flightContractView.hideContractView();
    }

    /**
     * Toggles each coupon whose code matches the tapped one and clears every other. The applied
     * coupon is set only later, in onCouponViewDismiss.
     */
    @Override
    public void onCouponClick(TCouponEntity couponEntity) {
        if(mCouponList != null && mCouponList.size() > 0){
            for (TCouponEntity coupon : mCouponList){
                if(TextUtils.equals(coupon.getCode_no(),couponEntity.getCode_no())){
                    coupon.setSelected(!coupon.isSelected());
                }else {
                    coupon.setSelected(false);
                }
            }
            flightCouponView.setmCouponList(mCouponList);
        }
    }

    /**
     * Applies the coupon chosen in the sheet (null means none), updates the label, then reprices
     * with the coupon kept.
     */
    @Override
    public void onCouponViewDismiss(TCouponEntity couponEntity) {
        mCouponEntity = couponEntity;
        if(mCouponEntity != null){
            String price = String.format(getString(R.string.text_coupon_price),TDataParseUtils.parseString(Double.valueOf(mCouponEntity.getDiscount_money())));
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(price);
            // 金额部分使用粗体字体和绿色显示
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
            // The first five characters of the formatted text stay plain, and the spans cover
            // index 5 to the end, where the amount sits.
            priceBuilder.setSpan(typefaceSpan, 5, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan ColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_00cc88));
            priceBuilder.setSpan(ColorSpan, 5, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_coupon.setText(priceBuilder);
        }else if(mCouponList != null && mCouponList.size() > 0){
            tv_coupon.setText(String.format(getString(R.string.text_flight_coupon_num),mCouponList.size()));
        }else{
            tv_coupon.setText("");
        }

        isNotNeedSelectCoupon = true;
        getPriceDetail();
    }

    /**
     * Called when the price panel closes; restores the up arrow set before opening.
     */
    @Override
    public void onPriceViewDismiss() {
        Drawable drawable= getResources().getDrawable(R.drawable.icon_arrow_up_blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_price_detail.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * A passenger is complete when birthday and sex are non-empty and a credential matching
     * mCardType has a number.
     */
    private boolean checkPassengerInfo(TOrderGuestEntity passengerInfo) {
        return  checkInfoBirth(passengerInfo) && checkInfoSex(passengerInfo) && checkInfoComplete(passengerInfo);
    }

    /**
     * Returns true on the first credential with a non-empty number of the required type: type 1
     * for "NI", type 2 for "PP", any type for "ALL". An empty list or any other card type gives
     * false.
     */
    private boolean checkInfoComplete(TOrderGuestEntity passengerInfo) {
        boolean complete = true;
        ArrayList<TCredentialEntity> cardList = passengerInfo.getUserGuestCredentialResponseList();
        if(cardList != null && cardList.size() > 0){
            if(TextUtils.equals("NI",mCardType)){
                for (TCredentialEntity cardEntity : cardList){
                    if(cardEntity.getCredentialType() == 1){
                        if(!TextUtils.isEmpty(cardEntity.getCredentialNumber())){
                            return complete;
                        }
                    }
                }
            }else if(TextUtils.equals("PP",mCardType)){
                for (TCredentialEntity cardEntity : cardList){
                    if(cardEntity.getCredentialType() == 2){
                        if(!TextUtils.isEmpty(cardEntity.getCredentialNumber())){
                            return complete;
                        }
                    }
                }
            }else if(TextUtils.equals("ALL",mCardType)){
                for (TCredentialEntity cardEntity : cardList){
                    if(!TextUtils.isEmpty(cardEntity.getCredentialNumber())){
                        return complete;
                    }
                }
            }
        }
        return false;
    }

    private boolean checkInfoSex(TOrderGuestEntity passengerInfo) {
        return !TextUtils.isEmpty(passengerInfo.getSex());
    }

    private boolean checkInfoBirth(TOrderGuestEntity passengerInfo) {
        return !TextUtils.isEmpty(passengerInfo.getBirthday());
    }

    /**
     * With minPassengerAge 2, age 1 gets the infant message; with 12, age 8 gets the child-ticket
     * message. With maxPassengerAge 65, age 70 gets the age-limit message. Each branch toasts and
     * returns false.
     */
    private boolean checkPassengerAge(TOrderGuestEntity orderGuestEntity) {
        boolean result = false;
        int age = TCalendarUtils.getAgeByBirthDayStr(orderGuestEntity.getBirthday());
        if(minPassengerAge == 2 && age < minPassengerAge){
            AHToastUtil.makeText(this,0,getString(R.string.text_not_support_baby_ticket)).show();
        }else if(minPassengerAge == 12 && age < minPassengerAge){
            AHToastUtil.makeText(this,0,getString(R.string.text_not_support_child_ticket)).show();
        }else if(maxPassengerAge != -1 && age > maxPassengerAge){
            AHToastUtil.makeText(this,0,getString(R.string.text_passenger_too_old)).show();
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Blocks adding once the selection has reached the cap. With maxPassengerCount 9 and 9
     * selected, it toasts and returns false; a cap of 0 never blocks.
     */
    private boolean checkPassengerNum() {
        boolean result = false;
        if(mSelectedList != null && maxPassengerCount > 0 && mSelectedList.size() >= maxPassengerCount){
            AHToastUtil.makeText(this,0,String.format(getString(R.string.text_max_passenger_num_tips),maxPassengerCount)).show();
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Static join-point descriptors for onCreate and onDestroy, passed to VisitPathTracer at the
     * start of each method.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        // Builds the descriptors when the class loads, before any instance calls onCreate.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TFlightOrderActivity.java", TFlightOrderActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.calbedor.plugin.tour.activitys.TFlightOrderActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 210);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.calbedor.plugin.tour.activitys.TFlightOrderActivity", "",
                        "", "", "void"), 1429);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView before initData
        // fills them.
        setContentView(R.layout.activity_flight_order);
        initView();
        initData();
        pVParams();
    }

    @Override
    protected void onDestroy() {
        // The tracer is notified before super.onDestroy runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // Cancels each request that was started; a field that is still null means that request
        // never ran.
        if (tGetPassengerListServant != null) {
            tGetPassengerListServant.cancel();
        }
        if (getContractListServant != null) {
            getContractListServant.cancel();
        }
        if (couponServant != null) {
            couponServant.cancel();
        }
        if (createFlightOrderServant != null) {
            createFlightOrderServant.cancel();
        }
        if (priceDetailServant != null) {
            priceDetailServant.cancel();
        }
        if (mTPayCheckServant != null) {
            mTPayCheckServant.cancel();
        }
        if (regressionView != null) {
            regressionView.cancelServant();
        }
    }

    /**
     * Sets the page-view parameters with the analytics user id and assigns them to the inherited
     * mPvParams field.
     */
    private void pVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        // 每个页面需要设置统计标签，这里是页面的唯一标记
        setPvLabel("travel_flights_book");
    }
}
