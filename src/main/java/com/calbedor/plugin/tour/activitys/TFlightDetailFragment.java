/*
 * Shows a list of flight vendor prices received through the fragment arguments and turns taps on
 * its rows into event-bus messages, analytics calls or an order-form request. The arguments are
 * read while the view is created (run through the AHUIInjector around-advice), and onViewCreated
 * then builds the RecyclerView and adapter and fills the first page, so that read must come first.
 * When the list is longer than PAGE_SIZE, only the first page plus a trailing "more" row is shown,
 * and the rest is handed to the adapter on request. Booking needs a logged-in user and then asks
 * TOrderFormDetailServant for order-form detail; a SUCCESS result opens TFlightOrderActivity, and
 * an OK result from that screen is forwarded as another event. searchType only chooses which
 * analytics call each click records.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightPriceAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightVendorEntity;
import com.calbedor.plugin.tour.servant.TOrderFormDetailServant;
import com.calbedor.plugin.tour.util.TClickUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 机票详情
 */
public class TFlightDetailFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer{

    private RecyclerView rv_content;
    private TFlightPriceAdapter flightPriceAdapter;
    /**
     * Full vendor list read from the arguments under "key_data". It stays null when there are no
     * arguments or no such key, and each reader checks for null before use.
     */
    private ArrayList<TFlightVendorEntity> flightVendorEntities;
    /**
     * Rows handed to the adapter. On the first page these are vendor entities plus, when the list
     * is long, a trailing String label for the "more" row, which is why the element type is
     * Object. initData and loadMoreData assign a new list instead of clearing this one.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * Both the threshold and the page length. A list of 11 or more shows 10 rows plus the "more"
     * row, while a list of exactly 10 shows all of them with no "more" row.
     */
    private static final int PAGE_SIZE = 10;// 展示几条数据，后面的收起

    /**
     * Holds only the most recently started request, so that onDestroy can cancel it. Each accepted
     * booking tap replaces it.
     */
    private TOrderFormDetailServant orderFormDetailServant;
    private AHCustomProgressDialog ahCustomProgressDialog ;

    /**
     * Compared as the strings "0" and "1". Any other value, including null, records no analytics
     * event, but the clicks still act.
     */
    private String searchType;//searchType 0 去程 1 返程

