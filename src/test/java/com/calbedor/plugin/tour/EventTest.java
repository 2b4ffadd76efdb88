/*
 * Drives the event list, event detail and event info screens in Robolectric by acting as the H5
 * page. loadPage fires the WebViewClient's start and finish callbacks and posts a ready message.
 * page posts a method name with its arguments as JSON to the bridge object registered on the
 * WebView. Each test opens an activity and calls loadPage before any page call. It then checks the
 * intents started, the views shown and the last JavaScript the activity evaluated. Every message
 * goes through post, which finds the interface by name and calls its postMessage reflectively.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TEventDetailActivity;
import com.calbedor.plugin.tour.activitys.TEventInfoDetailActivity;
import com.calbedor.plugin.tour.activitys.TEventListActivity;
import com.calbedor.plugin.tour.activitys.TShortContentDetailActivity;
import com.calbedor.plugin.tour.view.TitleLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Event jobs (限时活动). The event pages are H5 pages that no server here serves: the tests play
 * the page's side of the JS bridge and check what the plug-in loads, shows and starts.
 */
public class EventTest extends TourTestBase {

    /**
     * An absolute event URL that the tests compare unchanged with extras and loaded URLs; relative
     * URLs such as /event/2 are only checked for gaining an http prefix.
     */
    private static final String EVENT_URL = "https://m.travel.example/event/1";

    /** Job 58: the event list loads its H5 page and opens an event, a relative event page or a travel note. */
    @Test
    public void eventListOpensEventsAndNotes() throws Exception {
        Activity list = open(TEventListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TEventListActivity.class));
        WebView web = list.findViewById(R.id.auto_webview);
        // The list loads its page at creation, before any bridge message; only the path's ending
        // is checked, so the host can be anything.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/details/V3/storyActivityList"));
        View loading = list.findViewById(R.id.layout_loading);
        // The loading overlay stays up through onPageFinished and the ready message and goes only
        // after webLoadDone; later() runs first so a delayed hide also counts.
        assertTrue(loading.isShown());
        loadPage(web);
        page(web, "webLoadDone", null);
        later();
        assertFalse(loading.isShown());

        // webType 3 with an absolute webUrl opens the event detail; the numeric webId 1 comes out
        // as the string extra "1", while webType stays an int extra.
        page(web, "goAppPage", new JSONObject().put("webId", 1).put("webType", 3).put("webUrl", EVENT_URL)
                .put("webTitle", "晒出你的春日旅行"));
        Intent event = shadowOf(list).getNextStartedActivity();
        assertEquals(TEventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(EVENT_URL, event.getStringExtra("webUrl"));
        assertEquals("1", event.getStringExtra("webId"));
        assertEquals(3, event.getIntExtra("webType", 0));

        // A relative webUrl must reach the next screen as a full http URL ending in the same path,
        // not passed on as given.
        page(web, "goAppPage", new JSONObject().put("webId", 2).put("webType", 6).put("webUrl", "/event/2"));
        String relative = shadowOf(list).getNextStartedActivity().getStringExtra("webUrl");
        assertTrue(relative.startsWith("http") && relative.endsWith("/event/2") && !relative.equals("/event/2"));

        // webType 0 with no webUrl opens a travel note instead, and the webId 1001 becomes the
        // travelid string extra.
        page(web, "goAppPage", new JSONObject().put("webId", 1001).put("webType", 0));
        Intent note = shadowOf(list).getNextStartedActivity();
        assertEquals(TDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("1001", note.getStringExtra("travelid"));
    }

    /** Job 58: a note opened from the list is marked read, and the page is told so when it loads again. */
    @Test
    public void eventListSendsReadMarks() throws Exception {
        Activity list = open(TEventListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TEventListActivity.class));
        WebView web = list.findViewById(R.id.auto_webview);
        loadPage(web);
        // On the first load no mark for 1002 has been sent, since that note has not been opened
        // yet.
        assertFalse(shadowOf(web).getLastEvaluatedJavascript().contains("1002"));
        page(web, "goAppPage", new JSONObject().put("webId", 1002).put("webType", 0));

        // Loading the page a second time sends the read history: the last evaluated script must
        // name readHistory and carry 1002.
        loadPage(web);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("readHistory"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("1002"));
    }

