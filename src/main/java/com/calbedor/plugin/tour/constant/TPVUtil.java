/*
 * Builds and sends one analytics event per call for the tourism screens. Each public static method
 * creates a fresh TourismUmsParams, fills it with key/value pairs, and hands it to one of three
 * UmsAnalytics posting calls under an event key fixed in the code: postEventWithParams for plain
 * events, postEventWithShowParams for show events, and postEventWithParamsStatus for status
 * events. Most methods start with the user id read from UmsAnalytics.getUserId() at call time,
 * then add the caller's arguments, numbering the pairs 1, 2, 3 and so on through put's third
 * argument. Nothing is stored between calls, so the methods can run in any order.
 * handleH5CommonClick is the one method whose event key and pairs come from a JSON object rather
 * than from constants.
 */
package com.calbedor.plugin.tour.constant;

import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Every member is a public static void method and the class has no fields. Each call works only on
 * its own local params object, so two calls never share params state here; whatever sharing exists
 * lies inside UmsAnalytics itself.
 */
public class TPVUtil {

    /**
     * Posts a one-pair plain event whose only pair is the UmsAnalytics user id, turned into text
     * with String.valueOf and stored at sequence index 1. Many of the no-argument methods below
     * repeat this shape and differ only in their event key and in which converter they use for the
     * id.
     */
    public static void recordPvParamsForTravelHomeStrategyClick() {
        // Each call builds a new params object, so no pair from an earlier event can carry over
        // into this one.
        TourismUmsParams ums = new TourismUmsParams();
        // The integer third argument rises with each pair added: 1 here, then 2, 3 and so on in
        // the longer methods. Keep that numbering in step with the order of the put calls when
        // adding or moving pairs.
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_strategy", ums);
    }

