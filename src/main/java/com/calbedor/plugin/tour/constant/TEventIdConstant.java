/*
 * Holds integer identifiers for events passed around inside the tour plugin, grouped loosely by
 * range per feature area: the 1000s for filters and short content, the 2000s for the main page,
 * the 3000s and 4000s for operations and publishing, the 5000s for plans and the 6000s for flight
 * products and orders. The class only defines constants and has no behaviour.
 */
package com.calbedor.plugin.tour.constant;

/**
 * Receivers tell events apart only by these int values, so every constant must stay unique across
 * the whole class; two events sharing a number could not be distinguished.
 */
public class TEventIdConstant {
    public static final int EVENT_TRAVELNOTE_FILTER_CHANGED = 1000;
    public static final int EVENT_OGC_FILTER_CHANGED = 1001;
    public static final int EVENT_REFRESH_SHORT_CONTENT = 1002;
    public static final int EVENT_PTR_SHORT_CONTENT = 1003;
    public static final int EVENT_REFRESH_LATEST_HOTEST = 1004;

    //tour main
    public static final int EVENT_MAIN_VIDEO_SCROOLED = 2003;
    /**
     * Main page ids start at 2003 in this class; 2000 to 2002 are not assigned here.
     */
    public static final int EVENT_MAIN_REQUEST_NO_DATA = 2004;
    public static final int EVENT_MAIN_VIDEO_VISIABLE_SHOW = 2005;
    public static final int EVENT_MAIN_NOTE_VISIABLE_SHOW = 2006;
    public static final int EVENT_MAIN_SHOW_REFRESH_NOTICE = 2007;
    public static final int EVENT_MAIN_REFRESH_DONE = 2008;
    public static final int EVENT_MAIN_REFRESH_RECOMMEND = 2009;
    public static final int EVENT_MAIN_REFRESH_TRAVELING = 2010;
    public static final int EVENT_MAIN_REFRESH_TRAVELS = 2011;
    public static final int EVENT_MAIN_REFRESH_DISCOVER = 2012;
    public static final int EVENT_MAIN_REFRESH_FOCUS = 2013;
    public static final int EVENT_MAIN_REFRESH_OGC = 2014;
    public static final int EVENT_MAIN_REFRESH_LIVE = 2015;
    /**
     * Numbering jumps from 2015 to 2020 here, so 2016 to 2019 are not assigned in this class.
     */
    public static final int EVENT_MAIN_PUBLISH_BTN_SHOWDOWN = 2020;
    public static final int EVENT_MAIN_PUBLISH_BTN_SHOWUP = 2021;
    public static final int EVENT_MAIN_REFRESH_CHOOSE_CITY = 2022;
    public static final int EVENT_MAIN_RECOMMEND_REFRESH = 2023;
    public static final int EVENT_MAIN_FOCUS_PLAY = 2024;
    public static final int EVENT_MAIN_REFRESH_OLD = 2025;
    public static final int EVENT_MAIN_LOAD_MORE_OLD = 2026;
    public static final int EVENT_MAIN_REFRESH = 2027;
    public static final int EVENT_MAIN_LOAD_MORE = 2028;
    public static final int EVENT_REFRESH_MAIN_GOODS_DATE = 2029;
    public static final int EVENT_BANNER_ADVERT_STATE_CHANGED = 2030;
    public static final int EVENT_BACK_CLICK = 2031;
    // 登录刷新
    public static final int EVENT_LOGIN_TO_REFRESH = 2032;

    //tour plan
    /**
     * 添加计划页点击添加图片
     */
    public static final int EVENT_PLAN_IMAGE_ADD_CLICK = 5001;
    /**
     * 选择完成图片后刷新UI
     */
    public static final int EVENT_PLAN_IMAGE_SELECTED = 5002;
    /**
     *  添加计划页点击删除图片
     */
    public static final int EVENT_PLAN_IMAGE_DELETE = 5003;
    /**
     * 方案创建完成后finish
     */
    public static final int EVENT_PLAN_FINISH_PAGE = 5004;
    //操作类
    public static final int EVENT_OPERATING_PUBLISH_PROGRESS = 3001;
    public static final int EVENT_OPERATING_DELETE_SHORT_TRAVEL = 3002;
    public static final int EVENT_DELETE_TOUR = 4001;
    public static final int EVENT_DELETE_SHORT_TRAVEL_H5 = 4002;
    /**
     * The 4000 range is declared out of numeric order (4001, 4002, 4006, 4007, then 4003 to 4005),
     * and the plan ids 5001 to 5004 sit before 3001, so scan the whole class before choosing a new
     * value.
     */
    public static final int EVENT_SXCENIC_SPOT = 4006;
    //我的发布列表刷新
    public static final int EVENT_MY_PUBLISH_REFRESH = 4007;
    //列表刷新
    public static final int EVENT_REFRESH_LIST = 4003;
    public static final int EVENT_PUBLISH_SHORT_CONTENT_SUCCESS = 4004;
    public static final int EVENT_SHOW_ORDER_CANCLE = 4005;

    /**
     * Flight product and order list events take the 6000 range, and the highest value assigned in
     * it is 6004.
     */
    public static final int EVENT_FLIGHT_PRODUCT_DESCRIPTION = 6001;
    public static final int EVENT_FLIGHT_PRODUCT_CLOSE = 6002;
    public static final int EVENT_FLIGHT_PRODUCT_REFRESH = 6003;
    public static final int EVENT_ORDER_LIST_REFRESH = 6004;
}
