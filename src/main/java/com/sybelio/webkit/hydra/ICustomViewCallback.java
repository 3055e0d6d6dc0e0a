package com.sybelio.webkit.hydra;

/** Tells the web engine that the full-screen custom view (a video) has been closed. */
public interface ICustomViewCallback {

    void onCustomViewHidden();
}
