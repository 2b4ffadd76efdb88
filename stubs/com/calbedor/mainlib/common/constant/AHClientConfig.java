package com.calbedor.mainlib.common.constant;

/**
 * Stand-in for the host's client configuration: the host app's version.
 */
public class AHClientConfig {
    private static final AHClientConfig INSTANCE = new AHClientConfig();

    public static AHClientConfig getInstance() {
        return INSTANCE;
    }

    /** The host app version, from the system property tour.host.version (default 1.0.0). */
    public String getAhClientVersion() {
        return System.getProperty("tour.host.version", "1.0.0");
    }
}
