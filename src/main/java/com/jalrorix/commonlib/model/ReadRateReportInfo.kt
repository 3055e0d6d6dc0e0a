/*
 * Groups bookid, section_count, complete_section_ids held as one String, finish_type and the
 * is_have_audio flag.
 */
package com.jalrorix.commonlib.model

data class ReadRateReportInfo(val bookid: String,
                              val section_count: Int,
                              val complete_section_ids: String,
                              val finish_type: Int,
                              val is_have_audio: Boolean)
