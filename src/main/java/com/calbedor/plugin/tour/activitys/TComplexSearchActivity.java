/*
 * Search screen that requests suggestions while the user types and keeps a local history of
 * searched keywords. Every text change calls startSearch. An empty keyword cancels any request and
 * shows the history panel; a non-empty one starts a TComplexSearchServant request whose callback
 * fills the shared result list or switches the error layout. Only the servant from the latest call
 * is kept, and isLoading marks whether it is still waiting. Submitting from the keyboard or
 * tapping a suggestion calls saveHistoryData, which keeps at most 20 distinct keywords, newest
 * first, stored as a JSON array under "complex_search_history". A suggestion tap then opens a
 * screen chosen by the entity's type.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TComplexSearchAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TComplexSearchSuggestEntity;
import com.calbedor.plugin.tour.servant.TComplexSearchServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TComplexSearchHistoryLayout;
import com.calbedor.plugin.tour.view.TitleSearchLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索的界面
 */

public class TComplexSearchActivity extends BaseActivity implements View.OnClickListener, TComplexSearchAdapter.ItemClick {

    private TitleSearchLayout mTitleSearchLayout;
    //未输入时的页面
    private LinearLayout mComplexSearchOne;
    //搜索后的数据
    private RecyclerView mComplexSearchTwo;
    //加载错误页
    private AHErrorLayout mAHErrorLayout;
    //历史记录的文字解释
    private LinearLayout mLlHistoryTitle;
    //删除所有历史记录
    private ImageView mIvDelete;
    //历史记录的布局
    private TComplexSearchHistoryLayout mTComplexSearchHistoryLayout;
    //历史记录的数据
    private List<String> mHistoryData;

    private TComplexSearchAdapter mAdapter;
    private List<TComplexSearchSuggestEntity> mResultList;

