/*
 * Holds a flat table of String constants and nothing else: short lowercase keys such as "typeid"
 * or "position", and longer underscore-joined identifiers grouped by screen under comment
 * headings. For most entries the field name is the value upper-cased, followed by a _PV, _CLICK,
 * _SHOW or _STATUS suffix that is not part of the text. Every field is public static final and set
 * from a literal, so each is a compile-time constant that the Java compiler copies into any class
 * that reads it. Several differently named fields hold identical text, so code that compares or
 * switches on these values cannot tell those fields apart.
 */
package com.calbedor.plugin.tour.constant;

/**
 * Declares no constructor, so Java supplies a public no-argument one; all members are static and
 * are read through the class name, e.g. TPVContants.TYPE, with no instance state involved.
 */
public class TPVContants {
    /**
     * A literal equal to this class's own package with the trailing ".constant" segment removed;
     * it is not computed from the package, so moving or renaming packages leaves this text
     * unchanged.
     */
    public static final String packageName = "com.calbedor.plugin.tour";
    /**
     * Because this is a compile-time constant, a class compiled against one value keeps that value
     * in its own bytecode after this literal changes, until that class is itself recompiled.
     */
    public static final String versionName = "1.1.3";
    /**
     * Keys in this first block are short and lowercase, and each field name is its value
     * upper-cased, so OBJECTTYPEID is "objecttypeid"; String.equals is case-sensitive, so "TYPE"
     * would not match this value.
     */
    public static final String TYPE = "type";
    /**
     * TYPE_ID further down holds the same "typeid"; as equal string literals both refer to one
     * interned String, so the two are interchangeable even under == as well as under equals.
     */
    public static final String TYPEID = "typeid";
    public static final String POSITION = "position";
    public static final String OBJECTTYPEID = "objecttypeid";
    public static final String OBJECTID = "objectid";
    public static final String TABID = "tabid";
    public static final String USERID = "userid";
    public static final String PARTID = "partid";
    public static final String FROM = "from";
    public static final String ORIGIN = "origin";
    /**
     * "positionid" here and "position_id" on the next line differ by one underscore, so they are
     * two distinct keys: a value stored under one is not found by a lookup with the other.
     */
    public static final String POSITIONID = "positionid";
    public static final String POSITION_ID = "position_id";
    public static final String CONTENTID = "contentid";
    public static final String POIID = "poiid";
    public static final String LONGID = "longid";
    /**
     * The value is "activity", without the "id" the field name ends in, so upper-casing the value
     * does not give this name; ACTIVITYHOT and ACTIVITYNEW below hold just "hot" and "new".
     */
    public static final String ACTIVITYID = "activity";
    public static final String TAGID = "tagid";
    public static final String AUTHORID = "authorid";
    // 自然流--热门列表点击
    public static final String ACTIVITYHOT = "hot";
    // 自然流--内容库列表点击
    public static final String ACTIVITYNEW = "new";
    public static final String CITY = "city";
    /**
     * The value keeps an upper-case T, "driverType"; every other key in this block is all
     * lowercase, and since equals is case-sensitive, "drivertype" would not match it.
     */
    public static final String DRIVERTYPE = "driverType";
    public static final String TAG = "tag";
    public static final String KEYWORD = "keyword";

    /**
     * Unlike TYPEID's "typeid", the underscore in this field name is also in the value: BIZ_TYPE
     * is "biz_type" and SERIES_ID is "series_id", the same pattern as PV_ID, ITEM_ID and
     * POSITION_ID further down.
     */
    public static final String BIZ_TYPE = "biz_type";
    public static final String SERIES_ID = "series_id";
    // 画册id
    public static final String SHOTID = "shotid";
    /**
     * Lower-casing the name and dropping the final "_CLICK" gives the value:
     * TRAVEL_STRATEGY_PLACE_ORDER_TIME_PAGE_CLICK becomes "travel_strategy_place_order_time_page".
     * The same rule holds for most event fields below, with _PV, _SHOW or _STATUS dropped instead.
     */
    public static final String TRAVEL_STRATEGY_PLACE_ORDER_TIME_PAGE_CLICK = "travel_strategy_place_order_time_page";

    // 我的-草稿--长文
    public static final String TRAVEL_ME_DRAFT_CLICK = "travel_me_draft";
    // 我的-草稿--信息流
    public static final String TRAVEL_ME_DRAFT_FEED_CLICK = "travel_me_draft_feed";
    // 我的-短内容
    public static final String TRAVEL_ME_SHORT_CLICK = "travel_me_short";
    /**
     * Differs from TRAVEL_ME_SHORT_CLICK only in its first segment: "auto_me_short" against
     * "travel_me_short", so the two never compare equal.
     */
    public static final String AUTO_ME_SHORT_CLICK = "auto_me_short";
    // 攻略-页面加载
    public static final String TRAVEL_GONGLUE_PV = "travel_gonglue";
    // 首页-全景
    public static final String TRAVEL_HOME_PANORAMA_CLICK = "travel_home_panorama";
    // 首页-全景轮播
    public static final String TRAVEL_PANORAMA_MORE_CLICK = "travel_panorama_more";
    // 攻略-页面加载
    public static final String TRAVEL_HOME_PV = "travel_home";
    // 攻略-页面跳转（点击轮播banner）
    public static final String TRAVEL_INDEX_PAGE_BANNER_CLICK = "travel_index_page_banner";
    public static final String TRAVEL_HOME_BIANWANBIANPAI_CLICK = "travel_home_bianwanbianpai";
    // 攻略-页面跳转（点击精选内容）
    public static final String TRAVEL_HOME920_JINGXUAN_ICON_CLICK = "travel_home920_jingxuan_icon";

    /**
     * The 920 constants keep "920" inside the text, so TRAVEL_HOME920_TUIJIAN_ICON_CLICK is
     * "travel_home920_tuijian_icon" while TRAVEL_HOME_TUIJIAN_CLICK is "travel_home_tuijian";
     * likewise TRAVEL_HOME_PV "travel_home" and TRAVEL_HOME920_PV "travel_home920" are distinct.
     */
    public static final String TRAVEL_HOME920_TUIJIAN_ICON_CLICK = "travel_home920_tuijian_icon";

    public static final String TRAVEL_HOME920_ZNXC_ICON_CLICK = "travel_home920_znxc_icon";

    public static final String TRAVEL_HOME920_HUODONG_ICON_CLICK = "travel_home920_huodong_icon";

    public static final String TRAVEL_HOME920_DINGZHI_ICON_CLICK = "travel_home920_dingzhi_icon";

    public static final String TRAVEL_HOME920_DESTINATION_ICON_CLICK = "travel_home920_destination_icon";

    public static final String TRAVEL_HOME920_SHOP_ICON_CLICK = "travel_home920_shop_icon";

    /**
     * Has no suffix in its name, so its value is the whole name lower-cased:
     * "travel_home_strategy".
     */
    public static final String TRAVEL_HOME_STRATEGY = "travel_home_strategy";
    public static final String TRAVEL_HOME_GRAPH_CLICK = "travel_home_graph";
    public static final String TRAVEL_HOME_VIDEO_CLICK = "travel_home_video";
    public static final String TRAVEL_HOME_CONTENT_CLICK = "travel_home_content";
    public static final String TRAVEL_HOME_DESTINATION_CLICK = "travel_home_destination";
    public static final String TRAVEL_HOME_YOUJI_CLICK = "travel_home_youji";
    /**
     * "travel_home_tuijianwei" begins with the text of TRAVEL_HOME_TUIJIAN_CLICK,
     * "travel_home_tuijian"; a startsWith test against the shorter value would also accept this
     * one, while equals keeps them apart.
     */
    public static final String TRAVEL_HOME_TUIJIANWEI_CLICK = "travel_home_tuijianwei";
    // 攻略-页外跳转（推荐）
    public static final String TRAVEL_HOME_TUIJIAN_CLICK = "travel_home_tuijian";
    // 攻略-页外跳转（关注）
    public static final String TRAVEL_HOME_GUANZHU_CLICK = "travel_home_guanzhu";
    // 攻略-页外跳转（直播）
    public static final String TRAVEL_HOME_LIVE_CLICK = "travel_home_live";
    // 攻略-页外跳转（我的）
    public static final String TRAVEL_HOME_ME = "travel_home_me";
    // 热点点击
    public static final String TRAVEL_HOME_HOT_CLICK = "travel_home_hot";
    // 发布游记点击
    public static final String TRAVEL_HOME_FABUYOUJI_CLICK = "travel_home_fabuyouji";
    // 默认兴趣点击
    public static final String TRAVEL_HOME_INTEREST_CLICK = "travel_home_interest";
    public static final String TRAVEL_HOME_LUNTAN_CLICK = "travel_home_luntan";
    // 页面加载
    public static final String TRAVEL_HOME920_PV = "travel_home920";
    // 视频列表页展示
    public static final String TRAVEL_HOME_VIDEO_LIST_PV = "travel_shouye_feed_videoplay";
    // 图文卡片点击
    public static final String TRAVEL_HOME_FEED_CLICK = "travel_home_feed";
    /**
     * Appends "_goods" to "travel_home_feed", the text that TRAVEL_HOME_FEED_CLICK above and
     * TRAVEL_HOME_FEED_SHOW below both hold, so this field stays distinct from that pair.
     */
    public static final String TRAVEL_HOME_FEED_GOODS_CLICK = "travel_home_feed_goods";
    // 推荐卡片展示
    public static final String TRAVEL_HOME_FEED_SHOW = "travel_home_feed";

