/*
 * Shows a web page, taken from the "url" query parameter of the launching Intent's data URI, in a
 * web view. The screen also has a title bar, an error layout and a share drawer. Scripts on the
 * page reach native code through named methods bound on MyWebViewClient. Each bridge method posts
 * a Message to mHandler, which runs UI updates, sharing, map launches and analytics on the main
 * thread. A 30-second timeout message is queued whenever a load starts and is removed when the
 * page reports done or failed, so the error layout appears if neither report arrives. onCreate
 * must run initScheme before initView and initWebView, because both read the fields it fills.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the title bar's back icon, right icon and right text, and
 * tells them apart by view id in onClick.
 */
public class TPanoramicActivity extends BaseActivity implements View.OnClickListener {

    private AHBaseWebView mWebView;
    private AHErrorLayout mAHErrorLayout;
    private TitleLayout mTitleLayout;
    private AHShareDrawer mShareDrawer;

    /**
     * Timeout delay in milliseconds for sendEmptyMessageDelayed, so 30000 means the error layout
     * appears 30 seconds after a load starts unless it is cancelled first.
     */
    private final int TIME_OUT = 30000;
    /**
     * Bridge method names that must match the names the page's script uses. GET_SHARE_INFO is
     * called from native code into the page; the others are bound so the page can call native
     * code.
     */
    private final String SHARE = "share";
    private final String GET_SHARE_INFO = "getShareInfo";
    private final String GET_PARAMS = "getParams";
    private final String WEB_LOAD_ERROR = "showErrorView";
    private final String WEB_LOAD_DONE = "webLoadDone";
    private final String PV_EVENT = "pvEvent";
    private final String CLICK_EVENT = "clickEvent";
    private final String GO_MAP = "goMap";

    /**
     * Message.what codes for mHandler. They must stay distinct, since handleMessage picks its
     * branch from them alone.
     */
    private final int HANDLER_LOAD_DONE = 0;
    private final int HANDLER_LOAD_ERROR = 1;
    private final int HANDLER_SHARE = 2;
    private final int HANDLER_MAP = 3;
    private final int HANDLER_TIME_OUT = 4;
    private final int HANDLER_PV_EVENT = 5;
    private final int HANDLER_CLICK_EVENT = 6;

