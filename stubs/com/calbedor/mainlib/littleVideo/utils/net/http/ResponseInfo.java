package com.calbedor.mainlib.littleVideo.utils.net.http;

/**
 * Stand-in for the host storage SDK's upload outcome: the HTTP status, or the local error.
 */
public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
