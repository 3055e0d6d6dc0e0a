/*
 * Exposes two boolean queries, one for readiness and one for enabled state.
 */
package com.sybelio.library.callbacklog

interface LogStateCallback {
    fun isReady(): Boolean
    fun isEnabled(): Boolean
}
