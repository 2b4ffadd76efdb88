/*
 * Shows one travel note: an H5 page in a WebView on top, and below it a native list of the
 * author's other notes, recommended items and comments, both held in a TAutoScrollView. onCreate
 * runs initData (reads the intent or deep link and starts the base-info and image requests), then
 * initView, then initWebView (binds the JS bridge methods and loads the H5 URL). Network callbacks
 * and bridge calls mostly post Messages to the single handler, which does the UI work on the main
 * thread. mList holds the rows of TDetailAdapter in a fixed order: author and their notes, then
 * the recommend title and POI notes, then wonderful comments, then the comment title and the
 * newest comments. The loading overlay is dismissed only once the H5 page reports done and the
 * base info has arrived.
 */
package com.calbedor.plugin.tour.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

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
import com.calbedor.plugin.tour.adapter.TMenuAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TDetailOperationEntity;
import com.calbedor.plugin.tour.entity.TH5UserEntity;
import com.calbedor.plugin.tour.entity.THorizontalVideoEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TMenuEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TSuspensionEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TravelNoteBaseInfoEntity;
import com.calbedor.plugin.tour.entity.TravelNoteDetailEntity;
import com.calbedor.plugin.tour.servant.TCollectionServant;
import com.calbedor.plugin.tour.servant.TDoLikeServant;
import com.calbedor.plugin.tour.servant.TGetCommentServant;
import com.calbedor.plugin.tour.servant.TGetTravelNoteBaseInfoSeravnt;
import com.calbedor.plugin.tour.servant.TGetTravelNoteImageServant;
import com.calbedor.plugin.tour.servant.TGetUserInfoServant;
import com.calbedor.plugin.tour.servant.TLikeServant;
import com.calbedor.plugin.tour.servant.TPostServant;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TAppUtils;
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
import com.calbedor.plugin.tour.view.TCouponView;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游游记详情页面
 */
public class TDetailActivity extends BaseActivity implements View.OnClickListener, AHErrorLayout.LoadActionListener, TDetailAdapter.TravelDeatailCallback {

    /**
     * Host and path markers matched by handleSchemeJump; HANDLER_GO_TRAVEL_DETAIL builds a deep
     * link from the same two values, so that link opens a travel detail again.
     */
    public static final String HOST_TRAVEL = "travel";
    public static final String HOST_TRAVEL_DETAIL = "traveldetail";

    /**
     * Used both as the intent-extra key and as the deep-link query key for the note id.
     */
    public static final String PARAM_TRAVELID = "travelid";
    /**
     * handleSchemeJump sets IsJumpToComments only when this query parameter equals the string "1";
     * any other value leaves it as the intent extra set it.
     */
    public static final String PARAM_LOCATEDCOMMENTAREAD = "locatedcommentarea";//是否跳转到评论区域
    /**
     * Passed to the login plugin by the coupon view's onLogin; onActivityResult matches it to call
     * mTCouponView.loginForReceive after a successful login.
     */
    private final static int LOGIN_REQUEST_CODE = 0x03e9;
    /**
     * Filled from the "result" field of the QR request in getQrInfo, then handed to mTShareUtils
     * through generateShareInfo.
     */
    private String mQrCode;

    ////JS交互参数
    private static final String CHANGEMENUINDEX = "changeMenuIndex";//阅读到第几章
    /**
     * These strings are JS bridge method names. Some are bound in initWebView as handlers the H5
     * page calls; others (REFRESH_COLLECTION_STATE, REFRESH_BASIC_INFO, the *_AFTER_LOGIN pair,
     * NEW_TRAVEL, CALL_MENU_POS, NATIVEATTENTION) are sent to the page through doInvoke. The H5
     * side must use exactly the same names.
     */
    private static final String GOAUTHORCENTER = "goAuthorCenter";//用户中心
    private static final String CALLDETAILBACK = "callDetailBack";//详情关闭
    /**
     * When the page calls this, isTimeOut is cleared before HANDLER_LOAD_DONE is posted, so a
     * countdown that reaches zero afterwards no longer reports a failure.
     */
    private static final String WEB_LOAD_DONE = "webLoadDone";//通知native，H5内容加载完毕
    private static final String STAMP_COLLECT_CLICK = "stampCollectClick";//收藏
    private static final String STAMP_SHARE_CLICK = "stampShareClick";//分享
    private static final String GO_TO_LOGIN = "goAppLoginAction";//跳转登录
    private static final String TRIGGER_CONFIG_LAYER = "triggerConfigLayer";
    private static final String GET_USER_ID = "getUserId";
    private static final String GET_USER_TOKEN = "getUserToken";
    /**
     * Sent after a login returns (onResume) and when the bridge is ready, with the raw user token
     * as argument.
     */
    private static final String GET_USER_TOKEN_AFTER_LOGIN = "getUserTokenAfterLogin";
    /**
     * Carries a JSON-serialized TH5UserEntity holding the user id and name, sent on the same
     * occasions as GET_USER_TOKEN_AFTER_LOGIN.
     */
    private static final String GET_USERID_AFTER_LOGIN = "getUserIdAfterLogin";
    private static final String ON_BRIDGE_READY = "onBridgeReady";
    /**
     * Invoked once the bridge is ready, and only when the intent extra "goToTravel" set pvFlag.
     */
    private static final String NEW_TRAVEL = "newTravel";
    /**
     * Invoked with empty arguments after a like on the whole note succeeds.
     */
    private static final String REFRESH_BASIC_INFO = "refreshBasicInfo";
    /**
     * Invoked with the JSON string from handleCollectResult (index, stampId, state) after a
     * chapter collect or uncollect succeeds.
     */
    private static final String REFRESH_COLLECTION_STATE = "refreshCollectionState";
    private static final String CALL_PHOTO_BROWSER = "callPhotoBrowser";
    private static final String GOTRAVELDETAIL = "goTravelDetail";
    private static final String PLAY_VIDEO = "playVideo";
    private static final String SHOW_TOAST_VIEW = "showToastView";
    private static final String GOTOHOMEPAGE = "goToHomePage";
    private static final String CONFIG_CALLBACK = "configCallback";
    private static final String POIPOS = "poiPos";//景点库
    private static final String BDJOURNEYPOS = "bdJourneyPos";//百度库
    private static final String SHOWALERTCONTROL = "showAlertControl";//弹窗提示
    private static final String CLICKCOVER = "clickCover";//点击封面
    private static final String REFRESH_COVER = "refreshCover";//刷新图片
    private static final String CLICK_PV = "pvClickJs";//关注点击
    private static final String SHOWMENU = "showMenu";//显示菜单
    private static final String NATIVEATTENTION = "nativeAttention";//native关注用户
    private static final String CALL_MENU_POS = "callMenuPos";//点亮menu
    private static final String SHOWHOMEMENU = "showHomeMenu";//显示菜单
    private static final String CALL_SHOW_DIALOG = "callShowDialog";
    private static final String HIDENLOADING = "hidenLoading";//隐藏loading


    //helper
    private String productName;

    //列表菜单
    private ImageView image_travels_menu;
    /**
     * Chapter menu taken from the base info; each entry's check flag marks the current chapter,
     * and handlerMenu keeps exactly one entry checked when given a valid index.
     */
    private List<TMenuEntity> menuList;
    private RelativeLayout rl_menu;
    private ListView lst_menu;
    private TMenuAdapter tMenuAdapter;
    private RelativeLayout rlt_detail_title;
    private View v_dismiss;
    /**
     * List position of the first row after the author and recommendation rows, counted by
     * getUserTravelsHeight; it is used to scroll the list to the comment area.
     */
    private int commentItemIndex;
    /**
     * Index of the checked menu row, written by handlerMenu and used when the menu adapter is
     * rebuilt.
     */
    private int selectPosition;
    /**
     * Chapter stamp id from the intent. It goes into the H5 URL, and getChapterIndex uses it to
     * pick the first checked menu row.
     */
    private String sid;//stampId
    private boolean isMenuShow = false;
    //Intent传过来的参数
    private String travelId;
    /**
     * Set from the intent extra or the deep link; on load done it makes the screen scroll to the
     * comment rows instead of staying on the web part.
     */
    private boolean IsJumpToComments = false;//function：外界跳转到评论区域
    private ArrayList<TImageEntity> images = new ArrayList<>();
    /**
     * True while a base-info or comment request is running, so onScrollStateChanged and
     * refreshComment do not start a second comment page request.
     */
    private boolean isLoading = false;
    /**
     * Read from the "goToTravel" extra; when true, NEW_TRAVEL is sent to the page once the bridge
     * is ready.
     */
    private boolean pvFlag;

    //网络请求
    private TGetTravelNoteBaseInfoSeravnt getBaseInfoServant;//游记详情
    private TGetTravelNoteImageServant tGetDetailPicServant;
    private TGetCommentServant tGetCommentServant;
    private TCollectionServant tCollectionServant;
    private TLikeServant tLikeServant;
    private TPostServant mTPostServant;

    /**
     * Seconds left before the H5 load is treated as failed. Each one-second tick in
     * startWebCountDown lowers it by one, so 60 ticks of LOADING_TIME_DELAY give about 60 seconds.
     */
    private int webTimeout = 60;
    /**
     * Mixed rows for TDetailAdapter: TUserEntity, TNoteEntity, String section titles and comment
     * beans. The adapter is told of changes through notifyDataSetChanged after each edit here.
     */
    private List<Object> mList = new ArrayList<>();

    //评论
    private int pageIndex = 1;
    /**
     * Index in mList of the comment section title row, or -1 before it exists. Newly published
     * comments are inserted right after it.
     */
    private int commentPosition = -1;
    /**
     * Whether more comment pages remain, computed in handleGetCommentDataSucc by comparing loaded
     * rows to the server's total count.
     */
    private boolean hasMoreComment = false;
    private TextView comment_btn;
    private ImageView share_btn;
    private TGetUserInfoServant getUserInfoServant;
    private TSendCommentPop mSendCommentPop;
    /**
     * Base info of the note; null until the first successful response, and many handlers check for
     * null before using it.
     */
    private TravelNoteBaseInfoEntity mTravelNoteBaseInfoEntity;//完整信息数据 缓存
    private String mHint;
    /**
     * Id of the comment being answered. comment_btn sets it to 0 for a new top-level comment, and
     * it is sent to TSendCommentPop as a string.
     */
    private int replyId;
    private String replyImageUrl;
    /**
     * The comment row last liked; the animation end listener reads it to bump its like count.
     */
    private TCommentEntity.ResultBean.CommentlistBean commentBean;

    private TextView tv_red_num;
    private FrameLayout flt_image_count;
    private TextView txt_image_count;
    private TextView txt_go_homepage;
    private View t_view_footer;
    private ProgressBar footer_bar;
    private TextView footer_tip;
    private TDetailAdapter tDetailAdapter;
    private AHErrorLayout layout_loading;
    private ImageView img_back;
    private ImageView to_comment_btn;
    private ImageView t_detail_collection_btn;
    /**
     * True while a whole-note collect request is running so repeated taps return early. It is
     * cleared on response, on failure and when a login is launched instead.
     */
    private boolean isCollection;
    /**
     * Screen height read once in initData and passed into the H5 URL.
     */
    private int screenHeight = 0;
    private TAutoScrollView tAutoScrollView;
    private AHBaseWebView mWebView;
    private MyWebViewClient mWebViewClient;
    private TListView auto_listView;
    private FrameLayout flt_pop_image;
    private TCouponView mTCouponView;
    private TCardImageView img_cover;
    private ImageView img_close;

