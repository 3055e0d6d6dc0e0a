package com.sybelio.library.router;

/**
 * How a route is opened: an activity is started (also when no type is set), a fragment is made
 * and returned, a method of the target class is called.
 */
public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    METHOD
}
