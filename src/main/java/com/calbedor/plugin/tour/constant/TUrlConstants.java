/*
 * Builds the absolute URLs that the tour code requests, by joining a scheme and host to a fixed
 * path and, for some endpoints, to a query string built from the arguments. Five private host
 * builders (main, product, like, youedit and m) each map the shared static SERVER_TYPE to one of
 * four hosts in their family. Every public builder calls exactly one of these host builders and
 * then appends its path, except getUrl, which returns the host alone. Before it chooses a host,
 * each host builder calls getServerType, which copies the cached server type into SERVER_TYPE when
 * a Context is given and the cached value is not -1. SERVER_TYPE therefore keeps its last value
 * between calls and is shared by all builders. Arguments are appended as given; getUserCommentUrl
 * is the only method that encodes a value, and only its poiName.
 */
package com.calbedor.plugin.tour.constant;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.util.TSPCacheUtils;

/**
 * Has only static members. Each builder takes a Context only so that the cached server type can be
 * read. A null Context skips that read, and the builder then uses whatever SERVER_TYPE already
 * holds, which is 0 until something sets it.
 */
public class TUrlConstants {
    private static final String HTTP = "http://";
    /**
     * Only URL_MARKET_INDEX uses this prefix. The host builders below write their scheme as a
     * literal string instead.
     */
    private static final String HTTPS = "https://";

    /**
     * Main-family hosts, chosen by getServerPost. Online is reached over https; dev, debug and
     * pre-release are reached over http. Most public builders go through this family, so a change
     * here moves the largest share of requests.
     */
    private static final String PRE_MAIN_SERVER_DOMIAN = "zy.travelsite.example";
    private static final String DEV_MAIN_SERVER_DOMIAN = "y.yz.test.travelsite.example";
    private static final String DEBUG_MAIN_SERVER_DOMIAN = "ty.travelsite.example";
    private static final String ONLINE_MAIN_SERVER_DOMIAN = "y.travelsite.example";

    /**
     * Product-family hosts, chosen by getProductServerPost. Seven builders use it:
     * getProductHeaderUrl, getProductAttentionUrl, getHobbyListUrl, gePicturesUrl,
     * getTourLocationUrl, getBrouchureTagUrl and getHotDestinationUrl. The dev entry is a host and
     * port pair, so the port appears in the built URL exactly as written here.
     */
    private static final String PRE_PRODUCT_SERVER_DOMIAN = "zyouproduct.travelsite.example";
    private static final String DEV_PRODUCT_SERVER_DOMIAN = "10.168.96.11:8483";
    private static final String DEBUG_PRODUCT_SERVER_DOMIAN = "tyouproduct.travelsite.example";
    private static final String ONLINE_PRODUCT_SERVER_DOMIAN = "youproduct.travelsite.example";

    /**
     * Like-family hosts, chosen by getLikeServerPost. Only getShortContentDoLIkeUrl and
     * getTravelNoteDoLIkeUrl use them. As in the product family, the dev entry carries its own
     * port.
     */
    private static final String PRE_LIKE_SERVER_DOMIAN = "zyou.travelsite.example";
    private static final String DEV_LIKE_SERVER_DOMIAN = "10.168.99.140:80";
    private static final String DEBUG_LIKE_SERVER_DOMIAN = "tyou.travelsite.example";
    private static final String ONLINE_LIKE_SERVER_DOMIAN = "you.travelsite.example";

    /**
     * Youedit-family hosts, chosen by getYouEditServerPost. Six builders use them: the three OGC
     * builders, getOGCH5DetailUrl, getPictureCommentNumUrl and pictureLikeUrl. The dev entry
     * includes a port.
     */
    private static final String PRE_YOUEDIT_SERVER_DOMIAN = "zyouedit.travelsite.example";
    private static final String DEV_YOUEDIT_SERVER_DOMIAN = "10.168.99.140:8181";
    private static final String DEBUG_YOUEDIT_SERVER_DOMIAN = "tyouedit.travelsite.example";
    private static final String ONLINE_YOUEDIT_SERVER_DOMIAN = "youedit.travelsite.example";

    /**
     * M-family hosts, chosen by getMServerPost. The flight, order, address, passenger, contact,
     * reimbursement, coupon, mall, topic and several H5 page builders use them, even where the
     * path starts with a hotel or shop prefix.
     */
    private static final String PRE_M_SERVER_DOMIAN = "zyou.m.travelsite.example";
    private static final String DEV_M_SERVER_DOMIAN = "10.168.99.140:8079";
    private static final String DEBUG_M_SERVER_DOMIAN = "tyou.m.travelsite.example";
    private static final String ONLINE_M_SERVER_DOMIAN = "you.m.travelsite.example";

    /**
     * These are complete URLs on fixed online hosts. They do not depend on SERVER_TYPE, so dev,
     * debug and pre-release builds get exactly the same strings as online.
     */
    public static final String URL_QINIU_IMAGE_DOMAIN = "https://you2.travelimg.example/";
    public static final String URL_DEFAULT_NOTE_COVER = "http://img2.travelimg.example/travelplat/g6/M02/0E/B8/wKgHzVoorS2Aa04IAACiGCq1FLw360.jpg";
    public static final String URL_COMPANY_LOGO = "https://img2.travelimg.example/travelplat/g28/M09/F5/16/ChcCR1uOSnGAQ1b3AAAteP_A4JU230.jpg";

    /**
     * URL_TRAVEL_MALL holds a host and a path with no scheme, unlike the https background image
     * URL below it. Whoever uses it decides how it is turned into a full address.
     */
    public static final String URL_TRAVEL_MALL = "you.m.travelsite.example/market/index";
    public static final String URL_MYCNETER_BG = "https://you2.travelimg.example/_zhouyouji/travel_fund_bgImg.png";

    /**
     * These are public paths, not full URLs. getFlightList and getFlightDetail join them to the m
     * host, and other callers can join them to a host obtained elsewhere, for example from getUrl.
     */
    public static final String URL_GET_FLIGHT_LIST = "/api_flights/api/open/ticket/flight/list";
    public static final String URL_GET_FLIGHT_DETAIL = "/api_flights/api/open/ticket/flight/detail";

    /**
     * Fixed when the class is initialised as https, then the online m host, then /market/index. It
     * never follows SERVER_TYPE, whereas getMServerPost with type 0 produces the same prefix and
     * with any other type produces an http one.
     */
    public static final String URL_MARKET_INDEX = HTTPS + ONLINE_M_SERVER_DOMIAN + "/market/index";


