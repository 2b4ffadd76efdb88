/*
 * Gathers the tour plugin's shared values into one class of static fields: extra and bundle keys,
 * activity request codes, content, tab, filter and sort codes, feed slot positions, and two
 * storage paths. There are no methods and no instances, and callers read the fields directly.
 * Final fields with literal values are compile-time constants, so they are copied into each caller
 * when it compiles, and changing one means recompiling its users. The non-final fields, such as
 * SOURCE_VALUE, ALL_PIC, the toast lengths and the slot indexes, are shared mutable state: any
 * class can reassign them, and every later reader sees the new value.
 */
package com.calbedor.plugin.tour.constant;

import android.os.Environment;

import com.calbedor.plugin.tour.entity.AlbumItemInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 游记常量
 */
public class TConstant {

    public static final String SOURCE_KEY = "device_info";//此项为PV 所需参数
    /**
     * Not final and starts as an empty string, so every reader gets that empty value until some
     * code assigns it.
     */
    public static String SOURCE_VALUE = "";// 这项参数为区分APP PV所需参数
    /**
     * Source types are plain ints, 0 and 1, so any other value, such as 2, matches neither
     * constant and a check against them falls through.
     */
    public static final int APP_SOURCE_TYPE_HOME = 0;// app source type 主站
    public static final int APP_SOURCE_TYPE_CLUB = 1;// app source type 论坛

    // 插件调起原生的Action
    public static final String ACTION_PLUGIN_COMMUNICATION = "com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION";
    // 论坛插件行为Action
    public static final String ACTION_CLUB_PLUGIN_COMMUNICATION = "com.cublic.autohome.current.visible.view.action";

    /**
     * The package text is written out here, not taken from PACKAGENAME, so renaming PACKAGENAME
     * leaves this action unchanged. The concatenation is folded at compile time into
     * "com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR".
     */
    public static final String ACTION_PLUGIN_COMMUNICATION_TOUR = "com.calbedor.plugin.tour" + ".ACTION_PLUGIN_COMMUNICATION_TOUR";
    public static final String PACKAGENAME = "com.calbedor.plugin.tour";
    public static final String APPID_KEY = "_appid";
    public static final String APPID_VALUE = "trip";
    public static final String APPSECRET = "YOUR_APP_SECRET";
    public static final String APP_ID = "app_id";
    public static final String SERVANT_SIGN = "sign";
    public static final int AUTHORIZATION_FAIL = -100;

    // 七牛上传资源绑定的空间
    public static final String QI_NIU_DOMAIN_KEY = "_autohomecar__zhouyouji/";
    /**
     * The dot is part of the value, so the suffix can be appended straight after a base name; for
     * example, "abc" + QI_NIU_SUFFIX_KEY gives "abc.jpg".
     */
    public static final String QI_NIU_SUFFIX_KEY = ".jpg";
    /**
     * The keys from here down to KEY_CHAPTER_ID are final literal Strings, so they are inlined
     * into callers, and a changed value only reaches the classes that are recompiled.
     */
    public static final String TRAVEL_ENTITY = "travel_entity";
    public static final String TRAVEL_TYPE = "travel_type";
    public static final String COVER_ENTITY = "cover_entity";
    public static final String CHAPTER_ENTITY = "chapter_entity";
    public static final String CHAPTER_TYPE = "chapter_type";
    public static final String DRAFT_ENTITY = "draft_entity";
    public static final String DRAFT_ID = "draft_id";
    public static final String IMG_URL = "img_url";
    public static final String STRATEGY_ID = "strategy_id";
    public static final String FROMTOUR = "fromtour";
    /**
     * CREATE_CHAPTER is 0, and the next three constants are all 1, so an int that equals
     * MODIFY_CHAPTER also equals MODIFY_COVER and TYPE_CHAPTER; which one is meant comes only from
     * where the int was read.
     */
    public static final int CREATE_CHAPTER = 0;
    public static final int MODIFY_CHAPTER = 1;
    public static final int MODIFY_COVER = 1;
    public static final int TYPE_CHAPTER = 1;
    public static final String KEY_CHAPTER_ID = "key_chapter_id";
    // 我的页面刷新标识
    public static final String NEED_REFRESH_ALL = "needRefreshAll";

    // 已选图片列表
    public static ArrayList<AlbumItemInfo> ALL_PIC;