    /**
     * From here through the feed block, show and click fields for one item hold the same text;
     * TRAVEL_HOME_LONG_CLICK, TRAVEL_HOME_LONG_VISIBLESHOW and TRAVEL_HOME_LONG_SHOW are all
     * "travel_home_long". A switch labelling two of them fails to compile with a duplicate case
     * label, and a map keyed on them keeps one entry.
     */
    public static final String TRAVEL_HOME_FEED_LIST_CLICK = "travel_home_feed_list";
    // 长文卡片点击
    public static final String TRAVEL_HOME_LONG_CLICK = "travel_home_long";
    // 长文卡可见展示
    public static final String TRAVEL_HOME_LONG_VISIBLESHOW = "travel_home_long";
    // 长文卡片展示
    public static final String TRAVEL_HOME_LONG_SHOW = "travel_home_long";
    // 短内容/猜你想去的卡片点击
    public static final String TRAVEL_HOME_SHORT_CLICK = "travel_home_short";
    // 短内容/猜你想去的卡片展示
    public static final String TRAVEL_HOME_SHORT_SHOW = "travel_home_short";
    // 长文游记-关注列表可见展示
    public static final String TRAVEL_HOME_GUANZHU_FEED_SHOW = "travel_home_guanzhu_feed";
    // 长文游记-关注列表点击
    public static final String TRAVEL_HOME_GUANZHU_FEED_CLICK = "travel_home_guanzhu_feed";
    // 长文游记-旅舍列表可见展示
    public static final String TRAVEL_HOME_LVSHE_FEED_SHOW = "travel_home_lvshe_feed";
    // 长文游记-旅舍列表点击
    public static final String TRAVEL_HOME_LVSHE_FEED_CLICK = "travel_home_lvshe_feed";
    // 长文游记--长图文列表点击
    public static final String TRAVEL_HOME_YOUJI_FEED_CLICK = "travel_home_youji_feed";
    // -长文游记-长内容列表可见展示
    public static final String TRAVEL_HOME_YOUJI_FEED_SHOW = "travel_home_youji_feed";
    // -关注长图文列表的点击
    public static final String TRAVEL_HOME_FOLLOW_FEED_CLICK = "travel_home_follow_feed";

    /**
     * Same text, "travel_home_goods", as TRAVEL_HOME_GOODS_SHOW on the next field;
     * GOODS_MORE_CLICK further on adds "_more" and so differs from both.
     */
    public static final String TRAVEL_HOME_GOODS_CLICK = "travel_home_goods";
    // 有好价列表展示
    public static final String TRAVEL_HOME_GOODS_SHOW = "travel_home_goods";
    public static final String TRAVEL_HOME_GOODS_MORE_CLICK = "travel_home_goods_more";

    // 收藏
    public static final String TRAVEL_INFO_COLLECT_CLICK = "travel_info_collect";
    // 喜欢
    public static final String TRAVEL_INFO_LIKE_CLICK = "travel_info_like";
    // 标签
    public static final String TRAVEL_INFO_TOP_CLICK = "travel_info_top";
    // 关注
    public static final String TRAVEL_INFO_ATTENTION_CLICK = "travel_info_attention";
    // 评论
    public static final String TRAVEL_INFO_COMMENT_CLICK = "travel_info_comment";
    // 评论跳转
    public static final String TRAVEL_INFO_ACTION_CLICK = "travel_info_action";
    // 分享
    public static final String SHARETYPE = "sharetype";
    // 卡片分享按钮点击
    public static final String TRAVEL_INFO_CARD_SHARE_CLICK = "travel_info_card_share";
    // 页面加载
    public static final String TRAVEL_INFO_PAGE_PV = "travel_info_page";
    // 看图模式页面加载
    public static final String TRAVEL_INFO_READ_PIC_MODE_PV = "travel_info_read_pic_mode";
    // 图文列表
    public static final String TRAVEL_INFO_LIST_BUTTON_CLICK = "travel_info_list_button";
    // 评论列表
    public static final String TRAVEL_INFO_COMMENT_BUTTON_CLICK = "travel_info_comment_button";
    // 回复列表
    public static final String TRAVEL_INFO_REPLY_BUTTON_CLICK = "travel_info_reply_button";
    // 评论头像
    public static final String TRAVEL_INFO_COMMENT_PORTRAIT_CLICK = "travel_info_comment_portrait";
    /**
     * SHARETYPE above and PART below are plain keys placed among these event fields; their values,
     * "sharetype" and "part", carry no "travel_" prefix, unlike the events around them.
     */
    public static final String TRAVEL_INFO_SHARE_BUTTON_CLICK = "travel_info_share_button";
    // 评论关注部分
    public static final String PART = "part";
    // 评论关注名字
    public static final String TRAVEL_INFO_COMMENT_USERNAME_CLICK = "travel_info_comment_username";
    // 评论点赞部分
    public static final String TRAVEL_INFO_COMMENT_PRAISE_CLICK = "travel_info_comment_praise";
    /**
     * Matches TRAVEL_PICMODE_COMMENT_NUMBER_CLICK in shape but uses the "info" segment,
     * "travel_info_comment_number" against "travel_picmode_comment_number", so the two screens
     * yield different strings.
     */
    public static final String TRAVEL_INFO_COMMENT_NUMBER_CLICK = "travel_info_comment_number";

    // 看图模式
    public static final String TRAVEL_PICMODE_PRAISE_CLICK = "travel_picmode_praise";
    /**
     * Each field in this group is "travel_picmode_" plus the lowercase rest of its name; the
     * comment fields add a "comment_" segment, so COMMENT_COMMENT_CLICK is
     * "travel_picmode_comment_comment".
     */
    public static final String TRAVEL_PICMODE_SHARE_CLICK = "travel_picmode_share";
    /**
     * Dropping _PV leaves "travel_picmode_comment_page"; the "page" segment keeps it distinct from
     * the comment clicks, all of which end in a button or element name.
     */
    public static final String TRAVEL_PICMODE_COMMENT_PAGE_PV = "travel_picmode_comment_page";
    public static final String TRAVEL_PICMODE_COMMENT_BUTTON_CLICK = "travel_picmode_comment_button";
    public static final String TRAVEL_PICMODE_COMMENT_COMMENT_CLICK = "travel_picmode_comment_comment";
    public static final String TRAVEL_PICMODE_COMMENT_NUMBER_CLICK = "travel_picmode_comment_number";
    public static final String TRAVEL_PICMODE_COMMENT_PORTRAIT_CLICK = "travel_picmode_comment_portrait";
    public static final String TRAVEL_PICMODE_COMMENT_PRAISE_CLICK = "travel_picmode_comment_praise";
    public static final String TRAVEL_PICMODE_COMMENT_REPLY_CLICK = "travel_picmode_comment_reply";
    public static final String TRAVEL_PICMODE_COMMENT_USERNAME_CLICK = "travel_picmode_comment_username";

    /**
     * The "request" segment separates these from the home feed fields: this is
     * "travel_request_long", while TRAVEL_HOME_LONG_SHOW is "travel_home_long".
     */
    public static final String TRAVEL_REQUEST_LONG_SHOW = "travel_request_long";
    public static final String TRAVEL_REQUEST_SHORT_SHOW = "travel_request_short";

    public static final String IMFORMATION = "imformation";
    /**
     * A key with an underscore in its value, "pv_id", in the same style as BIZ_TYPE and SERIES_ID
     * near the top.
     */
    public static final String PV_ID = "pv_id";
    /**
     * Holds "typeid", equal to TYPEID near the top; either field name gives the same interned
     * string.
     */
    public static final String TYPE_ID = "typeid";

    // 游记
    public static final String TRAVEL_PERSONAL_PV = "travel_personal";

    // 地图/路线规划
    public static final String TRAVEL_ROUTE_EDIT_TIME_PV = "travel_route_edit_time";

    // 地图
    public static final String TRAVEL_HOME920_MAP_SHOW = "travel_home920_map";
    // 地图
    public static final String TRAVEL_HOME920_MAP_CLICK = "travel_home920_map";

    // 搜索入口列表
    public static final String TRAVEL_HOME920_SOUSUO_CLICK = "travel_home920_sousuo";

    // 搜索
    // 点击搜索框的搜索按钮，进入搜索中间页
    public static final String TRAVEL_SEARCH_CLICK = "travel_search";

    // 搜索中间页
    public static final String TRAVEL_SEARCH_MID_PV = "travel_search_mid";
    /**
     * Both mid-page clicks extend "travel_search_mid", the value of TRAVEL_SEARCH_MID_PV above:
     * "travel_search_mid_history" and "travel_search_mid_suggestion_list".
     */
    public static final String TRAVEL_SEARCH_MID_HISTORY_CLICK = "travel_search_mid_history";
    public static final String TRAVEL_SEARCH_MID_SUGGESTION_LIST_CLICK = "travel_search_mid_suggestion_list";

