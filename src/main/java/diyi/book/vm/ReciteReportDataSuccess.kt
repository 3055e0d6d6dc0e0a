/*
 * Success callback that hands each JsonObject response to the successListener lambda given at
 * construction.
 */
package diyi.book.vm

import com.google.gson.JsonObject

internal class ReciteReportDataSuccess(

    private val successListener: (JsonObject) -> Unit

) : Function1<JsonObject, Unit> {

    override fun invoke(it: JsonObject) {
        successListener.invoke(it)
    }

}