    // 上传图片路径地址
    public static final String IMAGE_COMPRESS_SAVE_PATH = Environment.getExternalStorageDirectory() + File.separator + "autohomemain" + File.separator + "tour" + File.separator + "img";
    /**
     * Both save paths are built once, when the class first loads, from
     * Environment.getExternalStorageDirectory() joined with File.separator, and they differ only
     * in the last folder, img versus rotateImg. Because they are computed, they are not inlined
     * into callers, and they do not follow any later change of the storage directory.
     */
    public static final String IMAGE_ROTATE_SAVE_PATH = Environment.getExternalStorageDirectory() + File.separator + "autohomemain" + File.separator + "tour" + File.separator + "rotateImg";

    // ###############Toast 长短显示
    public static int TOAST_LENGTH_LONG = 3 * 1000;
    /**
     * Both lengths are non-final and hold 3000 and 1000, written as a count times 1000;
     * reassigning one changes it for every caller from then on.
     */
    public static int TOAST_LENGTH_SHORT = 1 * 1000;

    // 游记状态
    public static int TYPE_LIVE_PREVIEW = 0;
    /**
     * The four state values run from 0 to 3 and are non-final ints, so they cannot serve as switch
     * case labels, which Java requires to be constant expressions.
     */
    public static int TYPE_LIVING = 1;
    public static int TYPE_LIVING_REPLAY = 2;
    public static int TYPE_LIVING_PAUSE = 3;
    /* type */
    public static final int TYPE_TRAVEL_NOTE = 0;
    /**
     * TYPE_TRAVEL_NOTE is 0 and TYPE_SHORT_CONTENT is 5; both are final, so unlike the state
     * values above they can label switch cases.
     */
    public static final int TYPE_SHORT_CONTENT = 5;

    public static final String WE_CHAT_FRIEND_SHARE = "we_chat_friend_share.jpg";

    public static final String POI_SEARCH_CITY = "poi_search_city";
    public static final String POI_SEARCH_PLACE = "poi_search_place";
    public static final String POI_SEARCH_ENTITY = "poi_search_entity";

    /**
     * Unlike most keys here, these are non-final Strings: they are read at runtime, not inlined,
     * and any class can reassign them.
     */
    public static String KEY_CONTRACT = "key_contract";
    public static String KEY_REIMBURSEMENT = "key_reimbursement";

    public static final String KEY_GO_TO_TRAVEL = "goToTravel";

    /* static value for write code */
    // 获取组件是否可以编辑
    public static final String TYPE_CHANGE_EDIT_STATE = "changeEditState";
    // 设置组件是否全选
    public static final String TYPE_SELECT_ALL = "selectAll";
    /**
     * Each command value is a distinct camel-case String, and these fields are final, so a
     * receiver can dispatch on them with String.equals or with a switch on the String.
     */
    public static final String TYPE_UNSELECT_ALL = "unSelectAll";
    public static final String SELECT_ALL_STATE = "selectAllState";
    // 设置组件是否显示收藏取消
    public static final String TYPE_COLLECT_CANCEL = "collectCancel";
    public static final String TYPE_COLLECT_DELETE = "collectDelete";
    // 修改底部删除按钮文字
    public static final String SET_DELETE_BTN_TEXT = "setDeleteBtnText";
    /**
     * The value is "setSelectCancel", which differs from the field name, so searches for this
     * command by its text need that value.
     */
    public static final String SET_EDIT_CANCEL = "setSelectCancel";
    // 获取组件总条数
    public static final String TYPE_GET_TOTAL_COUNT = "getTotalCount";
    public static final String TYPE_NEED_REFRESH_DATA = "needRefreshData";
    public static final String PERFORMANCE_EDIT_STATE = "performanceEditState";

    public static String POSITION = "position";
    public static String VIDEO_POSITION = "video_position";
    public static String VIDEO_CAN_PLAY = "video_can_play";
    public static String VIDEO_IS_MAIN = "video_is_main";

