/*
 * Shows a three-column grid of destinations loaded by one POST request, in one of two modes chosen
 * by the `KEY_TYPE` extra: hot destinations for a month, or all destinations under a city code.
 * `onCreate` reads the extras and the launching URI, builds the views, then starts the request.
 * `paresData` fills the list that the adapter shares, puts a title entry at position 0 and
 * refreshes the grid. The span lookup makes that entry fill a whole row. Tapping a card either
 * opens a plugin URL or starts a province or city product screen with the card's code and title.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.THotDestinationAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.THotDestinationEntity;
import com.calbedor.plugin.tour.servant.TPostServant;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门目的地
 *
 */
public class THotDestinationActivity extends BaseActivity implements View.OnClickListener, THotDestinationAdapter.OnItemClickCallback{
    private TitleLayout mTitleLayout;   //自定义头部
    private RecyclerView mRecyclerView;

    private THotDestinationAdapter mAdapter;
    private List<THotDestinationEntity> mList;
    private TPostServant mTPostServant;
    private AHErrorLayout mAHErrorLayout;
    /**
     * Starts as the `POSITION` extra (default 0), and `getScheme` may then replace it. It is sent
     * only in the hot-destination request.
     */
    private int month;
    /**
     * Sent as "code" only in the all-destinations request.
     */
    private String mCode;
    public static final int DESTINATION_HOT= 1;//热门目的地
    public static final int DESTINATION_ALL= 2;//全部目的地

