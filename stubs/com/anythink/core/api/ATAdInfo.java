/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): what is known of a shown ad (never any here).
 */
package com.anythink.core.api;

public class ATAdInfo {
    public String getNetworkName() {
        return "";
    }

    public String getAdsourceId() {
        return "";
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public double getEcpm() {
        return 0;
    }

    public String getRequestId() {
        return "";
    }

    public String getShowId() {
        return "";
    }
}
