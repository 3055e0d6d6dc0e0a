/*
 * Wraps a response's result and message around a list of tags.
 */
package com.sybelio.expandhomework.bean

data class EPTagResponseBean(
    var result: String, var message: String, var data: ArrayList<EPTagBean>
)