    //分享
    private TShareUtils mTShareUtils;
    /**
     * Set by a background thread once the image list JSON is written to TSPCacheUtils. The picture
     * viewer opens only after that, since it is not given the list directly.
     */
    private boolean mImageReady;
    private AHShareDrawer mShareDrawer;
    /**
     * Series id from the base info, used in the PV params and passed to the video screen.
     */
    private String series_id = "";
    /**
     * Set whenever a login screen is launched from this page; onResume then pushes the new user to
     * the H5 page, reloads the base info and clears the flag.
     */
    private boolean loginFlag = false;
    private TSuspensionEntity tSuspensionEntity;
    private ImageView t_detail_like_btn;
    private TDoLikeServant tDoLikeServant;
    /**
     * The "update" intent extra, passed through into the H5 URL.
     */
    private boolean isUpadate;
    /**
     * Chapter index from the last chapter collect click, written back in handleCollectResult so
     * the page knows which chapter to refresh.
     */
    private int chapterIndex = 0;
    /**
     * Stays an empty string in the code shown, so doLike always sends the whole-note like with no
     * chapter.
     */
    private String chapterId = "";
    /**
     * Makes the read-to-bottom PV in recordScrollToBottom fire at most once per screen.
     */
    private boolean hasRecord;
    /**
     * True while the list is not idle; only then does onScroll update the pinned header.
     */
    private boolean isScrolling;
    private AHCustomProgressDialog mAHCustomProgressDialog;
    /**
     * isTimeOut stays true until the page reports webLoadDone, and onLoadDataFail sets it back.
     * isLoadDone becomes true on the first load done and gates repositioning of the image count
     * badge.
     */
    private boolean isTimeOut = true,isLoadDone;
    /**
     * Tick length of the web load countdown, in milliseconds.
     */
    private final long LOADING_TIME_DELAY = 1 * 1000;
    /**
     * The current countdown tick. It is kept so a new start can remove the old one before
     * scheduling a new one.
     */
    private Runnable countDownRunnable;


    /***************************************Handler 常量**************************************/
    private static final int HANDLER_CHAPTER_SHARER_CLICK = 3000;
    private static final int HANDLER_CHAPTER_COLLETC_CLICK = 3001;

    private static final int HANDLER_CHAPTER_COLLETC_DONE = 3002;//收藏完毕
    /****   网络  ****/
    //图片数据请求完毕
    private static final int HANDLER_GET_IMAGES_SUCC = 6000;
    //menu数据请求 完毕
    private static final int HANDLER_GET_MENU_SUCC = 6001;
    //评论请求 成功
    private static final int HANDLER_GET_COMMENT_DATA_SUCC = 6002;
    //评论请求 失败
    private static final int HANDLER_GET_COMMENT_DATA_FAIL = 6003;
    //评论 发表成功
    private static final int HANDLER_COMMENT_SUCC = 6004;
    //评论 发表失败
    private static final int HANDLER_COMMENT_FAIL = 6005;

    private static final int HANDLER_H5_SHOW_TOAST = 5000;//H5提示
    private static final int HANDLER_LIKE_SUCC = 5001;//点赞成功、
    private static final int HANDLER_STAMP_OPERATION_SUCC = 5002;
    private static final int HANDLER_GO_TO_PICTURES = 5003;//详情中查看大图
    private static final int HANDLER_UPDATE_MENU_INDEX = 5004;
    private static final int HANDLER_GO_TO_POI = 5005;
    private static final int HANDLER_GO_TO_CITY = 5006;
    private static final int HANDLER_GO_TO_USER_CENTER = 5007;
    private static final int HANDLER_REFERENCE_POI = 5008;
    private static final int HANDLER_PLAY_VIDEO = 5009;
    private static final int HANDLER_GO_TRAVEL_DETAIL = 5010;//跳转游记详情详情页
    private static final int HANDLER_TRIP_COPY_SUCC = 5011;//行程库复制成功
    private static final int HANDLER_TRIP_COPY_FAILED = 5012;//行程库复制失败
    private static final int HANDLER_CLICK_COVER = 5013;//点击封面
    private static final int HANDLER_H5_AUTH_FAIL = 5014;//H5弹窗确认

    private static final int HANDLER_GET_USER_INFO_SUCC = 7000;//用户信息

    private static final int HANDLER_GET_USER_INFO_FAIL = 7001;//用户信息

    private static final int HANDLER_TRAVEL_NOTE_DATA_FAIL = 4000;//主体数据信息 请求失败
    private static final int HANDLER_TRAVEL_NOTE_DATA_REVIEW = 4001;//主体数据信息 需要审核
    private static final int HANDLER_TRAVEL_NOTE_DATA_DELETE = 4002;//主体数据信息 已被删除

    /**
     * Posted 100 ms after initView to set the back button listener a second time.
     */
    private static final int HANDLER_SET_ONCLICK = 8001;
    private static final int HANDLER_GO_TO_HOMEPAGE = 8004;//返回首页

    private static final int HANDLER_HIDEN_LOADING = 2003;//隐藏loading

    private static final int HANDLER_LOAD_START = 2000;//加载开始
    private static final int HANDLER_LOAD_FAIL = 2001;//加载失败
    private static final int HANDLER_LOAD_DONE = 2002;//加载完毕

    private static final int HANDLER_SHOW_MENU = 8003;//显示菜单
    /*************************************************************************************/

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
                    {
                        // This case can run twice per load: from the webLoadDone bridge call and
                        // from the web client's onFinished. Each run records the PV and scrolls
                        // again.
                        isLoadDone=true;
                    TPVUtil.recordPvParamsForTravelIInfoOverReadClick(travelId);
                    if (IsJumpToComments) {
                        // listViewOffset stays -1 until handleRecommendList has run, so the jump
                        // to comments happens only if the base info arrived before the page
                        // finished.
                        if(listViewOffset!=-1){
                            tAutoScrollView.scrollToListView();
                            auto_listView.smoothScrollToPositionFromTop(commentItemIndex, 0);
                        }
                    } else {
                        tAutoScrollView.scrollToWebView();
                    }
                    // If the base info is still missing, the overlay stays up and the buttons stay
                    // disabled.
                    if(mTravelNoteBaseInfoEntity!=null){
                        layout_loading.dismiss();
                        setAble(true);
                    }
                    break;}
                case HANDLER_HIDEN_LOADING:
                    layout_loading.dismiss();
                    break;
                case HANDLER_CHAPTER_SHARER_CLICK:
                    // The bridge may deliver the argument as a JSONObject or as a JSON String, so
                    // both forms are handled. An unparseable string gives null, which
                    // handleChapterShare ignores.
                    if (null != msg.obj && msg.obj instanceof JSONObject) {
                        handleChapterShare((JSONObject) msg.obj);
                    }
                    if (null != msg.obj && msg.obj instanceof String) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject((String) msg.obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handleChapterShare(jsonObject);
                    }
                    break;
                case HANDLER_GET_IMAGES_SUCC:

                    // Example: 12 images puts 12 into the text_view_all_images format and shows
                    // the badge; null or an empty list hides it.
                    if (images != null && images.size() > 0) {
                        String text = String.format(getString(R.string.text_view_all_images), images.size());
                        txt_image_count.setText(text);
                        flt_image_count.setVisibility(View.VISIBLE);
                    } else {
                        flt_image_count.setVisibility(View.GONE);
                    }
                    break;

                case HANDLER_CHAPTER_COLLETC_CLICK:
                    // Collecting needs a login. loginFlag makes onResume refresh the user state
                    // and base info once the user returns.
                    if (!UserHelper.isLogin()) {
                        TPluginUtils.launchLoginPlugin(TDetailActivity.this);
                        loginFlag = true;
                        return true;
                    } else {
                        handleChapterCollection((JSONObject) msg.obj);
                    }
                    break;
                case HANDLER_CHAPTER_COLLETC_DONE:
                    // msg.obj is the JSON string built by handleCollectResult, forwarded as-is to
                    // the page.
                    doInvoke(REFRESH_COLLECTION_STATE, (String) msg.obj);
                    break;
                case HANDLER_LIKE_SUCC:
                    t_detail_like_btn.setSelected(true);
                    doInvoke(REFRESH_BASIC_INFO);
                    break;
                case HANDLER_TRAVEL_NOTE_DATA_REVIEW:
                    onLoadDataFail(getString(R.string.text_detail_review));
                    break;
                case HANDLER_TRAVEL_NOTE_DATA_DELETE:
                    onLoadDataFail(getString(R.string.text_detail_deleted));
                    break;
                case HANDLER_TRAVEL_NOTE_DATA_FAIL:
                    onLoadDataFail(getString(R.string.text_network_tip));
                    break;
                case HANDLER_GO_TO_PICTURES:
                    // Zero-based image index; the CALL_PHOTO_BROWSER binding subtracted 1 from the
                    // page's number.
                    int index = msg.getData().getInt("index");

