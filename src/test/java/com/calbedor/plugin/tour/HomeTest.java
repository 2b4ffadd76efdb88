/*
 * Drives the travel home and its tabs (discover, recommended, following), the coupon popup, the
 * publish menu and the avatar under Robolectric, checking what is shown and which URI or activity
 * each tap starts. Screens open by deep-link URI; across these tests the code parameter 101 goes
 * with discover, 102 with recommended and 107 with following. Sign-in state comes from signIn or
 * signInAs, which log a user into UserHelper. Where a flow needs a login, the test signs in, then
 * feeds the recorded login intent back as an OK result with receiveResult, so the home goes on as
 * if the login screen had returned. The helpers find tab fragments, scroll lists until a text or
 * id is bound, and climb from a view to its list item.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TMainActivity;
import com.calbedor.plugin.tour.activitys.TMainBrowserFragment;
import com.calbedor.plugin.tour.activitys.TMainDiscoverFragment;
import com.calbedor.plugin.tour.activitys.TMainFocusFragment;
import com.calbedor.plugin.tour.activitys.TMainRecommendActivity;
import com.calbedor.plugin.tour.activitys.TMainRecommendFragment;
import com.calbedor.plugin.tour.activitys.TMyCenterActivity;
import com.calbedor.plugin.tour.activitys.TMyCouponActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationActivity;
import com.calbedor.plugin.tour.activitys.TWriteCoverActivity;
import com.calbedor.plugin.tour.constant.TConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home / feed jobs.
 */
public class HomeTest extends TourTestBase {

    /** Job 1: the travel home opens by its URI with the tabs the server gives. */
    @Test
    public void homeShowsServerTabs() {
        Activity home = open("autohome://travel/home?code=101");
        assertTrue(home instanceof TMainActivity);
        assertTrue(await(() -> texts(home).contains("游记") && texts(home).contains("直播")));
    }

    /** Job 1: without a tab code the server's tab list replaces the default one, H5 tabs and its selection included. */
    @Test
    public void homeWithoutCodeTakesServerTabList() {
        Activity home = open("autohome://travel/home");
        ViewPager pager = home.findViewById(R.id.vp_content);
        assertTrue(await(() -> texts(home).contains("旅行中")));
        // The current page being the recommend fragment shows the server's selected tab was
        // applied, not the default one.
        assertTrue(tab(home, pager.getCurrentItem()) instanceof TMainRecommendFragment);
        // The server's list ends with an H5 tab, so the last adapter page must be a browser
        // fragment.
        Fragment h5 = tab(home, pager.getAdapter().getCount() - 1);
        assertTrue(h5 instanceof TMainBrowserFragment);
    }

    /** Job 2: a city picked through the home's city switch shows in the title and reloads discover for it. */
    @Test
    public void switchingCityReloadsDiscover() {
        Activity home = open("autohome://travel/home?code=101");
        // The fragment is looked up among those attached under the main fragment, so its view is
        // the one on screen.
        View discover = tab(home, TMainDiscoverFragment.class).getView();
        // seen is used because the loading layer can cover old texts that texts() would otherwise
        // still read.
        assertTrue(await(() -> seen(discover).contains("皇城根下")));
        home.findViewById(R.id.txt_city_name).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(TSelectDestinationActivity.class.getName(), pick.getComponent().getClassName());
        // The city picker must be started with type 8 under TConstant.KEY_TYPE.
        assertEquals(8, pick.getIntExtra(TConstant.KEY_TYPE, 0));
        Intent picked = new Intent().putExtra("itemDestinationId", "012.01200030001")
                .putExtra("itemDestinationTitle", "杭州");
        // The picker's answer is faked with the two extras the home reads: the destination id and
        // the title shown in the city switch.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(await(() -> seen(discover).contains("西湖")));
        // The old city's module being gone shows that discover was replaced, not appended to.
        assertFalse(seen(discover).contains("皇城根下"));
        assertEquals("杭州", ((TextView) home.findViewById(R.id.txt_city_name)).getText().toString());
    }

