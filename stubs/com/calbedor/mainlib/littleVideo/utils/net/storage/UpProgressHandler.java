package com.calbedor.mainlib.littleVideo.utils.net.storage;

/**
 * Stand-in for the host storage SDK's upload progress callback (main thread, percent 0..1).
 */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
