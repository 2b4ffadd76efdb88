package com.calbedor.ahshare;

/**
 * Stand-in for the share SDK's platform list; only its click interceptor contract is used.
 */
public class AHShareItemAdapter {

    /** Decides per tapped platform whether the page shares by itself (doInterceptShare). */
    public interface ItemClickInterceptor {
        boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int position);

        void doInterceptShare(AHBaseShare share, ShareInfoBean info, AHBaseShareDrawer.SharePlatform platform);
    }
}
