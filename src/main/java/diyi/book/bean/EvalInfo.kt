/*
 * Holds one evaluation record for a track: integer scores, audio URL and local path, book,
 * section, page and user ids, a timestamp and a per-word WordBean list.
 */
package diyi.book.bean

import com.brirafen.core_evaluation.model.WordBean

data class EvalInfo(
    val accuracy: Int,
    val audio_url: String,
    val bookId: String,
    val  detail: List<WordBean>,
    val fluency: Int,
    val fluencyOverall: Int,
    val integrity: Int,
    val localpath: String,
    val pageIndex: Int,
    val pron: Int,
    val score: Int,
    val scoreDetail: String,
    val sectionId: String,
    val time: Long,
    val trackId: Int,
    val track_id: Int,
    val track_text: String,
    val userId: String,
    val wordDetail: String
)
