package com.calbedor.plugin.tour;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TDetailAllPicturesActivity;
import com.calbedor.plugin.tour.activitys.TDetailPictureCommentActivity;
import com.calbedor.plugin.tour.activitys.TDetailPicturesActivity;
import com.calbedor.plugin.tour.activitys.THorizontalVideoActivity;
import com.calbedor.plugin.tour.activitys.TProductCityActivity;
import com.calbedor.plugin.tour.activitys.TProductPoiActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.THorizontalVideoEntity;
import com.calbedor.plugin.tour.util.TFileUtils;
import com.calbedor.plugin.tour.view.TAutoScrollView;
import com.calbedor.plugin.tour.view.TShortCommentRefreshableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Travel notes, reading: the note with its H5 body and native comments, its pictures, videos and
 * jumps (jobs 9-14).
 */
public class TravelNoteReadTest extends TourTestBase {

    /** Job 9: the note opens by its URI with its H5 page, its picture count and the server's comments. */
    @Test
    public void noteShowsPageAndComments() {
        Activity note = openNote("1001");
        assertTrue(note instanceof TDetailActivity);
        assertTrue(shadowOf(web(note)).getLastLoadedUrl().contains("/details/v17/1001"));
        assertTrue(texts(note).contains(note.getString(R.string.text_view_all_images, 3)));
        String comments = listTexts(note);
        assertTrue(comments.contains(note.getString(R.string.text_detail_newest_comment)));
        assertTrue(comments.contains("照片拍得真好，求相机型号！"));
        assertTrue(comments.contains("四月的西湖确实美，下个月就去。"));
    }

    /** Job 9: the chapter menu lists the note's chapters and moves the page to the one picked. */
    @Test
    public void chapterMenuMovesThePage() throws Exception {
        Activity note = openNote("1001");
        call(web(note), "showMenu", "1");
        View menu = note.findViewById(R.id.image_travels_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        ListView chapters = note.findViewById(R.id.lst_menu);
        assertEquals(View.VISIBLE, note.findViewById(R.id.rl_menu).getVisibility());
        assertTrue(texts(chapters.getAdapter().getView(1, null, chapters)).contains("第二天：龙井问茶"));
        chapters.performItemClick(null, 1, 1);
        settle();
        assertTrue(shadowOf(web(note)).getLastEvaluatedJavascript().contains("100102"));
        assertEquals(View.GONE, note.findViewById(R.id.rl_menu).getVisibility());
    }

    /** Job 9: a note the server no longer has shows that it was deleted. */
    @Test
    public void deletedNoteSaysSo() {
        Activity note = open("autohome://travel/traveldetail?travelid=9999");
        assertTrue(texts(note).contains(note.getString(R.string.text_detail_deleted)));
    }

    /** Job 10: a like reaches the server, so the note opens liked next time. */
    @Test
    public void likeIsKept() {
        signIn();
        Activity note = openNote("1001");
        View like = note.findViewById(R.id.t_detail_like_btn);
        assertFalse(like.isSelected());
        like.performClick();
        assertTrue(await(like::isSelected));
        assertTrue(openNote("1001").findViewById(R.id.t_detail_like_btn).isSelected());
    }

    /** Job 10: collecting and uncollecting the note, each confirmed and kept by the server. */
    @Test
    public void collectAndUncollect() {
        signIn();
        Activity note = openNote("1002");
        View collect = note.findViewById(R.id.t_detail_collection_btn);
        assertFalse(collect.isSelected());
        collect.performClick();
        assertTrue(await(collect::isSelected));
        assertEquals(note.getString(R.string.text_detail_collection_success), ShadowToast.getTextOfLatestToast());
        Activity again = openNote("1002");
        View collected = again.findViewById(R.id.t_detail_collection_btn);
        assertTrue(collected.isSelected());
        collected.performClick();
        assertTrue(await(() -> !collected.isSelected()));
        assertEquals(note.getString(R.string.text_detail_no_collection_success), ShadowToast.getTextOfLatestToast());
    }

    /** Job 10: the H5 page collects a chapter stamp; the page is told its new state. */
    @Test
    public void collectChapterStamp() throws Exception {
        signIn();
        Activity note = openNote("1001");
        call(web(note), "stampCollectClick", new JSONObject().put("stampId", "100102").put("state", 0).put("index", 1));
        assertEquals(note.getString(R.string.text_detail_collection_success), ShadowToast.getTextOfLatestToast());
        String js = shadowOf(web(note)).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("refreshCollectionState") && js.contains("100102"));
    }

