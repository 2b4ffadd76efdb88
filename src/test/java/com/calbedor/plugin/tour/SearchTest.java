/*
 * Robolectric tests drive the search screens through their views and check the intents each step
 * starts. The combined search screen is checked for its hint, its suggestions while typing, its
 * count rows, its search key and its stored history. The results screen is checked for its three
 * ViewPager tabs, the goods sort and type filter, and following a found user. The legacy keyword
 * screen is checked for its topic list and for a blank keyword. Each test waits on asynchronous
 * loads with await and reads the next started intent from the Robolectric shadow, so the target
 * screen is not launched. Tests that open a screen a second time rely on state kept between
 * screens, such as the history or a stored follow.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calbedor.plugin.tour.activitys.TComplexSearchActivity;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TPopularActivity;
import com.calbedor.plugin.tour.activitys.TProductCityActivity;
import com.calbedor.plugin.tour.activitys.TSearchActivity;
import com.calbedor.plugin.tour.activitys.TSearchResultActivity;
import com.calbedor.plugin.tour.constant.TConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search jobs: associative search, the three result tabs, the legacy keyword search.
 */
public class SearchTest extends TourTestBase {

    /** Job 39: the hot-search tip shows, typing suggests places and a city suggestion opens the city. */
    @Test
    public void typingSuggestsPlacesAndOpensCity() {
        // An empty intent is enough: the screen needs no extras to show the hot-search hint and
        // hide the error view.
        TComplexSearchActivity search = open(TComplexSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.title_search_input);
        assertEquals("成都美食", input.getHint().toString());
        // isShown also checks every parent, so the error view counts as hidden when it or any
        // container around it is not visible.
        assertFalse(search.findViewById(R.id.complex_search_error).isShown());

        input.setText("杭州");
        View suggestions = search.findViewById(R.id.complex_search_two);
        // Suggestions load after the text changes, so the test polls until the count row label
        // appears before it taps anything.
        assertTrue(await(() -> texts(suggestions).contains("1篇攻略")));
        tapText(suggestions, "杭州");
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // can be read only once.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TProductCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州", next.getStringExtra("itemDestinationTitle"));
    }

