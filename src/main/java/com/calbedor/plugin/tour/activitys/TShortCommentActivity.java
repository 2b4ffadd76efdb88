/*
 * Shows a paged list of short comments for one video, lets the user like comments and post new
 * comments or replies, and returns the updated comment count to the caller. onCreate reads the
 * video id and user id from the intent extras, builds the views and adapter in initView, then
 * requests the first page through initData. Each successful response appends rows to mCommentList,
 * a mixed list of section-title strings and comment beans shared with TDetailAdapter, and
 * refreshUI advances mPageIndex so the next load-more call fetches the following page. Liking,
 * replying and posting require a logged-in user and otherwise open the login plugin. The back
 * arrows, the mask and the adapter's finish callback all go through onBackPressed, which sets the
 * activity result from mTCommentEntity.
 */
package com.calbedor.plugin.tour.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TDetailAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.servant.TGetCommentServant;
import com.calbedor.plugin.tour.servant.TLikeServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;
import com.calbedor.plugin.tour.view.TSendCommentPop;
import com.calbedor.plugin.tour.view.TShortCommentRefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class TShortCommentActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private TDetailAdapter mAdapter;
    private PinnedHeaderListView mPinnedHeaderListView;
    private ImageView mTitleBack;
    private TextView mSendComment;
    private TSendCommentPop mSendCommentPop;
    private String mVideoId;
    private AHErrorLayout mLoadingLayout;
    /**
     * One-based page number sent with the next comment request; refreshUI increments it only after
     * a successful response that left the list non-empty.
     */
    private int mPageIndex = 1;
    private TShortCommentRefreshableListView mAHRefreshableListView;
    /**
     * Set by onScrollStateChanged so onScroll adjusts the pinned header only while the list is
     * actually moving.
     */
    private boolean isScrolling;
    /**
     * Index just after the "newest" section title, so a newly posted comment is inserted at the
     * top of that section. With two wonderful comments it is 4 (title, 2 items, title); with none
     * it is 1.
     */
    private int commentPosition;
    /**
     * True once a page-1 response carried wonderful comments, meaning the list holds two title
     * rows instead of one.
     */
    private boolean isWonderful;
    private ImageView mHeadBack;
    private int mUid;
    /**
     * Latest successful response; its comment count is raised locally on each posted comment and
     * returned to the caller on back.
     */
    private TCommentEntity mTCommentEntity;
    private View mTitleLayout;
    private View mask;
    /**
     * Holds String section titles and comment beans side by side, so list code checks each
     * element's type before casting.
     */
    private List<Object> mCommentList;
    private TGetCommentServant mTGetCommentServant;
    private TLikeServant mTLikeServant;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_comment);
        // Without extras mVideoId stays null, and initData then shows the error layout instead of
        // requesting.
        if (getIntent().getExtras() != null) {
            mVideoId = getIntent().getExtras().getString(TConstant.VIDEO_ID);
            mUid = getIntent().getExtras().getInt(TConstant.USER_ID);
        }

        // initView must run first because initData and its callbacks use the adapter, list and
        // loading layout it creates.
        initView();
        initData();
        shortCommentPVParams();
    }

    @Override
    public void onSkinChangedActivity() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each servant field holds only the most recently created instance, so only that one is
        // cancelled here.
        if (mTGetCommentServant != null) {
            mTGetCommentServant.cancel();
        }

        if (mTLikeServant != null) {
            mTLikeServant.cancel();
        }
    }

    private void initView() {
        mLoadingLayout = (AHErrorLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            // Retrying repeats the request with the current mPageIndex, which did not advance
            // after a failure.
            @Override
            public void onFailStatusAction(View contentView) {
                initData();
            }

            @Override
            public void onNoDataStatusAction(View contentView) {

            }
        });

        mTitleLayout = findViewById(R.id.short_comment_title);

        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        mTitleBack = (ImageView) findViewById(R.id.t_detail_title_back);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mask = findViewById(R.id.short_comment_mask);
        mask.setOnClickListener(this);

        mAHRefreshableListView = (TShortCommentRefreshableListView) findViewById(R.id.short_comment_list);
        mPinnedHeaderListView = (PinnedHeaderListView) mAHRefreshableListView.getListView();

        // The title view is inflated with the list as parent but not attached, then handed to the
        // list as its pinned header with its own back button.
        View titleView = getLayoutInflater().inflate(R.layout.view_detail_title, mPinnedHeaderListView, false);
        titleView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        mHeadBack = (ImageView) titleView.findViewById(R.id.t_detail_title_back);
        mHeadBack.setVisibility(View.VISIBLE);
        mHeadBack.setOnClickListener(this);

        mPinnedHeaderListView.setPinnedHeader(titleView);
        mPinnedHeaderListView.setType(0);
        mPinnedHeaderListView.setHeadClickListener(new PinnedHeaderListView.HeadClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Only load-more is enabled; pull-to-refresh stays off, so paging moves forward only.
        mAHRefreshableListView.setPullRefreshEnabled(false);
        mAHRefreshableListView.setLoadMoreEnabled(true);
        mPinnedHeaderListView.setOnScrollListener(this);

        mSendComment = (TextView) findViewById(R.id.short_comment_send_comment);
        mSendComment.setOnClickListener(this);

        // The list is created once and shared by reference with the adapter, so later additions
        // show up after notifyDataSetChanged.
        if (mCommentList == null) {
            mCommentList = new ArrayList<Object>();
        }

        mAdapter = new TDetailAdapter(this, mCommentList, new TDetailAdapter.TravelDeatailCallback() {
            @Override
            public void onAttentionClick(int operate) {
            }


            @Override
            public void onFinish() {
                onBackPressed();
            }

            @Override
            public void refreshComment() {
            }

            @Override
            public void replyComment(String nickName, int replyId, String avatar) {
                // The reply hint is built by formatting the nickname into a string resource, and
                // the replied comment's id is passed as the reply target.
                String text = String.format(getString(R.string.text_reply_comment), nickName);
                showSendCommentPop(text, String.valueOf(replyId));
            }

            @Override
            public void onRecommendClick(int focusType) {
            }

            @Override
            public void likeClick(final View view, int position) {
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(TShortCommentActivity.this);
                    return;
                }
                // position indexes mCommentList directly, including title rows; a title row fails
                // the instanceof check and the click is ignored.
                final Object obj = mCommentList.get(position);
                if (obj instanceof TCommentEntity.ResultBean.CommentlistBean) {
                    final TCommentEntity.ResultBean.CommentlistBean commentlistBean = (TCommentEntity.ResultBean.CommentlistBean) obj;
                    // Only comments not yet liked (status other than 1) start a request, so a
                    // liked comment cannot be liked twice from here.
                    if (commentlistBean != null && commentlistBean.getZanStatus() != 1) {
                        mTLikeServant = new TLikeServant(TShortCommentActivity.this, commentlistBean.getReplyId());
                        mTLikeServant.like(new ResponseListener<Integer>() {
                            @Override
                            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                            }

                            @Override
                            public void onFailure(AHError error, Object o) {
                                super.onFailure(error, o);
                                // Error code -100 is answered with a login dialog; other failures
                                // get only the base handling.
                                if (error.errorcode == -100) {
                                    new TDialogUtils(TShortCommentActivity.this).showLoginDialog();
                                }
                            }
                        });

                        // Both axes scale 1 to 1.5 and back to 1 together over 400 ms, a short
                        // pulse on the tapped view.
                        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f, 1);
                        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.5f, 1);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                        animatorSet.setDuration(400);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                commentlistBean.setZanStatus(1);
                                commentlistBean.setZanNum(commentlistBean.getZanNum() + 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        animatorSet.start();
                    }
                }
            }
        });
        mAdapter.setUserId(mUid);
        mAHRefreshableListView.setAdapter(mAdapter);
        mSendCommentPop = new TSendCommentPop(this);

        setRefresh();
    }

    private void initData() {
        // With no video id no request is made; the error layout is shown and paging stops there.
        if (TextUtils.isEmpty(mVideoId)) {
            mLoadingLayout.setErrorType(1);
            return;
        }

        // Each call creates a new servant for the current page; the trailing 3 is passed through
        // unchanged.
        mTGetCommentServant = new TGetCommentServant(this, mVideoId, String.valueOf(mPageIndex), 3);
        mTGetCommentServant.postCommentData(new ResponseListener<TCommentEntity>() {
            @Override
            public void onReceiveData(TCommentEntity tCommentEntity, EDataFrom eDataFrom, Object o) {
                if (tCommentEntity != null && tCommentEntity.getResult() != null && tCommentEntity.getReturncode() == 0) {
                    mTCommentEntity = tCommentEntity;
                    // Wonderful comments, with their title row, are added only for page 1, so
                    // later pages never repeat that section.
                    if (tCommentEntity.getResult().getWonderfulList() != null && tCommentEntity.getResult().getWonderfulList().size() > 0 && mPageIndex == 1) {
                        mCommentList.add(getString(R.string.text_detail_wonderful_comment));
                        mCommentList.addAll(tCommentEntity.getResult().getWonderfulList());
                        isWonderful = true;
                    }

                    if (tCommentEntity.getResult().getCommentlist() != null && tCommentEntity.getResult().getCommentlist().size() > 0) {
                        if (mPageIndex == 1) {
                            mCommentList.add(getString(R.string.text_detail_newest_comment));
                            // Recorded right after the newest title is added, so it points at the
                            // first newest comment.
                            commentPosition = mCommentList.size();
                        }
                        mCommentList.addAll(mTCommentEntity.getResult().getCommentlist());
                    }
                    refreshUI();
                    // Item count without the section title rows
                    int listCount = 0;
                    if (isWonderful) {
                        listCount = mCommentList.size() - 2;
                    } else {
                        listCount = mCommentList.size() - 1;
                    }
                    // Once the counted rows reach or pass the reported total, load-more is
                    // switched off so no further pages are requested.
                    if (listCount >= tCommentEntity.getResult().getCommentcount()) {
                        mAHRefreshableListView.setLoadMoreEnabled(false);
                    }
                } else if (mCommentList == null || mCommentList.size() == 0) {
                    setCommentNoData(false);
                } else {
                    mLoadingLayout.setVisibility(View.GONE);
                    mTitleLayout.setVisibility(View.GONE);
                }
                // Always signals load-more completion so the list footer can leave its loading
                // state.
                mAHRefreshableListView.onLoadMoreComplete();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                mAHRefreshableListView.onLoadMoreComplete();
                // Failure on the first load shows the failure state; a failed later page keeps the
                // existing rows.
                if (mCommentList == null || mCommentList.size() == 0) {
                    setCommentNoData(true);
                } else {
                    mLoadingLayout.setVisibility(View.GONE);
                    mTitleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    private void refreshUI() {
        if (mCommentList.size() == 0) {
            setCommentNoData(false);
        } else {
            // The title bar shown with the loading layout is hidden with it once content arrives,
            // leaving the pinned header in view.
            if (mLoadingLayout.isShown()) {
                mLoadingLayout.setVisibility(View.GONE);
                mTitleLayout.setVisibility(View.GONE);
            }

            // The page index advances only here, so a response that adds rows moves paging
            // forward.
            mPageIndex += 1;

            // Tells the adapter it is in short-comment mode and whether a wonderful section leads
            // the list.
            mAdapter.setShort(true, isWonderful);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setCommentNoData(boolean fail) {
        // fail selects error type 1, the same type used for a missing video id; otherwise type 3
        // with empty assist text for the no-data case.
        if (fail) {
            mLoadingLayout.setErrorType(1);
        } else {
            mLoadingLayout.setErrorType(3);
            mLoadingLayout.setLoadReultAssistContent("");
        }
        // The standalone title bar is made visible so the screen keeps a back button while the
        // list shows no rows.
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    private void setRefresh() {
        mAHRefreshableListView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean b) {
                // Load-more reuses initData, which requests the page in mPageIndex; returning true
                // reports the callback as handled.
                initData();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title back arrow and the dimming mask both route through onBackPressed, so the
            // result is set either way.
            case R.id.t_detail_title_back:
            case R.id.short_comment_mask:
                onBackPressed();
                break;
            case R.id.short_comment_send_comment:
                // Reply id "0" marks a top-level comment, unlike replies, which pass the replied
                // comment's id.
                showSendCommentPop(getString(R.string.text_send_comment), "0");
                TPVUtil.recordPvParamsForTravelShortCommentInputClick();
                break;
        }
    }

    private void showSendCommentPop(String hint, String replyId) {
        if (UserHelper.isLogin()) {
            if (mSendCommentPop != null) {
                mSendCommentPop.setHint(hint);
                // The listener is replaced on each call so the popup reports results for the
                // current hint and reply target.
                mSendCommentPop.setSendCommentPopOnclickListener(new TSendCommentPop.SendCommentPopOnclickListener() {
                    @Override
                    public void popDismiss() {
                    }

                    @Override
                    public void sendCommentResult(TCommentEntity.ResultBean.CommentlistBean result, boolean success) {
                        if (success) {
                            // With no rows yet, the list is reloaded from the server instead of
                            // inserting into an empty list whose section position is not set.
                            if (mCommentList == null || mCommentList.size() == 0) {
                                initData();
                            } else {
                                if (mTCommentEntity != null) {
                                    TCommentEntity.ResultBean resultBean = mTCommentEntity.getResult();
                                    // Raising the stored total keeps the count returned by
                                    // onBackPressed in step with comments posted here.
                                    resultBean.setCommentcount(mTCommentEntity.getResult().getCommentcount() + 1);
                                }
                                // Inserting at commentPosition puts the new comment first under
                                // the newest-comments title and pushes the older rows down.
                                mCommentList.add(commentPosition, result);
                                mAdapter.notifyDataSetChanged();
                            }

                            AHToastUtil.makeText(TShortCommentActivity.this, 1, getString(R.string.text_comment_success), Toast.LENGTH_SHORT).show();
                        } else {
                            AHToastUtil.makeText(TShortCommentActivity.this, 2, getString(R.string.text_comment_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                mSendCommentPop.show(mAHRefreshableListView, mVideoId, replyId);
            }
        } else {
            TPluginUtils.launchLoginPlugin(TShortCommentActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Without any successful response there is no count to report, so the caller receives
        // RESULT_CANCELED.
        if (mTCommentEntity == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            // The caller gets the server total plus any comments posted on this screen, under
            // TConstant.COMMENT_COUNT.
            intent.putExtra(TConstant.COMMENT_COUNT, mTCommentEntity.getResult().getCommentcount());
            setResult(RESULT_OK, intent);
        }

        TPVUtil.recordPvParamsForTravelShortCommentCloseClick(mVideoId);
        super.onBackPressed();
    }

    private void shortCommentPVParams() {
        // The local variable shadows the inherited mPvParams field, which the next line assigns so
        // the base activity records this page's parameters with the label below.
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);//用户id
        this.mPvParams = mPvParams;
        setPvLabel("travel_short_comment");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, touch scrolling or fling, counts as scrolling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Layout-driven onScroll calls made while idle are skipped, so the pinned header is
        // adjusted only during a user scroll.
        if (isScrolling) {
            mPinnedHeaderListView.controlPinnedHeader(firstVisibleItem);
        }
    }
}
