/*
 * Opens other screens by firing ACTION_VIEW intents through IntentHelper: login uses a fixed
 * scheme URI, while the article and travel-detail launches both parse the caller's URL and behave
 * identically.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.mainlib.common.util.IntentHelper;

public class TPluginUtil {

    // 登录注册插件
    public static void launchLoginAndRegistPlugin(Activity context) {
        // The target is whichever activity handles this URI; the caller's Activity serves as the
        // launch context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login"));
        IntentHelper.startActivity(context, intent);
    }

    // 跳转到文章插件
    public static void launchArticlePlugin(Activity context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        IntentHelper.startActivity(context, intent);
    }

    // 跳转到游记详情插件
    public static void launchTravelDetailPlugin(Activity context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        IntentHelper.startActivity(context, intent);
    }
}
