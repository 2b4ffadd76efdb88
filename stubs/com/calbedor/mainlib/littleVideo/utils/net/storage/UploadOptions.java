package com.calbedor.mainlib.littleVideo.utils.net.storage;

import java.util.Map;

/**
 * Stand-in for the host storage SDK's upload options: extra form fields, the file's MIME type and
 * the progress callback.
 */
public class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
            UpProgressHandler progressHandler, Object cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
    }
}