    /** Job 3: the discover tab shows the server's modules and feed, and a note opens its detail. */
    @Test
    public void discoverShowsModulesAndOpensNote() {
        Activity home = open("autohome://travel/home?code=101");
        View discover = tab(home, TMainDiscoverFragment.class).getView();
        assertTrue(await(() -> seen(discover).contains("皇城根下")));
        assertTrue(seen(discover).contains("目的地") && seen(discover).contains("故宫博物院"));
        RecyclerView list = discover.findViewById(R.id.rv_content);
        tap(scrollTo(list, "第一次去北京：故宫与胡同"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("travelid"));
    }

    /** Job 3: in a city with nearby places, the nearby card opens the map (H5) at the located coordinates, and a place, a hot spot, a good, a play-way and the nearby city's rank open their pages. */
    @Test
    public void discoverModulesOpenTheirPages() {
        // These system properties set the located city; the finally block clears them so later
        // tests do not start in this city.
        System.setProperty("tour.location.cityId", "012.01200030001");
        System.setProperty("tour.location.cityName", "杭州");
        try {
            Activity home = open("autohome://travel/home?code=101");
            View discover = tab(home, TMainDiscoverFragment.class).getView();
            assertTrue(await(() -> seen(discover).contains(home.getString(R.string.text_nearby_map))));
            tap(findText(discover, home.getString(R.string.text_nearby_map)));
            // The map page's address travels inside the started URI's url query parameter, so it
            // is read from there before its path and coordinates are compared.
            String map = shadowOf(home).getNextStartedActivity().getData().getQueryParameter("url");
            assertTrue(map.endsWith("/experienceup/scenicmap?lng=116.407400&lat=39.904200"));
            tap(findText(discover, "西湖"));
            Intent place = shadowOf(home).getNextStartedActivity();
            assertTrue(place.getDataString().startsWith("autohome://travel/poidetail?objectid="));
            RecyclerView list = discover.findViewById(R.id.rv_content);
            tap(scrollTo(list, "攻略"));
            // The strategy module opens the home again with code 105.
            assertEquals("autohome://travel/home?code=105", shadowOf(home).getNextStartedActivity().getDataString());
            // The search for the spot name is narrowed to the hot-spots card, found from its
            // heading, so the same name elsewhere in the feed is not tapped.
            tap(findText(itemOf(list, scrollTo(list, home.getString(R.string.text_hot_spots))), "灵隐寺"));
            assertEquals("autohome://travel/poidetail?objectid=P330102", shadowOf(home).getNextStartedActivity().getDataString());
            tap(scrollTo(list, "西湖湖畔酒店 湖景大床房"));
            assertEquals("autohome://insidebrowserwk?url=https://m.travel.example/goods/501", shadowOf(home).getNextStartedActivity().getDataString());
            tap(scrollTo(list, "西湖经典游"));
            assertEquals("autohome://insidebrowserwk?url=https://m.travel.example/play/1", shadowOf(home).getNextStartedActivity().getDataString());
            tap(scrollTo(list, "外滩漫步"));
            assertEquals("autohome://travel/playway?tabid=7", shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("tour.location.cityId");
            System.clearProperty("tour.location.cityName");
        }
    }

    /** Job 4: following an author from the recommended feed follows them, and the following tab then shows their notes. */
    @Test
    public void recommendFeedFollowsAuthor() {
        // Logs in as user 10005, so the follow is sent for a known user.
        signInAs(10005);
        Activity home = open("autohome://travel/home?code=102");
        RecyclerView list = tab(home, TMainRecommendFragment.class).getView().findViewById(R.id.rv_content);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0));
        View follow = scrollToId(list, R.id.txt_unattention);
        // The card and its author name are read before the tap, so the followed card found
        // afterwards can be matched to the same author.
        View card = itemOf(list, follow);
        String author = ((TextView) card.findViewById(R.id.txt_user_name)).getText().toString();
        tap(follow);
        assertTrue(await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the follow, the first visible card showing llt_attention must belong to the same
        // author.
        View followed = itemOf(list, scrollToId(list, R.id.llt_attention));
        assertEquals(author, ((TextView) followed.findViewById(R.id.txt_user_name)).getText().toString());
        ViewPager pager = home.findViewById(R.id.vp_content);
        // The pager moves to page 6 before the following fragment is looked up, so that tab is
        // shown and loads its list.
        pager.setCurrentItem(6);
        View focus = tab(home, TMainFocusFragment.class).getView();
        assertTrue(await(() -> texts(focus).contains(author)));
    }

    /** Job 4: the recommendation list screen opens by its URI and shows the feed; its pinned note opens its detail. */
    @Test
    public void recommendListOpensByUri() {
        Activity list = open("autohome://travel/recommendlist?pagetype=2&cityname=杭州&citycode=012.01200030001");
        assertTrue(list instanceof TMainRecommendActivity);
        assertTrue(await(() -> texts(list).contains("西湖边的三天慢生活")));
        tap(findText(list.getWindow().getDecorView(), "西湖边的三天慢生活"));
        // The pinned note opens through the travel-detail URI with its id, not through an activity
        // class.
        assertEquals("autohome://travel/traveldetail?travelid=1001", shadowOf(list).getNextStartedActivity().getDataString());
    }

    /** Job 4: following from the feed asks for the login first when signed out. */
    @Test
    public void recommendFollowNeedsLogin() {
        Activity home = open("autohome://travel/home?code=102");
        RecyclerView list = tab(home, TMainRecommendFragment.class).getView().findViewById(R.id.rv_content);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0));
        tap(scrollToId(list, R.id.txt_unattention));
        // Signed out, the follow button starts the login URI instead of sending a follow.
        assertEquals("autohome://login/login", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Job 5: the following tab lists the notes of followed users, and liking one counts the like. */
    @Test
    public void focusFeedLikesNote() {
        signIn();
        Activity home = open("autohome://travel/home?code=107");
        View focus = tab(home, TMainFocusFragment.class).getView();
        // AHRefreshableListView wraps the list, so the inner ListView is taken for counting,
        // scrolling and finding items.
        ListView list = ((AHRefreshableListView) focus.findViewById(R.id.lst_content)).getListView();
        assertTrue(await(() -> list.getCount() > 0));
        View card = itemOf(list, scrollTo(list, "西湖边的三天慢生活"));
        TextView likes = card.findViewById(R.id.txt_like_count);
        assertEquals("128", likes.getText().toString());
        card.findViewById(R.id.img_like).performClick();
        // One like raises the count by one, from 128 to 129; the new text is awaited because it
        // changes after the server answers.
        assertTrue(await(() -> findText(focus, "129") != null));
        // A second home instance reloads the feed, so the count of 129 and the selected like icon
        // must come from the reloaded data, not from the view that was tapped.
        Activity again = open("autohome://travel/home?code=107");
        View refreshed = tab(again, TMainFocusFragment.class).getView();
        ListView relisted = ((AHRefreshableListView) refreshed.findViewById(R.id.lst_content)).getListView();
        assertTrue(await(() -> relisted.getCount() > 0));
        View liked = itemOf(relisted, scrollTo(relisted, "西湖边的三天慢生活"));
        assertEquals("129", ((TextView) liked.findViewById(R.id.txt_like_count)).getText().toString());
        assertTrue(liked.findViewById(R.id.img_like).isSelected());
    }

    /** Job 5: signed out, the following tab shows its empty view. */
    @Test
    public void focusFeedSignedOutIsEmpty() {
        Activity home = open("autohome://travel/home?code=107");
        View focus = tab(home, TMainFocusFragment.class).getView();
        // No user is signed in here, so the following tab must show its no-data text.
        assertTrue(await(() -> texts(focus).contains(home.getString(R.string.text_no_focus_data))));
    }

    /** Job 6: signed out, the home coupon popup asks for the login, then claims the coupon, which then shows among my coupons. */
    @Test
    public void couponClaimedAfterLogin() {
        Activity home = open("autohome://travel/home?code=101");
        View coupon = home.findViewById(R.id.event_coupon_view);
        assertTrue(await(() -> coupon.getVisibility() == View.VISIBLE));
        assertCentred(coupon);
        tapText(coupon, home.getString(R.string.ok));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("autohome://login/login", login.getDataString());
        // The user is signed in before the login result is delivered, so the home sees a signed-in
        // user when it goes on.
        signIn();
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent());
        // Lets the popup update after the result before it is tapped again.
        settle();
        tapText(coupon, home.getString(R.string.ok));
        Intent market = shadowOf(home).getNextStartedActivity();
        assertTrue(market.getDataString().startsWith("autohome://insidebrowserwk?url="));
        // Claiming the coupon hides the popup as well as opening the market page.
        assertEquals(View.GONE, coupon.getVisibility());
        // My-coupons is opened separately to show the claim was recorded, not only shown on the
        // home.
        Activity mine = open(TMyCouponActivity.class, new Intent());
        assertTrue(await(() -> texts(mine).contains("新人机票券")));
    }

