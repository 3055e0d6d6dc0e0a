/*
 * Wraps a server response: a retcode of "SUCC" marks success, message can be toasted, and data
 * holds the typed payload.
 */
package com.brirafen.lib_net.model

import android.text.TextUtils
import com.brirafen.tools.extension.showToast
import java.io.Serializable

open class BookApiBaseModel<T> : Serializable {
    var retcode: String = "SUCC"
    var error: String? = null
    var message: Any? = null

    var data: T? = null

    open fun isSuccess(): Boolean {
        return if (TextUtils.isEmpty(retcode)) false else TextUtils.equals(retcode, "SUCC")
    }

    open fun toastMessage() {
        if (message != null && !TextUtils.isEmpty(message.toString())) {
            showToast(message.toString())
        }
    }

    /**
     * Looser than isSuccess: also true when error holds "SUCC", whatever retcode is.
     */
    fun isOK(): Boolean = this.error == "SUCC" || this.retcode == "SUCC"

}
