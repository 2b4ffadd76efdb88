package com.calbedor.ahshare;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the share SDK's sharer. There is no share service here: a share is written to the
 * device log and goes nowhere.
 */
public class AHBaseShare {

    private static final String TAG = "AHShare";

    protected final Context mContext;

    public AHBaseShare(Context context) {
        mContext = context;
    }

    public void shareToWechatFriends(ShareInfoBean info) {
        Log.i(TAG, "no share service; not shared to Wechatfriends: " + info);
    }
}
