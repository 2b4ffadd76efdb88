/*
 * A full-width popup where the user writes a comment or reply, with a face board and send and
 * cancel buttons. It posts the text through TPostCommentServant and reports the result to
 * SendCommentPopOnclickListener. Callers call show with the video and reply ids, and may call
 * setType first for the type, image url and app id. Sending dismisses the popup before the request
 * is made, and dismissing clears the text, hides the face board and calls popDismiss. So the post
 * result arrives later through sendCommentResult, after the popup is already gone.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.android.graphics.AHBitmapDrawable;
import com.calbedor.mainlib.common.view.face.FaceBoardView;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TPostCommentEntity;
import com.calbedor.plugin.tour.servant.TPostCommentServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TUIUtils;

public class TSendCommentPop  extends PopupWindow implements View.OnClickListener{

    private Context mContext;
    private View mRootView;
    private TextView title_tv;
    private TextView cancel_btn;
    private TextView send_btn;
    private TEditText content_et;
    /**
     * Passed to the servant as it is. It stays 3 until setType changes it, and keeps its last
     * value across later shows.
     */
    private int type = 3;
    private ImageView switchView;
    private FaceBoardView faceBoardView;
    /**
     * show and setType set these ids and url, and only sendComment reads them. They survive
     * dismiss, so a later send reuses them unless they are replaced.
     */
    private String mVideoId;
    private String mReplyId;
    private String mImageUrl;
    private String mAppId;

    private TPostCommentServant mTPostCommentServant;
    private SendCommentPopOnclickListener mSendCommentPopOnclickListener;

    public TSendCommentPop(final Context context) {
        mContext = context;
        mRootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        ).inflate(R.layout.send_comment_view, null);

        mRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_661b1b1b));
        // A tap on this layout acts like cancel: it hides the keyboard and dismisses.
        mRootView.findViewById(R.id.dialog_layout).setOnClickListener(this);
        title_tv = (TextView) mRootView.findViewById(R.id.title_tv);
        send_btn = (TextView)mRootView.findViewById( R.id.send_btn);
        cancel_btn = (TextView)mRootView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        send_btn.setOnClickListener( this );
        faceBoardView = (FaceBoardView) mRootView.findViewById(R.id.comment_face_board);
        switchView = (ImageView) mRootView.findViewById(R.id.comment_expression_switch);
        switchView.setOnClickListener(this);
        content_et = (TEditText) mRootView.findViewById(R.id.content_et);
        // Returning true consumes the long press, so the field's own long-press handling never
        // runs.
        content_et.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        content_et.setHint(mContext.getString(R.string.text_send_comment));
        // Caps the field at half the usable screen height minus a dimension D. Example: screen
        // 1920 and status bar 60 give (1920 - 60) / 2 = 930, so the cap is 930 - D pixels.
        int maxHeight = (ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)) / 2 - context.getResources().getDimensionPixelOffset(R.dimen.ahtm_view_200px);
        content_et.setMaxHeight(maxHeight);
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is grey while the field is empty and blue once it has text.
                // sendComment also ignores empty text.
                if (TextUtils.isEmpty(content_et.getText().toString())){
                    send_btn.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                }else  {
                    send_btn.setTextColor(mContext.getResources().getColor(R.color.color_4183ff));

                }
            }
        });

        content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The keyboard opens 50 ms after the field gains focus. The no-argument
                    // Handler runs the task on the looper of the current thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TUIUtils.showSoftInput(content_et,mContext);
                        }
                    }, 50);
                }
            }
        });
        // Whenever TEditText passes a key event to this impl while the popup is showing and the
        // input method is active, the keyboard is hidden and the popup dismissed.
        content_et.setImpl(new CloseImpl() {
            @Override
            public void dispatchKeyEvent(KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isShowing() && imm.isActive()) {
                    imm.hideSoftInputFromWindow(content_et.getWindowToken(),0);
                    dismiss();
                }
            }


        });

        faceBoardView.setOnFaceClickedListener(new FaceBoardView.OnFaceClickedListener() {

            @Override
            public void onFaceClicked(View view, String faceCode) {
                // Face codes are appended at the end of the text, not at the cursor.
                SpannableString spannable = new SpannableString(faceCode);
                content_et.append(spannable);
            }

            @Override
            public void onBackspaceClicked(View view) {
                // Builds a delete key event with action 0 (ACTION_DOWN) and soft-keyboard flags,
                // so the field removes text just as a keyboard backspace would.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                content_et.dispatchKeyEvent(event);
            }
        });

        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the field take input. Outside-touchable together with a background
        // drawable lets a touch outside dismiss the popup.
        this.setFocusable(true);
        this.setBackgroundDrawable( new AHBitmapDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(mRootView);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the field, the face board and the switch icon so the next show starts
                // clean. This also runs after a send.
                content_et.setText("");
                faceBoardView.setVisibility(View.GONE);
                switchView.setImageResource(R.drawable.icon_comment_expression);
                if (mSendCommentPopOnclickListener != null) {
                    mSendCommentPopOnclickListener.popDismiss();
                }
            }
        });
    }

    /**
     * content must be non-null, since its length puts the cursor at the end of the text.
     */
    public void setContent(String content) {
        if (content_et != null) {
            content_et.setText(content);
            content_et.setSelection(content.length());
        }
    }

    public String getContent() {
        return content_et == null ? "" : content_et.getText().toString();
    }


    /**
     * Stores the target ids and requests focus on the field, then places the popup horizontally
     * centred at offset 0,0 in the parent's window.
     */
    public void show(View parent, String videoId, String replyId){
        mVideoId = videoId;
        mReplyId = replyId;
        content_et.requestFocus();
        showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0 , 0);
    }



    public void setType(int type, String imageurl, String appId) {
        this.type = type;
        mImageUrl = imageurl;
        mAppId = appId;
    }

    public void setHint(String hintValue) {
        content_et.setHint(hintValue);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_layout:
            case R.id.cancel_btn:

                TUIUtils.hideSoftInput(content_et,mContext);
                dismiss();
                break;

            case R.id.comment_expression_switch:
                InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the face board is shown, it is hidden and the keyboard comes back. Otherwise
                // the keyboard is hidden at once and the board appears 100 ms later, after the
                // keyboard has started to close.
                if (faceBoardView.isShown()) {
                    faceBoardView.setVisibility(View.GONE);
                    switchView.setImageResource(R.drawable.icon_comment_expression);
                    // 显示键盘
                    inputMgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceBoardView.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    switchView.setImageResource(R.drawable.icon_comment_keyboard);
                    // 隐藏键盘
                    inputMgr.hideSoftInputFromWindow(content_et.getWindowToken(), 0);
                }
                break;
            case R.id.send_btn:
                sendComment();
                break;
            default:
                break;
        }
    }


    private void sendComment(){
        // Empty text sends nothing. The text is not trimmed, so whitespace alone is still sent. It
        // is read before dismiss because onDismiss clears the field.
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        TUIUtils.hideSoftInput(content_et,mContext);
        dismiss();
        // Built from the fields as they are at send time, including the type, url and app id from
        // the last setType.
        mTPostCommentServant = new TPostCommentServant(mContext,mVideoId,content,mReplyId,type,mImageUrl,mAppId);
        mTPostCommentServant.postCommentData(new ResponseListener<TPostCommentEntity>() {

            @Override
            public void onReceiveData(TPostCommentEntity tPostCommentEntity, EDataFrom eDataFrom, Object o) {
                // Success needs a non-null entity, a non-null result and return code 0. The result
                // is then wrapped as a CommentlistBean for the listener. Any other reply reports
                // failure with a null bean.
                if (tPostCommentEntity != null&&tPostCommentEntity.getResult() != null&&
                        tPostCommentEntity.getReturncode()==0) {
                    TCommentEntity.ResultBean.CommentlistBean commentlistBean = new TCommentEntity.ResultBean.CommentlistBean(tPostCommentEntity.getResult());
                    if (mSendCommentPopOnclickListener != null) {
                        mSendCommentPopOnclickListener.sendCommentResult(commentlistBean,true);
                    }
                }else{
                    if (mSendCommentPopOnclickListener != null) {
                        mSendCommentPopOnclickListener.sendCommentResult(null,false);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // Code -100 opens the login dialog, and code 2030213 shows the server's message in
                // a toast. Neither case calls the listener. Any other code reports failure with a
                // null bean.
                if (error.errorcode==-100) {
                    TDialogUtils tDialogUtils = new TDialogUtils(mContext);
                    tDialogUtils.showLoginDialog();
                }else if (error.errorcode == 2030213){
                    AHToastUtil.makeText(mContext, 2, error.errorMsg, Toast.LENGTH_SHORT).show();
                }else {

                    if (mSendCommentPopOnclickListener != null) {
                        mSendCommentPopOnclickListener.sendCommentResult(null,false);
                    }
                }
            }
        });
    }

    public void setSendCommentPopOnclickListener(SendCommentPopOnclickListener sendCommentPopOnclickListener) {
        this.mSendCommentPopOnclickListener = sendCommentPopOnclickListener;
    }



    /**
     * sendCommentResult gets a bean and true on success, or null and false on failure. popDismiss
     * fires on every dismiss, including the one that a send causes.
     */
    public interface SendCommentPopOnclickListener {

        void sendCommentResult(TCommentEntity.ResultBean.CommentlistBean commentlistBean, boolean isSuccess);

        void popDismiss();
    }



}
