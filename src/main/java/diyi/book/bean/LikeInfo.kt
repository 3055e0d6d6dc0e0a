/*
 * Serializable like count and liked flag for a node, defaulting to zero and false.
 */
package diyi.book.bean

import java.io.Serializable

data class LikeInfo(val node_id:String?=null, val count: Int = 0, val is_liked: Boolean = false) : Serializable
