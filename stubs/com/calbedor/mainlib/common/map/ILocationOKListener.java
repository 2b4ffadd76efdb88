package com.calbedor.mainlib.common.map;

/**
 * Stand-in for the host map SDK's location callback.
 */
public interface ILocationOKListener {
    void onComplete(AHLocation location);

    void onError(AHLocation location);
}
