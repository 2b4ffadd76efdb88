/*
 * Shows a travel guide detail screen: an H5 page in a web view sits above a native comment list
 * inside one auto-scrolling container, with bottom actions for like, collect, comment and share.
 * onCreate reads the guide id, starts the base info, statistics and collection-state requests,
 * builds the views and loads the H5 page. Every network callback and every JavaScript bridge
 * method posts a message to one main-thread handler, which is the only place most views are
 * updated. A successful first base-info load then fetches the first comment page and the share QR
 * code. The comment list mList mixes section title strings with comment beans, and commentPosition
 * marks the newest-comments title. Actions that need a login set loginFlag, so onResume can push
 * the new user to the page and refetch state.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHLogin;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TDetailAdapter;
import com.calbedor.plugin.tour.adapter.TOGCMenuAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TGuideMenuEntity;
import com.calbedor.plugin.tour.entity.TH5UserEntity;
import com.calbedor.plugin.tour.entity.THorizontalVideoEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TStatisticsEntity;
import com.calbedor.plugin.tour.entity.TSuspensionEntity;
import com.calbedor.plugin.tour.entity.TTravelGuideInfoEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.servant.TDoOGCLikeServant;
import com.calbedor.plugin.tour.servant.TGetCollectionStateServant;
import com.calbedor.plugin.tour.servant.TGetCommentServant;
import com.calbedor.plugin.tour.servant.TGetOGCInfoServant;
import com.calbedor.plugin.tour.servant.TGetStatisticsServant;
import com.calbedor.plugin.tour.servant.TLikeServant;
import com.calbedor.plugin.tour.servant.TPostServant;
import com.calbedor.plugin.tour.servant.TProductCollectionServant;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TFileUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TAutoScrollView;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TListView;
import com.calbedor.plugin.tour.view.TSendCommentPop;
import com.calbedor.plugin.tour.webview.MyWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the click listener, the activity is the comment adapter's callback for reply, like and
 * refresh on a row, and the retry listener of the error layout; the adapter and error layout call
 * back into the methods below.
 */
