package com.sybelio.library.router;

/**
 * The app's table of routes, handed to YQRouter.init.
 */
public interface YQRouterConfigInterface {

    /** The target of a route path, or null when the path is not registered. */
    RouteMeta getRouteMeta(String path);
}