    // 搜索结果-内容
    public static final String TRAVEL_SEARCH_CONTENT_PV = "travel_search_content";
    /**
     * "travel_search_contenttab" has no underscore before "tab", so it does not begin with
     * "travel_search_content_", the prefix that the other content-result fields below share.
     */
    public static final String TRAVEL_SEARCH_CONTENTTAB_CLICK = "travel_search_contenttab";
    public static final String TRAVEL_SEARCH_CONTENT_DEFAULT_CLICK = "travel_search_content_default";
    public static final String TRAVEL_SEARCH_CONTENT_HOT_CLICK = "travel_search_content_hot";
    public static final String TRAVEL_SEARCH_CONTENT_NEW_CLICK = "travel_search_content_new";
    /**
     * The value is "travel_search_content_list"; the fields that follow differ only in their last
     * segment (lvshe, ogc, poi, youji), each taken from the field name as it stands.
     */
    public static final String TRAVEL_SEARCH_CONTENT_LIST_CLICK = "travel_search_content_list";
    public static final String TRAVEL_SEARCH_CONTENT_LVSHE_CLICK = "travel_search_content_lvshe";
    public static final String TRAVEL_SEARCH_CONTENT_OGC_CLICK = "travel_search_content_ogc";
    public static final String TRAVEL_SEARCH_CONTENT_POI_CLICK = "travel_search_content_poi";
    public static final String TRAVEL_SEARCH_CONTENT_YOUJI_CLICK = "travel_search_content_youji";

    // 搜索结果-商品
    public static final String TRAVEL_SEARCH_SALES_PV = "travel_search_sales";
    /**
     * Like CONTENTTAB, "travel_search_salestab" joins "tab" without an underscore, so a startsWith
     * test for "travel_search_sales_" does not match it.
     */
    public static final String TRAVEL_SEARCH_SALESTAB_CLICK = "travel_search_salestab";
    /**
     * The sales-result fields share "travel_search_sales_" and end with city, default, list or
     * more, giving e.g. "travel_search_sales_city".
     */
    public static final String TRAVEL_SEARCH_SALES_CITY_CLICK = "travel_search_sales_city";
    public static final String TRAVEL_SEARCH_SALES_DEFAULT_CLICK = "travel_search_sales_default";
    public static final String TRAVEL_SEARCH_SALES_LIST_CLICK = "travel_search_sales_list";
    public static final String TRAVEL_SEARCH_SALES_MORE_CLICK = "travel_search_sales_more";

    // 搜索结果-用户
    public static final String TRAVEL_SEARCH_USER_PV = "travel_search_user";
    public static final String TRAVEL_SEARCH_UESRTAB_CLICK = "travel_search_uesrtab";
    public static final String TRAVEL_SEARCH_USER_CONCERN_CLICK = "travel_search_user_concern";
    public static final String TRAVEL_SEARCH_USER_LIST_CLICK = "travel_search_user_list";

    // 点击/切换城市
    public static final String TRAVEL_ROUTE_CHOOSE_DESTINATION_CLICK = "travel_route_choose_destination";

    /**
     * These three sit under the home920 prefix and give "travel_home920_back",
     * "travel_home920_qiehuan" and "travel_home920_wode".
     */
    public static final String TRAVEL_HOME920_BACK_CLICK = "travel_home920_back";
    public static final String TRAVEL_HOME920_QIEHUAN_CLICK = "travel_home920_qiehuan";
    public static final String TRAVEL_HOME920_WODE_CLICK = "travel_home920_wode";

    // 车型展示卡片
    public static final String TRAVEL_HOME920_SELL_SHOW = "travel_home920_sell";
    // 车型点击
    public static final String TRAVEL_HOME920_SELL_CLICK = "travel_home920_sell";
    /**
     * "travel_home920_sell_label" extends the text shared by TRAVEL_HOME920_SELL_SHOW and
     * TRAVEL_HOME920_SELL_CLICK, so it stays distinct from that equal pair.
     */
    public static final String TRAVEL_HOME920_SELL_LABEL_CLICK = "travel_home920_sell_label";
    /**
     * Sits among the home920 fields but starts with "custom_", like the CUSTOM_ click fields
     * listed with the custom list and detail screens further on.
     */
    public static final String CUSTOM_LIST_DETAIL_CLICK = "custom_list_detail";

    // 卡片展示
    public static final String TRAVEL_HOME920_SELL_CARD_SHOW = "travel_home920_sell_card";
    // 车型卡片点击
    public static final String TRAVEL_HOME920_SELL_CARD_CLICK = "travel_home920_sell_card";

    /**
     * 卡片曝光
     */
    public static final String TRAVEL_HOME920_BANNER_TAB_SHOW = "travel_home920_banner_tab";

    /**
     * Same text as TRAVEL_HOME920_BANGDAN_CARD_CLICK two fields down,
     * "travel_home920_bangdan_card"; show and click share one string.
     */
    public static final String TRAVEL_HOME920_BANGDAN_CARD_SHOW = "travel_home920_bangdan_card";
    // 单卡片点击跳转榜单页
    public static final String TRAVEL_HOME920_BANGDAN_CARD_CLICK = "travel_home920_bangdan_card";
    /**
     * This and the next field both hold "travel_home920_around_card", so a switch cannot carry
     * both as case labels.
     */
    public static final String TRAVEL_HOME920_AROUND_CARD_SHOW = "travel_home920_around_card";
    public static final String TRAVEL_HOME920_AROUND_CARD_CLICK = "travel_home920_around_card";
    // 听看列表展
    public static final String TRAVEL_HOME920_WANLE_BUTTON_SHOW = "travel_home920_wanle_button";
    // 听看列表点击
    public static final String TRAVEL_HOME920_WANLE_BUTTON_CLICK = "travel_home920_wanle_button";
    /**
     * "travel_home920_wanle_label" differs from the equal pair WANLE_BUTTON_SHOW and
     * WANLE_BUTTON_CLICK above, which both hold "travel_home920_wanle_button".
     */
    public static final String TRAVEL_HOME920_WANLE_LABEL_CLICK = "travel_home920_wanle_label";

    // tab切换
    public static final String TRAVEL_HOME920_BANNER_TAB_CLICK = "travel_home920_banner_tab";

    /**
     * Each tab click appends "_tab", e.g. "travel_home920_tuijian_tab";
     * TRAVEL_HOME920_BANNER_TAB_CLICK just above holds the same "travel_home920_banner_tab" as
     * TRAVEL_HOME920_BANNER_TAB_SHOW.
     */
    public static final String TRAVEL_HOME920_TUIJIAN_TAB_CLICK = "travel_home920_tuijian_tab";

    public static final String TRAVEL_HOME920_GUANZHU_TAB_CLICK = "travel_home920_guanzhu_tab";

    public static final String TRAVEL_HOME920_PINGCE_TAB_CLICK = "travel_home920_pingce_tab";

    public static final String TRAVEL_HOME920_LVSHE_TAB_CLICK = "travel_home920_lvshe_tab";

    public static final String TRAVEL_HOME920_YOUJI_TAB_CLICK = "travel_home920_youji_tab";

    public static final String TRAVEL_HOME920_ZHIBO_TAB_CLICK = "travel_home920_zhibo_tab";

    public static final String TRAVEL_HOME920_FAXIAN_TAB_CLICK = "travel_home920_faxian_tab";

    // 卡片展示
    public static final String TRAVEL_HOME920_NEIRONG_SUM_KEJIAN_SHOW = "travel_home920_neirong_sum_kejian";
    // 请求
    public static final String TRAVEL_HOME920_NEIRONG_SUM_QINGQIU_SHOW = "travel_home920_neirong_sum_qingqiu";
    /**
     * The two show fields above add "_kejian" and "_qingqiu" after "travel_home920_neirong_sum",
     * so all three neirong_sum values differ even though they share this prefix.
     */
    public static final String TRAVEL_HOME920_NEIRONG_SUM_CLICK = "travel_home920_neirong_sum";

    // POI列表
    // 卡片展示
    public static final String TRAVEL_HOME920_POI_SHOW = "travel_home920_poi";
    /**
     * "travel_home920_poi_label" differs from TRAVEL_HOME920_POI_SHOW and
     * TRAVEL_HOME920_POI_CLICK, which both hold "travel_home920_poi"; POI_MORE_SHOW and
     * POI_MORE_CLICK below also share one value.
     */
    public static final String TRAVEL_HOME920_POI_LABEL_CLICK = "travel_home920_poi_label";
    // 卡片点击
    public static final String TRAVEL_HOME920_POI_CLICK = "travel_home920_poi";
    // 更多展示
    public static final String TRAVEL_HOME920_POI_MORE_SHOW = "travel_home920_poi_more";
    // 更多点击
    public static final String TRAVEL_HOME920_POI_MORE_CLICK = "travel_home920_poi_more";

    /**
     * The four police fields each end in "_police" but begin differently: one with
     * "travel_city_change", the others with "travel_destination_".
     */
    public static final String TRAVEL_CITY_CHANGE_POLICE_CLICK = "travel_city_change_police";
    public static final String TRAVEL_DESTINATION_GPS_POLICE_CLICK = "travel_destination_gps_police";
    public static final String TRAVEL_DESTINATION_LOOK_POLICE_CLICK = "travel_destination_look_police";
    public static final String TRAVEL_DESTINATION_SEARCH_POLICE_CLICK = "travel_destination_search_police";

    // POI列表
    // 页面加载
    public static final String TRAVEL_DESTINATION_POILIST_PV = "travel_destination_poilist";
    /**
     * Holds "travel_destination_poilist", the same text as TRAVEL_DESTINATION_POILIST_PV just
     * above.
     */
    public static final String TRAVEL_DESTINATION_POILIST_CLICK = "travel_destination_poilist";
    /**
     * "travel_destination_poitab" and the poilist value both begin with "travel_destination_poi",
     * which is also TRAVEL_DESTINATION_POI_PV, so only an exact comparison separates them.
     */
    public static final String TRAVEL_DESTINATION_POITAB_CLICK = "travel_destination_poitab";

