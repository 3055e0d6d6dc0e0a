/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): native ad view information.
 */
package com.anythink.core.api;

public class ATNativeAdInfo {
    public static class AdPrepareInfo {
    }
}
