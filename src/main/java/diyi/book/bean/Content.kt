/*
 * Holds nullable text with a count and two mutable display flags.
 */
package diyi.book.bean

data class Content(
    val content: String?,
    val count :Int,
    var status: Boolean = false,
    var needHide : Boolean = false)