    /**
     * The private path constants from here on can be reached only through the builders below.
     * Segments such as t_v10.2.5 are literal parts of each path and are not filled in from any
     * argument.
     */
    private static final String URL_GET_USER_APP_MYTOURISM = "/sc/v1/personal/app/t_v10.2.5/getMyTripNote";
    private static final String URL_GET_BOUTIQUE = "/api_app/api/open/special/shop/getShopForMonthIndex";
    public static final String URL_REGRESSION_RULE = "/api_flights/api/open/ticket/flight/rules";
    public static final String URL_ORDER_FORM_DETAIL = "/api_flights/api/user/ticket/orderform/detail";
    public static final String URL_GET_FLIGHT_PRICE_DETAIL = "/api_flights/api/user/ticket/orderform/price/detail";
    public static final String URL_CREATE_FLIGHT_ORDER = "/api_flights/api/user/ticket/order/create";
    public static final String URL_TICKET_ORDER_DETAIL = "/api_flights/api/user/ticket/order/detail";
    public static final String URL_PAY_CHECK = "/api_flights/api/user/ticket/pay/check";
    public static final String URL_CANCEL_ORDER = "/api_flights/api/user/ticket/order/cancel";
    public static final String URL_TICKET_DESTINATION_LIST = "/api_flights/api/open/ticket/city/list";
    public static final String URL_AIRPORT_SEARCH = "/api_flights/api/open/ticket/city/search";
    public static final String URL_GET_CALENDAR_DATA = "/api_flights/api/open/ticket/calendar/list";
    public static final String URL_GET_PLAN_CALENDAR_DATA = "/api_app/api/open/calendar/list";
    public static final String URL_GET_FLIGHT_HOME_INFO = "/api_flights/api/open/ticket/index/info";
    public static final String URL_GET_ADDRESS_BASE_INFO = "/api_hotel/api/open/baseinfo/areainfolist";
    public static final String URL_GET_ADDRESS_LIST = "/api_hotel/api/user/order/assist/addressList";
    public static final String URL_ADD_ADDRESS = "/api_hotel/api/user/order/assist/addAddress";
    public static final String URL_MODIFY_ADDRESS = "/api_hotel/api/user/order/assist/modifyAddress";
    public static final String URL_DELETE_ADDRESS = "/api_hotel/api/user/order/assist/deleteAddress";
    public static final String URL_GET_REIMBURSEMENT_LIST = "/api_hotel/api/user/order/assist/invoiceList";
    public static final String URL_DELETE_REIMBURSEMENT = "/api_hotel/api/user/order/assist/deleteInvoice";
    public static final String URL_ADD_REIMBURSEMENT = "/api_hotel/api/user/order/assist/addInvoice";
    public static final String URL_MODIFY_REIMBURSEMENT = "/api_hotel/api/user/order/assist/modifyInvoice";
    public static final String URL_GET_PASSENGER_LIST = "/api_hotel/api/user/order/assist/guestList";
    public static final String URL_DELETE_PASSENGER = "/api_hotel/api/user/order/assist/deleteGuest";
    public static final String URL_ADD_PASSENGER = "/api_hotel/api/user/order/assist/addGuest";
    public static final String URL_MODIFY_PASSENGER = "/api_hotel/api/user/order/assist/modifyGuest";
    /**
     * Points at an HTML page on the main host rather than at an API path. getCalendarUrl appends
     * it with no query, while URL_DAY_CALENDAR below carries one.
     */
    private static final String URL_CALENDAR = "/selectDate.html";
    public static final String URL_GET_CONTRACT_LIST = "/api_hotel/api/user/order/assist/contactList";
    public static final String URL_ADD_CONTRACT = "/api_hotel/api/user/order/assist/addContact";
    public static final String URL_DELETE_CONTRACT = "/api_hotel/api/user/order/assist/deleteContact";
    public static final String URL_MODIFY_CONTRACT = "/api_hotel/api/user/order/assist/modifyContact";
    private static final String URL_DELETE_STROKE = "/sc/v1/tripnote/app/removeparagraph";
    /**
     * Starts and ends with a slash, so getZhuanTiUrl can append the id directly and get
     * /zhuanti/<id> with no extra separator.
     */
    private static final String URL_ZHUANTI = "/zhuanti/";
    private static final String URL_GETPRODUCT_HEAD_LIST = "/app/product/attention/getuserattentionlist";
    private static final String URL_PERSONAL_STORY_LIST = "/journeyinfo/list/v2/jike";
    private static final String URL_PERSONAL_PLAN_SAVE = "/api_app/api/user/travel/plan/v2/order/save";
    private static final String URL_PLAN_DETAIL = "/api_app/api/user/travel/plan/order/details";
    private static final String URL_COMMIT_PLAN_EXTRA_INFO = "/api_app/api/user/travel/plan/v2/order/supp";
    private static final String URL_CANCLE_PLAN = "/api_app/api/user/travel/plan/order/cancel";
    private static final String URL_PLAN_LIST = "/api_app/api/user/travel/plan/order/list";
    private static final String URL_BROWSE_HISTORY = "/api_app/api/user/center/accesshistory/v2/list";
    private static final String URL_ORDER_LIST = "/api_shop/api/user/order/listv2";
    private static final String URL_DELETE_BROWSE_HISTORY = "/api_app/api/user/center/accesshistory/del";
    private static final String URL_SEARCH_GOODS = "/api_shop/api/open/search/poi";
    private static final String URL_FILTER_CITY = "/api_shop/api/open/city/poi/list/sort";
    private static final String URL_COLLECTION = "/sc/v1/favorite/operatefavoritebyuserid";
    private static final String URL_PRODUCT_COLLECTION = "/api_app/api/user/favorite/operate";
    private static final String URL_PRODUCT_COLLECTION_STATE = "/api_app/api/user/favorite/get/status";
    private static final String URL_COMPLEX_SEARCH = "/api_app/api/open/search/associate/list";
    private static final String URL_SEARCH_USER = "/api_app/api/open/search/user";
    private static final String URL_USER_ATTENTION_STATUS = "/attention/gettravelauthorinfo";
    private static final String URL_HOME_PICTURES = "/index/getrecommendimagelist";
    private static final String URL_PRODUCT_PICTURES = "/app/product/getpoiimages";
    private static final String URL_USER_INFO = "/userinfo/v2/getuserinfo";
    private static final String URL_USER_IDENTITY = "/userinfo/getuserinfoforidentity";
    /**
     * Ends with "?", so getLiveListUrl returns a URL that is ready for parameters without a
     * separator of its own; a caller must add the first parameter with no leading "&".
     */
    private static final String URL_LIVE_LIST = "/zhibo/getfirstpagezhibolist?";
    private static final String URL_JIAJIA_LIVE_LIST = "/zhibo/list/jiajia";
    private static final String URL_HOMEPAGE_RECOMMEND = "/app/homepage/channel/t_v10.3.0/recommend";
    private static final String URL_HOMEPAGE_STORY = "/app/homepage/t_v10.2.5/story";
    private static final String URL_HOMEPAGE_TRAVELS = "/app/homepage/channel/t_v10.2.5/travel";
    private static final String URL_HOMEPAGE_ATTENTION = "/sc/v1/app/homepage/t_v10.2.5/channel/attention";

