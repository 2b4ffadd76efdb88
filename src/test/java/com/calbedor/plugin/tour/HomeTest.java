package com.calbedor.plugin.tour;

import android.app.Activity;

import com.calbedor.plugin.tour.activitys.TMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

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
}
