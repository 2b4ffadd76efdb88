package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calbedor.framework.core.PluginContext;

/**
 * Stand-in for the host's permission state helper: a permission counts as refused while it is not
 * granted (Android's own check, on the plug-in context).
 */
public class PermissionApplyUtils {

    private static final PermissionApplyUtils INSTANCE = new PermissionApplyUtils();

    public static PermissionApplyUtils getInstance() {
        return INSTANCE;
    }

    public boolean isPermissionRefuses(String permission) {
        Context context = PluginContext.getInstance().getContext();
        return context == null || context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }
}