                    // The picture screen reads the cached list, so nothing opens until getImages
                    // has finished writing it.
                    if (mImageReady) {
                        Intent intent = new Intent(TDetailActivity.this, TDetailPicturesActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra(PARAM_TRAVELID, travelId);
                        if (mTravelNoteBaseInfoEntity.getUser() != null) {
                            intent.putExtra(TConstant.USER_ID, mTravelNoteBaseInfoEntity.getUser().getuId());
                        }
                        startActivity(intent);
                    }
                    break;
                case HANDLER_GET_MENU_SUCC:
                    // A new adapter is built each time base info arrives with a menu. Initial
                    // selection is the chapter matching sid when sid is set, otherwise
                    // selectPosition, which is 0 on first load; both branches below pass that same
                    // value.
                    tMenuAdapter = new TMenuAdapter(TDetailActivity.this, menuList);
                    lst_menu.setAdapter(tMenuAdapter);
                    initMenuPop();
                    if (!TextUtils.isEmpty(sid)) {
                        handlerMenu(true, getChapterIndex(), menuList.size());
                    } else {
                        if (selectPosition == 0) {
                            handlerMenu(true, 0, menuList.size());

                        } else {
                            handlerMenu(true, selectPosition, menuList.size());
                        }
                    }
                    break;
                case HANDLER_UPDATE_MENU_INDEX:
                    if ((JSONObject) msg.obj != null) {
                        try {
                            // The page sends a one-based currentIndex, so 3 checks menu row 2. An
                            // out-of-range index leaves the checks unchanged, and any exception is
                            // swallowed.
                            int index1 = ((JSONObject) msg.obj).optInt("currentIndex");
                            int totalIndex1 = ((JSONObject) msg.obj).optInt("totalSize");
                            handlerMenu(false, index1 - 1, totalIndex1);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case HANDLER_GO_TO_POI:
                    if ((JSONObject) msg.obj != null) {
                        try {
                            // POI and city links carry the same "code" and "title" fields; only
                            // the target activity differs.
                            String destId = ((JSONObject) msg.obj).optString("code");
                            String destName = ((JSONObject) msg.obj).optString("title");
                            Intent intent = new Intent(TDetailActivity.this, TProductPoiActivity.class);
                            intent.putExtra("itemDestinationId", destId);
                            intent.putExtra("itemDestinationTitle", destName);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case HANDLER_GO_TO_CITY:
                    if ((JSONObject) msg.obj != null) {
                        try {
                            String destId = ((JSONObject) msg.obj).optString("code");
                            String destName = ((JSONObject) msg.obj).optString("title");
                            Intent intent = new Intent(TDetailActivity.this, TProductCityActivity.class);
                            intent.putExtra("itemDestinationId", destId);
                            intent.putExtra("itemDestinationTitle", destName);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                    break;

                case HANDLER_GO_TO_USER_CENTER:
                    // Opens the author's center with the author's uid turned into a string and the
                    // author's user name; nothing happens before base info exists.
                    if (mTravelNoteBaseInfoEntity != null) {
                        TUserEntity user = mTravelNoteBaseInfoEntity.getUser();
                        if (user != null) {
                            TPluginUtils.launchUserCenterPlugin(TDetailActivity.this, TDataParseUtils.parseString(user.getuId()),user.getUserName());
                        }
                    }
                    break;
                case HANDLER_GO_TO_HOMEPAGE:
                    TPVUtil.recordPvParamsForTravelInfonIndexClick(travelId);
                    startActivity(new Intent(TDetailActivity.this, TMainActivity.class));
                    break;
                case HANDLER_REFERENCE_POI:
                    break;

                case HANDLER_PLAY_VIDEO:
                    if (msg.obj != null && msg.obj instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            // Each element of "videoUrl" is a JSON string parsed into a
                            // THorizontalVideoEntity. A missing array throws JSONException, which
                            // is logged and opens nothing.
                            JSONArray array = jsonObject.getJSONArray("videoUrl");
                            ArrayList<THorizontalVideoEntity> list = new ArrayList<THorizontalVideoEntity>();
                            for (int i = 0; i < array.length(); i++) {
                                THorizontalVideoEntity entity = new Gson().fromJson(array.getString(i), THorizontalVideoEntity.class);
                                list.add(entity);

                            }
                            //统计
                            TPVUtil.travelIInfoPlayClick(travelId);

                            Intent intent = new Intent(TDetailActivity.this, THorizontalVideoActivity.class);
                            intent.putExtra("pv", "travel_info_page");
                            intent.putExtra(PARAM_TRAVELID,travelId);
                            intent.putExtra(TConstant.VIDEO_ID, jsonObject.optString("videoId"));
                            intent.putExtra(TConstant.SERIES_ID, series_id);
                            intent.putExtra(TConstant.TITLE, jsonObject.optString("title"));
                            intent.putExtra(TConstant.VIDEO_POSITION, jsonObject.optInt("index"));
                            intent.putParcelableArrayListExtra(TConstant.LIST, list);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case HANDLER_GO_TRAVEL_DETAIL:
                    // msg.obj is the note id from the page, so "123" becomes
                    // <scheme>://travel/traveldetail?travelid=123. handleSchemeJump accepts
                    // exactly this form.
                    Uri uri = Uri.parse("autohomeinside://" + TDetailActivity.HOST_TRAVEL + "/" + TDetailActivity.HOST_TRAVEL_DETAIL + "?" + TDetailActivity.PARAM_TRAVELID + "=" + msg.obj);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    IntentHelper.startActivity(TDetailActivity.this, intent);
                    break;

                case HANDLER_TRIP_COPY_SUCC:
                    Toast.makeText(TDetailActivity.this, getString(R.string.text_copy_trip_succ), Toast.LENGTH_SHORT).show();
                    break;

                case HANDLER_TRIP_COPY_FAILED:
                    Toast.makeText(TDetailActivity.this, getString(R.string.text_copy_trip_fail), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_GET_COMMENT_DATA_SUCC:
                    TCommentEntity commentEntity = (TCommentEntity) msg.obj;
                    handleGetCommentDataSucc(commentEntity);
                    break;

                case HANDLER_GET_COMMENT_DATA_FAIL:
                    handleGetCommentDataFail();
                    break;

                case HANDLER_COMMENT_SUCC:
                    if (null != msg.obj && msg.obj instanceof TCommentEntity.ResultBean.CommentlistBean) {
                        handlePublishCommentSucc((TCommentEntity.ResultBean.CommentlistBean) msg.obj);
                    }

                    break;

                case HANDLER_COMMENT_FAIL:
                    AHToastUtil.makeText(TDetailActivity.this, 2, getString(R.string.text_toast_comment_fail_tip), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_GET_USER_INFO_SUCC:
                    // Only the first user returned is used, to fill the recommended-user row.
                    ArrayList<TUserEntity> userList = (ArrayList<TUserEntity>) msg.obj;
                    if (userList != null && userList.size() > 0) {
                        TUserEntity recommendUserEntity = userList.get(0);
                        tDetailAdapter.updateRecommentUserInfo(recommendUserEntity);
                    }
                    break;
                case HANDLER_SET_ONCLICK:
                    img_back.setOnClickListener(TDetailActivity.this);
                    break;
                case HANDLER_H5_SHOW_TOAST:
                    if (null != msg.obj && msg.obj instanceof JSONObject) {
                        handleH5Toast((JSONObject) msg.obj);
                    }
                    if (null != msg.obj && msg.obj instanceof String) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject((String) msg.obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handleH5Toast(jsonObject);
                    }
                    break;
                case HANDLER_CLICK_COVER:
                    Intent intent3 = new Intent(TDetailActivity.this, TDetailAllPicturesActivity.class);
                    intent3.putExtra(PARAM_TRAVELID, travelId);
                    startActivity(intent3);
                    break;
                case HANDLER_H5_AUTH_FAIL:
                    // The page supplies the dialog texts and a confirmAction; confirming calls
                    // that name back into the page as a bridge method, and cancelling does
                    // nothing.
                    if ((JSONObject) msg.obj != null) {
                        try {
                            String title = ((JSONObject) msg.obj).optString("title");
                            String confirmTitle = ((JSONObject) msg.obj).optString("confirmTitle");
                            String cancelTitle = ((JSONObject) msg.obj).optString("cancelTitle");
                            final String confirmAction = ((JSONObject) msg.obj).optString("confirmAction");
                            TDialogUtils dialog = new TDialogUtils(TDetailActivity.this);
                            dialog.showCustomDialog(title, cancelTitle, confirmTitle, new TDialogUtils.DialogClickCallBack() {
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
                case HANDLER_SHOW_MENU:
                    String status = (String) msg.obj;

                    // Only the status string "1" shows the menu button; any other value, or null,
                    // hides it.
                    if (TextUtils.equals("1", status)) {
                        image_travels_menu.setVisibility(View.VISIBLE);
                    } else {
                        image_travels_menu.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Removes any earlier tick, then schedules a tick that reschedules itself every second. A
     * failure is posted only when webTimeout reaches exactly 0 while isTimeOut is still true;
     * later ticks go negative and post nothing. webTimeout is not reset here, and the ticks stop
     * only when onDestroy clears the handler.
     */
    private void startWebCountDown() {
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                webTimeout--;
                if (webTimeout == 0&&isTimeOut) {
                    handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
                handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);

            }
        };
        handler.postDelayed(countDownRunnable, LOADING_TIME_DELAY);
    }

    /**
     * Switches the overlay to error type 1. Whether it is visible depends on the overlay's current
     * state.
     */
    private void excuteLoadingFail() {
        layout_loading.setErrorType(1);
    }

    /**
     * Also sets isTimeOut back to true, clears the assist text, puts the given reason in as the
     * no-data text and shows the overlay.
     */
    private void onLoadDataFail(String text) {
        isTimeOut=true;
        layout_loading.setErrorType(3);
        layout_loading.setLoadReultAssistContent("");
        layout_loading.setNoDataContent(text);
        layout_loading.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_detail);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        initData();
        initView();
        initWebView();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
            String content = mSendCommentPop.getContent();
            mSendCommentPop.dismiss();
            showSendCommentPop();
            if (!TextUtils.isEmpty(content)) {
                mSendCommentPop.setContent(content);
            }
        }
    }

    /*==
     * 初始化数据
     *=============================================================================================*/
    private void initData() {
        // Extras are read first; handleSchemeJump may then replace travelId and turn
        // IsJumpToComments on from the deep link.
        pvFlag = getIntent().getBooleanExtra("goToTravel", false);
        screenHeight = ScreenUtils.getScreenHeight(this);
        travelId = getIntent().getStringExtra(TDetailActivity.PARAM_TRAVELID);
        IsJumpToComments = getIntent().getBooleanExtra(TConstant.COMMENT_COUNT, false);
        productName = getIntent().getStringExtra("productname");
        sid = getIntent().getStringExtra("sid");
        isUpadate = getIntent().getBooleanExtra("update", false);

        if (getIntent() != null && getIntent().getData() != null) {
            //跳转处理
            handleSchemeJump();
        }
        // Created before getData because the QR response calls generateShareInfo, which uses
        // mTShareUtils.
        mTShareUtils = new TShareUtils();
        getData();
    }

    /**
     * Base info and images are requested in parallel; comments and user info are requested later,
     * from the base info callback.
     */
    private void getData() {
        getBaseInfo(true);
        getImages();
    }

    /**
     * isInit is true on first load, after a login returns, and on retry; it enables PV setup, the
     * QR request, comment loading and the error overlay mapping. With false, a failure only clears
     * isLoading.
     */
    private void getBaseInfo(boolean isInit) {
        isLoading = true;
        getBaseInfoServant = new TGetTravelNoteBaseInfoSeravnt(TDetailActivity.this, travelId);
        getBaseInfoServant.requestData(new ResponseListener<TravelNoteBaseInfoEntity>() {
            @Override
            public void onReceiveData(TravelNoteBaseInfoEntity travelNoteBaseInfoEntity, EDataFrom eDataFrom, Object o) {
                // Order matters: handleMenuInfo posts the menu message, handleDetailInfo sets the
                // buttons and adapter ids, handlerRecommendInfo adds the list rows and starts the
                // comment request, and handleSuspension shows the floating image.
                if (null != travelNoteBaseInfoEntity) {
                    mTravelNoteBaseInfoEntity = travelNoteBaseInfoEntity;
                    handleMenuInfo();
                    handleDetailInfo(isInit);
                    handlerRecommendInfo(isInit);
                    handleSuspension();
                } else {
                    //缺少一步检测缓存，如有缓存，显示缓存数据
                    layout_loading.setErrorType(6);
                }

            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                if(isInit){
                // Errors other than 997, 998 and 999 fall to the generic network message.
                switch (ahError.errorcode) {
                    case 997://待审核
                        handler.sendEmptyMessage(HANDLER_TRAVEL_NOTE_DATA_REVIEW);
                        break;
                    case 999://已删除
                    case 998://未开放
                        handler.sendEmptyMessage(HANDLER_TRAVEL_NOTE_DATA_DELETE);
                        break;
                    default://网络异常或其他
                        handler.sendEmptyMessage(HANDLER_TRAVEL_NOTE_DATA_FAIL);
                        break;
                }

                }else{
                    isLoading=false;
                }
            }
        });

    }

    /**
     * The floating promo image is shown only when suspension data exists and its overdue flag is
     * not 1; it is loaded at a width of 480.
     */
    private void handleSuspension() {
        tSuspensionEntity = mTravelNoteBaseInfoEntity.getSuspension();
        if (tSuspensionEntity == null || tSuspensionEntity.getIsOverdue() == 1) {
            return;
        }

        TImageDisplayUtils.displayImage(TDetailActivity.this, img_cover, tSuspensionEntity.getImgUrl(), 480, 0);
        flt_pop_image.setVisibility(View.VISIBLE);


    }

    /**************************************埋点参数处理*****************************************************/
    private void handleDetailInfo(boolean isInit) {
        if (isInit) {
            if (mTravelNoteBaseInfoEntity.getTravleNoteInfo() != null) {
                series_id = mTravelNoteBaseInfoEntity.getSeriesId();
                // detailPVParams must run first because it fills mPvParams, which is then passed
                // to endLastedBeginNext.
                detailPVParams();
                endLastedBeginNext(mPvParams);
                /*评论数目*/
                if (mTravelNoteBaseInfoEntity.getTravleNoteInfo().getCommentCount() > 0) {
                    tv_red_num.setVisibility(View.VISIBLE);
                    tv_red_num.setTypeface(FontsUtil.getCondensedBoldFont());
                    tv_red_num.setText(String.valueOf(mTravelNoteBaseInfoEntity.getTravleNoteInfo().getCommentCount()));
                }

                // Only the value 1 marks collected or liked; any other value clears the selection.
                if (mTravelNoteBaseInfoEntity.getTravleNoteInfo().getIsCollcation() == 1) {
                    t_detail_collection_btn.setSelected(true);
                } else {
                    t_detail_collection_btn.setSelected(false);
                }

                if (mTravelNoteBaseInfoEntity.getTravleNoteInfo().getIsLike() == 1) {
                    t_detail_like_btn.setSelected(true);
                } else {
                    t_detail_like_btn.setSelected(false);
                }

            }
            // The QR response leads to generateShareInfo, so the share picture is prepared only on
            // initial loads.
            getQrInfo();
        }
        // The adapter gets the author id and the note id on every response, including reloads.
        if (mTravelNoteBaseInfoEntity.getUser() != null) {
            tDetailAdapter.setUserId(mTravelNoteBaseInfoEntity.getUser().getuId());
        }
        tDetailAdapter.setTravelId(travelId);


    }

    /**
     * Recommendation rows are always handled. Comments are requested only on an initial load;
     * otherwise isLoading, which getBaseInfo set, is cleared here.
     */
    private void handlerRecommendInfo(boolean isInit) {

        handleRecommendList();
        if (isInit) {
            getComment();
        } else {
            isLoading = false;
        }
    }

    private void handleMenuInfo() {
        // If the response has no menu, menuList keeps its old value and no menu message is sent;
        // with no adapter built, the menu button click returns early.
        List<TMenuEntity> tagEntityList = mTravelNoteBaseInfoEntity.getMenuList();
        if (tagEntityList != null && tagEntityList.size() > 0) {
            menuList = tagEntityList;
            handler.sendEmptyMessage(HANDLER_GET_MENU_SUCC);
        }
    }


    /**
     * The page sends the chapter's current state, and the opposite is requested: 0 becomes 1
     * (collect) and any other value becomes 0. objType 1 marks a chapter, not the whole note.
     */
    private void handleChapterCollection(JSONObject jsonObject) {
        String stampId = "";
        int state = 0;
        if (jsonObject != null) {

            try {
                if (jsonObject.has("stampId")) {
                    stampId = jsonObject.getString("stampId");
                }
                if (jsonObject.has("state")) {
                    state = jsonObject.getInt("state");
                }
                if (jsonObject.has("index")) {
                    chapterIndex = jsonObject.getInt("index");
                }
                setCollection(stampId, 1, state == 0 ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing keys stay as empty strings; the share drawer opens only when a URL is present.
     */
    private void handleChapterShare(JSONObject jsonObject) {
        if (jsonObject != null) {
            String title = "";
            String content = "";
            String url = "";
            String logo = "";
            try {
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("logo")) {
                    logo = jsonObject.getString("logo");
                }
                if (jsonObject.has("content")) {
                    content = jsonObject.getString("content");
                }
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                if (!TextUtils.isEmpty(url)) {
                    share(title, content, url, logo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: {"type":1,"msg":"ok","attentionStatus":"0"} sets the adapter's attention state to 1
     * and shows a success toast. attentionStatus "1", or any other value, gives 0. hidden and
     * overTime are parsed, but showH5Toast uses only type and msg.
     */
    private void handleH5Toast(JSONObject jsonObject) {

        try {
            if (jsonObject != null) {
                int hidden = 0;
                String msg = "";
                int type = 0;
                int overTime = 0;
                //开关 int 0显示、1隐藏
                if (jsonObject.has("hidden")) {
                    hidden = jsonObject.optInt("hidden");
                }
                // msg string
                if (jsonObject.has("msg")) {
                    msg = jsonObject.optString("msg");
                }
                // 提示类型 int 1成功提示、2失败提示
                if (jsonObject.has("hidden")) {
                    type = jsonObject.optInt("type");
                }
                //  提示类型 int 1成功提示、2失败提示
                if (jsonObject.has("hidden")) {
                    type = jsonObject.optInt("type");
                }
                // 可选值 int 消失时间
                if (jsonObject.has("overTime")) {
                    overTime = jsonObject.optInt("overTime");
                }
                if (jsonObject.has("attentionStatus")) {
                    String status = jsonObject.optString("attentionStatus");
                    int isAttention = 0;
                    if (TextUtils.equals(status, "0")) {
                        isAttention = 1;
                    } else {
                        if (TextUtils.equals(status, "1")) {
                            isAttention = 0;
                        }
                    }
                    tDetailAdapter.updateAttentionState(isAttention);
                }

                showH5Toast(hidden, msg, type, overTime);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        TUIUtils.hideKeyboard(this);
        // After a login returns, the H5 page first gets the user id, name and token, then the base
        // info is reloaded so collect and like states match the new user.
        if (loginFlag && UserHelper.isLogin() && UserHelper.getUser() != null) {
            TH5UserEntity userEntity = new TH5UserEntity();
            userEntity.setUserId(UserHelper.getUser().getUserId());
            userEntity.setUserName(UserHelper.getUser().getUserName());
            doInvoke(GET_USERID_AFTER_LOGIN, new Gson().toJson(userEntity));
            doInvoke(GET_USER_TOKEN_AFTER_LOGIN, UserHelper.getUser().getUserToken());
            //登录回来，刷新基本信息
            getBaseInfo(true);
            loginFlag = false;
        }

        if (mShareDrawer != null) {
            mShareDrawer.onResume();

            // The share platforms are set again on every resume, once the drawer has resumed.
            final HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<AHBaseShareDrawer.SharePlatform>();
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


    //请求二维码
    private void getQrInfo() {
        // POSTs type "8", the note id and the device id. The "result" field of the JSON reply
        // becomes mQrCode, and a reply that is not JSON is only logged.
        Map<String, String> map = new HashMap<>();
        map.put(TConstant.KEY_TYPE, "8");
        map.put("objId", travelId);
        map.put("imei", AHDeviceUtils.getDeviceId(this));
        mTPostServant = new TPostServant(this, TUrlConstants.getQrCodeUrl(this), map);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String result, EDataFrom eDataFrom, Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        mQrCode = jsonObject.optString("result");
                        generateShareInfo();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
            }
        });


    }

    //生成分享信息
    private void generateShareInfo() {
        // The share picture needs share info, author and note info together; if any is missing,
        // nothing is generated.
        if (mTravelNoteBaseInfoEntity == null) return;
        if (mTravelNoteBaseInfoEntity.getShareInfo() != null && mTravelNoteBaseInfoEntity.getUser() != null && mTravelNoteBaseInfoEntity.getTravleNoteInfo() != null) {
            TShareInfoEntity shareInfoEntity = mTravelNoteBaseInfoEntity.getShareInfo();
            TUserEntity tUserEntity = mTravelNoteBaseInfoEntity.getUser();

            mTShareUtils.generateShareInfo(this, shareInfoEntity.getBaseImageUrl(), shareInfoEntity.getImageUrlForWX(), tUserEntity.getAvatar(), tUserEntity.getUserName(), mTravelNoteBaseInfoEntity.getTravleNoteInfo().getViewCount(), shareInfoEntity.getTitle(), shareInfoEntity.getContent(), mQrCode, null);
        }
    }


    /**
     * commentItemIndex is reset and then recounted inside getUserTravelsHeight.
     * isRecommendListAdded stops a reload after login from adding the same rows again, while the
     * author user info is still fetched on every call.
     */
    private void handleRecommendList() {
        commentItemIndex = 0;
        listViewOffset=getUserTravelsHeight();
        if (mTravelNoteBaseInfoEntity != null) {
            ArrayList<TNoteEntity> authorList = mTravelNoteBaseInfoEntity.getAuthorList();
            if (authorList != null && authorList.size() > 0) {
                if (!isRecommendListAdded) {
                    mList.add(mTravelNoteBaseInfoEntity.getUser());
                    mList.addAll(authorList);
                }
                getUserInfo(String.valueOf(mTravelNoteBaseInfoEntity.getUser().getuId()));
            }

            ArrayList<TNoteEntity> poiList = mTravelNoteBaseInfoEntity.getPoiList();
            if (poiList != null && poiList.size() > 0 && !isRecommendListAdded) {

                mList.add(getString(R.string.text_detail_title_recommend));
                mList.addAll(poiList);
            }
            isRecommendListAdded = true;
        }

    }
    /**
     * -1 means the recommendation rows have not been measured yet; the load-done handler checks
     * this before jumping to comments.
     */
    private int listViewOffset=-1;
    private boolean isRecommendListAdded = false;

    /**
     * Counts the rows placed before the comments and adds up their estimated heights from dimens.
     * Example: 2 author notes and 3 POI notes give commentItemIndex 1+2+1+3 = 7, matching the user
     * row, 2 notes, a title and 3 POI rows in mList. The float dimensions are truncated to int on
     * each compound add.
     */
    private int getUserTravelsHeight(){
        int height=0;
        if (mTravelNoteBaseInfoEntity != null) {
            ArrayList<TNoteEntity> authorList = mTravelNoteBaseInfoEntity.getAuthorList();
            if (authorList != null && authorList.size() > 0) {
                //TDetailUserInfoHolder
                height+=getResources().getDimension(R.dimen.ahtm_view_150px);
                //TDetailUserTravelsHolder
                height+=getResources().getDimension(R.dimen.ahtm_view_250px)*authorList.size();
                commentItemIndex++;
                commentItemIndex += authorList.size();
            }

            ArrayList<TNoteEntity> poiList = mTravelNoteBaseInfoEntity.getPoiList();
            if (poiList != null && poiList.size() > 0) {
                //title
                height+=getResources().getDimension(R.dimen.ahtm_view_60px);
                //TDetailRecommentTripHolder
                height+=getResources().getDimension(R.dimen.ahtm_view_148px);
                commentItemIndex++;
                if(poiList.size()>0){
                    height+=getResources().getDimension(R.dimen.ahtm_view_250px)*poiList.size();
                }
                commentItemIndex += poiList.size();
            }
        }

        return height;
    }

    /**
     * Maps 0 to 5 onto a title, an operaType and an actionType, such as 0 giving operaType 0 and
     * actionType 1. Any other value returns an entity with nothing set.
     */
    private TDetailOperationEntity getOperationEntity(int actionType) {
        TDetailOperationEntity tDetailOperationEntity = new TDetailOperationEntity();
        switch (actionType) {
            case 0:
                tDetailOperationEntity.setTitle(getString(R.string.text_detail_set_fine));
                tDetailOperationEntity.setOperaType(0);
                tDetailOperationEntity.setActionType(1);
                break;
            case 1:
                tDetailOperationEntity.setTitle(getString(R.string.text_detail_set_fine_no));
                tDetailOperationEntity.setOperaType(1);
                tDetailOperationEntity.setActionType(0);
                break;
            case 2:
                tDetailOperationEntity.setTitle(getString(R.string.text_detail_set_ware));
                tDetailOperationEntity.setOperaType(0);
                tDetailOperationEntity.setActionType(3);
                break;
            case 3:
                tDetailOperationEntity.setTitle(getString(R.string.text_detail_set_ware_no));
                tDetailOperationEntity.setOperaType(1);
                tDetailOperationEntity.setActionType(1);
                break;
            case 4:
                tDetailOperationEntity.setTitle(getString(R.string.text_delete_travel));
                tDetailOperationEntity.setOperaType(2);
                break;
            case 5:
                tDetailOperationEntity.setTitle(getString(R.string.text_choose_photos_cancel));
                tDetailOperationEntity.setOperaType(4);
                break;
        }
        return tDetailOperationEntity;
    }

    /**
     * Requests page pageIndex of the comments. A response without a result counts as a failure,
     * and both outcomes go back through the handler.
     */
    private void getComment() {
        isLoading = true;
        //请求评论
        tGetCommentServant = new TGetCommentServant(this, travelId, String.valueOf(pageIndex), 0);
        tGetCommentServant.postCommentData(new ResponseListener<TCommentEntity>() {
            @Override
            public void onReceiveData(TCommentEntity commentEntity, EDataFrom eDataFrom, Object o) {
                if (null != commentEntity && commentEntity.getResult() != null) {
                    Message msg = Message.obtain();
                    msg.what = HANDLER_GET_COMMENT_DATA_SUCC;
                    msg.obj = commentEntity;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(HANDLER_GET_COMMENT_DATA_FAIL);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                handler.sendEmptyMessage(HANDLER_GET_COMMENT_DATA_FAIL);
            }
        });
    }


    /**
     * 评论列表无数据或请求失败处理
     */
    private void setCommentNoData(boolean isError) {
        // Acts only on the first page. The current comment title row is removed and a count title
        // is appended at the end: -1 on error, 0 when empty. commentPosition then points to that
        // new last row.
        if (pageIndex == 1) {
            //没有评论数据的时候 显示 0 条
            if (commentPosition != -1) {
                mList.remove(commentPosition);
            }
            if (isError) {
                mList.add(String.format(getString(R.string.text_detail_title_comment), -1));
            } else {
                mList.add(String.format(getString(R.string.text_detail_title_comment), 0));
            }
            commentPosition = mList.size() - 1;
        }
    }

    /**
     * Sends the like with type 0 and the empty chapterId. Error code -100 shows the login dialog;
     * other failures show nothing.
     */
    private void doLike() {
        tDoLikeServant = new TDoLikeServant(this, 0, travelId, chapterId);

        tDoLikeServant.doLike(new ResponseListener() {
            @Override
            public void onReceiveData(Object o, EDataFrom eDataFrom, Object o2) {
                handler.sendEmptyMessage(HANDLER_LIKE_SUCC);
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                if (ahError.errorcode == -100) {
                    TDialogUtils tDialogUtils = new TDialogUtils(TDetailActivity.this);
                    tDialogUtils.showLoginDialog();
                }
            }
        });
    }

    /**
     * 游记大图请求图片
     */
    private void getImages() {
        // On success the list is cached as JSON on a new background thread, and mImageReady takes
        // the result of that write. An empty or null list skips the cache, so the picture viewer
        // never opens.
        tGetDetailPicServant = new TGetTravelNoteImageServant(this, travelId, 0);
        tGetDetailPicServant.postDetailPicData(new ResponseListener<ArrayList<TImageEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TImageEntity> imagesEntities, EDataFrom eDataFrom, Object o) {
                images = imagesEntities;
                handler.sendEmptyMessage(HANDLER_GET_IMAGES_SUCC);
                if (images != null && images.size() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mImageReady = TSPCacheUtils.setImageValue(TDetailActivity.this, "large_picture_data", new Gson().toJson(images));
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                TAppLog.i("LG", ahError.errorMsg);
            }
        });
    }

    /**
     * Checks only the row at index and clears all others, remembering it in selectPosition. An
     * out-of-range index changes nothing, but the adapter is still notified, so tMenuAdapter must
     * already exist.
     */
    private void handlerMenu(boolean isClick, int index, int totalSize) {

        if (menuList != null && index >= 0 && index < menuList.size()) {
            for (int i = 0; i < menuList.size(); i++) {
                if (i == index) {
                    menuList.get(i).setCheck(true);
                    selectPosition = i;
                } else {
                    menuList.get(i).setCheck(false);
                }
            }
        }
        tMenuAdapter.notifyDataSetChanged();


    }

    /**
     * Returns the first menu row whose stamp id equals sid, or 0 when there is no match or no
     * menu.
     */
    private int getChapterIndex() {
        int index = 0;

        if (menuList != null && menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {
                if (TextUtils.equals(menuList.get(i).getStampId(), sid)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void initMenuPop() {
        // Example: window 1920 and status bar 60 give a cap of 1860*2/3 = 1240. A 1500 px list is
        // capped at 1240-60 = 1180; an 800 px list is not capped, and the animation height becomes
        // 60+800 = 860.
        int StatusBarHeigh = ScreenUtils.getStatusBarHeight(this);
        // listView适配  计算高度
        int height = TUIUtils.getWindowHeight(this) - StatusBarHeigh;
        height = height * 2 / 3;
        int listViewHight = TUIUtils.getListViewHeight(lst_menu);
        if (listViewHight > height) {
            ViewGroup.LayoutParams params = lst_menu.getLayoutParams();
            params.height = height - StatusBarHeigh;

        } else {
            height = StatusBarHeigh + listViewHight;
        }
        // Picking a chapter checks it, tells the page which stamp to jump to, scrolls back to the
        // web part and closes the menu.
        lst_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handlerMenu(true, position, menuList.size());
                tMenuAdapter.notifyDataSetChanged();
                doInvoke(CALL_MENU_POS, tMenuAdapter.getItem(position).getStampId());
                tAutoScrollView.scrollToWebView();
                isMenuShow = false;
                rl_menu.setVisibility(View.GONE);
                v_dismiss.setVisibility(View.GONE);
            }
        });

        // isMenuShow decides whether the panel slides in with a fading backdrop or stays hidden;
        // this method is called both when the menu arrives and on each menu button tap.
        if (isMenuShow) {
            rl_menu.setVisibility(View.VISIBLE);
            AnimUtils.onListMenuAnimation(this, height, lst_menu, null);
            //背景渐现式 为了突出主体内容
            AlphaAnimation show = new AlphaAnimation(0.0F, 1.0F);
            show.setDuration(200);
            v_dismiss.setVisibility(View.VISIBLE);
            v_dismiss.startAnimation(show);
        } else {
            rl_menu.setVisibility(View.GONE);
        }

    }

    /**
     * Every handler bound here first checks isFinishing, so calls arriving while the activity
     * closes are ignored. Most only forward their argument to the handler, so the work runs on the
     * main thread.
     */
    private void initWebView() {
        MyWebViewClient.BatchBindMethod mBatchBindMethod = new MyWebViewClient.BatchBindMethod() {

            @Override
            public void bind(WebView webView, MyWebViewClient webViewClient) {
                webViewClient.bindMethod(GOTOHOMEPAGE, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        handler.sendEmptyMessage(HANDLER_GO_TO_HOMEPAGE);
                    }
                });

                webViewClient.bindMethod(SHOWMENU, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.what = HANDLER_SHOW_MENU;
                        msg.obj = args;
                        handler.sendMessage(msg);
                    }
                });

                webViewClient.bindMethod(HIDENLOADING, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }

                    }
                });

                webViewClient.bindMethod(SHOWALERTCONTROL, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.what = HANDLER_H5_AUTH_FAIL;
                        handler.sendMessage(msg);
                    }
                });
                webViewClient.bindMethod(CLICKCOVER, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        handler.sendEmptyMessage(HANDLER_CLICK_COVER);
                    }
                });

                webViewClient.bindMethod(GOTRAVELDETAIL, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.what = HANDLER_GO_TRAVEL_DETAIL;
                        handler.sendMessage(msg);
                    }
                });

                webViewClient.bindMethod(POIPOS, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        // The PV is recorded before the message is posted, so it counts the tap
                        // even if opening the screen fails later.
                        TPVUtil.recordPvParamsForTravelIInfoPoiSpotClick(travelId);
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.what = HANDLER_GO_TO_POI;
                        handler.sendMessage(msg);
                    }
                });

                webViewClient.bindMethod(BDJOURNEYPOS, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        TPVUtil.recordPvParamsForTravelIInfoLibraryClick(travelId);
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.what = HANDLER_GO_TO_CITY;
                        handler.sendMessage(msg);
                    }
                });

                webViewClient.bindMethod(CHANGEMENUINDEX, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.what = HANDLER_UPDATE_MENU_INDEX;
                        handler.sendMessage(msg);
                    }
                });

                webViewClient.bindMethod(GOAUTHORCENTER, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        TPVUtil.recordPvParamsForTravelIInfoUserInfoClick(travelId);
                        handler.sendEmptyMessage(HANDLER_GO_TO_USER_CENTER);
                    }
                });

                webViewClient.bindMethod(CALLDETAILBACK, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                });

                webViewClient.bindMethod(WEB_LOAD_DONE, new MyWebViewClient.Method() {

                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        isTimeOut = false;
                        handler.sendEmptyMessage(HANDLER_LOAD_DONE);
                    }
                });

                webViewClient.bindMethod(STAMP_COLLECT_CLICK, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        if (args != null) {
                            Message msg = Message.obtain();
                            msg.obj = args;
                            msg.what = HANDLER_CHAPTER_COLLETC_CLICK;
                            handler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(GET_USER_ID, new MyWebViewClient.Method() {


                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }

                        // When logged out, the page still gets a user object, with id 0 and an
                        // empty name, so its callback always fires.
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
                webViewClient.bindMethod(TRIGGER_CONFIG_LAYER, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.what = HANDLER_STAMP_OPERATION_SUCC;
                        handler.sendMessage(msg);
                    }
                });

                webViewClient.bindMethod(STAMP_SHARE_CLICK, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        // This PV is recorded before the isFinishing check, so it counts even
                        // during teardown.
                        TPVUtil.recordPvParamsForTravelInfoCardShareClick();
                        if (isFinishing()) {
                            return;
                        }
                        if (args != null) {
                            Message msg = Message.obtain();
                            msg.obj = args;
                            msg.what = HANDLER_CHAPTER_SHARER_CLICK;
                            handler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(CALL_PHOTO_BROWSER, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = HANDLER_GO_TO_PICTURES;
                        Bundle bundle = new Bundle();
                        // The page sends a one-based number as text, so "3" becomes index 2.
                        // Non-numeric text makes Integer.parseInt throw.
                        bundle.putInt("index", (Integer.parseInt(args.toString()) - 1));
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                });

                webViewClient.bindMethod(PLAY_VIDEO, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        if (args != null) {
                            Message msg = Message.obtain();
                            msg.obj = args;
                            msg.what = HANDLER_PLAY_VIDEO;
                            handler.sendMessage(msg);
                        }
                    }
                });

                webViewClient.bindMethod(GET_USER_TOKEN, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        if (UserHelper.getUser() != null) {
                            callback.execute(UserHelper.getUser().getUserToken());
                        } else {
                            callback.execute("");
                        }
                    }
                });

                webViewClient.bindMethod(SHOW_TOAST_VIEW, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {

                        if (isFinishing()) {
                            return;
                        }
                        if (args != null) {
                            Message msg = Message.obtain();
                            msg.obj = args;
                            msg.what = HANDLER_H5_SHOW_TOAST;
                            handler.sendMessage(msg);
                        }

                    }

                });

                webViewClient.bindMethod(GO_TO_LOGIN, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        // Setting loginFlag makes onResume pass the new login to the page and
                        // reload the base info.
                        TPluginUtils.launchLoginPlugin(TDetailActivity.this);
                        loginFlag = true;

                    }

                });

                webViewClient.bindMethod(CLICK_PV, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {
                        if (isFinishing()) {
                            return;
                        }
                        if (mTravelNoteBaseInfoEntity != null && mTravelNoteBaseInfoEntity.getUser() != null) {
                            TPVUtil.travelDetailAttentionClick(travelId, mTravelNoteBaseInfoEntity.getUser().getuId());
                        }

                    }

                });
                webViewClient.bindMethod(CALL_SHOW_DIALOG, new MyWebViewClient.Method() {
                    @Override
                    public void execute(Object args, MyWebViewClient.Callback callback) {

                    }

                });

            }

        };

        // The batch binder registers all the methods above on the new client. The bridge-ready
        // hook then pushes the current user to the page and, if pvFlag is set, sends NEW_TRAVEL.
        mWebViewClient = new MyWebViewClient(mWebView, mBatchBindMethod, this);
        mWebViewClient.onJsBridgeReady(new MyWebViewClient.Method() {
            @Override
            public void execute(Object args, MyWebViewClient.Callback callback) {
                if (isFinishing()) {
                    return;
                }
                if (UserHelper.getUser() != null) {

                    TH5UserEntity userEntity = new TH5UserEntity();
                    userEntity.setUserId(UserHelper.getUser().getUserId());
                   userEntity.setUserName(UserHelper.getUser().getUserName());
                    doInvoke(GET_USERID_AFTER_LOGIN, new Gson().toJson(userEntity));
                    doInvoke(GET_USER_TOKEN_AFTER_LOGIN, UserHelper.getUser().getUserToken());
                }

                if (pvFlag) {
                    doInvoke(NEW_TRAVEL);
                }
            }

        });
        mWebViewClient.bindMethod(ON_BRIDGE_READY, new MyWebViewClient.Method() {
            @Override
            public void execute(Object args, MyWebViewClient.Callback callback) {
                if (isFinishing()) {
                    return;
                }
                callback.execute(null);
            }
        });
        // A web error is shown with the deleted-note message and the buttons stay disabled.
        // onStart starts the timeout countdown, and onFinished posts the same load-done message as
        // the webLoadDone bridge call.
        mWebViewClient.setErrorListener(new MyWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                handler.sendEmptyMessage(HANDLER_TRAVEL_NOTE_DATA_DELETE);
                setAble(false);
            }

            @Override
            public void onStart() {
                if (isFinishing()) {
                    return;
                }
                handler.sendEmptyMessage(HANDLER_LOAD_START);
            }

            @Override
            public void onFinished() {

                if (isFinishing()) {
                    return;
                }

                handler.sendEmptyMessage(HANDLER_LOAD_DONE);
            }
        });
        mWebView.setWebChromeClient(new AHWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A fixed suffix is appended to the default user agent string.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "@lxj");
        // The URL carries the note id, chapter sid, screen height, product name, app version code
        // and update flag. The buttons are then disabled until load done sees both the page and
        // the base info.
        mWebView.loadUrl(TUrlConstants.getH5DetailUrl(this, travelId, sid, screenHeight, productName, TAppUtils.getVersionCode(this), isUpadate));
        setAble(false);
    }

    private void showH5Toast(int hidden, String msg, int type, int overTime) {
        // Only types 1 and 2 show a toast, as success and failure styles; any other type shows
        // nothing.
        if (type == 1) {
            AHToastUtil.makeText(this, 1, msg, Toast.LENGTH_SHORT).show();
        }
        if (type == 2) {
            AHToastUtil.makeText(this, 2, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用H5方法
     */
    private void doInvoke(String method) {

        // Sends the method with an empty-string argument, and its callback ignores whatever the
        // page returns.
        mWebViewClient.invoke(method, "", new MyWebViewClient.Callback() {
            @Override
            public void execute(Object result) {

            }
        });
    }

    /**
     * 调用H5方法
     */
    private void doInvoke(String method, Object args) {
        mWebViewClient.invoke(method, args, new MyWebViewClient.Callback() {
            @Override
            public void execute(Object result) {

            }
        });
    }

    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Example: a URI with host "travel", path "/traveldetail" and
        // "?travelid=42&locatedcommentarea=1" sets travelId to "42" and turns the comment jump on.
        // The host must match exactly, while the path only has to contain "traveldetail".
        if (uri != null && uri.getHost() != null && TextUtils.equals(uri.getHost(), HOST_TRAVEL) && uri.getPath().contains(HOST_TRAVEL_DETAIL)) {
            travelId = uri.getQueryParameter(PARAM_TRAVELID);
            if (TextUtils.equals(uri.getQueryParameter(PARAM_LOCATEDCOMMENTAREAD), "1")) {
                IsJumpToComments = true;
            }
        }

    }

    public void initView() {
        rlt_detail_title = (RelativeLayout) findViewById(R.id.rlt_detail_title);
        //列表菜单
        rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
        lst_menu = (ListView) findViewById(R.id.lst_menu);

        v_dismiss = findViewById(R.id.v_dismiss);
        v_dismiss.setOnClickListener(this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        flt_image_count = (FrameLayout) findViewById(R.id.flt_image_count);
        flt_image_count.setOnClickListener(this);

        txt_image_count = (TextView) findViewById(R.id.txt_image_count);

        txt_go_homepage = (TextView) findViewById(R.id.txt_go_homepage);
        txt_go_homepage.setOnClickListener(this);


        //底部loading
        t_view_footer = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        footer_tip = (TextView) t_view_footer.findViewById(R.id.footer_tip);
        footer_bar = (ProgressBar) t_view_footer.findViewById(R.id.footer_bar);
        //列表
        tAutoScrollView = (TAutoScrollView) findViewById(R.id.auto_root);
        mWebView = tAutoScrollView.getWebView();
        auto_listView = tAutoScrollView.getListView();
        // The footer is added only if the list has none, so it is never added twice.
        if (auto_listView.getFooterViewsCount() == 0) {
            auto_listView.addFooterView(t_view_footer);
        }
        // A separate copy of the title layout is inflated as the list's pinned header, with its
        // own loading view hidden.
        View headerV = getLayoutInflater().inflate(R.layout.view_detail_title, auto_listView, false);
        headerV.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        auto_listView.setType(1);
        auto_listView.setPinnedHeader(headerV);


        image_travels_menu = (ImageView) findViewById(R.id.image_travels_menu);
        image_travels_menu.setOnClickListener(this);

        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setNoDataContent(getString(R.string.text_detail_deleted));
        layout_loading.setActionListener(this);

        // The adapter is given mList; the code adds rows to mList and then calls
        // notifyDataSetChanged.
        tDetailAdapter = new TDetailAdapter(this, mList, this);
        auto_listView.setAdapter(tDetailAdapter);

        tv_red_num = (TextView) findViewById(R.id.tv_red_num);
        tv_red_num.setVisibility(View.GONE);

        to_comment_btn = (ImageView) findViewById(R.id.to_comment_btn);
        to_comment_btn.setOnClickListener(this);

        comment_btn = (TextView) findViewById(R.id.comment_btn);
        comment_btn.setOnClickListener(this);

        share_btn = (ImageView) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);


        t_detail_collection_btn = (ImageView) findViewById(R.id.t_detail_collection_btn);
        t_detail_collection_btn.setOnClickListener(this);

        mShareDrawer = (AHShareDrawer) findViewById(R.id.share_drawer);

        initPullRefresh();

        mTCouponView = (TCouponView) findViewById(R.id.event_coupon_view);
        mTCouponView.init();
        mTCouponView.setOnCallBackListener(new TCouponView.OnCallBackListener() {
            @Override
            public void onLogin() {
                TPluginUtils.launchLoginPluginForResultFromActivity(TDetailActivity.this, LOGIN_REQUEST_CODE);
            }
        });

        t_detail_like_btn = (ImageView) findViewById(R.id.t_detail_like_btn);
        t_detail_like_btn.setOnClickListener(this);

        tAutoScrollView.setOnScrollYListener(new TAutoScrollView.OnScrollYListener() {
            @Override
            public void onChanged(int scrollY) {
                recordScrollToBottom(scrollY);
                // The badge follows a 16:9 cover: with a 1080 px screen width, 1080/16*9 = 67*9 =
                // 603 because of integer division. Its Y becomes 603 minus the 80px dimen minus
                // scrollY.
                int Height = ScreenUtils.getScreenWidth(TDetailActivity.this) / 16 * 9;
                if (isLoadDone) {
                    flt_image_count.setY((Height - getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) - scrollY);
                    if(images!=null&&images.size()>0){
                    flt_image_count.setVisibility(View.VISIBLE);
                }
                }
            }
        });


        flt_pop_image = (FrameLayout) findViewById(R.id.flt_pop_image);
        flt_pop_image.setVisibility(View.GONE);
        img_cover = (TCardImageView) findViewById(R.id.img_cover);
        img_cover.setOnClickListener(this);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);

        handler.sendEmptyMessageDelayed(HANDLER_SET_ONCLICK, 100);
    }

    private void recordScrollToBottom(int contentHeight) {
        // Example: screen 1920 and page bottom 5000 px. At scroll 2700, 1920+2700 = 4620 exceeds
        // 4500 (90%), so the bottom PV fires once; scrolls within the first screen height never
        // count.
        float bottom = ((float) mWebView.getContentHeight() * mWebView.getScale());
        if (contentHeight > ScreenUtils.getScreenHeight(TDetailActivity.this) && contentHeight != bottom && bottom > 100) {
            if (ScreenUtils.getScreenHeight(TDetailActivity.this) + contentHeight > bottom * 0.9 && !hasRecord) {
                hasRecord = true;
                TPVUtil.recordPvParamsForTravelIInfoButtomClick(travelId);
            }
        }
    }

    private void initPullRefresh() {
        auto_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Any state change except touch scrolling (idle or fling) loads the next comment
                // page, if none is running and more remain. The footer spinner is shown while it
                // loads.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && !isLoading && hasMoreComment) {
                    if (auto_listView.getFooterViewsCount() > 0) {
                        t_view_footer.setVisibility(View.VISIBLE);
                        footer_bar.setVisibility(View.VISIBLE);
                        footer_tip.setText(getResources().getString(R.string.text_loading_tip));
                    }
                    getComment();
                }

                // 判断onscroll两种状态 手动or自动
                if (scrollState == TListView.SCROLL_STATE_IDLE) {
                    // 没有滚动
                    isScrolling = false;

                } else {
                    // 正在滚动
                    isScrolling = true;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrolling) {
                    // The pinned header updates only during active scrolling, not from scroll
                    // callbacks while the list is idle.
                    auto_listView.controlPinnedHeader(firstVisibleItem);
                }
            }
        });
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void share(String title, String content, String url, String imgUrl) {

        final ShareInfoBean shareInfoBean = new ShareInfoBean(title, content, url, imgUrl);

        // For the Wechat platform the share becomes type 6, with the second share image as
        // thumbnail if present and a JSON intentUrl from getWeChatIntentUrl. For CarFriend an
        // intent URL is built with type 13 and a deep link back to this note.
        AHBaseShareDrawer.ShareClickInteceptor shareClick = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform sharePlatform, ShareInfoBean shareInfoBean) {
                if (sharePlatform == AHBaseShareDrawer.SharePlatform.Wechat) {//微信
                    shareInfoBean.setType(6);
                    if(mTravelNoteBaseInfoEntity.getShareInfo() != null &&!TextUtils.isEmpty(mTravelNoteBaseInfoEntity.getShareInfo().getImageUrl2())){
                        shareInfoBean.setThumbImg(mTravelNoteBaseInfoEntity.getShareInfo().getImageUrl2());
                    }
                    shareInfoBean.intentUrl=getWeChatIntentUrl();
                }else if(sharePlatform == AHBaseShareDrawer.SharePlatform.CarFriend){//车友圈
                    String intenUrl= TShareUtils.getCarFriendUrl(TDataParseUtils.parseString(travelId),13,title,content,imgUrl,url,"autohome://travel/traveldetail?travelid="+travelId);
                    shareInfoBean.intentUrl=intenUrl;
                }
            }
        };
        mShareDrawer.setItemClickInterceptor(new AHShareItemAdapter.ItemClickInterceptor() {
            @Override
            public boolean onInterceptShare(AHBaseShareDrawer.SharePlatform sharePlatform, int i) {
                // Only Wechatfriends shares are intercepted; they go to shareToFriends, which
                // first generates a picture.
                return (sharePlatform == AHBaseShareDrawer.SharePlatform.Wechatfriends);
            }

            @Override
            public void doInterceptShare(AHBaseShare ahBaseShare, ShareInfoBean shareInfoBean, AHBaseShareDrawer.SharePlatform sharePlatform) {
                shareToFriends(ahBaseShare, shareInfoBean);
            }
        });

        AHBaseShareDrawer.ShareCallback callback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {

            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }
        };
        mShareDrawer.setShareInfo(shareInfoBean, shareClick, callback);
        mShareDrawer.openDrawer();

    }

    private String getWeChatIntentUrl(){
        // Builds the JSON that the Wechat share uses as its intentUrl. The path is the server's
        // wxShareUrl when present, otherwise a fixed page path with the note id appended.
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put("userName","YOUR_MINI_PROGRAM_ID");
            if(mTravelNoteBaseInfoEntity.getShareInfo()!=null&&!TextUtils.isEmpty(mTravelNoteBaseInfoEntity.getShareInfo().getWxShareUrl())){
                jsonObject.put("path",mTravelNoteBaseInfoEntity.getShareInfo().getWxShareUrl());
            }else{
                jsonObject.put("path","package2/pages/travel/index?id="+travelId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private void shareToFriends(final AHBaseShare ahBaseShare, final ShareInfoBean shareInfoBean) {
        AHPermission.with(this)
                .runtime()
                .permission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The picture is generated only if the write permission is in the granted
                        // list. Its callbacks may come from another thread, so the UI work is
                        // posted to the handler.
                        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            mAHCustomProgressDialog=AHCustomProgressDialog.show(TDetailActivity.this, getString(R.string.text_generate_photo_ing));
                            mTShareUtils.setShareLoadListener(new TShareUtils.ShareLoadListener() {
                                @Override
                                public void generateSuccess() {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            shareInfoBean.setType(2);
                                            // The generated picture is read from this fixed file
                                            // name, and onDestroy deletes the same file.
                                            shareInfoBean.setThumbImg(TFileUtils.getImage() + File.separator + "we_chat_friend_share.jpg");
                                            ahBaseShare.shareToWechatFriends(shareInfoBean);
                                            if(mAHCustomProgressDialog!=null){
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
                                            AHToastUtil.makeText(TDetailActivity.this, 2, getString(R.string.text_generate_photo_fail_tip)).show();
                                            if(mAHCustomProgressDialog!=null){
                                                mAHCustomProgressDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                            mTShareUtils.startGeneraPhoto(TDetailActivity.this);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        // Both branches show the same permission toast; a denial that lists no
                        // write permission and is not always-denied shows nothing.
                        if (AHPermission.hasAlwaysDeniedPermission(TDetailActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                            AHToastUtil.makeText(TDetailActivity.this, 0, getString(R.string.text_permission), TConstant.TOAST_LENGTH_LONG).show();
                        } else if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            AHToastUtil.makeText(TDetailActivity.this, 0, getString(R.string.text_permission), TConstant.TOAST_LENGTH_LONG).show();
                        }
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the login and share helpers first; only a successful login
        // result with LOGIN_REQUEST_CODE then resumes the coupon claim.
        AHLogin.instance().onActivityResult(requestCode, resultCode, data);
        mShareDrawer.onActivityResult(TDetailActivity.this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REQUEST_CODE:
                    Log.i("TDetailActivity", "优惠活动登录回调");
                    if (null != mTCouponView) {
                        mTCouponView.loginForReceive();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        // Only KEYCODE_UNKNOWN closes the comment pop and the page here; every other key, Back
        // included, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
                mSendCommentPop.dismiss();
            }
            this.finish();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;

    }

    /************************************* 回调实现 *******************************************/

    /**
     * 评论回复
     */
    @Override
    public void replyComment(String userName, int replyId, String replyImageUrl) {
        // Saves the target and hint that showSendCommentPop reads. Integer.valueOf(travelId)
        // throws if the id is not numeric.
        this.replyId = replyId;
        this.replyImageUrl = replyImageUrl;
        mHint = String.format(getString(R.string.text_reply_comment), userName);

        TPVUtil.recordPvParamsForTravelInfoReplyButtonClick(Integer.valueOf(travelId));
        showSendCommentPop();
    }

    @Override
    public void refreshComment() {
        // Ignored while a request is running, so comment pages are never requested in parallel.
        if (!isLoading) {
            getComment();
        }
    }

    /**
     * 评论点赞
     */
    @Override
    public void likeClick(final View view, int commentPosition) {
        TPVUtil.recordPvParamsForTravelInfoCommentPraiseClick();
        // commentPosition here is the adapter row, not the field of that name. Already-liked rows
        // do nothing. For the rest, the request and a 400 ms pulse start together, and like status
        // and count are raised locally when the pulse ends, not from the TLikeServant response.
        if (mList.get(commentPosition) instanceof TCommentEntity.ResultBean.CommentlistBean) {
            commentBean = (TCommentEntity.ResultBean.CommentlistBean) mList.get(commentPosition);
            if (null != commentBean && commentBean.getZanStatus() != 1) {
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(TDetailActivity.this);
                    loginFlag = true;
                } else {
                    tLikeServant = new TLikeServant(TDetailActivity.this, commentBean.getReplyId());
                    tLikeServant.like(new ResponseListener<Integer>() {
                        @Override
                        public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {

                        }

                        @Override
                        public void onFailure(AHError ahError, Object o) {
                            super.onFailure(ahError, o);
                            if (ahError.errorcode == -100) {
                                TDialogUtils tDialogUtils = new TDialogUtils(TDetailActivity.this);
                                tDialogUtils.showLoginDialog();
                            }
                        }
                    });
                    //点赞动画
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f, 1.0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f, 1.0f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(scaleX).with(scaleY);
                    animSet.setDuration(400);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            commentBean.setZanStatus(1);
                            commentBean.setZanNum(commentBean.getZanNum() + 1);
                            tDetailAdapter.notifyDataSetChanged();
                        }
                    });

                    animSet.start();

                }
            }
        }
    }

    @Override
    public void onAttentionClick(int type) {

        if (mTravelNoteBaseInfoEntity != null) {
            TUserEntity userEntity = mTravelNoteBaseInfoEntity.getUser();
            if (userEntity != null) {
                // Type 0 records an unfollow PV and type 1 a follow PV. The type is then sent to
                // the page as a string, whether or not base info exists.
                if (type == 0) {
                    TPVUtil.recordPvParamsForTravelIInfoUserUnfollowClick(travelId, userEntity.getuId());
                } else if (type == 1) {
                    TPVUtil.travelDetailAttentionClick(travelId, userEntity.getuId());
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("type", TDataParseUtils.parseString(type));
        }catch (Exception e){

        }
        doInvoke(NATIVEATTENTION, jsonObject);
    }

    /**
     * 推荐游记 点击
     *
     * @param pos
     */
    @Override
    public void onRecommendClick(int pos) {
        if (mTravelNoteBaseInfoEntity != null) {
            ArrayList<TNoteEntity> authorList =mTravelNoteBaseInfoEntity.getAuthorList();

            if(authorList!=null&&authorList.size()>0){
                // Example: with 3 author notes, pos 2 is recorded as 2 and pos 5 as 5-3 = 2;
                // without author notes, pos goes to the recommend PV unchanged.
                if(pos<=authorList.size()){
                    TPVUtil.recordPvParamsForTravelIInfoUserTravelsClick(travelId,pos);
                }else{
                    TPVUtil.recordPvParamsForTravelIInfoUserTravelsClick(travelId, pos-(authorList.size()));
                }
            }else{
                TPVUtil.recordPvParamsForTravelIInfoRecommendTravelsClick(travelId, pos);
            }

        }
    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (mSendCommentPop != null && mSendCommentPop.isShowing()) {
                    mSendCommentPop.dismiss();
                }
                finish();
                break;
            case R.id.txt_go_homepage:
                TPVUtil.recordPvParamsForTravelInfonIndexClick(travelId);
                Intent intent = new Intent(TDetailActivity.this, TMainActivity.class);
                startActivity(intent);
                break;
            case R.id.flt_image_count:
                Intent intent3 = new Intent(TDetailActivity.this, TDetailAllPicturesActivity.class);
                intent3.putExtra(PARAM_TRAVELID, travelId);
                startActivity(intent3);
                break;

            case R.id.img_cover:
                handlePopImageClick();
                break;
            case R.id.img_close:
                flt_pop_image.setVisibility(View.GONE);
                break;

            //菜单
            case R.id.image_travels_menu:
                TPVUtil.recordPvParamsForTravelInfoListButtonClick(Integer.valueOf(travelId));
                // The PV is recorded first. The panel toggles only once tMenuAdapter exists, which
                // means a menu has arrived.
                if (isFinishing() || tMenuAdapter == null) {
                    return;
                }
                if (isMenuShow) {
                    isMenuShow = false;
                } else {
                    isMenuShow = true;
                }
                initMenuPop();
                if (isMenuShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] leftTop = new int[2];
                    rlt_detail_title.getLocationOnScreen(leftTop);
                }
                break;
            case R.id.share_btn:
                TPVUtil.recordPvParamsForTravelInfoShareButtonClick(Integer.valueOf(travelId));
                // Sharing needs base info with a share URL; an empty URL shows a failure toast,
                // and missing share info does nothing.
                if (mTravelNoteBaseInfoEntity != null && mTravelNoteBaseInfoEntity.getShareInfo() != null) {
                    if (TextUtils.isEmpty(mTravelNoteBaseInfoEntity.getShareInfo().getUrl())) {
                        AHToastUtil.makeText(TDetailActivity.this, 2, getString(R.string.text_share_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        share(mTravelNoteBaseInfoEntity.getShareInfo().getTitle(), mTravelNoteBaseInfoEntity.getShareInfo().getContent(), mTravelNoteBaseInfoEntity.getShareInfo().getUrl(), mTravelNoteBaseInfoEntity.getShareInfo().getImageUrl());
                    }
                }
                break;
            case R.id.t_detail_collection_btn:
                TPVUtil.travelDetailCollectClick(travelId);
                // A request already running blocks new taps. The request asks for the opposite of
                // the stored state (0 gives collect 1, anything else gives 0), with objType 0 for
                // the whole note.
                if (isCollection) {
                    return;
                }
                if (mTravelNoteBaseInfoEntity != null) {
                    isCollection = true;
                    int type;
                    if (mTravelNoteBaseInfoEntity.getTravleNoteInfo() != null) {
                        if (mTravelNoteBaseInfoEntity.getTravleNoteInfo().getIsCollcation() == 0) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        setCollection(travelId, 0, type);
                    }
                }
                break;
            case R.id.t_detail_like_btn:
                TPVUtil.travelDetailLikeClick(travelId);
                // An already-liked note ignores taps; there is no unlike path here.
                if (t_detail_like_btn.isSelected()) {
                    return;
                }
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPlugin(TDetailActivity.this);
                    loginFlag = true;
                } else {
                    doLike();
                }
                break;
            case R.id.to_comment_btn:
                TPVUtil.recordPvParamsForTravelInfoCommentNumberClick();
                // The comment button scrolls only while the web part is shown, to the row counted
                // in commentItemIndex.
                if(tAutoScrollView.isWebViweShow()){
                    tAutoScrollView.scrollToListView();
                    auto_listView.smoothScrollToPositionFromTop(commentItemIndex, 0);
                }
                break;
            case R.id.comment_btn:
                TPVUtil.recordPvParamsForTravelInfoCommentButtonClick(travelId);
                // The reply state is reset so the pop sends a top-level comment with no reply
                // image.
                replyId = 0;
                mHint = getString(R.string.text_send_comment);
                replyImageUrl = "";
                showSendCommentPop();
                break;
            case R.id.v_dismiss:
                isMenuShow = false;
                rl_menu.setVisibility(View.GONE);
                v_dismiss.setVisibility(View.GONE);
                break;
        }
    }

    private void handlePopImageClick() {

        // Dispatches on the promo's object type. Types not listed, such as 1, open the link in the
        // in-app browser when one exists. Types 3 and 6 need a non-empty link, while 0, 9 and 10
        // use only the object id.
        int type = tSuspensionEntity.getObjType();
        switch (type) {
            case 0:
                //原生
                Intent travelNote = new Intent(this, TDetailActivity.class);
                travelNote.putExtra(PARAM_TRAVELID, TDataParseUtils.parseString(Integer.valueOf(tSuspensionEntity.getObjId())));
                startActivity(travelNote);
                break;
            case 2:
                TPluginUtils.launchArticlePlugin(this, TDataParseUtils.parseString(tSuspensionEntity.getObjId()));
                break;
            case 3:
                if (!TextUtils.isEmpty(tSuspensionEntity.getLinkUrl())) {
                    TPluginUtils.launchInnerBrowser(this, tSuspensionEntity.getLinkUrl());
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(tSuspensionEntity.getLinkUrl())) {
                    Intent webEventIntent = new Intent(this, TEventDetailActivity.class);
                    webEventIntent.putExtra("webId", TDataParseUtils.parseString(Integer.valueOf(tSuspensionEntity.getObjId())));
                    webEventIntent.putExtra("webUrl", tSuspensionEntity.getLinkUrl());
                    startActivity(webEventIntent);
                }
                break;
            case 9:
                Intent ogc = new Intent(this, TravelGuideActivity.class);
                ogc.putExtra("strategy_id", TDataParseUtils.parseString(Integer.valueOf(tSuspensionEntity.getObjId())));
                startActivity(ogc);
                break;
            case 10:
                Intent intent = new Intent(this, TShortContentDetailActivity.class);
                intent.putExtra("key_storyId", tSuspensionEntity.getObjId());
                startActivity(intent);
                break;
            case 15:
                TPluginUtils.lauchLivePlugin(this, TDataParseUtils.parseString(tSuspensionEntity.getObjId()));
                break;
            case 16:
                TPluginUtils.lauchLivePlugin(this, tSuspensionEntity.getLinkUrl());
                break;
            default:
                //更多一律跳转站内站外
                if (!TextUtils.isEmpty(tSuspensionEntity.getLinkUrl())) {
                    TPluginUtils.launchInnerBrowser(this, tSuspensionEntity.getLinkUrl());
                }
                break;
        }
    }

    /**
     * 精彩评论数量
     */
    private int wonderfulCommentCount;

    private void handleGetCommentDataSucc(TCommentEntity commentEntity) {
        //精彩评论 只在首次添加
        if (wonderfulCommentCount == 0 && commentEntity.getResult().getWonderfulList() != null && commentEntity.getResult().getWonderfulList().size() > 0) {
            //添加精彩评论Title
            mList.add(getString(R.string.text_detail_wonderful_comment));
            //添加精彩评论
            mList.addAll(commentEntity.getResult().getWonderfulList());
            wonderfulCommentCount = commentEntity.getResult().getWonderfulList().size();
        }
        //设置评论列表
        if (commentEntity.getResult().getCommentlist() != null && commentEntity.getResult().getCommentlist().size() > 0) {
            // On page 1 any placeholder title from setCommentNoData is replaced by the
            // newest-comment title at the end of the list, and commentPosition moves to it.
            if (pageIndex == 1) {
                //替换已有的评论标题
                if (commentPosition != -1) {
                    mList.remove(commentPosition);
                }
                mList.add(getString(R.string.text_detail_newest_comment));
                commentPosition = mList.size() - 1;
            }
            mList.addAll(commentEntity.getResult().getCommentlist());
            pageIndex++;

        } else {
            setCommentNoData(false);
            addPV();
        }

        // Example: title at 8 and 29 rows gives 20 loaded comments; plus 3 wonderful gives 23,
        // below a total of 50, so more pages remain. Once false, the footer is removed and is not
        // added back.
        if (mList.size() - (commentPosition + 1) + wonderfulCommentCount < commentEntity.getResult().getCommentcount()) {
            hasMoreComment = true;
        } else {
            hasMoreComment = false;
        }

        if (!hasMoreComment) {
            if (auto_listView.getFooterViewsCount() > 0) {
                auto_listView.removeFooterView(t_view_footer);
            }
        }

        isLoading = false;
        tDetailAdapter.notifyDataSetChanged();
    }

    private void handleGetCommentDataFail() {
        // The no-data title is written with -1 (page 1 only), and the footer spinner is hidden,
        // while later scrolls may still retry because hasMoreComment is unchanged.
        isLoading = false;
        setCommentNoData(true);
        if (auto_listView.getFooterViewsCount() > 0) {
            t_view_footer.setVisibility(View.GONE);
            footer_bar.setVisibility(View.GONE);
        }
        tDetailAdapter.notifyDataSetChanged();
    }

    private void handlePublishCommentSucc(TCommentEntity.ResultBean.CommentlistBean commentlistBean) {

        // The note's comment count goes up by one, using a new detail entity when none exists.
        TravelNoteDetailEntity travleNoteInfo;
        if(mTravelNoteBaseInfoEntity!=null){

        travleNoteInfo=mTravelNoteBaseInfoEntity.getTravleNoteInfo();
        if (travleNoteInfo == null) {
            travleNoteInfo = new TravelNoteDetailEntity();
        }
        }else{
            travleNoteInfo = new TravelNoteDetailEntity();
        }
        mTravelNoteBaseInfoEntity.setTravleNoteInfo(travleNoteInfo);
        mTravelNoteBaseInfoEntity.getTravleNoteInfo().setCommentCount(travleNoteInfo.getCommentCount() + 1);
        commentlistBean.setZanNum(0);

        // The new comment goes right after the title so the newest comment comes first. A "0
        // comments" title becomes the newest-comment title; a -1 title from a failed load is left
        // as it was.
        mList.add(commentPosition + 1, commentlistBean);

        if (mList.get(commentPosition) instanceof String) {
            if (TextUtils.equals((String) mList.get(commentPosition), String.format(getString(R.string.text_detail_title_comment), 0))) {
                mList.set(commentPosition, getString(R.string.text_detail_newest_comment));
            }
        }

        tDetailAdapter.notifyDataSetChanged();
        tv_red_num.setVisibility(View.VISIBLE);
        tv_red_num.setText(String.valueOf(travleNoteInfo.getCommentCount()));
        tv_red_num.setTypeface(FontsUtil.getCondensedBoldFont());
        AHToastUtil.makeText(TDetailActivity.this, 1, getString(R.string.text_toast_comment_success_tip), Toast.LENGTH_SHORT).show();
    }


    /************************************* 公用方法  *******************************************/


    private void showSendCommentPop() {
        // Not logged in opens login without setting loginFlag, so onResume will not reload after
        // that login. Otherwise a new pop is built each time, type 4 when a reply image exists and
        // 0 otherwise, and anchored to the title bar.
        if (isFinishing()) {
            return;
        }
        if (UserHelper.isLogin()) {
            mSendCommentPop = new TSendCommentPop(this);
            mSendCommentPop.setHint(mHint);
            int type = 0;
            if (!TextUtils.isEmpty(replyImageUrl)) {
                type = 4;
            }
            mSendCommentPop.setType(type, replyImageUrl, "");
            mSendCommentPop.setSendCommentPopOnclickListener(new TSendCommentPop.SendCommentPopOnclickListener() {
                @Override
                public void popDismiss() {

                }

                @Override
                public void sendCommentResult(TCommentEntity.ResultBean.CommentlistBean commentlistBean, boolean suss) {
                    if (suss && null != commentlistBean) {
                        Message message = Message.obtain();
                        message.what = HANDLER_COMMENT_SUCC;
                        message.obj = commentlistBean;
                        handler.sendMessage(message);

                    } else {
                        handler.sendEmptyMessage(HANDLER_COMMENT_FAIL);

                    }
                }
            });
            mSendCommentPop.show(rlt_detail_title, travelId, TDataParseUtils.parseString(replyId));
        } else {
            TPluginUtils.launchLoginPlugin(this);
        }
    }

    private void getUserInfo(String userIds) {

        // An empty id string sends no request. On success only non-null lists are forwarded, and a
        // failure message has no handling case in the handler.
        if (userIds.length() > 0) {
            getUserInfoServant = new TGetUserInfoServant(this, userIds);

            getUserInfoServant.requestData(new ResponseListener<ArrayList<TUserEntity>>() {
                @Override
                public void onReceiveData(ArrayList<TUserEntity> tUserEntities, EDataFrom eDataFrom, Object o) {
                    if (null != tUserEntities) {
                        Message message = new Message();
                        message.what = HANDLER_GET_USER_INFO_SUCC;
                        message.obj = tUserEntities;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(HANDLER_GET_USER_INFO_FAIL);
                    }
                }

                @Override
                public void onFailure(AHError ahError, Object o) {
                    super.onFailure(ahError, o);
                    handler.sendEmptyMessage(HANDLER_GET_USER_INFO_FAIL);
                }
            });
        }
    }

    /**
     * objType 0 is the whole note and 1 a chapter. A result of 0 counts as success: the note
     * updates its stored state and button, while a chapter success is passed to the page. Any
     * other result or failure shows the failure tip, and isCollection is always cleared.
     */
    private void setCollection(final String objId, final int objType, final int actionType) {
        if (!UserHelper.isLogin()) {
            isCollection = false;
            TPluginUtils.launchLoginPlugin(TDetailActivity.this);
            loginFlag = true;
        } else {
            tCollectionServant = new TCollectionServant(this, objId, objType, actionType);
            tCollectionServant.setCollection(new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    //收藏成功
                    if (integer == 0) {
                        if (objType == 0) {
                            mTravelNoteBaseInfoEntity.getTravleNoteInfo().setIsCollcation(actionType);
                            if (actionType == 1) {
                                t_detail_collection_btn.setSelected(true);
                            } else {
                                t_detail_collection_btn.setSelected(false);
                            }
                        } else {
                            Message msg = Message.obtain();
                            msg.obj = handleCollectResult(objId, actionType);
                            msg.what = HANDLER_CHAPTER_COLLETC_DONE;
                            handler.sendMessage(msg);
                        }
                        setCollectionTip(actionType, true, integer);
                    } else {
                        setCollectionTip(actionType, false, integer);
                    }
                    isCollection = false;

                }

                @Override
                public void onFailure(AHError ahError, Object o) {
                    super.onFailure(ahError, o);
                    setCollectionTip(actionType, false, ahError.errorcode);
                    isCollection = false;
                }
            });
        }

    }

    private String handleCollectResult(String objId, int actionType) {

        // Builds {"index","stampId","state"} with the chapter index remembered in
        // handleChapterCollection and the state just requested.
        JSONObject object = new JSONObject();
        try {
            object.put("index", chapterIndex);
            object.put("stampId", objId);
            object.put("state", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    private void setCollectionTip(int actionType, boolean isSuccess, int code) {
        // Error code -100 shows the login dialog instead of a toast. Otherwise actionType 0 gives
        // the uncollect text and 1 the collect text, with toast style 1 for success and 2 for
        // failure.
        if (code == -100) {
            TDialogUtils tDialogUtils = new TDialogUtils(this);
            tDialogUtils.showLoginDialog();
        } else {
            String Message = null;

            switch (actionType) {
                case 0:
                    if (isSuccess) {
                        Message = getString(R.string.text_detail_no_collection_success);
                    } else {
                        Message = getString(R.string.text_common_fail_hint);
                    }

                    break;

                case 1:

                    if (isSuccess) {
                        Message = getString(R.string.text_detail_collection_success);
                    } else {
                        Message = getString(R.string.text_common_fail_hint);
                    }

                    break;
            }


            if (isSuccess) {
                AHToastUtil.makeText(TDetailActivity.this, 1, Message, Toast.LENGTH_SHORT).show();
            } else {
                AHToastUtil.makeText(TDetailActivity.this, 2, Message, Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void addPV() {
        // Called when a comment page comes back empty.
        endPv();
    }

    private void detailPVParams() {
        // Puts user id, note id and series id into params with orders 1 to 3, then sets the page
        // label; series_id must already be set from the base info.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("objectid", travelId, 2);
        params.put("series_id", series_id, 3);
        mPvParams = params;
        setPvLabel("travel_info_page");
    }

    /**
     * Enables or disables the menu, share and both comment buttons together; the like and collect
     * buttons are left as they are.
     */
    private void setAble(boolean isAble) {
        image_travels_menu.setEnabled(isAble);
        share_btn.setEnabled(isAble);
        to_comment_btn.setEnabled(isAble);
        comment_btn.setEnabled(isAble);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the share drawer sees the new intent; travelId is not read again.
        if (null != mShareDrawer) {
            mShareDrawer.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mShareDrawer) {
            mShareDrawer.onDestroy();
        }
        if (handler != null) {
            // Removing all callbacks and messages also stops the web load countdown, which
            // otherwise keeps rescheduling itself.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != getBaseInfoServant) {
            getBaseInfoServant.cancel();
        }
        if (null != tGetDetailPicServant) {
            tGetDetailPicServant.cancel();
        }
        if (null != tGetCommentServant) {
            tGetCommentServant.cancel();
        }
        if (null != tCollectionServant) {
            tCollectionServant.cancel();
        }
        if (null != tLikeServant) {
            tLikeServant.cancel();
        }
        if (null != mTPostServant) {
            mTPostServant.cancel();
        }

        // JavaScript is switched off before destroy, after the history and cache are cleared.
        if (null != mWebView) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (null != mTCouponView) {
            mTCouponView.cancelServant();
        }
        // Deletes the picture that shareToFriends generated for sharing.
        TFileUtils.deleteFiles(new File(TFileUtils.getImage() + File.separator + "we_chat_friend_share.jpg"));

    }

    /**
     * 出错重试
     */
    @Override
    public void onFailStatusAction(View view) {
        // Retry reloads the page and fetches only what is still missing: base info from comment
        // page 1, and images when the list is empty.
        mWebView.reload();
        if (mTravelNoteBaseInfoEntity == null) {
            pageIndex = 1;
            getBaseInfo(true);
        }
        if (images.size() == 0) {
            getImages();
        }
    }

    /**
     * 无数据 重新加载
     */
    @Override
    public void onNoDataStatusAction(View view) {
        // Same recovery as onFailStatusAction, for the no-data state of the overlay.
        mWebView.reload();
        if (mTravelNoteBaseInfoEntity == null) {
            pageIndex = 1;
            getBaseInfo(true);
        }
        if (images.size() == 0) {
            getImages();
        }
    }
}
