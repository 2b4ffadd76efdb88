/*
 * Shows the limited-time event list as an H5 page in a web view and links that page to native
 * screens. onCreate sets the PV label, wires the title bar and loads the page. Page JavaScript
 * calls named bridge methods, and these post messages to one Handler, so loading, error,
 * navigation and click-tracking work all runs in its callback. When the bridge reports ready, the
 * activity pushes the user's data, token and read history into the page. A countdown started on
 * page load marks the load as failed if the page has not reported done within about thirty
 * seconds, and onDestroy clears the handler and tears down the web view.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.TH5UserEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 限时活动 列表
 */
public class TEventListActivity extends BaseActivity implements AHErrorLayout.LoadActionListener{

    private AHBaseWebView mWebView;
    private AHErrorLayout layout_loading;
    private TitleLayout title_layout;
    /**
     * Counts down from 30, one step per LOADING_TIME_DELAY tick; startWebCountDown resets it to 30
     * before each new countdown.
     */
    private int webTimeout = 30;   //webview超时时间
    private long TIME_DELAY =150;  //页面加载完成之后，延时多长时间进行界面刷新
    /**
     * Countdown tick interval in milliseconds; with webTimeout starting at 30 this gives a timeout
     * of about 30 seconds.
     */
    private final long LOADING_TIME_DELAY = 1000;

    /**
     * Stays true until the page calls webLoadDone; the countdown posts HANDLER_LOAD_FAIL only
     * while it is still true.
     */
    private boolean isTimeOut = true;
    private boolean isLoadDone;

    private static final int HANDLER_SUCC = 1;
    private static final int HANDLER_FAIL = 2;
    private static final int HANDLER_LOAD_START = 3;
    private static final int HANDLER_LOAD_FAIL = 4;
    private static final int HANDLER_LOAD_DONE = 5;
    private static final int HANDLER_GO_APP_PAGE = 6;  //跳转到App某个对应的界面
    private static final int HANDLER_H5_SHOW_ERROR = 8;  //跳转H5errorView
    private static final int HANDLER_H5_PV_CLICK = 9;  //H5埋点

    /**
     * Built in the constructor with Handler(Callback), so it uses the looper of the thread that
     * constructs the activity; every bridge callback and the countdown go through it.
     */
    private Handler handler;
    private Runnable countDownRunnable;
    /**
     * Bridge method names: the page calls webLoadDone, showErrorView, goAppPage and pvClickJs, and
     * native code passes readHistory and goAppPage to invoke to send data to the page.
     */
    private static final String WEB_LOAD_DONE = "webLoadDone";
    private static final String READ_HISTORY = "readHistory";
    private static final String GO_APP_PAGE = "goAppPage";
    private static final String SHOW_ERROR_VIEW = "showErrorView";
    private static final String CLICK_PV="pvClickJs";
    private MyWebViewClient mWebViewClient;            //webview
    private int tabType;

    /**
     * onResume resends user data only while this is true, then resets it to false.
     */
    private boolean loginFlag=false;
    private String userName="";
    private int userId=0;
    private TH5UserEntity userEntity;
    private String user;


