package com.calbedor.mainlib.littleVideo.utils.net.storage;

import com.calbedor.mainlib.littleVideo.utils.net.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stand-in for the host storage SDK's upload completion callback (main thread).
 */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
