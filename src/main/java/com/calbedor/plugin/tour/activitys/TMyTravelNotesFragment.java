/*
 * Shows the signed-in user's travel notes as a paged, pull-to-refresh list and lets the user
 * delete a note, edit it or open it. Each fetch goes through getMyTravelNote, then onDataSuccess
 * merges the page into travellistBeanList, and a message to mHandler decides whether to show the
 * list, the no-data layout or the error layout. pageIndex and pageCount carry the paging state
 * between fetches, and the list is reset to page 1 by pull-to-refresh or by event 4003 from the
 * event bus. Deleting a note calls the server first, and only a returncode of 0 marks the local
 * draft as deleted and removes the entry from the list. onDestroy cancels the latest requests,
 * drops queued handler messages and unregisters from the bus.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMyTravelNotesAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMyTravelNotesEntity;
import com.calbedor.plugin.tour.servant.TDeleteTravelServant;
import com.calbedor.plugin.tour.servant.TMyTravelNotesServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 旅游--我的游记列表
 */

public class TMyTravelNotesFragment extends TLazyLoadFragment implements View.OnClickListener,
        TMyTravelNotesAdapter.OnClickCallBack {
    private AHRefreshableListView lst_travelnotes;
    private LinearLayout layout_publish;
    private TextView publishing_tv;
    private TMyTravelNotesAdapter myTravelNotesAdapter;
    /**
     * Accumulated notes across every loaded page, and the list handed to the adapter on each
     * update.
     */
    private List<TMyTravelNotesEntity> travellistBeanList;

    /**
     * One-based number of the next page to request; it advances only after a non-empty successful
     * load while more pages remain.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total page count reported by the server as the first element of each response.
     */
    private int pageCount = 0;
    /**
     * Message codes handled by mHandler. The failure code is 0, which stays distinct from the
     * other two.
     */
    private static final int HANDLER_LOAD_FAIL = 0;
    private static final int HANDLER_LOAD_SUCC = 0x001;
    private static final int HANDLER_EMPTY = 0x004;
    private AHErrorLayout layoutloading;
    /**
     * Error types passed to layoutloading.setErrorType to pick which state it shows.
     */
    public static final int NETWORK_ERROR = 0x01;
    public static final int NODATA = 0x03;
    public static final int NETWORK_LOADING = 0x04;
    private TDeleteTravelServant tDeleteTravelServant;
    private TMyTravelNotesServant tMyTravelNotesServant;
    private TextView txt_button;

    private View rootView;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_travelnotes, container, false);
        // 注册事件
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        createTourismPVParams();
        return rootView;
    }

    @Override
    protected void initPrepare() {
        // initViews must run first, because prepareData sets the adapter on the list view that
        // initViews looks up.
        initViews();
        prepareData();
    }

    @Override
    protected void initData() {
        getMyTravelNote();
    }

    @Override
    protected void onInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity messageEvent) {
        switch (messageEvent.getEventId()) {
            // Resets to the first page, so onDataSuccess clears the accumulated list before adding
            // the reloaded page.
            case 4003:
                // 重新加载数据
                pageIndex = 1;
                getMyTravelNote();
                break;
            default:
                break;
        }
    }

    private void prepareData() {
        travellistBeanList = new ArrayList<>();
        if (getActivity() != null) {
            myTravelNotesAdapter = new TMyTravelNotesAdapter(getActivity(), this, null);
        }
        lst_travelnotes.setAdapter(myTravelNotesAdapter);
    }

    private void initViews() {
        layoutloading = (AHErrorLayout) rootView.findViewById(R.id.layoutloading);
        layoutloading.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                // Retrying from the error state switches the layout to its loading look before
                // fetching again at the current pageIndex.
                layoutloading.show();
                layoutloading.setErrorType(NETWORK_LOADING);
                getMyTravelNote();
            }

            @Override
            public void onNoDataStatusAction(View v) {

            }
        });
        txt_button = (TextView) rootView.findViewById(R.id.txt_create);
        txt_button.setOnClickListener(this);
        layout_publish = (LinearLayout) rootView.findViewById(R.id.layout_publish);
        publishing_tv = (TextView) rootView.findViewById(R.id.publishing_tv);
        lst_travelnotes = (AHRefreshableListView) rootView.findViewById(R.id.lst_travelnotes);
        lst_travelnotes.setVisibility(View.GONE);
        lst_travelnotes.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean fromUser) {
                // pv
                addPV();
                // A refresh always restarts at page 1 and also posts event 4007 to other
                // subscribers.
                pageIndex = 1;
                getMyTravelNote();
                AHEventBus.getDefault().post(new TEventMessageEntity(4007));
                return true;
            }
        });
        lst_travelnotes.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean fromUser) {
                // pv
                addPV();
                // No index change is needed here, because onDataSuccess already advanced pageIndex
                // after the previous page.
                getMyTravelNote();
                return true;
            }
        });
    }

    private void getMyTravelNote() {
        // A new servant is created for each request and replaces the field, so onDestroy cancels
        // only the most recent one.
        tMyTravelNotesServant = new TMyTravelNotesServant(getActivity(), pageIndex, pageSize);
        tMyTravelNotesServant.getMyAppAndPcTravelNotesData(new ResponseListener<ArrayList<Object>>() {
            @Override
            public void onReceiveData(ArrayList<Object> response, EDataFrom from, Object tag) {
                // The response holds the page count at index 0 and that page's notes at index 1. A
                // null or empty response is ignored.
                if (response != null && response.size() > 0) {
                    int pagecount = (int) response.get(0);
                    pageCount = pagecount;
                    onDataSuccess((ArrayList<TMyTravelNotesEntity>) response.get(1));
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // The error code travels in message.obj so the handler can tell the login case
                // from other failures.
                Message message = Message.obtain();
                message.what = HANDLER_LOAD_FAIL;
                message.obj = error.errorcode;
                mHandler.sendMessage(message);
            }
        });
    }

    private void onDataSuccess(ArrayList<TMyTravelNotesEntity> travelsBeanList) {
        // Load-more stays on only when this page had items and more pages remain. For example,
        // with pageCount 3 and pageIndex 1 it is enabled, and at pageIndex 3 it is disabled.
        if (travelsBeanList != null) {
            if (travelsBeanList.size() > 0) {
                if (pageCount <= pageIndex) {
                    lst_travelnotes.setLoadMoreEnabled(false);
                } else {
                    lst_travelnotes.setLoadMoreEnabled(true);
                }
            } else {
                lst_travelnotes.setLoadMoreEnabled(false);
            }
            // Page 1 replaces the list, while later pages append to it.
            if (pageIndex == 1) {
                travellistBeanList.clear();
            }
            travellistBeanList.addAll(travelsBeanList);
            if (travellistBeanList.size() > 0) {//有数据
                mHandler.sendEmptyMessage(HANDLER_LOAD_SUCC);
                // For example, with pageCount 3, a successful page 1 moves pageIndex to 2. At page
                // 3 it stays 3, so a later retry asks for page 3 again.
                if (pageCount > pageIndex) pageIndex++;
            } else {
                // Reached only when page 1, or every page so far, came back empty, because an
                // empty later page still leaves earlier items in the list.
                mHandler.sendEmptyMessage(HANDLER_EMPTY);
            }

        }

    }

    /**
     * UI updates from the network callbacks go through this handler. onDestroy removes its queued
     * messages so none reach the views after the fragment is gone.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_FAIL:
                    txt_button.setVisibility(View.VISIBLE);
                    lst_travelnotes.onRefreshComplete();
                    // Error code -100 prompts a login dialog, as the inline note says.
                    if ((int) msg.obj == -100) {//需要登录
                        TDialogUtils tDialogUtils = new TDialogUtils(getActivity());
                        tDialogUtils.showLoginDialog();
                    }
                    // The full-screen error state is shown only when nothing is loaded, so a
                    // failed load-more keeps the existing list visible.
                    if(travellistBeanList.size()==0){
                        layoutloading.show();
                        layoutloading.setErrorType(NETWORK_ERROR);
                    }
                    break;
                case HANDLER_LOAD_SUCC://成功
                    txt_button.setVisibility(View.VISIBLE);
                    layoutloading.dismiss();
                    lst_travelnotes.setVisibility(View.VISIBLE);
                    // The adapter always receives the whole accumulated list, not just the new
                    // page.
                    myTravelNotesAdapter.updateData(travellistBeanList);
                    lst_travelnotes.onRefreshComplete();
                    lst_travelnotes.showFooter(false);
                    break;
                case HANDLER_EMPTY:
                    lst_travelnotes.setVisibility(View.GONE);
                    layoutloading.show();
                    layoutloading.setErrorType(NODATA);
                    layoutloading.setLoadReultAssistContent("");
                    layoutloading.setNoDataContent(getString(R.string.text_no_content));
                    txt_button.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning false leaves the message unconsumed by this callback.
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_create:
                // pv
                TPVUtil.travelMePublishAddtravelClick();
                // Starts note creation, which begins on the cover screen.
                Intent writeCoverIntent = new Intent(getActivity(), TWriteCoverActivity.class);
                startActivity(writeCoverIntent);
                break;
        }
    }

    @Override
    public void onDeleteClick(final int travelId) {
        // pv
        TPVUtil.travelMePublishTraveldeleteClick();
        AHCustomDialog dialog = new AHCustomDialog(getActivity());
        dialog.setMessage(getString(R.string.text_delete_travel_tip));
        dialog.applyTitleStyleToMessage();
        dialog.setCancelBtnOnClickListener(getString(R.string.text_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setOkBtnOnClickListener(getString(R.string.text_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shows while the delete request runs, and both callbacks hide it
                // again.
                showPublishing();
                tDeleteTravelServant = new TDeleteTravelServant(getActivity(), travelId);
                tDeleteTravelServant.deleteTravel(new ResponseListener<String>() {
                    @Override
                    public void onReceiveData(String response, EDataFrom from, Object tag) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A returncode of 0 means the delete succeeded. Only then is the local
                            // draft marked deleted and the entry dropped from the list.
                            if (jsonObject != null && jsonObject.getInt("returncode") == 0) {
                                // 把草稿箱中数据的状态变为已删除
                                TourDBHelper.newInstance(getActivity()).updateDraftForTravel(travelId);
                                deleteTravelNote(travelId);
                            } else if (jsonObject != null && jsonObject.getInt("returncode") == 999) {
                                AHToastUtil.makeText(getActivity(), 2, jsonObject.getString("message"), 0).show();
                            } else {
                                AHToastUtil.makeText(getActivity(), 2, getString(R.string.text_delete_fail), 0).show();
                            }
                        } catch (Exception e) {
                            AHToastUtil.makeText(getActivity(), 2, getString(R.string.text_delete_fail), 0).show();
                        }
                        hidePublishing();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        hidePublishing();
                        // These branches match the codes used elsewhere: 999 shows the server
                        // text, -100 shows the login dialog, and anything else shows the generic
                        // failure toast.
                        if (error.errorcode == 999) {
                            AHToastUtil.makeText(getActivity(), 2, error.errorMsg, 0).show();
                        } else if (error.errorcode == -100) {
                            TDialogUtils tDialogUtils = new TDialogUtils(getActivity());
                            tDialogUtils.showLoginDialog();
                        } else {
                            AHToastUtil.makeText(getActivity(), 2, getString(R.string.text_delete_fail), 0).show();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void deleteTravelNote(int id) {
        if (travellistBeanList != null && travellistBeanList.size() > 0) {
            Iterator<TMyTravelNotesEntity> travelsIterator = travellistBeanList.iterator();
            while (travelsIterator.hasNext()) {
                TMyTravelNotesEntity travelVideoEntity = travelsIterator.next();
                // Comparing the text forms of both ids removes every entry that matches, not just
                // the first one.
                if (travelVideoEntity != null && TextUtils.equals(String.valueOf(travelVideoEntity.getId()), String.valueOf(id))) {
                    travelsIterator.remove();
                }
            }
        }
        // The adapter is refreshed even when nothing matched or the list is empty.
        myTravelNotesAdapter.updateData(travellistBeanList);
    }

    @Override
    public void onReadClick(String id, String url) {
        // pv
        TPVUtil.travelMePublishTravelfeedClick(id);
        // 跳转到游记详情页
        TPluginUtils.launchPlugin(getActivity(), url);
    }

    @Override
    public void onEditTravelNoteClick(String id, boolean allow) {
        // pv
        TPVUtil.travelMePublishTravelreviseClick();
        // When allow is false, an explanatory dialog is shown instead of opening the editor.
        if (allow) {
            Intent intent = new Intent(getActivity(), TEditTravelActivity.class);
            // The editor receives the note id under the extra key "travelid".
            intent.putExtra("travelid", id);
            startActivity(intent);
        } else {
            showDialog(getString(R.string.text_dialog_pc_travel));
        }

    }

    private void showPublishing() {
        layout_publish.setVisibility(View.VISIBLE);
        // The delete flow reuses the publishing bar and sets its text to the deleting message.
        publishing_tv.setText(getString(R.string.text_delete_loading_tip));
    }

    private void hidePublishing() {
        layout_publish.setVisibility(View.GONE);
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request is cancelled only if one was ever started.
        if (tMyTravelNotesServant != null) {
            tMyTravelNotesServant.cancel();
        }
        if (tDeleteTravelServant != null) {
            tDeleteTravelServant.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AHEventBus.getDefault().unregister(this);
    }

    public void showDialog(String message) {
        final AHCustomDialog mCustomDialog = new AHCustomDialog(getActivity());
        mCustomDialog.setMessage(message);
        mCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        // Showing a dialog on a finishing activity is skipped.
        if (!getActivity().isFinishing()) {
            mCustomDialog.show();
        }
    }

    // pv
    private void createTourismPVParams() {
        // Builds the page-view parameters with the current user id and stores them in the
        // inherited mPvParams under this tab's label, for addPV to reuse.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_me_publish_traveltab");
    }

    private void addPV() {
        // Called before each refresh and each load-more, so every fetch of the list records a
        // page-view boundary.
        endCurrentDataBeginPv(mPvParams);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Sets the inherited first-time flag again each time the fragment pauses.
        setIsFirst(true);
    }
}
