/*
 * Describes one mission: its lead-in audio, word count, status and the chapters it contains, as a
 * Serializable value.
 */
package com.sybelio.library.readingbook.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * No range is checked on the Int fields, and status is a plain String.
 */
data class BookMissionBean(
        val missionId: String,
        val missionName: String,
        val missionDescription: String,
        val leadinAudioUrl: String,
        val leadinAudioSeconds: Int,
        val totalWords: Int,
        val status: String,
        val chapters: ArrayList<BookChapterBean>
):Serializable