    // 周边游
    // 页面展示
    public static final String TRAVEL_DESTINATION_NEAR_SPOT_PV = "travel_destination_near_spot";
    // 页面点击
    public static final String TRAVEL_DESTINATION_NEAR_SPOT_CLICK = "travel_destination_near_spot";

    // 酒店页面展示
    public static final String TRAVEL_DESTINATION_NEAR_HOTEL_PV = "travel_destination_near_hotel";
    // 酒店页面点击
    public static final String TRAVEL_DESTINATION_NEAR_HOTEL_CLICK = "travel_destination_near_hotel";
    // 周边城市点击
    public static final String TRAVEL_DESTINATION_NEAR_CITY_CLICK = "travel_destination_near_city";

    // 月份热门
    public static final String TRAVEL_DESTINATION_MONTH_HOT_CLICK = "travel_destination_month_hot";
    /**
     * Parallels TRAVEL_DESTINATION_MONTH_HOT_CLICK above with "year" in place of "month":
     * "travel_destination_year_hot".
     */
    public static final String TRAVEL_DESTINATION_YEAR_HOT_CLICK = "travel_destination_year_hot";

    // 搜索动态列表
    public static final String TRAVEL_SEARCH_DESTINATION_CHANGE_CLICK = "travel_search_destination_change";
    // 搜索
    public static final String TRAVEL_SEARCH_DESTINATION_PV = "travel_search_destination";
    // 选择
    public static final String TRAVEL_SEARCH_DESTINATION_CHOOSE_CLICK = "travel_search_destination_choose";
    /**
     * Begins with "travel_destination_" although it follows the search-destination fields; it
     * differs from TRAVEL_SEARCH_DESTINATION_CHOOSE_CLICK, which is
     * "travel_search_destination_choose".
     */
    public static final String TRAVEL_DESTINATION_CHOOSE_TAB_CLICK = "travel_destination_choose_tab";

    // 选择目的地
    // 页面加载
    public static final String TRAVEL_DESTINATION_CHOOSE_PV = "travel_destination_choose";
    /**
     * "travel_destination_choose_place" extends the value of TRAVEL_DESTINATION_CHOOSE_PV just
     * above with "_place".
     */
    public static final String TRAVEL_DESTINATION_CHOOSE_PLACE_CLICK = "travel_destination_choose_place";
    // 城市tab
    public static final String TRAVEL_DESTINATION_CITY_TAB_CLICK = "travel_destination_city_tab";
    /**
     * TRAVEL_DESTINATION_PROVINCE_CLICK a few fields down holds "travel_destination_province", the
     * same text as TRAVEL_DESTINATION_PROVINCE_PV in the province block further on.
     */
    public static final String TRAVEL_DESTINATION_COUNTRY_CLICK = "travel_destination_country";
    // 省份tab
    public static final String TRAVEL_DESTINATION_PROVINCE_TAB_CLICK = "travel_destination_province_tab";
    // 省份名
    public static final String TRAVEL_DESTINATION_PROVINCE_CLICK = "travel_destination_province";
    // 省份城市名
    public static final String TRAVEL_DESTINATION_PROVINCE_CITY_CLICK = "travel_destination_province_city";
    // 攻略、图片、点评 xiang
    // 页面加载
    public static final String TRAVEL_DESTINATION_CITY_PV = "travel_destination_city";
    // 攻略
    public static final String TRAVEL_DESTINATION_CITY_FEED_CLICK = "travel_destination_city_feed";
    // 游记
    public static final String TRAVEL_DESTINATION_CITY_LIST_CLICK = "travel_destination_city_list";
    // 图片
    public static final String TRAVEL_DESTINATION_CITY_PICTURE_PV = "travel_destination_city_picture";
    /**
     * The city, poi and province blocks each have photos, quanjing and shipai fields that differ
     * only in the middle segment, e.g. "travel_destination_city_photos" against
     * "travel_destination_poi_photos".
     */
    public static final String TRAVEL_DESTINATION_CITY_PHOTOS_CLICK = "travel_destination_city_photos";
    public static final String TRAVEL_DESTINATION_CITY_QUANJING_CLICK = "travel_destination_city_quanjing";
    public static final String TRAVEL_DESTINATION_CITY_SHIPAI_CLICK = "travel_destination_city_shipai";
    // 商品
    public static final String TRAVEL_DESTINATION_CITY_GOODS_CLICK = "travel_destination_city_goods";
    // POI
    public static final String TRAVEL_DESTINATION_CITY_POI_CLICK = "travel_destination_city_poi";
    // 我附近
    public static final String TRAVEL_DESTINATION_CITY_NEAR_CLICK = "travel_destination_city_near";
    // 标签
    public static final String TRAVEL_DESTINATION_CITY_LABEL_CLICK = "travel_destination_city_label";
    // 分享
    public static final String TRAVEL_DESTINATION_CITY_SHARE_CLICK = "travel_destination_city_share";
    // 收藏
    public static final String TRAVEL_DESTINATION_CITY_COLLECT_CLICK = "travel_destination_city_collect";
    /**
     * "travel_destination_city_map"; the panorama field that follows uses the same city prefix.
     */
    public static final String TRAVEL_DESTINATION_CITY_MAP_CLICK = "travel_destination_city_map";
    public static final String TRAVEL_DESTINATION_CITY_PANORAMA_CLICK = "travel_destination_city_panorama";

    // 攻略、图片、点评 nei
    // 页面加载
    public static final String TRAVEL_DESTINATION_POI_PV = "travel_destination_poi";
    /**
     * TRAVEL_DESTINATION_POI_PV above is "travel_destination_poi", and the value of every other
     * field named TRAVEL_DESTINATION_POI begins with it, including "travel_destination_poilist".
     */
    public static final String TRAVEL_DESTINATION_POI_FEED_CLICK = "travel_destination_poi_feed";
    public static final String TRAVEL_DESTINATION_POI_GOODS_CLICK = "travel_destination_poi_goods";
    /**
     * "travel_destination_poi_goods_more" begins with the text of
     * TRAVEL_DESTINATION_POI_GOODS_CLICK on the previous line and adds "_more".
     */
    public static final String TRAVEL_DESTINATION_POI_GOODS_MORE_CLICK = "travel_destination_poi_goods_more";
    public static final String TRAVEL_DESTINATION_POI_LVSHE_CLICK = "travel_destination_poi_lvshe";
    public static final String TRAVEL_DESTINATION_POI_OGC_CLICK = "travel_destination_poi_ogc";
    // 分享
    public static final String TRAVEL_DESTINATION_POI_SHARE_CLICK = "travel_destination_poi_share";
    public static final String TRAVEL_DESTINATION_POI_COLLECT_CLICK = "travel_destination_poi_collect";
    // 商家点评
    // 页面展示
    public static final String TRAVEL_DESTINATION_POI_COMMENT_PV = "travel_destination_poi_comment";
    // 页面点击
    public static final String TRAVEL_DESTINATION_POI_COMMENT_CLICK = "travel_destination_poi_comment";
    // 商户卡片
    public static final String TRAVEL_DESTINATION_POI_CARD_CLICK = "travel_destination_poi_card";
    // 全部评价
    public static final String TRAVEL_DESTINATION_POI_COMMENTS_CLICK = "travel_destination_poi_comments";
    // 消费评分
    public static final String TRAVEL_DESTINATION_POI_SCORE_CLICK = "travel_destination_poi_score";
    // 用户rating
    public static final String TRAVEL_DESTINATION_POI_MORE_CLICK = "travel_destination_poi_more";

    /**
     * The hotel fields add a "hotel" segment before card or more, so
     * "travel_destination_poi_hotel_card" stays distinct from TRAVEL_DESTINATION_POI_CARD_CLICK's
     * "travel_destination_poi_card".
     */
    public static final String TRAVEL_DESTINATION_POI_HOTEL_CARD_CLICK = "travel_destination_poi_hotel_card";
    public static final String TRAVEL_DESTINATION_POI_HOTEL_MORE_CLICK = "travel_destination_poi_hotel_more";

    // 图集
    // 页面展示
    public static final String TRAVEL_DESTINATION_POI_PICTURE_PV = "travel_destination_poi_picture";
    // 图片列表页

    public static final String TRAVEL_DESTINATION_POI_PHOTOS_CLICK = "travel_destination_poi_photos";
    /**
     * Mirrors the city and province quanjing fields with a "poi" segment:
     * "travel_destination_poi_quanjing".
     */
    public static final String TRAVEL_DESTINATION_POI_QUANJING_CLICK = "travel_destination_poi_quanjing";
    public static final String TRAVEL_DESTINATION_POI_SHIPAI_CLICK = "travel_destination_poi_shipai";
    public static final String TRAVEL_DESTINATION_POI_PANORAMA_CLICK = "travel_destination_poi_panorama";

