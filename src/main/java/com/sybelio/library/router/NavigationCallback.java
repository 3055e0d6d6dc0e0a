package com.sybelio.library.router;

/**
 * Told how a navigation went: the target was found, could not be found or opened, or has been
 * opened.
 */
public interface NavigationCallback {

    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);
}
