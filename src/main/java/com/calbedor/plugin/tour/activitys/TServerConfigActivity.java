/*
 * Opened by a deep link, this activity stores a server type number in the plugin's cache, but only
 * when a logged-in user's id is in a fixed allow-list. Every path ends with finish(), and no
 * layout is ever set.
 */
package com.calbedor.plugin.tour.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;

import java.util.ArrayList;

public class TServerConfigActivity extends BaseActivity {

    public static final String HOST_TRAVEL = "travel";
    public static final String HOST_TRAVEL_SERVER = "serverconfig";
    public static final String PARAM_TYPE = "type";

    /**
     * Fixed user ids that handleId copies into ids. Only these users may change the stored value.
     */
    private final int liting = 29577924;
    private final int zhangmin = 28041801;
    private final int wangduo = 172993880;
    private final int anzenghui = 38644952;
    private final int fanxin = 35103034;
    private final int yufeifei  = 16530644;
    private final int id1  = 35945496;

    private ArrayList<Integer> ids;
    private int serverType;

    public void onSkinChangedActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleId must run before the contains check, because ids is null until it runs. A
        // logged-out or unlisted user only causes finish().
        handleId();
        if (UserHelper.isLogin()) {
            if (ids.contains(UserHelper.getUser().getUserId())) {
                handleSchema();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void handleId() {
        ids = new ArrayList<>();
        ids.add(fanxin);
        ids.add(anzenghui);
        ids.add(yufeifei);
        ids.add(liting);
        ids.add(zhangmin);
        ids.add(wangduo);
        ids.add(id1);
    }

    private void handleSchema() {
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            // Needs the host "travel" and a path containing "serverconfig". For example, a URI
            // with host travel, path /serverconfig and query type=2 stores 2.
            if (TextUtils.equals(uri.getHost(), HOST_TRAVEL) && uri.getPath().contains(HOST_TRAVEL_SERVER)) {
                serverType = TDataParseUtils.parseInt(uri.getQueryParameter(PARAM_TYPE));
                // Only the values 0 to 3 are written under "key_server_type". Any other value is
                // ignored, and the activity still finishes.
                if (serverType == 0 || serverType == 1 | serverType == 2 | serverType == 3) {
                    TSPCacheUtils.setIntegerValue(this, "key_server_type", serverType);
                }
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
