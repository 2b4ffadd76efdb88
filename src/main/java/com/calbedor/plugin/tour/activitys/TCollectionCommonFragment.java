/*
 * Shows one page type of the user's collected items in a pull-to-refresh list, loading them 20 at
 * a time from a list servant and letting the user select and cancel collections in an edit mode.
 * It talks to its host only through broadcasts: it listens on the tour plugin action for commands
 * such as edit, select all, delete and refresh, acting only on those whose pageType matches its
 * own, and reports button state and selection counts on the main "me" action. initPrepare must run
 * before initData, because it reads the page type, finds the views, registers the receiver and
 * sets the adapter that loading relies on. pageIndex, collectionList and checkIds are shared by
 * the load, selection and delete paths.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TCollectionItemAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCollectionEntity;
import com.calbedor.plugin.tour.servant.TCollectionsCancelServant;
import com.calbedor.plugin.tour.servant.TGetCollectionListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TCollectionCommonFragment extends TLazyLoadFragment implements TCollectionItemAdapter.OnItemClickListener {

    private View rootView;
    private Activity activity;
    private TCollectionItemAdapter collectionItemAdapter;
    private TGetCollectionListServant getCollectionListServant;
    private TCollectionsCancelServant cancelServant;
    /**
     * Favorite ids of the checked entries, as parsed strings; kept in step with each entity's
     * checked flag by onItemSelected, switchSelectAll and resetSelectItem, and joined by handleIds
     * into the cancel request.
     */
    private ArrayList<String> checkIds = new ArrayList<>();
    /**
     * All loaded pages in order: replaced when page 0 arrives with data, appended to for later
     * pages.
     */
    private ArrayList<TCollectionEntity> collectionList = new ArrayList<>();
    private AHRefreshableListView lvTravelNote;
    private BroadcastReceiver mBroadcastReceiver;
    private AHErrorLayout loadingLayout;
    /**
     * Zero-based page sent to the servant; reset to 0 for every pull, retry, first load and
     * successful delete.
     */
    private int pageIndex;
    /**
     * True while fewer entries are loaded than the server total; load-more sends no request while
     * it is false.
     */
    private boolean hasMoreData;
    /**
     * Read from the "pageType" argument and left at -1 when there are no arguments; incoming
     * commands mostly act only when their pageType equals it.
     */
    private int currentPageType = -1;
    private static final int PAGE_SIZE = 20;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; initPrepare finds the list and loading layout inside
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_collection_travel_note, container, false);
        return rootView;
    }

    @Override
    protected void onInvisible() {
    }


    @Override
    protected void initPrepare() {
        // The PV params must exist before any pull or load-more calls addPV with mPvParams.
        myCollectsPVParams();
        if (getActivity() != null) {
            activity = getActivity();
        }
        if (getArguments() != null) {
            currentPageType = getArguments().getInt("pageType", -1);
        }
        // Sent before any data arrives, so the list is still empty and the host is told to hide
        // its edit button; it uses activity, so it must follow the assignment above.
        sendChangeEditBtnState();
        lvTravelNote = (AHRefreshableListView) rootView.findViewById(R.id.lv_travel_note);
        loadingLayout = (AHErrorLayout) rootView.findViewById(R.id.loading_layout);
        loadingLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // 加载失败重试
                loadingLayout.setErrorType(4);
                loadingLayout.show();
                // A retry restarts from the first page so the response replaces the list rather
                // than appending to it.
                pageIndex = 0;
                getCollectionData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });
        // The receiver is registered on activity here and unregistered in onDestroy.
        registerBroadcast();
        initTravels();
    }

    @Override
    protected void initData() {
        // First load of the lazy fragment: shows the refresh indicator, then requests page 0.
        lvTravelNote.startRefreshing();
        pageIndex = 0;
        getCollectionData();
    }

    private void getCollectionData() {
        // A new servant is built for each request; the field keeps the latest one so getTotal
        // reads the servant that delivered this page and onDestroy can cancel it.
        getCollectionListServant = new TGetCollectionListServant(activity, currentPageType, PAGE_SIZE, pageIndex);
        getCollectionListServant.requestTravelsData(new ResponseListener<ArrayList<TCollectionEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCollectionEntity> tCollectionEntities, EDataFrom eDataFrom, Object tag) {
                if (tCollectionEntities != null && tCollectionEntities.size() > 0) {
                    if (pageIndex == 0) {
                        // Page 0 replaces the whole list and scrolls to the top, so a refresh
                        // never keeps stale rows.
                        collectionList = tCollectionEntities;
                        lvTravelNote.smoothScrollToPosition(0);
                    } else {
                        collectionList.addAll(tCollectionEntities);
                    }
                    // With a total of 45, pages 0 and 1 give 40 entries, 40 < 45 keeps loading on;
                    // page 2 brings 45 and hasMoreData becomes false.
                    hasMoreData = collectionList.size() < getCollectionListServant.getTotal();
                    getCollectionDataSucc();
                    // Sent again now that the list is non-empty, so the host shows its edit
                    // button.
                    sendChangeEditBtnState();
                } else {
                    // Empty or null result: on page 0 the list is cleared so the no-data state
                    // shows; on a later page the list is kept, and the failure handler then only
                    // stops the indicators.
                    if (pageIndex == 0) {
                        collectionList = tCollectionEntities != null ? tCollectionEntities : new ArrayList<TCollectionEntity>();
                    }
                    getCollectionDataFailure(true);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Error code -100 shows the login dialog, then falls through to the same failure
                // handling as any other error.
                if (error.errorcode == -100) {
                    // session过期
                    new TDialogUtils(getActivity()).showLoginDialog();
                }
                // False selects the plain failure layout, not the no-data one, and only when
                // nothing is loaded.
                getCollectionDataFailure(false);
            }
        });
    }


    private void initTravels() {
        if (getActivity() != null) {
            // The adapter is created only while attached to an activity.
            collectionItemAdapter = new TCollectionItemAdapter(getActivity(), this);
        }
        lvTravelNote.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean b) {
                // Every pull and every load-more records a PV through addPV, even when no request
                // follows.
                addPV();
                pageIndex = 0;
                getCollectionData();
                return true;
            }
        });

        lvTravelNote.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean b) {
                addPV();
                // Without more data, or without a network, the footer is hidden and no request is
                // sent.
                if (!hasMoreData) {
                    lvTravelNote.showFooter(false);
                } else {
                    if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                        lvTravelNote.showFooter(false);

                    } else {
                        // The page advances only when a request goes out, so onReceiveData sees
                        // pageIndex > 0 and appends.
                        pageIndex += 1;
                        getCollectionData();
                    }
                }
                return true;
            }
        });
        lvTravelNote.setAdapter(collectionItemAdapter);
    }

    /**
     * Broadcasts the current pageIndex on the main action, with no from or type extras.
     */
    private void sendPageIndex() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("pageIndex", pageIndex);
        activity.sendBroadcast(intent);
    }

    private void registerBroadcast() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    // Most commands act only when pageType equals currentPageType, because every
                    // collection tab receives the same action.
                    String type = intent.getStringExtra("type");
                    int pageType = intent.getIntExtra("pageType", -1);
                    switch (type) {
                        // Delete re-enables refresh and sends the checked ids, comma-joined by
                        // handleIds, to the cancel request.
                        case "collectDelete":
                            if (pageType == currentPageType) {
                                changeRefreshEnable(true);
                                //发送删除相关的文章请求
                                cancelCollections(handleIds());
                            }
                            break;
                        case "collectCancel":
                            TPVUtil.recordPvParamsForTravelPersonalCollectionLongCancelClick();
                            if (pageType == currentPageType) {
                                switchEditState(false);
                            }
                            break;
                        case "changeEditState":
                            TPVUtil.recordPvParamsForTravelPersonalCollectionLongEditClick();
                            // Edit mode is entered only when there is something to select.
                            if (collectionList.size() != 0 && pageType == currentPageType) {
                                switchEditState(true);
                            }
                            break;
                        case "selectAll":
                            TPVUtil.recordPvParamsForTravelPersonalCollectionLongSelectClick();
                            if (pageType == currentPageType) {
                                switchSelectAll(true);
                            }
                            break;
                        case "unSelectAll":
                            if (pageType == currentPageType) {
                                switchSelectAll(false);
                            }
                            break;
                        case "getTotalCount":
                            if (pageType == currentPageType) {
                                sendChangeEditBtnState();
                            }
                            break;
                        case "pullRefreshEnabled":
                            if (pageType == currentPageType) {
                                changeRefreshEnable(true);
                            }
                            break;
                        case "needRefreshData":
                            // Reversed test: every tab except the sender calls setIsFirst(true);
                            // the sender already reloaded itself after its delete.
                            if(pageType != currentPageType){
                                setIsFirst(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        // Listens only on the tour plugin action, while outgoing messages use the main action, so
        // the fragment never receives its own broadcasts.
        mIntentFilter.addAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        activity.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * Entering edit mode disables pull and load-more, so the list cannot reload under a selection,
     * and tells the host; leaving re-enables both and clears every selection.
     */
    private void switchEditState(boolean editing) {
        if (editing) {
            changeRefreshEnable(false);
            sendIsEditing();
        } else {//退出编辑状态情况下处理事件
            changeRefreshEnable(true);
            resetSelectItem();
        }
        collectionItemAdapter.setEditing(editing);
    }

    private void changeRefreshEnable(boolean enable) {
        lvTravelNote.setPullRefreshEnabled(enable);
        lvTravelNote.setLoadMoreEnabled(enable);
    }

    private void resetSelectItem() {
        // Clears ids and flags together so checkIds never names an unchecked entry.
        checkIds.clear();
        for (TCollectionEntity entity : collectionList) {
            if (entity != null) {
                entity.setChecked(false);
            }
        }
        collectionItemAdapter.notifyDataSetChanged();
    }

    private void sendChangeEditBtnState() {
        // Shown only when at least one entry is loaded; null or empty hides it.
        boolean isShow = collectionList != null && collectionList.size() > 0;
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("from", "fromtour");
        intent.putExtra("type", "editButtonState");
        intent.putExtra("isShow", isShow);
        activity.sendBroadcast(intent);
    }

    private void switchSelectAll(boolean isSelectAll) {
        // Rebuilds checkIds from scratch: with three non-null entries, select all gives three ids
        // and sends 3 of 3; null entries are skipped, so selectCount can fall below totalCount.
        checkIds.clear();
        for (TCollectionEntity entity : collectionList) {
            if (entity != null) {
                if (isSelectAll) {
                    checkIds.add(TDataParseUtils.parseString(entity.getFavoriteId()));
                }
                entity.setChecked(isSelectAll);
            }
        }
        sendDeleteBtnTextCount();
        collectionItemAdapter.notifyDataSetChanged();
        if (isSelectAll) {
            // The selectAllState message goes out only when selecting, not when clearing.
            sendCheckCount();
        }
    }

    /**
     * 收藏页面删除数量
     */
    private void sendDeleteBtnTextCount() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("from", "fromtour");
        intent.putExtra("type", "setDeleteBtnText");
        // Counts are read at call time, so callers must update checkIds and collectionList first.
        intent.putExtra("selectCount", checkIds.size());
        intent.putExtra("totalCount", collectionList.size());
        activity.sendBroadcast(intent);
    }

    /**
     * 收藏页全选数量
     */
    private void sendCheckCount() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("from", "fromtour");
        intent.putExtra("type", "selectAllState");
        intent.putExtra("selectCount", checkIds.size());
        intent.putExtra("totalCount", collectionList.size());
        activity.sendBroadcast(intent);
    }

    /**
     * Tells the host to leave its selection controls after a successful delete.
     */
    private void setCollectionCancel() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("from", "fromtour");
        intent.putExtra("type", "setSelectCancel");
        activity.sendBroadcast(intent);
    }


    /**
     * 取消收藏
     */
    private void cancelCollections(String ids) {
        // ids is the comma-joined list, or empty when nothing is checked.
        cancelServant = new TCollectionsCancelServant(activity, ids);
        cancelServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String response, EDataFrom eDataFrom, Object tag) {
                try {
                    JSONObject oj = new JSONObject(response);

                    // Success needs a present returncode equal to 0; then the host leaves
                    // selection, page 0 reloads, other tabs are told to refresh, and edit mode
                    // ends before the toast.
                    if (oj.has("returncode") && oj.optInt("returncode") == 0) {
                        setCollectionCancel();
                        pageIndex = 0;
                        getCollectionData();
                        sendNeedRefreshMessage();
                        switchEditState(false);
                        // getResources needs an attached fragment, so each toast checks isAdded
                        // first.
                        if(isAdded()) {
                            AHToastUtil.makeText(getActivity(), 1, getResources()
                                    .getString(R.string.text_delete_success), 0).show();
                        }
                    } else {
                        if(isAdded()) {
                            AHToastUtil.makeText(getActivity(), 2, getResources().getString(R.string.text_delete_fail), 0).show();
                        }
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is reported like a failed delete.
                    if(isAdded()){
                        AHToastUtil.makeText(getActivity(), 2, getResources().getString(R.string.text_delete_fail), 0).show();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (error.errorcode == -100) {
                    // session过期
                    new TDialogUtils(getActivity()).showLoginDialog();
                }
                if(isAdded()){
                    AHToastUtil.makeText(getActivity(), 2, getResources().getString(R.string.text_delete_fail), 0).show();
                }
            }
        });
    }

    private void sendNeedRefreshMessage() {
        // The refresh-all message is sent only when this fragment has a page type.
        if (currentPageType != -1) {
            sendNeedRefreshAll();
        }
    }

    /**
     * Closes both the refresh and load-more indicators, whichever started the request; the adapter
     * is updated only when the list is non-empty.
     */
    private void getCollectionDataSucc() {
        loadingLayout.dismiss();
        lvTravelNote.onLoadMoreComplete();
        lvTravelNote.onRefreshComplete();
        if (collectionList != null && collectionList.size() > 0) {
            collectionItemAdapter.updateData(collectionList);
        }
    }

    private void getCollectionDataFailure(boolean isNoData) {
        loadingLayout.dismiss();
        lvTravelNote.onLoadMoreComplete();
        lvTravelNote.onRefreshComplete();
        // The error layout appears only when nothing is loaded; a failed later page keeps the rows
        // already shown.
        if (collectionList == null || collectionList.size() == 0) {
            loadingLayout.show();
            if (isNoData) {
                loadingLayout.setErrorType(3);
                if(isAdded()) {
                    loadingLayout.setNoDataContent(getResources().getString(R.string.text_no_collection));
                }
            } else {
                loadingLayout.setErrorType(1);
            }
        }
    }


    private String handleIds() {
        // Joins ids with commas and no trailing comma: ["12", "34"] gives "12,34"; an empty list
        // gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (checkIds.size() > 0) {
            for (int i = 0; i < checkIds.size(); i++) {
                sb.append(checkIds.get(i));
                if (i != checkIds.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    private void sendIsEditing() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("from", "fromtour");
        intent.putExtra("type", "performanceEditState");
        activity.sendBroadcast(intent);
    }

    private void sendNeedRefreshAll() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        intent.putExtra("from", "fromtour");
        intent.putExtra("type", "needRefreshAll");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initPrepare and cancels the latest list request.
        activity.unregisterReceiver(mBroadcastReceiver);
        if (getCollectionListServant != null) {
            getCollectionListServant.cancel();
        }

    }

    private void addPV() {
        // Ends the current PV period using the params built in myCollectsPVParams.
        endCurrentDataBeginPv(mPvParams);
    }

    private void myCollectsPVParams() {
        // The PV params carry the user id under "userid"; the label names this collection page.
        TourismUmsParams beginVParams = new TourismUmsParams();
        beginVParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = beginVParams;
        setPvLabel("travel_personal_collection_long");
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onItemSelected(TCollectionEntity entity, int position) {
        // Toggles the entry; the contains check keeps a favorite id from being added twice, and
        // unchecking removes it, so checkIds tracks the flags.
        if (null != entity) {
            entity.setChecked(!entity.isChecked());
            if (entity.isChecked()) {
                if (!checkIds.contains(TDataParseUtils.parseString(entity.getFavoriteId()))) {
                    checkIds.add(TDataParseUtils.parseString(entity.getFavoriteId()));
                }
            } else {
                checkIds.remove(TDataParseUtils.parseString(entity.getFavoriteId()));
            }
        }
        collectionItemAdapter.notifyDataSetChanged();
        sendDeleteBtnTextCount();
    }

    @Override
    public void onItemClick(TCollectionEntity entity, int position) {
        // Opens the entry's Android jump URL through the plugin launcher; null entries are
        // ignored.
        if (null != entity) {
            TPluginUtils.launchPlugin(getActivity(), entity.getJumpUrl4Android());

        }
    }
}
