package com.calbedor.net.error;

/**
 * Stand-in for the host's request error: the server's return code and message, or a local code
 * and the cause's text when the request or its parsing failed.
 */
public class AHError {
    public int errorcode;
    public String errorMsg;

    public AHError() {
    }

    public AHError(int errorcode, String errorMsg) {
        this.errorcode = errorcode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AHError{" + errorcode + ", " + errorMsg + "}";
    }
}
