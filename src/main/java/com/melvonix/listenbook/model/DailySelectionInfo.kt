/*
 * Pairs a nullable command string with a nullable list of daily selection items.
 */
package com.melvonix.listenbook.model

import java.util.ArrayList

data class DailySelectionInfo(
    val command: String?,
    val list: ArrayList<DailySelectionItem>?
)
