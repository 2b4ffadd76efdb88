package com.calbedor.mainlib.common.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for the host's device info: a plain device id (system property tour.device.id) and the
 * device's IPv4 address.
 */
public class DeviceHelper {

    public static String getIMEI() {
        return System.getProperty("tour.device.id", "000000000000000");
    }

    /** The first non-loopback IPv4 address of this device, or 127.0.0.1. */
    public static String getIpAdress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable: fall through to loopback
        }
        return "127.0.0.1";
    }
}
