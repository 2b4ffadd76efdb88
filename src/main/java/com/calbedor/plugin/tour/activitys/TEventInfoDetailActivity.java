/*
 * Shows a web page whose URL, id and title come from the launching Intent, with a loading/error
 * layout laid over the WebView. Web client callbacks post messages to a Handler: a start message
 * begins a one-second countdown, a done message dismisses the loading layout, and a countdown that
 * reaches zero before the page finishes switches the layout to its failure state. The failure
 * state's action reloads the page. Static AspectJ join points feed VisitPathTracer on create and
 * destroy.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.ahshare.AHLogin;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TEventInfoDetailActivity extends BaseActivity implements AHErrorLayout.LoadActionListener {

    private TitleLayout title_layout;
    private AHBaseWebView mWebView;
    private AHErrorLayout layout_loading;
    private MyWebViewClient mWebViewClient;
    private String mWebUrl;
    private String webId;
    private String webTitle;
    /**
     * Seconds left before a load counts as failed. Each countdown tick takes one off, so starting
     * from 30 the failure check fires on the thirtieth tick, about 30 s after the start message.
     */
    private int webTimeout = 30;//默认30秒超时
    /**
     * Delay between countdown ticks, in milliseconds.
     */
    private final long LOADING_TIME_DELAY = 1000;
    private Runnable countDownRunnable;
    private static final int HANDLER_LOAD_START = 0;
    private static final int HANDLER_LOAD_FAIL = 1;
    private static final int HANDLER_LOAD_DONE = 2;
    /**
     * Handler takes the Looper of the thread that builds the activity, and the web client
     * callbacks reach the UI through it. Returning false lets Handler.handleMessage run as well,
     * which is not overridden here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_START:
                    startWebCountDown();
                    break;
                case HANDLER_LOAD_FAIL:
                    excuteLoadingFail();
                    break;
                case HANDLER_LOAD_DONE:
                    layout_loading.dismiss();
                    break;
            }
            return false;
        }
    });
    /**
     * Stays true until onFinished runs, and the countdown reports a failure only while it is true.
     */
    private boolean isTimeOut = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer is told about the create before super.onCreate, using the join point made in
        // the static initializer.
        VisitPathTracer.aspectOf().onActivityCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info_detail);
        // The order matters: initWebview needs mWebView from initTitleBar and mWebUrl from
        // initData.
        initData();
        initTitleBar();
        initWebview();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to AHLogin.
        AHLogin.instance().onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        // Any of these extras may be null; an empty webTitle is later filled from the page's own
        // title.
        webId = getIntent().getStringExtra("webId");
        mWebUrl = getIntent().getStringExtra("webUrl");
        webTitle = getIntent().getStringExtra("webTitle");

    }

    public void initTitleBar() {
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setNoDataContent(getString(R.string.text_loading_fail_tip));
        layout_loading.setActionListener(this);

        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getString(R.string.text_activity_detail));
        title_layout.setBackIcon(R.drawable.icon_close_black);
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // INVISIBLE rather than GONE, so the icon still takes its space in the title bar.
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);
        title_layout.setLayoutBackGround(getResources().getColor(R.color.color_ffffff));

        mWebView = (AHBaseWebView) findViewById(R.id.webview);

    }

    private void startWebCountDown() {
        // Drops the earlier loop so that a repeated start leaves only one countdown running.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        countDownRunnable = new Runnable() {
            public void run() {
                webTimeout--;
                // The equality check fires once, because later ticks push the counter below zero.
                if (webTimeout == 0 && isTimeOut) {
                    handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
                // Reposts itself unconditionally, so only a new start or removeCallbacksAndMessages
                // in onDestroy stops the loop.
                handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
            }
        };
        handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
    }


    private void excuteLoadingFail() {
        // Uses the same error type as the web client's onError, and this state's action triggers
        // onFailStatusAction.
        layout_loading.setErrorType(1);
    }

    private void initWebview() {
        // No extra methods are bound in bulk for this page.
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView webView, MyWebViewClient appWebViewClien) {
            }
        };
        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object param, MyWebViewClient.Callback callback) {
                if (isFinishing()) return;
            }
        });
        mWebViewClient.bindMethod("onBridgeReady", new MyWebViewClient.Method() {
            @Override
            public void execute(Object param, MyWebViewClient.Callback callback) {
                // Answers the page's onBridgeReady call right away by running its callback with
                // null.
                callback.execute(null);
            }
        });
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                // Skips updating views once the activity is finishing.
                if (isFinishing()) return;
                layout_loading.setErrorType(1);

            }

            @Override
            public void onStart() {
                if (isFinishing()) return;
                handler.sendEmptyMessage(HANDLER_LOAD_START);
            }

            @Override
            public void onFinished() {
                // Cleared before the done message, so a countdown tick still queued cannot report
                // a failure afterwards.
                isTimeOut = false;
                handler.sendEmptyMessage(HANDLER_LOAD_DONE);
            }
        });
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new AHWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the Intent gave none.
                if (TextUtils.isEmpty(webTitle)) {
                    webTitle = title;
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Keeps the default user agent and appends "@lxj" to it.
        mWebView.getSettings().setUserAgentString(userAgentString + "@lxj");
        mWebView.loadUrl(mWebUrl);

    }

    @Override
    protected void onDestroy() {
        VisitPathTracer.aspectOf().onActivityDestroyBefore(Factory.makeJP(onDestroyJoinPoint, this, this));
        super.onDestroy();
        if (handler != null) {
            // Removes the countdown runnable and any queued messages, so no tick or message
            // touches the views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (mWebView != null) {
            // Tears down in this order: stop and clear the page, turn off JavaScript, detach child
            // views, then destroy the WebView.
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onNoDataStatusAction(View v) {

    }

    @Override
    public void onFailStatusAction(View v) {
        // Retries the same page; a fresh onStart from the client restarts the countdown through
        // HANDLER_LOAD_START.
        mWebView.reload();
    }

    private static void initJoinPoints() {
        // Builds the static join point parts once, from the static initializer, when the class
        // loads; onCreate and onDestroy pass them to the tracer.
        Factory factory = new Factory("TEventInfoDetailActivity.java", TEventInfoDetailActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TEventInfoDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 66);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TEventInfoDetailActivity", "", "", "", "void"), 194);
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint;

    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initJoinPoints();
    }

}