    // 选择省份
    // 页面加载
    public static final String TRAVEL_DESTINATION_PROVINCE_PV = "travel_destination_province";
    public static final String TRAVEL_DESTINATION_PROVICE_COLLECT_CLICK = "travel_destination_provice_collect";
    /**
     * "travel_destination_province_feed" begins with the shared text of
     * TRAVEL_DESTINATION_PROVINCE_PV and TRAVEL_DESTINATION_PROVINCE_CLICK and adds "_feed".
     */
    public static final String TRAVEL_DESTINATION_PROVINCE_FEED_CLICK = "travel_destination_province_feed";
    public static final String TRAVEL_DESTINATION_PROVINCE_PICTURE_PV = "travel_destination_province_picture";
    public static final String TRAVEL_DESTINATION_PROVINCE_PHOTOS_CLICK = "travel_destination_province_photos";
    public static final String TRAVEL_DESTINATION_PROVINCE_QUANJING_CLICK = "travel_destination_province_quanjing";
    public static final String TRAVEL_DESTINATION_PROVINCE_SHIPAI_CLICK = "travel_destination_province_shipai";
    // 有好价攻略列表
    public static final String TRAVEL_DESTINATION_PROVINCE_GOODS_CLICK = "travel_destination_province_goods";
    /**
     * Province panorama and share follow the city and poi pattern, giving
     * "travel_destination_province_panorama" and "travel_destination_province_share".
     */
    public static final String TRAVEL_DESTINATION_PROVINCE_PANORAMA_CLICK = "travel_destination_province_panorama";
    public static final String TRAVEL_DESTINATION_PROVINCE_SHARE_CLICK = "travel_destination_province_share";

    // 个人中心
    public static final String TRAVEL_PERSONAL_HISTORY_CLICK = "travel_personal_history";
    /**
     * Holds "travel_personal_collect", equal to TRAVEL_PERSONAL_COLLECT_PV below; the history,
     * publish and coupon click fields likewise equal their _PV counterparts.
     */
    public static final String TRAVEL_PERSONAL_COLLECT_CLICK = "travel_personal_collect";
    public static final String TRAVEL_PERSONAL_PUBLISH_CLICK = "travel_personal_publish";
    public static final String TRAVEL_PERSONAL_COUPON_CLICK = "travel_personal_coupon";
    // 我的订单
    public static final String TRAVEL_PERSONAL_ORDER_CLICK = "travel_personal_order";
    public static final String TRAVEL_PERSONAL_CUSTOMIZATION_CLICK = "travel_personal_customization";
    public static final String TRAVEL_PERSONAL_WITHDRAW_CLICK = "travel_personal_withdraw";
    // 我的钱包
    public static final String TRAVEL_PERSONAL_WALLET_CLICK = "travel_personal_wallet";
    /**
     * All personal fields begin with "travel_personal", the value of TRAVEL_PERSONAL_PV above.
     */
    public static final String TRAVEL_PERSONAL_RECORD_CLICK = "travel_personal_record";
    /**
     * Holds "travel_personal_route", equal to TRAVEL_PERSONAL_ROUTE_PV further down.
     */
    public static final String TRAVEL_PERSONAL_ROUTE_CLICK = "travel_personal_route";
    // 短游记
    public static final String TRAVEL_PERSONAL_PUBLISH_DRAFT_CLICK = "travel_personal_publish_draft";

    // 个人主页
    // 历史足迹
    // 页面加载
    public static final String TRAVEL_PERSONAL_HISTORY_PV = "travel_personal_history";
    // 编辑
    public static final String TRAVEL_PERSONAL_HISTORY_REDACT_CLICK = "travel_personal_history_redact";

    // 收藏
    public static final String TRAVEL_PERSONAL_COLLECT_PV = "travel_personal_collect";
    // 编辑
    public static final String TRAVEL_PERSONAL_COLLECT_REDACT_CLICK = "travel_personal_collect_redact";

    // 发布内容
    public static final String TRAVEL_PERSONAL_PUBLISH_PV = "travel_personal_publish";
    /**
     * Equal to TRAVEL_PERSONAL_ROUTE_CLICK above; the edit and itinerary fields below extend this
     * text with "_edit" and "_itinerary".
     */
    public static final String TRAVEL_PERSONAL_ROUTE_PV = "travel_personal_route";
    public static final String TRAVEL_PERSONAL_ROUTE_EDIT_CLICK = "travel_personal_route_edit";
    public static final String TRAVEL_PERSONAL_ROUTE_ITINERARY_CLICK = "travel_personal_route_itinerary";
    // 优惠券
    public static final String TRAVEL_PERSONAL_COUPON_PV = "travel_personal_coupon";

    /**
     * This PV field and the CLICK field on the next line both hold
     * "travel_personal_collection_long".
     */
    public static final String TRAVEL_PERSONAL_COLLECTION_LONG_PV = "travel_personal_collection_long";
    public static final String TRAVEL_PERSONAL_COLLECTION_LONG_CLICK = "travel_personal_collection_long";
    /**
     * The edit, select, delete and cancel fields append one segment each to
     * "travel_personal_collection_long", so they stay distinct from the equal PV and CLICK pair
     * above.
     */
    public static final String TRAVEL_PERSONAL_COLLECTION_LONG_EDIT_CLICK = "travel_personal_collection_long_edit";
    public static final String TRAVEL_PERSONAL_COLLECTION_LONG_SELECT_CLICK = "travel_personal_collection_long_select";
    public static final String TRAVEL_PERSONAL_COLLECTION_LONG_DELETE_CLICK = "travel_personal_collection_long_delete";
    public static final String TRAVEL_PERSONAL_COLLECTION_LONG_CANCEL_CLICK = "travel_personal_collection_long_cancel";

    /**
     * Values under "travel_gonglue_" share their start with TRAVEL_GONGLUE_PV, "travel_gonglue",
     * e.g. "travel_gonglue_play".
     */
    public static final String TRAVEL_GONGLUE_PLAY_CLICK = "travel_gonglue_play";
    public static final String TRAVEL_GONGLUE_ATTENTION_CLICK = "travel_gonglue_attention";
    /**
     * The field name has an underscore but the value, "salesid", does not, unlike ITEM_ID below,
     * whose value keeps it as "item_id".
     */
    public static final String SALES_ID = "salesid";
    /**
     * Has no suffix, so its value is the whole name lower-cased: "travel_gonglue_collection".
     */
    public static final String TRAVEL_GONGLUE_COLLECTION = "travel_gonglue_collection";
    public static final String RAVEL_GONGLUE_UNFOLLOW_CLICK = "ravel_gonglue_unfollow";
    public static final String ITEM_ID = "item_id";
    /**
     * The custom list and detail pages use the "travel_shop_custom_" prefix, while the CUSTOM_
     * clicks around them start directly with "custom_".
     */
    public static final String TRAVEL_SHOP_CUSTOM_LIST_PV = "travel_shop_custom_list";
    public static final String CUSTOM_FAIL_RESUB_CLICK = "custom_fail_resub";
    public static final String CUSTOM_DETAI_CANCEL_CLICK = "custom_detai_cancel";
    public static final String CUSTOM_DETAI_CANCEL_SUB_CLICK = "custom_detai_cancel_sub";
    public static final String CUSTOM_DETAI_CANCEL_ABORT_CLICK = "custom_detai_cancel_abort";
    public static final String TRAVEL_SHOP_CUSTOM_DETAIL_PV = "travel_shop_custom_detail";

    // 活动总pv
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_PV = "travel_short_activity_details";
    /**
     * The details fields all extend "travel_short_activity_details"; the share fields add a
     * channel segment, e.g. "travel_short_activity_details_share_weibo".
     */
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_CARD_CLICK = "travel_short_activity_details_card";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_PUBLISH_CLICK = "travel_short_activity_details_publish";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_CLICK = "travel_short_activity_details_share";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_PENGYOUQUAN_CLICK = "travel_short_activity_details_share_pengyouquan";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_QQHAOYOU_CLICK = "travel_short_activity_details_share_qqhaoyou";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_WEIBO_CLICK = "travel_short_activity_details_share_weibo";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_QQKONGJIAN_CLICK = "travel_short_activity_details_share_qqkongjian";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_WEIXIN_CLICK = "travel_short_activity_details_share_weixin";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_SHARE_ZHIFUBAO_CLICK = "travel_short_activity_details_share_zhifubao";
    /**
     * "travel_short_activity_details_return" and the card_head field that follows are distinct
     * from the card click, which ends at "_card".
     */
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_RETURN_CLICK = "travel_short_activity_details_return";
    public static final String TRAVEL_SHORT_ACTIVITY_DETAILS_CARD_HEAD_CLICK = "travel_short_activity_details_card_head";

    /**
     * "travel_short" begins the value of every TRAVEL_SHORT field and also of the
     * TRAVEL_SHORTCONTENT fields ("travel_shortcontent"), so a startsWith test on it would match
     * both families.
     */
    public static final String TRAVEL_SHORT_PV = "travel_short";
    public static final String TRAVEL_SHORT_AVATAR_CLICK = "travel_short_avatar";
    public static final String TRAVEL_SHORT_VIDEO_START_CLICK = "travel_short_video_start";
    public static final String TRAVEL_SHORT_ATTENTION_CLICK = "travel_short_attention";
    public static final String TRAVEL_SHORT_SHARE_CLICK = "travel_short_share";
    public static final String TRAVEL_SHORT_USERNAME_CLICK = "travel_short_username";
    public static final String TRAVEL_SHORT_LIKE_CLICK = "travel_short_like";
    public static final String TRAVEL_SHORT_LOCATION_CLICK = "travel_short_location";
    public static final String TRAVEL_SHORT_TOPIC_CLICK = "travel_short_topic";
    public static final String TRAVEL_SHORT_MORE_BTN_CLICK = "travel_short_more_btn";
    public static final String TRAVEL_SHORT_REVISE_LOCATION_BTN_CLICK = "travel_short_revise_location_btn";
    /**
     * The _STATUS suffix is dropped like _PV or _CLICK, leaving
     * "travel_short_complete_reading_first".
     */
    public static final String TRAVEL_SHORT_COMPLETE_READING_FIRST_STATUS = "travel_short_complete_reading_first";
    public static final String TRAVEL_SHORT_COMPLETE_READING_LAST_STATUS = "travel_short_complete_reading_last";

