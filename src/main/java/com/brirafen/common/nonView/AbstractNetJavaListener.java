/*
 * Leaves onSuccess abstract and makes onError a no-op, so subclasses implement success only.
 */
package com.brirafen.common.nonView;

public abstract class AbstractNetJavaListener<T> implements NetJavaListener<T> {
    @Override
    public void onError(Throwable e) {

    }
}