    public static final String TYPE_PULL_REFRESH_ENABLED = "pullRefreshEnabled";
    /**
     * These item types are Strings, so "3".equals(type) matches while an int 3 never does; the
     * same texts "1" to "4" are reused by HOME_ITEM_TYPE_RECOMMEND_1 to _4 further down, with
     * other meanings.
     */
    public static final String HOME_ITEM_TYPE_LONG_VIDEO = "3";// 长视频
    public static final String HOME_ITEM_TYPE_LIVE = "4";// 直播
    public static final String HOME_ITEM_TYPE_TRAVEL_NOTE = "1";// 普通图文，游记
    public static final String HOME_ITEM_TYPE_TRAVEL_VIDEO = "2";// 短视频
    public static String REFRESH_ABLE_FLAG = "refresh_able_flag";
    public static String VIDEO_ID = "video_id";
    public static String SERIES_ID = "series_id";
    public static final String KEY_USERID = "key_userId";

    // 首页tab
    public static final String TAB_TYPE_DISCOVER = "101";
    /**
     * Tab codes run from "101" to "107" as Strings, one per field, with no repeats.
     */
    public static final String TAB_TYPE_RECOMMEND = "102";
    public static final String TAB_TYPE_SHORT_VIDEO = "103";
    public static final String TAB_TYPE_TRAVEL_NOTES = "104";
    public static final String TAB_TYPE_OGC = "105";
    public static final String TAB_TYPE_LIVE = "106";
    public static final String TAB_TYPE_FOCUS = "107";
    public static final String KEY_TAB_ID = "tabid";
    public static String VIDEO_ENTITY = "video_entity";

    public static String SORT_TYPE = "sortType";
    public static String VERSION = "version";
    public static String TITLE = "title";
    public static String COMMENT_COUNT = "comment_count";
    public static String USER_ID = "user_id";
    public static String KEY_TYPE = "type";
    public static String KEY_EVALUATE_TYPE = "evaluate_type";
    public static String KEY_PARENT_ID = "parentid";
    public static String KEY_STATUS = "status";
    public static String KEY_RECOMMEND = "is_recommend";
    public static String KEY_OBJECT_ID = "objectid";
    public static String KEY_OBJECT_NAME = "objectname";
    public static String KEY_ADD = "isappend";
    public static String KEY_OPEN = "isopen";
    public static final String USER_AGENT = "@lxj";
    // 图片类型
    public static int TYPE_IMAGE = 0;
    /**
     * TYPE_IMAGE (0) and TYPE_VIDEO (1) are non-final, so they cannot label switch cases and can
     * be reassigned at runtime.
     */
    public static int TYPE_VIDEO = 1;
    /**
     * Both the array reference and its slots can be written from anywhere. Only the all-lower and
     * all-upper spellings are listed, so an exact match against it misses a mixed-case suffix such
     * as "Gif".
     */
    public static String[] gifSuffixes = {"gif", "GIF"};
    // 资源列表
    public static String LIST = "list";

    /**
     * CHOOSE_PHOTOS (1001) shares its value with REQUEST_CODE_SELECT_THEME and
     * SELECT_DATE_FOR_MADE_TOUR, and CUT_PHOTOS_SINGLE (1003) shares its value with
     * REQUEST_CODE_FLIGHT_ORDER and SELECT_DATE_FOR_DAY_EDIT. onActivityResult receives only the
     * int, so a screen can tell which request returned only when it uses codes from just one of
     * these groups.
     */
    public static int CHOOSE_PHOTOS = 1001;
    public static int CUT_PHOTOS_SINGLE = 1003;

    public static int CHOOSE_LOCATION = 1005;
    public static int CHOOSE_LABELS = 1006;
    public static int TOURISM_PUBLISH_SUCCESSED = 1011;

    /**
     * These final codes continue the run after TOURISM_PUBLISH_SUCCESSED (1011) with 1012 and
     * 1013, and unlike the non-final codes above they can label switch cases.
     */
    public static final int CHOOSE_PHOTOS_PREVIEW = 1012;
    public static final int CHOOSE_PHOTOS_PREVIEW_CHECKED = 1013;
    // 编辑状态
    public static final String EDIT_BUTTON_STATE = "editButtonState";
    public static final String KEY_THEME = "key_theme";

