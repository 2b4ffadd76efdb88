package com.calbedor.ahshare;

import android.content.Intent;

/**
 * Stand-in for the share SDK's third-party login. No third-party SDK runs here, so a forwarded
 * activity result has nothing to finish.
 */
public class AHLogin {

    private static final AHLogin INSTANCE = new AHLogin();

    public static AHLogin instance() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
