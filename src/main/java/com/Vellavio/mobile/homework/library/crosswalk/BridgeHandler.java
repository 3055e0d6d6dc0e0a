package com.Vellavio.mobile.homework.library.crosswalk;

/**
 * The screen a Crosswalk web view hands its page reloads to, so the screen shows its loading
 * state and reloads the page with its own parameters.
 */
public interface BridgeHandler {

    /** Reloads the page; json "url"/"initParams" loads another one, empty reloads this one. */
    void pageQueueRefresh2(String json);
}
