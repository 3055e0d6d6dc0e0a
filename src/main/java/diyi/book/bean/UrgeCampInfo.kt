/*
 * Carries a single optional lottie_url string, null when absent.
 */
package diyi.book.bean

data class UrgeCampInfo (
        val lottie_url: String? = null
)
