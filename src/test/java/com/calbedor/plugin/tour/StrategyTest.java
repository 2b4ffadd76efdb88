/*
 * Drives the strategy-article screen and the article list end to end under Robolectric. Each test
 * opens screens through the base class's URI and class starters, then acts through clicks,
 * finger-like touches or messages posted into the page's JavaScript bridge, and checks views,
 * toasts and started intents. Most actions are checked twice: once on the open screen and once on
 * a freshly opened copy, so a passing test shows the server kept the change. The reading helpers
 * (web view, comment rows, bridge calls, comment sending) are imported from TravelNoteReadTest,
 * and every read of state comes after the base class has let the main looper settle.
 */
package com.calbedor.plugin.tour;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.plugin.tour.activitys.TDetailPicturesActivity;
import com.calbedor.plugin.tour.activitys.TOGCListActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationActivity;
import com.calbedor.plugin.tour.activitys.TravelGuideActivity;
import com.calbedor.plugin.tour.util.TFileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.calbedor.plugin.tour.TravelNoteReadTest.animate;
import static com.calbedor.plugin.tour.TravelNoteReadTest.call;
import static com.calbedor.plugin.tour.TravelNoteReadTest.click;
import static com.calbedor.plugin.tour.TravelNoteReadTest.listTexts;
import static com.calbedor.plugin.tour.TravelNoteReadTest.pageLoaded;
import static com.calbedor.plugin.tour.TravelNoteReadTest.row;
import static com.calbedor.plugin.tour.TravelNoteReadTest.send;
import static com.calbedor.plugin.tour.TravelNoteReadTest.uri;
import static com.calbedor.plugin.tour.TravelNoteReadTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Strategy (OGC) articles: reading one with its comments, likes, collection, pictures and share,
 * and browsing their lists (jobs 21-22).
 */
public class StrategyTest extends TourTestBase {

    /** Job 21: the article opens by its URI with its H5 page, its comment count and the server's comments. */
    @Test
    public void articleShowsPageAndComments() {
        // openArticle also fires the page-finished callback and the bridge ready message, so the
        // native comment part is filled before the asserts read it.
        Activity article = openArticle("3001");
        assertTrue(article instanceof TravelGuideActivity);
        // Robolectric renders no page, so only the requested URL is checked, and only by its
        // suffix, leaving the host part free.
        assertTrue(shadowOf(web(article)).getLastLoadedUrl().endsWith("/app/details/v3/3001"));
        // The red badge holds the article's comment count; the comment test below expects it to go
        // from 1 to 2.
        assertEquals("1", ((TextView) article.findViewById(R.id.tv_red_num)).getText().toString());
        assertTrue(listTexts(article).contains("按这个路线走了一遍，很顺。"));
    }

    /** Job 21: liking and collecting the article by touch, the first touch reaching the button; the server keeps both, and uncollecting works. */
    @Test
    public void likeAndCollect() {
        signIn();
        Activity article = openArticle("3002");
        View like = article.findViewById(R.id.t_detail_like_btn);
        View collect = article.findViewById(R.id.iv_collection);
        // touch goes through the root view's hit testing rather than performClick, so it fails if
        // another view lies over the button.
        touch(like);
        touch(collect);
        // Both requests are answered asynchronously; await runs the looper until both buttons
        // report selected or about five seconds pass.
        assertTrue(await(() -> like.isSelected() && collect.isSelected()));
        // The latest toast comes from the collect touch, the later of the two.
        assertEquals(article.getString(R.string.text_detail_collection_success), ShadowToast.getTextOfLatestToast());
        // A second, fresh screen reads the state back from the server, so a selection kept only in
        // the first screen's views would not pass.
        Activity again = openArticle("3002");
        View collected = again.findViewById(R.id.iv_collection);
        assertTrue(again.findViewById(R.id.t_detail_like_btn).isSelected());
        assertTrue(collected.isSelected());
        touch(collected);
        // The same collected view is polled, since the uncollect result arrives after the touch
        // returns.
        assertTrue(await(() -> !collected.isSelected()));
        assertEquals(article.getString(R.string.text_detail_no_collection_success), ShadowToast.getTextOfLatestToast());
    }