    // 获取各种广告需要的id信息
    public static final String KEY_PLAN_ID = "key_plan_id";// 计划ID
    public static final String KEY_PLAN_EXTRA_INFO = "key_plan_extra_info";// 额外信息
    /* filter type */
    public static final String FILTER_TYPE_HOME = "1001";
    /**
     * Filter codes are Strings in two runs, 100x and 200x; "2001" and "2002" also appear as sort
     * codes below, so a filter value and a sort value are told apart only by the key that carries
     * them.
     */
    public static final String FILTER_TYPE_DESTINATION = "1002";
    public static final String FILTER_TYPE_AUTO_MODEL = "1003";
    public static final String FILTER_TYPE_HOBBY = "1004";
    public static final String FILTER_TYPE_HOTEST = "1005";
    public static final String FILTER_TYPE_ACTIVITY = "2001";
    public static final String FILTER_TYPE_PERSONAL = "2002";
    public static final String FILTER_TYPE_COLLECTION = "2003";
    public static final String FILTER_TYPE_SPECIAL = "2004";
    /* sort type */
    public static final String SORT_TYPE_LATEST = "2001";
    /**
     * These hold the same digits as the int constants TYPE_LIVE_SORT_TYPE_LATEST and
     * TYPE_LIVE_SORT_TYPE_HOTEST, but as Strings: "2001".equals(2001) is false, so converting
     * between the two needs String.valueOf or Integer.parseInt.
     */
    public static final String SORT_TYPE_HOTEST = "2002";
    public static final String SORT_TYPE_OGC = "2014";
    public static final String KEY_TRAVEL_ID = "travelid";
    public static final String KEY_TRAVEL_UPDATE = "update";
    public static final String KEY_MONTH = "key_month";
    public static String TYPE_MONTH = "024.";
    /**
     * 广告角标
     */
    public static final int MAX_AD_COUNT = 3;
    /**
     * Each MAX_*_COUNT equals the number of matching *_INDEX fields below: 3 ad, 3 user, 1 live, 5
     * recommend, 10 goods and 10 rank.
     */
    public static final int MAX_USER_COUNT = 3;
    public static final int MAX_LIVE_COUNT = 1;
    public static final int MAX_RECOMMEND_COUNT = 5;
    public static final int MAX_GOODS_COUNT = 10;
    public static final int MAX_RANK_COUNT = 10;
    /**
     * The slot indexes are non-final ints shared by all readers; across all the groups the only
     * repeated value is 0, which is held by both LIVE_INDEX1 and RECOMMEND_INDEX1.
     */
    public static int USER_INDEX1 = 11;
    public static int USER_INDEX2 = 17;
    public static int USER_INDEX3 = 27;
    /**
     * The ad slots sit at 6, 13 and 20, seven apart.
     */
    public static int AD_INDEX1 = 6;
    public static int AD_INDEX2 = 13;
    public static int AD_INDEX3 = 20;
    public static int LIVE_INDEX1 = 0;
    /**
     * The recommend slots are irregular: 0, 1, 4, 7 and 9.
     */
    public static int RECOMMEND_INDEX1 = 0;
    public static int RECOMMEND_INDEX2 = 1;
    public static int RECOMMEND_INDEX3 = 4;
    public static int RECOMMEND_INDEX4 = 7;
    public static int RECOMMEND_INDEX5 = 9;
    /**
     * Goods slots follow 5 + 10 × (n − 1); for example, GOODS_INDEX4 is 5 + 30 = 35, and
     * GOODS_INDEX10 is 95.
     */
    public static int GOODS_INDEX1 = 5;
    public static int GOODS_INDEX2 = 15;
    public static int GOODS_INDEX3 = 25;
    public static int GOODS_INDEX4 = 35;
    public static int GOODS_INDEX5 = 45;
    public static int GOODS_INDEX6 = 55;
    public static int GOODS_INDEX7 = 65;
    public static int GOODS_INDEX8 = 75;
    public static int GOODS_INDEX9 = 85;
    public static int GOODS_INDEX10 = 95;
    /**
     * Rank slots follow 2 + 10 × (n − 1), so each one sits three places before the goods slot of
     * the same number; for example, RANK_INDEX4 is 32, against 35 for GOODS_INDEX4.
     */
    public static int RANK_INDEX1 = 2;
    public static int RANK_INDEX2 = 12;
    public static int RANK_INDEX3 = 22;
    public static int RANK_INDEX4 = 32;
    public static int RANK_INDEX5 = 42;
    public static int RANK_INDEX6 = 52;
    public static int RANK_INDEX7 = 62;
    public static int RANK_INDEX8 = 72;
    public static int RANK_INDEX9 = 82;
    public static int RANK_INDEX10 = 92;
    /* tab name */
    public static final String TAB_TRAVEL = "游记";
    /**
     * Holds the same text as the final TAB_TRAVEL but can be reassigned; TAB_TRAVEL is inlined
     * into callers, so changing this field never affects it.
     */
    public static String TAB_TRAVEL_NOTE = "游记";
    public static String TAB_RECOMMEND = "推荐";
    public static String TAB_DISCOVER = "发现";
    public static String TAB_FOCUS = "关注";
    public static String TAB_LIVE = "直播";
    public static String TAB_LATEST_NEW = "最新";
    public static String TAB_LATEST_HOT = "最热";
    public static String TAB_SHOT_CONTENT = "旅摄";
    public static String TAB_OGC = "评测";
    public static int INDEX_AD_BANNER = 7251;
    /**
     * These final codes, 1000 to 1003, overlap CHOOSE_PHOTOS and CUT_PHOTOS_SINGLE above and the
     * SELECT_DATE_FOR_* codes below.
     */
    public static final int REQUEST_CODE_SELECT_LOACTION = 1000;
    public static final int REQUEST_CODE_SELECT_THEME = 1001;
    public static final int REQUEST_CODE_FLIGHT_DETAIL = 1002;
    public static final int REQUEST_CODE_FLIGHT_ORDER = 1003;
    public static String KEY_BALANCE = "key_balance";
    public static String KEY_SCALE = "key_scale";
    public static final String KEY_INVOICE = "key_invoice";
    public static final String KEY_BOOKING_FAIL = "BOOKING_FAIL";
    /* 行程频道页pageId */
    public static final String PAGE_DESTINATION_HOME = "3001";
    /**
     * The page ids are the Strings "3001" to "3004", one per field.
     */
    public static final String PAGE_DESTINATION_PROVINCE = "3002";
    public static final String PAGE_DESTINATION_CITY = "3003";
    public static final String PAGE_DESTINATION_POI = "3004";
    public static String KEY_QUERY_FLAG = "queryFlag";
    public static String KEY_ORDER_ID = "orderid";
    public static String KEY_DAY_COUNT = "day_count";
    public static String KEY_MAX_SIZE = "maxSize";
    public static String KEY_NOT_UPLOAD = "notUpload";
    public static final String KEY_STAMP_ID = "sid";

