/*
 * Drives the guide hub and its notes list under Robolectric, reading what the user would see and
 * which screen each tap starts. Each test opens a screen through the base class, waits for server
 * content with await, then scrolls the hub's RecyclerView with scrollTo until a text is bound
 * before tapping it. Started screens are checked through shadowOf(hub).getNextStartedActivity(),
 * so every tap is followed by exactly one read of the intent it should have started. One test
 * stops TravelServer before opening the hub and starts it again before retrying.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TComplexSearchActivity;
import com.calbedor.plugin.tour.activitys.TGuideHomeActivity;
import com.calbedor.plugin.tour.activitys.TLiveListActivity;
import com.calbedor.plugin.tour.activitys.TOGCListActivity;
import com.calbedor.plugin.tour.activitys.TProductHobbyDetailActivity;
import com.calbedor.plugin.tour.activitys.TShortContentHomeActivity;
import com.calbedor.plugin.tour.activitys.TravelGuideActivity;
import com.calbedor.plugin.tour.activitys.TravelNotesListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import backend.TravelServer;

import static com.calbedor.plugin.tour.ShortContentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guide home (content hub) jobs.
 */
public class GuideTest extends TourTestBase {

    /** Job 62: the hub shows the server's notes, live, themes, strategies, month and destinations, and a strategy opens. */
    @Test
    public void hubShowsSectionsAndOpensStrategy() {
        Activity hub = open(TGuideHomeActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.rv_content);
        assertTrue(await(() -> texts(list).contains("西湖边的三天慢生活") && texts(list).contains("丽江古城慢游")));
        // These scrolls double as assertions, because scrollTo throws once 40 steps pass without
        // finding the text.
        scrollTo(list, "美食");
        scrollTo(list, hub.getString(R.string.text_season_where_to_go));
        scrollTo(list, "北京");
        // scrollTo only ever scrolls down, so the list goes back to the top first; otherwise a
        // strategy card above the current position could never be found.
        list.scrollToPosition(0);
        settle();
        tap(scrollTo(list, "杭州西湖一日游攻略"));
        // Robolectric removes the intent it returns here, so the next read in a test sees only
        // what a later tap started.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(TravelGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("strategy_id"));
    }

    /** Job 62: the entrances stand side by side and open the notes, strategy, short content and live lists; the search field opens search. */
    @Test
    public void entrancesOpenTheirLists() {
        Activity hub = open(TGuideHomeActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.rv_content);
        assertTrue(await(() -> list.getChildCount() > 0));
        RecyclerView entrances = list.findViewById(R.id.hrv_entrance);
        assertTrue(entrances.getChildCount() > 1);
        // The second entrance starting at or past the first one's right edge proves the entrances
        // lie in a row and do not overlap.
        assertTrue(entrances.getChildAt(1).getLeft() >= entrances.getChildAt(0).getRight());
        // The row must be at least as tall as one entrance icon, so the icon is not cut off.
        assertTrue(entrances.getHeight() >= entrances.getChildAt(0).findViewById(R.id.iv_entrance).getHeight());
        Class<?>[] screens = {TravelNotesListActivity.class, TOGCListActivity.class,
                TShortContentHomeActivity.class, TLiveListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The entrance is scrolled into view and settled first, because
            // findViewHolderForAdapterPosition gives null for a position that is not bound, and
            // the click would then throw.
            entrances.scrollToPosition(i);
            settle();
            entrances.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_entrance).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        hub.findViewById(R.id.title_search_input).performClick();
        assertEquals(TComplexSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 62: a theme opens its page, the month and a destination open their server links, "more" opens the strategy list. */
    @Test
    public void themesMonthsAndDestinationsOpenTheirPages() {
        Activity hub = open(TGuideHomeActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.rv_content);
        assertTrue(await(() -> list.getChildCount() > 0));
        // The click listener sits on the card's background image, not on its label, so itemOf
        // climbs from the label to the card that holds iv_theme_bg.
        itemOf(scrollTo(list, "美食"), R.id.iv_theme_bg).performClick();
        Intent theme = shadowOf(hub).getNextStartedActivity();
        assertEquals(TProductHobbyDetailActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("美食", theme.getStringExtra("theme_name"));
        tap(scrollTo(list, hub.getString(R.string.text_more_ogc)));
        assertEquals(TOGCListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Calendar.MONTH counts from zero, hence the +1: in June it returns 5 and the label
        // searched for is "6月".
        tap(scrollTo(list, (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月"));
        assertTrue(shadowOf(hub).getNextStartedActivity().getDataString().startsWith("autohome://travel/monthdetail?month="));
        tap(scrollTo(list, "上海"));
        assertTrue(shadowOf(hub).getNextStartedActivity().getDataString().startsWith("autohome://travel/citydetail?objectid="));
    }

    /** Job 62: when the hub can't load it shows the network error, and a tap on it loads again. */
    @Test
    public void hubRetriesAfterNetworkError() {
        // The server is stopped before the hub opens, so its first load fails and the error layer
        // appears.
        TravelServer.stop();
        Activity hub = open(TGuideHomeActivity.class, new Intent());
        View loading = hub.findViewById(R.id.layout_loading);
        assertTrue(await(() -> texts(loading).contains("Retry")));
        // Any failure to start the server again is rethrown as an AssertionError, so it fails this
        // test with the cause attached.
        try {
            TravelServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        loading.performClick();
        // The loading layer going away after the tap shows that the reload succeeded; the next
        // line then checks the data really arrived.
        assertTrue(await(() -> loading.getVisibility() == View.GONE));
        assertTrue(texts(hub.findViewById(R.id.rv_content)).contains("西湖边的三天慢生活"));
    }

    /** Job 62: the notes list lists only the notes of the month picked in its month picker. */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void notesListFiltersByMonth() {
        Activity notes = open(TravelNotesListActivity.class, new Intent());
        // page(notes) can be null before the list exists, so the condition checks for null before
        // reading its texts.
        assertTrue(await(() -> page(notes) != null && texts(page(notes)).contains("三亚海边的日落")));
        tap(findText(notes.getWindow().getDecorView(), notes.getString(R.string.text_month)));
        tap(findText(notes.findViewById(R.id.month_pick), "5月"));
        // The list reloads after the month is picked, so the missing note is awaited, not checked
        // once.
        assertTrue(await(() -> !texts(page(notes)).contains("三亚海边的日落")));
        assertTrue(texts(page(notes)).contains("第一次去北京：故宫与胡同"));
    }

    // ----- helpers -----

    /** The text view showing the text, scrolling the list down until it is bound. */
    private static TextView scrollTo(RecyclerView list, String text) {
        // The search gives up after 40 scroll steps.
        for (int i = 0; i < 40; i++) {
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
            // Each step scrolls half the list's height, at least 100 px, so consecutive views
            // overlap: a height of 800 scrolls 400, and a height of 0 before layout still scrolls
            // 100.
            list.scrollBy(0, Math.max(list.getHeight() / 2, 100));
            settle();
        }
        throw new AssertionError("not in list: " + text);
    }

    /** The view with the id in the card that shows the text view. */
    private static View itemOf(View view, int id) {
        View v = view;
        // The walk stops at the first ancestor holding a view with the id; if no ancestor holds
        // it, the walk leaves the view tree and throws instead of returning null.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }
}
