/*
 * Builds the guide home screen: onCreate sets page-view analytics, wires the search title bar and
 * a vertical RecyclerView, then initData asks TGuideHomeServant for a TGuideHomeEntity. On success
 * handleData rebuilds mData in a fixed order: a fixed entrance grid, then the youji, zhibo, zhuti,
 * pingce, dangji and mudidi sections. Each section's handler appends a header string and its
 * entities only when it has content, and the mixed list goes to a new TGuideHomeAdapter. A failure
 * or a null response switches the AHErrorLayout to an error state, and its retry callbacks run
 * initData again.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TGuideHomeAdapter;
import com.calbedor.plugin.tour.entity.TDestinationEntity;
import com.calbedor.plugin.tour.entity.TGuideBtnEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeBannerEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeEntranceEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeEntranceListEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeLiveEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeOGCEntity;
import com.calbedor.plugin.tour.entity.TGuideHomeThemeEntity;
import com.calbedor.plugin.tour.entity.TLiveListEntity;
import com.calbedor.plugin.tour.entity.TMonthDetailEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.entity.ThemeItemEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGuideHomeServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleSearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Title：com.calbedor.plugin.tour.activitys</p>
 * <p>
 * Description：首页activity</p>
 */
public class TGuideHomeActivity extends BaseActivity implements AHErrorLayout.LoadActionListener {

    private RecyclerView rv_content;

    /**
     * Mixed list of section header strings and entity objects, in the order the adapter receives
     * them; it is rebuilt from scratch on each successful response.
     */
    private List<Object> mData;

    private TitleSearchLayout title_layout;

    private TGuideHomeAdapter guideHomeAdapter;

    private TGuideHomeServant guideHomeServant;

    /**
     * Index in mData of the TGuideHomeThemeEntity, set by handleThemeData right after that entity
     * is appended, and used to refresh that single row on a configuration change.
     */
    private int themeGridPosition;

