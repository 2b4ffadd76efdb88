package com.miravex.autohome.common.view.image.core.assist;

/**
 * Stand-in for the host image loader's failure reason: the error that stopped a load.
 */
public class FailReason {

    public final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }
}
