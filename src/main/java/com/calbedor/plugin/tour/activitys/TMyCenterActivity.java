/*
 * Builds the personal center screen: a header with avatar, name, level and fund balances, an
 * optional travel-points block, and a paged row of function buttons from the server. onCreate
 * records page-view statistics and binds views, filling the name and avatar from the locally
 * stored user. Each onResume sends a new request through TMyCenterServant, whose callbacks post a
 * message to the handler so refreshData redraws from the cached myCenterEntity. The same cached
 * entity gives onClick its link targets. onDestroy cancels the request and drops queued messages.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMainFunEntity;
import com.calbedor.plugin.tour.entity.TMyCenterEntity;
import com.calbedor.plugin.tour.servant.TMyCenterServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** 我的主页 */
public class TMyCenterActivity extends BaseActivity implements View.OnClickListener
{
    private TCardImageView img_bg;

    private TextView	   text_user_name;
    private TextView	   text_transaction_history;
    private TextView	   text_level;
    private TextView	   text_travel_fund;
    private TextView	   text_cash_withdrawal;
    private TextView	   text_remaining_sum;
    private ImageView	   img_back;
    private TextView	   text_goto_cash_out;
    private TextView       text_none_remaining_sum;

    private TextView	   text_my_coupon;
    private TextView	   text_my_tour;
    private TextView	   text_personal_plan;
    private TextView	   text_common_info;

    private TCardImageView img_circle_head;
    private ImageView	   image_medal;
    private LinearLayout   llt_remaining;
    private View	   view_line;
    private LinearLayout mTravelPointsLayout;
    private TextView mTravelPoints;
    private TextView mTravelPointsRecord;
    private TextView mTravelPointsShop;

    /**
     * Recreated on every resume by initData; only the latest instance is kept, and onDestroy
     * cancels that one.
     */
    private TMyCenterServant myCenterServant;
    /**
     * Last non-null response. It stays null until the first successful load, and a null response
     * keeps the previous value. Both refreshData and the link branches of onClick read it.
     */
    private TMyCenterEntity  myCenterEntity;

    /**
     * Message codes sent by the request callbacks and read by the handler.
     */
    private final static int HANDLER_REQUEST_SUCC = 1000;
    private final static int HANDLER_REQUEST_FAIL = 1001;

