/*
 * Shows a paged list of comments on one story and lets the user post a comment, reply to a comment
 * or like one. Loading runs from initView to initData, whose network callback passes the result to
 * onDataSuccess. That method updates mList and the paging fields, then sends a message code to
 * mHandler, and the handler does the view work: the list, the title and the error layout. Writing
 * goes through a PopupWindow that is built on first use and holds a text field and a face board;
 * on a successful send the handler reloads page 1. The adapter shares mList and calls back into
 * replyComment, likeClick and refreshComment, and the back key returns the story id and the last
 * loaded entity to the caller.
 */
package com.calbedor.plugin.tour.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.face.FaceBoardView;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TShortContentCommentAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TPostCommentEntity;
import com.calbedor.plugin.tour.servant.TGetShortContentCommentServant;
import com.calbedor.plugin.tour.servant.TLikeServant;
import com.calbedor.plugin.tour.servant.TPostCommentServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TEmojiFilter;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.view.CloseImpl;
import com.calbedor.plugin.tour.view.TEditText;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter callback so that rows can start replies, likes and reloads here.
 */
public class TShortContentCommentActivity extends BaseActivity implements View.OnClickListener, TShortContentCommentAdapter.ShortContentDeatailCallback {

    private FaceBoardView faceBoardView;
    private ImageView switchView;
    private AHRefreshableListView lst_short_content_comment;
    /**
     * True when onDataSuccess found more server pages than pageIndex; the load-more callback
     * checks it before fetching.
     */
    private boolean hasMoreData = false;
    /**
     * 1-based number of the page to request next; onDataSuccess moves it forward after a page, and
     * every full reload sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Total pages for the server's comment count, recomputed from every response.
     */
    private int pageCount = 0;
    /**
     * Error-layout types that are passed to setErrorType.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NODATA = 3;
    public static final int NETWORK_LOADING = 4;
    private AHErrorLayout layoutloading;

    /**
     * Message codes for mHandler; the network callbacks only send these, and the handler does the
     * matching view updates.
     */
    private static final int HANDLER_LOAD_FAIL = 0;
    private static final int HANDLER_LOAD_SUCC = 1;
    private static final int HANDLER_EMPTY = 4;
    private static final int HANDLER_COMMENT_SUCC = 6004;
    private static final int HANDLER_COMMENT_FAIL = 6005;

    private View dialogLayout;
    private int statubarheight;
    private TextView send_btn;
    private TextView title_tv;
    private TEditText content_et;
    private TitleLayout title_layout;
    private int status;//0:正常状态，1：审核中
    private int storyId;
    private int userId;
    /**
     * Draft saved by the cancel button; the dismiss listener writes it back into the field on
     * every dismissal, whatever the cause.
     */
    private String cancelContent;
    /**
     * Id of the comment being answered; 0 means a comment on the story itself, which picks the
     * popup title and is sent as the reply id.
     */
    private int replyId;
    private String replyImageUrl;
    private TextView text_send_comment_btn;
    private TCommentEntity mTCommentEntity;
    private PopupWindow commentPop;
    private TCommentEntity.ResultBean.CommentlistBean commentBean;