    /**
     * Same single-pair payload as the strategy click above. Only the event key tells the two posts
     * apart.
     */
    public static void recordPvParamsForTravelHomeBrocadeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_brocade", ums);
    }

    /**
     * Unlike the two methods above, this one converts the user id with TDataParseUtils.parseString
     * instead of String.valueOf. The shown code does not reveal whether the two converters produce
     * the same text for every id, so when editing a method keep the converter it already uses.
     */
    public static void recordPvParamsForTravelHomeDestinationClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_destination", ums);
    }

    /**
     * Single-pair plain event built with the parseString converter, like the destination click
     * before it.
     */
    public static void recordPvParamsForTravelHomeInterestClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_interest", ums);
    }

    /**
     * Sends only the parseString form of the UmsAnalytics user id, under its own home-screen key.
     */
    public static void recordPvParamsForTravelHomeHotClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_hot", ums);
    }

    /**
     * One pair, the user id at index 1, posted on the plain channel.
     */
    public static void recordPvParamsForTravelHomeActivityClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_activity", ums);
    }

    /**
     * Same one-pair shape as its home-screen neighbours. The key is the only thing that changes.
     */
    public static void recordPvParamsForTravelHomePanoramaClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_panorama", ums);
    }

    /**
     * Single user-id pair, converted with parseString, sent as a plain event.
     */
    public static void recordPvParamsForTravelHomeLiveClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_live", ums);
    }

    /**
     * Switches back to String.valueOf for the user id. The file mixes the two converters from one
     * method to the next, so copy the converter of whichever method is being edited rather than
     * assuming one rule.
     */
    public static void recordPvParamsForTravelHomeGraphClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_graph", ums);
    }

    /**
     * One pair, parseString form of the user id, plain channel.
     */
    public static void recordPvParamsForTravelHomeServiceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_service", ums);
    }

    /**
     * The event key posted here is not derived from the method name. When tracing this event in
     * reports, search for the key in the post call, not for the word in the method name.
     */
    public static void recordPvParamsForTravelHomeTripClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_evaluate", ums);
    }

    /**
     * The key ends in tuijian rather than in any word of the method name. Trace the event by that
     * key.
     */
    public static void recordPvParamsForTravelHomeRecommendClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_tuijian", ums);
    }

    /**
     * Single user-id pair under the bianwanbianpai key. The method name carries the same word.
     */
    public static void recordPvParamsForTravelHomeBianwanbianpaiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_bianwanbianpai", ums);
    }

    /**
     * Sends only the user id under the youji home key.
     */
    public static void recordPvParamsForTravelHomeYoujiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_youji", ums);
    }

    /**
     * Sends only the user id under the guanzhu home key.
     */
    public static void recordPvParamsForTravelHomeGuanzhuClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_guanzhu", ums);
    }

    /**
     * One-pair plain event under the fabuyouji key.
     */
    public static void recordPvParamsForTravelHomeFabuyoujiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_fabuyouji", ums);
    }

    /**
     * Shares the key travel_home_short with travelTravelHomeShortShow further down. This method
     * posts on the plain channel with only the user id, while that one posts on the show channel
     * with item and position pairs, so the channel is what keeps the two apart.
     */
    public static void travelHomeShortClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_short", ums);
    }

    /**
     * Builds a five-pair plain event. The fixed biz_type literal goes first at index 1, which
     * pushes the user id to index 2, unlike most methods where userid leads. For example, with
     * storyId "s1", tab 3 and listpv_id "p9" the pairs in order are biz_type=25, userid, tabid
     * from parseString(3), longid=s1 and pv_id=p9.
     */
    public static void recordPvParamsForTravelHomeLongClick(String storyId, int mTabId, String listpv_id) {
        TourismUmsParams ums = new TourismUmsParams();
        // The literal 25 also goes out as type in both request-show methods below and as biz_type
        // in the two home show methods. Change every copy together if it ever changes.
        ums.put("biz_type", "25", 1);
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        // The int tab id goes through parseString before being put. The string arguments below are
        // stored as they arrive.
        ums.put("tabid", TDataParseUtils.parseString(mTabId), 3);
        // storyId and listpv_id are passed straight to put with no null or empty check. What
        // happens to a null value depends on put, not on this method.
        ums.put("longid", storyId, 4);
        ums.put("pv_id", listpv_id, 5);
        // Shares the key travel_home_long with travelTravelHomeLongShow. This method uses the
        // plain channel and that one uses the show channel.
        UmsAnalytics.postEventWithParams("travel_home_long", ums);
    }

    /**
     * Show-channel event with six pairs. The caller's storyId is stored under the key shotid, and
     * the fixed literal 25 sits at index 5 under type, not under biz_type as in the long click
     * above. The position_id string is stored unchanged at index 6.
     */
    public static void recordPvParamsForTravelRequestShortShow(String storyId, int mTabId, String pv_id, String position_id) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("shotid", storyId, 2);
        ums.put("tabid", TDataParseUtils.parseString(mTabId), 3);
        ums.put("pv_id", pv_id, 4);
        ums.put("type", "25", 5);
        ums.put("position_id", position_id, 6);
        // Posts through the show channel rather than the plain one. Switching to
        // postEventWithParams would file the event with the click events instead of the show
        // events.
        UmsAnalytics.postEventWithShowParams("travel_request_short", ums);
    }

    /**
     * Mirror of the short request-show method, with the same six indices and the same fixed type
     * literal. The differences are that storyId goes under longid and the event key is
     * travel_request_long.
     */
    public static void recordPvParamsForTravelRequestLongShow(String storyId, int mTabId, String pv_id, String position_id) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("longid", storyId, 2);
        ums.put("tabid", TDataParseUtils.parseString(mTabId), 3);
        ums.put("pv_id", pv_id, 4);
        ums.put("type", "25", 5);
        ums.put("position_id", position_id, 6);
        UmsAnalytics.postEventWithShowParams("travel_request_long", ums);
    }

    /**
     * Both caller strings are stored as they arrive, and their parameter names do not match the
     * keys: type goes under objectid and code goes under position. A caller passing ("7", "2")
     * produces objectid=7 and position=2.
     */
    public static void recordPvParamsForTravelHomeRecommendFeedClick(String type, String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", type, 2);
        ums.put("position", code, 3);
        UmsAnalytics.postEventWithParams("travel_home_tuijianwei", ums);
    }

    /**
     * The String parameter is stored under objectid at index 2, after the user id at index 1,
     * making a two-pair event.
     */
    public static void recordPvParamsForTravelInfoCommentButtonClick(String mTravelBaseInfo) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelBaseInfo, 2);
        UmsAnalytics.postEventWithParams("travel_info_comment_button", ums);
    }

    /**
     * Same two pairs as the comment-button method, under the travel_j_info_index key.
     */
    public static void recordPvParamsForTravelInfonIndexClick(String mTravelBaseInfo) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelBaseInfo, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_index", ums);
    }

    /**
     * The id arrives here as an int and goes through parseString, whereas the neighbouring comment
     * and index methods receive it as a String and store it unchanged.
     */
    public static void recordPvParamsForTravelInfoShareButtonClick(int mTravelBaseInfo) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", TDataParseUtils.parseString(mTravelBaseInfo), 2);
        UmsAnalytics.postEventWithParams("travel_info_share_button", ums);
    }

    /**
     * Single user-id pair under the card-share key. No content id is attached.
     */
    public static void recordPvParamsForTravelInfoCardShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_info_card_share", ums);
    }

    /**
     * Carries two different user ids. The UmsAnalytics user id goes under userid, while the
     * parameter named userId goes, after parseString, under authorid. Passing the wrong account
     * into userId changes the authorid field, not the userid field.
     */
    public static void travelDetailAttentionClick(String mTravelId, int userId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelId, 2);
        ums.put("authorid", TDataParseUtils.parseString(userId), 3);
        UmsAnalytics.postEventWithParams("travel_info_attention", ums);
    }

    /**
     * Two pairs, the user id and the caller's mTravelId stored unchanged under objectid.
     */
    public static void travelDetailLikeClick(String mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelId, 2);
        UmsAnalytics.postEventWithParams("travel_info_like", ums);
    }

    /**
     * Same two-pair layout as the like method, sent under the collect key.
     */
    public static void travelDetailCollectClick(String mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelId, 2);
        UmsAnalytics.postEventWithParams("travel_info_collect", ums);
    }

    /**
     * The int travel id goes through parseString before it is stored as objectid at index 2.
     */
    public static void recordPvParamsForTravelInfoReplyButtonClick(int mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", TDataParseUtils.parseString(mTravelId), 2);
        UmsAnalytics.postEventWithParams("travel_info_reply_button", ums);
    }

    /**
     * Same int-to-objectid conversion as the reply-button method, under the list-button key.
     */
    public static void recordPvParamsForTravelInfoListButtonClick(int mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", TDataParseUtils.parseString(mTravelId), 2);
        UmsAnalytics.postEventWithParams("travel_info_list_button", ums);
    }

    /**
     * Only the user id is sent; no object id goes with this comment event.
     */
    public static void recordPvParamsForTravelInfoCommentClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_info_comment", ums);
    }

    /**
     * One-pair event under the comment_number key.
     */
    public static void recordPvParamsForTravelInfoCommentNumberClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_info_comment_number", ums);
    }

    /**
     * The caller's string id goes under objectid unchanged. Null or empty ids are not filtered
     * here.
     */
    public static void recordPvParamsForTravelIInfoUserInfoClick(String mTravelObjectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelObjectId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_userinfo", ums);
    }

    /**
     * Two pairs under the travel_j_info_library key, with the same layout as the userinfo method.
     */
    public static void recordPvParamsForTravelIInfoLibraryClick(String mTravelObjectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelObjectId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_library", ums);
    }

    /**
     * Two pairs, the user id and the caller's object id, sent under the poispot key.
     */
    public static void recordPvParamsForTravelIInfoPoiSpotClick(String mTravelObjectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelObjectId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_poispot", ums);
    }

    /**
     * Same user-id/author-id split as travelDetailAttentionClick, but the user id is converted
     * with String.valueOf here while the int author id goes through parseString. The parameter
     * named userId fills authorid, not userid.
     */
    public static void recordPvParamsForTravelIInfoUserUnfollowClick(String objectId, int userId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        ums.put("authorid", TDataParseUtils.parseString(userId), 3);
        UmsAnalytics.postEventWithParams("travel_j_info_unfollow", ums);
    }

    /**
     * Uses String.valueOf for the user id and stores mTravelId unchanged under objectid.
     */
    public static void travelIInfoPlayClick(String mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_play", ums);
    }

    /**
     * Three pairs: user id, objectId, and the int position converted with parseString at index 3.
     * For example, a call with position 0 yields parseString(0) under position.
     */
    public static void recordPvParamsForTravelIInfoUserTravelsClick(String objectId, int position) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        ums.put("position", TDataParseUtils.parseString(position), 3);
        UmsAnalytics.postEventWithParams("travel_j_info_usertravels", ums);
    }

    /**
     * Posts the user id and objectId under the recommendtravels key.
     */
    public static void recordPvParamsForTravelIInfoRecommendTravelsClick(String objectId, int position) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_recommendtravels", ums);
    }

    /**
     * Two-pair event under the overread key, with the caller's id stored as objectid.
     */
    public static void recordPvParamsForTravelIInfoOverReadClick(String mTravelObjectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelObjectId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_overread", ums);
    }

    /**
     * Same two-pair layout, under the buttom key as spelled in the code. Reports must search for
     * that exact spelling.
     */
    public static void recordPvParamsForTravelIInfoButtomClick(String mTravelObjectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelObjectId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_buttom", ums);
    }

    /**
     * No-argument comment event: only the user id at index 1.
     */
    public static void recordPvParamsForTravelInfoCommentPortraitClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_info_comment_portrait", ums);
    }

    /**
     * Same one-pair shape as the portrait method, under the username key.
     */
    public static void recordPvParamsForTravelInfoCommentUsernameClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_info_comment_username", ums);
    }

    /**
     * One-pair event under the comment_praise key.
     */
    public static void recordPvParamsForTravelInfoCommentPraiseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_info_comment_praise", ums);
    }

    /**
     * Starts the province destination methods. Five of them take no arguments and send only the
     * user id; the tab and feed variants below add the caller's code under tagid.
     */
    public static void travelDestinationProvinceShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_share", ums);
    }

    /**
     * Single user-id pair under the province panorama key.
     */
    public static void travelDestinationProvincePanoramaClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_panorama", ums);
    }

    /**
     * Single user-id pair under the province photos key.
     */
    public static void travelDestinationProvincePhotosClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_photos", ums);
    }

    /**
     * Single user-id pair under the province goods key.
     */
    public static void travelDestinationProvinceGoodsClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_goods", ums);
    }

    /**
     * Single user-id pair under the province city key.
     */
    public static void travelDestinationProvinceCityClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_city", ums);
    }

    /**
     * The caller's code string goes under tagid, not tabid. The city tab method further down
     * stores an int under tabid instead, so the two levels report the tab under different keys.
     */
    public static void travelDestinationProvinceTabClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tagid", code, 2);
        UmsAnalytics.postEventWithParams("travel_destination_province_tab", ums);
    }

    /**
     * Same tagid layout as the province tab method, sent under the feed key.
     */
    public static void travelDestinationProvinceFeedClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tagid", code, 2);
        UmsAnalytics.postEventWithParams("travel_destination_province_feed", ums);
    }

    /**
     * Starts the city destination methods, which mirror the province ones. Most send only the user
     * id.
     */
    public static void travelDestinationCityShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_share", ums);
    }

    /**
     * Single user-id pair under the city panorama key.
     */
    public static void travelDestinationCityPanoramaClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_panorama", ums);
    }

    /**
     * Single user-id pair under the city photos key.
     */
    public static void travelDestinationCityPhotosClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_photos", ums);
    }

    /**
     * Single user-id pair under the city map key.
     */
    public static void travelDestinationCityMapClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_map", ums);
    }

    /**
     * Single user-id pair under the city list key.
     */
    public static void travelDestinationCityListClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_list", ums);
    }

    /**
     * Single user-id pair under the city goods key.
     */
    public static void travelDestinationCityGoodsClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_goods", ums);
    }

    /**
     * Stores the caller's code under tagid, matching the province tab and feed methods rather than
     * the city tab method.
     */
    public static void travelDestinationCityLabelClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tagid", code, 2);
        UmsAnalytics.postEventWithParams("travel_destination_city_label", ums);
    }

    /**
     * Single user-id pair under the city poi key.
     */
    public static void travelDestinationCityPoiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_poi", ums);
    }

    /**
     * Single user-id pair under the city near key.
     */
    public static void travelDestinationCityNearClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_near", ums);
    }

    /**
     * Takes an int code, converts it with parseString, and stores it under tabid. Compare the
     * province tab method, which takes a String and stores it under tagid.
     */
    public static void travelDestinationCityTabClick(int code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tabid", TDataParseUtils.parseString(code), 2);
        UmsAnalytics.postEventWithParams("travel_destination_city_tab", ums);
    }

    /**
     * Same int-to-tabid conversion as the city tab method, under the feed key.
     */
    public static void travelDestinationCityFeedClick(int code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tabid", TDataParseUtils.parseString(code), 2);
        UmsAnalytics.postEventWithParams("travel_destination_city_feed", ums);
    }


    /**
     * Starts the short-story methods. Most of them put the caller's storyId under objectid at
     * index 2, after the user id.
     */
    public static void recordPvParamsForTravelShortCommentCloseClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_comment_close_btn", ums);
    }

    /**
     * The comment-input event carries no story id, unlike the close and avatar methods on either
     * side of it.
     */
    public static void recordPvParamsForTravelShortCommentInputClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_short_comment_commentinput", ums);
    }

    /**
     * Two pairs: user id and storyId under objectid.
     */
    public static void recordPvParamsForTravelShortAvatarClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_avatar", ums);
    }

    /**
     * Same story-id layout, under the username key.
     */
    public static void recordPvParamsForTravelShortUserNameClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_username", ums);
    }

    /**
     * Same story-id layout, under the short attention key.
     */
    public static void recordPvParamsForTravelShortAttentionClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_attention", ums);
    }

    /**
     * Same story-id layout, under the location key.
     */
    public static void recordPvParamsForTravelShortLocationClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_location", ums);
    }

    /**
     * Same story-id layout, under the more_btn key.
     */
    public static void recordPvParamsForTravelShortMoreClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_more_btn", ums);
    }

    /**
     * Same story-id layout, under the revise_location_btn key.
     */
    public static void recordPvParamsForTravelShortReviseLocationClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_revise_location_btn", ums);
    }

    /**
     * Same story-id layout. The key is travel_short_comment even though the method name mentions a
     * list.
     */
    public static void recordPvParamsForTravelShortCommentListClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_comment", ums);
    }

    /**
     * Same story-id layout, under the short like key.
     */
    public static void recordPvParamsForTravelShortLikeClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_like", ums);
    }

    /**
     * Same story-id layout, under the short share key.
     */
    public static void recordPvParamsForTravelShortShareClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_share", ums);
    }

    /**
     * Same story-id layout, under the topic key.
     */
    public static void recordPvParamsForTravelShortTopicClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_topic", ums);
    }

    /**
     * Goes through the status channel, postEventWithParamsStatus, not the plain one. The first and
     * last reading methods have the same payload shape and differ only in their event key.
     */
    public static void recordPvParamsForTravelShortCompleteReadingFirstStatus(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParamsStatus("travel_short_complete_reading_first", ums);
    }

    /**
     * Status-channel twin of the first-reading method, posted under the _last key.
     */
    public static void recordPvParamsForTravelShortCompleteReadingLastStatus(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", storyId, 2);
        UmsAnalytics.postEventWithParamsStatus("travel_short_complete_reading_last", ums);
    }

    /**
     * storyId is stored under partid here. It is the only short-story method that uses that key,
     * so queries for objectid will not find this event.
     */
    public static void recordPvParamsForTravelShortVideoStartClick(String storyId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("partid", storyId, 2);
        UmsAnalytics.postEventWithParams("travel_short_video_start", ums);
    }

    /**
     * Starts the personal collection methods. Each sends only the user id under its own key.
     */
    public static void recordPvParamsForTravelPersonalCollectionLongClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collection_long", ums);
    }

    /**
     * One-pair event for the collection edit action.
     */
    public static void recordPvParamsForTravelPersonalCollectionLongEditClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collection_long_edit", ums);
    }

    /**
     * One-pair event for the collection cancel action.
     */
    public static void recordPvParamsForTravelPersonalCollectionLongCancelClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collection_long_cancel", ums);
    }

    /**
     * One-pair event for the collection select action.
     */
    public static void recordPvParamsForTravelPersonalCollectionLongSelectClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collection_long_select", ums);
    }

    /**
     * One-pair event for the collection delete action.
     */
    public static void recordPvParamsForTravelPersonalCollectionLongDeleteClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collection_long_delete", ums);
    }

    /**
     * The key posted here is travel_personal_route_itinerary, which is not derived from the method
     * name. Trace the event by that key.
     */
    public static void travelRouteCardClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_route_itinerary", ums);
    }

    /**
     * Starts the activity list and detail methods. Those that take an id store it under the key
     * activity rather than objectid.
     */
    public static void travelShortActivityListReturnClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_short_activity_list_return", ums);
    }

    /**
     * Two pairs: user id and mActivityId under activity.
     */
    public static void travelShortActivityListCardClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_list_card", ums);
    }

    /**
     * Only the user id; no activity id is attached to the details return event.
     */
    public static void travelShortActivityDetailsReturnClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_return", ums);
    }

    /**
     * Two pairs with the activity id, under the generic details share key.
     */
    public static void travelShortActivityDetailsShareClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share", ums);
    }

    /**
     * One of several share-target methods that send the same two pairs. Only the suffix of the
     * event key differs between them.
     */
    public static void travelShortActivityDetailsShareWexinClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share_weixin", ums);
    }

    /**
     * Same two-pair share payload under another target suffix.
     */
    public static void travelShortActivityDetailsSharePengYouQuanClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share_pengyouquan", ums);
    }

    /**
     * Same two-pair share payload under another target suffix.
     */
    public static void travelShortActivityDetailsShareWeiboClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share_weibo", ums);
    }

    /**
     * Same two-pair share payload. The key suffix is qqhaoyou, not the word in the method name.
     */
    public static void travelShortActivityDetailsShareQQClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share_qqhaoyou", ums);
    }

    /**
     * Same two-pair share payload under the qqkongjian suffix.
     */
    public static void travelShortActivityDetailsShareQQKongJianClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share_qqkongjian", ums);
    }

    /**
     * Same two-pair share payload under the zhifubao suffix.
     */
    public static void travelShortActivityDetailsShareZhiFuBaoClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_share_zhifubao", ums);
    }

    /**
     * Two pairs with the activity id, under the publish key.
     */
    public static void travelShortActivityDetailsPublishClick(String mActivityId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        UmsAnalytics.postEventWithParams("travel_short_activity_details_publish", ums);
    }

    /**
     * The int type chooses how the hot and new keys are filled. Type 1 gives hot="hot" and new="",
     * and type 2 gives hot="" and new="new", so both keys are present with one of them empty. Any
     * other value, such as 0 or 3, matches no case, and the event goes out with only userid and
     * activity.
     */
    public static void travelShortActivityDetailsCardClick(String mActivityId, int type) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        switch (type) {
            case 1:
                ums.put("hot", "hot", 3);
                // The empty string is put explicitly rather than the key being left out, so that
                // both keys are sent in either case.
                ums.put("new", "", 4);
                break;
            case 2:
                ums.put("hot", "", 3);
                ums.put("new", "new", 4);
                break;
        }
        UmsAnalytics.postEventWithParams("travel_short_activity_details_card", ums);
    }

    /**
     * Same hot/new selection as the card click, sent under the card_head key. Keep the two
     * switches in step if the type codes change.
     */
    public static void travelShortActivityDetailsCardHeadClick(String mActivityId, int type) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("activity", mActivityId, 2);
        switch (type) {
            case 1:
                ums.put("hot", "hot", 3);
                ums.put("new", "", 4);
                break;
            case 2:
                ums.put("hot", "", 3);
                ums.put("new", "new", 4);
                break;
        }
        UmsAnalytics.postEventWithParams("travel_short_activity_details_card_head", ums);
    }

    /**
     * Single user-id pair, converted with String.valueOf, under the travel_home_me key.
     */
    public static void travelHomeMe() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_me", ums);
    }

    /**
     * The caller's travelId is stored under objectid.
     */
    public static void travelRouteChooseDestinationClick(String travelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", travelId, 2);
        UmsAnalytics.postEventWithParams("travel_route_choose_destination", ums);
    }

    /**
     * The caller's tagid string goes under tagid unchanged.
     */
    public static void travelDestinationChoosePlaceClick(String tagid) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tagid", tagid, 2);
        UmsAnalytics.postEventWithParams("travel_destination_choose_place", ums);
    }

    /**
     * Same tagid layout as the choose-place method, under the choose_tab key.
     */
    public static void travelDestinationChooseTabClick(String tagid) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tagid", tagid, 2);
        UmsAnalytics.postEventWithParams("travel_destination_choose_tab", ums);
    }

    /**
     * Single user-id pair under the city change_police key.
     */
    public static void travelCityChangePoliceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_city_change_police", ums);
    }

    /**
     * The key posted here ends in serach, spelled that way in the code. Reports must use that
     * exact spelling.
     */
    public static void travelRouteChooseDestinationSearchClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_route_choose_destination_serach", ums);
    }

    /**
     * One of six no-argument methods, two each for province, city and poi, that differ only in the
     * quanjing or shipai suffix of their key.
     */
    public static void travelDestinationProvinceQuanJingClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_quanjing", ums);
    }

    /**
     * Province shipai variant, with only the user id.
     */
    public static void travelDestinationProvinceShiPaiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_province_shipai", ums);
    }

    /**
     * City quanjing variant, with only the user id.
     */
    public static void travelDestinationCityQuanJingClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_quanjing", ums);
    }

    /**
     * City shipai variant, with only the user id.
     */
    public static void travelDestinationCityShiPaiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_shipai", ums);
    }

    /**
     * Poi quanjing variant, with only the user id.
     */
    public static void travelDestinationPoiQuanJingClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_quanjing", ums);
    }

    /**
     * Poi shipai variant, with only the user id.
     */
    public static void travelDestinationPoiShiPaiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_shipai", ums);
    }

    /**
     * Two pairs: user id via parseString and mTravelId under objectid.
     */
    public static void travelJInfoGalleryPictureClick(String mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelId, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_gallery_picture", ums);
    }

    /**
     * Uses String.valueOf for the user id, whereas the gallery-picture method above uses
     * parseString, and posts under the gallery_look key.
     */
    public static void travelJInfoJalleryLookClick(String objectid) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectid, 2);
        UmsAnalytics.postEventWithParams("travel_j_info_gallery_look", ums);
    }

    /**
     * Starts the picmode methods. Each sends the String.valueOf form of the user id alone under
     * its own key.
     */
    public static void travelPicmodeCommentPortraitClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_portrait", ums);
    }

    /**
     * Picmode one-pair event under the comment_username key.
     */
    public static void travelPicmodeCommentUserNameClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_username", ums);
    }

    /**
     * Picmode one-pair event under the comment_praise key.
     */
    public static void travelPicmodeCommentPraiseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_praise", ums);
    }

    /**
     * Picmode one-pair event under the comment_reply key.
     */
    public static void travelPicmodeCommentReplyClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_reply", ums);
    }

    /**
     * Picmode one-pair event under the comment_comment key.
     */
    public static void travelPicmodeCommentCommentClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_comment", ums);
    }

    /**
     * Picmode one-pair event under the comment_button key.
     */
    public static void travelPicmodeCommentButtonClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_button", ums);
    }

    /**
     * Picmode one-pair event under the comment_number key.
     */
    public static void travelPicmodeCommentNumberClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_comment_number", ums);
    }

    /**
     * Picmode one-pair event under the praise key, without the comment prefix.
     */
    public static void travelPicmodePraiseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_praise", ums);
    }

    /**
     * Picmode one-pair event under the share key.
     */
    public static void travelPicmodeShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_picmode_share", ums);
    }

    /**
     * The search keyword is stored unchanged under keyword. An empty keyword is sent as an empty
     * value rather than skipped, because nothing here checks it.
     */
    public static void travelTravelRouteChooseDestinationSearchKeywordClick(String keyword) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("keyword", keyword, 2);
        UmsAnalytics.postEventWithParams("travel_route_choose_destination_search_keyword", ums);
    }

    /**
     * Two pairs: user id and mTravelId under objectid, sent under the gonglue play key.
     */
    public static void travelGongluePlayClick(String mTravelId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", mTravelId, 2);
        UmsAnalytics.postEventWithParams("travel_gonglue_play", ums);
    }

    /**
     * The author id arrives as a String and is stored under authorid with no conversion, unlike
     * the int author ids elsewhere that go through parseString. The parameter named userId fills
     * authorid.
     */
    public static void travelGonglueAttentionClick(String objectid, String userId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectid, 2);
        ums.put("authorid", userId, 3);
        UmsAnalytics.postEventWithParams("travel_gonglue_attention", ums);
    }

    /**
     * Same three-pair layout as the gonglue attention method. The key literal begins with ravel,
     * as written, so reports must use that exact text.
     */
    public static void travelGonglueUnfollowClick(String objectid, String userId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectid, 2);
        ums.put("authorid", userId, 3);
        UmsAnalytics.postEventWithParams("ravel_gonglue_unfollow", ums);
    }

    /**
     * Show-channel counterpart of travelHomeShortClick, sharing the key travel_home_short. The
     * pairs go in the order biz_type literal, userid, item_id, pv_id, positionid, and the int
     * position_id becomes positionid through parseString. The key positionid has no underscore,
     * unlike position_id in the request-show methods.
     */
    public static void travelTravelHomeShortShow(String storyId, String pv_id, int position_id) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("biz_type", "25", 1);
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        ums.put("item_id", storyId, 3);
        ums.put("pv_id", pv_id, 4);
        ums.put("positionid", TDataParseUtils.parseString(position_id), 5);
        UmsAnalytics.postEventWithShowParams("travel_home_short", ums);
    }

    /**
     * Same five-pair show layout as the short variant, posted under travel_home_long, the key the
     * long click also uses.
     */
    public static void travelTravelHomeLongShow(String storyId, String pv_id, int position_id) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("biz_type", "25", 1);
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        ums.put("item_id", storyId, 3);
        ums.put("pv_id", pv_id, 4);
        ums.put("positionid", TDataParseUtils.parseString(position_id), 5);
        UmsAnalytics.postEventWithShowParams("travel_home_long", ums);
    }

    /**
     * The key posted here is travel_create_long_next, not a name built from the method name. Trace
     * the event by that key.
     */
    public static void recordPvParamsForTravelCreateCreateConfirmClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_create_long_next", ums);
    }

    /**
     * Single user-id pair under the edit_para_add key.
     */
    public static void recordPvParamsForTravelEditParaAddClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_edit_para_add", ums);
    }

    /**
     * The key is travel_create_long_confirm even though the method name says edit.
     */
    public static void recordPvParamsForTravelEditConfirmClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_create_long_confirm", ums);
    }

    /**
     * The int status is turned into text by String.valueOf and stored under typeid. For example,
     * -1 is stored as "-1" and 200 as "200".
     */
    public static void recordPvParamsForTravelCreateParaPublishFailed(int status) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", String.valueOf(status), 2);
        UmsAnalytics.postEventWithParams("travel_create_para_publish_failed", ums);
    }

    /**
     * Single user-id pair under the para_referrer key.
     */
    public static void travelCreateParaReferrerClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_create_para_referrer", ums);
    }

    /**
     * The key is travel_edit_para_confirm even though the method name says create.
     */
    public static void recordPvParamsForTravelCreateParaConfirmClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_edit_para_confirm", ums);
    }

    /**
     * The int arrivalTime goes through String.valueOf and is stored under objectid, so 20 becomes
     * "20". The key gives no sign that the value is a time.
     */
    public static void recordPvParamsForTravelCreateParaDataClick(int arrivalTime) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", String.valueOf(arrivalTime), 2);
        UmsAnalytics.postEventWithParams("travel_create_para_date", ums);
    }

    /**
     * The int tagid is also stored under objectid through String.valueOf, not under a tag key.
     */
    public static void recordPvParamsForTravelCreateParaTagClick(int tagid) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", String.valueOf(tagid), 2);
        UmsAnalytics.postEventWithParams("travel_create_para_tag", ums);
    }

    /**
     * Single user-id pair under the para_cost key.
     */
    public static void travelCreateParaCostClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_create_para_cost", ums);
    }

    /**
     * Single user-id pair under the para_place key.
     */
    public static void recordPvParamsForTravelCreateParaPlaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_create_para_place", ums);
    }

    /**
     * The key is travel_personal_long_publish, which is not derived from the method name.
     */
    public static void travelMePublishAddtravelClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_long_publish", ums);
    }

    /**
     * Two pairs: user id and the caller's objectid string.
     */
    public static void travelMePublishTravelfeedClick(String objectid) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectid, 2);
        UmsAnalytics.postEventWithParams("travel_me_publish_travelfeed", ums);
    }

    /**
     * Single user-id pair under the travelrevise key.
     */
    public static void travelMePublishTravelreviseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_publish_travelrevise", ums);
    }

    /**
     * Single user-id pair under the traveldelete key.
     */
    public static void travelMePublishTraveldeleteClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_publish_traveldelete", ums);
    }

    /**
     * The key is the long travelrevise_deletetravelroute form even though the method name says
     * stroke.
     */
    public static void recordPvParamsForTravelMeDeleteStroke() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_publish_travelrevise_deletetravelroute", ums);
    }

    /**
     * The key is travelrevise_travelrouterevise even though the method name says edit para.
     */
    public static void recordPvParamsForTravelCreateEditPara() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_publish_travelrevise_travelrouterevise", ums);
    }

    /**
     * The key is travelrevise_travelcoverrevise even though the method name says edit travel.
     */
    public static void recordPvParamsForTravelCreateEditTravel() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_publish_travelrevise_travelcoverrevise", ums);
    }

    /**
     * The int code goes through String.valueOf and is stored under position.
     */
    public static void recordPvParamsForCommonTagClick(int code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", String.valueOf(code), 2);
        UmsAnalytics.postEventWithParams("travel_create_tag_common", ums);
    }


    /**
     * Three pairs: user id, objectId, and the int position via parseString. For example, the third
     * banner passed as position 2 yields parseString(2) under position.
     */
    public static void recordTravelIndexPageBannerClick(String objectId, int position) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        ums.put("position", TDataParseUtils.parseString(position), 3);
        UmsAnalytics.postEventWithParams("travel_index_page_banner", ums);
    }

    /**
     * Status-channel event that carries no user id. The pairs are a pv value built from PVId,
     * cmsVid under objectid, vid under contentid, the fixed literals typeid and model, times
     * through parseString, and seriesId under seriesid. vid is the one value added with the
     * two-argument put, so it gets no sequence index.
     */
    public static void recordAppVideoPlayTimesStatus(String PVId, String cmsVid, String vid, String seriesId, int times) {
        TourismUmsParams ums = new TourismUmsParams();
        // String concatenation never throws on null, so a null PVId gives "null_pv" and "abc"
        // gives "abc_pv".
        ums.put("pv", PVId + "_pv", 1);
        ums.put("objectid", cmsVid, 2);
        ums.put("contentid", vid);
        ums.put("typeid", "4", 4);
        ums.put("model", "1", 5);
        // The int play count goes through parseString before being stored under times.
        ums.put("times", TDataParseUtils.parseString(times), 6);
        ums.put("seriesid", seriesId, 8);
        UmsAnalytics.postEventWithParamsStatus("app_video_play_times", ums);
    }

    /**
     * Posts an empty params object: no user id and no other pair is put before sending.
     */
    public static void recordTravelPanoramaMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        UmsAnalytics.postEventWithParams("travel_panorama_more", ums);
    }

    /**
     * Single user-id pair under the search destination change key.
     */
    public static void recordTravelSearchDestinationChangeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_destination_change", ums);
    }

    /**
     * Single user-id pair under the search destination choose key.
     */
    public static void recordTravelSearchDestinationChooseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_destination_choose", ums);
    }

    /**
     * The key is travel_gscreate_para_change even though the method name says story search.
     */
    public static void recordStorySearchDestinationChangeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_gscreate_para_change", ums);
    }

    /**
     * The key is travel_gscreate_para_destination, paired with the change method above.
     */
    public static void recordStorySearchDestinationChooseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_gscreate_para_destination", ums);
    }

    /**
     * Single user-id pair under the luntan home key.
     */
    public static void recordTravelHomeLuntanClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_luntan", ums);
    }

    /**
     * Forwards an event described in JSON: pageName becomes the event key and each entry of the
     * nested param object becomes one pair. For example, {"pageName":"p","param":{"a":1,"b":"x"}}
     * posts event p with a="1" and b="x". A missing pageName makes optString return an empty
     * string, which is then used as the key. A null jsObject throws NullPointerException at the
     * first optString call.
     */
    public static void handleH5CommonClick(JSONObject jsObject) {
        TourismUmsParams ums = new TourismUmsParams();
        String pageName = jsObject.optString("pageName");
        // optJSONObject returns null both when param is absent and when it holds a value that is
        // not an object, such as a string. The null check below covers both cases.
        JSONObject param = jsObject.optJSONObject("param");
        if (param != null) {
            // Entries are read through the key iterator, so pairs are added in whatever order
            // keys() returns them.
            Iterator<String> iterator = param.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns values that are not strings into text, so the number 1 becomes
                // "1" and true becomes "true". A nested object arrives as its JSON text.
                String valueStr = param.optString(key);
                // The two-argument put is used here, with no sequence index, because the number of
                // keys comes from the input rather than from the code.
                ums.put(key, valueStr);
            }
        }
        // The post happens even when param is missing or empty, in which case the event goes out
        // with no pairs.
        UmsAnalytics.postEventWithParams(pageName, ums);
    }

    /**
     * Starts the shortcontent methods. Most store the caller's objectId under objectid after the
     * user id.
     */
    public static void travelShortContentDeleteClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_delete", ums);
    }

    /**
     * Same two-pair layout, under the shortcontent user key.
     */
    public static void travelShortContentUserClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_user", ums);
    }

    /**
     * Same two-pair layout, under the guanzhu key.
     */
    public static void travelShortContentGuanZhuClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_guanzhu", ums);
    }

    /**
     * Same two-pair layout, under the huati key.
     */
    public static void travelShortContentHuaTiClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_huati", ums);
    }

    /**
     * Same two-pair layout, under the locale key.
     */
    public static void travelShortContentLocaleClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_locale", ums);
    }

    /**
     * The comment-praise event carries only the user id, unlike its shortcontent neighbours.
     */
    public static void travelShortContentCommentpraiseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_shortcontent_commentpraise", ums);
    }

    /**
     * The key is shortcontent_morecomment even though the method name says more content.
     */
    public static void travelShortContentMoreContentClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_morecomment", ums);
    }

    /**
     * Same two-pair layout, under the contenttuijian key.
     */
    public static void travelShortContentContenttuijianClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_contenttuijian", ums);
    }

    /**
     * Same two-pair layout, under the publishcomment key.
     */
    public static void travelShortContentPublishcommentClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_publishcomment", ums);
    }

    /**
     * Same two-pair layout, under the contentpraise key.
     */
    public static void travelShortContentContentpraiseClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_contentpraise", ums);
    }

    /**
     * Same two-pair layout, under the commentdingwei key.
     */
    public static void travelShortContentCommentdingweiClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_commentdingwei", ums);
    }

    /**
     * Same two-pair layout, under the shortcontent share key.
     */
    public static void travelShortContentShareClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_shortcontent_share", ums);
    }

    /**
     * Single user-id pair under travel_me_short.
     */
    public static void travelMeShortClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_short", ums);
    }

    /**
     * Posts under auto_me_short, a key without the travel_ prefix, even though it sits among the
     * travel methods.
     */
    public static void autoMeShortClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("auto_me_short", ums);
    }

    /**
     * Single user-id pair under travel_me_draft.
     */
    public static void travelMeDraftClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_me_draft", ums);
    }

    /**
     * Single user-id pair under travel_home_content.
     */
    public static void travelHomeContentClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_content", ums);
    }

    /**
     * Starts the content_ methods, whose keys carry no travel_ prefix. Each sends only the user id
     * unless an argument is shown.
     */
    public static void travelContentOGCNewFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_ogc_newfeed", ums);
    }

    /**
     * One-pair content event under the ogc hotfeed key.
     */
    public static void travelContentOGCHotFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_ogc_hotfeed", ums);
    }

    /**
     * The key is content_ogc_place even though the method name drops the C.
     */
    public static void travelContentOGPlaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_ogc_place", ums);
    }

    /**
     * The caller's code goes under tag with no filtering, unlike contentLvsheLabelClick, which
     * leaves out "all" and empty codes.
     */
    public static void travelContentYoujiLabelClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tag", code, 2);
        UmsAnalytics.postEventWithParams("content_youji_label", ums);
    }

    /**
     * One-pair content event under the youji newfeed key.
     */
    public static void travelContentYoujiNewFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_youji_newfeed", ums);
    }

    /**
     * One-pair content event under the youji hotfeed key.
     */
    public static void travelContentYoujiHotFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_youji_hotfeed", ums);
    }

    /**
     * One-pair content event under the youji place key.
     */
    public static void travelContentYoujiPlaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_youji_place", ums);
    }

    /**
     * One-pair content event under the youji month key.
     */
    public static void travelContentYoujiMonthClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_youji_month", ums);
    }

    /**
     * One-pair event under the bare content_youji key.
     */
    public static void contentYoujiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_youji", ums);
    }

    /**
     * One-pair event under the bare content_ogc key.
     */
    public static void contentOGCClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_ogc", ums);
    }

    /**
     * One-pair event under the bare content_lvshe key.
     */
    public static void contentLvsheClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_lvshe", ums);
    }

    /**
     * One-pair event under the content_zhibo key.
     */
    public static void contentZhiboClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_zhibo", ums);
    }

    /**
     * One-pair event under the content_hot key.
     */
    public static void contentHotClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_hot", ums);
    }

    /**
     * The key is content_zhiboa, a separate key from content_zhibo above.
     */
    public static void contentZhiboAClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_zhiboa", ums);
    }

    /**
     * One-pair event under the content_topic key.
     */
    public static void contentTopicClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_topic", ums);
    }

    /**
     * One-pair event under the content_newogc key.
     */
    public static void contentNewogcClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_newogc", ums);
    }

    /**
     * One-pair event under the content_month key.
     */
    public static void contentMonthClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month", ums);
    }

    /**
     * One-pair event under the content_place key.
     */
    public static void contentPlaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_place", ums);
    }

    /**
     * The tag pair is added only for a code that is not empty and not "all". Null, "" and "all"
     * each give a one-pair event with just userid, while "12" adds tag=12. TextUtils.isEmpty and
     * TextUtils.equals both accept null without throwing.
     */
    public static void contentLvsheLabelClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        // The isEmpty test runs first, so a null code never reaches the equals comparison,
        // although TextUtils.equals would also accept null.
        if (!TextUtils.isEmpty(code) && !TextUtils.equals("all", code)) {
            ums.put("tag", code, 2);
        }
        UmsAnalytics.postEventWithParams("content_lvshe_label", ums);
    }

    /**
     * One-pair event under the lvshe newfeed key.
     */
    public static void contentLvsheNewfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_lvshe_newfeed", ums);
    }

    /**
     * One-pair event under the lvshe hotfeed key.
     */
    public static void contentLvsheHotfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_lvshe_hotfeed", ums);
    }

    /**
     * One-pair event under the lvshe place key.
     */
    public static void contentLvshePlaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_lvshe_place", ums);
    }

    /**
     * One-pair event under the lvshe month key.
     */
    public static void contentLvsheMonthClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_lvshe_month", ums);
    }

    /**
     * This key carries the travel_content_ prefix, unlike most content methods around it.
     */
    public static void contentTopicLvsheClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_content_topic_lvshe", ums);
    }

    /**
     * One-pair event under the month_lvshe key.
     */
    public static void contentMonthLvsheClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_lvshe", ums);
    }

    /**
     * One-pair event under the month_place key.
     */
    public static void contentMonthPlaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_place", ums);
    }

    /**
     * The key ends in goods, plural, although the method name says Good.
     */
    public static void contentMonthGoodClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_goods", ums);
    }

    /**
     * One-pair event under the month share key.
     */
    public static void contentMonthShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_share", ums);
    }

    /**
     * The topic methods from here post under travel_content_topic_ keys, apart from
     * contentTopicOGCClick below.
     */
    public static void contentTopicShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_content_topic_share", ums);
    }

    /**
     * One-pair event under the topic newfeed key.
     */
    public static void contentTopicNewfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_content_topic_newfeed", ums);
    }

    /**
     * One-pair event under the topic hotfeed key.
     */
    public static void contentTopicHotfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_content_topic_hotfeed", ums);
    }

    /**
     * One-pair event under the topic youji key.
     */
    public static void contentTopicYoujiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_content_topic_youji", ums);
    }

    /**
     * The one topic method whose key has no travel_ prefix.
     */
    public static void contentTopicOGCClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_topic_ogc", ums);
    }

    /**
     * One-pair event under the month newfeed key.
     */
    public static void contentMonthNewfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_newfeed", ums);
    }

    /**
     * One-pair event under the month hotfeed key.
     */
    public static void contentMonthHotfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_hotfeed", ums);
    }

    /**
     * One-pair event under the month youji key.
     */
    public static void contentMonthYoujiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_youji", ums);
    }

    /**
     * One-pair event under the month ogc key.
     */
    public static void contentMonthOGCClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_month_ogc", ums);
    }

    /**
     * The int tabId goes through parseString and is stored under tabid. The key travel_home_goods
     * is also used by travelHomeGoodsShow on the show channel.
     */
    public static void homeGoodsClick(int tabId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("tabid", TDataParseUtils.parseString(tabId), 2);
        UmsAnalytics.postEventWithParams("travel_home_goods", ums);
    }

    /**
     * Single user-id pair under the goods_more key.
     */
    public static void homeGoodsMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_goods_more", ums);
    }

    /**
     * Show-channel twin of homeGoodsClick with the same key, but it sends only the user id and no
     * tab id.
     */
    public static void travelHomeGoodsShow() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("travel_home_goods", ums);
    }

    /**
     * One-pair plain event under the feed_goods key.
     */
    public static void travelHomeFeedGoodsClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_feed_goods", ums);
    }

    /**
     * One-pair plain event under the feed_list key.
     */
    public static void travelHomeFeedListClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_feed_list", ums);
    }

    /**
     * Show and click methods for travel_home_feed share one key and one payload; only the channel
     * chosen tells them apart.
     */
    public static void travelHomeFeedShow() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("travel_home_feed", ums);
    }

    /**
     * Click counterpart of travelHomeFeedShow.
     */
    public static void travelHomeFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_feed", ums);
    }

    /**
     * Show half of the youji feed pair, using the same key as the click method below.
     */
    public static void travelHomeYouJiFeedShow() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("travel_home_youji_feed", ums);
    }

    /**
     * Click half of the youji feed pair.
     */
    public static void travelHomeYouJiFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_youji_feed", ums);
    }

    /**
     * Show half of the lvshe feed pair.
     */
    public static void travelHomeLvsheFeedShow() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("travel_home_lvshe_feed", ums);
    }

    /**
     * Click half of the lvshe feed pair.
     */
    public static void travelHomeLvsheFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_lvshe_feed", ums);
    }

    /**
     * Show half of the guanzhu feed pair.
     */
    public static void travelHomeGuanZhuFeedShow() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("travel_home_guanzhu_feed", ums);
    }

    /**
     * Click half of the guanzhu feed pair.
     */
    public static void travelHomeGuanZhuFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home_guanzhu_feed", ums);
    }

    /**
     * Same tag filter as contentLvsheLabelClick: null, empty or "all" leaves the tag out, and any
     * other code is added under tag at index 2.
     */
    public static void travelDestinationPoitabClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        if (!TextUtils.isEmpty(code) && !TextUtils.equals("all", code)) {
            ums.put("tag", code, 2);
        }
        UmsAnalytics.postEventWithParams("travel_destination_poitab", ums);
    }

    /**
     * Single user-id pair under the poilist key.
     */
    public static void travelDestinationPoilistClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poilist", ums);
    }

    /**
     * Single user-id pair under the near_hotel key.
     */
    public static void recordPvParamsForTravelDestinationNearHotelClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_near_hotel", ums);
    }

    /**
     * Single user-id pair under the near_spot key.
     */
    public static void recordPvParamsForTravelDestinationNearSpotClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_near_spot", ums);
    }

    /**
     * Starts the poi detail methods that use parseString for the user id. The later poi methods
     * switch to String.valueOf.
     */
    public static void travelDestinationPoiShareClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_share", ums);
    }

    /**
     * Single user-id pair under the poi panorama key.
     */
    public static void travelDestinationPoiPanoramaClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_panorama", ums);
    }

    /**
     * Single user-id pair under the poi photos key.
     */
    public static void travelDestinationPoiPhotosClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_photos", ums);
    }

    /**
     * Single user-id pair under the poi introduce key.
     */
    public static void travelDestinationPoiIntroduceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_introduce", ums);
    }

    /**
     * Single user-id pair under the poi address key.
     */
    public static void travelDestinationPoiAddressClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_address", ums);
    }

    /**
     * Single user-id pair under the poi introduce_all key.
     */
    public static void travelDestinationPoiIntroduceAllClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_introduce_all", ums);
    }

    /**
     * Single user-id pair under the poi ogc key.
     */
    public static void travelDestinationPoiOgcClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_ogc", ums);
    }

    /**
     * Single user-id pair under the poi card key.
     */
    public static void travelDestinationPoiCardClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_card", ums);
    }

    /**
     * Single user-id pair under the poi more key.
     */
    public static void travelDestinationPoiMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_more", ums);
    }

    /**
     * Single user-id pair under the poi feed key.
     */
    public static void travelDestinationPoiFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_feed", ums);
    }

    /**
     * One-pair event under the live newfeed key.
     */
    public static void contentLiveNewfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_live_newfeed", ums);
    }

    /**
     * One-pair event under the live hotfeed key.
     */
    public static void contentLiveHotfeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_live_hotfeed", ums);
    }

    /**
     * One-pair event under the live jiajia key.
     */
    public static void contentLiveJiajiaClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("content_live_jiajia", ums);
    }

    /**
     * Starts the custom_ methods. The first uses parseString for the user id and the rest use
     * String.valueOf.
     */
    public static void customEdit1SubClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_edit1_sub", ums);
    }

    /**
     * One-pair event under custom_edit2_sub.
     */
    public static void customEdit2SubClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_edit2_sub", ums);
    }

    /**
     * One-pair event under the success_check key.
     */
    public static void customSuccessCheckClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_success_check", ums);
    }

    /**
     * The method name repeats Click, but the key is simply custom_fail_resub.
     */
    public static void customFailResubClickClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_fail_resub", ums);
    }

    /**
     * One-pair event under the success_back key.
     */
    public static void customSuccessBackClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_success_back", ums);
    }

    /**
     * One-pair event under the list_detail key.
     */
    public static void customListDetailClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_list_detail", ums);
    }

    /**
     * The key is spelled custom_detai_cancel, without the l. Reports must use that exact spelling.
     */
    public static void customDetailCancleClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_detai_cancel", ums);
    }

    /**
     * Shares the custom_detai_ spelling, with the abort suffix.
     */
    public static void customDetailCancleAbortClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_detai_cancel_abort", ums);
    }

    /**
     * Shares the custom_detai_ spelling, with the sub suffix.
     */
    public static void customDetailCancleSubClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("custom_detai_cancel_sub", ums);
    }

    /**
     * Starts the personal page methods. Each sends only the String.valueOf form of the user id.
     */
    public static void travelPersonalHistoryRedactClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_history_redact", ums);
    }

    /**
     * One-pair event under the personal history key.
     */
    public static void travelPersonalHistoryClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_history", ums);
    }

    /**
     * One-pair event under the personal collect key.
     */
    public static void travelPersonalCollectClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collect", ums);
    }

    /**
     * One-pair event under the personal publish key.
     */
    public static void travelPersonalPublishClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_publish", ums);
    }

    /**
     * One-pair event under the personal order key.
     */
    public static void travelPersonalOrderClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_order", ums);
    }

    /**
     * One-pair event under the personal record key.
     */
    public static void travelPersonalRecordClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_record", ums);
    }

    /**
     * One-pair event under the personal withdraw key.
     */
    public static void travelPersonalWithdrawClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_withdraw", ums);
    }

    /**
     * One-pair event under the personal wallet key.
     */
    public static void travelPersonalWalletClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_wallet", ums);
    }

    /**
     * One-pair event under the personal coupon key.
     */
    public static void travelPersonalCouponClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_coupon", ums);
    }

    /**
     * One-pair event under the personal route key. It is a separate key from the route itinerary
     * key used by travelRouteCardClick.
     */
    public static void travelPersonalRouteClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_route", ums);
    }

    /**
     * One-pair event under the personal customization key.
     */
    public static void travelPersonalCustomizationClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_customization", ums);
    }

    /**
     * One-pair event under the collect_redact key.
     */
    public static void travelPersonalCollectRedactClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_collect_redact", ums);
    }

    /**
     * One-pair event under the publish_draft key.
     */
    public static void travelPersonalPublishDraftClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_personal_publish_draft", ums);
    }

    /**
     * One-pair event under the gonglue collection key.
     */
    public static void travelGonglueCollection() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_gonglue_collection", ums);
    }

    /**
     * One-pair event under the gps_police key.
     */
    public static void travelDestinationGpsPoliceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_gps_police", ums);
    }

    /**
     * One-pair event under the look_police key.
     */
    public static void travelDestinationLookPoliceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_look_police", ums);
    }

    /**
     * One-pair event under the near_city key.
     */
    public static void travelDestinationNearCityClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_near_city", ums);
    }

    /**
     * One-pair event under the month_hot key.
     */
    public static void travelDestinationMonthHotClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_month_hot", ums);
    }

    /**
     * One-pair event under the year_hot key.
     */
    public static void travelDestinationYearHotClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_year_hot", ums);
    }

    /**
     * The caller's code string is stored under tabid unchanged, in contrast to the province tab
     * method, which uses tagid.
     */
    public static void travelDestinationProvinceClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("tabid", code, 2);
        UmsAnalytics.postEventWithParams("travel_destination_province", ums);
    }

    /**
     * Same tabid layout as the province method, under the country key.
     */
    public static void travelDestinationCountryClick(String code) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("tabid", code, 2);
        UmsAnalytics.postEventWithParams("travel_destination_country", ums);
    }

    /**
     * One-pair event under the search_police key.
     */
    public static void travelDestinationSearchPoliceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_search_police", ums);
    }

    /**
     * One-pair event under the poi score key.
     */
    public static void travelDestinationPoiScoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_score", ums);
    }

    /**
     * One-pair event under the poi goods key.
     */
    public static void travelDestinationPoiGoodsClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_goods", ums);
    }

    /**
     * One-pair event under the poi goods_more key.
     */
    public static void travelDestinationPoiGoodsMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_goods_more", ums);
    }

    /**
     * The comments key, plural, is separate from the comment key of
     * travelDestinationPoiCommentClick below.
     */
    public static void travelDestinationPoiCommentsClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_comments", ums);
    }

    /**
     * One-pair event under the poi hotel_card key.
     */
    public static void travelDestinationPoiHotelCardClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_hotel_card", ums);
    }

    /**
     * One-pair event under the poi hotel_more key.
     */
    public static void travelDestinationPoiHotelMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_hotel_more", ums);
    }

    /**
     * One-pair event under the poi lvshe key.
     */
    public static void travelDestinationPoiLvsheClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_lvshe", ums);
    }

    /**
     * Singular comment key, separate from the plural comments key above.
     */
    public static void travelDestinationPoiCommentClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_comment", ums);
    }

    /**
     * One-pair event under the poi collect key.
     */
    public static void travelDestinationPoiCollectClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_poi_collect", ums);
    }

    /**
     * The key uses the spelling provice, matching the method name. Reports must use that exact
     * text.
     */
    public static void travelDestinationProviceCollectClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_provice_collect", ums);
    }

    /**
     * One-pair event under the city collect key.
     */
    public static void travelDestinationCityCollectClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_destination_city_collect", ums);
    }

    /**
     * One-pair event under the topic collect key.
     */
    public static void travelContentTopicCollectClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_content_topic_collect", ums);
    }

    /**
     * Starts the search methods. Each sends the String.valueOf user id, plus the caller's id where
     * a parameter exists.
     */
    public static void travelSearchUserListClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_user_list", ums);
    }

    /**
     * One-pair event under the user_concern key.
     */
    public static void travelSearchUserConcernClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_user_concern", ums);
    }

    /**
     * One-pair event under the mid_history key.
     */
    public static void travelSearchMidHistoryClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_mid_history", ums);
    }

    /**
     * One-pair event under the mid_suggestion_list key.
     */
    public static void travelSearchMidSuggestionListClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_mid_suggestion_list", ums);
    }

    /**
     * One-pair event under the sales_default key.
     */
    public static void travelSearchSalesDefaultClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_sales_default", ums);
    }

    /**
     * One-pair event under the sales_city key.
     */
    public static void travelSearchSalesCityClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_sales_city", ums);
    }

    /**
     * One-pair event under the sales_more key.
     */
    public static void travelSearchSalesMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_sales_more", ums);
    }

    /**
     * The int saleId goes through parseString and is stored under salesid. Note the extra s in the
     * key.
     */
    public static void travelSearchSalesListClick(int saleId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("salesid", TDataParseUtils.parseString(saleId), 2);
        UmsAnalytics.postEventWithParams("travel_search_sales_list", ums);
    }

    /**
     * One-pair event under the bare travel_search key.
     */
    public static void travelSearchClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search", ums);
    }

    /**
     * One-pair event under the contenttab key.
     */
    public static void travelSearchContenttabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_contenttab", ums);
    }

    /**
     * One-pair event under the salestab key.
     */
    public static void travelSearchSalestabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_salestab", ums);
    }

    /**
     * The key uses the spelling uesrtab, matching the method name.
     */
    public static void travelSearchUesrtabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_uesrtab", ums);
    }

    /**
     * One-pair event under the content_default key.
     */
    public static void travelSearchContentDefaultClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_content_default", ums);
    }

    /**
     * One-pair event under the content_hot key.
     */
    public static void travelSearchContentHotClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_content_hot", ums);
    }

    /**
     * One-pair event under the content_new key.
     */
    public static void travelSearchContentNewClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_content_new", ums);
    }

    /**
     * One-pair event under the content_youji key.
     */
    public static void travelSearchContentYoujiClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_content_youji", ums);
    }

    /**
     * One-pair event under the content_lvshe key.
     */
    public static void travelSearchContentLvSheClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_content_lvshe", ums);
    }

    /**
     * One-pair event under the content_ogc key.
     */
    public static void travelSearchContentOGCClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_search_content_ogc", ums);
    }

    /**
     * The caller's poiId is stored under poiid unchanged.
     */
    public static void travelSearchContentPoiClick(String poiId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("poiid", poiId, 2);
        UmsAnalytics.postEventWithParams("travel_search_content_poi", ums);
    }

    /**
     * The parameter contendId is stored under contentid unchanged.
     */
    public static void travelSearchContentListClick(String contendId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("contentid", contendId, 2);
        UmsAnalytics.postEventWithParams("travel_search_content_list", ums);
    }

    /**
     * Starts the home920 plain events. The no-argument ones send only the String.valueOf user id.
     */
    public static void travelHome920BackClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_back", ums);
    }

    /**
     * One-pair event under the home920 qiehuan key.
     */
    public static void travelHome920QiehuanClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_qiehuan", ums);
    }

    /**
     * One-pair event under the home920 sousuo key.
     */
    public static void travelHome920SousuoClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_sousuo", ums);
    }

    /**
     * One-pair event under the home920 wode key.
     */
    public static void travelHome920WodeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_wode", ums);
    }

    /**
     * One-pair event under the faxian_tab key.
     */
    public static void travelHome920FaxianTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_faxian_tab", ums);
    }

    /**
     * One-pair event under the tuijian_tab key.
     */
    public static void travelHome920TuijianTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_tuijian_tab", ums);
    }

    /**
     * One-pair event under the youji_tab key.
     */
    public static void travelHome920YoujiTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_youji_tab", ums);
    }

    /**
     * One-pair event under the lvshe_tab key.
     */
    public static void travelHome920LvSheTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_lvshe_tab", ums);
    }

    /**
     * One-pair event under the pingce_tab key.
     */
    public static void travelHome920PingCeTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_pingce_tab", ums);
    }

    /**
     * One-pair event under the zhibo_tab key.
     */
    public static void travelHome920ZhiBoTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_zhibo_tab", ums);
    }

    /**
     * One-pair event under the guanzhu_tab key.
     */
    public static void travelHome920GuanZhuTabClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_home920_guanzhu_tab", ums);
    }

    /**
     * Two int arguments use different converters in one method: position goes through
     * String.valueOf and typeId through parseString. travelHome920BannerTabShow shares the event
     * key but sends objectid and tabid instead.
     */
    public static void travelHome920BannerTabClick(int position, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", String.valueOf(position), 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_banner_tab", ums);
    }

    /**
     * Starts the icon methods. Each stores the parseString form of the int typeId under typeid at
     * index 2.
     */
    public static void travelHome920ShopIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_shop_icon", ums);
    }

    /**
     * Icon event with typeid, under the dingzhi_icon key.
     */
    public static void travelHome920DingZhiIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_dingzhi_icon", ums);
    }

    /**
     * Icon event with typeid, under the destination_icon key.
     */
    public static void travelHome920DestinationIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_destination_icon", ums);
    }

    /**
     * Icon event with typeid, under the znxc_icon key.
     */
    public static void travelHome920ZNXCIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_znxc_icon", ums);
    }

    /**
     * Icon event with typeid, under the huodong_icon key.
     */
    public static void travelHome920HuoDongIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_huodong_icon", ums);
    }

    /**
     * Icon event with typeid, under the jingxuan_icon key.
     */
    public static void travelHome920JingXuanIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_jingxuan_icon", ums);
    }

    /**
     * Icon event with typeid, under the tuijian_icon key.
     */
    public static void travelHome920TuijianIconClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_tuijian_icon", ums);
    }

    /**
     * Plain twin of travelHome920MapShow with the same key and the same typeid pair.
     */
    public static void travelHome920MapClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_map", ums);
    }

    /**
     * The code string goes under position unchanged, and typeId under typeid through parseString.
     * The show twin sends the same pairs on the show channel.
     */
    public static void travelHome920AroundCardClick(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_around_card", ums);
    }

    /**
     * Same position and typeid layout as the around-card method, under the poi_label key.
     */
    public static void travelHome920PoiLabelClick(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_poi_label", ums);
    }

    /**
     * Plain twin of travelHome920PoiShow with the same key and pairs.
     */
    public static void travelHome920PoiClick(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_poi", ums);
    }

    /**
     * Plain twin of travelHome920PoiMoreShow, carrying only the user id and typeid.
     */
    public static void travelHome920PoiMoreClick(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithParams("travel_home920_poi_more", ums);
    }

    /**
     * Here code is an int, converted with String.valueOf and stored under position, unlike the
     * String codes of the surrounding card methods.
     */
    public static void travelHome920SellLabelClick(int code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", String.valueOf(code), 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_sell_label", ums);
    }

    /**
     * The int code goes under type, not position. travelHome920SellShow shares the key but sends
     * no type pair.
     */
    public static void travelHome920SellClick(int code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("type", String.valueOf(code), 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_sell", ums);
    }

    /**
     * String code under position. travelHome920SellCardShow sends the same pairs on the show
     * channel.
     */
    public static void travelHome920SellCardClick(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_sell_card", ums);
    }

    /**
     * The click takes an int code through String.valueOf, while travelHome920BangDanCardShow takes
     * a String code. Both fill position under the same key.
     */
    public static void travelHome920BangDanCardClick(int code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", String.valueOf(code), 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_bangdan_card", ums);
    }

    /**
     * The code string is stored under city rather than position.
     */
    public static void travelHome920WanLeLableClick(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("city", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_wanle_label", ums);
    }

    /**
     * travelHome920WanLeCardShow posts under this same wanle_button key on the show channel, with
     * a String code under position.
     */
    public static void travelHome920WanLeButtonClick(int code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", String.valueOf(code), 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_wanle_button", ums);
    }

    /**
     * The code goes under position here, whereas the two neirong_sum show methods store it under
     * imformation.
     */
    public static void travelHome920NeiRongSumClick(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithParams("travel_home920_neirong_sum", ums);
    }

    /**
     * Starts the home920 show events. These use parseString for the user id, while their plain
     * twins use String.valueOf.
     */
    public static void travelHome920MapShow(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithShowParams("travel_home920_map", ums);
    }

    /**
     * Show twin of travelHome920AroundCardClick with the same key and pairs.
     */
    public static void travelHome920AroundCardShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_around_card", ums);
    }

    /**
     * Show twin of travelHome920PoiClick.
     */
    public static void travelHome920PoiShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_poi", ums);
    }

    /**
     * Show twin of travelHome920PoiMoreClick.
     */
    public static void travelHome920PoiMoreShow(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithShowParams("travel_home920_poi_more", ums);
    }

    /**
     * Shares its key with travelHome920SellClick but carries only the user id and typeid.
     */
    public static void travelHome920SellShow(int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 2);
        UmsAnalytics.postEventWithShowParams("travel_home920_sell", ums);
    }

    /**
     * Show twin of travelHome920SellCardClick.
     */
    public static void travelHome920SellCardShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_sell_card", ums);
    }

    /**
     * Takes a String code, while the matching click takes an int.
     */
    public static void travelHome920BangDanCardShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_bangdan_card", ums);
    }

    /**
     * Posts under the wanle_button key, the same key travelHome920WanLeButtonClick uses, so only
     * the show channel marks this as the card-show event.
     */
    public static void travelHome920WanLeCardShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("position", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_wanle_button", ums);
    }

    /**
     * The code goes under the key imformation, spelled as in the code, and the event key ends in
     * qingqiu.
     */
    public static void travelHome920NeiRongSumQingQiuShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("imformation", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_neirong_sum_qingqiu", ums);
    }

    /**
     * Same imformation layout as the qingqiu method, under the kejian suffix.
     */
    public static void travelHome920NeiRongSumKeJianShow(String code, int typeId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("imformation", code, 2);
        ums.put("typeid", TDataParseUtils.parseString(typeId), 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_neirong_sum_kejian", ums);
    }

    /**
     * Shares the banner_tab key with travelHome920BannerTabClick but sends different pairs: two
     * caller strings under objectid and tabid, instead of position and typeid.
     */
    public static void travelHome920BannerTabShow(String objecttid, String tabid) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objecttid, 2);
        ums.put("tabid", tabid, 3);
        UmsAnalytics.postEventWithShowParams("travel_home920_banner_tab", ums);
    }

    /**
     * Starts the flights methods. This first group uses parseString for the user id; from
     * travelFlightsCityDomesticClick on, String.valueOf is used.
     */
    public static void travelFlightsSinglelistCalendarClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singlelist_calendar", ums);
    }

    /**
     * One-pair event under the singlelist information key.
     */
    public static void travelFlightsSinglelistInformationClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singlelist_information", ums);
    }

    /**
     * One-pair event under the singlelist choose key.
     */
    public static void travelFlightsSinglelistChooseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singlelist_choose", ums);
    }

    /**
     * One-pair event under the singlelist time key.
     */
    public static void travelFlightsSinglelistTimeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singlelist_time", ums);
    }

    /**
     * One-pair event under the singlelist price key.
     */
    public static void travelFlightsSinglelistPriceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singlelist_price", ums);
    }

    /**
     * Posts under the returnlist choose key.
     */
    public static void travelFlightsReturnListGoInChooseClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returnlist_choose", ums);
    }

    /**
     * The method name says Singlelist, but the key is returnlist_goinformation. Trace the event by
     * that key.
     */
    public static void travelFlightsSinglelistGoInformationClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returnlist_goinformation", ums);
    }

    /**
     * Also posts under a returnlist key despite the Singlelist name.
     */
    public static void travelFlightsSinglelistReturnInformationClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returnlist_returninformation", ums);
    }

    /**
     * The key is returnlist_next, not a singlelist key.
     */
    public static void travelFlightsSinglelistNextClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returnlist_next", ums);
    }

    /**
     * Starts the single-details cabin methods, one pair each.
     */
    public static void travelFlightsSingleDetailsEconomyClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singledetails_economy", ums);
    }

    /**
     * One-pair event under the singledetails first key.
     */
    public static void travelFlightsSingleDetailsFirstClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singledetails_first", ums);
    }

    /**
     * One-pair event under the singledetails cabin key.
     */
    public static void travelFlightsSingleDetailsCabinClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singledetails_cabin", ums);
    }

    /**
     * One-pair event under the singledetails book key.
     */
    public static void travelFlightsSingleDetailsBookClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singledetails_book", ums);
    }

    /**
     * One-pair event under the singledetails more key.
     */
    public static void travelFlightsSingleDetailsMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_singledetails_more", ums);
    }

    /**
     * Starts the return-details methods, which mirror the single-details ones.
     */
    public static void travelFlightsReturnDetailsEconomyClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returndetails_economy", ums);
    }

    /**
     * One-pair event under the returndetails first key.
     */
    public static void travelFlightsReturnDetailsFirstClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returndetails_first", ums);
    }

    /**
     * One-pair event under the returndetails cabin key.
     */
    public static void travelFlightsReturnDetailsCabinClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returndetails_cabin", ums);
    }

    /**
     * One-pair event under the returndetails book key.
     */
    public static void travelFlightsReturnDetailsBookClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returndetails_book", ums);
    }

    /**
     * One-pair event under the returndetails more key.
     */
    public static void travelFlightsReturnDetailsMoreClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_returndetails_more", ums);
    }

    /**
     * From here the flights methods convert the user id with String.valueOf.
     */
    public static void travelFlightsCityDomesticClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_city_domestic", ums);
    }

    /**
     * One-pair event under the city international key.
     */
    public static void travelFlightsCityInternationalClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_city_international", ums);
    }

    /**
     * One-pair event under the order rule key.
     */
    public static void travelFlightsOrderRuleClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_order_rule", ums);
    }

    /**
     * One-pair event under the order refund key.
     */
    public static void travelFlightsOrderRefundClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_order_refund", ums);
    }

    /**
     * One-pair event under the order change key.
     */
    public static void travelFlightsOrderChangeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_order_change", ums);
    }

    /**
     * One-pair event under the order service key.
     */
    public static void travelFlightsOrderServiceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_order_service", ums);
    }

    /**
     * One-pair event under the book information key.
     */
    public static void travelFlightsBookInformationClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_book_information", ums);
    }

    /**
     * One-pair event under the book coupon key.
     */
    public static void travelFlightsBookCouponClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_book_coupon", ums);
    }

    /**
     * One-pair event under the book invoice key.
     */
    public static void travelFlightsBookInvoiceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_book_invoice", ums);
    }

    /**
     * One-pair event under the book details key.
     */
    public static void travelFlightsBookDetailsClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_book_details", ums);
    }

    /**
     * The key repeats book, as in book_book.
     */
    public static void travelFlightsBookBookClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_book_book", ums);
    }

    /**
     * Starts the flights home methods, one pair each.
     */
    public static void travelFlightsHomeBannerClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_banner", ums);
    }

    /**
     * One-pair event under the home single key.
     */
    public static void travelFlightsHomeSingleClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_single", ums);
    }

    /**
     * One-pair event under the home return key.
     */
    public static void travelFlightsHomeReturnClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_return", ums);
    }

    /**
     * One-pair event under the home departcity key.
     */
    public static void travelFlightsHomeDepartcityClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_departcity", ums);
    }

    /**
     * One-pair event under the home arrivecity key.
     */
    public static void travelFlightsHomeArrivecityClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_arrivecity", ums);
    }

    /**
     * One-pair event under the home replace key.
     */
    public static void travelFlightsHomeReplaceClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_replace", ums);
    }

    /**
     * One-pair event under the home departuredate key.
     */
    public static void travelFlightsHomeDeparturedateClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_departuredate", ums);
    }

    /**
     * One-pair event under the home returndate key.
     */
    public static void travelFlightsHomeReturndateClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_returndate", ums);
    }

    /**
     * One-pair event under the home cabin key.
     */
    public static void travelFlightsHomeCabinClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_cabin", ums);
    }

    /**
     * One-pair event under the home child key.
     */
    public static void travelFlightsHomeChildClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_child", ums);
    }

    /**
     * One-pair event under the home explain key.
     */
    public static void travelFlightsHomeExplainClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_explain", ums);
    }

    /**
     * One-pair event under the home search key.
     */
    public static void travelFlightsHomeSearchClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_search", ums);
    }

    /**
     * One-pair event under the home special key.
     */
    public static void travelFlightsHomeSpecialClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_flights_home_special", ums);
    }

    /**
     * The excelent keys use that spelling. Reports must match it exactly.
     */
    public static void recordPvParamsForExcelentAllClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_excelent_all", ums);
    }

    /**
     * One-pair event under the excelent_excelent key.
     */
    public static void recordPvParamsForExcelentExcelentClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_excelent_excelent", ums);
    }

    /**
     * One-pair event under the excelent_filter key.
     */
    public static void recordPvParamsForExcelentFilterClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_excelent_filter", ums);
    }

    /**
     * The int objectId goes through parseString before being stored under objectid.
     */
    public static void recordPvParamsForSearchResultFeedClick(int objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", TDataParseUtils.parseString(objectId), 2);
        UmsAnalytics.postEventWithParams("travel_search_result_feed", ums);
    }

    /**
     * Same int objectid conversion as the search-result method, under the select_result_feed key.
     */
    public static void recordPvParamsForSelectResultFeedClick(int objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", TDataParseUtils.parseString(objectId), 2);
        UmsAnalytics.postEventWithParams("travel_select_result_feed", ums);
    }

    /**
     * One-pair event under the select_site key.
     */
    public static void recordPvParamsForSelectSiteClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_select_site", ums);
    }

    /**
     * One-pair event under the select_theme key.
     */
    public static void recordPvParamsForSelectThemeClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_select_theme", ums);
    }

    /**
     * One-pair event under the site_external key.
     */
    public static void recordPvParamsForSiteExternalClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_site_external", ums);
    }

    /**
     * One-pair event under the site_internal key.
     */
    public static void recordPvParamsForSiteInternalClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_site_internal", ums);
    }

    /**
     * Here objectId is already a String and is stored unchanged, unlike the int ids of the
     * result-feed methods.
     */
    public static void recordPvParamsForSiteTagClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_site_tag", ums);
    }

    /**
     * Same String objectid layout as the site tag method, under the theme_tag key.
     */
    public static void recordPvParamsForThemeTagClick(String objectId) {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        ums.put("objectid", objectId, 2);
        UmsAnalytics.postEventWithParams("travel_theme_tag", ums);
    }

    /**
     * One-pair event under the amend_button key.
     */
    public static void recordPvParamsForTravelAmendButtonClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_amend_button", ums);
    }

    /**
     * One-pair event under the feedback_complete key.
     */
    public static void recordPvParamsForTravelFeedbackCompleteClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_feedback_complete", ums);
    }

    /**
     * The key uses the spelling greate, matching the method name.
     */
    public static void recordPvParamsForTravelGreateNewButtonClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_greate_new_button", ums);
    }

    /**
     * One-pair event under the para_button key.
     */
    public static void recordPvParamsForTravelParaButtonClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_para_button", ums);
    }

    /**
     * One-pair event under the recommend_page_feed key.
     */
    public static void recordPvParamsForTravelRecommendPageFeedClick() {
        TourismUmsParams ums = new TourismUmsParams();
        ums.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("travel_recommend_page_feed", ums);
    }

}