    /**
     * One LinearLayout per pager page, built anew on each successful refresh.
     */
    private ArrayList<View>			    mFunctionBtnList;
    private List<TMainFunEntity> tMainFunEntities;
    private AHViewPager vp_function_btn;
    /**
     * Function buttons per pager page. For example, 7 entries make 2 pages.
     */
    private final int				    PAGE_NUM	     = 5;
    private FuncationViewPagerAdapter pagerAdapter;
    /**
     * Holds the function-button pager and is hidden whenever there are no buttons to show.
     */
    private LinearLayout ll_header_root;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);

        // Sets the inherited page-view label and params before the views are bound.
        myCenterParams();

        initViews();
    }

    /**
     * Binds every view and routes their clicks to this activity's onClick. The header is filled
     * from the locally stored user so it shows something before the server answers.
     */
    private void initViews()
    {
        img_bg = (TCardImageView) findViewById(R.id.img_bg);
        img_bg.setRatio(0.5f);
        TImageDisplayUtils.displayImage(this, img_bg, "https://images.example/travel/travel_fund_bgImg.png", 720, 0);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        text_user_name = (TextView) findViewById(R.id.text_user_name);
        text_user_name.setOnClickListener(this);
        text_level = (TextView) findViewById(R.id.text_level);
        text_level.setOnClickListener(this);

        ll_header_root = (LinearLayout) findViewById(R.id.ll_header_root);

        text_transaction_history = (TextView) findViewById(R.id.text_transaction_history);
        text_transaction_history.setOnClickListener(this);
        text_travel_fund = (TextView) findViewById(R.id.text_travel_fund);
        TFontUtils.setTextAlternate(this, text_travel_fund);
        text_cash_withdrawal = (TextView) findViewById(R.id.text_cash_withdrawal);
        text_cash_withdrawal.setOnClickListener(this);

        text_remaining_sum = (TextView) findViewById(R.id.text_remaining_sum);
        TFontUtils.setTextAlternate(this, text_remaining_sum);
        text_none_remaining_sum = (TextView) findViewById(R.id.text_none_remaining_sum);
        llt_remaining = (LinearLayout) findViewById(R.id.llt_remaining);
        view_line = findViewById(R.id.view_line);


        text_goto_cash_out = (TextView) findViewById(R.id.text_goto_cash_out);
        text_goto_cash_out.setOnClickListener(this);

        text_my_coupon = (TextView) findViewById(R.id.text_my_coupon);
        text_my_coupon.setOnClickListener(this);
        text_my_tour = (TextView) findViewById(R.id.text_my_tour);
        text_my_tour.setOnClickListener(this);
        text_personal_plan = (TextView) findViewById(R.id.text_personal_plan);
        text_personal_plan.setOnClickListener(this);
        text_common_info = (TextView) findViewById(R.id.text_common_info);
        text_common_info.setOnClickListener(this);

        img_circle_head = (TCardImageView) findViewById(R.id.img_circle_head);
        img_circle_head = (TCardImageView) findViewById(R.id.img_circle_head);
        image_medal = (ImageView) findViewById(R.id.image_medal);

        mTravelPointsLayout = (LinearLayout) findViewById(R.id.travel_points_layout);
        mTravelPointsRecord = (TextView) findViewById(R.id.text_points_history);
        mTravelPointsRecord.setOnClickListener(this);
        
        mTravelPoints = (TextView) findViewById(R.id.travel_points);
        TFontUtils.setTextAlternate(this, mTravelPoints);
        
        mTravelPointsShop = (TextView) findViewById(R.id.text_travel_points_shop);
        mTravelPointsShop.setOnClickListener(this);

        // With no stored user, the name keeps its layout default. Level and medal stay hidden
        // until a response supplies a family card name.
        User user = UserHelper.getUser();
        if(user != null){
            refreshUserAvatar(user.getUserPicUrl());
            if(!TextUtils.isEmpty(user.getUserName())){
                text_user_name.setText(user.getUserName());
                text_user_name.setVisibility(View.VISIBLE);
            }else{
                text_user_name.setVisibility(View.GONE);
            }
            
            text_level.setVisibility(View.GONE);
            image_medal.setVisibility(View.GONE);
        }
    }

    /**
     * The success message is sent even when the entity is null. In that case refreshData redraws
     * from the previous entity, or does nothing if none has arrived yet.
     */
    private void initData()
    {
        myCenterServant = new TMyCenterServant(this);
        myCenterServant.requestData(new ResponseListener<TMyCenterEntity>()
        {

            @Override
            public void onReceiveData(TMyCenterEntity tMyCenterEntity, EDataFrom eDataFrom, Object o)
            {
                if (tMyCenterEntity != null)
                    myCenterEntity = tMyCenterEntity;
                // UI work is not done in the listener. It is handed to the handler, which runs
                // refreshData on its Looper.
                handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);

            }

            @Override
            public void onFailure(AHError error, Object o)
            {
                super.onFailure(error, o);
                // The failure path never clears myCenterEntity, so data from an earlier load stays
                // on screen.
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }
    
    /**
     * Used for both the stored user's URL and the server's avatar, so the server value replaces
     * the stored one once it loads.
     */
    private void refreshUserAvatar(String url){
        TImageDisplayUtils.displayAvatar(this, img_circle_head, url);
    }

    /**
     * Does nothing until an entity has been received.
     */
    private void refreshData()
    {
        if (myCenterEntity != null)
        {
            // Replaced by the server list on every refresh, which may be null or empty.
            tMainFunEntities = myCenterEntity.getModelList();
            refreshUserAvatar(myCenterEntity.getAvatar());

            if (!TextUtils.isEmpty(myCenterEntity.getUserName())){
                text_user_name.setText(myCenterEntity.getUserName());
                text_user_name.setVisibility(View.VISIBLE);
            }else{
                text_user_name.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(myCenterEntity.getFamilyCardName()))
            {
                // For example, card 3 with name "Gold" shows "LV.3 Gold". The level shows only
                // when the card name is non-empty, and the medal follows it.
                text_level.setText("LV." + myCenterEntity.getFamilyCard() + " " + myCenterEntity.getFamilyCardName());
                text_level.setVisibility(View.VISIBLE);
                image_medal.setVisibility(View.VISIBLE);
            }
            else
            {
                text_level.setVisibility(View.GONE);
                image_medal.setVisibility(View.GONE);
            }
            // The remaining-sum row collapses only when both balance and amount count as no money.
            // For example, balance "0" with amount "" shows the placeholder and a fund of "0.00".
            // If either has money, both raw strings are shown unformatted: balance "0" with amount
            // "12.5" shows "0" and "12.5".
            if (hasNoMoney(myCenterEntity.getBalance()) && hasNoMoney(myCenterEntity.getAmount()))
            {
                view_line.setVisibility(View.GONE);
                llt_remaining.setVisibility(View.GONE);
                text_cash_withdrawal.setVisibility(View.GONE);
                text_none_remaining_sum.setVisibility(View.VISIBLE);

                text_travel_fund.setText("0.00");
            }
            else
            {
                text_travel_fund.setText(myCenterEntity.getBalance());
                text_travel_fund.setVisibility(View.VISIBLE);
                text_cash_withdrawal.setVisibility(View.VISIBLE);

                text_remaining_sum.setText(myCenterEntity.getAmount());
                text_remaining_sum.setVisibility(View.VISIBLE);
                llt_remaining.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                text_none_remaining_sum.setVisibility(View.GONE);
            }

            //支持显示 游币 且 2条链接不为空
            if (myCenterEntity.getIsShowPoints() != 0 && !TextUtils.isEmpty(myCenterEntity.getPointsHistoryUrl()) 
                    && !TextUtils.isEmpty(myCenterEntity.getShopUrl())) {
                // The points block needs a non-zero flag and both URLs, because its two links open
                // exactly those URLs.
                mTravelPointsLayout.setVisibility(View.VISIBLE);
                if (hasNoMoney(myCenterEntity.getPoints())) {
                    mTravelPoints.setText("0.00");
                } else {
                    // Formatted to two decimals, so "12.5" shows "12.50". Anything that parses to
                    // zero or less shows "0.00".
                    double points = TDataParseUtils.parseDouble(myCenterEntity.getPoints());
                    if (points > 0) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        mTravelPoints.setText(df.format(points));
                    } else {
                        mTravelPoints.setText("0.00");
                    }
                }
            } else {
                mTravelPointsLayout.setVisibility(View.GONE);
            }
            
            // The pager is rebuilt on each refresh that brings a non-empty list.
            if (tMainFunEntities != null && tMainFunEntities.size() > 0)
            {
                ll_header_root.setVisibility(View.VISIBLE);
                initFuncBtnViewPager();
            }
            else
            {
                ll_header_root.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns true only for null or empty input, or the exact strings "0.00" and "0". Other
     * spellings of zero, such as "0.0", count as money.
     */
    private boolean hasNoMoney(String money)
    {
        if (TextUtils.isEmpty(money) || TextUtils.equals(money, "0.00") || TextUtils.equals(money, "0"))
            return true;
        return false;
    }

    /**
     * The callback returns false, so Handler.handleMessage is also called after it. The base
     * implementation does nothing there.
     */
    private Handler	  handler	   = new Handler(new Handler.Callback()
                                       {

	@Override
	public boolean handleMessage(Message message)
	{
	    switch (message.what)
	    {
	    case HANDLER_REQUEST_SUCC:
		refreshData();
		break;
	    case HANDLER_REQUEST_FAIL:
		// On failure, an already loaded button row is kept. The header is hidden only when no
		// buttons have been loaded yet.
		if (tMainFunEntities == null || tMainFunEntities.size() == 0)
                    ll_header_root.setVisibility(View.GONE);
		break;
	    default:
		break;
	    }
	    return false;

	}
                                       });

    /**
     * Routes clicks by view id. Links taken from the entity are ignored until the entity is loaded
     * and the link is non-empty.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_back:
                onBackPressed();
                break;
            // Name and level open the same plan list as the personal plan entry.
            case R.id.text_user_name:
            case R.id.text_level:
                Intent intent1 = new Intent(this, TMyPlanListActivity.class);
                startActivity(intent1);
                break;
            case R.id.text_points_history:
                if (myCenterEntity != null && !TextUtils.isEmpty(myCenterEntity.getPointsHistoryUrl())) {
                    TPluginUtils.launchInnerBrowser(this, myCenterEntity.getPointsHistoryUrl());
                }
                break;
            case R.id.text_travel_points_shop:
                if (myCenterEntity != null && !TextUtils.isEmpty(myCenterEntity.getShopUrl())) {
                    TPluginUtils.launchInnerBrowser(this, myCenterEntity.getShopUrl());
                }
                break;
            case R.id.text_transaction_history:
                // The page-view event fires only when there is a link to open.
                if(myCenterEntity != null && !TextUtils.isEmpty(myCenterEntity.getFundHistoryUrl())){
                    //PV - 周游记我的旅行基金交易记录
                    TPVUtil.travelPersonalRecordClick();
                    TPluginUtils.launchInnerBrowser(this, myCenterEntity.getFundHistoryUrl());
                }
                break;
            case R.id.text_cash_withdrawal:
                // The withdrawal URL comes from TUrlConstants and not from the entity, so this
                // works before any response arrives.
                TPluginUtils.launchInnerBrowser(this, TUrlConstants.getFundExchangeUrl(this));
                break;
            case R.id.text_goto_cash_out:
                if(myCenterEntity != null && !TextUtils.isEmpty(myCenterEntity.getUrl())){
                    //PV - 周游记我的基金钱包点击
                    TPVUtil.travelPersonalWalletClick();
                    TPluginUtils.launchInnerBrowser(this, myCenterEntity.getUrl());
                }
                break;
            case R.id.text_my_coupon:
                //PV - 我的优惠券
                TPVUtil.travelPersonalCouponClick();
                Intent intent = new Intent(this, TMyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.text_my_tour:
                //PV - 我的行程单
                TPVUtil.travelPersonalRouteClick();
                Intent intentTour = new Intent(this, TMyTourActivity.class);
                startActivity(intentTour);
                break;
            case R.id.text_personal_plan:
                //PV - 我的定制
                TPVUtil.travelPersonalCustomizationClick();
                startActivity(new Intent(this, TMyPlanListActivity.class));
                break;
            case R.id.text_common_info:
                //常用信息
                startActivity(new Intent(this, TCommonInfoActivity.class));
                break;
            default:
                break;
        }
    }

    private void initFuncBtnViewPager(){
        if(tMainFunEntities != null){
            mFunctionBtnList = new ArrayList<>();
            // Page count is the ceiling of entries divided by PAGE_NUM. For 7 entries: 7 / 5 = 1,
            // the remainder 2 adds one page, so there are 2 pages.
            int size = tMainFunEntities.size() / PAGE_NUM;
            if(tMainFunEntities.size() % PAGE_NUM > 0){
                size += 1;
            }
            for(int i=0; i<size; i++){
                LinearLayout linearLayout = getFunctionPage();
                // With fewer than PAGE_NUM entries there is one page holding only those items, and
                // their equal weights stretch them across the width. Exactly 5 entries take the
                // other branch and fill one full page.
                if(tMainFunEntities.size() < PAGE_NUM){
                    for(int j=0; j<tMainFunEntities.size(); j++){
                        //单页显示
                        linearLayout.addView(getFunctionItem(j));
                    }

                }else{
                    //两页及以上显示
                    for(int j=0; j<PAGE_NUM; j++){
                        // Every page asks for PAGE_NUM slots. With 7 entries, page 2 asks for
                        // indices 5 to 9. Indices 7 to 9 are beyond the list and become invisible
                        // fillers in getFunctionItem.
                        linearLayout.addView(getFunctionItem(i*PAGE_NUM+j));
                    }
                }
                mFunctionBtnList.add(linearLayout);
            }
            //加载数据
            vp_function_btn = (AHViewPager) ll_header_root.findViewById(R.id.vp_function_btn);
            pagerAdapter = new FuncationViewPagerAdapter(mFunctionBtnList);
            vp_function_btn.setAdapter(pagerAdapter);
        }
    }

    /**
     * A LinearLayout's default orientation is horizontal, so the items on a page sit side by side.
     */
    private LinearLayout getFunctionPage(){
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams phLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(phLp);
        return linearLayout;
    }

    /**
     * Builds one button from the entity at position, or an invisible filler when position is past
     * the end of the list.
     */
    private View getFunctionItem(int position){
        View view = LayoutInflater.from(this).inflate(R.layout.item_main_fun_btn, null);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every item on a page gets the same weight, so each takes an equal share of the page
        // width.
        lllp.weight = 1;
        view.setLayoutParams(lllp);
        TextView funName = (TextView) view.findViewById(R.id.item_main_fun_btn_name);
        TCardImageView funIcon = (TCardImageView) view.findViewById(R.id.item_main_fun_btn_icon);
        // INVISIBLE rather than GONE keeps the filler's space, so buttons on a partly filled last
        // page stay as wide as those on full pages.
        if(position >= tMainFunEntities.size()){
            //补齐填满
            view.setVisibility(View.INVISIBLE);
        }else{
            TMainFunEntity entity = tMainFunEntities.get(position);
            funName.setText(entity.getName());

            TImageDisplayUtils.displayImageWithCornersRadii(this, funIcon, entity.getPicUrl(), 720,
                    0,getResources().getDimension(R.dimen.ahtm_view_8px),getResources().getDimension(R.dimen.ahtm_view_8px),0,0);

            // The entity is stored as the view's tag so the shared listener can read it back from
            // whichever view was clicked.
            view.setTag(entity);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMainFunEntity entity = (TMainFunEntity) v.getTag();
                    // The codes below only choose a page-view event. Every click, with a known
                    // code or not, then launches the entity's jump URL.
                    switch (entity.getCode()){
                        case "1000":
                            //PV - 周游记我的定制约伴
                            TPVUtil.travelPersonalPublishClick();
                            break;
                        case "1005":
                            //PV - 周游记我的收藏
                            TPVUtil.travelPersonalCollectClick();
                            break;
                        case "1006":
                            //PV - 周游记我的预订历史
                            TPVUtil.travelPersonalHistoryClick();
                            break;
                        case "114":
                            //PV - 周游记我的订单
                            TPVUtil.travelPersonalOrderClick();
                            break;
                        default:
                            break;
                    }
                    TPluginUtils.launchPlugin(TMyCenterActivity.this, entity.getJumpUrl());
                }
            });
        }
        return view;
    }

    /**
     * Serves prebuilt page views. Each page's view is also its key object, so isViewFromObject
     * compares by identity.
     */
    public class FuncationViewPagerAdapter extends PagerAdapter {
        ArrayList<View> viewArrayList;
        public FuncationViewPagerAdapter(ArrayList<View> viewArrayList) {
            this.viewArrayList = viewArrayList;
        }

        @Override
        public int getCount() {
            return viewArrayList != null ? viewArrayList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null without adding anything when the position is beyond the list.
            if(viewArrayList!=null&&viewArrayList.size()>position){
                container.addView(viewArrayList.get(position));
            }else{
                return null;
            }
            return viewArrayList.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only views the list still holds at that position.
            if(viewArrayList!=null&&viewArrayList.size()>position){
                container.removeView(viewArrayList.get(position));
            }
        }
    }

    /**
     * Reloads every time the screen comes to the front, including the first start after onCreate.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        initData();
    }

    /**
     * Cancels the pending request and clears queued messages, so no refresh queued before
     * onDestroy runs on this activity's views.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (myCenterServant != null)
        {
            myCenterServant.cancel();
        }

        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSkinChangedActivity()
    {

    }
    
    /**
     * Builds page-view params carrying the current user id under "userid". The params and label
     * are handed to fields inherited from BaseActivity.
     */
    private void myCenterParams(){
        //PV - 周游记我的
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_personal");
    }
}
