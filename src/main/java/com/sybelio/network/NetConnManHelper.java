package com.sybelio.network;

/**
 * Stand-in for the native local-proxy engine (the "special line" that web views and requests can
 * be routed through). No such engine is part of this build, so no local proxy ever runs:
 * proxyLocalPort() answers -1, the value callers use for "no proxy", and the calls that steer
 * the engine only record their arguments.
 */
public final class NetConnManHelper {

    private static volatile boolean sXWalkProxy;
    private static volatile String sUid;
    private static volatile int sNetworkChanges;

    private NetConnManHelper() {
    }

    /** True when a local proxy is running; never in this build. */
    public static boolean isProxyRunning() {
        return false;
    }

    /** The port of the local proxy, or -1 when none runs. */
    public static int proxyLocalPort() {
        return isProxyRunning() ? 0 : -1;
    }

    /** Whether web views should go through the local proxy; only effective with a running proxy. */
    public static void setXWalkProxy(boolean useProxy) {
        sXWalkProxy = useProxy && isProxyRunning();
    }

    public static boolean isXWalkProxy() {
        return sXWalkProxy;
    }

    public static void changeUID(String uid) {
        sUid = uid;
    }

    public static String getUID() {
        return sUid;
    }

    public static void onNetworkChanged() {
        sNetworkChanges++;
    }

    public static void resetConnections() {
        HttpUtils.getClient().connectionPool().evictAll();
    }

    public static void clearProxyCachedIpList() {
        sNetworkChanges = 0;
    }
}
