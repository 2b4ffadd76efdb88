/*
 * Robolectric tests that drive the tour plugin's destination screens through their links and
 * intents, on a tall screen so that tapped views lie inside the window. A test opens a screen,
 * waits for loaded text, then taps the view that shows an exact text on screen, found by
 * findOnScreen, or scrolls a list to it with scrollTo. The test then checks either the next
 * activity the application was asked to start, taken with next(), or the result intent of a picker
 * that finished. Started intents queue in the shadow application and next() takes one each call,
 * so a test must consume them in the order the screens start them. elapse() runs the main looper's
 * clock forward and draws a frame, for screens whose content arrives after a delay or a pager
 * scroll.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.plugin.tour.activitys.TAllPicturesActivity;
import com.calbedor.plugin.tour.activitys.TAroundHotelAndSpoitActivity;
import com.calbedor.plugin.tour.activitys.TDestinationActivity;
import com.calbedor.plugin.tour.activitys.TDetailPicturesActivity;
import com.calbedor.plugin.tour.activitys.THotDestinationActivity;
import com.calbedor.plugin.tour.activitys.TMainSelectDestinationActivity;
import com.calbedor.plugin.tour.activitys.TPanoramicActivity;
import com.calbedor.plugin.tour.activitys.TPoiSearchActivity;
import com.calbedor.plugin.tour.activitys.TProductCityActivity;
import com.calbedor.plugin.tour.activitys.TProductPoiActivity;
import com.calbedor.plugin.tour.activitys.TProductProvinceActivity;
import com.calbedor.plugin.tour.activitys.TPublishReviewActivity;
import com.calbedor.plugin.tour.activitys.TScenicSpotListActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationListActivity;
import com.calbedor.plugin.tour.activitys.TSelectTourLocationActivity;
import com.calbedor.plugin.tour.activitys.ThemeListActivity;
import com.calbedor.plugin.tour.activitys.TicketSelectDestinationActivity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.view.TitleLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Destinations / POI / themes / months: the province, city and POI pages, reviews, months, themes,
 * scenic spots, pictures and the destination pickers. A tall phone, so that the parts of a page
 * tapped here lie on screen.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class DestinationTest extends TourTestBase {

    /**
     * Codes of the province, city and POI the pages are opened with; asserts later expect the same
     * codes back in the extras of started intents and picker results.
     */
    private static final String ZHEJIANG = "012.0120003";
    private static final String HANGZHOU = "012.01200030001";
    private static final String WEST_LAKE = "P330101";

    /** Job 28: a province link opens the aggregate page: header, hot destinations, tabs, share. */
    @Test
    public void provincePageShowsHeaderAndTabs() {
        // The forwarding screen must hand on type 10 for a province link; city links use 11, and
        // forwarded() asserts the type it was given.
        Activity page = forwarded("autohome://travel/provincedetail?objectid=" + ZHEJIANG + "&title=浙江", 10);
        // The lambda is re-evaluated, because header and tab texts exist only after the page's
        // data has arrived.
        assertTrue(await(() -> texts(page).contains("浙江") && texts(page).contains("杭州")
                && texts(page).contains("攻略")));
        assertTrue(texts(page).contains("景点：西湖、灵隐寺"));
        // The tab's list is only read after elapse(), so the pager's scroll has ended and the new
        // tab has loaded.
        tap(page, "游记");
        elapse(page, 400);
        assertTrue(await(() -> texts(page).contains("西湖边的三天慢生活")));
        // The title bar's right image opens the share drawer, whose visibility is checked at once
        // with no wait.
        page.findViewById(R.id.img_right).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.product_province_share_drawer).getVisibility());
    }

    /** Job 28: the province's hottest tab lists the most read first, its newest tab the latest first. */
    @Test
    public void provinceTabsSortHottestAndNewest() {
        Activity page = forwarded("autohome://travel/provincedetail?objectid=" + ZHEJIANG + "&title=浙江", 10);
        ViewPager tabs = page.findViewById(R.id.product_province_viewPager);
        // Reads only the fragment at the pager's current item, so lists of neighbouring tabs the
        // pager keeps alive do not count; an empty string stands in until an adapter is set, so
        // the await does not throw.
        Supplier<String> shownTab = () -> tabs.getAdapter() == null ? ""
                : texts(((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView());
        elapse(page, 400);
        // (?s) lets the dot cross the line breaks between texts, so the pattern checks that the
        // three titles appear in this order, most read first.
        assertTrue(await(() -> shownTab.get().matches("(?s).*杭州西湖一日游攻略.*西湖边的三天慢生活.*雨后的苏堤.*")));
        tap(page, page.getString(R.string.text_latest));
        // After the latest tab is tapped, the same three titles must appear in reverse order.
        assertTrue(await(() -> shownTab.get().matches("(?s).*雨后的苏堤.*西湖边的三天慢生活.*杭州西湖一日游攻略.*")));
    }

    /** Job 29: a city link opens the city page with its discover modules and scenic spots. */
    @Test
    public void cityPageShowsCityAndSpots() {
        Activity page = forwarded("autohome://travel/citydetail?objectid=" + HANGZHOU + "&title=杭州", 11);
        assertTrue(await(() -> texts(page).contains("杭州") && texts(page).contains("热门景点")));
        // The more link of the spots module starts the scenic spot list for the city shown.
        tap(page, "查看更多");
        Intent spots = next();
        assertEquals(TScenicSpotListActivity.class.getName(), spots.getComponent().getClassName());
        // The city code travels as city_code, the key the scenic spot list reads when it is opened
        // directly in scenicSpotsByTag.
        assertEquals(HANGZHOU, spots.getStringExtra("city_code"));
    }

    /** Job 28, 29, 36: the picture count of a province's or a city's header opens its real shots. */
    @Test
    public void pictureCountOpensRealShots() {
        Activity province = forwarded("autohome://travel/provincedetail?objectid=" + ZHEJIANG + "&title=浙江", 10);
        // The picture count is a header text, so it exists only after loading.
        assertTrue(await(() -> texts(province).contains("5张图片")));
        tap(province, "5张图片");
        Intent provincePictures = next();
        assertEquals(TAllPicturesActivity.class.getName(), provincePictures.getComponent().getClassName());
        // Province pictures are keyed by product_objId, the same extra the city's pictures use
        // below.
        assertEquals(ZHEJIANG, provincePictures.getStringExtra("product_objId"));

        Activity city = forwarded("autohome://travel/citydetail?objectid=" + HANGZHOU + "&title=杭州", 11);
        assertTrue(await(() -> texts(city).contains("5张图片")));
        tap(city, "5张图片");
        Intent cityPictures = next();
        assertEquals(HANGZHOU, cityPictures.getStringExtra("product_objId"));
        // Opening the started intent itself gives the pictures screen exactly the extras the city
        // page set.
        Activity pictures = open(TAllPicturesActivity.class, cityPictures);
        RecyclerView shots = pictures.findViewById(R.id.real_shot_list);
        // getGlobalVisibleRect is true only when part of the list lies inside the window, and a
        // child count above zero means items were laid out.
        assertTrue(await(() -> shots.getGlobalVisibleRect(new Rect()) && shots.getChildCount() > 0));
    }

    /** Job 28, 29: a destination picked from the header switch replaces the page shown. */
    @Test
    public void switchingDestinationReplacesPage() {
        Activity page = forwarded("autohome://travel/citydetail?objectid=" + HANGZHOU + "&title=杭州", 11);
        assertTrue(await(() -> texts(page).contains("热门景点")));
        // The destination name in the header opens the picker rather than a link.
        tap(page.findViewById(R.id.tv_des_name));
        Intent pick = next();
        assertEquals(TMainSelectDestinationActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("itemDestinationId", ZHEJIANG);
        picked.putExtra("itemDestinationTitle", "浙江");
        picked.putExtra("itemDestinationType", 10);
        // Hands the city page a result as if the picker had returned a province (type 10); the
        // page must then rebuild as a province page, so a province-only heading appears and the
        // city-only heading goes.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(await(() -> texts(page).contains("全部热门目的地")));
        assertFalse(texts(page).contains("热门景点"));
    }

    /** Job 28: the collect button asks for the login while signed out, and collects once signed in. */
    @Test
    public void collectingDestinationNeedsLogin() {
        Activity page = forwarded("autohome://travel/provincedetail?objectid=" + ZHEJIANG + "&title=浙江", 10);
        // Waiting for the loaded count first makes sure the page knows its object before the
        // collect button is pressed.
        assertTrue(await(() -> texts(page).contains("8.6万")));
        page.findViewById(R.id.img_collection).performClick();
        // Signed out, the click only starts the login link and collects nothing.
        assertEquals("autohome://login/login", next().getDataString());

        signIn();
        Activity again = forwarded("autohome://travel/provincedetail?objectid=" + ZHEJIANG + "&title=浙江", 10);
        assertTrue(await(() -> texts(again).contains("8.6万")));
        again.findViewById(R.id.img_collection).performClick();
        // The success toast is the sign that the collect request went through.
        assertTrue(await(() -> again.getString(R.string.text_detail_collection_success).equals(ShadowToast.getTextOfLatestToast())));
        // A third page opened afterwards must start collected, so the state is read back when a
        // page loads and is not only set on the page that was tapped.
        Activity reopened = forwarded("autohome://travel/provincedetail?objectid=" + ZHEJIANG + "&title=浙江", 10);
        assertTrue(await(() -> ((TitleLayout) reopened.findViewById(R.id.product_province_titleLayout)).isCollection()));
    }

    /** Job 30: a POI link shows the POI, its rating and reviews; write-review opens the form. */
    @Test
    public void poiPageShowsReviewsAndOpensReviewForm() {
        signIn();
        // open(String) starts the screen straight from its link, with no forwarding step.
        Activity poi = open("autohome://travel/poidetail?objectid=" + WEST_LAKE);
        assertTrue(await(() -> texts(poi).contains("西湖") && texts(poi).contains("人有点多，建议早上去。")));
        tap(poi, poi.getString(R.string.text_publish_review));
        Intent form = next();
        assertEquals(TPublishReviewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(WEST_LAKE, form.getStringExtra("objectid"));
        assertEquals("西湖", form.getStringExtra("objectname"));
    }

    /** Job 30: a POI's ticket opens its booking page (H5). */
    @Test
    public void poiTicketOpensItsPage() {
        Activity poi = open("autohome://travel/poidetail?objectid=P330102");
        // The ticket item lies below the first screen, so the list is scrolled to it before the
        // tap.
        tap(scrollTo(poi, "灵隐寺门票"));
        // The ticket's booking page opens as an in-app browser link with its URL embedded.
        assertEquals("autohome://insidebrowserwk?url=https://m.travel.example/goods/502", next().getDataString());
    }

    /** Job 30: navigating asks for a map app, and offers the one installed. */
    @Test
    public void poiNavigationNeedsMapApp() {
        Activity poi = open("autohome://travel/poidetail?objectid=" + WEST_LAKE);
        assertTrue(await(() -> texts(poi).contains("杭州市西湖区龙井路1号")));
        tap(poi, "杭州市西湖区龙井路1号");
        // With no map app installed, tapping the address shows only a toast and starts nothing.
        assertEquals(poi.getString(R.string.text_install_map), ShadowToast.getTextOfLatestToast());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registers one map app's package in the shadow package manager, so the second tap finds
        // exactly that app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        tap(poi, "杭州市西湖区龙井路1号");
        PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(maps.isShowing());
        // The popup offers the installed app's entry and leaves out the entry of the app that is
        // not installed.
        assertTrue(texts(maps.getContentView()).contains(poi.getString(R.string.text_baidu_map)));
        assertFalse(texts(maps.getContentView()).contains(poi.getString(R.string.text_gaode_map)));
    }

    /** Job 31: a review opened by its link, with stars and text, is published and shows on the POI page. */
    @Test
    public void publishedReviewShowsOnPoi() {
        signIn();
        Activity form = open("autohome://travel/publishreview?type=2&objectid=" + WEST_LAKE
                + "&objectname=西湖&orderid=90002&isopen=1");
        // Stars are set first; the form checks stars before text, as reviewNeedsStarsAndText
        // shows.
        star(form, 4);
        ((EditText) form.findViewById(R.id.publish_review_content)).setText("湖边骑车很舒服");
        tap(form, form.getString(R.string.text_publish));
        // The form finishes once publishing succeeds, so waiting for isFinishing waits for the
        // request.
        assertTrue(await(form::isFinishing));
        assertEquals(form.getString(R.string.text_publish_attraction_success), ShadowToast.getTextOfLatestToast());
        // Publishing also starts a further browser link, checked by its prefix only.
        assertTrue(next().getDataString().startsWith("autohome://insidebrowserwk?url="));

        Activity poi = open("autohome://travel/poidetail?objectid=" + WEST_LAKE);
        // The POI page, opened fresh, must show the new text and a review count that includes it.
        assertTrue(await(() -> texts(poi).contains("湖边骑车很舒服") && texts(poi).contains("3条点评")));
    }

    /** Job 31: the review form refuses a review without stars, then one without text. */
    @Test
    public void reviewNeedsStarsAndText() {
        signIn();
        // Opened by class and intent, so the form gets the extras of reviewIntent without any link
        // parsing.
        Activity form = open(TPublishReviewActivity.class, reviewIntent());
        assertTrue(shown(form).contains(form.getString(R.string.text_attraction_rating)));
        // No stars yet, so the first refusal names the missing rating.
        tap(form, form.getString(R.string.text_publish));
        assertEquals(form.getString(R.string.text_attraction_rating_please), ShadowToast.getTextOfLatestToast());
        star(form, 5);
        tap(form, form.getString(R.string.text_publish));
        // With stars set, the next refusal names the missing text and the form stays open.
        assertEquals(form.getString(R.string.text_rating_content), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Job 32: the month page opens on the linked month; its hot destinations' link leads to the list. */
    @Test
    public void monthPageShowsMonthAndHotDestinations() {
        // The link passes month 3, while the list intent started below is asserted to carry
        // position 4 and the list itself is opened by a link with month 4.
        Activity month = open("autohome://travel/monthdetail?month=3");
        // The month page fills some parts after a delay, so the clock runs on before the texts are
        // awaited.
        elapse(month, 200);
        assertTrue(await(() -> texts(month).contains("1篇游记") && texts(month).contains("四月精彩视频")));
        assertTrue(texts(month).contains("景点：宽窄巷子、大熊猫基地"));
        tap(month, "查看更多目的地");
        Intent hot = next();
        assertEquals(THotDestinationActivity.class.getName(), hot.getComponent().getClassName());
        // Default 0 makes a missing extra fail the check rather than pass.
        assertEquals(4, hot.getIntExtra("position", 0));
        Activity list = open("autohome://travel/hotdestination?month=4");
        assertTrue(await(() -> texts(list).contains("杭州") && texts(list).contains("成都")));
        // The month's list leaves out a city that is not among that month's hot destinations.
        assertFalse(texts(list).contains("三亚"));
        tap(list, "杭州");
        Intent city = next();
        assertEquals(TProductCityActivity.class.getName(), city.getComponent().getClassName());
        // A city tapped in the list opens the city page keyed by itemDestinationId.
        assertEquals(HANGZHOU, city.getStringExtra("itemDestinationId"));
    }

    /** Job 32: all destinations of a province list its cities and open them. */
    @Test
    public void allDestinationsOfProvince() {
        Intent intent = new Intent();
        intent.putExtra("city_code", ZHEJIANG);
        // Type 2 with a province code asks the list for that province's cities, so a city of
        // another province must be absent.
        intent.putExtra("type", 2);
        Activity list = open(THotDestinationActivity.class, intent);
        assertTrue(await(() -> texts(list).contains("杭州")));
        assertFalse(texts(list).contains("北京"));
    }

    /** Job 33: a theme link shows the theme and its tabs; the notes tab lists the theme's notes. */
    @Test
    public void themePageShowsNotes() {
        Activity theme = open("autohome://travel/interstdetail?objectid=103");
        String notes = theme.getString(R.string.text_enter_travel);
        // findOnScreen needs the tab labels inside the window, not only in the view tree, before
        // the notes tab is tapped.
        assertTrue(await(() -> texts(theme).contains("自然风光")
                && findOnScreen(theme.getWindow().getDecorView(), theme.getString(R.string.text_short_feed)) != null
                && findOnScreen(theme.getWindow().getDecorView(), notes) != null));
        tap(theme, notes);
        elapse(theme, 400);
        assertTrue(await(() -> texts(theme).contains("西湖边的三天慢生活")));
        // The notes tab lists only the theme's notes, so a note of another theme is absent.
        assertFalse(texts(theme).contains("成都吃喝七日记"));
    }

    /** Job 34: the scenic spots of a city are filtered by the tag tapped. */
    @Test
    public void scenicSpotsByTag() {
        Intent intent = new Intent();
        intent.putExtra("city_code", HANGZHOU);
        Activity spots = open(TScenicSpotListActivity.class, intent);
        // shown() counts only texts inside the window, so the check is on what the user sees.
        assertTrue(await(() -> shown(spots).contains("西湖") && shown(spots).contains("灵隐寺")));
        tap(spots, "人文古迹");
        elapse(spots, 400);
        // After the tag filter, one spot stays and the text of a spot outside the tag has gone
        // from the screen.
        assertTrue(await(() -> shown(spots).contains("灵隐寺") && !shown(spots).contains("淡妆浓抹")));
    }

    /** Job 35: the POI page's nearby spots open their list; the hotel list shows the hotels. */
    @Test
    public void nearbySpotsAndHotels() {
        Activity poi = open("autohome://travel/poidetail?objectid=" + WEST_LAKE);
        assertTrue(await(() -> texts(poi).contains("人有点多，建议早上去。")));
        tap(scrollTo(poi, "西湖湖畔酒店"));
        // A nearby hotel item links straight to its own POI page.
        assertEquals("autohome://travel/poidetail?objectid=P330151", next().getDataString());
        View section = scrollTo(poi, "周边景点");
        // Climbs from the section's title to the list's direct child, the whole section item, so
        // that tv_more is looked up inside this section and not in another section that uses the
        // same id.
        while (!(section.getParent() instanceof RecyclerView)) {
            section = (View) section.getParent();
        }
        section.findViewById(R.id.tv_more).performClick();
        Intent intent = next();
        assertEquals(TAroundHotelAndSpoitActivity.class.getName(), intent.getComponent().getClassName());
        Activity spots = open(TAroundHotelAndSpoitActivity.class, intent);
        assertTrue(await(() -> texts(spots).contains("灵隐寺") && texts(spots).contains("西溪湿地")));
        assertFalse(texts(spots).contains("西湖湖畔酒店"));

        // The same intent with pagetype 103 opens the hotel list instead of the spot list.
        intent.putExtra("pagetype", 103);
        Activity hotels = open(TAroundHotelAndSpoitActivity.class, intent);
        assertTrue(await(() -> texts(hotels).contains("西湖湖畔酒店")));
        assertFalse(texts(hotels).contains("灵隐寺"));
    }

    /**
     * Job 36: a place's pictures open by their link on the page given; a real shot opens the picture
     * pager, a panorama its web view and the POI.
     */
    @Test
    public void panoramaOpensWebViewAndPoi() {
        // The pictures screen opens straight from its link, which carries the place, product type,
        // tab position and the tabs to show.
        Activity pictures = open("autohome://travel/allpictures?poicode=" + HANGZHOU + "&producttype=3003&position=1&tabbar=0,1");
        elapse(pictures, 400);
        RecyclerView shots = pictures.findViewById(R.id.real_shot_list);
        assertTrue(await(() -> shots.getGlobalVisibleRect(new Rect()) && shots.getChildCount() > 0));
        // A real shot opens the picture pager activity.
        shots.getChildAt(0).performClick();
        assertEquals(TDetailPicturesActivity.class.getName(), next().getComponent().getClassName());

        tap(pictures, "全景");
        // The panorama tab is given time to load before its item is tapped.
        elapse(pictures, 400);
        tap(pictures, "西湖");
        Intent link = next();
        // A panorama starts its own link, with the page URL embedded.
        assertTrue(link.getDataString().startsWith("autohome://travel/panorama?url="));

        Activity panorama = open(link.getDataString());
        assertTrue(panorama instanceof TPanoramicActivity);
        WebView web = findFirst(panorama.getWindow().getDecorView(), WebView.class);
        // The panorama screen adds a myversion parameter to the URL it loads.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("myversion=1"));
        tap(panorama, panorama.getString(R.string.text_more_info));
        Intent poi = next();
        assertEquals(TProductPoiActivity.class.getName(), poi.getComponent().getClassName());
        // The more-info text opens the POI page for the place the panorama belongs to.
        assertEquals(WEST_LAKE, poi.getStringExtra("itemDestinationId"));
    }

    /** Job 37: the domestic picker returns the city tapped. */
    @Test
    public void domesticPickerReturnsCity() {
        Activity picker = open("autohome://travel/selectDestinationprivate?version=v4&title=选择目的地");
        assertTrue(await(() -> texts(picker).contains("杭州")));
        tap(picker, "杭州");
        assertResult(picker, HANGZHOU, "杭州");
        // Besides the code and title, the picker's result carries a second id for the city.
        assertEquals("330100", shadowOf(picker).getResultIntent().getStringExtra("itemDestinationMainId"));
    }

    /** Job 37: the keyword search of the picker returns the place found. */
    @Test
    public void searchPickerReturnsPlace() {
        Intent intent = new Intent();
        intent.putExtra("type", 8);
        Activity search = open(TSelectTourLocationActivity.class, intent);
        ((EditText) findFirst(search.getWindow().getDecorView(), EditText.class)).setText("成都");
        assertTrue(await(() -> texts(search).contains("四川")));
        tap(search, "成都");
        assertResult(search, "012.01000020001", "成都");
    }

    /** Job 37: the continent picker returns a city of the continent tapped; a city of this month's recommendation opens its page. */
    @Test
    public void continentPickerReturnsCity() {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        Activity picker = open(TMainSelectDestinationActivity.class, intent);
        assertTrue(await(() -> texts(picker).contains("亚洲")));
        RecyclerView list = findFirst(picker.getWindow().getDecorView(), RecyclerView.class);
        // Finds the month-recommend heading; its parent is the heading's list item, and the item
        // at the next adapter position is the first recommended city, which must start a city page
        // link.
        View month = scrollTo(picker, picker.getString(R.string.text_current_month_recommend));
        View first = list.getLayoutManager().findViewByPosition(list.getChildAdapterPosition((View) month.getParent()) + 1);
        tap(first);
        assertTrue(next().getDataString().startsWith("autohome://travel/citydetail?objectid="));
        // The continent tab then shows its cities, and tapping one returns it as the picker's
        // result.
        tap(picker, "亚洲");
        assertTrue(await(() -> shown(picker).contains("东京")));
        tap(picker, "东京");
        assertResult(picker, "012.01400010001", "东京");
    }

    /** Job 37: the multi-select picker returns every destination checked. */
    @Test
    public void multiPickerReturnsChecked() {
        // An empty intent opens the multi-select picker with no preset choices.
        Activity picker = open(TSelectDestinationListActivity.class, new Intent());
        assertTrue(await(() -> texts(picker).contains("三亚")));
        tap(picker, "杭州");
        tap(picker, "三亚");
        picker.findViewById(R.id.btn_next).performClick();
        assertTrue(picker.isFinishing());
        ArrayList<?> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("key_selected_destination");
        // Two taps give exactly two parcelables under key_selected_destination.
        assertEquals(2, picked.size());
    }

    /** Job 37: the flight city picker returns the city tapped. */
    @Test
    public void flightCityPickerReturnsCity() {
        Activity picker = open(TicketSelectDestinationActivity.class, new Intent());
        assertTrue(await(() -> texts(picker).contains("上海")));
        tap(picker, "上海");
        assertTrue(picker.isFinishing());
        assertEquals("上海", shadowOf(picker).getResultIntent().getStringExtra("itemDestinationTitle"));
    }

    /** Job 37: the chapter location picker lists nearby places and returns the one tapped. */
    @Test
    public void locationPickerReturnsPlace() {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        Activity picker = open(TPoiSearchActivity.class, intent);
        assertTrue(await(() -> texts(picker).contains("灵隐寺")));
        tap(picker, "灵隐寺");
        assertTrue(picker.isFinishing());
        assertNotNull(shadowOf(picker).getResultIntent().getParcelableExtra("poi_search_entity"));
    }

    /** Job 37: the theme picker returns the theme tapped. */
    @Test
    public void themePickerReturnsTheme() {
        ArrayList<TagEntity> themes = new ArrayList<>();
        themes.add(tag("101", "美食"));
        themes.add(tag("103", "自然风光"));
        Intent intent = new Intent();
        // The themes arrive as an extra, so the list shows them without any loading wait.
        intent.putParcelableArrayListExtra("theme_list", themes);
        Activity picker = open(ThemeListActivity.class, intent);
        tap(picker, "自然风光");
        assertTrue(picker.isFinishing());
        assertEquals("103", shadowOf(picker).getResultIntent().getStringExtra("theme_code"));
    }

    /** Job 38: the play-way page loads its tab, and a city picked from the page reloads it. */
    @Test
    public void playWayReloadsForPickedCity() throws Exception {
        // The play-way screen loads its page with the tab id taken from the link.
        Activity page = open("autohome://travel/playway?tabid=2");
        WebView web = findFirst(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/native/playDetail?tabId=2"));
        // The shadow WebView does not load pages, so onPageStarted is called by hand; it records
        // the start host, and MyWebViewClient drops any page message whose current URL's host
        // differs from that host.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // NativeBridge is private, so its postMessage is reached by reflection, the way the page's
        // script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("__TJsBridgeNative");
        Method post = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        // Same shape the bridge script's invoke sends: a null callbackId means the native method's
        // answer is never sent back to the page.
        post.invoke(bridge, "{\"method\":\"goChangeCity\",\"args\":null,\"callbackId\":null}");
        // postMessage only posts to the main-thread handler, so the looper must run before the
        // native method can start the picker.
        settle();
        Intent pick = next();
        assertEquals(TSelectDestinationActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("itemDestinationId", HANGZHOU);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
        // The city returned by the picker makes the page reload with cityCode in place of tabId.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/native/playDetail?cityCode=" + HANGZHOU));
    }

    // ----- helpers -----

    /** Opens a forwarding link and then the destination page it starts, of the given type. */
    private static Activity forwarded(String uri, int type) {
        // The link first opens a forwarding screen that must finish itself and start the
        // destination page.
        Activity forward = open(uri);
        assertTrue(forward instanceof TProductProvinceActivity || forward instanceof TProductCityActivity);
        assertTrue(forward.isFinishing());
        Intent intent = next();
        assertEquals(TDestinationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("itemDestinationType", 0));
        return open(TDestinationActivity.class, intent);
    }

    /**
     * Same extras as the publishreview link of publishedReviewShowsOnPoi, without the order id.
     */
    private static Intent reviewIntent() {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        intent.putExtra("objectid", WEST_LAKE);
        intent.putExtra("objectname", "西湖");
        intent.putExtra("isopen", 1);
        return intent;
    }

    private static TagEntity tag(String code, String name) {
        TagEntity tag = new TagEntity();
        tag.setCode(code);
        tag.setName(name);
        return tag;
    }

    /**
     * A picker's result must be RESULT_OK and carry the chosen code and title under the keys the
     * destination screens read.
     */
    private static void assertResult(Activity picker, String code, String title) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(code, shadowOf(picker).getResultIntent().getStringExtra("itemDestinationId"));
        assertEquals(title, shadowOf(picker).getResultIntent().getStringExtra("itemDestinationTitle"));
    }

    private static Intent next() {
        // getNextStartedActivity takes the oldest queued intent off the queue, so a second call
        // sees the next one; null means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Lets the main looper's clock run on, for the screen's delayed steps and animations, and
     * draws a frame so that scrolling pagers come to rest.
     */
    private static void elapse(Activity activity, long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on zero width or height, so the window must have been laid out
        // before elapse() is called.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Taps the first star bar at the given star. */
    private static void star(Activity form, int stars) {
        View bar = form.findViewById(R.id.publish_review_star);
        // Centre of the nth of five equal slots: with width 500, no padding and 4 stars, x is 3.5
        // times 100, so 350; y stays 5, near the top.
        float x = bar.getPaddingLeft() + (stars - 0.5f) * bar.getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap, not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** Taps the text shown on screen, through the nearest view that takes the tap. */
    private static void tap(Activity activity, String text) {
        View view = findOnScreen(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Goes through the View overload, which takes the view that shows the text.
        tap(view);
    }

    /** Scrolls the list item by item, as the user does, until the text shows in it. */
    private static View scrollTo(Activity activity, String text) {
        // The first RecyclerView in depth-first order is the list searched; the method assumes the
        // text lives in it.
        RecyclerView list = findFirst(activity.getWindow().getDecorView(), RecyclerView.class);
        View found = findOnScreen(list, text);
        // Walks up to the root, whose parent is not a View, folding every ScrollableLayout on the
        // way by scrolling it by its own height.
        for (View page = list; found == null && page.getParent() instanceof View; ) {
            page = (View) page.getParent();
            if (page instanceof ScrollableLayout) {
                // a swipe up first folds the page's header away
                page.scrollTo(0, page.getHeight());
                settle();
            }
        }
        // Brings each adapter position to the top in turn, stopping once the text shows or the
        // positions run out; the list must use a staggered-grid or linear layout manager for the
        // cast.
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.LayoutManager manager = list.getLayoutManager();
            if (manager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(i, 0);
            } else {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
            }
            settle();
            found = findOnScreen(list, text);
        }
        assertNotNull("no item shows " + text, found);
        return found;
    }

    /** The text view, not an input, that shows exactly the text and lies on the screen. */
    private static View findOnScreen(View view, String text) {
        // A view that is hidden or lies wholly outside the window is pruned together with
        // everything inside it.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // contentEquals asks for the whole text to match, and inputs are skipped so typed text
        // never counts as a label.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched in drawing order, so the first match in depth-first order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOnScreen(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike findOnScreen, no visibility check is made: a view outside the window can be returned.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the user sees: visible text views that lie on the screen. */
    private static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        onScreen(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Same pruning as findOnScreen; each visible TextView, inputs and buttons included, adds its
     * text and a line break.
     */
    private static void onScreen(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
