/*
 * Shows the signed-in user's own travel notes in a paged, pull-to-refresh list, and sends each
 * row's read, edit, write and delete actions to other screens or to a delete request. loadData
 * asks the server for one page, and its listener posts a success or failure message to MyHandler
 * one second later. The handler merges the page into infos, moves pageIndex on, sets hasMore,
 * clears isLoadingMore, and hides the loading view or shows the failure layout. onRefresh and
 * onLoadMore start a request only while isLoadingMore is false. onResume loads directly on first
 * entry and afterwards refreshes from the list header.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMyCoversAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TCoverEntity;
import com.calbedor.plugin.tour.data.TMyTourismEntity;
import com.calbedor.plugin.tour.servant.TDeleteTravelServant;
import com.calbedor.plugin.tour.servant.TUserTourismServant;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.MyToast;
import com.calbedor.plugin.tour.view.TListViewHeader;
import com.calbedor.plugin.tour.view.TPageBottomButton;
import com.calbedor.plugin.tour.view.TParallaxListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TCreateTourismActivity extends TBaseActivity implements View.OnClickListener,RefreshableView.OnRefreshListener,TParallaxListView.ArticleLoadListener,TMyCoversAdapter.OnClickCallBack {

    private View layoutLoading; // 等待动画
    private TextView publishingTv; // 等待加载文字
    private View layoutFail; // 加载失败布局
    private View backTopBtn; // 返回顶部按钮
    private TParallaxListView listView;
    private TMyCoversAdapter adapter;
    /**
     * This list is shared with the adapter; the handler may replace it with the received page
     * list, then hands it back through setEntities.
     */
    ArrayList<TMyTourismEntity> infos = new ArrayList<>();

    /**
     * Names the next page to request. onRefresh resets it to 1, each successful response
     * increments it, and the handler clears infos when it is 1.
     */
    private int pageIndex = 1; // 页码
    private int pageSize = 20; // 每页数量
    private boolean hasMore; // 是否有更多数据
    /**
     * Stays true until the first successful response, so a failed first load makes onResume load
     * again with the full-screen loading view.
     */
    private boolean isFrist = true; // 第一次进入页面需要发送请求
    /**
     * Starts true, so refresh and load-more callbacks are ignored until the first response
     * arrives. loadData sets it and the handler clears it on success and on failure.
     */
    private boolean isLoadingMore = true; // 正在加载

    private TListViewHeader vRefreshHeader; // pull to refresh 头布局
	/**
	 * Set to null in onDestroy; the response listener checks it so that late responses are
	 * dropped.
	 */
	private Handler mHandler = null;
    private PopupWindow mAppPopWindow = null;  // 弹出框

    private final int MSG_REQUEST_SUCCESS = 0x1001;
    private final int MSG_REQUEST_FAIL = 0x1002;
    private final int ARG_REFRESH = 0x1004;
    private final int ARG_LOADMORE = 0x1008;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = Gravity.CENTER;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_create_tourism);
        // Created on the main thread, so every delayed result is handled on the UI thread where
        // views may be touched.
        mHandler = new MyHandler();
        initTitleBar();
        initView();
        createTourismPVParams();
    }

    public void loadData() {
        if (TCommon.isNetworkAvailable(this)) {
            isLoadingMore = true;
            // Requests page pageIndex of size pageSize (20) for the current user.
            new TUserTourismServant(UserHelper.getUser().getUserId(), pageSize, pageIndex).requestUserCoversData(new ResponseListener<ArrayList<TMyTourismEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TMyTourismEntity> data, EDataFrom eDataFrom, Object o) {
                    // A first page with fewer than 10 notes turns load-more off; for example, 7
                    // notes disables it, while any later page or a first page of 10 or more
                    // enables it.
                    if (pageIndex == 1 && data.size() < 10) {
                        listView.setLoadMoreEnabled(false);
                    } else {
                        listView.setLoadMoreEnabled(true);
                    }
                    Message messge = new Message();
                    messge.what = MSG_REQUEST_SUCCESS;
                    messge.obj = data;
                    // arg1 records whether the list was still empty when this page arrived.
                    if (infos.size() == 0) messge.arg1 = ARG_REFRESH;
                    else messge.arg1 = ARG_LOADMORE;
                    // The one-second delay applies to both outcomes, so the refresh header always
                    // stays visible for at least that long.
                    if (mHandler != null)
                        mHandler.sendMessageDelayed(messge, 1000);
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    Message messge = new Message();
                    messge.what = MSG_REQUEST_FAIL;
                    if (mHandler != null)
                        mHandler.sendMessageDelayed(messge, 1000);
                }
            });
        } else {
            // 请使用网络！
            Message messge = new Message();
            messge.what = MSG_REQUEST_FAIL;
            // Without network the same failure message is posted, so the UI is reset by the
            // handler exactly as after a failed request.
            mHandler.sendMessageDelayed(messge, 1000);
        }
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void initTitleBar() {
        ((TextView) findViewById(R.id.ahtm_titlebar_title)).setText(getResources().getString(R.string.ahtm_write_tourism_title));
        findViewById(R.id.ahtm_titlebar_back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.ahtm_titlebar_back_btn).setOnClickListener(this);
        findViewById(R.id.ahtm_titlebar_right_btn).setVisibility(View.GONE);

        // 新建旅游按钮
        TPageBottomButton tPageBottomBtn = (TPageBottomButton) findViewById(R.id.t_page_bottom_btn);
        tPageBottomBtn.setOnClickListener(this);
    }

    @Override
    public void initView() {
        layoutLoading = findViewById(R.id.layout_publish);
        layoutLoading.setVisibility(View.VISIBLE);
        publishingTv = (TextView)findViewById(R.id.publishing_tv);
        ((TextView)findViewById(R.id.publishing_tv)).setText(getResources().getString(R.string.t_loading_tip));
        layoutFail = findViewById(R.id.layout_fail);
        findViewById(R.id.fail_refresh_btn).setOnClickListener(this);
        backTopBtn = findViewById(R.id.back_top_btn);
        backTopBtn.setOnClickListener(this);

        listView = (TParallaxListView) findViewById(R.id.content_Lv);
        listView.setOnRefreshListener(this);
        listView.setOnArticleRefreshListener(this);
        listView.setOnScrollListener(new TParallaxListView.TParallaxScrollListener() {
            int lastItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is the adapter index of the last visible row, header included; for
                // example, first 15 plus 6 visible gives 20, which shows the back-to-top button.
                lastItem = firstVisibleItem + visibleItemCount - 1;
                if (lastItem >= 20 && backTopBtn.getVisibility() == View.GONE) {
                    backTopBtn.setVisibility(View.VISIBLE);
                } else if (lastItem < 20 && backTopBtn.getVisibility() == View.VISIBLE) {
                    backTopBtn.setVisibility(View.GONE);
                }
            }


        });
        vRefreshHeader = new TListViewHeader(this);
        // The header is added before setAdapter, as older ListView versions require.
        listView.addHeaderView(vRefreshHeader);
        listView.getRefreshableFooter().getRootView().setBackgroundColor(getResources().getColor((R.color.color08)));

        // The activity is both the context and the row click callback.
        adapter = new TMyCoversAdapter(this, this, infos);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.t_page_bottom_btn:
                TPVUtil.recordPvParamsForTravelGreateNewButtonClick();
                Intent intent = new Intent(this, TWriteCoverActivity.class);
                startActivity(intent);
                break;
            case R.id.back_top_btn:
                listView.setSelection(0);
                break;
            case R.id.fail_refresh_btn:
                // Shows the loading view before retrying; onRefresh does nothing while a request
                // is still pending.
                layoutLoading.setVisibility(View.VISIBLE);
                layoutFail.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.ahtm_titlebar_back_btn:
                 finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        TAppLog.i("test", "onRefresh()");
        // Ignored while a request is pending, so refreshes never overlap.
        if (!isLoadingMore) {
            if (!TCommon.isNetworkAvailable(this)) {
                layoutLoading.setVisibility(View.GONE);
                listView.stopRefresh();
                // With no network the rows are dropped and the failure layout replaces the list.
                infos.clear();
                layoutFail.setVisibility(View.VISIBLE);
            } else {
                hasMore = true;
                // Restarting at page 1 makes the handler clear infos when the response arrives.
                pageIndex = 1;
                loadData();
            }
        }
    }

    @Override
    public void onLoadMore() {
        TAppLog.i("test", "加载更多回调");
        // pageIndex 1 means no page has arrived since the last reset, so load-more waits for the
        // first page.
        if (!isLoadingMore && pageIndex != 1) {
            if (!hasMore) {
                listView.showFooter(false);
            } else {
                loadData();
            }
        }

    }

    @Override
    public void onDataRefresh() {
        TAppLog.i("test", "下拉刷新回调");
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutFail.setVisibility(View.GONE);

        // After the first successful load, coming back to this screen (for example after writing
        // or deleting) scrolls to the top and refreshes through the header instead of the
        // full-screen loading view.
        if (!isFrist) {
            layoutLoading.setVisibility(View.GONE);
            listView.setSelection(0);
            listView.startToRefresh(vRefreshHeader);
        } else {
            layoutLoading.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Drops pending delayed messages so that the handler never touches views after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_SUCCESS:
                    TAppLog.i("test", "刷新成功，即将停止刷新....");
                    ArrayList<TMyTourismEntity> data = (ArrayList<TMyTourismEntity>) msg.obj;

                    isFrist = false;
                    // A response to page 1 replaces the old rows instead of appending to them.
                    if (pageIndex == 1) {
                        infos.clear();
                    }

                    // An empty response means "no notes" when nothing is shown yet, and otherwise
                    // means the end of the pages.
                    if (data == null || data.size() == 0) { // 数据为空情况下（加载更多时）
                        if (infos.size() == 0) {
                            layoutFail.setVisibility(View.VISIBLE);
                        } else {
                            hasMore = false;

                        }

                    } else {
                        if (infos.size() == 0) {
                            // On the first page the received list itself becomes infos; later
                            // pages are appended to it.
                            infos = data;
                        } else {
                            infos.addAll(data);
                        }
                        // The total count comes from the first item. For example, with a total of
                        // 45, two pages give 40 rows and more remain, and a third page of 5
                        // reaches 45 and stops.
                        if (data.get(0).getTotalCount() == infos.size()) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        adapter.setEntities(infos);
                    }

                    layoutLoading.setVisibility(View.GONE);
                    listView.stopRefresh();
                    listView.showFooter(false);
                    // Advanced even after an empty response.
                    pageIndex++;
                    isLoadingMore = false;
                    break;
                case MSG_REQUEST_FAIL:
                    listView.stopRefresh();
                    listView.showFooter(false);
                    // Rows already shown are kept; the failure layout appears only when nothing is
                    // listed. pageIndex is unchanged, so the same page is requested again.
                    if (infos.size() == 0) {
                        layoutLoading.setVisibility(View.GONE);
                        layoutFail.setVisibility(View.VISIBLE);
                    }
                    isLoadingMore = false;


                    break;
                default:
                    break;
            }
        }

    }

	// 阅读点击回调
    @Override
    public void onReadClick(int position) {

        Intent intent = new Intent(this, TDetailActivity.class);
        // The note id is passed as a string extra under "travelid".
        intent.putExtra("travelid", String.valueOf(infos.get(position).getId()));
        startActivity(intent);

    }

	// 编辑点击回调
    @Override
    public void onEditClick(int position) {
		// PC写的点击编辑提示
		if (infos.get(position).getCreateType().equals("pc")) {
            showDialog(getResources().getString(R.string.t_dialog_edit_pc_tip));
		} else {
			Intent intent = new Intent(this, TDeleteChapterActivity.class);
			intent.putExtra("travelid",String.valueOf( infos.get(position).getId()));
			startActivity(intent);
		}

    }

	// 写章节点击回调
    @Override
    public void onWriteClick(int position) {
        // PC写的点击续写，提示
        if (infos.get(position).getCreateType().equals("pc")) {
            showDialog(getResources().getString(R.string.t_dialog_write_pc_tip));
        } else {
            // The note's editor adds the chapter and publishes the note again.
            Intent intent = new Intent(this, TEditTravelActivity.class);
            intent.putExtra("travelid", String.valueOf(infos.get(position).getId()));
            startActivity(intent);
        }
    }

    /**
	 * 删除点击回调
	 */
	@Override
	public void onDeleteClick(final int position) {
		// The popup is kept so that onBackPressed can close it; only the first button triggers the
		// delete.
		mAppPopWindow = TUIUtil.showDialog(this, vRefreshHeader, new TUIUtil.DialogCallback() {

            @Override
                public void onButton1() {
                    layoutLoading.setVisibility(View.VISIBLE);
                    publishingTv.setText(getString(R.string.ahtm_delete_loading));
                    // The row is looked up in infos by its position when the user confirms.
                    new TDeleteTravelServant(String.valueOf(infos.get(position).getId())).deleteTravel(new ResponseListener<String>() {
                @Override
                public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(s);
                        // A returncode of 0 means the delete succeeded, and onResume is reused to
                        // reload the list from the top.
                        if (json.getInt("returncode") == 0) {
                            onResume();
                        } else {
                            MyToast.showToast(TCreateTourismActivity.this, json.getString("message"), false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast(TCreateTourismActivity.this, getString(R.string.ahtm_delete_fail), false);
                    }
                    layoutLoading.setVisibility(View.GONE);
                    // The loading text is changed back after the delete, because initView first
                    // set the loading tip.
                    publishingTv.setText(getString(R.string.t_publishing_tip));
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    layoutLoading.setVisibility(View.GONE);
                    publishingTv.setText(getString(R.string.t_publishing_tip));
                    // For errorcode 999 the server's own message is shown; any other error gets
                    // the generic failure text.
                    if (error.errorcode == 999) {
                        MyToast.showToast(TCreateTourismActivity.this, error.errorMsg, false);
                    } else {
                        MyToast.showToast(TCreateTourismActivity.this, getString(R.string.ahtm_delete_fail), false);
                    }
                }
            });
                }

                @Override
                public void onButton2() {

                }

                @Override
                public void onButton3() {

                }
            }, 2, getString(R.string.ahtm_delete_travel_ask), getString(R.string.ok), getString(R.string.cancel),"");
	}

    /**
     * A plain message dialog whose single button only dismisses it.
     */
    public void showDialog(String tips) {
        final AHCustomDialog mCustomDialog = new AHCustomDialog(this);
        mCustomDialog.setMessage(tips);
        mCustomDialog.setOkBtnOnClickListener(getString(R.string.t_dialog_sure_btn),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();
    }

    // 收起popupWindow
    @Override
    public void onBackPressed() {
        // A visible popup is closed first; the screen is finished only when no popup is showing.
        if (mAppPopWindow != null && mAppPopWindow.isShowing()) {
            mAppPopWindow.dismiss();
        } else {
            finish();
        }
    }



    private void createTourismPVParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        // Page-view parameters carry the analytics user id and are stored on mPvParams with the
        // page label.
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvParams;
        setPvLabel("travel_create_page");
    }

}
