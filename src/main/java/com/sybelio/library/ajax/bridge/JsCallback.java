/*
 * Receives a function name and an array of objects to pass to it.
 */
package com.sybelio.library.ajax.bridge;

public interface JsCallback {
    void callJsFunction(String functionName, Object[] jsonObjects);
}
