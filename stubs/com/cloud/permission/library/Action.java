/*
 * Stand-in for the runtime-permission library's result callback (the library is not served):
 * called with the list of permissions that were granted or denied.
 */
package com.cloud.permission.library;

public interface Action<T> {
    void onAction(T data);
}