    public static final String KEY_NEED_CACHE = "key_need_cache";// 是否需要缓存
    public static final String THEME_TYPE_ALL_CODE = "0";
    public static final String THEME_LIST = "theme_list";
    public static final String THEME_NAME = "theme_name";
    public static final String THEME_ALL = "全部";
    public static final String THEME_CODE = "theme_code";
    public static final String KEY_STORYID = "key_storyId";
    public static final String APP_SOURCE_TYPE = "sourcetype";
    public static final String PAGE_SIZE = "PAGE_size";
    public static final String PAGE_INDEX = "page_index";
    public static final String KEY_CODE_ID = "codeId";
    public static final String KEY_CODE = "code";
    public static final int TYPE_FROM_SHORT_CONTENT_LIST = 3;
    public static final int TYPE_GLOBAL_TRAVEL = 2;
    public static final int TYPE_NEARBY_TRAVEL = 3;
    public static final int TYPE_COLLECTION_TRAVEL_NOTE = 0;
    public static final int TYPE_COLLECTION_OGC = 4;
    public static final int TYPE_COLLECTION_PROVINCE = 10;
    public static final int TYPE_COLLECTION_CITY = 11;
    /**
     * Several int codes repeat values: TYPE_ACTIVE and TYPE_GLOBAL_TRAVEL are both 2,
     * TYPE_NEARBY_TRAVEL and TYPE_FROM_SHORT_CONTENT_LIST are both 3, and
     * TYPE_COLLECTION_TRAVEL_NOTE and TYPE_UNATTENTION are both 0, so a bare int names one of them
     * only in a known context.
     */
    public static final int TYPE_ACTIVE = 2;
    public static final int TYPE_COLLECTION_POI = 50;
    public static final int TYPE_COLLECTION_INTEREST = 60;
    public static final int TYPE_ATTENTION = 1;
    public static final int TYPE_UNATTENTION = 0;
    /**
     * SORT_NEW (1) and SORT_HOT (2) are small ints, unlike the String sort codes "2001" and "2002"
     * above, so moving between the two schemes needs an explicit mapping.
     */
    public static final int SORT_NEW = 1;
    public static final int SORT_HOT = 2;
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";
    public static final String KEY_SEARCH_SORT = "search_sort";
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_FLAG = "key_flag";


