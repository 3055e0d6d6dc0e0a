package com.sybelio.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of the app's services by name. A later registration under a name replaces the
 * earlier one; an unknown name gives null.
 */
public final class ServiceCenterManager {

    private static final Map<String, IService> sServices = new ConcurrentHashMap<>();

    private ServiceCenterManager() {
    }

    public static void addService(String name, IService service) {
        if (name != null && service != null) {
            sServices.put(name, service);
        }
    }

    public static IService getService(String name) {
        return name == null ? null : sServices.get(name);
    }
}