    /**
     * Loading and error overlay; this activity is its LoadActionListener, so its retry actions
     * call onFailStatusAction or onNoDataStatusAction.
     */
    private AHErrorLayout layout_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_home);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        guideHomePVParams();
        initView();
        initData();
    }


    private void initView() {
        title_layout = (TitleSearchLayout) findViewById(R.id.title_layout);
        title_layout.getInput().setHint(getString(R.string.text_guide_search_tip));
        title_layout.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_layout.getRightText().setVisibility(View.GONE);
        // With no cursor and no focus the input cannot be typed into, so a tap only fires the
        // click listener below, which opens TComplexSearchActivity.
        title_layout.getInput().setCursorVisible(false);
        title_layout.getInput().setFocusable(false);
        title_layout.setBackGround(getResources().getDrawable(R.drawable.bg_shape_search_edit));
        title_layout.setHintColor(getResources().getColor(R.color.color_666d7f));
        title_layout.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TGuideHomeActivity.this, TComplexSearchActivity.class));
            }
        });

        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        // Despite the variable name this is a plain vertical LinearLayoutManager, so mData entries
        // are laid out as a single column, not a grid.
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(this);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(mGridLayoutManager);

        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);

    }

    /**
     * Runs on start and on every retry, and each run replaces mData and the servant; the listener
     * either rebuilds the list or puts the overlay into an error state.
     */
    private void initData() {
        mData = new ArrayList<>();
        guideHomeServant = new TGuideHomeServant(this);
        guideHomeServant.requestData(new ResponseListener<TGuideHomeEntity>() {
            @Override
            public void onReceiveData(TGuideHomeEntity tGuideHomeEntity, EDataFrom eDataFrom, Object o) {
                if (tGuideHomeEntity != null) {
                    //解析完成添加entrance的数据
                    handleData(tGuideHomeEntity);
                } else {
                    // A response that arrives but carries a null entity shows error type 6, which
                    // differs from type 1 used for a request failure below.
                    layout_loading.setErrorType(6);
                }

            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                layout_loading.setErrorType(1);
            }
        });
    }


    /**
     * Always the first section: four fixed entrance tiles, with names from string resources and
     * fixed icon image URLs, wrapped in one TGuideHomeEntranceListEntity so they occupy a single
     * mData item.
     */
    private void addEntranceData() {
        TGuideHomeEntranceListEntity entrancesEntity = new TGuideHomeEntranceListEntity();
        ArrayList<TGuideHomeEntranceEntity> entranceList = new ArrayList<>();
        TGuideHomeEntranceEntity travelInfo = new TGuideHomeEntranceEntity();
        travelInfo.setName(getResources().getString(R.string.text_travels));
        travelInfo.setUrl("https://img.example/app/icon/youji_v2.png");
        entranceList.add(travelInfo);
        TGuideHomeEntranceEntity OGCInfo = new TGuideHomeEntranceEntity();
        OGCInfo.setName(getResources().getString(R.string.text_ogc));
        OGCInfo.setUrl("https://img.example/app/icon/pingce_v2.png");
        entranceList.add(OGCInfo);
        TGuideHomeEntranceEntity LVSHEInfo = new TGuideHomeEntranceEntity();
        LVSHEInfo.setName(getResources().getString(R.string.text_short_feed));
        LVSHEInfo.setUrl("https://img.example/app/icon/lvshe_v2.png");
        entranceList.add(LVSHEInfo);
        TGuideHomeEntranceEntity zhibo = new TGuideHomeEntranceEntity();
        zhibo.setName(getResources().getString(R.string.text_enter_live));
        zhibo.setUrl("https://img.example/app/icon/zhibo_v2.png");
        entranceList.add(zhibo);
        entrancesEntity.setEntranceList(entranceList);
        mData.add(entrancesEntity);
    }

    /**
     * mData is cleared first so a retry does not duplicate sections, and the handlers then append
     * in call order, which becomes the order the adapter gets. A new adapter is built over the
     * filled list, and the overlay is dismissed only after that adapter is attached.
     */
    private void handleData(TGuideHomeEntity tGuideHomeEntity) {
        mData.clear();
        addEntranceData();
        handleTravelNoteData(tGuideHomeEntity.getYouji());
        handleLiveData(tGuideHomeEntity.getZhibo());
        handleThemeData(tGuideHomeEntity.getZhuti());
        handleOGCData(tGuideHomeEntity.getPingce());
        handleMonthData(tGuideHomeEntity.getDangji());
        handleDestinationData(tGuideHomeEntity.getMudidi());
        guideHomeAdapter = new TGuideHomeAdapter(this, mData);
        rv_content.setAdapter(guideHomeAdapter);
        guideHomeAdapter.notifyDataSetChanged();
        layout_loading.dismiss();
    }

    /**
     * Turns each youji TravelNoteEntity that has a non-null getTravelInfo() into a
     * TWonderfulListBean, skipping null entries and entries without info. The beans become one
     * TGuideHomeBannerEntity only if at least one survives; for example, 3 notes with one null
     * info give a banner of 2.
     */
    private void handleTravelNoteData(TravelNoteListEntity travelNoteListEntity) {
        if (travelNoteListEntity == null) {
            return;
        }
        ArrayList<TravelNoteEntity> travelList = travelNoteListEntity.getTravelList();
        if (travelList == null) {
            return;
        }
        ArrayList<TWonderfulListBean> wonderfulListBeans = new ArrayList<>();
        for (TravelNoteEntity tWonderfulNoteEntity : travelList) {
            if (tWonderfulNoteEntity == null) {
                continue;
            }
            if (tWonderfulNoteEntity.getTravelInfo() == null) {
                continue;
            }
            TWonderfulListBean bean = new TWonderfulListBean();
            TNoteEntity tNoteEntity = tWonderfulNoteEntity.getTravelInfo();
            bean.setObjId(tNoteEntity.getTravelId());
            bean.setImgList(tNoteEntity.getMarkPics());
            // The type comes from the outer note rather than from the TNoteEntity, and is turned
            // into a string by TDataParseUtils.
            bean.setObjType(TDataParseUtils.parseString(tWonderfulNoteEntity.getDataType()));
            bean.setTitle(tNoteEntity.getTitle());
            bean.setLinkUrl(tNoteEntity.getTravelUrl());
            wonderfulListBeans.add(bean);
        }
        if (wonderfulListBeans.size() > 0) {
            TGuideHomeBannerEntity bannerEntity = new TGuideHomeBannerEntity();
            bannerEntity.setBannerList(wonderfulListBeans);
            mData.add(bannerEntity);
        }
    }

    /**
     * Only the first live item is used: a header string plus that item's getLiveInfo(). Later
     * items are ignored, and a null first item adds nothing, not even the header.
     */
    private void handleLiveData(TGuideHomeLiveEntity liveEntity) {
        if (liveEntity == null) {
            return;
        }
        if (liveEntity.getLiveList() == null) {
            return;
        }
        if (liveEntity.getLiveList().size() > 0) {
            // The element is cast to TLiveListEntity, so a list holding any other type throws
            // ClassCastException here.
            TLiveListEntity liveItemEntity = (TLiveListEntity) liveEntity.getLiveList().get(0);
            if (liveItemEntity != null) {
                mData.add(getResources().getString(R.string.text_wonderful_live));
                mData.add(((TLiveListEntity) liveEntity.getLiveList().get(0)).getLiveInfo());
            }
        }
    }

    private void handleThemeData(ArrayList<ThemeItemEntity> themeList) {
        if (themeList == null) {
            return;
        }
        if (themeList.size() > 0) {
            mData.add(getResources().getString(R.string.text_travel_theme));
            TGuideHomeThemeEntity homeThemeEntity = new TGuideHomeThemeEntity();
            homeThemeEntity.setZhuti(themeList);
            mData.add(homeThemeEntity);
            // Recorded after the add so it points at the entity, not the header: with 5 items
            // before, the header lands at 5, the entity at 6, and 7 - 1 = 6.
            themeGridPosition = mData.size() - 1;
        }
    }

    /**
     * Appends a header, then every item of getTravelList() as its own mData entry, then a trailing
     * TGuideBtnEntity labelled from resources; an empty list adds none of these.
     */
    private void handleOGCData(TGuideHomeOGCEntity ogcEntity) {
        if (ogcEntity == null) {
            return;
        }
        if (ogcEntity.getTravelList() == null) {
            return;
        }
        if (ogcEntity.getTravelList().size() > 0) {
            mData.add(getResources().getString(R.string.text_newest_ogc));
            mData.addAll(ogcEntity.getTravelList());
            TGuideBtnEntity btnEntity = new TGuideBtnEntity();
            btnEntity.setBtnName(getResources().getString(R.string.text_more_ogc));
            mData.add(btnEntity);
        }

    }


    /**
     * Unlike the other handlers there is no content check: any non-null TMonthDetailEntity gets a
     * header and is added as one item.
     */
    private void handleMonthData(TMonthDetailEntity monthEntity) {
        if (monthEntity == null) {
            return;
        }
        mData.add(getResources().getString(R.string.text_season_where_to_go));
        mData.add(monthEntity);
    }

    /**
     * Destinations are appended last, flattened after their header with one mData item each.
     */
    private void handleDestinationData(ArrayList<TDestinationEntity> destinationList) {
        if (destinationList == null) {
            return;
        }
        if (destinationList.size() > 0) {
            mData.add(getResources().getString(R.string.text_season_hot_destination));
            mData.addAll(destinationList);
        }
    }

    /**
     * Only the theme row is rebound, through its recorded position; the adapter stays null until
     * the first successful response, hence the check.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (guideHomeAdapter != null) {
            guideHomeAdapter.notifyItemChanged(themeGridPosition);
        }

    }


    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * Both retry paths set the overlay to type 4 and then issue a new request through initData.
     */
    @Override
    public void onFailStatusAction(View view) {
        layout_loading.setErrorType(4);
        initData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(4);
        initData();
    }

    /**
     * Stores a TourismUmsParams holding the user id from UmsAnalytics into the inherited mPvParams
     * and sets the page label; onCreate calls it before any view is set up.
     */
    private void guideHomePVParams() {
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = tourismUmsParams;
        setPvLabel("travel_content");
    }

    /**
     * Cancels the home request through the servant when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideHomeServant != null) {
            guideHomeServant.cancel();
        }
    }


}