    /** Job 58: the page's error requests show the empty or the failed state; the failed state reloads on a tap. */
    @Test
    public void eventListShowsPageErrors() throws Exception {
        Activity list = open(TEventListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TEventListActivity.class));
        WebView web = list.findViewById(R.id.auto_webview);
        View loading = list.findViewById(R.id.layout_loading);
        loadPage(web);
        // errorType 1 shows the overlay with the empty-data text; either language is accepted, so
        // the check holds under any test locale.
        page(web, "showErrorView", new JSONObject().put("errorType", 1));
        assertTrue(loading.isShown());
        assertTrue(texts(loading).contains("暂无数据") || texts(loading).contains("No data"));

        // errorType 2 switches the overlay to the failed state; tapping the overlay itself must
        // reload the WebView exactly once.
        page(web, "showErrorView", new JSONObject().put("errorType", 2));
        assertTrue(texts(loading).contains("Retry"));
        loading.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /** Job 58: an event opens by its URI, loads its page and takes the page's title. */
    @Test
    public void eventDetailLoadsItsPage() throws Exception {
        // The detail is reached by the deep link alone; activityurl carries the page URL unencoded
        // and it must be loaded exactly as given.
        Activity event = open("autohome://travel/activityDetail?activityurl=" + EVENT_URL + "&id=1");
        assertTrue(event instanceof TEventDetailActivity);
        WebView web = event.findViewById(R.id.webview);
        assertEquals(EVENT_URL, shadowOf(web).getLastLoadedUrl());
        loadPage(web);
        // Unlike the list, the detail hides its loading view after loadPage alone, with no
        // webLoadDone call.
        assertFalse(event.findViewById(R.id.layout_loading).isShown());
        page(web, "getTitle", new JSONObject().put("title", "晒出你的春日旅行"));
        assertTrue(texts(event.findViewById(R.id.title_layout)).contains("晒出你的春日旅行"));
    }

    /** Job 58: joining an event by posting a short content asks for the login first, then opens the publisher. */
    @Test
    public void joinEventNeedsLogin() throws Exception {
        // Built through an ActivityController so the test can pause and resume the same activity
        // after signing in.
        ActivityController<TEventDetailActivity> controller = Robolectric.buildActivity(TEventDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("autohome://travel/activityDetail?activityurl=" + EVENT_URL + "&id=1")))
                .setup();
        Activity event = controller.get();
        WebView web = event.findViewById(R.id.webview);
        loadPage(web);

        // createNewStory takes a plain string argument, not a JSON object; signed out, it starts
        // the login deep link.
        page(web, "createNewStory", "1");
        assertEquals("autohome://login/login", shadowOf(event).getNextStartedActivity().getDataString());

        // A pause and resume after sign-in is what makes the activity push getUserIdAfterLogin
        // with 10001 to the page.
        signIn();
        controller.pause().resume();
        settle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getUserIdAfterLogin"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("10001"));