    /** Job 21: a comment shows on the article, counts, and is kept by the server. */
    @Test
    public void commentOnArticle() {
        signIn();
        Activity article = openArticle("3001");
        article.findViewById(R.id.comment_btn).performClick();
        send("灵隐寺上午人少，赞同");
        assertTrue(listTexts(article).contains("灵隐寺上午人少，赞同"));
        // The existing comment plus the new one gives the count of 2.
        assertEquals("2", ((TextView) article.findViewById(R.id.tv_red_num)).getText().toString());
        assertTrue(listTexts(openArticle("3001")).contains("灵隐寺上午人少，赞同"));
    }

    /** Job 21: liking a comment of the article counts it, on screen and on the server. */
    @Test
    public void likeComment() {
        signIn();
        Activity article = openArticle("3001");
        // row builds a fresh row view from the adapter, so the click runs that row's listener
        // without the row being on screen.
        row(article, "按这个路线走了一遍，很顺。").findViewById(R.id.t_detail_comment_like_iv).performClick();
        // The like plays an animation; advancing the looper clock one second lets it end before
        // the row is read.
        animate();
        // The row is rebuilt after the click so the asserts see the adapter's updated data, not
        // the view that was clicked.
        View liked = row(article, "按这个路线走了一遍，很顺。");
        assertTrue(liked.findViewById(R.id.t_detail_comment_like_iv).isSelected());
        assertEquals("6", ((TextView) liked.findViewById(R.id.t_detail_comment_like)).getText().toString());
        View again = row(openArticle("3001"), "按这个路线走了一遍，很顺。");
        // The reopened screen must show the same 6, so the like was counted once and kept by the
        // server.
        assertEquals("6", ((TextView) again.findViewById(R.id.t_detail_comment_like)).getText().toString());
    }