    /**
     * 10101 is below 65536, so it fits the 16-bit limit that FragmentActivity places on request
     * codes passed to startActivityForResult.
     */
    public static final int REQ_COLLECTION_LOGIN = 10101;

    public static final String KEY_IS_JUMP = "isJump";
    public static final int PAGE_HOME = 0;
    public static final int PAGE_SEARCH_HOME = 1;
    public static final int PAGE_SELECT_DESTINATION = 5;

    /* 1 recommend;2 ogc;3 semi-ogc */
    public static final String KEY_WEBID = "webId";
    public static final String KEY_WEBTYPE = "webType";
    public static final String KEY_WEBURL = "webUrl";
    public static final String KEY_WEBTITLE = "webTitle";
    public static final String KEY_WEB_PV_LABEL = "webPvLabel";
    public static final String KEY_WEB_PV_PARAM_MAP = "webPvParamMap";

    /* PageType code */
    public static final String MAIN_TAB_RECOMMEND_CODE = "201";// 首页-推荐频道
    /**
     * The page type codes run from "201" to "204" and share no value with the "101" to "107" tab
     * codes.
     */
    public static final String MAIN_TAB_TRAVEL_CODE = "202";// 首页-游记频道
    public static final String MAIN_TAB_STORY_CODE = "203";// 首页-专题频道
    public static final String MAIN_TAB_FOCUS_CODE = "204";// 首页-关注频道

    public static final int COLLECTION_PAGE_TYPE_ALL = 0;// 全部
    /**
     * The collection page types run from 0 to 4 with no gap.
     */
    public static final int COLLECTION_PAGE_TYPE_TRAVEL = 1;// 图文
    public static final int COLLECTION_PAGE_TYPE_OGC = 2;// OGC
    public static final int COLLECTION_PAGE_TYPE_DESTINATION = 3;// 目地
    public static final int COLLECTION_PAGE_TYPE_THEME = 4;// 主题

    public static final String KEY_INDEX = "key_index";
    public static final String KEY_MULTIMEDIA = "multimedia";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_PARAMETERS = "parameters";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_ENTITY = "key_entity";
    public static final String KEY_TAG = "key_tag";
    public final static String KEY_NAME = "key_name";
    // 选择目地地过程中省份code
    public final static String KEY_SELECTED_DESTINATION = "key_selected_destination";
    public final static String KEY_DESTINATION_NAME = "key_destination_name";
    public final static String KEY_DESTINATION_CODE = "key_destination_code";
    public static final int INSERT_MEDIA_FINISH = 112;

    /* notice */
    public static final String HOME_SUB_VC_REQUEST_FINISH = "HOME_SUB_VC_REQUEST_FINISH";
    /**
     * Each notice value equals its field's own name, so a string seen at runtime maps straight
     * back to its constant.
     */
    public static final String HOME_FW_PULL_REF = "HOME_FW_PULL_REF";
    public static final String HOME_FW_UNFOLD = "HOME_FW_UNFOLD";
    public static final String HOME_FW_FOCUS = "HOME_FW_FOCUS";

    /* is success or fail */
    public static final String KEY_IS_SUCCESS = "key_is_success";
    /**
     * The values are upper case and String.equals is case-sensitive, so "success" matches neither
     * KEY_SUCCESS nor KEY_FAIL.
     */
    public static final String KEY_SUCCESS = "SUCCESS";
    public static final String KEY_FAIL = "FAIL";

    /* activity 中有用到的key */
    public static final String KEY_AIRPORT_CODE = "airport_code";
    public static final String KEY_AIRPORT_NAME = "airport_name";
    public static final String KEY_CITY_CODE = "city_code";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_PASSENGER = "key_passenger";

