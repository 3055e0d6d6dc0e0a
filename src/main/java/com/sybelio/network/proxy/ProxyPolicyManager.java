package com.sybelio.network.proxy;

import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * Applies the stored local-proxy policy ("is_use_proxy_local" in "shared_preferences_set", on
 * unless switched off) to NetConnSwitchManager: at start, and again after logout.
 */
public final class ProxyPolicyManager {

    private static final ProxyPolicyManager sInstance = new ProxyPolicyManager();

    private ProxyPolicyManager() {
    }

    public static ProxyPolicyManager getInstance() {
        return sInstance;
    }

    public void initProxy() {
        activateNetConnManLocalProxy();
    }

    public void activateNetConnManLocalProxy() {
        boolean use = SharedPreferencesManager.getBoolean("shared_preferences_set", "is_use_proxy_local", true);
        NetConnSwitchManager.getInstance().setUseProxyLocal(use);
    }
}
