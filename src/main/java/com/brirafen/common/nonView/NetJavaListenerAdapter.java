/*
 * Implements both callbacks as no-ops so subclasses override only what they need.
 */
package com.brirafen.common.nonView;

public class NetJavaListenerAdapter<T> implements NetJavaListener<T> {
    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