public class TravelGuideActivity extends BaseActivity implements View.OnClickListener,
        TDetailAdapter.TravelDeatailCallback, AHErrorLayout.LoadActionListener {

    /**
     * Request servants are kept in fields so onDestroy can cancel any request still in flight;
     * each fetch builds a new servant and replaces the previous reference.
     */
    private TGetOGCInfoServant tGetOGCInfoServant;
    private TGetStatisticsServant tGetStatisticsServant;
    private TGetCommentServant tGetCommentServant;
    //点赞
    private TLikeServant tLikeServant;
    private TDoOGCLikeServant tDoOGCLikeServant;
    /**
     * The comment row liked most recently; the like animation's end listener reads this field, not
     * a local copy, so it updates whichever row was clicked last.
     */
    private TCommentEntity.ResultBean.CommentlistBean commentBean;
    private TSendCommentPop mSendCommentPop;
    private AHShareDrawer mShareDrawer;
    /**
     * Hint shown in the comment input: a plain prompt for a new comment or a formatted reply
     * prompt; it is set before every call to showSendCommentPop.
     */
    private String mHint;
    /**
     * QR code text taken from the "result" field of the getQrInfo response and passed on to the
     * share image generation.
     */
    private String mQrCode;
    private RelativeLayout rl_menu;
    private ImageView iv_collection;
    private ImageView to_comment_btn;
    /**
     * Mirrors the selected state of iv_collection; requestCollection uses it to choose between the
     * two request actions and flips it only when the server reports success.
     */
    private boolean isCollection;
    private ListView lst_menu;
    private View v_dismiss;
    private ImageView iv_menu;
    /**
     * Toggled by the menu icon and cleared by the dim view or a menu item click; initMenuPop reads
     * it to decide whether the menu and dim view are shown.
     */
    private boolean isMenuShow = false;
    private TextView comment_btn;
    private ImageView img_back;
    /**
     * Set from the locatedcommentarea deep-link parameter; when true, the load-done step scrolls
     * to the comment list instead of the web view.
     */
    private boolean IsJumpToComments = false;
    private TextView tv_read_num;
    private RelativeLayout rlt_detail_title;
    private ImageView t_detail_like_btn;
    private ArrayList<TImageEntity> tImageEntityList = new ArrayList<>();
    private TextView txt_go_homepage;
    /**
     * Guards comment paging: it is set when a comment request starts and cleared in the success
     * and failure handlers, so scroll events do not start a second request.
     */
    private boolean isLoading = false;
    private View t_view_footer;
    private TProductCollectionServant collectionServant;
    private TAutoScrollView tAutoScrollView;
    private AHBaseWebView mWebView;
    /**
     * Names of bridge methods exchanged with the H5 page; each string must match the name the page
     * registers or calls, or that call is silently dropped.
     */
    private final static String CHANGEMENUINDEX = "changeMenuIndex";
    private final static String CLICKCOVER = "clickCover";
    private final static String GOAUTHORCENTER = "goAuthorCenter";
    private final static String GOTRAVELDETAIL = "goTravelDetail";
    private final static String REFRESH_BASIC_INFO = "refreshBasicInfo";
    private final static String GET_USERID_AFTER_LOGIN = "getUserIdAfterLogin";
    private final static String GET_USER_TOKEN_AFTER_LOGIN = "getUserTokenAfterLogin";
    private final static String CONFIG_CALLBACK = "configCallback";
    private final static String GO_TO_LOGIN = "goAppLoginAction";
    private final static String NATIVEATTENTION = "nativeAttention";
    private final static String TRIGGER_CONFIG_LAYER = "triggerConfigLayer";
    private final static String SHOWALERTCONTROL = "showAlertControl";
    private final static String NEW_TRAVEL = "newTravel";
    private final static String ON_BRIDGE_READY = "onBridgeReady";
    private final static String SHOW_TOAST_VIEW = "showToastView";

    /**
     * Message codes for the handler below; every bridge and network callback is turned into one of
     * these, so UI work runs on the handler's thread.
     */
    private final static int HANDLER_LOAD_START = 1;
    private final static int HANDLER_LOAD_FAIL = 2;
    private final static int HANDLER_LOAD_DONE = 3;
    private final static int HANDLER_H5_SHOW_TOAST = 4;
    private final static int HANDLER_LIKE_SUCC = 5;
    private final static int HANDLER_GO_TO_PICTURES = 6;
    private final static int HANDLER_UPDATE_MENU_INDEX = 7;
    private final static int HANDLER_GO_TO_USER_CENTER = 8;
    private final static int HANDLER_PLAY_VIDEO = 9;
    private final static int HANDLER_GO_TRAVEL_DETAIL = 10;
    private final static int HANDLER_CLICK_COVER = 11;
    private final static int HANDLER_GET_BASE_INFO_SUCC = 12;
    private final static int HANDLER_LOAD_FALURE = 13;
    private final static int HANDLER_GET_STATISTICS_SUCC = 14;
    private final static int HANDLER_H5_AUTH_FAIL = 15;
    private final static int HANDLER_GET_COMMENT_DATA_SUCC = 2002;
    private final static int HANDLER_GET_COMMENT_DATA_FAIL = 2003;
    private final static int HANDLER_COMMENT_SUCC = 2004;
    private final static int HANDLER_COMMENT_FAIL = 2005;

    private int commentItemIndex;
    private AHErrorLayout layout_loading;
    private TUserEntity authorInfo;
    private List<TGuideMenuEntity> guideMenuList;
    private FrameLayout flt_pop_image;
    private TCardImageView img_cover;
    private ImageView img_close;
    private TListView auto_listView;
    private ProgressBar footer_bar;
    private TextView footer_tip;
    /**
     * True while the comment list is moving; onScroll updates the pinned header only in that
     * state.
     */
    private boolean isScrolling;
    private boolean hasRecord;
    private TGetCollectionStateServant getCollectionStateServant;

    private String seriesId;
    private ImageView share_btn;
    private TPostServant mTPostServant;
    private TShareUtils mTShareUtils;
    private AHCustomProgressDialog mAHCustomProgressDialog;
    /**
     * Number of one-second ticks left before the page load counts as failed: 30 ticks of
     * LOADING_TIME_DELAY (1000 ms) give about 30 seconds.
     */
    private int webTimeout = 30;
    private TOGCMenuAdapter tMenuAdapter;
    private MyWebViewClient mWebViewClient;
    private String title;
    private String coverUrl;

    private String travelId;
    /**
     * Number of featured comments added to mList; it stays 0 until the first non-empty featured
     * list arrives, which stops that block from being added again on later pages.
     */
    int wonderfulCommentCount;
    /**
     * Backing list of the comment adapter, holding String section titles and comment beans in
     * display order; it is changed only on the handler's thread.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Next comment page to request; it starts at 1 and is raised only after a page with newest
     * comments, so an empty page is asked for again on the next trigger.
     */
    private int pageIndex = 1;
    /**
     * Index in mList of the newest-comments title or of its no-data placeholder; -1 until one has
     * been added.
     */
    private int commentPosition = -1;
    private TDetailAdapter tDetailAdapter;
    private TStatisticsEntity statisticsEntity;
    private TSuspensionEntity tSuspensionEntity;
    private boolean hasMoreComment = false;
    private TTravelGuideInfoEntity guideInfoEntity;
    /**
     * Target of the next comment: 0 for a new top-level comment, or the id of the comment being
     * replied to, as set by replyComment.
     */
    private int replyId;
    private static final String CALL_DETAIL_BACK = "callDetailBack";
    private static final String CALL_SHOW_DIALOG = "callShowDialog";
    private static final String CALL_PHOTO_BROWSER = "callPhotoBrowser";
    private static final String CALL_MENU_POS = "callMenuPos";
    private static final String GET_USER_ID = "getUserId";
    private static final String GET_USER_TOKEN = "getUserToken";
    /**
     * Deep-link host, path fragment and query parameter names read by handleSchemeJump; they are
     * public so other code can build matching links.
     */
    public static final String HOST_STRATEGY_DETAIL = "strategydetail";
    public static final String HOST_TRAVEL = "travel";
    public static final String PARAM_STRATEGY_ID = "strategyid";
    public static final String PARAM_LOCATEDCOMMENTAREAD = "locatedcommentarea";
    private static final String PLAY_VIDEO = "playVideo";
    private static final String CLICK_PV = "pvClickJs";
    private static final String WEB_LOAD_DONE = "webLoadDone";
    /**
     * Stays true until the page reports webLoadDone; the countdown raises the load failure only
     * while it is true, and onLoadDataFail sets it back to true.
     */
    private boolean isTimeOut = true;

    private final long LOADING_TIME_DELAY = 1000;
    private Runnable countDownRunnable;
    /**
     * Set when a login screen is opened from this page; onResume uses it to refresh user data
     * exactly once after a successful login, then clears it.
     */
    private boolean loginFlag = false;

    /**
     * Single dispatch point for all asynchronous results; it is created with the activity on the
     * main thread, so every branch may touch views directly.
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
                    // Both the webLoadDone bridge method and the web client's onFinished send this
                    // message, so this branch may run more than once for one page.
                    mWebView.setVisibility(View.VISIBLE);
                    //不用转菊花             如从主页点的条目进入页面  需要滑动至webView下方         如点击评论进入页面  需要滑动至评论区下方
                    if (IsJumpToComments) {
                        tAutoScrollView.scrollToListView(0);
                    } else {
                        tAutoScrollView.scrollToWebView();
                    }
                    // The loading layout and the share and comment buttons are released only once
                    // base info has arrived; without it the page stays covered and the buttons
                    // stay disabled.
                    if(guideInfoEntity != null){
                        layout_loading.dismiss();
                        setAble(true);
                    }
                    break;
                case HANDLER_H5_SHOW_TOAST:
                    // The page may send the toast payload either as a parsed JSONObject or as a
                    // JSON string; a string that fails to parse is logged and ignored.
                    if (msg.obj != null && msg.obj instanceof JSONObject) {
                        handleH5Toast((JSONObject) msg.obj);
                    }
                    if (msg.obj != null && msg.obj instanceof String) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject((String) msg.obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            handleH5Toast(jsonObject);
                        }
                    }
                    break;
                case HANDLER_LIKE_SUCC:
                    // The like button is marked before the page is asked to refresh its basic
                    // info, so the native state does not wait for the H5 round trip.
                    t_detail_like_btn.setSelected(true);
                    doInvoke(REFRESH_BASIC_INFO);
                    break;
                case HANDLER_GO_TO_PICTURES:
                    // The index arrives already zero-based: CALL_PHOTO_BROWSER subtracts one from
                    // the page's number, so a page value of "3" opens picture index 2.
                    int imgPosition = msg.getData().getInt("index");
                    if (tImageEntityList != null && tImageEntityList.size() > 0) {
                        ArrayList<TImageEntity> images = new ArrayList<>();
                        Intent intent = new Intent(TravelGuideActivity.this, TDetailPicturesActivity.class);
                        // Each image is copied into a new entity; an entry with an empty URL gets
                        // a fixed default cover URL and no title, so the list keeps its length and
                        // the position still matches.
                        for (int i = 0; i < tImageEntityList.size(); i++) {
                            TImageEntity imageEntity = new TImageEntity();
                            if (!TextUtils.isEmpty(tImageEntityList.get(i).getUrl())) {
                                imageEntity.setUrl(tImageEntityList.get(i).getUrl());
                                imageEntity.setTitle(tImageEntityList.get(i).getTitle());
                            } else {
                                imageEntity.setUrl("http://img.cdn.example/travelplat/default_cover.jpg");
                            }
                            images.add(imageEntity);
                        }
                        // The picture list travels through shared preferences under
                        // "large_picture_data" as JSON instead of as an intent extra, so the
                        // pictures screen must read that key.
                        TSPCacheUtils.setStringValue(TravelGuideActivity.this, "large_picture_data", new Gson().toJson(images));
                        intent.putExtra("position", imgPosition);
                        intent.putExtra("travelid", travelId);
                        if (authorInfo != null) {
                            //约定俗称，参数使用userId，其实是UserId
                            intent.putExtra(TConstant.USER_ID, TDataParseUtils.parseInt(authorInfo.getUserId()));
                        }
                        intent.putExtra("app_id", "32");
                        startActivity(intent);
                    }
                    break;
                case HANDLER_UPDATE_MENU_INDEX:
                    break;
                case HANDLER_GO_TO_USER_CENTER:
                    if (authorInfo != null) {
                        TPluginUtils.launchUserCenterPlugin(TravelGuideActivity.this, TDataParseUtils.parseString(authorInfo.getUserId()), authorInfo.getUserName());
                    }
                    break;
                // The payload must be a JSONObject whose "videoUrl" array holds JSON strings, each
                // turned into a video entity by Gson; a missing array throws JSONException, which
                // is caught, and then nothing opens.
                case HANDLER_PLAY_VIDEO:
                    if (msg.obj != null && msg.obj instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            JSONArray urlObject = jsonObject.getJSONArray("videoUrl");
                            ArrayList<THorizontalVideoEntity> mList = new ArrayList<>();
                            for (int i = 0; i < urlObject.length(); i++) {
                                mList.add(new Gson().fromJson(urlObject.getString(i), THorizontalVideoEntity.class));
                            }
                            Intent intent = new Intent(TravelGuideActivity.this, THorizontalVideoActivity.class);
                            intent.putExtra("pv", "travel_gonglue");
                            intent.putExtra("travelid", travelId);
                            intent.putExtra(TConstant.VIDEO_ID, jsonObject.optString("videoId"));
                            intent.putExtra(TConstant.SERIES_ID, seriesId);
                            intent.putExtra(TConstant.TITLE, jsonObject.optString("title"));
                            intent.putExtra(TConstant.VIDEO_POSITION, jsonObject.optInt("index"));
                            intent.putParcelableArrayListExtra(TConstant.LIST, mList);
                            startActivity(intent);
                            TPVUtil.travelGongluePlayClick(travelId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case HANDLER_GO_TRAVEL_DETAIL:
                    // The travel id is the string form of the bridge payload, appended to an
                    // in-app deep link and opened through IntentHelper.
                    String url = "autohomeinside://travel/traveldetail?travelid=" + msg.obj;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    IntentHelper.startActivity(TravelGuideActivity.this, intent);
                    break;
                case HANDLER_CLICK_COVER:
                    Intent allSightsPictureIntent = new Intent(TravelGuideActivity.this, TDetailAllPicturesActivity.class);
                    allSightsPictureIntent.putExtra("travelid", travelId);
                    allSightsPictureIntent.putExtra("app_id", "32");
                    startActivity(allSightsPictureIntent);
                    break;
                case HANDLER_GET_BASE_INFO_SUCC:
                    // Base info feeds the menu adapter, the picture list used by the photo browser
                    // and the author used by the user-center jump; the menu is rebuilt each time
                    // this message arrives.
                    if (guideInfoEntity != null) {
                        guideMenuList = guideInfoEntity.getMenuInfo();
                        tMenuAdapter = new TOGCMenuAdapter(TravelGuideActivity.this, guideMenuList);
                        lst_menu.setAdapter(tMenuAdapter);
                        initMenuPop();
                        tImageEntityList = guideInfoEntity.getBigGraphModel();
                        authorInfo = guideInfoEntity.getUserInfo();
                    }
                    // Checking entry 0 marks the first menu item as current after every base-info
                    // load, including the refresh that runs when the menu is closed.
                    handlerMenu(true, 0, guideMenuList == null ? 0 : guideMenuList.size());
                    break;
                case HANDLER_LOAD_FALURE:
                    onLoadDataFail();
                    break;
                case HANDLER_GET_COMMENT_DATA_SUCC:
                    TCommentEntity tCommentEntity = (TCommentEntity) msg.obj;
                    handleGetCommentDataSucc(tCommentEntity);
                    break;
                case HANDLER_GET_COMMENT_DATA_FAIL:
                    handleGetCommentDataFail();
                    break;
                case HANDLER_COMMENT_SUCC:
                    if (msg.obj != null && msg.obj instanceof TCommentEntity.ResultBean.CommentlistBean) {
                        handlePublishCommentSucc((TCommentEntity.ResultBean.CommentlistBean) msg.obj);
                    }
                    break;
                case HANDLER_COMMENT_FAIL:
                    AHToastUtil.makeText(TravelGuideActivity.this, 2, getString(R.string.text_toast_comment_fail_tip), 0)
                            .show();
                    break;
                case HANDLER_GET_STATISTICS_SUCC:
                    if (statisticsEntity != null) {
                        // isLike 1 selects the like button and 0 clears it; any other value leaves
                        // the current state unchanged.
                        switch (statisticsEntity.getIsLike()) {
                            case 0:
                                t_detail_like_btn.setSelected(false);
                                break;
                            case 1:
                                t_detail_like_btn.setSelected(true);
                                break;
                            default:
                                break;
                        }
                        // The count badge shows only for a positive comment count; 0 or less hides
                        // it.
                        if (statisticsEntity.getCommentNum() > 0) {
                            tv_read_num.setVisibility(View.VISIBLE);
                            tv_read_num.setTypeface(FontsUtil.getCondensedBoldFont());
                            tv_read_num.setText(TDataParseUtils.parseString(statisticsEntity.getCommentNum()));
                        } else {
                            tv_read_num.setVisibility(View.GONE);
                        }
                    }
                    break;
                case HANDLER_H5_AUTH_FAIL:
                    // The page asks for a confirm dialog; the button titles come from the payload,
                    // and confirming sends the payload's "confirmAction" name back into the page
                    // through the bridge, while cancelling does nothing.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        try {
                            String title = ((JSONObject) msg.obj).optString("title");
                            String confirmTitle = ((JSONObject) msg.obj).optString("confirmTitle");
                            String cancelTitle = ((JSONObject) msg.obj).optString("cancelTitle");
                            final String confirmAction = ((JSONObject) msg.obj).optString("confirmAction");

                            new TDialogUtils(TravelGuideActivity.this).showCustomDialog(title, cancelTitle, confirmTitle, new TDialogUtils.DialogClickCallBack() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    doInvoke(confirmAction);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the message fall through to the Handler's own handleMessage as
            // well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initWebView, which uses the web view fetched from the scroll
        // container in initView; initData only starts requests whose results arrive later through
        // the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_guide);
        initData();
        initView();
        initWebView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果评论杠弹出弹出，那么屏幕发生旋转的时候重新弹出评论杠，重置
        if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
            String content = mSendCommentPop.getContent();
            mSendCommentPop.dismiss();
            showSendCommentPop();
            if (!TextUtils.isEmpty(content)) {
                mSendCommentPop.setContent(content);
            }
        }
    }

    /**
     * 1.获取数据：通过intent获取到对应的strategy_id
     * 2.如果是通过scheme跳转进来的获取对应参数，locatedcommentarea为1时直接去到评论区域
     * 3.加载数据
     */
    private void initData() {
        // The id from the "strategy_id" extra is taken first; a matching deep link in the intent
        // data replaces it.
        travelId = getIntent().getStringExtra("strategy_id");
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemeJump();
        }
        mTShareUtils = new TShareUtils();
        // Base info and statistics are requested before the collection state; each result is
        // handled on its own, so the order of arrival does not matter.
        getData();
        getCollectionState();
    }

    private void getData() {
        // isInit true means the first page load: success also loads the first comment page and the
        // QR code, and failure shows the error layout.
        getBaseInfo(true);
        getStatistics();
    }

    /**
     * 处理H5Toast
     *
     * @param jsonObject
     */
    private void handleH5Toast(JSONObject jsonObject) {
        // Keys missing from the payload keep their defaults of 0 or an empty string, so a payload
        // holding only "msg" and "type" still shows a toast.
        try {
            if (jsonObject != null) {
                int hidden = 0;
                String msg = "";
                int type = 0;
                int overTime = 0;
                if (jsonObject.has("hidden")) {
                    hidden = jsonObject.optInt("hidden");
                }
                if (jsonObject.has("msg")) {
                    msg = jsonObject.optString("msg");
                }
                if (jsonObject.has("type")) {
                    type = jsonObject.optInt("type");
                }
                if (jsonObject.has("type")) {
                    type = jsonObject.optInt("type");
                }
                if (jsonObject.has("overTime")) {
                    overTime = jsonObject.optInt("overTime");
                }

                // attentionStatus "0" is a follow and sets the adapter state to 1, "1" is an
                // unfollow and sets it to 0, each with its own statistics call when author info
                // exists; any other value still pushes state 0.
                if (jsonObject.has("attentionStatus")) {
                    int state = 0;
                    String attentionState = jsonObject.optString("attentionStatus");
                    //attentionStatus   0关注  1取消关注
                    if (TextUtils.equals(attentionState, "0")) {
                        state = 1;
                        if (guideInfoEntity != null && guideInfoEntity.getUserInfo() != null) {
                            TPVUtil.travelGonglueAttentionClick(travelId, guideInfoEntity.getUserInfo().getUserId());
                        }
                    } else if (TextUtils.equals(attentionState, "1")) {
                        state = 0;
                        if (guideInfoEntity != null && guideInfoEntity.getUserInfo() != null) {
                            TPVUtil.travelGonglueUnfollowClick(travelId, guideInfoEntity.getUserInfo().getUserId());
                        }
                    }
                    tDetailAdapter.updateAttentionState(state);
                }

                // hidden and overTime are read but showH5Toast only acts on type.
                showH5Toast(hidden, msg, type, overTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载web页面
     */
    private void startWebCountDown() {
        // Any running countdown is removed first so a restarted page load does not tick twice per
        // second.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself every second until onDestroy clears the handler;
                // webTimeout is not reset on restart, so the failure message fires only on the
                // tick where it reaches exactly 0 and the page has not reported done.
                webTimeout--;
                if (webTimeout == 0 && isTimeOut) {
                    handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
                handler.postDelayed(countDownRunnable,
                        LOADING_TIME_DELAY);
            }
        };
        handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
    }

    private void excuteLoadingFail() {
        // Switches the error layout to the failure state without calling show; onLoadDataFail also
        // hides the web view and shows the layout.
        layout_loading.setErrorType(1);
    }

    private void onLoadDataFail() {
        // Resetting isTimeOut keeps the countdown able to report a failure again after a retry.
        isTimeOut = true;
        mWebView.setVisibility(View.GONE);
        layout_loading.setErrorType(1);
        layout_loading.show();
    }

    @Override
    public void onResume() {
        // After a login started from this page, the user JSON and token are pushed to the page,
        // base info and collection state are refetched, and loginFlag is cleared so this runs once
        // per login.
        super.onResume();
        //收起键盘
        TUIUtils.hideKeyboard(this);
        //登陆成功后刷新
        if (loginFlag && UserHelper.isLogin() && UserHelper.getUser() != null) {
            TH5UserEntity tH5UserEntity = new TH5UserEntity();
            tH5UserEntity.setUserId(UserHelper.getUser().getUserId());
            tH5UserEntity.setUserName(UserHelper.getUser().getUserName());
            tH5UserEntity.setUserToken(UserHelper.getUser().getUserToken());
            doInvoke(GET_USERID_AFTER_LOGIN, new Gson().toJson(tH5UserEntity));
            doInvoke(GET_USER_TOKEN_AFTER_LOGIN, UserHelper.getUser().getUserToken());
            //获取登录后基本数据
            getBaseInfo(false);
            //获取收藏状态
            getCollectionState();
            loginFlag = false;
        }

        // The share drawer is resumed and its platform set rebuilt on every resume.
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
            HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
            mShareDrawer.setPlatforms(mPlatforms);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShareDrawer != null) {
            mShareDrawer.onPause();
        }
    }

    /**
     * 获取具体OGC信息
     */
    private void getBaseInfo(final boolean isInit) {
        // A new servant is built per call; the previous one is overwritten, and only the last is
        // cancelled in onDestroy.
        tGetOGCInfoServant = new TGetOGCInfoServant(this,
                travelId);
        tGetOGCInfoServant.getInfoData(new ResponseListener<TTravelGuideInfoEntity>() {
            @Override
            public void onReceiveData(TTravelGuideInfoEntity tTravelGuideInfoEntity, EDataFrom eDataFrom, Object o) {
                if (tTravelGuideInfoEntity != null) {
                    guideInfoEntity = tTravelGuideInfoEntity;
                    seriesId = guideInfoEntity.getSeriesId();
                    // The series id is known only now, so the page-view params are built here and
                    // handed to endLastedBeginNext from the base class.
                    detailPVParams();
                    endLastedBeginNext(mPvParams);
                    handler.sendEmptyMessage(HANDLER_GET_BASE_INFO_SUCC);
                    //初始化悬浮层
                    handleSuspension();
                }
                if (tTravelGuideInfoEntity != null && tTravelGuideInfoEntity.getUserInfo() != null) {

                    // The author's user id is given to the comment adapter as an int.
                    tDetailAdapter.setUserId(TDataParseUtils.parseInt(tTravelGuideInfoEntity.getUserInfo().getUserId()));
                }
                // On the first load the comment page and QR code are requested even when the
                // response entity is null; on a refresh only isLoading is cleared.
                if (isInit) {
                    getComment();
                    getQrInfo();
                } else {
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                if (isInit) {
                    handler.sendEmptyMessage(HANDLER_LOAD_FALURE);
                } else {
                    isLoading = false;
                }
            }
        });
    }


    /**
     * 获取二维码信息
     */
    private void getQrInfo() {
        // The request carries a type value of "12", the guide id as objId and the device id; the
        // response is expected to be a JSON object.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put(TConstant.KEY_TYPE, "12");
        mMap.put("objId", travelId);
        mMap.put("imei", AHDeviceUtils.getDeviceId(this));
        mTPostServant = new TPostServant(this, TUrlConstants.getQrCodeUrl(this), mMap);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject != null) {
                        // Share image generation starts only after the QR code arrives, because
                        // the QR code is one of its inputs; a non-JSON response is logged and
                        // nothing is generated.
                        mQrCode = jsonObject.optString("result");
                        generateShareInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });
    }

    private void generateShareInfo() {
        // Generation runs only if storage write permission is already held; this method never
        // requests it, and it also needs both share info and author info.
        if (AHPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (guideInfoEntity != null && guideInfoEntity.getShareInfo() != null &&
                    guideInfoEntity.getUserInfo() != null) {
                TShareInfoEntity tShareInfoEntity = guideInfoEntity.getShareInfo();
                TUserEntity tUserEntity = guideInfoEntity.getUserInfo();
                mTShareUtils.generateShareInfo(this, tShareInfoEntity.getBaseImageUrl(),
                        tShareInfoEntity.getImageUrlForWX(), tUserEntity.getUserPic(),
                        tUserEntity.getUserName(), guideInfoEntity.getViewCount(), tShareInfoEntity.getTitle(),
                        tShareInfoEntity.getContent(), mQrCode, null);
            }
        }
    }

    /**
     * 获取浏览量评分值
     */
    private void getStatistics() {
        tGetStatisticsServant = new TGetStatisticsServant(this,
                travelId);
        tGetStatisticsServant.getStatisticsData(new ResponseListener<TStatisticsEntity>() {
            @Override
            public void onReceiveData(TStatisticsEntity tStatisticsEntity, EDataFrom eDataFrom, Object o) {
                // A null entity is ignored, so the badge and like state keep their previous
                // values.
                if (tStatisticsEntity != null) {
                    statisticsEntity = tStatisticsEntity;
                    handler.sendEmptyMessage(HANDLER_GET_STATISTICS_SUCC);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });
    }

    /**
     * 处理当前目录
     */
    private void handlerMenu(boolean isTrue, int currentMenuPostion, int size) {
        // Marks exactly one entry as checked and clears the rest, then refreshes the adapter; a
        // null list or an out-of-range index changes nothing.
        if (guideMenuList != null && currentMenuPostion >= 0 && currentMenuPostion < guideMenuList.size()) {
            TGuideMenuEntity tGuideMenuEntity = guideMenuList.get(currentMenuPostion);
            int position = 0;
            for (int i = 0; i < guideMenuList.size(); i++) {
                if (i == currentMenuPostion) {
                    guideMenuList.get(i).setCheck(true);
                } else {
                    guideMenuList.get(i).setCheck(false);
                }
                if (!guideMenuList.get(i).isSecond()) {
                    position++;
                }
            }
            if (tGuideMenuEntity != null) {
                tMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取点评数据
     */
    private void getComment() {
        // isLoading is raised before the request and cleared by the success or failure handler;
        // the page sent is the current pageIndex.
        isLoading = true;
        // Arguments after the page are fixed values passed through unchanged to the servant.
        tGetCommentServant = new TGetCommentServant(this, travelId, String.valueOf(pageIndex), 0,
                "32");
        tGetCommentServant.postCommentData(new ResponseListener<TCommentEntity>() {
            @Override
            public void onReceiveData(TCommentEntity tCommentEntity, EDataFrom eDataFrom, Object o) {
                // A response without a result object counts as a failure, so the list shows its
                // failure placeholder.
                if (tCommentEntity != null && tCommentEntity.getResult() != null) {
                    Message msg = Message.obtain();
                    msg.what = HANDLER_GET_COMMENT_DATA_SUCC;
                    msg.obj = tCommentEntity;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(HANDLER_GET_COMMENT_DATA_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                handler.sendEmptyMessage(HANDLER_GET_COMMENT_DATA_FAIL);
            }
        });
    }

    private void handleGetCommentDataSucc(TCommentEntity tCommentEntity) {
        //精彩点评
        if (wonderfulCommentCount == 0 && tCommentEntity.getResult().getWonderfulList() != null && tCommentEntity.getResult().getWonderfulList().size() > 0) {
            mList.add(getString(R.string.text_detail_wonderful_comment));
            mList.addAll(tCommentEntity.getResult().getWonderfulList());
            wonderfulCommentCount = tCommentEntity.getResult().getWonderfulList().size();
        }
        //最新点评
        if (tCommentEntity.getResult().getCommentlist() != null && tCommentEntity.getResult().getCommentlist().size() > 0) {
            // On page 1 any earlier title or placeholder at commentPosition is removed and a new
            // newest-comments title is appended, so a retry after an empty or failed load does not
            // leave two titles.
            if (pageIndex == 1) {
                //同时存在两种的情况
                //移除原先的最新点评
                if (commentPosition != -1) {
                    mList.remove(commentPosition);
                }

                //第一位标题为最新点评，后续位置填充评论
                mList.add(getString(R.string.text_detail_newest_comment));
                commentPosition = mList.size() - 1;
            }
            mList.addAll(tCommentEntity.getResult().getCommentlist());
            // The page advances only when newest comments arrived.
            pageIndex++;
        } else {
            // An empty newest list on page 1 puts the zero-count placeholder in place of the
            // title; on later pages setCommentNoData changes nothing.
            setCommentNoData(false);
            addPV();
        }
        // Counts the newest comments shown plus the featured count against the server total: with
        // 3 featured, mList [title, f1, f2, f3, newest title, c1..c10] has size 15 and
        // commentPosition 4, so 15 - 5 + 3 = 13, and a total of 20 means more pages remain.
        if (mList.size() - (commentPosition + 1) + wonderfulCommentCount < tCommentEntity.getResult().getCommentcount()) {
            hasMoreComment = true;
        } else {
            hasMoreComment = false;
        }
        //判断是否有更多
        //隐藏尾部
        if (hasMoreComment) {
        } else {
            // The footer is removed once nothing is left to load, and initPullRefresh then finds
            // no footer to show.
            if (auto_listView.getFooterViewsCount() > 0) {
                auto_listView.removeFooterView(t_view_footer);
            }
        }
        isLoading = false;

        // A list of more than five entries drops its background; a shorter list gets a white one.
        if(mList != null &&mList.size()>5){
            auto_listView.setBackground(null);
        }else{
            auto_listView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        }
        tDetailAdapter.notifyDataSetChanged();

    }

    private void handleGetCommentDataFail() {
        // isLoading is cleared first so a later scroll or refresh can retry; the footer and its
        // spinner are hidden but kept in the list.
        isLoading = false;
        setCommentNoData(true);
        if (auto_listView.getFooterViewsCount() > 0) {
            t_view_footer.setVisibility(View.GONE);
            footer_bar.setVisibility(View.GONE);
        }
        tDetailAdapter.notifyDataSetChanged();

    }

    private void handlePublishCommentSucc(TCommentEntity.ResultBean.CommentlistBean data) {
        //更新评论数量
        if (statisticsEntity != null) {
            // The local count is raised by one so the badge updates without refetching statistics.
            statisticsEntity.setCommentNum(statisticsEntity.getCommentNum() + 1);
            tv_read_num.setVisibility(View.VISIBLE);
            tv_read_num.setTypeface(FontsUtil.getCondensedBoldFont());
            tv_read_num.setText(TDataParseUtils.parseString(String.valueOf(statisticsEntity.getCommentNum())));
        }
        //讲数据立即添加到列表
        data.setZanNum(0);
        mList.add(commentPosition + 1, data);
        // If the title was the zero-count placeholder, it is swapped for the normal
        // newest-comments title now that a comment exists.
        if (commentPosition >= 0 && mList.get(commentPosition) instanceof String && TextUtils.equals((String) mList.get(commentPosition),
                String.format(getString(R.string.text_detail_title_comment), 0))) {
            mList.set(commentPosition, getString(R.string.text_detail_newest_comment));
        }
        tDetailAdapter.notifyDataSetChanged();
        AHToastUtil.makeText(this, 1, getString(R.string.text_toast_comment_success_tip), 0)
                .show();
    }

    private void setCommentNoData(boolean isFail) {
        // Only page 1 is affected: the title at commentPosition is removed and a placeholder is
        // appended to the end of mList, formatted with -1 after a failure or 0 for no comments,
        // and commentPosition points at it.
        if (pageIndex == 1) {
            if (commentPosition != -1) {
                mList.remove(commentPosition);
            }
        }
        if (pageIndex == 1) {
            if (isFail) {
                mList.add(String.format(getString(R.string.text_detail_title_comment), -1));
            } else {
                mList.add(String.format(getString(R.string.text_detail_title_comment), 0));
            }
            commentPosition = mList.size() - 1;
        }
    }

    //攻略点赞
    private void doLike() {
        tDoOGCLikeServant = new TDoOGCLikeServant(this, travelId);
        // Success only posts a message; the handler selects the button and refreshes the page.
        tDoOGCLikeServant.doLike(new ResponseListener() {
            @Override
            public void onReceiveData(Object o, EDataFrom eDataFrom, Object o1) {
                handler.sendEmptyMessage(HANDLER_LIKE_SUCC);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // An error code of -100 shows the login dialog; other failures show nothing here.
                if (error.errorcode == -100) {
                    new TDialogUtils(TravelGuideActivity.this).showLoginDialog();
                }
            }
        });
    }

    /**
     * 显示左上角菜单界面
     */
    private void initMenuPop() {
        // Visibility follows isMenuShow; this method runs on every toggle and after each base-info
        // load, so the item listener and animations are set up again each time.
        if (isMenuShow) {
            rl_menu.setVisibility(View.VISIBLE);
        } else {
            rl_menu.setVisibility(View.GONE);
        }

        // The list's full height is capped at two thirds of the window: a 1800 px window gives a
        // 1200 px cap, so a 1500 px list is limited to 1200 px.
        int height = TUIUtils.getListViewHeight(lst_menu);
        //取listview实际高度和屏幕高度计算2/3的限定值的最小值作为菜单容器高度
        int realScreenHeight = TUIUtils.getWindowHeight(this) * 2 / 3;
        if (height > realScreenHeight) {
            ViewGroup.LayoutParams params = lst_menu.getLayoutParams();
            params.height = realScreenHeight;
            height = realScreenHeight;
        }

        lst_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click checks the chosen entry, sends its menu id to the page through
                // CALL_MENU_POS, scrolls back to the web view and hides the menu and dim view.
                if (guideMenuList != null) {
                    handlerMenu(true, position, guideMenuList.size());
                    tMenuAdapter.notifyDataSetChanged();
                    if (tMenuAdapter != null) {
                        TGuideMenuEntity tGuideMenuEntity = tMenuAdapter.getItem(position);
                        if (tGuideMenuEntity != null) {
                            doInvoke(CALL_MENU_POS, TDataParseUtils.parseString(tGuideMenuEntity.getMenuId()));
                            tAutoScrollView.scrollToWebView();
                        }
                    }
                    isMenuShow = false;
                    rl_menu.setVisibility(View.GONE);
                    v_dismiss.setVisibility(View.GONE);
                }
            }
        });

        // The status bar height is added so the menu animation covers the distance from the screen
        // top, not just the list height.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        AnimUtils.onListMenuAnimation(this, height + statusBarHeight, lst_menu, null);
        //背景显隐动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        v_dismiss.setVisibility(isMenuShow ? View.VISIBLE : View.GONE);
        v_dismiss.startAnimation(alphaAnimation);
    }

    private void initWebView() {
        // Each bound method checks isFinishing and forwards its payload to the handler, so page
        // calls never touch views from the bridge callback; methods that return data answer
        // directly through the callback.
        MyWebViewClient.BatchBindMethod batchBindMethod = new MyWebViewClient.BatchBindMethod() {
            @Override
            public void bind(final WebView webView, final MyWebViewClient bridgeWebViewClient) {
                bridgeWebViewClient.bindMethod(SHOWALERTCONTROL, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = o;
                            msg.what = HANDLER_H5_AUTH_FAIL;
                            handler.sendMessage(msg);
                        }
                    }
                });

                bridgeWebViewClient.bindMethod(CLICKCOVER, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            handler.sendEmptyMessage(HANDLER_CLICK_COVER);
                        }
                    }
                });

                bridgeWebViewClient.bindMethod(GOTRAVELDETAIL, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = o;
                            msg.what = HANDLER_GO_TRAVEL_DETAIL;
                            handler.sendMessage(msg);
                        }
                    }
                });

                bridgeWebViewClient.bindMethod(CHANGEMENUINDEX, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            Message msg = Message.obtain();
                            msg.obj = o;
                            msg.what = HANDLER_UPDATE_MENU_INDEX;
                            handler.sendMessage(msg);
                        }
                    }
                });

                bridgeWebViewClient.bindMethod(GOAUTHORCENTER, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            // A string payload replaces the author's stored name before the user
                            // center opens, so the user center gets the name the page sent.
                            if (authorInfo != null && o instanceof String) {
                                authorInfo.setUserName((String) o);
                            }
                            handler.sendEmptyMessage(HANDLER_GO_TO_USER_CENTER);
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(CALL_DETAIL_BACK, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(WEB_LOAD_DONE, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            // Clearing isTimeOut stops the countdown from raising a load failure
                            // after the page has reported it is ready.
                            isTimeOut = false;
                            handler.sendEmptyMessage(HANDLER_LOAD_DONE);
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(GET_USER_ID, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        // A logged-out user is sent as id 0 with an empty name and no token, so
                        // the page always gets a JSON answer.
                        if (!isFinishing()) {
                            if (UserHelper.getUser() != null) {

                                TH5UserEntity tH5UserEntity = new TH5UserEntity();
                                tH5UserEntity.setUserId(UserHelper.getUser().getUserId());
                                tH5UserEntity.setUserName(UserHelper.getUser().getUserName());
                                tH5UserEntity.setUserToken(UserHelper.getUser().getUserToken());
                                callback.execute(new Gson().toJson(tH5UserEntity));
                            } else {

                                TH5UserEntity tH5UserEntity = new TH5UserEntity();
                                tH5UserEntity.setUserId(0);
                                tH5UserEntity.setUserName("");
                                callback.execute(new Gson().toJson(tH5UserEntity));
                            }
                        }
                    }
                });

                bridgeWebViewClient.bindMethod(CALL_PHOTO_BROWSER, new MyWebViewClient.Method() {
                    public void execute(Object o, MyWebViewClient.Callback callBack) {
                        if (!isFinishing()) {
                            Message message = Message.obtain();
                            message.what = HANDLER_GO_TO_PICTURES;
                            Bundle bundle = new Bundle();
                            // The page's picture number is parsed as an integer and turned
                            // zero-based; a non-numeric payload makes Integer.parseInt throw.
                            bundle.putInt("index", Integer.parseInt(o.toString()) - 1);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(PLAY_VIDEO, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        // A null payload is dropped here, so the handler branch only ever sees an
                        // object.
                        if (!isFinishing() && o != null) {
                            Message msg = Message.obtain();
                            msg.obj = o;
                            msg.what = HANDLER_PLAY_VIDEO;
                            handler.sendMessage(msg);
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(GET_USER_TOKEN, new MyWebViewClient.Method() {

                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            if (UserHelper.getUser() != null) {
                                // A logged-out user gets an empty string as the token.
                                callback.execute(UserHelper.getUser().getUserToken());
                            } else {
                                callback.execute("");
                            }
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(SHOW_TOAST_VIEW, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing() && o != null) {
                            Message msg = Message.obtain();
                            msg.obj = o;
                            msg.what = HANDLER_H5_SHOW_TOAST;
                            handler.sendMessage(msg);
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(GO_TO_LOGIN, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (!isFinishing()) {
                            TPluginUtils.launchLoginPlugin(TravelGuideActivity.this);
                            // loginFlag lets onResume push the user to the page after the login
                            // screen returns.
                            loginFlag = true;
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(CLICK_PV, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                        }
                    }
                });
                bridgeWebViewClient.bindMethod(CALL_SHOW_DIALOG, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object o, MyWebViewClient.Callback callback) {
                    }
                });
            }
        };
        //初始化webViewclient,初始化
        mWebViewClient = new MyWebViewClient(mWebView,
                batchBindMethod, TravelGuideActivity.this);
        //定义bridgeReady事件回调
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            //定义bridgeReady事件回调
            public void execute(Object o, MyWebViewClient.Callback callBack) {
                if (!isFinishing() && UserHelper.getUser() != null) {

                    TH5UserEntity tH5UserEntity = new TH5UserEntity();
                    tH5UserEntity.setUserId(UserHelper.getUser().getUserId());
                    tH5UserEntity.setUserName(UserHelper.getUser().getUserName());
                    tH5UserEntity.setUserToken(UserHelper.getUser().getUserToken());
                    doInvoke(GET_USERID_AFTER_LOGIN, new Gson().toJson(tH5UserEntity));
                    doInvoke(GET_USER_TOKEN_AFTER_LOGIN, UserHelper.getUser().getUserToken());
                }
            }

        });
        // 定义 onBridgeReady javascript端 handler 定义
        mWebViewClient.bindMethod(ON_BRIDGE_READY, new MyWebViewClient.Method() {
            //onBridgeReady事件的回调函数
            public void execute(Object o, MyWebViewClient.Callback callback) {
                if (!isFinishing()) {
                    //native调用js
                    callback.execute(null);
                }
            }
        });

        // 设置 errorListener
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                if (!isFinishing()) {
                    layout_loading.setErrorType(1);
                    setAble(false);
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
                    handler.sendEmptyMessage(HANDLER_LOAD_DONE);
                }
            }

        });
        mWebView.setWebChromeClient(new AHWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress updates are passed to the base chrome client only while the activity is
                // not finishing.
                if (!isFinishing()) {
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
        mWebView.setWebViewClient(mWebViewClient);
        // JavaScript must be on for the bridge; the user agent keeps the default string with a
        // fixed suffix added.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "@lxj");
        mWebView.loadUrl(TUrlConstants.getOGCH5DetailUrl(this, travelId));
        // Buttons stay disabled until the load-done branch runs with base info present.
        setAble(false);
    }

    //显示H5发来的toast
    private void showH5Toast(int hidden, String msg, int type, int overTime) {
        // Only types 1 and 2 show a toast, each with its own toast style; any other type shows
        // nothing.
        if (type == 1) {
            AHToastUtil.makeText(this, 1, msg, 0).show();
        }
        if (type == 2) {
            AHToastUtil.makeText(this, 2, msg, 0).show();
        }
    }

    /**
     * Fire-and-forget call into the page with an empty data string; any reply is ignored.
     */
    private void doInvoke(String handler) {
        mWebViewClient.invoke(handler, "", new MyWebViewClient.Callback() {
            @Override
            public void execute(Object o) {

            }
        });
    }

    /**
     * Same as the one-argument form but with a data string, used to push user JSON, tokens and
     * menu ids.
     */
    private void doInvoke(String handler, String data) {
        mWebViewClient.invoke(handler, data, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object o) {

            }
        });
    }

    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // travelId is replaced only for host "travel" with a path containing "strategydetail"; for
        // example, strategyid=123 gives travelId "123". locatedcommentarea=1 is checked separately
        // for any host.
        if (uri != null && uri.getHost() != null) {
            if (uri.getHost().equals(HOST_TRAVEL) && uri.getPath().contains(HOST_STRATEGY_DETAIL)) {
                travelId = uri.getQueryParameter(PARAM_STRATEGY_ID);
            }
            if (TextUtils.equals(uri.getQueryParameter(PARAM_LOCATEDCOMMENTAREAD), "1")) {
                IsJumpToComments = true;
            }
        }
    }

    public void initView() {
        rlt_detail_title = (RelativeLayout) findViewById(R.id.rlt_detail_title);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);

        rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);

        lst_menu = (ListView) findViewById(R.id.lst_menu);
        v_dismiss = findViewById(R.id.v_dismiss);
        v_dismiss.setOnClickListener(this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        txt_go_homepage = (TextView) findViewById(R.id.txt_go_homepage);
        txt_go_homepage.setOnClickListener(this);

        // The footer is inflated once and added only if the list has none, so it cannot be added
        // twice.
        t_view_footer = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        footer_tip = (TextView) t_view_footer.findViewById(R.id.footer_tip);
        footer_bar = (ProgressBar) t_view_footer.findViewById(R.id.footer_bar);

        tAutoScrollView = (TAutoScrollView) findViewById(R.id.auto_root);
        mWebView = tAutoScrollView.getWebView();

        auto_listView = tAutoScrollView.getListView();
        if (auto_listView.getFooterViewsCount() == 0) {
            auto_listView.addFooterView(t_view_footer);
        }
//      增加悬浮头
        View headerView = getLayoutInflater().inflate(R.layout.view_detail_title, auto_listView, false);
        headerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        auto_listView.setType(1);
        auto_listView.setPinnedHeader(headerView);

        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setNoDataContent(getString(R.string.text_detail_deleted));
        layout_loading.setActionListener(this);

        // The adapter shares mList by reference, so changes to mList appear only after
        // notifyDataSetChanged.
        tDetailAdapter = new TDetailAdapter(this, mList, this);
        auto_listView.setAdapter(tDetailAdapter);
        tv_read_num = (TextView) findViewById(R.id.tv_red_num);
        tv_read_num.setVisibility(View.GONE);
        to_comment_btn = (ImageView) findViewById(R.id.to_comment_btn);
        to_comment_btn.setOnClickListener(this);
        comment_btn = (TextView) findViewById(R.id.comment_btn);
        comment_btn.setOnClickListener(this);
        share_btn = (ImageView) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        iv_collection.setOnClickListener(this);
        mShareDrawer = (AHShareDrawer) findViewById(R.id.share_drawer);
        initPullRefresh();

        t_detail_like_btn = (ImageView) findViewById(R.id.t_detail_like_btn);
        t_detail_like_btn.setOnClickListener(this);

        //判断H5是否在屏幕显示需要mWebVeiwHeight和srollY进行对比，且只请求一次
        tAutoScrollView.setOnScrollYListener(new TAutoScrollView.OnScrollYListener() {
            @Override
            public void onChanged(int scrollY) {
                recordScrollToBottom(scrollY);
            }
        });

        //初始化关注弹框
        flt_pop_image = (FrameLayout) findViewById(R.id.flt_pop_image);
        flt_pop_image.setVisibility(View.GONE);
        img_cover = (TCardImageView) findViewById(R.id.img_cover);
        img_cover.setOnClickListener(this);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
    }

    private void recordScrollToBottom(int scrollY) {
        // Web content height in pixels is content height times scale; it counts as read near the
        // bottom once the scroll passes one screen and the viewport bottom passes 90% of it, e.g.
        // screen 2000, page 5000, scrollY 2600 gives 4600 > 4500.
        float mWebVeiwHeight = mWebView.getContentHeight() * mWebView.getScale();
        if (scrollY > ScreenUtils.getScreenHeight(this) && scrollY != mWebVeiwHeight
                && mWebVeiwHeight > 100 && (ScreenUtils.getScreenHeight(this) + scrollY) > mWebVeiwHeight * 0.9) {
            if (!hasRecord) {
                //只记录一次
                hasRecord = true;
            }
        }
    }

    public void onSkinChangedActivity() {

    }

    /**
     * 初始化列表上拉下拉
     */
    private void initPullRefresh() {
        auto_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change other than a finger drag (idle or fling) may load the next page, but
                // only when no request is running and more comments exist; the footer shows a
                // loading tip meanwhile.
                if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    if (!isLoading) {
                        if (hasMoreComment) {
                            if (auto_listView.getFooterViewsCount() > 0) {
                                t_view_footer.setVisibility(View.VISIBLE);
                                footer_bar.setVisibility(View.VISIBLE);
                                footer_tip.setText(getResources().getString(R.string.text_loading_tip));
                            }
                            getComment();
                        }
                    }
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned header follows the first visible item only while the list is moving.
                if (isScrolling) {
                    auto_listView.controlPinnedHeader(firstVisibleItem);
                }

            }
        });
    }

    private void share(String title, String content, String targeturl, String imageurl) {
        ShareInfoBean shareInfoBean = new ShareInfoBean(title, content, targeturl, imageurl);
        AHBaseShareDrawer.ShareClickInteceptor shareClickInteceptor = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform platform, ShareInfoBean shareInfoBean) {
                // WeChat chat shares get type 6, the optional second share image as thumbnail and
                // a mini-program intent URL; the car-friend platform gets an intent URL built from
                // the guide id, title, content, image, target URL and an in-app link.
                if (platform == AHBaseShareDrawer.SharePlatform.Wechat) {
                    shareInfoBean.setType(6);
                    if (guideInfoEntity.getShareInfo() != null && !TextUtils.isEmpty(guideInfoEntity.getShareInfo().getImageUrl2())) {
                        shareInfoBean.setThumbImg(guideInfoEntity.getShareInfo().getImageUrl2());
                    }
                    shareInfoBean.intentUrl = getWeChatIntentUrl();
                } else if (platform == AHBaseShareDrawer.SharePlatform.CarFriend) {
                    String carFriendUrl = TShareUtils.getCarFriendUrl(TDataParseUtils.parseString(travelId),
                            13, title, content,
                            imageurl, targeturl, "autohome://travel/strategydetail?strategyid=" + travelId);
                    shareInfoBean.intentUrl = carFriendUrl;
                }
            }
        };

        mShareDrawer.setItemClickInterceptor(new AHShareItemAdapter.ItemClickInterceptor() {
            @Override
            public boolean onInterceptShare(AHBaseShareDrawer.SharePlatform sharePlatform, int platformResId) {
                // Only the WeChat moments platform is intercepted; its share runs through
                // shareToFriends, which first builds an image, and other platforms use the
                // drawer's default path.
                if (sharePlatform == AHBaseShareDrawer.SharePlatform.Wechatfriends) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void doInterceptShare(AHBaseShare ahShare, ShareInfoBean shareInfoBean, AHBaseShareDrawer.SharePlatform sharePlatform) {
                shareToFriends(ahShare, shareInfoBean);
            }
        });

        AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform platform) {

            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform platform, Throwable t) {
                String err = t.getMessage();
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform platform) {
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform platform) {
            }
        };
        mShareDrawer.setShareInfo(shareInfoBean, shareClickInteceptor, shareCallback);
        mShareDrawer.openDrawer();
    }

    private String getWeChatIntentUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", "YOUR_WECHAT_MINI_PROGRAM_ID");
            // The page path comes from the share info when it has a WeChat share URL, otherwise a
            // default path with the guide id as query is used.
            if (guideInfoEntity.getShareInfo() != null && !TextUtils.isEmpty(guideInfoEntity.getShareInfo().getWxShareUrl())) {
                jsonObject.put("path", guideInfoEntity.getShareInfo().getWxShareUrl());
            } else {
                jsonObject.put("path", "package2/pages/travel/strategy/index?id=" + travelId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    //分享朋友圈
    private void shareToFriends(final AHBaseShare ahBaseShare, final ShareInfoBean shareInfoBean) {
        // Both storage permissions are requested; the image is generated only if write access is
        // among those granted.
        AHPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            mAHCustomProgressDialog = AHCustomProgressDialog.show(TravelGuideActivity.this, getString(R.string.text_generate_photo_ing));
                            mTShareUtils.setShareLoadListener(new TShareUtils.ShareLoadListener() {
                                @Override
                                public void generateSuccess() {
                                    // Generation results are posted to the handler so the share
                                    // call and the dialog dismissal run on the main thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            shareInfoBean.setType(2);
                                            // The generated image is read from a fixed file in the
                                            // image directory; onDestroy deletes that same file.
                                            shareInfoBean.setThumbImg(TFileUtils.getImage() + File.separator + "we_chat_friend_share.jpg");
                                            ahBaseShare.shareToWechatFriends(shareInfoBean);
                                            if (mAHCustomProgressDialog != null) {
                                                mAHCustomProgressDialog.dismiss();
                                            }

                                        }
                                    });
                                }

                                @Override
                                public void generateFail() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AHToastUtil.makeText(TravelGuideActivity.this, 2, getString(R.string.text_generate_photo_fail_tip))
                                                    .show();
                                            if (mAHCustomProgressDialog != null) {
                                                mAHCustomProgressDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                            mTShareUtils.startGeneraPhoto(TravelGuideActivity.this);
                        }
                    }

                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A permanently denied write permission and a plain denial both show the
                        // same long permission toast.
                        if (AHPermission.hasAlwaysDeniedPermission(TravelGuideActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AHToastUtil.makeText(TravelGuideActivity.this, 0, getString(R.string.text_permission),
                                    TConstant.TOAST_LENGTH_LONG).show();
                        } else if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AHToastUtil.makeText(TravelGuideActivity.this, 0, getString(R.string.text_permission),
                                    TConstant.TOAST_LENGTH_LONG).show();
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login and the share drawer each get the result, since either may have started the
        // returning screen.
        AHLogin.instance().onActivityResult(requestCode, resultCode, data);
        //新浪分享授权
        mShareDrawer.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key code 0 is handled here: it dismisses the comment pop and finishes; every other
        // key, back included, goes to the superclass.
        if (keyCode == 0) {
            if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
                mSendCommentPop.dismiss();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void replyComment(String nickName, int id, String userImgUrl) {
        // The reply target and a hint formatted with the nickname are stored before the pop opens,
        // so the pop posts the comment as a reply.
        replyId = id;
        mHint = String.format(getString(R.string.text_reply_comment), nickName);
        showSendCommentPop();
    }

    @Override
    public void refreshComment() {
        // Skipped while a comment request is running, so a refresh during paging does nothing.
        if (!isLoading) {
            getComment();
        }
    }

    //点击点赞
    @Override
    public void likeClick(final View myView, int position) {
        // Only comment rows can be liked, and only once: a zanStatus of 1 blocks another like.
        if (mList.get(position) instanceof TCommentEntity.ResultBean.CommentlistBean) {
            commentBean = (TCommentEntity.ResultBean.CommentlistBean) mList.get(position);
            if (commentBean != null && commentBean.getZanStatus() != 1) {
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(TravelGuideActivity.this);
                    loginFlag = true;
                } else {
                    // The like request is sent and the animation plays at the same time; the
                    // success result is not used.
                    tLikeServant = new TLikeServant(this, commentBean.getReplyId(),
                            "32");
                    tLikeServant.like(new ResponseListener<Integer>() {
                        @Override
                        public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {

                        }

                        @Override
                        public void onFailure(AHError error, Object o) {
                            super.onFailure(error, o);
                            if (error.errorcode == -100) {
                                new TDialogUtils(TravelGuideActivity.this).showLoginDialog();
                            }
                        }
                    });

                    //scaleX放大缩小移动点赞数字
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(myView, "scaleX", 1.0f, 1.5f, 1.0f);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(myView, "scaleY", 1.0f, 1.5f, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.setDuration(400);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            commentBean.setZanStatus(1);
                            commentBean.setZanNum(commentBean.getZanNum() + 1);
                            tDetailAdapter.notifyDataSetChanged();
                        }
                    });
                    animatorSet.start();

                }
            }

        }
    }


    //点击关注
    @Override
    public void onAttentionClick(int attentionStatus) {
    }

    @Override
    public void onRecommendClick(int position) {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
                    mSendCommentPop.dismiss();
                }
                finish();
                break;
            case R.id.txt_go_homepage:
                Intent intent = new Intent(this, TMainActivity.class);
                startActivity(intent);
                break;
            case R.id.img_close:
                flt_pop_image.setVisibility(View.GONE);
                break;
            //分享
            case R.id.share_btn:
                // Sharing needs loaded share info with a non-empty URL; an empty URL shows a
                // failure toast and a missing share info does nothing.
                if (guideInfoEntity != null && guideInfoEntity.getShareInfo() != null) {
                    if (TextUtils.isEmpty(guideInfoEntity.getShareInfo().getUrl())) {
                        AHToastUtil.makeText(TravelGuideActivity.this, 2, getString(R.string.text_share_fail), 0).show();
                    } else {
                        share(guideInfoEntity.getShareInfo().getTitle(),
                                guideInfoEntity.getShareInfo().getContent(),
                                guideInfoEntity.getShareInfo().getUrl(), guideInfoEntity.getShareInfo().getImageUrl());
                    }

                }
                break;
            case R.id.t_detail_like_btn:
                // A selected like button ignores clicks, so a guide is liked at most once here.
                if (!t_detail_like_btn.isSelected()) {
                    if (!UserHelper.isLogin()) {
                        TPluginUtils.launchLoginPlugin(TravelGuideActivity.this);
                        loginFlag = true;
                    } else {
                        doLike();
                    }
                }

                break;
            case R.id.to_comment_btn:
                // The jump happens only while the web view is showing; the container scrolls to
                // the list and the list to commentItemIndex.
                if (tAutoScrollView.isWebViweShow()) {
                    tAutoScrollView.scrollToListView();
                    auto_listView.smoothScrollToPositionFromTop(commentItemIndex, 0);
                }
                break;
            case R.id.comment_btn:
                // A reply id of 0 makes the next comment top-level.
                replyId = 0;
                mHint = getString(R.string.text_send_comment);
                showSendCommentPop();
                break;
            case R.id.iv_collection:
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(TravelGuideActivity.this);
                    loginFlag = true;
                } else {
                    requestCollection();
                }
                break;
            case R.id.iv_menu:
                // The menu works only after base info has created the menu adapter; closing it
                // also refetches base info without reloading comments.
                if (!isFinishing() && tMenuAdapter != null) {

                    if (isMenuShow) {
                        isMenuShow = false;
                    } else {
                        isMenuShow = true;
                    }
                    initMenuPop();

                    if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.N)) {
                        if (isMenuShow) {
                            int[] location = new int[2];
                            rlt_detail_title.getLocationOnScreen(location);
                        }
                    }
                    if (isMenuShow == false) {
                        getBaseInfo(false);
                    }

                }
                break;
            case R.id.v_dismiss:
                // Tapping the dim area closes the menu without refetching base info.
                isMenuShow = false;
                rl_menu.setVisibility(View.GONE);
                v_dismiss.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化悬浮层
     */
    private void handleSuspension() {
        // Called only after guideInfoEntity has been set; the floating image is shown unless
        // isOverdue is 1, and a missing suspension leaves it hidden.
        tSuspensionEntity = guideInfoEntity.getSuspension();
        //判断是否过期以及是否上线判断是否展示
        if (tSuspensionEntity != null && tSuspensionEntity.getIsOverdue() != 1) {
            //显示上线
            TImageDisplayUtils.displayImage(this, img_cover, tSuspensionEntity.getImgUrl(), 480, 0);
            flt_pop_image.setVisibility(View.VISIBLE);
        }
    }


    //请求收藏状态
    public void getCollectionState() {
        // The fixed value 4 passed with the guide id must match the one used by requestCollection.
        getCollectionStateServant = new TGetCollectionStateServant(this, travelId, 4);
        getCollectionStateServant.requestCollection(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                // 0 clears and 1 sets the collected state; -1 and any other value leave it
                // unchanged.
                if (integer != -1) {
                    if (integer == 0) {
                        setCollectionState(false);
                    } else if (integer == 1) {
                        setCollectionState(true);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });
    }

    //处理收藏状态
    public void setCollectionState(boolean collection) {
        isCollection = collection;
        iv_collection.setSelected(isCollection);
    }

    //点击收藏
    private void requestCollection() {
        TPVUtil.travelGonglueCollection();
        if (guideInfoEntity != null && guideInfoEntity.getShareInfo() != null) {
            // Title and cover come from share info; without it the request reuses whatever values
            // these fields last held.
            title = guideInfoEntity.getShareInfo().getTitle();
            coverUrl = guideInfoEntity.getShareInfo().getImageUrlForWX();
        }
        // Action 2 is sent when already collected and 1 otherwise; a result of 0 counts as success
        // and flips the local state, and any other value keeps it and shows the matching failure
        // toast.
        collectionServant = new TProductCollectionServant(this, isCollection ? 2 : 1, travelId, 4, coverUrl, title);
        collectionServant.requestCollection(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                if (integer == 0) {
                    if (!isCollection) {
                        AHToastUtil.makeText(TravelGuideActivity.this, 1, getResources().getString(R.string.text_detail_collection_success), 0).show();
                    } else {
                        AHToastUtil.makeText(TravelGuideActivity.this, 1, getResources().getString(R.string.text_detail_no_collection_success), 0).show();
                    }
                    isCollection = !isCollection;
                    iv_collection.setSelected(isCollection);
                } else {
                    if (!isCollection) {
                        AHToastUtil.makeText(TravelGuideActivity.this, 2, getResources().getString(R.string.text_detail_collection_fail), 0).show();
                    } else {
                        AHToastUtil.makeText(TravelGuideActivity.this, 2, getResources().getString(R.string.text_detail_no_collection_fail), 0).show();
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // Network failures keep the state and show a fixed failure toast for the attempted
                // direction.
                if (!isCollection) {
                    AHToastUtil.makeText(TravelGuideActivity.this, 2, "收藏失败", 0).show();
                } else {
                    AHToastUtil.makeText(TravelGuideActivity.this, 2, "取消失败", 0).show();
                }
            }
        });

    }

    /**
     * 显示评论点评
     */
    private void showSendCommentPop() {
        // Each call builds a new pop; a logged-out user gets the login screen instead, and
        // loginFlag is left unchanged here.
        if (!isFinishing()) {
            if (UserHelper.isLogin()) {
                mSendCommentPop = new TSendCommentPop(this);
                mSendCommentPop.setHint(mHint);
                mSendCommentPop.setType(0, "", "32");
                mSendCommentPop.setSendCommentPopOnclickListener(new TSendCommentPop.SendCommentPopOnclickListener() {

                    @Override
                    public void popDismiss() {

                    }

                    @Override
                    public void sendCommentResult(TCommentEntity.ResultBean.CommentlistBean data, boolean result) {
                        // A failed send or a missing bean posts the failure toast; a success posts
                        // the bean so the handler can insert it into the list.
                        if (result && data != null) {
                            Message msg = Message.obtain();
                            msg.what = HANDLER_COMMENT_SUCC;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(HANDLER_COMMENT_FAIL);
                        }
                    }
                });
                // The pop is anchored to the title bar and gets the guide id and the reply id as a
                // string, 0 meaning a top-level comment.
                mSendCommentPop.show(rlt_detail_title, travelId, TDataParseUtils.parseString(replyId));
            } else {
                TPluginUtils.launchLoginPlugin(TravelGuideActivity.this);
            }
        }
    }

    private void addPV() {
        endPv();
    }

    private void detailPVParams() {
        // User id, guide id and series id are stored under slots 1 to 3, and the result becomes
        // mPvParams under a fixed page label.
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        tourismUmsParams.put("objectid", travelId, 2);
        tourismUmsParams.put("series_id", seriesId, 3);
        mPvParams = tourismUmsParams;
        setPvLabel("travel_gonglue");
    }

    /**
     * Share and both comment buttons are switched together, so none of them acts before the page
     * and base info are ready.
     */
    private void setAble(boolean flag) {
        share_btn.setEnabled(flag);
        to_comment_btn.setEnabled(flag);
        comment_btn.setEnabled(flag);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed to the share drawer, which may be waiting for a result from a
        // share target.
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
        if (handler != null) {
            // Removing all callbacks and messages stops the countdown runnable and drops pending
            // results, so nothing touches views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (tGetCommentServant != null) {
            tGetCommentServant.cancel();
        }
        if (tLikeServant != null) {
            tLikeServant.cancel();
        }
        if (tGetOGCInfoServant != null) {
            tGetOGCInfoServant.cancel();
        }
        if (tGetStatisticsServant != null) {
            tGetStatisticsServant.cancel();
        }
        // The web view stops loading, loses its cache, history and children, has JavaScript turned
        // off and is destroyed.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // The share image made by shareToFriends is deleted so it does not outlive the screen.
        TFileUtils.deleteFiles(new File(TFileUtils.getImage() + File.separator + "we_chat_friend_share.jpg"));
    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry reloads the page and refetches only what is missing: base info as a first load
        // with pageIndex reset to 1, and statistics if they never arrived.
        mWebView.reload();
        if (guideInfoEntity == null) {
            pageIndex = 1;
            getBaseInfo(true);
        }
        if (statisticsEntity == null) {
            getStatistics();
        }
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }
}