        page(web, "createNewStory", "1");
        assertEquals("autohome://travel/createshortcontent", shadowOf(event).getNextStartedActivity().getDataString());
    }

    /** Job 58: share asks the page for its share info and opens the panel, also when the page gives none. */
    @Test
    public void shareEvent() throws Exception {
        Activity event = open("autohome://travel/activityDetail?activityurl=" + EVENT_URL + "&id=1");
        WebView web = event.findViewById(R.id.webview);
        loadPage(web);
        View drawer = event.findViewById(R.id.share_drawer);
        TitleLayout title = event.findViewById(R.id.title_layout);

        // The share tap does not open the panel at once: it evaluates getShareInfoClick, and the
        // panel opens when the page answers with getShareInfo.
        title.getRightIcon().performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getShareInfoClick"));
        page(web, "getShareInfo", new JSONObject().put("title", "晒出你的春日旅行").put("url", EVENT_URL + "?share=1"));
        assertTrue(drawer.isShown());
        assertTrue(texts(drawer).contains("Wechat"));
        ((com.calbedor.ahshare.AHBaseShareDrawer) drawer).closeDrawer();

        // The page now never answers: the drawer is still closed right after the tap and must open
        // by itself after a wait.
        title.getRightIcon().performClick();
        assertFalse(drawer.isShown());
        assertTrue(await(drawer::isShown));
    }

    /** Job 58: from the event page to its info page, to a joined story and to a member's center. */
    @Test
    public void eventDetailOpensInfoStoryAndMember() throws Exception {
        Activity event = open("autohome://travel/activityDetail?activityurl=" + EVENT_URL + "&id=1");
        WebView web = event.findViewById(R.id.webview);
        loadPage(web);

        // A relative info URL is made absolute before it is passed on, and the info activity must
        // load that same absolute URL.
        page(web, "getMoreDetailActivityInfo", new JSONObject().put("url", "/event/info/1"));
        Intent info = shadowOf(event).getNextStartedActivity();
        assertEquals(TEventInfoDetailActivity.class.getName(), info.getComponent().getClassName());
        String infoUrl = info.getStringExtra("webUrl");
        assertTrue(infoUrl.startsWith("http") && infoUrl.endsWith("/event/info/1"));
        Activity infoPage = open(TEventInfoDetailActivity.class, info);
        assertEquals(infoUrl, shadowOf((WebView) infoPage.findViewById(R.id.webview)).getLastLoadedUrl());

        // storyList and id are strings, but the short-content detail gets the chosen id as the int
        // extra key_storyId, 2002.
        page(web, "getStoryDetail", new JSONObject().put("storyList", new JSONArray().put("2001").put("2002")).put("id", "2002"));
        Intent story = shadowOf(event).getNextStartedActivity();
        assertEquals(TShortContentDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(2002, story.getIntExtra("key_storyId", 0));

        // type 1 with a userId opens the member's center deep link; only its prefix is checked, so
        // more query parameters may follow.
        page(web, "getUserInfo", new JSONObject().put("userId", "10002").put("userName", "山水行者").put("type", 1));
        assertTrue(shadowOf(event).getNextStartedActivity().getDataString().startsWith("autohome://user/hiscenter?userid=10002"));
    }

    // ----- the page's side of the JS bridge -----

    /** The page finishes loading and its bridge script reports ready. */
    private static void loadPage(WebView web) throws Exception {
        // The callbacks get the URL the activity itself last loaded.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The ready message comes after onPageFinished; the read marks sent on a second load
        // depend on this call.
        post(web, new JSONObject().put("ready", true));
    }

    /** The page calls a native method through the bridge. */
    private static void page(WebView web, String method, Object args) throws Exception {
        // A null args becomes JSONObject.NULL, so every message has an args key; strings and
        // objects go in as they are.
        post(web, new JSONObject().put("method", method).put("args", args == null ? JSONObject.NULL : args));
    }

    private static void post(WebView web, JSONObject message) throws Exception {
        // The name must match the one the activity passes to addJavascriptInterface; a missing
        // bridge fails here rather than with a null pointer.
        Object bridge = shadowOf(web).getJavascriptInterface("__TJsBridgeNative");
        assertNotNull(bridge);
        // postMessage is looked up by reflection because the bridge's class is not known here;
        // setAccessible lets it be called even if that class is not public.
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message.toString());
        settle();
    }

    /** Lets the main looper's clock run on, so that tasks posted with a delay run too. */
    private static void later() {
        // idleFor moves the main looper's clock 500 ms ahead and runs every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
