/*
 * Shows destinations split into tabs by continent. It requests the continent list for the current
 * city and location, builds one fragment per returned entry, and binds them to a tab view and a
 * non-swiping view pager. A null or failed reply shows the error layout, whose retry action
 * repeats the request. The search box in the title does not take focus; lifting a finger on it
 * opens TSelectTourLocationActivity instead. The page type from the intent is passed down to every
 * fragment, and the request is cancelled in onDestroy.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.servant.TGetContinentListServant;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TNoScrollViewPager;
import com.calbedor.plugin.tour.view.TPortraitTabView;
import com.calbedor.plugin.tour.view.TitleSearchLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 目的地列表（按照洲区分）
 **/
public class TMainSelectDestinationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static parts for the onCreate and onDestroy join points, set once by the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Page type read from the KEY_TYPE extra, or 0 if it is absent, and copied into every tab
     * fragment's arguments.
     */
    private int mType;
    private TitleSearchLayout title_layout;

    private TPortraitTabView mTabView;
    private TNoScrollViewPager mViewPager;
    private ArrayList<Fragment> mFragmentList;
    private AHErrorLayout mAHErrorLayout;
    /**
     * Kept so onDestroy can cancel it. Each initData call, including a retry, replaces it with a
     * new request object.
     */
    private TGetContinentListServant mTGetContinentListServant;

    static {
        ajc$preClinit();
    }

    // Join points describing onCreate and onDestroy for the visit path tracer
    private static void ajc$preClinit() {
        Factory factory = new Factory("TMainSelectDestinationActivity.java", TMainSelectDestinationActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.calbedor.plugin.tour.activitys.TMainSelectDestinationActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 44);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.calbedor.plugin.tour.activitys.TMainSelectDestinationActivity", "", "", "", "void"), 53);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reported to the tracer before super.onCreate, so the visit is recorded first.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_select_destination);
        mType = getIntent().getIntExtra(TConstant.KEY_TYPE, 0);
        initView();
        // initView must run first because the data callback uses the tab view, pager and error
        // layout that it looks up.
        initData();
        pVParams();
    }

    private void initView() {
        title_layout = (TitleSearchLayout) findViewById(R.id.title_layout);
        title_layout.getBack().setOnClickListener(this);
        title_layout.getInput().setOnClickListener(this);
        title_layout.hideRightText();
        // With the input unfocusable, the keyboard never opens, and the touch listener below turns
        // the box into a launcher.
        title_layout.getInput().setFocusable(false);
        title_layout.getInput().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on ACTION_UP and returns true for every event, so one tap opens the
                // location search once, when the finger lifts.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    TPVUtil.travelDestinationSearchPoliceClick();
                    Intent intent = new Intent(TMainSelectDestinationActivity.this, TSelectTourLocationActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        title_layout.setPageType(5);
        title_layout.getSearchTips();
        mTabView = (TPortraitTabView) findViewById(R.id.main_select_destination_tab);
        mViewPager = (TNoScrollViewPager) findViewById(R.id.main_select_destination_view_pager);
        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.main_select_destination_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View view) {
                // The retry action sets error type 4 on the layout and then issues the request
                // again.
                mAHErrorLayout.setErrorType(4);
                initData();
            }

            public void onNoDataStatusAction(View view) {

            }
        });
    }

    private void initData() {
        // City id, longitude and latitude are read from LocationHelper each time a request is
        // built, so a retry uses the values current at that moment.
        mTGetContinentListServant = new TGetContinentListServant(this, LocationHelper.getInstance()
                .getCurrentCityId(), LocationHelper.getInstance().getCurrentLongitude(), LocationHelper
                .getInstance().getCurrentLatitude());
        mTGetContinentListServant.requestData(new ResponseListener<List<TSelectDestinationEntity>>() {
            @Override
            public void onReceiveData(List<TSelectDestinationEntity> tSelectDestinationEntities,
                                      EDataFrom eDataFrom, Object o) {
                // A null list shows error type 1. A non-null list, even an empty one, builds the
                // tabs and dismisses the error layout.
                if (tSelectDestinationEntities != null) {
                    refreshUI(tSelectDestinationEntities);
                    mAHErrorLayout.dismiss();
                } else {
                    mAHErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // A failure shows the same error type 1 as a null reply, after the base listener's
                // own handling.
                mAHErrorLayout.setErrorType(1);
            }
        });
    }

    /**
     * Maps each entity's type to a tab fragment. Type 1 gives the recommend list with
     * KEY_RECOMMEND true, type 2 the domestic list, and any other type a recommend-style fragment
     * with KEY_RECOMMEND false plus the entity's code. For types [1, 2, 5], the pager gets a
     * recommend fragment, a China fragment and a continent fragment for the third entry's code.
     * Null entries are skipped.
     */
    private void refreshUI(List<TSelectDestinationEntity> list) {
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TSelectDestinationEntity entity = list.get(i);
            if (entity != null) {
                switch (entity.getType()) {
                    case 1: //推荐
                        TRecommendDestinationFragment recommendFragment = new TRecommendDestinationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(TConstant.KEY_TYPE, mType);
                        bundle.putBoolean(TConstant.KEY_RECOMMEND, true);
                        recommendFragment.setArguments(bundle);
                        mFragmentList.add(recommendFragment);
                        break;
                    case 2: //国内
                        TChinaDestinationFragment chinaFragment = new TChinaDestinationFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt(TConstant.KEY_TYPE, mType);
                        chinaFragment.setArguments(bundle2);
                        mFragmentList.add(chinaFragment);
                        break;
                    default://国外
                        TRecommendDestinationFragment continentFragment = new TRecommendDestinationFragment();
                        Bundle cBundle = new Bundle();
                        cBundle.putInt(TConstant.KEY_TYPE, mType);
                        cBundle.putBoolean(TConstant.KEY_RECOMMEND, false);
                        cBundle.putString("code", entity.getCode());
                        continentFragment.setArguments(cBundle);
                        mFragmentList.add(continentFragment);
                        break;
                }
            }
        }
        mTabView.initView(list);
        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, null);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the fragment count, so every tab's fragment stays alive while
        // tabs are switched.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The pager already has its adapter when it is handed to the tab view.
        mTabView.setViewPager(mViewPager);
    }

    public void onSkinChangedActivity() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_search_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy is reported to the tracer before super.onDestroy.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // Null only if onCreate never reached initData; otherwise the most recently started
        // request is cancelled.
        if (mTGetContinentListServant != null) {
            mTGetContinentListServant.cancel();
        }
    }

    /**
     * Page-view parameters: the user id as a string, stored in the inherited mPvParams under the
     * page label travel_destination_choose.
     */
    private void pVParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);

        mPvParams = pvParams;
        setPvLabel("travel_destination_choose");
    }

}
