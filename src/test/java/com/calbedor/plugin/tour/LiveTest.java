/*
 * Robolectric tests that drive the live-room screens from start to finish. Each test opens a
 * screen by URI or activity class, waits with await until the room texts appear, taps a room and
 * checks the URI of the activity it starts through the launching activity's shadow. The home test
 * finds the live tab inside nested fragment managers. The list test walks all three ViewPager
 * pages, and the failure test stops TravelServer before opening the screen.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.plugin.tour.activitys.TLiveListActivity;
import com.calbedor.plugin.tour.activitys.TMainLiveFragment;

import org.junit.Test;

import backend.TravelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live jobs.
 */
public class LiveTest extends TourTestBase {

    /** Job 57: the home's live tab lists the live rooms, and a room opens in the live plug-in. */
    @Test
    public void homeLiveTabOpensRoom() {
        Activity home = open("autohome://travel/home?code=106");
        // The main page is the home activity's first support fragment, and the live tab sits in
        // that fragment's child manager, not the activity's.
        Fragment main = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
        View live = null;
        // If no child is a TMainLiveFragment, live stays null. If several are, the last one's view
        // wins.
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof TMainLiveFragment) {
                live = f.getView();
            }
        }
        // The lambda below needs an effectively final variable, and live is reassigned inside the
        // loop.
        View tab = live;
        assertTrue(await(() -> texts(tab).contains("直播：西湖夜游")));
        tap(findText(tab, "直播：西湖夜游"));
        // getNextStartedActivity removes the recorded intent, so a second call would return a
        // later start.
        assertEquals("autohome://liveshow/liveshowdetail?roomid=1", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Job 57: the live list screen opens on the tab its caller names, each of its three tabs lists rooms, and a room opens. */
    @Test
    public void liveListScreenShowsThreeTabs() {
        // The "titleIdex" extra, spelled as the screen reads it, chooses the starting page, which
        // is checked as item 1 on the next lines.
        Activity screen = open(TLiveListActivity.class, new Intent().putExtra("titleIdex", 1));
        ViewPager pager = screen.findViewById(R.id.vp_content);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(await(() -> texts(screen).contains(screen.getString(R.string.text_latest))
                && texts(screen).contains(screen.getString(R.string.text_popular))
                && texts(screen).contains(screen.getString(R.string.text_home_by_car))));
        // Each page is selected and settled before its fragment is fetched, so the fragment's view
        // already exists.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            settle();
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            assertTrue(await(() -> texts(page).contains("人观看")));
        }
        // Page 0 is fetched again here because the loop's page variable exists only inside the
        // loop body.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        tap(findText(page, "直播：西湖夜游"));
        assertEquals("autohome://liveshow/liveshowdetail?roomid=1", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** Job 57: when the rooms can't be loaded the list shows its empty view. */
    @Test
    public void liveListShowsEmptyViewOnFailure() {
        // The server is stopped before open, so the screen's first load already meets it stopped.
        TravelServer.stop();
        Activity screen = open(TLiveListActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_content);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        View loading = page.findViewById(R.id.layout_loading);
        // This passes only once the loading layout is shown, including all its ancestors, and
        // holds the "No data" text.
        assertTrue(await(() -> loading.isShown() && texts(loading).contains("No data")));
    }
}
