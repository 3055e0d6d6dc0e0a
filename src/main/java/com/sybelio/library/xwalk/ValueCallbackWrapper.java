/*
 * Adapts an Android ValueCallback to the IValueCallback interface by passing each received value
 * straight to the wrapped callback.
 */
package com.sybelio.library.xwalk;

import android.webkit.ValueCallback;

import com.sybelio.webkit.hydra.IValueCallback;

public class ValueCallbackWrapper implements IValueCallback {

    private ValueCallback callback;

    public ValueCallbackWrapper(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        callback.onReceiveValue(value);
    }
}