    // 业务错误日志
    public static final int ERROR_LOG_190000 = 190000;// 编辑页面解析错误
    /**
     * The codes run from 190000 to 190016 in steps of 1, and each field's name spells its own
     * value.
     */
    public static final int ERROR_LOG_190001 = 190001;// 编辑页面提交参数错误
    public static final int ERROR_LOG_190002 = 190002;// 编辑页面提交结果错误
    public static final int ERROR_LOG_190003 = 190003;// 详情页面结果错误
    public static final int ERROR_LOG_190004 = 190004;// 详情页面解析错误
    public static final int ERROR_LOG_190005 = 190005;// 推荐频道推荐数据为空
    public static final int ERROR_LOG_190006 = 190006;// 推荐频道数据为空
    public static final int ERROR_LOG_190007 = 190007;// 图文区列表数据为空
    public static final int ERROR_LOG_190008 = 190008;// 旅摄区列表数据为空
    public static final int ERROR_LOG_190009 = 190009;// 祖宗提交文件到七牛失败
    public static final int ERROR_LOG_190010 = 190010;// 论坛广场列表数据为空
    public static final int ERROR_LOG_190011 = 190011;// 论坛广场收藏数据为空
    public static final int ERROR_LOG_190012 = 190012;// 上传图片到七牛错误
    public static final int ERROR_LOG_190013 = 190013;// 首页侧滑具体栏目数据为空
    public static final int ERROR_LOG_190014 = 190014;// 静默获取token接口为空
    public static final int ERROR_LOG_190015 = 190015;// 主站新闻服务数据为空
    public static final int ERROR_LOG_190016 = 190016;// 向主站新闻服务提交参数错误

    public static final String HOME_ITEM_TYPE_RECOMMEND_1 = "1"; // 轮播图

    public static final String HOME_ITEM_TYPE_RECOMMEND_2 = "2"; // 宫格

    public static final String HOME_ITEM_TYPE_RECOMMEND_3 = "3"; // 推荐卡片

    public static final String HOME_ITEM_TYPE_RECOMMEND_4 = "4"; // 视频直播卡片

    public static final String HOME_ITEM_TYPE_RECOMMEND_5 = "5"; // 广告1图卡片

    public static final String HOME_ITEM_TYPE_RECOMMEND_6 = "6"; // 广告多图卡片
    /**
     * The recommend item types are Strings from "1" to "16"; no constant here takes "11".
     */
    public static final String HOME_ITEM_TYPE_RECOMMEND_7 = "7"; // 一颗星、两颗星associated item
    public static final String HOME_ITEM_TYPE_RECOMMEND_8 = "8"; // 三颗星、四颗星、五颗星通用模版
    public static final String HOME_ITEM_TYPE_RECOMMEND_9 = "9"; // 1+3模板
    public static final String HOME_ITEM_TYPE_RECOMMEND_10 = "10";// 首页子频道模版
    public static final String HOME_ITEM_TYPE_RECOMMEND_12 = "12";// 切换卡片
    public static final String HOME_ITEM_TYPE_RECOMMEND_13 = "13";// 切换卡片中的具体
    // 栏目
    public static final String HOME_ITEM_TYPE_RECOMMEND_14 = "14";// 网页跳转
    public static final String HOME_ITEM_TYPE_RECOMMEND_15 = "15";// goods
    public static final String HOME_ITEM_TYPE_RECOMMEND_16 = "16";// 搜索卡片

    public static final String KEY_PROGRESS = "key_progress";

    public static final String SP_BANNER_RECOMMEND_CACHE_KEY = "sp_banner_recommend_cache_key";

    // AB 实验变量名
    public static final String abVariable = "1020_tour_new_homepage_android";
    public static final String abVariableAppMain = "android_homepage_reversion_pulldown";

    /* 请求来源和去向的的code和name */

    public static String KEY_DEPARTURE_CITY = "key_departure_city";
    /**
     * The four city keys and KEY_DATE are non-final, so any class can reassign them at runtime,
     * and later readers then see the new key.
     */
    public static String KEY_ARRIVE_CITY = "key_arrive_city";
    public static String KEY_DEPARTURE_CITY_CODE = "key_departure_city_code";
    public static String KEY_ARRIVE_CITY_CODE = "key_arrive_city_code";
    public static String KEY_DATE = "key_date";
    public static final String KEY_PRODUCT_NAME = "productname";
    public static final String KEY_INVOICE_TYPE = "invoice_type";
    // 此行程从酒店+去过编辑日历页面返回类型
    /**
     * 编辑日历页
     */
    public static final String KEY_PAGETYPE = "pagetype";
    public static final String KEY_FILTERTYPE = "filtertype";
    public static final String KEY_PAGE_DELETE = "pageDelete";

