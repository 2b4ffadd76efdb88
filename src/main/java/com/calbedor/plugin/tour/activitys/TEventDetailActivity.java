/*
 * Shows an H5 activity page in a WebView and links it to native code through MyWebViewClient,
 * where each side calls methods the other has bound by name. Calls from the page never touch views
 * directly; each one posts a Message to handler, so navigation, title and share updates run on the
 * main thread. Loading state is shared between the WebView listeners and handler: a page start
 * arms a one-second countdown, and a page finish clears isTimeOut, hides the loading layout and
 * asks the page for its title. A share tap asks the page for share data and arms an 800 ms
 * fallback timer, so the drawer opens with either the page's values or the defaults set in
 * initData. A publish tap from a logged-out user sets isGoToLogin, and onResume later pushes the
 * user JSON back to the page.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHLogin;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TH5UserEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName TEventDetailActivity
 * @Description 活动详情页面
 */
public class TEventDetailActivity extends BaseActivity implements AHErrorLayout.LoadActionListener {
    private RelativeLayout rlEventRoot;
    private TitleLayout title_layout;

    /**********************************
     * WEBVIEW
     ****************************************************/
    private String webId;
    /**
     * URL that is loaded: the "webUrl" extra, or the deep link's "activityurl" query parameter
     * when initScheme matches. It is also the default share URL.
     */
    private String mWebUrl;
    /**
     * Title passed in by the caller, later replaced by the page's getTitle reply. When it is
     * non-empty, onReceivedTitle shows it instead of the WebView's own title.
     */
    private String webTitle;
    /**
     * Defaults to 6, and only type 6 lets initScheme read the intent's data URI.
     */
    private int webType;
    /**
     * Last user JSON built by the getUserId binding or by getUserInfo(). It is pushed to the page
     * when the bridge becomes ready and stays null until one of those has run.
     */
    private String user;
    /**
     * Prefix from TUrlConstants that HANDLER_MORE_DATA puts in front of the page's relative url.
     */
    private String http;
    /**********************************
     * WEBVIEW
     ****************************************************/
    private Timer shareInfoTimer;
    /**
     * Seconds left before a load counts as failed. It drops by one every LOADING_TIME_DELAY, and
     * failure is reported only when it reaches exactly 0 while isTimeOut is still true.
     */
    private int webTimeout = 30;
    private final long LOADING_TIME_DELAY = 1000; // 单位毫秒
    private Runnable countDownRunnable;
    /**
     * True until the WebView reports onFinished, so a countdown that reaches zero after a finished
     * load does nothing.
     */
    private boolean isTimeOut = true;
    /**
     * Set when createNewStory sent the user to login; getUserInfo() consumes it on the next
     * resume.
     */
    private boolean isGoToLogin;
    private AHBaseWebView mWebView;
    private AHErrorLayout layout_loading;
    private MyWebViewClient mWebViewClient;
    /**
     * Names the page calls into native (this one and getShareInfo, getTitle, createNewStory,
     * getStoryDetail, getUserInfo). The names ending in Click, plus appPlatform and
     * GET_USERID_AFTER_LOGIN, are invoked by native on the page.
     */
    private String getMoreDetailActivityInfo = "getMoreDetailActivityInfo";
    private String createNewStory = "createNewStory";
    private String getStoryDetail = "getStoryDetail";
    private String getUserInfo = "getUserInfo";
    private String getShareInfo = "getShareInfo";
    private String getTitle = "getTitle";
    private String getShareInfoClick = "getShareInfoClick";
    private String appPlatform = "appPlatform";
    private String getTitleClick = "getTitleClick";
    private static final String GET_USER_ID = "getUserId";
    private static final String GET_USERID_AFTER_LOGIN = "getUserIdAfterLogin";