    /**
     * The activity list fields extend "travel_short_activity_list", which differs from the
     * "travel_short_activity_details" prefix of the block above.
     */
    public static final String TRAVEL_SHORT_ACTIVITY_LIST_PV = "travel_short_activity_list";
    public static final String TRAVEL_SHORT_ACTIVITY_LIST_CARD_CLICK = "travel_short_activity_list_card";
    public static final String TRAVEL_SHORT_ACTIVITY_LIST_RETURN_CLICK = "travel_short_activity_list_return";
    // 游记评论
    public static final String TRAVEL_SHORT_COMMENT_PV = "travel_short_comment";
    /**
     * The value is "travel_short_comment", without "_list", so it equals TRAVEL_SHORT_COMMENT_PV
     * on the line above.
     */
    public static final String TRAVEL_SHORT_COMMENT_LIST_CLICK = "travel_short_comment";
    /**
     * "travel_short_comment_close_btn" begins with that shared comment value and adds
     * "_close_btn".
     */
    public static final String TRAVEL_SHORT_COMMENT_CLOSE_BTN_CLICK = "travel_short_comment_close_btn";
    // 准备发布
    public static final String TRAVEL_SHORT_COMMENT_COMMENTINPUT_CLICK = "travel_short_comment_commentinput";

    // 短视频
    public static final String TRAVEL_SHORTCONTENT_PV = "travel_shortcontent";
    /**
     * Each short-content field is "travel_shortcontent_" plus its lowercase element, e.g.
     * "travel_shortcontent_share".
     */
    public static final String TRAVEL_SHORTCONTENT_SHARE_CLICK = "travel_shortcontent_share";
    public static final String TRAVEL_SHORTCONTENT_GUANZHU_CLICK = "travel_shortcontent_guanzhu";
    public static final String TRAVEL_SHORTCONTENT_USER_CLICK = "travel_shortcontent_user";
    public static final String TRAVEL_SHORTCONTENT_HUATI_CLICK = "travel_shortcontent_huati";
    public static final String TRAVEL_SHORTCONTENT_CONTENTTUIJIAN_CLICK = "travel_shortcontent_contenttuijian";
    public static final String TRAVEL_SHORTCONTENT_MORECOMMENT_CLICK = "travel_shortcontent_morecomment";
    public static final String TRAVEL_SHORTCONTENT_PUBLISHCOMMENT_CLICK = "travel_shortcontent_publishcomment";
    public static final String TRAVEL_SHORTCONTENT_COMMENTPRAISE_CLICK = "travel_shortcontent_commentpraise";
    public static final String TRAVEL_SHORTCONTENT_COMMENTDINGWEI_CLICK = "travel_shortcontent_commentdingwei";
    public static final String TRAVEL_SHORTCONTENT_CONTENTPRAISE_CLICK = "travel_shortcontent_contentpraise";
    public static final String TRAVEL_SHORTCONTENT_LOCALE_CLICK = "travel_shortcontent_locale";
    public static final String TRAVEL_SHORTCONTENT_EDIT_CLICK = "travel_shortcontent _edit";
    public static final String TRAVEL_SHORTCONTENT_DELETE_CLICK = "travel_shortcontent_delete";

    // 定制游评价
    public static final String TRAVEL_SHOP_CUSTOM_EDIT1_PV = "travel_shop_custom_edit1";
    /**
     * The two edit steps differ only by the digit: "custom_edit1_sub" here and "custom_edit2_sub"
     * two lines down.
     */
    public static final String CUSTOM_EDIT1_SUB_CLICK = "custom_edit1_sub";
    public static final String TRAVEL_SHOP_CUSTOM_EDIT2_PV = "travel_shop_custom_edit2";
    public static final String CUSTOM_EDIT2_SUB_CLICK = "custom_edit2_sub";
    public static final String CUSTOM_SUCCESS_CHECK_CLICK = "custom_success_check";
    public static final String CUSTOM_SUCCESS_BACK_CLICK = "custom_success_back";
    // 发布
    public static final String TRAVEL_ME_PUBLISH_TRAVELTAB_PV = "travel_me_publish_traveltab";
    /**
     * The value, "travel_personal_long_publish", is not derived from the field name, so searching
     * for text such as "addtravel" will not find where this string is sent or received.
     */
    public static final String TRAVEL_ME_PUBLISH_ADDTRAVEl_CLICK = "travel_personal_long_publish";
    // 发布-草稿
    public static final String TRAVEL_ME_PUBLISH_TRAVElFEED_CLICK = "travel_me_publish_travelfeed";
    // 发布-内容
    public static final String TRAVEL_ME_PUBLISH_TRAVElREVISE_CLICK = "travel_me_publish_travelrevise";
    /**
     * Neither this value nor the next follows its field name; both extend
     * "travel_me_publish_travelrevise", which is the value of TRAVEL_ME_PUBLISH_TRAVElREVISE_CLICK
     * just above.
     */
    public static final String TRAVEL_CREATE_EDIT_TRAVEL_CLICK = "travel_me_publish_travelrevise_travelcoverrevise";
    public static final String TRAVEL_CREATE_EDIT_PARA_CLICK = "travel_me_publish_travelrevise_travelrouterevise";

    public static final String TRAVEL_ME_PUBLISH_TRAVELDELETE_CLICK = "travel_me_publish_traveldelete";

    /**
     * Its value begins with the same "travel_me_publish_travelrevise" text as the two create-edit
     * fields above.
     */
    public static final String TRAVEL_ME_PUBLISH_TRAVELREVISE_DELETETRAVELROUTE_CLICK = "travel_me_publish_travelrevise_deletetravelroute";

    /**
     * No suffix to drop, so the value is the full name lower-cased:
     * "travel_create_para_publish_failed".
     */
    public static final String TRAVEL_CREATE_PARA_PUBLISH_FAILED = "travel_create_para_publish_failed";

    public static final String TRAVEL_EDIT_PARE_PV = "travel_edit_pare";
    /**
     * "travel_edit_para_add"; TRAVEL_EDIT_PARA_CONFIRM_CLICK below shares the "travel_edit_para_"
     * prefix.
     */
    public static final String TRAVEL_EDIT_PARA_ADD_CLICK = "travel_edit_para_add";
    // 编辑-确认
    public static final String TRAVEL_EDIT_PARA_CONFIRM_CLICK = "travel_edit_para_confirm";

    // 创建游记-页面加载
    public static final String TRAVEL_CREATE_CREATE_TRAVEL_PV = "travel_create_create_travel";

    public static final String TRAVEL_CREATE_TAG_PAGE_PV = "travel_create_tag_page";

    /**
     * Extends the value of TRAVEL_CREATE_TAG_PAGE_PV's "travel_create_tag" start with "_common"
     * instead of "_page".
     */
    public static final String TRAVEL_CREATE_TAG_COMMON_CLICK = "travel_create_tag_common";
    // 第一步
    // -区域点击
    public static final String TRAVEL_CREATE_PARA_PLACE_CLICK = "travel_create_para_place";
    // -时间点击
    public static final String TRAVEL_CREATE_PARA_DATA_CLICK = "travel_create_para_date";
    // 预计花费点击
    public static final String TRAVEL_CREATE_PARA_COST_CLICK = "travel_create_para_cost";
    // -下一步点击
    public static final String TRAVEL_CREATE_LONG_NEXT_CLICK = "travel_create_long_next";
    /**
     * TRAVEL_EDIT_CONFIRM_CLICK on the field after this one holds "travel_create_long_confirm",
     * which the field name does not spell out, even though it sits beside this "travel_edit_long".
     */
    public static final String TRAVEL_EDIT_LONG_PV = "travel_edit_long";
    // 编辑-确认点击
    public static final String TRAVEL_EDIT_CONFIRM_CLICK = "travel_create_long_confirm";
    /**
     * The referrer and tag fields extend "travel_create_para_", the prefix also used by the place,
     * date and cost fields above.
     */
    public static final String TRAVEL_CREATE_PARA_REFERRER_CLICK = "travel_create_para_referrer";
    public static final String TRAVEL_CREATE_PARA_TAG_CLICK = "travel_create_para_tag";
    public static final String TRAVEL_ROUTE_CHOOSE_TIME_PV = "travel_route_choose_time";

    /**
     * The "gscreate" segment keeps these two apart from the "travel_create_para_" fields:
     * "travel_gscreate_para_destination" and "travel_gscreate_para_change".
     */
    public static final String TRAVEL_GSCREATE_PARA_DESTINATION_CLICK = "travel_gscreate_para_destination";
    public static final String TRAVEL_GSCREATE_PARA_CHANGE_CLICK = "travel_gscreate_para_change";