    /**
     * Filled only by initScheme from query parameters. All four stay null when the Intent has no
     * data URI or no host.
     */
    private String mUrl;
    private String mTitle;
    private String mType;
    private String mTPoiId;
    private MyWebViewClient mWebViewClient;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_DONE:
                    // Cancels the pending timeout so a page that finished loading is not covered
                    // by the error layout later.
                    mHandler.removeMessages(HANDLER_TIME_OUT);
                    mAHErrorLayout.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    // The page title is used only when no title was passed in the launch URI.
                    if (TextUtils.isEmpty(mTitle) && mWebView != null) {
                        mTitleLayout.setTitleText(mWebView.getTitle());
                    }
                    break;
                case HANDLER_LOAD_ERROR:
                    mHandler.removeMessages(HANDLER_TIME_OUT);
                    mAHErrorLayout.setVisibility(View.VISIBLE);
                    // A JSON error payload whose errorType is "1" selects error type 3 with empty
                    // assist content. Any other errorType, or a message with no JSON object (as
                    // posted by the client's onError), selects error type 1.
                    if (msg.obj != null && (msg.obj instanceof JSONObject)) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String errorType = jsonObject.optString("errorType");
                        if (TextUtils.equals(errorType, "1")) {
                            mAHErrorLayout.setErrorType(3);
                            mAHErrorLayout.setLoadReultAssistContent("");
                        } else {
                            mAHErrorLayout.setErrorType(1);
                        }
                    } else {
                        mAHErrorLayout.setErrorType(1);
                    }
                    break;
                case HANDLER_SHARE:
                    share(msg.obj);
                    break;
                case HANDLER_MAP:
                    // The page's url and title are passed on to open another panoramic screen.
                    // Payloads that are not JSON objects are ignored.
                    if (msg.obj != null && (msg.obj instanceof JSONObject)) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String curUrl = jsonObject.optString("url");
                        String mapType = jsonObject.optString("title");
                        TPluginUtils.launchInnerPanoramic(TPanoramicActivity.this, curUrl, mapType, "0", "");
                    }
                    break;
                // Reached only if neither load-done nor load-error removed this message within
                // TIME_OUT.
                case HANDLER_TIME_OUT:
                    mAHErrorLayout.setVisibility(View.VISIBLE);
                    mAHErrorLayout.setErrorType(1);
                    break;
                case HANDLER_PV_EVENT:
                    panoramicPVParams(msg.obj);
                    break;
                case HANDLER_CLICK_EVENT:
                    panoramicClickParams(msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoramic);

        initScheme();
        initView();
        initWebView();
        // Location permission is requested only for URLs containing "topano". Both result
        // callbacks are empty, so loading never waits on the answer.
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("topano")) {
            checkPermission();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lifecycle events are forwarded to the share drawer so it can track share results across
        // the activity's lifecycle.
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShareDrawer != null) {
            mShareDrawer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareDrawer != null) {
            mShareDrawer.onDestroy();
        }
        // Stops the load, turns off JavaScript and clears history and cache before destroy, so no
        // script keeps calling bridge methods during teardown.
        if (mWebView != null) {
            //清除历史记录
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (mHandler != null) {
            // Passing null drops every pending message and callback, including a queued timeout,
            // so the handler never touches views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initScheme() {
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        // A URI without a host leaves every field null. initWebView then shows error type 1
        // instead of loading anything.
        if (data != null && data.getHost() != null) {
            mUrl = data.getQueryParameter("url");
            mTitle = data.getQueryParameter("title");
            mType = data.getQueryParameter("righttype");
            mTPoiId = data.getQueryParameter("poiId");
        }
    }

    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.panoramic_title);
        mTitleLayout.setTitleText(mTitle);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.getRightTextView().setTextColor(ContextCompat.getColor(this, R.color.color_111e36));
        // righttype "1" shows the share icon, "2" shows the more-info text, and any other value,
        // including null, hides both.
        if (TextUtils.equals(mType, "1")) {
            mTitleLayout.getRightIcon().setOnClickListener(this);
            mTitleLayout.getRightIcon().setVisibility(View.VISIBLE);
            mTitleLayout.getRightTextView().setVisibility(View.GONE);
        } else if (TextUtils.equals(mType, "2")) {
            mTitleLayout.getRightTextView().setOnClickListener(this);
            mTitleLayout.getRightTextView().setText(R.string.text_more_info);
            mTitleLayout.getRightIcon().setVisibility(View.GONE);
            mTitleLayout.getRightTextView().setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.getRightIcon().setVisibility(View.GONE);
            mTitleLayout.getRightTextView().setVisibility(View.GONE);
        }
        mWebView = (AHBaseWebView) findViewById(R.id.panoramic_web_view);
        mAHErrorLayout = (AHErrorLayout) findViewById(R.id.panoramic_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {
                // Retry from the error layout: error type 4 is shown while retrying. If the web
                // view has no current URL, it falls back to type 1; otherwise it reloads and arms
                // a fresh timeout.
                mAHErrorLayout.setErrorType(4);
                if (TextUtils.isEmpty(mWebView.getCurUrl())) {
                    mAHErrorLayout.setErrorType(1);
                } else {
                    mWebView.reload();
                    mHandler.sendEmptyMessageDelayed(HANDLER_TIME_OUT, TIME_OUT);
                }
            }
        });
        mShareDrawer = (AHShareDrawer) findViewById(R.id.share_drawer);
        // Only these six share platforms are offered in the drawer.
        HashSet<AHBaseShareDrawer.SharePlatform> hashSet = new HashSet();
        hashSet.add(AHBaseShareDrawer.SharePlatform.Wechat);
        hashSet.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        hashSet.add(AHBaseShareDrawer.SharePlatform.Sina);
        hashSet.add(AHBaseShareDrawer.SharePlatform.QQ);
        hashSet.add(AHBaseShareDrawer.SharePlatform.QQzone);
        hashSet.add(AHBaseShareDrawer.SharePlatform.Alipay);
        mShareDrawer.setPlatforms(hashSet);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initWebView() {
        // The bind callback registers every bridge name on the client. Every handler except
        // GET_PARAMS only forwards its argument to mHandler.
        MyWebViewClient.BatchBindMethod method = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView webView, MyWebViewClient webViewClient) {
                webViewClient.bindMethod(WEB_LOAD_DONE, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        // Skips posting once the activity is finishing, so late calls from the
                        // page do not update a closing screen.
                        if (!isFinishing()) {
                            mHandler.sendEmptyMessage(HANDLER_LOAD_DONE);
                        }
                    }
                });

                webViewClient.bindMethod(WEB_LOAD_ERROR, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = obj;
                            msg.what = HANDLER_LOAD_ERROR;
                            mHandler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(SHARE, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = args;
                            msg.what = HANDLER_SHARE;
                            mHandler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(PV_EVENT, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = obj;
                            msg.what = HANDLER_PV_EVENT;
                            mHandler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(CLICK_EVENT, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object obj, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = obj;
                            msg.what = HANDLER_CLICK_EVENT;
                            mHandler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(GO_MAP, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = args;
                            msg.what = HANDLER_MAP;
                            mHandler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(GET_PARAMS, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        // Answers synchronously through the callback instead of the handler.
                        // org.json's put removes the key when the value is null, so a missing
                        // title or poiId leaves that key out of the reply.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("title", mTitle);
                            jsonObject.put("poiID", mTPoiId);
                            callback.execute(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The client binds the bridge methods above and takes over the web view's page events once
        // set below.
        mWebViewClient = new MyWebViewClient(mWebView, method, this);
        // No work is done when the bridge becomes ready; loading starts directly in this method.
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object obj, MyWebViewClient.Callback callback) {
            }
        });

        // onError posts LOAD_ERROR with no payload, which always ends up as error type 1.
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {
                if (!isFinishing()) {
                    mHandler.sendEmptyMessage(HANDLER_LOAD_ERROR);
                }
            }

            @Override
            public void onFinished() {
                // Below API 23, a page finishing its load counts as success on its own. From API
                // 23 on, success waits for the page's webLoadDone call, except for URLs containing
                // the map host substring checked below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mHandler.removeMessages(HANDLER_TIME_OUT);
                    mAHErrorLayout.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mUrl) && mUrl.contains("m.amap.com")) {
                    mHandler.removeMessages(HANDLER_TIME_OUT);
                    mAHErrorLayout.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new AHWebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog shows the requesting origin and cannot be cancelled, so exactly one
                // of OK or Cancel answers the callback. Neither answer asks the web view to
                // remember the choice.
                new AlertDialog.Builder(TPanoramicActivity.this)
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(mTitle)) {
                    mTitleLayout.setTitleText(title);
                }
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets media on the panoramic page start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // The timeout is armed only when a URL is actually loaded. An empty URL shows error type 1
        // with nothing pending.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
            mHandler.sendEmptyMessageDelayed(HANDLER_TIME_OUT, TIME_OUT);
        } else {
            mAHErrorLayout.setErrorType(1);
        }
    }

    @Override
    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Opens the product POI screen for the same poiId that the page receives through
            // getParams.
            case R.id.txt_right:
                TPVUtil.recordTravelPanoramaMoreClick();
                Intent flightIntent = new Intent(TPanoramicActivity.this, TProductPoiActivity.class);
                flightIntent.putExtra("itemDestinationId", mTPoiId);
                startActivity(flightIntent);
                break;
            case R.id.img_right:
                getShareInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the page for its share data. The reply goes through HANDLER_SHARE, the same path as a
     * share started by the page.
     */
    private void getShareInfo() {
        mWebViewClient.invoke(GET_SHARE_INFO, null, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object result) {
                if (!isFinishing()) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = HANDLER_SHARE;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Only JSON payloads open the drawer. optString yields an empty string for missing keys, so an
     * absent logo skips image formatting and is passed on empty.
     */
    private void share(Object args) {
        if (args != null && (args instanceof JSONObject)) {
            JSONObject jsonObject = (JSONObject) args;
            final String title = jsonObject.optString("title");
            final String content = jsonObject.optString("content");
            String imgUrl = jsonObject.optString("logo");
            if (!TextUtils.isEmpty(imgUrl)) {
                // The logo URL is rewritten through TImageUrlUtils.formatImageUrl with the
                // arguments shown before it goes into ShareInfoBean.
                imgUrl = TImageUrlUtils.formatImageUrl(480, imgUrl, 0);
            }
            final String curUrl = jsonObject.optString("url");
            final ShareInfoBean shareInfo = new ShareInfoBean(title, content, curUrl, imgUrl);
            // Every share result is ignored; the drawer is only opened.
            AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {
                @Override
                public void onStart(AHBaseShareDrawer.SharePlatform shareplatform) {

                }

                @Override
                public void onComplete(AHBaseShareDrawer.SharePlatform shareplatform) {

                }

                @Override
                public void onError(AHBaseShareDrawer.SharePlatform shareplatform, Throwable throwable) {

                }

                @Override
                public void onCancel(AHBaseShareDrawer.SharePlatform shareplatform) {
                }
            };
            mShareDrawer.setShareInfo(shareInfo, null, shareCallback);
            mShareDrawer.openDrawer();
        }
    }


    /**
     * Page-view events carry only the user id at index 1. The page's pageName becomes the PV label
     * before endLastedBeginNext is called with those params. Non-JSON payloads are dropped.
     */
    private void panoramicPVParams(Object obj) {

        if (obj != null && (obj instanceof JSONObject)) {
            TourismUmsParams params = new TourismUmsParams();
            params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
            JSONObject jsonObject = (JSONObject) obj;
            String pageName = jsonObject.optString("pageName");
            setPvLabel(pageName);
            endLastedBeginNext(params);
        }
    }

    /**
     * Click events post under the payload's pageName. The user id takes index 1 and each key of
     * "param" follows at 2, 3 and so on, in the iterator's order. For example,
     * {"param":{"a":"x","b":"y"}} gives userid→1, a→2, b→3. A missing "param" posts the event with
     * no params at all, not even the user id.
     */
    private void panoramicClickParams(Object obj) {
        if (obj != null && (obj instanceof JSONObject)) {
            JSONObject jsonObject = (JSONObject) obj;
            TourismUmsParams params = new TourismUmsParams();
            JSONObject bodyJson = jsonObject.optJSONObject("param");
            if (bodyJson != null) {
                params.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);

                int index = 2;
                Iterator<String> it = bodyJson.keys();
                if (it != null) {
                    while (it.hasNext()) {
                        String key = it.next();
                        params.put(key, bodyJson.optString(key), index++);
                    }
                }
            }
            UmsAnalytics.postEventWithParams(jsonObject.optString("pageName"), params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results that return through activity results are handed to the drawer.
        mShareDrawer.onActivityResult(this, requestCode, resultCode, data);
    }


    private void checkPermission() {
        // Requests coarse and fine location together. Granted and denied are both ignored, so the
        // page's geolocation prompt still decides what it gets.
        TPermissionUtils.permissionCheck(this, new TPermissionUtils.OnPermissionCheckedCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
            }
        },Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
    }


}
