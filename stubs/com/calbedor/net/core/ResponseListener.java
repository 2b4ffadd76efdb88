package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

/**
 * Stand-in for the host's network callback: the result or the error of one request, on the main
 * thread.
 */
public abstract class ResponseListener<T> {

    public abstract void onReceiveData(T data, EDataFrom from, Object tag);

    public void onFailure(AHError error, Object tag) {
    }
}
