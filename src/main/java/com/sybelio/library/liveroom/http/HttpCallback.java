package com.sybelio.library.liveroom.http;

/**
 * Result of a live-room HTTP call (see HttpCallUtil), delivered on the main thread unless the
 * call says otherwise.
 */
public interface HttpCallback<T> {

    void onFailure(Exception e);

    void onSuccess(T result);
}
