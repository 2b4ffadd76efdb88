/*
 * Robolectric tests for the server environment switch screen and the feedback screen. The switch
 * is opened by URI, and the tests expect it to finish at once and leave the stored server type at
 * -1, both for a signed-in user who is not on the list and for a signed-out user. The feedback
 * tests type text and tap the title bar's right button. They then read the outcome either from the
 * title of the latest popup window or from the failure banner.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TFeedbackActivity;
import com.calbedor.plugin.tour.activitys.TServerConfigActivity;
import com.calbedor.plugin.tour.util.TSPCacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server environment switch and feedback (area 17).
 */
public class SettingsTest extends TourTestBase {

    /** Job 63: a signed-in user who is not on the white list is refused: the screen closes and nothing is stored. */
    @Test
    public void serverSwitchRefusesUserNotOnList() {
        signIn();
        // The screen is opened by URI, so the test also checks that the route resolves to the
        // switch screen.
        Activity screen = open("autohome://travel/serverconfig?type=2");
        assertTrue(screen instanceof TServerConfigActivity);
        assertTrue(screen.isFinishing());
        // Reading -1 shows that the refused screen stored no server type.
        assertEquals(-1, TSPCacheUtils.getIntegerValue(screen, TSPCacheUtils.KEY_SERVER_TYPE));
    }

    /** Job 63: signed out, the switch is refused as well. */
    @Test
    public void serverSwitchRefusesSignedOut() {
        // This test asks for type=1 and the one above for type=2, so the refusal does not depend
        // on the type requested.
        Activity screen = open("autohome://travel/serverconfig?type=1");
        assertTrue(screen.isFinishing());
        assertEquals(-1, TSPCacheUtils.getIntegerValue(screen, TSPCacheUtils.KEY_SERVER_TYPE));
    }

    /** Job 64: typed feedback is sent and the thank-you dialog shows. */
    @Test
    public void sendFeedback() {
        signIn();
        TFeedbackActivity screen = open(TFeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), TFeedbackActivity.class));
        ((EditText) screen.findViewById(R.id.content_et)).setText("攻略里的地图打不开");
        tap(screen.findViewById(R.id.ahtm_titlebar_right_btn));
        // Sending is asynchronous, so the test polls the popup title until the success tip shows.
        assertTrue(await(() -> latestPopupText().equals(screen.getString(R.string.t_feedback_publish_success_tip))));
        assertTrue(!screen.findViewById(R.id.layout_publish).isShown());
    }

    /** Job 64: empty feedback is not sent; a tip asks for the content. */
    @Test
    public void emptyFeedbackAsksForContent() {
        signIn();
        TFeedbackActivity screen = open(TFeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), TFeedbackActivity.class));
        ((EditText) screen.findViewById(R.id.content_et)).setText("   ");
        tap(screen.findViewById(R.id.ahtm_titlebar_right_btn));
        // The empty tip is read at once, with no await, because no request is sent.
        assertEquals(screen.getString(R.string.t_dialog_feedback_empty_tip), latestPopupText());
        assertTrue(!screen.findViewById(R.id.layout_publish).isShown());
    }

    /** Job 64: feedback the server refuses (signed out) shows the failure banner. */
    @Test
    public void refusedFeedbackShowsFailure() {
        // There is no signIn here, so the server refuses the feedback.
        TFeedbackActivity screen = open(TFeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), TFeedbackActivity.class));
        ((EditText) screen.findViewById(R.id.content_et)).setText("攻略里的地图打不开");
        tap(screen.findViewById(R.id.ahtm_titlebar_right_btn));
        assertTrue(await(() -> screen.findViewById(R.id.layout_publish_fail).isShown()));
        assertEquals(screen.getString(R.string.t_feedback_publish_fail_tip),
                ((TextView) screen.findViewById(R.id.fail_tv)).getText().toString());
    }

    /** The title of the latest dialog popup. */
    private static String latestPopupText() {
        // A missing popup, or one no longer showing, gives an empty string, which never equals a
        // tip, so await keeps polling.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) {
            return "";
        }
        // The title is looked up by id in the popup's content view and read as a TextView.
        View title = pop.getContentView().findViewById(R.id.dialog_title);
        return ((TextView) title).getText().toString();
    }
}
