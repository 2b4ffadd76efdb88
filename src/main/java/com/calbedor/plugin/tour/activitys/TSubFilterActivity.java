/*
 * Second-level filter list: it reads a place name, a place code and a type from the launching
 * intent. It then fills a ListView from paired name/code string-array resources, keeping entries
 * whose code starts with the parent code, behind a leading "all" entry. Types 1, 3 and 5 select
 * the inner-city, outer-city and sub-theme arrays and pass 2, 4 and 6 to TFilterAdapter.
 * initTitleBar must run before initView, because the list builders use the placeName and placeCode
 * it sets. closeFilter returns a result to the caller and finishes.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFilterAdapter;
import com.calbedor.plugin.tour.data.TFilterContentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件筛选-二级条件筛选
 *
 * @Description 二级条件筛选
 */
public class TSubFilterActivity extends TBaseActivity implements View.OnClickListener {

    public void onSkinChangedActivity() {
    }

    private ListView filterLv;

    private TFilterAdapter adapter;

    private Bundle placeBundle;

    private int type;
    private String placeName;

    private String placeCode;

    private ImageView backImg;

    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 17;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_sub_filter);
        initTitleBar();
        initView();
    }

    @Override
    public void initTitleBar() {
        // With no extras, placeName and placeCode stay null and the title shows empty text.
        placeBundle = getIntent().getExtras();

        if (null != placeBundle) {
            placeName = placeBundle.getString("placeName");
            placeCode = placeBundle.getString("placeCode");
        }
        backImg = (ImageView) findViewById(R.id.iv_sub_filter_back);
        backImg.setOnClickListener(TSubFilterActivity.this);

        titleTv = (TextView) findViewById(R.id.tv_sub_filter_title);
        titleTv.setText(placeName);
    }

    @Override
    public void initView() {
        // A type other than 1, 3 or 5 leaves adapter null, so the ListView gets no adapter and
        // shows nothing.
        type = getIntent().getExtras().getInt("type");

        if (1 == type) {
            adapter = new TFilterAdapter(this, getInnerCity(placeCode),
                    2);
        } else if (3 == type) {
            adapter = new TFilterAdapter(this, getOuterCity(placeCode),
                    4);
        } else if (5 == type) {
            adapter = new TFilterAdapter(this, getMainTheme(placeCode),
                    6);
        }

        filterLv = (ListView) findViewById(R.id.lv_filter);
        filterLv.setAdapter(adapter);
    }

    /**
     * Every message falls to default and is ignored. onDestroy clears its queue and drops the
     * reference.
     */
    private Handler allHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sub_filter_back:

                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        if (null != allHandler) {
            allHandler.removeCallbacksAndMessages(null);
            allHandler = null;
        }

        super.onDestroy();
    }

    /**
     * Builds the type 1 list. Index i is read from both arrays, so the name and code arrays must
     * be in matching order, and the codes array must be at least as long as the names array. The
     * first entry is the "all" item: it carries the parent code itself and is the only entry given
     * placeName as parent name. Example: parentId "11" keeps codes "1101" and "1102" but drops
     * "2101". An empty parentId keeps every entry.
     */
    private List<TFilterContentEntity> getInnerCity(String parentId) {
        Resources res = getResources();
        String[] cityNames = res.getStringArray(R.array.innerCityName);
        String[] cityCodes = res.getStringArray(R.array.innerCityCode);

        List<TFilterContentEntity> cityList = new ArrayList<TFilterContentEntity>();
        TFilterContentEntity mAllCity = new TFilterContentEntity();
        mAllCity.setContentName(res.getString(R.string.t_filter_all));
        mAllCity.setParentName(placeName);
        mAllCity.setContentCode(parentId);
        cityList.add(mAllCity);
        for (int i = 0; i < cityNames.length; i++) {
            // An entity is created on each pass but added only when the code prefix matches.
            TFilterContentEntity mCity = new TFilterContentEntity();

            if (cityCodes[i].startsWith(parentId)) {
                mCity.setContentCode(cityCodes[i]);
                mCity.setContentName(cityNames[i]);

                cityList.add(mCity);
            }
        }

        return cityList;
    }

    /**
     * Same prefix filter as getInnerCity, but over the outer-city arrays; used for type 3.
     */
    private List<TFilterContentEntity> getOuterCity(String parentId) {

        Resources res = getResources();
        String[] cityNames = res.getStringArray(R.array.outerCityName);
        String[] cityCodes = res.getStringArray(R.array.outerCityCode);

        List<TFilterContentEntity> cityList = new ArrayList<TFilterContentEntity>();
        TFilterContentEntity mAllCity = new TFilterContentEntity();
        mAllCity.setContentName(res.getString(R.string.t_filter_all));
        mAllCity.setParentName(placeName);
        mAllCity.setContentCode(parentId);
        cityList.add(mAllCity);
        for (int i = 0; i < cityNames.length; i++) {

            TFilterContentEntity mCity = new TFilterContentEntity();

            if (cityCodes[i].startsWith(parentId)) {
                mCity.setContentCode(cityCodes[i]);
                mCity.setContentName(cityNames[i]);
                cityList.add(mCity);
            }
        }

        return cityList;
    }

    /**
     * Same prefix filter over the sub-theme arrays; used for type 5.
     */
    private List<TFilterContentEntity> getMainTheme(String parentId) {
        Resources res = getResources();
        String[] themeNames = res.getStringArray(R.array.subThemeName);
        String[] themeCodes = res.getStringArray(R.array.subThemeCode);

        List<TFilterContentEntity> themeList = new ArrayList<TFilterContentEntity>();
        TFilterContentEntity mAllTheme = new TFilterContentEntity();
        mAllTheme.setContentName(res.getString(R.string.t_filter_all));
        mAllTheme.setParentName(placeName);
        mAllTheme.setContentCode(parentId);
        themeList.add(mAllTheme);

        for (int i = 0; i < themeNames.length; i++) {
            TFilterContentEntity mTheme = new TFilterContentEntity();

            if (themeCodes[i].startsWith(parentId)) {
                mTheme.setContentCode(themeCodes[i]);
                mTheme.setContentName(themeNames[i]);
                themeList.add(mTheme);
            }
        }

        return themeList;
    }

    /**
     * 关闭条件筛选
     */
    public void closeFilter() {
        // -1 equals Activity.RESULT_OK. This lets the caller tell a completed filter apart from a
        // plain back press, which leaves the default RESULT_CANCELED.
        setResult(-1);
        finish();
    }
}
