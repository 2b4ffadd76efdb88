/*
 * Lists tour posts that match a city and theme filter, paging 20 at a time with pull-to-refresh
 * and load-more. getIntentData reads the filter from intent extras in onCreate and again in
 * onNewIntent. postUrl sends a TFilterServant request for the current pageIndex, and both of its
 * callbacks post delayed messages to filterHandler, which merges results, switches the empty, fail
 * and loading views and advances pageIndex. postUrl sets isLoadingMore and every handled message
 * clears it, so the refresh and load-more listeners are ignored while a request is pending. Header
 * taps open TFilterActivity to choose a new place or theme.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TOriginalAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.servant.TFilterServant;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TPluginUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TFilterResultActivity extends TBaseActivity implements View.OnClickListener {
	/**
	 * Join-point descriptor for onCreate, used to notify VisitPathTracer when the activity is
	 * created.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	/**
	 * Stays null until an intent supplies a non-empty cityId; it is passed unchanged to
	 * TFilterServant.
	 */
	private String cityId;

	/**
	 * 分页
	 */
	private int pageIndex;
	/**
	 * 请求成功
	 */
	private final int MSG_REQUEST_SUCCESS = 0x1001;
	/**
	 * 下拉失败
	 */
	private final int MSG_REQUEST_FAIL_TOP = 0x1002;
	/**
	 * 上拉失败
	 */
	private final int MSG_REQUEST_FAIL_BOTTOM = 0x1003;
	/**
	 * 失败
	 */
	private final int MSG_REQUEST_FAIL = 0x1004;

	/**
	 * 数据列表
	 */
	ArrayList<TPopularEntity> resultData = new ArrayList<TPopularEntity>();
	/**
	 * 筛选请求对象
	 */
	private TFilterServant filterServant;
	/**
	 * 是否正在请求数据
	 */
	private boolean isLoadingMore;
	/**
	 * 是否还有更多数据
	 */
	private boolean hasMore;
	/**
	 * 消息handler
	 */
	private Handler filterHandler = new Handler() {
		// The handler is created as a field on the activity's main thread, so this runs there, and
		// every message, success or failure, first clears isLoadingMore.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			switch (msg.what) {
			case MSG_REQUEST_SUCCESS:
				ArrayList<TPopularEntity> data = (ArrayList<TPopularEntity>) msg.obj;
				// Page 0 means a first load or a refresh, so old rows are dropped before the new
				// ones arrive.
				if (pageIndex == 0) {
					resultData.clear();
				}

				if (data != null && data.size() != 0) {
					// An empty list is replaced by the received list rather than copied into;
					// later pages are appended to it.
					if (resultData.size() == 0) {
						resultData = data;
					} else {
						resultData.addAll(data);
					}
					// A page shorter than 20, the size requested in postUrl, marks the end; for
					// example, 13 rows sets hasMore false, and the next load-more only hides the
					// footer.
					if (data.size() < 20) {
						hasMore = false;
					} else {
						hasMore = true;
					}
					resultAdapter.resetData(resultData);
					layoutEmpty.setVisibility(View.GONE);
					layoutFail.setVisibility(View.GONE);
					layoutLoading.setVisibility(View.GONE);
				} else {
					// 只有第一次请求回来后，无数据才显示空数据
					if (resultData.size() == 0) {
						// 第一次数据为空
						layoutEmpty.setVisibility(View.VISIBLE);
						layoutLoading.setVisibility(View.GONE);
						resultAdapter.resetData(resultData);
					} else {
						// A later page came back empty, so paging stops.
						hasMore = false;
					}
				}
				filterArlv.onRefreshComplete();
				filterArlv.showFooter(false);
				// Advanced after every success, including empty pages, so the next postUrl asks
				// for the following page.
				pageIndex++;
				break;

			// Posted by onRefresh when there is no network: with rows present only a tip shows;
			// otherwise the fail view replaces the list.
			case MSG_REQUEST_FAIL_TOP:
				filterArlv.onRefreshComplete();
				if (resultData != null && resultData.size() > 0) {
					// 提示暂时网络不可用
					showTip(netTop);
				} else {
					// 服务器错误
					layoutLoading.setVisibility(View.GONE);
					layoutEmpty.setVisibility(View.GONE);
					layoutFail.setVisibility(View.VISIBLE);
					resultAdapter.resetData(resultData);
				}
				break;
			// Posted by onLoadMore when there is no network; only the footer and a bottom tip
			// change.
			case MSG_REQUEST_FAIL_BOTTOM:
				filterArlv.showFooter(false);
				showTip(netBottom);
				break;
			// 失败
			case MSG_REQUEST_FAIL:
				// A request failure from postUrl: page 0 is handled like a failed refresh, and any
				// later page like a failed load-more.
				if (pageIndex == 0) {
					if (resultData != null && resultData.size() > 0) {
						// 提示暂时网络不可用
						filterArlv.onRefreshComplete();
						showTip(netTop);
					} else {
						// 服务器错误
						layoutLoading.setVisibility(View.GONE);
						layoutEmpty.setVisibility(View.GONE);
						layoutFail.setVisibility(View.VISIBLE);
						resultAdapter.resetData(resultData);
					}
				} else {
					filterArlv.showFooter(false);
					showTip(netBottom);
				}
				break;
			}
		}
	};

	/**
	 * 筛选监听
	 */
	private RefreshableView.OnRefreshListener filterListener;
	/**
	 * 返回图标
	 */
	private ImageView backImg;
	/**
	 * 适配器
	 */
	private TOriginalAdapter resultAdapter;
	/**
	 * 地点筛选
	 */
	private RelativeLayout filterPlaceRl;
	/**
	 * 主题筛选
	 */
	private RelativeLayout filterThemeRl;
	/**
	 * 地区标题
	 */
	private TextView placeTitle;
	/**
	 * 主题标题
	 */
	private TextView themeTitle;

	/**
	 * 主题Id
	 */
	private String themeId;
	/**
	 * Bundle
	 */
	private Bundle mBundle;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 主题名称
	 */
	private String themeName;
	/**
	 * 刷新列表控件
	 */
	private AHRefreshableListView filterArlv;
	/**
	 * 空数据
	 */
	private View layoutEmpty;
	/**
	 * tip
	 */
	private TextView tipTv;
	/**
	 * loading
	 */
	private View layoutLoading;
	/**
	 * 顶部网络不可用tip
	 */
	private View netTop;
	/**
	 * 底部网络不可用tip
	 */
	private View netBottom;
	/**
	 * 提示条
	 */
	private AHCustomSnackbar snackbar;
	/**
	 * 刷新失败
	 */
	private View layoutFail;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("TFilterResultActivity.java", TFilterResultActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TFilterResultActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 67);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		// Reports the creation to VisitPathTracer before any setup, using the join point built
		// from ajc$tjp_0.
		VisitPathTracer.aspectOf().onActivityCreateBefore(point);
		activityAnimationStyle = 17;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_layout_filter_result);
		// The order matters. initView reads the intent and builds filterArlv and resultAdapter,
		// which initData's listener and its first postUrl use. filterResultPVParams fills
		// mPvParams, which later refreshes pass to endLastedBeginNext.
		initTitleBar();
		initView();
		initData();
		filterResultPVParams();
	}

	public void onSkinChangedActivity() {

	}

	@Override
	public void initTitleBar() {
		backImg = (ImageView) findViewById(R.id.iv_filter_result_back);
		backImg.setOnClickListener(this);
	}

	@Override
	public void initView() {
		// Extras are read before any view is filled, so the titles below can show the incoming
		// city and theme names.
		mBundle = getIntent().getExtras();
		getIntentData();

		filterPlaceRl = (RelativeLayout) findViewById(R.id.rl_filter_place);
		filterPlaceRl.setOnClickListener(this);
		filterThemeRl = (RelativeLayout) findViewById(R.id.rl_filter_theme);
		filterThemeRl.setOnClickListener(this);
		placeTitle = (TextView) findViewById(R.id.tv_filter_place_title);
		themeTitle = (TextView) findViewById(R.id.tv_filter_theme_title);

		if (!TextUtils.isEmpty(cityName)) {
			placeTitle.setText(cityName);
		}
		if (!TextUtils.isEmpty(themeName)) {
			themeTitle.setText(themeName);
		} else {
			// Without a theme name, the title falls back to the generic theme filter label.
			themeTitle.setText(getResources().getString(R.string.t_theme_filter));
		}
		// loading
		layoutLoading = findViewById(R.id.layout_loading);
		// The loading view stays visible until filterHandler handles the first message.
		layoutLoading.setVisibility(View.VISIBLE);
		netTop = findViewById(R.id.rl_net_top);
		netBottom = findViewById(R.id.rl_net_bottom);
		snackbar = new AHCustomSnackbar();
		// 失败
		layoutFail = findViewById(R.id.layout_fail);
		findViewById(R.id.fail_refresh_btn).setOnClickListener(this);
		// 空数据
		layoutEmpty = findViewById(R.id.layout_empty);
		tipTv = (TextView) findViewById(R.id.tip_tv1);
		tipTv.setText(getResources().getString(R.string.t_filter_result_empty));
		filterArlv = (AHRefreshableListView) findViewById(R.id.arlv_filter);
		filterArlv.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor(R.color.color08));
		// 下拉刷新
		filterArlv.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
			@Override
			public boolean onPullToRefresh(boolean isUserManual) {
				filterListener.onRefresh();
				return true;
			}
		});
		// 上拉加载更多
		filterArlv.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
			@Override
			public boolean onLoadMore(boolean isUserManual) {
				filterListener.onLoadMore();
				return true;
			}
		});
		// The adapter is given resultData, and taps look up the row in resultData by position.
		resultAdapter = new TOriginalAdapter(TFilterResultActivity.this, new TOriginalAdapter.OnClickCallBack() {
			@Override
			public void onItemClick(int position) {
				TPVUtil.recordPvParamsForSelectResultFeedClick(resultData.get(position).getTopicId());
				int type = resultData.get(position).getType();
				TPopularEntity popularEntity = resultData.get(position);
				// Read ids are kept as one cached string; a topic id is appended only when the
				// string does not already contain it, and the adapter is then redrawn.
				String readArrayId = CacheUtils.getString(TFilterResultActivity.this, "read_array_id");
				if (!readArrayId.contains(String.valueOf(popularEntity.getTopicId()))) {
					readArrayId = readArrayId + popularEntity.getTopicId();
					CacheUtils.putString(TFilterResultActivity.this, "read_array_id", readArrayId);
					resultAdapter.notifyDataSetChanged();
				}
				// The type picks the target: travel posts open TDetailActivity by id, articles go
				// through TPluginUtil with a scheme URL carrying the id, and web entries open
				// TWebActivity with the url and title.
				if (type == TPopularEntity.TYPE_TRAVEL) {
					Intent intent = new Intent(TFilterResultActivity.this, TDetailActivity.class);
					intent.putExtra("travelid", String.valueOf(resultData.get(position).getTopicId()));
					startActivity(intent);
				} else if (type == TPopularEntity.TYPE_ARTICLE) {
					String schemeUrl = "autohome://article/articledetail?newsid=" + resultData.get(position).getTopicId() + "&newstype=0" + "#pvareaid=" + ""; 
					TPluginUtil.launchArticlePlugin(TFilterResultActivity.this, schemeUrl);
				} else if (type == TPopularEntity.TYPE_WEB) {
					Intent intent = new Intent(TFilterResultActivity.this, TWebActivity.class);
					intent.putExtra("webUrl", resultData.get(position).getTopicUrl());
					intent.putExtra("webTitle", resultData.get(position).getTitle());
					startActivity(intent);
				}
			}
		}, resultData);
		filterArlv.setAdapter(resultAdapter);
	}

	/**
	 * 初始化请求
	 */
	private void initData() {
		filterListener = new RefreshableView.OnRefreshListener() {
			// 下拉刷新
			@Override
			public void onRefresh() {
				// Ignored while a request is pending. With no network, the failure is posted with
				// the same one-second delay as real responses; otherwise paging restarts from 0.
				if (!isLoadingMore) {
					if (!TCommon.isNetworkAvailable(TFilterResultActivity.this)) {
						Message messge = new Message();
						messge.what = MSG_REQUEST_FAIL_TOP;
						filterHandler.sendMessageDelayed(messge, 1000);
					} else {
						pageIndex = 0;
						endLastedBeginNext(mPvParams);
						postUrl();
					}
				}
			}

			// 上拉加载
			@Override
			public void onLoadMore() {
				if (!isLoadingMore) {
					// No more pages: hide the footer and return without a request.
					if (!hasMore) {
						filterArlv.showFooter(false);
						return;
					}
					if (!TCommon.isNetworkAvailable(TFilterResultActivity.this)) {
						Message messge = new Message();
						messge.what = MSG_REQUEST_FAIL_BOTTOM;
						filterHandler.sendMessageDelayed(messge, 1000);
					} else {
						endLastedBeginNext(mPvParams);
						postUrl();
					}
				}
			}
		};
		// The first page is requested without a network check; a failure comes back as
		// MSG_REQUEST_FAIL with pageIndex 0.
		postUrl();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mBundle = intent.getExtras();
		// getIntentData overwrites only fields whose new extra is non-empty, so a missing cityId
		// or themeId keeps the previous value.
		getIntentData();
		if (!TextUtils.isEmpty(cityName)) {
			placeTitle.setText(cityName);
		}
		if (!TextUtils.isEmpty(themeName)) {
			themeTitle.setText(themeName);
		} else {
			themeTitle.setText(getResources().getString(R.string.t_theme_filter));
		}
		// The page is reset to 0 before refreshing, so the new filter starts at the first page.
		pageIndex = 0;
		filterArlv.startRefreshing(false);
	}

	/**
	 * 请求筛选频道内数据
	 */
	private void postUrl() {
		// Set before the request, so refresh and load-more are skipped until filterHandler clears
		// it.
		isLoadingMore = true;
		// A new servant is built for each request, with a page size of 20 that matches the
		// handler's end-of-data check.
		filterServant = new TFilterServant(pageIndex, 20, cityId, themeId);
		filterServant.requestData(new ResponseListener<ArrayList<TPopularEntity>>() {

			@Override
			public void onReceiveData(ArrayList<TPopularEntity> tPopularEntities, EDataFrom eDataFrom, Object o) {
				// Load-more is disabled only when the first page is short; for example, 12 rows on
				// page 0 disables it, while a short later page leaves it enabled and relies on
				// hasMore.
				if (pageIndex == 0 && tPopularEntities.size() < 20) {
					filterArlv.setLoadMoreEnabled(false);
				} else {
					filterArlv.setLoadMoreEnabled(true);
				}
				Message message = new Message();
				message.what = MSG_REQUEST_SUCCESS;
				message.obj = tPopularEntities;
				// The result reaches the handler after one second, and the handler does all list
				// and view updates.
				if (filterHandler != null) {
					filterHandler.sendMessageDelayed(message, 1000);
				}
			}

			@Override
			public void onFailure(AHError ahError, Object o) {
				super.onFailure(ahError, o);
				Message message = new Message();
				message.what = MSG_REQUEST_FAIL;
				filterHandler.sendMessageDelayed(message, 1000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry shows loading, and with no network it goes straight back to the fail view without
		// sending a request.
		case R.id.fail_refresh_btn:
			layoutLoading.setVisibility(View.VISIBLE);
			layoutFail.setVisibility(View.GONE);
			if (!TCommon.isNetworkAvailable(TFilterResultActivity.this)) {
				layoutLoading.setVisibility(View.GONE);
				layoutFail.setVisibility(View.VISIBLE);
			} else {
				postUrl();
			}
			break;
		// 返回
		case R.id.iv_filter_result_back:
			onBackPressed();
			break;
		// 地点筛选
		case R.id.rl_filter_place:
			TPVUtil.recordPvParamsForSelectSiteClick();
			// The place and theme headers open the same TFilterActivity and differ only in the
			// filterType extra.
			Intent placeIntent = new Intent(TFilterResultActivity.this, TFilterActivity.class);
			placeIntent.putExtra("filterType", 61441);
			startActivity(placeIntent);
			break;
		// 主题筛选
		case R.id.rl_filter_theme:
			TPVUtil.recordPvParamsForSelectThemeClick();
			Intent themeIntent = new Intent(TFilterResultActivity.this, TFilterActivity.class);
			themeIntent.putExtra("filterType", 61442);
			startActivity(themeIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 提示 
	 */
	private void showTip(View view) {
		// Shows a text tip anchored on the given view, with a click listener that does nothing and
		// a duration argument of 1000.
		snackbar.createTextTip(TFilterResultActivity.this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", view, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, 1000);
	}

	private void getIntentData() {
		if (mBundle != null) {
			// Each field changes only when its extra is non-empty, so earlier values persist
			// across onNewIntent.
			if (!TextUtils.isEmpty(mBundle.getString("cityId"))) {
				cityId = mBundle.getString("cityId");
			}
			if (!TextUtils.isEmpty(mBundle.getString("themeId"))) {
				// 如果是全部主题
				if ("quanbuzhuti".equals(mBundle.getString("themeId"))) {
					themeId = null;
				} else {
					themeId = mBundle.getString("themeId");
				}
			}
			if (!TextUtils.isEmpty(mBundle.getString("cityName"))) {
				cityName = mBundle.getString("cityName");
			}
			if (!TextUtils.isEmpty(mBundle.getString("themeName"))) {
				themeName = mBundle.getString("themeName");
			}
		}
	}

	/**
	 * 筛选请求的统计数据
	 */
	private void filterResultPVParams() {
		// Builds the page-view params with the user id and sets the page label; onRefresh and
		// onLoadMore pass mPvParams to endLastedBeginNext.
		TourismUmsParams upvParams = new TourismUmsParams();
		upvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		mPvParams = upvParams;
		setPvLabel("travel_select_result_page");
	}
}
