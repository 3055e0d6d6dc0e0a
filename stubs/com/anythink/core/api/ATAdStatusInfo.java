/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the state of an ad slot: nothing loaded.
 */
package com.anythink.core.api;

public class ATAdStatusInfo {
    public ATAdInfo getATTopAdInfo() {
        return null;
    }
}
