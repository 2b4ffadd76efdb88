/*
 * Shows a detail page for one point of interest: a collapsing header with counts, cover image and
 * base info, then a two-column list of sections and a paged feed of travel notes. The POI code
 * comes from an intent extra or a deep-link URI, and getPoiData then fetches the POI data. That
 * success triggers getTravelData, whose callback builds the sections into mData, the tab titles
 * and the title-to-position map. Scrolling fades the title bar in, keeps the selected tab in step
 * with the first visible section and asks for further feed pages near the end of the list.
 * Pull-to-refresh clears mData, resets the page index and runs the same chain again.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHLogin;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshClassicFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshHandler;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TProductPoiAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentStatisticsEntity;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.entity.TPoiBaseInfo;
import com.calbedor.plugin.tour.entity.TPoiCommentEntity;
import com.calbedor.plugin.tour.entity.TPoiDataEntity;
import com.calbedor.plugin.tour.entity.TPoiHotelListEntity;
import com.calbedor.plugin.tour.entity.TPoiTicketListEntity;
import com.calbedor.plugin.tour.entity.TPoiTicketsMoreEntity;
import com.calbedor.plugin.tour.entity.TPoiTipsEntity;
import com.calbedor.plugin.tour.entity.TProductDesEntity;
import com.calbedor.plugin.tour.entity.TProductTitleEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TStrokeRouteItemEntity;
import com.calbedor.plugin.tour.entity.TUserCommentsEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TGetPoiDataServant;
import com.calbedor.plugin.tour.servant.TGetPoiTravelListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.FloatAvatarView;
import com.calbedor.plugin.tour.view.NavigationPop;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.itemdecoration.TProductPoiDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own error-layout retry listener, its adapter's click callback, the click
 * handler for the two publish buttons and the scrollable container that ScrollableLayout asks for
 * the inner list.
 */
public class TProductPoiActivity extends BaseFragmentActivity implements AHErrorLayout.LoadActionListener, TProductPoiAdapter.PoiClickCallBack, View.OnClickListener, ScrollableHelper.ScrollableContainer {
    private TitleLayout poi_title;

    private LinearLayout ll_location;

    private AHShareDrawer share_drawer;

    private RecyclerView rv_content;

    private View v_comment_publish;
    private View v_lvshe_publish;
    /**
     * Package names of two map apps, checked with the package manager before navigation options
     * are offered.
     */
    private final String BAI_DU = "com.baidu.BaiduMap";
    private final String GAO_DE = "com.autonavi.minimap";
    /**
     * The latest POI response. It is kept so getTravelData's callback can build the sections only
     * after the first feed page has answered.
     */
    private TPoiDataEntity mPoiDataEntity;
    /**
     * Base info from the latest response, with comment count and rate copied in from the comment
     * statistics. It is null until data arrives, so every click handler that reads it checks for
     * null first.
     */
    private TPoiBaseInfo poiBaseInfo;
    private AHErrorLayout layout_loading;

    private Pull2RefreshClassicFrameLayout poi_refresh_view;

    private NavigationPop mNavigationPop;
    private RelativeLayout rlt_root;

    /**
     * Last clamped title-bar alpha, 0 to 255. The collection-state listener reads it to choose
     * between the white and dark icon.
     */
    private int mAlpha;

