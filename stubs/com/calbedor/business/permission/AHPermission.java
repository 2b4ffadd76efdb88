package com.calbedor.business.permission;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's runtime-permission library. A request checks each permission with
 * Android's own check and calls onGranted with the granted list when all are granted, else
 * onDenied with the denied list (it shows no system dialog). The settings request opens the app's
 * settings page and calls onComeback when the asking activity is resumed after it.
 */
public class AHPermission {

    public static Option with(Context context) {
        return new Option(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when a permission is denied and Android would not explain it again (denied for good). */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Option {
        private final Context mContext;

        Option(Context context) {
            mContext = context;
        }

        public RuntimeOption runtime() {
            return new RuntimeOption(mContext);
        }
    }

    public static class RuntimeOption {
        private final Context mContext;

        RuntimeOption(Context context) {
            mContext = context;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(mContext, permissions);
        }

        public SettingRequest setting() {
            return new SettingRequest(mContext);
        }
    }

    public static class PermissionRequest {
        private final Context mContext;
        private final String[] mPermissions;
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        PermissionRequest(Context context, String[] permissions) {
            mContext = context;
            mPermissions = permissions;
        }

        /** The explanation to show before asking; the stand-in asks nothing, so it is unused. */
        public PermissionRequest rationale(Object rationale) {
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(granted);
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }

    public static class SettingRequest {
        private final Context mContext;
        private Setting.Action mComeback;

        SettingRequest(Context context) {
            mContext = context;
        }

        public SettingRequest onComeback(Setting.Action comeback) {
            mComeback = comeback;
            return this;
        }

        public void start() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mContext.getPackageName(), null));
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            final Setting.Action comeback = mComeback;
            if (comeback != null && mContext instanceof Activity) {
                // Comes back when the asking activity is resumed again, after the settings page.
                final Activity activity = (Activity) mContext;
                activity.getApplication().registerActivityLifecycleCallbacks(new ComebackCallbacks(activity, comeback));
            }
            try {
                mContext.startActivity(intent);
                if (comeback != null && !(mContext instanceof Activity)) {
                    new Handler(Looper.getMainLooper()).post(comeback::onAction);
                }
            } catch (ActivityNotFoundException e) {
                // no settings page to open
            }
        }
    }

    private static class ComebackCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Activity mActivity;
        private final Setting.Action mComeback;
        private boolean mLeft;

        ComebackCallbacks(Activity activity, Setting.Action comeback) {
            mActivity = activity;
            mComeback = comeback;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mLeft |= activity == mActivity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == mActivity && mLeft) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                mComeback.onAction();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