    private static final String URL_LIKE_SHORT_CONTENT = "/sc/v1/like/zan/v4/up";
    private static final String URL_LIKE_TRAVEL_NOTE = "/sc/v1/like/zan/v2/up";
    private static final String URL_ATTENTION_PERSON = "/sc/v1/attention/action";
    private static final String URL_ATTENTION_PRODUCT = "/sc/v1/app/product/attention/action";
    private static final String URL_GET_COMMENT = "/comments/v4/list";
    private static final String URL_GET_SHORTCONTENT_COMMENT = "/comments/v5/list";
    private static final String URL_GET_COMMENT_IMG = "/comments/img/list";
    private static final String URL_LIKE = "/sc/v1/comments/v2/setlike";
    private static final String URL_GET_DETAIL_PIC = "/details/v5/getBigPicData";
    private static final String URL_GET_MENU = "/details/v3/getTripInfo";
    private static final String URL_SEND_COMMENT_POST = "/sc/v1/comments/v4/create";
    private static final String URL_PRODUCT_POI_URL = "/api_app/api/open/poi/t_v10.2.5/detail";
    private static final String URL_PRODUCT_POI_CONTENT_LIST_URL = "/api_app/api/open/poi/t_v10.2.5/contents/list";
    private static final String URL_GET_COLLECTION_LIST = "/api_app/api/user/favorite/t_v10.2.5/get/my/list";
    private static final String URL_COLLECTIONS_CANCEL = "/api_app/api/user/favorite/delete/batch";
    private static final String URL_WEATHER_ICON = "/assets/images/heweather/";
    private static final String URL_MY_TOUR = "/sc/v1/user/journey/get/list";
    private static final String URL_GET_TOUR_DETAIL = "/user/journey/v2/get/template";
    private static final String URL_GET_TOUR_DETAIL_ID = "/sc/v1/user/journey/v2/get/one";
    private static final String URL_SAVE_TOUR = "/sc/v1/user/journey/v2/edit";
    private static final String URL_TRIP_LIST_INFO = "/journey/made/getjourneylistinfo";
    private static final String URL_MY_TRIP_LIST_INFO = "/sc/v1/journey/made/getmyjourneymade";
    private static final String URL_CREATE_OR_ADD_TO_TRIP = "/sc/v1/journey/made/addtojourneymade";
    private static final String URL_TRIP_COPY_INFO = "/sc/v1/journey/made/copybysource";
    private static final String URL_PRODUCT_DESTNATION_INFO = "/app/productv2/getproductheadbyid";
    private static final String URL_GET_DESTINATION_LIST = "/api_app/api/open/product/destination";
    private static final String URL_GET_DESTINATION_HOT = "/app/product/t_v10.2.5/destination/hot";
    private static final String URL_GET_DESTINATION_ALL = "/api_app/api/open/product/destination/city";
    private static final String URL_GET_PRODUCT_HOBBY_LIST = "/app/product/interest";
    private static final String URL_JOURNEY_SEARCH_TOUR_LOCATION = "/app/product/search/v2/destination";
    private static final String URL_POI_DISTANCE = "/user/journey/get/many/direction/list";
    private static final String URL_POI_NAVIGATION_PLAN = "/user/journey/get/direction/list";
    private static final String URL_TRIP_EDIT_MAP_H5 = "/appJourneyMap.html";
    private static final String URL_WEB_MAP = "/AMapDemo.html";
    private static final String URL_SEARCH_NAME_LIST = "/map/searchbyname";
    private static final String URL_SEARCH_POI_LIST = "/map/getpoisbylat";
    private static final String URL_PRODUCT_WEATHER = "/product/getweather";
    /**
     * Already contains the query "?type=choice", so anything appended after getDayCalendarUrl must
     * start with "&", not "?".
     */
    private static final String URL_DAY_CALENDAR = "/selectDate.html?type=choice";
    private static final String URL_QINIU_IMAGE_TOKEN = "/app/upload/getqiniuuptoken";
    private static final String URL_QINIU_VIDEO_TOKEN = "/video/generatetoken";
    private static final String URL_ALL_THEME_LIST = "/api_app/api/open/product/list/allInterest";
    private static final String URL_AROUND_HOTEL_AND_SCENIC_SPOIT = "/api_app/api/open/product/t_v10.2.5/near/poi/list";
    private static final String URL_THEME_HEAD = "/api_app/api/open/product/getInterestByCode";
    private static final String URL_PRODUCT_CITY_PANORAMIC = "/api_app/api/open/productimage/getpoilist";
    private static final String URL_POI_PANORAMIC = "/api_app/api/open/productimage/getpoiimages";
    private static final String URL_GUIDE_HOME = "/api_app/api/open/contents/t_v10.2.5/home";
    private static final String URL_LATEST_HOTEST = "/api_app/api/open/contents/t_v10.2.5/list/all";
    private static final String URL_SHORT_CONTENT_LIST = "/api_app/api/open/contents/t_v10.2.5/list/story";
    private static final String URL_OGC_LIST = "/api_app/api/open/contents/t_v10.2.5/list/ogc";
    private static final String URL_STRATEGY_TRAVEL_NOTES = "/api_app/api/open/contents/t_v10.2.5/list/travel";
    private static final String URL_GET_MONTH = "/api_app/api/open/product/list/allMonthInfo";
    private static final String URL_SEARCH_LOCAL = "/user/journey/v2/get/hot/poi";
    private static final String URL_RECOMMEND_HOTEL = "/user/journey/v2/get/hotel";
    private static final String URL_RECOMMEND_VIDEO = "/recommend/video";
    private static final String URL_GET_LIVE_AND_RECOMMENDPOSITION_LIST = "/app/homepage/recommend/feed/position";
    private static final String URL_GET_H5_LIVE_LIST = "/zhibo/V4/tozhibolist";
    private static final String URL_GET_H5_LIVE_HOME_LIST = "/zhibo/v2/jiajiazhibo";
    private static final String URL_GET_H5_MY_SHORT_LIST = "/details/V4/storylist";
    private static final String URL_GET_H5_BROWSING_HISTOY_LIST = "/details/V4/browsingHistory";
    private static final String URL_GET_H5_ATTENTION_LIST = "/details/V4/attention";
    private static final String URL_GET_H5_MY_TOUR_LIST = "/details/V4/journeylist";
    private static final String URL_GET_H5_MY_TRAVEL_LIST = "/details/V4/youjilist";
    private static final String URL_GET_H5_EVENT_LIST = "/details/V3/storyActivityList";
    private static final String URL_PICTURE_LIKE = "/sc/v1/like/image/up";
    private static final String URL_GET_IMMERSIVE_VIDEO = "/sc/v1/v2/attention/video";
    private static final String URL_PICTURE_COMMENT_NUM = "/like/image/totalinfolist";
    private static final String URL_PUBLISH = "/sc/v1/tripnote/app/publishnote";
    private static final String URL_PUBLISH_CHAPTER = "/sc/v1/tripnote/app/v3/addParagrah";
    private static final String URL_ABOUT_RECOMMEND_URL = "/summary/shortContent/v2/list";
    private static final String URL_GET_TRAVEL_TAG = "/details/v2/tags";
    private static final String URL_RECOMMENDED_BIT = "/recommendation/app/edit/getrecommend.do";
    private static final String URL_HOME_EVENT_PUSH = "/index/getactivitytime";
    private static final String URL_TRAVEL_BASE_INFO = "/details/travel/info";
    private static final String URL_PUBLISH_REVIEW = "/api_shop/api/user/comment/publish/app";
    private static final String URL_GET_CHAPTERS = "/sc/v1/tripnote/app/v4/gettripnotebyid";
    private static final String URL_SPECIAL_TOPIC = "/experienceup/poidetail";//体验专题
    private static final String URL_NEARBY_MAP = "/experienceup/scenicmap";//地图导览
    private static final String URL_MYCNETER = "/api_app/api/user/travel/fund/query/balance";//我的银行
    private static final String URL_TRANSACTION_RECORD = "/api_app/api/user/travel/fund/details";//交易记录
    private static final String URL_GET_SERVICE_LIST = "/travelserver/getserverlist";//联系客服
    private static final String URL_FUND_EXCHANGE = "/travel/fund/funddeposit";//游币充值
    private static final String URL_MY_COUPON = "/api_app/api/user/travel/fund/get/my/coupons";//我的优惠券列表
    private static final String URL_EXCHANGE_COUPON = "/api_app/api/user/travel/fund/exchange/coupons";//游币兑换优惠券
    private static final String URL_QR_CODE = "/tripnote/app/qrcode/get";//二维码
    private static final String URL_HOME_COUPON_QUERY = "/api_shop/api/open/homeCouponAty/info";//首页优惠券查询接口
    private static final String URL_HOME_COUPON_RECEIVE = "/api_shop/api/user/homeCouponAty/take";//首页优惠券领取接口
    private static final String URL_GET_OGC_INFO = "/app/details/v3/getbaseinfo";
    private static final String URL_GET_OGC_STATISTICS = "/app/details/getstaticsinfo";
    /**
     * Ends with a slash, so getOGCH5DetailUrl places the travel id right after it on the youedit
     * host.
     */
    private static final String URL_OGC_H5_ONLINE_DETAIL = "/app/details/v3/";
    private static final String URL_DELETE_TRAVEL = "/sc/v1/tripnote/app/removetravel";   //删除旅游记
    private static final String URL_DELETE_TOUR = "/sc/v1/user/journey/delete";   //删除行程
    private static final String URL_MAP_SUGGESTION = "/map/suggestion";
    private static final String URL_STICKER_LIST = "/sticker/getStickerInfo";
    private static final String URL_MY_COLLECT_SHOTRT_TRACVEL_LIST = "/sc/v1/favorite/v2/getlongshortfavoritelistbyuserid";
    private static final String URL_MY_SHORT_CONTENT = "/sc/v1/story/info/t_v10.2.5/list/my";
    private static final String URL_PANORAMIC_PROVINCE_LIST = "/pano/province";
    private static final String URL_MY_SHOTRT_TRACVEL_LIST = "/sc/v1/journeyinfo/list/jike";  //我的短笔记和管游记一起获取
    private static final String URL_LIKE_OGC = "/sc/v1/like/ogc/up";
    private static final String URL_SHORT_CONTENT_DETAIL_INFO = "/app/story/v3/details";  //点击首页短笔记单个item跳转详情
    private static final String URL_SHORT_CONTENT_DELETE = "/sc/v1/story/info/delete";  //删除短笔记
    private static final String URL_ALL_SCENIC_SPOT_TAG = "/api_app/api/open/poi/tag/list"; //景点标签获取
    private static final String URL_ALL_SCENIC_SPOT_LIST = "/api_app/api/open/poi/t_v10.2.5/list"; //所有景点
    /**
     * Ends with "?", so getH5PlayWayUrl writes its single parameter with no leading "&". If both
     * of its arguments are empty, the built URL ends with the bare "?".
     */
    private static final String H5_URL_PLAY_WAY = "/native/playDetail?";   //玩法H5
    /**
     * Ends with "poiId=", so getH5GoodsDetailUrl only has to append the numeric id.
     */
    private static final String H5_URL_GOODS_DETAIL = "/market/detail?poiId=";//商品详情
    /**
     * Ends with "type=", so getMallList appends the int type right after it and then adds "&q=".
     */
    private static final String URL_TRAVEL_MALL_LIST = "/market/list?type=";
    private static final String URL_BANNER_RECOMMEND = "/index/t_v10.2.5/getindex";//首页banner位推荐
    private static final String URL_GET_BROCHURE_TAG = "/app/journey/special/get/tag";//导游画精选标签
    private static final String URL_GET_MAIN_DISCOVER = "/api_app/api/open/contents/t_v10.3.5/homepage";//获取首页发现集合
    private static final String URL_GET_REAL_TIME_DATA = "/app/story/details/realtimeinfo";//获取首页轮播图的game_status live_status
    private static final String URL_MAIN_DESTINATION_RECOMMEND = "/api_app/api/open/switchcity/t_v10.2.5/recommend";//目的地推荐城市
    private static final String URL_MAIN_DESTINATION_CHINA = "/api_app/api/open/switchcity/t_v10.2.5/domestic";//国内
    private static final String URL_MAIN_DESTINATION_CONTINENT = "/api_app/api/open/switchcity/t_v10.2.5/continent";//大洲
    private static final String URL_MAIN_TAB_LIST = "/api_app/api/open/index/tab/all";
    private static final String URL_SREARCH_RESULT_CONTENT_COMBIN = "/api_app/api/open/search/t_v10.2.5/contents";
    /**
     * These three page paths end with a slash. The builders that use them append their own "?",
     * which produces URLs shaped like /experienceup/sceniccommentlist/?poiCode=…, and likewise for
     * the other two.
     */
    private static final String H5_URL_USER_COMMENT_LIST = "/experienceup/sceniccommentlist/";//体验专题-用户点评
    private static final String H5_URL_ONLINE_DETAIL = "/details/v17/";//在线编辑H5
    private static final String H5_URL_AROUND_HOTEL_LIST = "/experienceup/aroundhotel/";//体验专题-周边酒店列表
    private static final String URL_SEARCH_TIPS = "/api_app/api/open/search/default/value";//搜索框热搜
    private static final String URL_MAIN_OGC_LIST = "/app/homepage/channel/t_v10.3.5/ogc";//首页OGC推荐列表
    private static final String URL_PRODUCT_PROVINCE = "/api_app/api/open/product/aggregate/province";//目的地 省份列表
    /**
     * Public like the flight paths, and also reachable through getAvailableCoupon, which places it
     * on the m host.
     */
    public static final String URL_GET_AVAILABLE_COUPON = "/api_shop/api/user/coupon/availablecoupon"; //获取可用优惠券
    /**
     * Used only by getTopicPageUrl on the m host. Its query is built there, not stored here.
     */
    private static final String URL_TOPIC_PAGE = "/m/topic/page";//话题聚合页

