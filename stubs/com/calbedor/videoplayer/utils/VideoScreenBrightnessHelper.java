package com.calbedor.videoplayer.utils;

import android.app.Activity;

/**
 * Stand-in for the player's screen brightness keeper. The stand-in player never changes the
 * window brightness, so there is nothing to restore when a page resumes.
 */
public class VideoScreenBrightnessHelper {

    private static final VideoScreenBrightnessHelper INSTANCE = new VideoScreenBrightnessHelper();

    public static VideoScreenBrightnessHelper getInstance() {
        return INSTANCE;
    }

    public void onActivityResume(Activity activity) {
    }
}
