/*
 * Shows a paged, pull-to-refresh list of travel notes and drives it from network results that are
 * applied on the main thread through a Handler. getFocusData requests page mPageIndex of size
 * mPageSize. Its callback rewrites some video items, then replaces or extends focusData and sends
 * a message that the handler turns into list, loading-layout and adapter updates. The adapter
 * calls back into this fragment for item, comment, like and share clicks, and a successful like
 * request also goes through the handler to bump one item's count. Scroll direction changes are
 * posted as event-bus events, and the fragment stays subscribed to the bus from initView until
 * onDestroy.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMainFocusAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TClarityEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TDoLikeServant;
import com.calbedor.plugin.tour.servant.TDoOGCLikeServant;
import com.calbedor.plugin.tour.servant.TGetMainFocusListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.Immersive.VideoScrollController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * description：关注列表fragment
 */
public class TMainFocusFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener,
        ScrollableHelper.ScrollableContainer, TMainFocusAdapter.TFocusCallback, RefreshableTopViewHolder {

    /**
     * How long, in milliseconds, the no-network tip stays visible when a pull-to-refresh is
     * rejected.
     */
    private final long TIPS_SHOW_TIME = 2000L;
    private AHRefreshableListView lst_content;
    private TMainFocusAdapter tMainFocusAdapter;
    private AHErrorLayout layout_loading;
    private AHShareDrawer share_drawer;
    private RefreshableTopView rf_tips;

    /**
     * Filled in initLayout and handed to the share drawer; being a set, adding the same platforms
     * again on a second initLayout does not duplicate them.
     */
    private HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
    /**
     * 滑动一定距离再出现，避免滑动不流畅
     */
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance()
            .getContext(), 5);
    /**
     * Both thresholds are 5dp converted to pixels. While the same row stays on top, onScroll needs
     * the top child to move more than this before it changes direction state.
     */
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance()
            .getContext(), 5);
    /**
     * isShowUp and isShowDown are kept mutually exclusive, so each direction event is posted once
     * per change of direction rather than on every scroll callback.
     */
    private boolean isShowUp;
    private boolean isShowDown;
    /**
     * Index of the top visible row at the last onScroll that got past the threshold checks; a
     * different index means the user crossed into another row.
     */
    private int mPreviousFirstVisibleItem;
    /**
     * Pixel top of the first visible child at the last accepted movement; small moves below the
     * thresholds do not update it, so they add up until one passes.
     */
    private int mLastScrollY;

    private TDoLikeServant tDoLikeServant;
    private TDoOGCLikeServant tDoOGCLikeServant;

    private AbsListView.OnScrollListener scrollListener;

    private TGetMainFocusListServant tGetMainFocusListServant;
    /**
     * Travel ids already reported as shown, so each note is reported at most once for this
     * fragment instance.
     */
    private ArrayList<String> travelsList = new ArrayList<>();

    /**
     * 如果是2，则表示是瞬间tab页的关注页面
     */
    private int pageType = 0;

    //关注列表没有数据
    private final int HANDLER_REQUEST_NO_DATA = 1;
    //关注列表请求失败
    private final int HANDLER_REQUEST_FAIL = 2;
    //关注列表请求成功
    private final int HANDLER_REQUEST_SUCC = 3;
    //点赞成功
    private final int HANDLER_DOLIKE_SUCC = 4;

    /**
     * Zero-based index of the next page to request. Refreshes reset it to 0, and it only advances
     * after a page with at least one item.
     */
    private int mPageIndex = 0;
    /**
     * Sent as the page-size parameter; the success handler's load-more check uses the same number,
     * 20, as a literal.
     */
    private int mPageSize = 20;
    /**
     * All items loaded so far. When page 0 arrives, this reference is replaced by the response's
     * list; later pages are appended to it.
     */
    private ArrayList<TravelNoteEntity> focusData = new ArrayList<>();

    @Override
    protected void initPrepare() {
        // Dereferences lst_content, so it must run after initLayout has bound the list view.
        initRefresh();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Loads whatever page mPageIndex points at; the retry actions and event 2013 call this
        // after setting up the index they need.
        getFocusData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent. The optional "pagetype" argument selects the mode that hides
        // pull-to-refresh and changes which event ids are posted.
        View rootView = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_main_content), null);

        if(getArguments() != null) {
            pageType = getArguments().getInt("pagetype", 0);
        }

        // The check avoids a second registration if the view is created again while the fragment
        // still exists.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The share drawer gets the fragment's resume, pause and destroy calls forwarded to it.
        if (share_drawer != null) {
            share_drawer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (share_drawer != null) {
            share_drawer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, it cancels the latest list request and clears every pending handler
        // message, so results that arrive late cannot touch views after destroy.
        AHEventBus.getDefault().unregister(this);
        if(tGetMainFocusListServant != null) {
            tGetMainFocusListServant.cancel();
        }
        if (share_drawer != null) {
            share_drawer.onDestroy();
        }

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initLayout(View view) {
        rf_tips = (RefreshableTopView) view.findViewById(R.id.rf_tips);
        // Sets how the tip view hides, using the library's SCROLL_TO mode.
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);

        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        // Pull-to-refresh starts enabled here and is turned off again further down when pageType
        // is 2.
        lst_content.setPullRefreshEnabled(true);
        tMainFocusAdapter = new TMainFocusAdapter(getActivity(), this);
        lst_content.setAdapter(tMainFocusAdapter);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);

        share_drawer = (AHShareDrawer) view.findViewById(R.id.share_drawer);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        // Only the six platforms added above are offered in the drawer.
        share_drawer.setPlatforms(mPlatforms);

        initScrollListener();
        // Installs the direction and exposure listener built by initScrollListener; it must be
        // built first, or a null listener would be set.
        lst_content.setOnScrollListener(scrollListener);

        // Tells the shared VideoScrollController singleton that its state is new, before any list
        // data has arrived.
        VideoScrollController.getInstance().setNew(true);

        //瞬间tab页的关注页面，需要隐藏下拉刷新功能
        if(pageType == 2) {
            lst_content.setPullRefreshEnabled(false);
        }
    }

    /**
     * initRefresh:初始化刷新. <br/>
     *
     */
    private void initRefresh() {
        // Load more posts event 2028 or 2026 depending on pageType. It then requests the next page
        // without resetting mPageIndex, so the result is appended.
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            public boolean onLoadMore(boolean enable) {

                if (pageType == 2) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2028));

                } else {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2026));

                }

                getFocusData();
                return true;
            }
        });

        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            public boolean onPullToRefresh(boolean enable) {
                // When offline, it shows a timed tip, ends the refresh animation and returns
                // false, leaving mPageIndex and the current data untouched.
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    TipViewController.showTip(TMainFocusFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    lst_content.onRefreshComplete();
                    return false;
                } else {

                    if (pageType == 2) {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2027));

                    } else {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2025));

                    }

                    // Resetting to page 0 makes the success callback replace focusData instead of
                    // appending to it.
                    mPageIndex = 0;
                    getFocusData();
                    return true;
                }
            }
        });
    }

    private void initScrollListener() {
        // Combines two jobs: exposure reporting when scrolling stops, and up or down event posting
        // while scrolling.
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //获取屏幕开始和结束item
                int startIndex = 0;
                //ListView的第一个可见条目的索引
                startIndex = view.getFirstVisiblePosition();

                //非滑动状态，不滚动
                int endIndex = view.getLastVisiblePosition();

                // Exposure is reported only once the list comes to rest, using the last visible
                // position as the bound.
                if(scrollState == SCROLL_STATE_IDLE) {
                    reportVisiableShow(endIndex);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has no top child to measure, so direction tracking is skipped
                // entirely.
                if (totalItemCount == 0) {
                    return;
                }
                // Within the same top row, direction comes from the pixel offset. Example:
                // mLastScrollY -10 and newScrollY -30 give a difference of 20. If 20 is above the
                // threshold (5dp is 15px at density 3), the top moved up, so 2020 is posted once
                // and the baseline becomes -30. A smaller move returns early and keeps the old
                // baseline.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY(view);
                    int scrollY = Math.abs(mLastScrollY - newScrollY);
                    if (mLastScrollY > newScrollY) {
                        if (scrollY > downScrollThreshold) {
                            if (!isShowDown) {
                                isShowDown = true;
                                isShowUp = false;
                                AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                            }
                            mLastScrollY = newScrollY;
                        } else {
                            return;
                        }
                    } else {
                        if (scrollY > upScrollThreshold) {
                            if (!isShowUp) {
                                isShowUp = true;
                                isShowDown = false;
                                AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                            }
                            mLastScrollY = newScrollY;
                        } else {
                            return;
                        }
                    }

                } else {
                    // When the top row changes, direction comes from the row index alone: a larger
                    // index posts 2020, a smaller one posts 2021. Both the pixel baseline and the
                    // row index are then always reset.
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
     * True while the top visible row is the same one recorded at the last accepted movement.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the top edge of the first attached child, which is 0 or negative once that child is
     * partly scrolled off. It also returns 0 when there is no view or no child.
     */
    private int getTopItemScrollY(AbsListView view) {
        if (view == null || view.getChildAt(0) == null)
            return 0;

        View topChild = view.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * Walks adapter data from index 0 up to endIndex - 1; for example, endIndex 3 checks items 0,
     * 1 and 2. Each item with travel info whose parsed id is not yet in travelsList is recorded,
     * and one feed-show event is reported for it.
     */
    private void reportVisiableShow(int endIndex){
        ArrayList<TravelNoteEntity> travelNoteEntities = (ArrayList<TravelNoteEntity>)tMainFocusAdapter.getData();
        TravelNoteEntity travelNoteEntity = null;
        for (int i = 0; i < endIndex; i++) {
            travelNoteEntity = travelNoteEntities.get(i);
            if (travelNoteEntity != null && travelNoteEntity.getTravelInfo() != null && !travelsList.contains(TDataParseUtils.parseString(travelNoteEntity.getTravelInfo().getTravelId()))) {
                travelsList.add(TDataParseUtils.parseString(travelNoteEntity.getTravelInfo().getTravelId()));
                TPVUtil.travelHomeGuanZhuFeedShow();
            }
        }
    }

    /**
     * getFocusData:(获取数据). <br/>
     */
    private void getFocusData() {
        // Each call builds a new servant and stores it in the field, so onDestroy can only cancel
        // the most recent request.
        tGetMainFocusListServant = new TGetMainFocusListServant(getActivity(), TDataParseUtils.parseString(mPageSize), TDataParseUtils.parseString(mPageIndex));
        tGetMainFocusListServant.requestData(new ResponseListener<TMainRecommendListEntity>() {
            @Override
            public void onReceiveData(TMainRecommendListEntity tMainRecommendListEntity, EDataFrom eDataFrom, Object o) {
                // A null response, a null recommend block or an empty list all count as "no data".
                if (tMainRecommendListEntity != null && tMainRecommendListEntity.getRecommend() != null && tMainRecommendListEntity.getRecommend().getTravelList().size() > 0) {
                    ArrayList<TravelNoteEntity> list = tMainRecommendListEntity.getRecommend().getTravelList();
                    for(int i = 0 ; i < list.size() ; i++) {
                        TravelNoteEntity entity = list.get(i);
                        // For items with data type 2 that have at least one clarity entry, the
                        // original travel id is moved into objId. travelId is then replaced by the
                        // first clarity URL, so later code reading travelId on these items gets
                        // that URL.
                        if(entity != null && entity.getDataType() == 2 && entity.getTravelInfo() != null && entity.getTravelInfo().getClarity() != null && entity.getTravelInfo().getClarity().size() > 0) {
                            entity.getTravelInfo().setObjId(entity.getTravelInfo().getTravelId());
                            entity.getTravelInfo().setTravelId(((TClarityEntity) entity.getTravelInfo().getClarity().get(0)).getUrl());
                        }
                    }
                    // Page 0 replaces the list reference and later pages append, so a refresh
                    // drops everything loaded before.
                    if(mPageIndex == 0) {
                        focusData = tMainRecommendListEntity.getRecommend().getTravelList();
                    } else {
                        focusData.addAll(tMainRecommendListEntity.getRecommend().getTravelList());
                    }
                    // The index advances only on a non-empty page, so after an empty page the next
                    // load-more asks for the same page again.
                    mPageIndex++;
                    handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
                } else {
                    // The handler decides whether "no data" means an empty screen or just the end
                    // of the list, based on what is already loaded.
                    handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // The error code travels in obj so the handler can spot -100 and offer login.
                Message message = Message.obtain();
                message.what = HANDLER_REQUEST_FAIL;
                message.obj = error.errorcode;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * doLike:(点赞). <br/>
     */
    private void doLike(final int position, int doType, final String id) {
        // doType is picked by onLikeClick from the item type. Success forwards the position and id
        // to the handler. A failure with code -100 shows the login dialog, and other failures show
        // nothing.
        tDoLikeServant = new TDoLikeServant(getActivity(), doType, id);
        tDoLikeServant.doLike(TUrlConstants.getShortContentDoLIkeUrl(getActivity()), new ResponseListener() {

            @Override
            public void onReceiveData(Object data, EDataFrom from, Object other) {
                Message message = Message.obtain();
                message.what = HANDLER_DOLIKE_SUCC;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("id", id);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (error.errorcode == -100) {
                    new TDialogUtils(getActivity()).showLoginDialog();
                }
            }
        });
    }

    /**
     * doOGCLike:(点赞). <br/>
     */
    private void doOGCLike(final int position, final String id) {
        // Same flow as doLike, but through the OGC-specific servant, which takes no type or URL.
        tDoOGCLikeServant = new TDoOGCLikeServant(getActivity(), id);
        tDoOGCLikeServant.doLike(new ResponseListener() {
            @Override
            public void onReceiveData(Object data, EDataFrom from, Object other) {
                Message message = Message.obtain();
                message.what = HANDLER_DOLIKE_SUCC;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("id", id);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (error.errorcode == -100) {
                    new TDialogUtils(getActivity()).showLoginDialog();
                }
            }
        });
    }

    /**
     * Applies the like only if the position is still in range and that item's travelId still
     * equals the id that was liked. This guards against the list having been refreshed between
     * request and response. Example: a like count of 7 becomes 8 and isLike becomes 1.
     */
    private void updateLikeState(int position, String id) {
        if (focusData != null && focusData.size() > position) {
            TravelNoteEntity travelNoteEntity = focusData.get(position);
            if (travelNoteEntity != null) {
                TNoteEntity tNoteEntity = travelNoteEntity.getTravelInfo();
                if (tNoteEntity != null && TextUtils.equals(tNoteEntity.getTravelId(), id)) {
                    focusData.get(position).setIsLike(1);
                    focusData.get(position).setLikeCount(focusData.get(position).getLikeCount() + 1);
                    //这里没有线程直接刷新即可
                    refreshAdapter();
                }
            }
        }
    }

    private void refreshAdapter() {
        // Pushes the whole focusData list to the adapter; every result path ends here when there
        // is data to show.
        tMainFocusAdapter.updateData(focusData);
    }

    /**
     * Delivered on the main thread. Event 2013 restarts from page 0, so the reply replaces the
     * list; other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 2013: //外界要求刷新
                mPageIndex = 0;
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * The image URL goes through formatImageUrl before the share bean is built, and the drawer is
     * opened with that bean.
     */
    private void share(String title, String content, String url, String img) {

        img = TImageUrlUtils.formatImageUrl(480, img, 0);
        ShareInfoBean shareInfoBean = new ShareInfoBean(title, content, url, img);
        // Before sharing, it adds "go" set to the chosen platform's value and "cont" set to -1 to
        // the content URL through generateUrl, and writes the result back into the bean.
        AHBaseShareDrawer.ShareClickInteceptor shareClick = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform platform, ShareInfoBean shareInfoBean) {

                HashMap<String, String> map = new HashMap<String, String>();

                switch (platform) {
                    case CarFriend:
                        map.put("go", AHBaseShareDrawer.SharePlatform.CarFriend.value() + "");
                        break;
                    case QQ:
                        map.put("go", AHBaseShareDrawer.SharePlatform.QQ.value() + "");
                        break;
                    case QQzone:
                        map.put("go", AHBaseShareDrawer.SharePlatform.QQzone.value() + "");
                        break;
                    case Wechat:
                        map.put("go", AHBaseShareDrawer.SharePlatform.Wechat.value() + "");
                        break;
                    case Wechatfriends:
                        map.put("go", AHBaseShareDrawer.SharePlatform.Wechatfriends.value() + "");
                        break;
                    case Sina:
                        map.put("go", AHBaseShareDrawer.SharePlatform.Sina.value() + "");
                        break;
                    case Alipay:
                        map.put("go", AHBaseShareDrawer.SharePlatform.Alipay.value() + "");
                        break;
                    default:
                        break;
                }
                map.put("cont", "-1");
                AHShare share = new AHShare(getActivity());
                if (shareInfoBean != null) {
                    String url = share.generateUrl(shareInfoBean.contentUrl, map);
                    shareInfoBean.contentUrl = url;
                }
            }
        };
        // Share progress callbacks take no action; onError only reads the exception message into a
        // local.
        AHBaseShareDrawer.ShareCallback callback = new AHBaseShareDrawer.ShareCallback() {

            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform platform) {

            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform platform) {
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform platform) {
            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform platform, Throwable arg1) {

                String   str=arg1.getMessage();
            }

        };
        share_drawer.setShareInfo(shareInfoBean, shareClick, callback);
        share_drawer.openDrawer();
    }

    @Override
    public void onFailStatusAction(View v) {
        // Both retry actions switch the loading layout to type 4 and reload the current
        // mPageIndex.
        layout_loading.setErrorType(4);
        initData();
    }

    @Override
    public void onNoDataStatusAction(View v) {
        layout_loading.setErrorType(4);
        initData();
    }

    @Override
    public View getScrollableView() {
        // Exposes the list as the scrollable view for the enclosing scroll container; the reported
        // Y offset is fixed at 0.
        return lst_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

     /**
      * A field-initialised Handler without an explicit Looper binds to the looper of the thread
      * that constructs the fragment. Because every branch touches views, that must be the main
      * thread.
      */
     private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Load more stays enabled only while the total loaded count is at least 20. Example: a
            // first page of 12 disables it, while 20 or more keeps it on. Both the load-more and
            // refresh spinners are ended because either action could have started this request.
            case HANDLER_REQUEST_SUCC:
                //请求成功
                if(focusData != null && focusData.size() >= 20) {
                    lst_content.setLoadMoreEnabled(true);
                } else {
                    lst_content.setLoadMoreEnabled(false);
                }
                lst_content.onLoadMoreComplete();
                lst_content.onRefreshComplete();
                layout_loading.dismiss();
                AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                refreshAdapter();
                break;
            // With nothing loaded, it shows the empty state with a tap-to-refresh action;
            // otherwise the existing list stays and is refreshed.
            case HANDLER_REQUEST_NO_DATA:
                //无数据
                AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                lst_content.onLoadMoreComplete();
                lst_content.onRefreshComplete();
                layout_loading.dismiss();
                if(focusData.size() == 0) {
                    layout_loading.setNoDataActionContent(getString(R.string.text_click_to_refresh));
                    layout_loading.setErrorType(6);
                    layout_loading.setNoDataContent(getString(R.string.text_no_focus_data));
                    layout_loading.setLoadReultAssistContent("");
                    layout_loading.show();
                } else {
                    refreshAdapter();
                }
                break;
            // A logged-out user gets the same empty state as "no data". A logged-in user with
            // nothing loaded gets error type 1, and code -100 also opens the login dialog. Once
            // data exists, a failure just keeps the list.
            case HANDLER_REQUEST_FAIL:
                //请求失败
                AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                lst_content.onLoadMoreComplete();
                lst_content.onRefreshComplete();
                layout_loading.dismiss();
                if(!UserHelper.isLogin()) {
                    if (focusData.size() == 0) {
                        layout_loading.setNoDataActionContent(getString(R.string.text_click_to_refresh));
                        layout_loading.setErrorType(6);
                        layout_loading.setNoDataContent(getString(R.string.text_no_focus_data));
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    } else {
                        refreshAdapter();
                    }
                } else {
                    if(focusData.size() == 0) {
                        // obj was boxed from the int error code in getFocusData, so unboxing it
                        // here recovers that code.
                        if((int)msg.obj == -100) {
                            new TDialogUtils(getActivity()).showLoginDialog();
                        }
                        layout_loading.setErrorType(1);
                        layout_loading.show();
                    } else {
                        refreshAdapter();
                    }
                }
                break;
            // Like results carry position and id in the message's Bundle rather than in obj.
            case HANDLER_DOLIKE_SUCC:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int position = bundle.getInt("position");
                    String id = bundle.getString("id");
                    updateLikeState(position, id);
                }
                break;
            default:
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which this anonymous setup
        // does not override.
        return false;
    }
});

    @Override
    public void onFocusItemClick(int type, String id, String link) {
        // The click is reported first. A non-empty link then takes priority and launches a plugin.
        // Otherwise type 0 opens travel detail, 6 or 10 opens the short-content screen with the id
        // parsed to int, and 9 opens strategy detail; any other type does nothing.
        com.calbedor.plugin.tour.constant.TPVUtil.travelHomeGuanZhuFeedClick();
        if (!TextUtils.isEmpty(link)) {
            TPluginUtils.launchPlugin(getActivity(), link);
        } else {
            if (type == 0) {
                //攻略
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("autohome://travel/traveldetail?travelid=" + id));
                IntentHelper.invokeActivity(getActivity(), intent);
            } else if (type == 6 || type == 10) {
                //图文
                Intent intent = new Intent(getActivity(), TShortContentDetailActivity.class);
                intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                startActivity(intent);
            } else if (type == 9) {
                //OGC
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("autohome://travel/strategydetail?strategyid=" + id));
                IntentHelper.invokeActivity(getActivity(), intent);
            }
        }
    }

    /**
     * Opens the in-app browser on a topic URL built from the title and id.
     */
    @Override
    public void onTopicClick(String title, String id) {
        //话题点击
        TPluginUtils.launchInnerBrowser(getActivity() ,TUrlConstants.getTopicPageUrl(getActivity(), title, id));

    }

    @Override
    public void onCommendClick(int type, String id, int userId) {
        // Uses the same type mapping as item clicks, but lands in the comment area: deep links add
        // locatedcommentarea=1, and types 6 or 10 open the comment screen with the author's user
        // id.
        if (type == 0) {
            //攻略
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("autohome://travel/traveldetail?travelid=" + id + "&locatedcommentarea=1"));
            IntentHelper.invokeActivity(getActivity(), intent);
        } else if (type == 6 || type == 10) {
            //图文
            Intent intent = new Intent(getActivity(), TShortContentCommentActivity.class);
            intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
            intent.putExtra("key_userId", userId);
            startActivity(intent);
        } else if (type == 9) {
            //OGC
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("autohome://travel/strategydetail?strategyid=" + id + "&locatedcommentarea=1"));
            IntentHelper.invokeActivity(getActivity(), intent);
        }
    }

    @Override
    public void onLikeClick(int position, int type, String id) {
        // Maps the item type to the like request type: 0 to 0, 6 to 3 and 10 to 4. Type 9 uses the
        // OGC request, and any other type sends nothing.
        if (type == 0) {
            doLike(position, 0, id);
        } else if (type == 6) {
            doLike(position, 3, id);
        } else if (type == 10) {
            doLike(position, 4, id);
        } else if(type == 9) {
            doOGCLike(position, id);
        }
    }

    @Override
    public void onShareClick(TShareInfoEntity shareEntity) {
        // A null share entity is ignored, so no drawer opens.
        if (shareEntity != null) {
            share(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getUrl(), shareEntity.getImageUrl());
        }
    }

    /**
     * Returns the tip view bound in initLayout, or null if the layout has not been set up yet.
     */
    public RefreshableTopView getRefreshableTopView() {
        return rf_tips;
    }

    /**
     * Skin changes need no work in this fragment.
     */
    @Override
    public void onSkinChangedFragment() {

    }
}
