/*
 * Adds category_lesson and is_del to TrackInfoBean, but equality ignores them.
 */
package diyi.book.bean

data class MakePaperTrackInfo(
    var category_lesson: String? = null,
    val is_del: Boolean
) : PagesDTO.TrackInfoBean() {
    /**
     * Combines only track_id and track_url, matching equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = 31 * result + track_id
        result = 31 * result + track_url.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MakePaperTrackInfo) return false
        return track_id == other.track_id && track_url == other.track_url
    }
}
