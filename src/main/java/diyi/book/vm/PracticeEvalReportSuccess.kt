/*
 * Success callback that passes each JsonObject response, unchanged, to the onSuccess of the
 * NetJavaListener given at construction.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

internal class PracticeEvalReportSuccess(

    private val netJavaListener: NetJavaListener<JsonObject>

) : Function1<JsonObject, Unit> {

    override fun invoke(it: JsonObject) {
        netJavaListener.onSuccess(it)
    }

}
