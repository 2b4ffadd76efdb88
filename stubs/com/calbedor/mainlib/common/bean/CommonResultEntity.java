package com.calbedor.mainlib.common.bean;

/**
 * Stand-in for the host's common result bean: a server return code and message.
 */
public class CommonResultEntity {
    private int returnCode;
    private String message;

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
