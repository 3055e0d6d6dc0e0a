/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): takes an adapter's bid.
 */
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
