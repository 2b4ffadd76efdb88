/*
 * Shows a paged list of one author's articles, chosen by the authorId and authorName Intent
 * extras. initData requests one page through TAuthorTourismServant, and the result is posted to
 * MyHandler with a one-second delay. The handler merges it into the list, updates hasMore,
 * advances pageIndex and clears the busy flags. Pull-to-refresh and the retry button go through
 * onRefresh, which resets pageIndex to 0, while scrolling to the end goes through onLoadMore.
 * isRefreshing and isLoadingMore keep a second request from starting while one is pending.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TAuthorAdapter;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.servant.TAuthorTourismServant;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TPluginUtil;
import com.calbedor.plugin.tour.view.TListViewHeader;
import com.calbedor.plugin.tour.view.TParallaxListView;

import java.util.ArrayList;

public class TAuthorTourismActivity extends TBaseActivity implements View.OnClickListener,
		RefreshableView.OnRefreshListener, TParallaxListView.ArticleLoadListener, TAuthorAdapter.OnClickCallBack {
	private TAuthorAdapter adapter;
	/**
	 * Backing list for the adapter; the handler may replace this reference with a received list,
	 * then passes it to adapter.resetData.
	 */
	ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
	private TParallaxListView recommendLv;
	private TListViewHeader vRefreshHeader;
	private String authorId;// 作者id
	private String authorName;// 作者
	private TextView tipTv;

	private View layoutEmpty;
	private View layoutNetwork;
	private View btRefresh;
	private View layoutFail;
	private View layoutLoading;
	int position;
	/**
	 * Offset of the next request rather than a page number: it moves 0, 20, 40 in steps of
	 * pageSize.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;

	/**
	 * isRefreshing blocks a second refresh; isLoadingMore starts true and is set again by
	 * initData, so onLoadMore does nothing until a response or a failure clears it.
	 */
	private boolean isRefreshing = false;
	// 是否正在加载更多
	private boolean isLoadingMore = true;
	// 是否还有更多的项
	private boolean hasMore;

	/**
	 * Null after onDestroy, which onDataSuccess checks before posting.
	 */
	private Handler mHandler = null;
	private final int MSG_REQUEST_SUCCESS = 0x1001;
	private final int MSG_REQUEST_FAIL = 0x1002;
	private final int MSG_START_REFRESH = 0x1010;
	private final int ARG_REFRESH = 0x1004;
	private final int ARG_LOADMORE = 0x1008;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_layout_recommend);
		authorName = getIntent().getStringExtra("authorName");
		authorId = getIntent().getStringExtra("authorId");
		mHandler = new MyHandler();
		initTitleBar();
		initView();
		initData();
	}

	private void initData() {
		isLoadingMore = true;
		TAuthorTourismServant servant = new TAuthorTourismServant(pageIndex, pageSize, authorId);
		servant.requestData(new ResponseListener<ArrayList<TPopularEntity>>() {
			@Override
			public void onReceiveData(ArrayList<TPopularEntity> arrayList, EDataFrom eDataFrom, Object o) {
				onDataSuccess(arrayList);
			}

			@Override
			public void onFailure(AHError ahError, Object o) {
				super.onFailure(ahError, o);
				onDataFailure();
			}
		});
	}

	private void onDataSuccess(ArrayList<TPopularEntity> populars) {
		// Load-more is turned off only when the first page is short, e.g. 12 items with pageSize
		// 20; any later page turns it back on.
		if (pageIndex == 0 && populars.size() < pageSize)
			recommendLv.setLoadMoreEnabled(false);
		else
			recommendLv.setLoadMoreEnabled(true);

		Message messge = new Message();
		messge.what = MSG_REQUEST_SUCCESS;
		messge.obj = populars;
		if (this.populars.size() == 0) {
			messge.arg1 = ARG_REFRESH;
		} else {
			messge.arg1 = ARG_LOADMORE;
		}

		// The one-second delay goes through the handler so onDestroy can cancel it; once the
		// handler is gone the load flag is just cleared.
		if (mHandler != null)
			mHandler.sendMessageDelayed(messge, 1000);
		else
			isLoadingMore = false;
	}

	private void onDataFailure() {
		// Only a first-page failure swaps the loading view for the failure view; a failed later
		// page just clears the flags so the next scroll can retry.
		if (pageIndex == 0) {
			layoutLoading.setVisibility(View.GONE);
			layoutFail.setVisibility(View.VISIBLE);
		}
		isRefreshing = false;
		isLoadingMore = false;
	}

	@Override
	public void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.ahtm_titlebar_title);
		titleTv.setText(authorName + "原创");
		titleTv.setOnClickListener(this);
		findViewById(R.id.ahtm_titlebar_back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.ahtm_titlebar_back_btn).setOnClickListener(this);
	}

	@Override
	public void initView() {
		layoutLoading = findViewById(R.id.layout_loading);
		layoutLoading.setVisibility(View.VISIBLE);
		layoutNetwork = findViewById(R.id.layout_network);
		btRefresh = findViewById(R.id.network_refresh_btn);
		btRefresh.setOnClickListener(this);
		layoutFail = findViewById(R.id.layout_fail);
		findViewById(R.id.fail_refresh_btn).setOnClickListener(this);

		layoutEmpty = findViewById(R.id.layout_empty);
		tipTv = (TextView) findViewById(R.id.tip_tv1);
		recommendLv = (TParallaxListView) findViewById(R.id.recommend_Lv);
		recommendLv.setOnRefreshListener(this); // 刷新列表
		recommendLv.setOnArticleRefreshListener(this); // 加载更多
		vRefreshHeader = new TListViewHeader(this);
		recommendLv.addHeaderView(vRefreshHeader);
		recommendLv.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor(R.color.color08));
		adapter = new TAuthorAdapter(this, this, populars);
		recommendLv.setAdapter(adapter);

	}

	public void onSkinChangedActivity() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fail_refresh_btn:
			layoutLoading.setVisibility(View.VISIBLE);
			layoutFail.setVisibility(View.GONE);
			onRefresh();
			break;
		case R.id.ahtm_titlebar_title:
			if (recommendLv != null) {
				recommendLv.setSelection(0);
			}
			break;
		case R.id.ahtm_titlebar_back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 头列表
	 */
	@Override
	public void onRefresh() {
		TAppLog.i("test", "onRefresh()");
		if (isRefreshing)
			return;
		// With no network the list is cleared and the failure view shown; isRefreshing is not set,
		// so a later refresh can still run.
		if (!TCommon.isNetworkAvailable(this)) {
			layoutLoading.setVisibility(View.GONE);
			recommendLv.stopRefresh();
			populars.clear();
			layoutFail.setVisibility(View.VISIBLE);
		} else {
			isRefreshing = true;
			pageIndex = 0;
			initData();
		}
	}

	/**
	 * 尾列表
	 */
	@Override
	public void onLoadMore() {
		TAppLog.i("test", "加载更多回调");
		if (isLoadingMore == true)
			return;
		TAppLog.i("LG", "pageindex=====" + pageIndex);
		// hasMore stays false until a response leaves fewer items held than the first item's total
		// count.
		if (hasMore != true) {
			TAppLog.i("test", "没有更多了:infos.size()=" + populars.size() + "; numFound:"
					+ (populars.isEmpty() ? 0 : populars.get(0).getTotalCount()));
			recommendLv.showFooter(false);
		} else {
			// pageIndex was already advanced by the handler, so this request fetches the next
			// offset.
			endLastedBeginNext(mPvParams);
			initData();
		}

	}

	@Override
	public void onDataRefresh() {
		TAppLog.i("test", "下拉刷新回调");
		onRefresh();
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Drops any pending delayed result so the handler does not touch views after the
			// activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(int position) {
		populars.get(position).getType();
		TPopularEntity tPopularEntity = populars.get(position);
		String read_ids = CacheUtils.getString(this, "read_array_id");
		// Read ids are kept as one concatenated string in CacheUtils; an id is appended only when
		// the string does not already contain it, and the adapter is then refreshed.
		if (!read_ids.contains(tPopularEntity.getTopicId() + "")) {
			read_ids += tPopularEntity.getTopicId();
			CacheUtils.putString(this, "read_array_id", read_ids);
			adapter.notifyDataSetChanged();
		}
		// Builds an article-detail link from the topic id and opens it through TPluginUtil.
		String url = "autohome://article/articledetail?newsid=" + populars.get(position).getTopicId()
				+ "&newstype=0#pvareaid=";
		TPluginUtil.launchArticlePlugin(this, url);
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REQUEST_SUCCESS:
				TAppLog.i("test", "刷新成功，即将停止刷新....");
				ArrayList<TPopularEntity> populars = (ArrayList<TPopularEntity>) msg.obj;
				// A first-page result replaces the list instead of extending it.
				if (pageIndex == 0)
					TAuthorTourismActivity.this.populars.clear();
				// An empty response shows the empty view only if nothing is listed; otherwise it
				// just ends paging.
				if (populars == null || populars.size() == 0) {
					if (TAuthorTourismActivity.this.populars.size() == 0) {
						layoutEmpty.setVisibility(View.VISIBLE);
						layoutLoading.setVisibility(View.GONE);
						tipTv.setText(getResources().getString(R.string.t_filter_btn_empty));
					} else
						hasMore = false;
				} else {
					layoutEmpty.setVisibility(View.GONE);
					if (TAuthorTourismActivity.this.populars.size() == 0)
						TAuthorTourismActivity.this.populars = populars;
					else
						TAuthorTourismActivity.this.populars.addAll(populars);
					// The first item's total count is compared with the accumulated size: with a
					// total of 45, sizes 20 and 40 leave hasMore true and 45 sets it false.
					if (populars.get(0).getTotalCount() == TAuthorTourismActivity.this.populars.size()) {
						hasMore = false;
					} else {
						hasMore = true;
					}
					adapter.resetData(TAuthorTourismActivity.this.populars);
					layoutLoading.setVisibility(View.GONE);
				}
				recommendLv.stopRefresh();
				recommendLv.showFooter(false);
				// Rounds the offset down to a multiple of pageSize and adds one page: 0 becomes
				// 20, 20 becomes 40.
				pageIndex = (pageIndex / pageSize + 1) * pageSize;
				isRefreshing = false;
				isLoadingMore = false;
				break;
			default:
				break;
			}
		}
	}
}