    /**
     * Static join-point descriptor for onCreateView. The static initializer sets it once, and each
     * onCreateView call passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Describes onCreateView (name, declaring type, parameter types and names, return type) so
     * that join points built from it report that signature to the aspect.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TFlightDetailFragment.java", TFlightDetailFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TFlightDetailFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 54);
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * Real body of onCreateView, reached only when the injector runs AjcClosure1. Inflating with a
     * null parent means the layout root's params are not resolved against container. The arguments
     * are read here so that initLayout, called later from onViewCreated, already sees the list and
     * searchType.
     */
    static final View onCreateView_aroundBody0(TFlightDetailFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View rootView = inflater.inflate(fragment.getActivity().getResources()
                .getLayout(R.layout.fragment_flight_price_list), null);
        if(fragment.getArguments() != null){
            fragment.flightVendorEntities = fragment.getArguments().getParcelableArrayList("key_data");
            fragment.searchType = fragment.getArguments().getString("pagetype");
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The array order (fragment, inflater, container, bundle, join point) must match the
        // indices AjcClosure1.run reads. The view returned is whatever the
        // injector returns.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] args = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on the view and the arguments from onCreateView; it wires the adapter and then
        // fills the first page.
        initLayout(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the first accepted booking tap. Only the last request started is handed to
        // cancel.
        if(orderFormDetailServant != null){
            orderFormDetailServant.cancel();
        }
    }

    private void initLayout(View view) {
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(layoutManager);
        // Without an item animator, updateData and loadMoreData show their changes without
        // animated transitions.
        rv_content.setItemAnimator(null);

        flightPriceAdapter = new TFlightPriceAdapter(getActivity(), new TFlightPriceAdapter.FlightPriceCallback(){

            @Override
            public void onFlightClick(TFlightVendorEntity flightVendorEntity) {
                // "0" and "1" select the single-trip and return-trip analytics calls. The same
                // pattern repeats in each callback.
                if (TextUtils.equals(searchType, "0")) {
                    TPVUtil.travelFlightsSingleDetailsCabinClick();//舱位点击
                } else if (TextUtils.equals(searchType, "1")) {
                    TPVUtil.travelFlightsReturnDetailsCabinClick();//舱位点击
                }
                // Hands the tapped vendor to whatever subscribes to the bus, under "key_data". The
                // fragment itself does nothing more with the selection.
                TEventMessageEntity eventMessageEntity = new TEventMessageEntity(6001);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_data", flightVendorEntity);
                eventMessageEntity.setData(bundle);
                AHEventBus.getDefault().post(eventMessageEntity);
            }

            @Override
            public void onBookingClick(TFlightVendorEntity flightVendorEntity) {
                if (TextUtils.equals(searchType, "0")) {
                    TPVUtil.travelFlightsSingleDetailsBookClick();//预定点击
                } else if (TextUtils.equals(searchType, "1")) {
                    TPVUtil.travelFlightsReturnDetailsBookClick();//预定返程点击
                }
                // A logged-out user is sent to login and the request is not made, so the user must
                // tap again after logging in. Otherwise isQuickClick(3000) drops repeat taps
                // inside that window, which keeps a second progress dialog and request from
                // starting.
                if(!UserHelper.isLogin()){
                    TPluginUtils.launchLoginPlugin(getActivity());
                }
                else if(!TClickUtils.isQuickClick(3000)){
                    getFlightFormDetail(flightVendorEntity);
                }
            }

            @Override
            public void onLoadMoreClick() {
                if (TextUtils.equals(searchType, "0")) {
                    TPVUtil.travelFlightsSingleDetailsMoreClick();//更多点击
                } else if (TextUtils.equals(searchType, "1")) {
                    TPVUtil.travelFlightsReturnDetailsMoreClick();//更多点击
                }
                // Appends the vendors past the first page. It does nothing when the list has
                // PAGE_SIZE or fewer entries.
                loadMoreData();
            }
        });
        rv_content.setAdapter(flightPriceAdapter);

        initData();
    }

    /**
     * 获取航班表单详情
     * @param flightVendorEntity
     */
    private void getFlightFormDetail(TFlightVendorEntity flightVendorEntity){
        // Stays empty when the vendor is null, and the servant is then built with that empty id.
        String priceDetailId = "";

        if (flightVendorEntity != null){
            priceDetailId = flightVendorEntity.getPriceDetailId();
        }
        String userToken = "";
        if(UserHelper.isLogin() && UserHelper.getUser() != null){
            userToken = UserHelper.getUser().getUserToken();
        }
        // Shown before the request starts. Both callbacks dismiss it before acting on the outcome.
        ahCustomProgressDialog = AHCustomProgressDialog.show(getActivity(), getString(R.string.text_processing));
        orderFormDetailServant = new TOrderFormDetailServant( getActivity() ,
                priceDetailId);
        orderFormDetailServant.requestData(new ResponseListener<TFlightOrderFormDetailEntity>() {

            @Override
            public void onReceiveData(TFlightOrderFormDetailEntity tFlightOrderFormDetailEntity, EDataFrom eDataFrom, Object o) {
                ahCustomProgressDialog.dismiss();
                if(tFlightOrderFormDetailEntity != null){
                    String result = tFlightOrderFormDetailEntity.getResult();
                    // Branches on the result string. SUCCESS opens the order screen. FAIL shows a
                    // toast only when the message is non-empty. BOOKING_FAIL posts event 6003. Any
                    // other string does nothing beyond dismissing the dialog, and a null entity
                    // shows the fail dialog.
                    if(TextUtils.equals(result, "SUCCESS")){
                        Intent intent = new Intent(getActivity(), TFlightOrderActivity.class);
                        intent.putExtra("key_data", tFlightOrderFormDetailEntity);
                        // Uses this request code so that onActivityResult can recognise the order
                        // screen's answer.
                        startActivityForResult(intent , TConstant.REQUEST_CODE_FLIGHT_ORDER);
                    }
                    else if(TextUtils.equals(result, "FAIL")){
                        if (!TextUtils.isEmpty(tFlightOrderFormDetailEntity.getMessage())) {
                            AHCustomToast.makeText(getActivity() , tFlightOrderFormDetailEntity.getMessage() , Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(TextUtils.equals(result, "BOOKING_FAIL")){
                        TEventMessageEntity eventMessageEntity = new TEventMessageEntity(6003);
                        AHEventBus.getDefault().post(eventMessageEntity);
                    }
                }
                else{
                    showFailDialog();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // Treated the same as a null response: dismiss the progress dialog and show the
                // timeout dialog.
                super.onFailure(error, tag);
                ahCustomProgressDialog.dismiss();
                showFailDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the order screen is forwarded; event 6002 carries no data.
        if(resultCode == Activity.RESULT_OK && requestCode == TConstant.REQUEST_CODE_FLIGHT_ORDER){
            TEventMessageEntity eventMessageEntity = new TEventMessageEntity(6002);
            AHEventBus.getDefault().post(eventMessageEntity);
        }
    }

    /**
     * 购票失败弹框
     */
    private void showFailDialog(){
        // Its OK button posts event 6003, the same event that a BOOKING_FAIL result posts, so both
        // failure paths reach one handler on the bus.
        final AHCustomDialog ahCustomDialog = new AHCustomDialog(getActivity());
        ahCustomDialog.setMessage(getString(R.string.text_flight_timeout));
        ahCustomDialog.applyTitleStyleToMessage();
        ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TEventMessageEntity eventMessageEntity = new TEventMessageEntity(6003);
                AHEventBus.getDefault().post(eventMessageEntity);
            }
        });
        ahCustomDialog.show();
    }

    private void initData(){
        // For example, 25 vendors give 10 vendors plus the "more" label, so 11 rows. Exactly 10
        // vendors give 10 rows with no label. A null list gives an empty list passed to the
        // adapter.
        mData = new ArrayList<>();
        if(flightVendorEntities != null && flightVendorEntities.size() > PAGE_SIZE){
            for(int i = 0; i < PAGE_SIZE; i++){
                mData.add(flightVendorEntities.get(i));
            }
            mData.add(getString(R.string.text_more_price));
        }
        else if(flightVendorEntities != null){
            mData.addAll(flightVendorEntities);
        }
        flightPriceAdapter.updateData(mData);
    }

    private void loadMoreData(){
        // For example, 25 vendors give a new list of entries 10 through 24 (15 items), passed to
        // adapter.loadMoreData. How those join the shown rows and the "more" label is decided
        // inside the adapter.
        if(flightVendorEntities != null && flightVendorEntities.size() > PAGE_SIZE){
            mData = new ArrayList<>();
            for(int i = PAGE_SIZE; i < flightVendorEntities.size(); i++){
                mData.add(flightVendorEntities.get(i));
            }
            flightPriceAdapter.loadMoreData(mData);
        }
    }

    @Override
    public View getScrollableView() {
        // Gives the enclosing scroll container the RecyclerView, so it can tell whether the list
        // itself can still scroll.
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        // Always reports zero offset.
        return 0;
    }

    /**
     * Carries the onCreateView arguments as its state array. run ignores its own parameter,
     * unpacks that state in the fixed order and calls onCreateView_aroundBody0.
     */
    static class AjcClosure1 extends AroundClosure{
        public AjcClosure1(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TFlightDetailFragment fragment = (TFlightDetailFragment) state[0];
            LayoutInflater inflater = (LayoutInflater) state[1];
            ViewGroup container = (ViewGroup) state[2];
            Bundle savedInstanceState = (Bundle) state[3];
            JoinPoint point = (JoinPoint) state[4];
            return TFlightDetailFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, point);
        }
    }
}
