/*
 * Callback that passes a received JSON object unchanged to the listener's success method.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

class HasAnswerPasswordHandler(private val netJavaListener: NetJavaListener<JsonObject>) :
    (JsonObject) -> Unit {
    override fun invoke(it: JsonObject) {
        netJavaListener.onSuccess(it)
    }
}
