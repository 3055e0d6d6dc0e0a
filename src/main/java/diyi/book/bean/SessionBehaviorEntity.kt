/*
 * Holds a target behavior and its target count; either may be null.
 */
package diyi.book.bean

data class SessionBehaviorEntity(
    val target_behavior: String?,
    val target_count: Int?
)
