/*
 * Event with an optional section string that defaults to null when omitted.
 */
package com.brirafen.common.event

data class HomePreReviewMenuEvent(val sectionInfo: String? = null)
