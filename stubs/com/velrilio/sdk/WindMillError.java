package com.velrilio.sdk;

/**
 * Stand-in for the ad SDK's error (outside code): a code and a message.
 */
public class WindMillError {

    /** A network adapter could not load its ad. */
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600101, "adapter load error");
    /** A network adapter could not show its ad. */
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600102, "adapter play error");

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