    /** Job 6: signed in, the note detail's coupon popup is claimed at once, and its close shape closes it. */
    @Test
    public void couponClaimedAtOnceWhenSignedIn() {
        signIn();
        Activity detail = open("autohome://travel/traveldetail?travelid=1003");
        View coupon = detail.findViewById(R.id.event_coupon_view);
        assertTrue(await(() -> coupon.getVisibility() == View.VISIBLE));
        assertCentred(coupon);
        assertTrue(texts(coupon).contains(detail.getString(R.string.ok)));
        tap(coupon.findViewById(R.id.coupon_view_close));
        assertEquals(View.GONE, coupon.getVisibility());
        // Closing starts nothing, and no login was started earlier because the user was already
        // signed in.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Job 7: the publish menu starts a short content in the publish plug-in or a travel note. */
    @Test
    public void publishMenuStartsShortContentOrNote() {
        signIn();
        Activity home = open("autohome://travel/home?code=101");
        home.findViewById(R.id.img_publish).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_publish).getVisibility());
        home.findViewById(R.id.img_publish_story).performClick();
        assertEquals("autohome://attention/publishtopic?fromsource=5", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.img_publish).performClick();
        home.findViewById(R.id.img_publish_travel).performClick();
        assertEquals(TWriteCoverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 7: signed out, writing a note asks for the login first and goes on once signed in. */
    @Test
    public void publishNoteAfterLogin() {
        Activity home = open("autohome://travel/home?code=101");
        home.findViewById(R.id.img_publish).performClick();
        home.findViewById(R.id.img_publish_travel).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("autohome://login/login", login.getDataString());
        signIn();
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent());
        // No second tap is needed: delivering the login result alone starts the write-cover
        // screen.
        assertEquals(TWriteCoverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 8: the home avatar opens my center, or the login when signed out. */
    @Test
    public void avatarOpensMyCenter() {
        Activity home = open("autohome://travel/home?code=101");
        home.findViewById(R.id.img_avatar).performClick();
        // The same avatar button leads to the login or to my center depending on the sign-in state
        // at the moment of the click.
        assertEquals("autohome://login/login", shadowOf(home).getNextStartedActivity().getDataString());
        signIn();
        home.findViewById(R.id.img_avatar).performClick();
        assertEquals(TMyCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ----- helpers -----

    /** The popup fills the page, and its picture and action word stand at the page's centre. */
    private static void assertCentred(View popup) {
        View picture = popup.findViewById(R.id.coupon_view_image);
        View word = popup.findViewById(R.id.coupon_view_operating);
        int[] page = new int[2];
        int[] top = new int[2];
        int[] bottom = new int[2];
        popup.getLocationOnScreen(page);
        picture.getLocationOnScreen(top);
        word.getLocationOnScreen(bottom);
        // The popup must be as wide as the window's root view.
        assertEquals(popup.getRootView().getWidth(), popup.getWidth());
        // The picture's horizontal centre must match the popup's within 1 px: a popup at x=0 that
        // is 720 wide has its centre at 360, so a picture 200 wide must start at 260.
        assertEquals(page[0] + popup.getWidth() / 2, top[0] + picture.getWidth() / 2, 1);
        // The gap above the picture must equal the gap below the action word within 1 px: with the
        // popup at y=0 and 1280 high, a picture at y=400 needs the word 20 high to sit at y=860,
        // since 1280−860−20=400.
        assertEquals(top[1] - page[1], page[1] + popup.getHeight() - bottom[1] - word.getHeight(), 1);
    }

    /** The texts the user sees on the discover tab: only the loading layer's while it covers the list. */
    private static String seen(View discover) {
        View loading = discover.findViewById(R.id.layout_loading);
        // While the loading layer is shown, only its texts count; the list under it is ignored.
        return texts(loading.isShown() ? loading : discover);
    }

    private static Fragment mainFragment(Activity home) {
        // The first fragment in the activity's manager is taken as the main fragment that holds
        // the tabs as its child fragments.
        return ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
    }

    private static Fragment tab(Activity home, int index) {
        ViewPager pager = home.findViewById(R.id.vp_content);
        // Returns whatever the adapter's getItem gives for the index; the tests use it only to
        // check the fragment's type, while tab(Class) is used where the attached fragment's view
        // is needed.
        return (Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static <T extends Fragment> T tab(Activity home, Class<T> type) {
        // The first attached child fragment of the type wins; none found fails the test with the
        // type's name.
        for (Fragment f : mainFragment(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static void signInAs(int userId) {
        // Builds the user from the id alone: 10005 becomes the name "User 10005" with the token
        // "token-10005".
        UserHelper.login(new User(userId, "User " + userId, "token-" + userId, null));
    }

    /** The visible view with the id, scrolling the list down until it is bound. */
    private static View scrollToId(RecyclerView list, int id) {
        for (int i = 0; i < 40; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View found = list.getChildAt(c).findViewById(id);
                // Views that exist in a bound item but are not shown are skipped, so only a button
                // the user could tap is returned.
                if (found != null && found.isShown()) {
                    return found;
                }
            }
            scrollDown(list);
        }
        throw new AssertionError("no such view in list");
    }

    private static void scrollDown(ViewGroup list) {
        // The step is half the list's height, at least 100 px, so an item is not skipped between
        // steps.
        int dy = Math.max(list.getHeight() / 2, 100);
        if (list instanceof RecyclerView) {
            list.scrollBy(0, dy);
        } else {
            ((AbsListView) list).scrollListBy(dy);
        }
        settle();
    }

    /** The list item that holds the view. */
    private static View itemOf(ViewGroup list, View view) {
        View v = view;
        // Climbs until the parent is the list itself; the view must lie inside the list, otherwise
        // the walk leaves the tree and throws.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text view showing the text, scrolling the list down until it is bound. */
    private static TextView scrollTo(ViewGroup list, String text) {
        // Gives up after 40 steps and fails the test with the missing text.
        for (int i = 0; i < 40; i++) {
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
            scrollDown(list);
        }
        throw new AssertionError("not in list: " + text);
    }
}
