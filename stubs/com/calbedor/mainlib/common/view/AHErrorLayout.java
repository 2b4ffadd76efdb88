package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the host's loading / empty / error overlay. setErrorType shows it in a state:
 * 1 network error (tap or "Retry" calls onFailStatusAction), 3 no data (a tap calls
 * onNoDataStatusAction), 4 loading, 6 no data with an action button (calls onNoDataStatusAction).
 * show() and dismiss() toggle it; it covers what lies beneath.
 */
public class AHErrorLayout extends FrameLayout {

    public interface LoadActionListener {
        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }

    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 4;
    private static final int NODATA_ACTION = 6;

    private final ProgressBar mProgress;
    private final TextView mMessage;
    private final TextView mAssist;
    private final TextView mAction;
    private LoadActionListener mListener;
    private int mType = NETWORK_LOADING;
    private String mNoDataContent;
    private String mNoDataActionContent;
    private String mAssistContent;
    private boolean mBlackMode;

    public AHErrorLayout(Context context) {
        this(context, null);
    }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgress = new ProgressBar(context);
        box.addView(mProgress);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setPadding(pad, pad, pad, 0);
        box.addView(mMessage);
        mAssist = new TextView(context);
        mAssist.setGravity(Gravity.CENTER);
        mAssist.setPadding(pad, pad / 2, pad, 0);
        box.addView(mAssist);
        mAction = new TextView(context);
        mAction.setGravity(Gravity.CENTER);
        mAction.setPadding(pad * 2, pad, pad * 2, pad);
        mAction.setTextColor(0xFF1A7CF0);
        box.addView(mAction);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mAction.setOnClickListener(v -> onAction(v));
        setOnClickListener(v -> onAction(v));
        applyMode();
        render();
    }

    public void setActionListener(LoadActionListener listener) {
        mListener = listener;
    }

    /** Shows the overlay in the state of the type (see the class comment). */
    public void setErrorType(int type) {
        mType = type;
        render();
        setVisibility(View.VISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    /** A second line under the error or no-data message; empty hides it. */
    public void setLoadReultAssistContent(String text) {
        mAssistContent = text;
        render();
    }

    public void setNoDataContent(String text) {
        mNoDataContent = text;
        render();
    }

    public void setNoDataActionContent(String text) {
        mNoDataActionContent = text;
        render();
    }

    /** Black background with light text, for pages over photos. */
    public void setBlackMode(boolean black) {
        mBlackMode = black;
        applyMode();
    }

    private void onAction(View view) {
        if (mListener == null) {
            return;
        }
        if (mType == NETWORK_ERROR) {
            mListener.onFailStatusAction(view);
        } else if (mType != NETWORK_LOADING) {
            mListener.onNoDataStatusAction(view);
        }
    }

    private void applyMode() {
        setBackgroundColor(mBlackMode ? 0xFF000000 : 0xFFFFFFFF);
        mMessage.setTextColor(mBlackMode ? 0xFFDDDDDD : 0xFF333333);
        mAssist.setTextColor(0xFF999999);
    }

    private void render() {
        boolean loading = mType == NETWORK_LOADING;
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        String message;
        String action = null;
        if (loading) {
            message = "Loading...";
        } else if (mType == NETWORK_ERROR) {
            message = "Network error, tap to retry";
            action = "Retry";
        } else {
            message = TextUtils.isEmpty(mNoDataContent) ? "No data" : mNoDataContent;
            if (mType == NODATA_ACTION) {
                action = TextUtils.isEmpty(mNoDataActionContent) ? "Refresh" : mNoDataActionContent;
            }
        }
        mMessage.setText(message);
        boolean assist = !loading && !TextUtils.isEmpty(mAssistContent);
        mAssist.setText(assist ? mAssistContent : "");
        mAssist.setVisibility(assist ? View.VISIBLE : View.GONE);
        mAction.setText(action);
        mAction.setVisibility(action == null ? View.GONE : View.VISIBLE);
    }
}
