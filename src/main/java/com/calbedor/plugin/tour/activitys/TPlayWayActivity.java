/*
 * Shows an H5 page in a WebView and links it to native code through named JavaScript bridge
 * handlers. The tab id comes from the "tabid" extra, or from a "travel" deep link whose path
 * contains "playway". The page URL is built from a city code and that tab id. Bridge callbacks for
 * share and page-view events pass their payloads through a Handler, which also drives the loading
 * overlay and a one-second countdown that can switch the overlay to its error state. The share
 * drawer is looked up again on every resume, and a platform tap copies that platform's entry from
 * the page's shareList into the share data.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TH5ShareEntity;
import com.calbedor.plugin.tour.entity.TH5UserEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩法
 *
 */
public class TPlayWayActivity extends BaseActivity implements AHErrorLayout.LoadActionListener {

    /**
     * Message codes handled by the Handler below: load start, load failure, load done, share
     * payload and page-view payload.
     */
    private static final int HANDLER_LOAD_START = 0x00;
    private static final int HANDLER_LOAD_FAIL = 0x01;
    private static final int HANDLER_LOAD_DONE = 0x02;
    private static final int HANDLER_ACTIVE_SHARE_CLICK = 0x03;
    private static final int HANDLER_PV_CLICK_JS = 0x04;
    private AHErrorLayout layout_loading;
    private AHShareDrawer mShareDrawer;
    private TitleLayout titlebar;
    private AHBaseWebView mWebView;
    private MyWebViewClient mWebViewClient;
    private String cityCode;
    /**
     * Number of countdown ticks (one per TIME_DELAY millisecond) left before a load is treated as
     * failed; only decremented, never reset.
     */
    private long timeout = 30;
    /**
     * Starts true and is set false by onFinished; nothing shown sets it back to true, so the
     * countdown can report a failure only before the first finished load.
     */
    private boolean isTimeOut = true;
    private final long TIME_DELAY = 1000;
    private Runnable countDownRunnable;
    private String tabId;
    /**
     * Bridge names: getH5Platform and shareProduct are called on the page through invoke, while
     * popShare, goChangeCity, pvClickJs, androidPvClickJs and getUserInfo are bound as native
     * handlers in initWebView.
     */
    private String getH5Platform = "getH5Platform";
    private String shareProduct = "shareProduct";
    private String getUserTokenAfterLogin = "getUserTokenAfterLogin";
    private String goChangeCity = "goChangeCity";
    private String popShare = "popShare";
    private String pvClickJs = "pvClickJs";
    private String androidPvClickJs = "androidPvClickJs";
    private String getUserInfo = "getUserInfo";
    /**
     * Value sent to the page through getH5Platform once the bridge is ready.
     */
    private int platform = 1;
    /**
     * Set by onError so that the onFinished that follows does not dismiss the error overlay;
     * onFinished then clears it for the next load.
     */
    private boolean isLoadFail;

