/*
 * Declares the single entry point that accepts a raw request string to be proxied.
 */
package com.sybelio.library.ajax.bridge;

public interface AjaxRequestHandler {
    void requestProxy(String request);
}
