package com.calbedor.mainlib.common.user;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the host's sign-in state: the current user, null until login (called by the start
 * and the tests as the login plug-in would) and again after logout.
 */
public class UserHelper {
    private static volatile User sUser;
    private static WeakReference<Activity> sCurrentActivity;

    public static User getUser() {
        return sUser;
    }

    public static boolean isLogin() {
        return sUser != null;
    }

    public static void login(User user) {
        sUser = user;
    }

    public static void logout() {
        sUser = null;
    }

    /** Remembers the activity in front, for the host's login flow. */
    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }
}