    /** Job 10: a comment shows at the top of the newest comments, counts, and is kept by the server. */
    @Test
    public void commentOnNote() {
        signIn();
        Activity note = openNote("1002");
        assertTrue(listTexts(note).contains(note.getString(R.string.text_detail_empty_comment)));
        note.findViewById(R.id.comment_btn).performClick();
        send("火锅记下了，下次去吃");
        String comments = listTexts(note);
        assertFalse(comments.contains(note.getString(R.string.text_detail_empty_comment)));
        assertTrue(comments.contains("火锅记下了，下次去吃"));
        assertEquals("1", ((TextView) note.findViewById(R.id.tv_red_num)).getText().toString());
        assertTrue(listTexts(openNote("1002")).contains("火锅记下了，下次去吃"));
    }

    /** Job 10: a reply to a comment quotes it. */
    @Test
    public void replyQuotesTheComment() {
        signIn();
        Activity note = openNote("1001");
        row(note, "照片拍得真好，求相机型号！").findViewById(R.id.t_detail_comment_reply_iv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(note.getString(R.string.text_reply_comment, "背包客阿宁"),
                ((TextView) pop.getContentView().findViewById(R.id.content_et)).getHint().toString());
        send("用的手机拍的");
        String reply = texts(row(openNote("1001"), "用的手机拍的"));
        assertTrue(reply, reply.contains("照片拍得真好，求相机型号！"));
    }

    /** Job 10: liking a comment counts it once, on screen and on the server. */
    @Test
    public void likeComment() {
        signIn();
        Activity note = openNote("1001");
        View like = row(note, "四月的西湖确实美，下个月就去。").findViewById(R.id.t_detail_comment_like_iv);
        like.performClick();
        animate();
        View liked = row(note, "四月的西湖确实美，下个月就去。");
        assertTrue(liked.findViewById(R.id.t_detail_comment_like_iv).isSelected());
        assertEquals("2", ((TextView) liked.findViewById(R.id.t_detail_comment_like)).getText().toString());
        View again = row(openNote("1001"), "四月的西湖确实美，下个月就去。");
        assertEquals("2", ((TextView) again.findViewById(R.id.t_detail_comment_like)).getText().toString());
    }

    /** Job 10: signed out, liking, collecting and commenting ask for the login first. */
    @Test
    public void signedOutActionsAskForLogin() {
        Activity note = openNote("1001");
        for (int id : new int[] {R.id.t_detail_like_btn, R.id.t_detail_collection_btn, R.id.comment_btn}) {
            note.findViewById(id).performClick();
            settle();
            assertEquals("autohome://login/login", uri(shadowOf(note).getNextStartedActivity()));
        }
        assertFalse(note.findViewById(R.id.t_detail_like_btn).isSelected());
    }

    /** Job 10: share opens the share panel; the moments share makes the QR poster. */
    @Test
    public void shareMakesQrPoster() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity note = openNote("1001");
        File poster = new File(TFileUtils.getImage(), "we_chat_friend_share.jpg");
        poster.delete();
        note.findViewById(R.id.share_btn).performClick();
        View drawer = note.findViewById(R.id.share_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        click(drawer, "Wechatfriends");
        assertTrue(await(() -> poster.length() > 0));
    }

    /** Job 10: without the storage permission no poster is made and the user is told why. */
    @Test
    public void posterNeedsStoragePermission() {
        Activity note = openNote("1001");
        note.findViewById(R.id.share_btn).performClick();
        click(note.findViewById(R.id.share_drawer), "Wechatfriends");
        assertEquals(note.getString(R.string.text_permission), ShadowToast.getTextOfLatestToast());
    }

    /** Job 11: all pictures of the note in a grid; a picture opens the big-picture pager there. */
    @Test
    public void allPicturesThenPager() {
        Activity note = openNote("1001");
        note.findViewById(R.id.flt_image_count).performClick();
        Intent all = shadowOf(note).getNextStartedActivity();
        assertEquals(TDetailAllPicturesActivity.class.getName(), all.getComponent().getClassName());
        Activity grid = open(TDetailAllPicturesActivity.class, all);
        ListView rows = ((AHRefreshableListView) grid.findViewById(R.id.lst_all_picture)).getListView();
        ViewGroup first = (ViewGroup) rows.getAdapter().getView(0, null, rows);
        assertEquals(3, first.getChildCount());
        View second = first.getChildAt(1);
        Intent[] big = new Intent[1];
        assertTrue(await(() -> {
            second.findViewById(R.id.img_picture).performClick();
            big[0] = shadowOf(grid).getNextStartedActivity();
            return big[0] != null;
        }));
        assertEquals(TDetailPicturesActivity.class.getName(), big[0].getComponent().getClassName());
        Activity pager = open(TDetailPicturesActivity.class, big[0]);
        assertTrue(await(() -> texts(pager).contains("白堤柳色")));
        assertEquals("2", ((TextView) pager.findViewById(R.id.index_tv)).getText().toString());
        assertEquals("/3", ((TextView) pager.findViewById(R.id.image_size)).getText().toString());
    }

    /** Job 12: liking a picture counts it, on screen and on the server. */
    @Test
    public void likePicture() {
        signIn();
        Activity pager = openPicture(openNote("1001"), 1);
        TextView likes = pager.findViewById(R.id.like_num);
        assertEquals(View.GONE, likes.getVisibility());
        pager.findViewById(R.id.picture_like_btn).performClick();
        assertEquals("1", likes.getText().toString());
        settle();
        Activity again = openPicture(openNote("1001"), 1);
        assertTrue(again.findViewById(R.id.picture_like_btn).isSelected());
        assertEquals("1", ((TextView) again.findViewById(R.id.like_num)).getText().toString());
    }

    /** Job 12: a double tap on a big picture leaves its title bar shown. */
    @Test
    public void doubleTapKeepsTitleBar() {
        Activity pager = openPicture(openNote("1001"), 1);
        View picture = pager.findViewById(R.id.vp_pager);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int action : actions) {
            long now = SystemClock.uptimeMillis();
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now, action, picture.getWidth() / 2f, picture.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.title_layout).getVisibility());
    }

    /** Job 12: a picture's comments open from its pager; a comment there shows and counts. */
    @Test
    public void commentOnPicture() {
        signIn();
        Activity pager = openPicture(openNote("1001"), 1);
        assertEquals("1", ((TextView) pager.findViewById(R.id.comment_num)).getText().toString());
        pager.findViewById(R.id.picture_comment_btn).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals("https://img.travel.example/note/1001/p1.jpg", intent.getStringExtra("img_url"));
        Activity comments = open(TDetailPictureCommentActivity.class, intent);
        ListView list = ((TShortCommentRefreshableListView) comments.findViewById(R.id.picture_comment_list)).getListView();
        assertTrue(rowTexts(list).contains("这个角度绝了"));
        comments.findViewById(R.id.picture_comment_send_comment).performClick();
        send("夕阳下的断桥");
        assertEquals(comments.getString(R.string.text_comment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rowTexts(list).contains("夕阳下的断桥"));
        Activity again = openPicture(openNote("1001"), 1);
        assertEquals("2", ((TextView) again.findViewById(R.id.comment_num)).getText().toString());
    }

    /** Job 13: the page's video plays full screen, in landscape, in the video screen. */
    @Test
    public void videoPlaysFullScreen() throws Exception {
        Activity note = openNote("1001");
        call(web(note), "playVideo", new JSONObject().put("videoId", "4002").put("title", "西湖延时摄影").put("index", 0)
                .put("videoUrl", new JSONArray().put(new JSONObject().put("url", "https://video.travel.example/video/4002.mp4")
                        .put("text", "高清").put("type", "1"))));
        Intent intent = shadowOf(note).getNextStartedActivity();
        assertEquals(THorizontalVideoActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<THorizontalVideoEntity> videos = intent.getParcelableArrayListExtra(TConstant.LIST);
        assertEquals("https://video.travel.example/video/4002.mp4", videos.get(0).getUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                note.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        Activity video = open(THorizontalVideoActivity.class, intent);
        AHVideoBizView player = video.findViewById(R.id.horizontal_video_view);
        assertTrue(player.isFullScreen());
        assertNotNull(player.getCurrentVideoInfo());
    }

    /** Job 14: from the page to the POI, the city and the author's center. */
    @Test
    public void pageJumpsToPoiCityAndAuthor() throws Exception {
        Activity note = openNote("1001");
        call(web(note), "poiPos", new JSONObject().put("code", "P330101").put("title", "西湖"));
        Intent poi = shadowOf(note).getNextStartedActivity();
        assertEquals(TProductPoiActivity.class.getName(), poi.getComponent().getClassName());
        assertEquals("P330101", poi.getStringExtra("itemDestinationId"));
        call(web(note), "bdJourneyPos", new JSONObject().put("code", "330100").put("title", "杭州"));
        Intent city = shadowOf(note).getNextStartedActivity();
        assertEquals(TProductCityActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("330100", city.getStringExtra("itemDestinationId"));
        call(web(note), "goAuthorCenter", null);
        String author = uri(shadowOf(note).getNextStartedActivity());
        assertTrue(author, author.startsWith("autohome://user/hiscenter?userid=10002&username=山水行者"));
    }

    /** Job 14: the note's live banner opens the live room. */
    @Test
    public void liveBannerOpensLiveRoom() {
        Activity note = openNote("1004");
        assertEquals(View.VISIBLE, note.findViewById(R.id.flt_pop_image).getVisibility());
        note.findViewById(R.id.img_cover).performClick();
        assertEquals("autohome://liveshow/liveshowdetail?roomid=2", uri(shadowOf(note).getNextStartedActivity()));
    }

    // ----- helpers (StrategyTest uses them too) -----

    /** Opens the note by its URI and lets its H5 page finish loading. */
    private static Activity openNote(String travelId) {
        Activity note = open("autohome://travel/traveldetail?travelid=" + travelId);
        pageLoaded(web(note));
        return note;
    }

    static WebView web(Activity activity) {
        return ((TAutoScrollView) activity.findViewById(R.id.auto_root)).getWebView();
    }

    private static ListView list(Activity activity) {
        return ((TAutoScrollView) activity.findViewById(R.id.auto_root)).getListView();
    }

    static String listTexts(Activity activity) {
        return rowTexts(list(activity));
    }

    /** The texts of every row of the list, as the user sees them when scrolling. */
    static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The H5 page of the note shows picture {@code number} (from 1) big, once the note's pictures are ready. */
    private static Activity openPicture(Activity note, int number) {
        Intent[] next = new Intent[1];
        assertTrue(await(() -> {
            post(web(note), "{\"method\":\"callPhotoBrowser\",\"args\":" + number + "}");
            next[0] = shadowOf(note).getNextStartedActivity();
            return next[0] != null;
        }));
        Activity pager = open(TDetailPicturesActivity.class, next[0]);
        assertTrue(await(() -> pager.findViewById(R.id.comment_num).getVisibility() == View.VISIBLE));
        return pager;
    }

    /** The row of the comment list that shows the text. */
    static View row(Activity activity, String text) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The H5 page has loaded: the web view reports it and the page's bridge is ready. */
    static void pageLoaded(WebView web) {
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        post(web, "{\"ready\":true}");
    }

    /** The H5 page calls a native method of the bridge. */
    static void call(WebView web, String method, Object args) throws JSONException {
        post(web, new JSONObject().put("method", method).put("args", args).toString());
    }

    private static void post(WebView web, String message) {
        Object bridge = shadowOf(web).getJavascriptInterface("__TJsBridgeNative");
        try {
            Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
            postMessage.setAccessible(true);
            postMessage.invoke(bridge, message);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Types the text into the comment pop-up and sends it. */
    static void send(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((TextView) pop.getContentView().findViewById(R.id.content_et)).setText(text);
        pop.getContentView().findViewById(R.id.send_btn).performClick();
        settle();
    }

    /** Lets running animations (the like animation) end. */
    static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view that shows the text. */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settle();
    }

    static String uri(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }
}