    private TextView tv_des_name;
    private LinearLayout ll_panorama, ll_img;
    private TextView tv_panorama_num, tv_img_num;
    private FloatAvatarView iv_avarta;
    private ImageView img_full_view;
    private TCardImageView bg_header;
    private TextView tv_people_num;
    private RelativeLayout rl_score_info;
    private TextView tv_rate;
    private TextView tv_comment_count;
    private TextView tv_poi_name;
    private RelativeLayout rl_description;
    private TextView tv_expand;
    private RelativeLayout rl_reminder;
    private RelativeLayout rl_address;
    private TextView tv_navigation;
    private View v_time;
    private RelativeLayout rl_time;
    private TextView tv_time;
    private TextView tv_info_more;
    private ScrollableLayout scroll_layout;
    private LinearLayout ll_header_container;
    private LinearLayout ll_base_info;
    private View v_score_line;
    private RelativeLayout rl_header_root;
    private TextView tv_description;
    private TextView tv_address;
    private TextView tv_reminder;
    private AHViewPagerTabBar poi_tab_bar;
    private View v_description_line;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Flat list of mixed row objects handed to the adapter: section title entities, followed by
     * each section's content objects and the feed notes. Tab positions in titleMap are indexes
     * into this list.
     */
    private ArrayList<Object> mData = new ArrayList();
    private TProductPoiAdapter productPoiAdapter;
    /**
     * Header heights saved when the description is expanded or collapsed. They are used to pull
     * the scroll back when collapsing a very tall header.
     */
    private int originHeaderHeight;
    private int expandHeaderHeight;
    private TShareInfoEntity shareInfoEntity;
    private String poiCode;
    /**
     * Most recently received feed page. It is replaced on each successful page, not accumulated.
     */
    private ArrayList<TravelNoteEntity> travelingData = new ArrayList<>();
    private boolean isSlidingToLast;//是否上滑
    /**
     * Threshold for load-more: fewer than this many items after the last visible one starts a
     * fetch of the next page.
     */
    private static final int LOAD_MORE_VALUE = 15;
    /**
     * Set once the description's line count has been measured, so the layout listener is added
     * only on the first base-info bind.
     */
    private boolean isTextCountCalculate;
    /**
     * Set true after a non-empty page and false after an empty list is passed to handleTravelData.
     * Load-more runs only while it is true.
     */
    private boolean hasMoreData;
    /**
     * Blocks overlapping feed requests. It is set before each request and cleared in both
     * callbacks.
     */
    private boolean isRequesting;
    /**
     * Zero-based feed page to request next. It is incremented only after a non-empty page, and
     * reset to 0 by pull-to-refresh.
     */
    private int pageIndex;
    private int pageSize = 20;
    private TGetPoiDataServant getPoiDataServant;
    private TGetPoiTravelListServant getPoiTravelListServant;
    /**
     * Tab labels in the order their sections were added. The tab bar displays this list, and tab
     * positions index into it.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Maps each section title to its index in mData. It is rebuilt by handleTitleData, and with
     * duplicate titles the later index wins.
     */
    private Map<String, Integer> titleMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters: poiCode must be read from the intent before the request in initData
        // and the analytics params in destinationPoiPVParams use it.
        super.onCreate(bundle);
        setContentView(R.layout.activity_product_destination);
        getReceiveData();
        initView();
        initRefresh();
        initData();
        destinationPoiPVParams();
    }

    private void initView() {
        rlt_root = (RelativeLayout) findViewById(R.id.rlt_root);
        poi_refresh_view = (Pull2RefreshClassicFrameLayout) findViewById(R.id.poi_refresh_view);
        // 错误页面
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // The loading layout covers the page until getTravelData's callback dismisses it, or until
        // an error type replaces it.
        layout_loading.show();
        mNavigationPop = new NavigationPop(this);
        poi_title = (TitleLayout) findViewById(R.id.poi_title);
        poi_title.setLayoutBackGround(ContextCompat.getColor(this, R.color.color_ffffff));
        // The title bar starts fully transparent over the header image and is faded in by the
        // scroll listener through setTitleAlpha.
        poi_title.setTitleAlpha(0);
        poi_title.setTitleTextAlpha(0);
        poi_title.showSearchIcon();
        poi_title.setBackIcon(R.drawable.icon_back_white);
        poi_title.setRightIcon(R.drawable.icon_share_white);
        poi_title.getTitleView().setVisibility(View.GONE);
        poi_title.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An empty listener still makes the title bar clickable, so taps on it are consumed
        // instead of reaching the header views beneath it.
        poi_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        poi_title.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share info arrives with the header data, so taps before the first successful
                // load do nothing.
                if (shareInfoEntity != null) {
                    TPVUtil.travelDestinationPoiShareClick();
                    share(shareInfoEntity.getTitle(), shareInfoEntity.getContent(), shareInfoEntity.getUrl(), shareInfoEntity.getImageUrl());
                }
            }
        });
        poi_title.setCollectionEnable(true);
        poi_title.setOnStateChangeListener(new TitleLayout.OnStateChangeListener() {
            @Override
            public void onCollectionStateChange(boolean isCollection) {
                // Only the non-collected state is restyled here, picking the white or dark outline
                // icon to match the current title-bar opacity. The threshold is the same one
                // setTitleAlpha uses.
                if (!isCollection) {
                    if (mAlpha <= 20) {
                        poi_title.setCollectionIcon(R.drawable.icon_product_collect_white);
                    } else {
                        poi_title.setCollectionIcon(R.drawable.short_travel_details_collection_normal);
                    }
                }
            }
        });

        initTabBar();
        initContentView();
        v_lvshe_publish = findViewById(R.id.v_lvshe_publish);
        v_lvshe_publish.setOnClickListener(this);
        v_comment_publish = findViewById(R.id.v_comment_publish);
        v_comment_publish.setOnClickListener(this);
        scroll_layout = (ScrollableLayout) findViewById(R.id.scroll_layout);
        // ScrollableLayout asks this activity for the inner scrollable view, so it can decide when
        // to scroll the header versus the list.
        scroll_layout.getHelper().setCurrentScrollableContainer(this);
        scroll_layout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int maxY) {
                // Opacity follows how far the header has scrolled. For example, with y = 100 and a
                // header 400 px tall the scale is 0.25, giving alpha 63; past the header height
                // setTitleAlpha clamps it to 255.
                float scale = (float) y / rl_header_root.getHeight();
                setTitleAlpha((int) (255 * scale));
            }
        });
        initHeaderView();
    }

    private void initHeaderView() {
        ll_header_container = (LinearLayout) findViewById(R.id.ll_header_container);
        rl_header_root = (RelativeLayout) findViewById(R.id.rl_root);
        bg_header = (TCardImageView) findViewById(R.id.bg_header);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        tv_des_name = (TextView) findViewById(R.id.tv_des_name);
        iv_avarta = (FloatAvatarView) findViewById(R.id.iv_avarta);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        tv_panorama_num = (TextView) findViewById(R.id.tv_panorama_num);
        tv_img_num = (TextView) findViewById(R.id.tv_img_num);
        ll_panorama = (LinearLayout) findViewById(R.id.ll_panorama);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        img_full_view = (ImageView) findViewById(R.id.img_full_view);
        ll_base_info = (LinearLayout) findViewById(R.id.ll_base_info);
        tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
        rl_score_info = (RelativeLayout) findViewById(R.id.rl_score_info);
        v_score_line = findViewById(R.id.v_score_line);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        rl_description = (RelativeLayout) findViewById(R.id.rl_description);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        v_description_line = findViewById(R.id.v_description_line);
        rl_reminder = (RelativeLayout) findViewById(R.id.rl_reminder);
        tv_reminder = (TextView) findViewById(R.id.tv_reminder);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        v_time = findViewById(R.id.v_time);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_info_more = (TextView) findViewById(R.id.tv_info_more);
    }

    private void initTabBar() {
        poi_tab_bar = (AHViewPagerTabBar) findViewById(R.id.poi_tab_bar);
        poi_tab_bar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        poi_tab_bar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        poi_tab_bar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
        poi_tab_bar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView, ViewGroup parent) {
                // Any tab tap first scrolls the outer layout so the header is fully out of view.
                // The list jump then lands directly under the tab bar.
                if (scroll_layout.getScrollY() < ll_header_container.getMeasuredHeight()) {
                    scroll_layout.scrollTo(0, ll_header_container.getMeasuredHeight());
                }
                // Positions beyond titleList, or titles with no entry in titleMap, are ignored, so
                // a tap before handleTitleData has run only scrolls the header.
                if (position >= titleList.size()) {
                    return;
                }
                String title = titleList.get(position);
                Integer index = titleMap.get(title);
                if (index == null) {
                    return;
                }
                // Offset 0 puts the section's title row at the top of the list. The full rebind
                // that follows reruns the adapter's bindings after the jump.
                staggeredGridLayoutManager.scrollToPositionWithOffset(index, 0);
                productPoiAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initContentView() {
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        // Decoration with 15 dp values for both arguments, converted to pixels for this screen's
        // density.
        TProductPoiDecoration gmPoiDecoration = new TProductPoiDecoration(
                ScreenUtils.dpToPxInt(this, 15), ScreenUtils.dpToPxInt(this, 15));
        rv_content.addItemDecoration(gmPoiDecoration);
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step re-syncs the selected tab with whatever section title sits
                // first on screen.
                handleTitleBarWhenScroll(recyclerView);
            }
        });
        // Two-column vertical staggered grid. Span count 2 also sizes the array used to find the
        // last visible positions in the load-more listener.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Item animations are turned off, so full rebinds from tab taps and appended pages apply
        // without animation.
        rv_content.setItemAnimator(null);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        productPoiAdapter = new TProductPoiAdapter(this, this);
        rv_content.setAdapter(productPoiAdapter);
        initScrollListener();
    }


    /**
     * Applies one 0 to 1 fraction to both bars: it becomes a 0 to 255 alpha for the title and is
     * capped at 1.0 for the tab bar. For example, 0.5 gives title alpha 127 and tab alpha 0.5.
     */
    private void setNavAlpha(float alpha) {
        setTitleAlpha((int) (255 * alpha));
        setTabBarAlpha(alpha);
    }

    /**
     * 设置透明度
     */
    private void setTabBarAlpha(float alpha) {
        float temp = 1.0f;
        temp = alpha > temp ? temp : alpha;
        poi_tab_bar.setAlpha(temp);
    }

    // Selects the tab matching the section title at the first visible position
    private void handleTitleBarWhenScroll(RecyclerView rv) {
        // Only the first span's first visible position is used. The tab changes only when that
        // item is a section title, and a title missing from titleList passes -1 to setSelection.
        int[] position = ((StaggeredGridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPositions(null);
        if (position[0] < mData.size() && position[0] >= 0) {
            Object obj = mData.get(position[0]);
            if (obj instanceof TProductTitleEntity) {
                TProductTitleEntity productTitleEntity = (TProductTitleEntity) obj;
                int index = titleList.indexOf(productTitleEntity.getTitle());
                poi_tab_bar.setSelection(index);
            }


        }
    }

    @Override
    public void onClick(View view) {
        // Both publish buttons log the click first, then send logged-out users to the login plugin
        // and stop there.
        switch (view.getId()) {
            case R.id.v_lvshe_publish:
                TPVUtil.travelDestinationPoiLvsheClick();
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(this);
                    return;
                }
                TPluginUtils.launchAttentionPublish(this);
                break;

            case R.id.v_comment_publish:
                TPVUtil.travelDestinationPoiCommentClick();
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(this);
                    return;
                }
                // The review screen receives this POI's code and name. Before base info loads the
                // name is an empty string.
                Intent intentReview = new Intent(TProductPoiActivity.this, TPublishReviewActivity.class);
                intentReview.putExtra(TConstant.KEY_TYPE, 2);
                intentReview.putExtra(TConstant.KEY_OBJECT_ID, poiCode);
                String poiName = "";
                if (poiBaseInfo != null) {
                    poiName = poiBaseInfo.getTitle();
                }
                intentReview.putExtra(TConstant.KEY_OBJECT_NAME, poiName);
                intentReview.putExtra(TConstant.KEY_OPEN, 1);
                startActivity(intentReview);
                break;
        }
    }

    private void setTitleAlpha(int alpha) {
        // Only the upper bound is clamped here; callers pass values computed from scroll distance
        // or fractions.
        if (alpha > 255) {
            alpha = 255;
        }
        mAlpha = alpha;
        poi_title.setTitleAlpha(alpha);
        poi_title.setTitleTextAlpha((float) alpha / (float) 255);
        // At 20 or below the bar is treated as transparent and uses white icons over the header
        // image; above it the bar uses dark icons. The collection listener uses the same
        // threshold.
        if (alpha <= 20) {
            poi_title.setBackIcon(R.drawable.icon_back_white);
            poi_title.setCollectionIcon(R.drawable.icon_product_collect_white);
            poi_title.setSearchIcon(R.drawable.icon_complex_search_white);
            poi_title.setRightIcon(R.drawable.icon_share_white);
        } else {
            poi_title.setBackIcon(R.drawable.icon_back_black);
            poi_title.setCollectionIcon(R.drawable.short_travel_details_collection_normal);
            poi_title.setSearchIcon(R.drawable.icon_complex_search_black);
            poi_title.setRightIcon(R.drawable.icon_share);
        }
    }

    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // One slot per span (2 here). findLastVisibleItemPositions fills the last visible
                // position of each column, and the largest one is taken.
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                int[] positions2 = layoutManager.findLastVisibleItemPositions(lastPositions);
                int lastPosition = getMaxElem(positions2);
                int totalItemCount = layoutManager.getItemCount();
                // Load the next page once fewer than LOAD_MORE_VALUE items remain after the last visible one while scrolling down
                if (totalItemCount - lastPosition < LOAD_MORE_VALUE
                        && isSlidingToLast && hasMoreData && !isRequesting) {
                    // Starts a new page-view record with the shared params before each extra page
                    // is fetched.
                    addPV();
                    getTravelData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved up, toward the end of the list. Any other
                // step, including a zero dy, counts as not sliding toward the end.
                if (dy > 0) {
                    isSlidingToLast = true;// to bottom
                } else {
                    isSlidingToLast = false;// to top
                }
            }
        });
    }


    /**
     * Linear scan for the largest value. For {28, 30} it returns 30; an empty array returns
     * Integer.MIN_VALUE.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }


    private void getReceiveData() {
        // The extra is read first, and a matching deep-link URI then overrides it in initScheme.
        poiCode = getIntent().getStringExtra("itemDestinationId");
        if (getIntent().getData() != null) {
            initScheme();
        }
    }

    private void initData() {
        getPoiData();
    }

    private void initScheme() {
        Uri uri = getIntent().getData();
        // Only URIs with host "travel" whose path contains "poidetail" change poiCode, taking it
        // from the "objectid" query parameter. Any other URI leaves the extra's value.
        if (uri != null && TextUtils.equals(uri.getHost(), "travel")) {
            if (uri.getPath() != null && uri.getPath().contains("poidetail")) {
                poiCode = uri.getQueryParameter("objectid");
            }

        }

    }

    private void getPoiData() {
        // Tab titles are rebuilt from scratch on every load. mData itself is cleared only by
        // pull-to-refresh.
        titleList.clear();
        getPoiDataServant = new TGetPoiDataServant(this, poiCode);
        getPoiDataServant.requestData(new ResponseListener<TPoiDataEntity>() {
            @Override
            public void onReceiveData(TPoiDataEntity tPoiDataEntity, EDataFrom eDataFrom, Object o) {
                // Data is only stored here. It is rendered from getTravelData's callback, so
                // sections and the first feed page reach the adapter together.
                if (tPoiDataEntity != null) {
                    mPoiDataEntity = tPoiDataEntity;
                    getTravelData();
                } else {
                    // A null body and a network failure set different error types on the loading
                    // layout.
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

    private void handleHeaderData(final TDestinationHeaderEntity mHeaderData) {
        if (mHeaderData == null) {
            return;
        }

        // The location row is always hidden on this page, whatever the header contains.
        ll_location.setVisibility(View.GONE);
        if (mHeaderData.getViewConunt() > 0) {
            tv_people_num.setVisibility(View.VISIBLE);
            iv_avarta.setVisibility(View.VISIBLE);
            // The viewer count is formatted with the number formatter and placed into a string
            // resource. The bold font and a 24 dp size (the true flag means dip units) are applied
            // to all but the last two characters, which keep the view's style.
            String peopleNum = String.format(getString(R.string
                            .text_travel_people_num),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getViewConunt())));
            SpannableStringBuilder builder = new SpannableStringBuilder(peopleNum);
            CustomTypefaceSpan span = new CustomTypefaceSpan("",
                    FontsUtil.getAlternateBoldFont());
            builder.setSpan(span, 0, peopleNum.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
            builder.setSpan(absoluteSizeSpan, 0, peopleNum.length() - 2, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_people_num.setText(builder);
        } else {
            tv_people_num.setVisibility(View.GONE);
            iv_avarta.setVisibility(View.GONE);
        }
        // The photo count is styled like the viewer count, without the size span. Its click opens
        // the picture gallery with type 2.
        if (mHeaderData.getImgCount() > 0) {
            ll_img.setVisibility(View.VISIBLE);
            String imageCount = String.format(getString(R.string.text_img_count),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getImgCount())));

            SpannableStringBuilder builder = new SpannableStringBuilder(imageCount);
            CustomTypefaceSpan span = new CustomTypefaceSpan("",
                    FontsUtil.getAlternateBoldFont());
            builder.setSpan(span, 0, imageCount.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_img_num.setText(builder);
            ll_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPVUtil.travelDestinationPoiPhotosClick();
                    onImageMumClick(mHeaderData, 2);
                }
            });
        } else {
            ll_img.setVisibility(View.GONE);
        }
        // The panorama count uses the same styling, and its click opens the gallery with type 1.
        // Rows for zero counts are hidden and get no click listener.
        if (mHeaderData.getPanoCount() > 0) {
            ll_panorama.setVisibility(View.VISIBLE);
            String panoCount = String.format(getString(R.string.text_pano_count),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getPanoCount())));

            SpannableStringBuilder builder = new SpannableStringBuilder(panoCount);
            CustomTypefaceSpan span = new CustomTypefaceSpan("",
                    FontsUtil.getAlternateBoldFont());
            builder.setSpan(span, 0, panoCount.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_panorama_num.setText(builder);
            ll_panorama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPVUtil.travelDestinationPoiPanoramaClick();
                    onImageMumClick(mHeaderData, 1);
                }
            });
        } else {
            ll_panorama.setVisibility(View.GONE);
        }
        // A ratio of 0.5 makes the header image half as tall as it is wide. The image is loaded
        // with the arguments 720 and 0 and a corner radius from a dimension resource.
        bg_header.setRatio(0.5f);
        TImageDisplayUtils.displayImageWithCornersRadius(this, bg_header, mHeaderData.getImgUrl(), 720, 0,
                getResources().getDimension(R.dimen.ahtm_view_8px));
        img_full_view.setVisibility(View.GONE);


    }

    private void handleBaseInfo(TPoiBaseInfo poiBaseInfo) {
        if (poiBaseInfo != null) {
            ll_base_info.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(poiBaseInfo.getTitle())) {
                tv_poi_name.setVisibility(View.VISIBLE);
                tv_poi_name.setText(poiBaseInfo.getTitle());
            } else {
                tv_poi_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(poiBaseInfo.getDescribe())) {
                rl_description.setVisibility(View.VISIBLE);
                tv_description.setText(poiBaseInfo.getDescribe());
            } else {
                rl_description.setVisibility(View.GONE);
            }
            // Line count is only known after layout, so a one-shot global layout listener measures
            // it and removes itself. Two or fewer lines show in full with no expand control; more
            // are cut to two lines with the control shown.
            if (!isTextCountCalculate) {
                tv_description.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        isTextCountCalculate = true;
                        int lineCount = tv_description.getLineCount();
                        if (lineCount <= 2) {
                            tv_description.setMaxLines(Integer.MAX_VALUE);
                            tv_expand.setVisibility(View.GONE);
                        } else {
                            tv_description.setMaxLines(2);
                            tv_expand.setVisibility(View.VISIBLE);
                        }
                        tv_description.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            tv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPVUtil.travelDestinationPoiIntroduceClick();
                    // The selected state of tv_expand tracks whether the text is expanded. Each
                    // tap toggles the line limit, the label and that state.
                    if (tv_expand.isSelected()) {
                        expandHeaderHeight = ll_header_container.getHeight();
                        tv_description.setMaxLines(2);
                        tv_expand.setText(getResources().getString(R.string.text_expand));
                        tv_expand.setSelected(false);
                        // When collapsing a header that was taller than the screen, the outer
                        // layout is scrolled to the pre-expand height minus 55 dp. Example: with a
                        // 1,200 px pre-expand height and 55 dp at 165 px, it scrolls to y = 1,035.
                        if (expandHeaderHeight > ScreenUtils.getScreenHeight(TProductPoiActivity.this)) {
                            scroll_layout.scrollTo(0, originHeaderHeight - ScreenUtils.dpToPxInt(TProductPoiActivity.this, 55));
                        }

                    } else {
                        originHeaderHeight = ll_header_container.getHeight();
                        tv_description.setMaxLines(Integer.MAX_VALUE);
                        tv_expand.setText(getResources().getString(R.string.text_collapse));
                        tv_expand.setSelected(true);
                    }
                }
            });
            // Only the first tip is shown. When a tip is shown the description divider is hidden,
            // and it is shown otherwise.
            if (poiBaseInfo.getTipsList() != null && poiBaseInfo.getTipsList().size() > 0) {
                TPoiTipsEntity tipsEntity = poiBaseInfo.getTipsList().get(0);
                if (tipsEntity != null && !TextUtils.isEmpty(tipsEntity.getTips())) {
                    rl_reminder.setVisibility(View.VISIBLE);
                    tv_reminder.setText(tipsEntity.getTips());
                    v_description_line.setVisibility(View.GONE);
                } else {
                    rl_reminder.setVisibility(View.GONE);
                    v_description_line.setVisibility(View.VISIBLE);
                }

            } else {
                rl_reminder.setVisibility(View.GONE);
                v_description_line.setVisibility(View.VISIBLE);
            }
            rl_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReminderClick();
                }
            });
            if (!TextUtils.isEmpty(poiBaseInfo.getLocation())) {
                rl_address.setVisibility(View.VISIBLE);
                tv_address.setText(poiBaseInfo.getLocation());
            } else {
                rl_address.setVisibility(View.GONE);
            }
            rl_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationClick();
                }
            });
            if (!TextUtils.isEmpty(poiBaseInfo.getOpenTime())) {
                rl_time.setVisibility(View.VISIBLE);
                v_time.setVisibility(View.VISIBLE);
                tv_time.setText(poiBaseInfo.getOpenTime());
            } else {
                rl_time.setVisibility(View.GONE);
                v_time.setVisibility(View.GONE);
            }
            rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreInfoClick();
                }
            });
            // The rate is bolded and set at 30 dp on all but its final character, which is left in
            // the normal style.
            if (poiBaseInfo.getCommentRate() > 0) {
                tv_rate.setVisibility(View.VISIBLE);
                String score = String.format(getResources().getString(R.string.text_goods_score),
                        TDataParseUtils.parseString(poiBaseInfo.getCommentRate()));
                SpannableStringBuilder builder = new SpannableStringBuilder(score);
                CustomTypefaceSpan span = new CustomTypefaceSpan("",
                        FontsUtil.getAlternateBoldFont());
                builder.setSpan(span, 0, score.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(30, true);
                builder.setSpan(absoluteSizeSpan, 0, score.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_rate.setText(builder);
            } else {
                tv_rate.setVisibility(View.GONE);
            }
            if (poiBaseInfo.getCommentCount() > 0) {
                tv_comment_count.setVisibility(View.VISIBLE);
                tv_comment_count.setText(String.format(getResources().getString(R.string.text_poi_comment_count), TNumberFormatUtils.formatInt(poiBaseInfo.getCommentCount())));
            } else {
                tv_comment_count.setVisibility(View.GONE);
            }
            // The score row and its divider show when either the rate or the comment count is
            // positive, and hide when both are zero.
            if (poiBaseInfo.getCommentRate() > 0 || poiBaseInfo.getCommentCount() > 0) {
                v_score_line.setVisibility(View.VISIBLE);
                rl_score_info.setVisibility(View.VISIBLE);
            } else {
                v_score_line.setVisibility(View.GONE);
                rl_score_info.setVisibility(View.GONE);
            }
            rl_score_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBaseInfoRateClick();
                }
            });

        } else {
            ll_base_info.setVisibility(View.GONE);
        }
    }

    private void handleTitleData() {
        if (titleList != null) {
            // A single tab gets a left margin from a dimension resource; with more tabs the
            // margins are reset to zero.
            if (titleList.size() == 1) {
                LinearLayout.LayoutParams temp = (LinearLayout.LayoutParams) poi_tab_bar.getLayoutParams();
                temp.setMargins(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_24px), 0, 0, 0);
                poi_tab_bar.setLayoutParams(temp);
            } else {
                LinearLayout.LayoutParams temp = (LinearLayout.LayoutParams) poi_tab_bar.getLayoutParams();
                temp.setMargins(0, 0, 0, 0);
                poi_tab_bar.setLayoutParams(temp);
            }
            poi_tab_bar.setTextTabs(titleList);
        }
        titleMap.clear();
        // Records the mData index of every section title, which the tab click handler uses as the
        // scroll target.
        for (int index = 0; index < mData.size(); index++) {
            Object object = mData.get(index);
            if (object instanceof TProductTitleEntity) {
                TProductTitleEntity titleEntity = (TProductTitleEntity) object;
                titleMap.put(titleEntity.getTitle(), index);
            }
        }
    }

    // pre: getPoiData 已经set了 TPoiBaseInfo、UserComments   data
    private void getTravelData() {
        // Each call builds a new servant for the current poiCode, page size and page index. The
        // reference is kept so onDestroy can cancel it.
        isRequesting = true;
        getPoiTravelListServant = new TGetPoiTravelListServant(this, poiCode, pageSize, pageIndex);
        getPoiTravelListServant.requestData(new ResponseListener<ArrayList<TravelNoteEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TravelNoteEntity> travelNoteEntityArrayList, EDataFrom eDataFrom, Object o) {

                if (travelNoteEntityArrayList != null && travelNoteEntityArrayList.size() > 0) {
                    // On the first page the POI sections are added before the notes, so the feed
                    // title and notes follow them in mData.
                    if (pageIndex == 0) {
                        handlePoiData(mPoiDataEntity);
                    }

                    handleTravelData(travelNoteEntityArrayList);
                    // After a non-empty first page, handleTravelData has already moved pageIndex
                    // to 1. Tab titles and positions are therefore built once, after both the
                    // sections and the feed title exist.
                    if (pageIndex == 1) {
                        handleTitleData();
                    }
                } else {
                    // An empty first page, or a failure on it, still renders the POI sections and
                    // tabs, just without a feed section.
                    if (pageIndex == 0) {
                        handlePoiData(mPoiDataEntity);
                        handleTitleData();
                    }
                }
                // The flag is cleared, the loading layout is dismissed and the refresh indicator
                // is ended on every outcome, so further load-more and pull-to-refresh stay
                // possible.
                isRequesting = false;
                layout_loading.dismiss();
                poi_refresh_view.refreshComplete();
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                if (pageIndex == 0) {
                    handlePoiData(mPoiDataEntity);
                    handleTitleData();
                }
                isRequesting = false;
                layout_loading.dismiss();
                poi_refresh_view.refreshComplete();
            }
        });
    }

    private void handlePoiData(TPoiDataEntity tPoiDataEntity) {
        if (tPoiDataEntity != null) {
            if (tPoiDataEntity.getHeader() != null) {
                handleHeaderData(tPoiDataEntity.getHeader());
                // Share info is stored for the share icon. The title and cover URL also feed the
                // collection parameters, with empty strings when no share info came back.
                shareInfoEntity = tPoiDataEntity.getHeader().getShareInfo();
                String title = "";
                String coverUrl = "";
                if (shareInfoEntity != null) {
                    title = shareInfoEntity.getTitle();
                    coverUrl = shareInfoEntity.getImageUrl();
                }
                poi_title.setCollectionParam(poiCode, coverUrl, title, 50);
                // Queries the collection state now that the collection parameters are set, so the
                // icon reflects this POI.
                poi_title.getCollectionState();

            }
            poiBaseInfo = tPoiDataEntity.getPoiInfo();
            if (poiBaseInfo != null) {
                TUserCommentsEntity entity = tPoiDataEntity.getUsercomments();
                if (entity != null && entity.getStatisticsVo() != null) {
                    // Comment statistics override the base info's count and rate before binding,
                    // so the score row shows the same numbers as the comment section.
                    poiBaseInfo.setCommentCount(entity.getStatisticsVo().getCount());
                    poiBaseInfo.setCommentRate(entity.getStatisticsVo().getStarAvg());
                }
                handleBaseInfo(tPoiDataEntity.getPoiInfo());
                poi_title.setTitleText(poiBaseInfo.getTitle());

            }
            // Each section below is appended as a title entity plus its content, and its label is
            // added to titleList in the same order. Tickets also get an expand-more row when there
            // are more than three.
            if (tPoiDataEntity.getTickets() != null && tPoiDataEntity.getTickets().size() > 0) {
                TProductTitleEntity titleEntity = new TProductTitleEntity();
                titleEntity.setTitle(getResources().getString(R.string.text_spot_ticket));
                mData.add(titleEntity);
                titleList.add(getResources().getString(R.string.text_spot_ticket));
                TPoiTicketListEntity listEntity = new TPoiTicketListEntity(tPoiDataEntity.getTickets());
                mData.add(listEntity);
                if (tPoiDataEntity.getTickets().size() > 3) {
                    TPoiTicketsMoreEntity moreEntity = new TPoiTicketsMoreEntity();
                    moreEntity.setBtnName("展开更多商品");
                    mData.add(moreEntity);
                }
            }
            if (tPoiDataEntity.getUsercomments() != null && tPoiDataEntity.getUsercomments().getCommentVos() != null && tPoiDataEntity.getUsercomments().getCommentVos().size() > 0) {
                TProductTitleEntity titleEntity = new TProductTitleEntity();
                titleEntity.setTitle(getResources().getString(R.string.text_user_comment));
                TCommentStatisticsEntity entity = tPoiDataEntity.getUsercomments().getStatisticsVo();
                // The comment title shows a more icon and the total only when the statistics
                // report a positive count.
                if (entity != null && entity.getCount() > 0) {
                    titleEntity.setHasMoreIcon(true);
                    titleEntity.setCount(entity.getCount());
                }
                mData.add(titleEntity);
                titleList.add(getResources().getString(R.string.text_user_comment));
                ArrayList<TPoiCommentEntity> commentVos = tPoiDataEntity.getUsercomments().getCommentVos();
                if (commentVos != null && commentVos.size() > 0) {
                    mData.add(tPoiDataEntity.getUsercomments());
                }
            }
            // Nearby hotels appear only with at least three entries, and nearby spots only with at
            // least four. Smaller lists add no section and no tab.
            if (tPoiDataEntity.getWineshops() != null && tPoiDataEntity.getWineshops().size() >= 3) {
                TProductTitleEntity titleEntity = new TProductTitleEntity();
                titleEntity.setTitle(getResources().getString(R.string.text_near_hotel));
                titleEntity.setHasMoreIcon(true);
                mData.add(titleEntity);
                titleList.add(getResources().getString(R.string.text_near_hotel));
                TPoiHotelListEntity listEntity = new TPoiHotelListEntity();
                listEntity.setList(tPoiDataEntity.getWineshops());
                mData.add(listEntity);
            }
            if (tPoiDataEntity.getScenicsSpots() != null && tPoiDataEntity.getScenicsSpots().size() >= 4) {
                TProductTitleEntity titleEntity = new TProductTitleEntity();
                titleEntity.setTitle(getResources().getString(R.string.text_near_spot));
                titleEntity.setHasMoreIcon(true);
                mData.add(titleEntity);
                titleList.add(getResources().getString(R.string.text_near_spot));
                TProductDesEntity desEntity = new TProductDesEntity();
                desEntity.setList(tPoiDataEntity.getScenicsSpots());
                mData.add(desEntity);
            }
            if (tPoiDataEntity.getOgcList() != null && tPoiDataEntity.getOgcList().size() > 0) {
                TProductTitleEntity titleEntity = new TProductTitleEntity();
                titleEntity.setTitle(getResources().getString(R.string.text_official_ogc));
                titleEntity.setHasMoreIcon(false);
                mData.add(titleEntity);
                titleList.add(getResources().getString(R.string.text_official_ogc));
                // Official content items are added one by one, each as its own row, rather than
                // wrapped in a list entity.
                mData.addAll(tPoiDataEntity.getOgcList());
            }
            productPoiAdapter.setData(mData);
        }
    }

    private void handleTravelData(ArrayList<TravelNoteEntity> travelingData) {
        if (travelingData != null) {
            if (travelingData.size() > 0) {
                // The parameter shadows the field of the same name; the field keeps only the
                // latest page.
                this.travelingData = travelingData;
                // The first page adds the feed tab and title row and rebinds the whole list. Later
                // pages are passed to the adapter's append path as a copy of the page.
                if (pageIndex == 0) {
                    titleList.add(getResources().getString(R.string.text_discover_feed));
                    TProductTitleEntity titleEntity = new TProductTitleEntity();
                    titleEntity.setTitle(getResources().getString(R.string.text_discover_feed));
                    titleEntity.setHasMoreIcon(false);
                    mData.add(titleEntity);
                    mData.addAll(this.travelingData);
                    productPoiAdapter.setData(mData);
                } else {
                    productPoiAdapter.loadMoreData(new ArrayList<Object>(this.travelingData));
                }
                // Only a non-empty page advances the page index. A failed or empty page leaves it,
                // so the next load-more asks for the same page again.
                pageIndex++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }
    }

    private void deleteTravleTitle() {
        // Removes the feed label from the tabs and the first feed title row from mData, then
        // reapplies the tab margin rule and rebuilds the title positions.
        titleList.remove(getResources().getString(R.string.text_discover_feed));
        Iterator<Object> iterator = mData.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof TProductTitleEntity) {
                TProductTitleEntity titleEntity = (TProductTitleEntity) object;
                if (TextUtils.equals(titleEntity.getTitle(), getString(R.string.text_discover_feed))) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (titleList.size() == 1) {
            LinearLayout.LayoutParams temp = (LinearLayout.LayoutParams) poi_tab_bar.getLayoutParams();
            temp.setMargins(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_24px), 0, 0, 0);
            poi_tab_bar.setLayoutParams(temp);
        } else {
            LinearLayout.LayoutParams temp = (LinearLayout.LayoutParams) poi_tab_bar.getLayoutParams();
            temp.setMargins(0, 0, 0, 0);
            poi_tab_bar.setLayoutParams(temp);
        }
        poi_tab_bar.setTextTabs(titleList);
        handleTitleData();
    }

    private void initRefresh() {
        poi_refresh_view.disableWhenHorizontalMove(true);
        poi_refresh_view.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout pull2RefreshFrameLayout, View view, View view1) {
                // Pull-to-refresh is allowed only when the outer scroll layout reports it can
                // refresh.
                return scroll_layout.canPtr();
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout pull2RefreshFrameLayout) {
                addPV();
                // Clears rows and resets paging before reloading, so the rebuilt sections and the
                // first feed page replace the old content rather than appending to it.
                mData.clear();
                pageIndex = 0;
                getPoiData();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (share_drawer != null) {
            share_drawer.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The share drawer is looked up again and given its platform set on every resume, so it
        // exists before the share icon can be tapped.
        initShareLayout();
        if (share_drawer != null) {
            share_drawer.onResume();
        }
    }

    private void initShareLayout() {
        share_drawer = (AHShareDrawer) findViewById(R.id.share_drawer);
        // Seven share targets are offered in the drawer; the set is rebuilt on each resume.
        HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet();
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        share_drawer.setPlatforms(mPlatforms);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (share_drawer != null) {
            share_drawer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter and avatar animations are stopped before the base teardown. Pending requests are
        // then cancelled so their callbacks do not touch views of a destroyed activity.
        if (productPoiAdapter != null) {
            productPoiAdapter.releaseAnim();
        }
        if (iv_avarta != null) {
            iv_avarta.stopAnim();
        }
        super.onDestroy();
        if (share_drawer != null) {
            share_drawer.onDestroy();
        }
        if (getPoiDataServant != null) {
            getPoiDataServant.cancel();
        }
        if (getPoiTravelListServant != null) {
            getPoiTravelListServant.cancel();
        }
        if (getPoiDataServant != null) {
            getPoiDataServant.cancel();
        }
    }

    private void share(String title, String content, String url, String imageUrl) {
        // The cover image is reformatted with the arguments 360 and 0 before sharing. The deep
        // link is built with the same host, path and objectid parameter that initScheme parses, so
        // it reopens this POI.
        String img = TImageUrlUtils.formatImageUrl(360, imageUrl, 0);
        String scheme = "autohome://travel/poidetail?objectid="+poiCode;
        String carFriendUrl = TShareUtils.getCarFriendUrl(poiCode, 13, title, content, img, url, scheme);
        final ShareInfoBean shareInfoBean = new ShareInfoBean(title, content, url, carFriendUrl, img);
        // Every share callback is empty, so results from the drawer do not change this screen.
        final AHBaseShareDrawer.ShareCallback callback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {


            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {


            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {


            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {


            }
        };
        //设置分享信息
        share_drawer.setShareInfo(shareInfoBean, null, callback);
        share_drawer.openDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the login that collection requires re-queries the collection state. Every
        // other result goes to the login helper and the share drawer.
        if (requestCode == TConstant.REQ_COLLECTION_LOGIN) {
            poi_title.getCollectionState();
        } else {
            AHLogin.instance().onActivityResult(requestCode, resultCode, data);
            share_drawer.onActivityResult(TProductPoiActivity.this, requestCode, resultCode, data);
        }
    }

    public void onFailStatusAction(View view) {
        // Both retry actions switch the error layout to another error type and rerun the full load
        // chain.
        layout_loading.setErrorType(4);
        getPoiData();
    }

    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(4);
        getPoiData();
    }

    private void addPV() {
        // Ends the current page-view record and starts a new one with the params built in
        // destinationPoiPVParams.
        endCurrentDataBeginPv(mBaseParams);
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    private void destinationPoiPVParams() {
        TourismUmsParams mParams = new TourismUmsParams();
        // The user id and POI code are stored with indexes 1 and 2, kept as the base params for
        // later page views, and tied to this page's label.
        mParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mParams.put("tagid", poiCode, 2);
        mBaseParams = mParams;
        setPvLabel("travel_destination_poi");
    }

    /**
     * 相片或者全景点击cell
     */
    @Override
    public void onImageMumClick(TDestinationHeaderEntity headerData, int type) {
        Intent intent = new Intent(this, TAllPicturesActivity.class);
        intent.putExtra("product_objId", headerData.getObjId());
        intent.putExtra("pagetype", "3004");
        ArrayList<String> list = new ArrayList<>();
        // Gallery tab labels are listed panorama first, then photos, each only when its count is
        // positive.
        if (headerData.getPanoCount() > 0) {
            list.add(getString(R.string.text_panorama));
        }
        if (headerData.getImgCount() > 0) {
            list.add(getString(R.string.text_realShot));
        }
        intent.putStringArrayListExtra(TConstant.LIST, list);
        // type 1: panorama, 2: photos
        switch (type) {
            // The photo cell opens position 1 and the panorama cell opens position 0, matching the
            // label order when both kinds exist.
            case 2:
                intent.putExtra(TConstant.POSITION, 1);
                break;
            case 1:
                intent.putExtra(TConstant.POSITION, 0);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onReminderClick() {
        // The reminder row and the opening-time row both open the same tips page for this POI in
        // the in-app browser.
        TPluginUtils.launchInnerBrowser(
                this, TUrlConstants.getSpecialTipsUrl(this, poiCode));
    }

    @Override
    public void onBaseInfoRateClick() {
        TPVUtil.travelDestinationPoiScoreClick();
        jump2CommentListPage();

    }

    /**
     * poi地址、地图点击
     */
    @Override
    public void onNavigationClick() {
        TPVUtil.travelDestinationPoiAddressClick();
        startNav(rlt_root);
    }

    /**
     * poi打开时间点击
     */
    @Override
    public void onMoreInfoClick() {
        TPVUtil.travelDestinationPoiIntroduceAllClick();
        TPluginUtils.launchInnerBrowser(
                TProductPoiActivity.this, TUrlConstants.getSpecialTipsUrl(this, poiCode));
    }

    @Override
    public void onOGCItemClick(int ogcId, String jumpUrl) {
        TPVUtil.travelDestinationPoiOgcClick();
        TPluginUtils.launchPlugin(this, jumpUrl);
    }

    @Override
    public void onHotelItemClick(int position, String poiCode, String jumpUrl) {
        TPVUtil.travelDestinationPoiHotelCardClick();
        TPluginUtils.launchPlugin(this, jumpUrl);
    }

    @Override
    public void onTicketItemClick(int position, String objId, String jumpUrl) {
        TPVUtil.travelDestinationPoiGoodsClick();
        TPluginUtils.launchPlugin(this, jumpUrl);
    }

    @Override
    public void onCommentItemClick() {
        TPVUtil.travelDestinationPoiCommentsClick();
        jump2CommentListPage();
    }

    @Override
    public void onTitleMoreClick(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Only titles equal to these three literals do anything. Nearby spots opens a list screen,
        // nearby hotels opens a web page built from the base info's coordinates and city id (empty
        // strings if not loaded), and comments opens the comment list.
        switch (title) {
            case "周边景点":
                TPVUtil.travelDestinationPoiMoreClick();
                Intent spotIntent = new Intent(this, TAroundHotelAndSpoitActivity.class);
                spotIntent.putExtra("key_destination_code", poiCode);
                spotIntent.putExtra("pagetype", 100);
                startActivity(spotIntent);
                break;
            case "周边酒店":
                TPVUtil.travelDestinationPoiHotelMoreClick();
                String lon = "";
                String lat = "";
                String cityId = "";
                if (poiBaseInfo != null) {
                    lon = poiBaseInfo.getGdlon();
                    lat = poiBaseInfo.getGdlat();
                    cityId = poiBaseInfo.getCcId();
                }
                TPluginUtils.launchInnerBrowser(this, TUrlConstants.getH5AroundHotelUrl(this, lon, lat, cityId));
                break;
            case "景点点评":
                TPVUtil.travelDestinationPoiCommentsClick();
                jump2CommentListPage();
                break;

        }
    }

    /**
     * Opens the comment list page for this POI in the in-app browser; the name is empty if base
     * info has not loaded.
     */
    private void jump2CommentListPage() {
        String name = "";
        if (poiBaseInfo != null) {
            name = poiBaseInfo.getTitle();
        }
        TPluginUtils.launchInnerBrowser(this, TUrlConstants.getUserCommentUrl(this,
                poiCode, name));
    }

    @Override
    public void onFeedClick(int type, String id, String jumpUrl) {
        TPVUtil.travelDestinationPoiFeedClick();
        TPluginUtils.launchPlugin(this, jumpUrl);
    }

    private void startNav(View view) {
        // Navigation needs loaded base info for the name and coordinates; without it the tap does
        // nothing.
        if (poiBaseInfo != null) {
            TStrokeRouteItemEntity entity = new TStrokeRouteItemEntity();
            entity.setLocationName(poiBaseInfo.getTitle());
            entity.setLatitude(poiBaseInfo.getLat());
            entity.setLongitude(poiBaseInfo.getLon());
            List<String> temp = new ArrayList<>();
            if (checkMapAppsIsExist(BAI_DU)) {
                temp.add(this.getResources().getString(R.string.text_baidu_map));
            }
            if (checkMapAppsIsExist(GAO_DE)) {
                temp.add(this.getResources().getString(R.string.text_gaode_map));
            }
            // With no map app installed a toast is shown. Otherwise a cancel entry is appended and
            // the popup is shown: if only the second app is installed, the options are its label
            // and cancel.
            if (temp.size() == 0) {
                AHToastUtil.makeText(
                        this,
                        0,
                        this.getResources().getString(R.string.text_install_map),
                        0).show();
            } else {
                temp.add(this.getResources().getString(R.string.text_add_this_cancle));
                mNavigationPop.show(view, temp, null, entity);
            }
        }
    }

    /**
     * check app isExist
     */
    public boolean checkMapAppsIsExist(String name) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed. The catch turns that into a
            // null, so the method returns false instead of failing.
            packageInfo = getPackageManager().getPackageInfo(name, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo == null ? false : true;
    }


    @Override
    public View getScrollableView() {
        // The list that ScrollableLayout scrolls once the header has collapsed.
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        // A fixed 50 dp offset, converted to pixels, given to ScrollableLayout as this container's
        // vertical scroll offset.
        return ScreenUtils.dpToPxInt(this, 50);
    }
}
