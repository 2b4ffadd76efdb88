/*
 * Shows the details of one flight: the request entity comes from the launching intent, a servant
 * loads the flight detail, and the result fills a time line and up to two pager tabs, one for each
 * cabin price present. Tab fragments report a chosen vendor through the event bus, which opens a
 * description panel whose book button loads order form data and starts the order screen. The
 * detail request is repeated after a booking failure, a reload bus event or a confirmed timeout
 * dialog, each time with the same request entity. A successful order result or a close event ends
 * this screen with RESULT_OK.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TFlightDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightDetailRequestEntity;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightVendorEntity;
import com.calbedor.plugin.tour.entity.TItemRegressionEntity;
import com.calbedor.plugin.tour.servant.TGetFlightDetailServant;
import com.calbedor.plugin.tour.servant.TOrderFormDetailServant;
import com.calbedor.plugin.tour.util.TClickUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TFlightTimeLineView;
import com.calbedor.plugin.tour.view.TRegressionView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

/**
 * 描述：飞机详情页
 */
public class TFlightDetailActivity extends BaseActivity implements View.OnClickListener {

    private ScrollableLayout scrool_layout; // 可滚动的布局
    private AHViewPagerTabBar vp_tab; // tab
    private AHViewPager vp_content; // viewpager
    private AHErrorLayout layout_loading; // 加载布局
    private TitleLayout titlebar; // 标题栏
    /**
     * Pages for the pager, rebuilt by initViewPager in the same order as titleList, so economy is
     * always first when its price is present.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Null until a detail with an economy price arrives; onPageScrolled hands it to the scroll
     * helper for position 0.
     */
    private TFlightDetailFragment flightDetailFragmentY; // 经济舱
    /**
     * Null until a detail with a first class price arrives; used for pager positions other than 0.
     */
    private TFlightDetailFragment flightDetailFragmentC; // 头等舱
    private ArrayList<String> titleList;
    private TGetFlightDetailServant flightDetailServant; // 飞机详情
    /**
     * Latest detail from the server; null until the first non-null response, and only then can the
     * call icon become visible.
     */
    private TFlightDetailEntity flightDetailEntity;
    private TFlightTimeLineView tlv_time_line; // 时间线
    /**
     * Read from the intent extra "key_data"; null when the intent has no extras, and its search
     * type "0" or "1" picks the analytics labels.
     */
    private TFlightDetailRequestEntity flightDetailRequestEntity;
    /**
     * Stays null until the first booking attempt, which is why onDestroy checks it.
     */
    private TOrderFormDetailServant orderFormDetailServant;
    /**
     * Shown while the order form request runs and dismissed in both response paths.
     */
    private AHCustomProgressDialog ahCustomProgressDialog;
    private TRegressionView view_regress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_detail);
        // The isRegistered check keeps a second register call off the bus.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        // initData must run first because flightPVParams and initLayout both read the request
        // entity, and initLayout must find the views before getFlightDetail's callbacks use them.
        initData();
        flightPVParams();
        initLayout();
        getFlightDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each servant is cancelled only if it was created; getFlightDetail replaces its field on
        // every call, so only the newest detail request is cancelled here.
        if (flightDetailServant != null) {
            flightDetailServant.cancel();
        }

        if (orderFormDetailServant != null) {
            orderFormDetailServant.cancel();
        }

        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
    }

    private void initLayout() {
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        // The service icon gets its listener now but stays hidden until a detail with a customer
        // number arrives.
        titlebar.getRightIcon().setImageResource(R.drawable.icon_service);
        titlebar.getRightIcon().setOnClickListener(this);
        titlebar.hideRightIcon();
        titlebar.getBackIcon().setOnClickListener(this);

        if (flightDetailRequestEntity != null) {
            // Title shows departure and arrival city; it is left unset when no request entity was
            // passed.
            titlebar.setTitleText(String.format(getString(R.string.text_one_way_flight), flightDetailRequestEntity.getDepCity(), flightDetailRequestEntity.getArrCity()));
        }

        tlv_time_line = (TFlightTimeLineView) findViewById(R.id.tlv_time_line);
        scrool_layout = (ScrollableLayout) findViewById(R.id.scrool_layout);
        vp_tab = (AHViewPagerTabBar) findViewById(R.id.vp_tab);
        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // The loading layout is shown at once with empty texts and stays up until the first detail
        // response dismisses it.
        layout_loading.setLoadReultAssistContent("");
        layout_loading.setNoDataContent("");
        layout_loading.setErrorType(4);
        layout_loading.show();

        view_regress = (TRegressionView) findViewById(R.id.view_regress);
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                flightDetailRequestEntity = (TFlightDetailRequestEntity) bundle.getParcelable("key_data");
            }
        }
    }

    private void initViewPager() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        if (flightDetailEntity != null) {
            // A tab is added only for a non-empty price; its title is the cabin label with the
            // price appended as given.
            if (!TextUtils.isEmpty(flightDetailEntity.getPriceY())) {
                titleList.add(getString(R.string.text_economy_class) + flightDetailEntity.getPriceY());
                flightDetailFragmentY = new TFlightDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_data", flightDetailEntity.getVendorY());
                bundle.putString("pagetype", flightDetailRequestEntity.getSearchType());
                flightDetailFragmentY.setArguments(bundle);
                fragmentList.add(flightDetailFragmentY);
                // The economy page starts as the container the scrollable layout follows.
                scrool_layout.getHelper().setCurrentScrollableContainer(flightDetailFragmentY);
            }

            if (!TextUtils.isEmpty(flightDetailEntity.getPriceC())) {
                titleList.add(getString(R.string.text_flight_space_first) + flightDetailEntity.getPriceC());
                flightDetailFragmentC = new TFlightDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_data", flightDetailEntity.getVendorC());
                bundle.putString("pagetype", flightDetailRequestEntity.getSearchType());
                flightDetailFragmentC.setArguments(bundle);
                fragmentList.add(flightDetailFragmentC);

                // When economy is absent, first class is the only page and must become the scroll
                // container; with both present economy keeps it.
                if (fragmentList.size() == 1) {
                    scrool_layout.getHelper().setCurrentScrollableContainer(flightDetailFragmentC);
                }
            }

            TFragmentPagerAdapter tFragmentPagerAdapter = new TFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
            vp_content.setAdapter(tFragmentPagerAdapter);
            vp_content.canScrollHorizontally(0);
            vp_tab.setTextSize(14);
            vp_tab.setStyle(2);
            vp_tab.setHeadAndTailTabGapZero();
            vp_tab.setViewPager(vp_content);
            vp_tab.setSelection(0);
            vp_content.setCurrentItem(0);
            vp_content.setScanScroll(false);

            // Example: a detail with only a first class price gives one page, so the whole tab bar
            // gets a left margin of the 40px dimension.
            if (fragmentList.size() == 1) {
                // 如果只有一个tab页，需要设置tab整体左边距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_tab.getLayoutParams();
                layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px), 0, 0, 0);
                vp_tab.setLayoutParams(layoutParams);
            }

            vp_tab.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
            vp_tab.setLastTabMarginRight(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));

            vp_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // With two tabs, position 0 is economy and 1 is first class because of the
                    // order they were added; with one tab the container chosen at build time is
                    // kept.
                    if (titleList.size() > 1) {
                        if (position == 0) {
                            scrool_layout.getHelper().setCurrentScrollableContainer(flightDetailFragmentY);
                        } else {
                            scrool_layout.getHelper().setCurrentScrollableContainer(flightDetailFragmentC);
                        }
                    }
                    // The analytics counters are called from onPageScrolled, so they run on each
                    // scroll callback for the reported position; search type "0" uses the one-way
                    // counters and "1" the return counters.
                    if (flightDetailRequestEntity != null && TextUtils.equals(flightDetailRequestEntity.getSearchType(), "0")) {
                        if (position == 0) {
                            // 单程明细经济舱点击
                            TPVUtil.travelFlightsSingleDetailsEconomyClick();
                        } else if (position == 1) {
                            // 单程明细头等舱点击
                            TPVUtil.travelFlightsSingleDetailsFirstClick();
                        }
                    } else if (flightDetailRequestEntity != null && TextUtils.equals(flightDetailRequestEntity.getSearchType(), "1")) {
                        if (position == 0) {
                            // 往返明细经济舱点击
                            TPVUtil.travelFlightsReturnDetailsEconomyClick();
                        } else if (position == 1) {
                            // 往返明细头等舱点击
                            TPVUtil.travelFlightsReturnDetailsFirstClick();
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    // 获取飞机详情
    private void getFlightDetail() {
        // A new servant is built on each call, including every reload, always from the same
        // request entity.
        flightDetailServant = new TGetFlightDetailServant(this, flightDetailRequestEntity);
        flightDetailServant.requestData(new ResponseListener<TFlightDetailEntity>() {
            @Override
            public void onReceiveData(TFlightDetailEntity detailEntity, EDataFrom eDataFrom, Object o) {
                // The loading layout is dismissed first and shown again with error type 3 when the
                // response carries no detail.
                layout_loading.dismiss();
                if (detailEntity != null) {
                    flightDetailEntity = detailEntity;
                    tlv_time_line.setFlightDetailData(flightDetailEntity);
                    if (!TextUtils.isEmpty(flightDetailEntity.getCustomerMobile())) {
                        // The call icon becomes visible only here, so callService runs only after
                        // flightDetailEntity holds a non-empty customer number.
                        titlebar.getRightIcon().setVisibility(View.VISIBLE);
                    }
                    // Each successful response rebuilds the tab titles, pages and adapter from
                    // scratch.
                    initViewPager();
                } else {
                    layout_loading.setErrorType(3);
                    layout_loading.show();
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                layout_loading.setErrorType(3);
                layout_loading.show();
            }
        });
    }

    // 获取表单数据
    private void getFlightFormDetail(final TFlightVendorEntity flightVendorEntity) {
        // With a null vendor the order form is requested with an empty price id.
        String priceId = "";
        if (flightVendorEntity != null) {
            priceId = flightVendorEntity.getPriceDetailId();
        }
        String token = "";
        if (UserHelper.isLogin() && UserHelper.getUser() != null) {
            token = UserHelper.getUser().getUserToken();
        }
        // Assigned before the request starts so both callbacks can dismiss it.
        ahCustomProgressDialog = AHCustomProgressDialog.show(this, getString(R.string.text_processing));
        orderFormDetailServant = new TOrderFormDetailServant(this, priceId);
        orderFormDetailServant.requestData(new ResponseListener<TFlightOrderFormDetailEntity>() {
            @Override
            public void onReceiveData(TFlightOrderFormDetailEntity tFlightOrderFormDetailEntity, EDataFrom eDataFrom, Object o) {
                ahCustomProgressDialog.dismiss();
                if (tFlightOrderFormDetailEntity != null) {
                    String result = tFlightOrderFormDetailEntity.getResult();
                    // The result string picks the branch; any value other than SUCCESS, FAIL or
                    // BOOKING_FAIL only dismisses the progress dialog.
                    if (TextUtils.equals(result, "SUCCESS")) {
                        // 成功，跳转到表单页
                        Intent intent = new Intent(TFlightDetailActivity.this, TFlightOrderActivity.class);
                        intent.putExtra("key_data", tFlightOrderFormDetailEntity);
                        // The request code is what onActivityResult matches to close this screen
                        // after a successful order.
                        startActivityForResult(intent, TConstant.REQUEST_CODE_FLIGHT_ORDER);
                    } else if (TextUtils.equals(result, "FAIL")) {
                        // 提示message
                        if (!TextUtils.isEmpty(tFlightOrderFormDetailEntity.getMessage())) {
                            // A FAIL result with an empty message shows nothing.
                            AHCustomToast.makeText(TFlightDetailActivity.this, tFlightOrderFormDetailEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (TextUtils.equals(result, "BOOKING_FAIL")) {
                        // 重新加载当前页数据
                        layout_loading.setErrorType(4);
                        layout_loading.show();
                        getFlightDetail();
                    }
                } else {
                    // A null form entity is handled the same way as a request failure.
                    showFailDialog();
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                ahCustomProgressDialog.dismiss();
                showFailDialog();
            }
        });
    }

    /**
     * Confirming the dialog reloads the flight detail rather than repeating the order form
     * request.
     */
    private void showFailDialog() {
        AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
        ahCustomDialog.setMessage(getString(R.string.text_flight_timeout));
        ahCustomDialog.applyTitleStyleToMessage();
        ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFlightDetail();
            }
        });
        ahCustomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; any other result leaves this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == TConstant.REQUEST_CODE_FLIGHT_ORDER) {
            // 表单页返回成功，关闭当前页
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * MAIN thread mode lets each case touch views and finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity messageEntity) {
        switch (messageEntity.getEventId()) {
            case 6001:
                if (messageEntity.getData() != null) {
                    // The event data is cast to Bundle, so event 6001 must carry a Bundle holding
                    // the vendor under "key_data".
                    Bundle bundle = (Bundle) messageEntity.getData();
                    if (bundle != null) {
                        final TFlightVendorEntity flightVendorEntity = bundle.getParcelable("key_data");
                        showFlightDescription(flightVendorEntity);
                    }
                }
                break;
            case 6002:
                // Event 6002 closes this screen with RESULT_OK, the same outcome as a successful
                // order result.
                setResult(RESULT_OK);
                finish();
                break;
            case 6003:
                // 重新加载当前页数据
                layout_loading.setErrorType(4);
                layout_loading.show();
                getFlightDetail();
                break;

            default:
                break;
        }
    }

    private void showFlightDescription(final TFlightVendorEntity flightVendorEntity) {
        // A null vendor leaves the panel untouched.
        if (flightVendorEntity != null) {
            TItemRegressionEntity itemRegressionEntity = new TItemRegressionEntity();
            itemRegressionEntity.setTitle(getString(R.string.text_product_description));
            // The description shows the child price when the vendor supports children, otherwise a
            // fixed not-supported text.
            if (flightVendorEntity.isSupportchild()) {
                itemRegressionEntity.setDescription(String.format(getString(R.string.text_child_price), flightVendorEntity.getChildPrice()));
            } else {
                itemRegressionEntity.setDescription(getString(R.string.text_not_support_child));
            }
            view_regress.initData(flightVendorEntity.getPriceDetailId(), itemRegressionEntity, 2, flightVendorEntity.getPrice(), handleCabinInfo(flightVendorEntity));
            // The callback is replaced each time the panel is shown, so booking always uses the
            // vendor passed in last.
            view_regress.setRegressionClickCallback(new TRegressionView.RegressionClickCallback() {
                @Override
                public void onBookClick() {
                    // A user who is not logged in is sent to the login plugin, and no order form
                    // request is made on that tap.
                    if (!UserHelper.isLogin()) {
                        TPluginUtils.launchLoginPlugin(TFlightDetailActivity.this);
                    } else if (!TClickUtils.isQuickClick(3000)) {
                        getFlightFormDetail(flightVendorEntity);
                    }
                }
            });
            view_regress.show();
        }
    }

    private String handleCabinInfo(TFlightVendorEntity flightVendorEntity) {
        String cabinInfo = "";
        // Both tips give the round-trip text and a go tip alone gives the one-way text; a back tip
        // alone or no tips gives an empty string. Example: go "A/B" becomes "AB" because each "/"
        // is removed.
        if (!TextUtils.isEmpty(flightVendorEntity.getGoTips()) && !TextUtils.isEmpty(flightVendorEntity.getBackTips())) {
            cabinInfo = String.format(getString(R.string.text_round_way_cabin_info), flightVendorEntity.getGoTips().replace("/", ""), flightVendorEntity.getBackTips().replace("/", ""));
        } else if (!TextUtils.isEmpty(flightVendorEntity.getGoTips())) {
            cabinInfo = String.format(getString(R.string.text_one_way_cabin_info), flightVendorEntity.getGoTips().replace("/", ""));
        }
        return cabinInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_right:
                // The call starts only after CALL_PHONE is granted; a denial does nothing.
                TPermissionUtils.permissionCheck(TFlightDetailActivity.this, new TPermissionUtils.OnPermissionCheckedCallback() {
                    @Override
                    public void onGranted() {
                        // 打开客服电话
                        callService();
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.CALL_PHONE);

                break;
            default:
                break;
        }
    }

    private void callService() {
        // A number that is empty at tap time skips the call entirely.
        if (!TextUtils.isEmpty(flightDetailEntity.getCustomerMobile())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // ACTION_CALL with a tel: URI places the call directly instead of opening the dialer,
            // which is why CALL_PHONE is checked first.
            intent.setData(Uri.parse("tel:" + flightDetailEntity.getCustomerMobile()));
            startActivity(intent);
        }
    }

    public void onSkinChangedActivity() {

    }

    private void flightPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        // The user id from UmsAnalytics is passed through TDataParseUtils.parseString before it
        // goes into the page-view parameters.
        params.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        // mPvParams is inherited from BaseActivity, which takes these page-view parameters from
        // here.
        mPvParams = params;

        // The page label is set only for search types "0" and "1"; any other type, or a missing
        // request entity, leaves it unset.
        if (flightDetailRequestEntity != null) {
            if (TextUtils.equals(flightDetailRequestEntity.getSearchType(), "0")) {
                // 飞机单程明细
                setPvLabel("travel_flights_singledetails");
            } else if (TextUtils.equals(flightDetailRequestEntity.getSearchType(), "1")) {
                // 飞机往返明细
                setPvLabel("travel_flights_returndetails");
            }
        }
    }
}
