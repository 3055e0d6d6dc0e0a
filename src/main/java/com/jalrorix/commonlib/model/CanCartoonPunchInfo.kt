/*
 * Flag defaults to 0, message is the only mutable field, and both JsonObjects default null.
 */
package com.jalrorix.commonlib.model

import com.google.gson.JsonObject

data class CanCartoonPunchInfo(
    val flag: Int = 0,
    var message: String? = "",
    val action: JsonObject? = null,
    val study_topic_action: JsonObject? = null
)