    /**
     * Message codes for handler; each bridge binding and the WebView listener map onto one of
     * them.
     */
    private static final int HANDLER_LOAD_FAIL = 1; // 加载失败
    private static final int HANDLER_LOAD_DONE = 2; // 加载完成
    private static final int HANDLER_LOAD_START = 0; // 加载开始，开启等待时间
    private static final int HANDLER_GET_SHARE_INFO_SUCC = 3; // 获取分享信息
    private static final int HANDLER_MORE_DATA = 4; // 更多数据返回
    private static final int HANDLER_CREATE_STORY = 5; // 创建短故事
    private static final int HANDLER_STORY_DETAIL = 6; // 短故事详情
    private static final int HANDLER_USER_CENTER = 7; // 跳转用户中心
    private static final int HANDLER_GET_TITLE = 8;     // 获取标题
    private static final int HANDLER_GET_SHARE_INFO_FAIL = 9;    // 获取分享信息失败

    /**
     * Filled from UserHelper in initData only when logged in, so -1 means no user at creation.
     */
    private int uId = -1;
    /**
     * Sent to the page through appPlatform as soon as the bridge is ready.
     */
    private String platform = "app";

    /**********************************
     * 分享
     ****************************************************/
    private AHShareDrawer mShareDrawer;
    /**
     * Share fields start from the defaults in initData, and handleActiveShare overwrites them one
     * by one with non-empty values from the page.
     */
    private String mShareContent;
    private String mShareUrl;
    private String mShareLogoUrl;
    private String mShareTitle;
    /**
     * Guards against opening the drawer twice. It is set just before share() and cleared by every
     * share callback and by closing the drawer.
     */
    private boolean isSharing;
    /**
     * Six platforms offered in the share drawer, added in initTitleBar; the interceptor in share()
     * has one case for each.
     */
    private HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        setPVParams();
        // Registration with the event bus, undone in onDestroy.
        AHEventBus.getDefault().register(this);

