package com.sybelio.network;

import com.sybelio.utils.SharedPreferencesManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The switches of the local proxy: whether the user or the app wants it (in memory, first read
 * from is_use_proxy_local), and whether the KCP transport is wanted. The proxy is used only when
 * it is wanted and NetConnManHelper has one running.
 */
public final class NetConnSwitchManager {

    private static final String PREFS = "shared_preferences_set";
    private static final String KEY_USE_PROXY = "is_use_proxy_local";
    private static final String KEY_USE_KCP = "is_use_proxy_kcp";

    private static volatile NetConnSwitchManager sInstance;

    private volatile boolean mUseProxyLocal;

    private NetConnSwitchManager() {
        try {
            mUseProxyLocal = SharedPreferencesManager.getBoolean(PREFS, KEY_USE_PROXY, false);
        } catch (Exception e) {
            mUseProxyLocal = false;
        }
    }

    public static NetConnSwitchManager getInstance() {
        if (sInstance == null) {
            synchronized (NetConnSwitchManager.class) {
                if (sInstance == null) {
                    sInstance = new NetConnSwitchManager();
                }
            }
        }
        return sInstance;
    }

    public void setUseProxyLocal(boolean useProxyLocal) {
        mUseProxyLocal = useProxyLocal;
    }

    public boolean isUseProxy() {
        return mUseProxyLocal && NetConnManHelper.isProxyRunning();
    }

    public void setUseKcp(boolean useKcp) {
        SharedPreferencesManager.putBoolean(PREFS, KEY_USE_KCP, useKcp);
    }

    public boolean isUseKcp() {
        return SharedPreferencesManager.getBoolean(PREFS, KEY_USE_KCP, false);
    }

    /** The proxy needs an IPv4 address; a device with only IPv6 networks cannot use it. */
    public boolean supportProxy() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
