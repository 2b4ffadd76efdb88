/*
 * Shows a travel note's images in a three-column refreshable list that is loaded page by page.
 * getData requests the page at pageIndex when the network is up, and onDataSuccess merges the
 * result into allPicturesEntities. It then posts a message to handler, which switches the screen
 * between loading, empty, error and list states. After a non-empty load, the handler also caches a
 * copy of the images on a background thread and sets mImageReady, which gates opening the
 * full-size viewer from onBigImageClick. Pull-to-refresh resets pageIndex to 0, and load-more
 * advances it while hasMoreData holds.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TDetailAllPicturesAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.servant.TGetTravelNoteImageServant;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Implementing the adapter's click callback routes thumbnail taps to onBigImageClick.
 */
public class TDetailAllPicturesActivity extends BaseActivity implements TDetailAllPicturesAdapter.OnClickCallBack {

    private TitleLayout           title_layout;
    private AHErrorLayout         layoutloading;
    private AHRefreshableListView lst_all_picture;
    /**
     * Images from every page loaded so far; only a page-0 result clears it, so later pages append.
     */
    private ArrayList<TImageEntity> allPicturesEntities;

    /**
     * Also the end-of-data threshold: a returned page with fewer than 60 items switches paging
     * off.
     */
    private int    pageSize = 60;
    private int    pageIndex =0;
    private String travelId = "";

    private boolean hasMoreData = false;
    private TGetTravelNoteImageServant detailAllPicturesServant;
    private TDetailAllPicturesAdapter detailAllPicturesAdapter;

    /**
     * Error-type codes handed to AHErrorLayout.setErrorType; they are separate from the handler
     * message codes below.
     */
    public final static int NETWORK_ERROR = 1;
    public final static int NODATA = 3;
    public final static int NETWORK_LOADING = 4;

    /**
     * Message codes posted by getData and onDataSuccess and consumed by handler.
     */
    private static final int HANDLER_ALLPICTURE_SUCCESS = 1008;
    private static final int HANDLER_SHORT_EMPTY = 1007;
    private static final int HANDLER_NETWORK_FAIL = 1003;

    private boolean isHome;
    private String mAppId;
    /**
     * Stays 0 until the first non-empty page arrives, then holds that page's first entity's user
     * id, which is forwarded to the viewer.
     */
    private int userId;
    /**
     * Reset to false whenever the handler shows a non-empty list, then set to the result of the
     * cache write; onBigImageClick opens nothing while it is false.
     */
    private boolean mImageReady;