        // initData must run first because initTitleBar reads webTitle. initTitleBar must run
        // before initWebview because it looks up mWebView and layout_loading, which initWebview
        // configures.
        initData();
        initTitleBar();
        initWebview();
    }

    /**
     * Merges share data from the page into the current fields; missing or empty keys keep their
     * previous values. Example: a reply of {"title":"A"} changes only mShareTitle, keeps mShareUrl
     * equal to mWebUrl, and opens the drawer. The fallback passes an empty object, so the drawer
     * then opens with the current values.
     */
    private void handleActiveShare(JSONObject jsonObject) {
        if (jsonObject == null) return;
        String title = jsonObject.optString("title");
        String content = jsonObject.optString("content");
        String url = jsonObject.optString("url");
        String logo = jsonObject.optString("logo");
        if (!TextUtils.isEmpty(title)) {
            mShareTitle = title;
        }
        if (!TextUtils.isEmpty(content)) {
            mShareContent = content;
        }
        if (!TextUtils.isEmpty(url)) {
            mShareUrl = url;
        }
        if (!TextUtils.isEmpty(logo)) {
            mShareLogoUrl = logo;
        }
        // Opens the drawer only when there is a URL to share and no drawer is already pending from
        // an earlier tap.
        if (!TextUtils.isEmpty(mShareUrl) && !isSharing) {
            isSharing = true;
            share(mShareTitle, mShareContent, mShareUrl, mShareLogoUrl);
        }
    }

    private void share(String title, String content, String url, String imgUrl) {
        // The logo URL goes through TImageUrlUtils.formatImageUrl with arguments 360 and 0 before
        // it is put into the bean.
        String newImageUrl = TImageUrlUtils.formatImageUrl(360, imgUrl, 0);
        final ShareInfoBean shareInfoBean = new ShareInfoBean(title, content, url, newImageUrl);

        // Runs when the user picks a platform. It calls TPVUtil with webId, then rewrites the
        // bean's contentUrl through AHShare.generateUrl with "go" set to the platform value and
        // "cont" set to "-1". A platform outside the six cases gets only "cont".
        AHBaseShareDrawer.ShareClickInteceptor shareClick = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform platform, ShareInfoBean shareInfoBean) {

                HashMap<String, String> extraMap = new HashMap<>();
                switch (platform) {
                    case Wechat:
                        TPVUtil.travelShortActivityDetailsShareWexinClick(webId);
                        extraMap.put("go", AHBaseShareDrawer.SharePlatform.Wechat.value() + "");
                        break;
                    case Wechatfriends:
                        TPVUtil.travelShortActivityDetailsSharePengYouQuanClick(webId);
                        extraMap.put("go", AHBaseShareDrawer.SharePlatform.Wechatfriends.value() + "");
                        break;
                    case Sina:
                        TPVUtil.travelShortActivityDetailsShareWeiboClick(webId);
                        extraMap.put("go", AHBaseShareDrawer.SharePlatform.Sina.value() + "");
                        break;
                    case QQ:
                        TPVUtil.travelShortActivityDetailsShareQQClick(webId);
                        extraMap.put("go", AHBaseShareDrawer.SharePlatform.QQ.value() + "");
                        break;
                    case QQzone:
                        TPVUtil.travelShortActivityDetailsShareQQKongJianClick(webId);
                        extraMap.put("go", AHBaseShareDrawer.SharePlatform.QQzone.value() + "");
                        break;
                    case Alipay:
                        TPVUtil.travelShortActivityDetailsShareZhiFuBaoClick(webId);
                        extraMap.put("go", AHBaseShareDrawer.SharePlatform.Alipay.value() + "");
                        break;
                    default:
                        break;
                }
                extraMap.put("cont", "-1");
                AHShare share = new AHShare(TEventDetailActivity.this);
                if (shareInfoBean != null) {
                    String shardUrl = share.generateUrl(shareInfoBean.contentUrl, extraMap);
                    shareInfoBean.contentUrl = shardUrl;
                }
            }
        };

        // Every outcome, including onStart, clears isSharing so the next share tap can open the
        // drawer again.
        AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform platform) {
                isSharing = false;
            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform platform, Throwable throwable) {
                throwable.getMessage();
                isSharing = false;
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform platform) {
                isSharing = false;
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform platform) {
                isSharing = false;
            }
        };

        mShareDrawer.setShareInfo(shareInfoBean, shareClick, shareCallback);
        // Closing the drawer without choosing a platform also clears isSharing.
        mShareDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                isSharing = false;
            }
        });
        mShareDrawer.openDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to AHLogin and to the share drawer so that login and share flows
        // started from this screen can finish.
        AHLogin.instance().onActivityResult(requestCode, resultCode, data);
        mShareDrawer.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * description：初始化获取数据
     */
    private void initData() {
        if (UserHelper.isLogin()) {
            uId = UserHelper.getUser().getUserId();
        }
        http = TUrlConstants.getUrl(this);
        //活动id
        webId = getIntent().getStringExtra("webId");
        //渲染的H5地址
        mWebUrl = getIntent().getStringExtra("webUrl");
        //传入的标题
        webTitle = getIntent().getStringExtra("webTitle");
        //页面类型，默认6
        webType = getIntent().getIntExtra("webType", 6);

        // The deep link is read only when the intent carries data and the type is the default 6.
        // initScheme may then replace mWebUrl and webId.
        if (getIntent().getData() != null && webType == 6) {
            initScheme();
        }

        /*********************************** 分享 **************************************************/
        mShareContent = getString(R.string.text_default_share_content);
        // Assigned after initScheme, so a deep-linked page URL becomes the default share URL.
        mShareUrl = mWebUrl;
        mShareLogoUrl = "https://img.example/travelplat/share_logo.jpg";
    }

    private void initScheme() {
        Uri uri = getIntent().getData();
        // Accepts only host "travel" with a path containing "activityDetail". Example: a URI with
        // that host, path /activityDetail and query id=12 sets webId to "12". A missing query
        // parameter yields null.
        if (uri != null && ((uri.getHost() != null) && (uri.getHost().equals("travel") && uri.getPath() != null
                && uri.getPath().contains("activityDetail")))) {
            mWebUrl = uri.getQueryParameter("activityurl");
            webId = uri.getQueryParameter("id");
        }
    }

    public void initTitleBar() {
        rlEventRoot = (RelativeLayout) findViewById(R.id.rl_event_root);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        // The default title is set first and is replaced below when a title was passed in.
        title_layout.setTitleText(getString(R.string.text_activity_detail));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPVUtil.travelShortActivityDetailsReturnClick();
                onBackPressed();
            }
        });
        title_layout.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPVUtil.travelShortActivityDetailsShareClick(webId);
                // Asks the page for share data, then arms the 800 ms fallback. The page's reply is
                // delivered through handler on this same main thread, so it is handled only after
                // the timer exists and can still cancel it.
                doGetShare();
                startGetShareInfoCountDown();
            }
        });
        title_layout.setLayoutBackGround(getResources().getColor(R.color.color_ffffff));
        if (!TextUtils.isEmpty(webTitle)) {
            title_layout.setTitleText(webTitle);
        }

        // The WebView and loading layout are looked up here, not in initWebview, so initWebview
        // depends on this method having run.
        mWebView = (AHBaseWebView) findViewById(R.id.webview);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setNoDataContent(getString(R.string.text_loading_fail_tip));
        // Retry taps on the error layout come back to onFailStatusAction.
        layout_loading.setActionListener(this);

        /*********************************** 分享 **************************************************/
        mShareDrawer = (AHShareDrawer) findViewById(R.id.share_drawer);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        mShareDrawer.setPlatforms(mPlatforms);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a return from login, getUserInfo() pushes the logged-in user to the page.
        getUserInfo();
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AHEventBus.getDefault().unregister(this);
        if (mShareDrawer != null) {
            mShareDrawer.onDestroy();
        }
        // Drops pending bridge messages and the countdown runnable so none of them runs against
        // destroyed views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != mWebView) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Stops a pending share fallback so its timer thread cannot post after destroy.
        cancelGetShareInfoTimer();
    }

    /**
     * Replaces any earlier timer. After 800 ms its thread posts HANDLER_GET_SHARE_INFO_FAIL to
     * handler, which opens the drawer with the current share values.
     */
    private void startGetShareInfoCountDown() {
        /********************** 分享 ********************************/
        cancelGetShareInfoTimer();
        shareInfoTimer = new Timer();
        shareInfoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(HANDLER_GET_SHARE_INFO_FAIL);
            }
        }, 800);
    }

    private void cancelGetShareInfoTimer() {
        /********************** 分享 ********************************/
        if (shareInfoTimer != null) {
            // cancel() ends the timer's thread and purge() drops its cancelled tasks; the field
            // keeps pointing at the dead Timer until the next arm.
            shareInfoTimer.cancel();
            shareInfoTimer.purge();
        }
    }

    /**
     * description：设置页面加载时间
     */
    private void startWebCountDown() {
        // Removes the previous chain so that only one countdown ticks at a time.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run decrements and reposts itself after one second. Starting from 30, the
                // failure message goes out about 30 seconds after HANDLER_LOAD_START unless
                // onFinished has already set isTimeOut to false.
                webTimeout--;
                if (webTimeout == 0) {
                    if (isTimeOut) {
                        handler.sendEmptyMessage(HANDLER_LOAD_FAIL);

                    }
                }
                handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
            }
        };
        handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
    }

    /**
     * description：加载失败
     */
    private void excuteLoadingFail() {
        // Shows error type 1, the same type the WebView error listener uses; the retry action
        // reloads the WebView.
        layout_loading.setErrorType(1);
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread, and the bridge
     * bindings and the timer thread post here instead of touching views. It returns false whatever
     * the message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_FAIL: // 加载失败
                    excuteLoadingFail();
                    break;
                case HANDLER_LOAD_DONE: // 加载完成
                    layout_loading.dismiss();
                    break;
                case HANDLER_LOAD_START:
                    //webView加载，开启倒计时
                    startWebCountDown();
                    break;
                /********************** 分享 ********************************/

                case HANDLER_GET_SHARE_INFO_SUCC:
                    try {
                        // The fallback is cancelled before parsing, so a reply that arrives in
                        // time never opens the drawer a second time. A reply that fails to parse
                        // is only printed.
                        cancelGetShareInfoTimer();
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        handleActiveShare(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case HANDLER_GET_TITLE:     //获取标题回调
                    if (msg.obj != null && msg.obj instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            // optString returns "" for a missing key, which replaces both the
                            // shown title and the share title.
                            webTitle = jsonObject.optString("title");
                            title_layout.setTitleText(webTitle);
                            mShareTitle = webTitle;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case HANDLER_GET_SHARE_INFO_FAIL:   //获取分享信息失败
                    // An empty object leaves every share field unchanged, so the drawer opens with
                    // the initData defaults or earlier page values.
                    handleActiveShare(new JSONObject());
                    break;

                /********************** 分享 ********************************/

                case HANDLER_MORE_DATA:
                    //跳转更多活动详情页
                    if (msg.obj != null && msg.obj instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            String webUrl = jsonObject.optString("url");
                            // The page sends a relative url. Example: a reply of {"url":"/a"}
                            // opens TEventInfoDetailActivity with the http prefix plus "/a".
                            webUrl = http + webUrl;
                            Intent intent = new Intent(TEventDetailActivity.this, TEventInfoDetailActivity.class);
                            intent.putExtra("webUrl", webUrl);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case HANDLER_CREATE_STORY:
                    //跳转到发布短故事页面
                    if (msg.obj != null && msg.obj instanceof String) {
                        String travelVideoId = (String) msg.obj;
                        // Any string payload is enough; the album screen is launched without using
                        // its contents.
                        TPluginUtils.launchShortContentAlbum(TEventDetailActivity.this);
                    }
                    break;
                case HANDLER_STORY_DETAIL:
                    //短故事详情页面
                    if (msg.obj != null && msg.obj instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            // storyList holds story ids and "id" is the one tapped. Example:
                            // ["5","9"] with id "9" gives position 1, which opens
                            // TShortContentDetailActivity with key_storyId 9 after
                            // TDataParseUtils.parseInt. An id missing from the list opens nothing,
                            // and a missing storyList throws and is caught.
                            JSONArray storyList = jsonObject.getJSONArray("storyList");

                            ArrayList<String> travelVideoIds = new ArrayList<>();

                            for (int i = 0; i < storyList.length(); i++) {

                                String storyId = storyList.getString(i);
                                travelVideoIds.add(storyId);
                            }
                            String currentId = jsonObject.optString("id");
                            int position = travelVideoIds.indexOf(currentId);
                            if (position >= 0 && travelVideoIds.size() > position) {
                                Intent intent = new Intent(TEventDetailActivity.this, TShortContentDetailActivity.class);
                                intent.putExtra("key_storyId", TDataParseUtils.parseInt(travelVideoIds.get(position)));
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case HANDLER_USER_CENTER:
                    //跳转到用户中心
                    if (msg.obj != null && msg.obj instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            String userId = jsonObject.optString("userId");
                            String userName = jsonObject.optString("userName");
                            // type is used only in the TPVUtil call; the user center gets just the
                            // id and name.
                            int type = jsonObject.optInt("type");
                            TPVUtil.travelShortActivityDetailsCardHeadClick(webId, type);
                            TPluginUtils.launchUserCenterPlugin(TEventDetailActivity.this, userId, userName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    private void initWebview() {

        // Registers the methods the page may call. Each one skips work while finishing,
        // URL-decodes the payload and posts it to handler, except getUserId, which answers at once
        // through the callback.
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView webView, MyWebViewClient webViewClient) {
                webViewClient.bindMethod(GET_USER_ID, new MyWebViewClient.Method() {
                    @Override
                    public void execute(final Object jsContent, final MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            // With no user, the page still gets an answer: userId 0 and an empty
                            // name.
                            if (UserHelper.getUser() != null) {

                                Gson gson = new Gson();
                                TH5UserEntity h5UserEntity = new TH5UserEntity();
                                h5UserEntity.setUserId(UserHelper.getUser().getUserId());
                                h5UserEntity.setUserName(UserHelper.getUser().getUserName());
                                // Cached so the bridge-ready hook can send the same JSON to the
                                // page.
                                user = gson.toJson(h5UserEntity);
                                callback.execute(user);
                            } else {
                                TH5UserEntity h5UserEntity = new TH5UserEntity();
                                h5UserEntity.setUserId(0);
                                h5UserEntity.setUserName("");

                                Gson gson = new Gson();
                                String json = gson.toJson(h5UserEntity);
                                callback.execute(json);
                            }
                        }
                    }
                });

                /////获取分享信息
                webViewClient.bindMethod(getShareInfo, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object data, MyWebViewClient.Callback callback) {
                        if (!isFinishing() && data != null) {
                            Message msg = Message.obtain();
                            msg.obj = URLDecoder.decode(data.toString());
                            msg.what = HANDLER_GET_SHARE_INFO_SUCC;
                            handler.sendMessage(msg);
                        }
                    }
                });

                ////////发现更多数据
                webViewClient.bindMethod(getMoreDetailActivityInfo, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object data, MyWebViewClient.Callback callback) {
                        if (!isFinishing() && data != null) {
                            Message msg = Message.obtain();
                            msg.obj = URLDecoder.decode(data.toString());
                            msg.what = HANDLER_MORE_DATA;
                            handler.sendMessage(msg);

                        }
                    }
                });

                ////////////创建短故事
                webViewClient.bindMethod(createNewStory, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object data, MyWebViewClient.Callback callback) {

                        // The TPVUtil call runs before the login check, so it happens even when
                        // the tap only leads to login.
                        TPVUtil.travelShortActivityDetailsPublishClick(webId);

                        if (!isFinishing()) {
                            // A logged-out tap drops the payload. Only the login return path
                            // through isGoToLogin and getUserInfo() tells the page about the new
                            // user.
                            if (!UserHelper.isLogin()) {
                                isGoToLogin = true;
                                TPluginUtils.launchLoginPlugin(TEventDetailActivity.this);
                            } else {
                                if (data != null) {
                                    Message msg = Message.obtain();
                                    msg.obj = URLDecoder.decode(data.toString());
                                    msg.what = HANDLER_CREATE_STORY;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }
                });

                ////////////获取故事详情页面
                webViewClient.bindMethod(getStoryDetail, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object data, MyWebViewClient.Callback callback) {
                        if (!isFinishing() && data != null) {
                            Message msg = Message.obtain();
                            msg.obj = URLDecoder.decode(data.toString());
                            msg.what = HANDLER_STORY_DETAIL;
                            handler.sendMessage(msg);
                        }
                    }
                });

                ////////////跳转用户中心
                webViewClient.bindMethod(getUserInfo, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object data, MyWebViewClient.Callback callback) {
                        if (!isFinishing() && data != null) {
                            Message msg = Message.obtain();
                            msg.obj = URLDecoder.decode(data.toString());
                            msg.what = HANDLER_USER_CENTER;
                            handler.sendMessage(msg);
                        }
                    }
                });

                ////////获取标题
                webViewClient.bindMethod(getTitle, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object data, MyWebViewClient.Callback callback) {
                        if (!isFinishing() && data != null) {
                            Message msg = Message.obtain();
                            msg.obj = URLDecoder.decode(data.toString());
                            msg.what = HANDLER_GET_TITLE;
                            handler.sendMessage(msg);
                        }
                    }
                });

            }
        };


        // The client is built with the batch binder; the bindings added directly below are
        // registered alongside it.
        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);

        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object data, MyWebViewClient.Callback callback) {

                // Sends the platform first and then the cached user. doSendUserId returns early
                // when no one is logged in.
                if (!isFinishing()) {
                    //appPlatform
                    doSendPlatform();
                    //方法名：getUserIdAfterLogin，参数：用户信息JSON
                    doSendUserId(user);
                }
            }
        });

        mWebViewClient.bindMethod("onBridgeReady", new MyWebViewClient.Method() {
            @Override
            public void execute(Object data, MyWebViewClient.Callback callback) {
                // Answers the page's onBridgeReady with a null result.
                callback.execute(null);
            }
        });

        // Connects page loading to the countdown. onStart goes through handler to arm the
        // countdown, and onFinished ends it by clearing isTimeOut. onError shows the error layout
        // directly.
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                if (!isFinishing()) {
                    layout_loading.setErrorType(1);
                }
            }

            @Override
            public void onStart() {
                if (!isFinishing()) {
                    handler.sendEmptyMessage(HANDLER_LOAD_START);
                }
            }

            @Override
            public void onFinished() {
                if (!isFinishing()) {
                    isTimeOut = false;
                    handler.sendEmptyMessage(HANDLER_LOAD_DONE);
                    //获取标题
                    doGetTitle();
                }
            }
        });

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new AHWebChromeClient() {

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
                //传入了标题时显示传入的标题，否则显示网页标题
                if (TextUtils.isEmpty(webTitle)) {
                    title_layout.setTitleText(title);
                } else {
                    title_layout.setTitleText(webTitle);
                }
            }
        });

        // JavaScript must be on before loadUrl for the bridge to work; the user agent gets a
        // suffix appended to its default value.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings()
                .setUserAgentString(mWebView.getSettings().getUserAgentString() + "@lxj");
        // A null mWebUrl from a deep link without "activityurl" is passed here unchanged.
        mWebView.loadUrl(mWebUrl);
    }


    /**
     * description：登录返回后，把用户信息回传给H5
     */
    private void getUserInfo() {
        // Acts only after a createNewStory login detour that ended logged in. The flag is cleared
        // first so later resumes don't resend the user.
        if (isGoToLogin && UserHelper.isLogin() && UserHelper.getUser() != null) {
            isGoToLogin = false;

            int userId = UserHelper.getUser().getUserId();
            String userName = UserHelper.getUser().getUserName();


            Gson gson = new Gson();
            TH5UserEntity h5UserEntity = new TH5UserEntity();
            h5UserEntity.setUserId(userId);
            h5UserEntity.setUserName(userName);
            user = gson.toJson(h5UserEntity);
            doSendUserId(user);
        }
    }

    /**
     * description：登录成功后，返回用户信息给H5
     */
    private void doSendUserId(String user) {
        TAppLog.d("返回用户信息", user);

        // Nothing is sent when no user is logged in; the page's reply to getUserIdAfterLogin is
        // ignored.
        if (UserHelper.getUser() == null) {
            return;
        }
        mWebViewClient.invoke(GET_USERID_AFTER_LOGIN, user, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object obj) {
            }
        });
    }

    /**
     * description：设置平台
     */
    private void doSendPlatform() {
        // Pushes the fixed "app" value; the reply is ignored.
        mWebViewClient.invoke(appPlatform, platform, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object obj) {
            }
        });
    }

    /**
     * description：获取分享信息
     */
    private void doGetShare() {
        // The page answers this by calling the getShareInfo binding. If it doesn't do so within
        // 800 ms, the fallback timer opens the drawer anyway.
        mWebViewClient.invoke(getShareInfoClick, null, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object obj) {
            }
        });
    }

    /**
     * description：获取标题
     */
    private void doGetTitle() {
        mWebViewClient.invoke(getTitleClick, null, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object obj) {
            }
        });
    }

    @Override
    public void onFailStatusAction(View view) {
        // The retry action on the error layout reloads the current page, which fires onStart again
        // and re-arms the countdown.
        mWebView.reload();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**********************************
     * 统计
     ****************************************************/

    private void setPVParams() {
        // Builds the analytics parameters from UmsAnalytics.getUserId(). mPvParams and setPvLabel
        // come from BaseActivity. This runs in onCreate right after the layout is set.
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);

        mPvParams = umsParams;
        this.setPvLabel("travel_short_activity_details");
    }
}