    /** Job 21: a picture of the page opens in the big-picture pager. */
    @Test
    public void pictureOpensPager() throws Exception {
        Activity article = openArticle("3001");
        // Posts the bridge message the page would send for a picture tap, with the picture number
        // given as a JSON string.
        call(web(article), "callPhotoBrowser", "1");
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // made by the preceding action.
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(TDetailPicturesActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is started by hand, since Robolectric records the start but does not
        // launch the activity.
        Activity pager = open(TDetailPicturesActivity.class, intent);
        // The pager fills its counter once its pictures load, so the total is awaited; /1 means
        // one picture in all.
        assertTrue(await(() -> "/1".equals(((TextView) pager.findViewById(R.id.image_size)).getText().toString())));
        assertEquals("1", ((TextView) pager.findViewById(R.id.index_tv)).getText().toString());
    }

    /** Job 21: share opens the share panel; the moments share makes the QR poster. */
    @Test
    public void shareMakesQrPoster() {
        // Granted first because the poster is written to external storage; without the permission
        // the share ends in a permission toast instead, as the note tests show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity article = openArticle("3001");
        File poster = new File(TFileUtils.getImage(), "we_chat_friend_share.jpg");
        // Deleting first keeps a poster from an earlier run from passing the check, since
        // File.length returns 0 while the file is missing.
        poster.delete();
        article.findViewById(R.id.share_btn).performClick();
        View drawer = article.findViewById(R.id.share_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // click picks the first view in the drawer whose text contains the label,
        // case-insensitively, then settles.
        click(drawer, "Wechatfriends");
        assertTrue(await(() -> poster.length() > 0));
    }

    /** Job 21: signed out, liking, collecting and commenting ask for the login first. */
    @Test
    public void signedOutActionsAskForLogin() {
        Activity article = openArticle("3001");
        for (int id : new int[] {R.id.t_detail_like_btn, R.id.iv_collection, R.id.comment_btn}) {
            article.findViewById(id).performClick();
            // settle lets the login check finish before the started intent is read; reading it
            // also consumes it, so the next loop pass sees only its own start.
            settle();
            assertEquals("autohome://login/login", uri(shadowOf(article).getNextStartedActivity()));
        }
        assertFalse(article.findViewById(R.id.t_detail_like_btn).isSelected());
    }

    /** Job 21: back from the login that a like asked for, the article is not collected behind the user's back. */
    @Test
    public void loginFromLikeLeavesCollectionAlone() {
        // The controller is kept, unlike with open, so the test can pause and resume the screen as
        // a return from another screen would.
        ActivityController<TravelGuideActivity> controller = Robolectric.buildActivity(TravelGuideActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/strategydetail?strategyid=3002"))).setup();
        Activity article = controller.get();
        // Fires page-finished and bridge-ready so the buttons act as on a loaded page.
        pageLoaded(web(article));
        article.findViewById(R.id.t_detail_like_btn).performClick();
        settle();
        // The user is signed in before the pause-resume cycle, as if the login screen had
        // finished.
        signIn();
        // Pause then resume replays the lifecycle of coming back to the screen, giving any
        // resume-time handling the chance to run before the asserts.
        controller.pause().resume();
        settle();
        assertFalse(article.findViewById(R.id.iv_collection).isSelected());
        // A fresh screen checks the server as well, since a collection request could have been
        // sent without the local view showing it.
        assertFalse(openArticle("3002").findViewById(R.id.iv_collection).isSelected());
    }

    /** Job 21: an article the server does not have shows the error page instead of the H5. */
    @Test
    public void missingArticleShowsError() {
        // No pageLoaded here: the error state comes from the server's answer alone.
        Activity article = open("autohome://travel/strategydetail?strategyid=9999");
        // The web view hidden and the loading layout shown together make up the error state.
        assertEquals(View.GONE, web(article).getVisibility());
        assertEquals(View.VISIBLE, article.findViewById(R.id.layout_loading).getVisibility());
    }

    /** Job 22: the list shows the latest articles first, the hottest first after a tap; an article opens. */
    @Test
    public void latestThenHottest() {
        Activity list = open(TOGCListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TOGCListActivity.class));
        assertEquals("杭州西湖一日游攻略", title(list, 0));
        assertEquals("成都美食地图", title(list, 1));
        list.findViewById(R.id.txt_hotest).performClick();
        // The order changes only after the server answers the hottest request, so the first title
        // is awaited.
        assertTrue(await(() -> "成都美食地图".equals(title(list, 0))));
        assertEquals("杭州西湖一日游攻略", title(list, 1));
        // The tap goes to the row's inner layout, whose listener starts the article by URI; only
        // the data URI is compared.
        item(list, 1).findViewById(R.id.rlt_ogc_view).performClick();
        assertEquals("autohome://travel/strategydetail?strategyid=3001", uri(shadowOf(list).getNextStartedActivity()));
    }

    /** Job 22: a destination picked in the picker keeps only its articles. */
    @Test
    public void destinationFilter() {
        Activity list = open(TOGCListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TOGCListActivity.class));
        list.findViewById(R.id.txt_destination).performClick();
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(TSelectDestinationActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult hands the list the result the picker would send, with the destination id
        // and title as extras.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("itemDestinationId", "012.01000020001").putExtra("itemDestinationTitle", "成都"));
        // Waiting on the count rather than the title keeps the asserts from reading the old
        // two-article list before the filtered one arrives.
        assertTrue(await(() -> count(list) == 1));
        assertEquals("成都美食地图", title(list, 0));
        // The filter label takes the picked title.
        assertEquals("成都", ((TextView) list.findViewById(R.id.txt_destination)).getText().toString());
    }

    /** Opens the article by its URI and lets its H5 page finish loading. */
    private static Activity openArticle(String id) {
        // The id goes straight into the query of the detail URI, which the manifest maps to the
        // article screen.
        Activity article = open("autohome://travel/strategydetail?strategyid=" + id);
        // Robolectric never fires the page finish or the bridge ready message by itself, so
        // pageLoaded sends both.
        pageLoaded(web(article));
        return article;
    }

    /** Touches the screen where the view shows, as a finger does: whatever lies on top there takes the tap. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the view's top-left in window coordinates, the same frame as
        // the root view, so the centre is that offset plus half the size: a view at (100, 400)
        // sized 200 by 80 is touched at (200, 440).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Down and up share one time stamp, so the pair is a tap with no long-press delay.
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root lets normal hit testing choose the receiver, which is the
        // point of this helper over performClick.
        View screen = view.getRootView();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static ListView rows(Activity list) {
        // The refreshable list wraps the plain ListView that holds the adapter.
        return ((AHRefreshableListView) list.findViewById(R.id.lst_content)).getListView();
    }

    private static View item(Activity list, int position) {
        // A new row view is built on each call (null convertView), reflecting the adapter's data
        // at that moment; the position goes to the adapter unchanged.
        return rows(list).getAdapter().getView(position, null, rows(list));
    }

    /** The number of articles in the list (its header and footer rows left out). */
    private static int count(Activity list) {
        ListView rows = rows(list);
        // An adapter reporting 4 with one header and one footer gives 2 articles.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static String title(Activity list, int position) {
        // Positions at or past the article count give null instead of an adapter exception, so
        // await can poll a list that is still loading.
        return position < count(list)
                ? ((TextView) item(list, position).findViewById(R.id.txt_title)).getText().toString() : null;
    }
}
