/*
 * Checked exception for a failed API step, with optional message and cause.
 */
package com.sybelio.network.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
