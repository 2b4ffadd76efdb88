/*
 * Shows the detail of one plan and lets the user cancel it. The plan id comes from the intent, and
 * TMyPlanDetailServant fetches the plan. On success the header shows the plan number and a state
 * label, and the pager is built with one tab per part the plan has: base info always, the tour
 * text when it is non-empty, and pictures when there are any. A 4005 message on the event bus
 * opens the cancel-reason panel. Checked boxes collect their labels in cancleReason, and confirm
 * sends them with any typed text through TCanclePlanServant. A result of 0 finishes the activity
 * with RESULT_OK. The activity registers on the bus in onCreate and unregisters in onDestroy,
 * where it also cancels any servant it created.
 */
package com.calbedor.plugin.tour.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TPlanEntity;
import com.calbedor.plugin.tour.servant.TCanclePlanServant;
import com.calbedor.plugin.tour.servant.TMyPlanDetailServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own error-layout retry listener, click listener and checkbox listener, so
 * the panel buttons and all four checkboxes are handled by the switch statements below.
 */
public class TMyPlanDetailActivity extends BaseFragmentActivity implements AHErrorLayout.LoadActionListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private AHErrorLayout layout_loading;
    private TitleLayout title_layout;
    private AHViewPager vp_content;
    private AHViewPagerTabBar vptb_content;
    private TextView text_order_number,text_order_statu;
    private RelativeLayout rlt_order_cancle_view;
    private View view_dismiss;
    private TitleLayout title_layout_order_cancle;
    private CheckBox text_checkbox1;
    private CheckBox text_checkbox2;
    private CheckBox text_checkbox3;
    private CheckBox text_checkbox4;
    private EditText text_cancel_reason_other;
    private TextView text_confirms;
    private TextView text_lose_cancle;

    private TFragmentPagerAdapter adapter;
    /**
     * fragmentList and titleList are parallel lists given to the adapter: title i labels fragment
     * i, so the two must always be appended in pairs.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private ArrayList<String> titleList = new ArrayList<String>();
    private TPlanBaseInfoFragment tPlanInfoFragment;
    private TPlanTourFragment tPlanTourFragment;
    private TPlanPictureFragment tPlanPictureFragment;

    /**
     * Null until a detail response with a non-null entity arrives. initViewPager reads it without
     * a null check.
     */
    private TPlanEntity tPlanEntity;
    /**
     * Falls back to 0 when the intent carries no KEY_ORDER_ID extra.
     */
    private int planId;
    private TMyPlanDetailServant tMyOrderDetailServant;
    private TCanclePlanServant tCancleOrderServant;
    /**
     * Labels of the currently checked boxes, kept in the order they were checked. initState
     * empties it whenever the panel opens or closes.
     */
    private List<String> cancleReason=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_plan_detail);

        // The isRegistered guard keeps a second register call from being made for the same
        // instance.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        planId = getIntent().getIntExtra(TConstant.KEY_ORDER_ID,0);
        setPVParams();
        initView();
        // initData comes after initView because its callbacks use layout_loading and the header
        // views that initView looks up.
        initData();
    }

    private void initView() {
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getResources().getString(R.string.text_my_order));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // INVISIBLE rather than GONE, so the hidden icon still takes its space and the title stays
        // where it is.
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);

        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        text_order_number = (TextView) findViewById(R.id.text_order_number);
        text_order_statu = (TextView) findViewById(R.id.text_order_statu);
        vptb_content = (AHViewPagerTabBar) findViewById(R.id.vptb_content);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // A tap on the error layout's retry action lands in onFailStatusAction, which refetches
        // the plan.
        layout_loading.setActionListener(this);

        rlt_order_cancle_view = (RelativeLayout) findViewById(R.id.rlt_order_cancle_view);
        view_dismiss = findViewById(R.id.view_dismiss);
        view_dismiss.setOnClickListener(this);
        title_layout_order_cancle = (TitleLayout) findViewById(R.id.title_layout_order_cancle);
        title_layout_order_cancle.setTitleText(getResources().getString(R.string.text_cancle_reason));
        title_layout_order_cancle.getRightIcon().setVisibility(View.INVISIBLE);
        title_layout_order_cancle.setBackIcon(R.drawable.icon_close_black);
        // Closing the panel through its close icon also resets the boxes, the text and
        // cancleReason, so the next opening starts empty.
        title_layout_order_cancle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlt_order_cancle_view.setVisibility(View.GONE);
                initState();
            }
        });
        text_checkbox1 = (CheckBox) findViewById(R.id.text_checkbox1);
        // All four checkboxes share onCheckedChanged, which keeps cancleReason in step with what
        // is checked.
        text_checkbox1.setOnCheckedChangeListener(this);
        text_checkbox2 = (CheckBox) findViewById(R.id.text_checkbox2);
        text_checkbox2.setOnCheckedChangeListener(this);
        text_checkbox3 = (CheckBox) findViewById(R.id.text_checkbox3);
        text_checkbox3.setOnCheckedChangeListener(this);
        text_checkbox4 = (CheckBox) findViewById(R.id.text_checkbox4);
        text_checkbox4.setOnCheckedChangeListener(this);
        text_cancel_reason_other = (EditText) findViewById(R.id.text_cancel_reason_other);
        text_confirms = (TextView) findViewById(R.id.text_confirms);
        text_confirms.setOnClickListener(this);
        text_lose_cancle = (TextView) findViewById(R.id.text_lose_cancle);
        text_lose_cancle.setOnClickListener(this);
    }

    /**
     * Needs tPlanEntity to be set. States 0, 1 and 2 each get their own label in the same color.
     * Any other value gets the last label in a grey color, and that includes the 4 that
     * TMyPlanFragment writes after a cancel.
     */
    private void initViewPager() {
        text_order_number.setText(getResources().getString(R.string.text_order_number)+tPlanEntity.getPlanNum());
        if(tPlanEntity.getPlanState()==0){
            text_order_statu.setText(getResources().getString(R.string.text_not_confirmed));
            text_order_statu.setTextColor(getResources().getColor(R.color.color_f76442));
        }else if(tPlanEntity.getPlanState()==1){
            text_order_statu.setText(getResources().getString(R.string.text_already_confirm));
            text_order_statu.setTextColor(getResources().getColor(R.color.color_f76442));
        }else if(tPlanEntity.getPlanState()==2){
            text_order_statu.setText(getResources().getString(R.string.text_already_regiment));
            text_order_statu.setTextColor(getResources().getColor(R.color.color_f76442));
        }else{
            text_order_statu.setText(getResources().getString(R.string.text_add_this_cancle));
            text_order_statu.setTextColor(getResources().getColor(R.color.color_c5cad4));
        }

        // An existing fragment instance is reused, but it gets a new arguments Bundle holding the
        // current entity.
        if(tPlanInfoFragment==null){
            tPlanInfoFragment=new TPlanBaseInfoFragment();
        }
        Bundle baseBundle =new Bundle();
        baseBundle.putParcelable("data",tPlanEntity);
        tPlanInfoFragment.setArguments(baseBundle);
        titleList.add(getResources().getString(R.string.text_plan_info));
        fragmentList.add(tPlanInfoFragment);
        // The tour tab is added only for non-empty plan text, and the picture tab only for a
        // non-null, non-empty image list, so there are one to three tabs. For example, plan text
        // present with no images gives the titles [plan info, tour info].
        if(!TextUtils.isEmpty(tPlanEntity.getPlanText())){
            if(tPlanTourFragment==null){
                tPlanTourFragment=new TPlanTourFragment();
            }
            Bundle tourBundle =new Bundle();
            tourBundle.putString("data",tPlanEntity.getPlanText());
            tPlanTourFragment.setArguments(tourBundle);
            titleList.add(getResources().getString(R.string.text_tour_info));
            fragmentList.add(tPlanTourFragment);
        }
        if(tPlanEntity.getPlanImgs()!=null&&tPlanEntity.getPlanImgs().size()>0){
            if(tPlanPictureFragment==null){
                tPlanPictureFragment=new TPlanPictureFragment();
            }
            Bundle imagesBundle =new Bundle();
            imagesBundle.putParcelableArrayList("data",tPlanEntity.getPlanImgs());
            tPlanPictureFragment.setArguments(imagesBundle);
            // Here the fragment is added before its title, but both still land at the same index,
            // so the pairing holds.
            fragmentList.add(tPlanPictureFragment);
            titleList.add(getResources().getString(R.string.text_send_picture));
        }
        adapter = new TFragmentPagerAdapter(getSupportFragmentManager(),fragmentList,titleList);
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(0);
        // A limit of 4 is more than the most tabs this method can add, so all built pages stay
        // alive when the user swipes.
        vp_content.setOffscreenPageLimit(4);
        vptb_content.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        // The tab bar is bound after the adapter is set, so it can read the page titles from it.
        vptb_content.setViewPager(vp_content);
        vptb_content.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        vptb_content.setHeadAndTailTabGapZero();
        vptb_content.setFirstTabMarginLeft(30);
    }
    /**
     * Each call, including a retry, makes a new servant and replaces the field, so onDestroy
     * cancels the latest one. A null entity shows the same error state as a request failure.
     */
    private void initData(){
        tMyOrderDetailServant = new TMyPlanDetailServant(this,planId);
        tMyOrderDetailServant.getOrderDetailData(new ResponseListener<TPlanEntity>() {
            @Override
            public void onReceiveData(TPlanEntity tPlanEntitys, EDataFrom eDataFrom, Object o) {
                layout_loading.dismiss();
                if(tPlanEntitys!=null){
                    tPlanEntity=tPlanEntitys;
                    initViewPager();
                }else{
                    layout_loading.setErrorType(1);
                    layout_loading.show();
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                layout_loading.setErrorType(1);
                layout_loading.show();
            }
        });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views. Event ids other
     * than 4005 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            // request to show the cancel-reason panel
            case 4005:

                rlt_order_cancle_view.setVisibility(View.VISIBLE);
                // Reset on opening as well, so leftovers from an earlier session are cleared.
                initState();
                break;
        }
    }

    /**
     * Unchecking each box fires onCheckedChanged, which already removes its label. The clear()
     * that follows still empties the list whatever it held.
     */
    private void initState() {
        text_checkbox1.setChecked(false);
        text_checkbox2.setChecked(false);
        text_checkbox3.setChecked(false);
        text_checkbox4.setChecked(false);
        text_cancel_reason_other.setText("");
        cancleReason.clear();
        // Hides the soft keyboard opened for the free-text reason.
        TUIUtils.hideSoftInput(text_cancel_reason_other,this);//关闭软键盘
    }

    /**
     * Shows the loading layout in state 4, then fetches the plan again from scratch.
     */
    @Override
    public void onFailStatusAction(View view) {
        layout_loading.show();
        layout_loading.setErrorType(4);
        initData();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    /**
     * Returns the loaded plan. It is null until a detail response with a non-null
     * entity arrives.
     */
    public TPlanEntity getPlanEntity() {
        return tPlanEntity;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A servant field stays null until its request is first made, hence the null checks.
        if(tMyOrderDetailServant!=null){
            tMyOrderDetailServant.cancel();
        }
        if(tCancleOrderServant!=null){
            tCancleOrderServant.cancel();
        }
        // Unregisters to match the registration in onCreate, so the bus stops calling back into
        // this finished activity.
        AHEventBus.getDefault().unregister(this);
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    /**
     * The dismiss area and the abort button both only hide and reset the panel. Confirm does the
     * same when nothing was given, and otherwise sends the cancel request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_dismiss:
                rlt_order_cancle_view.setVisibility(View.GONE);
                initState();
                break;
            case R.id.text_confirms:
                TPVUtil.customDetailCancleSubClick();
                String otherReason = text_cancel_reason_other.getText().toString();

                // For example, no box checked and an empty text field closes the panel and sends
                // no request. One checked box, or text alone, is enough to send.
                if(TextUtils.isEmpty(otherReason)&&cancleReason.size()==0){
                    rlt_order_cancle_view.setVisibility(View.GONE);
                    initState();
                }else{
                    CanclePlan(otherReason);
                }
                break;
            case R.id.text_lose_cancle:
                TPVUtil.customDetailCancleAbortClick();
                rlt_order_cancle_view.setVisibility(View.GONE);
                initState();
                break;
        }
    }

    /**
     * A copy is taken so that appending the typed text leaves cancleReason unchanged.
     */
    private void CanclePlan(String other){
        // The reasons are sent as List.toString(), the typed reason last. For example, checked
        // labels A and B with typed text C become "[A, B, C]".
        List<String> reasons = new ArrayList<String>(cancleReason);
        if(!TextUtils.isEmpty(other)){
            reasons.add(other);
        }
        // A new servant replaces the field on each confirm, so onDestroy cancels only the latest
        // request.
        tCancleOrderServant  = new TCanclePlanServant(this, planId,reasons.toString());
        tCancleOrderServant.like(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integes, EDataFrom eDataFrom, Object o) {
                // Only a result of 0 finishes with RESULT_OK, which tells the list screen to mark
                // the row as cancelled. Any other value, or a failure, leaves the panel open with
                // its choices.
                if(integes==0){
                    setResult(RESULT_OK);
                    finish();
                }
            }
            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
            }
        });
    }

    /**
     * Each case mirrors the checked state into the selected state and adds or removes the box's
     * label. For example, checking box 1, then box 3, gives [label1, label3], and unchecking box 1
     * then gives [label3]. remove(String) drops the first entry equal to the label.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.text_checkbox1:
                if(text_checkbox1.isChecked()){
                    text_checkbox1.setSelected(true);
                    String text_checkbox11= text_checkbox1.getText().toString();
                    cancleReason.add(text_checkbox11);
                }else{
                    text_checkbox1.setSelected(false);
                    String text_checkbox11= text_checkbox1.getText().toString();
                    cancleReason.remove(text_checkbox11);
                }
                break;
            case R.id.text_checkbox2:
                if(text_checkbox2.isChecked()){
                    text_checkbox2.setSelected(true);
                    String text_checkbox22= text_checkbox2.getText().toString();
                    cancleReason.add(text_checkbox22);
                }else{
                    text_checkbox2.setSelected(false);
                    String text_checkbox22= text_checkbox2.getText().toString();
                    cancleReason.remove(text_checkbox22);
                }
                break;
            case R.id.text_checkbox3:
                if(text_checkbox3.isChecked()){
                    text_checkbox3.setSelected(true);
                    String text_checkbox33= text_checkbox3.getText().toString();
                    cancleReason.add(text_checkbox33);
                }else{
                    text_checkbox3.setSelected(false);
                    String text_checkbox33= text_checkbox3.getText().toString();
                    cancleReason.remove(text_checkbox33);
                }
                break;
            case R.id.text_checkbox4:
                if(text_checkbox4.isChecked()){
                    text_checkbox4.setSelected(true);
                    String text_checkbox44= text_checkbox4.getText().toString();
                    cancleReason.add(text_checkbox44);
                }else{
                    text_checkbox4.setSelected(false);
                    String text_checkbox44= text_checkbox4.getText().toString();
                    cancleReason.remove(text_checkbox44);
                }
                break;
        }
    }

    /**
     * Sets the user id page-view parameter on mBaseParams and labels this page for analytics.
     */
    private void setPVParams() {
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()),1);
        this.mBaseParams = mPvParams;
        setPvLabel("travel_shop_custom_detail");
    }


}
