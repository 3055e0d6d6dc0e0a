/*
 * Success callback that passes each JsonObject response, the same object it received, on to the
 * onSuccess of the NetJavaListener given at construction.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

internal class PostPageTimeReportSuccess(

    private val netJavaListener: NetJavaListener<JsonObject>

) : Function1<JsonObject, Unit> {

    override fun invoke(jsonObject: JsonObject) {
        "success $jsonObject"
        netJavaListener.onSuccess(jsonObject)
    }

}