    // 收藏跳转到行程首页的内容ID
    public static final String KEY_FILTER_ID = "filterId";
    // 收藏跳转到行程首页的内容排序方式
    public static final String KEY_SORTTYPE = "key_sorttype";

    // 0：酒店 1:机票 2:长途 3:附近 4:poi 5:省 6:城市 7:ogc
    public static final int TYPE_HOTEL = 0;
    public static final int TYPE_TICKET = 1;
    /**
     * TYPE_HOTEL (0) and TYPE_TICKET (1) follow the list in the comment above, while the
     * TYPE_FROM_* values reuse 1, 2 and 4 to 7 and add 8 and 9. TYPE_TICKET and TYPE_FROM_THEME
     * are both 1, so the int alone does not show which list it belongs to.
     */
    public static final int TYPE_FROM_THEME = 1;
    public static final int TYPE_FROM_MONTH = 2;
    public static final int TYPE_FROM_POI = 4;
    public static final int TYPE_FROM_PROVINCE = 5;
    public static final int TYPE_FROM_CITY = 6;
    public static final int TYPE_FROM_OGC = 7;
    public static final int TYPE_FROM_MAIN = 8;
    public static final int TYPE_FROM_SEARCH = 9;
    public static final String PRODUCT_OBJID = "product_objId";
    public static final String PRODUCT_ITEM_DESTIONATION_ID = "itemDestinationId";
    public static final String PRODUCT_ITEM_DESTIONATION_MAIN_ID = "itemDestinationMainId";
    public static final String PRODUCT_ITEM_DESTIONATION_TITLE = "itemDestinationTitle";
    public static final String PRODUCT_ITEM_DESTIONATION_TYPE = "itemDestinationType";
    // 1 冬季试驾风暴拍拍单图 fragment 模式
    public static final int TYPE_LIVE_NORMAL = 1;
    // 2 直播楼层 fragment 模式
    public static final int TYPE_LIVE_MAIN = 2;
    // 3 佳佳直播 fragment 模式
    public static final int TYPE_LIVE_JIAJIA = 3;
    // 全部
    public static final int TYPE_LIVE_SORT_TYPE_JIAJIA = 0;
    // 排序最新标识
    public static final int TYPE_LIVE_SORT_TYPE_LATEST = 2001;
    // 排序最热标识
    public static final int TYPE_LIVE_SORT_TYPE_HOTEST = 2002;

    /**
     * 编辑
     */
    public static final int EDIT_NOTE_MULTISELECT = 1004;

    /**
     * 我的-->酒店
     */
    public static final String KEY_SCROLL_OFFSET_Y = "scrollOffsetY";


    /* 跳转去订单的类型 */
    public static final String KEY_HANDLE_TYPE = "handle_type";// 1机票 2酒店 3 卡券

    /*指定某天跳入编辑日历某天页面*/
    public static final String KEY_SELECT_DATE_PAGE = "key_select_date_page";

    /*定制游中行程日期*/
    public static final String KEY_PLAN_DAYS = "key_plan_days";

    /*选择发票日期*/
    public static final String KEY_SELECT_DATE = "select_date";

    /*根据日期添加酒店*/
    public static final int SELECT_DATE_FOR_MADE_TOUR = 1001;

    /*根据日期添加页面的返回标识*/
    public static final int SELECT_DATE_FOR_RECOMMEND_TOUR = 1002;

    /*选择日历页*/
    public static final int SELECT_DATE_FOR_DAY_EDIT = 1003;

    // 分享
    public static final int SHARE_TYPE_WECHAT = 1;// 微信好友
    /**
     * The share types run from 1 to 7 with no gap, and each is a final int that can label a switch
     * case.
     */
    public static final int SHARE_TYPE_WECHAT_FRIENDS = 2;// 微信朋友圈
    public static final int SHARE_TYPE_QQ = 3;// QQ好友
    public static final int SHARE_TYPE_QQ_ZONE = 4;// QQ空间
    public static final int SHARE_TYPE_ALIPAY = 5;// 支付宝好友
    public static final int SHARE_TYPE_SINA = 6;// 新浪微博
    public static final int SHARE_TYPE_CAR_FRIEND = 7;// 汽车朋友圈

    // 邮箱格式校验
    public static final String REGEX_EMAIL = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";

}
