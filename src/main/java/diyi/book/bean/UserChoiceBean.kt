/*
 * Pairs a nullable content string with its index.
 */
package diyi.book.bean

data class UserChoiceBean(val content: String?, val index: Int)
