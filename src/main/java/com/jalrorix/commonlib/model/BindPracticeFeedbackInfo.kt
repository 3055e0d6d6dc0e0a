/*
 * Immutable feedback record with a correctness flag, two ids, and optional items defaulting null.
 */
package com.jalrorix.commonlib.model

data class BindPracticeFeedbackInfo(
    val is_correct: Boolean,
    val analysis_id: Long,
    val position_id: Int,
    val list: List<BindPracticeFeedbackItem>? = null
)
