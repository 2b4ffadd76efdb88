package com.calbedor.business.permission;

/**
 * Stand-in for the host permission library's result callback.
 */
public interface Action<T> {
    void onAction(T data);
}
