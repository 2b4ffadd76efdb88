/*
 * Shows a web page on which a date is picked and returns the choice to the caller as an activity
 * result. The URL, title, starting TSelectDateEntity and source page come from the intent. Through
 * the MyWebViewClient bridge, the starting entity is sent to the page as JSON once the bridge is
 * ready. The page's selectDateResult call goes to the handler, which parses it, sets the result
 * and finishes the activity. Load events go through the same handler, and a countdown started at
 * load start shows the error layout if loading has not finished when it reaches zero.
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
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TSelectDateEntity;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TSelectDateActivity extends BaseActivity implements AHErrorLayout.LoadActionListener {
    private AHBaseWebView mWebView;
    private AHErrorLayout layout_loading;
    private TitleLayout titlebar;
    private String mWebUrl;
    private String webTitle;
    private Runnable countDownRunnable;
    /**
     * Seconds left before the load is reported as failed; each countdown tick subtracts one.
     */
    private long timeout = 30;
    /**
     * Stays true until the page reports onFinished, so a finished load suppresses the timeout
     * failure.
     */
    private boolean isTimeOut = true;
    private final long TIME_DELAY = 1000;
    private static final int HANDLER_LOAD_START = 0;
    private static final int HANDLER_LOAD_FAIL = 1;
    private static final int HANDLER_LOAD_DONE = 2;
    /**
     * Message codes dispatched by the handler: load start, load failure, load done and a selected
     * date.
     */
    private static final int HANDLER_ACTIVE_DATE_SELECTED = 7;
    private MyWebViewClient mWebViewClient;
    private TSelectDateEntity tSelectDateEntity;
    /**
     * Source page code from the intent, 0 when absent; initData uses it to pick the page-view
     * label.
     */
    private int selectDateFromPage;
    private String pvContent;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TSelectDateActivity.java", TSelectDateActivity.class);
        // Join points for onCreate and onDestroy, built once when the class loads and used for the
        // VisitPathTracer calls.
        onCreateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TSelectDateActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 99);
        onDestroyJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TSelectDateActivity", "", "", "", "void"), 277);
    }

        protected void onCreate(Bundle bundle) {
            JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
            // The tracer is told about the creation before super.onCreate runs.
            VisitPathTracer.aspectOf().onActivityCreateBefore(makeJP);
            super.onCreate(bundle);
            setContentView(R.layout.activity_web);
            // initData must run before initView, which sets the title from webTitle, and initView
            // must run before initWebview, which uses the web view it looks up.
            initData();
            initView();
            initWebview();
            madeTourPVParams();
        }

    /**
     * 获取上个界面传递的参数数据
     */
    private void initData() {
        mWebUrl = getIntent().getStringExtra("webUrl");
        webTitle = getIntent().getStringExtra("webTitle");
        // The entity passed in is later sent to the page as the starting selection; the result
        // goes back under the same select_date key.
        tSelectDateEntity = getIntent().getParcelableExtra("select_date");
        selectDateFromPage = getIntent().getIntExtra("key_select_date_page", 0);
        // Codes 1001, 1002 and 1003 each choose a page-view label; any other value leaves
        // pvContent null.
        if (selectDateFromPage != 0) {
            switch (selectDateFromPage) {
                case 1001:
                    /**
                     * 发布订单时间选择
                     */
                    pvContent = "travel_strategy_place_order_time_page";
                    break;
                case 1002:
                    /**
                     * 选择时间
                     */
                    pvContent = "travel_route_choose_time";
                    break;
                case 1003:
                    /**
                     * 编辑时间
                     */
                    pvContent = "travel_route_edit_time";
                    break;
            }
        }
    }

    private void initView() {
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // The loading layout stays shown until the handler receives HANDLER_LOAD_DONE or an error
        // sets its error type.
        layout_loading.show();
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        titlebar.setTitleText(webTitle);
        titlebar.setBackIcon(R.drawable.icon_close_black);
        titlebar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titlebar.hideRightIcon();
        mWebView = (AHBaseWebView) findViewById(R.id.webview);
    }

    /**
     * The runnable reschedules itself every second until a new start or onDestroy removes it.
     * Failure is reported only at the exact tick where timeout reaches 0, and only while isTimeOut
     * is still set.
     */
    private void startWebCountDown() {
        // Removing the previous runnable keeps only one countdown chain running when loading
        // starts again.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        // Example: on the first start, timeout drops from 30 by one each second, so the failure
        // message is sent on the thirtieth tick unless onFinished has already cleared isTimeOut.
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                timeout--;
                if (timeout == 0 && isTimeOut) {
                    handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
                handler.postDelayed(countDownRunnable, TIME_DELAY);
            }
        };
        handler.postDelayed(countDownRunnable, TIME_DELAY);
    }

    /**
     * Created in a field initializer on the thread that builds the activity, so every message
     * below is handled on that thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_LOAD_START:
                    startWebCountDown();
                    break;
                case HANDLER_LOAD_FAIL:
                    showLoadingFail();
                    break;
                case HANDLER_LOAD_DONE:
                    layout_loading.dismiss();
                    break;
                case HANDLER_ACTIVE_DATE_SELECTED:
                    String resultStr = (String) message.obj;
                    Intent intent = new Intent();
                    // A non-empty JSON string becomes a TSelectDateEntity returned under
                    // select_date with RESULT_OK, and an empty one gives RESULT_CANCELED; the
                    // activity finishes in both cases.
                    if (!TextUtils.isEmpty(resultStr)) {
                        Gson gson = new Gson();
                        TSelectDateEntity mTSelectDateEntity = gson.fromJson(resultStr, new TypeToken<TSelectDateEntity>() {
                        }.getType());
                        intent.putExtra("select_date", mTSelectDateEntity);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });

    private void showLoadingFail() {
        layout_loading.setErrorType(1);
    }

    private void initWebview() {
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {

            @Override
            public void bind(WebView webView, MyWebViewClient mWebViewClient) {
                // 选择日期成功后的回调
                mWebViewClient.bindMethod(goSelectDateResult, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        // Ignores calls made after finishing or without arguments. Otherwise the
                        // argument is URL-decoded with the single-argument URLDecoder.decode,
                        // which uses the platform default charset, and handed to the handler, so
                        // the result is built on the handler's thread.
                        if (isFinishing() || args == null) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.obj = URLDecoder.decode(args.toString());
                        message.what = HANDLER_ACTIVE_DATE_SELECTED;
                        handler.sendMessage(message);
                    }
                });

            }
        };
        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);
        // Once the bridge is ready, the starting entity is pushed to the page only if the caller
        // supplied one.
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object args, MyWebViewClient.Callback callback) {
                if (isFinishing()) {
                    return;
                }
                if (tSelectDateEntity != null) {
                    doSelectDate();
                }
            }
        });
        mWebViewClient.bindMethod("onBridgeReady", new MyWebViewClient.Method() {
            @Override
            public void execute(Object args, MyWebViewClient.Callback callback) {
                // Answers the page's onBridgeReady call by invoking its callback with no data.
                callback.execute(null);
            }
        });
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                layout_loading.setErrorType(1);
            }

            @Override
            public void onStart() {
                if (isFinishing()) {
                    return;
                }
                // Load start goes through the handler, so the countdown is scheduled from the
                // handler's thread.
                handler.sendEmptyMessage(HANDLER_LOAD_START);
            }

            @Override
            public void onFinished() {
                if (isFinishing()) {
                    return;
                }
                // Clearing isTimeOut first means that a countdown tick reaching zero afterwards
                // sends no failure.
                isTimeOut = false;
                handler.sendEmptyMessage(HANDLER_LOAD_DONE);
            }
        });
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new AHWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(view, s, s1, jsResult);
            }

            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // A title from the intent takes precedence; the page's own title is shown only
                // when none was given.
                if (TextUtils.isEmpty(webTitle)) {
                    titlebar.setTitleText(s);
                } else {
                    titlebar.setTitleText(webTitle);
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mWebUrl);
    }

    /**
     * Names of the bridge methods. As field initializers they are set before onCreate calls
     * initWebview, which binds selectDateResult.
     */
    private String goSelectDate = "selectDate";
    private String goSelectDateResult = "selectDateResult";

    private void doSelectDate() {
        Gson gson = new Gson();
        // Serializes the starting entity with Gson and calls the page's selectDate method; the
        // reply callback does nothing.
        String resultStr = gson.toJson(tSelectDateEntity);
        mWebViewClient.invoke(goSelectDate, resultStr, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object args) {
            }
        });
    }

    @Override
    public void onFailStatusAction(View view) {
        // A retry from the error layout reloads the current page.
        mWebView.reload();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    @Override
    protected void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The tracer is told about the destruction before super.onDestroy runs.
        VisitPathTracer.aspectOf().onActivityDestroyBefore(makeJP);
        super.onDestroy();
        // Stops loading, clears the history and cache, turns JavaScript off and destroys the web
        // view, so nothing runs in it after the activity ends.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (handler != null) {
            // Removes the countdown runnable and any pending load or result messages, so no
            // callback updates views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onSkinChangedActivity() {

    }
    /**
     * 封装统计信息
     */
    private void madeTourPVParams() {
        TourismUmsParams mPvParams = new TourismUmsParams();
        mPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        super.mPvParams = mPvParams;
        // pvContent comes from initData, which onCreate runs first, so it reflects the source page
        // code or is null.
        setPvLabel(pvContent);
    }
}
