/*
 * Singleton success callback that accepts a JsonObject response and does nothing with it.
 */
package diyi.book.vm

import com.google.gson.JsonObject

internal object PostStudyTimeSuccess : Function1<JsonObject, Unit> {

    override fun invoke(it: JsonObject) {
    }

}
