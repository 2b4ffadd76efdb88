package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.TravelServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the backend stand-in runs for each test, screens are started
 * as the host starts them (by URI or by class) and the main looper is run while the network
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TourTestBase {

    @Before
    public void startBackend() throws Exception {
        TravelServer.start();
    }

    @After
    public void stopBackend() {
        UserHelper.logout();
        TravelServer.stop();
    }

    /** Signs in the stand-in user, as the login plug-in would. */
    protected static void signIn() {
        UserHelper.login(new User(10001, "Traveller", "token-10001", null));
    }

    /** Starts the activity whose intent-filter takes the URI. */
    protected static Activity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("No activity of the manifest takes " + uri);
        }
        try {
            return open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts an activity by class with the given intent and lets it settle. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper for a while, so that the network and its callbacks settle. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            idle();
        }
    }

    /** Runs the main looper until the condition holds (five seconds at most). */
    protected static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle();
        }
        return condition.getAsBoolean();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
