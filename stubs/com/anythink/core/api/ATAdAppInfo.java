/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the app an ad is for.
 */
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getPublisher();

    public abstract String getAppVersion();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract long getAppSize();

    public abstract String getFunctionUrl();

    public abstract String getDownloadCount();
}
