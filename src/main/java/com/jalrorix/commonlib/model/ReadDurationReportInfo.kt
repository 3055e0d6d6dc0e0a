/*
 * Wraps a list of ReadDurationReportDetail entries into a single report object.
 */
package com.jalrorix.commonlib.model

data class ReadDurationReportInfo(val book_items: List<ReadDurationReportDetail>)
