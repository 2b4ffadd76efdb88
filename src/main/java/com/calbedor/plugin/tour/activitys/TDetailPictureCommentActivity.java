/*
 * Shows a paged list of comments on one picture of a travel post, with pull-to-refresh, load-more,
 * liking and posting or replying. onCreate reads the travel id, app id, user id and image URL from
 * the extras, builds the views, then initData requests page mPageIndex; each successful response
 * fills mCommentList with section title strings followed by comment entries, which TDetailAdapter
 * renders. Pull-to-refresh resets mPageIndex to 1, while load-more reuses the value refreshUI
 * advanced after the last page. Posts go through TSendCommentPop, and a successful one is inserted
 * locally at commentPosition instead of reloading.
 */
package com.calbedor.plugin.tour.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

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
import com.calbedor.plugin.tour.servant.TGetPictureCommentServant;
import com.calbedor.plugin.tour.servant.TLikeServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;
import com.calbedor.plugin.tour.view.TSendCommentPop;
import com.calbedor.plugin.tour.view.TShortCommentRefreshableListView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游详情-图说模式点击查看评论界面
 */

public class TDetailPictureCommentActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private TShortCommentRefreshableListView mRefreshView;
    private TitleLayout mTitleLayout;
    private AHErrorLayout mAHErrorLayout;
    //底部发表评论
    private TextView mSendComment;
    private TSendCommentPop mSendCommentPop;
    /**
     * mHint and mReplyId keep the arguments of the last showSendCommentPop call so
     * onConfigurationChanged can reopen the popup the same way.
     */
    private String mHint;
    private String mTravelId;
    private String mReplyId;
    private PinnedHeaderListView mPinnedHeaderListView;
    /**
     * Holds mixed rows: String section titles and CommentlistBean entries; the adapter shares this
     * same list, so every change must be followed by notifyDataSetChanged.
     */
    private List<Object> mCommentList;
    private TDetailAdapter mTDetailAdapter;
    private String mAppId;
    private String imgUrl;
    /**
     * Page numbering starts at 1; page 1 is the only one that clears the list and adds section
     * titles.
     */
    private int mPageIndex = 1;
    /**
     * Only ever set to true, when a page-1 response carries featured comments; it decides whether
     * two title rows or one are subtracted in the load-more check.
     */
    private boolean isWonderful;
    private TLikeServant mTLikeServant;
    private boolean isScrolling;
    /**
     * Last successful response; its comment count is bumped locally when a new comment is posted.
     */
    private TCommentEntity mTCommentEntity;
    private TGetPictureCommentServant mTGetPictureCommentServant;
    /**
     * Index just past the newest-comments title, where posted comments are inserted. Example:
     * featured title, 3 featured items, then the newest title gives a list size of 5, so
     * commentPosition is 5.
     */
    private int commentPosition;
    /**
     * Read with getIntExtra, so it stays 0 when the extra is missing.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_comment);
        // With no extras every id stays null, and initData then shows error type 1 without sending
        // a request.
        if (getIntent().getExtras() != null) {
            mTravelId = getIntent().getExtras().getString("travelid");
            mAppId = getIntent().getExtras().getString("app_id");
            userId = getIntent().getIntExtra(TConstant.USER_ID, 0);
            imgUrl = getIntent().getExtras().getString("img_url");
        }
        // initView must run first because initData uses mAHErrorLayout, mRefreshView and
        // mCommentList, which initView creates.
        initView();
        initData();
        // Sets mPvParams, which addPV later passes on each refresh and load-more.
        pictureCommentPVParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTGetPictureCommentServant != null)
            mTGetPictureCommentServant.cancel();
        if (mTLikeServant != null)
            mTLikeServant.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The typed text is read before dismissing, the popup is reopened with the saved hint and
        // reply id, and the text is put back only if it was not empty.
        if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
            String content = null;
            content = mSendCommentPop.getContent();
            mSendCommentPop.dismiss();
            showSendCommentPop(mHint, mReplyId);
            if (!TextUtils.isEmpty(content)) {
                mSendCommentPop.setContent(content);
            }
        }
    }


    private void initView() {

        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.picture_loading_layout);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {

            }

            @Override
            public void onFailStatusAction(View view) {
                // The retry action switches the error layout to type 4 and requests the current
                // page again.
                mAHErrorLayout.setErrorType(4);
                initData();
            }
        });
        mTitleLayout = (TitleLayout) findViewById(R.id.picture_comment_title);
        mTitleLayout.setTitleText(getString(R.string.text_detail_comment_title));
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        //ListView
        mRefreshView = (TShortCommentRefreshableListView) findViewById(R.id.picture_comment_list);
        mRefreshView.setPullRefreshEnabled(true);
        mRefreshView.setLoadMoreEnabled(true);
        mRefreshView.setOnScrollListener(this);
        // The refreshable view's inner list is cast to PinnedHeaderListView, so the layout must
        // supply that list type.
        mPinnedHeaderListView = (PinnedHeaderListView) mRefreshView.getListView();
        View headerView = getLayoutInflater().inflate(R.layout.view_detail_title, mPinnedHeaderListView, false);
        // The pinned header reuses the detail title layout with its loading part hidden.
        headerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);

        mPinnedHeaderListView.setPinnedHeader(headerView);
        ((PinnedHeaderListView) mRefreshView.getListView()).setType(1);
//发布评论
        mSendComment = (TextView) findViewById(R.id.picture_comment_send_comment);
        mSendComment.setOnClickListener(this);
        //评论列表联动
        if (mCommentList == null) {
            mCommentList = new ArrayList<Object>();

        }
        // Callbacks for reply, like and finish act on positions in mCommentList; the other
        // callbacks are left empty.
        mTDetailAdapter = new TDetailAdapter(this, mCommentList, new TDetailAdapter.TravelDeatailCallback() {

            @Override
            public void replyComment(String rePlyName, int rePlyId, String imgUrl) {
                TPVUtil.travelPicmodeCommentReplyClick();
                // The reply hint is the formatted reply text with the commenter's name, and the
                // numeric reply id is passed on as a string.
                showSendCommentPop(String.format(getString(R.string.text_reply_comment), rePlyName), String.valueOf(rePlyId));

            }

            @Override
            public void refreshComment() {


            }

            @Override
            public void onRecommendClick(final int position) {
            }

            @Override
            public void likeClick(View view, int position) {
                TPVUtil.travelPicmodeCommentPraiseClick();
                // Liking needs a login; otherwise the login plugin is opened and nothing is sent.
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(TDetailPictureCommentActivity.this);
                    return;
                }
              Object  object  =mCommentList.get(position);
                // The position may point at a section title string, which cannot be liked.
                if (!(object instanceof TCommentEntity.ResultBean.CommentlistBean)) {
                    return;
                }
                final TCommentEntity.ResultBean.CommentlistBean item = (TCommentEntity.ResultBean.CommentlistBean) mCommentList.get(position);
                if (item != null) {
                    // A zanStatus of 1 means already liked, so repeat taps send no second request.
                    if (item.getZanStatus() == 1) {
                        return;
                    }

                    // The like request is sent, but the local liked state and count are updated
                    // only when the animation ends, not from the response.
                    mTLikeServant = new TLikeServant(TDetailPictureCommentActivity.this, item.getReplyId());
                    mTLikeServant.like(new ResponseListener<Integer>() {

                        @Override
                        public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {

                        }

                        @Override
                        public void onFailure(AHError ahError, Object o) {
                            super.onFailure(ahError, o);
                            // Error code -100 opens the login dialog; other failures only reach
                            // the base listener.
                            if (ahError.errorcode == -100) {
                                new TDialogUtils(TDetailPictureCommentActivity.this).showLoginDialog();
                            }
                        }

                    });
                    //点赞动画
                    ObjectAnimator mObjectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX",
                            1.0f, 1.5f, 1.0f);
                    ObjectAnimator mObjectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY",
                            1.0f, 1.5f, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(mObjectAnimatorX).with(mObjectAnimatorY);
                    animatorSet.setDuration(400);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Marks the item liked and raises its count by one, then redraws the
                            // list.
                            item.setZanStatus(1);
                            item.setZanNum(item.getZanNum() + 1);
                            mTDetailAdapter.notifyDataSetChanged();
                        }
                    });
                    animatorSet.start();
                }
            }

            @Override
            public void onAttentionClick(int type) {

            }

            @Override
            public void onFinish() {
                onBackPressed();
            }

        });
        mTDetailAdapter.setPVClick(new TDetailAdapter.PVClick() {
            @Override
            public void portraitClick() {
                TPVUtil.travelPicmodeCommentPortraitClick();
            }

            @Override
            public void userNameClick() {
                TPVUtil.travelPicmodeCommentUserNameClick();
            }
        });
        // The adapter gets the user id read from the intent, 0 when it was absent.
        mTDetailAdapter.setUserId(userId);
        mRefreshView.setAdapter(mTDetailAdapter);
        // One popup instance is created here and reused for every comment and reply.
        mSendCommentPop = new TSendCommentPop(this);
        //刷新
        setRefresh();


    }

    private void initData() {
        // A missing travel id or image URL makes the page unloadable, so error type 1 is shown and
        // no request is made.
        if (TextUtils.isEmpty(mTravelId) || TextUtils.isEmpty(imgUrl)) {
            mAHErrorLayout.setErrorType(1);
            return;
        }
        // A new servant is built per request with the current mPageIndex; the field keeps only the
        // latest one, which is the one onDestroy cancels.
        mTGetPictureCommentServant = new TGetPictureCommentServant(TDetailPictureCommentActivity.this, mTravelId,
                imgUrl, mAppId, mPageIndex);
        mTGetPictureCommentServant.postCommentData(new ResponseListener<TCommentEntity>() {
            @Override
            public void onReceiveData(TCommentEntity tCommentEntity, EDataFrom eDataFrom, Object o) {
                // A response counts as success only with a non-null result and return code 0;
                // anything else goes to the error branch below.
                if (tCommentEntity != null && tCommentEntity.getResult() != null && tCommentEntity.getReturncode() == 0) {
                    mTCommentEntity = tCommentEntity;
                    // Page 1 replaces the list, so pull-to-refresh does not duplicate rows.
                    if (mPageIndex == 1) {
                        mCommentList.clear();
                    }
                    //精彩跟帖
                    if (tCommentEntity.getResult().getWonderfulList() != null && tCommentEntity.getResult().getWonderfulList().size() > 0 && mPageIndex == 1) {
                        mCommentList.add(getString(R.string.text_detail_wonderful_comment));
                        mCommentList.addAll(tCommentEntity.getResult().getWonderfulList());
                        isWonderful = true;
                    }
                    //最新跟帖
                    if (tCommentEntity.getResult().getCommentlist() != null && tCommentEntity.getResult().getCommentlist().size() > 0) {
                        // The newest title is added once, on page 1, and commentPosition is
                        // recorded right after it.
                        if (mPageIndex == 1) {
                            mCommentList.add(getString(R.string.text_detail_newest_comment));
                            commentPosition = mCommentList.size();
                        }
                        mCommentList.addAll(tCommentEntity.getResult().getCommentlist());
                    }
                    // refreshUI also advances mPageIndex when the list has rows, so the next
                    // load-more asks for the following page.
                    refreshUI();
                    // Load-more stays on until the row count minus the title rows reaches the
                    // server's comment count. Example: 2 featured plus 10 newest gives size 14,
                    // minus 2 is 12; with a count of 12, load-more turns off.
                    if (isWonderful) {
                        if (mCommentList.size() - 2 >= tCommentEntity.getResult().getCommentcount()) {
                            mRefreshView.setLoadMoreEnabled(false);
                        } else {
                            mRefreshView.setLoadMoreEnabled(true);
                        }
                    } else {
                        if (mCommentList.size() - 1 >= tCommentEntity.getResult().getCommentcount()) {
                            mRefreshView.setLoadMoreEnabled(false);
                        } else {
                            mRefreshView.setLoadMoreEnabled(true);
                        }
                    }
                } else {
                    // A rejected response shows the no-data state only when nothing is listed yet;
                    // existing rows stay visible.
                    if (mCommentList == null || mCommentList.size() == 0) {
                        mAHErrorLayout.setErrorType(3);
                        mAHErrorLayout.setLoadReultAssistContent("");
                        mAHErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        mAHErrorLayout.setVisibility(View.GONE);
                    }
                }
                // Both completion calls are made whichever gesture started the request, so neither
                // indicator is left spinning.
                mRefreshView.onRefreshComplete();
                mRefreshView.onLoadMoreComplete();
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);

                mRefreshView.onRefreshComplete();
                mRefreshView.onLoadMoreComplete();
                // A failed request shows error type 1 only over an empty list; otherwise the rows
                // already loaded remain.
                if (mCommentList == null || mCommentList.size() == 0) {
                    //请求失败
                    mAHErrorLayout.setVisibility(View.VISIBLE);
                    mAHErrorLayout.setErrorType(1);
                } else
                    mAHErrorLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {

        // An empty list after a successful response shows the no-data state, type 3, with empty
        // assist text.
        if (mCommentList.size() == 0) {
            mAHErrorLayout.setVisibility(View.VISIBLE);
            mAHErrorLayout.setLoadReultAssistContent("");
            mAHErrorLayout.setErrorType(3);
        } else {
            if (mAHErrorLayout.isShown()) {
                mAHErrorLayout.setVisibility(View.GONE);
            }
            // The page advances only when the list has rows, so the next load-more asks for the
            // following page. This runs on every call with rows; a posted comment is shown without it.
            mPageIndex++;
            mTDetailAdapter.notifyDataSetChanged();
        }

    }

    private void setRefresh() {
        // Refresh resets the page to 1 before reloading, while load-more leaves it as refreshUI
        // set it; both record a page view first.
        mRefreshView.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {

            @Override
            public boolean onPullToRefresh(boolean b) {
                addPV();
                mPageIndex = 1;
                initData();
                return true;
            }
        });
        mRefreshView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean b) {
                addPV();
                initData();
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.picture_comment_send_comment:
                TPVUtil.travelPicmodeCommentCommentClick();
                // The send button passes "0" as reply id, whereas replies pass the replied
                // comment's id.
                showSendCommentPop(getString(R.string.text_send_comment), "0");
                break;

            default:
                break;
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //滚动停止状态
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pinned header is updated only while the list is moving, based on the first visible
        // row.
        if (isScrolling) {
            //控制悬停标题
            mPinnedHeaderListView.controlPinnedHeader(firstVisibleItem);
        }
    }

    /**
     * 显示回复弹出
     */
    private void showSendCommentPop(String hint, String replyId) {
        // Logged-out users are sent to the login plugin instead of seeing the popup.
        if (UserHelper.isLogin()) {
            if (mSendCommentPop != null) {
                mHint = hint;
                mReplyId = replyId;
                mSendCommentPop.setHint(hint);
                // Type 4 with the image URL and app id attaches the comment to this picture.
                mSendCommentPop.setType(4, imgUrl, mAppId);
                // The result listener is replaced on every show, so it always belongs to the
                // latest hint and reply id.
                mSendCommentPop.setSendCommentPopOnclickListener(new TSendCommentPop.SendCommentPopOnclickListener() {
                    @Override
                    public void popDismiss() {

                    }

                    @Override
                    public void sendCommentResult(TCommentEntity.ResultBean.CommentlistBean commentlistBean, boolean isSussess) {
                        if (isSussess && commentlistBean != null) {
                            // The image URL is blanked on the new comment and on its quote before
                            // it is listed.
                            commentlistBean.setImageUrl("");
                            if (commentlistBean.getQuote() != null) {
                                commentlistBean.getQuote().setImageUrl("");
                            }
                            //有数据的情况刷新
                            if (mCommentList == null || mCommentList.size() == 0) {
                                initData();
                            } else {
                                if (mTCommentEntity != null) {
                                    // The count is raised by one to match the row inserted next.
                                    mTCommentEntity.getResult().setCommentcount(mTCommentEntity.getResult().getCommentcount() + 1);
                                }
                                // The new comment goes to the top of the newest section; if no
                                // page-1 response set commentPosition, it keeps its default 0 and
                                // the comment goes to the top of the list.
                                mCommentList.add(commentPosition, commentlistBean);
                                mTDetailAdapter.notifyDataSetChanged();
                            }
                            // A success toast follows either path; a failed post or a null comment
                            // shows the failure toast instead.
                            AHToastUtil.makeText(TDetailPictureCommentActivity.this, 1,
                                    getString(R.string.text_comment_success), 0).show();
                        } else {
                            AHToastUtil.makeText(TDetailPictureCommentActivity.this, 2,
                                    getString(R.string.text_comment_fail), 0).show();
                        }
                    }
                });
                mSendCommentPop.show(mRefreshView, mTravelId, replyId);
            }
        } else {
            TPluginUtils.launchLoginPlugin(this);
        }

    }

    public void onSkinChangedActivity() {

    }

    /**
     * Passes the params built in pictureCommentPVParams to endLastedBeginNext.
     */
    private void addPV() {
        endLastedBeginNext(mPvParams);
    }
    private void pictureCommentPVParams() {
        // The page-view params carry the analytics user id as a string under the key userid.
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = umsParams;
        setPvLabel("travel_picmode_comment_page");

    }

}