    /**
     * The same list instance the adapter reads, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();
    private TShortContentCommentAdapter shortContentDatailAdapter;

    private TGetShortContentCommentServant getShortContentCommentServant;
    private TLikeServant tLikeServant;
    private boolean loginFlag = false;

    /**
     * Created without an explicit Looper, so it runs messages on the thread that built the
     * activity, and views are touched only there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_FAIL:
                    lst_short_content_comment.onRefreshComplete();
                    // A failed load over a list that already shows comments keeps them on screen;
                    // the error view appears only when nothing is loaded.
                    if (mList.size() == 0) {
                        layoutloading.show();
                        layoutloading.setErrorType(NETWORK_ERROR);
                    }
                    break;
                case HANDLER_LOAD_SUCC:
                    // The count is the number of comments loaded so far, not the server total:
                    // after two pages of 20 it reads 40.
                    title_layout.setTitleText(mList.size() + "条" + getString(R.string.text_detail_comment_title));
                    layoutloading.dismiss();
                    lst_short_content_comment.setVisibility(View.VISIBLE);
                    shortContentDatailAdapter.notifyDataSetChanged();
                    lst_short_content_comment.onRefreshComplete();
                    lst_short_content_comment.showFooter(false);
                    break;
                case HANDLER_EMPTY:
                    lst_short_content_comment.setVisibility(View.GONE);
                    layoutloading.show();
                    layoutloading.setErrorType(NODATA);
                    break;
                case HANDLER_COMMENT_SUCC:
                    // Reloads from page 1, so onDataSuccess replaces the list instead of appending
                    // and the new comment appears.
                    pageIndex = 1;
                    initData();
                    content_et.setText("");
                    AHToastUtil.makeText(TShortContentCommentActivity.this, 1, getString(R.string.text_toast_comment_success_tip), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_COMMENT_FAIL:
                    AHToastUtil.makeText(TShortContentCommentActivity.this, 2, getString(R.string.text_toast_comment_fail_tip), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_content_comment);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // Missing extras default to 0; status 0 is the only value that lets the send button open
        // the editor.
        storyId = getIntent().getIntExtra("key_storyId", 0);
        userId = getIntent().getIntExtra("key_userId", 0);
        status = getIntent().getIntExtra(TConstant.KEY_TYPE, 0);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard each time the activity resumes.
        TUIUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops queued load and comment messages so that none reach views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        statubarheight = ScreenUtils.getStatusBarHeight(this);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getString(R.string.text_detail_comment_title));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TShortContentCommentActivity.this.onBackPressed();
            }
        });
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);
        layoutloading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // Retry from the network-error view shows the loading state and fetches the page that
        // pageIndex currently names.
        layoutloading.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                layoutloading.show();
                layoutloading.setErrorType(NETWORK_LOADING);
                initData();
            }

            @Override
            public void onNoDataStatusAction(View v) {
            }
        });
        text_send_comment_btn = (TextView) findViewById(R.id.text_send_comment_btn);
        text_send_comment_btn.setOnClickListener(this);
        lst_short_content_comment = (AHRefreshableListView) findViewById(R.id.lst_short_content_comment);
        // Hidden until the first successful page; the handler's success case makes it visible.
        lst_short_content_comment.setVisibility(View.GONE);
        lst_short_content_comment.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserManual) {
                // Pull-to-refresh restarts at page 1, so onDataSuccess clears mList before adding.
                pageIndex = 1;
                initData();
                return true;
            }
        });
        lst_short_content_comment.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                // With no more pages, hides the footer and returns without a request.
                if (!hasMoreData) {
                    lst_short_content_comment.showFooter(false);
                    return true;
                }
                if (!TNetworkUtils.isNetworkAvailable(TShortContentCommentActivity.this)) {
                    // When offline, reports failure through the handler, which ends the refresh
                    // state.
                    mHandler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                    return true;
                }
                initData();
                return true;
            }
        });
        shortContentDatailAdapter = new TShortContentCommentAdapter(this, mList, this);
        lst_short_content_comment.setAdapter(shortContentDatailAdapter);
        shortContentDatailAdapter.setUserId(userId);
    }

    private void initData() {
        // A new servant is built for each request, for the current pageIndex with 20 comments per
        // page, which matches the divisor in onDataSuccess.
        getShortContentCommentServant = new TGetShortContentCommentServant(this, String.valueOf(storyId), pageIndex, 20, 5);
        getShortContentCommentServant.postCommentData(new ResponseListener<TCommentEntity>() {

            @Override
            public void onReceiveData(TCommentEntity tCommentEntity, EDataFrom eDataFrom, Object tag) {
                // A null entity or a null result counts as a failed load.
                if (tCommentEntity != null && tCommentEntity.getResult() != null) {
                    // Kept so that onBackPressed can return it to the caller.
                    TShortContentCommentActivity.this.mTCommentEntity = tCommentEntity;
                    onDataSuccess(tCommentEntity);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                mHandler.sendEmptyMessage(HANDLER_LOAD_FAIL);
            }
        });
    }

    /**
     * Updates paging and the shared list from one page. Trace with 45 comments: pageCount is 3.
     * Page 1 sets hasMoreData, clears mList, adds 20 and moves pageIndex to 2. Page 2 does the
     * same and moves it to 3. Page 3 finds pageCount <= pageIndex, turns load-more off and leaves
     * pageIndex at 3.
     */
    private void onDataSuccess(TCommentEntity tCommentEntity) {
        // The pages of 20 that the comment count fills, e.g. 21 comments give 2 pages.
        pageCount = (tCommentEntity.getResult().getCommentcount() + 19) / 20;
        if (tCommentEntity.getResult().getCommentlist() != null) {
            if (tCommentEntity.getResult().getCommentlist().size() > 0) {
                if (pageCount <= pageIndex) {
                    hasMoreData = false;
                    lst_short_content_comment.setLoadMoreEnabled(false);
                } else {
                    hasMoreData = true;
                    lst_short_content_comment.setLoadMoreEnabled(true);
                }
            } else {
                // An empty page also ends paging, whatever the count says.
                hasMoreData = false;
                lst_short_content_comment.setLoadMoreEnabled(false);
            }
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(tCommentEntity.getResult().getCommentlist());
            // If the whole list is still empty after adding, the empty view is shown instead.
            if (mList.size() > 0) {
                mHandler.sendEmptyMessage(HANDLER_LOAD_SUCC);
                if (pageCount > pageIndex) {
                    pageIndex++;
                }
            } else {
                mHandler.sendEmptyMessage(HANDLER_EMPTY);
            }
        } else {
            // A result without a comment list is treated as a failed load.
            mHandler.sendEmptyMessage(HANDLER_LOAD_FAIL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_send_comment_btn:
                if (status == 0) {
                    // Clears any earlier reply target, so this opens a comment on the story
                    // itself.
                    replyId = 0;
                    replyImageUrl = null;
                    showCommentPop();
                } else {//是否是审核中状态
                    AHToastUtil.makeText(this, 2, getString(R.string.text_status_review), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_layout:
                // Tapping the popup's own layout toggles it; the popup is built first if needed,
                // and it is placed below the status bar using the cached height.
                if (isFinishing()) {
                    return;
                }
                if (commentPop == null) {
                    initCommentPop();
                }
                if (!commentPop.isShowing() && !isFinishing()) {
                    commentPop.showAtLocation(title_layout, Gravity.NO_GRAVITY, 0, statubarheight);
                } else {
                    commentPop.dismiss();
                }
                break;
            case R.id.comment_expression_switch:
                final InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Switches between the face board and the keyboard, and swaps the switch icon to
                // match the mode that is now shown.
                if (faceBoardView.isShown()) {
                    faceBoardView.setVisibility(View.GONE);
                    switchView.setImageResource(R.drawable.icon_comment_expression);
                    inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // The board becomes visible 100 ms after this call, while the keyboard is told
                    // to hide right away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceBoardView.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    switchView.setImageResource(R.drawable.icon_comment_keyboard);
                    inputMgr.hideSoftInputFromWindow(content_et.getWindowToken(), 0);
                }
                break;
            case R.id.cancel_btn:
                // 记录点击取消时的输入框内容
                cancelContent = content_et.getText().toString();
                commentPop.dismiss();
                break;
            case R.id.send_btn:
                // 统计评论详情页评论
                TPVUtil.recordPvParamsForTravelInfoCommentClick();
                sendComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void replyComment(String rePlyName, int rePlyId, String imageUrl) {
        replyId = rePlyId;
        replyImageUrl = imageUrl;
        showCommentPop();
    }

    /**
     * Opens the editor only for a logged-in user. Otherwise it starts the login plugin and sets
     * loginFlag, and the popup stays closed. The title shows comment or reply wording, chosen by
     * replyId.
     */
    private void showCommentPop() {
        if (isFinishing()) {
            return;
        }
        if (!UserHelper.isLogin()) {
            TPluginUtils.launchLoginPlugin(this);
            loginFlag = true;
        } else {
            if (commentPop == null) {
                initCommentPop();
            }
            if (replyId == 0) {//评论帖子
                title_tv.setText(getString(R.string.text_detail_comment_title));
            } else {//回复评论
                title_tv.setText(getString(R.string.text_detail_reply_title));
            }
            if (!commentPop.isShowing() && !isFinishing()) {
                commentPop.showAtLocation(title_layout, Gravity.NO_GRAVITY, 0, ScreenUtils.getStatusBarHeight(TShortContentCommentActivity.this));
            }
        }
    }

    /**
     * Builds the editor popup. title_tv, send_btn, faceBoardView, switchView, content_et and
     * dialogLayout stay null until this runs, and the click, dismiss and send paths all depend on
     * them.
     */
    private void initCommentPop() {
        View view = View.inflate(this, R.layout.view_comment, null);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        dialogLayout = view.findViewById(R.id.dialog_layout);
        view.setVisibility(View.VISIBLE);
        dialogLayout.setOnClickListener(this);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        send_btn = (TextView) view.findViewById(R.id.send_btn);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);// 隐藏发布框
        send_btn.setOnClickListener(this);// 提交发布信息
        faceBoardView = (FaceBoardView) view.findViewById(R.id.comment_face_board);
        switchView = (ImageView) view.findViewById(R.id.comment_expression_switch);
        switchView.setOnClickListener(this);
        content_et = (TEditText) view.findViewById(R.id.content_et);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int statusBar = ScreenUtils.getStatusBarHeight(this);
        // Caps the field at half the height below the status bar, minus a fixed dimension: a 1920
        // px screen with a 60 px status bar gives 930 minus that offset.
        int max_height = (int) ((screenHeight - statusBar) / 2.0) - getResources().getDimensionPixelOffset(R.dimen.ahtm_view_100px);
        // Consumes long presses, so the field's own long-click handling does not run.
        content_et.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        content_et.setMaxHeight(max_height);
        // When the field forwards a key event while the popup is showing and the input method is
        // active, the keyboard is hidden and the popup dismissed.
        content_et.setImpl(new CloseImpl() {
            @Override
            public void dispatchKeyEvent(KeyEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (commentPop.isShowing() && inputMethodManager.isActive() && content_et != null) {
                    inputMethodManager.hideSoftInputFromWindow(content_et.getWindowToken(), 0);
                    commentPop.dismiss();
                }
            }
        });
        // While the face board is shown, touches on the field are consumed, so the field does not
        // take them.
        content_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return faceBoardView.isShown();
            }
        });
        // setFilters replaces the field's filter array, which leaves the emoji filter as the only
        // one.
        content_et.setFilters(new InputFilter[]{new TEmojiFilter()});
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grey when the field is empty and blue otherwise, matching sendComment, which
                // ignores empty text.
                if (TextUtils.isEmpty(content_et.getText().toString())) {
                    send_btn.setTextColor(getResources().getColor(R.color.color_cccccc));
                } else {
                    send_btn.setTextColor(getResources().getColor(R.color.color_4183ff));
                }
            }
        });
        content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus forces the soft keyboard open; requestFocus below does this when
                // the popup is built.
                if (hasFocus) {
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        content_et.requestFocus();
        faceBoardView.setOnFaceClickedListener(new FaceBoardView.OnFaceClickedListener() {
            @Override
            public void onFaceClicked(View view, String faceCode) {
                // Appends the face code as text at the end of the field, not at the cursor.
                SpannableString spannableString = new SpannableString(faceCode);
                content_et.append(spannableString);
            }

            @Override
            public void onBackspaceClicked(View view) {
                // Sends a delete key event to the field, so backspace on the board removes text
                // the way the keyboard key does.
                KeyEvent downEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                content_et.dispatchKeyEvent(downEvent);
            }
        });
        // Full-width popup with content height; making it focusable lets the text field receive
        // input.
        commentPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPop.setFocusable(true);
        commentPop.setBackgroundDrawable(new BitmapDrawable());
        // The popup window is resized when the keyboard shows, so the field stays above it.
        commentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the draft saved by cancel. After a send or any other dismissal it
                // writes back the last cancelled text instead.
                content_et.setText(cancelContent);
                // 重置表情布局和表情切换按钮状态
                faceBoardView.setVisibility(View.GONE);
                switchView.setImageResource(R.drawable.icon_comment_expression);
            }
        });
        commentPop.update();
    }

    @Override
    public void refreshComment() {
        initData();
    }

    @Override
    public void likeClick(final View view, final TCommentEntity.ResultBean.CommentlistBean commentBean) {
        TPVUtil.recordPvParamsForTravelInfoCommentPraiseClick();
        // Null rows and rows already liked stop here. The status is set to 1 before the login
        // check, so repeated taps return early.
        if (commentBean == null || commentBean.getZanStatus() == 1) {
            return;
        }
        commentBean.setZanStatus(1);
        if (!UserHelper.isLogin()) {
            TPluginUtils.launchLoginPlugin(this);
            loginFlag = true;
        } else {
            // The response is not awaited: the shown count goes up when the pulse animation ends,
            // whatever the request returns.
            tLikeServant = new TLikeServant(this, commentBean.getReplyId());
            tLikeServant.like(new ResponseListener<Integer>() {

                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    // Error code -100 opens the login dialog.
                    if (error.errorcode == -100) {
                        new TDialogUtils(TShortContentCommentActivity.this).showLoginDialog();
                    }
                }
            });
            // Pulses the tapped view to 1.5 times its size and back over 400 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.setDuration(400);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Increments the row's like count and redraws the list once the pulse is done.
                    commentBean.setZanNum(commentBean.getZanNum() + 1);
                    shortContentDatailAdapter.notifyDataSetChanged();
                }
            });
            animatorSet.start();
        }
    }

    private void sendComment() {
        // Empty text returns with the popup still open.
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Dismissing runs the dismiss listener, which writes cancelContent back into the field; a
        // successful post clears it later in the handler.
        commentPop.dismiss();

        // 5 by default, 4 when the reply carries a non-empty image URL.
        int commentPosition = 5;
        if (!TextUtils.isEmpty(replyImageUrl)) {
            commentPosition = 4;
        }

        new TPostCommentServant(this, String.valueOf(storyId), content, String.valueOf(replyId), commentPosition, replyImageUrl)
                .postCommentData(new ResponseListener<TPostCommentEntity>() {

            @Override
            public void onReceiveData(TPostCommentEntity postCommentEntity, EDataFrom eDataFrom, Object tag) {
                if (postCommentEntity != null && postCommentEntity.getResult() != null) {
                    // The reply is handed to the handler; a null entity or result is reported as a
                    // failure.
                    mHandler.sendEmptyMessage(HANDLER_COMMENT_SUCC);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_COMMENT_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Checks run in order: offline first, then -100 for login, then 2030213, whose
                // server message is shown, then a generic failure toast.
                if (!TNetworkUtils.isNetworkAvailable(TShortContentCommentActivity.this)) {
                    AHToastUtil.makeText(getApplicationContext(), 2, getString(R.string.text_network_tip), Toast.LENGTH_SHORT).show();
                } else if (error.errorcode == -100) {
                    new TDialogUtils(TShortContentCommentActivity.this).showLoginDialog();
                } else if (error.errorcode == 2030213) {
                    AHToastUtil.makeText(getApplicationContext(), 2, error.errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    AHToastUtil.makeText(TShortContentCommentActivity.this, 2, getString(R.string.text_toast_comment_fail_tip), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns the story id and the last loaded entity, null if no load succeeded, as the
        // result before finishing.
        Intent intent = new Intent();
        intent.putExtra("key_storyId", storyId);
        intent.putExtra("key_entity", mTCommentEntity);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Does nothing.
     */
    public void onSkinChangedActivity() {
    }
}