    /**
     * Set to true when a request starts and back to false in either callback. It is also cleared
     * when an empty keyword cancels the servant.
     */
    private boolean isLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complex_search);
        initView();
        initData();

        pVParams();
    }
    /**
     * Replaced by a new instance on every non-empty search, so cancel() only ever reaches the most
     * recent request.
     */
    private TComplexSearchServant mTComplexSearchServant;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request when the screen is destroyed, so its callback does not run on
        // this activity's views afterwards.
        if(mTComplexSearchServant!=null){
            mTComplexSearchServant.cancel();
        }
    }

    private void initView() {
        mTitleSearchLayout = (TitleSearchLayout) findViewById(R.id.complex_search_title);
        //隐藏返回键
        mTitleSearchLayout.getBack().setVisibility(View.GONE);
        //设置点击事件
        mTitleSearchLayout.getRightText().setOnClickListener(this);
        mTitleSearchLayout.getInputDelete().setOnClickListener(this);
        //设置输入框的边距
        LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) mTitleSearchLayout.getEditView().getLayoutParams();
        inputParams.setMargins(ScreenUtils.dpToPxInt(this, 20), 0, ScreenUtils.dpToPxInt(this, 20), 0);
        mTitleSearchLayout.getEditView().setLayoutParams(inputParams);
        mTitleSearchLayout.setPageType(1);
        mTitleSearchLayout.getSearchTips();

        mComplexSearchOne = (LinearLayout) findViewById(R.id.complex_search_one);
        mComplexSearchTwo = (RecyclerView) findViewById(R.id.complex_search_two);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mComplexSearchTwo.setLayoutManager(layoutManager);
        // Touching the result list hides the keyboard. Returning false leaves the touch to the
        // RecyclerView, so scrolling still works.
        mComplexSearchTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TUIUtils.hideSoftInput(mTitleSearchLayout.getInput(),TComplexSearchActivity.this);
                return false;
            }
        });

        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.complex_search_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            // The retry reads the box's current text, not the keyword that failed. If the box has
            // been emptied meanwhile, startSearch takes the empty branch instead.
            @Override
            public void onFailStatusAction(View v) {
                //加载错误后点击重新搜索
                startSearch(mTitleSearchLayout.getInput().getText().toString());
            }

            @Override
            public void onNoDataStatusAction(View v) {

            }
        });

        mLlHistoryTitle = (LinearLayout) findViewById(R.id.complex_search_history_title);
        mIvDelete = (ImageView) findViewById(R.id.complex_search_delete);
        mIvDelete.setOnClickListener(this);

        mTComplexSearchHistoryLayout = (TComplexSearchHistoryLayout) findViewById(R.id.complex_search_history);
        mTComplexSearchHistoryLayout.setHistoryListener(new TComplexSearchHistoryLayout.HistoryListener() {
            @Override
            public void onHistoryClick(String key) {
                // A history tap opens the result screen directly and does not call
                // saveHistoryData, so the order of the history list stays as it is.
                TPVUtil.travelSearchMidHistoryClick();
                Intent intent = new Intent(TComplexSearchActivity.this, TSearchResultActivity.class);
                intent.putExtra("search_keyword", key);
                startActivity(intent);
            }
        });
        initEditText();
    }
    private void initEditText(){
        // Because every change fires afterTextChanged, the setText("") from the clear button also
        // goes through startSearch. Input made only of spaces trims to "" and is handled the same
        // way as an empty box.
        mTitleSearchLayout.getInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框内的文字改变了，就去进行搜索操作
                String keyWord = s.toString().trim();
                //根据文字去搜索联想词
                startSearch(keyWord);
            }
        });

        mTitleSearchLayout.getInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Whitespace-only input does nothing, but the search action is still consumed
                    // by returning true. Other editor actions return false, so the default
                    // handling applies.
                    if(!TextUtils.isEmpty(mTitleSearchLayout.getInput().getText().toString().trim())){
                        //去搜索列表界面
                        Intent intent = new Intent(TComplexSearchActivity.this, TSearchResultActivity.class);
                        intent.putExtra("search_keyword", mTitleSearchLayout.getInput().getText().toString().trim());
                        startActivity(intent);
                        //保存数据
                        saveHistoryData();
                    }
                    return true;
                }
                return false;
            }
        });
    }
    private void initData(){
        mHistoryData = new ArrayList<>();
        // History is stored as a JSON string. A missing or empty value hides both history views. A
        // value that parses to null leaves them visible but not filled.
        String value = TSPCacheUtils.getStringValue(this, "complex_search_history");
        if (!TextUtils.isEmpty(value)) {
            List<String> tempData = new Gson().fromJson(value, new TypeToken<List<String>>() {
            }.getType());
            if (tempData != null) {
                mHistoryData.addAll(tempData);
                mTComplexSearchHistoryLayout.initHistory(mHistoryData);
            }
        } else {
            //隐藏历史记录
            mLlHistoryTitle.setVisibility(View.GONE);
            mTComplexSearchHistoryLayout.setVisibility(View.GONE);
        }

        mResultList = new ArrayList<>();
        // The adapter gets mResultList itself, and startSearch only clears and refills it.
        // Replacing the list object would leave the adapter showing the old one.
        mAdapter = new TComplexSearchAdapter(this, mResultList, this);
        mComplexSearchTwo.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text triggers afterTextChanged, and so startSearch(""), which cancels
            // any request and brings back the history panel.
            case R.id.title_search_input_delete:
                //去清除输入的内容,输入框内容改变监听同时去去寻找联想词
                mTitleSearchLayout.getInput().setText("");
                break;
            case R.id.title_search_right:
                //结束当前的界面
                TUIUtils.hideSoftInput(mTitleSearchLayout.getInput(), this);
                finish();
                break;
            case R.id.complex_search_delete:
                //去进行删除历史记录的操作
                deleteHistory();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        //点击搜索联想列表
        TPVUtil.travelSearchMidSuggestionListClick();
        //保存数据
        saveHistoryData();
        //根据类型进行跳转
        TComplexSearchSuggestEntity entity = mResultList.get(position);
        // saveHistoryData has already run, even for types that fall through to default. Types 10,
        // 11 and 100 pass the entity's code and name. Type 103 opens the entity's URL. Types 104,
        // 105 and 106 open the result screen with the typed keyword and POSITION 1, 3 and 2.
        if (entity != null) {
            switch (entity.getType()) {
                case 10://省
                    Intent provinceIntent = new Intent(this, TProductProvinceActivity.class);
                    provinceIntent.putExtra("itemDestinationId", entity.getCode());
                    provinceIntent.putExtra("itemDestinationTitle", entity.getName());
                    startActivity(provinceIntent);
                    break;
                case 11://市
                    Intent cityIntent = new Intent(this, TProductCityActivity.class);
                    cityIntent.putExtra("itemDestinationId", entity.getCode());
                    cityIntent.putExtra("itemDestinationTitle", entity.getName());
                    startActivity(cityIntent);
                    break;
                case 103:
                    TPluginUtils.launchInnerBrowser(this, entity.getUrl());
                    break;
                case 104:
                    Intent travelIntent = new Intent(this, TSearchResultActivity.class);
                    travelIntent.putExtra("search_keyword", mTitleSearchLayout.getInput().getText().toString().trim());
                    travelIntent.putExtra(TConstant.POSITION, 1);
                    startActivity(travelIntent);
                    break;
                case 105:
                    Intent ogcIntent = new Intent(this, TSearchResultActivity.class);
                    ogcIntent.putExtra("search_keyword", mTitleSearchLayout.getInput().getText().toString().trim());
                    ogcIntent.putExtra(TConstant.POSITION, 3);
                    startActivity(ogcIntent);
                    break;
                case 106://短视频
                    Intent shortIntent = new Intent(this, TSearchResultActivity.class);
                    shortIntent.putExtra("search_keyword", mTitleSearchLayout.getInput().getText().toString().trim());
                    shortIntent.putExtra(TConstant.POSITION, 2);
                    startActivity(shortIntent);
                    break;
                case 100://poi
                    Intent poiIntent = new Intent(this, TProductPoiActivity.class);
                    poiIntent.putExtra("itemDestinationId", entity.getCode());
                    poiIntent.putExtra("itemDestinationTitle", entity.getName());
                    startActivity(poiIntent);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * 搜索
     */
    private void startSearch(String keyWord) {
        // isLoading is reset only when a servant exists, because without one no request can be
        // pending.
        if (TextUtils.isEmpty(keyWord)) {
            //分两种情况，第一种情况是主动去清空数据的错误页面隐藏，第二种情况是错误页面网络请求错误之后的错误页面
            if(mTComplexSearchServant!=null){
                mTComplexSearchServant.cancel();
                isLoading = false;
            }
            //输入框的输入内容为空
            mTitleSearchLayout.getInputDelete().setVisibility(View.GONE);
            // Empty input shows the history panel and hides both the result list and the error
            // layout, which also clears a failure state left by an earlier request.
            mComplexSearchOne.setVisibility(View.VISIBLE);
            mComplexSearchTwo.setVisibility(View.GONE);
            mAHErrorLayout.setVisibility(View.GONE);
            //隐藏未请求成功的样式
        } else {//根据输入内容进行请求
            // Only one request is in flight at a time. A new keyword cancels the running request.
            if(isLoading && mTComplexSearchServant!=null){
                mTComplexSearchServant.cancel();
            }
            isLoading = true;
            mTitleSearchLayout.getInputDelete().setVisibility(View.VISIBLE);
            mComplexSearchOne.setVisibility(View.GONE);
            mComplexSearchTwo.setVisibility(View.VISIBLE);
            // The error layout is shown with type 4 while the request runs, and the callback then
            // hides it or switches it to type 3 or 1.
            mAHErrorLayout.setVisibility(View.VISIBLE);
            mAHErrorLayout.setErrorType(4);
            mTComplexSearchServant = new TComplexSearchServant(this, keyWord);
            mTComplexSearchServant.requestData(new ResponseListener<ArrayList<TComplexSearchSuggestEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TComplexSearchSuggestEntity> data, EDataFrom eDataFrom, Object o) {
                    // Only a non-empty result replaces the list. On null or empty data, the
                    // previous suggestions stay in mResultList behind the type-3 layout.
                    if(data!=null&&data.size()>0){
                        mResultList.clear();
                        mResultList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        mAHErrorLayout.setVisibility(View.GONE);
                    }else {
                        //没有数据,显示无数据页面
                        mAHErrorLayout.setVisibility(View.VISIBLE);
                        mAHErrorLayout.setErrorType(3);
                    }
                    isLoading = false;
                }

                @Override
                public void onFailure(AHError ahError, Object o) {
                    // On failure, mResultList is left untouched and the error layout is switched
                    // to type 1, so tapping it calls onFailStatusAction to retry.
                    super.onFailure(ahError, o);
                    //获取服务器请求失败
                    mAHErrorLayout.setVisibility(View.VISIBLE);
                    mAHErrorLayout.setErrorType(1);
                    isLoading = false;
                }
            });
        }
    }

    /**
     * 保存历史记录
     */
    private void saveHistoryData() {
        //输入框有值
        String keyWord = mTitleSearchLayout.getInput().getText().toString().trim();
        // Moves the keyword to the front. For example, [a, b, c] with keyword "b" first loses "b"
        // at index 1, giving [a, c], and then becomes [b, a, c].
        if (!TextUtils.isEmpty(keyWord)) {
            if (mHistoryData != null) {
                //看当前内容是否存在，存在去删除
                for (int i = 0; i < mHistoryData.size(); i++) {
                    if (TextUtils.equals(keyWord, mHistoryData.get(i))) {
                        //说明存在
                        mHistoryData.remove(i);
                        break;
                    }
                }
                //添加到第一个
                mHistoryData.add(0, keyWord);
                //判断超过20条时，去从后面删除数据
                if (mHistoryData.size() > 20) {
                    // Trims from the end, removing the oldest entries. With 21 entries, count is 1
                    // and the last one is dropped. Since a save adds at most one item, 21 is the
                    // largest size reached.
                    int count = mHistoryData.size() - 20;
                    for (int i = 0; i < count; i++) {
                        mHistoryData.remove(mHistoryData.size() - 1);
                    }
                }
                //保存数据
                TSPCacheUtils.setStringValue(this, "complex_search_history", new Gson().toJson(mHistoryData));
                //刷新历史记录
                if (!mTComplexSearchHistoryLayout.isShown()) {
                    mLlHistoryTitle.setVisibility(View.VISIBLE);
                    mTComplexSearchHistoryLayout.setVisibility(View.VISIBLE);
                }
                mTComplexSearchHistoryLayout.initHistory(mHistoryData);
            }
        }
    }

    /**
     * 去进行删除历史记录的操作
     */
    private void deleteHistory() {
        // The in-memory list, the history layout and the stored value are all cleared. Writing ""
        // makes the next initData take the no-history branch.
        mHistoryData.clear();
        mTComplexSearchHistoryLayout.initHistory(mHistoryData);
        TSPCacheUtils.setStringValue(this, "complex_search_history", "");
        mLlHistoryTitle.setVisibility(View.GONE);
        mTComplexSearchHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSkinChangedActivity() {
    }

    private void pVParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvParams;
        // Sets the page-view label used with these parameters, next to the user id added to
        // mPvParams.
        setPvLabel("travel_search_mid");
    }
}
