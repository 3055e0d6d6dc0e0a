package com.velrilio.sdk.models;

/**
 * Stand-in for the ad SDK's description of a shown ad (outside code). The stand-in SDK shows no
 * ads, so no AdInfo is ever created by it.
 */
public class AdInfo {
    private String aggreWaterfallId;
    private String eCPM;
    private String loadId;
    private String networkName;
    private String networkPlacementId;

    public String getAggreWaterfallId() {
        return aggreWaterfallId;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }
}