    public static String getProductHeaderUrl(Context context) {
        // Uses the product host, not the main host. With server type 2 the result is http, then
        // the debug product host, then /app/productv2/getproductheadbyid; with type 0 the scheme
        // becomes https and the host the online product one.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_PRODUCT_DESTNATION_INFO);
        return sb.toString();
    }

    public static String getProductAttentionUrl(Context context) {
        // Product host, although the path starts with /sc/v1 like several main-host paths.
        // Switching the host builder here would send the request to a different server family
        // while leaving the path unchanged.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_ATTENTION_PRODUCT);
        return sb.toString();
    }

    public static String getShortContentDoLIkeUrl(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(getLikeServerPost(context));
        sb.append(URL_LIKE_SHORT_CONTENT);
        return sb.toString();
    }

    public static String getTravelNoteDoLIkeUrl(Context context) {
        // Same like host as the short-content builder above; the two URLs differ only in the v2 or
        // v4 segment of the path.
        StringBuffer sb = new StringBuffer();
        sb.append(getLikeServerPost(context));
        sb.append(URL_LIKE_TRAVEL_NOTE);
        return sb.toString();
    }

    public static String getAttentionPersonUrl(Context context) {
        // Main host. The server type is read again on this call, so a change to the cached type
        // takes effect on the next build without any reset.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_ATTENTION_PERSON);
        return sb.toString();
    }

    public static String getH5DetailUrl(Context context, String travelid, String sid, int screenHeight, String label, int vserionCode, boolean update) {
        // Builds a page URL from the H5 path, travelid and a query string. version is written
        // first with "?", so every later parameter can start with "&" whichever optional ones are
        // skipped. Example: travelid "42", sid null, screenHeight 1920, label "", vserionCode 7,
        // no user and update false give the main host plus
        // /details/v17/42?version=7&screenHeight=1920.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(H5_URL_ONLINE_DETAIL);
        // travelid and the other string arguments are appended as given, with no Uri.encode. A
        // null travelid becomes the text "null", as StringBuffer.append does for a null String.
        sb.append(travelid);
        sb.append("?version=");
        sb.append(vserionCode);
        // TextUtils.isEmpty is true for both null and "", so either value leaves sId out of the
        // query completely rather than adding an empty parameter.
        if (!TextUtils.isEmpty(sid)) {
            sb.append("&sId=");
            sb.append(sid);
        }
        // screenHeight is an int and is always written, even when it is 0 or negative.
        sb.append("&screenHeight=");
        sb.append(screenHeight);
        if (!TextUtils.isEmpty(label)) {
            sb.append("&label=");
            sb.append(label);
        }
        // The token comes from the user held by UserHelper at build time, so a URL built before
        // login has no authorization parameter, and a later login does not change a URL that was
        // already built.
        if (UserHelper.getUser() != null) {
            sb.append("&authorization=");
            sb.append(UserHelper.getUser().getUserToken());
        }
        // Adds the current epoch time in whole seconds. For example, 5999 ms becomes 5, so two
        // builds within the same second produce the same URL and builds a second apart produce
        // different ones.
        if (update) {
            sb.append("&update=");
            sb.append(System.currentTimeMillis() / 1000);
        }
        return sb.toString();
    }

    public static String getCommentMoreUrl(Context context) {
        // Main host with the v4 comment list path. The short-content variant below differs only in
        // using v5.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_COMMENT);
        return sb.toString();
    }

    public static String getShortContentCommentMoreUrl(Context context) {
        // Main host with the v5 comment list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_SHORTCONTENT_COMMENT);
        return sb.toString();
    }

    public static String getPictureCommentUrl(Context context) {
        // Main host; returns the image comment list path with no query parameters.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_COMMENT_IMG);
        return sb.toString();
    }

    public static String getDetailPicUrl(Context context) {
        // Main host. Any picture identifiers are left for the caller to send, because nothing
        // beyond the path is appended.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_DETAIL_PIC);
        return sb.toString();
    }

    public static String getMenuUrl(Context context) {
        // Main host with the v3 trip info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_MENU);
        return sb.toString();
    }

    public static String getLikeUrl(Context context) {
        // Main host; the comment like path lives under /sc/v1 on the same host as the comment
        // lists.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_LIKE);
        return sb.toString();
    }

    public static String getCollectionUrl(Context context) {
        // Main host. The product favourite builders further down use a different path on the same
        // host.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_COLLECTION);
        return sb.toString();
    }

    public static String getPostCommentUrl(Context context) {
        // Main host; shares a host with getCommentMoreUrl, so both follow the same SERVER_TYPE
        // value.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SEND_COMMENT_POST);
        return sb.toString();
    }

    public static String getDestinationListUrl(Context context) {
        // Main host, whereas getHotDestinationUrl reaches its destination path through the product
        // host; the two destination lists can therefore come from different server families.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_DESTINATION_LIST);
        return sb.toString();
    }

    public static String getHobbyListUrl(Context context) {
        // Product host with the interest path.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_GET_PRODUCT_HOBBY_LIST);
        return sb.toString();
    }

    public static String getStickerListUrl(Context context) {
        // Main host with the sticker info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_STICKER_LIST);
        return sb.toString();
    }

    public static String getMyShortListUrl(Context context) {
        // Main host with the /sc/v1 journeyinfo path. getPersonalStoryListUrl below uses a similar
        // path with v2 and without the /sc/v1 prefix.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MY_SHOTRT_TRACVEL_LIST);
        return sb.toString();
    }

    public static String getPersonalStoryListUrl(Context context) {
        // Main host with the /journeyinfo/list/v2/jike path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PERSONAL_STORY_LIST);
        return sb.toString();
    }

    public static String getMyCollectLongShortListUrl(Context context) {
        // Main host with the v2 favourite list path under /sc/v1.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MY_COLLECT_SHOTRT_TRACVEL_LIST);
        return sb.toString();
    }

    public static String getQiNiuVideoTokenUrl(Context context) {
        // Main host. The video token path sits at the root of the host, not under /app/upload as
        // the image token path does.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_QINIU_VIDEO_TOKEN);
        return sb.toString();
    }

    public static String getQiNiuImageTokenUrl(Context context) {
        // Main host with the image upload token path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_QINIU_IMAGE_TOKEN);
        return sb.toString();
    }

    public static String getSearchNameUrl(Context context) {
        // Main host; map search by name.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SEARCH_NAME_LIST);
        return sb.toString();
    }

    public static String getSearchPoiUrl(Context context) {
        // Main host; map search by coordinates. Coordinates are not part of the URL, so the caller
        // must send them separately.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SEARCH_POI_LIST);
        return sb.toString();
    }

    public static String getTripListInfoUrl(Context context) {
        // Main host with the trip list info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_TRIP_LIST_INFO);
        return sb.toString();
    }

    public static String getMyTripInfoUrl(Context context) {
        // Main host; the /sc/v1 variant of the trip list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MY_TRIP_LIST_INFO);
        return sb.toString();
    }

    public static String getCreateOrAddToTripUrl(Context context) {
        // Main host with the add-to-trip path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_CREATE_OR_ADD_TO_TRIP);
        return sb.toString();
    }

    public static String getTripCopyUrl(Context context) {
        // Main host with the copy-by-source path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_TRIP_COPY_INFO);
        return sb.toString();
    }

    /**
     * The result already includes the web map page path on the main host.
     */
    public static String getWebMapUrl(Context context) {
        // Same host choice as getEditMapUrl; only the HTML page name differs.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_WEB_MAP);
        return sb.toString();
    }

