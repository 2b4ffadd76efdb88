/*
 * Shows one short-content story, usually a video, in a RecyclerView, with related recommendations
 * appended below it and loaded page by page as the user reaches the bottom. The story id and type
 * come from the intent. When onCreate's detail request succeeds, it starts the comment request,
 * which in turn starts the recommendation and like/follow status requests; each of these merges
 * its results into the shared mList and notifies the adapter. Playback of one shared video view is
 * delegated to TShortContentController and re-synced on resume, on scroll idle and on return from
 * the full-screen video screen. Lifecycle entry points report to VisitPathTracer through AspectJ
 * join points, and adapter callbacks drive the bottom function panel, the share drawer and the
 * comment screen.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TShortContentDetailAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
import com.calbedor.plugin.tour.entity.TShortContentRealTimeEntity;
import com.calbedor.plugin.tour.mvp.TShortContentController;
import com.calbedor.plugin.tour.servant.TAboutRecommendServant;
import com.calbedor.plugin.tour.servant.TGetRealTimeDataServant;
import com.calbedor.plugin.tour.servant.TGetShortContentCommentServant;
import com.calbedor.plugin.tour.servant.TShortContentDetailServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TMyVideoView;
import com.calbedor.plugin.tour.view.TShortContentFunctionView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the adapter's TShortContentListener so that per-item more, share, comment and
 * leave-screen actions come back here with the item's position in mList.
 */
public class TShortContentDetailActivity extends BaseActivity implements View.OnClickListener ,TShortContentDetailAdapter.TShortContentListener{
    /**
     * Request code for the full-screen video screen; its result makes onActivityResult reattach
     * the shared video view to this activity.
     */
    private static final int REQ_CODE_VIDEO = 1001;
    /**
     * Request code for the comment list screen; onActivityResult matches it against requestCode to
     * apply the returned comments.
     */
    public static final int RESULT_SEND_COMMENT=1000;

    /**
     * 分享
     */
    private AHShareDrawer mShareDrawer;
    /**
     * 顶部
     */
    private TitleLayout mTitleLayout;
    /**
     * 底部功能操作类
     */
    private TShortContentFunctionView mTShortConentFunctionView;
    /**
     * Covers the list while the detail is loading or has failed; its failure action calls initData
     * again.
     */
    private AHErrorLayout mAHErrorLayout;
    private RecyclerView mRvList;
    /**
     * Once the detail loads, position 0 holds the main story, and recommendation batches are
     * appended after it; this list is mutated in place and never replaced.
     */
    private List<TShortContentDetailEntity> mList;
    private TShortContentDetailAdapter mAdapter;
    /**
     * 获取短内容详情
     */
    private TShortContentDetailServant mTShortContentDetailServant;
    /**
     * 获取评论
     */
    private TGetShortContentCommentServant mTGetShortContentCommentServant;
    /**
     * Next recommendation page to request. getRealTimeData also reads it: the main story id is
     * prepended only while it is still 1.
     */
    private int mPageIndex = 1;
    /**
     * Adapter position where the next recommendation batch lands; it starts at 1 because position
     * 0 is the main story, e.g. after a first batch of 5 it becomes 6.
     */
    private int mUpdateIndex = 1;
    /**
     * 标志加载更多请求是否已经请求完成
     */
    private boolean isLoading;
    /**
     * Cleared when a recommendation page comes back empty, which stops the scroll listener from
     * asking for more.
     */
    private boolean isLoadMore = true;
    /**
     * 获取相关推荐
     */
    private TAboutRecommendServant mTAboutRecommendServant;
    /**
     * 获取喜欢和关注状态
     */
    private TGetRealTimeDataServant mTGetRealTimeDataServant;

    /**
     * Stays 0 when neither the extra nor the data Uri supplies an id.
     */
    private int mStoryId;
    /**
     * Stays 0 unless the launching Uri is present; it is passed to both the adapter and the detail
     * request.
     */
    private int mType;

    /**
     * Last detail entity received; getComment's status request and the PV statistics read this
     * field.
     */
    private TShortContentDetailEntity tShortContentDetailEntity;
    private View mLoadingView;
    private TextView mTvDeleteTip;

    /**
     * 判断是否删除
     */
    private boolean isDelete;

    private TShortContentController mController;
    /**
     * Set when the video view was detached to leave this screen (adapter jump or car-friend
     * share), so onResume rebuilds it instead of only resuming playback.
     */
    private boolean isJumpOther;


