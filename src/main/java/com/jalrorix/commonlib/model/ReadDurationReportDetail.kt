/*
 * Pairs a bookid and chapter_id with an is_free flag and a times count.
 */
package com.jalrorix.commonlib.model

data class ReadDurationReportDetail(val bookid: String, val chapter_id: Int, val is_free: Boolean, val times: Int)
