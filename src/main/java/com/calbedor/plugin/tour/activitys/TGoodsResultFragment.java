/*
 * Shows paged goods search results for a keyword, with four drop-down panels above the list: sort,
 * city, price range and a "more" panel for goods type and stay dates. Each panel edits the fields
 * currentSort, currentCity, currentRange, currentMoreFilterType and tSelectDateEntity.
 * searchGoodsResult reads all of them, plus pageIndex and keyWord, to build one request. Sort and
 * city choices re-query at once. Price and more-panel edits are kept in the widgets until their
 * look-up button copies them into those fields. researchGoods restarts at page zero, while
 * scrolling to the bottom fetches the next page. The per-panel selected flags decide whether a
 * closed panel's title stays highlighted.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.pulltorefresh.PtrDefaultFrameLayout;
import com.calbedor.commonlib.view.pulltorefresh.PtrDefaultHandler;
import com.calbedor.commonlib.view.pulltorefresh.PtrFrameLayout;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.reactnative.view.rangeseekbar.v2.RangeSeekBarV2;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TCityFilterAdapter;
import com.calbedor.plugin.tour.adapter.TFilterSortAdapter;
import com.calbedor.plugin.tour.adapter.TGoodsResultAdapter;
import com.calbedor.plugin.tour.adapter.TMoreFilterTypeAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TFilterCityEntity;
import com.calbedor.plugin.tour.entity.TGoodsPoiSearchEntity;
import com.calbedor.plugin.tour.entity.TGoodsResultEntity;
import com.calbedor.plugin.tour.entity.TGoodsSortFilterEntity;
import com.calbedor.plugin.tour.entity.TSelectDateEntity;
import com.calbedor.plugin.tour.servant.TGetFilterCityServant;
import com.calbedor.plugin.tour.servant.TGoodsResultServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TMaxHeightRecyclerView;
import com.calbedor.plugin.tour.view.TSideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 向往攻略-目的地-商品搜索结果
 *
 */