    /**
     * The search-page value "travel_route_choose_destination_search" begins with the text of
     * TRAVEL_ROUTE_CHOOSE_DESTINATION_PV below.
     */
    public static final String TRAVEL_ROUTE_CHOOSE_DESTINATION_SEARCH_PV = "travel_route_choose_destination_search";
    public static final String TRAVEL_ROUTE_CHOOSE_DESTINATION_SEARCH_KEYWORD_CLICK = "travel_route_choose_destination_search_keyword";
    public static final String TRAVEL_ROUTE_CHOOSE_DESTINATION_SERACH_CLICK = "travel_route_choose_destination_serach";
    /**
     * Holds "travel_route_choose_destination", the same text as
     * TRAVEL_ROUTE_CHOOSE_DESTINATION_CLICK in the city-switch group above.
     */
    public static final String TRAVEL_ROUTE_CHOOSE_DESTINATION_PV="travel_route_choose_destination";
    /**
     * Begins with "app_" rather than "travel_"; dropping _STATUS leaves "app_video_play_times".
     */
    public static final String APP_VIDEO_PLAY_TIMES_STATUS = "app_video_play_times";

    /**
     * "travel_content" begins the topic values below such as "travel_content_topic_hotfeed",
     * though their field names start with CONTENT_ rather than TRAVEL_.
     */
    public static final String TRAVEL_CONTENT_PV = "travel_content";
    // 推荐
    public static final String CONTENT_TOPIC_HOTFEED_CLICK = "travel_content_topic_hotfeed";
    // 最新
    public static final String CONTENT_TOPIC_NEWFEED_CLICK = "travel_content_topic_newfeed";
    // 分享
    public static final String CONTENT_TOPIC_SHARE_CLICK = "travel_content_topic_share";
    /**
     * Named CONTENT_TOPIC but holding "travel_content_topic_lvshe"; the youji field on the next
     * line follows the same pattern.
     */
    public static final String CONTENT_TOPIC_LVSHE_CLICK = "travel_content_topic_lvshe";
    public static final String CONTENT_TOPIC_YOUJI_CLICK = "travel_content_topic_youji";

    // 收藏
    public static final String TRAVEL_CONTENT_TOPIC_COLLECT_CLICK = "travel_content_topic_collect";
    /**
     * "travel_content_topic" differs from CONTENT_TOPIC_CLICK near the end, "content_topic";
     * CONTENT_TOPIC_OGC_CLICK below begins with "content_topic" too, not with this.
     */
    public static final String TRAVEL_CONTENT_TOPIC_PV = "travel_content_topic";
    // 话题-帖子点击
    public static final String CONTENT_TOPIC_OGC_CLICK = "content_topic_ogc";
    
    // 直播-热门列表
    public static final String CONTENT_LIVE_HOTFEED_CLICK = "content_live_hotfeed";
    /**
     * The live fields extend "content_live", the value of CONTENT_LIVE_PV below, e.g.
     * "content_live_newfeed".
     */
    public static final String CONTENT_LIVE_NEWFEED_CLICK = "content_live_newfeed";
    public static final String CONTENT_LIVE_JIAJIA_CLICK = "content_live_jiajia";
    
    // 直播-内容
    public static final String  CONTENT_LIVE_PV = "content_live";
    
    // 进入攻略频道点击--下
    public static final String CONTENT_HOT_CLICK = "content_hot";
    /**
     * Holds "content_ogc", equal to CONTENT_OGC_PV below; the lvshe, youji and month click fields
     * here likewise equal their own _PV fields.
     */
    public static final String CONTENT_OGC_CLICK = "content_ogc";
    public static final String CONTENT_NEWOGC_CLICK = "content_newogc";
    public static final String CONTENT_LVSHE_CLICK = "content_lvshe";
    public static final String CONTENT_YOUJI_CLICK = "content_youji";
    /**
     * "content_zhibo" from CONTENT_ZHIBO_CLICK below is a prefix of this "content_zhiboa", so only
     * an exact comparison tells the two apart.
     */
    public static final String CONTENT_ZHIBOA_CLICK = "content_zhiboa";

    /**
     * Equal to CONTENT_MONTH_PV, "content_month"; CONTENT_MONTH_PLACE_CLICK and
     * CONTENT_MONTH_PLACE_PV below also share one value.
     */
    public static final String CONTENT_MONTH_CLICK = "content_month";
    public static final String CONTENT_PLACE_CLICK = "content_place";
    public static final String CONTENT_ZHIBO_CLICK = "content_zhibo";
    // 长内容pv
    public static final String CONTENT_OGC_PV = "content_ogc";
    /**
     * The ogc feed and place fields each add one segment to "content_ogc", e.g.
     * "content_ogc_hotfeed".
     */
    public static final String CONTENT_OGC_HOTFEED_CLICK = "content_ogc_hotfeed";
    public static final String CONTENT_OGC_NEWFEED_CLICK = "content_ogc_newfeed";
    public static final String CONTENT_OGC_PLACE_CLICK = "content_ogc_place";
    // 情报专区
    public static final String CONTENT_MONTH_PV = "content_month";
    /**
     * Every field in this group begins with "content_month_"; the last segment comes from the
     * field name, e.g. "content_month_goods".
     */
    public static final String CONTENT_MONTH_OGC_CLICK = "content_month_ogc";
    public static final String CONTENT_MONTH_LVSHE_CLICK = "content_month_lvshe";
    public static final String CONTENT_MONTH_YOUJI_CLICK = "content_month_youji";
    public static final String CONTENT_MONTH_NEWFEED_CLICK = "content_month_newfeed";
    public static final String CONTENT_MONTH_HOTFEED_CLICK = "content_month_hotfeed";
    public static final String CONTENT_MONTH_GOODS_CLICK = "content_month_goods";
    /**
     * "content_month_place" is also the value of CONTENT_MONTH_PLACE_PV a few lines down.
     */
    public static final String CONTENT_MONTH_PLACE_CLICK =  "content_month_place";
    public static final String CONTENT_MONTH_SHARE_CLICK =  "content_month_share";

    // 身边专区
    public static final String CONTENT_MONTH_PLACE_PV = "content_month_place";
    /**
     * A plain key, "subject", with no prefix, like the keys at the top of the class.
     */
    public static final String SUBJECT = "subject";

    /**
     * The gallery fields share "travel_j_info_gallery", e.g. "travel_j_info_gallery_picture".
     */
    public static final String TRAVEL_J_INFO_GALLERY_PV="travel_j_info_gallery";
    public static final String TRAVEL_J_INFO_GALLERY_PICTURE_CLICK="travel_j_info_gallery_picture";
    // 向左滑动
    public static final String TRAVEL_J_INFO_GALLERY_LOOK_CLICK="travel_j_info_gallery_look";

    /**
     * Each field here is "travel_j_info_" plus its lowercase element, e.g.
     * "travel_j_info_overread".
     */
    public static final String TRAVEL_J_INFO_OVERREAD_CLICK ="travel_j_info_overread";
    public static final String TRAVEL_J_INFO_POISPOT_CLICK ="travel_j_info_poispot";
    public static final String TRAVEL_J_INFO_RECOMMENDTRAVELS_CLICK="travel_j_info_recommendtravels";
    public static final String TRAVEL_J_INFO_UNFOLLOW_CLICK="travel_j_info_unfollow";
    public static final String TRAVEL_J_INFO_USERINFO_CLICK="travel_j_info_userinfo";
    public static final String TRAVEL_J_INFO_USERTRAVELS_CLICK ="travel_j_info_usertravels";
    public static final String TRAVEL_J_INFO_BUTTOM_CLICK ="travel_j_info_buttom";
    public static final String TRAVEL_J_INFO_PLAY_CLICK ="travel_j_info_play";
    public static final String TRAVEL_J_INFO_SCENICSPOT_CLICK ="travel_j_info_scenicspot";
    public static final String TRAVEL_J_INFO_LIBRARY_CLICK ="travel_j_info_library";

    public static final String TRAVEL_J_INFO_INDEX_CLICK ="travel_j_info_index";

    public static final String TRAVEL_HOME_ACTIVITY_CLICK ="travel_home_activity";

    public static final String TRAVEL_HOME_VEHICLEMODELS_CLICK ="travel_home_vehiclemodels";
    public static final String TRAVEL_HOME_EVALUATE_CLICK ="travel_home_evaluate";
    public static final String TRAVEL_HOME_BROCADE_CLICK="travel_home_brocade";
    /**
     * The doubled TRAVEL in the field name is not in the value, which is just
     * "travel_home_service".
     */
    public static final String TRAVEL_TRAVEL_HOME_SERVICE_CLICK = "travel_home_service";

    /**
     * The flights fields all begin with "travel_flights_", then name a page (city, home,
     * singlelist, returnlist, book, order) and an element.
     */
    public static final  String TRAVEL_FLIGHTS_CITY_PV= "travel_flights_city";

    public static final  String TRAVEL_FLIGHTS_CITY_INTERNATIONAL_CLICK="travel_flights_city_international";
    public static final  String TRAVEL_FLIGHTS_CITY_DOMESTIC_CLICK="travel_flights_city_domestic";

    public static final  String TRAVEL_FLIGHTS_HOME_PV= "travel_flights_home";
    public static final  String TRAVEL_FLIGHTS_HOME_SINGLE_CLICK= "travel_flights_home_single";
    /**
     * "travel_flights_home_return" is a prefix of "travel_flights_home_returndate" below, so only
     * equals separates the two.
     */
    public static final  String TRAVEL_FLIGHTS_HOME_RETURN_CLICK= "travel_flights_home_return";

