/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): builds the errors it reports.
 */
package com.anythink.core.api;

public class ErrorCode {
    public static final String noADError = "4001";

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, platformCode, platformMsg);
    }
}
