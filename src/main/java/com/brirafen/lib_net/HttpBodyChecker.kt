/*
 * Decides whether an OkHttp response should be treated as having a body. It checks the request
 * method first, then the status code, and then the Content-Length and Transfer-Encoding headers.
 */
package com.brirafen.lib_net

import okhttp3.Response

fun Response.hasBody(): Boolean {
    if (request().method() == "HEAD") {
        return false
    }
    val responseCode = code()
    // For example, 200 and 404 return true here, while 101, 204 and 304 fall through to the header
    // check.
    if ((responseCode < 100 || responseCode >= 200) && responseCode != 204
        && responseCode != 304
    ) {
        return true
    }
    // 1xx/204/304 only carry a body when a length or chunked encoding is declared
    return (headers()["Content-Length"]?.parseContentLength() ?: -1L) != -1L
            || header("Transfer-Encoding").equals(
        "chunked",
        ignoreCase = true
    )
}

/**
 * A malformed length such as "abc" becomes -1, which hasBody treats the same as a missing header.
 */
private fun String.parseContentLength(): Long {
    return try {
        toLong()
    } catch (e: NumberFormatException) {
        -1
    }
}
