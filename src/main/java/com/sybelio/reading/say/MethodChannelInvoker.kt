/*
 * Interface for calling a named method on the channel with any arguments, which may be null.
 */
package com.sybelio.reading.say

interface MethodChannelInvoker {
    fun invokeMethod(method: String, arguments: Any?)
}