public class TGoodsResultFragment extends TLazyLoadFragment implements View.OnClickListener,
        TFilterSortAdapter.OnSortSelectedListener, TCityFilterAdapter.OnCitySelectedListener,
        TMoreFilterTypeAdapter.OnPoiFilterTypeSelectedListener, TGoodsResultAdapter.OnGoodsItemClickListener {
    /**
     * Inflated once in initView; every later findViewById in initPrepare and the init helpers
     * resolves against it.
     */
    private View rootView;
    private TextView tvSort;
    private TextView tvCity;
    private TextView tvPrice;
    private TextView tvFilter;
    private RecyclerView rvContent;
    private RelativeLayout rlFilterSort;
    private RelativeLayout rlFilterPrice;
    private LinearLayout llPriceContent;
    private RecyclerView rvFilterSort;
    private TMaxHeightRecyclerView rvCity;
    private TSideBar mTSideBar;
    private TFilterSortAdapter filterSortAdapter;
    private ArrayList<TGoodsSortFilterEntity> sortList;
    private RelativeLayout rlFilterCity;
    private RelativeLayout rlFilterMore;
    private LinearLayout llFilterMore;
    private RecyclerView rvFilterType;
    private TCityFilterAdapter cityFilterAdapter;
    /**
     * Mixed city list as delivered by the city servant: String entries are section headers and
     * TFilterCityEntity entries are selectable cities, in display order.
     */
    private ArrayList<Object> cityFilterList;
    private boolean isScrolling;
    private TMoreFilterTypeAdapter moreFilterTypeAdapter;
    private RelativeLayout rl_date_selector;
    private TextView tvDateSelectorTitle;
    private TextView tvHotelDate;
    private TextView tvFilterTypeTitle;
    private ArrayList<TGoodsPoiSearchEntity> poiTypeList;
    private ArrayList<TGoodsResultEntity> goodsResultList;
    private AHErrorLayout layout_error;
    private TGetFilterCityServant getFilterCityServant;
    private TGoodsResultAdapter goodsResultAdapter;
    private TGoodsResultServant goodsServant;
    private View vFilterSortMark;
    private View vFilterCityMark;
    private View vFilterPriceMark;
    private View vFilterMoreMark;
    private TextView tvResetPrice;
    private TextView tvLookUpPrice;
    private TextView tvPriceRangeTitle;
    private TextView tvPriceRange;
    private TextView tvReset;
    private TextView tvLookUp;
    private RangeSeekBarV2 rgSeekBar;
    private PtrDefaultFrameLayout goods_refresh_view;
    private TSelectDateEntity tSelectDateEntity;
    /**
     * Filters actually sent with the next request; initPrepare seeds sort and type with their
     * first entries, city stays null (sent as -1) until one is picked.
     */
    private TGoodsSortFilterEntity currentSort;
    private TFilterCityEntity currentCity;
    /**
     * Two-element {min, max} snapshot of the price slider; it changes only when initPriceFilter
     * runs or the price look-up button is pressed, not while dragging.
     */
    private float[] currentRange;
    private TGoodsPoiSearchEntity currentMoreFilterType;
    /**
     * Flags that decide whether each title is drawn highlighted once its panel closes; position 0
     * entries and the full price span count as unselected.
     */
    private boolean isSortSelected;
    private boolean isCitySelected;
    private boolean isPriceSelected;
    private boolean isMoreSelected;
    /**
     * Zero-based page to request next; reset to 0 by researchGoods and advanced by one after each
     * non-empty response.
     */
    private int pageIndex;
    private static final int PAGE_SIZE = 20;
    /**
     * Also passed to the seek bar as its cell count, and enforced as the minimum gap between the
     * two thumbs.
     */
    private static final int SEEK_VALUE_OFFSET = 200;  // 拖动滑块时间隔
    /**
     * A right thumb at or above this value is shown as "2000+" and sent as an open-ended upper
     * bound.
     */
    private static final int DEFAULT_SEEK_VALUE = 2000; // 拖动起始值及终点值
    private String keyWord;
    /**
     * Set after each successful response by comparing the accumulated list size with the servant's
     * total; gates the load-more check in the scroll listener.
     */
    private boolean hasMoreData;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the base class can return the view and let the fragment
        // machinery attach it.
        rootView = inflater.inflate(R.layout.fragment_goods_result, container, false);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        // Page-view params must be built before the refresh handler reuses mPvParams on
        // pull-to-refresh.
        goodsResultPVParams();
        // Missing arguments leave keyWord null, which is passed through to the servant as is.
        if (getArguments() != null) {
            keyWord = getArguments().getString("search_keyword");
        }
        tvSort = (TextView) rootView.findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        tvCity = (TextView) rootView.findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvPrice.setOnClickListener(this);
        tvFilter = (TextView) rootView.findViewById(R.id.tv_filter);
        tvFilter.setOnClickListener(this);
        goods_refresh_view = (PtrDefaultFrameLayout) rootView.findViewById(R.id.goods_refresh_view);
        rvContent = (RecyclerView) rootView.findViewById(R.id.rl_content);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        goodsResultAdapter = new TGoodsResultAdapter(getActivity(), this);
        rvContent.setAdapter(goodsResultAdapter);
        initScrollListener();
        goodsResultList = new ArrayList<>();
        layout_error = (AHErrorLayout) rootView.findViewById(R.id.layout_error);
        // Retry from the failure state re-sends the request with the current pageIndex, so a
        // failed next page is retried rather than restarting at page zero.
        layout_error.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                layout_error.show();
                // Error type 4 is set together with show() here and before every user-triggered
                // re-query below, and dismiss() runs once a non-empty page arrives.
                layout_error.setErrorType(4);
                searchGoodsResult();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        // Sort and more-filter setup also seed currentSort and currentMoreFilterType, so these
        // calls must finish before initData issues the first search.
        initSortFilter();
        initCityFilter();
        initPriceFilter();
        initMoreFilter();
    }

    private void initScrollListener() {
        goods_refresh_view.disableWhenHorizontalMove(true);
        goods_refresh_view.setBackgroundColor(getActivity().getResources().getColor(R.color.color_ffffff));
        goods_refresh_view.setPtrHandler(new PtrDefaultHandler() {

            // Pull-to-refresh closes the current page-view record and reloads from page zero with
            // the filters already committed.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                endCurrentDataBeginPv(mPvParams);
                researchGoods();
            }

            // Refresh is only allowed when the list cannot scroll further up, i.e. it is showing
            // its first item, so pulling down mid-list scrolls instead.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !rvContent.canScrollVertically(-1);
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped at the very bottom of a list
                // that is also scrolled away from the top. A list short enough to fit the screen
                // therefore never triggers paging here.
                if (hasMoreData && newState == RecyclerView.SCROLL_STATE_IDLE && rvContent.canScrollVertically(-1)
                        && !rvContent.canScrollVertically(1)) {
                    searchGoodsResult();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 初始化排序条件
     */
    private void initSortFilter() {
        // Builds the six fixed sort options; each filter code equals its list index (0..5), which
        // resetSortFilter and onSortSelected rely on when they use the adapter position as an
        // index.
        rlFilterSort = (RelativeLayout) rootView.findViewById(R.id.rl_filter_sort);
        rvFilterSort = (RecyclerView) rootView.findViewById(R.id.rv_filter_sort);
        LinearLayoutManager sortManager = new LinearLayoutManager(getActivity());
        sortManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFilterSort.setLayoutManager(sortManager);
        vFilterSortMark = rootView.findViewById(R.id.v_filter_sort_mark);
        vFilterSortMark.setOnClickListener(this);
        sortList = new ArrayList<>();
        TGoodsSortFilterEntity smartSort = new TGoodsSortFilterEntity();
        smartSort.setFilterName(getActivity().getResources().getString(R.string.text_sort_smart));
        smartSort.setFilterCode(0);
        // The first option starts selected and becomes currentSort, so the first request is sent
        // with sort code 0.
        smartSort.setSelected(true);
        currentSort = smartSort;
        sortList.add(smartSort);
        TGoodsSortFilterEntity comSort = new TGoodsSortFilterEntity();
        comSort.setFilterName(getActivity().getResources().getString(R.string.text_sort_pop));
        comSort.setFilterCode(1);
        sortList.add(comSort);
        TGoodsSortFilterEntity lowPriceSort = new TGoodsSortFilterEntity();
        lowPriceSort.setFilterName(getActivity().getResources().getString(R.string.text_sort_low_price));
        lowPriceSort.setFilterCode(2);
        sortList.add(lowPriceSort);
        TGoodsSortFilterEntity highPriceSort = new TGoodsSortFilterEntity();
        highPriceSort.setFilterName(getActivity().getResources().getString(R.string.text_sort_high_price));
        highPriceSort.setFilterCode(3);
        sortList.add(highPriceSort);
        TGoodsSortFilterEntity salesSort = new TGoodsSortFilterEntity();
        salesSort.setFilterName(getActivity().getResources().getString(R.string.text_sort_sales));
        salesSort.setFilterCode(4);
        sortList.add(salesSort);
        TGoodsSortFilterEntity popSort = new TGoodsSortFilterEntity();
        popSort.setFilterName(getActivity().getResources().getString(R.string.text_sort_comment));
        popSort.setFilterCode(5);
        sortList.add(popSort);
        filterSortAdapter = new TFilterSortAdapter(getActivity(), sortList, this);
        rvFilterSort.setAdapter(filterSortAdapter);
    }

    /**
     * 初始化城市数据
     */
    private void initCityFilter() {
        // The list is filled later by getFilterCityData; the scroll listener and sidebar below
        // index into it, so it must exist before either can fire.
        cityFilterList = new ArrayList<>();
        rlFilterCity = (RelativeLayout) rootView.findViewById(R.id.rl_filter_city);
        rvCity = (TMaxHeightRecyclerView) rootView.findViewById(R.id.rv_city);
        rvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            // Keeps the sidebar in step with the list by highlighting the letter of the first
            // visible row. A header row gives its own text, with the all-cities header mapped to
            // the sidebar's short tip label, and a city row gives its entity's letter.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                manager.findLastVisibleItemPosition();
                if (cityFilterList.get(firstVisiblePosition) instanceof String) {
                    if (TextUtils.equals((String) cityFilterList.get(firstVisiblePosition), getString(R.string.text_all_city))) {
                        mTSideBar.setChoose(getString(R.string.text_all_tip));
                    } else {
                        mTSideBar.setChoose((String) cityFilterList.get(firstVisiblePosition));
                    }
                } else if (cityFilterList.get(firstVisiblePosition) instanceof TFilterCityEntity) {
                    TFilterCityEntity entity = (TFilterCityEntity) cityFilterList.get(firstVisiblePosition);
                    mTSideBar.setChoose(entity.getLetter());
                }
            }
        });
        mTSideBar = (TSideBar) rootView.findViewById(R.id.sidebar_destination);
        vFilterCityMark = rootView.findViewById(R.id.v_filter_city_mark);
        vFilterCityMark.setOnClickListener(this);
        rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityFilterAdapter = new TCityFilterAdapter(getActivity(), this);
        rvCity.setAdapter(cityFilterAdapter);
        // The city list is capped at 70% of the screen height, e.g. 1920 px gives 1344 px. The
        // sidebar is sized to the same height and 20 dp wide so its letters line up with the list.
        int rvMaxHeight = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.7);
        rvCity.setMaxHeight(rvMaxHeight);
        ViewGroup.LayoutParams layoutParams = mTSideBar.getLayoutParams();
        layoutParams.width = ScreenUtils.dpToPxInt(getActivity(), 20);
        layoutParams.height = rvMaxHeight;
        mTSideBar.setLayoutParams(layoutParams);
        // Jumps the city list to the touched letter. The all-cities tip scrolls to position 0. Any
        // other letter scans for the first String header equal to it and pins that row to the top,
        // and a letter with no header leaves the list where it is.
        mTSideBar.setmOnTouchingLetterChangedListener(new TSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (cityFilterList != null) {
                    if (TextUtils.equals(s, getString(R.string.text_all_tip))) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvCity.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                    } else {
                        for (int i = 0; i < cityFilterList.size(); i++) {
                            if (!(cityFilterList.get(i) instanceof String)) {
                                continue;
                            }
                            if (TextUtils.equals(s, (String) cityFilterList.get(i))) {
                                LinearLayoutManager mLayoutManager =
                                        (LinearLayoutManager) rvCity.getLayoutManager();
                                mLayoutManager.scrollToPositionWithOffset(i, 0);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTouchStateChanged() {
            }
        });
    }

    /**
     * 选中指定的排序项，其余项取消选中
     *
     * @param position 手动选中的项
     */
    private void resetSortFilter(int position) {
        // Exactly one entry ends up selected, the one at position. isSortSelected is cleared here
        // and then recomputed by the caller, onSortSelected.
        for (int i = 0; i < sortList.size(); i++) {
            if (position == i) {
                sortList.get(i).setSelected(true);
            } else {
                sortList.get(i).setSelected(false);
            }
        }
        filterSortAdapter.notifyDataSetChanged();
        isSortSelected = false;
    }

    /**
     * 初始化价格筛选项
     */
    private void initPriceFilter() {
        // Sets up the price panel: a two-thumb slider over 0..2000 with five labels, plus reset
        // and look-up buttons. Dragging only updates the slider and its label; currentRange is
        // updated later by restorePriceFilterData.
        rlFilterPrice = (RelativeLayout) rootView.findViewById(R.id.rl_filter_price);
        llPriceContent = (LinearLayout) rootView.findViewById(R.id.ll_price_content);
        vFilterPriceMark = rootView.findViewById(R.id.v_filter_price_mark);
        vFilterPriceMark.setOnClickListener(this);
        tvResetPrice = (TextView) rootView.findViewById(R.id.tv_reset_price);
        tvResetPrice.setOnClickListener(this);
        tvLookUpPrice = (TextView) rootView.findViewById(R.id.tv_look_up_price);
        tvLookUpPrice.setOnClickListener(this);
        tvPriceRangeTitle = (TextView) rootView.findViewById(R.id.tv_price_range_title);
        tvPriceRangeTitle.getPaint().setFakeBoldText(true); // 加粗
        tvPriceRange = (TextView) rootView.findViewById(R.id.tv_price_range);
        tvReset = (TextView) rootView.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(this);
        tvLookUp = (TextView) rootView.findViewById(R.id.tv_look_up);
        tvLookUp.setOnClickListener(this);
        rgSeekBar = (RangeSeekBarV2) rootView.findViewById(R.id.rg_seek_bar);
        String[] textArr = {"0", "500", "1000", "1500", "2000+"};// 显示文案
        rgSeekBar.setTextArray(textArr);
        rgSeekBar.setCellsCount(SEEK_VALUE_OFFSET);// 拖动范围
        rgSeekBar.setRange(0, DEFAULT_SEEK_VALUE); // 起始、终点值
        rgSeekBar.setTextSize(ScreenUtils.dpToPxInt(getActivity(), 10));
        rgSeekBar.setLineRadius(6);
        rgSeekBar.setValue(0, DEFAULT_SEEK_VALUE); // 初始化滑块左右值
        // Seeds the committed range with the full span {0, 2000}, so the first search already
        // carries a price range string.
        currentRange = rgSeekBar.getCurrentRange();
        rgSeekBar.setOnRangeChangedListener(new RangeSeekBarV2.OnRangeChangedListener() {
            // Remembers which thumb the user grabbed, so a too-small gap is fixed by pushing the
            // other thumb rather than the one being dragged.
            boolean isMoveLeftBar = false;

            @Override
            public void onRangeChanged(RangeSeekBarV2 rangeSeekBarV2, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    // When the thumbs come closer than 200 the other thumb is pushed away by the
                    // shortfall and clamped to the bar's bounds. Dragging the left thumb to 900
                    // with the right at 1000 gives offset -100 and moves the right thumb to 1100.
                    // Dragging the right thumb to 1000 with the left at 900 moves the left thumb
                    // to 800.
                    float offset = (max - min) - SEEK_VALUE_OFFSET;
                    if (offset < 0) { // 两滑块的距离小于设定值时，推开另一滑块
                        if (isMoveLeftBar) {
                            rangeSeekBarV2.setValue(min,
                                    Math.abs(offset) + max > rangeSeekBarV2.getMax() ? rangeSeekBarV2.getMax() :
                                            max + Math.abs(offset));
                        } else {
                            rangeSeekBarV2
                                    .setValue(min + offset < rangeSeekBarV2.getMin() ? rangeSeekBarV2.getMin() :
                                            min + offset, max);
                        }
                    }
                }
                // The label is re-read from the bar after any push, so it shows the corrected
                // values; an upper value of 2000 or more is shown as "2000+".
                float[] range = rangeSeekBarV2.getCurrentRange();
                tvPriceRange.setText("¥" + (int) range[0] + "-" + ((int) range[1] >= DEFAULT_SEEK_VALUE ? "2000+" :
                        (int) range[1]));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBarV2 rangeSeekBarV2, boolean isLeftBar) {
                isMoveLeftBar = isLeftBar;
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBarV2 rangeSeekBarV2, boolean isLeftBar) {
            }
        });
    }

    /**
     * 初始化更多筛选
     */
    private void initMoreFilter() {
        // Builds the "more" panel: a four-column grid of goods types, with type 0 selected by
        // default and committed as currentMoreFilterType. A date row is shown only while type 1 is
        // selected.
        rlFilterMore = (RelativeLayout) rootView.findViewById(R.id.rl_filter_more);
        vFilterMoreMark = rootView.findViewById(R.id.v_filter_more_mark);
        vFilterMoreMark.setOnClickListener(this);
        llFilterMore = (LinearLayout) rootView.findViewById(R.id.ll_filter_more);
        rvFilterType = (RecyclerView) rootView.findViewById(R.id.rv_filter_type);
        rl_date_selector = (RelativeLayout) rootView.findViewById(R.id.rl_date_selector);
        rl_date_selector.setOnClickListener(this);
        tvDateSelectorTitle = (TextView) rootView.findViewById(R.id.tv_date_selector_title);
        tvDateSelectorTitle.getPaint().setFakeBoldText(true); // 加粗
        tvHotelDate = (TextView) rootView.findViewById(R.id.tv_hotel_date);
        tvFilterTypeTitle = (TextView) rootView.findViewById(R.id.tv_filter_type_title);
        tvFilterTypeTitle.getPaint().setFakeBoldText(true); // 加粗
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rvFilterType.setLayoutManager(manager);
        moreFilterTypeAdapter = new TMoreFilterTypeAdapter(mContext, this);
        rvFilterType.setAdapter(moreFilterTypeAdapter);
        poiTypeList = new ArrayList<>();
        TGoodsPoiSearchEntity allEntity = new TGoodsPoiSearchEntity();
        allEntity.setPoiName(getActivity().getResources().getString(R.string.text_all));
        allEntity.setPoiType(0);
        allEntity.setSelected(true);
        poiTypeList.add(allEntity);
        currentMoreFilterType = allEntity;
        TGoodsPoiSearchEntity hotelEntity = new TGoodsPoiSearchEntity();
        hotelEntity.setPoiName(getActivity().getResources().getString(R.string.text_hotel));
        hotelEntity.setPoiType(1);
        poiTypeList.add(hotelEntity);
        TGoodsPoiSearchEntity ticketEntity = new TGoodsPoiSearchEntity();
        ticketEntity.setPoiName(getActivity().getResources().getString(R.string.text_ticket));
        ticketEntity.setPoiType(2);
        poiTypeList.add(ticketEntity);
        TGoodsPoiSearchEntity freeTravelEntity = new TGoodsPoiSearchEntity();
        freeTravelEntity.setPoiName(getActivity().getResources().getString(R.string.text_free_travel));
        freeTravelEntity.setPoiType(3);
        poiTypeList.add(freeTravelEntity);
        // The default type is 0, so the date row starts hidden.
        checkDateSelectorState(allEntity);
        moreFilterTypeAdapter.setPoiSearchEntityList(poiTypeList);
    }

    @Override
    protected void initData() {
        // Depends on initPrepare having set up the views, adapters and default filters; the goods
        // search and city fetch then run independently.
        searchGoodsResult();
        getFilterCityData();
    }

    /**
     * 查询
     */
    private void searchGoodsResult() {
        // Builds one page request from the committed filters. A missing city, sort or type is sent
        // as -1 and missing dates as empty strings. The price becomes "min~max", e.g. {500, 1500}
        // gives "500~1500", while an upper bound of 2000 or more is replaced by the literal
        // open-ended marker.
        int cityCode;
        if (currentCity != null) {
            cityCode = currentCity.getCityId();
        } else {
            cityCode = -1;
        }
        int sort;
        if (currentSort != null) {
            sort = currentSort.getFilterCode();
        } else {
            sort = -1;
        }
        int poiType;
        if (currentMoreFilterType != null) {
            poiType = currentMoreFilterType.getPoiType();
        } else {
            poiType = -1;
        }
        String priceRange = "";
        if (currentRange != null && currentRange.length == 2) {
            priceRange = (int) currentRange[0] + "~" + ((int) currentRange[1] >= DEFAULT_SEEK_VALUE ?
                    "无限" : (int) currentRange[1]);
        }
        String beginTime = "";
        String endTime = "";
        if (tSelectDateEntity != null) {
            beginTime = tSelectDateEntity.getStartDate();
            endTime = tSelectDateEntity.getEndDate();
        }
        // A new servant is built for each request. The field keeps only the latest one; any earlier
        // one still in flight is cancelled here, its total is read in the callback and it is
        // cancelled in onDestroy.
        if (goodsServant != null) {
            goodsServant.cancel();
        }
        goodsServant = new TGoodsResultServant(getActivity(), PAGE_SIZE, pageIndex, cityCode, sort, poiType,
                priceRange, keyWord, beginTime, endTime);
        goodsServant.getGoodsData(new ResponseListener<ArrayList<TGoodsResultEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TGoodsResultEntity> tGoodsResultEntities, EDataFrom eDataFrom,
                                      Object o) {
                // A non-empty page zero replaces the list and scrolls to the top, and later pages
                // are appended. An empty page zero shows the no-goods state, and an empty later
                // page leaves the list and pageIndex untouched.
                if (tGoodsResultEntities != null && tGoodsResultEntities.size() > 0) {
                    if (pageIndex == 0) {
                        // Page zero adopts the response list itself, so later pages are appended
                        // into that same list object.
                        goodsResultList = tGoodsResultEntities;
                        rvContent.scrollToPosition(0);
                    } else {
                        goodsResultList.addAll(tGoodsResultEntities);
                    }
                    goodsResultAdapter.setGoodsList(goodsResultList);
                    pageIndex++;
                    layout_error.dismiss();
                } else {
                    if (pageIndex == 0) {
                        layout_error.setErrorType(3);
                        layout_error.setNoDataContent(
                                getActivity().getResources().getString(R.string.text_no_goods));
                    }
                }
                goods_refresh_view.refreshComplete();
                // With a total of 45 and a page size of 20, hasMoreData stays true after 20 and 40
                // items and turns false at 45.
                hasMoreData = goodsResultList.size() < goodsServant.getTotal() ? true : false;
            }

            // On failure pageIndex is not advanced, so a retry asks for the same page again.
            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                goods_refresh_view.refreshComplete();
                layout_error.setErrorType(1);
            }
        });
    }

    /**
     * 获取城市数据
     */
    private void getFilterCityData() {
        // Fetches the mixed header and city list once. From its String headers it builds the
        // sidebar letters, replacing the all-cities header with the short tip label that the
        // sidebar listener checks for.
        getFilterCityServant = new TGetFilterCityServant(getActivity());
        getFilterCityServant.getGoodsData(new ResponseListener<ArrayList<Object>>() {
            @Override
            public void onReceiveData(ArrayList<Object> tFilterCityEntities, EDataFrom eDataFrom, Object o) {
                if (tFilterCityEntities != null) {
                    // Cleared and refilled rather than replaced, because the scroll and sidebar
                    // listeners keep reading this same list object.
                    cityFilterList.clear();
                    cityFilterList.addAll(tFilterCityEntities);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < tFilterCityEntities.size(); i++) {
                        if (tFilterCityEntities.get(i) instanceof String) {
                            if (TextUtils.equals((String) tFilterCityEntities.get(i),
                                    getString(R.string.text_all_city))) {
                                list.add(getString(R.string.text_all_tip));
                            } else {
                                list.add((String) tFilterCityEntities.get(i));
                            }
                        }
                    }
                    String[] sideArray = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        sideArray[i] = list.get(i);
                    }
                    mTSideBar.setSideArray(sideArray);
                    cityFilterAdapter.setDataList(tFilterCityEntities);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each title button toggles its own panel and closes the other three, so at most one panel
        // is open after any title tap. The mask views close only their own panel.
        switch (v.getId()) {
            case R.id.rl_date_selector:
                if (isAdded()) {
                    Intent date = new Intent(getActivity(), TSelectDateActivity.class);
                    date.putExtra("webUrl", TUrlConstants.getCalendarUrl(getActivity()));
                    // The date entity is created on first use and tagged with type 1 before being
                    // handed to the calendar screen; the result comes back through
                    // onActivityResult.
                    if (tSelectDateEntity == null) {
                        tSelectDateEntity = new TSelectDateEntity();
                    }
                    tSelectDateEntity.setType(1);
                    date.putExtra("select_date", tSelectDateEntity);
                    startActivityForResult(date, REQUEST_CODE_SELECT_DATE);
                }
                break;
            case R.id.tv_sort:
                TPVUtil.travelSearchSalesDefaultClick();
                switchSortFilter(!rlFilterSort.isShown());
                switchCityFilter(false);
                switchPriceFilter(false);
                switchMoreFilter(false);
                break;
            case R.id.tv_filter:
                TPVUtil.travelSearchSalesMoreClick();
                switchSortFilter(false);
                switchCityFilter(false);
                switchPriceFilter(false);
                switchMoreFilter(!rlFilterMore.isShown());
                break;
            case R.id.tv_city:
                TPVUtil.travelSearchSalesCityClick();
                switchSortFilter(false);
                switchCityFilter(!rlFilterCity.isShown());
                switchPriceFilter(false);
                switchMoreFilter(false);
                break;
            case R.id.tv_price:
                switchCityFilter(false);
                switchSortFilter(false);
                switchPriceFilter(!rlFilterPrice.isShown());
                switchMoreFilter(false);
                break;
            case R.id.v_filter_city_mark:
                switchCityFilter(false);
                break;
            case R.id.v_filter_more_mark:
                switchMoreFilter(false);
                break;
            case R.id.tv_reset:
                resetMoreFilter();
                break;
            case R.id.tv_look_up:
                // Commits the selected goods type, then re-queries from page zero. Dates chosen in
                // the calendar are already live in tSelectDateEntity and are sent as well.
                layout_error.setErrorType(4);
                layout_error.show();
                restoreMoreFilterData();
                researchGoods();
                switchMoreFilter(false);
                break;
            case R.id.v_filter_price_mark:
                switchPriceFilter(false);
                break;
            // Reset only moves the slider back to the full span; currentRange keeps its old value
            // until look-up is pressed.
            case R.id.tv_reset_price:
                resetPriceFilter();
                break;
            // Copies the slider into currentRange before re-querying, then closes the panel, which
            // recomputes isPriceSelected from the new range.
            case R.id.tv_look_up_price:
                restorePriceFilterData();
                researchGoods();
                switchPriceFilter(false);
                break;
            case R.id.v_filter_sort_mark:
                switchSortFilter(false);
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_CODE_SELECT_DATE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the previous dates in place; an accepted date replaces
        // the entity and refreshes the date row text.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_DATE) {
                tSelectDateEntity = data.getParcelableExtra("select_date");
                setSelectDate();
            }
        }
    }

    /**
     * 保存当前价格筛选条件
     */
    private void restorePriceFilterData() {
        currentRange = rgSeekBar.getCurrentRange();
    }

    /**
     * 保存当前选中的更多条件
     */
    private void restoreMoreFilterData() {
        // Commits the first selected type; if none were selected currentMoreFilterType keeps its
        // previous value.
        for (TGoodsPoiSearchEntity searchEntity : poiTypeList) {
            if (searchEntity.isSelected()) {
                currentMoreFilterType = searchEntity;
                break;
            }
        }
    }

    /**
     * 重置价格筛选条件
     */
    private void resetPriceFilter() {
        tvPriceRange.setText("¥0-" + DEFAULT_SEEK_VALUE + "+");
        rgSeekBar.setValue(0, DEFAULT_SEEK_VALUE);
        isPriceSelected = false;
    }

    /**
     * 重置更多条件
     */
    private void resetMoreFilter() {
        // Selects the default type and clears the stay dates at once. The dates are therefore
        // dropped from the next request even if the panel is closed without pressing look-up.
        resetMoreFilterType();
        tSelectDateEntity = null;
        tvHotelDate.setText("");
        isMoreSelected = false;
    }

    /**
     * 重置更多条件筛选类型
     */
    private void resetMoreFilterType() {
        // Marks index 0 as the only selection and hides or shows the date row to match it.
        if (poiTypeList != null && poiTypeList.size() > 0) {
            for (int i = 0; i < poiTypeList.size(); i++) {
                if (i == 0) {
                    poiTypeList.get(i).setSelected(true);
                } else {
                    poiTypeList.get(i).setSelected(false);
                }
            }
            checkDateSelectorState(poiTypeList.get(0));
        }
        moreFilterTypeAdapter.setPoiSearchEntityList(poiTypeList);
    }

    private void switchSortFilter(boolean isShow) {
        // When closing, the title is repainted according to isSortSelected, after
        // setFilterSwitchState has applied the plain unselected style.
        setFilterSwitchState(isShow, tvSort, rlFilterSort, rvFilterSort, vFilterSortMark);
        if (!isShow) {
            setHasSelectedState(tvSort, isSortSelected);
        }
    }

    private void switchCityFilter(boolean isShow) {
        setFilterSwitchState(isShow, tvCity, rlFilterCity, rvCity, vFilterCityMark);
        if (!isShow) {
            setHasSelectedState(tvCity, isCitySelected);
        }
    }

    private void switchPriceFilter(boolean isShow) {
        setFilterSwitchState(isShow, tvPrice, rlFilterPrice, llPriceContent, vFilterPriceMark);
        // Opening restores the slider from the committed range, which discards any drag left
        // uncommitted when the panel was last closed through its mask.
        if (isShow) {
            if (currentRange != null && currentRange.length == 2) {
                rgSeekBar.setValue((int) currentRange[0], (int) currentRange[1]);
            }
        } else {
            if (currentRange != null && currentRange.length == 2) {
                // A range counts as a price filter when its lower end is above 0 or its upper end
                // is below 2000; {0, 2000} counts as unselected.
                if ((int) currentRange[0] > 0 || (int) currentRange[1] < DEFAULT_SEEK_VALUE) {
                    isPriceSelected = true;
                } else {
                    isPriceSelected = false;
                }
            }
            setHasSelectedState(tvPrice, isPriceSelected);
        }
    }

    private void switchMoreFilter(boolean isShow) {
        setFilterSwitchState(isShow, tvFilter, rlFilterMore, llFilterMore, vFilterMoreMark);
        // Opening re-syncs the type grid and date text with the committed filters, so taps made
        // without pressing look-up are discarded from the grid.
        if (isShow) {
            setMoreFilterData();
        } else {
            setHasSelectedState(tvFilter, isMoreSelected);
        }
    }

    private void setHasSelectedState(TextView titleView, boolean isSelected) {
        // A closed panel's title is drawn blue when it holds a filter, otherwise dark; both states
        // use a down arrow, while an open panel gets the up arrow from setFilterSwitchState.
        if (isSelected) {
            titleView.setTextColor(mContext.getResources().getColor(R.color.color_0055ff));
            Drawable arrowUp = mContext.getResources().getDrawable(R.drawable.icon_triangle_down_blue);
            arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, arrowUp, null);
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
            Drawable arrowDown = mContext.getResources().getDrawable(R.drawable.icon_triangle_down_black);
            arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, arrowDown, null);
        }
    }

    /**
     * 设置更多筛选条件显示
     */
    private void setMoreFilterData() {
        // Selects the grid entry whose poi type matches the committed type, and sets the date
        // row's visibility to match that type.
        if (currentMoreFilterType != null && poiTypeList != null && poiTypeList.size() > 0) {
            for (TGoodsPoiSearchEntity searchEntity : poiTypeList) {
                if (currentMoreFilterType.getPoiType() == searchEntity.getPoiType()) {
                    searchEntity.setSelected(true);
                } else {
                    searchEntity.setSelected(false);
                }
            }
            checkDateSelectorState(currentMoreFilterType);
            moreFilterTypeAdapter.setPoiSearchEntityList(poiTypeList);
        }
        setSelectDate();
    }

    /**
     * 设置选择日期显示
     */
    private void setSelectDate() {
        // Shows the stay only when both dates are non-empty, with each hyphen turned into a dot
        // and the two joined by " - ". Otherwise the row keeps its previous text.
        if (tSelectDateEntity != null) {
            String beginTime = tSelectDateEntity.getStartDate();
            String endTime = tSelectDateEntity.getEndDate();
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                tvHotelDate.setText(
                        beginTime.replaceAll("-", ".") + " - " + endTime.replaceAll("-", "."));
            }
        }
    }

    /**
     * 设置筛选项显隐
     *
     * @param isShow      是否显示
     * @param titleView   需要控制动画的标题View
     * @param rootView    控制显隐的根View
     * @param contentView 控制动画的内容View
     * @param markView    遮罩View
     */
    private void setFilterSwitchState(final boolean isShow, final TextView titleView, final View rootView,
                                      final View contentView, final View markView) {
        // Work only happens when the visibility actually changes, so calling this for an already
        // closed or open panel does nothing. Showing makes the panel visible at once, fades it in
        // over 200 ms and slides the content down. The mask becomes visible only when the fade
        // ends.
        if (isShow) {
            if (!rootView.isShown()) {
                rootView.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(200);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        markView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rootView.startAnimation(animation);
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in));
                titleView.setTextColor(mContext.getResources().getColor(R.color.color_0055ff));
                Drawable arrowUp = mContext.getResources().getDrawable(R.drawable.icon_triangle_up_blue);
                arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, arrowUp, null);
            }
        } else {
            // Hiding slides the content up and fades the panel out; the panel and its mask are set
            // GONE only when the fade ends, so isShown() still reports true during those 200 ms.
            if (rootView.isShown()) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out));
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(200);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        markView.setVisibility(View.GONE);
                        rootView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rootView.startAnimation(animation);
                titleView.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
                Drawable arrowDown = mContext.getResources().getDrawable(R.drawable.icon_triangle_down_black);
                arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, arrowDown, null);
            }
        }
    }

    public void onSkinChangedFragment() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onSortSelected(TGoodsSortFilterEntity filterEntity, int position) {
        // Position doubles as the sort code, since the sort list is built in code order; choosing
        // position 0 counts as no sort filter.
        resetSortFilter(position);
        tvSort.setText(filterEntity.getFilterName());
        isSortSelected = position == 0 ? false : true;
        switchSortFilter(false);
        // The choice takes effect immediately and the search restarts from page zero.
        currentSort = filterEntity;
        layout_error.setErrorType(4);
        layout_error.show();
        researchGoods();
    }

    @Override
    public void onCitySelected(TFilterCityEntity cityEntity) {
        tvCity.setText(cityEntity.getCityName());
        // An empty name or the literal all-cities name counts as no city filter, but the entity is
        // still stored and its id is sent with the next request.
        if (!TextUtils.isEmpty(cityEntity.getCityName()) && !TextUtils.equals("全部城市", cityEntity.getCityName())) {
            isCitySelected = true;
        } else {
            isCitySelected = false;
        }
        switchCityFilter(false);
        currentCity = cityEntity;
        layout_error.setErrorType(4);
        layout_error.show();
        researchGoods();
    }

    /**
     * 从第一页重新查询商品
     */
    private void researchGoods() {
        // Resetting the page first makes the callback replace the list instead of appending to it.
        pageIndex = 0;
        searchGoodsResult();
    }

    @Override
    public void onPoiTypeSelected(TGoodsPoiSearchEntity goodsPoiSearchEntity, int position) {
        // Only the grid selection and isMoreSelected change here; currentMoreFilterType is updated
        // when look-up is pressed.
        for (int i = 0; i < poiTypeList.size(); i++) {
            if (position == i) {
                poiTypeList.get(i).setSelected(true);
            } else {
                poiTypeList.get(i).setSelected(false);
            }
        }
        isMoreSelected = position == 0 ? false : true;
        checkDateSelectorState(goodsPoiSearchEntity);
        moreFilterTypeAdapter.setPoiSearchEntityList(poiTypeList);
    }

    /**
     * 是否显示日期选择器
     *
     * @param poiEntity 商品筛选类型
     */
    private void checkDateSelectorState(TGoodsPoiSearchEntity poiEntity) {
        // Only poi type 1, the entry created as the hotel option in initMoreFilter, shows the date
        // selector.
        if (poiEntity.getPoiType() == 1) {
            rl_date_selector.setVisibility(View.VISIBLE);
        } else {
            rl_date_selector.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever requests are still pending, so their callbacks do not touch views
        // after the fragment is gone.
        if (getFilterCityServant != null) {
            getFilterCityServant.cancel();
        }
        if (goodsServant != null) {
            goodsServant.cancel();
        }
    }

    @Override
    public void onGoodsItemClick(TGoodsResultEntity goodsResultEntity) {
        // Logs the click with the item's poi id, then opens the detail page built from that same
        // id in the in-app browser.
        if (goodsResultEntity != null) {
            TPVUtil.travelSearchSalesListClick(goodsResultEntity.getPoiId());
            TPluginUtils.launchInnerBrowser(getActivity(),
                    TUrlConstants.getH5GoodsDetailUrl(getActivity(), goodsResultEntity.getPoiId()));
        }
    }

    private void goodsResultPVParams() {
        // Page-view params carry the user id and are stored in the inherited mPvParams that
        // pull-to-refresh passes on; the page is labelled for search-sales tracking.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_search_sales");
    }
}
