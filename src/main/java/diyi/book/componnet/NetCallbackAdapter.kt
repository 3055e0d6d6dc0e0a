/*
 * Network listener for JsonObject results that ignores both success and errors.
 */
package diyi.book.componnet

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

internal class NetCallbackAdapter : NetJavaListener<JsonObject> {
    override fun onSuccess(jsonObject: JsonObject) {
    }

    override fun onError(throwable: Throwable) {
    }
}
