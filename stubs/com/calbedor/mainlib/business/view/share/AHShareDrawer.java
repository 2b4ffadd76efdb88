package com.calbedor.mainlib.business.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the host's share drawer. A platform tap goes to the item interceptor (which may
 * share by itself), else to the click interceptor, then to the share: with no share service here,
 * the callback gets onStart and then onError. The page's lifecycle calls are accepted; there is
 * no share SDK session for them to drive.
 */
public class AHShareDrawer extends AHBaseShareDrawer {

    private final List<SharePlatform> mPlatforms = new ArrayList<>(Arrays.asList(SharePlatform.values()));
    private ShareInfoBean mInfo;
    private ShareClickInteceptor mClickInterceptor;
    private ShareCallback mCallback;
    private AHShareItemAdapter.ItemClickInterceptor mItemInterceptor;

    public AHShareDrawer(Context context) {
        super(context);
    }

    public AHShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platforms offered, shown in the enum's order. */
    public void setPlatforms(Set<SharePlatform> platforms) {
        mPlatforms.clear();
        for (SharePlatform platform : SharePlatform.values()) {
            if (platforms != null && platforms.contains(platform)) {
                mPlatforms.add(platform);
            }
        }
    }

    public void setShareInfo(ShareInfoBean info, ShareClickInteceptor clickInterceptor, ShareCallback callback) {
        mInfo = info;
        mClickInterceptor = clickInterceptor;
        mCallback = callback;
    }

    public void setItemClickInterceptor(AHShareItemAdapter.ItemClickInterceptor interceptor) {
        mItemInterceptor = interceptor;
    }

    @Override
    public void openDrawer() {
        setItems(mPlatforms);
        super.openDrawer();
    }

    @Override
    protected void onPlatformClicked(SharePlatform platform, int position) {
        if (mItemInterceptor != null && mItemInterceptor.onInterceptShare(platform, position)) {
            mItemInterceptor.doInterceptShare(new AHShare(getContext()), mInfo, platform);
            return;
        }
        if (mClickInterceptor != null) {
            mClickInterceptor.intercept(platform, mInfo);
        }
        if (mCallback != null) {
            mCallback.onStart(platform);
            mCallback.onError(platform, new UnsupportedOperationException("no share service for " + platform));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        closeDrawer();
        mCallback = null;
        mClickInterceptor = null;
        mItemInterceptor = null;
    }
}
