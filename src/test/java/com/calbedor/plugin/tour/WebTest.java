package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TEventInfoDetailActivity;
import com.calbedor.plugin.tour.activitys.TMainBrowserFragment;
import com.calbedor.plugin.tour.activitys.TSelectDateActivity;
import com.calbedor.plugin.tour.activitys.TWebActivity;
import com.calbedor.plugin.tour.entity.TSelectDateEntity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web container jobs: the legacy web screen, the home's H5 tabs, the event info page and the H5
 * date picker.
 */
public class WebTest extends TourTestBase {

    /** Job 61: the legacy web screen shows the caller's title and loads its page. */
    @Test
    public void legacyWebScreenLoadsPage() {
        Activity web = open(TWebActivity.class, new Intent()
                .putExtra("webUrl", "https://m.travel.example/topic/7").putExtra("webTitle", "西湖专题"));
        assertEquals("西湖专题", ((TextView) web.findViewById(R.id.ahtm_titlebar_title)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://m.travel.example/topic/7", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 50);
        assertEquals(View.GONE, web.findViewById(R.id.layout_loading).getVisibility());
    }

    /** Job 61: a page that fails shows the network view, whose refresh button loads the page again. */
    @Test
    public void legacyWebScreenRefreshesAfterError() {
        Activity web = open(TWebActivity.class, new Intent()
                .putExtra("webUrl", "https://m.travel.example/topic/7").putExtra("webTitle", "西湖专题"));
        WebView view = web.findViewById(R.id.webview);
        View network = web.findViewById(R.id.layout_network);
        assertEquals(View.GONE, network.getVisibility());
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "https://m.travel.example/topic/7");
        assertEquals(View.VISIBLE, network.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 80);
        assertEquals(View.VISIBLE, network.getVisibility());
        web.findViewById(R.id.network_refresh_btn).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 80);
        assertEquals(View.GONE, network.getVisibility());
    }

    /** Job 61: a server H5 tab of the home loads its page and hands it the user once signed in. */
    @Test
    public void homeH5TabGivesPageTheUser() throws Exception {
        WebView view = homeH5Tab();
        assertEquals("https://m.travel.example/h5/sale", shadowOf(view).getLastLoadedUrl());
        pageLoaded(view);
        fromPage(view, "{\"ready\":true}");
        fromPage(view, "{\"method\":\"getuserinfo\",\"args\":null,\"callbackId\":\"js_1\"}");
        String answer = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_1") && !answer.contains("userid"));
        signIn();
        fromPage(view, "{\"method\":\"getuserinfo\",\"args\":null,\"callbackId\":\"js_2\"}");
        answer = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_2") && answer.contains("10001") && answer.contains("token-10001"));
    }

    /** Job 61: a page of another site that the H5 tab's link leads to does not get the user. */
    @Test
    public void homeH5TabKeepsUserFromOtherSite() throws Exception {
        signIn();
        WebView view = homeH5Tab();
        pageLoaded(view);
        fromPage(view, "{\"ready\":true}");
        String link = "https://www.other.example/news";
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        shadowOf(view).pushEntryToHistory(link);
        pageLoaded(view, link);
        fromPage(view, "{\"ready\":true}");
        fromPage(view, "{\"method\":\"getuserinfo\",\"args\":null,\"callbackId\":\"js_1\"}");
        String answer = shadowOf(view).getLastEvaluatedJavascript();
        assertFalse(answer, answer.contains("token-10001"));
    }

    /** Job 61: the event info page loads the event's page and drops its loading view once the page is there. */
    @Test
    public void eventInfoLoadsPage() {
        Activity info = open(TEventInfoDetailActivity.class, new Intent()
                .putExtra("webUrl", "https://m.travel.example/event/1/info"));
        WebView view = info.findViewById(R.id.webview);
        assertEquals("https://m.travel.example/event/1/info", shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(info).contains(info.getString(R.string.text_activity_detail)));
        View loading = info.findViewById(R.id.layout_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        pageLoaded(view);
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** Job 61: a page that is still loading after 30 seconds shows the error, and tapping it loads again. */
    @Test
    public void eventInfoTimesOut() {
        Activity info = open(TEventInfoDetailActivity.class, new Intent()
                .putExtra("webUrl", "https://m.travel.example/event/1/info"));
        WebView view = info.findViewById(R.id.webview);
        View loading = info.findViewById(R.id.layout_loading);
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://m.travel.example/event/1/info", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(texts(loading).contains("Retry"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(loading).contains("Retry"));
        loading.performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    /** Job 61: the H5 date picker gets the current choice and returns the dates the page picks. */
    @Test
    public void datePickerReturnsPickedDates() throws Exception {
        TSelectDateEntity current = new TSelectDateEntity();
        current.setType(1);
        Intent intent = new Intent().putExtra("webUrl", "https://m.travel.example/calendar")
                .putExtra("select_date", current);
        ActivityController<TSelectDateActivity> controller = Robolectric.buildActivity(TSelectDateActivity.class, intent).setup();
        TSelectDateActivity picker = controller.get();
        settle();
        WebView view = picker.findViewById(R.id.webview);
        assertEquals("https://m.travel.example/calendar", shadowOf(view).getLastLoadedUrl());
        pageLoaded(view);
        fromPage(view, "{\"ready\":true}");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("selectDate"));
        fromPage(view, "{\"method\":\"selectDateResult\",\"args\":{\"startDate\":\"2025-05-01\",\"endDate\":\"2025-05-04\",\"type\":1},\"callbackId\":null}");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        TSelectDateEntity picked = shadowOf(picker).getResultIntent().getParcelableExtra("select_date");
        assertEquals("2025-05-01", picked.getStartDate());
        assertEquals("2025-05-04", picked.getEndDate());
    }

    // ----- helpers -----

    /** The page loads as the web engine reports it. */
    /** The server H5 tab of the home, opened by its place in the tab bar, and its web view. */
    private static WebView homeH5Tab() {
        Activity home = open("autohome://travel/home");
        ViewPager pager = home.findViewById(R.id.vp_content);
        assertTrue(await(() -> pager.getAdapter().getCount() == 8));
        pager.setCurrentItem(7);
        settle();
        Fragment tab = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof TMainBrowserFragment) {
                tab = f;
            }
        }
        return tab.getView().findViewById(R.id.webview);
    }

    private static void pageLoaded(WebView view) {
        pageLoaded(view, shadowOf(view).getLastLoadedUrl());
    }

    /** The web view has started and finished the page at the address. */
    private static void pageLoaded(WebView view, String url) {
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        settle();
    }

    /** A message from the page's side of the bridge, as its script would post it. */
    private static void fromPage(WebView view, String json) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("__TJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, json);
        settle();
    }
}
