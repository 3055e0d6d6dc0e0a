/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): constants.
 */
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        USD, RMB, RMB_CENT
    }
}
