package com.sybelio.webkit.hydra;

/** A value handed back to a web engine (for example the files picked for an upload). */
public interface IValueCallback<T> {

    void onReceiveValue(T value);
}
