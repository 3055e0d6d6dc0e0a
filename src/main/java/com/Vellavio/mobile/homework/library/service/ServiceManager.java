package com.Vellavio.mobile.homework.library.service;

import com.Vellavio.mobile.homework.library.manager.StudentJPushManager;

/**
 * Starts the background services of a logged-in user once the user's settings are in: the push
 * service is registered with the user's id as its alias (StudentJPushManager).
 */
public final class ServiceManager {

    private static final ServiceManager sInstance = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return sInstance;
    }

    public void startServices() {
        // push events reach the screens through PushEventDispatcher's own listeners
        StudentJPushManager.getInstance().registerJPush(null);
    }
}
