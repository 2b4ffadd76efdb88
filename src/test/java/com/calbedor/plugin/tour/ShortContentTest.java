/*
 * Robolectric tests drive the short-content home, a story's detail and comment pages, the
 * immersive video list, a video's comment screen and the user's published contents, checking shown
 * text, started intents and returned results. Screens open by class or by router URI; content
 * arrives later, so checks go through await, often joined with later() so that delayed tasks also
 * run. next() takes the intent a screen started, and results go back through receiveResult. State
 * carries between steps within a test: the sign-in made by signIn or UserHelper.login, the latest
 * toast and dialog, and the TMyVideoView player view that moves between a detail card and the
 * full-screen video.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.activitys.TImmersiveVideoListActivity;
import com.calbedor.plugin.tour.activitys.TMyPublishActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationActivity;
import com.calbedor.plugin.tour.activitys.TShortCommentActivity;
import com.calbedor.plugin.tour.activitys.TShortContentCommentActivity;
import com.calbedor.plugin.tour.activitys.TShortContentDetailActivity;
import com.calbedor.plugin.tour.activitys.TShortContentHomeActivity;
import com.calbedor.plugin.tour.activitys.TShortContentVideoActivity;
import com.calbedor.plugin.tour.activitys.ThemeListActivity;
import com.calbedor.plugin.tour.view.Immersive.ImmersiveVideoCardView;
import com.calbedor.plugin.tour.view.Immersive.TMainVideoCardView;
import com.calbedor.plugin.tour.view.TMyVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.TravelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Short content / video jobs (旅摄): the short-content home, a story's detail with its comments,
 * the immersive video list, a video's comments and my short contents. The screen is tall, so that
 * the lists show all their rows.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class ShortContentTest extends TourTestBase {

    /**
     * Screens start this router URI when an action needs a signed-in user; tests compare started
     * intents against it.
     */
    private static final String LOGIN = "autohome://login/login";

    /** Job 23: the short-content home lists the newest stories first, the hottest on demand, and a card opens its story. */
    @Test
    public void homeListsNewestThenHottestAndOpensAStory() {
        Activity home = open(TShortContentHomeActivity.class, intent(TShortContentHomeActivity.class));
        // In the newest order, 胡同里的一碗炸酱面 comes before 雨后的苏堤; before() also needs both to be
        // present.
        assertTrue(await(() -> before(texts(page(home)), "胡同里的一碗炸酱面", "雨后的苏堤")));
        // The theme label shows on home itself, outside the current page.
        assertTrue(texts(home).contains("自然风光"));

        home.findViewById(R.id.txt_hotest).performClick();
        // Switching to hottest reorders the same page and puts 亚龙湾冲浪初体验 ahead of 雨后的苏堤.
        assertTrue(await(() -> before(texts(page(home)), "亚龙湾冲浪初体验", "雨后的苏堤")));

        tap(findText(home.getWindow().getDecorView(), "亚龙湾冲浪初体验"));
        // A card tap starts the detail by router URI, carrying the story's object id.
        assertEquals("autohome://travel/shortDetail?objectid=2002", next(home).getDataString());
    }

    /** Job 23: a destination picked for the list, and a theme picked from the menu, narrow the stories. */
    @Test
    public void homeFiltersByDestinationAndTheme() {
        Activity home = open(TShortContentHomeActivity.class, intent(TShortContentHomeActivity.class));
        assertTrue(await(() -> texts(page(home)).contains("雨后的苏堤")));

        home.findViewById(R.id.txt_destination).performClick();
        Intent pick = next(home);
        // The class name of the destination picker is checked before the picker is opened from
        // that same intent.
        assertEquals(TSelectDestinationActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = open(TSelectDestinationActivity.class, pick);
        assertTrue(await(() -> findText(picker.getWindow().getDecorView(), "三亚") != null));
        tap(findText(picker.getWindow().getDecorView(), "三亚"));
        assertTrue(picker.isFinishing());
        // The picker finishes on the tap, and its result code and intent are fed back to home
        // through the intent home started.
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(await(() -> !texts(page(home)).contains("雨后的苏堤")));
        assertTrue(texts(page(home)).contains("亚龙湾冲浪初体验"));
        // With 三亚 chosen, 雨后的苏堤 drops out, the surf story stays, and the chosen place shows on
        // home.
        assertTrue(texts(home).contains("三亚"));

        home.findViewById(R.id.img_menu).performClick();
        Intent menu = next(home);
        assertEquals(ThemeListActivity.class.getName(), menu.getComponent().getClassName());
        Activity themes = open(ThemeListActivity.class, menu);
        tap(findText(themes.getWindow().getDecorView(), "美食"));
        assertTrue(themes.isFinishing());
        // The theme list's result goes back to home the same way, through the menu intent.
        shadowOf(home).receiveResult(menu, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        assertTrue(await(() -> texts(page(home)).contains("胡同里的一碗炸酱面")));
        assertFalse(texts(page(home)).contains("亚龙湾冲浪初体验"));
    }

    /** Job 23: the month picked is the month listed; picking it again lifts the filter. */
    @Test
    public void homeFiltersByMonth() {
        Activity home = open(TShortContentHomeActivity.class, intent(TShortContentHomeActivity.class));
        assertTrue(await(() -> texts(page(home)).contains("雨后的苏堤")));
        // The month picker view is looked up once, and each tap on the month text opens it again.
        View picker = home.findViewById(R.id.month_pick);

        tap(home.findViewById(R.id.txt_month));
        tap(findText(picker, "5月"));
        assertTrue(await(() -> !texts(page(home)).contains("雨后的苏堤")));
        assertTrue(texts(page(home)).contains("胡同里的一碗炸酱面"));
        // After 5月 is picked, only the food story lists and the chosen month shows on home.
        assertNotNull(findText(home.getWindow().getDecorView(), "5月"));

        tap(home.findViewById(R.id.txt_month));
        tap(findText(picker, "5月"));
        // Picking the same month again lifts the filter and brings 雨后的苏堤 back.
        assertTrue(await(() -> texts(page(home)).contains("雨后的苏堤")));

        tap(home.findViewById(R.id.txt_month));
        tap(findText(picker, "1月"));
        assertTrue(await(() -> !texts(page(home)).contains("雨后的苏堤")));
        assertTrue(texts(page(home)).contains("亚龙湾冲浪初体验"));
        // A different month, 1月, then lists only the surf story.
        assertFalse(texts(page(home)).contains("胡同里的一碗炸酱面"));
    }

    /** Job 24: a story opens by its URI with its author, text, place, comments and related stories. */
    @Test
    public void detailShowsStoryCommentsAndRelatedStories() {
        Activity detail = open("autohome://travel/shortDetail?objectid=2001&type=0");
        assertTrue(detail instanceof TShortContentDetailActivity);
        assertTrue(await(() -> texts(detail).contains("烟雨西湖，太有意境了")));
        String shown = texts(detail);
        assertTrue(shown.contains("山水行者"));
        assertTrue(shown.contains("雨后的苏堤，烟雨朦胧，人也少了很多。"));
        assertTrue(shown.contains("杭州"));
        // The delete-loading text must not show for a story that loaded normally.
        assertFalse(shown.contains(detail.getString(R.string.text_delete_loading_tip)));

        RecyclerView list = detail.findViewById(R.id.short_content_detail_list);
        // Three adapter items are expected; the related story is the last, at position 2, and it
        // is bound only once scrolled to.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        list.scrollToPosition(2);
        assertTrue(await(() -> texts(detail).contains("胡同口的小馆子，炸酱面配一碗豆汁儿。")));
        assertTrue(texts(detail).contains(detail.getString(R.string.text_detail_title_recommend)));
    }

    /** Job 24: the storydetail router opens the story at the given position and closes. */
    @Test
    public void storyRouterOpensTheChosenStory() {
        // position counts from 0 into storyids, so position=1 over 2001,2002 picks 2002; the
        // router finishes after starting the detail with that id as key_storyId.
        Activity router = open("autohome://travel/storydetail?storyids=2001,2002&position=1");
        assertTrue(router.isFinishing());
        Intent started = next(router);
        assertEquals(TShortContentDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2002, started.getIntExtra("key_storyId", 0));
    }

    /** Job 24: liking asks for the login when signed out; signed in it counts once and the server keeps it. */
    @Test
    public void likeNeedsLoginThenCounts() {
        Activity detail = open("autohome://travel/shortDetail?objectid=2002&type=0");
        assertTrue(await(() -> "88".equals(likeView(detail).getText().toString())));
        likeView(detail).performClick();
        // Signed out, a like starts the login URI and the count stays at 88.
        assertEquals(LOGIN, next(detail).getDataString());
        assertEquals("88", likeView(detail).getText().toString());

        signIn();
        // After sign-in a fresh detail is opened, because the first one was loaded while signed
        // out.
        Activity again = open("autohome://travel/shortDetail?objectid=2002&type=0");
        assertTrue(await(() -> "88".equals(likeView(again).getText().toString())));
        likeView(again).performClick();
        likeView(again).performClick();
        // Two clicks give 89, not 90 or 88: the second click neither counts again nor takes the
        // like back.
        assertEquals("89", likeView(again).getText().toString());

        Activity reopened = open("autohome://travel/shortDetail?objectid=2002&type=0");
        // A newly opened detail reads 89, so the like was stored on the server.
        assertTrue(await(() -> "89".equals(likeView(reopened).getText().toString())));
    }

    /** Job 24: following the author turns the button into "followed", which the next visit shows too. */
    @Test
    public void followAuthor() {
        signIn();
        Activity detail = open("autohome://travel/shortDetail?objectid=2002&type=0");
        assertTrue(await(() -> visible(detail, R.id.txt_follow)));
        detail.findViewById(R.id.txt_follow).performClick();
        assertTrue(await(() -> visible(detail, R.id.txt_followed)));
        assertFalse(visible(detail, R.id.txt_follow));
        assertEquals(detail.getString(R.string.text_attention_success), ShadowToast.getTextOfLatestToast());

        Activity again = open("autohome://travel/shortDetail?objectid=2002&type=0");
        // The followed state comes back on a new visit, so it was stored on the server.
        assertTrue(await(() -> visible(again, R.id.txt_followed)));
    }

    /** Job 24: a follow that fails on the network leaves the author unfollowed. */
    @Test
    public void failedFollowStaysUnfollowed() {
        signIn();
        Activity detail = open("autohome://travel/shortDetail?objectid=2002&type=0");
        assertTrue(await(() -> visible(detail, R.id.txt_follow)));
        // Stopping the server makes the follow request fail, and the screen must then show the
        // failure toast and keep the follow button.
        TravelServer.stop();
        detail.findViewById(R.id.txt_follow).performClick();
        assertTrue(await(() -> detail.getString(R.string.text_attention_failer).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(visible(detail, R.id.txt_follow));
        assertFalse(visible(detail, R.id.txt_followed));
    }

    /** Job 24: only my own story offers delete; deleting it closes the page and the story is gone. */
    @Test
    public void deleteOwnStoryOnly() {
        signIn();
        Activity other = open("autohome://travel/shortDetail?objectid=2001&type=0");
        assertTrue(await(() -> texts(other).contains("山水行者")));
        other.findViewById(R.id.view_author_right_icon).performClick();
        View sheet = other.findViewById(R.id.short_content_detail_function);
        assertTrue(sheet.isShown());
        // Story 2001 has another author, so its function sheet shows without a delete entry.
        assertFalse(texts(sheet).contains(other.getString(R.string.text_delete)));

        Activity mine = open("autohome://travel/shortDetail?objectid=2003&type=0");
        assertTrue(await(() -> texts(mine).contains("周游小鹿")));
        mine.findViewById(R.id.view_author_right_icon).performClick();
        // Story 2003 belongs to the signed-in user, and its sheet offers delete.
        findText(mine.findViewById(R.id.short_content_detail_function), mine.getString(R.string.text_delete)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete asks for confirmation in a dialog, and the yes button confirms.
        findText(confirm.getWindow().getDecorView(), mine.getString(R.string.text_yes)).performClick();
        assertTrue(await(mine::isFinishing));
        assertEquals(mine.getString(R.string.text_delete_success), ShadowToast.getTextOfLatestToast());

        Activity gone = open("autohome://travel/shortDetail?objectid=2003&type=0");
        // Opening the deleted story shows the deleted notice in place of its content.
        assertTrue(await(() -> texts(gone).contains(gone.getString(R.string.text_short_content_deleted))));
    }

    /** Job 24: share opens the share panel for a published story. */
    @Test
    public void shareOpensThePanel() {
        Activity detail = open("autohome://travel/shortDetail?objectid=2001&type=0");
        assertTrue(await(() -> texts(detail).contains("山水行者")));
        View share = detail.findViewById(R.id.short_content_detail_share);
        // The share panel stays hidden until the share item is clicked, and then it lists the
        // Wechat entry.
        assertFalse(share.isShown());
        detail.findViewById(R.id.item_short_content_detail_share).performClick();
        assertTrue(share.isShown());
        assertTrue(texts(share).contains("Wechat"));
    }

    /** Job 24: a video story plays in its card; a tap on the playing video opens it full screen and back returns it. */
    @Test
    public void videoStoryPlaysAndGoesFullScreen() {
        Activity detail = open("autohome://travel/shortDetail?objectid=2002&type=0");
        ViewGroup card = detail.findViewById(R.id.item_short_content_detail_video);
        // The player view comes from the TMyVideoView singleton; each poll advances the clock
        // through later() until that view is attached to the story's video card.
        assertTrue(await(() -> card != null && later() && TMyVideoView.getInstance().getVideoView() != null
                && TMyVideoView.getInstance().getVideoView().getParent() == card));
        View player = TMyVideoView.getInstance().getVideoView();
        assertTrue(TMyVideoView.getInstance().getVideoView().isPlay());

        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (10,10) is enough for the player to take the tap and start full
        // screen.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent full = next(detail);
        assertEquals(TShortContentVideoActivity.class.getName(), full.getComponent().getClassName());
        // The player is already detached from the card once full screen has been started.
        assertNull(player.getParent());

        Activity video = open(TShortContentVideoActivity.class, full);
        // Opening the full-screen activity attaches the same player view to its layout.
        assertEquals(video.findViewById(R.id.short_content_video_layout), player.getParent());
        video.onBackPressed();
        // Back finishes with RESULT_OK; once that result is fed to the detail, the card takes the
        // player back, which is checked after idling with later().
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        shadowOf(detail).receiveResult(full, Activity.RESULT_OK, null);
        assertTrue(await(() -> later() && player.getParent() == card));
    }

    /** Job 24: the comment page of a story takes a new comment, which its list then shows. */
    @Test
    public void commentPageSendsAComment() {
        Activity detail = open("autohome://travel/shortDetail?objectid=2001&type=0");
        assertTrue(await(() -> texts(detail).contains("山水行者")));
        detail.findViewById(R.id.item_short_content_detail_comment).performClick();
        Intent comments = next(detail);
        assertEquals(TShortContentCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment item starts the comment page with the story id passed as key_storyId.
        assertEquals(2001, comments.getIntExtra("key_storyId", 0));

        Activity page = open(TShortContentCommentActivity.class, comments);
        assertTrue(await(() -> texts(page).contains("烟雨西湖，太有意境了")));
        page.findViewById(R.id.text_send_comment_btn).performClick();
        // Signed out, send starts the login URI.
        assertEquals(LOGIN, next(page).getDataString());

        signIn();
        page.findViewById(R.id.text_send_comment_btn).performClick();
        // Signed in, send opens an editor in its own window, so the editor is searched in
        // topWindow() and not in the activity.
        View pop = topWindow();
        ((EditText) pop.findViewById(R.id.content_et)).setText("下次带家人一起去");
        pop.findViewById(R.id.send_btn).performClick();
        assertTrue(await(() -> texts(page).contains("下次带家人一起去")));
        // The header count then reads 2条.
        assertTrue(texts(page).contains("2条"));
    }

    /** Job 24: a comment is liked once; the count stays on the server. */
    @Test
    public void commentLikeCountsOnce() {
        signIn();
        // Opened directly by intent, with key_storyId and key_userId set.
        Intent intent = intent(TShortContentCommentActivity.class).putExtra("key_storyId", 2001).putExtra("key_userId", 10002);
        Activity page = open(TShortContentCommentActivity.class, intent);
        assertTrue(await(() -> "2".equals(commentLikes(page))));
        page.findViewById(R.id.t_detail_comment_like_iv).performClick();
        // The first click raises the count from 2 to 3 once delayed work runs; a second click,
        // after later(), still leaves 3.
        assertTrue(await(() -> later() && "3".equals(commentLikes(page))));
        page.findViewById(R.id.t_detail_comment_like_iv).performClick();
        later();
        assertEquals("3", commentLikes(page));

        Activity reopened = open(TShortContentCommentActivity.class, intent);
        assertTrue(await(() -> "3".equals(commentLikes(reopened))));
    }

    /** Job 24: a story with more than twenty comments loads the next page when its list is scrolled to the end. */
    @Test
    public void commentPageLoadsTheNextPage() {
        Intent intent = intent(TShortContentCommentActivity.class).putExtra("key_storyId", 2002).putExtra("key_userId", 10005);
        Activity page = open(TShortContentCommentActivity.class, intent);
        // The refreshable list wraps a ListView, and that inner list is the one scrolled to reach
        // the end.
        ListView list = ((AHRefreshableListView) page.findViewById(R.id.lst_short_content_comment)).getListView();
        assertTrue(await(() -> texts(page).contains("20条")));
        // Once 20条 shows, each poll scrolls one more list height before checking, so the list
        // keeps moving until the next page brings 21条 and then the row 亚龙湾冲浪打卡第1天.
        assertTrue(await(() -> scrollDown(list) && texts(page).contains("21条")));
        assertTrue(await(() -> scrollDown(list) && findText(list, "亚龙湾冲浪打卡第1天") != null));
    }

    /** Job 25: a video card of the 游记 tab opens the immersive list with that video first, once, then the other videos with their authors. */
    @Test
    public void immersiveListShowsVideos() {
        // The code in the home URI picks the tab that holds the video card.
        Activity home = open("autohome://travel/home?code=104");
        assertTrue(await(() -> findText(home.getWindow().getDecorView(), "丽江古城的清晨") != null));
        View card = findText(home.getWindow().getDecorView(), "丽江古城的清晨");
        // The walk goes up from the title to its card; if no ancestor were a TMainVideoCardView,
        // it would reach the non-View root and the cast would throw.
        while (!(card instanceof TMainVideoCardView)) {
            card = (View) card.getParent();
        }
        // An ACTION_UP on the card's video view starts the immersive list.
        long now = SystemClock.uptimeMillis();
        ((TMainVideoCardView) card).getVideoView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity list = open(TImmersiveVideoListActivity.class, next(home));
        assertTrue(await(() -> texts(list).contains("西湖延时摄影")));
        String shown = texts(list);
        // An index lower than the other title's puts the tapped video first, and indexOf equal to
        // lastIndexOf shows that it appears only once.
        assertTrue(shown.indexOf("丽江古城的清晨") < shown.indexOf("西湖延时摄影"));
        assertEquals(shown.indexOf("丽江古城的清晨"), shown.lastIndexOf("丽江古城的清晨"));
        assertTrue(shown.contains("山水行者"));
        // Each card shows its title above its video.
        View title = findText(list.getWindow().getDecorView(), "丽江古城的清晨");
        View item = title;
        while (!(item instanceof ImmersiveVideoCardView)) {
            item = (View) item.getParent();
        }
        // getLocationInWindow fills x then y, so comparing index 1 puts the title above the
        // video_father container.
        int[] titleAt = new int[2];
        int[] videoAt = new int[2];
        title.getLocationInWindow(titleAt);
        item.findViewById(R.id.video_father).getLocationInWindow(videoAt);
        assertTrue(titleAt[1] < videoAt[1]);
    }

    /** Job 26: a video's comment screen lists its comments, takes a new one and reports the new count. */
    @Test
    public void videoCommentsTakeANewComment() {
        // video_id is passed as a string extra, while user_id is an int.
        Intent intent = intent(TShortCommentActivity.class).putExtra("video_id", "4001").putExtra("user_id", 10003);
        Activity page = open(TShortCommentActivity.class, intent);
        assertTrue(await(() -> texts(page).contains("清晨的古城好安静，想去")));
        page.findViewById(R.id.short_comment_send_comment).performClick();
        assertEquals(LOGIN, next(page).getDataString());

        signIn();
        page.findViewById(R.id.short_comment_send_comment).performClick();
        View pop = topWindow();
        ((EditText) pop.findViewById(R.id.content_et)).setText("收藏了，秋天去");
        pop.findViewById(R.id.send_btn).performClick();
        assertTrue(await(() -> texts(page).contains("收藏了，秋天去")));

        // Back finishes with RESULT_OK and comment_count, which must be 2 after the new comment.
        page.onBackPressed();
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("comment_count", 0));

        Activity reopened = open(TShortCommentActivity.class, intent);
        // A reopened screen still lists the new comment, so it was stored.
        assertTrue(await(() -> texts(reopened).contains("收藏了，秋天去")));
    }

    /** Job 27: my short contents list what I published, open it, and a new one opens when published. */
    @Test
    public void myShortContentsAndPublish() {
        signIn();
        // The activity is built through a controller so that its lifecycle can be paused and
        // resumed around the result below.
        ActivityController<TMyPublishActivity> controller = Robolectric.buildActivity(TMyPublishActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/mypublish?tabCode=0"))).setup();
        Activity mine = controller.get();
        assertTrue(await(() -> texts(mine).contains("胡同口的小馆子，炸酱面配一碗豆汁儿。")));
        // Only the signed-in user's story lists; 雨后的苏堤 belongs to another author.
        assertFalse(texts(mine).contains("雨后的苏堤"));
        tap(findText(mine.getWindow().getDecorView(), "胡同口的小馆子，炸酱面配一碗豆汁儿。"));
        assertEquals("autohome://travel/shortDetail?objectid=2003&type=0", next(mine).getDataString());

        mine.findViewById(R.id.txt_create).performClick();
        Intent publish = next(mine);
        // The create button starts the publish screen by URI with fromsource=5.
        assertEquals("autohome://attention/publishtopic?fromsource=5", publish.getDataString());
        // The result is delivered while the screen is paused and the screen is resumed afterwards,
        // the order in which a return from the publish screen arrives; object_id 2001 names the
        // published story.
        controller.pause();
        shadowOf(mine).receiveResult(publish, Activity.RESULT_OK, new Intent().putExtra("object_id", 2001));
        controller.resume();
        // The published story opens with type=1, unlike the type=0 of a listed story.
        assertEquals("autohome://travel/shortDetail?objectid=2001&type=1", next(mine).getDataString());
    }

    /** Job 27: signed out my short contents ask for the login; a member without stories sees the empty view. */
    @Test
    public void myShortContentsNeedLoginAndShowEmpty() {
        Activity signedOut = open("autohome://travel/mypublish?tabCode=0");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        // Signed out, the page shows a dialog with the verify-fail text.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(signedOut.getString(R.string.text_verify_fail)));

        // UserHelper.login signs in user 10003 directly, a member who has no stories.
        UserHelper.login(new User(10003, "背包客阿宁", "token-10003", null));
        Activity empty = open("autohome://travel/mypublish?tabCode=0");
        assertTrue(await(() -> texts(empty).contains(empty.getString(R.string.text_no_content))));
    }

    // ----- helpers -----

    private static Intent intent(Class<?> screen) {
        // An explicit intent for the screen class, with the Robolectric application as context.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next one; null means nothing was started, and the assertion then fails.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** The page the short-content home shows now. */
    static View page(Activity home) {
        ViewPager pager = home.findViewById(R.id.vp_content);
        // The adapter is asked for the item at the pager's current position; the result is null
        // when the returned fragment has no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Lets the main looper's clock run on, so that tasks posted with a delay run too. */
    private static boolean later() {
        // Returns true so it can sit inside await conditions joined by &&, and each poll then
        // advances the clock by 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    /** Scrolls the list down by its height, as a swipe would. */
    private static boolean scrollDown(ListView list) {
        // Returns true for use inside await conditions, so each poll scrolls one more list height.
        list.scrollListBy(list.getHeight());
        return true;
    }

    private static boolean before(String text, String first, String second) {
        // Both texts must be present, because indexOf gives -1 for a missing one, which would
        // otherwise count as coming first; in "B A", before(text, "A", "B") is false.
        return text.contains(first) && text.contains(second) && text.indexOf(first) < text.indexOf(second);
    }

    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also needs every ancestor to be visible, so a view inside a hidden panel counts
        // as not visible; an id with no view gives false.
        return view != null && view.isShown();
    }

    private static String commentLikes(Activity page) {
        TextView likes = page.findViewById(R.id.t_detail_comment_like);
        // Null while the like counter is missing, so comparing a string against it stays false
        // until the page has loaded.
        return likes == null ? null : likes.getText().toString();
    }

    private static TextView likeView(Activity detail) {
        return detail.findViewById(R.id.item_short_content_detail_like);
    }

    /** The window shown last (a popup editor). */
    private static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The last root name is taken as the most recently added window; with no windows, the
        // index -1 throws.
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }
}
