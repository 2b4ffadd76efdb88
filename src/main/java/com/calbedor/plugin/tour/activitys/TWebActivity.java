/*
 * Web page screen: it loads the URL from the "webUrl" extra, shows "webTitle" in the title bar,
 * and switches between a loading layout, a network-error layout and the page. Each page start from
 * MyWebViewClient sends message 0, which restarts a Timer. After timeout ms the Timer fires
 * message 1 every 500 ms, and message 1 shows a weak-network toast and stops the checks if
 * progress is still under 30. Progress of 30 or more hides both overlays unless an error was
 * reported. The refresh button clears the error flag and reloads.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;

import java.util.Timer;
import java.util.TimerTask;

public class TWebActivity extends TBaseActivity implements View.OnClickListener {

    private AHBaseWebView mWebView;

    private MyWebViewClient mWebViewClient;

    private String mWebUrl;

    private String webTitle;

    private View btRefresh;

    private Timer timer;

    private View netWork;

    private View layoutLoading;

    /**
     * Set by onError and cleared only by the refresh button. While it is true, progress updates do
     * not hide the error layout.
     */
    private boolean isError = false;

    /**
     * Milliseconds from page start before the first slow-load check.
     */
    private long timeout = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 17;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_web);
        mWebUrl = getIntent().getStringExtra("webUrl");
        webTitle = getIntent().getStringExtra("webTitle");

        initTitleBar();
        initView();
    }

    public void onSkinChangedActivity() {
    }

    @Override
    public void initTitleBar() {
        layoutLoading = findViewById(R.id.layout_loading);

        netWork = findViewById(R.id.layout_network);
        netWork.setBackgroundColor(getResources()
                .getColor(R.color.color09));
        btRefresh = findViewById(R.id.network_refresh_btn);
        btRefresh.setOnClickListener(TWebActivity.this);

        ((TextView) findViewById(R.id.ahtm_titlebar_title)).setText(webTitle);
        ImageView backBtn = (ImageView) findViewById(R.id.ahtm_titlebar_back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        findViewById(R.id.ahtm_titlebar_right_btn).setVisibility(View.GONE);

    }

    @Override
    public void initView() {

        mWebView = (AHBaseWebView) findViewById(R.id.webview);

        // The bind callback is empty, so nothing extra is batch-bound through it.
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView view, MyWebViewClient WebViewClient) {

            }
        };

        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object obj, MyWebViewClient.Callback callback) {
                TAppLog.i("H5", "ON_JS_BRIDGE_READY...");

            }
        });

        // The page's onBridgeReady call is answered at once with a null result through its
        // callback.
        mWebViewClient.bindMethod("onBridgeReady", new MyWebViewClient.Method() {
            @Override
            public void execute(Object obj, MyWebViewClient.Callback callback) {
                callback.execute(null);
            }
        });

        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {

            @Override
            public void onStart() {
                // Each page start restarts the slow-load timer through the handler.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError() {
                TAppLog.i("H5", "onError");
                // Setting the flag stops later progress callbacks from hiding the error layout
                // shown here.
                isError = true;
                layoutLoading.setVisibility(View.GONE);
                netWork.setVisibility(View.VISIBLE);

            }

        });
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new AHWebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

            // Once the loading layout is hidden, the next progress callback cancels and drops the
            // timer, so no slow-load toast follows. The threshold of 30 matches message 1:
            // progress 45 hides both overlays, while progress 20 leaves them.
            public void onProgressChanged(WebView view, int newProgress) {
                if (timer != null) {
                    if (layoutLoading.getVisibility() != View.VISIBLE) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                }
                if (!isError) {
                    if (newProgress >= 30) {
                        TAppLog.i("H5", "onProgressChanged - " + newProgress);
                        layoutLoading.setVisibility(View.GONE);
                        netWork.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.loadUrl(mWebUrl);
    }

    /**
     * Handles both messages on the thread that created it. The TimerTask runs on the Timer's own
     * thread and only posts message 1 here, so every view change stays on this handler.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    if (timer != null) {
                        timer.cancel();
                    }
                    // A fresh Timer is made because a cancelled Timer cannot schedule new tasks.
                    timer = new Timer();
                    TimerTask tt = new TimerTask() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    };
                    // First run after timeout ms (30000), then every 500 ms until cancelled.
                    timer.schedule(tt, timeout, 500);
                    break;
                case 1:
                    // The null check skips a message queued after onProgressChanged dropped the
                    // timer. Cancelling stops further checks; the field stays set until a progress
                    // update, onDestroy or the next page start changes it.
                    if (timer != null && mWebView.getProgress() < 30) {
                        AHToastUtil.makeText(TWebActivity.this,
                                3, "网络不给力").show();
                        timer.cancel();
                        timer.purge();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes queued messages 0 and 1 so none reach the handler after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_refresh_btn:
                // Clearing the flag lets the next progress update of 30 or more hide the error
                // layout again.
                isError = false;
                mWebView.reload();
                break;
            case R.id.ahtm_titlebar_back_btn:
                finish();
                break;
        }
    }
}
