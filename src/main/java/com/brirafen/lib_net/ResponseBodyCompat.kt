/*
 * Holds HTTP status 100 (Continue) as a constant, which Java reaches as a static field.
 */
package com.brirafen.lib_net

class ResponseBodyCompat {
    companion object {
        const val HTTP_CONTINUE = 100
    }
}
