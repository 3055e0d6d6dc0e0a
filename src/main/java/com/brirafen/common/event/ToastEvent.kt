/*
 * Event carrying a message string and a mutable Int duration, initially 1.
 */
package com.brirafen.common.event

class ToastEvent(msg: String) {
    var msg: String = ""

    var toastDuration = 1

    init {
        this.msg = msg
    }
}