    public static final  String TRAVEL_FLIGHTS_HOME_DEPARTCITY_CLICK= "travel_flights_home_departcity";
    public static final  String TRAVEL_FLIGHTS_HOME_ARRIVECITY_CLICK= "travel_flights_home_arrivecity";
    public static final  String TRAVEL_FLIGHTS_HOME_DEPARTUREDATE_CLICK= "travel_flights_home_departuredate";
    public static final  String TRAVEL_FLIGHTS_HOME_RETURNDATE_CLICK= "travel_flights_home_returndate";
    public static final  String TRAVEL_FLIGHTS_HOME_REPLACE_CLICK= "travel_flights_home_replace";
    public static final  String TRAVEL_FLIGHTS_HOME_BANNER_CLICK= "travel_flights_home_banner";
    public static final  String TRAVEL_FLIGHTS_HOME_EXPLAIN_CLICK= "travel_flights_home_explain";
    public static final  String TRAVEL_FLIGHTS_HOME_SPECIAL_CLICK= "travel_flights_home_special";

    /**
     * The child, cabin and search fields follow the home pattern, e.g.
     * "travel_flights_home_cabin".
     */
    public static final  String TRAVEL_FLIGHTS_HOME_CHILD_CLICK ="travel_flights_home_child";
    public static final  String TRAVEL_FLIGHTS_HOME_CABIN_CLICK="travel_flights_home_cabin";
    public static final  String TRAVEL_FLIGHTS_HOME_SEARCH_CLICK ="travel_flights_home_search";

    public static final  String TRAVEL_FLIGHTS_SINGLELIST_PV= "travel_flights_singlelist";
    /**
     * Extends "travel_flights_singlelist", the value of the PV field above, e.g.
     * "travel_flights_singlelist_calendar".
     */
    public static final String TRAVEL_FLIGHTS_SINGLELIST_CALENDAR_CLICK ="travel_flights_singlelist_calendar";
    public static final String TRAVEL_FLIGHTS_SINGLELIST_CHOOSE_CLICK ="travel_flights_singlelist_choose";
    public static final String TRAVEL_FLIGHTS_SINGLELIST_INFORMATION_CLICK ="travel_flights_singlelist_information";
    public static final String TRAVEL_FLIGHTS_SINGLELIST_PRICE_CLICK ="travel_flights_singlelist_price";

    public static final String TRAVEL_FLIGHTS_SINGLELIST_TIME_CLICK ="travel_flights_singlelist_time";

    public static final String TRAVEL_FLIGHTS_SINGLEDETAILS_PV ="travel_flights_singledetails";
    /**
     * "travel_flights_singledetails_book"; the return-trip equivalent is
     * TRAVEL_FLIGHTS_RETURNDETAILS_BOOK_CLICK.
     */
    public static final String TRAVEL_FLIGHTS_SINGLEDETAILS_BOOK_CLICK ="travel_flights_singledetails_book";

    public static final String TRAVEL_FLIGHTS_SINGLEDETAILS_ECONOMY_CLICK ="travel_flights_singledetails_economy";
    public static final String TRAVEL_FLIGHTS_SINGLEDETAILS_FIRST_CLICK ="travel_flights_singledetails_first";
    public static final String TRAVEL_FLIGHTS_SINGLEDETAILS_CABIN_CLICK ="travel_flights_singledetails_cabin";
    public static final String TRAVEL_FLIGHTS_SINGLEDETAILS_MORE_CLICK ="travel_flights_singledetails_more";

    public static final String TRAVEL_FLIGHTS_RETURNLIST_PV ="travel_flights_returnlist";
    /**
     * Two parallel fields for the outward and return flights:
     * "travel_flights_returnlist_goinformation" and "travel_flights_returnlist_returninformation".
     */
    public static final String TRAVEL_FLIGHTS_RETURNLIST_GOINFORMATION_CLICK ="travel_flights_returnlist_goinformation";
    public static final String TRAVEL_FLIGHTS_RETURNLIST_RETURNINFORMATION_CLICK ="travel_flights_returnlist_returninformation";

    public static final String TRAVEL_FLIGHTS_RETURNLIST_CHOOSE_CLICK ="travel_flights_returnlist_choose";

    public static final String TRAVEL_FLIGHTS_RETURNLIST_NEXT_CLICK ="travel_flights_returnlist_next";
    public static final String TRAVEL_FLIGHTS_RETURNDETAILS_PV ="travel_flights_returndetails";
    /**
     * Mirrors the singledetails cabin fields with "returndetails":
     * "travel_flights_returndetails_economy".
     */
    public static final String  TRAVEL_FLIGHTS_RETURNDETAILS_ECONOMY_CLICK ="travel_flights_returndetails_economy";
    public static final String  TRAVEL_FLIGHTS_RETURNDETAILS_FIRST_CLICK ="travel_flights_returndetails_first";
    public static final String TRAVEL_FLIGHTS_RETURNDETAILS_CABIN_CLICK ="travel_flights_returndetails_cabin";
    public static final String TRAVEL_FLIGHTS_RETURNDETAILS_MORE_CLICK ="travel_flights_returndetails_more";

    public static final String TRAVEL_FLIGHTS_RETURNDETAILS_BOOK_CLICK ="travel_flights_returndetails_book";

    public static final String TRAVEL_FLIGHTS_BOOK_PV ="travel_flights_book";
    /**
     * Dropping _CLICK leaves "travel_flights_book_book", which is the page name repeated.
     */
    public static final String TRAVEL_FLIGHTS_BOOK_BOOK_CLICK ="travel_flights_book_book";
    public static final String TRAVEL_FLIGHTS_BOOK_COUPON_CLICK ="travel_flights_book_coupon";
    public static final String TRAVEL_FLIGHTS_BOOK_DETAILS_CLICK ="travel_flights_book_details";
    public static final String TRAVEL_FLIGHTS_BOOK_INFORMATION_CLICK ="travel_flights_book_information";
    public static final String TRAVEL_FLIGHTS_BOOK_INVOICE_CLICK ="travel_flights_book_invoice";

    public static final String TRAVEL_FLIGHTS_CHOOSEINVOICE_PV ="travel_flights_chooseinvoice";

    public static final String TRAVEL_FLIGHTS_ORDERLIST_PV ="travel_flights_orderlist";

    /**
     * Two passenger pages: "travel_flights_increasepassenger" and "travel_flights_editpassenger".
     */
    public static final String TRAVEL_FLIGHTS_INCREASEPASSENGER_PV ="travel_flights_increasepassenger";
    public static final String TRAVEL_FLIGHTS_EDITPASSENGER_PV ="travel_flights_editpassenger";

    public static final String TRAVEL_FLIGHTS_ORDER_PV ="travel_flights_order";
    /**
     * The order actions extend "travel_flights_order", e.g. "travel_flights_order_refund".
     */
    public static final String TRAVEL_FLIGHTS_ORDER_CHANGE_CLICK ="travel_flights_order_change";
    public static final String TRAVEL_FLIGHTS_ORDER_REFUND_CLICK ="travel_flights_order_refund";
    public static final String TRAVEL_FLIGHTS_ORDER_SERVICE_CLICK ="travel_flights_order_service";
    public static final String TRAVEL_FLIGHTS_ORDER_RULE_CLICK ="travel_flights_order_rule";

    /**
     * "content_topic" is a prefix of CONTENT_TOPIC_OGC_CLICK's "content_topic_ogc", and differs
     * from TRAVEL_CONTENT_TOPIC_PV's "travel_content_topic".
     */
    public static final String CONTENT_TOPIC_CLICK = "content_topic";

    /**
     * Holds "content_youji", equal to CONTENT_YOUJI_CLICK above; the youji label, month, place and
     * feed fields here add one segment each.
     */
    public static final String CONTENT_YOUJI_PV = "content_youji";
    public static final String CONTENT_YOUJI_LABEL_CLICK = "content_youji_label";
    public static final String CONTENT_YOUJI_MONTH_CLICK = "content_youji_month";
    public static final String CONTENT_YOUJI_PLACE_CLICK = "content_youji_place";
    public static final String CONTENT_YOUJI_NEWFEED_CLICK = "content_youji_newfeed";
    public static final String CONTENT_YOUJI_HOTFEED_CLICK = "content_youji_hotfeed";

    /**
     * The lvshe fields mirror the youji block, e.g. "content_lvshe_month"; CONTENT_LVSHE_PV at the
     * end of this block equals CONTENT_LVSHE_CLICK above.
     */
    public static final String CONTENT_LVSHE_MONTH_CLICK = "content_lvshe_month";
    public static final String CONTENT_LVSHE_LABEL_CLICK = "content_lvshe_label";
    public static final String CONTENT_LVSHE_PLACE_CLICK = "content_lvshe_place";
    public static final String CONTENT_LVSHE_NEWFEED_CLICK = "content_lvshe_newfeed";
    public static final String CONTENT_LVSHE_HOTFEED_CLICK = "content_lvshe_hotfeed";
    public static final String CONTENT_LVSHE_PV = "content_lvshe";

    /**
     * "travel_destination_poi_introduce" is a prefix of the next field's
     * "travel_destination_poi_introduce_all".
     */
    public static final String TRAVEL_DESTINATION_POI_INTRODUCE_CLICK = "travel_destination_poi_introduce";
    public static final String TRAVEL_DESTINATION_POI_INTRODUCE_ALL_CLICK = "travel_destination_poi_introduce_all";
    /**
     * "travel_destination_poi_address" also begins with TRAVEL_DESTINATION_POI_PV's
     * "travel_destination_poi".
     */
    public static final String TRAVEL_DESTINATION_POI_ADDRESS_CLICK = "travel_destination_poi_address";
}
