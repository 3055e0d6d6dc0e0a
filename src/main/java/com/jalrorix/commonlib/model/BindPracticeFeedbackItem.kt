/*
 * All three strings are nullable and default to null, so an empty item is valid.
 */
package com.jalrorix.commonlib.model

data class BindPracticeFeedbackItem(
    val label: String? = null,
    val interaction_id: String? = null,
    val message: String? = null
)
