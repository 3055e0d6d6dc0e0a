/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): options for showing an ad.
 */
package com.anythink.core.api;

public class ATShowConfig {
    private ATShowConfig() {
    }

    public static class Builder {
        public ATShowConfig build() {
            return new ATShowConfig();
        }
    }
}