    /**
     * Static, so the one-second tap debounce is shared across every instance of this activity.
     */
    private static long jumpLastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_all_picture);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // Builds mPvParams before any list callback can call addPV, which reuses it.
        allDetailPicturesPVParams();
        initView();
    }

    private void initView() {
        // Without extras, travelId stays "" and isHome stays false, so the right-hand link is
        // hidden.
        if (getIntent().getExtras() != null) {
            travelId = getIntent().getStringExtra("travelid");
            isHome = getIntent().getBooleanExtra(TConstant.VIDEO_IS_MAIN,false);
            mAppId = getIntent().getStringExtra("app_id");
        }
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getString(R.string.text_detail_all_pictures));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_layout.getRightIcon().setVisibility(View.GONE);
        // Only when opened with VIDEO_IS_MAIN true does the right text open TDetailActivity for
        // the same travelId.
        if (isHome){
            title_layout.getRightTextView().setText(getString(R.string.text_travel_view));
            title_layout.getRightTextView().setVisibility(View.VISIBLE);
            title_layout.getRightTextView().setTextColor(getResources().getColor(R.color.color_2873ff));
            title_layout.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPVUtil.travelJInfoJalleryLookClick(travelId);
                    Intent intent = new Intent(TDetailAllPicturesActivity.this,TDetailActivity.class);
                    intent.putExtra("travelid",travelId);
                    startActivity(intent);
                }
            });
        }else {
            title_layout.getRightTextView().setVisibility(View.GONE);
        }
        title_layout.setLayoutBackGround(getResources().getColor(R.color.color_f8f8f8));

        layoutloading = (AHErrorLayout) findViewById(R.id.layoutloading);
        // Retry after a failure shows the loading state and refetches the current pageIndex; the
        // no-data action is left empty.
        layoutloading.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                layoutloading.show();
                layoutloading.setErrorType(NETWORK_LOADING);
                getData();
            }

            @Override
            public void onNoDataStatusAction(View v) {
            }
        });

        lst_all_picture = (AHRefreshableListView) findViewById(R.id.lst_all_picture);
        initPicturesView();
        // Must follow initPicturesView, since onDataSuccess and the handler use the list and the
        // entity collection it creates.
        getData();
    }

    private void initPicturesView() {
        allPicturesEntities = new ArrayList<>();
        detailAllPicturesAdapter = new TDetailAllPicturesAdapter(this, this);
        lst_all_picture.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserManual) {
                // Logs a page view and restarts from page 0, so onDataSuccess will replace the
                // accumulated images instead of appending.
                addPV();
                pageIndex = 0;
                getData();
                return true;
            }
        });

        lst_all_picture.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                addPV();
                // After a short page it only hides the footer; otherwise it requests the next
                // page. Both branches report the callback as handled.
                if (!hasMoreData) {
                    lst_all_picture.showFooter(false);
                } else {
                    pageIndex++;
                    getData();
                }
                return true;
            }
        });
        detailAllPicturesAdapter.setNumColumns(3);
        lst_all_picture.setAdapter(detailAllPicturesAdapter);
        // Starts in the loading state with the list invisible; the first handler message decides
        // what becomes visible.
        layoutloading.setErrorType(NETWORK_LOADING);
        lst_all_picture.setVisibility(View.INVISIBLE);
    }

    private void getData() {
        if (TNetworkUtils.isNetworkAvailable(this)) {
            // pageIndex and pageSize choose the page; a new servant is made for every request.
            detailAllPicturesServant = new TGetTravelNoteImageServant(this, travelId, 0, 1, pageIndex, pageSize);
            detailAllPicturesServant.postDetailPicData(new ResponseListener<ArrayList<TImageEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TImageEntity> imagesEntities, EDataFrom eDataFrom, Object o) {
                    onDataSuccess(imagesEntities);
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    handler.sendEmptyMessage(HANDLER_NETWORK_FAIL);
                }
            });
        }else {
            // With no network, no request is made and the failure state is shown directly.
            handler.sendEmptyMessage(HANDLER_NETWORK_FAIL);
        }
    }

    /**
     * Every view change after a load passes through this callback, which runs on the looper of the
     * thread that creates the activity; returning false leaves the message unconsumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Shown only when nothing at all has been loaded; the list is hidden and the
                // footer and refresh indicator are cleared.
                case HANDLER_SHORT_EMPTY:
                    layoutloading.show();
                    layoutloading.setErrorType(NODATA);
                    layoutloading.setNoDataContent(getResources().getString(R.string.text_no_lives));
                    lst_all_picture.onRefreshComplete();
                    lst_all_picture.showFooter(false);
                    lst_all_picture.setVisibility(View.GONE);
                    break;

                // The list is shown even when the collection is empty; the adapter and cache are
                // updated only for a non-empty collection.
                case HANDLER_ALLPICTURE_SUCCESS:
                    layoutloading.dismiss();
                    lst_all_picture.setVisibility(View.VISIBLE);
                    lst_all_picture.onRefreshComplete();
                    lst_all_picture.showFooter(false);
                    if (allPicturesEntities.size() > 0) {
                        mImageReady = false;
                        detailAllPicturesAdapter.upDate(allPicturesEntities);
                        // Builds a separate copy for caching. Entries with an empty url get a
                        // fixed fallback url and no title, so every entry in the copy has a url.
                        final ArrayList<TImageEntity> images = new ArrayList<>();
                        for (int i = 0; allPicturesEntities != null && i < allPicturesEntities.size(); i++) {
                            TImageEntity entity = new TImageEntity();
                            if(!TextUtils.isEmpty(allPicturesEntities.get(i).getUrl())){
                                entity.setUrl(allPicturesEntities.get(i).getUrl());
                                entity.setTitle(allPicturesEntities.get(i).getTitle());
                            }else {
                                entity.setUrl("http://img2.autoimg.cn/travelplat/g6/M02/0E/B8/wKgHzVoorS2Aa04IAACiGCq1FLw360.jpg");
                            }
                            images.add(entity);
                        }
                        // The JSON write runs off the handler's thread, and mImageReady becomes
                        // true only if setImageValue reports success.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mImageReady = TSPCacheUtils.setImageValue(TDetailAllPicturesActivity.this, "large_picture_data", new Gson().toJson(images));
                            }
                        }).start();
                    }
                    break;

                // Used both for request failures and for a null result from the servant.
                case HANDLER_NETWORK_FAIL://网络连接不成功
                    layoutloading.show();
                    layoutloading.setErrorType(NETWORK_ERROR);
                    lst_all_picture.onRefreshComplete();
                    lst_all_picture.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onSkinChangedActivity() {

    }

    private void allDetailPicturesPVParams() {
        TourismUmsParams mAllDetailPicutresParams = new TourismUmsParams();
        mAllDetailPicutresParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams =  mAllDetailPicutresParams;
        setPvLabel("travel_j_info_gallery");
    }

    private void onDataSuccess(ArrayList<TImageEntity> imagesEntities) {
        if (imagesEntities != null) {
            if (imagesEntities.size() > 0) {
                // Only the first non-empty page sets userId; later pages and refreshes keep it.
                if (userId == 0){
                    userId = imagesEntities.get(0).getUserId();
                }
                // For example, 60 items keep paging on and enable load-more, while 45 items switch
                // both off.
                if (imagesEntities.size() < pageSize) {
                    hasMoreData = false;
                    lst_all_picture.setLoadMoreEnabled(false);
                } else {
                    hasMoreData = true;
                    lst_all_picture.setLoadMoreEnabled(true);
                }
            } else {
                hasMoreData = false;
                lst_all_picture.setLoadMoreEnabled(false);
            }

            // Page 0 replaces the collection and later pages append to it; for example, page 0
            // with 60 items and page 1 with 20 give 80 in total.
            if (pageIndex == 0) {
                allPicturesEntities.clear();
            }
            allPicturesEntities.addAll(imagesEntities);
            // The empty state needs both an empty page and an empty collection, so an empty later
            // page after earlier images still reports success.
            if (0 == imagesEntities.size() && allPicturesEntities.size() == 0) {
                handler.sendEmptyMessage(HANDLER_SHORT_EMPTY);
            } else {
                handler.sendEmptyMessage(HANDLER_ALLPICTURE_SUCCESS);
            }
        } else {
            handler.sendEmptyMessage(HANDLER_NETWORK_FAIL);
        }
    }

    private void addPV() {
        endLastedBeginNext(mPvParams);
    }

    @Override
    public void onBigImageClick(int position) {
        // Taps less than 1000 ms apart are ignored. The timestamp and click log update even when
        // the viewer does not open because the cache is not ready.
        if (System.currentTimeMillis() - jumpLastTime >= 1000) {
            jumpLastTime = System.currentTimeMillis();
            TPVUtil.travelJInfoGalleryPictureClick(travelId);
            if (mImageReady) {
                // The extras pass the travel note, the tapped position, the app id and the user id
                // found in the loaded data.
                Intent bigImage = new Intent(this, TDetailPicturesActivity.class);
                bigImage.putExtra("travelid", travelId);
                bigImage.putExtra("position", position);
                bigImage.putExtra("app_id", mAppId);
                bigImage.putExtra(TConstant.USER_ID,userId);
                startActivity(bigImage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no queued state change touches the views after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
