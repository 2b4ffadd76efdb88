/*
 * Static helpers that open other screens by building URIs on the app's scheme, wrapping each one
 * in an ACTION_VIEW Intent and passing it to IntentHelper. Some helpers start the screen plainly,
 * and others start it for a result from an Activity or a Fragment. Most methods concatenate their
 * arguments into the query without encoding. The in-app browser and panorama helpers URL-encode a
 * nested web address so that its own ?, & and = stay inside a single url value. No state is
 * shared, so the methods can be called in any order.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.mainlib.common.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TPluginUtils {
    /**
     * 短图文编辑启动
     *
     * @param context
     * @param dataId
     */
    public static void launchShortContentEdit(Context context, int dataId, int markType) {
        // dataId fills the type parameter and markType fills code; for example, 12 and 3 give
        // travel/shortContent?type=12&code=3.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/shortContent?type=" + dataId + "&code=" + markType));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 短图文添加启动相册
     *
     * @param context
     */
    public static void launchShortContentAlbum(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/createshortcontent"));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 行程规划手绘地图地址启动
     *
     * @param context
     * @param tripId
     */
    public static void launchTripRoute(Context context, String tripId) {
        // tripId is appended as is, so it must already be URI-safe.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/tripRoute?tripId=" + tripId));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 行程规划编辑启动
     * @param context
     * @param tripId
     */
    public static void launchMyTripEdit(Context context, String tripId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/myTripEdit?tripId=" + tripId));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 内部h5页面启动
     *
     * @param context
     * @param url
     */
    public static void launchInnerBrowser(Context context, String url) {
        try {
            url = URLEncoder.encode(url, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + url));
            IntentHelper.invokeActivity(context, intent);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, url still holds the unencoded address because the assignment
            // never completed.
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + url));
            IntentHelper.invokeActivity(context, intent);
        }
    }

    /**
     * This overload joins shareInfoUrl onto url before encoding, so both travel as one url value,
     * and an empty url opens nothing.
     */
    public static void launchInnerBrowser(Context context, String url, String shareInfoUrl) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String urlEnable = URLEncoder.encode(url + shareInfoUrl, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + urlEnable));
            IntentHelper.invokeActivity(context, intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            // This fallback drops shareInfoUrl and sends only the raw url.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + url));
            IntentHelper.invokeActivity(context, intent);
        }
    }

    /**
     * Opens marketJump in the in-app browser and adds marketKey as a q parameter when the key is
     * present. If marketJump is already a full insidebrowserwk URI, it is used as is rather than
     * wrapped a second time.
     */
    public static void launchMarket(Context activity,String marketJump,String marketKey) {
        if (TextUtils.isEmpty(marketJump)) {
            return;
        }
        if (TextUtils.isEmpty(marketKey)) {
            // Without a key, a full browser URI opens unchanged, and anything else is wrapped
            // unencoded, so its own ? and & become part of the outer query.
            if (marketJump.startsWith("autohome://insidebrowserwk?url=")) {
                
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketJump));
                IntentHelper.invokeActivity(activity, intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + marketJump));
                IntentHelper.invokeActivity(activity, intent);
            }
        } else {
            try {
                // Only the key is encoded; marketJump stays raw in both branches.
                String urlEnableCode = URLEncoder.encode(marketKey, "UTF-8");
                if (marketJump.startsWith("autohome://insidebrowserwk?url=")) {

                    // "&q=" is used when the page url after "url=" already has a query, "?q=" otherwise.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketJump + (marketJump.indexOf('?', marketJump.indexOf("url=")) >= 0 ? "&q=" : "?q=") + urlEnableCode));
                    IntentHelper.invokeActivity(activity, intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + marketJump + (marketJump.contains("?") ? "&q=" : "?q=") + urlEnableCode));
                    IntentHelper.invokeActivity(activity, intent);
                }

            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the key is dropped and marketJump opens exactly as in the
                // no-key case.
                e.printStackTrace();
                if (marketJump.startsWith("autohome://insidebrowserwk?url=")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketJump));
                    IntentHelper.invokeActivity(activity, intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://insidebrowserwk?url=" + marketJump));
                    IntentHelper.invokeActivity(activity, intent);
                }
            }
        }
    }
    /**
     * 全景内页面加载
     *
     * @param context
     * @param url
     * @param title
     * @param righttype
     */
    public static void launchInnerPanoramic(Context context, String url, String title, String righttype, String poiID) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&myversion=1";
            } else {
                url += "?myversion=1";
            }
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, url keeps the added parameter but stays unencoded.
                e.printStackTrace();
            }
        }
        // title, righttype and poiID are concatenated unencoded, so they must not contain & or #
        // themselves.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/panorama?url=" + url + "&title=" + title + "&righttype=" + righttype + "&poiId=" + poiID));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * autohome://login/login
     * 打开登录页面
     *
     * @param context
     */
    public static void launchLoginPlugin(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * autohome://login/login
     * 打开登录页面
     *
     * @param context
     */
    public static void launchLoginPluginForResult(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
        // Builds the same login URI as launchLoginPlugin but starts it for a result with
        // requestCode.
        IntentHelper.invokeActivityForResult(context, intent, requestCode);
    }


    /**
     * 打开登录页面
     *
     * @param activity
     */
    public static void launchLoginPluginForResultFromActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
        // Builds the same intent as launchLoginPluginForResult; both take an Activity.
        IntentHelper.invokeActivityForResult(activity, intent, requestCode);
    }

    /**
     * 打开登录页面
     *
     * @param fragment
     */
    public static void launchLoginPluginForResultFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
        // Builds the same login intent but passes the Fragment instead of an Activity to
        // IntentHelper.
        IntentHelper.invokeActivityForResult(fragment, intent, requestCode);
    }


    /**
     * 打开文章详情页面
     *
     * @param context
     */
    public static void launchArticlePlugin(Context context, String newsId) {

        // newstype is always 0, and the fragment carries an empty pvareaid, so the URI ends in
        // #pvareaid=.
        String pluginUri = "autohome://article/articledetail?newsid=" + newsId + "&newstype=" + 0 + "#pvareaid=";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pluginUri));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * autohome://user/hiscenter
     * 打开用户主页
     *
     * @param context
     */
    public static void launchUserCenterPlugin(Context context, String uId, String userName) {
        // userName is appended unencoded, and from is always 20.
        String pluginUri = "autohome://user/hiscenter?userid=" + uId + "&username=" + userName + "&from=20";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pluginUri));
        IntentHelper.invokeActivity(context, intent);
    }

    public static void launchPlugin(Context context, String pluginUri) {
        // An empty or null pluginUri is ignored; otherwise the caller's URI opens unchanged.
        if (!TextUtils.isEmpty(pluginUri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,

                    Uri.parse(pluginUri));
            IntentHelper.invokeActivity(context, intent);
        }
    }

    public static void lauchLivePlugin(Context context, String roomId) {
        // roomId is appended as is, so it must already be URI-safe.
        String pluginUri = "autohome://liveshow/liveshowdetail?roomid=" + roomId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pluginUri));
        IntentHelper.invokeActivity(context, intent);

    }

    /**
     * 作者主页
     */
    public static void launchEditorCenterPlugin(Context context, int editorId, int userId){
        // editorId fills uid and userId fills authoruserid; for example, 5 and 9 give
        // article/authordetail?uid=5&authoruserid=9.
        String uri = "autohome://article/authordetail?uid="+ editorId + "&authoruserid=" + userId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 封面入口
     */
    public static void launchCover(Context context, String drafId) {
        // autohome://travel/travelEditor?contentid=string
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/travelEditor?contentid=" + drafId));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 新章节列表A页面
     * @param context
     * @param drafId
     */
    public static void launchChapter(Context context, String drafId) {
        // launchCover, launchChapter and launchChapterCreate all pass the draft id as contentid
        // and differ only in the travel path.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/chapterEditor?contentid=" + drafId));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 新建章节页面
     * @param context
     * @param drafId
     */
    public static void launchChapterCreate(Context context, String drafId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/chapterCreate?contentid=" + drafId));
        IntentHelper.invokeActivity(context, intent);
    }



    /*
     * 按草稿 id 打开短图文编辑页
     */
    public static void launchShortContent(Context context, String drafId) {

        // Unlike launchShortContentEdit, this method passes the id as draftid instead of type and
        // code.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/shortContent?draftid=" + drafId));
        IntentHelper.invokeActivity(context, intent);
    }

    public static void launchUserCenter(Context context) {
        // This is a fixed URI with no arguments, and locate is always 350.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://user/mypost?locate=350"));
        IntentHelper.invokeActivity(context, intent);
    }

    public static void launchAttentionPublish(Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://attention/publishtopic?fromsource=5"));
        IntentHelper.invokeActivity(context, intent);
    }

    public static void launchAttentionPublishForResultFromFragment(Fragment fragment, int requestCode) {

        // Uses the same topic-publish URI as launchAttentionPublish, started for a result from a
        // Fragment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://attention/publishtopic?fromsource=5"));
        IntentHelper.invokeActivityForResult(fragment, intent, requestCode);
    }


    /**
     * 单图发帖-草稿箱
     * @param context
     */
    public static void launchdraft(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://user/drafts"));
        IntentHelper.invokeActivity(context, intent);
    }


    /*
     * 主页添加自由行
     */
    public static void launchPlayWay(Context context, int planType) {
        // planType fills tabid unchanged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/playway?tabid=" + planType));
        IntentHelper.invokeActivity(context, intent);
    }

    /**
     * 启动个人短图文页面
     */
    public static void launchShortContentDetail(Context context, int id) {
        // id fills objectid, and type is always 1.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/shortDetail?objectid=" + id + "&type=1"));
        IntentHelper.invokeActivity(context, intent);
    }
}