    public static String getUrl(Context context) {
        // Returns only the scheme and host, with no trailing slash. A caller that appends one of
        // the public paths above gets a well-formed URL because every path here starts with "/".
        // Example: server type 1 gives http followed by the dev main host.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        return sb.toString();
    }


    public static String getSearchLocalUrl(Context context) {
        // Main host with the hot poi path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SEARCH_LOCAL);
        return sb.toString();
    }

    public static String getRecommendHotelUrl(Context context) {
        // Main host with the hotel path; same journey v2 family as getSearchLocalUrl.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_RECOMMEND_HOTEL);
        return sb.toString();
    }

    public static String getPoiDistanceServantUrl(Context context) {
        // Main host with the many-direction list path. getPoiNavigationPlanServantUrl uses the
        // single-direction path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_POI_DISTANCE);
        return sb.toString();
    }

    public static String gePicturesUrl(Context context) {
        // Product host; the method name is spelled gePicturesUrl and callers must use it as
        // written.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_PRODUCT_PICTURES);
        return sb.toString();
    }

    public static String getPoiNavigationPlanServantUrl(Context context) {
        // Main host with the single-direction list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_POI_NAVIGATION_PLAN);
        return sb.toString();
    }

    public static String getSaveTourUrl(Context context) {
        // Main host with the v2 journey edit path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SAVE_TOUR);
        return sb.toString();
    }