    /**
     * Chooses the URL, the request params, the title text and the PV label. It defaults to
     * `DESTINATION_HOT` when the extra is absent.
     */
    private int mType;//1热门目的地,2全部目的地

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_destination);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        month = getIntent().getIntExtra(TConstant.POSITION, 0);
        mCode = getIntent().getStringExtra("city_code");
        mType = getIntent().getIntExtra(TConstant.KEY_TYPE, DESTINATION_HOT);
        // Must run after the extras are read and before `initData`, so that a scheme launch's
        // month wins over the extra and reaches the request.
        getScheme();
        initView();
        initData();
        pVParams();
    }

    /**
     * 获取Scheme跳转过来的参数
     */
    private void getScheme(){
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null){
            // Applies only when the activity was opened through a URI with a host. It replaces the
            // month taken from the intent extra.
            month = TDataParseUtils.parseInt(uri.getQueryParameter("month"));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request so its callbacks do not write to the list or error layout of a
        // destroyed activity.
        if(mTPostServant != null){
            mTPostServant.cancel();
        }
    }

    /**
     * 初始化view
     */
    private void initView(){
        mTitleLayout = (TitleLayout) findViewById(R.id.hot_destination_title);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();

        mRecyclerView = (RecyclerView) findViewById(R.id.hot_destination_list);
        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.hot_destination_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {

            }

            @Override
            public void onFailStatusAction(View view) {
                // The retry action sets error type 4, then reruns the whole request.
                mAHErrorLayout.setErrorType(4);
                initData();
            }
        });


        GridLayoutManager gridLayoutManager = new GridLayoutManager(THotDestinationActivity.this, 3);
        // Position 0 is the title entry, which spans all 3 columns; every other item takes one.
        // Example: a title plus 7 destinations gives a title row, then rows of 3, 3 and 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position == 0){//热门目的地标题特殊处理
                    return 3;
                }else{
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter holds this same list, so items that `paresData` adds show after
        // `notifyDataSetChanged`.
        mList = new ArrayList<>();
        mAdapter = new THotDestinationAdapter(THotDestinationActivity.this, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 加载数据
     */
    private void initData(){

        // A `TreeMap` keeps the keys sorted, so the map handed to the signing helpers always
        // iterates in the same order.
        TreeMap<String, String> params = new TreeMap<>();
        // The user id and token are sent only when a user is logged in.
        if(UserHelper.getUser() != null){
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum","android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(THotDestinationActivity.this)));
        String url;
        if(mType == DESTINATION_HOT){
            url = TUrlConstants.getHotDestinationUrl(THotDestinationActivity.this);
            params.put("month", TDataParseUtils.parseString(month));
            params.put("sysVersion",TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(THotDestinationActivity.this)));
            params.put("sysType", "1");
        }else{
            url = TUrlConstants.getAllDestinationUrl(THotDestinationActivity.this);
            params.put("code", mCode);
            // The all-destinations request is signed, the hot one is not. "sign" is added last, so
            // it covers every other param and is not part of its own input.
            params = TAppSignUtils.getAppSign(params);
            params.put("sign",TAppSignUtils.getMD5String(params));
        }
        // Kept in a field so `onDestroy` can cancel it.
        mTPostServant = new TPostServant(THotDestinationActivity.this, url, params);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                paresData(s);
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                mAHErrorLayout.setErrorType(1);
            }
        });
    }

    /**
     * 解析json数据
     * @param result
     */
    private void paresData(String result){
        if(!TextUtils.isEmpty(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // `getInt` throws when "returncode" is missing or not a number. The catch then
                // only prints the trace and leaves the error layout as it was.
                if(jsonObject != null && jsonObject.getInt("returncode") == 0){
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if(jsonArray != null){
                        for(int i = 0; i < jsonArray.length(); i++){
                            // Each array element is taken as a JSON string and parsed by Gson into
                            // one entity.
                            THotDestinationEntity entity = new Gson().fromJson(jsonArray.optString(i), THotDestinationEntity.class);
                            mList.add(entity);
                        }
                    }
                    // The title entry is added only when at least one destination was parsed. An
                    // empty or missing "result" array shows error type 1 instead.
                    if(mList.size() > 0){
                        mAHErrorLayout.setVisibility(View.GONE);
                        //目的地时第一项是标题，设置标题类型，用于布局文件
                        THotDestinationEntity entity = new THotDestinationEntity();
                        if(mType == DESTINATION_HOT){
                            entity.setTitle(getString(R.string.text_hot_destination));
                        }else{
                            entity.setTitle(getString(R.string.text_all_destination));
                        }
                        // Inserting at index 0 lines the title up with the span lookup's
                        // full-width position 0.
                        mList.add(0, entity);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        mAHErrorLayout.setErrorType(1);
                    }

                }else{
                    mAHErrorLayout.setErrorType(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            mAHErrorLayout.setErrorType(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     * @param postion 位置
     */
    @Override
    public void onItemClick(int postion) {
        //当该月热门目的地中城市卡片被点击时
        TPVUtil.contentMonthPlaceClick();
        // The position indexes `mList`, including the title entry at 0.
        THotDestinationEntity entity = mList.get(postion);
        if(entity != null){
            // With no Android jump URL, the card's code and title go as extras to a native screen.
            // Type 10 opens the province screen and any other type opens the city screen.
            // Otherwise the URL is launched as a plugin.
            if(TextUtils.isEmpty(entity.getJumpUrl4Android())){
                Intent intent = new Intent();
                intent.putExtra("itemDestinationId", entity.getCode());
                intent.putExtra("itemDestinationTitle", entity.getTitle());
                if(entity.getType() == 10){
                    intent.setClass(THotDestinationActivity.this, TProductProvinceActivity.class);
                }else{
                    intent.setClass(THotDestinationActivity.this, TProductCityActivity.class);
                }
                startActivity(intent);
            }else{
                TPluginUtils.launchPlugin(THotDestinationActivity.this, entity.getJumpUrl4Android());
            }
        }
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * pv统计相关信息
     *
     */
    private void pVParams() {
        // The PV label follows `mType`: "content_month_place" for hot, "travel_destination_city"
        // for all.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        if(mType == DESTINATION_HOT){
            setPvLabel("content_month_place");
        }else{
            setPvLabel("travel_destination_city");
        }
    }
}
