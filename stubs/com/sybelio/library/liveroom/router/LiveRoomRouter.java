package com.sybelio.library.liveroom.router;

import android.app.Activity;

import com.sybelio.library.router.ParamsItem;
import com.sybelio.library.router.RouteMeta;
import com.sybelio.library.router.Type;
import com.sybelio.library.router.YQRouter;

import java.util.Map;

/**
 * Stand-in for the live-room plug-in's router: the live classes run in a plug-in this checkout
 * does not hold. It registers the plug-in's entry under the route "liveroom" (the page's JSON goes
 * in "params") and opens it; without the plug-in the app router reports the route as lost.
 */
public class LiveRoomRouter {

    public static final String ROUTE_LIVE_ROOM = "liveroom";
    /** The live-room plug-in's entry activity. */
    public static final String LIVE_ROOM_ACTIVITY = "com.sybelio.library.liveroom.LiveRoomActivity";

    private LiveRoomRouter() {
    }

    public static void buildRouterPath(Map<String, RouteMeta> routeMap, boolean isPlugin) {
        routeMap.put(ROUTE_LIVE_ROOM, RouteMeta.build(LIVE_ROOM_ACTIVITY, isPlugin, new ParamsItem("params", Type.STRING)));
    }

    /** Opens the live class the page's JSON describes. */
    public static void openLiveStream(Activity activity, String liveInfo, boolean isPlugin) {
        YQRouter.getIntance().build(ROUTE_LIVE_ROOM)
                .withString("params", liveInfo)
                .setPluginModule(isPlugin)
                .setTargetActivityName(LIVE_ROOM_ACTIVITY)
                .navigation(activity);
    }
}
