package diyi.book.bean

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Every field defaults to null, so a no-argument instance is valid.
 */
data class PlanInfoBean(
    val page_name:String? = null,
    val icon: String? = null,
    val title: String? = null,
    val start_end_display: String? = null,
    val join_number_title: String? = null,
    val action: JsonObject? = null,
    val browse: JsonObject? = null

): Serializable {
    // JsonObject is not Serializable, so the bean is written as its JSON text and read back from it.
    private fun writeReplace(): Any = Json(Gson().toJson(this))

    private class Json(val json: String) : Serializable {
        private fun readResolve(): Any = Gson().fromJson(json, PlanInfoBean::class.java)
    }
}
