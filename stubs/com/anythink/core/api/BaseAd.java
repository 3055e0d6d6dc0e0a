/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the base of ads that adapters hand back.
 */
package com.anythink.core.api;

public abstract class BaseAd {
    public void destroy() {
    }
}
