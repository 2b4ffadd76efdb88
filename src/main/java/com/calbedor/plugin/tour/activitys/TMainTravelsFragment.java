/*
 * Shows a pull-to-refresh, load-more list of travel notes in which cached notes, network results,
 * recommendation slots and one live entry are merged into a single mixed list, mData, that
 * TravelsAdapter renders. Every load goes through getTravelNotesData, and operationType decides
 * whether the results start the list, are prepended, or are appended. The network callback sends
 * Messages to handler, which ends the refresh and loading states, rebuilds the adapter and records
 * exposure stats. A scroll listener posts event-bus ids when the scroll direction flips, and when
 * scrolling stops it picks one visible video item for muted autoplay. operationType is set before
 * each request and read again when the response and the handler message arrive, so they see
 * whatever value was set last.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TravelsAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.TClarityEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;
import com.calbedor.plugin.tour.entity.TShortTravelsEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetMainTravelNotesDataServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.view.Immersive.ArticlePlayManager;
import com.calbedor.plugin.tour.view.Immersive.ImmersivePlayController;
import com.calbedor.plugin.tour.view.Immersive.VideoScrollController;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Implements the adapter's click callbacks, the retry actions of the error layout, the
 * scrollable-container hook used by an outer scroll layout, and the top-view holder that
 * TipViewController uses to find rf_tips.
 */
