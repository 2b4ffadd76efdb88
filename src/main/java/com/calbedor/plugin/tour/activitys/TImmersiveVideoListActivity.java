/*
 * Plays short videos in a full-screen scrolling list, starting from the entry passed in the
 * intent. With filter type 0 only that entry is shown. Other types fetch pages from a server URL
 * picked by the page type, and type 1 merges each page into the list. In that merge, the server
 * copy of the starting video replaces the entry at index 0. After each load, the authors' profiles
 * are requested in one batch and handed to the adapter. Playback is driven by the shared
 * `ImmersivePlayController` and `ArticlePlayManager` singletons, which the lifecycle methods
 * pause, resume and clear.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.ImmersiveListAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TClarityEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TGetUserInfoServant;
import com.calbedor.plugin.tour.servant.TImmersiveServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.Immersive.ArticlePlayManager;
import com.calbedor.plugin.tour.view.Immersive.ImmersiveAutoPlayScrollListener;
import com.calbedor.plugin.tour.view.Immersive.ImmersiveContract;
import com.calbedor.plugin.tour.view.Immersive.ImmersivePlayController;
import com.calbedor.plugin.tour.view.Immersive.ImmersiveRefreshableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短视频沉浸式播放
 */
public class TImmersiveVideoListActivity extends BaseActivity implements View.OnClickListener, ImmersiveContract.View {
    private ImmersiveRefreshableListView mAHRefreshableListView;
    private ImmersiveListAdapter mAdapter;//沉浸式Adapter
    private List<TravelNoteEntity> mList;
    private TravelNoteEntity mCurrentEntity;
    private ImageView mBack;//返回按钮
    private ImageView mVolume;//声音按钮
    private TImmersiveServant mTImmersiveServant;//获取短视频列表(沉浸式)
    /**
     * Read from the "filtertype" extra. 0 turns off load-more and skips the list request. Only 1
     * merges fetched pages into the list.
     */
    private int mType; //进入类型，0：视频详情点进来，不支持上拉加载
    /**
     * Sent with each list request. It is raised only after `getUserInfo` merges a page for type 1.
     */
    private int mPageIndex;//分页加载需要传入参数，0-第一页。
    /**
     * Read from the "pagetype" extra. 0 switches to the recommend URL and sends the entry author's
     * id.
     */
    private int pageType;//页面的来源，0= 视频详情页推荐
    /**
     * Stays 0 unless page type is 0 and the entry has a user.
     */
    private int userId;//用户ID
    /**
     * Set in `onPause` when the video view was already paused. `onResume` then leaves playback
     * paused once and clears the flag.
     */
    private boolean isPause;
    //记录是否静音状态
    private boolean isMute;
    //保存更新用户数据
    private HashMap<String, TUserEntity> userInfoMap = new HashMap<>();
    //获取用户信息
    private TGetUserInfoServant getUserInfoServant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immersive);
        // Without extras, the type fields keep their default of 0.
        if(getIntent().getExtras() != null){
            mCurrentEntity = getIntent().getExtras().getParcelable(TConstant.VIDEO_ENTITY);
            mType = getIntent().getExtras().getInt("filtertype");
            pageType = getIntent().getExtras().getInt("pagetype");
        }
        // `initView` must run first, because `initData` and `getUserInfo` use `mList` and
        // `mAdapter`, which it creates.
        initView();
        initData();

        pVParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll listener's visible flag follows the activity between `onResume` and
        // `onPause`.
        mPlayScrollListener.setVisible(true);
        if(!isPause){
            ImmersivePlayController.getInstance().onResume(false);
        }
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayScrollListener.setVisible(false);
        if (ArticlePlayManager.getInstance().getVideoView() != null && ArticlePlayManager.getInstance().getVideoView().isPause()){
            isPause = true;
        }
        ImmersivePlayController.getInstance().onPause(false);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the shared video view is still on the starting entry's video, an event with code 2024
        // and that travel id is posted on the event bus.
        if (mCurrentEntity != null && ArticlePlayManager.getInstance().getVideoView() != null &&
                ArticlePlayManager.getInstance().getVideoView().getCurrentVideoInfo() != null &&
                TextUtils.equals(mCurrentEntity.getTravelInfo().getTravelId(), ArticlePlayManager.getInstance().getVideoView()
                        .getCurrentVideoInfo().getId())) {
            AHEventBus.getDefault().post(new TEventMessageEntity(2024, mCurrentEntity.getTravelInfo().getTravelId()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the video view held by the shared `ArticlePlayManager` singleton, which outlives
        // this activity.
        ArticlePlayManager.getInstance().clearVideoView(true, false);
    }

    /**
     * 初始化view
     */
    private void initView(){
        mBack = (ImageView) findViewById(R.id.immersive_back);
        mBack.setOnClickListener(this);
        mVolume = (ImageView) findViewById(R.id.immersive_volume);
        mVolume.setOnClickListener(this);
        mAHRefreshableListView = (ImmersiveRefreshableListView) findViewById(R.id.article_list_ahpullview);
        //设置沉浸式列表不支持下拉刷新
        mAHRefreshableListView.setPullRefreshEnabled(false);
        //来自视频详情页，不支持上拉加载
        if(mType == 0){
            mAHRefreshableListView.setLoadMoreEnabled(false);
        }else{
            mAHRefreshableListView.setLoadMoreEnabled(true);
        }
        mAHRefreshableListView.getRefreshableFooter().setBackgroundResource(R.color.color_1b1b1b);
        //设置滚动监听
        mAHRefreshableListView.setOnScrollListener(mPlayScrollListener);
        ((ListView)mAHRefreshableListView.getListView()).setClipToPadding(false);
        // Hands this activity to the scroll listener as its view.
        mPlayScrollListener.setView(this);
        //设置分页加载回调
        setRefresh();

        mList = new ArrayList<>();
        // The list starts with only the starting entry, so it shows before any request returns.
        // For type 1, `getUserInfo` may later replace it at index 0.
        mList.add(mCurrentEntity);

        mAdapter = new ImmersiveListAdapter(this, mList, this);
        // Gives the adapter the starting entry's travel id.
        mAdapter.setVideoId(mCurrentEntity.getTravelInfo().getTravelId());
        mAHRefreshableListView.setAdapter(mAdapter);

        // Binds the singleton controller to this list and adapter. The later lifecycle calls on it
        // act on this list.
        ImmersivePlayController.getInstance().init((ListView)mAHRefreshableListView.getListView(),mAdapter);
        ImmersivePlayController.getInstance().setManual(true);
    }

    /**
     * 加载数据
     */
    private void initData(){
        if(mType == 0 ){
            // Type 0 makes no list request and only loads the profile of the starting entry's
            // author.
            getUserInfo(mList);
        }else{
            //pageType 为0时加载视频详情页推荐
            String url = TUrlConstants.getImmersiveVideoUrl(TImmersiveVideoListActivity.this);
            if(pageType == 0){
                url = TUrlConstants.getRecommeVideoUrl(TImmersiveVideoListActivity.this);
                if(mCurrentEntity != null && mCurrentEntity.getUser() != null){
                    userId = mCurrentEntity.getUser().getuId();
                }
            }
            // A new servant is built on every load, carrying the current `mPageIndex` and
            // `userId`.
            mTImmersiveServant = new TImmersiveServant(TImmersiveVideoListActivity.this , mPageIndex, userId);
            mTImmersiveServant.requestImmersiveVideoData(url, new ResponseListener<List<TravelNoteEntity>>() {
                @Override
                public void onReceiveData(List<TravelNoteEntity> travelNoteInfoEntities, EDataFrom eDataFrom, Object o) {
                    if(travelNoteInfoEntities != null){
                        // A page of fewer than 20 items counts as the last page. For example, 12
                        // items turns load-more off, while 20 leaves it on.
                        if(travelNoteInfoEntities.size() < 20){
                            mAHRefreshableListView.setLoadMoreEnabled(false);
                            mAdapter.setLoadMord(false);
                        }else{
                            mAHRefreshableListView.setLoadMoreEnabled(true);
                            mAdapter.setLoadMord(true);
                        }
                        getUserInfo(travelNoteInfoEntities);
                    }else{
                        mAdapter.setLoadMord(false);
                    }
                    // Runs on both branches, so the load-more footer always finishes after a
                    // response.
                    mAHRefreshableListView.onLoadMoreComplete();
                }

                @Override
                public void onFailure(AHError ahError, Object o) {
                    super.onFailure(ahError, o);
                    mAdapter.setLoadMord(false);
                    mAdapter.notifyDataSetChanged();
                    mAHRefreshableListView.onLoadMoreComplete();
                    // Error code -100 opens the login dialog from `TDialogUtils`.
                    if(ahError.errorcode == -100){//提示登录
                        TDialogUtils dialogUtils = new TDialogUtils(TImmersiveVideoListActivity.this);
                        dialogUtils.showLoginDialog();
                    }
                }
            });
        }
    }

    /**
     * 加载用户数据
     * @param travelNoteInfoEntities
     */
    private void getUserInfo(final List<TravelNoteEntity> travelNoteInfoEntities){
        // Joins the authors' uIds with commas, for example "7,9" for two entries. Entries with no
        // entity or no user add nothing.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < travelNoteInfoEntities.size(); i++){
            TravelNoteEntity entity = travelNoteInfoEntities.get(i);
            if(entity != null){
                TUserEntity userEntity = entity.getUser();
                if(userEntity != null){
                    builder.append(userEntity.getuId());
                    if(i < travelNoteInfoEntities.size() - 1){
                        builder.append(",");
                    }
                }
            }
        }

        // Merging happens only for type 1. Other nonzero types fetch profiles but do not add the
        // page to the list.
        if(mType == 1){
            for (int i = 0; i < travelNoteInfoEntities.size(); i++) {
                TravelNoteEntity entity = travelNoteInfoEntities.get(i);
                if(entity != null && entity.getCardType() == 0){//只针对视频卡片
                    if(entity.getTravelInfo() != null && entity.getTravelInfo().getClarity() != null && entity.getTravelInfo().getClarity().size() > 0){
                        // For video cards that have a clarity list, the original id moves to objId
                        // and travelId is overwritten with the first clarity URL. The comparison
                        // below takes either, as the entry carries the URL (a recommended video)
                        // or the note id (a video note from the server).
                        entity.getTravelInfo().setObjId(entity.getTravelInfo().getTravelId());
                        TClarityEntity clarityEntity = entity.getTravelInfo().getClarity().get(0);
                        entity.getTravelInfo().setTravelId(clarityEntity.getUrl());
                    }
                }
                //处理需要从第一条播放的
                if(travelNoteInfoEntities.get(i) != null && travelNoteInfoEntities.get(i).getTravelInfo() != null &&
                        (TextUtils.equals(travelNoteInfoEntities.get(i).getTravelInfo().getTravelId(), mCurrentEntity.getTravelInfo().getTravelId())
                        || TextUtils.equals(travelNoteInfoEntities.get(i).getTravelInfo().getObjId(), mCurrentEntity.getTravelInfo().getTravelId()))){
                    mList.remove(0);
                    mList.add(0, travelNoteInfoEntities.get(i));
                    travelNoteInfoEntities.remove(i);
                    i--;
                }
            }
            // The rest of the page goes after the existing items. The page index then advances for
            // the next load-more.
            mList.addAll(travelNoteInfoEntities);
            mPageIndex ++;
        }

        // Only the success callback is overridden. Profiles are fetched only for the uIds in this
        // page or entry.
        getUserInfoServant = new TGetUserInfoServant(this, builder.toString());
        getUserInfoServant.requestData(new ResponseListener<ArrayList<TUserEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TUserEntity> tUserEntities, EDataFrom eDataFrom, Object o) {
                if(tUserEntities != null){
                    for(TUserEntity userEntity : tUserEntities){
                        if(userEntity != null){
                            userInfoMap.put(userEntity.getUserId(), userEntity);
                        }
                    }
                    mAdapter.updateUser(userInfoMap);
                }
            }
        });
    }

    /**
     * 分页加载回调
     */
    private void setRefresh() {
        mAHRefreshableListView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                // Load-more just reruns `initData`, which requests the next page using the current
                // `mPageIndex`.
                initData();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.immersive_back:
                finish();
                break;
            case R.id.immersive_volume:
                // Flips the mute state for every press.
                if(isMute){ //原来是静音状态-->放音
                    isMute = false;
                }else{ //原来是放音状态-->静音
                    isMute = true;
                }
                updateMuteIcon();
                break;
            default:
                break;
        }
    }

    /**
     * 改变静音按钮
     */
    private void updateMuteIcon(){
        if(isMute){
            mVolume.setImageResource(R.drawable.icon_volume_mute);
        }else{
            mVolume.setImageResource(R.drawable.icon_volume_voiced);
        }
        // Sets the title icons to selected and passes the new mute state to the adapter.
        updateTitleIcon(true);
        mAdapter.setVideoMute(isMute);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the playback controller.
        ImmersivePlayController.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSkinChangedActivity() {

    }


    @Override
    public void updateTitleIcon(boolean darkMode) {
        // The back and volume icons show their selected state when `darkMode` is true.
        mBack.setSelected(darkMode);
        mVolume.setSelected(darkMode);
    }


    @Override
    public void updateLastVideoLabel(boolean lable) {

    }


    @Override
    public void onVideoVolumeChange(int i) {

    }


    /**
     * Created when the activity object is built, so it exists before `initView` and the lifecycle
     * methods use it.
     */
    private ImmersiveAutoPlayScrollListener mPlayScrollListener = new ImmersiveAutoPlayScrollListener();


    private void pVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        // The PV label is fixed for every entry type.
        setPvLabel("travel_shouye_feed_videoplay");
    }
}
