package diyi.book.bean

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

): Serializable
