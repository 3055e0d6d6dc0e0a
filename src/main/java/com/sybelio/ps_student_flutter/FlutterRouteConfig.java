/*
 * Answers router lookups from a static map keyed by route string; a key never put in the map
 * yields null.
 */
package com.sybelio.ps_student_flutter;

import com.sybelio.library.router.RouteMeta;
import com.sybelio.library.router.YQRouterConfigInterface;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouteConfig implements YQRouterConfigInterface {
    static Map<String, RouteMeta> routes = new HashMap<>();

    @Override
    public RouteMeta getRouteMeta(String key) {
        return routes.get(key);
    }
}