    /** Job 39: a count row opens the results on the tab of that kind of content. */
    @Test
    public void countRowOpensResultsOnItsTab() {
        TComplexSearchActivity search = open(TComplexSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.title_search_input)).setText("杭州");
        View suggestions = search.findViewById(R.id.complex_search_two);
        assertTrue(await(() -> texts(suggestions).contains("1篇攻略")));
        // The count row, not the place name, is tapped here, and it must start the results screen
        // rather than the city screen.
        tapText(suggestions, "1篇攻略");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州", next.getStringExtra("search_keyword"));
        // The tab index comes from the kind of row tapped, which is 3 for this one. The -1 default
        // makes a missing extra fail instead of passing as 0.
        assertEquals(3, next.getIntExtra(TConstant.POSITION, -1));
    }

    /** Job 39: the search key opens results and keeps the keyword in the history until it is cleared. */
    @Test
    public void searchKeyKeepsHistoryUntilCleared() {
        TComplexSearchActivity search = open(TComplexSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.title_search_input);
        input.setText("西湖");
        // onEditorAction fires the same editor listener that the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("西湖", shadowOf(search).getNextStartedActivity().getStringExtra("search_keyword"));

        // A second instance of the screen must show the keyword the first search stored, so the
        // history outlives the activity.
        TComplexSearchActivity again = open(TComplexSearchActivity.class, new Intent());
        View history = again.findViewById(R.id.complex_search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        tapText(history, "西湖");
        assertEquals("西湖", shadowOf(again).getNextStartedActivity().getStringExtra("search_keyword"));

        // Any typed text hides the history, even "西", which is a prefix of the stored keyword.
        again.<EditText>findViewById(R.id.title_search_input).setText("西");
        assertFalse(history.isShown());
        // The input is emptied before the delete button is tapped, because the history was hidden
        // while text was typed.
        again.<EditText>findViewById(R.id.title_search_input).setText("");
        tap(again.findViewById(R.id.complex_search_delete));
        TComplexSearchActivity third = open(TComplexSearchActivity.class, new Intent());
        // A third instance shows that the clear was stored: the history area is GONE, not merely
        // INVISIBLE.
        assertEquals(View.GONE, third.findViewById(R.id.complex_search_history).getVisibility());
    }

    /** Job 40: the results show content, goods and users for the keyword in their three tabs. */
    @Test
    public void resultsShowContentGoodsAndUsers() {
        // The keyword reaches the results screen only through the search_keyword extra.
        Activity results = open(TSearchResultActivity.class, new Intent().putExtra("search_keyword", "西湖"));
        ViewPager tabs = results.findViewById(R.id.vp_content);
        // Tab 0 holds the combined content, and it must list the note that matches the keyword
        // once it has loaded.
        assertTrue(await(() -> texts(tabs.getChildAt(0)).contains("西湖延时摄影")));

        // Moving to the goods tab starts that tab's load, so the test waits again.
        tabs.setCurrentItem(1);
        assertTrue(await(() -> texts(tabs.getChildAt(1)).contains("西湖湖畔酒店")));

        tabs.setCurrentItem(2);
        // When no user matches, the users tab shows the recommendation title, and the next check
        // shows it still lists a recommended user.
        String noUser = results.getString(R.string.text_search_user_recommend);
        assertTrue(await(() -> texts(tabs.getChildAt(2)).contains(noUser)));
        assertTrue(texts(tabs.getChildAt(2)).contains("周游编辑部"));
    }

    /** Job 40: the destination card of the combined results opens the city by its server link. */
    @Test
    public void destinationCardOpensCity() {
        Activity results = open(TSearchResultActivity.class, new Intent().putExtra("search_keyword", "杭州"));
        View content = ((ViewPager) results.findViewById(R.id.vp_content)).getChildAt(0);
        // The destination card shows counts of notes and videos, and its text is both the wait
        // condition and the tap target.
        assertTrue(await(() -> texts(content).contains("1篇游记 · 1条视频")));
        tapText(content, "1篇游记 · 1条视频");
        Intent next = shadowOf(results).getNextStartedActivity();
        // The card opens by URI, so the check reads the URI data: its last path segment and its
        // title query parameter.
        assertEquals("citydetail", next.getData().getLastPathSegment());
        assertEquals("杭州", next.getData().getQueryParameter("title"));
    }

    /** Job 40: goods re-sort by price when the user picks the price order, and keep only the type the user picks. */
    @Test
    public void goodsSortByHighPriceAndFilterByType() {
        Activity results = open(TSearchResultActivity.class, new Intent().putExtra("search_keyword", "票"));
        ViewPager tabs = results.findViewById(R.id.vp_content);
        tabs.setCurrentItem(1);
        View goods = tabs.getChildAt(1);
        RecyclerView list = goods.findViewById(R.id.rl_content);
        // Under the default order the first row is ¥45. Waiting on both the child count and the
        // text keeps the test from reading a list not yet laid out.
        assertTrue(await(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("¥45")));
        // Four goods match the keyword before any filter is applied.
        assertEquals(4, list.getAdapter().getItemCount());
        // The sort button opens the order list, and the high-price entry is then tapped inside it.
        goods.findViewById(R.id.tv_sort).performClick();
        tapText(goods.findViewById(R.id.rv_filter_sort), results.getString(R.string.text_sort_high_price));
        // After the high-price order is picked, the first row changes from ¥45 to ¥3299.
        assertTrue(await(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("¥3299")));

        // The type filter only takes effect once the look-up button is tapped, so the tap on the
        // type and the tap on the button go in that order.
        goods.findViewById(R.id.tv_filter).performClick();
        tapText(goods.findViewById(R.id.rv_filter_type), results.getString(R.string.text_ticket));
        tap(goods.findViewById(R.id.tv_look_up));
        // The ticket type keeps three of the four goods, with ¥88 in the first row.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3 && texts(list.getChildAt(0)).contains("¥88")));
    }

    /** Job 40: following a found user shows it at once and is kept by the server. */
    @Test
    public void followFoundUserIsKept() {
        // Following needs a signed-in user; without signIn the tap starts the login URI instead,
        // as the next test shows.
        signIn();
        Activity results = open(TSearchResultActivity.class, new Intent().putExtra("search_keyword", "海边"));
        ViewPager tabs = results.findViewById(R.id.vp_content);
        tabs.setCurrentItem(2);
        View users = tabs.getChildAt(2);
        assertTrue(await(() -> texts(users).contains("海边的猫")));
        users.findViewById(R.id.item_search_result_follow).performClick();
        // The followed marker appears on the same screen without a reload.
        assertTrue(await(() -> users.findViewById(R.id.item_search_result_followed).getVisibility() == View.VISIBLE));
        assertEquals(results.getString(R.string.text_attention_success), ShadowToast.getTextOfLatestToast());

        // A fresh results screen for the same keyword must show the user as already followed,
        // which only a stored follow can give.
        Activity again = open(TSearchResultActivity.class, new Intent().putExtra("search_keyword", "海边"));
        ViewPager againTabs = again.findViewById(R.id.vp_content);
        againTabs.setCurrentItem(2);
        View againUsers = againTabs.getChildAt(2);
        assertTrue(await(() -> texts(againUsers).contains("海边的猫")
                && againUsers.findViewById(R.id.item_search_result_followed).getVisibility() == View.VISIBLE));
    }

    /** Job 40: following signed out asks for the login. */
    @Test
    public void followSignedOutAsksForLogin() {
        Activity results = open(TSearchResultActivity.class, new Intent().putExtra("search_keyword", "山水"));
        ViewPager tabs = results.findViewById(R.id.vp_content);
        tabs.setCurrentItem(2);
        View users = tabs.getChildAt(2);
        assertTrue(await(() -> texts(users).contains("山水行者")));
        users.findViewById(R.id.item_search_result_follow).performClick();
        // Signed out, the follow tap starts the login URI and marks no one as followed.
        assertEquals("autohome://login/login", shadowOf(results).getNextStartedActivity().getDataString());
    }

    /** Job 41: the legacy search lists the keyword's topics and opens a travel note. */
    @Test
    public void legacySearchListsTopicsAndOpensNote() {
        TSearchActivity search = open(TSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.search_et);
        // The delete icon stays hidden while the input is empty.
        assertFalse(search.findViewById(R.id.del_iv).isShown());
        input.setText("西湖");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("西湖", next.getStringExtra("editString"));
        // The legacy search passes the keyword on as editString and then finishes itself.
        assertTrue(search.isFinishing());

        // The captured intent opens the topic screen, so the keyword reaches it exactly as it was
        // sent.
        Activity topics = open(TPopularActivity.class, next);
        assertTrue(await(() -> {
            // Each poll moves the main looper's clock on by 200 ms, so that work the topic screen
            // posts with a delay runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(topics).contains("西湖边的三天慢生活");
        }));
        // The absence of the click-to-refresh prompt shows that the load succeeded rather than
        // fell back to the retry view.
        assertFalse(texts(topics).contains(topics.getString(R.string.text_click_to_refresh)));
        tapText(topics.findViewById(R.id.recommend_Lv), "西湖边的三天慢生活");
        Intent note = shadowOf(topics).getNextStartedActivity();
        assertEquals(TDetailActivity.class.getName(), note.getComponent().getClassName());
        // The travel note id reaches the detail screen as the string "1001", not as an int.
        assertEquals("1001", note.getStringExtra(TDetailActivity.PARAM_TRAVELID));
    }

    /** Job 41: a blank keyword is not searched. */
    @Test
    public void legacySearchRefusesBlankKeyword() {
        TSearchActivity search = open(TSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.search_et);
        // A keyword of spaces only is treated as blank.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
        // The field is emptied too, so the spaces are removed and no search starts.
        assertEquals("", input.getText().toString());
    }
}