public class TMainTravelsFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener,
        ScrollableHelper.ScrollableContainer, TravelsAdapter.THomeTravelsCallback, RefreshableTopViewHolder {
    // 游记数据
    private AHRefreshableListView lst_content;
    /**
     * Loading and error overlay. It is dismissed when data or a result arrives, and shown again
     * with error type 3 (no data) or 1 (failure) only while mData is still empty.
     */
    private AHErrorLayout layout_loading;
    /**
     * Banner returned by getRefreshableTopView, where TipViewController shows its tips.
     */
    private RefreshableTopView rf_tips;
    /**
     * Time in milliseconds that the offline tip stays visible on pull-to-refresh; the tips for
     * refresh results use 800 instead.
     */
    private final long TIPS_SHOW_TIME = 2000;

    // 游记适配器
    private TravelsAdapter travelsAdapter;
    //视频播放相关变量
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    /**
     * Both thresholds are 5 dp converted to pixels. Within one row, the top child's offset must
     * move by more than this before a direction flip is reported, which filters out small jitter.
     */
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    /**
     * Keyed by adapter position. It is rebuilt on every idle scroll from the visible playable
     * items and handed to VideoScrollController.mutePlay.
     */
    private SparseArray<Object> playList =  new SparseArray<>();

    //游记数据
    private TGetMainTravelNotesDataServant tGetMainTravelNotesDataServant;
    /**
     * The only list given to travelsAdapter.updateData. It mixes TravelNoteEntity,
     * TRecommendPositionEntity and TLiveEntity objects, so positions shift whenever a
     * recommendation or live item is inserted or removed.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();
    /**
     * Holds the cached list at startup and then the travel list of the latest response;
     * getTravelNoteIndexs uses its size as the offset for pull-up indices.
     */
    private ArrayList<TravelNoteEntity> recommendData = new ArrayList<TravelNoteEntity>();
    /**
     * Positions already reported by the HANDLER_VISIABLE_SHOW branch, so each position is logged
     * at most once while the fragment lives.
     */
    private ArrayList<Integer> recommendNoteIndexs = new ArrayList<>();
    /**
     * Recommendation and live payload of the latest init or pull-down response; pull-up responses
     * leave it unchanged.
     */
    private TRecommendAndLiveEntity tRecommendPositionEntity;
    /**
     * False until the first request, which it forces to use OPERATION_INIT whatever operationType
     * held before.
     */
    private boolean isOperationInit;

    //游记请求pvid
    private String travelNote_PvId;

    //上下滑动判断
    private int mLastScrollY;
    /**
     * First visible position recorded at the last row change; onScroll compares it with the
     * current one to tell scrolling within a row from crossing rows.
     */
    private int mPreviousFirstVisibleItem;
    /**
     * At most one of isShowUp and isShowDown is true, so each direction event is posted once per
     * change of direction rather than on every scroll callback.
     */
    private boolean isShowUp;
    private boolean isShowDown;
    //pagetype
    private int pageType;

    //pv
    private ArrayList<String> travelsList = new ArrayList<>();
    /**
     * travelsList, positionList and liveList hold the ids already counted by reportVisiableShow;
     * each contains check scans the whole list.
     */
    private ArrayList<String> positionList = new ArrayList<>();
    private ArrayList<Integer> liveList = new ArrayList<>();

    //message
    private final int HANDLER_REQUEST_NO_DATA = 1000;
    private final int HANDLER_REQUEST_FAIL = 1001;
    private final int HANDLER_REQUEST_SUCC = 1002;
    /**
     * Sent for every successful response that has notes, not only for pull-down; msg.obj carries
     * the number of prepended notes, or 0.
     */
    private final int HANDLER_PULL_DOWN_SUCC = 1003;
    /**
     * Posted when scrolling goes idle, with arg1 set to the last visible position.
     */
    private final int HANDLER_VISIABLE_SHOW = 1004;

    /**
     * One of these three values is held in operationType; it decides how a response is merged into
     * mData and which index base the stats use.
     */
    private final String OPERATION_INIT = "0";
    private final String OPERATION_PULL_DOWN = "1";
    private final String OPERATION_PULL_UP = "2";
    private String operationType = OPERATION_INIT;

    //pv
    private int currentTab = 0;
    /**
     * Base offset added to every recommendation slot in updateRecommend; nothing in this class
     * changes it from 0.
     */
    private int recommendIndex1 = 0;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public TMainTravelsFragment() {

    }

    /**
     * getRecommendItemIndex matches click positions against these five values to pick the labels
     * "6" to "10"; any other position gets an empty label.
     */
    private int RECOMMEND_ONE_INDEX = 0;
    private int RECOMMEND_TWO_INDEX = 1;
    private int RECOMMEND_THREE_INDEX = 4;
    private int RECOMMEND_FOUR_INDEX = 7;
    private int RECOMMEND_FIVE_INDEX = 9;

    /**
     * Built once by initScrollListener, which must run before initLayout attaches it to the list.
     */
    private AbsListView.OnScrollListener scrollListener;

    @Override
    protected void initPrepare() {

    }

    /**
     * Called by the lazy-load base and again by both retry actions. It shows any cached notes
     * first, so the list is not blank while the network request runs.
     */
    @Override
    protected void initData() {
        initCache();
        getTravelNotesData();
    }

    @Override
    protected void onInvisible() {

    }


    /**
     * The cache lookup may return null. A non-empty result is appended to mData, the overlay is
     * hidden and refreshAdapter runs with operationType still OPERATION_INIT; recommendations are
     * inserted only if tRecommendPositionEntity is already set.
     */
    private void initCache() {
        recommendData = TSPCacheUtils.getTravelCache(getActivity(), "202");
        if (recommendData != null && recommendData.size() > 0){
            mData.addAll(recommendData);
            layout_loading.dismiss();
            refreshAdapter();
        }
    }

    @Override
    protected View initView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                            @Nullable final Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so no parent applies layout params from the
        // XML root here.
        View rootView = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_main_content), null);
        // pageType defaults to 0. Value 2 turns off pull refresh in initLayout and changes the
        // event ids posted on load and refresh.
        if(getArguments()!=null){
            pageType = getArguments().getInt("pagetype",0);
        }
        // The check keeps the fragment from being registered twice if initView runs again; the
        // matching unregister is in onDestroy.
        if(!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout has to run before initRefresh, because initRefresh sets callbacks on the
        // lst_content that initLayout finds.
        initLayout(view);
        initRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses immersive playback every time the fragment is paused.
        ImmersivePlayController.getInstance().onPause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown unregisters from the bus, clears the main video view, cancels the latest
        // request and drops queued handler messages, so no late message touches destroyed views.
        AHEventBus.getDefault().unregister(this);
        ArticlePlayManager.getInstance().clearMainVideoView(true, false);
        if (tGetMainTravelNotesDataServant != null) {
            tGetMainTravelNotesDataServant.cancel();
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initLayout(final View view){
        rf_tips = (RefreshableTopView) view.findViewById(R.id.rf_tips);
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);
        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        lst_content.setPullRefreshEnabled(true);
        lst_content.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter gets this fragment as its THomeTravelsCallback, so row clicks come back to
        // the on...Click methods below.
        travelsAdapter = new TravelsAdapter(getActivity(), this);
        lst_content.setAdapter(travelsAdapter);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        initScrollListener();
        lst_content.setOnScrollListener(scrollListener);
        // Pull refresh is enabled above and then turned off again for page type 2.
        if (pageType == 2){
            lst_content.setPullRefreshEnabled(false);
        }
    }

    private void initRefresh(){
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            // Load more posts an event id chosen by pageType, then requests with
            // OPERATION_PULL_UP, so the results are appended to the end of mData.
            public boolean onLoadMore(final boolean isLoadMore) {

                if(pageType == 2){
                    AHEventBus.getDefault().post(new TEventMessageEntity(2028));
                }else{
                    AHEventBus.getDefault().post(new TEventMessageEntity(2026));
                }
                operationType = OPERATION_PULL_UP;
                getTravelNotesData();
                return true;
            }
        });

        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            public boolean onPullToRefresh(final boolean isLoadMore) {
                // When offline, the tip is shown for TIPS_SHOW_TIME and the refresh indicator is
                // closed at once, without sending a request.
                if (!TNetworkUtils.isNetworkAvailable(TMainTravelsFragment.this.getActivity())) {
                    TipViewController.showTip(TMainTravelsFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    lst_content.onRefreshComplete();
                }else{
                    if(pageType == 2){
                        AHEventBus.getDefault().post(new TEventMessageEntity(2027));
                    }else{
                        AHEventBus.getDefault().post(new TEventMessageEntity(2025));
                    }
                    // Pull-down results are prepended, and the live item is refreshed in
                    // refreshAdapter.
                    operationType = OPERATION_PULL_DOWN;
                    getTravelNotesData();
                }
                return true;
            }
        });
    }


    private void initScrollListener(){
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                view.getFirstVisiblePosition();
                int endIndex = view.getLastVisiblePosition();
                // On idle, posts the last visible position for long-show stats with obj set to the
                // travel id at endIndex - 1, then counts feed exposures for items before endIndex.
                if (scrollState == SCROLL_STATE_IDLE) {

                    Message message = Message.obtain();
                    message.what = HANDLER_VISIABLE_SHOW;
                    message.obj = travelsAdapter.getTravelId(endIndex - 1);
                    message.arg1 = endIndex;
                    handler.sendMessage(message);
                    reportVisiableShow(endIndex);
                }

                if (scrollState == SCROLL_STATE_IDLE){
                    int firstPosition = view.getFirstVisiblePosition();
                    int lastPosition = view.getLastVisiblePosition();
                    Adapter la = view.getAdapter();

                    // Candidates are rebuilt from scratch on each idle so that items scrolled away
                    // are not played.
                    playList.clear();

                    // 收集可见区域内可自动播放的视频条目
                    for (int i = firstPosition; i <= lastPosition; i ++){
                        Object it = null;
                        // Positions at or beyond the adapter count leave it null and are skipped
                        // by both instanceof checks.
                        if (la != null && la.getCount() > i ) {
                            it = la.getItem(i);
                        }
                        // Only notes of data type 2 (the type createTravelNote gives video
                        // recommendations) and short-travel items can autoplay.
                        if (it instanceof TravelNoteEntity){
                            TravelNoteEntity temp = (TravelNoteEntity)it;
                            if (temp.getDataType() == 2){
                                playList.put(i, it);
                            }
                        }
                        if (it instanceof TShortTravelsEntity){
                            playList.put(i, it);
                        }
                    }
                    if (playList.size() == 0) return;
                    int len = playList.size();
                    // SparseArray keys come back in ascending order, so candidates are tried from
                    // top to bottom. A first-position item plays only if isFirstItemValid passes,
                    // middle items play at once, and the last item plays only if isLastItemValid
                    // passes. If an edge item fails and is the only candidate, the main video view
                    // is cleared. Example: candidates at 3 (first, invalid) and 5 (middle): 3 is
                    // skipped and 5 plays.
                    for (int i = 0; i < len; i++) {
                        int index = playList.keyAt(i);
                        if (index == firstPosition){
                            boolean isFirstItemValid = VideoScrollController.getInstance().isFirstItemValid(view);
                            if (isFirstItemValid) {
                                VideoScrollController.getInstance().mutePlay(view,index, playList);
                                return;
                            }else{
                                if (playList.size() <= 1) {
                                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                                }
                            }
                        }else if (index != lastPosition){
                            VideoScrollController.getInstance().mutePlay(view,index, playList);
                            return;
                        }else{
                            boolean isLastItemValid = VideoScrollController.getInstance().isLastItemValid(view);
                            if (isLastItemValid) {
                                VideoScrollController.getInstance().mutePlay(view,index, playList);
                                return;
                            }else{
                                if (playList.size() <= 1) {
                                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                                }
                            }
                        }
                    }
                }
            }

            // 当ListView 滑动时都会回调此方法
            // firstVisibleItem 为ListView第一个Item 的位置，初始值为0
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {

                // An empty list gives nothing to measure, and the baseline fields stay as they
                // were.
                if (totalItemCount == 0) {
                    return;
                }

                // Within the same row, direction comes from the top child's pixel offset. Example:
                // mLastScrollY -10 and new -30 gives dis 20; if that is above the threshold, 2020
                // is posted once. The baseline moves only after the threshold is crossed, so slow
                // small moves add up until they cross it.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY(view);
                    int dis = Math.abs(mLastScrollY - newScrollY);

                    if (mLastScrollY > newScrollY) {

                        if (dis > downScrollThreshold) {
                            if (!isShowDown) {
                                isShowDown = true;
                                isShowUp = false;

                                AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                            }
                            mLastScrollY = newScrollY;
                        }

                    } else {
                        if (dis > upScrollThreshold) {

                            if (!isShowUp) {
                                isShowUp = true;
                                isShowDown = false;

                                AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                            }
                            mLastScrollY = newScrollY;
                        }
                    }
                } else {
                    // When the row changes, direction comes from the first visible index alone,
                    // and both baselines are reset for the new row.
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {

                        if (!isShowDown) {
                            isShowDown = true;
                            isShowUp = false;

                            AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                        }
                    } else {
                        if (!isShowUp) {
                            isShowUp = true;
                            isShowDown = false;

                            AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                        }
                    }

                    mLastScrollY = getTopItemScrollY(view);
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
            }
        };
    }

    /**
     * Walks adapter positions 0 to endIndex - 1 and calls travelHomeYouJiFeedShow once for each
     * travel id, activity id or live id not seen before; other item types are ignored.
     */
    private void reportVisiableShow(int endIndex) {
        ArrayList<Object> list = travelsAdapter.getData();
        for (int i = 0; i < endIndex; i++) {
            Object obj = list.get(i);
            if (obj instanceof TravelNoteEntity) {
                TravelNoteEntity travelEntity = (TravelNoteEntity) obj;
                if (travelEntity != null && travelEntity.getTravelInfo() != null) {
                    if (!travelsList.contains(TDataParseUtils.parseString(travelEntity.getTravelInfo().getTravelId()))){
                        travelsList.add(TDataParseUtils.parseString(travelEntity.getTravelInfo().getTravelId()));
                        TPVUtil.travelHomeYouJiFeedShow();
                    }
                }
            } else if (obj instanceof TRecommendPositionEntity) {
                TRecommendPositionEntity positionEntity = (TRecommendPositionEntity) obj;
                if (positionEntity != null) {
                    if (!positionList.contains(positionEntity.getActivityId())){
                        positionList.add(positionEntity.getActivityId());
                        TPVUtil.travelHomeYouJiFeedShow();
                    }
                }
            } else if (obj instanceof TLiveEntity) {
                TLiveEntity tLiveEntity = (TLiveEntity) obj;
                if (tLiveEntity != null) {
                    if (!liveList.contains(tLiveEntity.getLiveId())){
                        liveList.add(tLiveEntity.getLiveId());
                        TPVUtil.travelHomeYouJiFeedShow();
                    }
                }
            }
        }
    }

    private boolean isSameRow(final int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the first child's top, which is 0 or negative as it scrolls off, or 0 when there is
     * no child.
     */
    private int getTopItemScrollY(final AbsListView view) {
        if(view == null || view.getChildAt(0) == null) {
            return 0;
        }
        int scrollY = 0;
        View topChild = view.getChildAt(0);
        scrollY = topChild.getTop();
        return scrollY;
    }

    private void getTravelNotesData() {
        // The first call ever is always treated as the initial load, whatever operationType holds.
        if(!isOperationInit){
            isOperationInit = true;
            operationType = OPERATION_INIT;
        }


        // Each call makes a new servant; the field keeps only the latest, which is the one
        // onDestroy cancels.
        tGetMainTravelNotesDataServant = new TGetMainTravelNotesDataServant(getActivity(), operationType);
        tGetMainTravelNotesDataServant.requestData(new ResponseListener<TMainRecommendListEntity>() {
            @Override
            public void onReceiveData(TMainRecommendListEntity travelNoteListDataEntity, final EDataFrom eDataFrom, final Object tag) {
                if (travelNoteListDataEntity != null) {
                    TravelNoteListEntity travelNoteListEntity = travelNoteListDataEntity.getRecommend();
                    if (travelNoteListEntity != null && travelNoteListEntity.getTravelList() != null && travelNoteListEntity.getTravelList().size() > 0) {

                        travelNote_PvId = travelNoteListEntity.getTravel_pvid();

                        Message msg = Message.obtain();
                        msg.what = HANDLER_PULL_DOWN_SUCC;

                        // Defaults to 0 so that the int cast in the handler works for init and
                        // pull-up results too.
                        msg.obj = 0;
                        Bundle data = new Bundle();
                        // The whole list entity travels in the Bundle so the handler can build the
                        // id and index strings for the stats.
                        data.putParcelable("key_data", travelNoteListEntity);
                        recommendData = travelNoteListEntity.getTravelList();
                        // Init appends and takes the new position payload; pull-down prepends and
                        // takes it too; pull-up only appends. Example of a pull-down: mData has 10
                        // items and 6 arrive, the new ones take 0 to 5, the old ones move to 6 to
                        // 15, and msg.obj is 6.
                        if (TextUtils.equals(operationType,OPERATION_INIT)) {
                            mData.addAll(travelNoteListEntity.getTravelList());
                            tRecommendPositionEntity = travelNoteListDataEntity.getPosition();
                        } else if(TextUtils.equals(operationType, OPERATION_PULL_DOWN)){
                            if (travelNoteListEntity.getTravelList() != null) {
                                msg.obj = travelNoteListEntity.getTravelList().size();
                            }
                            mData.addAll(0, travelNoteListEntity.getTravelList());
                            tRecommendPositionEntity = travelNoteListDataEntity.getPosition();
                        } else if (TextUtils.equals(operationType, OPERATION_PULL_UP)){
                            mData.addAll(travelNoteListEntity.getTravelList());
                        }
                        msg.setData(data);
                        handler.sendMessage(msg);

                    } else {
                        // A response with no notes ends the loading states the same way as an
                        // empty result.
                        handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
                    }
                }
                handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Failures go to the handler, which shows the error view only if nothing is
                // displayed yet.
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });

    }

    /**
     * Each branch closes both the load-more and refresh indicators, so whichever gesture started
     * the request is finished.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_NO_DATA:
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    lst_content.onLoadMoreComplete();
                    lst_content.onRefreshComplete();
                    layout_loading.dismiss();
                    // The no-data view appears only when nothing is shown at all; a failed or
                    // empty load-more keeps the existing list.
                    if (mData.size() == 0) {
                        layout_loading.setErrorType(3);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.setNoDataContent(getString(R.string.text_no_data));
                        layout_loading.show();
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    lst_content.onLoadMoreComplete();
                    lst_content.onRefreshComplete();
                    layout_loading.dismiss();
                    if (mData.size() == 0) {
                        layout_loading.setErrorType(1);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                case HANDLER_PULL_DOWN_SUCC:
                    lst_content.onLoadMoreComplete();
                    lst_content.onRefreshComplete();
                    layout_loading.dismiss();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    // The adapter is refreshed before the tip so the prepended rows are already
                    // visible when the count appears.
                    refreshAdapter();
                    if (TextUtils.equals(operationType, OPERATION_PULL_DOWN)){
                        // The sender always sets obj to an Integer, so this cast does not fail.
                        int count = (int) msg.obj;
                        if (count == 0){
                            // getString needs the fragment to be attached, so the tip is skipped
                            // when the fragment is no longer added.
                            if (!isAdded()){
                                return true;
                            }
                            TipViewController.showTip(TMainTravelsFragment.this, getString(R.string.text_recommend_no_data), 800);
                        }else if (count > 0){
                            if (!isAdded()){
                                return true;
                            }
                            TipViewController.showTip(TMainTravelsFragment.this, String.format(getString(R.string.text_recommend_notice), count), 800);
                        }
                        AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    }

                        // Records long-show stats for the batch just delivered, using its ids, its
                        // pvid and the index string that matches the merge mode.
                        Bundle bandle = msg.getData();
                        if (bandle != null){
                            TravelNoteListEntity travelNoteListEntity = bandle.getParcelable("key_data");
                            if (travelNoteListEntity != null){
                                ArrayList<TravelNoteEntity> travelList = travelNoteListEntity.getTravelList();
                                if (travelList != null){
                                    String ids = getTravelNoteIds(travelList);
                                    travelNote_PvId = travelNoteListEntity.getTravel_pvid();
                                    TPVUtil.recordPvParamsForTravelRequestLongShow(ids, currentTab, travelNote_PvId, getTravelNoteIndexs(travelList));
                                }
                            }
                        }
                    break;
                case HANDLER_VISIABLE_SHOW:
                    int endIndex = msg.arg1;
                    // Loops over positions 0 to endIndex inclusive. getTravelNote can return null
                    // for items that are not notes, and those positions are still marked as
                    // reported.
                    for (int i = 0; i <= endIndex; i++) {
                        if (!recommendNoteIndexs.contains(i)){
                            recommendNoteIndexs.add(i);
                            TravelNoteEntity travelNote = travelsAdapter.getTravelNote(i);
                            if (travelNote != null){
                                TNoteEntity tNoteEntity = travelNote.getTravelInfo();
                                if (tNoteEntity != null){
                                    TPVUtil.travelTravelHomeLongShow(tNoteEntity.getTravelId(), travelNote_PvId, i);
                                }
                            }
                        }
                    }
                    break;
            }
            // Returning false lets Handler continue to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Joins the travel ids with commas and skips null entries. Example: ids 11, 12, 13 give
     * "11,12,13".
     */
    private String getTravelNoteIds(ArrayList<TravelNoteEntity> travelList){
        StringBuffer sb = new StringBuffer();
        if (travelList != null && travelList.size() > 0){
            for (int i = 0; i < travelList.size(); i++){
                TravelNoteEntity entity = travelList.get(i);
                if (entity != null && entity.getTravelInfo() != null){
                    sb.append(entity.getTravelInfo().getTravelId());
                    if (i < travelList.size() - 1){
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * operationType is only ever given one of the three constants, so the reference comparisons
     * match. Init and pull-down give 0 to n-1. Pull-up adds recommendData.size(), which by now is
     * this response's size: 10 notes give "10,11,...,19".
     */
    private String getTravelNoteIndexs(ArrayList<TravelNoteEntity> travelList){
        StringBuffer sb = new StringBuffer();
       if(operationType == OPERATION_INIT || operationType == OPERATION_PULL_DOWN){
            for (int i = 0; i < travelList.size(); i++){
                sb.append(i);
                if (i < travelList.size() - 1){
                    sb.append(",");
                }
            }
        }else{
           if (operationType == OPERATION_PULL_UP){
               for (int i = 0; i < travelList.size(); i++){
                   sb.append(recommendData.size() + i);
                   if (i < travelList.size() - 1){
                       sb.append(",");
                   }
               }
           }
       }
        return sb.toString();
    }

    /**
     * Init inserts recommendation and live slots, pull-down swaps the live item, and pull-up only
     * re-renders the appended data.
     */
    private void refreshAdapter() {
        if (TextUtils.equals(operationType,OPERATION_INIT)) {
            updateRecommend();
        }
        if(TextUtils.equals(operationType, OPERATION_PULL_DOWN)){
            updateLive();
        }
        travelsAdapter.updateData(mData);
    }

    /**
     * Slots are inserted one after another, so each later slot index refers to the list after the
     * earlier inserts. A slot is skipped when its activity id is empty or mData is not longer than
     * the index. Example: mData has 20 items and the slots are at 0, 1, 4: three inserts give 23
     * items.
     */
    private void updateRecommend() {
        if (tRecommendPositionEntity != null) {
            ArrayList<TRecommendPositionEntity> recommePositionEntities = tRecommendPositionEntity.getActivityList();
            if (recommePositionEntities != null && recommePositionEntities.size() > 0){
                for (int i = 0; i < recommePositionEntities.size(); i++){
                    if (recommePositionEntities.get(i) != null && !TextUtils.isEmpty(recommePositionEntities.get(i).getActivityId())){
                        int index = recommendIndex1 + getRecommendIndex().get(i);
                        if (mData.size() > index){
                            // A video flag of 1 wraps the recommendation as a type-2
                            // TravelNoteEntity, so autoplay and video clicks treat it as a video.
                            if (recommePositionEntities.get(i).getVideoFlag() == 1){
                                mData.add(index, createTravelNote(recommePositionEntities.get(i)));
                            }else{
                                mData.add(index, recommePositionEntities.get(i));
                            }
                        }
                    }
                }
            }

            ArrayList<TLiveEntity> tLiveEntities = tRecommendPositionEntity.getLiveList();
            if (tLiveEntities != null && tLiveEntities.size() > 0 && tLiveEntities.get(0) != null){
                // Only the first live entry is used, and only when its id is positive and the list
                // reaches LIVE_INDEX1.
                if (mData.size() > TConstant.LIVE_INDEX1 && tLiveEntities.get(0) != null && tLiveEntities.get(0).getLiveId() > 0){
                    mData.add(TConstant.LIVE_INDEX1, tLiveEntities.get(0));
                }
            }
        }
    }

    private void updateLive(){
        // Removes the old live item first so that a pull-down does not leave two of them; unlike
        // updateRecommend, no live-id check is made here.
        removeLive();
        if (tRecommendPositionEntity != null) {
            ArrayList<TLiveEntity> tLiveEntities = tRecommendPositionEntity.getLiveList();
            if (tLiveEntities != null && tLiveEntities.size() > 0 && tLiveEntities.get(0) != null){
                if (mData.size() > TConstant.LIVE_INDEX1){
                    mData.add(TConstant.LIVE_INDEX1, tLiveEntities.get(0));
                }
            }
        }
    }

    private void removeLive(){
        // Only the first TLiveEntity found is removed; the loop returns right after it.
        ListIterator<Object> iterator = mData.listIterator();
        while (iterator.hasNext()){
            Object temp = iterator.next();
            if (temp!= null){
                if (temp instanceof TLiveEntity){
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Builds a new list on each call with the five slot positions in order; slot i goes with the
     * i-th recommendation.
     */
    private ArrayList<Integer> getRecommendIndex() {
        ArrayList<Integer> recommendIndex = new ArrayList<Integer>();
        recommendIndex.add(TConstant.RECOMMEND_INDEX1);
        recommendIndex.add(TConstant.RECOMMEND_INDEX2);
        recommendIndex.add(TConstant.RECOMMEND_INDEX3);
        recommendIndex.add(TConstant.RECOMMEND_INDEX4);
        recommendIndex.add(TConstant.RECOMMEND_INDEX5);
        return recommendIndex;
    }

    /**
     * Maps a recommendation to a type-2 note marked as recommended. The travel id is taken from
     * the URL of the first clarity entry, cast to TClarityEntity, and is left unset when there is
     * no clarity entry.
     */
    private TravelNoteEntity createTravelNote(TRecommendPositionEntity topicEntity) {
        TravelNoteEntity travelNoteEntity = new TravelNoteEntity();
        travelNoteEntity.setDataType(2);

        TNoteEntity tNoteEntity = new TNoteEntity();
        if(topicEntity.getClarity()!=null && topicEntity.getClarity().size()>0 && topicEntity.getClarity().get(0) != null){
            tNoteEntity.setTravelId(((TClarityEntity) topicEntity.getClarity().get(0)).getUrl());
        }
        tNoteEntity.setObjId(topicEntity.getActivityId());
        tNoteEntity.setClarity(topicEntity.getClarity());
        tNoteEntity.setVideoId(topicEntity.getVideoId());
        tNoteEntity.setCoverUrl(topicEntity.getImageUrl());
        tNoteEntity.setTitle(topicEntity.getTitle());
        tNoteEntity.setPublishDate(topicEntity.getPublishDate());
        tNoteEntity.setViewCount(topicEntity.getViewCount());
        tNoteEntity.setIsRecommend(1);

        travelNoteEntity.setUser(topicEntity.getUser());
        travelNoteEntity.setTravelInfo(tNoteEntity);
        travelNoteEntity.setSeriesId(topicEntity.getSeriesId());

        return travelNoteEntity;
    }

    /**
     * Returns the stats label for a clicked position, or an empty string when the position matches
     * no slot.
     */
    private String getRecommendItemIndex(int position) {
        String itemType = "";
        if (position == RECOMMEND_ONE_INDEX){
            itemType = "6";
        } else if (position == RECOMMEND_TWO_INDEX){
            itemType = "7";
        }else if (position == RECOMMEND_THREE_INDEX){
            itemType = "8";
        }else if (position == RECOMMEND_FOUR_INDEX){
            itemType = "9";
        }else if (position == RECOMMEND_FIVE_INDEX){
            itemType = "10";
        }
        return itemType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 2011:
                operationType = OPERATION_PULL_DOWN;
                getTravelNotesData();
                break;
        }
    }


    /**
     * Retry from the failure view runs the whole initial load again, cache included.
     */
    public void onFailStatusAction(final View v) {
        initData();
    }


    public void onNoDataStatusAction(final View v) {
        initData();
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Gives the outer scroll container the list to check for scroll position; the offset it
     * reports is always 0.
     */
    public View getScrollableView() {
        return lst_content;
    }

    public int getScrollOffsexY() {
        return 0;
    }


    @Override
    public void onRecommendItemClick(String id, String url, int subType, int position, String jumpUrl) {
        TPVUtil.travelHomeYouJiFeedClick();
        TPVUtil.recordPvParamsForTravelHomeRecommendFeedClick(TDataParseUtils.parseString(id),getRecommendItemIndex(position));
        if (!TextUtils.isEmpty(jumpUrl)) {
            TPluginUtils.launchPlugin(getActivity(), jumpUrl);
        }else {
            switch (subType) {
                case 0:
                    Intent travelNote = new Intent(getActivity(), TDetailActivity.class);
                    travelNote.putExtra("travelid", id);
                    startActivity(travelNote);
                    break;
                case 2:
                    TPluginUtils.launchArticlePlugin(getActivity(), id);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(url)) {
                        // Market links carry the chosen city, or the current city when no city has
                        // been chosen; other links open the inner browser.
                        if (url.contains("mall.tour.example/market/index")) {
                            if (!TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityName())) {
                                TPluginUtils.launchMarket(mContext, url,LocationHelper.getInstance().getChoseCityName());
                            } else {
                                TPluginUtils.launchMarket(mContext, url, LocationHelper.getInstance().getCurrentCityName());
                            }
                        } else {
                            TPluginUtils.launchInnerBrowser(mContext, url);
                        }
                    }
                    break;
                case 6:
                // Subtypes 6 and 10 share the short-content detail page, and the id is parsed to
                // an int for it.
                case 10:
                    Intent intent = new Intent(getActivity(), TShortContentDetailActivity.class);
                    intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                    startActivity(intent);
                    break;
                case 9:
                    Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
                    ogc.putExtra("strategy_id", id);
                    startActivity(ogc);
                    break;
                // Unknown subtypes fall back to the inner browser, and only when a URL is present.
                default:
                    if (!TextUtils.isEmpty(url)){
                        TPluginUtils.launchInnerBrowser(getActivity(), url);
                    }
                    break;
            }
        }
    }

    @Override
    public void onTravelNoteClick(String id) {
        // Saves read history with type 1, then gives mData to the adapter again so the rows redraw
        // after the insert.
        TPVUtil.travelHomeYouJiFeedClick();
        TourDBHelper.newInstance(getActivity()).insertReadHistory(id, 1);
        travelsAdapter.updateData(mData);
        TPVUtil.recordPvParamsForTravelHomeLongClick(id, currentTab, travelNote_PvId);
        TPVUtil.recordPvParamsForTravelHomeRecommendFeedClick(id, "1");
    }

    @Override
    public void onTravelNoteTagClick(String id, String name, int type) {
        // Tag types 10, 11, 50 and 60 open the province, city, POI and hobby screens; POI and
        // hobby get only the id, and any other type does nothing.
        if (type == 10) {
            Intent intent = new Intent(getActivity(), TProductProvinceActivity.class);
            intent.putExtra("itemDestinationId", id);
            intent.putExtra("itemDestinationTitle", name);
            startActivity(intent);
        } else if (type == 11) {
            Intent intent = new Intent(getActivity(), TProductCityActivity.class);
            intent.putExtra("itemDestinationId", id);
            intent.putExtra("itemDestinationTitle", name);
            startActivity(intent);
        } else if (type == 50) {
            Intent intent = new Intent(getActivity(), TProductPoiActivity.class);
            intent.putExtra("itemDestinationId", id);
            startActivity(intent);
        } else if(type == 60){
            Intent intent = new Intent(getActivity(), TProductHobbyDetailActivity.class);
            intent.putExtra("theme_code", id);
            startActivity(intent);
        }
    }

    @Override
    public void onTravelVideoClick(int index) {
        // The index is checked against mData. Only type-2 notes open the immersive list with
        // filtertype 1 and pagetype 0, and read history is saved with type 2 when the note has
        // travel info.
        if (mData != null && mData.size() > index){
            Object obj = mData.get(index);
            if (obj instanceof TravelNoteEntity){
                TravelNoteEntity entity = (TravelNoteEntity)obj;
                if (isAdded()&& entity.getDataType() == 2){
                    Intent intent = new Intent(getActivity(), TImmersiveVideoListActivity.class);
                    intent.putExtra(TConstant.VIDEO_ENTITY, entity);
                    intent.putExtra("filtertype", 1);
                    intent.putExtra("pagetype", 0);
                    startActivity(intent);
                    if (entity.getTravelInfo() != null){
                        TourDBHelper.newInstance(getActivity()).insertReadHistory(entity.getTravelInfo().getTravelId(), 2);
                    }
                }
            }
        }
    }

    /**
     * Lets TipViewController find the banner when showTip is given this fragment.
     */
    public RefreshableTopView getRefreshableTopView() {
        return rf_tips;
    }
}
