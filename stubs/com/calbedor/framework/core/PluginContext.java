package com.calbedor.framework.core;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the plug-in framework's context holder: the running application's context.
 */
public class PluginContext {
    private static final PluginContext INSTANCE = new PluginContext();

    public static PluginContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityThread.currentApplication();
    }
}