    public static String getTourDetailUrl(Context context, boolean isId) {
        // isId chooses between two paths on the same host. true gives
        // /sc/v1/user/journey/v2/get/one; false gives /user/journey/v2/get/template, which has no
        // /sc/v1 prefix.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        if (isId){
            sb.append(URL_GET_TOUR_DETAIL_ID);
        } else {
            sb.append(URL_GET_TOUR_DETAIL);
        }
        return sb.toString();
    }

    public static String getEditMapUrl(Context context) {
        // Main host with the journey map HTML page.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_TRIP_EDIT_MAP_H5);
        return sb.toString();
    }

    public static String getDeleteTourUrl(Context context) {
        // Main host with the journey delete path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_DELETE_TOUR);
        return sb.toString();
    }

    public static String getProductWeatherUrl(Context context) {
        // Main host with the weather path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_WEATHER);
        return sb.toString();
    }

    public static String getWeatherIconUrl(Context context, String icon) {
        // Appends icon and ".png" to the weather image folder. Example: icon "100" with server
        // type 0 gives https, the online main host, then /assets/images/heweather/100.png. A null
        // icon produces null.png.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_WEATHER_ICON);
        sb.append(icon);
        sb.append(".png");
        return sb.toString();
    }

    public static String getCalendarUrl(Context context) {
        // Main host with the date selection page and no query.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_CALENDAR);
        return sb.toString();
    }

    public static String getDayCalendarUrl(Context context) {
        // Main host; the result already ends in ?type=choice.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_DAY_CALENDAR);
        return sb.toString();
    }

    public static String getPicturesHomeUrl(Context context) {
        // Main host with the recommend image list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_HOME_PICTURES);
        return sb.toString();
    }

    public static String getUserInfoUrl(Context context) {
        // Main host with the v2 user info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_USER_INFO);
        return sb.toString();
    }

    public static String getUserIdentityUrl(Context context) {
        // Main host with the identity variant of the user info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_USER_IDENTITY);
        return sb.toString();
    }

    public static String getServiceListUrl(Context context) {
        // Main host with the service list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_SERVICE_LIST);
        return sb.toString();
    }

    public static String getLiveAndRecommedPositionUrl(Context context) {
        // Main host with the feed position path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_LIVE_AND_RECOMMENDPOSITION_LIST);
        return sb.toString();
    }

    public static String getH5LiveListUrl(Context context, String type) {
        // Appends "?type=" and the argument as given. Example: type "2" gives
        // /zhibo/V4/tozhibolist?type=2, and a null type gives type=null.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_LIVE_LIST);
        sb.append("?type=");
        sb.append(type);
        return sb.toString();
    }

    public static String getH5LiveHomeListUrl(Context context) {
        // Main host with the v2 live page path and no query.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_LIVE_HOME_LIST);
        return sb.toString();
    }

    public static String getH5BrowsingHistoryListUrl(Context context) {
        // Main host. This and the next four builders return V4 or V3 /details pages without any
        // query.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_BROWSING_HISTOY_LIST);
        return sb.toString();
    }

    public static String getH5AttentionListUrl(Context context) {
        // Main host with the V4 attention page.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_ATTENTION_LIST);
        return sb.toString();
    }

    public static String getH5EventListUrl(Context context) {
        // Main host with the V3 activity list page.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_EVENT_LIST);
        return sb.toString();
    }

    public static String getH5MyTourListUrl(Context context) {
        // Main host with the V4 journey list page.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_MY_TOUR_LIST);
        return sb.toString();
    }

    public static String getH5MyTravelListUrl(Context context) {
        // Main host with the V4 youji list page.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_MY_TRAVEL_LIST);
        return sb.toString();
    }

    public static String getImmersiveVideoUrl(Context context) {
        // Main host with the video path under /sc/v1/v2.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_IMMERSIVE_VIDEO);
        return sb.toString();
    }

    public static String getOGCBaseInfoUrl(Context context) {
        // Youedit host, unlike most detail paths here. With server type 1 the URL includes the dev
        // youedit port.
        StringBuffer sb = new StringBuffer();
        sb.append(getYouEditServerPost(context));
        sb.append(URL_GET_OGC_INFO);
        return sb.toString();
    }

    public static String getStatisticsUrl(Context context) {
        // Youedit host with the statistics path.
        StringBuffer sb = new StringBuffer();
        sb.append(getYouEditServerPost(context));
        sb.append(URL_GET_OGC_STATISTICS);
        return sb.toString();
    }

    public static String getDoOGCLIkeUrl(Context context) {
        // Youedit host. The OGC like path sits under /sc/v1 like the main-host like paths, but it
        // is sent to the youedit family.
        StringBuffer sb = new StringBuffer();
        sb.append(getYouEditServerPost(context));
        sb.append(URL_LIKE_OGC);
        return sb.toString();
    }

    public static String getOGCH5DetailUrl(Context context, String travelid) {
        // Youedit host followed by /app/details/v3/ and travelid, with no query. Example: travelid
        // "8" gives <youedit host>/app/details/v3/8.
        StringBuffer sb = new StringBuffer();
        sb.append(getYouEditServerPost(context));
        sb.append(URL_OGC_H5_ONLINE_DETAIL);
        sb.append(travelid);
        return sb.toString();
    }

    public static String getPictureCommentNumUrl(Context context) {
        // Youedit host with the image total info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getYouEditServerPost(context));
        sb.append(URL_PICTURE_COMMENT_NUM);
        return sb.toString();
    }

    public static String getH5MyShortListUrl(Context context) {
        // Main host, although it sits among youedit builders; it uses the V4 story list page.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_H5_MY_SHORT_LIST);
        return sb.toString();
    }

    public static String pictureLikeUrl(Context context) {
        // Youedit host with the image like path.
        StringBuffer sb = new StringBuffer();
        sb.append(getYouEditServerPost(context));
        sb.append(URL_PICTURE_LIKE);
        return sb.toString();
    }

    public static String getTourLocationUrl(Context context) {
        // Product host with the v2 destination search path.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_JOURNEY_SEARCH_TOUR_LOCATION);
        return sb.toString();
    }

    public static String getChaptersUrl(Context context) {
        // Main host with the v4 trip note by-id path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_CHAPTERS);
        return sb.toString();
    }

    public static String deleteStrokeUrl(Context context) {
        // Main host with the paragraph removal path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_DELETE_STROKE);
        return sb.toString();
    }

    public static String getPublishUrl(Context context) {
        // Main host with the publish note path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PUBLISH);
        return sb.toString();
    }

    public static String getMyAppAndPcTravelNotesDataUrl(Context context){
        // Main host with the personal trip note path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_USER_APP_MYTOURISM);
        return sb.toString();
    }

    public static String deleteTravelUrl(Context context) {
        // Main host with the travel removal path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_DELETE_TRAVEL);
        return sb.toString();
    }

    public static String getRecommendedBitUrl(Context context) {
        // Main host with the recommendation path ending in .do.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_RECOMMENDED_BIT);
        return sb.toString();
    }

    public static String getBannerRecommendUrl(Context context) {
        // Chains the two appends, which gives the same result as the separate calls used
        // elsewhere.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context)).append(URL_BANNER_RECOMMEND);
        return sb.toString();
    }

    public static String getTravelTagUrl(Context context) {
        // Main host with the v2 tags path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_TRAVEL_TAG);
        return sb.toString();
    }

    public static String getHomeEventPshUrl(Context context) {
        // Main host with the activity time path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_HOME_EVENT_PUSH);
        return sb.toString();
    }

    public static String getBrouchureTagUrl(Context context) {
        // Product host with the special tag path.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_GET_BROCHURE_TAG);
        return sb.toString();
    }

    public static String getMapSuggestionUrl(Context context) {
        // Main host with the map suggestion path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MAP_SUGGESTION);
        return sb.toString();
    }

    public static String getRecommeVideoUrl(Context context) {
        // Main host with the video recommend path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_RECOMMEND_VIDEO);
        return sb.toString();
    }

    public static String getPanoramicProvinceUrl(Context context) {
        // Main host with the panorama province path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PANORAMIC_PROVINCE_LIST);
        return sb.toString();
    }

    public static String getQrCodeUrl(Context context) {
        // Main host with the qrcode path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_QR_CODE);
        return sb.toString();
    }

    public static String getH5PlayWayUrl(Context context, String cityCode, String tabId) {
        // Main host followed by the play page path, which already ends in "?".
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(H5_URL_PLAY_WAY);
        // cityCode takes priority, and tabId is used only when cityCode is null or empty, so at
        // most one parameter is ever written. Example: cityCode "" and tabId "t3" give
        // …/native/playDetail?tabId=t3. If both are empty, nothing follows the "?".
        if (!TextUtils.isEmpty(cityCode)) {
            sb.append("cityCode=");
            sb.append(cityCode);
        } else if (!TextUtils.isEmpty(tabId)) {
            sb.append("tabId=");
            sb.append(tabId);
        }
        return sb.toString();
    }

    public static String getHomepageRecommendlUrl(Context context) {
        // Main host with the t_v10.3.0 recommend channel path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_HOMEPAGE_RECOMMEND);
        return sb.toString();
    }

    public static String getHomepageTravelingUrl(Context context) {
        // Main host with the t_v10.2.5 story path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_HOMEPAGE_STORY);
        return sb.toString();
    }

    public static String getHomepageTravelsUrl(Context context) {
        // Main host with the travel channel path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_HOMEPAGE_TRAVELS);
        return sb.toString();
    }

    public static String getShortContentDetailInfoUrl(Context context) {
        // Main host with the v3 story details path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SHORT_CONTENT_DETAIL_INFO);
        return sb.toString();
    }

    public static String getHomepageAttentionUrl(Context context) {
        // Main host with the attention channel path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_HOMEPAGE_ATTENTION);
        return sb.toString();
    }

    public static String getAboutRecommendUrl(Context context) {
        // Main host with the short content summary path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_ABOUT_RECOMMEND_URL);
        return sb.toString();
    }

    public static String getMyShortContentUrl(Context context) {
        // Main host with the personal story list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MY_SHORT_CONTENT);
        return sb.toString();
    }

    public static String getTopicPageUrl(Context context, String name, String code) {
        // M host with the topic page. name and code are appended without encoding, and userId is
        // added only when a user is present. Example: name "a", code "9" and no user give <m
        // host>/m/topic/page?topicName=a&topicId=9.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_TOPIC_PAGE);
        sb.append("?topicName=").append(name);
        sb.append("&topicId=").append(code);
        if (UserHelper.getUser() != null) {
            sb.append("&userId=").append(UserHelper.getUser().getUserId());
        }
        return sb.toString();
    }

    public static String deleteShortContentUrl(Context context) {
        // Main host with the story delete path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SHORT_CONTENT_DELETE);
        return sb.toString();
    }

    public static String getMonthUrl(Context context) {
        // Main host with the month info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_MONTH);
        return sb.toString();
    }

    public static String getBoutiqueUrl(Context context) {
        // Main host with the special shop path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_BOUTIQUE);
        return sb.toString();
    }

    public static String getHotDestinationUrl(Context context) {
        // Product host with the hot destination path.
        StringBuffer sb = new StringBuffer();
        sb.append(getProductServerPost(context));
        sb.append(URL_GET_DESTINATION_HOT);
        return sb.toString();
    }

    public static String getAllDestinationUrl(Context context) {
        // Main host with the destination city path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_DESTINATION_ALL);
        return sb.toString();
    }

    public static String getStrategyTravelNotesUrl(Context context) {
        // Main host with the travel content list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_STRATEGY_TRAVEL_NOTES);
        return sb.toString();
    }

    public static String getAllThemeListUrl(Context context) {
        // Main host with the interest list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_ALL_THEME_LIST);
        return sb.toString();
    }

    public static String getShortContentListUrl(Context context) {
        // Main host with the story content list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SHORT_CONTENT_LIST);
        return sb.toString();
    }

    public static String getOGCListUrl(Context context) {
        // Main host with the OGC content list path. getMainOGCListUrl reaches a different OGC path
        // on the same host.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_OGC_LIST);
        return sb.toString();
    }

    public static String getThemeHeadUrl(Context context) {
        // Main host with the interest-by-code path; no code is appended to the URL.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_THEME_HEAD);
        return sb.toString();
    }

    public static String getGuideHomeUrl(Context context) {
        // Main host with the contents home path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GUIDE_HOME);
        return sb.toString();
    }

    public static String getLatestAndHotestUrl(Context context) {
        // Main host with the list/all path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_LATEST_HOTEST);
        return sb.toString();
    }

    public static String getZhuanTiUrl(Context context, String specialId) {
        // M host, then /zhuanti/, then specialId with no query. Example: specialId "12" gives <m
        // host>/zhuanti/12.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ZHUANTI).append(specialId);
        return sb.toString();

    }

    public static String getAllScenicSpotTagListUrl(Context context) {
        // Main host with the poi tag list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_ALL_SCENIC_SPOT_TAG);
        return sb.toString();
    }

    public static String getAllScenicSpotListUrl(Context context) {
        // Main host with the poi list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_ALL_SCENIC_SPOT_LIST);
        return sb.toString();
    }

    public static String getTravelNoteBaseInfoUrl(Context context) {
        // Main host with the travel info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_TRAVEL_BASE_INFO);
        return sb.toString();
    }

    public static String getProvinceUrl(Context context) {
        // Main host with the province aggregate path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_PROVINCE);
        return sb.toString();
    }

    public static String getPoiDataUrl(Context context) {
        // Main host with the poi detail path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_POI_URL);
        return sb.toString();
    }

    public static String getPoiTravelListUrl(Context context) {
        // Main host with the poi content list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_POI_CONTENT_LIST_URL);
        return sb.toString();
    }

    public static String getCityPanoramicUrl(Context context) {
        // Main host with the image poi list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_CITY_PANORAMIC);
        return sb.toString();
    }

    public static String getPoiPanoramicUrl(Context context) {
        // Main host with the poi image path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_POI_PANORAMIC);
        return sb.toString();
    }

    public static String getScenicSpotAndHotelListUrl(Context context) {
        // Main host with the nearby poi list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_AROUND_HOTEL_AND_SCENIC_SPOIT);
        return sb.toString();
    }

    public static String getSpecialTipsUrl(Context context, String poiCode) {

        // M host, then the topic page path, then "?code=" and poiCode as given. Example: poiCode
        // "p1" gives <m host>/experienceup/poidetail?code=p1.
        StringBuffer urlStringBuffer = new StringBuffer();
        urlStringBuffer.append(getMServerPost(context));
        urlStringBuffer.append(URL_SPECIAL_TOPIC);
        urlStringBuffer.append("?code=");
        urlStringBuffer.append(poiCode);
        return urlStringBuffer.toString();
    }

    public static String getMyCouponUrl(Context context) {
        // Main host with the coupon list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MY_COUPON);
        return sb.toString();
    }

    public static String getMyTourUrl(Context context) {
        // Main host with the journey list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MY_TOUR);
        return sb.toString();
    }
    public static String getMyCenterUrl(Context context) {
        // Main host with the balance query path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MYCNETER);
        return sb.toString();
    }

    public static String getTransactionRecordUrl(Context context) {
        // Main host with the fund details path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_TRANSACTION_RECORD);
        return sb.toString();
    }

    public static String getFundExchangeUrl(Context context) {
        // M host, not main, for the fund deposit page.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_FUND_EXCHANGE);
        return sb.toString();
    }

    public static String getLiveListUrl(Context context) {
        // Main host. The path ends in "?", so the result ends in "?" with no parameter after it.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_LIVE_LIST);
        return sb.toString();
    }

    public static String getJiajiaLiveListUrl(Context context) {
        // Main host with the jiajia list path and no query.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_JIAJIA_LIVE_LIST);
        return sb.toString();
    }

    public static String getPersonalPlanSave(Context context) {
        // Main host with the v2 plan save path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PERSONAL_PLAN_SAVE);
        return sb.toString();
    }


    public static String getExchangeCouponUrl(Context context) {
        // Main host with the coupon exchange path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_EXCHANGE_COUPON);
        return sb.toString();
    }

    public static String getPlanListUrl(Context context) {
        // Main host with the plan list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PLAN_LIST);
        return sb.toString();
    }


    public static String getPlanDetailUrl(Context context) {
        // Main host with the plan details path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PLAN_DETAIL);
        return sb.toString();
    }

    public static String commitPlanExtraInfoUrl(Context context) {
        // Main host with the v2 supp path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_COMMIT_PLAN_EXTRA_INFO);
        return sb.toString();
    }

    public static String getCanclePlanUrl(Context context) {
        // Main host with the plan cancel path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_CANCLE_PLAN);
        return sb.toString();
    }

    public static String getBrowseHistoryUrl(Context context) {
        // Main host with the v2 access history list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_BROWSE_HISTORY);
        return sb.toString();
    }

    public static String deleteBrowseHistoryUrl(Context context) {
        // Main host with the history delete path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_DELETE_BROWSE_HISTORY);
        return sb.toString();
    }
    public static String searchGoodsUrl(Context context) {
        // M host, although the path starts with /api_shop.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_SEARCH_GOODS);
        return sb.toString();
    }

    public static String getFilterCityUrl(Context context) {
        // M host with the city sort path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_FILTER_CITY);
        return sb.toString();
    }

    public static String getSearchResultContentCombinUrl(Context context) {
        // Main host with the search contents path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SREARCH_RESULT_CONTENT_COMBIN);
        return sb.toString();
    }

    public static String getProductCollectionUrl(Context context) {
        // Main host with the favourite operate path, as distinct from getCollectionUrl's path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_COLLECTION);
        return sb.toString();
    }

    public static String getProductCollectionStateUrl(Context context) {
        // Main host with the favourite status path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PRODUCT_COLLECTION_STATE);
        return sb.toString();
    }

    public static String getComplexSearch(Context context) {
        // Main host with the associate search path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_COMPLEX_SEARCH);
        return sb.toString();
    }

    public static String searchUser(Context context) {
        // Main host with the user search path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SEARCH_USER);
        return sb.toString();
    }

    public static String getUserAttention(Context context) {
        // Main host with the author info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_USER_ATTENTION_STATUS);
        return sb.toString();
    }

    public static String getH5GoodsDetailUrl(Context context, int objId) {
        // M host followed by the goods page path and the int id. Example: objId 15 gives <m
        // host>/market/detail?poiId=15, and a negative id keeps its minus sign.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(H5_URL_GOODS_DETAIL).append(objId);
        return sb.toString();
    }

    public static String getRealTimeData(Context context) {
        // Main host with the realtime info path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_REAL_TIME_DATA);
        return sb.toString();
    }

    public static String getMainDiscoverUrl(Context context) {
        // Main host with the t_v10.3.5 homepage path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_MAIN_DISCOVER);
        return sb.toString();
    }
    public static String getCollectionList(Context context) {
        // Main host with the favourite list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_COLLECTION_LIST);
        return sb.toString();
    }

    public static String getMainDestinationRecommend(Context context) {
        // Main host with the recommended city path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MAIN_DESTINATION_RECOMMEND);
        return sb.toString();
    }

    public static String getMainDestinationChina(Context context) {
        // Main host with the domestic city path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MAIN_DESTINATION_CHINA);
        return sb.toString();
    }

    public static String getMainDestinationContinent(Context context) {
        // Main host with the continent path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MAIN_DESTINATION_CONTINENT);
        return sb.toString();
    }

    public static String getMainNearbyMap(Context context, String lng, String lat) {
        // M host, then the map page, with lng and lat appended as given strings. Example: lng
        // "120.1" and lat "30.2" give <m host>/experienceup/scenicmap?lng=120.1&lat=30.2.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_NEARBY_MAP);
        sb.append("?lng=");
        sb.append(lng);
        sb.append("&lat=");
        sb.append(lat);
        return sb.toString();

    }

    public static String getUserCommentUrl(Context context, String poiCode, String poiName) {

        // M host with the comment page. Only poiName goes through Uri.encode; poiCode is appended
        // raw. Example: poiCode "p1" and poiName "West Lake" give
        // …/sceniccommentlist/?poiCode=p1&poiName=West%20Lake.
        StringBuffer urlStringBuffer = new StringBuffer();
        urlStringBuffer.append(getMServerPost(context));
        urlStringBuffer.append(H5_URL_USER_COMMENT_LIST);
        urlStringBuffer.append("?poiCode=");
        urlStringBuffer.append(poiCode);
        urlStringBuffer.append("&poiName=");
        urlStringBuffer.append(Uri.encode(poiName));
        return urlStringBuffer.toString();
    }

    public static String getH5AroundHotelUrl(Context context, String lng, String lat, String cityId) {
        // M host with the hotel page. lng, lat and cityId are appended unencoded in that order,
        // each after its own fixed key.
        StringBuffer urlStringBuffer = new StringBuffer();
        urlStringBuffer.append(getMServerPost(context));
        urlStringBuffer.append(H5_URL_AROUND_HOTEL_LIST);
        urlStringBuffer.append("?lng=");
        urlStringBuffer.append(lng);
        urlStringBuffer.append("&lat=");
        urlStringBuffer.append(lat);
        urlStringBuffer.append("&cityId=");
        urlStringBuffer.append(cityId);
        return urlStringBuffer.toString();
    }

    public static String getPublishReview(Context context) {
        // Main host with the comment publish path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_PUBLISH_REVIEW);
        return sb.toString();
    }

    public static String collectionsCancel(Context context) {
        // Main host with the batch favourite delete path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_COLLECTIONS_CANCEL);
        return sb.toString();
    }

    public static String getMallList(Context context, int type) {
        // M host, then type, then an empty q parameter at the end. Example: type 2 gives <m
        // host>/market/list?type=2&q=, so text a caller appends becomes the value of q.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_TRAVEL_MALL_LIST).append(type).append("&q=");
        return sb.toString();
    }

    public static String getContractList(Context context) {
        // M host, although the path starts with /api_hotel. This and the contact, reimbursement,
        // passenger and address builders below follow the same rule.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_CONTRACT_LIST);
        return sb.toString();
    }

    public static String getMainTabList(Context context) {
        // Main host with the tab list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MAIN_TAB_LIST);
        return sb.toString();
    }

    public static String addContractUrl(Context context) {
        // M host with the add contact path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ADD_CONTRACT);
        return sb.toString();
    }

    public static String deleteContractUrl(Context context) {
        // M host with the delete contact path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_DELETE_CONTRACT);
        return sb.toString();
    }

    public static String modifyContractUrl(Context context) {
        // M host with the modify contact path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_MODIFY_CONTRACT);
        return sb.toString();
    }

    public static String getReimbursementList(Context context) {
        // M host with the invoice list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_REIMBURSEMENT_LIST);
        return sb.toString();
    }

    public static String getPassengerList(Context context) {
        // M host with the guest list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_PASSENGER_LIST);
        return sb.toString();
    }

    public static String addReimbursement(Context context) {
        // M host with the add invoice path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ADD_REIMBURSEMENT);
        return sb.toString();
    }

    public static String getDeletePassenger(Context context) {
        // M host with the delete guest path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_DELETE_PASSENGER);
        return sb.toString();
    }

    public static String deleteReimbursement(Context context) {
        // M host with the delete invoice path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_DELETE_REIMBURSEMENT);
        return sb.toString();
    }

    public static String getAddPassenger(Context context) {
        // M host with the add guest path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ADD_PASSENGER);
        return sb.toString();
    }

    public static String getModifyPassenger(Context context) {
        // M host with the modify guest path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_MODIFY_PASSENGER);
        return sb.toString();
    }

    public static String modifyReimbursement(Context context) {
        // M host with the modify invoice path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_MODIFY_REIMBURSEMENT);
        return sb.toString();
    }

    public static String getAddAddressList(Context context) {
        // M host with the address list path, although the method name starts with getAdd.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_ADDRESS_LIST);
        return sb.toString();
    }

    public static String addAddressUrl(Context context) {
        // M host with the add address path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ADD_ADDRESS);
        return sb.toString();
    }

    public static String modifyAddressUrl(Context context) {
        // M host with the modify address path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_MODIFY_ADDRESS);
        return sb.toString();
    }

    public static String deleteAddressUrl(Context context) {
        // M host with the delete address path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_DELETE_ADDRESS);
        return sb.toString();
    }

    public static String getAddressBaseInfoUrl(Context context, String code, int type) {
        // M host with the area info path; type always comes first. Example: type 2 and code "A1"
        // give …/areainfolist?areaType=2&parentCode=A1, and a null code gives parentCode=null.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_ADDRESS_BASE_INFO);
        sb.append("?areaType=" + type);
        sb.append("&parentCode=" + code);
        return sb.toString();
    }

    public static String getCalendarData(Context context, String startDateStr, String endDateStr) {
        // M host with the flight calendar path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_CALENDAR_DATA);
        // Both dates must be non-empty. If either one is null or "", neither is written and the
        // bare path is returned, so a start date never appears without an end date.
        if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {
            sb.append("?startDate=" + startDateStr);
            sb.append("&endDate=" + endDateStr);
        }
        return sb.toString();
    }

    public static String getFlightHomeInfoData(Context context) {
        // M host with the flight index path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_FLIGHT_HOME_INFO);
        return sb.toString();
    }

    public static String getFlightList(Context context) {
        // M host with the public flight list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_FLIGHT_LIST);
        return sb.toString();
    }

    public static String getFlightDetail(Context context) {
        // M host with the public flight detail path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_FLIGHT_DETAIL);
        return sb.toString();
    }

    public static String getSearchTipsUrl(Context context) {
        // Main host with the default search value path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_SEARCH_TIPS);
        return sb.toString();
    }

    public static String getTicketDestinationList(Context context) {
        // M host with the city list path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_TICKET_DESTINATION_LIST);
        // The int literal is concatenated, so the query is always ?isNational=1; there is no
        // argument that can change it.
        sb.append("?isNational=" + 1);
        return sb.toString();
    }

    public static String getHomeCouponQueryUrl(Context context, String deviceId) {
        // M host with the coupon query path and deviceId as given.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_HOME_COUPON_QUERY);
        sb.append("?deviceId=");
        sb.append(deviceId);
        return sb.toString();
    }

    public static String getFlightAirportSearch(Context context, String keyword) {
        // M host with the airport search path. keyword is not encoded, unlike poiName in
        // getUserCommentUrl.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_AIRPORT_SEARCH);
        sb.append("?q=");
        sb.append(keyword);
        return sb.toString();
    }

    public static String getRegressionRule(Context context, String priceDetailId) {
        // M host with the flight rules path and priceDetailId.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_REGRESSION_RULE);
        sb.append("?priceDetailId=");
        sb.append(priceDetailId);
        return sb.toString();
    }

    public static String getTicketOrderDetail(Context context, String orderId) {
        // M host with the order detail path and orderId.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_TICKET_ORDER_DETAIL);
        sb.append("?orderId=");
        sb.append(orderId);
        return sb.toString();
    }

    public static String getOrderList(Context context) {
        // M host, although the path starts with /api_shop.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ORDER_LIST);
        return sb.toString();
    }

    public static String getOrderFormDetail(Context context, String priceId) {
        // M host. The argument is named priceId, but it is sent under the priceDetailId key.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_ORDER_FORM_DETAIL);
        sb.append("?priceDetailId=");
        sb.append(priceId);
        return sb.toString();
    }

    public static String getFlightPriceDetail(Context context){
        // M host with the price detail path and no query.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_FLIGHT_PRICE_DETAIL);
        return sb.toString();
    }

    public static String createFlightOrder(Context context){
        // M host with the order create path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_CREATE_FLIGHT_ORDER);
        return sb.toString();
    }

    public static String cancelOrder(Context context) {
        // M host with the order cancel path; no order id is added to the URL.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_CANCEL_ORDER);
        return sb.toString();
    }

    public static String getPayCheck(Context context, String orderId) {
        // M host with the pay check path and orderId.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_PAY_CHECK);
        sb.append("?orderId=");
        sb.append(orderId);
        return sb.toString();
    }

    public static String getAvailableCoupon(Context context) {
        // M host with the public coupon path declared above.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_GET_AVAILABLE_COUPON);
        return sb.toString();
    }

    public static String getHomeCouponReceiveUrl(Context context) {
        // M host with the coupon take path.
        StringBuffer sb = new StringBuffer();
        sb.append(getMServerPost(context));
        sb.append(URL_HOME_COUPON_RECEIVE);
        return sb.toString();
    }

    public static String getMainOGCListUrl(Context context) {
        // Main host with the t_v10.3.5 OGC channel path.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_MAIN_OGC_LIST);
        return sb.toString();
    }

    public static String getPlanCalendarData(Context context, String startDateStr, String endDateStr) {
        // Same date rule as getCalendarData, but it uses the main host and a plan calendar path,
        // not the m host.
        StringBuffer sb = new StringBuffer();
        sb.append(getServerPost(context));
        sb.append(URL_GET_PLAN_CALENDAR_DATA);
        if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {
            sb.append("?startDate=" + startDateStr);
            sb.append("&endDate=" + endDateStr);
        }
        return sb.toString();
    }

    // Server type: 0 online, 1 dev, 2 debug, anything else pre-release
    private static String getServerPost(Context context) {
        // Every branch, including default, assigns domain, so the value returned is always a
        // scheme followed by a main host.
        String domain = "";
        // Refreshes SERVER_TYPE before the switch. The switch reads the field, not a return value,
        // so without this call the type would stay at whatever an earlier call left, or at 0.
        getServerType(context);
        // Example: a cached 2 gives http and the debug main host; a cached 7 falls to default and
        // gives http and the pre-release main host; a cached -1 leaves the previous type in place.
        switch (SERVER_TYPE) {
            case 0:
                // Only the online branch uses https; the three other branches use http.
                domain = "https://" + ONLINE_MAIN_SERVER_DOMIAN;
                break;
            case 1:
                domain = "http://" + DEV_MAIN_SERVER_DOMIAN;
                break;
            case 2:
                domain = "http://" + DEBUG_MAIN_SERVER_DOMIAN;
                break;
            default:
                domain = "http://" + PRE_MAIN_SERVER_DOMIAN;
                break;
        }
        return domain;
    }

    private static String getProductServerPost(Context context) {
        // Same selection as getServerPost but from the product family. Because it calls
        // getServerType again, a value cached between two builds is seen by whichever host builder
        // runs next.
        String domain = "";
        getServerType(context);
        switch (SERVER_TYPE) {
            case 0:
                domain = "https://" + ONLINE_PRODUCT_SERVER_DOMIAN;
                break;
            case 1:
                domain = "http://" + DEV_PRODUCT_SERVER_DOMIAN;
                break;
            case 2:
                domain = "http://" + DEBUG_PRODUCT_SERVER_DOMIAN;
                break;
            default:
                domain = "http://" + PRE_PRODUCT_SERVER_DOMIAN;
                break;
        }
        return domain;
    }

    private static String getLikeServerPost(Context context) {
        // Same selection from the like family; the dev result includes a port.
        String domain = "";
        getServerType(context);
        switch (SERVER_TYPE) {
            case 0:
                domain = "https://" + ONLINE_LIKE_SERVER_DOMIAN;
                break;
            case 1:
                domain = "http://" + DEV_LIKE_SERVER_DOMIAN;
                break;
            case 2:
                domain = "http://" + DEBUG_LIKE_SERVER_DOMIAN;
                break;
            default:
                domain = "http://" + PRE_LIKE_SERVER_DOMIAN;
                break;
        }
        return domain;
    }

    private static String getYouEditServerPost(Context context) {
        // Same selection from the youedit family; the dev result includes a port.
        String domain = "";
        getServerType(context);
        switch (SERVER_TYPE) {
            case 0:
                domain = "https://" + ONLINE_YOUEDIT_SERVER_DOMIAN;
                break;
            case 1:
                domain = "http://" + DEV_YOUEDIT_SERVER_DOMIAN;
                break;
            case 2:
                domain = "http://" + DEBUG_YOUEDIT_SERVER_DOMIAN;
                break;
            default:
                domain = "http://" + PRE_YOUEDIT_SERVER_DOMIAN;
                break;
        }
        return domain;
    }

    private static String getMServerPost(Context context) {
        // Same selection from the m family. With type 0 the prefix equals the one baked into
        // URL_MARKET_INDEX.
        String domain = "";
        getServerType(context);
        switch (SERVER_TYPE) {
            case 0:
                domain = "https://" + ONLINE_M_SERVER_DOMIAN;
                break;
            case 1:
                domain = "http://" + DEV_M_SERVER_DOMIAN;
                break;
            case 2:
                domain = "http://" + DEBUG_M_SERVER_DOMIAN;
                break;
            default:
                domain = "http://" + PRE_M_SERVER_DOMIAN;
                break;
        }
        return domain;
    }

    /**
     * Shared by all five host builders and written only by getServerType. It starts at 0, so
     * builds made before any non -1 value is read, or made with null contexts, target the online
     * hosts over https.
     */
    private static int SERVER_TYPE = 0;

    // A cached value of -1 means no server type was chosen; keep the current one then.
    private static void getServerType(Context context) {
        // A null Context skips the cache read entirely and leaves the current type unchanged.
        if (context != null) {
            // Read on every URL build under the key "key_server_type", so a change to the stored
            // value applies from the next builder call onwards.
            int serverType = TSPCacheUtils.getIntegerValue(context, "key_server_type");
            // Any value other than -1, including values above 2, is stored as it is; later, values
            // outside 0 to 2 fall to the pre-release default branch in each host builder.
            if (serverType != -1) {
                SERVER_TYPE = serverType;
            }
        }
    }
}