    /**
     * Join point descriptors built once in the static initializer; they are used at the start of
     * onCreate, onResume and onDestroy to report each lifecycle step to VisitPathTracer.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;


    static {
        preClinit();
    }

    /**
     * Describes the three lifecycle methods as method-execution join points; the static block runs
     * this before any instance exists, so the lifecycle methods can always read these fields.
     */
    private static void preClinit() {
        Factory factory = new Factory("TShortContentDetailActivity.java", TShortContentDetailActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TShortContentDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 85);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TShortContentDetailActivity", "", "", "", "void"), 94);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TShortContentDetailActivity", "", "", "", "void"), 136);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer hook runs before super.onCreate and before any of this screen's own setup.
        JoinPoint factory = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(factory);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_content_detail);

        // handleIntent must come before initView because initView hands mType to the adapter;
        // initScrollListener needs mRvList from initView, and initData needs mStoryId.
        handleIntent();

        initView();
        initScrollListener();

        initData();
    }

    @Override
    public void onResume() {
        JoinPoint factory = Factory.makeJP(onResumeStaticPart, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(factory);
        super.onResume();
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
            // The platform set is rebuilt on every resume and offers seven share targets.
            HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);


            mShareDrawer.setPlatforms(mPlatforms);
        }

        // Video handling applies only once the detail has loaded. After a jump elsewhere, or when
        // the shared video view singleton has no view, the controller recreates the view and binds
        // it to the visible items; otherwise it only restarts the playback that onPause stopped.
        if (mList != null && mList.size() > 0) {
            if (isJumpOther) {
                isJumpOther = false;
                mController.initVideoView();
                mController.handleVideoView(mRvList, mList);

            } else if (TMyVideoView.getInstance().getVideoView() == null) {
                mController.initVideoView();
                mController.handleVideoView(mRvList, mList);

            } else {
                mController.startPlay();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShareDrawer != null) {
            mShareDrawer.onPause();
        }
        // Playback stopped here is resumed by startPlay in onResume when the shared video view
        // still exists.
        mController.stopPlay();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        JoinPoint factory = Factory.makeJP(onDestroyStaticPart, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(factory);
        super.onDestroy();
        if (mShareDrawer != null) {
            mShareDrawer.onDestroy();
        }

        // Each servant field holds only the most recent request object, so the cancel calls apply
        // to the latest instance of each request.
        if (mTShortContentDetailServant != null) {
            mTShortContentDetailServant.cancel();
        }
        if (mTGetShortContentCommentServant != null) {
            mTGetShortContentCommentServant.cancel();
        }
        if (mTAboutRecommendServant != null) {
            mTAboutRecommendServant.cancel();
        }
        if (mTGetRealTimeDataServant != null) {
            mTGetRealTimeDataServant.cancel();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the share drawer only; the displayed story and list stay
        // unchanged.
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);
        }
    }

    /**
     * 获取传过来的参数
     */
    private void handleIntent() {
        if (getIntent() != null) {
            // The int extra is read first. A data Uri, when present, overrides it with the parsed
            // object-id query parameter, even if that parameter is absent, and also sets mType.
            mStoryId = getIntent().getIntExtra("key_storyId", 0);
            Uri mark_data = getIntent().getData();
            if (mark_data != null) {
                mStoryId = TDataParseUtils.parseInt(mark_data.getQueryParameter(TConstant.KEY_OBJECT_ID));
                mType = TDataParseUtils.parseInt(mark_data.getQueryParameter(TConstant.KEY_TYPE));
            }

        }
    }


    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.short_content_detail_title);
        // The back icon routes through onClick, which matches R.id.img_back.
        if (mTitleLayout.getBackIcon() != null) {
            mTitleLayout.getBackIcon().setOnClickListener(this);
        }
        mTitleLayout.setTitleText(R.string.text_videos);
        mTitleLayout.hideRightIcon();

        mRvList = (RecyclerView) findViewById(R.id.short_content_detail_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));

        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.short_content_detail_error);
        // Only the failure state offers a retry; retrying creates a new detail servant through
        // initData.
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });

        mTShortConentFunctionView = (TShortContentFunctionView) findViewById(R.id.short_content_detail_function);
        mLoadingView = findViewById(R.id.layout_publish);
        mTvDeleteTip = (TextView) findViewById(R.id.publishing_tv);
        mTvDeleteTip.setText(getString(R.string.text_delete_loading_tip));

        //分享
        mShareDrawer = (AHShareDrawer) findViewById(R.id.short_content_detail_share);


        // The adapter is built with mType, so handleIntent must already have run; later changes to
        // mList reach the screen through the notify calls.
        mList = new ArrayList<>();
        mAdapter = new TShortContentDetailAdapter(this, mList, mType);
        mRvList.setAdapter(mAdapter);
        mAdapter.setShortContentListener(this);

        // The controller sets up the shared video view now, before any data arrives;
        // handleVideoView later binds it to list items.
        mController = new TShortContentController(this);
        mController.initVideoView();


    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 获取短内容详情
     */
    private void initData() {
        // Each call creates a new servant, so a retry replaces the reference that onDestroy
        // cancels.
        mTShortContentDetailServant = new TShortContentDetailServant(this, TDataParseUtils.parseString(mStoryId),mType);
        mTShortContentDetailServant.requestData(new ResponseListener<TShortContentDetailEntity>() {
            @Override
            public void onReceiveData(TShortContentDetailEntity entity, EDataFrom eDataFrom, Object o) {

                // A successful response with a null entity shows error type 1 instead of content.
                if (entity != null) {
                    tShortContentDetailEntity = entity;
                    mList.add(tShortContentDetailEntity);
                    mAdapter.notifyDataSetChanged();
                    mAHErrorLayout.dismiss();

                    shortContentDetailPVParams(tShortContentDetailEntity);

                    // Comments are requested only after the detail exists, because their results
                    // are written into mList.get(0).
                    getComment();

                } else {
                    mAHErrorLayout.setErrorType(1);
                }


            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // Server error codes 1, 4 and 11 each show their own no-data message through
                // loadFail; any other failure shows error type 1, whose action retries.
                if (error.errorcode == 1) {

                    loadFail(getString(R.string.text_short_content_deleted));

                } else if (error.errorcode == 4) {

                    loadFail(getString(R.string.text_detail_review));

                } else if (error.errorcode == 11) {

                    loadFail(getString(R.string.text_detail_review_fail));

                } else {
                    mAHErrorLayout.setErrorType(1);
                }


            }

        });

    }

    /**
     * Switches the error layout to type 3 with an empty assist line and the given text as its
     * no-data message; the no-data action listener does nothing, so no retry is offered.
     */
    private void loadFail(String str) {
        mAHErrorLayout.setErrorType(3);
        mAHErrorLayout.setLoadReultAssistContent("");
        mAHErrorLayout.setNoDataContent(str);
    }


    /**
     * 获取评论和播放缩略图
     */
    private void getComment() {

        // The comment request uses mStoryId rather than the loaded entity's own id.
        mTGetShortContentCommentServant = new TGetShortContentCommentServant(this, String.valueOf(mStoryId), 1, 3, 5);
        mTGetShortContentCommentServant.postCommentData(new ResponseListener<TCommentEntity>() {
            @Override
            public void onReceiveData(TCommentEntity tCommentEntity, EDataFrom eDataFrom, Object o) {
                // Comments and the comment count are written onto the first list item, which is
                // the main story.
                if (mList.size() > 0 && tCommentEntity != null) {
                    TShortContentDetailEntity tShortContentDetailEntity = mList.get(0);
                    if (tShortContentDetailEntity != null && tShortContentDetailEntity.getContentInfo() != null) {
                        tShortContentDetailEntity.getContentInfo().setCommentList(tCommentEntity.getResult().getCommentlist());
                        tShortContentDetailEntity.getContentInfo().setCommentCount(tCommentEntity.getResult().getCommentcount());

                    }
                    mAdapter.notifyDataSetChanged();


                }

                // Whether or not comments load, the video view is bound 100 ms later on a new
                // Handler, and the binding is skipped if the activity is already finishing;
                // recommendations are then requested on both paths.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()){
                            mController.handleVideoView(mRvList, mList);
                        }
                    }
                }, 100);

                getRecommendData();

                // Here tShortContentDetailEntity is the activity field, not the local declared
                // inside the if block above, so the main story's like and follow status is fetched
                // and refreshed from position 0.
                ArrayList<TShortContentDetailEntity> list = new ArrayList<>();
                list.add(tShortContentDetailEntity);
                getRealTimeData(list, 0);

            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()){
                            mController.handleVideoView(mRvList, mList);
                        }
                    }
                }, 100);
                getRecommendData();

            }
        });

    }

    /**
     * 获取相关推荐
     */
    private void getRecommendData() {

        // isLoading prevents overlapping page requests. It is set here and cleared only by a
        // failure or by the status response that follows a non-empty page.
        if (!isLoading) {
            isLoading = true;
            mTAboutRecommendServant = new TAboutRecommendServant(this, 5, mPageIndex, TDataParseUtils.parseString(mStoryId));
            mTAboutRecommendServant.requestData(new ResponseListener<ArrayList<TShortContentDetailEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TShortContentDetailEntity> arrayList, EDataFrom eDataFrom, Object o) {

                    if (arrayList != null) {
                        // An empty page marks the end of recommendations, and a null list changes
                        // nothing; in both cases isLoading stays true.
                        if (arrayList.size() > 0) {
                            mList.addAll(arrayList);
                            // Notifies from mUpdateIndex for the batch size, e.g. a first batch of
                            // 5 with mUpdateIndex 1 covers positions 1 to 5.
                            mAdapter.notifyItemRangeChanged(mUpdateIndex, arrayList.size());

                            int mPos = 0;

                            // On page 1 the status refresh starts at position 0 because that
                            // request also includes the main story; later pages start at the
                            // batch's first position, e.g. 6 for page 2.
                            if(mPageIndex>1){
                                mPos = mUpdateIndex;
                            }
                            getRealTimeData(arrayList, mPos);
                            // The counters advance only after getRealTimeData has been called,
                            // because it reads mPageIndex to decide whether to prepend the main
                            // id.
                            mUpdateIndex += arrayList.size();
                            mPageIndex++;
                        } else {
                            //没有更多数据了
                            isLoadMore = false;
                        }
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    isLoading = false;
                }
            });

        }

    }

    /**
     * 获取喜欢和关注状态 视频默认首页是自己要获取状态
     *
     * @param list
     * @param pos  要刷新的数据位置
     */
    private void getRealTimeData(ArrayList<TShortContentDetailEntity> list, final int pos) {
        // Builds a comma-separated id list: on page 1 the main story id comes first, then the id
        // of each non-null entity. For example, mStoryId 42 with entities 7 and 8 gives "42,7,8".
        if (list != null) {

            StringBuffer objectIds = new StringBuffer();

            if (mPageIndex == 1) {
                objectIds.append(mStoryId);
                if (list.size() > 0) {
                    objectIds.append(",");
                }

            }

            for (int i = 0; i < list.size(); i++) {
                TShortContentDetailEntity entity = list.get(i);
                if (entity != null) {
                    objectIds.append(entity.getStoryId());
                    if (i < list.size() - 1) {
                        objectIds.append(",");
                    }
                }
            }

            mTGetRealTimeDataServant = new TGetRealTimeDataServant(this, objectIds.toString());
            mTGetRealTimeDataServant.requestData(new ResponseListener<ArrayList<TShortContentRealTimeEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TShortContentRealTimeEntity> results, EDataFrom eDataFrom, Object o) {

                    if (results != null && mList != null) {
                        // Every item in mList, not just this batch, is matched by story id against
                        // the results; the first match copies the follow and like flags and, when
                        // content info exists, the like and view counts.
                        for (int i = 0; i < mList.size(); i++) {
                            TShortContentDetailEntity item = mList.get(i);
                            for (int j = 0; j < results.size(); j++) {
                                TShortContentRealTimeEntity result = results.get(j);
                                if (item.getStoryId() == result.getStoryId()) {

                                    item.setIsAttention(result.getIsAttention());
                                    item.setIsLike(result.getIsLike());
                                    if (item.getContentInfo() != null) {
                                        item.getContentInfo().setLikeCount(result.getLikeCount());
                                        item.getContentInfo().setViewCount(result.getViewCount());
                                        item.getContentInfo().setLikeCount(result.getLikeCount());

                                    }
                                    break;
                                }
                            }


                        }
                        // Redraws list.size() items from pos with payload 1, e.g. a page-2 batch
                        // of 5 at pos 6 refreshes positions 6 to 10.
                        mAdapter.notifyItemRangeChanged(pos, list.size(), 1);
                    }
                    // Clearing isLoading here is what lets the scroll listener request the next
                    // page.
                    isLoading = false;
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    isLoading = false;
                }
            });
        }
    }

    /**
     * 处理滚动事件
     */
    private void initScrollListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll stop the controller rebinds the video view to the visible items.
                // Then, if more pages exist and the list can still scroll up but not down
                // (scrolled to the bottom), the next page is requested; a list too short to scroll
                // never triggers this.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(!isFinishing()){
                        mController.handleVideoView(mRvList, mList);
                    }

                    if (isLoadMore && mRvList.canScrollVertically(-1) && !mRvList.canScrollVertically(1)) {
                        Log.i("anzh", "isLoadMore");
                        getRecommendData();
                    }
                }
            }



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 处理窗口相关事件
     */
    public void initTouch() {
        // Acts only when the shared video view exists, and applies the corner radius each time it
        // is called.
        if (TMyVideoView.getInstance().getVideoView() != null) {
            TMyVideoView.getInstance().getVideoView().setBorderRadius((int) this.getResources().getDimension(R.dimen.ahtm_view_8px));
            TMyVideoView.getInstance().getVideoView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch is consumed and only finger-up acts: a playing video is detached
                    // and reopened full screen for result, while a paused one starts playing in
                    // place.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (TMyVideoView.getInstance().getVideoView().isPlay()) {


                            mController.removeVideoView();

                            Intent intent = new Intent(TShortContentDetailActivity.this, TShortContentVideoActivity.class);
                            startActivityForResult(intent, REQ_CODE_VIDEO);

                        } else {
                            TMyVideoView.getInstance().getVideoView().startPlay();
                        }

                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

        }
    }

    /**
     * 操作弹窗回调
     * @param position
     */

    @Override
    public void onMoreClick(final int position) {
        // Ignored for out-of-range positions and while a delete is in progress; the panel's
        // callbacks show the loading overlay during the delete and leave through onBackPressed
        // after success.
        if (mList.size() > position && !isDelete) {
            TShortContentDetailEntity TShortContentDetailEntity = mList.get(position);
            mTShortConentFunctionView.initData(TShortContentDetailEntity, position,mType, new TShortContentFunctionView.FunctionListener() {
                @Override
                public void onDeleteStart() {
                    isDelete = true;
                    mLoadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDeleteFinish(int position, boolean isSucess) {
                    isDelete = false;
                    mLoadingView.setVisibility(View.GONE);
                    if (isSucess) {
                        onBackPressed();
                    }
                }
            });
            mTShortConentFunctionView.show();
        }
    }

    @Override
    public void onJumpOther() {
        // Detaching the video view and setting isJumpOther makes onResume recreate the view on
        // return.
        mController.removeVideoView();
        isJumpOther = true;

    }

    /**
     * 分享点击回调
     * @param position
     */
    @Override
    public void onShare(int position) {
        // Requires the item, its content info and its share info. The click is logged before the
        // status check, and only status 0 opens the share drawer; any other status shows a review
        // toast.
        if (mList.get(position) != null && mList.get(position).getContentInfo() != null && mList.get(position).getContentInfo().getShareInfo() != null) {
            TPVUtil.travelShortContentShareClick(String.valueOf(mList.get(position).getStoryId()));
            if (mList.get(position).getStatus() == 0) {
                TShareInfoEntity shareInfoEntity = mList.get(position).getContentInfo().getShareInfo();
                share(shareInfoEntity.getTitle(), shareInfoEntity.getContent(), shareInfoEntity.getUrl(), shareInfoEntity.getImageUrl());
            } else {
                AHToastUtil.makeText(this, 2, getString(R.string.text_status_review), 0).show();
            }
        }

    }

    /**
     * 点击所有评论列表
     * @param position
     */
    @Override
    public void onAllCommentClick(int position) {
        if (mList.get(position) != null) {
            TShortContentDetailEntity tShortContentDetailEntity = mList.get(position);
            Intent intent = new Intent(this, TShortContentCommentActivity.class);
            if(tShortContentDetailEntity.getUser()!=null){
                // The comment screen gets the author id when present, the story id, and the item's
                // status under the type key; it is started for result so that updated comments
                // come back.
                intent.putExtra("key_userId",tShortContentDetailEntity.getUser().getuId());
            }
            intent.putExtra("key_storyId", tShortContentDetailEntity.getStoryId());
            intent.putExtra(TConstant.KEY_TYPE, tShortContentDetailEntity.getStatus());
            startActivityForResult(intent, RESULT_SEND_COMMENT);
        }
    }

    /**
     * 打开分享面板
     */
    private void share(String title, String subtitle, String h5url, String imgUrl) {
        // The reformatted image URL is used by both the car-friend link and the share bean; the
        // car-friend link also embeds a string carrying this story id.
        imgUrl = TImageUrlUtils.formatImageUrl(360, imgUrl, 0);
        String cartUrl = TShareUtils.getCarFriendUrl(TDataParseUtils.parseString(mStoryId),
                16, title, subtitle, imgUrl, h5url, "autohome://travel/shortDetail?objectid=" + mStoryId);
        ShareInfoBean shareInfoBean = new ShareInfoBean(title, subtitle, h5url, cartUrl, imgUrl);

        AHBaseShareDrawer.ShareClickInteceptor shareClickInteceptor = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform sharePlatform, ShareInfoBean shareInfoBean) {
                // Only the car-friend target detaches the video view and sets isJumpOther, so
                // onResume rebuilds the view.
                if (sharePlatform == AHBaseShareDrawer.SharePlatform.CarFriend) {

                    mController.removeVideoView();
                    isJumpOther = true;

                }
            }
        };

        // Share outcomes are not acted on; all four callbacks are empty.
        AHBaseShareDrawer.ShareCallback callback = new AHBaseShareDrawer.ShareCallback() {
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

        mShareDrawer.setShareInfo(shareInfoBean, shareClickInteceptor, callback);
        mShareDrawer.openDrawer();
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost overlay first, in this order: function panel, share drawer,
        // loading view. Only when none of them is shown does it tear down the video view, reset
        // the singleton and finish.
        if(mTShortConentFunctionView.isShown()){
            mTShortConentFunctionView.dismiss();
        }else if(mShareDrawer.isShown()){
            mShareDrawer.setVisibility(View.GONE);
        }else if(mLoadingView.isShown()){
            mLoadingView.setVisibility(View.GONE);
        }else {
            mController.setFinish(true);
            mController.removeVideoView();
            TMyVideoView.getInstance().resetVideoView();
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share drawer sees every result first, whatever the request code or result code.
        if (mShareDrawer != null) {
            mShareDrawer.onActivityResult(this, requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEND_COMMENT:
                    if(data!=null){
                        // Finds the first item whose story id equals the returned id (-1 when the
                        // extra is missing), replaces its comment count and list, then refreshes
                        // only that row with payload 1.
                        int storyId = data.getIntExtra("key_storyId",-1);
                        TCommentEntity tCommentEntity = data.getParcelableExtra("key_entity");
                        if(tCommentEntity!=null && tCommentEntity.getResult()!=null){

                            for(int i=0;i<mList.size();i++){
                                TShortContentDetailEntity tShortContentDetailEntity = mList.get(i);
                                if(tShortContentDetailEntity!=null && tShortContentDetailEntity.getStoryId()==storyId){
                                    if(tShortContentDetailEntity.getContentInfo()!=null){
                                        tShortContentDetailEntity.getContentInfo().setCommentCount(tCommentEntity.getResult().getCommentcount());
                                        tShortContentDetailEntity.getContentInfo().setCommentList(tCommentEntity.getResult().getCommentlist());
                                    }
                                    mAdapter.notifyItemChanged(i,1);

                                    break;
                                }
                            }

                        }

                    }
                    break;
                case REQ_CODE_VIDEO:
                    // On return from full screen, the shared video view is handed back to this
                    // activity in quiet play mode, re-added through the controller, and the touch
                    // handler is installed again.
                    TMyVideoView.getInstance().getVideoView().setHostContext(this);
                    TMyVideoView.getInstance().getVideoView().setQuietPlayMode(true);
                    mController.addVideoView();
                    initTouch();
                    break;

            }

        }
    }
    /**
     * PV 统计
     */
    private void shortContentDetailPVParams(TShortContentDetailEntity entity){
        TourismUmsParams pvParams = new TourismUmsParams();

        // Parameters are numbered 1 to 3 in put order. The type is 3 when the content's old/new
        // tag is 0 and 10 for any other tag; without content info the type is left out.
        pvParams.put("userid",String.valueOf(UmsAnalytics.getUserId()), 1);
        pvParams.put("objectid",String.valueOf(mStoryId), 2);
        if (entity!=null && entity.getContentInfo()!=null){
            int type =entity.getContentInfo().getOldNewTag();
            if(type== 0){
                pvParams.put("type",3+"",3);
            }else {
                pvParams.put("type",10+"",3);
            }
        }


        // The params go into the inherited mPvParams field and are then passed to
        // endLastedBeginNext under the travel_shortcontent label.
        mPvParams = pvParams;
        setPvLabel("travel_shortcontent");
        endLastedBeginNext(mPvParams);
    }


}