    public TEventListActivity() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Cases that carry an object act only when obj is a JSONObject; a bridge param of
                // any other type is ignored. Returning false lets the Handler's own handleMessage
                // see the message as well.
                switch (msg.what) {
                    case HANDLER_LOAD_START:
                        startWebCountDown();
                        break;
                    case HANDLER_LOAD_FAIL:
                        excuteLoadingFail();
                        break;
                    case HANDLER_LOAD_DONE:
                        // Arrives TIME_DELAY (150 ms) after webLoadDone, and only then does the
                        // page replace the loading layout.
                        isLoadDone = true;
                        mWebView.setVisibility(View.VISIBLE);
                        layout_loading.dismiss();
                        break;
                    case HANDLER_GO_APP_PAGE:
                        if (null != msg.obj && msg.obj instanceof JSONObject) {
                            getInfomation((JSONObject)msg.obj);
                        }
                        break;
                    case HANDLER_H5_SHOW_ERROR:
                        if(null != msg.obj && msg.obj instanceof JSONObject){
                            goErrorType((JSONObject)msg.obj);
                        }
                        break;
                    case HANDLER_H5_PV_CLICK:
                        if(null != msg.obj && msg.obj instanceof JSONObject){
                            getClickPV((JSONObject)msg.obj);
                        }
                        break;
                }
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        AHEventBus.getDefault().register(this);
        setPVParams();
        // initView must run before initData, because initWebView uses the mWebView and
        // layout_loading found there.
        initView();
        initData();
    }

    @Override
    public void onResume() {

        super.onResume();
        if(loginFlag) {
            // Returning here leaves loginFlag set, so a later resume tries again once a user is
            // available.
            if (!UserHelper.isLogin() || UserHelper.getUser() == null) {
                return;
            }
            // The user entity is rebuilt from the current user and sent with the token, the same
            // way the bridge-ready callback does it.
            userId = UserHelper.getUser().getUserId();
            userName = UserHelper.getUser().getUserName();
            Gson gson=new Gson();
            userEntity=new TH5UserEntity();
            userEntity.setUserId(userId);
            userEntity.setUserName(userName);
            user=gson.toJson(userEntity);
            doSendUserId(user);
            doSendUserToken();
            loginFlag=false;
        }

    }


    @Override
    public void onSkinChangedActivity() {

    }

    private void initView() {
        mWebView = (AHBaseWebView) findViewById(R.id.auto_webview);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getString(R.string.text_title_event));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back click is tracked before the activity goes back.
                TPVUtil.travelShortActivityListReturnClick();
                onBackPressed();
            }
        });
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);
        title_layout.setLayoutBackGround(getResources().getColor(R.color.color_f8f8f8));

    }

    private void initData() {
        initWebView();
    }

    private void initWebView() {
        // The loading state (error type 4) is shown before the page starts, so the web view stays
        // covered until HANDLER_LOAD_DONE dismisses it.
        layout_loading.show();
        layout_loading.setErrorType(4);

        // Bound on the client when it is built. Each method returns early once the activity is
        // finishing and hands its non-null param to the Handler instead of acting directly.
        MyWebViewClient.BatchBindMethod mBatchBindMethod=new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView webView, MyWebViewClient client) {
                client.bindMethod(WEB_LOAD_DONE, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object param, MyWebViewClient.Callback callback) {
                        if (isFinishing())
                            return;
                        // Clearing isTimeOut here stops a running countdown from reporting
                        // failure, even though the view only appears after the delayed message.
                        isTimeOut=false;
                        handler.sendEmptyMessageDelayed(HANDLER_LOAD_DONE, TIME_DELAY);
                    }
                });

                client.bindMethod(SHOW_ERROR_VIEW,new MyWebViewClient.Method(){
                    @Override
                    public void execute(Object param, MyWebViewClient.Callback callback) {
                        if (isFinishing())
                            return;
                        if(null != param){
                            Message msg = Message.obtain();
                            msg.obj = param;
                            msg.what = HANDLER_H5_SHOW_ERROR;
                            handler.sendMessage(msg);
                        }

                    }
                });
                client.bindMethod(GO_APP_PAGE,new MyWebViewClient.Method(){
                    @Override
                    public void execute(Object param, MyWebViewClient.Callback callback) {
                        if (isFinishing())
                            return;
                        if(null != param){
                            Message msg = Message.obtain();
                            msg.obj = param;
                            msg.what = HANDLER_GO_APP_PAGE;
                            handler.sendMessage(msg);
                        }
                    }
                });
                client.bindMethod(CLICK_PV,new MyWebViewClient.Method(){
                    @Override
                    public void execute(Object param, MyWebViewClient.Callback callback) {
                        if(isFinishing()){
                            return;
                        }

                        if(null != param){
                            Message msg = Message.obtain();
                            msg.obj = param;
                            msg.what = HANDLER_H5_PV_CLICK;
                            handler.sendMessage(msg);
                        }

                    }
                });


            }
        };

        // The client is created after the bind block exists, so the bridge methods are available
        // before loadUrl runs below.
        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);
        /**js返回*/
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object param, MyWebViewClient.Callback callback) {

                if (isFinishing())
                    return;
                // user is built here from the logged-in user before it is sent. doSendUserId
                // checks only UserHelper.getUser(), not this argument.
                if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                    userId = UserHelper.getUser().getUserId();
                    userName = UserHelper.getUser().getUserName();
                    userEntity = new TH5UserEntity();
                    userEntity.setUserId(userId);
                    userEntity.setUserName(userName);
                    user = new Gson().toJson(userEntity);
                }
                // Each time the bridge is ready, the user, token and read history are sent in that
                // order; the first two are skipped inside their methods when getUser() is null,
                // but read history is always sent.
                doSendUserId(user);
                doSendUserToken();
                doSendReadHistory();
            }
        });
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError() {
                if (isFinishing())
                    return;
                // Any page error reported by the client switches the layout to error type 1; this
                // activity is the layout's action listener, and onFailStatusAction reloads the
                // page.
                layout_loading.setErrorType(1);
            }

            @Override
            public void onStart() {
                if (isFinishing())
                    return;
                // Page start is routed through the Handler so the timeout countdown is restarted
                // on the handler's thread.
                handler.sendEmptyMessage(HANDLER_LOAD_START);
            }
        });
        mWebView.setWebChromeClient(new AHWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (isFinishing())
                    return;
                // Progress updates are skipped once the activity is finishing.
                super.onProgressChanged(webView, i);
            }
        });
        mWebView.setWebViewClient(mWebViewClient);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Keeps the web view's default user agent and appends a fixed suffix.
        settings.setUserAgentString(mWebView.getSettings().getUserAgentString() + "@lxj");
        mWebView.loadUrl(TUrlConstants.getH5EventListUrl(this));

    }

    /**
     * 处理跳转到详情页
     */
    private void getInfomation(JSONObject information){
        // Reads webId, webUrl, webTitle and webType, which fall back to 0 or an empty string when
        // absent. webType 0 opens TDetailActivity with webId as travelid; any other type opens
        // TEventDetailActivity with all four values in a Bundle.
        if(null != information){
            int  webId = 0;
            int  webType=0;
            String webUrl="";
            String webTitle="";

            try{
                if(information.has("webId")){
                    webId = information.optInt("webId");
                }
                if(information.has("webUrl")){
                    webUrl = information.optString("webUrl");
                }
                if(information.has("webTitle")){
                    webTitle = information.optString("webTitle");
                }
                if(information.has("webType")){
                    webType = information.optInt("webType");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            if(webType==0){
                // Records webId in read history before navigating; doSendReadHistory reads from
                // the same TourDBHelper.
                TourDBHelper.newInstance(this).insertReadHistory(TDataParseUtils.parseString(webId), 1);
                Intent intentDetail = new Intent(this, TDetailActivity.class);
                intentDetail.putExtra("travelid", String.valueOf(webId));
                startActivity(intentDetail);
            }else{
                Bundle bundleVideo = new Bundle();
                bundleVideo.putString("webId", String.valueOf(webId));
                // webType 3 带完整地址，其他类型拼接基础地址
                if (webType == 3) {
                    bundleVideo.putString("webUrl", webUrl);
                } else {
                    // Example: webType 2 with webUrl "/event/7" passes TUrlConstants.getUrl(this)
                    // followed by "/event/7" as webUrl.
                    bundleVideo.putString("webUrl", TUrlConstants.getUrl(this) + webUrl);
                }
                bundleVideo.putString("webTitle", webTitle);
                bundleVideo.putInt("webType", webType);
                Intent intentVideo = new Intent(this, TEventDetailActivity.class);
                intentVideo.putExtras(bundleVideo);
                startActivity(intentVideo);
            }

        }
    }

    /**
     * 处理错误类型
     */
    private  void goErrorType(JSONObject type){
        // With no errorType key the layout is left unchanged. errorType 1 sets layout type 3 with
        // empty assist text; any other value, including a non-numeric one that optInt turns into
        // 0, sets type 1.
        if(null !=type){
            int errorType=0;
            if(type.has("errorType")){
                try{
                    if(type.has("errorType")){
                        errorType =type.optInt("errorType");
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                return ;
            }

            if (errorType == 1) {
                layout_loading.setErrorType(3);
                layout_loading.setLoadReultAssistContent("");
            } else {
                layout_loading.setErrorType(1);
            }

        }

    }

    /**
     *发送H5套路PV 数据
     */
    private void getClickPV(JSONObject clickPV){
        // A card click is tracked only when the page sends an activity key; its value is passed on
        // as a string.
        if(null !=clickPV){
            String  activity = "";

            if(clickPV.has("activity")){
                try{
                    if(clickPV.has("activity")){
                        activity = clickPV.optString("activity");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                TPVUtil.travelShortActivityListCardClick(activity);
            }

        }
    }

    /**
     * Cancels any previous runnable first, so repeated page starts do not stack countdowns.
     * Example: ticks at about 1 s, 2 s and onward take webTimeout from 29 down to 0 at about 30 s,
     * and failure is posted then only if isTimeOut is still true.
     */
    private void startWebCountDown() {
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        webTimeout = 30;
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                webTimeout = webTimeout - 1;
                // Equality with 0 holds on only one tick, so one countdown posts HANDLER_LOAD_FAIL
                // at most once. The runnable keeps reposting until a new countdown starts or
                // onDestroy clears the handler.
                if (webTimeout == 0 && isTimeOut) {
                    handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
                handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
            }
        };
        handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
    }

    private void excuteLoadingFail() {
        layout_loading.setErrorType(1);
    }

    @Override
    public void onFailStatusAction(View view) {
        // Reloads the current page in the web view when the user acts on the failure layout.
        mWebView.reload();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    /**
     * Logs the user JSON, then sends it to the page under the goAppPage name when a user exists;
     * the page's reply callback does nothing.
     */
    private void doSendUserId(String user) {
        TAppLog.d("返回用户信息", user);
        if(UserHelper.getUser()!=null){
            mWebViewClient.invoke(GO_APP_PAGE,user, new MyWebViewClient.Callback() {
                @Override
                public void execute(Object param) {

                }
            });
        }

    }


    /**
     * Sends the raw user token under the same goAppPage name; nothing is sent when there is no
     * user.
     */
    private void doSendUserToken() {
        if(UserHelper.getUser()!=null){
            mWebViewClient.invoke(GO_APP_PAGE, UserHelper.getUser().getUserToken(), new MyWebViewClient.Callback() {
                @Override
                public void execute(Object param) {

                }
            });
        }
    }

    /**
     * Joins the stored IDs with commas, so IDs 12, 7 and 30 give "12,7,30". With a null or empty
     * list an empty string is still sent to the page.
     */
    private void doSendReadHistory() {
        StringBuffer readHistory = new StringBuffer();
        List<String> contentIds = TourDBHelper.newInstance(this).queryAllTravelNoteReadHistory();
        if (null != contentIds && contentIds.size() > 0) {
            for (int index=0; index < contentIds.size(); index++) {
                readHistory.append(contentIds.get(index));
                if(index < contentIds.size() - 1)
                    readHistory.append(",");
            }
        }

        mWebViewClient.invoke(READ_HISTORY, readHistory.toString(), new MyWebViewClient.Callback() {
            @Override
            public void execute(Object param) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AHEventBus.getDefault().unregister(this);
        if(handler != null){
            // Removing all callbacks and messages stops the countdown and drops queued work, so
            // nothing touches the web view after it is destroyed below.
            handler.removeCallbacksAndMessages(null);
        }

        if (mWebView != null) {
            mWebView.clearHistory();
            // Loading is stopped and JavaScript disabled before destroy, so the page cannot run
            // more script against this activity during teardown.
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Runs before initView; puts the analytics user id into the inherited mPvParams and sets this
     * screen's PV label.
     */
    private void setPVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = umsParams;
        setPvLabel("travel_short_activity_list");
    }

}