    /**
     * Bridge callbacks post here instead of touching views themselves, so share and overlay work
     * runs on the thread that created this Handler; returning false lets the message fall through
     * to the Handler's own handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_LOAD_START:
                    startWebCountDown();
                    break;
                case HANDLER_LOAD_FAIL:
                    showLoadingFail();
                    break;
                case HANDLER_LOAD_DONE:
                    layout_loading.dismiss();
                    break;
                case HANDLER_ACTIVE_SHARE_CLICK:
                    // popShare has already URL-decoded and parsed this object, so it is passed to
                    // share as is.
                    JSONObject jsonShare = (JSONObject) msg.obj;
                    share(jsonShare);
                    break;
                case HANDLER_PV_CLICK_JS:
                    try {
                        // The raw bridge payload is turned into text and parsed here; malformed
                        // JSON is logged and the event is dropped.
                        JSONObject jsonPvClick = new JSONObject(msg.obj.toString());
                        handlePvCLick(jsonPvClick);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Routes a page-view payload by its "isPVEvent" string: "0" goes to the common click tracker
     * and "1" to setPVParams. A payload without the key, or with any other value, is ignored. For
     * example, {"isPVEvent":"1","pageName":"p"} reaches setPVParams.
     */
    private void handlePvCLick(JSONObject jsonPvClick) {
        if (jsonPvClick!=null&&jsonPvClick.has("isPVEvent")){
            String isPv = jsonPvClick.optString("isPVEvent");
            if (TextUtils.equals(isPv, "0")) {
                TPVUtil.handleH5CommonClick(jsonPvClick);
            } else if (TextUtils.equals(isPv, "1")) {
                setPVParams(jsonPvClick);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_way);

        // Order matters: initData fixes tabId before initWebView builds the URL, and initView
        // finds mWebView and the overlay that initWebView and its callbacks use.
        initData();
        initView();
        initWebView();
    }

    private void initData() {
        // Default tab id from the extra; initScheme may replace it when the intent carries a
        // matching deep link.
        tabId = getIntent().getStringExtra("tabid");
        initScheme();
    }

    /**
     * Reads the tab id from the deep link only when the host is exactly "travel" and the path
     * contains "playway". It tries "tabid" first, then "tabId". For example, a link with path
     * /playway and ?tabId=3 gives "3". A matching link with neither parameter still replaces the
     * extra with an empty result.
     */
    private void initScheme() {
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getHost() != null && uri.getHost().equals("travel")
                    && uri.getPath() != null && uri.getPath().contains("playway")) {
                tabId = uri.getQueryParameter("tabid");
                if (TextUtils.isEmpty(tabId)) {
                    tabId = uri.getQueryParameter("tabId");
                }
            }
        }
    }

    private void initView() {
        layout_loading = findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        titlebar = findViewById(R.id.titlebar);
        titlebar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titlebar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClick();
            }
        });
        mWebView = findViewById(R.id.webview);
        // The overlay stays up until HANDLER_LOAD_DONE dismisses it or an error sets its error
        // type.
        layout_loading.show();
    }

    private void initWebView() {
        // The binder is handed to the MyWebViewClient constructor below, which calls bind to
        // register all of these page-callable handlers at once.
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView webView, MyWebViewClient webViewClient) {
                //分享
                webViewClient.bindMethod(popShare, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        // Bridge calls can still arrive while the activity is finishing; they are
                        // dropped then.
                        if (isFinishing()) {
                            return;
                        }
                        if (obj != null) {
                            try {
                                // The payload arrives URL-encoded; the one-argument
                                // URLDecoder.decode uses the platform default charset. A JSON
                                // failure only logs, so the drawer does not open.
                                JSONObject objShareInfo = new JSONObject(URLDecoder.decode(obj.toString()));
                                Message msg = Message.obtain();
                                msg.what = HANDLER_ACTIVE_SHARE_CLICK;
                                msg.obj = objShareInfo;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                //切换城市
                webViewClient.bindMethod(goChangeCity, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        // Opens the destination picker with version "v4"; onActivityResult uses
                        // the chosen destination to reload the page.
                        Intent intent = new Intent(TPlayWayActivity.this, TSelectDestinationActivity.class);
                        intent.putExtra(TConstant.VERSION, "v4");
                        startActivityForResult(intent, TConstant.REQUEST_CODE_SELECT_LOACTION);
                    }
                });
                //pv
                webViewClient.bindMethod(pvClickJs, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        // pvClickJs and androidPvClickJs go through the same path, so the page may
                        // call either name.
                        Message msg = Message.obtain();
                        msg.what = HANDLER_PV_CLICK_JS;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    }
                });
                //pv
                webViewClient.bindMethod(androidPvClickJs, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.what = HANDLER_PV_CLICK_JS;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    }
                });
                //获取当前登录用户信息
                webViewClient.bindMethod(getUserInfo, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        // Replies to the page with the user serialized as JSON by Gson; when no
                        // user is logged in, it replies userId 0 and an empty name, not null.
                        if (UserHelper.getUser() != null) {
                            TH5UserEntity userEntity = new TH5UserEntity();
                            userEntity.setUserId(UserHelper.getUser().getUserId());
                            userEntity.setUserName(UserHelper.getUser().getUserName());
                            callback.execute(new Gson().toJson(userEntity));
                        } else {
                            TH5UserEntity userEntity = new TH5UserEntity();
                            userEntity.setUserId(0);
                            userEntity.setUserName("");
                            callback.execute(new Gson().toJson(userEntity));
                        }
                    }
                });
            }
        };

        // The client gets the batch binder and this activity; once the bridge reports ready, the
        // platform value is pushed to the page.
        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object obj, MyWebViewClient.Callback callback) {
                if (isFinishing()) {
                    return;
                }
                doSendPlatform();
            }
        });

        // Answers the page's readiness probe at once with a null result.
        mWebViewClient.bindMethod("onBridgeReady", new MyWebViewClient.Method() {
            @Override
            public void execute(Object obj, MyWebViewClient.Callback callback) {
                callback.execute(null);
            }
        });

        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                // Switches the overlay to error type 1, the same state as the countdown failure,
                // and marks the load as failed for onFinished.
                isLoadFail = true;
                layout_loading.setErrorType(1);
            }

            @Override
            public void onStart() {
                if (isFinishing()) {
                    return;
                }
                // Each page start posts a start message, which restarts the countdown.
                handler.sendEmptyMessage(HANDLER_LOAD_START);
            }

            @Override
            public void onFinished() {
                // After an error, the done message is skipped so the error overlay stays. Example:
                // onError then onFinished leaves the error shown and resets isLoadFail to false.
                // Either way, isTimeOut is cleared, which stops the countdown from reporting a
                // failure.
                if (!isLoadFail) {
                    handler.sendEmptyMessage(HANDLER_LOAD_DONE);
                }
                isTimeOut = false;
                isLoadFail = false;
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
                // The title bar follows the page's document title.
                titlebar.setTitleText(title);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Adds "@lxj" to the default user agent, which the page can read.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "@lxj");
        loadWebView();
    }

    private void loadWebView() {
        // cityCode is null until a destination is picked in onActivityResult.
        mWebView.loadUrl(TUrlConstants.getH5PlayWayUrl(this, cityCode, tabId));
    }

    private void onShareClick() {
        mWebViewClient.invoke(shareProduct, null, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object o) {

            }
        });
    }

    /**
     * Opens the share drawer with only the car-friend URL filled in. When a platform is tapped,
     * the interceptor maps it to a type number from 1 to 7, matching the "type" field of shareList
     * entries. handleShare copies that entry into the bean, then "go" and "cont"=-1 are added to
     * the content URL. That order makes the parameters go onto the entry's shareUrl. Example: a QQ
     * tap looks for type 3.
     */
    private void share(final JSONObject shareJson) {
        ShareInfoBean shareInfoBean = new ShareInfoBean(null, null, null, getCarFriendUrl(shareJson), null);
        AHBaseShareDrawer.ShareClickInteceptor shareClick = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform sharePlatform, ShareInfoBean shareInfoBean) {
                HashMap<String, String> map = new HashMap<String, String>();
                // A platform not listed in the switch leaves 0, adds no "go" parameter, and
                // matches only an entry whose type is 0.
                int currentPlatform = 0;
                switch (sharePlatform) {
                    case Wechat:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.Wechat.value());
                        currentPlatform = 1;
                        break;
                    case Wechatfriends:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.Wechatfriends.value());
                        currentPlatform = 2;
                        break;
                    case QQ:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.QQ.value());
                        currentPlatform = 3;
                        break;
                    case QQzone:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.QQzone.value());
                        currentPlatform = 4;
                        break;
                    case Alipay:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.Alipay.value());
                        currentPlatform = 5;
                        break;
                    case Sina:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.Sina.value());
                        currentPlatform = 6;
                        break;
                    case CarFriend:
                        map.put("go", "" + AHBaseShareDrawer.SharePlatform.CarFriend.value());
                        currentPlatform = 7;
                        break;
                }
                map.put("cont", "-1");
                AHShare share = new AHShare(TPlayWayActivity.this);
                if (shareInfoBean != null) {
                    handleShare(currentPlatform, shareInfoBean, shareJson);
                    shareInfoBean.contentUrl = share.generateUrl(shareInfoBean.contentUrl, map);
                }
            }
        };
        // mShareDrawer is assigned in onResume, so this relies on the activity having been resumed
        // before the page sends popShare.
        mShareDrawer.setShareInfo(shareInfoBean, shareClick, null);
        mShareDrawer.openDrawer();
    }

    /**
     * Finds the first shareList entry of type 7, the same number the interceptor uses for
     * CarFriend. It builds that platform's URL from tabId, the fixed value 13 and the entry's
     * fields. It returns null when there is no such entry or no shareList.
     */
    private String getCarFriendUrl(JSONObject shareJson) {
        String carFriendUrl = null;
        if (shareJson != null && shareJson.has("shareList")) {
            JSONArray shareArray = shareJson.optJSONArray("shareList");
            Gson gson = new Gson();
            TH5ShareEntity currentShareEntity = null;
            for (int i = 0; i < shareArray.length(); i++) {
                TH5ShareEntity entity = gson.fromJson(shareArray.optString(i), TH5ShareEntity.class);
                if (entity != null && entity.getType() == 7) {
                    currentShareEntity = entity;
                    break;
                }
            }
            if (currentShareEntity != null) {
                carFriendUrl = TShareUtils.getCarFriendUrl(tabId, 13,
                        currentShareEntity.getTitle(), currentShareEntity.getContent(),
                        currentShareEntity.getShareImgUrl(), currentShareEntity.getShareUrl(), currentShareEntity.getScheme());
            }
        }
        return carFriendUrl;
    }

    /**
     * Called only from the share interceptor with the JSON captured by share, so shareJson is not
     * null here. Only non-empty entry fields overwrite the bean, and the first entry whose type
     * matches wins.
     */
    private void handleShare(int platform, ShareInfoBean shareInfoBean, JSONObject shareJson) {
        if (shareJson.has("shareList")) {
            JSONArray shareArray = shareJson.optJSONArray("shareList");
            Gson gson = new Gson();
            TH5ShareEntity currentShareEntity = null;
            for (int i = 0; i < shareArray.length(); i++) {
                TH5ShareEntity entity = gson.fromJson(shareArray.optString(i), TH5ShareEntity.class);
                if (entity != null && entity.getType() == platform) {
                    currentShareEntity = entity;
                    break;
                }
            }
            if (currentShareEntity != null) {
                if (!TextUtils.isEmpty(currentShareEntity.getTitle()))
                    shareInfoBean.setTitle(currentShareEntity.getTitle());
                if (!TextUtils.isEmpty(currentShareEntity.getContent()))
                    shareInfoBean.setDesc(currentShareEntity.getContent());
                if (!TextUtils.isEmpty(currentShareEntity.getShareUrl()))
                    shareInfoBean.setContentUrl(currentShareEntity.getShareUrl());
                if (!TextUtils.isEmpty(currentShareEntity.getShareImgUrl()))
                    shareInfoBean.setThumbImg(currentShareEntity.getShareImgUrl());
            }
        }
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is looked up and its platform set is rebuilt on every resume, before its own
        // onResume is forwarded.
        initShareLayout();
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
        }
    }

    private void initShareLayout() {
        mShareDrawer = (AHShareDrawer) findViewById(R.id.share_drawer);
        HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        mShareDrawer.setPlatforms(mPlatforms);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShareDrawer != null) {
            mShareDrawer.onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareDrawer != null) {
            mShareDrawer.onDestroy();
        }
        // The WebView is stopped, cleared and destroyed here; it must not be used after this
        // point.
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
            // Removes pending messages and the repeating countdown runnable, which would otherwise
            // keep reposting itself after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = true;
        // Back steps through the page's history first and leaves the activity only when the
        // WebView cannot go back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }

    private void startWebCountDown() {
        // Ticks once per TIME_DELAY and reposts itself until a new start or onDestroy clears it.
        // timeout is shared and never reset, so it equals 0 at most once. Example: starting from
        // 30, the failure fires on the 30th tick, and only if onFinished has not yet cleared
        // isTimeOut.
        if (countDownRunnable != null) {
            // Cancels the previous chain so that only one countdown runs after repeated load
            // starts.
            handler.removeCallbacks(countDownRunnable);
        }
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

    private void showLoadingFail() {
        // Uses the same error type as onError, so both failure paths show the same retry UI.
        layout_loading.setErrorType(1);
    }

    private void doSendPlatform() {
        // Sends platform (1) to the page; the reply is ignored.
        mWebViewClient.invoke(getH5Platform, platform, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object o) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the destination picker is handled. Its data is read
        // without a null check, the overlay is shown again and the page reloads with the new
        // itemDestinationId.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TConstant.REQUEST_CODE_SELECT_LOACTION:
                    layout_loading.show();
                    cityCode = data.getStringExtra("itemDestinationId");
                    loadWebView();
                    break;
            }
        }
    }

    /**
     * Builds page-view parameters: userid comes from UmsAnalytics with an extra flag of 1, then
     * each key of the optional "param" object is copied as a string. The parameters and pageName
     * are passed to the inherited setPvLabel and endLastedBeginNext.
     */
    private void setPVParams(JSONObject jsonObject) {
        final TourismUmsParams params = new TourismUmsParams();
        String pageName = jsonObject.optString("pageName");
        JSONObject jsonParam = jsonObject.optJSONObject("param");
        params.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);

        if (jsonParam != null) {
            Iterator<String> it = jsonParam.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonParam.optString(key);
                params.put(key, value);
            }
        }
        setPvLabel(pageName);
        endLastedBeginNext(params);
    }

    @Override
    public void onFailStatusAction(View view) {
        // Both retry actions of the overlay reload the current WebView page instead of rebuilding
        // the URL.
        mWebView.reload();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        mWebView.reload();
    }
}
