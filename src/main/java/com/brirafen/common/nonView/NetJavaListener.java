/*
 * Two-method callback that reports either a typed result or a Throwable.
 */
package com.brirafen.common.nonView;

public interface NetJavaListener<T> {
    void onSuccess(T result);
    void onError(Throwable e);
}
