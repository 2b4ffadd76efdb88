package com.calbedor.plugin.tour.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class TourismUrlUtil {

    public static final String TAG = "TourismUrlUtil";

    /**
     * Scheme prefix that every builder starts from; the host constants below carry no scheme, so
     * leaving it out would give a string with no scheme.
     */
    private static final String HTTP = "http://";
    /**
     * Host returned by getServerPost when isDebug is false; it has no trailing slash, because
     * every app path below starts with "/".
     */
    public static final String ONLINE_SERVER_POST = "travel.example";
    public static final String TEST_LILI_POST_8585 = "10.168.99.140:8585";

    /**
     * Detail bases end with a slash so that getH5DetailUrl can append the topic id directly.
     */
    private static final String H5_URL_DETAIL_TEST = "10.168.99.140:8585/details/v3/";

    private static final String H5_URL_ONLINE_DETAIL = "travel.example/details/v3/";

    private static final String SOU_API_AUTOHOME_TEST = "192.168.224.23";

    private static final String SOU_API_AUTOHOME_ONLINE = "search-api.example";

    /**
     * Selects test or online values in getServerPost, getH5DetailUrl and getSouApiUrl. It is
     * private and nothing in this class assigns it, so it stays false here and those getters
     * return the online values.
     */
    private static boolean isDebug = false;

    private static final String SOURCE = "APP";

    private static final String URL_GET_DETAIL_PIC = "/details/v1/getBigPicData";

    private static final String URL_GET_MENU = "/details/v2/getTripInfo";

    private static final String URL_POST_FEEDBACK = "/feedback/app/insertFeedBack";

    private static final String URL_UPLOAD_IMAGE = "/app/upload/v1/uploadpic";

    private static final String URL_DELETE_CHAPTER = "/tripnote/app/removeparagraph";

    private static final String URL_GET_CHAPTERS = "/tripnote/app/gettripnotebyid";

    private static final String URL_PUBLISH_CHAPTER = "/tripnote/app/v2/addParagrah";

    private static final String URL_PUBLISH = "/tripnote/app/publishnote";

    private static final String URL_GET_USER_TOURISM = "/personal/app/v2/getMyTripNote";

    private static final String URL_GET_USER_COVERS = "/personal/app/v2/getMyTripNoteCover";

    public static final String URL_ADVERT = "/advert/newadposition";

    private static final String URL_BANNER_RECOMMEND = "/index/v2/getindex";

    /**
     * The pageSize and pageIndex tokens are replaced by getAuthorUrl. The query ends with
     * authorId= so that the id can be appended last.
     */
    private static final String URL_GET_AUTHOR_TOURISM = "/v2/youji/search?ps=pageSize&pg=pageIndex&-topicId=0~&-topicType=2&fa=0&fs=date&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType,bbsId,bbsName,author,authorId&authorId=";

    private static final String URL_GET_RECOMMEND = "/index/v2/getindexrecommend";

    /**
     * Page size is fixed at 20 here and only pageIndex is a token, so getOriginalUrl takes no size
     * argument.
     */
    private static final String URL_GET_ORIGINAL = "/v2/youji/search?ps=20&pg=pageIndex&-topicId=0~&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType,bbsId,bbsName&fa=0&fs=date&_filtop=and&-topicType=2";

    /**
     * Ends with q= so that getSearchUrl can append the encoded search text.
     */
    public static final String URL_GET_SEARCH = "/v2/youji/search?pg=pageIndex&ps=pageSize&-topicId=0~&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType,bbsId,bbsName%20&q=";

    private static final String URL_POPULAR = "/v2/youji/search?pg=pageIndex&ps=pageSize&-topicType=0&-refine=6&-topicId=0~&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType&fs=refineDate";

    /**
     * Concatenating the token names gives the same pageSize and pageIndex tokens as the
     * single-literal templates; the query ends with -tagCode= and waits for a code.
     */
    private static final String URL_POPULARALL = "/v2/youji/search?ps=" + "pageSize"
            + "&pg=" + "pageIndex"
            + "&-topicId=0~&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType,bbsId,bbsName,refine&fa=0&fs=date&_filtop=and&-tagCode=";

    /**
     * Same shape as URL_POPULARALL, but sorted with fs=refineDate and filtered with -refine=6~
     * before the open -tagCode=.
     */
    private static final String URL_POPULARS = "/v2/youji/search?ps=" + "pageSize"
            + "&pg=" + "pageIndex"
            + "&-topicId=0~&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType,bbsId,bbsName,refine&fa=0&fs=refineDate&_filtop=and&-refine=6~&-tagCode=";

    public static final String URL_GET_COMMENT = "/comments/v1/getCommentShowMore";
    /**
     * Holds a full host plus path, so getPostCommentUrl prefixes only the scheme and this URL does
     * not follow isDebug.
     */
    public static final String URL_SEND_COMMENT_POST = "comments.example" + "/api/createapp.json";
    public static final String URL_GET_COMMENT_NUM = "/comments/v1/getCommentCount";

    public static final String URL_REVISE_COVER = "/tripnote/app/v2/modifycover";

    public static final String URL_HAVE_TOUR = "/tripnote/app/v2/getPublishTravelNoteCount";

    public static final String URL_REVISE_CHAPTER = "/tripnote/app/v2/modifyParagrahInfo";

    public static final String URL_DELETE_TRAVEL = "/tripnote/app/removetravel";

    public static final String URL_DELETE_STROKE = "/tripnote/app/removeparagraph";
    /**
     * A custom-scheme URI rather than an HTTP path; no builder in this class joins it to a host.
     */
    public static final String URL_ADVERT_DOWNLOAD = "autohome://download/advert";
    /**
     * Uses its own tokens, pgs and pgi, which getFilterResultUrl replaces after the host has been
     * joined.
     */
    public static final String URL_SUMMARY_LIST = "/summary/getsummarylist?pageSize="+"pgs"+"&pageIndex="+"pgi";

    /**
     * Paging is fixed at ps=1 and pg=0 whatever page is requested; the query ends with an empty
     * -tagCode=, and getSearchUrl uses it when both text and label are empty.
     */
    public static final String URL_GET_TOURISMS_NUM = "/v2/youji/search?ps=1&pg=0&-topicId=0~&sf=topicId&fa=0&fs=date&-tagCode=";

    //按标签搜索
    public static final String URL_GET_LABEL = "/v2/youji/search?pg=pageIndex&ps=pageSize&-topicId=0~&sf=topicId,url,picUrls,label,title,date,replyCount,viewCount,topicType,bbsId,bbsName&fa=0&fs=date&_filtop=and&-tagCode=";

    public static String getHTTP() {
        return HTTP;
    }

    public static String getServerPost() {
        return isDebug ? TEST_LILI_POST_8585 : ONLINE_SERVER_POST;
    }

    /**
     * Returns scheme, detail base and topicid, and adds "#" plus replayID as a fragment only when
     * replayID is non-empty. For example, topicid "123" with replayID "45" ends in
     * details/v3/123#45, while a null or "" replayID ends in details/v3/123.
     */
    public static String getH5DetailUrl(String topicid, String replayID) {
        String str = "";

        String post = isDebug ? H5_URL_DETAIL_TEST : H5_URL_ONLINE_DETAIL;
        if (TextUtils.isEmpty(replayID)) {
            str = HTTP + post + topicid;
        } else {
            str = HTTP + post + topicid + "#" + replayID;
        }
        return str;
    }

    /**
     * Host for the search templates, separate from getServerPost but switched by the same isDebug
     * flag.
     */
    public static String getSouApiUrl() {
        return isDebug ? SOU_API_AUTOHOME_TEST : SOU_API_AUTOHOME_ONLINE;
    }

    /**
     * 头图
     *
     * @return
     */
    public static String getBannerRecommendUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        // Banner data comes from the app server host, not the search host used by the templated
        // builders.
        sb.append(TourismUrlUtil.getServerPost()).append(URL_BANNER_RECOMMEND);
        return sb.toString();
    }

    /**
     * 原创
     *
     * @param page
     * @return
     */
    public static String getOriginalUrl(int page) {
        String urlTemp = URL_GET_ORIGINAL;

        // replace swaps every occurrence of the token; with page 3 the query gets pg=3.
        urlTemp = urlTemp.replace("pageIndex", String.valueOf(page));

        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(getSouApiUrl()).append(urlTemp);

        String url = sb.toString();
        return url;
    }

    /**
     * 个人作者
     *
     * @param page
     * @param pagesize
     * @param authorId
     * @return
     */

    public static String getAuthorUrl(int page, int pagesize, String authorId) {
        String urlTemp = URL_GET_AUTHOR_TOURISM;

        // Tokens are replaced before authorId is appended, so an id containing token text is not
        // altered. For example, page 2 and size 10 give ps=10&pg=2, and the id then follows
        // authorId=. A null authorId is appended by StringBuffer as the text "null".
        urlTemp = urlTemp.replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(getSouApiUrl()).append(urlTemp).append(authorId);

        String url = sb.toString();
        return url;
    }

    /**
     * 推荐
     *
     * @param page
     * @return
     */
    public static String getRecommendUrl(int page) {
        StringBuffer sb = new StringBuffer(HTTP);
        // Unlike the search templates, this endpoint is on the app server and takes the page as
        // pageNum, appended as a plain number.
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_RECOMMEND).append("?pageNum=").append(page);
        return sb.toString();
    }


    /**
     * 公用搜索功能
     *
     * @param page
     * @param pagesize
     * @param editText
     * @param labelCode
     * @return
     */
    public static String getSearchUrl(int page, int pagesize, String editText, String labelCode) {
        // All three candidate queries are prepared, then one is chosen. Non-empty editText wins
        // and is form-encoded after q=; otherwise a non-empty labelCode is appended raw after
        // -tagCode=; with neither, the fixed count query is used. For example, editText "a b" ends
        // in q=a+b even when labelCode is set.
        String urlTemp = URL_GET_SEARCH;

        urlTemp = urlTemp.replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        String searchCode = URL_GET_LABEL
                .replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        String searchNum = URL_GET_TOURISMS_NUM
                .replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(getSouApiUrl());
        // null and "" are treated alike for both arguments, but whitespace-only text counts as
        // non-empty and goes to the text search.
        if (editText == null || editText.equals("")) {
            if (labelCode == null || labelCode.equals("")) {
                sb.append(searchNum);
            } else {
                sb.append(searchCode).append(labelCode);
            }
        } else {
            // URLEncoder form-encodes the text, so spaces become "+" and non-ASCII characters
            // become percent-encoded bytes.
            sb.append(urlTemp).append(URLEncoder.encode(editText));
        }
        String url = sb.toString();
        return url;
    }


    /**
     * 精华
     *
     * @param page
     * @return
     */
    public static String getPopularUrl(int page, int pagesize) {
        String urlTemp = URL_POPULAR;

        urlTemp = urlTemp.replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        StringBuffer sb = new StringBuffer(HTTP);
        // Both tokens are replaced; no code is appended, so the query ends with fs=refineDate.
        sb.append(getSouApiUrl()).append(urlTemp);

        String url = sb.toString();
        return url;
    }


    /**
     * 精华的全部
     *
     * @param page
     * @param pagesize
     * @param code
     * @return
     */
    public static String getPopularAllUrl(int page, int pagesize, String code) {
        String urlTemp = URL_POPULARALL;

        urlTemp = urlTemp.replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(getSouApiUrl());
        // A null or empty code leaves the query ending in -tagCode= with no value; otherwise the
        // code is appended unencoded.
        if (code != null && !code.equals("")) {
            sb.append(urlTemp).append(code);
        } else {
            sb.append(urlTemp);
        }
        String url = sb.toString();
        return url;
    }


    /**
     * 按照城市筛选精华
     *
     * @param page
     * @param pagesize
     * @param code
     * @return
     */
    public static String getPopularsUrl(int page, int pagesize, String code) {
        String urlTemp = URL_POPULARS;

        urlTemp = urlTemp.replace("pageIndex", String.valueOf(page))
                .replace("pageSize", String.valueOf(pagesize));

        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(getSouApiUrl());
        // Same branching as getPopularAllUrl; only the template differs, with refine sorting and
        // filtering.
        if (code != null && !code.equals("")) {
            sb.append(urlTemp).append(code);
        } else {
            sb.append(urlTemp);
        }
        String url = sb.toString();
        return url;
    }


    // *************************发布**********************************

    public static String getPublishUrl() {
        // From here on, each builder joins the scheme, the getServerPost host and one fixed path,
        // with no query parameters.
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_PUBLISH);

        String url = sb.toString();
        return url;
    }

    public static String getPublishChapterUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_PUBLISH_CHAPTER);

        String url = sb.toString();
        return url;
    }

    public static String getUserTourismUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(
                URL_GET_USER_TOURISM);

        String url = sb.toString();
        return url;
    }

    public static String getUserCoversUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_USER_COVERS);
        return sb.toString();
    }

    public static String getChaptersUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_CHAPTERS);
        String url = sb.toString();
        return url;
    }

    public static String getDeleteChapterUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(
                URL_DELETE_CHAPTER);
        String url = sb.toString();
        return url;
    }

    public static String getUploadImageUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost());
        sb.append(URL_UPLOAD_IMAGE);
        String url = sb.toString();
        return url;
    }

    public static String getFeedbackUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_POST_FEEDBACK);

        return sb.toString();
    }

    public static String getMenuUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_MENU);
        String url = sb.toString();
        return url;
    }

    public static String getDetailPicUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_DETAIL_PIC);
        String url = sb.toString();
        return url;
    }

    public static String getCommentMore() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_COMMENT);
        String url = sb.toString();
        return url;
    }

    public static String getCommentNum() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_GET_COMMENT_NUM);
        String url = sb.toString();
        return url;
    }

    public static String getPostCommentUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        // Skips getServerPost because the constant already holds its own host.
        sb.append(URL_SEND_COMMENT_POST);
        return sb.toString();
    }

    public static String getReviseCoverUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_REVISE_COVER);
        String url = sb.toString();
        return url;
    }

    public static String getHaveTourUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_HAVE_TOUR);
        String url = sb.toString();
        return url;
    }

    public static String getReviseChapterUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_REVISE_CHAPTER);
        String url = sb.toString();
        return url;
    }

    //删除游记
    public static String deleteTravelUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_DELETE_TRAVEL);
        String url = sb.toString();
        return url;
    }

    //删除游记段落

    public static String deleteStrokeUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        // URL_DELETE_STROKE holds the same path as URL_DELETE_CHAPTER, so this returns the same
        // URL as getDeleteChapterUrl.
        sb.append(TourismUrlUtil.getServerPost()).append(URL_DELETE_STROKE);
        String url = sb.toString();
        return url;
    }

    //广告
    public static String getAdvertUrl() {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_ADVERT);
        String url = sb.toString();
        return url;
    }


    /**
     * page and pageSize fill pgi and pgs; cityId and themeId are added only when non-empty and are
     * not encoded. For example, page 1, size 20, cityId "7" and an empty themeId give
     * pageSize=20&pageIndex=1&cityId=7.
     */
    public static String getFilterResultUrl(int page, int pageSize, String cityId, String themeId) {
        StringBuffer sb = new StringBuffer(HTTP);
        sb.append(TourismUrlUtil.getServerPost()).append(URL_SUMMARY_LIST);
        String url = sb.toString();

        // The replacement runs on the whole URL, host included, so neither the host nor the path
        // may contain the text "pgs" or "pgi".
        url = url.replace("pgs", String.valueOf(pageSize)).replace("pgi", String.valueOf(page));
        if(!TextUtils.isEmpty(cityId)){
            url = url + "&cityId=" + cityId;
        }

        if(!TextUtils.isEmpty(themeId)){
            url = url + "&themeId=" + themeId;
        }

        return url;
    }

    /**
     * Each map entry adds key=encodedValue&, the final "&" is trimmed, and the result is attached
     * only if something beyond "?" remains. For example, {q: "a b"} turns url into url?q=a+b,
     * while a null or empty map returns url unchanged.
     */
    public static String getGetParams(String url, Map<String, String> params) {
        String p = "?";

        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                p += key + "=";
                // Keys go in unencoded. Concatenating with "" turns a null value into the text
                // "null" before encoding, and entry order follows the map's key iteration.
                p += URLEncoder.encode("" + params.get(key)) + "&";
            }

            // For an empty map the loop adds nothing, so this trims the "?" itself and leaves "",
            // which the length check below rejects.
            p = p.substring(0, p.length() - 1);
        }

        // A "?" is always used as the separator, so the incoming url must not already carry a
        // query.
        if (p.length() > 1) {
            url += p;
        }

        // Every result, changed or not, is passed to TAppLog.i under tag "LG" before it is
        // returned.
        TAppLog.i("LG", url);

        return url;
    }
}
